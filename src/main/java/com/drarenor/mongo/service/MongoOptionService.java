package com.drarenor.mongo.service;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.Option;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.springframework.data.repository.CrudRepository;

/**
 * Opciones (valor y etiqueta) de todos los documentos de una colección.
 *
 * @param <D> DTO
 * @param <T> tipo del valor de la opción
 * @param <F> tipo del filtro de options(F)
 * @param <E> documento
 */
public interface MongoOptionService<D, T, F, E> extends MongoOptionBase<D, T> {

    CrudRepository<E, ?> getCrudRepository();

    MongoBaseMapper<D, E> getMapperService();

    default void beforeOptions() throws GlobalException {
    }

    default List<Option<T>> options() throws GlobalException {
        // The hook runs before the query, so an exception from it stops the listing.
        beforeOptions();
        List<E> documentos = new ArrayList<>();
        getCrudRepository().findAll().forEach(documentos::add);
        return afterOptions(createOptionsList(getMapperService().documentListToDtoList(documentos)));
    }

    /**
     * Opciones cuyo valor es igual al filtro; con filtro nulo, todas.
     */
    default List<Option<T>> options(F filtro) throws GlobalException {
        // Filtering happens in memory after loading every document.
        List<Option<T>> options = options();
        if (filtro == null) {
            return options;
        }
        // Objects.equals needs the same type as the value; for example, Integer 5 does not match
        // Long 5.
        return options.stream()
                .filter(option -> option != null && Objects.equals(option.getValue(), filtro))
                .collect(Collectors.toList());
    }
}

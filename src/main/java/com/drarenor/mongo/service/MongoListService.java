package com.drarenor.mongo.service;

import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.services.CommonElementsService;
import java.util.ArrayList;
import java.util.List;
import org.springframework.data.repository.CrudRepository;

/**
 * Listado de todos los documentos de una colección.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface MongoListService<D, E> extends CommonElementsService {

    CrudRepository<E, ?> getCrudRepository();

    MongoBaseMapper<D, E> getMapperService();

    default List<D> list() {
        List<E> documentos = new ArrayList<>();
        // Loads the whole collection, inactive documents included, into a list for the mapper.
        getCrudRepository().findAll().forEach(documentos::add);
        return getMapperService().documentListToDtoList(documentos);
    }
}

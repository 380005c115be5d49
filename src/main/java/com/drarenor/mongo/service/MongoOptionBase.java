package com.drarenor.mongo.service;

import com.drarenor.models.Option;
import com.drarenor.services.CommonElementsService;
import java.util.ArrayList;
import java.util.List;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;

/**
 * Armado de opciones (valor y etiqueta) a partir de DTOs, común a MongoOptionService y
 * MongoOptionServiceV2.
 *
 * @param <D> DTO
 * @param <T> tipo del valor de la opción
 */
public interface MongoOptionBase<D, T> extends CommonElementsService {

    /**
     * Ruta de la propiedad del DTO que da la etiqueta (admite rutas anidadas: "tipo.value").
     */
    default String getColumnName() {
        return "nombre";
    }

    /**
     * Ruta de la propiedad del DTO que da el valor.
     */
    default String getColumnId() {
        return "id";
    }

    /**
     * Si es true, afterOptions pone getDefaultOption() al inicio de la lista.
     */
    default boolean configureDefaultOption() {
        return false;
    }

    default Option<T> getDefaultOption() {
        return null;
    }

    /**
     * The cast to T is unchecked. A value of another type fails only when a caller reads it as T.
     */
    @SuppressWarnings("unchecked")
    default List<Option<T>> createOptionsList(Iterable<D> data) {
        List<Option<T>> options = new ArrayList<>();
        // Null input gives an empty list, and null elements are skipped.
        if (data == null) {
            return options;
        }
        for (D dto : data) {
            if (dto == null) {
                continue;
            }
            BeanWrapperImpl wrapper = new BeanWrapperImpl(dto);
            Option<T> option = new Option<>();
            option.setValue((T) readColumn(wrapper, getColumnId()));
            Object label = readColumn(wrapper, getColumnName());
            // Any value becomes text; for example, 7 gives the label "7". A missing label stays
            // null.
            option.setLabel(label == null ? null : String.valueOf(label));
            options.add(option);
        }
        return options;
    }

    default List<Option<T>> afterOptions(List<Option<T>> options) {
        // The default option goes first only when enabled and non-null. A new list is built, so
        // the input list is left unchanged.
        if (configureDefaultOption() && getDefaultOption() != null) {
            List<Option<T>> result = new ArrayList<>();
            result.add(getDefaultOption());
            result.addAll(options);
            return result;
        }
        return options;
    }

    private static Object readColumn(BeanWrapperImpl wrapper, String path) {
        try {
            return wrapper.getPropertyValue(path);
        } catch (BeansException e) {
            // Ruta con un nulo intermedio o inexistente en el DTO: sin valor.
            return null;
        }
    }
}

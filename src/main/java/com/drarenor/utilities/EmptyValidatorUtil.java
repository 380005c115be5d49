package com.drarenor.utilities;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Validación de valores vacíos: nulo, cadena en blanco, colección, mapa o arreglo sin elementos.
 */
public interface EmptyValidatorUtil {

    default boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        // Whitespace-only text counts as empty.
        if (value instanceof CharSequence) {
            return value.toString().trim().isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Any other object, including 0, false or a bean with null fields, is not empty; an array
        // only when its length is 0.
        return value.getClass().isArray() && Array.getLength(value) == 0;
    }
}

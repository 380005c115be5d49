package com.drarenor.models.pages;

import lombok.Data;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Filtro de paginación: página, tamaño, dirección (sort: asc/desc) y campo de orden (order).
 */
@Data
public class Filtro {
    /**
     * page is zero-based. PageRequest.of throws for a negative page or a size below 1.
     */
    private int page = 0;
    private int size = 10;
    private String sort;
    private String order;

    public Pageable getPageable() {
        // Without order, sort is ignored and the page comes unsorted.
        if (order == null || order.isEmpty()) {
            return PageRequest.of(page, size);
        }
        // Any sort other than "asc", null included, sorts descending.
        Sort.Direction direction = "asc".equalsIgnoreCase(sort) ? Sort.Direction.ASC : Sort.Direction.DESC;
        return PageRequest.of(page, size, Sort.by(direction, order));
    }

    /**
     * Dirección de orden para etapas de agregación: "asc" ascendente; cualquier otro valor, descendente.
     */
    public Sort.Direction getMethodSort() {
        return "asc".equalsIgnoreCase(sort) ? Sort.Direction.ASC : Sort.Direction.DESC;
    }

    /**
     * Campo de orden para etapas de agregación: order, o "id" cuando no viene.
     */
    public String getColumnOrder() {
        return order == null || order.isEmpty() ? "id" : order;
    }
}

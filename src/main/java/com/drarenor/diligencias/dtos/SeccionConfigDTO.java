/*
 * Holds the display settings of one configured section: title, origin, cardinality, order, a
 * FilterBy and two flags about the origin. It is a plain bean with no logic. Both flags are
 * primitive booleans that read false until set, while cardinalidad and orden are nullable Longs.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.diligencias.entities.FilterBy;
import com.drarenor.models.dtos.BaseActivoDTO;

/**
 * * Esta clase transmite datos para la sección configuracion
 */
public class SeccionConfigDTO extends BaseActivoDTO {
    private String titulo;
    private String origen;
    private Long cardinalidad;
    private Long orden;
    private boolean modificaOrigen;
    /**
     * Typed with a class from the entities package rather than a DTO, so this DTO depends on that
     * package.
     */
    private FilterBy filterBy;
    /**
     * The section id is kept as a String, unlike the Long ids of ProcesoDTO or OrganizacionDTO.
     */
    private String idSeccion;
    private boolean viewOrigen;
    public boolean isViewOrigen() {
        return viewOrigen;
    }
    public void setViewOrigen(boolean viewOrigen) {
        this.viewOrigen = viewOrigen;
    }
    public String getTitulo() {
        return titulo;
    }
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
    public String getOrigen() {
        return origen;
    }
    public void setOrigen(String origen) {
        this.origen = origen;
    }
    public Long getCardinalidad() {
        return cardinalidad;
    }
    public void setCardinalidad(Long cardinalidad) {
        this.cardinalidad = cardinalidad;
    }
    public Long getOrden() {
        return orden;
    }
    public void setOrden(Long orden) {
        this.orden = orden;
    }
    public boolean isModificaOrigen() {
        return modificaOrigen;
    }
    public void setModificaOrigen(boolean modificaOrigen) {
        this.modificaOrigen = modificaOrigen;
    }
    public FilterBy getFilterBy() {
        return filterBy;
    }
    public void setFilterBy(FilterBy filterBy) {
        this.filterBy = filterBy;
    }
    public String getIdSeccion() {
        return idSeccion;
    }
    public void setIdSeccion(String idSeccion) {
        this.idSeccion = idSeccion;
    }
}

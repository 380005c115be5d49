/*
 * Carries one organisation node as a plain bean: name, description, level, type, address, unit id
 * and a free-form map of extra values. The parent appears both as an id and as a nested
 * OrganizacionDTO, and the class does not keep the two in step.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Map;

public class OrganizacionDTO extends BaseActivoDTO {

    private Long id;
    private String nombre;
    private String descripcion;
    private Long nivel;
    private Long idOrganizacionPadre;
    /**
     * Self-reference: each parent may hold its own parent, so a chain of ancestors can nest to any
     * depth, ending where this field is null.
     */
    private OrganizacionDTO organizacionPadre;
    private String claveUnica;
    private Long idTipoOrganizacion;
    private TipoOrganizacionDTO tipoOrganizacion;
    private DireccionOrganizacionDTO direccionOrganizacion;
    private Long idUnidad;
    /**
     * Open-ended map with Object values, so readers must cast what they take out. The map is
     * stored and returned by reference.
     */
    private Map<String, Object> adicional;
    /**
     * Boolean wrapper that may be null. Its accessor keeps the all-lower-case spelling, so bean
     * tools derive the property name asignarresponsable.
     */
    private Boolean asignarresponsable;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Long getNivel() {
        return nivel;
    }

    public void setNivel(Long nivel) {
        this.nivel = nivel;
    }

    public Long getIdOrganizacionPadre() {
        return idOrganizacionPadre;
    }

    public void setIdOrganizacionPadre(Long idOrganizacionPadre) {
        this.idOrganizacionPadre = idOrganizacionPadre;
    }

    public OrganizacionDTO getOrganizacionPadre() {
        return organizacionPadre;
    }

    public void setOrganizacionPadre(OrganizacionDTO organizacionPadre) {
        this.organizacionPadre = organizacionPadre;
    }

    public String getClaveUnica() {
        return claveUnica;
    }

    public void setClaveUnica(String claveUnica) {
        this.claveUnica = claveUnica;
    }

    public Long getIdTipoOrganizacion() {
        return idTipoOrganizacion;
    }

    public void setIdTipoOrganizacion(Long idTipoOrganizacion) {
        this.idTipoOrganizacion = idTipoOrganizacion;
    }

    public TipoOrganizacionDTO getTipoOrganizacion() {
        return tipoOrganizacion;
    }

    public void setTipoOrganizacion(TipoOrganizacionDTO tipoOrganizacion) {
        this.tipoOrganizacion = tipoOrganizacion;
    }

    public DireccionOrganizacionDTO getDireccionOrganizacion() {
        return direccionOrganizacion;
    }

    public void setDireccionOrganizacion(DireccionOrganizacionDTO direccionOrganizacion) {
        this.direccionOrganizacion = direccionOrganizacion;
    }

    public Long getIdUnidad() {
        return idUnidad;
    }

    public void setIdUnidad(Long idUnidad) {
        this.idUnidad = idUnidad;
    }

    public Map<String, Object> getAdicional() {
        return adicional;
    }

    public void setAdicional(Map<String, Object> adicional) {
        this.adicional = adicional;
    }

    public Boolean getAsignarresponsable() {
        return asignarresponsable;
    }

    public void setAsignarresponsable(Boolean asignarresponsable) {
        this.asignarresponsable = asignarresponsable;
    }
}

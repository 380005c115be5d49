/*
 * Mutable holder for an estado record extending BaseActivoDTO. It carries a Long id, a name, two
 * Boolean flags and a link to its country.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

public class EstadoDTO extends BaseActivoDTO {
    private Long    id;
    private String  nombre;
    private Boolean cargaAutomatica;
    private Boolean administrable;
    /**
     * The country appears twice, as idPais and as a full PaisDTO. The setters update each one on
     * its own, so nothing keeps the two in agreement, and either may be null while the other is
     * set.
     */
    private Long    idPais;
    private PaisDTO pais;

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

    public Boolean getCargaAutomatica() {
        return cargaAutomatica;
    }

    public void setCargaAutomatica(Boolean cargaAutomatica) {
        this.cargaAutomatica = cargaAutomatica;
    }

    public Boolean getAdministrable() {
        return administrable;
    }

    public void setAdministrable(Boolean administrable) {
        this.administrable = administrable;
    }

    public Long getIdPais() {
        return idPais;
    }

    public void setIdPais(Long idPais) {
        this.idPais = idPais;
    }

    public PaisDTO getPais() {
        return pais;
    }

    public void setPais(PaisDTO pais) {
        this.pais = pais;
    }
}

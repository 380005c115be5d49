/*
 * Mutable carrier for an electronic expediente. It holds identifiers, descriptive text,
 * OptionString type and estado values, nested UbicacionDTO and RelacionadoConDTO objects, and a
 * ConfiguracionExpedienteElectronico entity. Getters return the stored references directly and
 * setters replace them, so nested objects are shared with whoever set them. Fields start as null,
 * and no method validates or derives values.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.models.dtos.BaseActivoDTO;

public class ExpedienteElectronicoDTO extends BaseActivoDTO {
    private String                                 id;
    /**
     * idNegocio is a String separate from id. The two are set independently and nothing here
     * relates them.
     */
    private String                                 idNegocio;
    private String                                 nombre;
    private String                                 nombreUsuario;
    private String                                 descripcion;
    /**
     * Type and estado are OptionString wrappers, not plain strings.
     */
    private OptionString                           tipo;
    private OptionString                           estado;
    private UbicacionDTO                           ubicacion;
    private RelacionadoConDTO                      relacion;
    /**
     * Unlike the other nested fields, this one is a class from the entities package rather than a
     * DTO, so this DTO carries that entity object itself.
     */
    private ConfiguracionExpedienteElectronico configuracion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public OptionString getTipo() {
        return tipo;
    }

    public void setTipo(OptionString tipo) {
        this.tipo = tipo;
    }

    public OptionString getEstado() {
        return estado;
    }

    public void setEstado(OptionString estado) {
        this.estado = estado;
    }

    public UbicacionDTO getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(UbicacionDTO ubicacion) {
        this.ubicacion = ubicacion;
    }

    public RelacionadoConDTO getRelacion() {
        return relacion;
    }

    public void setRelacion(RelacionadoConDTO relacion) {
        this.relacion = relacion;
    }

    public String getIdNegocio() {
        return idNegocio;
    }

    public void setIdNegocio(String idNegocio) {
        this.idNegocio = idNegocio;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public ConfiguracionExpedienteElectronico getConfiguracion() {
        return configuracion;
    }

    public void setConfiguracion(ConfiguracionExpedienteElectronico configuracion) {
        this.configuracion = configuracion;
    }
}

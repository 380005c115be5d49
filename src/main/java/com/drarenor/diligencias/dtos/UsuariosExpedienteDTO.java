/*
 * Mutable record that links a user to an expediente and a diligence, extending BaseActivoDTO, and
 * every accessor plainly reads or writes one field. UsuariosExpedienteAgregationDTO.getData
 * overwrites idDilgencia, nombreDiligencia and arrayIndex from the row that holds this object.
 * Values set on those three fields before that call are therefore lost.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

public class UsuariosExpedienteDTO extends BaseActivoDTO {

    private String nombre;
    private String unidad;
    private String nombreDiligencia;
    private String idDilgencia;
    /**
     * Position copied from the aggregation row; boxed, so it is null when never filled.
     */
    private Long arrayIndex;
    /**
     * Boxed Boolean with three states: true, false, or null when never set.
     */
    private Boolean estatus;
    /**
     * Long, whereas idDiligenciaConfig and idTareaPadre are Strings; keep these types when mapping
     * between them.
     */
    private Long idExpediente;
    private String idDiligenciaConfig;
    private String idTareaPadre;
    private String username;
    /**
     * Free text stored as given, with no length or content check.
     */
    private String motivo;


    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public String getNombreDiligencia() {
        return nombreDiligencia;
    }

    public void setNombreDiligencia(String nombreDiligencia) {
        this.nombreDiligencia = nombreDiligencia;
    }

    public String getIdDilgencia() {
        return idDilgencia;
    }

    public void setIdDilgencia(String idDilgencia) {
        this.idDilgencia = idDilgencia;
    }

    public Long getArrayIndex() {
        return arrayIndex;
    }

    public void setArrayIndex(Long arrayIndex) {
        this.arrayIndex = arrayIndex;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public String getIdDiligenciaConfig() {
        return idDiligenciaConfig;
    }

    public void setIdDiligenciaConfig(String idDiligenciaConfig) {
        this.idDiligenciaConfig = idDiligenciaConfig;
    }

    public String getIdTareaPadre() {
        return idTareaPadre;
    }

    public void setIdTareaPadre(String idTareaPadre) {
        this.idTareaPadre = idTareaPadre;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }
}

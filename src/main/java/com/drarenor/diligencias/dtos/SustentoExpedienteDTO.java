/*
 * Carries one sustento attached to a case record, with its delito and modalidad, as a plain bean.
 * Each of sustento, delito and modalidad is held twice, as a Long id and as a
 * com.drarenor.models.OptionLong, and the class does not synchronise the pairs. A full
 * SustentoLegalDTO may also be nested, and the bean repeats the tiempoAtencion and tabActiva
 * fields that ObjetoExpedienteDTO carries.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionLong;

import com.drarenor.models.dtos.BaseActivoDTO;

public class SustentoExpedienteDTO extends BaseActivoDTO {

    private Long id;
    private Long idSustento;
    private Long idExpediente;
    /**
     * Boolean wrapper, so null is a third state beside true and false. Unboxing it without a check
     * throws NullPointerException.
     */
    private Boolean principal;
    private Long idDelito;
    private Long idModalidad;
    /**
     * The name is stored as given and is not derived from delito or idDelito here.
     */
    private String nombreDelito;

    /**
     * Because the field name ends in DTO, the accessors are getSustentoLegalDTO and
     * setSustentoLegalDTO, and the bean property is sustentoLegalDTO.
     */
    private SustentoLegalDTO sustentoLegalDTO;
    /**
     * The import binds OptionLong to com.drarenor.models.OptionLong, so that is the declared type
     * of these three fields. Instances of this package's subclass are still assignable.
     */
    private OptionLong sustento;
    private OptionLong delito;
    private OptionLong modalidad;

    private String tiempoAtencion;
    private Long tabActiva;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdSustento() {
        return idSustento;
    }

    public void setIdSustento(Long idSustento) {
        this.idSustento = idSustento;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public Boolean getPrincipal() {
        return principal;
    }

    public void setPrincipal(Boolean principal) {
        this.principal = principal;
    }

    public Long getIdDelito() {
        return idDelito;
    }

    public void setIdDelito(Long idDelito) {
        this.idDelito = idDelito;
    }

    public Long getIdModalidad() {
        return idModalidad;
    }

    public void setIdModalidad(Long idModalidad) {
        this.idModalidad = idModalidad;
    }

    public String getNombreDelito() {
        return nombreDelito;
    }

    public void setNombreDelito(String nombreDelito) {
        this.nombreDelito = nombreDelito;
    }

    public Long getTabActiva() {
        return tabActiva;
    }

    public void setTabActiva(Long tabActiva) {
        this.tabActiva = tabActiva;
    }

    public String getTiempoAtencion() {
        return tiempoAtencion;
    }

    public void setTiempoAtencion(String tiempoAtencion) {
        this.tiempoAtencion = tiempoAtencion;
    }

    public SustentoLegalDTO getSustentoLegalDTO() {
        return sustentoLegalDTO;
    }

    public void setSustentoLegalDTO(SustentoLegalDTO sustentoLegalDTO) {
        this.sustentoLegalDTO = sustentoLegalDTO;
    }

    public OptionLong getSustento() {
        return sustento;
    }

    public void setSustento(OptionLong sustento) {
        this.sustento = sustento;
    }

    public OptionLong getDelito() {
        return delito;
    }

    public void setDelito(OptionLong delito) {
        this.delito = delito;
    }

    public OptionLong getModalidad() {
        return modalidad;
    }

    public void setModalidad(OptionLong modalidad) {
        this.modalidad = modalidad;
    }
}

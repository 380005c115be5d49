/*
 * Mutable bean extending EntryDocument with hand-written accessors and no mapping annotations;
 * each setter assigns its field directly with no checks. It holds both plain ids (idSustento,
 * idDelito, idModalidad) and OptionLong values (sustento, delito, modalidad), and nothing here
 * keeps each pair consistent, so callers must set both sides themselves.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.models.OptionLong;
import com.drarenor.diligencias.dtos.SustentoLegalDTO;
import com.drarenor.documents.EntryDocument;

public class Delito extends EntryDocument {

    private Long id;

    private Long idSustento;

    private Long idExpediente;

    /**
     * Wrapper type, so null is possible alongside true and false, unlike fromDiligencia.
     */
    private Boolean principal;

    private Long idDelito;

    private Long idModalidad;

    private String nombreDelito;

    /**
     * The getter returns this same object, so changes made through it alter this entity.
     */
    private SustentoLegalDTO sustentoLegalDTO;

    private OptionLong sustento;

    private OptionLong delito;

    private OptionLong modalidad;

    /**
     * Kept as text, so no format or unit is enforced here.
     */
    private String tiempoAtencion;

    private Long tabActiva;

    /**
     * Nullable Boolean; getDelitoMediable may return null, so unboxing it into a boolean without a
     * check throws NullPointerException.
     */
    private Boolean delitoMediable;

    /**
     * Primitive, so it defaults to false on a new instance and is never null; its getter is
     * isFromDiligencia rather than getFromDiligencia, per the JavaBeans rule for boolean.
     */
    private boolean fromDiligencia;

    /**
     * Free text with no allowed values checked here.
     */
    private String estatus;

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

    public String getTiempoAtencion() {
        return tiempoAtencion;
    }

    public void setTiempoAtencion(String tiempoAtencion) {
        this.tiempoAtencion = tiempoAtencion;
    }

    public Long getTabActiva() {
        return tabActiva;
    }

    public void setTabActiva(Long tabActiva) {
        this.tabActiva = tabActiva;
    }

    public Boolean getDelitoMediable() {
        return delitoMediable;
    }

    public void setDelitoMediable(Boolean delitoMediable) {
        this.delitoMediable = delitoMediable;
    }

    public boolean isFromDiligencia() { return fromDiligencia; }

    public void setFromDiligencia(boolean fromDiligencia) { this.fromDiligencia = fromDiligencia; }

    public String getEstatus() { return estatus; }

    public void setEstatus(String estatus) { this.estatus = estatus; }
}

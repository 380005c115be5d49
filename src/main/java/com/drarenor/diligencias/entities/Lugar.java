/*
 * Holds a place tied by idExpediente, with coordinates, an address, option values and a sketch
 * image; plain getters and setters store and return each value with no checks, copying or
 * conversion.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.diligencias.dtos.DireccionDTO;
import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionString;

public class Lugar extends EntryDocument {

    private Long id;
    private String descripcionLugar;
    /**
     * Primitive double, so an unset latitude reads as 0.0 and can't be told apart from a real
     * zero; longitud behaves the same way.
     */
    private double latitud;
    private double longitud;
    private String referencias;
    /**
     * Kept next to the direccion DTO; nothing in this class keeps the two consistent.
     */
    private Long idDireccion;
    private Long idExpediente;
    private OptionString coordinacionTerritorial;
    private OptionString tipoSitio;
    private OptionString tipoVialidad;
    private DireccionDTO direccion;
    /**
     * Free text; no format or unit is enforced here.
     */
    private String tiempoAtencion;
    private Long tabActiva;
    private String estatus;
    private String originSection;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean fromDiligencia;
    /**
     * The raw bytes and croquisBase64 are separate fields; setting one does not update the other.
     */
    private byte[] croquis;
    private String croquisBase64;
    /**
     * A String, not a date type, so nothing is parsed or validated when it is set.
     */
    private String momentoDeRegistro;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescripcionLugar() {
        return descripcionLugar;
    }

    public void setDescripcionLugar(String descripcionLugar) {
        this.descripcionLugar = descripcionLugar;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getReferencias() {
        return referencias;
    }

    public void setReferencias(String referencias) {
        this.referencias = referencias;
    }

    public Long getIdDireccion() {
        return idDireccion;
    }

    public void setIdDireccion(Long idDireccion) {
        this.idDireccion = idDireccion;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public OptionString getCoordinacionTerritorial() {
        return coordinacionTerritorial;
    }

    public void setCoordinacionTerritorial(OptionString coordinacionTerritorial) {
        this.coordinacionTerritorial = coordinacionTerritorial;
    }

    public OptionString getTipoSitio() {
        return tipoSitio;
    }

    public void setTipoSitio(OptionString tipoSitio) {
        this.tipoSitio = tipoSitio;
    }

    public OptionString getTipoVialidad() {
        return tipoVialidad;
    }

    public void setTipoVialidad(OptionString tipoVialidad) {
        this.tipoVialidad = tipoVialidad;
    }

    public DireccionDTO getDireccion() {
        return direccion;
    }

    public void setDireccion(DireccionDTO direccion) {
        this.direccion = direccion;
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

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getOriginSection() {
        return originSection;
    }

    public void setOriginSection(String originSection) {
        this.originSection = originSection;
    }

    /**
     * Uses the is prefix, as JavaBeans expects for a primitive boolean, so bean-based mappers see
     * the property as fromDiligencia.
     */
    public boolean isFromDiligencia() {
        return fromDiligencia;
    }

    public void setFromDiligencia(boolean fromDiligencia) {
        this.fromDiligencia = fromDiligencia;
    }

    /**
     * Returns the stored array itself, so any change the caller makes to it shows up in this
     * object.
     */
    public byte[] getCroquis() {
        return croquis;
    }

    /**
     * Keeps the caller's array by reference; later writes to that array change this entity's
     * sketch.
     */
    public void setCroquis(byte[] croquis) {
        this.croquis = croquis;
    }

    public String getCroquisBase64() {
        return croquisBase64;
    }

    public void setCroquisBase64(String croquisBase64) {
        this.croquisBase64 = croquisBase64;
    }

    public String getMomentoDeRegistro() {
        return momentoDeRegistro;
    }

    public void setMomentoDeRegistro(String momentoDeRegistro) {
        this.momentoDeRegistro = momentoDeRegistro;
    }
}

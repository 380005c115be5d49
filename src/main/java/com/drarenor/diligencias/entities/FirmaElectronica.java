/*
 * Mutable bean of ten String values for one FirmaElectronica entry, the element type of Firma's
 * electronica list. Every field is plain text with no validation, trimming or conversion, so any
 * format rules are left to the code that fills it. Each field reads null until its setter is
 * called, and getters hand back exactly what the setter received.
 */
package com.drarenor.diligencias.entities;

public class FirmaElectronica {
    private String username;
    private String nombreCompleto;
    /**
     * Stored as given; the class never derives selloDigital from this text or links the two fields
     * in any way.
     */
    private String cadenaOriginal;
    private String origen;
    private String selloDigital;
    private String rfcCertificado;
    /**
     * Separate from noSerieCertificadoUsuario; nothing here compares the two or requires them to
     * match.
     */
    private String noSerieCertificado;
    private String nombreServidorPublico;
    private String noSerieCertificadoUsuario;
    /**
     * Held as a String, not a date type, so sorting or comparing these values orders them
     * character by character, and a malformed value is accepted without error.
     */
    private String fechaHoraCertificado;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getCadenaOriginal() {
        return cadenaOriginal;
    }

    public void setCadenaOriginal(String cadenaOriginal) {
        this.cadenaOriginal = cadenaOriginal;
    }

    public String getOrigen() {
        return origen;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public String getSelloDigital() {
        return selloDigital;
    }

    public void setSelloDigital(String selloDigital) {
        this.selloDigital = selloDigital;
    }

    public String getRfcCertificado() {
        return rfcCertificado;
    }

    public void setRfcCertificado(String rfcCertificado) {
        this.rfcCertificado = rfcCertificado;
    }

    public String getNoSerieCertificado() {
        return noSerieCertificado;
    }

    public void setNoSerieCertificado(String noSerieCertificado) {
        this.noSerieCertificado = noSerieCertificado;
    }

    public String getNombreServidorPublico() {
        return nombreServidorPublico;
    }

    public void setNombreServidorPublico(String nombreServidorPublico) {
        this.nombreServidorPublico = nombreServidorPublico;
    }

    public String getNoSerieCertificadoUsuario() {
        return noSerieCertificadoUsuario;
    }

    public void setNoSerieCertificadoUsuario(String noSerieCertificadoUsuario) {
        this.noSerieCertificadoUsuario = noSerieCertificadoUsuario;
    }

    public String getFechaHoraCertificado() {
        return fechaHoraCertificado;
    }

    public void setFechaHoraCertificado(String fechaHoraCertificado) {
        this.fechaHoraCertificado = fechaHoraCertificado;
    }
}

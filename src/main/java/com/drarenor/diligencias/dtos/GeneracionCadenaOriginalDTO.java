/*
 * Mutable holder for the values around a cadena original of one diligencia: user identity fields,
 * certificate serial number and validity, a hash, the cadena text and a creation date. All ten
 * fields are Strings, including the dates, so no date parsing or formatting happens here. It has
 * no superclass and no logic.
 */
package com.drarenor.diligencias.dtos;

public class GeneracionCadenaOriginalDTO {
    private String idDiligencia;
    /**
     * The hash is stored as given; this class computes nothing from cadena or from any other
     * field.
     */
    private String hash;
    private String nombreUsuario;
    private String cargoUsuario;
    private String numeroEmpleadoUsuario;
    private String numeroSerieCertificado;
    /**
     * Dates are kept as plain Strings, so their format is whatever the caller supplies.
     */
    private String fechaVigenciaCertificado;
    /**
     * username is separate from nombreUsuario. setUsername names its parameter usuario but still
     * writes this field.
     */
    private String username;
    private String cadena;
    private String fechaCreacion;;

    public String getIdDiligencia() {
        return idDiligencia;
    }

    public void setIdDiligencia(String idDiligencia) {
        this.idDiligencia = idDiligencia;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getCargoUsuario() {
        return cargoUsuario;
    }

    public void setCargoUsuario(String cargoUsuario) {
        this.cargoUsuario = cargoUsuario;
    }

    public String getNumeroEmpleadoUsuario() {
        return numeroEmpleadoUsuario;
    }

    public void setNumeroEmpleadoUsuario(String numeroEmpleadoUsuario) {
        this.numeroEmpleadoUsuario = numeroEmpleadoUsuario;
    }

    public String getNumeroSerieCertificado() {
        return this.numeroSerieCertificado;
    }

    public void setNumeroSerieCertificado(String numeroSerieCertificado) {
        this.numeroSerieCertificado = numeroSerieCertificado;
    }

    public String getFechaVigenciaCertificado() {
        return this.fechaVigenciaCertificado;
    }

    public void setFechaVigenciaCertificado(String fechaVigenciaCertificado) {
        this.fechaVigenciaCertificado = fechaVigenciaCertificado;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String usuario) {
        this.username = usuario;
    }

    public String getCadena() {
        return cadena;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
    }

    public String getFechaCreacion() {
        return this.fechaCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }
}

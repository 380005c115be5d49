/*
 * Describes an item linked by idExpediente and idDenunciante, with value, quantity, notes and
 * telephone fields such as IMEI, IMSI and line holder. Every field is a wrapper or reference type,
 * so each one may be null when absent.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionString;

public class Objeto extends EntryDocument {
    private Long id;
    private Long idExpediente;
    private Long idDenunciante;
    private OptionString motivo;
    /**
     * Nullable Double with no range check, so zero or negative values are stored as given.
     */
    private Double valorEstimado;
    /**
     * Nullable count with no lower bound enforced; zero or negative values pass through unchanged.
     */
    private Long cantidad;
    private String notas;
    private OptionString marca;
    private String modeloTelefono;
    private String numeroTelefonico;
    private OptionString proveedorServicio;
    /**
     * Kept as a plain string, like imsi; neither value is checked for length or digits here.
     */
    private String imei;
    private String imsi;
    private String titularLinea;
    /**
     * Boolean rather than boolean, so null can stand for "not answered", apart from true or false.
     */
    private Boolean cuentaConSim;
    private Boolean cuentaConMemoriaExtraible;

    /**
     * This no-argument constructor leaves every field null, so frameworks can create the object
     * and then call the setters.
     */
    public Objeto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public Long getIdDenunciante() {
        return idDenunciante;
    }

    public void setIdDenunciante(Long idDenunciante) {
        this.idDenunciante = idDenunciante;
    }

    public OptionString getMotivo() {
        return motivo;
    }

    public void setMotivo(OptionString motivo) {
        this.motivo = motivo;
    }

    public Double getValorEstimado() {
        return valorEstimado;
    }

    public void setValorEstimado(Double valorEstimado) {
        this.valorEstimado = valorEstimado;
    }

    public Long getCantidad() {
        return cantidad;
    }

    public void setCantidad(Long cantidad) {
        this.cantidad = cantidad;
    }

    public String getNotas() {
        return notas;
    }

    public void setNotas(String notas) {
        this.notas = notas;
    }

    public OptionString getMarca() {
        return marca;
    }

    public void setMarca(OptionString marca) {
        this.marca = marca;
    }

    public String getModeloTelefono() {
        return modeloTelefono;
    }

    public void setModeloTelefono(String modeloTelefono) {
        this.modeloTelefono = modeloTelefono;
    }

    public String getNumeroTelefonico() {
        return numeroTelefonico;
    }

    public void setNumeroTelefonico(String numeroTelefonico) {
        this.numeroTelefonico = numeroTelefonico;
    }

    public OptionString getProveedorServicio() {
        return proveedorServicio;
    }

    public void setProveedorServicio(OptionString proveedorServicio) {
        this.proveedorServicio = proveedorServicio;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getTitularLinea() {
        return titularLinea;
    }

    public void setTitularLinea(String titularLinea) {
        this.titularLinea = titularLinea;
    }

    /**
     * Named with get rather than is, because JavaBeans keeps is for primitive boolean. The result
     * may be null, so unboxing it in a condition can throw NullPointerException.
     */
    public Boolean getCuentaConSim() {
        return cuentaConSim;
    }

    public void setCuentaConSim(Boolean cuentaConSim) {
        this.cuentaConSim = cuentaConSim;
    }

    public Boolean getCuentaConMemoriaExtraible() {
        return cuentaConMemoriaExtraible;
    }

    public void setCuentaConMemoriaExtraible(Boolean cuentaConMemoriaExtraible) {
        this.cuentaConMemoriaExtraible = cuentaConMemoriaExtraible;
    }

}

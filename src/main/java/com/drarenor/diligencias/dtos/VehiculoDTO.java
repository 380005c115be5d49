/*
 * Mutable carrier for a vehicle record extending BaseActivoDTO, made of free-text identifiers, an
 * estimated value, catalog selections and a flag. Catalog choices are OptionString values except
 * procedencia and estadoOrigenPlacas, which are OptionLong and so are keyed by a number instead of
 * text. Every getter returns the stored reference and every setter replaces it without validation
 * or copying. Any field never set reads as null, including the boxed Double and Boolean.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;
import com.drarenor.models.OptionLong;

import com.drarenor.models.dtos.BaseActivoDTO;

public class VehiculoDTO extends BaseActivoDTO {
    /**
     * Boxed, so it can be null when no id was set.
     */
    private Long id;
    /**
     * Identifiers from numeroPermiso through numeroPoliza are kept as Strings, so leading zeros
     * and letters survive; none is normalized or checked for format here.
     */
    private String numeroPermiso;
    private String modelo;
    private String placas;
    private String niv;
    private String numeroSerie;
    private String numeroMotor;
    private String numeroFactura;
    private String numeroPoliza;
    /**
     * Boxed Double, so null means no estimate, which differs from 0.0. As a binary floating type
     * it cannot hold every decimal amount exactly; for example, 0.1 is stored as an approximation.
     */
    private Double valorEstimado;
    private String notasSeniasParticulares;
    /**
     * Catalog selections from here down are OptionString unless noted. Each setter stores the
     * option object as passed, so the DTO shares that object with the caller.
     */
    private OptionString motivoRegistro;
    private OptionString color;
    private OptionString calidad;
    private OptionString tipoVehiculo;
    private OptionString marcaVehiculo;
    /**
     * Stored independently of marcaVehiculo; nothing here checks that the two agree.
     */
    private OptionString submarcaVehiculo;
    private OptionString tipoUso;
    /**
     * OptionLong, unlike the neighbouring catalogs, and separate from procedenciaVehiculo further
     * down, which is an OptionString; the two are set independently.
     */
    private OptionLong procedencia;
    /**
     * Also OptionLong; it is the only other numeric-keyed catalog in this class.
     */
    private OptionLong estadoOrigenPlacas;
    private OptionString aseguradora;
    private OptionString reporteRobo;
    private OptionString tipoCombustible;
    private OptionString claseVehiculo;
    private String registroPublicoVehicular;
    private String peculiaridadesRobo;
    /**
     * marcaVehiculoDelito and submarcaVehiculoRobo are separate from marcaVehiculo and
     * submarcaVehiculo above, and setting one pair leaves the other untouched.
     */
    private OptionString marcaVehiculoDelito;
    private OptionString submarcaVehiculoRobo;
    private OptionString puestoUsurpado;
    /**
     * Plain String kept apart from placas; neither is derived from the other.
     */
    private String placaExtranjera;
    private OptionString procedenciaVehiculo;
    /**
     * Boxed Boolean with three states: true, false, or null when never set.
     */
    private Boolean marcadorRapi;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumeroPermiso() {
        return numeroPermiso;
    }

    public void setNumeroPermiso(String numeroPermiso) {
        this.numeroPermiso = numeroPermiso;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getPlacas() {
        return placas;
    }

    public void setPlacas(String placas) {
        this.placas = placas;
    }

    public String getNiv() {
        return niv;
    }

    public void setNiv(String niv) {
        this.niv = niv;
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public String getNumeroMotor() {
        return numeroMotor;
    }

    public void setNumeroMotor(String numeroMotor) {
        this.numeroMotor = numeroMotor;
    }

    public String getNumeroFactura() {
        return numeroFactura;
    }

    public void setNumeroFactura(String numeroFactura) {
        this.numeroFactura = numeroFactura;
    }

    public String getNumeroPoliza() {
        return numeroPoliza;
    }

    public void setNumeroPoliza(String numeroPoliza) {
        this.numeroPoliza = numeroPoliza;
    }

    /**
     * Returns null if never set, and unboxing that into a double throws NullPointerException.
     */
    public Double getValorEstimado() {
        return valorEstimado;
    }

    public void setValorEstimado(Double valorEstimado) {
        this.valorEstimado = valorEstimado;
    }

    public String getNotasSeniasParticulares() {
        return notasSeniasParticulares;
    }

    public void setNotasSeniasParticulares(String notasSeniasParticulares) {
        this.notasSeniasParticulares = notasSeniasParticulares;
    }

    public OptionString getMotivoRegistro() {
        return motivoRegistro;
    }

    public void setMotivoRegistro(OptionString motivoRegistro) {
        this.motivoRegistro = motivoRegistro;
    }

    public OptionString getColor() {
        return color;
    }

    public void setColor(OptionString color) {
        this.color = color;
    }

    public OptionString getCalidad() {
        return calidad;
    }

    public void setCalidad(OptionString calidad) {
        this.calidad = calidad;
    }

    public OptionString getTipoVehiculo() {
        return tipoVehiculo;
    }

    public void setTipoVehiculo(OptionString tipoVehiculo) {
        this.tipoVehiculo = tipoVehiculo;
    }

    public OptionString getMarcaVehiculo() {
        return marcaVehiculo;
    }

    public void setMarcaVehiculo(OptionString marcaVehiculo) {
        this.marcaVehiculo = marcaVehiculo;
    }

    public OptionString getSubmarcaVehiculo() {
        return submarcaVehiculo;
    }

    public void setSubmarcaVehiculo(OptionString submarcaVehiculo) {
        this.submarcaVehiculo = submarcaVehiculo;
    }

    public OptionString getTipoUso() {
        return tipoUso;
    }

    public void setTipoUso(OptionString tipoUso) {
        this.tipoUso = tipoUso;
    }

    public OptionLong getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(OptionLong procedencia) {
        this.procedencia = procedencia;
    }

    public OptionLong getEstadoOrigenPlacas() {
        return estadoOrigenPlacas;
    }

    public void setEstadoOrigenPlacas(OptionLong estadoOrigenPlacas) {
        this.estadoOrigenPlacas = estadoOrigenPlacas;
    }

    public OptionString getAseguradora() {
        return aseguradora;
    }

    public void setAseguradora(OptionString aseguradora) {
        this.aseguradora = aseguradora;
    }

    public OptionString getReporteRobo() {
        return reporteRobo;
    }

    public void setReporteRobo(OptionString reporteRobo) {
        this.reporteRobo = reporteRobo;
    }

    public OptionString getTipoCombustible() {
        return tipoCombustible;
    }

    public void setTipoCombustible(OptionString tipoCombustible) {
        this.tipoCombustible = tipoCombustible;
    }

    public OptionString getClaseVehiculo() {
        return claseVehiculo;
    }

    public void setClaseVehiculo(OptionString claseVehiculo) {
        this.claseVehiculo = claseVehiculo;
    }

    public String getRegistroPublicoVehicular() {
        return registroPublicoVehicular;
    }

    public void setRegistroPublicoVehicular(String registroPublicoVehicular) {
        this.registroPublicoVehicular = registroPublicoVehicular;
    }

    public String getPeculiaridadesRobo() {
        return peculiaridadesRobo;
    }

    public void setPeculiaridadesRobo(String peculiaridadesRobo) {
        this.peculiaridadesRobo = peculiaridadesRobo;
    }

    public OptionString getMarcaVehiculoDelito() {
        return marcaVehiculoDelito;
    }

    public void setMarcaVehiculoDelito(OptionString marcaVehiculoDelito) {
        this.marcaVehiculoDelito = marcaVehiculoDelito;
    }

    public OptionString getSubmarcaVehiculoRobo() {
        return submarcaVehiculoRobo;
    }

    public void setSubmarcaVehiculoRobo(OptionString submarcaVehiculoRobo) {
        this.submarcaVehiculoRobo = submarcaVehiculoRobo;
    }

    public OptionString getPuestoUsurpado() {
        return puestoUsurpado;
    }

    public void setPuestoUsurpado(OptionString puestoUsurpado) {
        this.puestoUsurpado = puestoUsurpado;
    }

    public String getPlacaExtranjera() {
        return placaExtranjera;
    }

    public void setPlacaExtranjera(String placaExtranjera) {
        this.placaExtranjera = placaExtranjera;
    }

    public OptionString getProcedenciaVehiculo() {
        return procedenciaVehiculo;
    }

    public void setProcedenciaVehiculo(OptionString procedenciaVehiculo) {
        this.procedenciaVehiculo = procedenciaVehiculo;
    }

    /**
     * Returns the boxed value, so using it directly as an if condition throws NullPointerException
     * when it is null.
     */
    public Boolean getMarcadorRapi() {
        return marcadorRapi;
    }

    public void setMarcadorRapi(Boolean marcadorRapi) {
        this.marcadorRapi = marcadorRapi;
    }
}

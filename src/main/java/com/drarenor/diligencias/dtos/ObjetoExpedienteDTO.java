/*
 * Carries one object entry from case records between layers, as a plain bean of private fields
 * with getters and setters and no logic of its own. A single class covers every kind of object.
 * Shared fields (type, reason, estimated value, quantity, notes) sit beside separate groups for
 * money, phones, documents and bank cards. Nothing here checks which group is filled or whether it
 * matches the object type. It also holds the linked processes, a status, a call folio and a
 * fromDiligencia flag, on top of what BaseActivoDTO contributes.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;

/**
 * OptionString in this class resolves to com.drarenor.models.OptionString, because the single-type
 * import takes precedence over the same-named class in this package. Instances of that subclass
 * can still be assigned, since it extends the imported type.
 */
public class ObjetoExpedienteDTO extends BaseActivoDTO {
    private Long id;
    /**
     * Two nullable Long ids share this line. Only the ids are stored, with no nested object beside
     * them.
     */
    private Long idExpediente;private Long idDenunciante;
    /**
     * The object type is held twice: as a String id here and as a catalogue value in tipoObjeto.
     * Each setter updates only its own field, so callers must keep the two consistent.
     */
    private String idTipoObjeto;
    private CatologoValorDTO tipoObjeto;
    private OptionString motivo;
    /**
     * Wrapper Double, so the value can be null, which stays distinct from 0.0. Unboxing a null
     * value throws NullPointerException.
     */
    private Double valorEstimado;
    private Long cantidad;
    private String notas;
    //Dinero
    private String descripcion;
    //Teléfono
    private OptionString marca;
    private String  modeloTelefono;
    private String numeroTelefonico;
    private OptionString proveedorServicio;
    /**
     * IMEI, IMSI and the phone number are Strings, so leading zeros and separators pass through
     * exactly as supplied.
     */
    private String  imei;
    private String imsi;
    private String titularLinea;
    /**
     * This and the next flag are Boolean wrappers, so null is a third state beside true and false.
     * Their accessors use the get prefix, which bean tools accept for wrappers.
     */
    private Boolean  cuentaConSim;
    private Boolean cuentaConMemoriaExtraible;
    //Documento
    private String nombreObjeto;
    private OptionString tipoDocumento;
    private String autoridadEmisora;
    private String numeroDocumento;
    //TarjetaBancaria
    private OptionString bancoEmisor;
    /**
     * The card number is kept as text and no format or length is checked in this class.
     */
    private String numeroTarjeta;
    private OptionString tipoTarjeta;
    private OptionString empresaFinanciera;
    /**
     * tabActiva and tiempoAtencion are stored as given. tiempoAtencion is a String whose format is
     * not parsed or checked here.
     */
    private Long tabActiva;
    private String tiempoAtencion;
    /**
     * setProcesos stores the caller's list reference and getProcesos returns that same reference.
     * Changes made through either side are visible to the other.
     */
    private List<ProcesoDTO> procesos;
    private String estatus;
    private  String folioLlamado;
    /**
     * Primitive boolean, so it reads false until set and can never be null, unlike the Boolean
     * flags above.
     */
    private boolean fromDiligencia;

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

    public String getIdTipoObjeto() {
        return idTipoObjeto;
    }

    public void setIdTipoObjeto(String idTipoObjeto) {
        this.idTipoObjeto = idTipoObjeto;
    }

    public CatologoValorDTO getTipoObjeto() {
        return tipoObjeto;
    }

    public void setTipoObjeto(CatologoValorDTO tipoObjeto) {
        this.tipoObjeto = tipoObjeto;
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

    public String getNombreObjeto() {
        return nombreObjeto;
    }

    public void setNombreObjeto(String nombreObjeto) {
        this.nombreObjeto = nombreObjeto;
    }

    public OptionString getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(OptionString tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getAutoridadEmisora() {
        return autoridadEmisora;
    }

    public void setAutoridadEmisora(String autoridadEmisora) {
        this.autoridadEmisora = autoridadEmisora;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public OptionString getBancoEmisor() {
        return bancoEmisor;
    }

    public void setBancoEmisor(OptionString bancoEmisor) {
        this.bancoEmisor = bancoEmisor;
    }

    public String getNumeroTarjeta() {
        return numeroTarjeta;
    }

    public void setNumeroTarjeta(String numeroTarjeta) {
        this.numeroTarjeta = numeroTarjeta;
    }

    public OptionString getTipoTarjeta() {
        return tipoTarjeta;
    }

    public void setTipoTarjeta(OptionString tipoTarjeta) {
        this.tipoTarjeta = tipoTarjeta;
    }

    public OptionString getEmpresaFinanciera() {
        return empresaFinanciera;
    }

    public void setEmpresaFinanciera(OptionString empresaFinanciera) {
        this.empresaFinanciera = empresaFinanciera;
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

    public List<ProcesoDTO> getProcesos() {
        return procesos;
    }

    public void setProcesos(List<ProcesoDTO> procesos) {
        this.procesos = procesos;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    /**
     * descripcion is declared with the money group, but its accessors sit here, after the status
     * accessors.
     */
    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFolioLlamado() {
        return folioLlamado;
    }

    public void setFolioLlamado(String folioLlamado) {
        this.folioLlamado = folioLlamado;
    }

    /**
     * Because the field is a primitive boolean, the getter uses the is prefix, and bean tools
     * expose the property as fromDiligencia.
     */
    public boolean isFromDiligencia() {
        return fromDiligencia;
    }

    public void setFromDiligencia(boolean fromDiligencia) {
        this.fromDiligencia = fromDiligencia;
    }
}

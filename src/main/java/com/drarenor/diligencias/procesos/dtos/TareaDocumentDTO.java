/*
 * Represents a task held as a document. It carries the assignment (cargo, assigned, delegated and
 * origin users, organization, organization type and category), its responses, its state history,
 * free-form detail and configuration maps, and links to a parent task, child tasks and answering
 * tasks. Tasks nest by holding other TareaDocumentDTO instances, so one object can carry a whole
 * task tree. Each field is set and read on its own; no accessor derives one value from another or
 * keeps related fields in step.
 */
package com.drarenor.diligencias.procesos.dtos;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;
import java.util.Map;

public class TareaDocumentDTO extends BaseActivoDTO {

    private String id;

    /**
     * The cargo as plain text, held apart from the cargoDestino option; the setters do not keep
     * the two in agreement.
     */
    private String cargoTxt;
    private OptionString cargoDestino;
    private OptionString usuarioAsignado;

    private OptionLong tipoOrganizacion;
    private OptionLong organizacion;
    private String idNegocio;
    private String usuarioDelegado;
    private String tipoTarea;
    /**
     * The getter returns the stored list itself, so a caller that adds to it changes this task.
     */
    private List<RespuestaDocumentDTO> respuesta;
    /**
     * Full state history; ultimoEstadoEnviado and estadoTareaActivo are separate single
     * references, and setting them neither adds them to this list nor checks them against it.
     */
    private List<EstadoTareaDocumentDTO> estadoTarea;
    /**
     * Untyped map whose values come back as Object, so readers must cast them; a cast to the wrong
     * type fails at run time with ClassCastException.
     */
    private Map<String,Object> detalle;
    private Map<String,Object> configuracion;
    /**
     * The parent as an id string; tareaPadre may hold the parent as an object, and setting either
     * one leaves the other untouched.
     */
    private String idTareaPadre;
    private TareaDocumentDTO tareaPadre;
    /**
     * If a child in this list also points back through tareaPadre, the object graph contains a
     * cycle, so any recursive walk over these links has to follow only one direction to finish.
     */
    private List<TareaDocumentDTO> hijasList;
    private EstadoTareaDocumentDTO ultimoEstadoEnviado;
    private String observaciones;

    private String postFijo;
    /**
     * Nested tasks of the same type that can hold their own lists in turn, kept apart from
     * idTareaRespondida, which is a single id in text form.
     */
    private List<TareaDocumentDTO> tareaRespuestas;
    private String idTareaRespondida;

//variable para estado de turnado y otras cosas
    private String estado;
    private OptionString usuarioOrigen;
    /**
     * These Boolean wrappers can be null as well as true or false; unboxing a null one, as in if
     * (getTieneTurnado()), throws NullPointerException, so check for null or compare with
     * Boolean.TRUE.
     */
    private Boolean tieneTurnado;
    private Boolean tieneTareasHijas;

    private Boolean turnadoMultiple;
    private Boolean generarFormato;

    private String folioExpedienteDerivado;

    /**
     * A nested DiligenciaDto carried whole, alongside the idNegocio string; neither is filled from
     * the other.
     */
    private DiligenciaDto diligencia;
    private OptionString categoriaOrganizacion;
    /**
     * Nullable like the other Boolean flags, so a caller that checks for null sees three states
     * here, not two.
     */
    private Boolean contieneFormatosParaGenerar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OptionString getUsuarioAsignado() {
        return usuarioAsignado;
    }

    public void setUsuarioAsignado(OptionString usuarioAsignado) {
        this.usuarioAsignado = usuarioAsignado;
    }

    public OptionLong getOrganizacion() {
        return organizacion;
    }

    public void setOrganizacion(OptionLong organizacion) {
        this.organizacion = organizacion;
    }

    public String getIdNegocio() {
        return idNegocio;
    }

    public void setIdNegocio(String idNegocio) {
        this.idNegocio = idNegocio;
    }

    public String getUsuarioDelegado() {
        return usuarioDelegado;
    }

    public void setUsuarioDelegado(String usuarioDelegado) {
        this.usuarioDelegado = usuarioDelegado;
    }

    public String getTipoTarea() {
        return tipoTarea;
    }

    public void setTipoTarea(String tipoTarea) {
        this.tipoTarea = tipoTarea;
    }

    public List<RespuestaDocumentDTO> getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(List<RespuestaDocumentDTO> respuesta) {
        this.respuesta = respuesta;
    }

    public List<EstadoTareaDocumentDTO> getEstadoTarea() {
        return estadoTarea;
    }

    public void setEstadoTarea(List<EstadoTareaDocumentDTO> estadoTarea) {
        this.estadoTarea = estadoTarea;
    }

    public Map<String, Object> getDetalle() {
        return detalle;
    }

    public void setDetalle(Map<String, Object> detalle) {
        this.detalle = detalle;
    }

    public String getIdTareaPadre() {
        return idTareaPadre;
    }

    public void setIdTareaPadre(String idTareaPadre) {
        this.idTareaPadre = idTareaPadre;
    }

    public TareaDocumentDTO getTareaPadre() {
        return tareaPadre;
    }

    public void setTareaPadre(TareaDocumentDTO tareaPadre) {
        this.tareaPadre = tareaPadre;
    }

    public List<TareaDocumentDTO> getHijasList() {
        return hijasList;
    }

    public void setHijasList(List<TareaDocumentDTO> hijasList) {
        this.hijasList = hijasList;
    }

    public EstadoTareaDocumentDTO getUltimoEstadoEnviado() {
        return ultimoEstadoEnviado;
    }

    public void setUltimoEstadoEnviado(EstadoTareaDocumentDTO ultimoEstadoEnviado) {
        this.ultimoEstadoEnviado = ultimoEstadoEnviado;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getPostFijo() {
        return postFijo;
    }

    public void setPostFijo(String postFijo) {
        this.postFijo = postFijo;
    }

    public List<TareaDocumentDTO> getTareaRespuestas() {
        return tareaRespuestas;
    }

    public void setTareaRespuestas(List<TareaDocumentDTO> tareaRespuestas) {
        this.tareaRespuestas = tareaRespuestas;
    }

    public String getIdTareaRespondida() {
        return idTareaRespondida;
    }

    public void setIdTareaRespondida(String idTareaRespondida) {
        this.idTareaRespondida = idTareaRespondida;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * For a Boolean wrapper the JavaBeans convention expects getX rather than isX, which is why
     * these accessors use the get prefix.
     */
    public Boolean getTieneTurnado() {
        return tieneTurnado;
    }

    public void setTieneTurnado(Boolean tieneTurnado) {
        this.tieneTurnado = tieneTurnado;
    }

    public Boolean getTieneTareasHijas() {
        return tieneTareasHijas;
    }

    public void setTieneTareasHijas(Boolean tieneTareasHijas) {
        this.tieneTareasHijas = tieneTareasHijas;
    }

    public Boolean getTurnadoMultiple() {
        return turnadoMultiple;
    }

    public void setTurnadoMultiple(Boolean turnadoMultiple) {
        this.turnadoMultiple = turnadoMultiple;
    }

    public Boolean getGenerarFormato() {
        return generarFormato;
    }

    public void setGenerarFormato(Boolean generarFormato) {
        this.generarFormato = generarFormato;
    }

    public Map<String, Object> getConfiguracion() {
        return configuracion;
    }

    public void setConfiguracion(Map<String, Object> configuracion) {
        this.configuracion = configuracion;
    }

    public OptionString getUsuarioOrigen() {
        return usuarioOrigen;
    }

    public void setUsuarioOrigen(OptionString usuarioOrigen) {
        this.usuarioOrigen = usuarioOrigen;
    }

    public String getFolioExpedienteDerivado() {
        return folioExpedienteDerivado;
    }

    public void setFolioExpedienteDerivado(String folioExpedienteDerivado) {
        this.folioExpedienteDerivado = folioExpedienteDerivado;
    }

    public String getCargoTxt() {
        return cargoTxt;
    }

    public void setCargoTxt(String cargoTxt) {
        this.cargoTxt = cargoTxt;
    }

    public OptionString getCargoDestino() {
        return cargoDestino;
    }

    public void setCargoDestino(OptionString cargoDestino) {
        this.cargoDestino = cargoDestino;
    }

    public OptionLong getTipoOrganizacion() {
        return tipoOrganizacion;
    }

    public void setTipoOrganizacion(OptionLong tipoOrganizacion) {
        this.tipoOrganizacion = tipoOrganizacion;
    }

    public DiligenciaDto getDiligencia() {
        return diligencia;
    }

    public void setDiligencia(DiligenciaDto diligencia) {
        this.diligencia = diligencia;
    }
    /**
     * Declared without private, so classes in the same package can read and write it directly as
     * well as through the accessors below.
     */
    EstadoTareaDocumentDTO estadoTareaActivo;

    public EstadoTareaDocumentDTO getEstadoTareaActivo() {
        return estadoTareaActivo;
    }

    public void setEstadoTareaActivo(EstadoTareaDocumentDTO estadoTareaActivo) {
        this.estadoTareaActivo = estadoTareaActivo;
    }

    public OptionString getCategoriaOrganizacion() {
        return categoriaOrganizacion;
    }

    public void setCategoriaOrganizacion(OptionString categoriaOrganizacion) {
        this.categoriaOrganizacion = categoriaOrganizacion;
    }

    public Boolean getContieneFormatosParaGenerar() {
        return contieneFormatosParaGenerar;
    }

    public void setContieneFormatosParaGenerar(Boolean contieneFormatosParaGenerar) {
        this.contieneFormatosParaGenerar = contieneFormatosParaGenerar;
    }
}

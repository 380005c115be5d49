/*
 * Holds the data of one diligencia as a mutable bean that callers fill and read through plain
 * getters and setters, most of which store or return the field as is. The static fromDTO builds a
 * new instance from another one, copying a fixed subset of fields by reference.
 * isOrigenExpedienetMASC combines a flag with a comparison between this object's folio and the
 * folio held by its expediente. getEsDiligenciaIo maps an unset value to false. The
 * diligenciaPadre link is kept out of Jackson JSON, so it lives only in memory.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.entities.Colaboracion;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.Documento;
import com.drarenor.diligencias.entities.Firma;
import com.drarenor.diligencias.entities.Indicio;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.entities.OficialSecretario;
import com.drarenor.diligencias.entities.Persona;
import com.drarenor.diligencias.entities.Relacion;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Accessors hand out and take the same object references they hold, so lists, the map and entity
 * objects are shared with whoever passed them in or read them out; changing one through a caller
 * changes what this object sees.
 */
public class DiligenciaDto extends BaseActivoDTO {

    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1526710919801541367L;

    private String id;
    private String idNegocio;
    private String nombreDiligencia;
    private String idDiligenciaConfig;
    private String idTareaPadre;
    private Date fechaEnvio;
    /**
     * Marked deprecated, but fromDTO still copies it and its getter and setter carry no
     * deprecation, so callers get no compiler warning when using it.
     */
    @Deprecated
    private String estado;
    private String motivoEstado;
    /**
     * Deprecated along with its accessors; fromDTO still carries the value across, so existing
     * data keeps flowing through copies.
     */
    @Deprecated
    private String tipo;
    private ClasificacionDiligenciaDTO clasificacion;
    /**
     * These wrapper flags start null, and their getters return that null, so callers must check
     * before unboxing into a boolean.
     */
    private Boolean esDiligenciaAsociada;
    private Boolean esDiligenciaRespuesta;
    private Colaboracion colaboracion;
    private ExpedienteDTO expediente;
    private String cargoTxt;
    private OptionLong unidadDestino;
    private OptionString cargoDestino;
    private OptionString usuarioDestino;
    private OptionLong tipoOrganizacion;
    private OptionString categoriaOrganizacion;

    private OptionLong unidadOrigen;
    private OptionString usuarioOrigen;
    /**
     * Collection fields start null and are never created here; null means "not supplied", which
     * fromDTO treats as absent, while an empty list is copied like any other list.
     */
    private List<Persona> personas;
    private List<Interviniente> intervinientes;
    private List<Lugar> lugares;
    private List<VehiculoExpedienteDTO> vehiculos;
    private List<ObjetoExpedienteDTO> objetos;
    private List<ArmaExpedienteDTO> armas;
    private List<Delito> delitos;
    private List<Relacion> relaciones;
    private List<Documento> documentos;
    private String nombreCompletoCreacion;
    private String postFijo;
    private String idTareaRespondida;
    private Indicio indicio;
    /**
     * Free-form extra form values keyed by name; the map is stored and returned as is, so entries
     * added by a caller after setting it remain visible here.
     */
    private Map<String, Object> adicionalFormData;
    private Firma firma;
    /**
     * Compared by string equality with the expediente's folio of origin in isOrigenExpedienetMASC;
     * a null folio makes that comparison false.
     */
    private String folio;
    private List<String> diligenciasAsociadas;
    /**
     * Primitive, so it defaults to false, is never null, and fromDTO copies it with no check.
     */
    private boolean skipUpdateTarea;
    private List<ImageDataDTO> imageData;
    private List<UsuariosExpedienteDTO> usuariosExpedientes;
    private String idDiligenciaPadre;
    private String dispatcher;
    private String tipoDeterminacion;
    private String idEvento;
    /**
     * Starts as false rather than null, and fromDTO does not copy it, so a copy made there always
     * reports false here regardless of the source.
     */
    private Boolean fromDesglose = false;
    private String numeroExpedienteMasc;
    private Long idExpedienteMasc;
    private Boolean generarFormatos;
    private String procedencia;
    private String diligenciasConfig;
    private String tipoEvento;
    private Boolean heredoNarativa;
    /**
     * Starts false; isOrigenExpedienetMASC unboxes it, so setting it to null through the setter
     * makes that method throw a NullPointerException.
     */
    private Boolean origenExpedienteMasc = false;
    private Boolean finalizaExpediente;
    /**
     * Left null until set; getEsDiligenciaIo reports null as false, while the stored value itself
     * stays null.
     */
    private Boolean esDiligenciaIo;
    private TareaDocumentDTO tarea;
    private EstadoTareaDocumentDTO estadoTareaActivo;
    /**
     * These four solicitud identifiers are plain nullable Longs with no logic, and fromDTO copies
     * none of them.
     */
    private Long ctlSolicitud;
    private Long idSolicitud;
    private Long ctrSolicitudInvolucra;
    private Long idSolicitudInvolucra;
    private OficialSecretario oficialSecretario;
    /**indica que la diligencia viene del proceso turnador*/
    private Boolean fromTurnador=false;
    /**
     * Defaults to false like fromTurnador above; neither is carried over by fromDTO.
     */
    private Boolean enviarAlAsignar=false;
    private Boolean mantenerFolio;
    private MensajeIoDTO mensajeIoDTO;
    /**
     * Jackson ignores this property when writing and reading JSON, so a parent diligencia only
     * reaches this object through setDiligenciaPadre in code, and fromDTO does not copy it.
     */
    @JsonIgnore
    private DiligenciaDto diligenciaPadre;
    /**
     * Primitive phase flags, false by default; fromDTO leaves them false in the copy.
     */
    private boolean createPhaseIO=false;
    private boolean updatePhaseIO = false;
    /**
     * No-argument constructor leaves every field at its initializer or null; fromDTO relies on it
     * to start the copy, and Jackson uses it when building instances from JSON.
     */
    public DiligenciaDto() {
    }

    public DiligenciaDto getDiligenciaPadre() {
        return diligenciaPadre;
    }

    public void setDiligenciaPadre(DiligenciaDto diligenciaPadre) {
        this.diligenciaPadre = diligenciaPadre;
    }

    public MensajeIoDTO getMensajeIoDTO() {
        return mensajeIoDTO;
    }

    public void setMensajeIoDTO(MensajeIoDTO mensajeIoDTO) {
        this.mensajeIoDTO = mensajeIoDTO;
    }

    public Long getCtlSolicitud() {
        return ctlSolicitud;
    }

    public void setCtlSolicitud(Long ctlSolicitud) {
        this.ctlSolicitud = ctlSolicitud;
    }

    public Long getIdSolicitud() {
        return idSolicitud;
    }

    public void setIdSolicitud(Long idSolicitud) {
        this.idSolicitud = idSolicitud;
    }

    public Long getCtrSolicitudInvolucra() {
        return ctrSolicitudInvolucra;
    }

    public void setCtrSolicitudInvolucra(Long ctrSolicitudInvolucra) {
        this.ctrSolicitudInvolucra = ctrSolicitudInvolucra;
    }

    public Long getIdSolicitudInvolucra() {
        return idSolicitudInvolucra;
    }

    public void setIdSolicitudInvolucra(Long idSolicitudInvolucra) {
        this.idSolicitudInvolucra = idSolicitudInvolucra;
    }

    public String getNumeroExpedienteMasc() {
        return numeroExpedienteMasc;
    }

    public void setNumeroExpedienteMasc(String numeroExpedienteMasc) {
        this.numeroExpedienteMasc = numeroExpedienteMasc;
    }

    /**
     * Static accessor for the serialization constant above; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(String idEvento) {
        this.idEvento = idEvento;
    }
    public String getIdNegocio() {
        return idNegocio;
    }

    public void setIdNegocio(String idNegocio) {
        this.idNegocio = idNegocio;
    }

    public String getIdTareaPadre() {
        return idTareaPadre;
    }

    public void setIdTareaPadre(String idTareaPadre) {
        this.idTareaPadre = idTareaPadre;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombreDiligencia() {
        return nombreDiligencia;
    }

    public void setNombreDiligencia(String nombreDiligencia) {
        this.nombreDiligencia = nombreDiligencia;
    }

    public String getIdDiligenciaConfig() {
        return idDiligenciaConfig;
    }

    public void setIdDiligenciaConfig(String idDiligenciaConfig) {
        this.idDiligenciaConfig = idDiligenciaConfig;
    }

    public Date getFechaEnvio() {
        return fechaEnvio;
    }

    public void setFechaEnvio(Date fechaEnvio) {
        this.fechaEnvio = fechaEnvio;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    @Deprecated
    public String getTipo() {
        return tipo;
    }
    @Deprecated
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Colaboracion getColaboracion() {
        return colaboracion;
    }

    public void setColaboracion(Colaboracion colaboracion) {
        this.colaboracion = colaboracion;
    }

    public ExpedienteDTO getExpediente() {
        return expediente;
    }

    public void setExpediente(ExpedienteDTO expediente) {
        this.expediente = expediente;
    }

    public OptionLong getUnidadDestino() {
        return unidadDestino;
    }

    public void setUnidadDestino(OptionLong unidadDestino) {
        this.unidadDestino = unidadDestino;
    }

    public OptionLong getUnidadOrigen() {
        return unidadOrigen;
    }

    public void setUnidadOrigen(OptionLong unidadOrigen) {
        this.unidadOrigen = unidadOrigen;
    }

    public OptionString getUsuarioDestino() {
        return usuarioDestino;
    }

    public void setUsuarioDestino(OptionString usuarioDestino) {
        this.usuarioDestino = usuarioDestino;
    }

    public OptionString getUsuarioOrigen() {
        return usuarioOrigen;
    }

    public void setUsuarioOrigen(OptionString usuarioOrigen) {
        this.usuarioOrigen = usuarioOrigen;
    }

    public List<Persona> getPersonas() {
        return personas;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setPersonas(List<Persona> personas) {
        this.personas = personas;
    }

    public List<Interviniente> getIntervinientes() {
        return intervinientes;
    }

    public void setIntervinientes(List<Interviniente> intervinientes) {
        this.intervinientes = intervinientes;
    }

    public List<Lugar> getLugares() {
        return lugares;
    }

    public void setLugares(List<Lugar> lugares) {
        this.lugares = lugares;
    }

    public List<VehiculoExpedienteDTO> getVehiculos() {
        return vehiculos;
    }

    public void setVehiculos(List<VehiculoExpedienteDTO> vehiculos) {
        this.vehiculos = vehiculos;
    }

    public List<ObjetoExpedienteDTO> getObjetos() {
        return objetos;
    }

    public void setObjetos(List<ObjetoExpedienteDTO> objetos) {
        this.objetos = objetos;
    }

    public List<ArmaExpedienteDTO> getArmas() {
        return armas;
    }

    public void setArmas(List<ArmaExpedienteDTO> armas) {
        this.armas = armas;
    }

    public List<Delito> getDelitos() {
        return delitos;
    }

    public void setDelitos(List<Delito> delitos) {
        this.delitos = delitos;
    }

    public List<Relacion> getRelaciones() {
        return relaciones;
    }

    public void setRelaciones(List<Relacion> relaciones) {
        this.relaciones = relaciones;
    }

    public List<Documento> getDocumentos() {
        return documentos;
    }

    public void setDocumentos(List<Documento> documentos) {
        this.documentos = documentos;
    }

    public String getNombreCompletoCreacion() {
        return nombreCompletoCreacion;
    }

    public void setNombreCompletoCreacion(String nombreCompletoCreacion) {
        this.nombreCompletoCreacion = nombreCompletoCreacion;
    }

    public String getPostFijo() {
        return postFijo;
    }

    public void setPostFijo(String postFijo) {
        this.postFijo = postFijo;
    }

    public String getIdTareaRespondida() {
        return idTareaRespondida;
    }

    public void setIdTareaRespondida(String idTareaRespondida) {
        this.idTareaRespondida = idTareaRespondida;
    }

    public Indicio getIndicio() {
        return indicio;
    }

    public void setIndicio(Indicio indicio) {
        this.indicio = indicio;
    }

    /**
     * Returns the live map, or null if none was set; writes through it change this object's data.
     */
    public Map<String, Object> getAdicionalFormData() {
        return adicionalFormData;
    }

    public void setAdicionalFormData(Map<String, Object> adicionalFormData) {
        this.adicionalFormData = adicionalFormData;
    }

    public Firma getFirma() {
        return firma;
    }

    public void setFirma(Firma firma) {
        this.firma = firma;
    }

    public List<String> getDiligenciasAsociadas() {
        return diligenciasAsociadas;
    }

    public void setDiligenciasAsociadas(List<String> diligenciasAsociadas) {
        this.diligenciasAsociadas = diligenciasAsociadas;
    }

    /**
     * Uses the is-prefix because the field is a primitive boolean; this is the value fromDTO
     * copies without a null check.
     */
    public boolean isSkipUpdateTarea() {
        return skipUpdateTarea;
    }

    public void setSkipUpdateTarea(boolean skipUpdateTarea) {
        this.skipUpdateTarea = skipUpdateTarea;
    }

    public List<ImageDataDTO> getImageData() {
        return imageData;
    }

    public void setImageData(List<ImageDataDTO> imageData) {
        this.imageData = imageData;
    }
    public List<UsuariosExpedienteDTO> getUsuariosExpedientes() {
        return usuariosExpedientes;
    }
    public void setUsuariosExpedientes(List<UsuariosExpedienteDTO> usuariosExpedientes) {
        this.usuariosExpedientes = usuariosExpedientes;
    }
    public Boolean getEsDiligenciaAsociada() {
        return esDiligenciaAsociada;
    }

    public void setEsDiligenciaAsociada(Boolean esDiligenciaAsociada) {
        this.esDiligenciaAsociada = esDiligenciaAsociada;
    }

    public Boolean getEsDiligenciaRespuesta() {
        return esDiligenciaRespuesta;
    }

    public void setEsDiligenciaRespuesta(Boolean esDiligenciaRespuesta) {
        this.esDiligenciaRespuesta = esDiligenciaRespuesta;
    }
    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }
    public String getIdDiligenciaPadre() {
        return idDiligenciaPadre;
    }

    public void setIdDiligenciaPadre(String idDiligenciaPadre) {
        this.idDiligenciaPadre = idDiligenciaPadre;
    }
    public String getTipoDeterminacion() {
        return tipoDeterminacion;
    }

    public void setTipoDeterminacion(String tipoDeterminacion) {
        this.tipoDeterminacion = tipoDeterminacion;
    }
    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }

    public String getMotivoEstado() {
        return motivoEstado;
    }

    public void setMotivoEstado(String motivoEstado) {
        this.motivoEstado = motivoEstado;
    }

    /**
     * Builds a new instance and copies into it only the fields listed below from dDTO, each by
     * reference, so the copy shares lists, the map and entity objects with the source. Fields not
     * listed keep the values the constructor gives them. For example, fromDesglose, fromTurnador,
     * enviarAlAsignar and origenExpedienteMasc stay false, and tarea, mensajeIoDTO,
     * diligenciaPadre, folio-related flags and the solicitud ids stay null. Changing the set of
     * copied fields changes what every caller of this method receives.
     */
    public static DiligenciaDto fromDTO(DiligenciaDto dDTO){
        DiligenciaDto diligenciaDto = new DiligenciaDto();
        // A null source still yields a fresh, default-valued instance rather than null, so callers
        // can chain on the result.
        if (dDTO != null) {
                // Every field copied under these guards starts null in the new object, so skipping
                // a null source value leaves the same null; the guards only matter for any field
                // that is later given a non-null initializer.
                if (dDTO.getId() != null)
                    diligenciaDto.id = dDTO.getId();
                if (dDTO.getIdNegocio() != null)
                    diligenciaDto.idNegocio = dDTO.getIdNegocio();
                if (dDTO.getNombreDiligencia() != null)
                    diligenciaDto.nombreDiligencia = dDTO.getNombreDiligencia();
                if (dDTO.getIdDiligenciaConfig() != null)
                    diligenciaDto.idDiligenciaConfig = dDTO.getIdDiligenciaConfig();
                if (dDTO.getIdTareaPadre() != null)
                    diligenciaDto.idTareaPadre = dDTO.getIdTareaPadre();
                if (dDTO.getFechaEnvio() != null)
                    diligenciaDto.fechaEnvio = dDTO.getFechaEnvio();
                if (dDTO.getEstado() != null)
                    diligenciaDto.estado = dDTO.getEstado();
                if (dDTO.getTipo() != null)
                    diligenciaDto.tipo = dDTO.getTipo();
                if (dDTO.getClasificacion() != null)
                    diligenciaDto.clasificacion = dDTO.getClasificacion();
                if (dDTO.getEsDiligenciaAsociada() != null)
                    diligenciaDto.esDiligenciaAsociada = dDTO.getEsDiligenciaAsociada();
                if (dDTO.getEsDiligenciaRespuesta() != null)
                    diligenciaDto.esDiligenciaRespuesta = dDTO.getEsDiligenciaRespuesta();
                if (dDTO.getColaboracion() != null)
                    diligenciaDto.colaboracion = dDTO.getColaboracion();
                if (dDTO.getExpediente() != null)
                    diligenciaDto.expediente = dDTO.getExpediente();
                if (dDTO.getUnidadDestino() != null)
                    diligenciaDto.unidadDestino = dDTO.getUnidadDestino();
                if (dDTO.getUnidadOrigen() != null)
                    diligenciaDto.unidadOrigen = dDTO.getUnidadOrigen();
                if (dDTO.getUsuarioDestino() != null)
                    diligenciaDto.usuarioDestino = dDTO.getUsuarioDestino();
                if (dDTO.getUsuarioOrigen() != null)
                    diligenciaDto.usuarioOrigen = dDTO.getUsuarioOrigen();
                // From here the collection and entity fields are assigned by reference. Adding an
                // element to the copy's personas list, for instance, also adds it to the source's
                // list.
                if (dDTO.getPersonas() != null)
                    diligenciaDto.personas = dDTO.getPersonas();
                if (dDTO.getIntervinientes() != null)
                    diligenciaDto.intervinientes = dDTO.getIntervinientes();
                if (dDTO.getLugares() != null)
                    diligenciaDto.lugares = dDTO.getLugares();
                if (dDTO.getVehiculos() != null)
                    diligenciaDto.vehiculos = dDTO.getVehiculos();
                if (dDTO.getObjetos() != null)
                    diligenciaDto.objetos = dDTO.getObjetos();
                if (dDTO.getArmas() != null)
                    diligenciaDto.armas = dDTO.getArmas();
                if (dDTO.getDelitos() != null)
                    diligenciaDto.delitos = dDTO.getDelitos();
                if (dDTO.getRelaciones() != null)
                    diligenciaDto.relaciones = dDTO.getRelaciones();
                if (dDTO.getDocumentos() != null)
                    diligenciaDto.documentos = dDTO.getDocumentos();
                if (dDTO.getNombreCompletoCreacion() != null)
                    diligenciaDto.nombreCompletoCreacion = dDTO.getNombreCompletoCreacion();
                if (dDTO.getPostFijo() != null)
                    diligenciaDto.postFijo = dDTO.getPostFijo();
                if (dDTO.getIdTareaRespondida() != null)
                    diligenciaDto.idTareaRespondida = dDTO.getIdTareaRespondida();
                if (dDTO.getIndicio() != null)
                    diligenciaDto.indicio = dDTO.getIndicio();
                if (dDTO.getAdicionalFormData() != null)
                    diligenciaDto.adicionalFormData = dDTO.getAdicionalFormData();
                if (dDTO.getFirma() != null)
                    diligenciaDto.firma = dDTO.getFirma();
                if (dDTO.getFolio() != null)
                    diligenciaDto.folio = dDTO.getFolio();
                if (dDTO.getDiligenciasAsociadas() != null)
                    diligenciaDto.diligenciasAsociadas = dDTO.getDiligenciasAsociadas();
                if (dDTO.getImageData() != null)
                    diligenciaDto.imageData = dDTO.getImageData();
                if (dDTO.getUsuariosExpedientes() != null)
                    diligenciaDto.usuariosExpedientes = dDTO.getUsuariosExpedientes();
                if (dDTO.getIdDiligenciaPadre() != null)
                    diligenciaDto.idDiligenciaPadre = dDTO.getIdDiligenciaPadre();
                if (dDTO.getDispatcher() != null)
                    diligenciaDto.dispatcher = dDTO.getDispatcher();
                if (dDTO.getTipoDeterminacion() != null)
                    diligenciaDto.tipoDeterminacion = dDTO.getTipoDeterminacion();
                if (dDTO.getIdEvento() != null)
                    diligenciaDto.idEvento = dDTO.getIdEvento();
                if (dDTO.getMotivoEstado() != null)
                    diligenciaDto.motivoEstado = dDTO.getMotivoEstado();
                // Only the numeric expediente id is carried across here; numeroExpedienteMasc and
                // the origenExpedienteMasc flag are not, so a copy keeps origenExpedienteMasc
                // false even if the source had it true.
                if (dDTO.getIdExpedienteMasc() != null)
                    diligenciaDto.idExpedienteMasc = dDTO.getIdExpedienteMasc();
                // Copied unconditionally because a primitive cannot be null; a source with
                // skipUpdateTarea true yields a copy with true.
                diligenciaDto.skipUpdateTarea = dDTO.isSkipUpdateTarea();
        }
        // Reached for both a null and a non-null source, so the result is never null.
        return diligenciaDto;
    }


    public String getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(String procedencia) {
        this.procedencia = procedencia;
    }

    public Boolean getFromDesglose() {
        return fromDesglose;
    }

    public void setFromDesglose(Boolean fromDesglose) {
        this.fromDesglose = fromDesglose;
    }

    public Boolean getGenerarFormatos() {
        return generarFormatos;
    }

    public void setGenerarFormatos(Boolean generarFormatos) {
        this.generarFormatos = generarFormatos;
    }

    public String getDiligenciasConfig() {
        return diligenciasConfig;
    }

    public void setDiligenciasConfig(String diligenciasConfig) {
        this.diligenciasConfig = diligenciasConfig;
    }

    public String getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public Boolean getHeredoNarativa() {
        return heredoNarativa;
    }

    public void setHeredoNarativa(Boolean heredoNarativa) {
        this.heredoNarativa = heredoNarativa;
    }

    /**
     * Answers true when the flag origenExpedienteMasc is true, or when this diligencia's folio
     * equals its expediente's folio of origin. The result is false if the flag is false and folio,
     * expediente or that origin folio is null. It also reads false when the two folios differ.
     * Because the flag is unboxed first, a null flag throws before the folio test is reached.
     */
    public Boolean isOrigenExpedienetMASC(){
        // The flag short-circuits, so expediente is not consulted when the flag is true. Example:
        // flag false, folio "A-1", origin folio "A-1" gives true. With origin folio "A-2", or with
        // folio null, the result is false.
        return this.origenExpedienteMasc || (!(folio == null || expediente == null
                || expediente.getFolioDiligenciaOrigen() == null
                || !folio.equals(expediente.getFolioDiligenciaOrigen())));

    }

    public Long getIdExpedienteMasc() {
        return idExpedienteMasc;
    }

    public void setIdExpedienteMasc(Long idExpedienteMasc) {
        this.idExpedienteMasc = idExpedienteMasc;
    }

    public Boolean getOrigenExpedienteMasc() {
        return origenExpedienteMasc;
    }

    public void setOrigenExpedienteMasc(Boolean origenExpedienteMasc) {
        this.origenExpedienteMasc = origenExpedienteMasc;
    }

    public void setFinalizaExpediente(Boolean finalizaExpediente) {
        this.finalizaExpediente = finalizaExpediente;
    }

    public Boolean getFinalizaExpediente() {
        return finalizaExpediente;
    }

    public ClasificacionDiligenciaDTO getClasificacion() {
        return clasificacion;
    }

    public void setClasificacion(ClasificacionDiligenciaDTO clasificacion) {
        this.clasificacion = clasificacion;
    }

    /**
     * Reports an unset value as false, so callers can unbox the result without a null check. The
     * stored field is not changed by this read.
     */
    public Boolean getEsDiligenciaIo() {
        if(esDiligenciaIo==null){
            return false;
        }
        return esDiligenciaIo;
    }

    /**
     * Accepts null, which getEsDiligenciaIo then reports as false; fromDTO never reads or copies
     * this field.
     */
    public void setEsDiligenciaIo(Boolean esDiligenciaIo) {
        this.esDiligenciaIo = esDiligenciaIo;
    }

    public TareaDocumentDTO getTarea() {
        return tarea;
    }

    public void setTarea(TareaDocumentDTO tarea) {
        this.tarea = tarea;
    }

    public EstadoTareaDocumentDTO getEstadoTareaActivo() {
        return estadoTareaActivo;
    }

    public void setEstadoTareaActivo(EstadoTareaDocumentDTO estadoTareaActivo) {
        this.estadoTareaActivo = estadoTareaActivo;
    }

    public OficialSecretario getOficialSecretario() {
        return oficialSecretario;
    }

    public void setOficialSecretario(OficialSecretario oficialSecretario) {
        this.oficialSecretario = oficialSecretario;
    }

    /**
     * Returns the wrapper as stored; it is false unless set, but null if a caller explicitly set
     * null.
     */
    public Boolean getFromTurnador() {
        return fromTurnador;
    }

    public void setFromTurnador(Boolean fromTurnador) {
        this.fromTurnador = fromTurnador;
    }
    public Boolean getEnviarAlAsignar() {
        return enviarAlAsignar;
    }

    public void setEnviarAlAsignar(Boolean enviarAlAsignar) {
        this.enviarAlAsignar = enviarAlAsignar;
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

    public Boolean getMantenerFolio() {
        return mantenerFolio;
    }

    public void setMantenerFolio(Boolean mantenerFolio) {
        this.mantenerFolio = mantenerFolio;
    }

    /**
     * Both phase flags are independent primitives; nothing here prevents both being true at once.
     */
    public boolean isCreatePhaseIO() {
        return createPhaseIO;
    }

    public void setCreatePhaseIO(boolean createPhaseIO) {
        this.createPhaseIO = createPhaseIO;
    }

    public boolean isUpdatePhaseIO() {
        return updatePhaseIO;
    }

    public void setUpdatePhaseIO(boolean updatePhaseIO) {
        this.updatePhaseIO = updatePhaseIO;
    }

    public OptionString getCategoriaOrganizacion() {
        return categoriaOrganizacion;
    }

    public void setCategoriaOrganizacion(OptionString categoriaOrganizacion) {
        this.categoriaOrganizacion = categoriaOrganizacion;
    }
}

/*
 * A MongoDB-mapped record of a single diligencia. It holds identifiers, configuration strings,
 * classification, an embedded expediente, lists of people, places, vehicles, objects, weapons,
 * offences, relations and documents, routing data between origin and destination units and users,
 * and a set of Boolean flags. Apart from one getter that turns null into false, every accessor
 * stores or returns the field reference as given. equals, hashCode and toString are written out by
 * hand and cover all 49 fields declared here. None of them looks at state inherited from
 * EntryDocument, so two records differing only in inherited fields compare equal.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.ImageData;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class Diligencia  extends EntryDocument {

    /**
     * This is the document identifier. equals and hashCode do not treat it as the sole identity;
     * they fold it in with every other field. Two loaded copies with the same id but one edited
     * field therefore compare unequal and usually hash differently.
     */
    @Id
    private String id;
    private String nombreDiligencia;
    private String procedencia;
    private String idDiligenciaConfig;
    private String diligenciasConfig;
    private String tipo;
    private ClasificacionDiligencia clasificacion;
    /**
     * This is a wrapper Boolean, so it has three states: true, false and unset. Its getter returns
     * the raw value. Code that unboxes it into a primitive boolean throws NullPointerException
     * when the field was never set.
     */
    private Boolean esDiligenciaAsociada;
    /**
     * The expediente is held as an embedded DTO rather than a reference. Its full content is
     * stored inside this document, and equals compares it through the DTO's own equals.
     */
    private ExpedienteDTO expediente;
    private String nombreCompletoCreacion;
    private String postFijo;
    /**
     * This is a free-form map with arbitrary keys and untyped values, persisted as a nested
     * subdocument. equals uses Map.equals, so key order is irrelevant but every entry and value
     * must match. Value types must be ones the Mongo mapper can convert.
     */
    private Map<String, Object> adicionalFormData;
    private Firma firma;
    private String folio;
    private List<String> diligenciasAsociadas;
    private List<ImageData> imageData;
    /**
     * This is stored as a plain string, like the other string id fields in this class. It is not a
     * mapped reference, so loading this document does not load anything it points at.
     */
    private String idDiligenciaPadre;
    private String idEvento;
    private String tipoEvento;
    /**
     * This list and the related-data lists after it are embedded in the document. They take part
     * in equals and hashCode element by element and in order, so the same items in a different
     * order make two records unequal.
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
    private Indicio indicio;
    /**
     * This is a wrapper Boolean that may be null. Unlike esDiligenciaIo, its getter does not
     * default it.
     */
    private Boolean heredoNarativa;
    private Boolean esDiligenciaRespuesta;
    /**
     * This is a mutable java.util.Date, shared by reference through its getter and setter.
     * Changing it in place through setTime alters this record's equality and hash.
     */
    private Date fechaEnvio;
    private Colaboracion colaboracion;
    /**
     * Origin and destination units and users are held in OptionLong and OptionString wrappers.
     * equals and hashCode delegate to those types for these four fields.
     */
    private OptionLong unidadDestino;
    private OptionLong unidadOrigen;
    private OptionString usuarioDestino;
    private OptionString usuarioOrigen;
    private String motivoEstado;
    private List<UsuariosExpediente> usuariosExpedientes;
    /**
     * The masc expediente is identified twice, once as a string number and once as a Long id. The
     * two are independent fields, and nothing here keeps them consistent.
     */
    private String numeroExpedienteMasc;
    private Long idExpedienteMasc;
    private Boolean finalizaExpediente;
    /**
     * This is the only flag with a null default applied on read: getEsDiligenciaIo reports false
     * when the stored value is null. The raw field can still be null and is persisted that way.
     */
    private Boolean esDiligenciaIo;

    /**
     * Spring Data stores only a reference to the TareaDocument in its own collection, not a copy.
     * The referenced document is resolved when this one is read. The TareaDocument must already
     * have an id when this record is saved, or the reference cannot be written.
     */
    @DBRef
    private TareaDocument tarea;
    /**
     * This is stored as a plain string, unlike tarea just above. It is not resolved on load.
     */
    private String idDiligenciaBase;

    private OficialSecretario oficialSecretario;
    /**
     * fromTurnador and mantenerFolio are wrapper Booleans returned without defaulting. Callers
     * must handle null before unboxing them.
     */
    private Boolean fromTurnador;
    private Boolean mantenerFolio;

    private OptionString categoriaOrganizacion;

    public String getNumeroExpedienteMasc() {
        return numeroExpedienteMasc;
    }

    public void setNumeroExpedienteMasc(String numeroExpedienteMasc) {
        this.numeroExpedienteMasc = numeroExpedienteMasc;
    }

    public String getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(String idEvento) {
        this.idEvento = idEvento;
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

    /**
     * The getter returns the stored Date instance itself, not a copy. A caller that mutates the
     * result changes this record's state and hash code.
     */
    public Date getFechaEnvio() {
        return fechaEnvio;
    }

    public void setFechaEnvio(Date fechaEnvio) {
        this.fechaEnvio = fechaEnvio;
    }

    public String getTipo() {
        return tipo;
    }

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

    /**
     * The getter returns the live list held by the record. Adding or removing elements through it
     * edits the entity directly and changes its equality and hash.
     */
    public List<Persona> getPersonas() {
        return personas;
    }

    /**
     * The setter keeps the caller's list instance. Later changes the caller makes to that list
     * show up in this record.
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

    public Indicio getIndicio() {
        return indicio;
    }

    public void setIndicio(Indicio indicio) {
        this.indicio = indicio;
    }

    /**
     * The getter returns the live map. Entries put through it are saved with the next write of
     * this document and change equals and hashCode.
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

    /**
     * The list of associated ids is returned by reference. It may be null when never set, so
     * callers should check before iterating.
     */
    public List<String> getDiligenciasAsociadas() {
        return diligenciasAsociadas;
    }

    public void setDiligenciasAsociadas(List<String> diligenciasAsociadas) {
        this.diligenciasAsociadas = diligenciasAsociadas;
    }

    public List<ImageData> getImageData() {
        return imageData;
    }

    public void setImageData(List<ImageData> imageData) {
        this.imageData = imageData;
    }

    public List<UsuariosExpediente> getUsuariosExpedientes() {
        return usuariosExpedientes;
    }

    public void setUsuariosExpedientes(List<UsuariosExpediente> usuariosExpedientes) {
        this.usuariosExpedientes = usuariosExpedientes;
    }

    /**
     * This returns the raw wrapper, which may be null; see the field note above.
     */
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

    public String getMotivoEstado() {
        return motivoEstado;
    }

    public void setMotivoEstado(String motivoEstado) {
        this.motivoEstado = motivoEstado;
    }

    public String getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(String procedencia) {
        this.procedencia = procedencia;
    }

    public String getDiligenciasConfig() {
        return diligenciasConfig;
    }

    public void setDiligenciasConfig(String diligenciasConfig) {
        this.diligenciasConfig = diligenciasConfig;
    }

    public Boolean getHeredoNarativa() {
        return heredoNarativa;
    }

    public void setHeredoNarativa(Boolean heredoNarativa) {
        this.heredoNarativa = heredoNarativa;
    }
    /**
     * The getter for tipoEvento is declared apart from its setter, which follows the
     * idExpedienteMasc accessors below.
     */
    public String getTipoEvento() {
        return tipoEvento;
    }

    public Long getIdExpedienteMasc() {
        return idExpedienteMasc;
    }

    public void setIdExpedienteMasc(Long idExpedienteMasc) {
        this.idExpedienteMasc = idExpedienteMasc;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public Boolean getFinalizaExpediente() {
        return finalizaExpediente;
    }

    public void setFinalizaExpediente(Boolean finalizaExpediente) {
        this.finalizaExpediente = finalizaExpediente;
    }

    /**
     * A null stored value is reported as false, so this getter cannot return null. For example, a
     * record whose field was never set returns false here. Because equals, hashCode and toString
     * read the flag through this getter, null and false are indistinguishable in all three.
     */
    public Boolean getEsDiligenciaIo() {
        return esDiligenciaIo == null ? false: esDiligenciaIo ;
    }

    /**
     * null is accepted and stored unchanged; reading it back through the getter yields false.
     * Persisting writes whatever is in the field, including null.
     */
    public void setEsDiligenciaIo(Boolean esDiligenciaIo) {
        this.esDiligenciaIo = esDiligenciaIo;
    }

    /**
     * This returns the TareaDocument that Spring Data resolved from the reference when the record
     * was read. If the stored reference points at nothing, what comes back depends on the mapper.
     */
    public TareaDocument getTarea() {
        return tarea;
    }

    /**
     * Setting a task here changes what gets referenced on the next save. The TareaDocument passed
     * in needs a non-null id for the reference to be stored.
     */
    public void setTarea(TareaDocument tarea) {
        this.tarea = tarea;
    }

    public OficialSecretario getOficialSecretario() {
        return oficialSecretario;
    }

    public void setOficialSecretario(OficialSecretario oficialSecretario) {
        this.oficialSecretario = oficialSecretario;
    }

    public Boolean getFromTurnador() {
        return fromTurnador;
    }

    public void setFromTurnador(Boolean fromTurnador) {
        this.fromTurnador = fromTurnador;
    }

    public Boolean getMantenerFolio() {
        return mantenerFolio;
    }

    public void setMantenerFolio(Boolean mantenerFolio) {
        this.mantenerFolio = mantenerFolio;
    }

    public OptionString getCategoriaOrganizacion() {
        return categoriaOrganizacion;
    }

    public void setCategoriaOrganizacion(OptionString categoriaOrganizacion) {
        this.categoriaOrganizacion = categoriaOrganizacion;
    }


    /**
     * The classification accessors and idDiligenciaBase accessors use explicit this and final
     * parameters. They behave exactly like the other plain getters and setters.
     */
    public ClasificacionDiligencia getClasificacion() {
        return this.clasificacion;
    }

    public String getIdDiligenciaBase() {
        return this.idDiligenciaBase;
    }

    public void setClasificacion(final ClasificacionDiligencia clasificacion) {
        this.clasificacion = clasificacion;
    }

    public void setIdDiligenciaBase(final String idDiligenciaBase) {
        this.idDiligenciaBase = idDiligenciaBase;
    }

    /**
     * Equality is field by field over all 49 declared fields. The flags are checked first, then
     * the strings, lists and nested objects, and the first mismatch returns false. Inherited
     * EntryDocument state is not consulted.
     */
    @Override
    public boolean equals(final Object o) {
        // The identity shortcut makes comparing a record with itself cheap. It skips reading every
        // field and walking every embedded list.
        if (o == this) return true;
        // A null argument or an object of an unrelated type fails this instanceof test and returns
        // false before any field is read.
        if (!(o instanceof Diligencia)) return false;
        Diligencia other = (Diligencia) o;
        // The argument's canEqual is asked whether it accepts this object. A subclass that
        // overrides canEqual to demand its own type then refuses equality with a plain Diligencia,
        // keeping equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        // Each field follows the same null-safe rule: two nulls match, a null against a non-null
        // does not, and otherwise the value's own equals decides. The flags go through their
        // getters, so the comparison sees whatever the getters report.
        Object this$esDiligenciaAsociada = this.getEsDiligenciaAsociada();
        Object other$esDiligenciaAsociada = other.getEsDiligenciaAsociada();
        if (this$esDiligenciaAsociada == null ? other$esDiligenciaAsociada != null : !this$esDiligenciaAsociada.equals(other$esDiligenciaAsociada)) return false;
        Object this$heredoNarativa = this.getHeredoNarativa();
        Object other$heredoNarativa = other.getHeredoNarativa();
        if (this$heredoNarativa == null ? other$heredoNarativa != null : !this$heredoNarativa.equals(other$heredoNarativa)) return false;
        Object this$esDiligenciaRespuesta = this.getEsDiligenciaRespuesta();
        Object other$esDiligenciaRespuesta = other.getEsDiligenciaRespuesta();
        if (this$esDiligenciaRespuesta == null ? other$esDiligenciaRespuesta != null : !this$esDiligenciaRespuesta.equals(other$esDiligenciaRespuesta)) return false;
        Object this$idExpedienteMasc = this.getIdExpedienteMasc();
        Object other$idExpedienteMasc = other.getIdExpedienteMasc();
        if (this$idExpedienteMasc == null ? other$idExpedienteMasc != null : !this$idExpedienteMasc.equals(other$idExpedienteMasc)) return false;
        Object this$finalizaExpediente = this.getFinalizaExpediente();
        Object other$finalizaExpediente = other.getFinalizaExpediente();
        if (this$finalizaExpediente == null ? other$finalizaExpediente != null : !this$finalizaExpediente.equals(other$finalizaExpediente)) return false;
        // The value comes through getEsDiligenciaIo, which maps null to false. So a record with
        // the field unset equals one with it explicitly false, provided every other field matches.
        Object this$esDiligenciaIo = this.getEsDiligenciaIo();
        Object other$esDiligenciaIo = other.getEsDiligenciaIo();
        if (this$esDiligenciaIo == null ? other$esDiligenciaIo != null : !this$esDiligenciaIo.equals(other$esDiligenciaIo)) return false;
        Object this$fromTurnador = this.getFromTurnador();
        Object other$fromTurnador = other.getFromTurnador();
        if (this$fromTurnador == null ? other$fromTurnador != null : !this$fromTurnador.equals(other$fromTurnador)) return false;
        Object this$mantenerFolio = this.getMantenerFolio();
        Object other$mantenerFolio = other.getMantenerFolio();
        if (this$mantenerFolio == null ? other$mantenerFolio != null : !this$mantenerFolio.equals(other$mantenerFolio)) return false;
        // The id is compared like any other field. It gives no shortcut: equal ids with differing
        // content still yield false, and two unsaved records with null ids can be equal.
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$nombreDiligencia = this.getNombreDiligencia();
        Object other$nombreDiligencia = other.getNombreDiligencia();
        if (this$nombreDiligencia == null ? other$nombreDiligencia != null : !this$nombreDiligencia.equals(other$nombreDiligencia)) return false;
        Object this$procedencia = this.getProcedencia();
        Object other$procedencia = other.getProcedencia();
        if (this$procedencia == null ? other$procedencia != null : !this$procedencia.equals(other$procedencia)) return false;
        Object this$idDiligenciaConfig = this.getIdDiligenciaConfig();
        Object other$idDiligenciaConfig = other.getIdDiligenciaConfig();
        if (this$idDiligenciaConfig == null ? other$idDiligenciaConfig != null : !this$idDiligenciaConfig.equals(other$idDiligenciaConfig)) return false;
        Object this$diligenciasConfig = this.getDiligenciasConfig();
        Object other$diligenciasConfig = other.getDiligenciasConfig();
        if (this$diligenciasConfig == null ? other$diligenciasConfig != null : !this$diligenciasConfig.equals(other$diligenciasConfig)) return false;
        Object this$tipo = this.getTipo();
        Object other$tipo = other.getTipo();
        if (this$tipo == null ? other$tipo != null : !this$tipo.equals(other$tipo)) return false;
        Object this$clasificacion = this.getClasificacion();
        Object other$clasificacion = other.getClasificacion();
        if (this$clasificacion == null ? other$clasificacion != null : !this$clasificacion.equals(other$clasificacion)) return false;
        Object this$expediente = this.getExpediente();
        Object other$expediente = other.getExpediente();
        if (this$expediente == null ? other$expediente != null : !this$expediente.equals(other$expediente)) return false;
        Object this$nombreCompletoCreacion = this.getNombreCompletoCreacion();
        Object other$nombreCompletoCreacion = other.getNombreCompletoCreacion();
        if (this$nombreCompletoCreacion == null ? other$nombreCompletoCreacion != null : !this$nombreCompletoCreacion.equals(other$nombreCompletoCreacion)) return false;
        Object this$postFijo = this.getPostFijo();
        Object other$postFijo = other.getPostFijo();
        if (this$postFijo == null ? other$postFijo != null : !this$postFijo.equals(other$postFijo)) return false;
        // Map equality ignores entry order but requires the same key set and equal values under
        // each key. Nested values are compared through their own equals.
        Object this$adicionalFormData = this.getAdicionalFormData();
        Object other$adicionalFormData = other.getAdicionalFormData();
        if (this$adicionalFormData == null ? other$adicionalFormData != null : !this$adicionalFormData.equals(other$adicionalFormData)) return false;
        Object this$firma = this.getFirma();
        Object other$firma = other.getFirma();
        if (this$firma == null ? other$firma != null : !this$firma.equals(other$firma)) return false;
        Object this$folio = this.getFolio();
        Object other$folio = other.getFolio();
        if (this$folio == null ? other$folio != null : !this$folio.equals(other$folio)) return false;
        Object this$diligenciasAsociadas = this.getDiligenciasAsociadas();
        Object other$diligenciasAsociadas = other.getDiligenciasAsociadas();
        if (this$diligenciasAsociadas == null ? other$diligenciasAsociadas != null : !this$diligenciasAsociadas.equals(other$diligenciasAsociadas)) return false;
        Object this$imageData = this.getImageData();
        Object other$imageData = other.getImageData();
        if (this$imageData == null ? other$imageData != null : !this$imageData.equals(other$imageData)) return false;
        Object this$idDiligenciaPadre = this.getIdDiligenciaPadre();
        Object other$idDiligenciaPadre = other.getIdDiligenciaPadre();
        if (this$idDiligenciaPadre == null ? other$idDiligenciaPadre != null : !this$idDiligenciaPadre.equals(other$idDiligenciaPadre)) return false;
        Object this$idEvento = this.getIdEvento();
        Object other$idEvento = other.getIdEvento();
        if (this$idEvento == null ? other$idEvento != null : !this$idEvento.equals(other$idEvento)) return false;
        Object this$tipoEvento = this.getTipoEvento();
        Object other$tipoEvento = other.getTipoEvento();
        if (this$tipoEvento == null ? other$tipoEvento != null : !this$tipoEvento.equals(other$tipoEvento)) return false;
        // List equality is positional: both lists must have the same size and equal elements at
        // each index. For example, [A, B] and [B, A] are unequal.
        Object this$personas = this.getPersonas();
        Object other$personas = other.getPersonas();
        if (this$personas == null ? other$personas != null : !this$personas.equals(other$personas)) return false;
        Object this$intervinientes = this.getIntervinientes();
        Object other$intervinientes = other.getIntervinientes();
        if (this$intervinientes == null ? other$intervinientes != null : !this$intervinientes.equals(other$intervinientes)) return false;
        Object this$lugares = this.getLugares();
        Object other$lugares = other.getLugares();
        if (this$lugares == null ? other$lugares != null : !this$lugares.equals(other$lugares)) return false;
        Object this$vehiculos = this.getVehiculos();
        Object other$vehiculos = other.getVehiculos();
        if (this$vehiculos == null ? other$vehiculos != null : !this$vehiculos.equals(other$vehiculos)) return false;
        Object this$objetos = this.getObjetos();
        Object other$objetos = other.getObjetos();
        if (this$objetos == null ? other$objetos != null : !this$objetos.equals(other$objetos)) return false;
        Object this$armas = this.getArmas();
        Object other$armas = other.getArmas();
        if (this$armas == null ? other$armas != null : !this$armas.equals(other$armas)) return false;
        Object this$delitos = this.getDelitos();
        Object other$delitos = other.getDelitos();
        if (this$delitos == null ? other$delitos != null : !this$delitos.equals(other$delitos)) return false;
        Object this$relaciones = this.getRelaciones();
        Object other$relaciones = other.getRelaciones();
        if (this$relaciones == null ? other$relaciones != null : !this$relaciones.equals(other$relaciones)) return false;
        Object this$documentos = this.getDocumentos();
        Object other$documentos = other.getDocumentos();
        if (this$documentos == null ? other$documentos != null : !this$documentos.equals(other$documentos)) return false;
        Object this$indicio = this.getIndicio();
        Object other$indicio = other.getIndicio();
        if (this$indicio == null ? other$indicio != null : !this$indicio.equals(other$indicio)) return false;
        // Date equality compares the millisecond instant, so two Date objects for the same moment
        // match even when they are different instances.
        Object this$fechaEnvio = this.getFechaEnvio();
        Object other$fechaEnvio = other.getFechaEnvio();
        if (this$fechaEnvio == null ? other$fechaEnvio != null : !this$fechaEnvio.equals(other$fechaEnvio)) return false;
        Object this$colaboracion = this.getColaboracion();
        Object other$colaboracion = other.getColaboracion();
        if (this$colaboracion == null ? other$colaboracion != null : !this$colaboracion.equals(other$colaboracion)) return false;
        Object this$unidadDestino = this.getUnidadDestino();
        Object other$unidadDestino = other.getUnidadDestino();
        if (this$unidadDestino == null ? other$unidadDestino != null : !this$unidadDestino.equals(other$unidadDestino)) return false;
        Object this$unidadOrigen = this.getUnidadOrigen();
        Object other$unidadOrigen = other.getUnidadOrigen();
        if (this$unidadOrigen == null ? other$unidadOrigen != null : !this$unidadOrigen.equals(other$unidadOrigen)) return false;
        Object this$usuarioDestino = this.getUsuarioDestino();
        Object other$usuarioDestino = other.getUsuarioDestino();
        if (this$usuarioDestino == null ? other$usuarioDestino != null : !this$usuarioDestino.equals(other$usuarioDestino)) return false;
        Object this$usuarioOrigen = this.getUsuarioOrigen();
        Object other$usuarioOrigen = other.getUsuarioOrigen();
        if (this$usuarioOrigen == null ? other$usuarioOrigen != null : !this$usuarioOrigen.equals(other$usuarioOrigen)) return false;
        Object this$motivoEstado = this.getMotivoEstado();
        Object other$motivoEstado = other.getMotivoEstado();
        if (this$motivoEstado == null ? other$motivoEstado != null : !this$motivoEstado.equals(other$motivoEstado)) return false;
        Object this$usuariosExpedientes = this.getUsuariosExpedientes();
        Object other$usuariosExpedientes = other.getUsuariosExpedientes();
        if (this$usuariosExpedientes == null ? other$usuariosExpedientes != null : !this$usuariosExpedientes.equals(other$usuariosExpedientes)) return false;
        Object this$numeroExpedienteMasc = this.getNumeroExpedienteMasc();
        Object other$numeroExpedienteMasc = other.getNumeroExpedienteMasc();
        if (this$numeroExpedienteMasc == null ? other$numeroExpedienteMasc != null : !this$numeroExpedienteMasc.equals(other$numeroExpedienteMasc)) return false;
        // The resolved TareaDocument is compared with its own equals, so the cost and meaning of
        // this check depend on that class.
        Object this$tarea = this.getTarea();
        Object other$tarea = other.getTarea();
        if (this$tarea == null ? other$tarea != null : !this$tarea.equals(other$tarea)) return false;
        Object this$idDiligenciaBase = this.getIdDiligenciaBase();
        Object other$idDiligenciaBase = other.getIdDiligenciaBase();
        if (this$idDiligenciaBase == null ? other$idDiligenciaBase != null : !this$idDiligenciaBase.equals(other$idDiligenciaBase)) return false;
        Object this$oficialSecretario = this.getOficialSecretario();
        Object other$oficialSecretario = other.getOficialSecretario();
        if (this$oficialSecretario == null ? other$oficialSecretario != null : !this$oficialSecretario.equals(other$oficialSecretario)) return false;
        Object this$categoriaOrganizacion = this.getCategoriaOrganizacion();
        Object other$categoriaOrganizacion = other.getCategoriaOrganizacion();
        if (this$categoriaOrganizacion == null ? other$categoriaOrganizacion != null : !this$categoriaOrganizacion.equals(other$categoriaOrganizacion)) return false;
        // Reaching here means every one of the 49 declared fields matched.
        return true;
    }

    /**
     * equals calls this on the other object. Subclasses that add state are expected to override it
     * so that mixed-type comparisons stay symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Diligencia;
    }

    /**
     * The hash folds the same 49 fields in the same order that equals compares them, so equal
     * records hash equally. Because every field is mutable, a record's hash changes when any field
     * does. A record placed in a HashSet or used as a HashMap key and then edited can no longer be
     * found there.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier applied before each field is added. A null field contributes the
        // constant 43 instead of a hash.
        int PRIME = 59;
        int result = 1;
        Object $esDiligenciaAsociada = this.getEsDiligenciaAsociada();
        // Starting from 1 with esDiligenciaAsociada null gives 1 * 59 + 43 = 102. If
        // heredoNarativa is also null, the next step gives 102 * 59 + 43 = 6061. Int overflow on
        // later steps wraps silently, which is harmless for a hash.
        result = result * PRIME + ($esDiligenciaAsociada == null ? 43 : $esDiligenciaAsociada.hashCode());
        Object $heredoNarativa = this.getHeredoNarativa();
        result = result * PRIME + ($heredoNarativa == null ? 43 : $heredoNarativa.hashCode());
        Object $esDiligenciaRespuesta = this.getEsDiligenciaRespuesta();
        result = result * PRIME + ($esDiligenciaRespuesta == null ? 43 : $esDiligenciaRespuesta.hashCode());
        Object $idExpedienteMasc = this.getIdExpedienteMasc();
        result = result * PRIME + ($idExpedienteMasc == null ? 43 : $idExpedienteMasc.hashCode());
        Object $finalizaExpediente = this.getFinalizaExpediente();
        result = result * PRIME + ($finalizaExpediente == null ? 43 : $finalizaExpediente.hashCode());
        Object $esDiligenciaIo = this.getEsDiligenciaIo();
        // getEsDiligenciaIo never returns null, so the 43 branch cannot be taken for this field.
        // An unset flag contributes Boolean.FALSE.hashCode(), which is 1237, the same as an
        // explicit false, matching how equals treats it.
        result = result * PRIME + ($esDiligenciaIo == null ? 43 : $esDiligenciaIo.hashCode());
        Object $fromTurnador = this.getFromTurnador();
        result = result * PRIME + ($fromTurnador == null ? 43 : $fromTurnador.hashCode());
        Object $mantenerFolio = this.getMantenerFolio();
        result = result * PRIME + ($mantenerFolio == null ? 43 : $mantenerFolio.hashCode());
        Object $id = this.getId();
        // The id is mixed in like every other field. Two records sharing an id but differing
        // elsewhere will generally land in different hash buckets.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $nombreDiligencia = this.getNombreDiligencia();
        result = result * PRIME + ($nombreDiligencia == null ? 43 : $nombreDiligencia.hashCode());
        Object $procedencia = this.getProcedencia();
        result = result * PRIME + ($procedencia == null ? 43 : $procedencia.hashCode());
        Object $idDiligenciaConfig = this.getIdDiligenciaConfig();
        result = result * PRIME + ($idDiligenciaConfig == null ? 43 : $idDiligenciaConfig.hashCode());
        Object $diligenciasConfig = this.getDiligenciasConfig();
        result = result * PRIME + ($diligenciasConfig == null ? 43 : $diligenciasConfig.hashCode());
        Object $tipo = this.getTipo();
        result = result * PRIME + ($tipo == null ? 43 : $tipo.hashCode());
        Object $clasificacion = this.getClasificacion();
        result = result * PRIME + ($clasificacion == null ? 43 : $clasificacion.hashCode());
        Object $expediente = this.getExpediente();
        result = result * PRIME + ($expediente == null ? 43 : $expediente.hashCode());
        Object $nombreCompletoCreacion = this.getNombreCompletoCreacion();
        result = result * PRIME + ($nombreCompletoCreacion == null ? 43 : $nombreCompletoCreacion.hashCode());
        Object $postFijo = this.getPostFijo();
        result = result * PRIME + ($postFijo == null ? 43 : $postFijo.hashCode());
        Object $adicionalFormData = this.getAdicionalFormData();
        result = result * PRIME + ($adicionalFormData == null ? 43 : $adicionalFormData.hashCode());
        Object $firma = this.getFirma();
        result = result * PRIME + ($firma == null ? 43 : $firma.hashCode());
        Object $folio = this.getFolio();
        result = result * PRIME + ($folio == null ? 43 : $folio.hashCode());
        Object $diligenciasAsociadas = this.getDiligenciasAsociadas();
        result = result * PRIME + ($diligenciasAsociadas == null ? 43 : $diligenciasAsociadas.hashCode());
        Object $imageData = this.getImageData();
        result = result * PRIME + ($imageData == null ? 43 : $imageData.hashCode());
        Object $idDiligenciaPadre = this.getIdDiligenciaPadre();
        result = result * PRIME + ($idDiligenciaPadre == null ? 43 : $idDiligenciaPadre.hashCode());
        Object $idEvento = this.getIdEvento();
        result = result * PRIME + ($idEvento == null ? 43 : $idEvento.hashCode());
        Object $tipoEvento = this.getTipoEvento();
        result = result * PRIME + ($tipoEvento == null ? 43 : $tipoEvento.hashCode());
        Object $personas = this.getPersonas();
        // List hash codes combine element hashes in order. Reordering the same elements usually
        // changes the result, consistent with positional list equality.
        result = result * PRIME + ($personas == null ? 43 : $personas.hashCode());
        Object $intervinientes = this.getIntervinientes();
        result = result * PRIME + ($intervinientes == null ? 43 : $intervinientes.hashCode());
        Object $lugares = this.getLugares();
        result = result * PRIME + ($lugares == null ? 43 : $lugares.hashCode());
        Object $vehiculos = this.getVehiculos();
        result = result * PRIME + ($vehiculos == null ? 43 : $vehiculos.hashCode());
        Object $objetos = this.getObjetos();
        result = result * PRIME + ($objetos == null ? 43 : $objetos.hashCode());
        Object $armas = this.getArmas();
        result = result * PRIME + ($armas == null ? 43 : $armas.hashCode());
        Object $delitos = this.getDelitos();
        result = result * PRIME + ($delitos == null ? 43 : $delitos.hashCode());
        Object $relaciones = this.getRelaciones();
        result = result * PRIME + ($relaciones == null ? 43 : $relaciones.hashCode());
        Object $documentos = this.getDocumentos();
        result = result * PRIME + ($documentos == null ? 43 : $documentos.hashCode());
        Object $indicio = this.getIndicio();
        result = result * PRIME + ($indicio == null ? 43 : $indicio.hashCode());
        Object $fechaEnvio = this.getFechaEnvio();
        result = result * PRIME + ($fechaEnvio == null ? 43 : $fechaEnvio.hashCode());
        Object $colaboracion = this.getColaboracion();
        result = result * PRIME + ($colaboracion == null ? 43 : $colaboracion.hashCode());
        Object $unidadDestino = this.getUnidadDestino();
        result = result * PRIME + ($unidadDestino == null ? 43 : $unidadDestino.hashCode());
        Object $unidadOrigen = this.getUnidadOrigen();
        result = result * PRIME + ($unidadOrigen == null ? 43 : $unidadOrigen.hashCode());
        Object $usuarioDestino = this.getUsuarioDestino();
        result = result * PRIME + ($usuarioDestino == null ? 43 : $usuarioDestino.hashCode());
        Object $usuarioOrigen = this.getUsuarioOrigen();
        result = result * PRIME + ($usuarioOrigen == null ? 43 : $usuarioOrigen.hashCode());
        Object $motivoEstado = this.getMotivoEstado();
        result = result * PRIME + ($motivoEstado == null ? 43 : $motivoEstado.hashCode());
        Object $usuariosExpedientes = this.getUsuariosExpedientes();
        result = result * PRIME + ($usuariosExpedientes == null ? 43 : $usuariosExpedientes.hashCode());
        Object $numeroExpedienteMasc = this.getNumeroExpedienteMasc();
        result = result * PRIME + ($numeroExpedienteMasc == null ? 43 : $numeroExpedienteMasc.hashCode());
        Object $tarea = this.getTarea();
        // This hashes the resolved TareaDocument through its own hashCode, so the result depends
        // on that class as well.
        result = result * PRIME + ($tarea == null ? 43 : $tarea.hashCode());
        Object $idDiligenciaBase = this.getIdDiligenciaBase();
        result = result * PRIME + ($idDiligenciaBase == null ? 43 : $idDiligenciaBase.hashCode());
        Object $oficialSecretario = this.getOficialSecretario();
        result = result * PRIME + ($oficialSecretario == null ? 43 : $oficialSecretario.hashCode());
        Object $categoriaOrganizacion = this.getCategoriaOrganizacion();
        result = result * PRIME + ($categoriaOrganizacion == null ? 43 : $categoriaOrganizacion.hashCode());
        // The final value is the accumulated int after all 49 fields, with any overflow already
        // wrapped.
        return result;
    }

    /**
     * This produces a single line naming every declared field and its value, in declaration order.
     * Inherited EntryDocument fields are not included.
     */
    @Override
    public String toString() {
        // Null fields print as the word null, and nested objects and lists print through their own
        // toString. Embedded lists and the resolved task are therefore expanded in full, which can
        // make the string long for records with many related items. esDiligenciaIo prints false
        // when unset because it is read through its getter.
        return "Diligencia(id=" + this.getId() + ", nombreDiligencia=" + this.getNombreDiligencia() + ", procedencia=" + this.getProcedencia() + ", idDiligenciaConfig=" + this.getIdDiligenciaConfig() + ", diligenciasConfig=" + this.getDiligenciasConfig() + ", tipo=" + this.getTipo() + ", clasificacion=" + this.getClasificacion() + ", esDiligenciaAsociada=" + this.getEsDiligenciaAsociada() + ", expediente=" + this.getExpediente() + ", nombreCompletoCreacion=" + this.getNombreCompletoCreacion() + ", postFijo=" + this.getPostFijo() + ", adicionalFormData=" + this.getAdicionalFormData() + ", firma=" + this.getFirma() + ", folio=" + this.getFolio() + ", diligenciasAsociadas=" + this.getDiligenciasAsociadas() + ", imageData=" + this.getImageData() + ", idDiligenciaPadre=" + this.getIdDiligenciaPadre() + ", idEvento=" + this.getIdEvento() + ", tipoEvento=" + this.getTipoEvento() + ", personas=" + this.getPersonas() + ", intervinientes=" + this.getIntervinientes() + ", lugares=" + this.getLugares() + ", vehiculos=" + this.getVehiculos() + ", objetos=" + this.getObjetos() + ", armas=" + this.getArmas() + ", delitos=" + this.getDelitos() + ", relaciones=" + this.getRelaciones() + ", documentos=" + this.getDocumentos() + ", indicio=" + this.getIndicio() + ", heredoNarativa=" + this.getHeredoNarativa() + ", esDiligenciaRespuesta=" + this.getEsDiligenciaRespuesta() + ", fechaEnvio=" + this.getFechaEnvio() + ", colaboracion=" + this.getColaboracion() + ", unidadDestino=" + this.getUnidadDestino() + ", unidadOrigen=" + this.getUnidadOrigen() + ", usuarioDestino=" + this.getUsuarioDestino() + ", usuarioOrigen=" + this.getUsuarioOrigen() + ", motivoEstado=" + this.getMotivoEstado() + ", usuariosExpedientes=" + this.getUsuariosExpedientes() + ", numeroExpedienteMasc=" + this.getNumeroExpedienteMasc() + ", idExpedienteMasc=" + this.getIdExpedienteMasc() + ", finalizaExpediente=" + this.getFinalizaExpediente() + ", esDiligenciaIo=" + this.getEsDiligenciaIo() + ", tarea=" + this.getTarea() + ", idDiligenciaBase=" + this.getIdDiligenciaBase() + ", oficialSecretario=" + this.getOficialSecretario() + ", fromTurnador=" + this.getFromTurnador() + ", mantenerFolio=" + this.getMantenerFolio() + ", categoriaOrganizacion=" + this.getCategoriaOrganizacion() + ")";
    }
}

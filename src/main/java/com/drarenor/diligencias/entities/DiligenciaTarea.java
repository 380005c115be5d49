/*
 * Diligence snapshot embedded inside a task, holding the diligence's identity, classification,
 * expediente, participants, evidence and routing data. It has no @Document annotation, so it has
 * no collection of its own and is stored within the enclosing document. Lombok @Data supplies the
 * accessors, and its equality skips the EntryDocument fields.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.ImageData;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;

import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Copia de la diligencia que se embebe en su tarea (TareaDocument.diligencia): los mismos campos que
 * Diligencia salvo la referencia a la tarea, para que el mapeo tarea/diligencia no sea circular.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DiligenciaTarea extends EntryDocument {
    private String id;
    private String nombreDiligencia;
    private String procedencia;
    private String idDiligenciaConfig;
    private String diligenciasConfig;
    private String tipo;
    private ClasificacionDiligencia clasificacion;
    private Boolean esDiligenciaAsociada;
    private ExpedienteDTO expediente;
    private String nombreCompletoCreacion;
    private String postFijo;
    /**
     * Free-form values of any type under String keys, kept untyped.
     */
    private Map<String, Object> adicionalFormData;
    private Firma firma;
    private String folio;
    /**
     * Related diligences referenced only by String id, not embedded.
     */
    private List<String> diligenciasAsociadas;
    private List<ImageData> imageData;
    private String idDiligenciaPadre;
    private String idEvento;
    private String tipoEvento;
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
     * Boxed flags here can be null as well as true or false, so callers must handle the unset
     * case.
     */
    private Boolean heredoNarativa;
    private Boolean esDiligenciaRespuesta;
    private Date fechaEnvio;
    private Colaboracion colaboracion;
    /**
     * Units are keyed by numeric OptionLong values while users use OptionString, so the two pairs
     * are not interchangeable.
     */
    private OptionLong unidadDestino;
    private OptionLong unidadOrigen;
    private OptionString usuarioDestino;
    private OptionString usuarioOrigen;
    private String motivoEstado;
    /**
     * Assignment entries for the diligence; UsuariosExpediente documents that only one is active
     * at a time.
     */
    private List<UsuariosExpediente> usuariosExpedientes;
    private String numeroExpedienteMasc;
    private Long idExpedienteMasc;
    private Boolean finalizaExpediente;
    private Boolean esDiligenciaIo;
    private OficialSecretario oficialSecretario;
    private Boolean fromTurnador;
    private Boolean mantenerFolio;
    private OptionString categoriaOrganizacion;
}

/*
 * Stores the configuration of one diligencia type as a MongoDB document in the diligenciaConfig
 * collection, adding its fields to those inherited from EntryDocument. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString, so the class holds no hand-written logic.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionString;
import com.drarenor.services.events.model.EventConfig;
import com.drarenor.services.rules.config.model.RulesConfig;

import java.util.List;

import javax.persistence.Id;

import lombok.Data;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "diligenciaConfig")
@Data
public class DiligenciaConfig extends EntryDocument {
    /**
     * Spring Data MongoDB maps a field named id to the document's _id key.
     */
    @Id
    private String id;
    /**Nombre de la diligencia**/
    private String nombre;
    /**Clasificacion de la diligencia**/
    private ClasificacionDiligencia clasificacionDiligencia;
    /**Tipo de expediente**/
    private OptionString tipoExpediente;
    /**Secciones de la diligencia*/
    private List<SeccionConfig> secciones;
    private List<OptionString> formatos;
    /**
     * A primitive boolean reads as false when the stored document lacks it, whereas Boolean fields
     * such as requiereFirmaE read as null, so the boxed flags carry three states.
     */
    private boolean addDocumentos;
    private List<String> tiposPatron;
    private String idMetadataForm;
    private RulesConfig rules;
    private EventConfig events;
    private List<OptionString> diligenciasAsociadas;
    private List<String> estatusShow;
    private boolean crearAsociarEvento;
    private Boolean requiereFirmaE;
    private Boolean permitirFirma;
    private List<OptionString> rolesCreacion;
    private List<OptionString> tipoOrganizacionReceptor;
    private List<OptionString> rolesViewCarpeta;
    private List<OptionString> tipoOrganizacionAutorizador;
    private List<OptionString> tipoOrganizacionTurnador;
    private List<OptionString> organizacionBandeja;
    /**
     * Boxed Long, so a missing count comes back as null rather than zero.
     */
    private Long numRespuestas;
    private List<OptionString> diligenciasRespuestas;
    private String dispatcher;
    private List<FirmaConfig> firma;
    private String tipoEvento;
    private List<String> tipoOrganizacionReceptorRol;
    private List<OptionString> filtroEstados;
    private Boolean requiereRelacion;

    /**
     * Deprecated fields are still persisted and still get Lombok accessors; the annotation only
     * raises compiler warnings where they are used.
     */
    @Deprecated
    private List<String> accionPrevia;
    private Boolean isSusceptibleMasc;
    @Deprecated
    private boolean validacion;
    @Deprecated
    private String idEvento;
    @Deprecated
    private String ruleDispatcher;
    @Deprecated
    private String ruleDispatcherUpdate;
    @Deprecated
    private String ruleDispatcherFinish;
    @Deprecated
    private Boolean plataformaVehiculos;
    @Deprecated
    private boolean narrativaHechos;
    @Deprecated
    private List<OptionString> etapas;
    /**
     * These boxed flags likewise read as null when absent from the stored document.
     */
    private Boolean finalizaExpediente;
    private Boolean canRegistrarCarpetaJudicial;
    private String respuestaIoDispatcher;
    private Boolean esDiligenciaIo;
    private String pathGuiaLlenado;
    private List<String> diligenciasConfigSolicitud;
    private OptionString tipoConfiguracionEnvio;
    private OptionString categoriaReceptora;
}

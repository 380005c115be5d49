package com.drarenor.diligencias.dtos;

import com.drarenor.diligencias.entities.FirmaConfig;
import com.drarenor.diligencias.entities.SeccionConfig;
import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;
import com.drarenor.services.events.model.EventConfig;
import com.drarenor.services.rules.config.model.RulesConfig;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Configuración de un tipo de diligencia (espejo de DiligenciaConfig). Además de los campos del documento
 * lleva la clasificación aplanada (tipoDiligencia, subTipoDiligencia, sigla), tres banderas que el mapper
 * calcula al leer y la configuración de expediente electrónico que añade la paginación.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DiligenciaConfigDTO extends BaseActivoDTO {
    /**
     * With callSuper = false, equality compares every field declared here, deprecated ones
     * included, and none inherited from BaseActivoDTO.
     */
    private String id;
    /**Nombre de la diligencia**/
    private String nombre;
    /**Clasificacion de la diligencia**/
    private ClasificacionDiligenciaDTO clasificacionDiligencia;
    /**Tipo de la clasificación como opción (valor y etiqueta iguales)**/
    private OptionString tipoDiligencia;
    /**Subtipo de la clasificación como opción (valor y etiqueta iguales)**/
    private OptionString subTipoDiligencia;
    /**Sigla de la clasificación; es la que dtoToDocument guarda**/
    private String sigla;
    private OptionString tipoExpediente;
    private List<SeccionConfig> secciones;
    private List<OptionString> formatos;
    /**
     * addDocumentos, crearAsociarEvento and the deprecated validacion and narrativaHechos are
     * primitives and default to false, while the other flags are Boolean and may be null.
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
     * This is a Long, so an unset count is null rather than zero.
     */
    private Long numRespuestas;
    private List<OptionString> diligenciasRespuestas;
    private String dispatcher;
    /**
     * requiereFirmaDigital is a separate plain field, so setting this list alone does not change
     * that flag.
     */
    private List<FirmaConfig> firma;
    private String tipoEvento;
    private List<String> tipoOrganizacionReceptorRol;
    @Deprecated
    private List<String> accionPrevia;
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
    private Boolean finalizaExpediente;
    private Boolean canRegistrarCarpetaJudicial;
    private String respuestaIoDispatcher;
    private Boolean esDiligenciaIo;
    private String pathGuiaLlenado;
    private List<String> diligenciasConfigSolicitud;
    private OptionString tipoConfiguracionEnvio;
    private OptionString categoriaReceptora;
    /**Calculada al leer: rolesViewCarpeta no vacía**/
    private Boolean mostrarDetalleExpediente;
    /**Calculada al leer: firma no vacía**/
    private Boolean requiereFirmaDigital;
    /**Calculada al leer: tiposPatron no vacía**/
    private Boolean requiereAdjuntarEvidencia;
    /**Configuración de expediente electrónico asociada; la llena la paginación de configuraciones**/
    private ConfiguracionExpedienteElectronicoDTO configuracionExpedienteElectronico;
}

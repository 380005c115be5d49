/*
 * Runs an event action that creates a task document for a diligencia, already in estado
 * FINALIZADA, and links the diligencia to it. Unlike CrearTareaDiligenciaActionConstraintService,
 * run builds the task from the incoming diligencia as given. It reloads the diligencia by id only
 * after createTarea has written the tarea field, and the response carries the reloaded object. The
 * values come from the injected CrearTareaDiligenciaEventExtractorService. The creator name can
 * come from the diligencia's usuarioOrigen instead of the user in context, depending on the
 * configuration's nombre. The phase decides whether the answered task's id is recorded.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.ConfiguracionDiligencia;
import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.events.CrearTareaDiligenciaValuesDTO;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateService;
import com.drarenor.diligencias.services.events.extractor.CrearTareaDiligenciaEventExtractorService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrearTareaDiligenciaAutomaticaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, CrearTareaDiligenciaValuesDTO, ActionExtractorBase<CrearTareaDiligenciaValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * One shared Jackson mapper turns the detail and configuration beans into plain maps for the
     * task document.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    private TareaDocumentCreateService tareaDocumentCreateService;

    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;

    private DiligenciaShowService diligenciaShowService;

    private CrearTareaDiligenciaEventExtractorService extractorService;

    @Autowired
    public void setExtractorService(CrearTareaDiligenciaEventExtractorService extractorService) {
        this.extractorService = extractorService;
    }

    @Autowired
    public void setTareaDocumentCreateService(TareaDocumentCreateService tareaDocumentCreateService) {
        this.tareaDocumentCreateService = tareaDocumentCreateService;
    }

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public ActionExtractorBase<CrearTareaDiligenciaValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return extractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, CrearTareaDiligenciaValuesDTO values) {
        final ActionMessageDTO response = new ActionMessageDTO();
        try {
            // The task is created before the reload, so findById is called after the tarea field
            // has been updated.
            createTarea(input, values, actionConfig.getPhase());
            DiligenciaDto diligenciaDto = (DiligenciaDto) diligenciaShowService.findById(input.getId());
            response.setRespuesta(diligenciaDto);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        return response;
    }

    /**
     * Builds the detail and configuration from the diligencia, the extracted values and the
     * context. It saves the task as FINALIZADA and then points the diligencia's tarea field at the
     * saved id. This method never sets contieneFormatosParaGenerar.
     */
    private void createTarea(DiligenciaDto input, CrearTareaDiligenciaValuesDTO values, FaseEnum fase) throws GlobalException {
        ExpedienteDTO expedienteDTO = values.getExpediente();
        DiligenciaConfigDTO diligenciaConfig = values.getConfig();
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        ConfiguracionDiligencia configuracionDiligencia = new ConfiguracionDiligencia();
        // The configuration's nombre is compared with this exact literal, so diligenciaConfig and
        // its nombre must be non-null. When the literal matches and usuarioOrigen is present, that
        // user's label becomes the creator name. In every other case the full name of the user in
        // context is used.
        if (diligenciaConfig.getNombre().equals("Solicitud de intervención a médico legista")
                && input.getUsuarioOrigen() != null) {
            detalleDiligencia.setNombreCompletoCreacion(input.getUsuarioOrigen().getLabel());
        } else {
            detalleDiligencia.setNombreCompletoCreacion(getUserFromContext().getNombreCompleto());
        }
        // The diligencia's own name wins, and a null name falls back to the configuration's
        // nombre.
        if (input.getNombreDiligencia() != null) {
            detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia());
        } else {
            detalleDiligencia.setNombreDiligencia(diligenciaConfig.getNombre());
        }
        detalleDiligencia.setNuc(input.getExpediente().getFolioNuc());
        detalleDiligencia.setNic(input.getExpediente().getFolioNic());
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        detalleDiligencia.setTipo(input.getClasificacion().getTipo());
        detalleDiligencia.setIdExpediente(input.getExpediente().getId());
        detalleDiligencia.setTitularExpediente(expedienteDTO.getTitularActual().getUserNameTitular());
        detalleDiligencia.setIdTurno(expedienteDTO.getIdTurno());
        detalleDiligencia.setFolio(input.getFolio());
        detalleDiligencia.setIdDiligenciaPadre(input.getIdDiligenciaPadre());
        // fase must be non-null because equals is called on it. Only the RESPONDER phase records
        // which task is being answered.
        if (fase.equals(FaseEnum.RESPONDER)) {
            detalleDiligencia.setIdTareaRespondida(values.getIdTareaRespondida());
        }
        configuracionDiligencia.setOrganizacionBandeja(diligenciaConfig.getOrganizacionBandeja());

        // convertValue turns each serialized property of the bean into a map entry, so detalle
        // holds the keys Jackson would write for DetalleDiligencia.
        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {
        });
        Map<String, Object> configuracion = objectMapper.convertValue(configuracionDiligencia, new TypeReference<Map<String, Object>>() {
        });
        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setConfiguracion(configuracion);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea(input.getClasificacion().getTipo());
        tareaDTO.setOrganizacion(getOrganizacionOrigen());
        // createdBy always comes from the user in context, even when the creator name above came
        // from usuarioOrigen.
        tareaDTO.setCreatedBy(getUserFromContext().getUsername());
        tareaDTO.setUsuarioAsignado(getUsuarioOrigen());
        tareaDTO.setActivo(Boolean.TRUE);
        // Tasks from this action are stored already FINALIZADA.
        tareaDTO.setEstado(EstadoEnum.FINALIZADA.getNombre());
        tareaDTO.setDiligencia(input);
        // The save has to come before the update below, because the diligencia is linked to the id
        // this call returns.
        TareaDocumentDTO result = tareaDocumentCreateService.save(tareaDTO);

        // Only the id is set, so the diligencia's tarea field receives a task carrying just its
        // identifier.
        TareaDocument tareaDocument = new TareaDocument();
        tareaDocument.setId(result.getId());
        diligenciaSimpleUpdateService.updateField(input.getId(), "tarea", tareaDocument);
    }
}

/*
 * Creates and stores the follow-up task for a response diligence and links it back to that
 * diligence. run builds a detail map from the diligence and its case file, then builds a task
 * whose single status entry uses the status found by the name of EstadoEnum.CREADA. Before saving,
 * run reassigns the task to the destination user and unit. The saved task is set on the input and
 * then written to the diligence's "tarea" field, so a failure in that second step comes after the
 * task has already been saved. Failures of either step surface as RuntimeException rather than as
 * an error response.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.enumerations.TipoSolicitudEnum;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateServiceV2;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class CrearTareaDiligenciaRespuestaFromIOActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {
    /**
     * Injected through the setter below; like the other service fields it stays null until Spring
     * calls that setter, so run needs a container-managed instance.
     */
    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
    /**
     * One mapper shared by all instances and calls, used only to turn DetalleDiligencia into a
     * map.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private TareaDocumentCreateServiceV2 tareaDocumentCreateServiceV2;
    private EstadoDocumentShowService estadoDocumentShowService;

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Autowired
    public void setTareaDocumentCreateServiceV2(TareaDocumentCreateServiceV2 tareaDocumentCreateServiceV2) {
        this.tareaDocumentCreateServiceV2 = tareaDocumentCreateServiceV2;
    }

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO result = new ActionMessageDTO();
        // The case file is passed separately but is the same object as input.getExpediente(), so
        // both names read the same data.
        Map<String, Object> detalle = crearDetalleTarea(input, input.getExpediente());
        TareaDocumentDTO tareaDTO = crearTarea(input, detalle);
        // These overwrite the origin user and unit that crearTarea put on the task, so the task
        // ends with the destination values while its initial status entry keeps the origin ones.
        tareaDTO.setUsuarioAsignado(input.getUsuarioDestino());
        tareaDTO.setOrganizacion(input.getUnidadDestino());
        tareaDTO.setDiligencia(input);
        try {
            // The returned copy replaces the local one, so the task stored on input and in the
            // diligence is whatever save returned.
            tareaDTO = saveTarea(tareaDTO);
            input.setTarea(tareaDTO);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            // The checked GlobalException is rethrown unchecked with only its message; the cause
            // survives in the log, not in the new exception.
            throw new RuntimeException("Error al crear tarea: " + e.getMessage());
        }
        try {
            // Runs only after a successful save, so an error here comes after the task already
            // exists.
            diligenciaSimpleUpdateService.updateField(input.getId(), "tarea", tareaDTO);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            throw new RuntimeException("Error al agregar tarea: " + e.getMessage());
        }
        // The success response carries the diligence, which now holds its task.
        result.setCodigo(HttpStatus.CREATED.toString());
        result.setRespuesta(input);
        result.setError(false);
        return result;
    }
    /**
     * Builds the task detail as a plain map: Jackson reads DetalleDiligencia's properties into
     * entries keyed by property name. The case file must be non-null, and its idTipoSolicitud must
     * be non-null because equals is called on it.
     */
    private Map<String, Object> crearDetalleTarea(DiligenciaDto input, ExpedienteDTO expedienteDTO){
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
        detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia());
        // Exactly one folio is copied: the NUC when the request type id equals that of
        // CARPETA_INVESTIGACION, otherwise the NIC; any other type id leaves nuc unset and fills
        // nic.
        if(input.getExpediente().getIdTipoSolicitud().equals(TipoSolicitudEnum.CARPETA_INVESTIGACION.getIdTipoSolicitud())){
            detalleDiligencia.setNuc(input.getExpediente().getFolioNuc());
        } else {
            detalleDiligencia.setNic(input.getExpediente().getFolioNic());
        }
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        detalleDiligencia.setTipo(input.getTipo());
        detalleDiligencia.setIdExpediente(input.getExpediente().getId());
        detalleDiligencia.setTitularExpediente(expedienteDTO.getTitularActual().getUserNameTitular());
        detalleDiligencia.setIdTurno(expedienteDTO.getIdTurno());
        detalleDiligencia.setFolio(input.getFolio());
        return objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {});
    }
    /**
     * Builds the unsaved task with the origin user and unit, which run later replaces. The parent
     * diligence must be non-null, since its task becomes this task's parent.
     */
    private TareaDocumentDTO crearTarea(DiligenciaDto input, Map<String, Object> detalle){
        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea(input.getTipo());
        tareaDTO.setOrganizacion(input.getUnidadOrigen());
        tareaDTO.setUsuarioAsignado(input.getUsuarioOrigen());
        tareaDTO.setCreatedBy(input.getCreatedBy());
        tareaDTO.setDiligencia(input);
        tareaDTO.setActivo(true);
        tareaDTO.setTareaPadre(input.getDiligenciaPadre().getTarea());
        EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
        // The lookup result is stored as the status as it comes back, so the initial entry depends
        // on a status record existing under that name.
        EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.CREADA.getNombre());
        estadoTarea.setUsuarioAsignado(input.getUsuarioOrigen());
        estadoTarea.setOrganizacion(input.getUnidadOrigen());
        estadoTarea.setEstado(nuevoEstado);
        estadoTarea.setActivo(true);
        estadoTarea.setCreated(new Date());
        estadoTarea.setUpdated(new Date());
        estadoTarea.setCreatedBy(input.getCreatedBy());
        estadoTarea.setObservaciones("¡Estado asignado a diligencia respuesta io!");
        // A fresh list holding this one entry starts the status history, replacing any list the
        // DTO held before.
        tareaDTO.setEstadoTarea(new ArrayList<>());
        tareaDTO.getEstadoTarea().add(estadoTarea);
        return tareaDTO;
    }
    /**
     * Public wrapper over the create service; it passes GlobalException on for run to wrap.
     */
    public TareaDocumentDTO saveTarea(TareaDocumentDTO tarea) throws GlobalException {
        return tareaDocumentCreateServiceV2.save(tarea);
    }
}

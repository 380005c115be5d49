/*
 * Creates a task for a diligencia, hands it to the diligencia's destination user and unit, and
 * stores it on the diligencia. run builds the detail map with crearDetalleTarea. It then builds
 * the task with crearTarea, using the origin user and unit, the parent diligencia's task and one
 * FINALIZADA status entry. After that, run overrides the assignee and organization with the
 * destination values. The task is saved through saveTarea and the full saved DTO is written into
 * the diligencia's "tarea" field. A failure at either step returns an error response, and success
 * returns CREATED with the input as body.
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
public class CrearTareaDiligenciaFromIOActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;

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
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO mappingConfig,
                                ActionConfig actionConfig, DefaultEmptyActionValuesDTO extractorValues) {
        ActionMessageDTO result = new ActionMessageDTO();
        // Se inicializa el detalle de la tarea
        Map<String, Object> detalle = crearDetalleTarea(input, input.getExpediente());

        // Se crea la entidad Tarea
        TareaDocumentDTO tareaDTO = crearTarea(input, detalle);
        // These override the origin values set in crearTarea, but the status entry built there
        // keeps the origin user and unit.
        tareaDTO.setUsuarioAsignado(input.getUsuarioDestino());
        tareaDTO.setOrganizacion(input.getUnidadDestino());
        tareaDTO.setDiligencia(input);

        // Se almacena la tarea en TareaDocumentCreateServiceV2
        try {
            // If the save fails, the action ends with an error and the diligencia is not updated.
            tareaDTO = saveTarea(tareaDTO);
            // From here on the input carries the saved task, so even the error response of the
            // update step returns it with that task attached.
            input.setTarea(tareaDTO);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            // The code is the string form of the HttpStatus constant; callers detect the failure
            // through setError(true) together with that code.
            result.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
            result.setRespuesta(input);
            result.setError(true);
            return result;
        }

        // Unlike the other task-creating actions alongside it, this stores the whole saved DTO in
        // "tarea", not a TareaDocument holding only the id.
        try{
            // Se almacena la referencia de la tarea creada dentro de la diligencia
            diligenciaSimpleUpdateService.updateField(input.getId(),"tarea", tareaDTO );
        }catch (GlobalException e){
            // A failed update leaves the task saved without the diligencia pointing to it, and the
            // response reports an error.
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            result.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
            result.setRespuesta(input);
            result.setError(true);
            return result;
        }

        // Reports CREATED and no error once both the save and the update succeeded.
        result.setCodigo(HttpStatus.CREATED.toString());
        result.setRespuesta(input);
        result.setError(false);
        return result;
    }

    private Map<String, Object> crearDetalleTarea(DiligenciaDto input, ExpedienteDTO expedienteDTO) {
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
        detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia());
        // NUC and NIC are exclusive. NUC is set only when the expediente's request type id equals
        // the CARPETA_INVESTIGACION id; otherwise NIC is set. equals is called on the expediente's
        // id, so that id must be non-null.
        if (input.getExpediente().getIdTipoSolicitud().equals(TipoSolicitudEnum.CARPETA_INVESTIGACION.getIdTipoSolicitud()))
            detalleDiligencia.setNuc(input.getExpediente().getFolioNuc());
        else
            detalleDiligencia.setNic(input.getExpediente().getFolioNic());
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        detalleDiligencia.setTipo(input.getTipo());
        detalleDiligencia.setIdExpediente(input.getExpediente().getId());
        // titularActual is dereferenced without a check, so the expediente must have one. run
        // passes input.getExpediente() as expedienteDTO, so both refer to the same expediente.
        detalleDiligencia.setTitularExpediente(expedienteDTO.getTitularActual().getUserNameTitular());
        detalleDiligencia.setIdTurno(expedienteDTO.getIdTurno());
        detalleDiligencia.setFolio(input.getFolio());
        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {
        });
        return detalle;
    }

    /**
     * Builds the task for the origin user and unit, with the diligencia's creator as createdBy. It
     * links the task to the parent diligencia's task and gives it exactly one active status entry.
     */
    private TareaDocumentDTO crearTarea(DiligenciaDto input, Map<String, Object> detalle) {
        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea(input.getTipo());
        tareaDTO.setOrganizacion(input.getUnidadOrigen());
        tareaDTO.setUsuarioAsignado(input.getUsuarioOrigen());
        tareaDTO.setCreatedBy(input.getCreatedBy());
        tareaDTO.setDiligencia(input);
        tareaDTO.setActivo(true);
        // getDiligenciaPadre() is dereferenced unchecked, so the diligencia must have a parent
        // when this action runs.
        tareaDTO.setTareaPadre(input.getDiligenciaPadre().getTarea());

        EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
        // The status is looked up by the FINALIZADA name, so the task is saved already marked as
        // finished.
        EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre());
        estadoTarea.setUsuarioAsignado(input.getUsuarioOrigen());
        estadoTarea.setOrganizacion(input.getUnidadOrigen());
        estadoTarea.setEstado(nuevoEstado);
        estadoTarea.setActivo(true);
        estadoTarea.setCreated(new Date());
        estadoTarea.setUpdated(new Date());
        estadoTarea.setCreatedBy(input.getCreatedBy());
        estadoTarea.setObservaciones("\u00a1Estado Finalizada!");
        // A fresh list replaces any estadoTarea on the DTO, leaving exactly one entry.
        tareaDTO.setEstadoTarea(new ArrayList<>());
        tareaDTO.getEstadoTarea().add(estadoTarea);
        return tareaDTO;
    }

    /**
     * A thin delegate to the V2 create service; run uses the DTO it returns both for the input's
     * tarea and for the diligencia update.
     */
    public TareaDocumentDTO saveTarea(TareaDocumentDTO tarea) throws GlobalException {
        return tareaDocumentCreateServiceV2.save(tarea);
    }

}

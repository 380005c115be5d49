/*
 * Handles accepting a request on a task. The extractor supplies the task document, the active
 * state entry is closed, a new ASIGNADA or POR_ATENDER entry is appended, and the task is saved
 * through the update service. On success it answers with code 200 and the input diligencia as the
 * response.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.AceptarSolicitudActionValuesDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.events.extractor.AceptarSolicitudActionExtractorService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AceptarSolicitudActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        AceptarSolicitudActionValuesDTO, ActionExtractorBase<AceptarSolicitudActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private AceptarSolicitudActionExtractorService aceptarSolicitudActionExtractorService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    @Autowired
    public void setAceptarSolicitudActionExtractorService(AceptarSolicitudActionExtractorService aceptarSolicitudActionExtractorService) {
        this.aceptarSolicitudActionExtractorService = aceptarSolicitudActionExtractorService;
    }

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    /**
     * The name is ignored, and every call returns the same injected extractor.
     */
    @Override
    public ActionExtractorBase<AceptarSolicitudActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return aceptarSolicitudActionExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, AceptarSolicitudActionValuesDTO values) {
        // Se obtiene el registro de tarea documento
        TareaDocumentDTO tareaDTO = values.getTareaDocumentDTO();
        // Only the first entry whose activo is TRUE is taken, and a null activo counts as
        // inactive. Any further active entries stay active.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo =  tareaDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        // With no active entry nothing is appended, but the task is still sent to update below.
        if(estadoTareaActivo.isPresent()){
            estadoTareaActivo.get().setActivo(false);
            // Se agrega un nuevo registro a las tareas con el estado ASIGNADA o POR_ATENDER
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            EstadoDocumentDTO nuevoEstado;
            // The choice depends on the task's assigned user, not the closed entry's. Example: a
            // task with usuarioAsignado set and an active POR_ATENDER entry ends with that entry
            // inactive and a new active ASIGNADA entry after it.
            if(tareaDTO.getUsuarioAsignado() != null){
                nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.ASIGNADA.getNombre());
            } else {
                nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.POR_ATENDER.getNombre());
            }
            // The user and organization carry over from the closed entry. createdBy is the user
            // name returned by getUserFromContext at the time of the call.
            estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
            estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            estadoTarea.setCreatedBy(getUserFromContext().getUsername());
            tareaDTO.getEstadoTarea().add(estadoTarea);

        }
        // An update failure is logged and propagated; no success response is returned.
        try {
            tareaUpdateServiceV2.update(tareaDTO);
        } catch (GlobalException e) {
            getLogger().error("Error al aceptar solicitud", e);
            throw new IllegalStateException("Error al aceptar solicitud", e);
        }
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        // The code is the plain string 200, set only once the update has returned.
        response.setCodigo("200");
        response.setMessage("Tarea aceptada exitosamente");
        return response;
    }
}

/*
 * Moves a diligencia's task into its next state and saves it. The first active estado is
 * deactivated, and a new active one is appended: POR_AUTORIZAR when the config lists authorizer
 * organization types, otherwise POR_ENVIAR. The new estado keeps the previous assignee and
 * organization but records the current user as creator. If no estado is active, the task is saved
 * unchanged. A save failure is printed and swallowed, and the returned response then carries no
 * code, message or payload.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Date;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FinalizarDiligenciaSolicitudActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto,DiligenciaConfigDTO> {
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }
    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // The diligencia id serves as the task's business id; the task must exist, since its
        // estado list is read straight away.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        // findFirst takes the first active estado in list order; any later estado also flagged
        // active is left active.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();

        if (estadoTareaActivo.isPresent()) {
            estadoTareaActivo.get().setActivo(false);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            EstadoDocumentDTO nuevoEstado;
            // A non-null, non-empty authorizer list selects POR_AUTORIZAR; a null or empty list
            // selects POR_ENVIAR.
            if (config.getTipoOrganizacionAutorizador() != null && config.getTipoOrganizacionAutorizador().size() > 0) {

                nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.POR_AUTORIZAR.getNombre());
                // Only the authorization branch sets an observation; a POR_ENVIAR estado has none.
                estadoTarea.setObservaciones("\u00a1La actuaci\u00f3n requiere ser autorizada!");
            } else {

                nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.POR_ENVIAR.getNombre());
            }
            estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
            estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setCreated(new Date());
            estadoTarea.setUpdated(new Date());
            estadoTarea.setActivo(true);
            // The creator is the user taken from the current context, so run needs an
            // authenticated context when an active estado exists.
            estadoTarea.setCreatedBy(getUserFromContext().getUsername());
            // Appending keeps the replaced estado in the task's history, now inactive.
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        }
        ActionMessageDTO response = new ActionMessageDTO();
        // The payload, code and message are set only after a successful update, so an unset code
        // in the response is the only sign that the save failed.
        try {
            tareaUpdateServiceV2.update(tareaDocumentDTO);
            response.setRespuesta(input);
            response.setCodigo("200");
            response.setMessage("¡Cambio de estado realizado de manera correcta!");
        } catch (GlobalException e) {
            e.printStackTrace();
        }

        return response;
    }
}

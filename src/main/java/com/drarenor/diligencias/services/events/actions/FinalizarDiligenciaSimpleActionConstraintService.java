/*
 * Moves a diligencia's task into its next state and saves it. The first active estado is
 * deactivated, and a new active one is appended: POR_AUTORIZAR when the config lists authorizer
 * organization types, otherwise FINALIZADA. The new estado copies the assigned user, organization
 * and creator from the previous one, so earlier estados stay in the list as history. If no estado
 * is active, the task is saved unchanged. A GlobalException from the save is rethrown as a
 * RuntimeException, so a response is only returned after a successful save.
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
public class FinalizarDiligenciaSimpleActionConstraintService
    extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
    implements ActionConstraint<DiligenciaDto,DiligenciaConfigDTO> {

    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;


    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }
    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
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
            // Authorization is needed only when the list is non-null and non-empty, e.g. one
            // authorizer type gives POR_AUTORIZAR, while a null or empty list gives FINALIZADA.
            if (config.getTipoOrganizacionAutorizador() != null && config.getTipoOrganizacionAutorizador().size() > 0) {
                nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.POR_AUTORIZAR.getNombre());
            } else {
                nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre());

            }

            // Assignee, organization and creator come from the estado being replaced, not from the
            // current user.
            estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
            estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            estadoTarea.setCreated(new Date());
            estadoTarea.setUpdated(new Date());
            estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
            // This observation text is stored whichever of the two states was chosen.
            estadoTarea.setObservaciones("\u00a1La actuaci\u00f3n requiere ser autorizada!");
            // Appending instead of replacing keeps the old estado in the task, now marked
            // inactive.
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);

        }
        ActionMessageDTO response = new ActionMessageDTO();
        // An update failure is propagated; the response below is only built after a successful
        // update.
        try {
            tareaUpdateServiceV2.update(tareaDocumentDTO);
        } catch (GlobalException e) {
            throw new RuntimeException(e);
        }

        response.setRespuesta(input);
        // The code is the string "200"; the error flag is never set here.
        response.setCodigo("200");
        response.setMessage("¡Cambio de estado realizado de manera correcta!");
        return response;
    }
}

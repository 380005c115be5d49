/*
 * Moves the task tied to a diligencia to the POR_ENVIAR state when the authorize action runs. run
 * loads the task by the diligencia's id, deactivates its active state entry, and appends an active
 * POR_ENVIAR entry. The new entry has the user and organization of the task's CREADA entry, the
 * current user as author, and an authorization note. Unlike the simple authorizer, it has no
 * config guard and sets no timestamps itself. The task is saved in every case, and a
 * GlobalException from the save becomes a 500 response with its message.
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
import com.drarenor.exceptions.SeagedException;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AutorizarSolicitudActionConstraintService extends ActionConstraintBase<DiligenciaDto,
        DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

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

        // The task is looked up with the diligencia's id as business id, with no config check
        // first.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());

        // Boolean.TRUE.equals counts a null activo as inactive, and only the first active entry is
        // replaced.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();

        if (estadoTareaActivo.isPresent()){
            estadoTareaActivo.get().setActivo(false);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();

            // The state is fetched by the enum's name, so the new entry holds the stored state
            // record and not just a name.
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.POR_ENVIAR.getNombre());

            // The CREADA entry is matched by its literal name; its user and organization are
            // copied so the new entry names the same ones.
            Optional<EstadoTareaDocumentDTO> estadoCreada = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> estado.getEstado().getNombre().equals("CREADA")).findFirst();

            estadoTarea.setUsuarioAsignado(estadoCreada.get().getUsuarioAsignado());
            estadoTarea.setOrganizacion(estadoCreada.get().getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);

            // A missing security context is only logged; the entry is still added, without
            // createdBy.
            try {
                UserSeagedSecurity userFromContext = getUserFromContext();
                estadoTarea.setCreatedBy(userFromContext.getUsername());
            } catch (SeagedException e) {
                getLogger().error("Error al obtener contexto de seguridad en {}", this.getClass(), e);
            }

            estadoTarea.setObservaciones("¡La actuación fue autorizada!");
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);

        }
        ActionMessageDTO response = new ActionMessageDTO();
        try {

            // Saved even when no active entry was found, in which case the task is written back as
            // loaded.
            tareaUpdateServiceV2.update(tareaDocumentDTO);
            response.setCodigo("200");
            response.setRespuesta(input);
            response.setMessage("¡Cambio de estado realizado de manera correcta!");
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            // Failures are returned as code 500 with a null payload rather than thrown.
            response.setCodigo("500");
            response.setRespuesta(null);
            response.setMessage(e.getMessage());
        }

        return response;
    }
}

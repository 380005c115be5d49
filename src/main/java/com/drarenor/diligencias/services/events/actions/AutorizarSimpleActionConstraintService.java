/*
 * Finalizes the task tied to a diligencia when the authorize action runs, but only if the config
 * names an authorizing organization type. run loads the task by the diligencia's id, deactivates
 * its active state entry, and appends a FINALIZADA entry. That entry copies the user and
 * organization of the task's CREADA entry and carries timestamps, the current user as author, and
 * an authorization note. The task is then saved: success yields code 200 with the input, and a
 * GlobalException yields code 500 with its message.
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

import java.util.Date;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AutorizarSimpleActionConstraintService extends ActionConstraintBase<DiligenciaDto,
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

    /**
     * Implementación de la validacion realizada en el autorizar
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {

        ActionMessageDTO response = new ActionMessageDTO();
        // Without an authorizer organization type, nothing is read or saved, and the response is
        // returned with no code, message or payload.
        if (!isEmpty(config.getTipoOrganizacionAutorizador())) {
            TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());

            // Only entries whose activo is Boolean.TRUE count as active; a null flag is treated as
            // inactive.
            Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();

            if (estadoTareaActivo.isPresent()) {

                estadoTareaActivo.get().setActivo(false);

                EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();

                EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre());

                // The CREADA entry is found by its literal name rather than through EstadoEnum, so
                // the FINALIZADA entry names the same user and organization as that entry.
                Optional<EstadoTareaDocumentDTO> estadoCreada = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> estado.getEstado().getNombre().equals("CREADA")).findFirst();

                estadoTarea.setUsuarioAsignado(estadoCreada.get().getUsuarioAsignado());
                estadoTarea.setOrganizacion(estadoCreada.get().getOrganizacion());
                estadoTarea.setEstado(nuevoEstado);
                estadoTarea.setActivo(true);
                // Both timestamps are stamped here, when the entry is built.
                estadoTarea.setCreated(new Date());
                estadoTarea.setUpdated(new Date());

                // A failure to read the security context is only logged, so the state is still
                // saved, just without createdBy.
                UserSeagedSecurity userFromContext = null;
                try {
                    userFromContext = getUserFromContext();
                    estadoTarea.setCreatedBy(userFromContext.getUsername());
                } catch (SeagedException e) {
                    getLogger().error("Fallo al ejecutar la accion {} ", this.getClass(), e);
                }

                estadoTarea.setObservaciones("¡La actuación fue autorizada!");
                tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
            }

            try {

                // The update runs even when no active state was found; in that case the task is
                // saved as loaded.
                tareaUpdateServiceV2.update(tareaDocumentDTO);
                response.setCodigo("200");
                response.setRespuesta(input);
                response.setMessage("¡Cambio de estado realizado de manera correcta!");
            } catch (GlobalException e) {
                getLogger().error("Fallo al ejecutar la accion {} ", this.getClass(), e);
                // Errors go into the response instead of being thrown, so the caller must check
                // the code.
                response.setCodigo("500");
                response.setRespuesta(null);
                response.setMessage(e.getMessage());
            }

        }
        return response;
    }

}

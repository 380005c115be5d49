/*
 * Records a new state on a task when an event action runs for a DiligenciaDto. The run method goes
 * ahead only when the config's authorizer organization type is not empty by isEmpty. It then takes
 * the task document carried in values, turns off its active state entry and appends a new active
 * entry. That entry's assignee and organization come from the POR AUTORIZAR entry if one exists,
 * otherwise from the entry that was active. The whole document is then saved through
 * TareaUpdateServiceV2, whose setter injection must happen before run is called.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.RechazarAutorizacionValuesDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.events.extractor.EnviarNotificacionRechazarAutorizacionActionExtractorService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.Date;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActualizarTareaActionConstraintService
           extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, RechazarAutorizacionValuesDTO,
                   ActionExtractorBase<RechazarAutorizacionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
           implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>
{

    /**
     * Returned as the extractor for every action name.
     */
    private EnviarNotificacionRechazarAutorizacionActionExtractorService enviarNotificacionRechazarAutorizacionActionExtractorService;
    /**
     * Saves the task document after its state list is changed.
     */
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Autowired
    public void setEnviarNotificacionRechazarAutorizacionActionExtractorService(
                EnviarNotificacionRechazarAutorizacionActionExtractorService enviarNotificacionRechazarAutorizacionActionExtractorService)
    {
        this.enviarNotificacionRechazarAutorizacionActionExtractorService = enviarNotificacionRechazarAutorizacionActionExtractorService;
    }

    @Override
    public ActionExtractorBase<RechazarAutorizacionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name)
    {
        // The name argument is ignored, so every action name gets this same extractor.
        return enviarNotificacionRechazarAutorizacionActionExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, RechazarAutorizacionValuesDTO values)
    {
        if (!isEmpty(config.getTipoOrganizacionAutorizador()))
        {
            // First entry whose activo is true; when there is none, run changes nothing and still
            // reports success.
            EstadoTareaDocumentDTO estadoTareaDocumentActivo = values.getTareaDocumentDTO().getEstadoTarea()
                    .stream().filter(e -> e.getActivo().equals(true)).findFirst().orElse(null);
            // First entry whose state name is exactly POR AUTORIZAR, if any.
            Optional<EstadoTareaDocumentDTO> estadoPorAutorizar = values.getTareaDocumentDTO().
                    getEstadoTarea()
                    .stream()
                    .filter(estadoTareaDocumentDTO -> estadoTareaDocumentDTO.getEstado()
                            .getNombre().equals("POR AUTORIZAR"))
                    .findFirst();
            if (estadoTareaDocumentActivo != null)
            {
                try
                {
                    // Turning off the old entry before appending keeps one active entry, as long
                    // as only one was active before.
                    estadoTareaDocumentActivo.setActivo(false);
                    EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
                    // Example: with [POR AUTORIZAR (A, X), active EN REVISION (B, Y)] the new
                    // entry gets A and X; with no POR AUTORIZAR entry it gets B and Y.
                    if (estadoPorAutorizar.isPresent())
                    {
                        estadoTarea.setUsuarioAsignado(estadoPorAutorizar.get().getUsuarioAsignado());
                        estadoTarea.setOrganizacion(estadoPorAutorizar.get().getOrganizacion());
                    } else
                    {
                        estadoTarea.setUsuarioAsignado(estadoTareaDocumentActivo.getUsuarioAsignado());
                        estadoTarea.setOrganizacion(estadoTareaDocumentActivo.getOrganizacion());
                    }
                    // The target state comes from values, not from the input.
                    estadoTarea.setEstado(values.getEstadoDocumentDTO());
                    estadoTarea.setActivo(true);
                    estadoTarea.setCreated(new Date());
                    estadoTarea.setUpdated(new Date());
                    // The creator is the user name from the current context.
                    estadoTarea.setCreatedBy(getUserFromContext().getUsername());
                    estadoTarea.setObservaciones(input.getMotivoEstado());
                    // Appending to the list changes the document held by values in place.
                    values.getTareaDocumentDTO().getEstadoTarea().add(estadoTarea);
                    // The whole document is saved, including the entry turned off above.
                    tareaUpdateServiceV2.update(values.getTareaDocumentDTO());
                } catch (GlobalException e)
                {
                    getLogger().error("Error al actualizar la tarea", e);
                    // GlobalException is logged and then rethrown unchecked as
                    // IllegalStateException.
                    throw new IllegalStateException("Error al actualizar la tarea", e);
                }
            }
        }
        // Built whether or not an update took place.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se actualizo de manera correcta la tarea!");
        return response;
    }
}

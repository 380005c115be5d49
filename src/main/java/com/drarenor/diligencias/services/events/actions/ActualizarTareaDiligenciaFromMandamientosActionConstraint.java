/*
 * Applies the outcome carried by an incoming message to a diligencia and its task. run passes
 * input and its message to actualizacionDiligenciaTarea. When codigo is anything but "200", that
 * method calls reactivarTarea, which moves the task back to the CREADA state through
 * actualizarEstadoTarea; a "200" leaves the task state as it is. On either path, the message's
 * respuesta, or an empty string, is written into adicionalFormData and only that field is
 * persisted. A GlobalException from that step gives a logged, empty result, while a failed task
 * update leaves run as an IllegalStateException.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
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
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class ActualizarTareaDiligenciaFromMandamientosActionConstraint extends ActionConstraintBase<
        DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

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
        // The result is created up front so the catch path can still return it, with no code,
        // response or error flag set.
        ActionMessageDTO result = new ActionMessageDTO();
        try {
            this.actualizacionDiligenciaTarea(input, input.getMensajeIoDTO());
            result.setCodigo(HttpStatus.OK.toString());
            result.setRespuesta(input);
            result.setError(false);
            return result;
        } catch (GlobalException e) {
            getLogger().error("Fallo al ejecutar la accion {} ", this.getClass(), e);
        }
        return result;
    }

    private void actualizacionDiligenciaTarea(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        // codigo must be present as a String; a missing value throws before any update.
        String codigo = (String) mensaje.getMensaje().get("codigo");

        // Only a code other than "200" touches the task. For example, "500" reactivates it, while
        // "200" goes straight to storing the response text.
        if(!codigo.equals("200")) {
            this.reactivarTarea(input);
        }
        // A missing or empty respuesta is stored as an empty string, so the key is written on
        // every run that gets this far and replaces any earlier answer.
        input.getAdicionalFormData().put("respuesta", !isEmpty(mensaje.getMensaje().get("respuesta")) ? mensaje.getMensaje().get("respuesta") : "");

        // Only adicionalFormData is written back, keyed by the diligencia's id, so other fields
        // changed on input are not persisted by this step.
        diligenciaSimpleUpdateService.updateField(input.getId(), "adicionalFormData", input.getAdicionalFormData());
    }


    /**
     * Metodo para reactivar la tarea en caso de que no sea exitoso.
     * @param input DiligenciaDTO
     */
    private void reactivarTarea(DiligenciaDto input) {

        this.actualizarEstadoTarea(input, EstadoEnum.CREADA.getNombre());
    }

    /**
     * Metodo para actualizar el estado de la tarea a partir del
     * estado que se le envie como parametro.
     * @param input DiligenciaDTO
     * @param estado String
     */
    private void actualizarEstadoTarea(DiligenciaDto input, String estado) {
        // The task is looked up using the diligencia's own id as the business id; a null result
        // would fail on the next line.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());

        // Only the first active entry is replaced. The state list is kept as a history and is not
        // overwritten.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea()
                .stream()
                .filter(estadoTarea -> Boolean.TRUE.equals(estadoTarea.getActivo()))
                .findFirst();

        if (estadoTareaActivo.isPresent()) {
            // Deactivating the old entry before appending leaves one active entry. Example: [X
            // active] becomes [X inactive, CREADA active].
            estadoTareaActivo.get().setActivo(false);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(estado);
            // Assignee, organization and creator are carried over from the replaced state, so the
            // task stays with the same people.
            estadoTarea.setUsuarioAsignado(estadoTareaActivo.get().getUsuarioAsignado());
            estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            estadoTarea.setCreated(new Date());
            estadoTarea.setUpdated(new Date());
            estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        }
        // If no active state exists, nothing is appended, but the task is still saved.
        try {
            // A failed task update is logged and rethrown, so run does not report OK.
            tareaUpdateServiceV2.update(tareaDocumentDTO);
        } catch (GlobalException e) {
            getLogger().error("Fallo al ejecutar la accion {} ", this.getClass(), e);
            throw new IllegalStateException(e);
        }
    }
}

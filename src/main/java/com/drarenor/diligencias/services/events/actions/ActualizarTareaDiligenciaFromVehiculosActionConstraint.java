/*
 * Applies the outcome of a vehicle message to a diligencia, its first vehicle and its task. On a
 * "200" codigo, actualizacionDiligenciaTarea stores any idGuardado as the vehicle's platform id,
 * sends the vehicle to the external expedientes service and moves the task to FINALIZADA; any
 * other code moves the task back to CREADA. Both state changes go through actualizarEstadoTarea,
 * which retires the active task state and appends a new one. Last, the message's respuesta is
 * saved into adicionalFormData. A GlobalException from that step gives a logged, empty result,
 * while a failed task update leaves run as an IllegalStateException.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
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
public class ActualizarTareaDiligenciaFromVehiculosActionConstraint extends ActionConstraintBase<
        DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
    /**
     * Feign client used only to push the first vehicle to the external expedientes service after a
     * "200" code.
     */
    private SeagedExpedientesFeignService seagedExpedientesFeignService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;


    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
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
        // codigo must be present as a String; a missing value throws before any vehicle or task
        // change.
        String codigo = (String) mensaje.getMensaje().get("codigo");

        if (codigo.equals("200")) {
            // idGuardado is optional. When present it must be an Integer and is widened to long;
            // for example, 57 becomes idPlataforma 57L. The whole vehicles list is then persisted.
            if (!isEmpty(mensaje.getMensaje().get("idGuardado"))) {
                // Only the first vehicle is used, so the list must be non-empty on the success
                // path.
                input.getVehiculos().get(0).setIdPlataforma(((Integer)mensaje.getMensaje().get("idGuardado")).longValue());
                diligenciaSimpleUpdateService.updateField(input.getId(), "vehiculos", input.getVehiculos());
            }
            // Runs after idPlataforma is set, so the remote update carries the new id. It also
            // runs when idGuardado was absent.
            this.actualizaVehiculoExpediente(input.getVehiculos().get(0));
            // The task is finalized only after the remote vehicle update returns; if that call
            // throws, the task keeps its current state.
            this.finalizarTarea(input);
        } else {
            // Any code other than "200" reopens the task and leaves the vehicle and the remote
            // service untouched.
            this.reactivarTarea(input);
        }
        // A missing or empty respuesta is stored as an empty string, so the key is written on
        // every run that gets this far.
        input.getAdicionalFormData().put("respuesta", !isEmpty(mensaje.getMensaje().get("respuesta")) ? mensaje.getMensaje().get("respuesta") : "");

        // Only adicionalFormData is written here, keyed by the diligencia's id; the vehicles list
        // was written separately above.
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
     * Metodo para finalizar la tarea en caso de que la operacion sea exitosa.
     * @param input DiligenciaDTO
     */
    private void finalizarTarea(DiligenciaDto input) {

        this.actualizarEstadoTarea(input, EstadoEnum.FINALIZADA.getNombre());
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

        // Only the first active entry is replaced. Earlier entries stay in the list as history.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea()
                .stream()
                .filter(estadoTarea -> Boolean.TRUE.equals(estadoTarea.getActivo()))
                .findFirst();

        if (estadoTareaActivo.isPresent()) {
            // Deactivating the old entry before appending leaves one active entry. Example: [X
            // active] becomes [X inactive, FINALIZADA active].
            estadoTareaActivo.get().setActivo(false);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(estado);
            // Assignee, organization and creator are carried over from the replaced state.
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
            // Update failures are logged and rethrown, so run does not report OK.
            tareaUpdateServiceV2.update(tareaDocumentDTO);
        } catch (GlobalException e) {
            getLogger().error("Fallo al ejecutar la accion {} ", this.getClass(), e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Wraps the vehicle in a Request envelope for the Feign call; the service's reply is not read.
     */
    private void actualizaVehiculoExpediente(VehiculoExpedienteDTO vehiculoExpedienteDTO){
        Request<VehiculoExpedienteDTO> request = new Request<>();
        request.setData(vehiculoExpedienteDTO);
        seagedExpedientesFeignService.updateVehiculo(request);
    }
}

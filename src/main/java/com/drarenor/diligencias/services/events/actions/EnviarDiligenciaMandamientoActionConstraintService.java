/*
 * Saves a mandamiento send, then moves the diligencia's process task to the FINALIZADA state and
 * records a send date. run first passes the input to validacionEnvioMandamiento.guardar, then
 * loads the task by the diligencia id. It reassigns the task to the originating user and
 * organization, switches off the first active state entry and appends an active FINALIZADA entry.
 * Both records get fechaEnvio from one timestamp, the diligencia before the task. All steps share
 * one try block, so a GlobalException at any point ends the work and is logged.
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
import com.drarenor.diligencias.services.custom.impl.ValidacionEnvioMandamientoImpl;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Date;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Event action over a DiligenciaDto and its config that uses no action values; run never reads the
 * values argument.
 */
@Service
public class EnviarDiligenciaMandamientoActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        ActionExtractorBase<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private ValidacionEnvioMandamientoImpl validacionEnvioMandamiento;
    private DiligenciaSimpleUpdateService diligenciaUpdateV2Service;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    @Autowired
    public void setValidacionEnvioMandamiento(ValidacionEnvioMandamientoImpl validacionEnvioMandamiento) {
        this.validacionEnvioMandamiento = validacionEnvioMandamiento;
    }

    @Autowired
    public void setDiligenciaUpdateV2Service(DiligenciaSimpleUpdateService diligenciaUpdateV2Service) {
        this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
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
        ActionMessageDTO response = new ActionMessageDTO();
        try {
            // This runs before any lookup, so if it throws GlobalException neither the task nor
            // the diligencia is changed.
            validacionEnvioMandamiento.guardar(input);

            TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
            Date fechaEnvio = new Date();
            // A null activo counts as inactive, and only the first active entry is picked and
            // later switched off.
            Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream()
                    .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                    .findFirst();

            tareaDocumentDTO.setUsuarioAsignado(getUsuarioOrigen());
            tareaDocumentDTO.setOrganizacion(getOrganizacionOrigen());

            // Without an active entry the task is still reassigned and saved, but it gets no
            // FINALIZADA entry.
            if (estadoTareaActivo.isPresent()) {
                estadoTareaActivo.get().setActivo(false);
                EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
                // The new state is FINALIZADA, while the observation text is the fixed string
                // "Actuación Enviada".
                EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre());
                estadoTarea.setUsuarioAsignado(getUsuarioOrigen());
                estadoTarea.setOrganizacion(getOrganizacionOrigen());
                estadoTarea.setEstado(nuevoEstado);
                estadoTarea.setActivo(true);
                // createdBy comes from the entry being replaced, not from the current user.
                estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
                estadoTarea.setObservaciones("Actuación Enviada");
                tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
            }
            // The diligencia is written before the task, so if tareaUpdateServiceV2.update throws,
            // the diligencia already holds its send date while the task's new state is not saved.
            diligenciaUpdateV2Service.updateField(input.getId(), "fechaEnvio", fechaEnvio);
            // isEmpty skips the copy when the task carries no embedded diligencia; the stored
            // diligencia was already dated above.
            if (!isEmpty(tareaDocumentDTO.getDiligencia())) tareaDocumentDTO.getDiligencia().setFechaEnvio(fechaEnvio);

            tareaUpdateServiceV2.update(tareaDocumentDTO);
            response.setMessage("¡Cambio de estado realizado de manera correcta!");
            response.setRespuesta(input);
            // Reached only when every call in the block returns, so "200" means validation and
            // both writes completed.
            response.setCodigo("200");
        } catch (GlobalException e) {
            // The exception is logged and not rethrown, so the caller gets a response whose
            // message, code and respuesta were never set.
            getLogger().error("Fallo al ejecutar la accion {} ", this.getClass(), e);
        }

        return response;
    }
}

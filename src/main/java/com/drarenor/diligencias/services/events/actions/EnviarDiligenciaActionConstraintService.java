/*
 * Hands the tarea linked to a diligencia over to the diligencia's destination, recording an
 * EN_ESPERA state. run loads the tarea by the diligencia id and copies the destination user and
 * unit onto it. If the tarea has an active state, that state is switched off and a new active
 * EN_ESPERA entry is appended, with an observation naming the recipient. The tarea is saved
 * whether or not an active state was found, and the outcome is reported as an ActionMessageDTO.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.enumerations.SubTiposDiligenciasEnum;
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
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarDiligenciaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        ActionExtractorBase<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {


    /**
     * Collaborators injected through the setters below and used only inside run.
     */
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
     * <p>Accion de tipo run.</p>
     * <p>Recibe como entrada el objeto principal del evento procesado y la configuracion de ejecucion</p>
     *
     * @param input        Objeto principal del evento que se maneja
     * @param config       configuracion de ejecucion del action constraint
     * @param actionConfig configuracion de ejecucion de la accion
     * @param values       Valores extra configurados para la ejecucion del action constraint
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {

        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());

        // Only the first entry whose activo is exactly TRUE is taken; a null activo counts as
        // inactive, and any later active entries are left as they are.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea()
                .stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();

        // Destination user and unit are copied before the state check, so the reassignment is
        // saved even when no active state exists.
        tareaDocumentDTO.setUsuarioAsignado(input.getUsuarioDestino());
        tareaDocumentDTO.setOrganizacion(input.getUnidadDestino());

        if(estadoTareaActivo.isPresent()){

            // The message stays empty for the SOLICITUD_IO subtipo, so that new state gets "" as
            // its observaciones.
            String message = "";
            estadoTareaActivo.get().setActivo(false);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            // The target state is looked up by the name that EstadoEnum.EN_ESPERA gives.
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.EN_ESPERA.getNombre());

            if (!input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.SOLICITUD_IO.getSubTipoDiligencia())){
                // isEmpty comes from the base class. With a destination user, both the new state
                // and the message name that user. Without one, the message names the destination
                // unit, and the new state's usuarioAsignado stays unset.
                if(!isEmpty(tareaDocumentDTO.getUsuarioAsignado())){
                    estadoTarea.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado());
                    message = "\u00a1La actuaci\u00f3n fue enviada al usuario: " + tareaDocumentDTO.getUsuarioAsignado().getLabel();
                }else{
                    message = "La actuaci\u00f3n fue enviada a la unidad " + tareaDocumentDTO.getOrganizacion().getLabel();
                }
            }

            // The new state copies organization and createdBy from the previous active state, not
            // from the new destination unit.
            estadoTarea.setOrganizacion(estadoTareaActivo.get().getOrganizacion());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
            estadoTarea.setObservaciones(message);
            // The entry is appended, not replaced, so the deactivated previous state stays in the
            // list as history.
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        }

        ActionMessageDTO response = new ActionMessageDTO();
        // On a GlobalException only the stack trace is printed, and the response is returned with
        // no message, respuesta or code.
        try {
            tareaUpdateServiceV2.update(tareaDocumentDTO);
            response.setMessage("\u00a1Cambio de estado realizado de manera correcta!");
            response.setRespuesta(input);
            response.setCodigo("200");
        } catch (GlobalException e) {
            e.printStackTrace();
        }
        return response;
    }
}

/*
 * Associates an event with a diligencia that already has an id by sending it through EnviarEvento.
 * When the id is present, run builds an EventoDTO carrying that id as both its diligencia and
 * auxiliary diligencia. It passes the DTO to actualizarAsociarEvento, then reports CREATED with
 * the input as the answer. Without an id it only logs the parent's id and returns a result with no
 * code or error flag set.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.diligencias.services.custom.EnviarEvento;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * Acción para actualizar o crear un evento
 */
@Service
public class CrearEventoRespuestaIO extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Setter-injected; it is the only collaborator run calls.
     */
    private EnviarEvento enviarEvento;

    @Autowired
    public void setEnviarEvento(EnviarEvento enviarEvento) {
        this.enviarEvento = enviarEvento;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO result = new ActionMessageDTO();
        // An id is required because it is the value the event is associated with.
        if (input.getId() != null) {
            getLogger().info("Acta Minima tiene la siguiente respuesta [diligenciaRespuesta]: "+input.getId());
            EventoDTO evento = new EventoDTO();
            evento.setIdDiligencia(input.getId());
            // The same diligencia id fills both the main and the auxiliary field of the event.
            evento.setIdDiligenciaAux(input.getId());
            try {
                enviarEvento.actualizarAsociarEvento(evento);
            } catch (GlobalException e) {
                // A GlobalException becomes a RuntimeException carrying its message, which stops
                // the action before any CREATED result is built.
                e.printStackTrace();
                throw new RuntimeException("Error al generar evento: " + e.getMessage());
            }
            result.setCodigo(HttpStatus.CREATED.toString());
            result.setRespuesta(input);
            result.setError(false);
        } else {
            // In this branch the result goes back unfilled: no code, no answer and no error flag
            // are set.
            getLogger().info("No existen tareas de respuesta [RegistrarRespuestadeSolicitud] para: "+input.getDiligenciaPadre().getId());
        }
        return result;
    }

}

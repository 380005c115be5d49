/*
 * Builds an email request from a diligencia and sends it through EnviarCorreoService, turning the
 * HTTP status of the reply into the action's response code and message.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.bus.CorreoPeticionDTO;
import com.drarenor.diligencias.services.correo.EnviarCorreoService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarCorreoActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Field-injected mail service, the only collaborator here; run calls enviarCorreo once per
     * run.
     */
    @Autowired
    EnviarCorreoService enviarCorreoService;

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
        // Both folios are filled from the diligencia's folio.
        CorreoPeticionDTO correoPeticionDTO = new CorreoPeticionDTO();
        correoPeticionDTO.setFolioDiligencia(input.getFolio());
        correoPeticionDTO.setFolioNuc(input.getFolio());
        // The parameter keys are written as ${name} tokens, each mapped to a value taken from the
        // input. The id goes in under two keys, and createdBy fills both the user and the
        // user-name entries.
        correoPeticionDTO.setParametros(new HashMap<>());
        correoPeticionDTO.getParametros().put("${diligencia}", input.getId());
        correoPeticionDTO.getParametros().put("${diligenciaTipo}", input.getNombreDiligencia());
        correoPeticionDTO.getParametros().put("${usuario}", input.getCreatedBy());
        correoPeticionDTO.getParametros().put("${nombreUsuario}", input.getCreatedBy());
        correoPeticionDTO.getParametros().put("${diligenciaId}", input.getId());
        // The creation date is sent as its toString text; a null created value throws a
        // NullPointerException here, before any mail is sent.
        correoPeticionDTO.getParametros().put("${fecha}", input.getCreated().toString());
        // The recipient is a fixed value, not one taken from the diligencia or its configuration.
        correoPeticionDTO.setDestinatarios("destinatario@correo.example");
        ActionMessageDTO response = new ActionMessageDTO();
        // respuesta is set before sending, so both outcomes return the input.
        response.setRespuesta(input);
        // Only a 2xx status counts as delivered. Any other status, for example 404 or 503, becomes
        // code "500" with the failure message. Exceptions thrown by enviarCorreo itself are not
        // caught here.
        if(enviarCorreoService.enviarCorreo(correoPeticionDTO).getStatusCode().is2xxSuccessful()){
            response.setCodigo("200");
            response.setMessage("El correo fue entregado con exito.");
        }else{
            response.setCodigo("500");
            response.setMessage("Sucedio un error al entregar el correo.");
        }
        return response;
    }
}

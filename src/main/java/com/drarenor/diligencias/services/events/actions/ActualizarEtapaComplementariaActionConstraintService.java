/*
 * Sends the input diligencia to ActualizarEtapaService with the stage "complementaria" and answers
 * with code "200", carrying the same diligencia back as the reply.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.trazabilidad.ActualizarEtapaService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActualizarEtapaComplementariaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private ActualizarEtapaService actualizarEtapaService;

    /**
     * Setter injection supplies the stage service; run depends on it being set before any event
     * fires.
     */
    @Autowired
    public  void  setActualizarEtapaService(ActualizarEtapaService actualizarEtapaService){
        this.actualizarEtapaService = actualizarEtapaService;
    }
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // The stage name is fixed here, so this action can only move a diligencia to
        // "complementaria".
        actualizarEtapaService.enviar(input, "complementaria");
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se actualizo de manera correcta la etapa!");
        return response;
    }
}

/*
 * Event action that passes the incoming DiligenciaDto to ActualizarEtapaService.enviar with the
 * stage key "intermedia". It then returns an ActionMessageDTO holding that diligencia, code "200"
 * and a fixed success message. It uses DefaultEmptyActionExtractor, so run receives no extracted
 * values it needs.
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
public class ActualizarEtapaIntermediaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto,
        DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,
                DiligenciaDto,
                DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Set through the autowired setter below. run dereferences it without a check, so it must be
     * wired before any action runs.
     */
    private ActualizarEtapaService actualizarEtapaService;

    @Autowired
    public void setActualizarEtapaService(ActualizarEtapaService actualizarEtapaService) {
        this.actualizarEtapaService = actualizarEtapaService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto object, DiligenciaConfigDTO entityAdapter, ActionConfig config, DefaultEmptyActionValuesDTO values) {
        // entityAdapter, config and values are never read. If enviar throws, the exception leaves
        // run and no response is built.
        actualizarEtapaService.enviar(object,"intermedia");
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(object);
        response.setCodigo("200");
        response.setMessage("¡Se actualizo de manera correcta la etapa!");
        return response;
    }
}

/*
 * Marks the electronic expediente found by the input's folio as FINALIZADA when the event action
 * runs, and echoes the input back as the response.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.ExpedienteElectronicoUpdateService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActualizaEstadoExpedienteElectronicoAdjuntosFormatosActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
         DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>{

    @Autowired
    private DiligenciaShowService diligenciaShowService;
    @Autowired
    private ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService;

    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    public void setExpedienteElectronicoUpdateService(ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService) {
        this.expedienteElectronicoUpdateService = expedienteElectronicoUpdateService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // The message string is built on every call, even when debug logging is off.
        getLogger().debug("ActualizaEstadoExpedienteElectronicoAdjuntosFormatosActionConstraintService"+input);
        ActionMessageDTO response = new ActionMessageDTO();
        // The status name is the fixed literal FINALIZADA and the folio is the only key passed. No
        // code, message or error flag is set on the response.
        expedienteElectronicoUpdateService.updateEstadoExpedienteElectronico("FINALIZADA", input.getFolio());
        response.setRespuesta(input);
        return response;
    }


}

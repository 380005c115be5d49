/*
 * Runs an event action that looks up a diligencia by the id of the incoming one and passes the
 * result to ExpedienteElectronicoAsyncService.save. The values argument comes from
 * DefaultEmptyActionExtractor, and run never reads it. Its two services are injected by field and
 * can also be replaced through the setters. A GlobalException from the lookup or the save is
 * caught and returned in the response as an error instead of being thrown.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrearExpedienteElectronicoActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {


    @Autowired
    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;
    @Autowired
    private DiligenciaShowService diligenciaShowService;

    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    public void setExpedienteElectronicoAsyncService(ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        getLogger().debug("CrearExpedienteElectronicoActionConstraintService" + input);
        final ActionMessageDTO response = new ActionMessageDTO();
        try {
            // The object passed to save is the one showByIdDiligencia returns for input's id, not
            // input itself.
            DiligenciaDto saved = diligenciaShowService.showByIdDiligencia(input.getId());
            this.expedienteElectronicoAsyncService.save(saved);
            // The response carries the original input, not the object that was looked up and
            // saved.
            response.setRespuesta(input);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            getLogger().error("Ocurrio el siguiente error %e al ejecutar el evento de CrearExpedienteElectronicoActionConstraintService", e.getMessage());
            // On failure the response is flagged as an error and its message ends with the
            // exception text, while respuesta stays unset.
            response.setError(true);
            response.setMessage("Ocurrio el siguiente error al ejecutar el evento de CrearExpedienteElectronicoActionConstraintService" + e.getMessage());
        }
        return response;
    }

}

/*
 * Marks the parent's electronic file as FINALIZADA when a response diligencia passes through this
 * action. run loads the parent diligencia by idDiligenciaPadre and passes its folio to the
 * expediente update service. Any other diligencia goes straight to the success response.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.ExpedienteElectronicoUpdateService;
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
public class CambiaEstadoExpedienteElectronicoPadreFromHijaConstraintService extends
        ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaShowService diligenciaShowService;
    private ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService;


    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setExpedienteElectronicoUpdateService(ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService) {
        this.expedienteElectronicoUpdateService = expedienteElectronicoUpdateService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // The Boolean flag is checked with isEmpty before it is used as a condition; only a true
        // flag triggers the parent update.
        if(!isEmpty(input.getEsDiligenciaRespuesta()) && input.getEsDiligenciaRespuesta()){
            try {
                // The parent is looked up by idDiligenciaPadre, and its folio, not its id,
                // identifies the electronic file to update.
                DiligenciaDto saved = diligenciaShowService.showByIdDiligencia(input.getIdDiligenciaPadre());

                // Lookup or update errors are logged and raised, so no 200 response is returned for
                // them.
                expedienteElectronicoUpdateService.updateEstadoExpedienteElectronico("FINALIZADA", saved.getFolio());
            } catch (GlobalException e) {
                getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
                // Wrapping the error in IllegalStateException stops the action instead of
                // reporting an error code, unlike the authorizer actions, which return 500.
                throw new IllegalStateException("Error al cambiar el estado del expediente electronico padre", e);
            }
        }
        // The response echoes the input and reports success when no error was raised, including for
        // diligencias that are not responses.
        ActionMessageDTO response = new ActionMessageDTO();
        // The input is echoed unchanged; the update to the parent's electronic file is not
        // reflected in it.
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se cambio el estado de la actuación Hija de forma correcta!");
        return response;
    }
}

/*
 * Propagates a FINALIZADA status from a child diligencia to its parent's expediente electronico.
 * When the input names a parent, it loads the parent diligencia, sets its estado to FINALIZADA and
 * passes it to the async expediente service. It then asks the expediente update service to set
 * FINALIZADA for the parent's folio. The three collaborators arrive through setter injection
 * before run is called.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.ExpedienteElectronicoUpdateService;
import com.drarenor.exceptions.DrarenorException;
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
public class CambiarEstadoExpedienteElectronicoPadreFromHijaConstrainService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaShowService diligenciaShowService;

    private ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService;

    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;
    @Autowired
    public void setExpedienteElectronicoUpdateService(ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService) {
        this.expedienteElectronicoUpdateService = expedienteElectronicoUpdateService;
    }

    @Autowired
    public void setExpedienteElectronicoAsyncService(ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    /**
     * Builds the response up front so that every path returns the same object, filled in only when
     * both updates succeed.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO response = new ActionMessageDTO();
        // With an empty parent id nothing is loaded or updated, and an empty response is returned.
        if(!isEmpty(input.getIdDiligenciaPadre())){
            try {
                DiligenciaDto diligenciaDto = diligenciaShowService.findById(input.getIdDiligenciaPadre());
                // The status is set on the fetched DTO before it is handed to the async update, so
                // that call sees FINALIZADA.
                diligenciaDto.setEstado("FINALIZADA");
                expedienteElectronicoAsyncService.update(diligenciaDto);
                // The expediente is addressed by the parent's folio, not by its id.
                expedienteElectronicoUpdateService.updateEstadoExpedienteElectronico("FINALIZADA", diligenciaDto.getFolio());
                response.setRespuesta(diligenciaDto);
            } catch (DrarenorException e) {
                getLogger().error("Fallo al ejecutar la accion {} ", this.getClass() , e);
                throw new RuntimeException("Error al cambiar el estatus del expediente electronico padre");
            } catch (GlobalException e) {
                getLogger().error("Fallo al ejecutar la accion {} ", this.getClass( ) , e);
            }
        }
        // The success path sets only respuesta, which here is the updated parent, not the input.
        return response;
    }
}

/*
 * Updates the administrative status of the case file linked to a diligencia, based on the
 * salvo-derecho flag read by the injected extractor. Spring wires both collaborators through
 * setters, and getActionExtractor hands the extractor to the base class, whose extracted values
 * then arrive in run. run sends a status-only case-file update through the Feign client and then
 * asks the same client to refresh that case file's projection. It answers with an OK, non-error
 * message.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.events.SalvoDerechoValuesDTO;
import com.drarenor.diligencias.enumerations.EstatusAdministrativaEnum;
import com.drarenor.diligencias.services.events.extractor.SalvoDerechoExtractorService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.models.Response;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class SalvoDerechoActionConstraint
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        SalvoDerechoValuesDTO, ActionExtractorBase<SalvoDerechoValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private SalvoDerechoExtractorService salvoDerechoExtractorService;
    private SeagedExpedientesFeignService seagedExpedientesFeignService;

    @Autowired
    public void setSalvoDerechoExtractorService(SalvoDerechoExtractorService salvoDerechoExtractorService) {
        this.salvoDerechoExtractorService = salvoDerechoExtractorService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    /**
     * The name argument is ignored, so every action name reads its values with the same extractor.
     */
    @Override
    public ActionExtractorBase<SalvoDerechoValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return salvoDerechoExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, SalvoDerechoValuesDTO values) {
        boolean salvoDerecho = values.isSalvoDerecho();
        // Only the id and the status are set, so the update body carries no other case-file
        // fields. input must hold a non-null expediente or the next line throws
        // NullPointerException.
        ExpedienteDTO expedienteDTO = new ExpedienteDTO();
        expedienteDTO.setId(input.getExpediente().getId());
        // true selects SALVO_DERECHO_CONCLUIR and false selects NINGUNO_CONCLUIR, so a status is
        // sent in both cases.
        if (salvoDerecho) {
            expedienteDTO.setIdEstatusAdministrativo(EstatusAdministrativaEnum.SALVO_DERECHO_CONCLUIR.getValorEstatus());
        } else {
            expedienteDTO.setIdEstatusAdministrativo(EstatusAdministrativaEnum.NINGUNO_CONCLUIR.getValorEstatus());
        }
        Response<ExpedienteDTO> expedienteDTORequest = new Response<>();
        expedienteDTORequest.setData(expedienteDTO);
        seagedExpedientesFeignService.estatusAdministrativa(expedienteDTORequest);
        // Runs after the status call so the projection is refreshed from the updated status. If
        // either remote call throws, the exception leaves run and no success message is built.
        seagedExpedientesFeignService.actualizaProjection(expedienteDTO.getId());
        ActionMessageDTO actionMessageDTO = new ActionMessageDTO();
        actionMessageDTO.setCodigo(HttpStatus.OK.toString());
        actionMessageDTO.setError(false);
        return actionMessageDTO;
    }
}

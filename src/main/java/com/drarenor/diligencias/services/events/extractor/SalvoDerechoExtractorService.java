/*
 * Decides whether any diligencia in the input's expediente lacks a digital signature. The check is
 * limited to the diligencia names listed by the configurations registered for the
 * salvoDerechoActionConstraint event in the FINALIZAR phase. extractActionValues walks those
 * configurations and, for each name, queries the active diligencias of the same expediente;
 * isSalvoDerecho then checks each such list. The outcome is stored as a boolean in
 * SalvoDerechoValuesDTO.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.SalvoDerechoValuesDTO;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalvoDerechoExtractorService extends ActionExtractorBase<SalvoDerechoValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<SalvoDerechoValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaListService diligenciaListService;
    private DiligenciaConfigListService diligenciaConfigListService;


    @Autowired
    public void setDiligenciaListService(DiligenciaListService diligenciaListService) {
        this.diligenciaListService = diligenciaListService;
    }

    @Autowired
    public void setDiligenciaConfigListService(DiligenciaConfigListService diligenciaConfigListService) {
        this.diligenciaConfigListService = diligenciaConfigListService;
    }

    @Override
    public SalvoDerechoValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        SalvoDerechoValuesDTO result = new SalvoDerechoValuesDTO();
        // With no matching configurations the loop never runs and the result stays false.
        List<DiligenciaConfigDTO> diligenciaConfigDTOS = diligenciaConfigListService.findAllByEventNameAndPhase("salvoDerechoActionConstraint", FaseEnum.FINALIZAR);
        boolean isSalvoDerecho = false;
        for (DiligenciaConfigDTO diligenciaConfig : diligenciaConfigDTOS) {
            // Requires input.getExpediente() to be non-null. Each configuration triggers its own
            // query, so the number of calls grows with the number of configurations.
            List<DiligenciaDto> diligencias = diligenciaListService.findByExpedienteIdAndActivoTrueAndNombreDiligencia(input.getExpediente().getId(), diligenciaConfig.getNombre());
            if (isSalvoDerecho(diligencias)){
                isSalvoDerecho = true;
                // The first name with an unsigned diligencia settles the result, and later
                // configurations are not queried. Example: with configs X and Y, where all of X's
                // diligencias are signed and Y's second one is not, X is checked, Y yields true,
                // and the loop ends.
                break;
            }
        }

        result.setSalvoDerecho(isSalvoDerecho);
        return result;
    }

    /**
     * True as soon as one diligencia has a null digital signature, and false for an empty list.
     * getFirma() must be non-null for every diligencia the loop reaches.
     */
    private boolean isSalvoDerecho(List<DiligenciaDto> diligencia) {
        boolean isSalvoDerecho = false;
        for (DiligenciaDto diligenciaDto : diligencia) {
            if (diligenciaDto.getFirma().getDigital() == null) {
                isSalvoDerecho = true;
                break;
            }
        }
        return isSalvoDerecho;
    }

}

/*
 * Fetches the parent of the incoming diligencia, through DiligenciaShowService, by the id stored
 * in its idDiligenciaPadre. It returns that parent in an ActualizarEtapaActionValuesDTO for the
 * action to use.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.ActualizarEtapaActionValuesDTO;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ObtenerDiligenciaPadreExtractorService extends ActionExtractorBase<ActualizarEtapaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<ActualizarEtapaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Filled in only by the setter below, so extraction depends on Spring having injected it
     * first.
     */
    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public ActualizarEtapaActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        ActualizarEtapaActionValuesDTO actualizarEtapaActionValuesDTO = new ActualizarEtapaActionValuesDTO();
        try {
            // The lookup uses the parent id, not the diligencia's own id. Whatever findById
            // returns, including null, is stored unchecked.
            actualizarEtapaActionValuesDTO.setDiligenciaDto(diligenciaShowService.findById(input.getIdDiligenciaPadre()));
        } catch (GlobalException e) {
            // A GlobalException from the lookup is wrapped in a RuntimeException with it as cause,
            // so only unchecked exceptions leave this method.
            throw new RuntimeException("Error al extraer datos", e);
        }
        return actualizarEtapaActionValuesDTO;
    }

}

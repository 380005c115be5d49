/*
 * Reloads the DiligenciaDto by the input's id through the injected DiligenciaShowService and
 * returns it inside a DiligenciaActualizadaActionValuesDTO, so the result holds what findById
 * returns instead of the object passed in.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaActualizadaActionExtractorService
        extends ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Injected through the setter below and read on every extractActionValues call.
     */
    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    /**
     * Only input.getId() is used; config and actionConfig have no effect on the result.
     */
    @Override
    public DiligenciaActualizadaActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        DiligenciaActualizadaActionValuesDTO diligenciaActualizadaActionValuesDTO = new DiligenciaActualizadaActionValuesDTO();
        try {
            // Optional.of rejects null, so a null from findById throws NullPointerException here;
            // ifPresent below therefore runs only with a value.
            Optional<DiligenciaDto> diligenciaDtoOptional = Optional.of(diligenciaShowService.findById(input.getId()));
            diligenciaDtoOptional.ifPresent(diligenciaActualizadaActionValuesDTO::setDiligenciaDto);
            return diligenciaActualizadaActionValuesDTO;
        } catch (GlobalException ge) {
            // A GlobalException from findById is rethrown unchecked with the original kept as its
            // cause; the NullPointerException case above is not caught.
            throw new RuntimeException("Error al extraer datos", ge);
        }
    }
}

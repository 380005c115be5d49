/*
 * Deprecated extractor that reloads the diligencia named by the incoming DTO's id through
 * DiligenciaShowService. It wraps the result of that lookup in a
 * DiligenciaActualizadaActionValuesDTO rather than reusing the event's input object.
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

@Deprecated
@Service
public class EnviarNotificacionRechazarActionExtractorService extends ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Set only through the setter below, so extractActionValues depends on Spring having called it
     * first.
     */
    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public DiligenciaActualizadaActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        DiligenciaActualizadaActionValuesDTO diligenciaActualizadaActionValuesDTO = new DiligenciaActualizadaActionValuesDTO();
        try {
            // Optional.of rejects null, so a null from findById raises NullPointerException here
            // instead of giving an empty Optional. A non-null result is always copied in by the
            // ifPresent call on the next line.
            Optional<DiligenciaDto> diligenciaDtoOptional= Optional.of(diligenciaShowService.findById(input.getId()));
            diligenciaDtoOptional.ifPresent(diligenciaActualizadaActionValuesDTO::setDiligenciaDto);
        } catch (GlobalException ge) {
            // GlobalException from the lookup is rethrown as a RuntimeException that carries it as
            // cause, so only unchecked exceptions leave this method.
            throw new RuntimeException("Error al extraer datos", ge);
        }

        return diligenciaActualizadaActionValuesDTO;
    }

}

/*
 * Resolves the DiligenciaDto behind the input's id, reads its folio, and loads the list that
 * findAllByFolio returns for that folio. The first element of that list becomes the result's
 * DiligenciaDto and the whole list becomes its copiasCreadas. Both lookups use the injected
 * DiligenciaShowService, and a GlobalException from either is rethrown unchecked.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.ExpedienteBySolicitudActionValuesDTO;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrearExpedienteBySolicitudActionExtractorService extends ActionExtractorBase<ExpedienteBySolicitudActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<ExpedienteBySolicitudActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Used for both the id lookup and the folio lookup below; injected through its setter.
     */
    private DiligenciaShowService diligenciaShowService;
    private DiligenciaListService diligenciaListService;

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setDiligenciaListService(DiligenciaListService diligenciaListService) {
        this.diligenciaListService = diligenciaListService;
    }

    /**
     * Only input.getId() is read from the arguments; config and actionConfig do not affect the
     * result.
     */
    @Override
    public ExpedienteBySolicitudActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        ExpedienteBySolicitudActionValuesDTO expedienteBySolicitudActionValuesDTO = new ExpedienteBySolicitudActionValuesDTO();
        try {
            // Optional.of rejects null, so a null from findById throws NullPointerException here
            // rather than the wrapped exception below; get() on the next line is reached only with
            // a value.
            Optional<DiligenciaDto> diligenciaDtoOptional = Optional.of(diligenciaShowService.findById(input.getId()));
            String folioBuscar = diligenciaDtoOptional.get().getFolio();
            List<DiligenciaDto> diligenciaDtos = diligenciaShowService.findAllByFolio(folioBuscar);
            // With a null or empty list the DiligenciaDto stays unset; with, say, three matches,
            // the one at index 0 is chosen in the order findAllByFolio returned them.
            if (diligenciaDtos != null && diligenciaDtos.size() > 0) {
                expedienteBySolicitudActionValuesDTO.setDiligenciaDto(diligenciaDtos.get(0));
            }
            // Set even when the list is null or empty, so copiasCreadas can be null or empty.
            expedienteBySolicitudActionValuesDTO.setCopiasCreadas(diligenciaDtos);
            return expedienteBySolicitudActionValuesDTO;
        } catch (GlobalException ge) {
            // Turns the checked GlobalException into an unchecked one, keeping it as the cause.
            throw new RuntimeException("Error al extraer datos", ge);
        }
    }
}

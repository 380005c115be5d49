/*
 * Spring extractor for DiligenciaDto and DiligenciaConfigDTO that hands back a fresh, empty
 * ActionValuesDTO from extractActionValues.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionValuesDTO;

import org.springframework.stereotype.Service;

@Deprecated
@Service
public class CrearTareaDiligenciaSolicitudExternaActionExtractorService extends ActionExtractorBase<ActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<ActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {
    /**
     * No argument is read, so null input, config or actionConfig pass without error, and the
     * returned object is never shared between calls.
     */
    @Override
    public ActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        return new ActionValuesDTO();
    }
}

/*
 * Deprecated Spring service under the ActionExtractor contract for diligencia events whose
 * extraction produces no data. The diligencia, its configuration and the action configuration are
 * left unread.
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
public class FinalizarDiligenciaSolicitudActionExtractorService extends ActionExtractorBase<ActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<ActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Returns a fresh, empty ActionValuesDTO on every call, regardless of what is passed in.
     */
    @Override
    public ActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        return new ActionValuesDTO();
    }

}

/*
 * Deprecated Spring service for diligencia events that answers with a
 * GenerarFormatoActionValuesDTO carrying nothing from its inputs. Neither the diligencia nor
 * either configuration is read.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.GenerarFormatoActionValuesDTO;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import org.springframework.stereotype.Service;

@Deprecated
@Service
public class GenerarFormatoActionExtractorService extends ActionExtractorBase<GenerarFormatoActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<GenerarFormatoActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Always builds a new GenerarFormatoActionValuesDTO with no fields set, so any defaults come
     * solely from that DTO's own construction.
     */
    @Override
    public GenerarFormatoActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        return new GenerarFormatoActionValuesDTO();
    }

}

/*
 * Decides whether a folio is created for a diligencia. When the input asks to keep its folio, it
 * returns an empty reply; otherwise it delegates to CrearFolioActionConstraintService.execute with
 * the same input, config and action config. Both collaborators are injected through setters, and
 * the folio-creation extractor is what getActionExtractor returns to the base class.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.CrearFolioActionValuesDTO;
import com.drarenor.diligencias.services.events.extractor.CrearFolioActionExtractorService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ValidarCrearFolioActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, CrearFolioActionValuesDTO
        , ActionExtractorBase<CrearFolioActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private CrearFolioActionExtractorService crearFolioActionExtractorService;
    private CrearFolioActionConstraintService crearFolioActionConstraintService;

    @Autowired
    public void setCrearFolioActionExtractorService(CrearFolioActionExtractorService crearFolioActionExtractorService) {
        this.crearFolioActionExtractorService = crearFolioActionExtractorService;
    }

    @Autowired
    public void setCrearFolioActionConstraintService(CrearFolioActionConstraintService crearFolioActionConstraintService) {
        this.crearFolioActionConstraintService = crearFolioActionConstraintService;
    }

    /**
     * Every action name maps to the same extractor.
     */
    @Override
    public ActionExtractorBase<CrearFolioActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return crearFolioActionExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, CrearFolioActionValuesDTO actionDetails) {
        ActionMessageDTO actionMessageDTO = new ActionMessageDTO();
        // Only an explicit TRUE skips creation. Null and false both fall through, so a request
        // with mantenerFolio unset is still delegated to folio creation.
        if(input.getMantenerFolio()!= null && input.getMantenerFolio()){
            return actionMessageDTO;
        }
        // The delegate's reply is returned as-is. The extracted actionDetails are not passed on,
        // so the delegate works only from input, config and actionConfig.
        return crearFolioActionConstraintService.execute(input, config,actionConfig);
    }
}

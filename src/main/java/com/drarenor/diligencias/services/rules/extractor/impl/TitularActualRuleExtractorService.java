/*
 * Builds the values for the current holder rule by loading the diligencia's task document through
 * the task document show service and placing it on a new values object. When the lookup raises
 * GlobalException, the failure is only logged and the values object is still returned, so rule
 * evaluation goes on without the task.
 */
package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.TitularActualActionValuesDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TitularActualRuleExtractorService extends RuleExtractorBase<TitularActualActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>  implements RuleExtractor<TitularActualActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    @Autowired
    private TareaDocumentShowService tareaDocumentShowService;

    @Override
    public TitularActualActionValuesDTO extractRulesValues(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig) {
        TitularActualActionValuesDTO titularActualActionValuesDTO = new TitularActualActionValuesDTO();
        try{
            // The task document is looked up by the id of the task carried on the incoming
            // diligencia, so this depends on the diligencia already having its task assigned.
            TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findById(input.getTarea().getId());
            titularActualActionValuesDTO.setTarea(tareaDocumentDTO);
        }catch (GlobalException globalException){
            // The failure is logged at debug rather than error level, and the returned object
            // carries no task, which the rules reading it must allow for.
            getLogger().debug("No se encontro la tarea con id {}", input.getTarea().getId());
        }
        return titularActualActionValuesDTO;
    }
}

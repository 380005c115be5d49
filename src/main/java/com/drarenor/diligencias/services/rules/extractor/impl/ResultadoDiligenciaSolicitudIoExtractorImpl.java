/*
 * Gathers the data for a rule about request diligencias. From the configuration it reads the ids
 * listed in getDiligenciasConfigSolicitud and loads the matching configurations. It then loads the
 * diligencias that are both associated with the input and built from one of those configurations.
 * Both lists go into a single result DTO. The services are injected through setters and shared by
 * every call, and a GlobalException from either lookup is logged instead of thrown.
 */
package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.ResultadoDiligenciaSolicitudIoDTO;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ResultadoDiligenciaSolicitudIoExtractorImpl
        extends RuleExtractorBase<ResultadoDiligenciaSolicitudIoDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements RuleExtractor<ResultadoDiligenciaSolicitudIoDTO, DiligenciaDto, DiligenciaConfigDTO>{

    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaListService diligenciaListService;
    private DiligenciaConfigListService diligenciaConfigListService;

    @Autowired
    public void setDiligenciaConfigListService(DiligenciaConfigListService diligenciaConfigListService) {
        this.diligenciaConfigListService = diligenciaConfigListService;
    }

    @Autowired
    public void setDiligenciaListService(DiligenciaListService diligenciaListService) {
        this.diligenciaListService = diligenciaListService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Override
    public ResultadoDiligenciaSolicitudIoDTO extractRulesValues(DiligenciaDto input,
                                                              DiligenciaConfigDTO config,
                                                              ConstraintConfig constraintConfig) {

        ResultadoDiligenciaSolicitudIoDTO resultadoDiligenciaSolicitudIoDTO = new ResultadoDiligenciaSolicitudIoDTO();

        try {
            // The configuration list is stored on the result before the second lookup runs, so if
            // that lookup fails the result still carries these configurations.
            List<DiligenciaConfigDTO> diligenciaConfigDTOList = this.diligenciaConfigListService.findByIdIn(config.getDiligenciasConfigSolicitud());
            resultadoDiligenciaSolicitudIoDTO.setDiligenciasConfigSolicitud(diligenciaConfigDTOList);
            // The lookup filters on two sets at once. For example, with associated ids {5, 6} and
            // request config ids {2}, only diligencia 5 or 6 can come back, and only if its
            // configuration is 2.
            List<DiligenciaDto> diligenciaDtoList = this.diligenciaListService.showDiligenciasByIdInAndIdDiligenciaConfigIn(
                    input.getDiligenciasAsociadas(), config.getDiligenciasConfigSolicitud()
            );
            resultadoDiligenciaSolicitudIoDTO.setDiligenciaDtoList(diligenciaDtoList);
        } catch (GlobalException e) {
            // Only GlobalException is caught here. A null input or config fails with a
            // NullPointerException, which propagates to the caller.
            getLogger().error("El error ocurrio en el metodo extractRulesValues: ", e);
        }

        // After a failure, any list that was not set keeps the DTO's default value, so callers
        // cannot tell an empty lookup from one that failed.
        return resultadoDiligenciaSolicitudIoDTO;
    }
}

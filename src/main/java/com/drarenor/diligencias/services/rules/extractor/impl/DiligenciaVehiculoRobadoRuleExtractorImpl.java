package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaVehiculoRobadoRuleDTO;
import com.drarenor.diligencias.dtos.vehiculos.ControlAlternaDTO;
import com.drarenor.diligencias.services.feign.SeagedPMVehiculosFeignService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>Clase de servicio <b>DiligenciaVehiculoRobadoRuleExtractorImpl</b> que hereda de la clase {@link RuleExtractorBase}</p>
 */
@Component
public class DiligenciaVehiculoRobadoRuleExtractorImpl extends RuleExtractorBase<DiligenciaVehiculoRobadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>  implements RuleExtractor<DiligenciaVehiculoRobadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> {


    private SeagedPMVehiculosFeignService seagedPMVehiculosFeignService;

    /**
     * This is the second dependency, needed only for the configuration lookup that this extractor
     * adds over the other vehicle extractors.
     */
    private DiligenciaConfigShowService diligenciaConfigShowService;
    @Autowired
    public void setSeagedPMVehiculosFeignService(SeagedPMVehiculosFeignService seagedPMVehiculosFeignService) {
        this.seagedPMVehiculosFeignService = seagedPMVehiculosFeignService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    /**
     * <p>Método <b>extractRulesValues</b> que sirve para extraer los datos para la ejecución de reglas
     * @return DiligenciaVehiculoRobadoRuleDTO con los datos extraídos para la ejecución de reglas</p>
     */
    @Override
    public DiligenciaVehiculoRobadoRuleDTO extractRulesValues(DiligenciaDto input, DiligenciaConfigDTO config,
                                                              ConstraintConfig constraintConfig) {
        DiligenciaVehiculoRobadoRuleDTO resultado = new DiligenciaVehiculoRobadoRuleDTO();
        try {
            // Each lookup has its own try block, so a failed status lookup does not stop the
            // configuration from being loaded.
            resultado.setControlAlternaList(getListEstatusVehiculo(input));
        } catch (DrarenorException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        // The diligencia is attached no matter how either lookup turned out.
        resultado.setDiligenciaDto(input);
        try {
            // The configuration is loaded again by the input's idDiligenciaConfig instead of using
            // the config parameter. A GlobalException leaves it unset and is only logged.
            resultado.setDiligenciaConfigDTO(showDiligenciaConfig(input.getIdDiligenciaConfig()));
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        return resultado;
    }

    /**
     * private method getListEstatusVehiculo, permite obtener listado de {@link ControlAlternaDTO}
     * a traves de feign
     * @return list de ControlAlternaDTO
     */
    private List<ControlAlternaDTO> getListEstatusVehiculo(DiligenciaDto dDto) throws DrarenorException {
        // Only the first vehicle's id is used as the key. An empty or null vehicle list ends in a
        // runtime exception that the DrarenorException catch does not cover. The raw List cast
        // skips element type checks.
        return (List) getFeignData(seagedPMVehiculosFeignService.listEstatusVehiculoByLlave(((VehiculoExpedienteDTO) dDto.getVehiculos().get(0)).getId()));
    }

    /**
     * This passes the id straight to findById. GlobalException travels up to the caller, where it
     * is logged.
     */
    private DiligenciaConfigDTO showDiligenciaConfig(String idConfig) throws GlobalException {
        return diligenciaConfigShowService.findById(idConfig);
    }

}

package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaVehiculoEntregadoRuleDTO;
import com.drarenor.diligencias.dtos.vehiculos.ControlAlternaDTO;
import com.drarenor.diligencias.services.feign.SeagedPMVehiculosFeignService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>Clase de servicio <b>DiligenciaVehiculoEntregadoRuleExtractorImpl</b> que hereda de la clase {@link RuleExtractorBase}</p>
 */
@Component
public class DiligenciaVehiculoEntregadoRuleExtractorImpl extends RuleExtractorBase<DiligenciaVehiculoEntregadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>  implements RuleExtractor<DiligenciaVehiculoEntregadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> {

    private SeagedPMVehiculosFeignService seagedPMVehiculosFeignService;


    /**
     * Injection goes through a setter, so the field stays null if the class is built outside
     * Spring.
     */
    @Autowired
    public void setSeagedPMVehiculosFeignService(SeagedPMVehiculosFeignService seagedPMVehiculosFeignService) {
        this.seagedPMVehiculosFeignService = seagedPMVehiculosFeignService;
    }

    /**
     * <p>Método <b>extractRulesValues</b> que sirve para extraer los datos para la ejecución de reglas
     * @return DiligenciaVehiculoEntregadoRuleDTO con los datos extraídos para la ejecución de reglas</p>
     */
    @Override
    public DiligenciaVehiculoEntregadoRuleDTO extractRulesValues(DiligenciaDto input, DiligenciaConfigDTO config,
                                                                 ConstraintConfig constraintConfig) {
        // A fresh DTO is built on each call, so results are never shared between rule executions.
        DiligenciaVehiculoEntregadoRuleDTO resultado = new DiligenciaVehiculoEntregadoRuleDTO();
        try {
            // A failed status lookup is only logged. The result then goes out with no control list
            // set, so rules must cope with that list being absent.
            resultado.setControlAlternaList(getListEstatusVehiculo(input));
        } catch (DrarenorException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        // The diligencia is attached after the try block, so rules always receive the input even
        // when the status lookup failed.
        resultado.setDiligenciaDto(input);
        return resultado;
    }

    /**
     * private method getListEstatusVehiculo, permite obtener listado de {@link ControlAlternaDTO}
     * a traves de feign
     * @return list de ControlAlternaDTO
     */
    private List<ControlAlternaDTO> getListEstatusVehiculo(DiligenciaDto dDto) throws DrarenorException {
        // Only the first vehicle of the diligencia is queried, and its id is the key sent to the
        // vehicles Feign service. An empty or null vehicle list makes this throw a runtime
        // exception, which the DrarenorException catch in the caller does not stop. The raw List
        // cast leaves element types unchecked.
        return (List) getFeignData(seagedPMVehiculosFeignService.listEstatusVehiculoByLlave(((VehiculoExpedienteDTO) dDto.getVehiculos().get(0)).getId()));
    }

}

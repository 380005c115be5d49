package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaVehiculoRecuperadoRuleDTO;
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
 * <p>Clase de servicio <b>DiligenciaVehiculoRecuperadoRuleExtractorImpl</b> que hereda de la clase {@link RuleExtractorBase}</p>
 */
@Component
public class DiligenciaVehiculoRecuperadoRuleExtractorImpl extends RuleExtractorBase<DiligenciaVehiculoRecuperadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>  implements RuleExtractor<DiligenciaVehiculoRecuperadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> {

    private SeagedPMVehiculosFeignService seagedPMVehiculosFeignService;


    /**
     * Setter injection leaves this field null if the class is instantiated without Spring.
     */
    @Autowired
    public void setSeagedPMVehiculosFeignService(SeagedPMVehiculosFeignService seagedPMVehiculosFeignService) {
        this.seagedPMVehiculosFeignService = seagedPMVehiculosFeignService;
    }

    /**
     * <p>Método <b>extractRulesValues</b> que sirve para extraer los datos para la ejecución de reglas
     * @return DiligenciaVehiculoRecuperadoRuleDTO con los datos extraídos para la ejecución de reglas</p>
     */
    @Override
    public DiligenciaVehiculoRecuperadoRuleDTO extractRulesValues(DiligenciaDto input, DiligenciaConfigDTO config,
                                                                  ConstraintConfig constraintConfig) {
        // A new result DTO is created on every call, so nothing is shared between rule runs.
        DiligenciaVehiculoRecuperadoRuleDTO resultado = new DiligenciaVehiculoRecuperadoRuleDTO();
        try {
            // If the Feign call fails, this is only logged and the control list stays unset. Rules
            // must therefore handle a missing list.
            resultado.setControlAlternaList(getListEstatusVehiculo(input));
        } catch (DrarenorException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        // The diligencia is set outside the try block, so it is present on the result even after a
        // failed lookup.
        resultado.setDiligenciaDto(input);
        return resultado;
    }

    /**
     * private method getListEstatusVehiculo, permite obtener listado de {@link ControlAlternaDTO}
     * a traves de feign
     * @param dDto diligenciaDTO
     * @return list de ControlAlternaDTO
     */
    private List<ControlAlternaDTO> getListEstatusVehiculo(DiligenciaDto dDto) throws DrarenorException {
        // Only the first vehicle of the diligencia is queried. An empty or null vehicle list
        // throws a runtime exception, which the DrarenorException catch in the caller does not
        // stop. The raw List cast leaves element types unchecked.
        return (List) getFeignData(seagedPMVehiculosFeignService.listEstatusVehiculoByLlave(((VehiculoExpedienteDTO) dDto.getVehiculos().get(0)).getId()));
    }

}

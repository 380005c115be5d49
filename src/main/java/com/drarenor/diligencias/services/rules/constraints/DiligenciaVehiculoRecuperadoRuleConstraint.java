/*
 * Checks whether a vehicle may be registered as recovered, based on the statuses found in its
 * history records. execute creates the result and validacion fills it after scanning the records.
 * Recovery is refused when a recovery is already recorded, or when no theft was recorded; any
 * other history, with or without a delivery record, passes with no error and an empty message.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.DiligenciaVehiculoRecuperadoRuleDTO;
import com.drarenor.diligencias.dtos.vehiculos.ControlAlternaDTO;
import com.drarenor.diligencias.enumerations.MessageRuleEnum;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class DiligenciaVehiculoRecuperadoRuleConstraint extends RuleConstraintBase <DiligenciaDto, DiligenciaConfigDTO, DiligenciaVehiculoRecuperadoRuleDTO,RuleExtractorBase<DiligenciaVehiculoRecuperadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Injected through the setter and read only when getRuleExtractor resolves an extractor bean
     * by name.
     */
    ApplicationContext context;

    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }

    /**
     * Rescatar la instancia del extractor de reglas
     *
     * @param name
     * @return
     */
    @Override
    public RuleExtractorBase<DiligenciaVehiculoRecuperadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        //se obtiene el bean por medio del applicationContext que contiene la implementacion del extractor clase
        RuleExtractorBase<DiligenciaVehiculoRecuperadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> ruleExtractor=
                (RuleExtractorBase<DiligenciaVehiculoRecuperadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>) context.getBean(name);
        return ruleExtractor;
    }


    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig, DiligenciaVehiculoRecuperadoRuleDTO values) {

        RuleMessageDTO resultado = new RuleMessageDTO();
        validacion(resultado, values);
        return resultado;
    }

    private void validacion(RuleMessageDTO resultado,
                            DiligenciaVehiculoRecuperadoRuleDTO diligenciaVehiculoRecuperadoRuleDTO) {

        // These flags start false and are only ever switched to true while scanning the records.
        Boolean error = false;
        Boolean existeRobado = false;
        Boolean existeRecuperado = false;
        Boolean existeEntregado = false;

        // The continue statements leave each record with at most one flag set, and unknown
        // statuses are skipped. With an empty list no flag is set, so the theft check below fails.
        for (ControlAlternaDTO controlAlternaDTO : diligenciaVehiculoRecuperadoRuleDTO.getControlAlternaList() ){
            if( controlAlternaDTO.getEstatus().equals("ROBADO") ){
                existeRobado = true;
                continue;
            }

            if( controlAlternaDTO.getEstatus().equals("RECUPERADO") ){
                existeRecuperado = true;
                continue;
            }

            if( controlAlternaDTO.getEstatus().equals("ENTREGADO") ){
                existeEntregado = true;
                continue;
            }
        }

        String message = "";
        // The already-recovered check runs first, so history ROBADO, RECUPERADO yields the
        // getMessage text, while an empty history or one with only ENTREGADO yields the static
        // message; ROBADO alone passes.
        if( existeRecuperado ){
            //no es posible el alta de recuperacion de un vehiculo que ya ha sido recuperado
            message = MessageRuleEnum.VEHICULO_RECUPERADO.getMessage();
            error =  true;
        } else if( !existeRobado ){
            //no puedes registrar la recuperación de un vehículo si no ha sido robado previamente.
            error = true;
            message = MessageRuleEnum.VEHICULO_RECUPERADO.getStaticMessage();
        }

        resultado.setError(error);
        // The recovery rule code is set whatever the outcome, so a passing result still carries it
        // alongside error false.
        resultado.setCodigo(String.valueOf(MessageRuleEnum.VEHICULO_RECUPERADO.getCode()));
        resultado.setMessage(message);
    }
}

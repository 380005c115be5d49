/*
 * Checks whether a vehicle may be registered as delivered by scanning its status history records.
 * execute creates the result and validacion fills it: every record is classified as ROBADO,
 * RECUPERADO or ENTREGADO, and the decision then looks only at whether a delivery or a recovery
 * was already recorded. A prior delivery, or the absence of a recovery, produces an error;
 * otherwise the result carries no error and an empty message.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.DiligenciaVehiculoEntregadoRuleDTO;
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
public class DiligenciaVehiculoEntregadoRuleConstraint extends RuleConstraintBase <DiligenciaDto, DiligenciaConfigDTO, DiligenciaVehiculoEntregadoRuleDTO,RuleExtractorBase<DiligenciaVehiculoEntregadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO>{

    /**
     * Package-private and injected through the setter; used only to resolve extractor beans by
     * name.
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
    public RuleExtractorBase<DiligenciaVehiculoEntregadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        //se obtiene el bean por medio del applicationContext que contiene la implementacion del extractor clase
        RuleExtractorBase<DiligenciaVehiculoEntregadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> ruleExtractor=
                (RuleExtractorBase<DiligenciaVehiculoEntregadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>) context.getBean(name);
        return ruleExtractor;
    }


    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig, DiligenciaVehiculoEntregadoRuleDTO values) {

        RuleMessageDTO resultado = new RuleMessageDTO();
        validacion(resultado, values);
        return resultado;
    }

    private void validacion(RuleMessageDTO resultado,
                            DiligenciaVehiculoEntregadoRuleDTO diligenciaVehiculoEntregadoRuleDTO) {

        Boolean error = false;
        Boolean existeRobado = false;
        Boolean existeRecuperado = false;
        Boolean existeEntregado = false;

        // Each record sets at most one flag because of the continue statements, and statuses other
        // than the three literals are ignored. An empty list leaves every flag false, which ends
        // in the not-recovered error below.
        for (ControlAlternaDTO controlAlternaDTO : diligenciaVehiculoEntregadoRuleDTO.getControlAlternaList() ){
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
        // Delivery is tested first, so a history such as ROBADO, RECUPERADO, ENTREGADO reports the
        // already-delivered message even though a recovery exists, while ROBADO, RECUPERADO alone
        // passes with error false.
        if( existeEntregado ){
            //no es posible el alta de entrega de un vehiculo que ya ha sido entregado
            message = MessageRuleEnum.VEHICULO_ENTREGADO.getMessage();
            error =  true;
        } else if( !existeRecuperado ){
            //no puedes registrar la entrega de un vehiculo si no ha sido recuperado previamente.
            message = MessageRuleEnum.VEHICULO_ENTREGADO.getStaticMessage();
            error =  true;
        }

        resultado.setError(error);
        // The code is the delivery rule's code in every outcome, including when there is no error;
        // the message stays empty on success.
        resultado.setCodigo(String.valueOf(MessageRuleEnum.VEHICULO_ENTREGADO.getCode()));
        resultado.setMessage(message);
    }
}

/*
 * Checks a stolen-vehicle diligencia in one of two modes, chosen by the dispatcher of the
 * configuration carried in the rule values: the literal "actualizarVehiculoRobado" means an
 * update, and anything else is treated as a new registration. execute creates the result, and
 * validacion scans the status history, then picks the message and code for that mode. A
 * registration passes only when no theft is recorded yet; an update passes only when a theft is
 * recorded and neither a recovery nor a delivery is.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.DiligenciaVehiculoRobadoRuleDTO;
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
public class DiligenciaVehiculoRobadoRuleConstraint extends RuleConstraintBase <DiligenciaDto, DiligenciaConfigDTO, DiligenciaVehiculoRobadoRuleDTO,RuleExtractorBase<DiligenciaVehiculoRobadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Injected through the setter and used only by getRuleExtractor to fetch the extractor bean
     * with the given name.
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
    public RuleExtractorBase<DiligenciaVehiculoRobadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        //se obtiene el bean por medio del applicationContext que contiene la implementacion del extractor clase
        RuleExtractorBase<DiligenciaVehiculoRobadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO> ruleExtractor=
                (RuleExtractorBase<DiligenciaVehiculoRobadoRuleDTO, DiligenciaDto, DiligenciaConfigDTO>) context.getBean(name);
        return ruleExtractor;
    }


    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig, DiligenciaVehiculoRobadoRuleDTO values) {

        RuleMessageDTO resultado = new RuleMessageDTO();
        validacion(resultado, values);
        return resultado;
    }

    private void validacion(RuleMessageDTO resultado,
                            DiligenciaVehiculoRobadoRuleDTO diligenciaVehiculoRobadoRuleDTO) {

        Boolean error = false;
        Boolean existeRobado = false;
        Boolean existeRecuperado = false;
        Boolean existeEntregado = false;

        // Each record sets at most one flag because of the continue statements; other statuses are
        // ignored, and an empty list leaves all flags false.
        for (ControlAlternaDTO controlAlternaDTO : diligenciaVehiculoRobadoRuleDTO.getControlAlternaList() ){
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
        // With a theft already recorded, an update is refused only if a recovery or delivery
        // followed, for example ROBADO, RECUPERADO fails while ROBADO alone passes; a registration
        // is always refused.
        if( existeRobado ){
            if (diligenciaVehiculoRobadoRuleDTO.getDiligenciaConfigDTO().getDispatcher().equals("actualizarVehiculoRobado")){
                if( existeRecuperado || existeEntregado ){
                    //no es posible la actualización de un vehículo que ya ha sido recuperado o entregado
                    message = MessageRuleEnum.VEHICULO_ROBADO_ACTUALIZACION.getMessage();
                    error =  true;
                }
                // The update code is set even when the update passes, so the code reflects the
                // mode rather than the outcome.
                resultado.setCodigo(String.valueOf(MessageRuleEnum.VEHICULO_ROBADO_ACTUALIZACION.getCode()));
            } else {
                //no es posible el alta de un vehículo que ya ha sido robado
                message = MessageRuleEnum.VEHICULO_ROBADO_REGISTRO.getMessage();
                resultado.setCodigo(String.valueOf(MessageRuleEnum.VEHICULO_ROBADO_REGISTRO.getCode()));
                error =  true;
            }
        } else if (diligenciaVehiculoRobadoRuleDTO.getDiligenciaConfigDTO().getDispatcher().equals("actualizarVehiculoRobado")){
            //error del alta porque intento actualizar un vehículo que no ha sido registrado
            message = MessageRuleEnum.VEHICULO_ROBADO_ACTUALIZACION.getStaticMessage();
            resultado.setCodigo(String.valueOf(MessageRuleEnum.VEHICULO_ROBADO_ACTUALIZACION.getCode()));
            error =  true;
        } else {
            // A registration with no theft on record is the passing case: only the registration
            // code is set, so error stays false and the message stays empty.
            resultado.setCodigo(String.valueOf(MessageRuleEnum.VEHICULO_ROBADO_REGISTRO.getCode()));
        }

        // While each branch sets its own code, error and message are written once here from the
        // values chosen above.
        resultado.setError(error);
        resultado.setMessage(message);
    }
}

/*
 * Checks that the data gathered for an initial-hearing diligencia is complete. The extractor is
 * looked up by bean name in the Spring context. execute validates only the extracted
 * DiligenciaAudienciaInicialRuleDTO. Every check feeds a single error flag, and any failure yields
 * the same DILIGENCIA_AUDIENCIA_INICIAL code and message.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.DiligenciaAudienciaInicialRuleDTO;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.enumerations.MessageRuleEnum;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Servicio que contiene la restriccion para la audiencia inicial
 */
@Component
public class DiligenciaAudienciaInicialRuleConstraintImpl
        extends RuleConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
                DiligenciaAudienciaInicialRuleDTO, RuleExtractorBase<DiligenciaAudienciaInicialRuleDTO, DiligenciaDto,
                DiligenciaConfigDTO>> implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO>{

    private ApplicationContext context;

    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public RuleExtractorBase<DiligenciaAudienciaInicialRuleDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        // getBean throws when no bean has this name, and a bean that is not a RuleExtractorBase
        // fails the cast.
        RuleExtractorBase extractor = (RuleExtractorBase) context.getBean(name);
        return extractor;
    }
    /**
     * input, config and constraintConfig are not read; the result depends on values alone.
     */
    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config,ConstraintConfig constraintConfig, DiligenciaAudienciaInicialRuleDTO values){
        RuleMessageDTO resultado = new RuleMessageDTO();
        validacion(resultado, values);
        return resultado;
    }

    private void validacion(RuleMessageDTO resultado, DiligenciaAudienciaInicialRuleDTO values){
        Boolean error                = false;
        Boolean errorUsuario         = false;
        Boolean contieneImputado     = false;
        Boolean contieneVictima      = false;

        // values, its usuarioOrganizacionDTO and its diligenciaDto must be non-null, because they
        // are dereferenced without checks. A null email fails the rule.
        if( values.getUsuarioOrganizacionDTO().getCorreoElectronico() == null){
            error         = true;
            errorUsuario  = true;
        }
        // The claveUnica check runs only when both the physical organization and its parent are
        // present; a missing organization or parent is not an error.
        if(!isEmpty(values.getUsuarioOrganizacionDTO().getOrganizacionFisica())){
            if(!isEmpty(values.getUsuarioOrganizacionDTO().getOrganizacionFisica().getOrganizacionPadre())){
                if(isEmpty(values.getUsuarioOrganizacionDTO().getOrganizacionFisica().getOrganizacionPadre().getClaveUnica())){
                    error         = true;
                    errorUsuario  = true;
                }
            }
        }
        if(isEmpty(values.getDiligenciaDto().getDelitos())){
            error         = true;
        }
        if(!isEmpty(values.getDiligenciaDto().getIntervinientes())){
            // Each interviniente needs a categoriaInterviniente and a persona, and all five
            // persona fields must be non-null. One missing field in any interviniente fails the
            // rule.
            for(Interviniente interviniente :  values.getDiligenciaDto().getIntervinientes()){

                // Category values are compared as strings: "1", "2" or "3" set contieneVictima,
                // and "5" sets contieneImputado.
                if(interviniente.getCategoriaInterviniente().getValue().equals("1") || interviniente.getCategoriaInterviniente().getValue().equals("2") || interviniente.getCategoriaInterviniente().getValue().equals("3")){
                    contieneVictima = true;
                }
                if(interviniente.getCategoriaInterviniente().getValue().equals("5")){
                    contieneImputado = true;
                }
                if( interviniente.getPersona().getNombreRazonSocial() == null ){
                    error         = true;
                }
                if( interviniente.getPersona().getPrimerApellido() == null ){
                    error         = true;
                }
                if( interviniente.getPersona().getSegundoApellido() == null ){
                    error         = true;
                }
                if( interviniente.getPersona().getSexo() == null ){
                    error         = true;
                }
                if( interviniente.getPersona().getNacionalidad() == null ){
                    error         = true;
                }

            }
            // Both kinds are required across the whole list: categories "2" and "5" pass this
            // check, while "2" and "3" alone do not.
            if(contieneVictima == false || contieneImputado == false ){
                error         = true;
            }
        }else{
            error         = true;
        }

        // On failure the fixed message does not say which check failed. On success only error is
        // set, and activo, code and message keep the values of a new RuleMessageDTO.
        if(error){
            resultado.setError(error);
            resultado.setActivo(true);
            resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_AUDIENCIA_INICIAL.getCode()));
            resultado.setMessage(MessageRuleEnum.DILIGENCIA_AUDIENCIA_INICIAL.getStaticMessage());
        }else{
            resultado.setError(Boolean.FALSE);
        }
    }

}

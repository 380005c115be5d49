package com.drarenor.diligencias.services.rules;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.engine.RuleBusinessEngine;
import com.drarenor.services.rules.engine.RuleBusinessEngineBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Servicio para la utilizacion de reglas de negocio para diligencias
 * extiende el motor de negocios base
 */
@Service
public class DiligenciasRuleBusinessEngineService extends RuleBusinessEngineBase<DiligenciaDto, DiligenciaConfigDTO>
        implements RuleBusinessEngine<DiligenciaDto, DiligenciaConfigDTO> {

    ApplicationContext context;

    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }

    /**
     * metodo que devuelve el servicio para la aplicacion de la restriccion
     * @param name String del nombre del servicio
     * @return regresa el servicio que se encuentra en el contexto de springboot
     */
    public RuleConstraint getRuleConstraintService(String name){
        // The constraint is looked up by bean name at call time; an unknown name makes getBean
        // throw, and a bean of another type fails the cast.
        RuleConstraint rc = (RuleConstraint) context.getBean(name);
        return rc;
    }
}

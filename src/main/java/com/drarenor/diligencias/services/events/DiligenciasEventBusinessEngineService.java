/*
 * Looks up the action constraints for Diligencia events as Spring beans by the given name, so any
 * constraint registered as a bean can be selected by its bean name. The application context comes
 * in through the setter and must be set before the first lookup.
 */
package com.drarenor.diligencias.services.events;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.engine.EventBusinessEngine;
import com.drarenor.services.events.engine.EventBusinessEngineBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Implementacion de la clase (@link EventBusinessEngineBase) interface (@link EventBusinessEngine)
 * para el objeto Diligencia.
 *
 */

@Service
public class DiligenciasEventBusinessEngineService extends EventBusinessEngineBase<DiligenciaDto,DiligenciaConfigDTO> implements EventBusinessEngine<DiligenciaDto,DiligenciaConfigDTO> {

    ApplicationContext context;

    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> getActionConstraintService(String name) {
        //Implemetacion para obtener los actions Constraints
        ActionConstraint ac = (ActionConstraint)context.getBean(name);
        return ac;
    }
}

/*
 * Diagnostic action that greets using the "saludate" constant from the action definition and the
 * value of the input's origin user. The greeting is logged at debug level and returned as the
 * message, with error false.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.stereotype.Component;

@Component
public class HelloWorldActionConstraintService
    extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
    implements ActionConstraint<DiligenciaDto,DiligenciaConfigDTO> {

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO r = new ActionMessageDTO();
        r.setError(false);
        // String.format prints null as "null", e.g. constant "mundo" with user value "user1" gives
        // "Hi! mundo user1", and a missing user gives "Hi! mundo null".
        String saludate = String.format("Hi! %s %s", actionConfig.getDefinition().getConstantes().get("saludate"),
            input.getUsuarioOrigen() == null ? null : input.getUsuarioOrigen().getValue());
        getLogger().debug(saludate);
        r.setMessage(saludate);
        return r;
    }
}

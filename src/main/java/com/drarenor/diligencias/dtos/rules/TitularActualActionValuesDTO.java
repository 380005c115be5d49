package com.drarenor.diligencias.dtos.rules;

import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.services.rules.model.RuleValuesDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Valores de la regla de titular actual: la tarea de la diligencia.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TitularActualActionValuesDTO extends RuleValuesDTO {
    /**
     * Explicit, so serialization does not depend on the compiler-computed default; change it only
     * when the serialized form breaks.
     */
    private static final long serialVersionUID = 1L;
    private TareaDocumentDTO tarea;
}

/*
 * Adds no fields or methods, holding only what RuleValuesDTO provides.
 */
package com.drarenor.diligencias.dtos.rules;

import com.drarenor.services.rules.model.RuleValuesDTO;

public class HelloWorldRuleValuesDTO extends RuleValuesDTO {
}

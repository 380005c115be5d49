/*
 * Carries one java.util.Date, fechaSistema, as a RuleValuesDTO value; Date is mutable and stored
 * by reference.
 */
package com.drarenor.diligencias.dtos.rules;

import com.drarenor.services.rules.model.RuleValuesDTO;

import java.util.Date;

public class FechaFuturaRuleValuesDTO extends RuleValuesDTO {
    private Date fechaSistema;

    public Date getFechaSistema() {
        return fechaSistema;
    }

    public void setFechaSistema(Date fechaSistema) {
        this.fechaSistema = fechaSistema;
    }
}

/*
 * Plain mutable holder for a string-keyed map of untyped values and a list of FirmaElectronica
 * records, each stored and returned by reference.
 */
package com.drarenor.diligencias.entities;

import java.util.List;
import java.util.Map;

public class Firma {
    /**
     * Values are plain Object, so readers must cast each entry themselves; the field is null until
     * setDigital runs.
     */
    private Map<String, Object> digital;
    private List<FirmaElectronica> electronica;

    public Map<String, Object> getDigital() {
        return digital;
    }

    public void setDigital(Map<String, Object> digital) {
        this.digital = digital;
    }

    public List<FirmaElectronica> getElectronica() {
        return electronica;
    }

    public void setElectronica(List<FirmaElectronica> electronica) {
        this.electronica = electronica;
    }
}

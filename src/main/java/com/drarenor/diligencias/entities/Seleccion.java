/*
 * Pairs a list of ExpedienteElectronico items with a single tipoAccion option. The list is stored
 * and returned by reference, without copying, and may be null or empty.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionString;

import java.util.List;

public class Seleccion extends EntryDocument {

    private List<ExpedienteElectronico> items;
    private OptionString tipoAccion;

    public Seleccion() {
    }

    public List<ExpedienteElectronico> getItems() {
        return items;
    }

    public void setItems(List<ExpedienteElectronico> items) {
        this.items = items;
    }

    public OptionString getTipoAccion() {
        return tipoAccion;
    }

    public void setTipoAccion(OptionString tipoAccion) {
        this.tipoAccion = tipoAccion;
    }
}

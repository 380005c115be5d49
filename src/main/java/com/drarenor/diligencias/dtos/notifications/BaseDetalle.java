/*
 * Groups three strings, nic, nuc and nombreCompletoEmisor, as a plain mutable bean with no
 * superclass but Object, so each field is null until its setter runs.
 */
package com.drarenor.diligencias.dtos.notifications;

public class BaseDetalle {
    private String nic;
    private String nuc;
    private String nombreCompletoEmisor;

    public String getNic() {
        return nic;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public String getNuc() {
        return nuc;
    }

    public void setNuc(String nuc) {
        this.nuc = nuc;
    }

    public String getNombreCompletoEmisor() {
        return nombreCompletoEmisor;
    }

    public void setNombreCompletoEmisor(String nombreCompletoEmisor) {
        this.nombreCompletoEmisor = nombreCompletoEmisor;
    }
}

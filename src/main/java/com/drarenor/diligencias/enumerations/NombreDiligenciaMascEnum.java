/*
 * Lists MASC diligencias, each with a display name, the acronym "MASC" and an id string, and
 * builds a list of those ids. Every constant carries the same acronym, so the acronym cannot tell
 * them apart; use nombre or the id instead. getIdsDiligencias reads the id field of chosen
 * constants at call time and returns them in a new list.
 */
package com.drarenor.diligencias.enumerations;

import java.util.ArrayList;
import java.util.List;

public enum NombreDiligenciaMascEnum {
    /**
     * Constants after this one begin with a leading comma. A new constant goes before the
     * semicolon that follows INFORME_MASC. This constant's nombre and acronym match the tipo and
     * acronym of ConsecutivoEnum.MASC_OFICIO_DERIVACION.
     */
    OFICIO_DERIVACION("Oficio de derivación", "MASC", "5f354b337b795eeef4027290")
    , DERECHOS_AMBOS_INTERVINIENTES("Derechos ambos intervinientes", "MASC", "5f2447d30f4a5c48885eb63f")
    , INVITACION_PRELIMINAR_REQUERIDO("Invitación preliminar requerido", "MASC", "5f27712a0f4a5c4888614e86")
    , INVITACION_PRELIMINAR_SOLICITANTE("Invitación preliminar solicitante", "MASC", "5f2498340f4a5c48885f794e")
    , INVITACION_MASC_REQUERIDO("Invitación MASC requerido", "MASC", "5f27717a0f4a5c4888614ec8")
    , INVITACION_MASC_SOLICITANTE("Invitación MASC solicitante", "MASC", "5f2496570f4a5c48885f744d")
    , INVITACION_REPROGRAMACION_CON_SESION("Invitación reprogramación con sesión", "MASC", "5ffe27d6702598c660aa5a25")
    , INVITACION_REPROGRAMACION_SIN_SESION("Invitación reprogramación sin sesión", "MASC", "5f24a3f70f4a5c48885f93a5")
    , INVITACION_REUNION_DE_REVISION("Invitación reunión de revisión", "MASC", "5f2771e20f4a5c4888614f16")
    , MODIFICACION_DE_ACUERDO_REPARATORIO("Modificación de acuerdo reparatorio", "MASC", "5f24a5610f4a5c48885f9614")
    , ACUERDO_REPARATORIO_CUMPLIMIENTO_DIFERIDO("Acuerdo reparatorio cumplimiento diferido", "MASC", "5f2772660f4a5c4888614f81")
    , ACUERDO_REPARATORIO_CUMPLIMIENTO_INMEDIATO("Acuerdo reparatorio cumplimiento inmediato", "MASC", "5f24a4dd0f4a5c48885f952c")
    , CONSTANCIA_CELEBRACION_ACUERDO_DIFERIDO("Constancia celebración acuerdo diferido", "MASC", "5f27728f0f4a5c4888614f9d")
    , CONSTANCIA_CELEBRACION_ACUERDO_INMEDIATO("Constancia celebración acuerdo inmediato", "MASC", "5f24a5ae0f4a5c48885f9695")
    , CEDULA_NOTIFICACION_TRABAJO_SOCIAL("Cédula notificación trabajo social", "MASC", "5f2772ae0f4a5c4888614fbb")
    , SOLICITUD_A_AUXILIAR_DE_FACILITADOR_MASC("Solicitud a Auxiliar de Facilitador MASC", "MASC", "5fc7c311d3f7f5071ffaf9a3")
    , RESPUESTA_DE_SOLICITUD_A_FACILITADOR_MASC("Respuesta de solicitud a facilitador MASC", "MASC", "5fc7c1f0d3f7f5071ffaf9a2")
    , INFORME_DE_TRABAJO_SOCIAL("Informe de trabajo social", "MASC", "5fc8fbc2702598c660803577")
    , INFORME_MASC("Informe MASC", "MASC", "5fbe7df9702598c6603800bd"); 

    private String nombre;
    private String acronimo;
    /**
     * The getter and setter are named after this field's spelling, so callers must use
     * getIdDiligncia.
     */
    private String idDiligncia;





    /**
     * Stores the three values as given with no checks, so a null or repeated id would be accepted.
     */
    NombreDiligenciaMascEnum(String nombre, String acronimo, String idDiligncia) {
        this.nombre = nombre;
        this.acronimo = acronimo;
        this.idDiligncia = idDiligncia;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAcronimo() {
        return acronimo;
    }

    public void setAcronimo(String acronimo) {
        this.acronimo = acronimo;
    }

    /**
     * Returns the id that getIdsDiligencias reads. setIdDiligncia changes it on the shared
     * constant, so later lists carry the new value.
     */
    public String getIdDiligncia() {
        return idDiligncia;
    }

    public void setIdDiligncia(String idDiligncia) {
        this.idDiligncia = idDiligncia;
    }

    /**
     * Each call fills and returns a new list, so a list held from an earlier call does not change.
     * The result has 18 ids: every constant except OFICIO_DERIVACION. The order follows the add
     * calls, not the order of declaration. For example, the two ACUERDO_REPARATORIO ids appear
     * inmediato first, then diferido.
     */
    public static List<String> getIdsDiligencias() {
        // A constant added to the enum stays out of this list until an add call is written for it.
        // All 18 ids added here are different, so contains() and counting entries agree.
        List<String> nombreDiligencias = new ArrayList<>();
        nombreDiligencias.add(DERECHOS_AMBOS_INTERVINIENTES.idDiligncia);
        nombreDiligencias.add(INVITACION_PRELIMINAR_REQUERIDO.idDiligncia);
        nombreDiligencias.add(INVITACION_PRELIMINAR_SOLICITANTE.idDiligncia);
        nombreDiligencias.add(INVITACION_MASC_REQUERIDO.idDiligncia);
        nombreDiligencias.add(INVITACION_MASC_SOLICITANTE.idDiligncia);
        nombreDiligencias.add(INVITACION_REPROGRAMACION_CON_SESION.idDiligncia);
        nombreDiligencias.add(INVITACION_REPROGRAMACION_SIN_SESION.idDiligncia);
        nombreDiligencias.add(INVITACION_REUNION_DE_REVISION.idDiligncia);
        nombreDiligencias.add(MODIFICACION_DE_ACUERDO_REPARATORIO.idDiligncia);
        nombreDiligencias.add(ACUERDO_REPARATORIO_CUMPLIMIENTO_INMEDIATO.idDiligncia);
        nombreDiligencias.add(ACUERDO_REPARATORIO_CUMPLIMIENTO_DIFERIDO.idDiligncia);
        nombreDiligencias.add(CONSTANCIA_CELEBRACION_ACUERDO_DIFERIDO.idDiligncia);
        nombreDiligencias.add(CONSTANCIA_CELEBRACION_ACUERDO_INMEDIATO.idDiligncia);
        nombreDiligencias.add(CEDULA_NOTIFICACION_TRABAJO_SOCIAL.idDiligncia);
        nombreDiligencias.add(SOLICITUD_A_AUXILIAR_DE_FACILITADOR_MASC.idDiligncia);
        nombreDiligencias.add(RESPUESTA_DE_SOLICITUD_A_FACILITADOR_MASC.idDiligncia);
        nombreDiligencias.add(INFORME_DE_TRABAJO_SOCIAL.idDiligncia);
        // This id string also belongs to NombreDiligenciaDeterminacionEnum.INFORME_MASC, which
        // that class's list leaves out, so a check against both lists finds it only here.
        nombreDiligencias.add(INFORME_MASC.idDiligncia);
        return nombreDiligencias;
    }
}

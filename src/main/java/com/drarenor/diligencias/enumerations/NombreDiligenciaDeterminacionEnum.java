/*
 * Maps determinations to a display name, an acronym and a diligencia id, and gathers chosen ids
 * into one list. The static getIdsDiligencias reads the id field of fixed constants each time it
 * is called, so callers can check whether an id belongs to a determination with contains().
 */
package com.drarenor.diligencias.enumerations;

import java.util.ArrayList;
import java.util.List;

public enum NombreDiligenciaDeterminacionEnum {
    EMISION_DETERMINACION_ABSTENCION("Emisión de determinación de abstención de investigación", "Facultad de abstención de investigar", "5ef79ed9216b445ad05a6dfa"),
    DETERMINACION_RESERVA_ARCHIVO_TEMPORAL("Determinación de reserva o archivo temporal", "Archivo Temporal", "5ef79ed9216b445ad05a6df2"),
    DETERMINACION_NO_EJERCICIO("Determinación de no ejercicio de la acción penal", "No ejercicio de la acción penal", "5ef79ed9216b445ad05a6df3"),
    DETERMINACION_INCOMPETENCIA("Determinación de incompetencia", "Incompetencia", "5ef79ed9216b445ad05a6df4"),
    /**
     * This constant and CRITERIO_OPRTUNIDAD share the acronym and the id; their names differ only
     * by the trailing space here, so a match on trimmed names finds both.
     */
    DETERMINACION_CRITERIO_OPRTUNIDAD("Determinación para aplicar criterio de oportunidad ", "Criterios de oportunidad", "5ef79ed9216b445ad05a6dec"),
    CRITERIO_OPRTUNIDAD("Determinación para aplicar criterio de oportunidad", "Criterios de oportunidad", "5ef79ed9216b445ad05a6dec"),
    DESESTIMIENTO_ACCION_PENAL("Determinación de Desistimiento de la Acción Penal", "Desistimiento de la acción penal", "5f9b1847702598c6605bbd20"),
    DETERMINACION_SOBRESEIMIENTO("Determinación de Sobreseimiento", "Sobreseimiento", "5f9c9b9c702598c66064a05d"),
    CONCLUSION_ANTICIPADA("Conclusión Anticipada","Conclusión Anticipada","5fe3ece9b741a95c47717353"),
    /**
     * The same id string belongs to NombreDiligenciaMascEnum.INFORME_MASC, whose list includes it
     * while this class's list does not.
     */
    INFORME_MASC("Informe MASC","Informe MASC","5fbe7df9702598c6603800bd");


    private String nombre;
    private String acronimo;
    private String idDiligencia;


    NombreDiligenciaDeterminacionEnum(String nombre, String acronimo,String idDiligencia) {
        this.nombre = nombre;
        this.acronimo = acronimo;
        this.idDiligencia = idDiligencia;
    }


    public String getIdDiligencia() {
        return idDiligencia;
    }

    /**
     * Setters change the shared constant for every caller; because getIdsDiligencias reads
     * idDiligencia at call time, a changed id shows up in later lists.
     */
    public void setIdDiligencia(String idDiligencia) {
        this.idDiligencia = idDiligencia;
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
     * Each call fills and returns a new list, so a list held from an earlier call does not change.
     * Some ids appear more than once, so use contains() rather than counting entries. INFORME_MASC
     * and CONCLUSION_ANTICIPADA are never added.
     */
    public static List<String> getIdsDiligencias() {
        // Worked count: 10 add calls give 10 entries but only 7 distinct ids.
        // EMISION_DETERMINACION_ABSTENCION and DETERMINACION_RESERVA_ARCHIVO_TEMPORAL are each
        // added twice, and the two criterio constants share one id.
        List<String> nombreDiligencias = new ArrayList<>();
        nombreDiligencias.add(EMISION_DETERMINACION_ABSTENCION.idDiligencia);
        nombreDiligencias.add(DETERMINACION_RESERVA_ARCHIVO_TEMPORAL.idDiligencia);
        nombreDiligencias.add(EMISION_DETERMINACION_ABSTENCION.idDiligencia);
        nombreDiligencias.add(CRITERIO_OPRTUNIDAD.idDiligencia);
        nombreDiligencias.add(DESESTIMIENTO_ACCION_PENAL.idDiligencia);
        nombreDiligencias.add(DETERMINACION_CRITERIO_OPRTUNIDAD.idDiligencia);
        nombreDiligencias.add(DETERMINACION_INCOMPETENCIA.idDiligencia);
        nombreDiligencias.add(DETERMINACION_NO_EJERCICIO.idDiligencia);
        nombreDiligencias.add(DETERMINACION_RESERVA_ARCHIVO_TEMPORAL.idDiligencia);
        nombreDiligencias.add(DETERMINACION_SOBRESEIMIENTO.idDiligencia);
         return nombreDiligencias;
    }
}

package com.drarenor.diligencias.enumerations;

/**
 * Nombres de las configuraciones de diligencia que se crean de forma automática para un expediente:
 * el formato de denuncia para una carpeta de investigación y el de registro para los demás tipos.
 */
public enum NombreDiligenciaAutomaticas {
    /**
     * getNombre returns these texts exactly, so any comparison by name must match them character
     * for character, including capitals.
     */
    FORMATO_DE_DENUNCIA("Formato de denuncia"),
    FORMATO_DE_REGISTRO("Formato de registro");

    private final String nombre;

    NombreDiligenciaAutomaticas(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }
}

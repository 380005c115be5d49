package com.drarenor.diligencias.procesos.enumerations;

/**
 * Categorías de interviniente que el código distingue, con el id (value del catálogo) que lleva
 * Interviniente.categoriaInterviniente. Un imputado desconocido se da de alta y se actualiza por
 * rutas propias del servicio de expedientes.
 */
public enum CategoriaIntervinienteEnum {
    /**
     * The id is a String, so compare it with equals against categoriaInterviniente, not with ==.
     */
    IMPUTADO_DESCONOCIDO("6");

    private final String id;

    CategoriaIntervinienteEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

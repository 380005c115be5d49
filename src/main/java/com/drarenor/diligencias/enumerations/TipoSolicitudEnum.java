package com.drarenor.diligencias.enumerations;

/**
 * Tipo de solicitud de un expediente, con el id que el expediente guarda en idTipoSolicitud. Una carpeta
 * de investigación se identifica por su NUC; los demás tipos, por su NIC.
 */
public enum TipoSolicitudEnum {
    /**
     * The id is the String "1", not a number. Compare it with equals against the stored
     * idTipoSolicitud.
     */
    CARPETA_INVESTIGACION("1");

    private final String idTipoSolicitud;

    TipoSolicitudEnum(String idTipoSolicitud) {
        this.idTipoSolicitud = idTipoSolicitud;
    }

    public String getIdTipoSolicitud() {
        return idTipoSolicitud;
    }
}

/*
 * Holds one message as a mutable bean: a String id, a free-form payload map, Long codes for
 * message type, origin, request type, destination and status, plus string fields for a parent
 * request id, pathEcm, a timestamp and a dispatcher. Each property is a bare field with a getter
 * and setter, so nothing is validated or defaulted here and any field not yet set reads as null.
 */
package com.drarenor.diligencias.dtos.io;

import com.drarenor.models.dtos.BaseDTO;

import java.util.Map;

public class MensajeIoDTO extends BaseDTO {

    /**
     * Fixes the Java serialization version; changing it makes instances written under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 7677745028284445350L;
    private String id;
    /**
     * Keys are Strings and values may be any Object; the map is stored and returned as the same
     * reference, so callers share it.
     */
    private Map<String, Object> mensaje;
    private Long idTipoMensaje;
    private Long idOrigen;
    private Long idTipoSolicitud;
    private Long idDestino;
    private Long idEstatus;
    private String idSolicitudPadre;
    private String pathEcm;
    /**
     * Kept as a plain String, so this class does no date parsing or format checking.
     */
    private String timestamp;
    private String dispatcher;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, Object> getMensaje() {
        return mensaje;
    }

    public void setMensaje(Map<String, Object> mensaje) {
        this.mensaje = mensaje;
    }

    public Long getIdTipoMensaje() {
        return idTipoMensaje;
    }

    public void setIdTipoMensaje(Long idTipoMensaje) {
        this.idTipoMensaje = idTipoMensaje;
    }

    public Long getIdOrigen() {
        return idOrigen;
    }

    public void setIdOrigen(Long idOrigen) {
        this.idOrigen = idOrigen;
    }

    public Long getIdTipoSolicitud() {
        return idTipoSolicitud;
    }

    public void setIdTipoSolicitud(Long idTipoSolicitud) {
        this.idTipoSolicitud = idTipoSolicitud;
    }

    public Long getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(Long idDestino) {
        this.idDestino = idDestino;
    }

    public Long getIdEstatus() {
        return idEstatus;
    }

    public void setIdEstatus(Long idEstatus) {
        this.idEstatus = idEstatus;
    }

    public String getIdSolicitudPadre() {
        return idSolicitudPadre;
    }

    public void setIdSolicitudPadre(String idSolicitudPadre) {
        this.idSolicitudPadre = idSolicitudPadre;
    }

    public String getPathEcm() {
        return pathEcm;
    }

    public void setPathEcm(String pathEcm) {
        this.pathEcm = pathEcm;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }
}

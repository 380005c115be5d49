/*
 * Plain mutable holder for a document's uuId, nombre, upload code and message, with no superclass
 * and no logic. Every field is null until its setter is called.
 */
package com.drarenor.diligencias.dtos;

public class DocumentoDTO {
    private String uuId;
    private String nombre;
    /**
     * A boxed Long, so it may be null and must be unboxed with care.
     */
    private Long codigoUpload;
    private String mensaje;

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Long getCodigoUpload() {
        return codigoUpload;
    }

    public void setCodigoUpload(Long codigoUpload) {
        this.codigoUpload = codigoUpload;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}

/*
 * Mutable carrier for one attached document: a file name plus its content as a Base64 text string
 * rather than raw bytes, on top of BaseDTO state.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseDTO;

public class DocumentoAdjuntoDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String nombreDocumento;

    private String documentoBase64;

    public String getNombreDocumento() {
        return nombreDocumento;
    }

    public void setNombreDocumento(String nombreDocumento) {
        this.nombreDocumento = nombreDocumento;
    }

    public String getDocumentoBase64() {
        return documentoBase64;
    }

    public void setDocumentoBase64(String documentoBase64) {
        this.documentoBase64 = documentoBase64;
    }
}

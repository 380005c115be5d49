/*
 * Holds a list of DocumentoAdjuntoDTO attachments. The setter and getter pass the same list
 * reference through without copying, and the list stays null until set.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseDTO;

import java.util.List;

public class DocumentoBaseDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<DocumentoAdjuntoDTO> documentoAdjunto;

    public List<DocumentoAdjuntoDTO> getDocumentoAdjunto() {
        return documentoAdjunto;
    }

    public void setDocumentoAdjunto(List<DocumentoAdjuntoDTO> documentoAdjunto) {
        this.documentoAdjunto = documentoAdjunto;
    }
}

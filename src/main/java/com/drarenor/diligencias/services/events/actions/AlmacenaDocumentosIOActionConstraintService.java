/*
 * Stores the documents carried in a diligencia's IO message through a Feign content client. It
 * reads either a map of document lists under "documentosAdjuntos" or a single document under
 * "documentoAdjunto", or both, and turns each into a base64 upload DTO. run handles parsing and
 * error accounting. saveDocumentToAlfresco works out the content type from an optional data-URL
 * prefix and builds a folder path from the parent diligencia's unit, its case number and the
 * folio. Failures are logged and folded into one error flag instead of being thrown, and the input
 * is returned as the response.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DocumentoAdjuntoBase64DTO;
import com.drarenor.diligencias.dtos.DocumentoAdjuntoDTO;
import com.drarenor.diligencias.dtos.DocumentoBaseDTO;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * The type Almacena documentos io action constraint service.
 */
@Service
public class AlmacenaDocumentosIOActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Feign client that receives each built upload. Spring injects it through the setter below.
     */
    private SeagedContentFeingService seagedContentFeingService;

    /**
     * Sets seaged content feing service.
     *
     * @param seagedContentFeingService the seaged content feing service
     */
    @Autowired
    public void setSeagedContentFeingService(SeagedContentFeingService seagedContentFeingService) {
        this.seagedContentFeingService = seagedContentFeingService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config,
                                ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO actionMessageDTO = new ActionMessageDTO();
        // The message payload maps keys to loosely typed values. Each block below looks for its
        // own key, so a message carrying both a batch and a single document has both stored.
        MensajeIoDTO mensaje = input.getMensajeIoDTO();
        // Shared by both blocks: a failure in either one makes the whole result an error, while
        // the other block still runs.
        boolean fallo = false;
        if (mensaje.getMensaje().containsKey("documentosAdjuntos")
                && !isEmpty(mensaje.getMensaje().get("documentosAdjuntos"))) {
            // Any failure here, including a missing "documentoBase64" or "nombreDocumento" key or
            // an unexpected type, is logged and reported as an error. Documents stored before the
            // failure stay stored, and the rest of the batch is skipped.
            try {
                DocumentoBaseDTO documentoBase = new DocumentoBaseDTO();
                documentoBase.setDocumentoAdjunto(new ArrayList<>());
                // Expected shape: each value of this map is a list of maps holding
                // "documentoBase64" and "nombreDocumento", and the map keys are ignored. Every
                // entry is parsed before the first save, so a malformed entry means nothing from
                // this batch is stored.
                HashMap<String, Object> mapa = (HashMap<String, Object>) mensaje.getMensaje().get("documentosAdjuntos");
                mapa.entrySet().forEach(e -> {
                    ArrayList<LinkedHashMap> documento = (ArrayList<LinkedHashMap>) e.getValue();
                    documento.stream().forEach(a -> {
                        DocumentoAdjuntoDTO da = new DocumentoAdjuntoDTO();
                        da.setDocumentoBase64(a.get("documentoBase64").toString());
                        da.setNombreDocumento(a.get("nombreDocumento").toString());
                        documentoBase.getDocumentoAdjunto().add(da);
                    });
                });
                for (DocumentoAdjuntoDTO documento : documentoBase.getDocumentoAdjunto()) {
                    saveDocumentToAlfresco(documento, input);
                }
            } catch (Exception e) {
                fallo = true;
                getLogger().error("Error al almacenar documento con diligencia id {}", input.getId(), e);
            }
        }
        if (mensaje.getMensaje().containsKey("documentoAdjunto")
                && !isEmpty(mensaje.getMensaje().get("documentoAdjunto"))) {
            try {
                DocumentoAdjuntoDTO documento = new DocumentoAdjuntoDTO();
                // The single-document form keeps the content under "documentoAdjunto" and the name
                // under a sibling top-level "nombreDocumento" key. A missing name throws and is
                // caught below.
                documento.setDocumentoBase64(mensaje.getMensaje().get("documentoAdjunto").toString());
                documento.setNombreDocumento(mensaje.getMensaje().get("nombreDocumento").toString());
                saveDocumentToAlfresco(documento, input);
            } catch (Exception e) {
                fallo = true;
                getLogger().error("codigoError: " + e.hashCode(), e);
            }
        }
        // The response is CREATED with no error only when every save succeeded; otherwise it
        // reports an error.
        actionMessageDTO.setError(fallo);
        actionMessageDTO.setCodigo(fallo ? HttpStatus.INTERNAL_SERVER_ERROR.toString() : HttpStatus.CREATED.toString());
        actionMessageDTO.setRespuesta(input);
        return actionMessageDTO;
    }

    /**
     * Save document to alfresco.
     *
     * @param documento the documento
     * @param input     the input
     */
    public void saveDocumentToAlfresco(DocumentoAdjuntoDTO documento, DiligenciaDto input) {
        DocumentoAdjuntoBase64DTO dab = new DocumentoAdjuntoBase64DTO();
        dab.setNombre(documento.getNombreDocumento());
        // The document type id and description are the same fixed values for every upload from
        // this action.
        dab.setIdTipoDocumento("1");
        dab.setDescTipoDocumento("");
        // A data URL such as "data:image/png;base64,AAAA" is split at commas. The first part
        // becomes "image/png" after "data:" is removed and the text is cut at the first ';', and
        // the second part becomes the payload. The prefix must contain a ';' for substring to
        // succeed. Content without the prefix is sent as a PDF.
        if (documento.getDocumentoBase64().contains("data:")) {
            String[] base64 = documento.getDocumentoBase64().split("\\,");
            String contentType = base64[0].replace("data:", "");
            dab.setBase64(base64[1]);
            dab.setContenType(contentType.substring(0, contentType.indexOf(";")));
        } else {
            dab.setContenType("application/pdf");
            dab.setBase64(documento.getDocumentoBase64());
        }
        StringBuffer sb = new StringBuffer();
        // Folder layout is Expedientes/<origin unit label>/<case NUC>/Diligencias/<folio>. Slashes
        // inside the NUC and the folio become dashes so they add no folder levels, e.g. folio
        // "D/7/3" gives ".../Diligencias/D-7-3".
        sb.append("Expedientes/").append(input.getDiligenciaPadre().getUnidadOrigen().getLabel()).append("/")
                .append(input.getDiligenciaPadre().getExpediente().getFolioNuc().replace("/", "-")).append("/").append("Diligencias").append("/")
                .append(input.getFolio().replace("/", "-"));
        dab.setRelativePath(sb.toString());
        // The diligencia id is passed as folioNegocio, tying the stored file to this diligencia.
        dab.setFolioNegocio(input.getId());
        seagedContentFeingService.save(dab);
    }
}

/*
 * Wraps the document endpoints of seaged-content-service. It stores a Base64 attachment, lists
 * stored documents by business folio or by diligence ids, pages a folder listing, requests a zip
 * for a list of folios, checks a zip's status by uuid and downloads by uuid. Most calls return a
 * Response inside a ResponseEntity. The download returns raw bytes instead, and the move call
 * returns an untyped JSON tree.
 */
package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.DocumentoAdjuntoBase64DTO;
import com.drarenor.diligencias.dtos.DocumentoAlmacenadoBase64DTO;
import com.drarenor.diligencias.dtos.DocumentoAlmacenadoDTO;
import com.drarenor.diligencias.dtos.DocumentoDTO;
import com.drarenor.diligencias.dtos.MoverDiligenciaExpedienteDTO;
import com.drarenor.diligencias.dtos.io.DocumentoAlfrescoDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Interface que permite consumir el servicio seaged-content-service
 */
@FeignClient(name = "seaged-content-service")
public interface SeagedContentFeingService {

    /**
     * The document travels Base64-encoded inside the JSON body, so the payload is about a third
     * larger than the raw file.
     */
    @PostMapping("/documento/base64")
    ResponseEntity<Response<DocumentoDTO>> save(@RequestBody DocumentoAdjuntoBase64DTO documento);

    /**
     * Servicio que me realiza la consulta por folio de negocio
     * @param folioNegocio el folio de negocio de la diligencia
     * @return El documento alamcenado de la diligencia
     */
    @GetMapping("/documento-almacenado/base64/{folioNegocio}")
    ResponseEntity<Response<List<DocumentoAlmacenadoBase64DTO>>> showDocumento(@PathVariable("folioNegocio") String folioNegocio);

    /**
     * Servicio que me realiza la busqueda por el id de diligencia
     * @param idDiligencias El ID de diligencias
     * @return List de DOcumentos almacenacenados de la diligencias
     */
    @GetMapping("/documento-almacenado/by-diligencias/{idDiligencias}/list")
    ResponseEntity<Response<List<DocumentoAlmacenadoDTO>>> listDocumentoAlmacenadoByIdDiligencias(@PathVariable("idDiligencias")
                                                                                                          List<String> idDiligencias);

    /**
     * Every filter is a required query parameter. Because page and size are int, they can't be
     * null and are always sent, for example page=0&size=20.
     */
    @GetMapping("/documentos/list")
    ResponseEntity<Response<List<DocumentoAlfrescoDTO>>> listDocumentos(@RequestParam(name = "relativePath") String relativePath,
                                                                       @RequestParam(name = "allAdjunto") Boolean todoAdjunto,
                                                                           @RequestParam(name = "allUsuarios") Boolean todoUsuarios,
                                                                           @RequestParam(name = "descTipoDocumento") String descTipoDocumento,
                                                                           @RequestParam(name = "page") int page,
                                                                           @RequestParam(name = "size") int size);

    /**
     * Uses the same folio path as showDocumento but without the base64 segment, and maps the reply
     * to DocumentoAlmacenadoDTO instead of the Base64 DTO.
     */
    @GetMapping("/documento-almacenado/{folioNegocio}")
    ResponseEntity<Response<List<DocumentoAlmacenadoDTO>>> showDocumentos(@PathVariable("folioNegocio") String folioNegocio);

    /**
     * The folios go out as a JSON array body. The reply payload is a raw Map, so callers read its
     * keys without type checks.
     */
    @PostMapping(value = "/documentos/zip/new")
    ResponseEntity<Response<Map>> saveZipNew(@RequestBody List<String> folioNegocio) throws GlobalException;

    @GetMapping(value = "/documentos/zip/status/{uuid}")
    ResponseEntity<Response<Map>> verificarZip(@PathVariable("uuid") String uuid);

    /**
     * Returns the bytes as a ByteArrayResource outside the Response wrapper. The attachment flag
     * is a required query parameter.
     */
    @GetMapping(value = "/documentos/download/{uuid}")
    ResponseEntity<ByteArrayResource> descargarDocumento(@PathVariable("uuid") String uuid,@RequestParam("attachment") Boolean attachment);


    /**
     * Returns the body parsed as a Jackson JsonNode with no ResponseEntity, so the caller doesn't
     * see the HTTP status or headers.
     */
    @PostMapping("/documentos/mover/diligencia")
    JsonNode moverDiligenciaExpediente(@RequestBody MoverDiligenciaExpedienteDTO moverDiligenciaDTO) throws GlobalException;

}

/*
 * Turns an incoming IO message into a response diligencia for the parent request it points to,
 * then runs the business rules and events for that response. convertToDTO loads the parent by the
 * message's idDiligenciaPadre and reads the parent's config. It uses that config's response
 * dispatcher to choose the response config, then fills a new DiligenciaDto that holds the parent
 * and the message. procesar must run after convertToDTO, because it finds the config again through
 * the dispatcher stored on that DTO. It runs the rules and then the events for the RESPONSE_IO
 * phase. A private helper builds a base64 attachment from the message and saves it through the
 * content service, writing any failure into a result message.
 */
package com.drarenor.diligencias.services.assemblers.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DocumentoAdjuntoBase64DTO;
import com.drarenor.diligencias.dtos.DocumentoAdjuntoDTO;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.assemblers.ProcesarRespuestaExchangeAssambler;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.diligencias.services.rules.DiligenciasRuleBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("RegistrarActaMinima")
public class ActaMinimaAssamblerImpl implements ProcesarRespuestaExchangeAssambler<MensajeIoDTO, DiligenciaDto> {

    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaShowService diligenciaShowService;
    private SeagedContentFeingService seagedContentFeingService;
    private DiligenciasRuleBusinessEngineService ruleBusinessEngineService;
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;

    /**
     * Setter injection: each field stays null until Spring calls its setter, so an instance built
     * by hand without the setters fails on its first lookup.
     */
    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setSeagedContentFeingService(SeagedContentFeingService seagedContentFeingService) {
        this.seagedContentFeingService = seagedContentFeingService;
    }

    @Autowired
    public void setRuleBusinessEngineService(DiligenciasRuleBusinessEngineService ruleBusinessEngineService) {
        this.ruleBusinessEngineService = ruleBusinessEngineService;
    }

    @Autowired
    public void setEventBusinessEngineService(DiligenciasEventBusinessEngineService eventBusinessEngineService) {
        this.eventBusinessEngineService = eventBusinessEngineService;
    }

    @Override
    public DiligenciaDto convertToDTO(MensajeIoDTO input) throws GlobalException {
        // The cast throws ClassCastException if the message holds a non-String under
        // idDiligenciaPadre.
        String idDiligenciaSolicitud = (String)input.getMensaje().get("idDiligenciaPadre");

        //buscar solicitud padre
        DiligenciaDto diligenciaSolicitudPadre = diligenciaShowService.findById(idDiligenciaSolicitud);
        String idConfSolicitud = diligenciaSolicitudPadre.getIdDiligenciaConfig();
        DiligenciaConfigDTO configSolicitudDTOPadre = diligenciaConfigShowService.findById(idConfSolicitud);

        //generar creacion de diligencia respuesta
        String dispatcherRespuesta = configSolicitudDTOPadre.getRespuestaIoDispatcher();
        // The response config comes from the parent config's respuestaIoDispatcher, not from the
        // message, so the parent decides which kind of response is created.
        DiligenciaConfigDTO configRespuestaDTO = diligenciaConfigShowService.findByDispatcher(dispatcherRespuesta);

        DiligenciaDto diligenciaDeRespuestaDto = new DiligenciaDto();
        // Type and classification both come from the response config, so the two always agree.
        diligenciaDeRespuestaDto.setTipo(configRespuestaDTO.getClasificacionDiligencia().getTipo());
        diligenciaDeRespuestaDto.setClasificacion(configRespuestaDTO.getClasificacionDiligencia());
        diligenciaDeRespuestaDto.setIdDiligenciaPadre(diligenciaSolicitudPadre.getId());
        diligenciaDeRespuestaDto.setNombreDiligencia(configRespuestaDTO.getNombre());
        diligenciaDeRespuestaDto.setIdDiligenciaConfig(configRespuestaDTO.getId());
        // Both the parent id and the full parent DTO are set, so later rules and events can reach
        // the parent without another lookup.
        diligenciaDeRespuestaDto.setDiligenciaPadre(diligenciaSolicitudPadre);
        // procesar reads this dispatcher to find the config again, so it must match the value used
        // for the lookup above.
        diligenciaDeRespuestaDto.setDispatcher(dispatcherRespuesta);
        // Marked as an associated IO diligencia rather than a response one.
        diligenciaDeRespuestaDto.setEsDiligenciaRespuesta(false);
        diligenciaDeRespuestaDto.setEsDiligenciaAsociada(true);
        diligenciaDeRespuestaDto.setEsDiligenciaIo(true);
        // The original message goes with the DTO so rules and events can read its fields.
        diligenciaDeRespuestaDto.setMensajeIoDTO(input);
        diligenciaDeRespuestaDto.setProcedencia("IO");
        diligenciaDeRespuestaDto.setActivo(true);

        return diligenciaDeRespuestaDto;
    }

    @Override
    public MensajeIoDTO procesar(DiligenciaDto diligenciaDeRespuestaDto, MensajeIoDTO mensaje) throws GlobalException {
        MensajeIoDTO res = new MensajeIoDTO();
        // Rules run before events; a GlobalException from executeRules propagates, so no events
        // run in that case.
        DiligenciaConfigDTO configRespuestaDTO = diligenciaConfigShowService.findByDispatcher(diligenciaDeRespuestaDto.getDispatcher());

        //reglas de negocio
        ruleBusinessEngineService.executeRules(diligenciaDeRespuestaDto, configRespuestaDTO, FaseEnum.RESPONSE_IO);

        // ejecutar eventos
        eventBusinessEngineService.executeEvents(diligenciaDeRespuestaDto, configRespuestaDTO, FaseEnum.RESPONSE_IO);
        // The returned message is newly built and nothing is filled into it here.
        return res;
    }

    private void searchDocument(MensajeIoDTO mensaje, DiligenciaDto diligenciaSolicitudPadre, DiligenciaDto input, MensajeIoDTO res) {
        // Nothing happens when the message has no documentoAdjunto; res is left as it was.
        if (mensaje.getMensaje().containsKey("documentoAdjunto")) {
            try {
                DocumentoAdjuntoDTO documento =  new DocumentoAdjuntoDTO();
                documento.setDocumentoBase64(mensaje.getMensaje().get("documentoAdjunto").toString());
                // A missing nombreDocumento makes toString throw NullPointerException, which the
                // catch below turns into an error message.
                documento.setNombreDocumento(mensaje.getMensaje().get("nombreDocumento").toString());

                /*GUARDAR DOCUMENTO (ADJUNTO)*/
                DocumentoAdjuntoBase64DTO dab = new DocumentoAdjuntoBase64DTO();
                dab.setNombre(documento.getNombreDocumento());
                dab.setIdTipoDocumento("1");
                dab.setDescTipoDocumento("");
                // A data URI such as "data:image/png;base64,AAAA" splits at the comma into "AAAA"
                // as the payload and "image/png" as the content type, taken up to the first ';'.
                // Without a ';' the substring throws, and the catch handles it. Plain base64 with
                // no prefix is taken to be PDF.
                if (documento.getDocumentoBase64().contains("data:")) {
                    String[] base64 = documento.getDocumentoBase64().split("\\,");
                    String contentType = base64[0].replace("data:", "");
                    dab.setBase64(base64[1]);
                    dab.setContenType(contentType.substring(0, contentType.indexOf(";")));
                } else {
                    dab.setContenType("application/pdf");
                    dab.setBase64(documento.getDocumentoBase64());
                }
                //Expedientes/Unidad/Folio/Diligencias/idDiligencia
                StringBuffer sb = new StringBuffer();
                // Slashes in the case folio become dashes so it stays one path segment, e.g. unit
                // "U1", folio "NUC/12/3" and id "abc" give
                // "Expedientes/U1/NUC-12-3/Diligencias/abc".
                sb.append("Expedientes/").append(diligenciaSolicitudPadre.getUnidadOrigen().getLabel()).append("/").append(diligenciaSolicitudPadre.getExpediente().getFolioNuc().replace("/", "-")).append("/Diligencias/").append(input.getId());
                dab.setRelativePath(sb.toString());
                // The diligencia id is both the last path segment and the business folio of the
                // stored document.
                dab.setFolioNegocio(input.getId());
                seagedContentFeingService.save(dab);
            } catch (Exception e) {
                // Any failure is logged and returned in res as codigoError, which is the
                // exception's hash code, plus the exception message; res gets a fresh map, so
                // anything it held before is replaced.
                getLogger().error("codigoError: " + e.hashCode(), e);
                res.setMensaje(new HashMap<>());
                res.getMensaje().put("codigoError", e.hashCode());
                res.getMensaje().put("mensaje", e.getMessage());
            }
        }
    }
}

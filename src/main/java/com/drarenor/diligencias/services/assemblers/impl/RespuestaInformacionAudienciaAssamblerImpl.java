/*
 * Handles an IO reply to an earlier request diligencia. convertToDTO creates a new, unsaved
 * diligencia from the configuration matched by the message's "dispatcher" entry and marks it as
 * associated, active, IO-originated and in state "CREADA". procesar links that diligencia to the
 * parent named by "idDiligenciaPadre" and sets the event type from the parent's configuration. It
 * then adds a default document name when needed and runs rules and then events for RESPONSE_IO
 * with the dispatcher configuration. procesar reads the message from the DTO rather than from its
 * second argument, so it relies on convertToDTO having stored it.
 */
package com.drarenor.diligencias.services.assemblers.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.assemblers.ProcesarRespuestaExchangeAssambler;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.rules.DiligenciasRuleBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.rules.config.model.FaseEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("RegistrarRespuestadeSolicitud")
public class RespuestaInformacionAudienciaAssamblerImpl implements ProcesarRespuestaExchangeAssambler<MensajeIoDTO, DiligenciaDto> {

    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaShowService diligenciaShowService;
    private DiligenciasRuleBusinessEngineService ruleBusinessEngineService;
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;

    @Autowired
    public RespuestaInformacionAudienciaAssamblerImpl(
        DiligenciaConfigShowService diligenciaConfigShowService,
        DiligenciaShowService diligenciaShowService,
        DiligenciasRuleBusinessEngineService ruleBusinessEngineService,
        DiligenciasEventBusinessEngineService eventBusinessEngineService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
        this.diligenciaShowService = diligenciaShowService;
        this.ruleBusinessEngineService = ruleBusinessEngineService;
        this.eventBusinessEngineService = eventBusinessEngineService;
    }

    @Override
    public DiligenciaDto convertToDTO(MensajeIoDTO input) {
        // A "dispatcher" value that is not a String fails with ClassCastException. The returned
        // configuration and its clasificacionDiligencia are dereferenced below, so both must be
        // present.
        DiligenciaConfigDTO diligenciaConfigDTO = this.diligenciaConfigShowService.findByDispatcher((String) input.getMensaje().get("dispatcher"));

        DiligenciaDto diligenciaDto = new DiligenciaDto();
        diligenciaDto.setNombreDiligencia(diligenciaConfigDTO.getNombre());
        diligenciaDto.setIdDiligenciaConfig(diligenciaConfigDTO.getId());
        diligenciaDto.setEsDiligenciaAsociada(true);
        diligenciaDto.setTipoEvento(diligenciaConfigDTO.getTipoEvento());
        diligenciaDto.setEsDiligenciaRespuesta(false);
        diligenciaDto.setTipo(diligenciaConfigDTO.getClasificacionDiligencia().getTipo());
        diligenciaDto.setClasificacion(diligenciaConfigDTO.getClasificacionDiligencia());
        diligenciaDto.setActivo(true);
        diligenciaDto.setEsDiligenciaIo(true);
        // procesar later reads "idDiligenciaPadre", "dispatcher" and "documentoAdjunto" from this
        // stored message.
        diligenciaDto.setMensajeIoDTO(input);
        diligenciaDto.setEstado("CREADA");
        diligenciaDto.setProcedencia("IO");
        diligenciaDto.setTipoEvento(diligenciaConfigDTO.getTipoEvento());

        return diligenciaDto;

    }

    @Override
    public MensajeIoDTO procesar(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        // The parent is the request that this reply answers. Its id comes from the message carried
        // by the DTO, not from the mensaje parameter.
        DiligenciaDto diligenciaSolicitudDto = this.diligenciaShowService.findById((String) input.getMensajeIoDTO().getMensaje().get("idDiligenciaPadre") );
        input.setDiligenciaPadre(diligenciaSolicitudDto);
        input.setIdDiligenciaPadre(diligenciaSolicitudDto.getId());
        // The parent must have a tarea; its id is recorded as the task being answered.
        input.setIdTareaRespondida(diligenciaSolicitudDto.getTarea().getId());
        // This value is provisional: the event type from the parent's configuration replaces it a
        // few lines below.
        input.setTipoEvento(diligenciaSolicitudDto.getTipoEvento());


        // The dispatcher configuration drives the rules and events. The parent's configuration is
        // used only for its event type.
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByDispatcher((String) input.getMensajeIoDTO().getMensaje().get("dispatcher"));
        DiligenciaConfigDTO configSolicitud = diligenciaConfigShowService.findById(diligenciaSolicitudDto.getIdDiligenciaConfig());
        // The parent object and the new diligencia both end up with the event type from the
        // parent's configuration.
        input.getDiligenciaPadre().setTipoEvento(configSolicitud.getTipoEvento());
        input.setTipoEvento(configSolicitud.getTipoEvento());

        //Establecer nombreDocumento
        if (input.getMensajeIoDTO().getMensaje().containsKey("documentoAdjunto") &&
                !input.getMensajeIoDTO().getMensaje().containsKey("nombreDocumento")) {
            input.getMensajeIoDTO().getMensaje().put("nombreDocumento", "Auto de audiencia");
        }

        // Rules run before events. If executeRules throws a GlobalException, the events are
        // skipped and the exception reaches the caller.
        this.ruleBusinessEngineService.executeRules(input, config, FaseEnum.RESPONSE_IO);
        this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.RESPONSE_IO);

        // Returns a new, empty MensajeIoDTO rather than null.
        MensajeIoDTO res = new MensajeIoDTO();
        return res;
    }
}

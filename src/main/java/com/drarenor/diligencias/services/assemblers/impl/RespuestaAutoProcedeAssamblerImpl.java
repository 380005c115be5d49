/*
 * Turns an IO message that answers an authorization request into a new response diligencia.
 * convertToDTO builds the diligencia from the config named by the message's dispatcher. procesar
 * links it to the parent request, runs the rules, fills ownership and destination from the parent,
 * saves it, and runs the events on the saved result, all in the RESPONSE_IO phase. Collaborators
 * arrive through the constructor.
 */
package com.drarenor.diligencias.services.assemblers.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.assemblers.ProcesarRespuestaExchangeAssambler;
import com.drarenor.diligencias.services.creates.DiligenciaSimpleCreateService;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.rules.DiligenciasRuleBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.rules.config.model.FaseEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementación para procesar una respuesta de solicitud de autorización de procedencia
 * */
@Service("RegistrarRespuestadeAutoConProcede")
public class RespuestaAutoProcedeAssamblerImpl implements ProcesarRespuestaExchangeAssambler<MensajeIoDTO, DiligenciaDto> {

    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaShowService diligenciaShowService;
    private DiligenciasRuleBusinessEngineService ruleBusinessEngineService;
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;
    private DiligenciaSimpleCreateService createService;

    @Autowired
    public RespuestaAutoProcedeAssamblerImpl(DiligenciaConfigShowService diligenciaConfigShowService, DiligenciaShowService diligenciaShowService, DiligenciasRuleBusinessEngineService ruleBusinessEngineService, DiligenciasEventBusinessEngineService eventBusinessEngineService, DiligenciaSimpleCreateService createService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
        this.diligenciaShowService = diligenciaShowService;
        this.ruleBusinessEngineService = ruleBusinessEngineService;
        this.eventBusinessEngineService = eventBusinessEngineService;
        this.createService = createService;
    }

    @Override
    public DiligenciaDto convertToDTO(MensajeIoDTO input) throws GlobalException {
        // The config is looked up by the message's dispatcher key. The new diligencia is marked as
        // associated, non-response, IO-originated and active, and takes its name, config id, type,
        // classification and event type from that config. Nothing is saved here.
        DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByDispatcher((String) input.getMensaje().get("dispatcher"));
        DiligenciaDto diligenciaDto = new DiligenciaDto();
        diligenciaDto.setNombreDiligencia(diligenciaConfigDTO.getNombre());
        diligenciaDto.setIdDiligenciaConfig(diligenciaConfigDTO.getId());
        diligenciaDto.setEsDiligenciaAsociada(true);
        diligenciaDto.setEsDiligenciaRespuesta(false);
        diligenciaDto.setTipo(diligenciaConfigDTO.getClasificacionDiligencia().getTipo());
        diligenciaDto.setEsDiligenciaIo(true);
        diligenciaDto.setClasificacion(diligenciaConfigDTO.getClasificacionDiligencia());
        diligenciaDto.setActivo(true);
        diligenciaDto.setProcedencia("IO");
        diligenciaDto.setTipoEvento(diligenciaConfigDTO.getTipoEvento());
        return diligenciaDto;
    }

    @Override
    public MensajeIoDTO procesar(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        // The parent id is read from the input's MensajeIoDTO, so the caller must have set it on
        // the diligencia from convertToDTO, which does not set it.
        DiligenciaDto diligenciaSolicitudDto = diligenciaShowService.findById((String) input.getMensajeIoDTO().getMensaje().get("idDiligenciaPadre"));
        input.setDiligenciaPadre(diligenciaSolicitudDto);
        input.setIdDiligenciaPadre(diligenciaSolicitudDto.getId());
        input.setIdTareaRespondida(diligenciaSolicitudDto.getTarea().getId());
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByDispatcher((String) input.getMensajeIoDTO().getMensaje().get("dispatcher"));
        // Rules run before the expediente, creator and destination are copied, so they see the
        // input without those fields; events run only after the save.
        ruleBusinessEngineService.executeRules(input, config, FaseEnum.RESPONSE_IO);
        input.setExpediente(diligenciaSolicitudDto.getExpediente());
        // The new diligencia belongs to the parent's creator and is routed back to the parent's
        // origin unit and user, while the displayed creator name is fixed to "Poder Judicial".
        input.setCreatedBy(diligenciaSolicitudDto.getCreatedBy());
        input.setNombreCompletoCreacion("Poder Judicial");
        input.setUnidadDestino(diligenciaSolicitudDto.getUnidadOrigen());
        input.setUsuarioDestino(diligenciaSolicitudDto.getUsuarioOrigen());
        DiligenciaDto response = createService.save(input);
        // The parent links and the incoming message are set on the object returned by save, so the
        // events engine receives them on that object. The reply is an empty MensajeIoDTO.
        response.setDiligenciaPadre(diligenciaSolicitudDto);
        response.setIdDiligenciaPadre(diligenciaSolicitudDto.getId());
        response.setIdTareaRespondida(diligenciaSolicitudDto.getTarea().getId());
        response.setMensajeIoDTO(mensaje);
        eventBusinessEngineService.executeEvents(response, config, FaseEnum.RESPONSE_IO);
        MensajeIoDTO res = new MensajeIoDTO();
        return res;
    }
}

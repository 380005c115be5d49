/*
 * Handles an acknowledgement-of-receipt IO message in two steps that run in order. convertToDTO
 * picks the config from the message's own dispatcher and builds a DiligenciaDto that holds only
 * the parent's id and the message. procesar then loads the parent from the message passed to it,
 * attaches the parent to the DTO, and loads the config by the id that convertToDTO stored. Next it
 * runs the rules and then the events for the ACUSE_RECIBO_IO phase. The caller should pass the
 * same message to both steps, since the parent is looked up from procesar's argument.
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

@Service("AcuseRecibo")
public class AcuseReciboAssamblerImpl implements ProcesarRespuestaExchangeAssambler<MensajeIoDTO, DiligenciaDto> {

    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaShowService diligenciaShowService;

    private DiligenciasRuleBusinessEngineService ruleBusinessEngineService;
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;

    /**
     * Setter injection; the fields are null until Spring wires them.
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
    public void setRuleBusinessEngineService(DiligenciasRuleBusinessEngineService ruleBusinessEngineService) {
        this.ruleBusinessEngineService = ruleBusinessEngineService;
    }

    @Autowired
    public void setEventBusinessEngineService(DiligenciasEventBusinessEngineService eventBusinessEngineService) {
        this.eventBusinessEngineService = eventBusinessEngineService;
    }

    @Override
    public DiligenciaDto convertToDTO(MensajeIoDTO input) {
        // The config comes from the message's own dispatcher field; a non-String value there
        // throws ClassCastException.
        DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByDispatcher((String)input.getMensaje().get("dispatcher"));
        DiligenciaDto diligenciaDto = new DiligenciaDto();
        // Only the parent id is stored here; procesar loads the full parent.
        diligenciaDto.setIdDiligenciaPadre((String)input.getMensaje().get("idDiligenciaPadre"));
        diligenciaDto.setTipo(diligenciaConfigDTO.getClasificacionDiligencia().getTipo());
        diligenciaDto.setClasificacion(diligenciaConfigDTO.getClasificacionDiligencia());
        diligenciaDto.setNombreDiligencia(diligenciaConfigDTO.getNombre());
        diligenciaDto.setIdDiligenciaConfig(diligenciaConfigDTO.getId());
        // Flags it as associated and not a response. Unlike the other IO assemblers, no dispatcher
        // and no IO flag are set.
        diligenciaDto.setEsDiligenciaRespuesta(false);
        diligenciaDto.setEsDiligenciaAsociada(true);
        diligenciaDto.setMensajeIoDTO(input);
        diligenciaDto.setProcedencia("IO");
        diligenciaDto.setActivo(true);

        return diligenciaDto;
    }

    @Override
    public MensajeIoDTO procesar(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        MensajeIoDTO res = new MensajeIoDTO();
        // The parent id is read from the mensaje argument, not from the message stored on input.
        DiligenciaDto diligenciaSolicitudDto = (DiligenciaDto) diligenciaShowService.findById((String) mensaje.getMensaje().get("idDiligenciaPadre"));
        input.setDiligenciaPadre(diligenciaSolicitudDto);

        // The config is found by the id set in convertToDTO, so input must come from that method
        // or carry a valid idDiligenciaConfig.
        DiligenciaConfigDTO config = (DiligenciaConfigDTO)diligenciaConfigShowService.findById(input.getIdDiligenciaConfig());
        // Rules run first; if they throw GlobalException, the events are skipped.
        ruleBusinessEngineService.executeRules(input, config, FaseEnum.ACUSE_RECIBO_IO);
        eventBusinessEngineService.executeEvents(input, config, FaseEnum.ACUSE_RECIBO_IO);

        // An empty result message is returned; the work done is the side effects of the rules and
        // events.
        return res;
    }
}

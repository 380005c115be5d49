/*
 * Handles a TSJ request-status IO message for the RegistrarEstatusSolicitudTSJ bean. convertToDTO
 * builds an associated, active DiligenciaDto from the config chosen by the message's dispatcher.
 * procesar reads the parent id and dispatcher from the message stored on the DTO, attaches the
 * parent, finds the config again, and runs the rules and then the events for the RESPONSE_IO
 * phase. convertToDTO does not store the message on the DTO, so the caller must set mensajeIoDTO
 * before calling procesar.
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

@Service("RegistrarEstatusSolicitudTSJ")
public class RegistrarEstatusSolicitudTSJAssamblerImpl implements ProcesarRespuestaExchangeAssambler<MensajeIoDTO, DiligenciaDto> {

    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaShowService diligenciaShowService;

    private DiligenciasRuleBusinessEngineService ruleBusinessEngineService;
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;

    /**
     * Constructor injection, so every dependency is present once the bean exists.
     */
    @Autowired
    public RegistrarEstatusSolicitudTSJAssamblerImpl(DiligenciaConfigShowService diligenciaConfigShowService,
                                                     DiligenciaShowService diligenciaShowService,
                                                     DiligenciasRuleBusinessEngineService ruleBusinessEngineService,
                                                     DiligenciasEventBusinessEngineService eventBusinessEngineService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
        this.diligenciaShowService = diligenciaShowService;
        this.ruleBusinessEngineService = ruleBusinessEngineService;
        this.eventBusinessEngineService = eventBusinessEngineService;
    }

    @Override
    public DiligenciaDto convertToDTO(MensajeIoDTO input) throws GlobalException {
        // The config is selected by the message's dispatcher; a non-String value there throws
        // ClassCastException.
        DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByDispatcher((String)input.getMensaje().get("dispatcher"));
        DiligenciaDto diligenciaDto = new DiligenciaDto();

        diligenciaDto.setNombreDiligencia(diligenciaConfigDTO.getNombre());
        diligenciaDto.setIdDiligenciaConfig(diligenciaConfigDTO.getId());
        diligenciaDto.setEsDiligenciaAsociada(true);
        diligenciaDto.setEsDiligenciaRespuesta(false);
        diligenciaDto.setClasificacion(diligenciaConfigDTO.getClasificacionDiligencia());
        diligenciaDto.setActivo(true);
        diligenciaDto.setTipo(diligenciaConfigDTO.getClasificacionDiligencia().getTipo());
        // Neither the parent, the dispatcher nor the message is set here; procesar depends on
        // mensajeIoDTO being set on the DTO before it is called.
        diligenciaDto.setProcedencia("IO");

        return diligenciaDto;
    }

    @Override
    public MensajeIoDTO procesar(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        // Reads from the message held by input, not from the mensaje argument; a DTO without
        // mensajeIoDTO throws NullPointerException here.
        DiligenciaDto diligenciaSolicitudDto = (DiligenciaDto) diligenciaShowService.findById((String) input.getMensajeIoDTO().getMensaje().get("idDiligenciaPadre"));
        input.setDiligenciaPadre(diligenciaSolicitudDto);

        // The config is looked up by dispatcher again instead of by the stored idDiligenciaConfig;
        // both come from the same message field, so they match.
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByDispatcher((String)input.getMensajeIoDTO().getMensaje().get("dispatcher"));
        // Rules run before events; a GlobalException from the rules stops processing before any
        // event runs.
        ruleBusinessEngineService.executeRules(input, config, FaseEnum.RESPONSE_IO);
        eventBusinessEngineService.executeEvents(input, config, FaseEnum.RESPONSE_IO);

        // The caller gets a new, empty message; the results are the side effects of the rules and
        // events.
        return new MensajeIoDTO();
    }
}

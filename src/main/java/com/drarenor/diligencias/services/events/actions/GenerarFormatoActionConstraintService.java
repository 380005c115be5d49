/*
 * Starts automatic format generation for diligencias of seven specific subtypes. run checks the
 * classification subtype, calls the generator, then reads the diligencia by id and returns code
 * "200" with a start message. For any other subtype, or when either call throws GlobalException,
 * it returns an ActionMessageDTO with no payload, code or message.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.enumerations.SubTiposDiligenciasEnum;
import com.drarenor.diligencias.services.custom.GenerarFormatoAutomatico;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.ExpedienteElectronicoUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GenerarFormatoActionConstraintService
    extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
    implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private GenerarFormatoAutomatico generarFormatoAutomatico;
    private DiligenciaShowService diligenciaShowService;
    private ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService;

    @Autowired
    public void setGenerarFormatoAutomatico(GenerarFormatoAutomatico generarFormatoAutomatico) {
        this.generarFormatoAutomatico = generarFormatoAutomatico;
    }
    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }
    @Autowired
    public void setExpedienteElectronicoUpdateService(ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService) {
        this.expedienteElectronicoUpdateService = expedienteElectronicoUpdateService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO response = new ActionMessageDTO();
        // The classification and its subtype must be non-null; the subtype is compared with equals
        // against each of the seven enum values, and any other value skips generation entirely.
        if (input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.ACTO_INVESTIGACION.getSubTipoDiligencia())
                || input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.SOLICITUD.getSubTipoDiligencia())
                || input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.CADENA_CUSTODIA.getSubTipoDiligencia())
                || input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.DETERMINACION.getSubTipoDiligencia())
                || input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.EXTERNA.getSubTipoDiligencia())
                || input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.CENTRO_DE_ATENCION_A_VICTIMAS.getSubTipoDiligencia())
                || input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.SOLICITUD_IO.getSubTipoDiligencia())) {
            try {
                generarFormatoAutomatico.generarFormatoAutomatico(input);
                // The diligencia returned by this lookup is not used; a GlobalException it throws
                // still leaves the response empty.
                diligenciaShowService.showByIdDiligencia(input.getId());
                response.setRespuesta(input);
                response.setCodigo("200");
                response.setMessage("¡Se inicia generación de formato!");
            } catch (GlobalException e) {
                // The exception is printed and swallowed, so the caller receives the same empty
                // response as for a non-matching subtype.
                e.printStackTrace();
            }
        }
        return response;
    }
}

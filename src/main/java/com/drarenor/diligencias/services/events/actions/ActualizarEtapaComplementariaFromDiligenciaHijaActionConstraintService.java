/*
 * Moves a parent diligencia to the "complementaria" stage when an action fires on its child
 * diligencia. The diligencia whose stage is sent comes from the action values, which this class
 * binds to the parent-diligencia extractor. The reply still carries the child input, not the
 * parent that was updated.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.ActualizarEtapaActionValuesDTO;
import com.drarenor.diligencias.services.events.extractor.ObtenerDiligenciaPadreExtractorService;
import com.drarenor.diligencias.services.trazabilidad.ActualizarEtapaService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActualizarEtapaComplementariaFromDiligenciaHijaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, ActualizarEtapaActionValuesDTO, ActionExtractorBase<ActualizarEtapaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * The stage service performs the update; the extractor supplies the values that run reads.
     */
    private ActualizarEtapaService actualizarEtapaService;
    private ObtenerDiligenciaPadreExtractorService obtenerDiligenciaPadreExtractorService;

    @Autowired
    public ActualizarEtapaComplementariaFromDiligenciaHijaActionConstraintService( ActualizarEtapaService actualizarEtapaService,
                                                                                   ObtenerDiligenciaPadreExtractorService obtenerDiligenciaPadreExtractorService){
        this.actualizarEtapaService = actualizarEtapaService;
        this.obtenerDiligenciaPadreExtractorService = obtenerDiligenciaPadreExtractorService;
    }


    /**
     * Returns the same parent-diligencia extractor for every name, so the name argument plays no
     * part in choosing it.
     */
    @Override
    public ActionExtractorBase<ActualizarEtapaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return obtenerDiligenciaPadreExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, ActualizarEtapaActionValuesDTO values) {
        // The stage is sent for values.getDiligenciaDto() rather than for input. The reply below
        // still returns input with code "200".
        actualizarEtapaService.enviar(values.getDiligenciaDto(), "complementaria");
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se actualizo de manera correcta la etapa!");
        return response;
    }

}

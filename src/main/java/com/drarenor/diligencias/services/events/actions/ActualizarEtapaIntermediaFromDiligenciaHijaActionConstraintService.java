/*
 * Event action that updates the stage to "intermedia" for a diligencia supplied by its extractor
 * rather than for the triggering object. getActionExtractor always returns the injected
 * ObtenerDiligenciaPadreExtractorService. run sends the DiligenciaDto held in the extracted
 * ActualizarEtapaActionValuesDTO to ActualizarEtapaService.enviar. The returned ActionMessageDTO
 * still carries the triggering object as respuesta, with code "200" and a fixed success message.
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
public class ActualizarEtapaIntermediaFromDiligenciaHijaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        ActualizarEtapaActionValuesDTO,
        ActionExtractorBase<ActualizarEtapaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>  {

    private ActualizarEtapaService actualizarEtapaService;
    private ObtenerDiligenciaPadreExtractorService obtenerDiligenciaPadreExtractorService;

    /**
     * Constructor injection means both collaborators are set before getActionExtractor or run can
     * be called.
     */
    @Autowired
    public ActualizarEtapaIntermediaFromDiligenciaHijaActionConstraintService(
            ActualizarEtapaService actualizarEtapaService,
            ObtenerDiligenciaPadreExtractorService obtenerDiligenciaPadreExtractorService) {
        this.actualizarEtapaService = actualizarEtapaService;
        this.obtenerDiligenciaPadreExtractorService = obtenerDiligenciaPadreExtractorService;
    }

    @Override
    public ActionExtractorBase<ActualizarEtapaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String extractor) {
        return obtenerDiligenciaPadreExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto object, DiligenciaConfigDTO entityAdapter, ActionConfig config, ActualizarEtapaActionValuesDTO values) {
        // values must be non-null and hold a diligencia. The update targets
        // values.getDiligenciaDto(), while respuesta below is the triggering object, so the two
        // can differ.
        actualizarEtapaService.enviar(values.getDiligenciaDto(), "intermedia");
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(object);
        response.setCodigo("200");
        response.setMessage("¡Se actualizo de manera correcta la etapa!");
        return response;

    }
}

/*
 * Fetches the TareaDocumentDTO whose business id equals the incoming DiligenciaDto's id and places
 * it in an ActualizarEstadoTareaActionValuesDTO for the action. The work matches the other
 * task-document extractors: one lookup through the injected TareaDocumentShowService, with no use
 * of the config or the action definition.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.ActualizarEstadoTareaActionValuesDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActualizarEstadoTareaDiligenciaExtractorService extends ActionExtractorBase<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<ActualizarEstadoTareaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Set by Spring through the setter; extractActionValues reads it on each call, so it must be
     * injected before the first call.
     */
    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    /**
     * input must be non-null because its id is read directly; config and actionConfig may be
     * anything, since neither is touched.
     */
    @Override
    public ActualizarEstadoTareaActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        ActualizarEstadoTareaActionValuesDTO aceptarSolicitudActionValuesDTO  = new ActualizarEstadoTareaActionValuesDTO();
        //actualizar tarea enviada por diligencia (formato Tarea document DTO)
        //el id de la tareaDocument se debe de poder obtener a partir de la tarea
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        // No null check; the result holds exactly what findByIdNegocio returned, and the caller
        // gets the object created above.
        aceptarSolicitudActionValuesDTO.setTareaDocumentDTO(tareaDocumentDTO);
        return aceptarSolicitudActionValuesDTO;
    }
}

/*
 * Looks up the TareaDocumentDTO whose business id matches the incoming DiligenciaDto's id and
 * returns it wrapped in an AceptarSolicitudActionValuesDTO. The lookup goes through a
 * TareaDocumentShowService that Spring supplies through the setter, so that injection must happen
 * before extractActionValues is called.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.AceptarSolicitudActionValuesDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AceptarSolicitudActionExtractorService extends ActionExtractorBase<AceptarSolicitudActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<AceptarSolicitudActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Assigned only by the setter below; until Spring injects it, a call to extractActionValues
     * would throw NullPointerException at the lookup.
     */
    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    /**
     * Only input.getId() is read; config and actionConfig are ignored. A null input throws
     * NullPointerException before any lookup runs.
     */
    @Override
    public AceptarSolicitudActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        AceptarSolicitudActionValuesDTO aceptarSolicitudActionValuesDTO  = new AceptarSolicitudActionValuesDTO();
        //actualizar tarea enviada por diligencia (formato Tarea document DTO)
        //el id de la tareaDocument se debe de poder obtener a partir de la tarea
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        // Stored without a null check; whatever findByIdNegocio returns is passed on unchanged.
        aceptarSolicitudActionValuesDTO.setTareaDocumentDTO(tareaDocumentDTO);
        return aceptarSolicitudActionValuesDTO;
    }
}

/*
 * Copies the DiligenciaDto's id, its clasificacion's sigla and its createdBy value into a
 * CrearFolioActionValuesDTO, and adds a mask from the action definition's constants when one is
 * configured.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.CrearFolioActionValuesDTO;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class CrearFolioActionExtractorService extends ActionExtractorBase<CrearFolioActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<CrearFolioActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    @Override
    public CrearFolioActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        CrearFolioActionValuesDTO crearFolioActionValuesDTO = new CrearFolioActionValuesDTO();
        crearFolioActionValuesDTO.setIdDiligencia(input.getId());
        // getClasificacion() must be non-null, or a NullPointerException ends the extraction here.
        crearFolioActionValuesDTO.setSigla(input.getClasificacion().getSigla());
        crearFolioActionValuesDTO.setUsername(input.getCreatedBy());
        // actionConfig and its definition must be non-null, since both are dereferenced without a
        // check.
        Map<String, Object> constantes = actionConfig.getDefinition().getConstantes();
        // Both the map and its mask entry must pass the inherited isEmpty test; otherwise mask
        // stays unset. A non-empty mask value v becomes setMask(v.toString()).
        if (!isEmpty(constantes) && !isEmpty(constantes.get("mask"))) {
            crearFolioActionValuesDTO.setMask(constantes.get("mask").toString());
        }
        return crearFolioActionValuesDTO;
    }

}

/*
 * Adds the diligencia's id and the incoming IO message's "procede" value to the DTO as extra form
 * data, then persists the DTO through the update service. The update service gets the DTO only
 * after the extra data and the skip flag are set on it. A checked GlobalException from the update
 * becomes an unchecked RuntimeException. On success the same DTO is returned with a CREATED status
 * code.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.updates.UpdateDiligenciaFromIOService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class AgregaDatosAdicionalesAutoProcedeActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Set through setter injection, so it is null until Spring has called the setter.
     */
    private UpdateDiligenciaFromIOService updateDiligenciaFromIOService;

    @Autowired
    public void setUpdateDiligenciaFromIOService(UpdateDiligenciaFromIOService updateDiligenciaFromIOService) {
        this.updateDiligenciaFromIOService = updateDiligenciaFromIOService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO diligenciaConfig, ActionConfig actionConfig,
                                DefaultEmptyActionValuesDTO reassignValue) {

        Map<String, Object> extraData = new HashMap<>();
        extraData.put("idDiligencia", input.getId());
        // Needs a non-null message DTO and message map; a missing "procede" key stores null, which
        // HashMap accepts.
        extraData.put("procede", input.getMensajeIoDTO().getMensaje().get("procede"));

        input.setAdicionalFormData(extraData);
        // Set before update() runs so the update service sees the flag on this call.
        input.setSkipUpdateTarea(true);
        try {
            updateDiligenciaFromIOService.update(input);
        } catch (GlobalException ge) {
            getLogger().error("Error al agregar datos adicionales a actuación con ID Mensaje {}",
                    input.getMensajeIoDTO().getId(), ge);
            // The message keeps the IO message id, but the GlobalException cause is kept only in
            // the log entry above.
            throw new RuntimeException("Error al agregar datos adicionales a diligencia con ID Mensaje " +
                    input.getMensajeIoDTO().getId());
        }

        ActionMessageDTO result = new ActionMessageDTO();
        result.setRespuesta(input);
        // The code is the string form of the CREATED status, not the bare number.
        result.setCodigo(HttpStatus.CREATED.toString());

        return result;

    }
}

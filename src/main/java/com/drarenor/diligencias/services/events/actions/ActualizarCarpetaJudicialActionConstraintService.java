/*
 * Sends a judicial folder record for the diligencia's expediente to the expedientes service's
 * updateIfExist call when the additional form data carries a folder number. It always answers with
 * error false and a CONTINUE code, whether or not anything was sent.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.CarpetaJudicialDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.models.Request;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class ActualizarCarpetaJudicialActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>{

    private SeagedExpedientesFeignService seagedExpedientesFeignService;

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO actionMessageDTO =  new ActionMessageDTO();
        // All three must hold: procedencia is empty by isEmpty or differs from IO,
        // canRegistrarCarpetaJudicial is true (null counts as false), and carpetaAdministrativa is
        // a key in the form data. Example: procedencia IO skips the call even with the flag and
        // the key set.
        if( (isEmpty(input.getProcedencia()) || !input.getProcedencia().equals("IO") )
             && config.getCanRegistrarCarpetaJudicial()!= null && config.getCanRegistrarCarpetaJudicial()
             && input.getAdicionalFormData()!=null && input.getAdicionalFormData().containsKey("carpetaAdministrativa") ) {

            CarpetaJudicialDTO carpetaJudicialDTO =  new CarpetaJudicialDTO();
            // The form values are cast to String, so a value of another type throws
            // ClassCastException. idCtrProcedimiento and unidadControl may be absent and then go
            // through as null, and the expediente must be non-null.
            carpetaJudicialDTO.setIdAcuse((String)input.getAdicionalFormData().get("idCtrProcedimiento"));
            carpetaJudicialDTO.setIdDiligencia(input.getId());
            carpetaJudicialDTO.setIdExpediente(input.getExpediente().getId());
            carpetaJudicialDTO.setMotivoRegistro(input.getNombreDiligencia());
            carpetaJudicialDTO.setNumeroCarpetaJudicial((String) input.getAdicionalFormData().get("carpetaAdministrativa"));
            carpetaJudicialDTO.setUnidadControl((String) input.getAdicionalFormData().get("unidadControl"));
            carpetaJudicialDTO.setActivo(true);
            Request<CarpetaJudicialDTO> request =  new Request<>();
            request.setData(carpetaJudicialDTO);
            seagedExpedientesFeignService.updateIfExist(request);
        }

        actionMessageDTO.setError(false);
        // HttpStatus.toString gives the code and the name, so codigo becomes "100 CONTINUE" on
        // both paths.
        actionMessageDTO.setCodigo(HttpStatus.CONTINUE.toString());
        actionMessageDTO.setRespuesta(input);
        return actionMessageDTO;
    }
}

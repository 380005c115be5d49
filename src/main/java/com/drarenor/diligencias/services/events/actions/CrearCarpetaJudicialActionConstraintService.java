/*
 * Registers a carpeta judicial in the expedientes service for a diligencia whose form data carries
 * a carpeta number, when its configuration allows it. The run method first checks the config flag
 * and the carpetaAdministrativa key. It then decides which diligencia the record points to: the
 * parent when the input has one, otherwise the input itself. It fills a CarpetaJudicialDTO from
 * the diligencia and its additional form data and sends it through saveIfNotExist. Every normal
 * return reports CREATED with the input as the answer, whether or not a carpeta was sent.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.CarpetaJudicialDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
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
public class CrearCarpetaJudicialActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Used only to load the parent diligencia when the input has a parent id.
     */
    private DiligenciaShowService diligenciaShowService;
    private SeagedExpedientesFeignService seagedExpedientesFeignService;

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto diligenciaSolicitudDto, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO result = new ActionMessageDTO();
        // Crear la carpeta judicial
        if (config.getCanRegistrarCarpetaJudicial() != null &&
                config.getCanRegistrarCarpetaJudicial() &&
                diligenciaSolicitudDto.getAdicionalFormData() != null &&
                diligenciaSolicitudDto.getAdicionalFormData().containsKey("carpetaAdministrativa")
        ) {
            // These default to the input's own id and name and are replaced by the parent's when a
            // parent id is present. A child diligencia therefore registers the carpeta under its
            // parent's id and motive.
            String idDiligencia = diligenciaSolicitudDto.getId();
            String nombreMotivo = diligenciaSolicitudDto.getNombreDiligencia();
            try {
                if (!isEmpty(diligenciaSolicitudDto.getIdDiligenciaPadre())) {
                    DiligenciaDto diligenciaPadre = diligenciaShowService.findById(diligenciaSolicitudDto.getIdDiligenciaPadre());
                    idDiligencia = diligenciaPadre.getId();
                    nombreMotivo = diligenciaPadre.getNombreDiligencia();
                }
            } catch (GlobalException ge) {
                // A failed parent lookup aborts the action, so no carpeta is sent with the child's
                // id in place of the parent's.
                throw new RuntimeException("Error al obtener la configuración de la solicitud", ge);
            }
            CarpetaJudicialDTO carpetaJudicialDTO = new CarpetaJudicialDTO();
            // Form data values are cast to String, and a missing key leaves that field null. The
            // acuse id comes from idCtrProcedimiento, and the carpeta number from
            // carpetaAdministrativa.
            carpetaJudicialDTO.setIdAcuse((String)diligenciaSolicitudDto.getAdicionalFormData().get("idCtrProcedimiento"));
            carpetaJudicialDTO.setIdDiligencia(idDiligencia);
            // The expediente always comes from the input, even when the diligencia id and motive
            // come from the parent.
            carpetaJudicialDTO.setIdExpediente(diligenciaSolicitudDto.getExpediente().getId());
            carpetaJudicialDTO.setMotivoRegistro(nombreMotivo);
            carpetaJudicialDTO.setNumeroCarpetaJudicial((String)diligenciaSolicitudDto.getAdicionalFormData().get("carpetaAdministrativa"));
            carpetaJudicialDTO.setUnidadControl((String)diligenciaSolicitudDto.getAdicionalFormData().get("unidadControl"));
            carpetaJudicialDTO.setActivo(true);
            Request<CarpetaJudicialDTO> request = new Request<>();
            request.setData(carpetaJudicialDTO);
            // The service's response is not read; whether a duplicate is stored is decided by
            // saveIfNotExist.
            seagedExpedientesFeignService.saveIfNotExist(request);
        }
        // Reached whether or not the carpeta was registered.
        result.setCodigo(HttpStatus.CREATED.toString());
        result.setRespuesta(diligenciaSolicitudDto);
        result.setError(false);

        return result;
    }
}

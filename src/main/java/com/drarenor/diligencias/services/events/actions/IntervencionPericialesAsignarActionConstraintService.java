/*
 * Decides, for an updated diligencia, whether the assignment step runs. When the configuration is
 * the intervention request to periciales and the current user's profile is the victims' social
 * worker, it answers with a 200 message and the diligencia unchanged; otherwise it hands the call
 * to AsignarSolicitudActionConstraintService. The user's profile comes from the security context
 * through the base class, and the collaborators are set by setter injection before run is called.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.enumerations.DiligenciasVictimasEnum;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.feign.CreateUsuarioAuthFeignService;
import com.drarenor.models.OptionLong;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IntervencionPericialesAsignarActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
DiligenciaActualizadaActionValuesDTO,
 ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
 implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;

    private AsignarSolicitudActionConstraintService asignarSolicitudActionConstraintService;

    private CreateUsuarioAuthFeignService createUsuarioAuthFeignService;

    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    @Autowired
    public void setAsignarSolicitudActionConstraintService(AsignarSolicitudActionConstraintService asignarSolicitudActionConstraintService) {
        this.asignarSolicitudActionConstraintService = asignarSolicitudActionConstraintService;
    }

    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return  diligenciaActualizadaActionExtractorService;
    }

    @Autowired
    public void setCreateUsuarioAuthFeignService(CreateUsuarioAuthFeignService createUsuarioAuthFeignService) {
        this.createUsuarioAuthFeignService = createUsuarioAuthFeignService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        OptionLong perfil = new OptionLong();

        // A failure reading the security context is logged but does not abort the action; perfil
        // then stays as freshly constructed, so the profile check below can only match if that
        // default equals the social-worker id.
        try {
            UserSeagedSecurity userFromContext = getUserFromContext();
            perfil.setValue(userFromContext.getIdPerfil());
            perfil.setLabel(userFromContext.getPerfil());
        }catch (Exception e){
            getLogger().error("Error al obtener el contexto de seguridad en la accion en {}",
                    this.getClass(), e);
        }

        // Both conditions must hold. The profile id in the enum is a String, parsed to a long and
        // boxed, and Long.equals returns false for a null perfil value, so a missing profile never
        // takes this shortcut.
        if(config.getId().equals(DiligenciasVictimasEnum.SOLICITUD_DE_INTERVENCION_A_PERICIALES.getId()) && Long.valueOf(Long.parseLong(DiligenciasVictimasEnum.TRABAJADOR_SOCIAL_VICITMAS.getId())).equals(perfil.getValue())){
            ActionMessageDTO response = new ActionMessageDTO ();
            response.setRespuesta(input);
            response.setCodigo("200");
            response.setMessage("Se creará expediente");
            return response;
        }
        // Every other combination of configuration and profile is delegated, passing input, config
        // and actionConfig through; the extracted values are not forwarded.
        return asignarSolicitudActionConstraintService.execute(input, config, actionConfig);
    }

}

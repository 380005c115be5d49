/*
 * Grants a diligencia's destination user access to the expediente folder when that user holds a
 * role the diligencia's configuration allows. run fetches the user's roles through the Feign auth
 * client, reloads the configuration by id and compares role ids with the configured
 * rolesViewCarpeta labels. On a match it switches off all earlier entries in usuariosExpedientes,
 * appends a new active one and persists the list. The input is returned as the response whether or
 * not anything changed.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.RolDTO;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.feign.CreateUsuarioAuthFeignService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DetalleExpedienteActionConstraintService   extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DiligenciaActualizadaActionValuesDTO,
    ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
    implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

  private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;
  private CreateUsuarioAuthFeignService createUsuarioAuthFeignService;
  private DiligenciaConfigShowService diligenciaConfigShowService;
  private DiligenciaSimpleUpdateService diligenciaUpdateV2Service;

  @Autowired
  public void setDiligenciaActualizadaActionExtractorService(
      DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
    this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
  }
  @Autowired
  public void setCreateUsuarioAuthFeignService(
      CreateUsuarioAuthFeignService createUsuarioAuthFeignService) {
    this.createUsuarioAuthFeignService = createUsuarioAuthFeignService;
  }
  @Autowired
  public void setDiligenciaConfigShowService(
      DiligenciaConfigShowService diligenciaConfigShowService) {
    this.diligenciaConfigShowService = diligenciaConfigShowService;
  }
  @Autowired
  public void setDiligenciaUpdateV2Service(
      DiligenciaSimpleUpdateService diligenciaUpdateV2Service) {
    this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
  }

  /**
   * The name is ignored; every action gets the same extractor.
   */
  @Override
  public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(
      String name) {
    return diligenciaActualizadaActionExtractorService;
  }

  @Override
  public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config,
      ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {

    ActionMessageDTO actionMessageDTO = new ActionMessageDTO();
    // Without a destination user no roles are checked and the input is returned unchanged.
    if(input.getUsuarioDestino()!=null) {
      try {
        List<RolDTO> roles = getFeignData(createUsuarioAuthFeignService.rolesByUsername(input.getUsuarioDestino().getValue()));
        // The configuration is loaded fresh by the input's id rather than taken from the config
        // argument.
        DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByIdConfig(input.getIdDiligenciaConfig());
        if(diligenciaConfigDTO.getRolesViewCarpeta()!=null) {
          // Matches when any user role id equals any configured label, e.g. user roles [A, B]
          // against labels [B, C] match on B; an empty role list never matches.
          Boolean canAsociar = roles.stream()
              .anyMatch(rolUsuario -> diligenciaConfigDTO.getRolesViewCarpeta().stream()
                  .anyMatch(rolDiligencia -> rolDiligencia.getLabel().equals(rolUsuario.getId()))
              );
          if (canAsociar) {
            UsuariosExpedienteDTO dto = new UsuariosExpedienteDTO();
            dto.setCreated(new Date());
            // Requires usuarioOrigen and unidadDestino to be set, since both are dereferenced
            // without a check.
            dto.setCreatedBy(input.getUsuarioOrigen().getValue());
            dto.setActivo(true);
            dto.setNombre(input.getUsuarioDestino().getLabel());
            dto.setUnidad(input.getUnidadDestino().getLabel());
            dto.setUsername(input.getUsuarioDestino().getValue());
            dto.setEstatus(true);
            // Creating the list lets the first grant on a diligencia that has no entries go ahead.
            if (isEmpty(input.getUsuariosExpedientes()))
              input.setUsuariosExpedientes(new ArrayList<>());
            // Earlier entries are kept but switched off, so only the newly added entry stays
            // active and estatus-true.
            input.getUsuariosExpedientes().forEach(elemento ->{
              elemento.setActivo(false);
              elemento.setEstatus(false);
            });
            input.getUsuariosExpedientes().add(dto);
            // The whole list is written to the stored diligencia's "usuariosExpedientes" field,
            // not just the new entry.
            this.diligenciaUpdateV2Service.updateField(input.getId(),"usuariosExpedientes",input.getUsuariosExpedientes());
          }
        }
      } catch (GlobalException e){
        getLogger().error("Error al obtener usuarios",e);
      }
    }
    actionMessageDTO.setRespuesta(input);
    return actionMessageDTO;
  }
}

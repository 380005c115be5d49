/*
 * Sends a diligencia on by its form answer when its parent diligencia came from the turnador. run
 * loads the parent by idDiligenciaPadre and reads the label of the posibleContinuarDenuncia answer
 * and the motivo from adicionalFormData. A label of "SI" calls atender, and a label of "NO" calls
 * derivar, each with the diligencia and the motivo. A failure in either call is rethrown as a
 * RuntimeException.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaTurnoDerivarService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CertificadoMedicoTurnadorActionService extends ActionConstraintBase<DiligenciaDto,
    DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,
    DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

  private DiligenciaShowService diligenciaShowService;

  private DiligenciaTurnoDerivarService diligenciaTurnoDerivarService;

  @Autowired
  public void setDiligenciaShowService(
      DiligenciaShowService diligenciaShowService) {
    this.diligenciaShowService = diligenciaShowService;
  }

  @Autowired
  public void setDiligenciaTurnoDerivarService(
      DiligenciaTurnoDerivarService diligenciaTurnoDerivarService) {
    this.diligenciaTurnoDerivarService = diligenciaTurnoDerivarService;
  }

  @Override
  public ActionMessageDTO run(DiligenciaDto diligenciaDto, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
    ActionMessageDTO actionMessageDTO = new ActionMessageDTO();
    DiligenciaDto diligenciaPadre = new DiligenciaDto();
    try {
      // If the lookup throws GlobalException, the error is logged and diligenciaPadre keeps the
      // empty DiligenciaDto made above.
      diligenciaPadre = (DiligenciaDto) diligenciaShowService.findById(diligenciaDto.getIdDiligenciaPadre());
    } catch (GlobalException e) {
      getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
    }
    if (diligenciaPadre == null) {
      throw new RuntimeException("No se encontró diligencia padre");
    }
    // Only parents that isEmpty reports as not empty and that have getFromTurnador set go on to
    // the actions.
    if(!(isEmpty(diligenciaPadre)) && diligenciaPadre.getFromTurnador() ){
      // The answer is read as a map and its label taken. For example, {label: "SI"} gives "SI",
      // and a missing answer gives "".
      String posibleContinuar = diligenciaDto.getAdicionalFormData().get("posibleContinuarDenuncia") != null ? ((HashMap)diligenciaDto.getAdicionalFormData().get("posibleContinuarDenuncia")).getOrDefault("label","").toString(): "";
      // A missing motivo becomes "" rather than null.
      String motivo = diligenciaDto.getAdicionalFormData().get("motivo") != null ? (String) diligenciaDto.getAdicionalFormData().get("motivo"):"";
      System.out.println("Iniciando acciones: "+ posibleContinuar);
      // The match is exact and case-sensitive, so "si" triggers neither call.
      if(posibleContinuar.equals("SI")) {
        try {
          diligenciaTurnoDerivarService.atender(diligenciaDto,motivo);
        } catch (GlobalException e) {
          getLogger().error("Sucedio un error", e);
          throw new RuntimeException("Error al crear turno");
        }
      } else if (posibleContinuar.equals("NO")) {
        try {
          diligenciaTurnoDerivarService.derivar(diligenciaDto,motivo);
        } catch (GlobalException e) {
          getLogger().error("Sucedio un error", e);
          throw new RuntimeException("Error al asignar el expediente");
        }
      }
    }

    // The ActionMessageDTO is returned exactly as created, with no message, code or respuesta set.
    return actionMessageDTO;
  }
}

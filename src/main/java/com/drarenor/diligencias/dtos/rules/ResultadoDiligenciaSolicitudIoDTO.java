/*
 * Rule-values payload, extending RuleValuesDTO, that carries a list of DiligenciaConfigDTO and a
 * list of DiligenciaDto through plain accessors.
 */
package com.drarenor.diligencias.dtos.rules;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.services.rules.model.RuleValuesDTO;

import java.util.List;

public class ResultadoDiligenciaSolicitudIoDTO extends RuleValuesDTO {
   /**
    * Both lists start as null and are set independently; nothing ties their sizes or positions to
    * each other, and the setters keep the caller's list object.
    */
   private List<DiligenciaConfigDTO> diligenciasConfigSolicitud;
   private List<DiligenciaDto> diligenciaDtoList;

   public List<DiligenciaConfigDTO> getDiligenciasConfigSolicitud() {
      return diligenciasConfigSolicitud;
   }

   public void setDiligenciasConfigSolicitud(List<DiligenciaConfigDTO> diligenciasConfigSolicitud) {
      this.diligenciasConfigSolicitud = diligenciasConfigSolicitud;
   }

   public List<DiligenciaDto> getDiligenciaDtoList() {
      return diligenciaDtoList;
   }

   public void setDiligenciaDtoList(List<DiligenciaDto> diligenciaDtoList) {
      this.diligenciaDtoList = diligenciaDtoList;
   }
}

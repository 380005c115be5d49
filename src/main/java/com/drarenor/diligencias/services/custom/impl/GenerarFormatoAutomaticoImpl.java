/*
 * Triggers automatic document-format generation in the formats service for a diligencia. One
 * overload builds the receptor from the diligencia and runs asynchronously; the other forwards a
 * ready receptor to a different endpoint synchronously.
 */
package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.formatos.ReceptorAutomaticoDTO;
import com.drarenor.diligencias.services.custom.GenerarFormatoAutomatico;
import com.drarenor.diligencias.services.feign.SeagedFormatosFeignService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class GenerarFormatoAutomaticoImpl
    implements GenerarFormatoAutomatico {

  /**
   * Set once through the constructor.
   */
  private SeagedFormatosFeignService seagedFormatosFeignService;

  @Autowired
  public GenerarFormatoAutomaticoImpl(
      SeagedFormatosFeignService seagedFormatosFeignService) {
    this.seagedFormatosFeignService = seagedFormatosFeignService;
  }

  @Override
  @Async
  public void generarFormatoAutomatico(DiligenciaDto diligenciaDto)
      throws GlobalException {
    // The receptor carries the diligencia id, its config id, and the diligencia's creator as the
    // user.
    ReceptorAutomaticoDTO receptorAutomaticoDTO = new ReceptorAutomaticoDTO();
    receptorAutomaticoDTO.setIdDiligencia(diligenciaDto.getId());
    receptorAutomaticoDTO.setIdDiligenciaConfig(diligenciaDto.getIdDiligenciaConfig());
    receptorAutomaticoDTO.setUsuario(diligenciaDto.getCreatedBy());
    Request<ReceptorAutomaticoDTO> request = new Request<>();
    request.setData(receptorAutomaticoDTO);
    seagedFormatosFeignService.generarFormatosAutomaticos(request);
  }

  @Override
  public void generarFormatoAutomatico(ReceptorAutomaticoDTO receptor) throws GlobalException {
    Request<ReceptorAutomaticoDTO> request = new Request<>();
    request.setData(receptor);
    seagedFormatosFeignService.generarFormatosAutomaticosGenerados(request);
  }
}

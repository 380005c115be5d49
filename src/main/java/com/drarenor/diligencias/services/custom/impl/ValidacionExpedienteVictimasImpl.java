/*
 * Decides whether a victims expediente may be created for an expediente under a given diligencia
 * config. It combines a local query for finalized diligencias with a remote count of existing
 * victim expedientes.
 */
package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.custom.ValidacionExpedienteVictimas;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.exceptions.DrarenorException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ValidacionExpedienteVictimasImpl implements ValidacionExpedienteVictimas {

  private DiligenciaListService diligenciaListService;
  private SeagedExpedientesFeignService expedientesFeignService;

  @Autowired
  public void setDiligenciaListService(DiligenciaListService diligenciaListService) {
    this.diligenciaListService = diligenciaListService;
  }

  @Autowired
  public void setExpedientesFeignService(SeagedExpedientesFeignService expedientesFeignService) {
    this.expedientesFeignService = expedientesFeignService;
  }

  @Override
  public Boolean canCreateExpedienteVictima(Long idExpediente, String idDiligenciaConfig)
      throws DrarenorException {

    // Asks for diligencias of this expediente and config with status FINALIZADA. The method name
    // suggests that signing also matters, but that filter is not visible here.
    List<DiligenciaDto> diligenciaDtos =  diligenciaListService.findDiligenciaFinalizadaYFirmada(
        idExpediente, "FINALIZADA",idDiligenciaConfig);

    // The return is true only with at least one such diligencia and zero victim expedientes found
    // either by parent id or by the expediente id. For example, two diligencias and one victim
    // expediente give false.
    Long nExpedientes = (long) getFeignData(expedientesFeignService
        .listExpedientesVictimasByIdPadreOrIdExpediente(idExpediente)).size();
    // If the list comes back null, counting it throws a NullPointerException.
    return !diligenciaDtos.isEmpty() && nExpedientes == 0;
  }

}

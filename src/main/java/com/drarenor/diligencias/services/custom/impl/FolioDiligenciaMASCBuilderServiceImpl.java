/*
 * Assigns folios for MASC diligencias, whose number carries the receiving organization's unique
 * key as well as a fixed acronym. The organization is looked up remotely by the diligencia's
 * destination unit, both when the discriminator is built and when the data map is built. getFolio
 * follows the same path as the plain diligencia builder: read the request DTO, call the foliador,
 * then copy the assigned consecutivo, folio and id back onto it. The type differs, but the
 * category sent is the same.
 */
package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.OrganizacionDTO;
import com.drarenor.diligencias.enumerations.ConsecutivoEnum;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.seaged.producto.foliador.model.Folio;
import com.drarenor.seaged.producto.foliador.model.FolioCategoria;
import com.drarenor.seaged.producto.foliador.model.FolioEstatus;
import com.drarenor.seaged.producto.foliador.service.FoliadorClientService;
import com.drarenor.services.custom.FolioBuilderService;

import java.time.LocalDate;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FolioDiligenciaMASCBuilderServiceImpl
    implements FolioBuilderService<DiligenciaDto> {

  /**
   * Catalog client used to resolve the destination unit into an organization and its unique key.
   */
  private SeagedCatalogosFeignService seagedCatalogosFeignService;
  /**
   * Foliador client that getFolio calls to obtain the number; both fields come from setter
   * injection.
   */
  private FoliadorClientService foliadorClientService;

  @Autowired
  public void setSeagedCatalogosFeignService(SeagedCatalogosFeignService seagedCatalogosFeignService) {
    this.seagedCatalogosFeignService = seagedCatalogosFeignService;
  }

  @Autowired
  public void setFoliadorClientService(FoliadorClientService foliadorClientService) {
    this.foliadorClientService = foliadorClientService;
  }

  @Override
  public String getDiscriminador(DiligenciaDto input) throws GlobalException {
    LocalDate localDate = LocalDate.now();
    int anio = localDate.getYear();
    // The destination unit's value is cast to Long, so any other type fails with
    // ClassCastException. A missing unidadDestino fails with NullPointerException.
    OrganizacionDTO organizacionDTO = getFeignData(seagedCatalogosFeignService
        .showOrganizacionById((Long) input.getUnidadDestino().getValue()));
    String acronimo = ConsecutivoEnum.MASC_OFICIO_DERIVACION.getAcronimo();
    String clave = organizacionDTO.getClaveUnica();
    // With acronym X and unique key U1 this returns "X-U1|" plus the current year. Each
    // organization and year therefore gets its own discriminator.
    return acronimo.concat("-").concat(clave) + '|' + anio;
  }

  @Override
  public String getTipo() {
    return "DILIGENCIA_MASC";
  }

  @Override
  public String getMascara() {
    // {sigla} and {origen} have entries in getDatos; {cons} and {anio} are not put into that map
    // here.
    return "{sigla}/{origen}/{cons}/{anio}";
  }

  @Override
  public String getIdNegocio(DiligenciaDto input) {
    return input.getId();
  }

  @Override
  public HashMap<String, Object> getDatos(DiligenciaDto input) throws GlobalException {
    HashMap<String, Object> datos = new HashMap<>();
    datos.put("sigla", ConsecutivoEnum.MASC_OFICIO_DERIVACION.getAcronimo());
    // Repeats the same remote organization lookup that getDiscriminador makes, with the same cast
    // and null behavior.
    OrganizacionDTO organizacionDTO = getFeignData(seagedCatalogosFeignService
        .showOrganizacionById((Long) input.getUnidadDestino().getValue()));
    datos.put("origen", organizacionDTO.getClaveUnica());
    return datos;
  }

  @Override
  public FolioBaseBuilderDTO getFolio(DiligenciaDto input) throws GlobalException {
    Folio foliador = new Folio();
    Request<FolioBaseBuilderDTO> request = getRequest(input);
    FolioBaseBuilderDTO folioBuilder = request.getData();
    long startTime = System.currentTimeMillis();
    getLogger().debug("Solicitando folio: "+folioBuilder);
    // Uses status ASIGNADO and category DILIGENCIAS, the same values as the plain diligencia
    // builder. Only the type, mask and data differ.
    foliador = foliadorClientService
        .generarFolio(folioBuilder.getTipo(),
            folioBuilder.getDiscriminadorConsecutivo(),
            folioBuilder.getIdNegocio(),
            FolioEstatus.ASIGNADO, FolioCategoria.DILIGENCIAS,
            folioBuilder.getMascara(),
            folioBuilder.getDatos());
    long endTime = System.currentTimeMillis();
    long totalTime = endTime - startTime;
    getLogger().debug("Folio asignado: "+foliador+", total time: "+totalTime);
    // Copies the assignment into the request DTO that is returned to the caller.
    folioBuilder.setConsecutivo(foliador.getConsecutivo());
    folioBuilder.setFolio(foliador.getFolio());
    folioBuilder.setId(foliador.getId());
    return folioBuilder;
  }
}

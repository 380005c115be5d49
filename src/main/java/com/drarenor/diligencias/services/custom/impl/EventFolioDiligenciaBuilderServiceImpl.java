/*
 * Builds the folio request for a diligencia and obtains the numbered folio from the folio client.
 * getFolio calls getRequest, which gathers the discriminator, the fixed type, the business id, the
 * mask and a data map. getFolio then passes these to generarFolio with status ASIGNADO and
 * category DILIGENCIAS. It copies the returned consecutive, folio text and id back onto the
 * request DTO. Building the data map makes a remote catalog call for the user's unit, so the whole
 * request fails with GlobalException when no unit is found.
 */
package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.diligencias.dtos.OrganizacionDTO;
import com.drarenor.diligencias.dtos.OrganizacionesDTO;
import com.drarenor.diligencias.dtos.events.CrearFolioActionValuesDTO;
import com.drarenor.diligencias.services.custom.FoliadorService;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.seaged.producto.foliador.model.Folio;
import com.drarenor.seaged.producto.foliador.model.FolioCategoria;
import com.drarenor.seaged.producto.foliador.model.FolioEstatus;
import com.drarenor.seaged.producto.foliador.service.FoliadorClientService;
import com.drarenor.security.dto.Organizacion;
import com.drarenor.services.custom.FolioBuilderService;

import java.time.LocalDate;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EventFolioDiligenciaBuilderServiceImpl implements FolioBuilderService<CrearFolioActionValuesDTO> {

  private FoliadorService<FolioBaseBuilderDTO> foliadorService;
  private SeagedCatalogosFeignService seagedCatalogosFeignService;
  @Autowired
  private FoliadorClientService foliadorClientService;

  public void setFoliadorClientService(FoliadorClientService foliadorClientService) {
    this.foliadorClientService = foliadorClientService;
  }

  @Autowired
  public void setFoliadorService(FoliadorService<FolioBaseBuilderDTO> foliadorService) {
    this.foliadorService = foliadorService;
  }

  @Autowired
  public void setSeagedCatalogosFeignService(SeagedCatalogosFeignService seagedCatalogosFeignService) {
    this.seagedCatalogosFeignService = seagedCatalogosFeignService;
  }

  @Override
  public String getDiscriminador(CrearFolioActionValuesDTO input) throws GlobalException {
    // Pairs the sigla with the current year from the server clock. For example, sigla "CI" gives
    // "CI|" followed by the year, so different siglas or years give different keys.
    String sigla = input.getSigla();
    LocalDate localDate = LocalDate.now();
    int anio = localDate.getYear();
    return sigla + '|' + anio;
  }

  public String getTipo() {
    return "DILIGENCIA";
  }

  public String getMascara() {
    // Default mask, used only when the input supplies none. Its placeholders are sigla, cons and
    // anio.
    return "{sigla}/FGJ/{cons}/{anio}";
  }

  @Override
  public String getIdNegocio(CrearFolioActionValuesDTO input) {
    return input.getIdDiligencia();
  }

  @Override
  public HashMap<String, Object> getDatos(CrearFolioActionValuesDTO input) throws GlobalException {
    HashMap<String, Object> mapa =  new HashMap<>();
    mapa.put("sigla", input.getSigla());
    // The default mask does not reference "unidad". Fetching it calls the catalog service and may
    // throw GlobalException.
    mapa.put("unidad", getClaveUnicaUnidad());
    return mapa;
  }

  @Override
  public FolioBaseBuilderDTO getFolio(CrearFolioActionValuesDTO input) throws GlobalException {
    Folio foliador = new Folio();
    Request<FolioBaseBuilderDTO> r = getRequest(input);
    FolioBaseBuilderDTO fb = r.getData();
    // Wall-clock timing in milliseconds, used only for the debug log line.
    long i = System.currentTimeMillis();
    this.getLogger().debug("Solicitando folio: " + fb);
    foliador = foliadorClientService.generarFolio(fb.getTipo(), fb.getDiscriminadorConsecutivo(),
        fb.getIdNegocio(),
        FolioEstatus.ASIGNADO, FolioCategoria.DILIGENCIAS,
        fb.getMascara(),
        fb.getDatos());
    long e = System.currentTimeMillis();
    long t = e - i;
    this.getLogger().debug("Folio asignado: " + foliador + ", total time: " + t);
    // The result is copied into the same DTO that getRequest built. The caller gets the request
    // fields plus consecutivo, folio and id.
    fb.setConsecutivo(foliador.getConsecutivo());
    fb.setFolio(foliador.getFolio());
    fb.setId(foliador.getId());
    return fb;
  }

  @Override
  public Request<FolioBaseBuilderDTO> getRequest(CrearFolioActionValuesDTO input) throws GlobalException {
    FolioBaseBuilderDTO folioBaseBuilderDTO = new FolioBaseBuilderDTO();
    folioBaseBuilderDTO.setDiscriminadorConsecutivo(getDiscriminador(input));
    folioBaseBuilderDTO.setTipo(getTipo());
    folioBaseBuilderDTO.setIdNegocio(getIdNegocio(input));
    // A mask from the input wins over getMascara whenever isEmpty reports it as non-empty.
    if (!isEmpty(input.getMask())) {
      folioBaseBuilderDTO.setMascara(input.getMask());
    } else {
      folioBaseBuilderDTO.setMascara(getMascara());
    }
    folioBaseBuilderDTO.setDatos(getDatos(input));
    Request<FolioBaseBuilderDTO> request = new Request<FolioBaseBuilderDTO>();
    request.setData(folioBaseBuilderDTO);
    return request;
  }

  /**
   * Obtiene la clave única de la unidad a partir de las organizaciones del usuario en sesión
   * @return String
   * @throws GlobalException
   * */
  String getClaveUnicaUnidad() throws GlobalException {
    // Both organizations come from the inherited context helpers and are sent together.
    // getFeignData unwraps the catalog reply.
    Organizacion organizacionFisica = getUserOrganizacionFisicaFromContext();
    Organizacion organizacionLogica = getUserOrganizacionLogicaFromContext();
    OrganizacionesDTO organizacionesDTO = new OrganizacionesDTO(organizacionFisica, organizacionLogica);
    OrganizacionDTO organizacionDTO = getFeignData(seagedCatalogosFeignService.findUnidadVictimasFromSesion(organizacionesDTO));
    // An empty reply becomes a GlobalException with code "500", which also aborts getDatos,
    // getRequest and getFolio.
    if (isEmpty(organizacionDTO))
      throw new GlobalException("500", "No se encontró coordinación territorial");
    return organizacionDTO.getClaveUnica();
  }


}

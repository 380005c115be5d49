/*
 * Queries TareaDocumentPageService.aggregationPage with filters built on initFilter, which
 * supplies page 0, size 10 and the "created"/"desc" ordering. Both tests add the same lookup
 * settings, user ids and list of tipoTarea values, then narrow by nombreDelito or by texto. They
 * call the injected service directly. getService and getFiltro only satisfy the
 * BasePageTestService contract, and getFiltro returns an empty filter.
 */
package com.drarenor.services.pages;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BasePageTestService;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.TareaDocumentFiltro;
import com.drarenor.diligencias.procesos.services.pages.TareaDocumentPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoPageService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;

public class TareaPageServiceTest extends BaseTestContext implements BasePageTestService<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> {

    private TareaDocumentPageService tareaDocumentPageService;

    @Autowired
    public void setTareaDocumentPageService(TareaDocumentPageService tareaDocumentPageService) {
        this.tareaDocumentPageService = tareaDocumentPageService;
    }

    @Override
    public MongoPageService<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> getService() {
        return (MongoPageService) tareaDocumentPageService;
    }

    @Override
    public Class<TareaDocument> getClazz() {
        return TareaDocument.class;
    }

    @Override
    public TareaDocumentFiltro getFiltro() {
        return new TareaDocumentFiltro();
    }

    @Test
    public void pageTareasFromUser() throws GlobalException {
        TareaDocumentFiltro filtro = initFilter();
        // Lookup settings passed to the filter: source and alias both "diligencia", foreign field
        // "_id".
        filtro.setLookupAs("diligencia");
        filtro.setLookupFrom("diligencia");
        filtro.setLoookupForeingField("_id");
        // Receptor and emisor are the same user id, and the assertion below expects that id as
        // createdBy on every result.
        filtro.setUsuarioReceptor("1019934");
        filtro.setUsuarioEmisor("1019934");
        List<String> tiposTarea = new ArrayList<>();
        tiposTarea.add("DETERMINACI\u00d3N");
        tiposTarea.add("SOLICITUD");
        tiposTarea.add("RESOLUCI\u00d3N");
        tiposTarea.add("SIMPLE");
        tiposTarea.add("EXTERNA");
        tiposTarea.add("ORDEN JUDICIAL");
        tiposTarea.add("SOLICITUD IO");
        filtro.setTipoTarea(tiposTarea);
        filtro.setNombreDelito("m\u00e9dico");

              Page<TareaDocumentDTO> tareaDocumentDTOS = tareaDocumentPageService.aggregationPage(filtro);
              BasePageTestService.logger.info("Total: {}", tareaDocumentDTOS.getTotalElements());
              // get(0) throws IndexOutOfBoundsException on an empty page, so this test errors
              // before its assertion when nothing matches.
              BasePageTestService.logger.info("{}", tareaDocumentDTOS.getContent().get(0));

              // Each result's createdBy must equal the user id; a null createdBy throws
              // NullPointerException inside allMatch.
              Assert.assertTrue(tareaDocumentDTOS.stream().allMatch(tareaDocumentDTO -> tareaDocumentDTO.getCreatedBy().equals("1019934")));

    }

      @Test
      public void mustSearchInDetail() throws GlobalException {
          TareaDocumentFiltro filtro = initFilter();//Filtros iniciale
          filtro.setLookupAs("diligencia");
          filtro.setLookupFrom("diligencia");
          filtro.setLoookupForeingField("_id");
          filtro.setUsuarioReceptor("1019934");
          filtro.setUsuarioEmisor("1019934");
          List<String> tiposTarea = new ArrayList<>();
          tiposTarea.add("DETERMINACI\u00d3N");
          tiposTarea.add("SOLICITUD");
          tiposTarea.add("RESOLUCI\u00d3N");
          tiposTarea.add("SIMPLE");
          tiposTarea.add("EXTERNA");
          tiposTarea.add("ORDEN JUDICIAL");
          tiposTarea.add("SOLICITUD IO");

          filtro.setTipoTarea(tiposTarea);
          // Free-text term; unlike the first test, no nombreDelito is set.
          filtro.setTexto("oportunidad");
              List<String> paths = new ArrayList<>();
              paths.add("detalle.expediente.folioNuc");
              paths.add("detalle.expediente.titularActual.usuarioTitularAnterior.label");
              paths.add("detalle.usuarioAnterior.label");

          Page<TareaDocumentDTO> tareaDocumentDTOS = tareaDocumentPageService.aggregationPage(filtro);

          BasePageTestService.logger.info("Total: {}", tareaDocumentDTOS.getTotalElements());

          // Only checks that a page object came back; an empty page still passes.
          Assert.assertNotNull(tareaDocumentDTOS);
    }

      /**
       * Shared defaults; each call returns a new filter, so settings added in one test never leak
       * into the other.
       */
      private TareaDocumentFiltro initFilter() {
          TareaDocumentFiltro tareaDocumentFiltro = new TareaDocumentFiltro();
          tareaDocumentFiltro.setPage(0);
          tareaDocumentFiltro.setSize(10);
          tareaDocumentFiltro.setSort("desc");
          tareaDocumentFiltro.setOrder("created");

        return tareaDocumentFiltro;
    }
}

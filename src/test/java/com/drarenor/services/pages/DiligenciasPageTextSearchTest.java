/*
 * Checks that a text query run through DiligenciaPageService.aggregationPage returns at least one
 * result when the filter from getFiltro also carries the expediente, estado and active settings.
 */
package com.drarenor.services.pages;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BasePageTestService;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.filtros.DiligenciaFiltro;
import com.drarenor.diligencias.services.pages.DiligenciaPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoPageService;

import org.junit.Assert;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;

public class DiligenciasPageTextSearchTest extends BaseTestContext implements BasePageTestService<DiligenciaDto, DiligenciaFiltro, Diligencia> {

    @Autowired
    private DiligenciaPageService diligenciaPageService;

    @Override
    public MongoPageService<DiligenciaDto, DiligenciaFiltro, Diligencia> getService() {
        return (MongoPageService) diligenciaPageService;
    }

    @Override
    public Class<Diligencia> getClazz() {
        return Diligencia.class;
    }

    @Override
    public DiligenciaFiltro getFiltro() {
        DiligenciaFiltro diligenciaFiltro = new DiligenciaFiltro();
        // Page 0 of ten results, with "desc" and "created" as sort and order.
        diligenciaFiltro.setSize(10);
        diligenciaFiltro.setPage(0);
        diligenciaFiltro.setSort("desc");
        diligenciaFiltro.setOrder("created");
        diligenciaFiltro.setActivo(true);
        // Text term; the same filter also carries expediente 1950, activo and estado FINALIZADA,
        // so the test depends on stored data that satisfies all of these together.
        diligenciaFiltro.setQuery("camaras");
        diligenciaFiltro.setIdExpediente(1950L);
        diligenciaFiltro.setEstado("FINALIZADA");
        return diligenciaFiltro;
    }

    /**
     * Passes as soon as the page has any content; the DTOs themselves are not inspected.
     */
    @Test
    void textSearchMustReturnSomething() throws GlobalException {
        // given: the filtro with a text query
        DiligenciaFiltro filtro = getFiltro();
        // when: search
        Page<DiligenciaDto> results = getService().aggregationPage(filtro);
        // Only the total count is logged, not the documents.
        BasePageTestService.logger.info("{}", results.getTotalElements());
        // then: should be returned something
        Assert.assertTrue(results.hasContent());
    }

}

/*
 * Checks DiligenciaPageService.aggregationPage against one fixed filter: expediente 1950, active,
 * estado FINALIZADA, first ten results, and an id paired with the notId flag. Each test builds a
 * fresh filter from getFiltro and runs the query. It then checks one property of the page: that it
 * has content, that the filter's id is absent, or that every item's estado matches the filter's.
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

import java.util.List;

import org.junit.Assert;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;

public class DiligenciasAsociarPageServiceTest extends BaseTestContext implements BasePageTestService<DiligenciaDto, DiligenciaFiltro, Diligencia> {

    private DiligenciaPageService diligenciaPageService;

    @Autowired
    public void setDiligenciasAsociarPageService(DiligenciaPageService diligenciaPageService) {
        this.diligenciaPageService = diligenciaPageService;
    }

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
        diligenciaFiltro.setId("604be54a0bdb2d68eda1e076");
        diligenciaFiltro.setIdExpediente(1950L);
        diligenciaFiltro.setSize(10);
        diligenciaFiltro.setPage(0);
        diligenciaFiltro.setSort("desc");
        diligenciaFiltro.setOrder("created");
        diligenciaFiltro.setActivo(true);
        // shouldNotContainDiligenciaPadreId expects this flag, together with the id above, to keep
        // that document out of the results.
        diligenciaFiltro.setNotId(true);
        diligenciaFiltro.setEstado("FINALIZADA");
        return diligenciaFiltro;
    }

    @Test
    void shouldListDiligencias() throws GlobalException {
        // given: initialize a filtro
        DiligenciaFiltro filtro = getFiltro();
        // when: search on the service
        Page<DiligenciaDto> page = getService().aggregationPage(filtro);
        BasePageTestService.logger.info(gson.toJson(page.getContent()));
        // then: should be returned something
        Assert.assertTrue("No encontr\u00f3 resultados", page.hasContent());
    }

    @Test
    void shouldNotContainDiligenciaPadreId() throws GlobalException {
        // Must stay equal to the id set in getFiltro, or the test below checks for an id the
        // filter never mentioned.
        String diligenciaPadreId = "604be54a0bdb2d68eda1e076";
        // given: initialize a filtro
        DiligenciaFiltro filtro = getFiltro();
        // when: search on the service
        Page<DiligenciaDto> page = getService().aggregationPage(filtro);
        // then: result should not contain the diligenciaPadreId
        Assert.assertTrue(page.stream().noneMatch(diligenciaDto -> diligenciaDto.getId().equals(diligenciaPadreId)));
    }


    @Test
    void allMustBeFinished() throws GlobalException {
        // given: initialize a filtro
        DiligenciaFiltro filtro = getFiltro();
        // when: search
        Page<DiligenciaDto> results = getService().aggregationPage(filtro);
        List<DiligenciaDto> diligenciaDtoList = results.toList();
        BasePageTestService.logger.info(gson.toJson(results));
        // then: every result should have the estado of the filtro
        Assert.assertTrue(diligenciaDtoList.stream().allMatch(diligenciaDto -> diligenciaDto.getEstadoTareaActivo().getEstado().getNombre().equals(filtro.getEstado())));
    }

}

/*
 * Runs the shared paging-test contract against the Diligencia page service, using the filter built
 * by getFiltro and the entity class from getClazz.
 */
package com.drarenor.services;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BasePageTestService;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.filtros.DiligenciaFiltro;
import com.drarenor.diligencias.services.pages.DiligenciaPageService;
import com.drarenor.mongo.service.MongoPageService;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DiligenciaPageServiceTest extends BaseTestContext
        implements BasePageTestService<DiligenciaDto, DiligenciaFiltro, Diligencia> {

    private DiligenciaPageService diligenciaPageService;

    @Autowired
    public void setDiligenciaPageService(DiligenciaPageService diligenciaPageService) {
        this.diligenciaPageService = diligenciaPageService;
    }

    @Override
    public MongoPageService<DiligenciaDto, DiligenciaFiltro, Diligencia> getService() {
        return diligenciaPageService;
    }

    @Override
    public Class<Diligencia> getClazz() {
        // The entity class, not the DTO, goes to the contract alongside the filter.
        return Diligencia.class;
    }

    @Override
    public DiligenciaFiltro getFiltro() {
        // First page (page 0) of ten results; the sort field holds "desc" and the order field
        // holds "created".
        DiligenciaFiltro filtro = new DiligenciaFiltro();
        filtro.setSize(10);
        filtro.setPage(0);
        filtro.setSort("desc");
        filtro.setOrder("created");
        return filtro;
    }

    @Test
    public void DiligenciaPage() {
        try {
            // Exceptions are rethrown, so this test fails when paging fails.
            test();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

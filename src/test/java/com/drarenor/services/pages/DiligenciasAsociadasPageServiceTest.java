/*
 * Runs paged queries through TareaDiligenciasAsociadasPageService via the inherited page() helper,
 * which the overrides feed with the service and the fixed filter from getFiltro. Both tests depend
 * on documents already present in the store that match that filter.
 */
package com.drarenor.services.pages;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BasePageTestService;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.TareaDocumentFiltro;
import com.drarenor.diligencias.procesos.services.pages.TareaDiligenciasAsociadasPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoPageService;

import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;

public class DiligenciasAsociadasPageServiceTest extends BaseTestContext implements BasePageTestService<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> {

    @Autowired
    private TareaDiligenciasAsociadasPageService tareaDiligenciasAsociadasPageService;

    @Override
    public MongoPageService<TareaDocumentDTO, TareaDocumentFiltro, TareaDocument> getService() {
        return (MongoPageService) tareaDiligenciasAsociadasPageService;
    }

    @Override
    public Class<TareaDocument> getClazz() {
        return TareaDocument.class;
    }

    @Override
    public TareaDocumentFiltro getFiltro() {
        TareaDocumentFiltro tareaDocumentFiltro = new TareaDocumentFiltro();
        // First page, five items, with "created" and "desc" as order and sort; the size caps how
        // many DTOs the second test inspects.
        tareaDocumentFiltro.setPage(0);
        tareaDocumentFiltro.setSize(5);
        tareaDocumentFiltro.setOrder("created");
        tareaDocumentFiltro.setSort("desc");
        // Fixed id; the tests pass only while matching records exist for it.
        tareaDocumentFiltro.setIdTareaPadre("604be54a0bdb2d68eda1e078");
        return tareaDocumentFiltro;
    }

    @Test
    @Order(1)
    public void resultShouldHaveResults() throws GlobalException {
        // when: search
        Page<TareaDocumentDTO> tareaDocumentDTOS = page();
        BasePageTestService.logger.info(gson.toJson(tareaDocumentDTOS));

        // An empty page fails here, so this test also checks that the fixture data is present.
        Assert.assertTrue(tareaDocumentDTOS.hasContent());
    }

    @Test
    @Order(2)
    public void resultShouldHaveDocumentInDetails() throws GlobalException {
        // when: search
        Page<TareaDocumentDTO> pageResult = page();

        List<TareaDocumentDTO> tareaDocumentDTOList = pageResult.getContent();

        // then: I want to know if there is any document in the key documento
        Assert.assertTrue(tareaDocumentDTOList.stream().anyMatch(tareaDocumentDTO -> {
            Map<String, Object> detalle = tareaDocumentDTO.getDetalle();
            Object object = detalle.get("documento");
            return object != null;
        }));
    }
}

/*
 * Checks the Diligencia show service against a stored record: it gives the shared show-test
 * contract its service and a fixed id, and adds its own check that the record loaded by that id
 * carries a tarea.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BaseShowTestService;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoShowService;

import org.junit.Assert;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DiligenciaShowServiceTest extends BaseTestContext implements BaseShowTestService<DiligenciaDto, Diligencia, String> {

    @Autowired
    private DiligenciaShowService diligenciaShowService;

    @Override
    public MongoShowService<DiligenciaDto, String, Diligencia> getShowService() {
        return diligenciaShowService;
    }

    @Override
    public String getIdItem() {
        return "604be54a0bdb2d68eda1e076";
    }

    @Test
    public void tareaMustNotBeNull() throws GlobalException {
        // Uses the same id that getIdItem returns, so both lookups need that record in the store
        // the test context reaches.
        DiligenciaDto diligenciaDto = diligenciaShowService.findById("604be54a0bdb2d68eda1e076");
        Assert.assertNotNull(diligenciaDto.getTarea());
    }
}

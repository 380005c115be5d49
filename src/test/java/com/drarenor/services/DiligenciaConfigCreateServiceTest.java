/*
 * Gives the shared create-test contract the DiligenciaConfig create service, the path of a JSON
 * file and the DTO class, then runs the contract's test inside a single JUnit 4 test that turns
 * any exception into a failure.
 */
package com.drarenor.services;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BaseCreateTestService;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.creates.DiligenciaConfigCreateService;
import com.drarenor.mongo.service.MongoCreateService;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DiligenciaConfigCreateServiceTest extends BaseTestContext
        implements BaseCreateTestService<DiligenciaConfigDTO, DiligenciaConfig>{

    private DiligenciaConfigCreateService diligenciaConfigCreateService;

    @Autowired
    public void setDiligenciaConfigCreateService(DiligenciaConfigCreateService diligenciaConfigCreateService) {
        this.diligenciaConfigCreateService = diligenciaConfigCreateService;
    }

    @Override
    public MongoCreateService<DiligenciaConfigDTO, DiligenciaConfig> getCreateService() {
        return diligenciaConfigCreateService;
    }

    @Override
    public String getPathJson() {
        // Path given to the inherited test, paired with the DTO class returned by getClazz.
        return "/json/DiligenciaConfig.json";
    }

    @Override
    public Class<DiligenciaConfigDTO> getClazz() {
        return DiligenciaConfigDTO.class;
    }

    @Test
    public void DiligenciaConfigCreateService() {
        try {
            // Any exception is printed and fails the test.
            test();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text goes into the failure message, so the cause shows in the test
            // report as well as in the printed trace.
            Assert.fail("Create failed: " + e);
        }
    }



}

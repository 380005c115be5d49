/*
 * Runs the shared show-test contract against the DiligenciaConfig show service, giving it the id
 * returned by getIdItem. The test first checks that an id is defined, then runs the inherited test
 * and turns any exception into a failure.
 */
package com.drarenor.services;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BaseShowTestService;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.mongo.service.MongoShowService;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DiligenciaConfigShowServiceTest extends BaseTestContext
        implements BaseShowTestService<DiligenciaConfigDTO, DiligenciaConfig, String> {

    private DiligenciaConfigShowService diligenciaConfigShowService;

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Override
    public MongoShowService<DiligenciaConfigDTO, String, DiligenciaConfig> getShowService() {
        return diligenciaConfigShowService;
    }

    @Override
    public String getIdItem() {
        // Literal id for the inherited lookup; changing it changes which record that lookup asks
        // for.
        return "string";
    }


    @Test
    public void DiligenciaConfigShowService() {
        // This message appears only when getIdItem returns null; any non-null id passes, whatever
        // its content.
        Assert.assertNotNull("Define un id Valido", getIdItem());
        try {
            // Exceptions are printed and a failed lookup fails the test.
            test();
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Show lookup failed: " + e);
        }
    }

}

/*
 * Runs the shared list-test contract against the DiligenciaConfig list service and adds a query by
 * event name and phase. The service arrives by setter injection and is returned by getListService
 * for the inherited test.
 */
package com.drarenor.services;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BaseListTestService;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
import com.drarenor.mongo.service.MongoListService;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.List;

import org.junit.Assert;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DiligenciaConfigListServiceTest extends BaseTestContext
        implements BaseListTestService<DiligenciaConfigDTO, DiligenciaConfig>{

    private DiligenciaConfigListService diligenciaConfigListService;

    @Autowired
    public void setDiligenciaConfigListService(DiligenciaConfigListService diligenciaConfigListService) {
        this.diligenciaConfigListService = diligenciaConfigListService;
    }

    @Override
    public MongoListService<DiligenciaConfigDTO, DiligenciaConfig> getListService() {
        return diligenciaConfigListService;
    }

    @Test
    public void DiligenciaConfigListService() {
        try {
            // Failures are printed and fail the test.
            test();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure message carries the exception text.
            Assert.fail("List failed: " + e);
        }
    }

    @Test
    public void shouldListConfigurationsByActionAndPhase(){
        // Asks for the configurations tied to the event name "salvoDerechoActionConstraint" in
        // phase FINALIZAR.
        List<DiligenciaConfigDTO> configs = diligenciaConfigListService.findAllByEventNameAndPhase("salvoDerechoActionConstraint", FaseEnum.FINALIZAR);
        // Expects exactly three matches, so the outcome depends on the stored data; adding or
        // removing such a configuration changes the result.
        Assert.assertEquals(3, configs.size());
    }
}

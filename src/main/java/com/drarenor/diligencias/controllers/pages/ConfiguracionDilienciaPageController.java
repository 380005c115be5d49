/*
 * Serves pages of DiligenciaConfigDTO, built from DiligenciaConfig entities, under
 * /configuracion-diligencia, filtered by ConfiguracionDiligenciaFiltro.
 * DiligenciaConfigPageController returns the same DTO and entity types, but under
 * /diligencia-config with its own filter and service. A change to one filter or service therefore
 * does not reach the other path. The constructor-injected service is exposed through getService,
 * and the listing is delegated to the interface's default page.
 */
package com.drarenor.diligencias.controllers.pages;

import com.drarenor.controllers.mongo.MongoBasePageController;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.filtros.ConfiguracionDiligenciaFiltro;
import com.drarenor.diligencias.services.pages.ConfiguracionDiligenciaPageService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoPageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/configuracion-diligencia")
public class ConfiguracionDilienciaPageController implements MongoBasePageController<DiligenciaConfigDTO, ConfiguracionDiligenciaFiltro, DiligenciaConfig> {
    private ConfiguracionDiligenciaPageService configuracionDiligenciaPageService;

    @Autowired
    public ConfiguracionDilienciaPageController(ConfiguracionDiligenciaPageService configuracionDiligenciaPageService){
        // Spring supplies the ConfiguracionDiligenciaPageService bean here, and this is the only
        // place the field is written.
        this.configuracionDiligenciaPageService = configuracionDiligenciaPageService;
    }
    @Override
    public MongoPageService<DiligenciaConfigDTO, ConfiguracionDiligenciaFiltro, DiligenciaConfig> getService() {
        // Returned as MongoPageService with the same three type arguments the controller declares,
        // which is the type the interface contract requires.
        return configuracionDiligenciaPageService;
    }

    @Override
    @GetMapping(path = "/page")
    public ResponseEntity<Response<Page<DiligenciaConfigDTO>>> page(ConfiguracionDiligenciaFiltro filtro) throws GlobalException {
        // Calls the interface's default implementation explicitly, since this override replaces it
        // and only adds the GET mapping on /page.
        return MongoBasePageController.super.page(filtro);
    }
}

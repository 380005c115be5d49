/*
 * Serves option entries for audit views of diligencia configurations. GET
 * /diligencia-config/audit/options reads tipos from the query string and asks
 * DiligenciaConfigAuditOptionListService for the matching OptionStringAudit items. The result is
 * wrapped in an OPTION response with the fixed id NA and status 200.
 */
package com.drarenor.diligencias.controllers.lists;

import com.drarenor.controllers.mongo.MongoBaseListController;
import com.drarenor.diligencias.dtos.OptionStringAudit;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.services.lists.DiligenciaConfigAuditOptionListService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;
import com.drarenor.mongo.service.MongoListService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/diligencia-config")
public class DiligenciaConfigAuditOptionListController implements MongoBaseListController<OptionStringAudit, DiligenciaConfig> {
    /**
     * Setter-injected, so it is null until Spring calls the setter. It is returned by getService()
     * and called directly by optionsByFilter.
     */
    private DiligenciaConfigAuditOptionListService diligenciaConfigAuditOptionListService;

    @Autowired
    public void setDiligenciaConfigAuditOptionListService(DiligenciaConfigAuditOptionListService diligenciaConfigAuditOptionListService) {
        this.diligenciaConfigAuditOptionListService = diligenciaConfigAuditOptionListService;
    }

    @Override
    public MongoListService<OptionStringAudit, DiligenciaConfig> getService() {
        return diligenciaConfigAuditOptionListService;
    }

    @GetMapping("/audit/options")
    public ResponseEntity<Response<List<OptionStringAudit>>> optionsByFilter(String[] tipos, HttpServletRequest request) throws GlobalException{
        List<OptionStringAudit> options = diligenciaConfigAuditOptionListService.findDiligenciasByTipo(tipos);

        // OPTION marks the kind of response. The list from the service is placed in it directly,
        // without filtering here.
        Response<List<OptionStringAudit>> response = new Response<>(SuccessResponseEnum.OPTION, options, "NA");

        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}

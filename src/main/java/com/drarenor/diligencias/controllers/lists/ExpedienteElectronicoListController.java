/*
 * Looks up expedientes by the nicNuc value given in the query string. It calls
 * ExpedienteElectronicoListService once and returns its list in a LIST response with the fixed id
 * NA. It implements no base controller interface, so GET
 * /expediente-electronico/list/finalizados/by-nicnuc is the only endpoint it exposes.
 */
package com.drarenor.diligencias.controllers.lists;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.services.lists.ExpedienteElectronicoListService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/expediente-electronico")
public class ExpedienteElectronicoListController {

    /**
     * Setter-injected, so it is null until Spring calls the setter below.
     */
    private ExpedienteElectronicoListService expedienteElectronicoListService;


    @Autowired
    public void setExpedienteElectronicoListService(ExpedienteElectronicoListService expedienteElectronicoListService) {
        this.expedienteElectronicoListService = expedienteElectronicoListService;
    }


    /**
     * nicNuc is required. A request without ?nicNuc= is rejected by Spring before the service is
     * called.
     */
    @GetMapping("/list/finalizados/by-nicnuc")
    public ResponseEntity<Response<List<ExpedienteElectronicoDTO>>> findByNicNucExpediente(@RequestParam("nicNuc") String nicNuc)
            throws GlobalException {

        List<ExpedienteElectronicoDTO> result = expedienteElectronicoListService.findByNicNucExpedienteAndEstadoFinalizada(nicNuc);

        Response<List<ExpedienteElectronicoDTO>> response = new Response<>(SuccessResponseEnum.LIST, result, "NA");

        return new ResponseEntity<>(response, HttpStatus.OK);
    }

}

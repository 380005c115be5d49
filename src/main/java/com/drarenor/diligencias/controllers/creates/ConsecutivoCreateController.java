/*
 * Handles POST /consecutivo/crear. It reads periodo, tipo and idNegocio from the wrapped request
 * body and has ConsecutivoCreateService generate a consecutivo for them. The resulting DTO is
 * returned in a Response tagged SuccessResponseEnum.CREATE with HTTP 200. No state is kept apart
 * from the injected service.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.diligencias.dtos.ConsecutivoDTO;
import com.drarenor.diligencias.services.creates.ConsecutivoCreateService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/consecutivo")
public class ConsecutivoCreateController {
    private ConsecutivoCreateService consecutivoCreateService;

    /**
     * The service is supplied through constructor injection, so the field is set once when Spring
     * builds the controller.
     */
    @Autowired
    public ConsecutivoCreateController(ConsecutivoCreateService consecutivoCreateService){
        this.consecutivoCreateService = consecutivoCreateService;
    }

    @PostMapping("/crear")
    public ResponseEntity<Response<ConsecutivoDTO>>  creaConsecutivo (@RequestBody Request<ConsecutivoDTO> input, HttpServletRequest request)
            throws GlobalException{
        // The last argument is always 0 from this endpoint. If the body carries no data, getData()
        // returns null and this line throws before the service runs. Any GlobalException from the
        // service propagates to the caller unchanged.
        ConsecutivoDTO consecutivoDTO = consecutivoCreateService.generaConsecutivo(input.getData().getPeriodo(), input.getData().getTipo(), input.getData().getIdNegocio(), 0);
        // The third constructor argument is the fixed text "NA", passed with the CREATE tag and
        // the generated DTO.
        Response<ConsecutivoDTO> response = new Response<>(SuccessResponseEnum.CREATE, consecutivoDTO, "NA");
        // The reply is HTTP 200 with the wrapped DTO whenever generation returns normally.
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}

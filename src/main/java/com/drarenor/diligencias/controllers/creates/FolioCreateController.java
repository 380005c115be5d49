/*
 * Exposes a POST endpoint at /folio/crear that takes the data payload out of the request envelope
 * and passes it to the injected folio service's getFolio. It wraps the returned DTO in a Response
 * envelope marked as a create and sends it back with HTTP 200.
 */
package com.drarenor.diligencias.controllers.creates;

import com.drarenor.diligencias.services.custom.FoliadorService;
import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/folio")
public class FolioCreateController {

    /**
     * The service is typed to FolioBaseBuilderDTO, so the request payload and the returned folio
     * share one DTO class.
     */
    private FoliadorService<FolioBaseBuilderDTO> foliadorService;

    @Autowired
    public FolioCreateController(FoliadorService<FolioBaseBuilderDTO> foliadorService) {
        this.foliadorService = foliadorService;
    }

    @PostMapping(value = "/crear")
    public ResponseEntity<Response<FolioBaseBuilderDTO>> creaFolio(@RequestBody Request<FolioBaseBuilderDTO> input,
                                                                   HttpServletRequest request) throws GlobalException {
        FolioBaseBuilderDTO consecutivoDTO;
        // Any GlobalException from the service is not caught here and leaves the method as
        // declared.
        consecutivoDTO = foliadorService.getFolio(input.getData());
        Response<FolioBaseBuilderDTO> response = new Response<>(SuccessResponseEnum.CREATE , consecutivoDTO, "NA");
        // The status is 200 OK even though the envelope carries the CREATE marker.
        return new ResponseEntity<>(response, HttpStatus.OK);
    }
}

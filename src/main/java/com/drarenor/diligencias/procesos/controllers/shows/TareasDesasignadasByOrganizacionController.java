/*
 * Serves a GET under /count-tarea/{idOrganizacion} that asks the service for a count for that
 * organization and returns it as the data field of a Response, always with status 200 when the
 * call returns.
 */
package com.drarenor.diligencias.procesos.controllers.shows;

import com.drarenor.diligencias.procesos.services.shows.CountTareasDocumentByOrganizacionService;
import com.drarenor.models.Response;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/count-tarea")
public class TareasDesasignadasByOrganizacionController {

    /**
     * Filled by Spring through the setter below, so it stays null if the class is built outside
     * the container.
     */
    private CountTareasDocumentByOrganizacionService countTareasDocumentByOrganizacionService;

    @Autowired
    public void setCountTareasDocumentByOrganizacionService(CountTareasDocumentByOrganizacionService countTareasDocumentByOrganizacionService) {
        this.countTareasDocumentByOrganizacionService = countTareasDocumentByOrganizacionService;
    }

    /**
     * The path segment must convert to a Long, or binding fails before the method body runs.
     */
    @GetMapping(value = "/{idOrganizacion}")
    public ResponseEntity<Response<Integer>> countTareasDesasignadas(@PathVariable Long idOrganizacion,HttpServletRequest request){
        // The service result goes into the response unchanged, null included.
        Integer count = countTareasDocumentByOrganizacionService.countTareasDesasignadasByOrganizacion(idOrganizacion);
        Response<Integer> response = new Response<>();
        response.setData(count);
        // Exceptions from the service propagate to Spring's handling rather than producing this
        // body.
        return new ResponseEntity<Response<Integer>>(
                response,
                HttpStatus.OK
        );
    }

}

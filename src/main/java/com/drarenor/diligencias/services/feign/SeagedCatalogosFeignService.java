/*
 * Reads organization and user-organization data from seaged-catalogos-service. Most lookups are
 * GETs keyed by a list of type ids, a numeric id or a username. The session-based victims-unit
 * lookup is a POST because it sends the user's organizations as a JSON body. Each call returns its
 * payload in a Response inside a ResponseEntity.
 */
package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.OrganizacionDTO;
import com.drarenor.diligencias.dtos.OrganizacionesDTO;
import com.drarenor.diligencias.dtos.UsuarioOrganizacionDTO;
import com.drarenor.models.Option;
import com.drarenor.models.Response;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name="seaged-catalogos-service")
public interface SeagedCatalogosFeignService {

    /**
     * Each id in idTipos goes out as its own repeated query parameter, and the results come back
     * as Option entries typed by String.
     */
    @GetMapping("/organizacion/options/by-tipos")
    ResponseEntity<Response<List<Option<String>>>> optionsByTiposOrganizacion(@RequestParam(name = "idTipos") List<Long> idTipos);

    @GetMapping(path = "/usuario-organizacion-simple/{usuario}")
    ResponseEntity<Response<UsuarioOrganizacionDTO>> searchUsuario(@PathVariable(value = "usuario") String usuario);

    @GetMapping(path = "/organizacion/{id}")
    ResponseEntity<Response<OrganizacionDTO>> showOrganizacionById(@PathVariable(name = "id") Long id);

    @GetMapping(path = "/organizacion/unidad-uga/{username}")
    ResponseEntity<Response<OrganizacionDTO>> showUnidadUgaByUsername(@PathVariable(name= "username") String username);

    /**
     * Unlike findUnidadVictimasFromSesion below, this resolves the victims unit from the username
     * alone.
     */
    @GetMapping("/organizacion/unidad-victimas/{username}")
    ResponseEntity<Response<OrganizacionDTO>> findUnidadVictimasByUsername(@PathVariable("username") String username);

    /**
     * Resolves the victims unit organization from the physical and logical organizations of the
     * user in session.
     */
    @PostMapping("/organizacion/unidad-victimas/sesion")
    ResponseEntity<Response<OrganizacionDTO>> findUnidadVictimasFromSesion(@RequestBody OrganizacionesDTO organizacionesDTO);
}

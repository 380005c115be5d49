package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.RolDTO;
import com.drarenor.diligencias.dtos.UsuarioDTO;
import com.drarenor.models.Option;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Feign client utilizado para realizar solicitudes de usuario al servicio seaged-auth-service
 */
@FeignClient(name="seaged-auth-service")
public interface CreateUsuarioAuthFeignService {

    /**
     * Mediante POST se envia una solicitud de crear un usuario al servicio de autenticacion.
     *
     * @param requestDTO el {@link Request} que es el DTO principal para el request.
     * @return  objeto de tipo {@link UsuarioDTO} que es el DTO de la entidad principal con la que se realiza el CRUD
     */
    @PostMapping(path = "/usuario")
    ResponseEntity<Response<UsuarioDTO>>  save(@RequestBody Request<UsuarioDTO> requestDTO) ;

    /**
     * Mediante PUT se envia la solicitud de actualizar un usuario y se obtiene la respuesta de la misma.
     *
     * @param requestDTO el {@link Request} que es el DTO principal para el request.
     * @return  objeto de tipo {@link UsuarioDTO} que es el DTO de la entidad principal con la que se realiza el CRUD
     */
    @PutMapping(path = "/usuario")
    ResponseEntity<Response<UsuarioDTO>> update(@RequestBody Request<UsuarioDTO> requestDTO) ;

    /**
     * Fetches one user by user name, which is placed in the URL path, so the value is URL-encoded
     * into a single path segment.
     */
    @GetMapping("/usuario/by-username/{userName}")
    ResponseEntity<Response<UsuarioDTO>> showUserByUsername(@PathVariable("userName") String userName);


    /**
     * Although this only reads options, it is mapped as POST, and the roles go as repeated "roles"
     * query parameters rather than in a body; the remote endpoint must accept POST for this path.
     */
    @PostMapping(value = "/usuario/organizacion/colaboracion/{idOrganizacion}")
    ResponseEntity<Response<List<Option<Long>>>> optionsGetPerfilOrganizacion(@PathVariable("idOrganizacion") Long idOrganizacion,@RequestParam(name = "roles") List<String> roles);

    /**
     * Returns user options for notifications within one organization; the option value type is
     * String here, unlike the Long values of the collaboration options above.
     */
    @GetMapping(value = "/usuario/usuarios/notificacion/{idOrganizacion}")
    ResponseEntity<Response<List<Option<String>>>> optionsGetPerfilOrganizacionNotificaciones(@PathVariable("idOrganizacion") Long idOrganizacion);

    /**
     * Lists the roles assigned to a user name; the user name travels as a path segment.
     */
    @GetMapping("/rol/list/username/{username}")
    ResponseEntity<Response<List<RolDTO>>> rolesByUsername(@PathVariable("username") String username);
}

package com.drarenor.services;

import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.models.Response;
import com.drarenor.security.dto.Organizacion;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.utilities.EmptyValidatorUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Elementos comunes de los servicios: el usuario en sesión y los datos de las respuestas de otros servicios.
 */
public interface CommonElementsService extends EmptyValidatorUtil {

    /**
     * Usuario en sesión; SeagedException ("401") cuando la petición no trae usuario.
     */
    default UserSeagedSecurity getUserFromContext() throws SeagedException {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // The instanceof check also rejects authentications whose principal is something else,
        // such as a plain String.
        if (authentication == null || !(authentication.getPrincipal() instanceof UserSeagedSecurity)) {
            throw new SeagedException("401", "No hay usuario en sesión");
        }
        return (UserSeagedSecurity) authentication.getPrincipal();
    }

    /**
     * This returns null when the user carries no physical organization.
     */
    default Organizacion getUserOrganizacionFisicaFromContext() throws SeagedException {
        return getUserFromContext().getOrganizacionFisica();
    }

    /**
     * This returns null when the user carries no logical organization.
     */
    default Organizacion getUserOrganizacionLogicaFromContext() throws SeagedException {
        return getUserFromContext().getOrganizacionLogica();
    }

    /**
     * Los datos de la respuesta de otro servicio, o null cuando no trae cuerpo.
     */
    default <T> T getFeignData(ResponseEntity<Response<T>> responseEntity) throws DrarenorException {
        // A null entity, a null body and null data all yield null, so callers cannot tell them
        // apart.
        if (responseEntity == null || responseEntity.getBody() == null) {
            return null;
        }
        return responseEntity.getBody().getData();
    }

    default Object getFeignDataObject(ResponseEntity<? extends Response<?>> responseEntity) throws DrarenorException {
        if (responseEntity == null || responseEntity.getBody() == null) {
            return null;
        }
        return responseEntity.getBody().getData();
    }

    /**
     * Logger de la clase que implementa el servicio.
     */
    default Logger getLogger() {
        // getClass() is the runtime class, so log lines carry the implementing service's name
        // rather than this interface's.
        return LoggerFactory.getLogger(getClass());
    }
}

/*
 * Default handler for the root route: it wraps getVersion(), which the implementing controller
 * supplies, in a SHOW Response with id "NA" and answers 200.
 */
package com.drarenor.controllers;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Ruta raíz del servicio: responde la versión con la que se construyó.
 */
public interface IndexController {

    String getVersion();

    default ResponseEntity<Response<String>> load(HttpServletRequest request) throws GlobalException {
        return new ResponseEntity<>(new Response<>(SuccessResponseEnum.SHOW, getVersion(), "NA"), HttpStatus.OK);
    }
}

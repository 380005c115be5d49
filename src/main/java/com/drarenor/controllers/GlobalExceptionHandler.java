/*
 * Turns GlobalException and SeagedException into HTTP replies through a single path: a
 * SeagedException is rewrapped as a GlobalException, and the codigo then serves both as the body's
 * code and, read as a number, as the HTTP status.
 */
package com.drarenor.controllers;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.models.Response;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Responde una GlobalException (o una SeagedException) con su código como estado HTTP y un Response con su código, mensaje y datos.
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(GlobalException.class)
    public ResponseEntity<Response<Object>> handle(GlobalException exception) {
        Response<Object> response = new Response<>();
        response.setCodigo(exception.getCodigo());
        response.setMensaje(exception.getMensaje());
        response.setData(exception.getData());
        // A codigo of "404" resolves to NOT_FOUND. A non-numeric codigo parses to 500, and a
        // number with no matching status, such as "999", resolves to null and falls back to 500 on
        // the next line.
        HttpStatus status = HttpStatus.resolve(parse(exception.getCodigo()));
        return new ResponseEntity<>(response, status != null ? status : HttpStatus.INTERNAL_SERVER_ERROR);
    }

    @ExceptionHandler(SeagedException.class)
    public ResponseEntity<Response<Object>> handle(SeagedException exception) {
        // Only codigo and mensaje are passed on, so no data from the SeagedException reaches the
        // body through this handler.
        return handle(new GlobalException(exception.getCodigo(), exception.getMensaje()));
    }

    private int parse(String codigo) {
        try {
            return Integer.parseInt(codigo);
        } catch (NumberFormatException e) {
            return HttpStatus.INTERNAL_SERVER_ERROR.value();
        }
    }
}

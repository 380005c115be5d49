/*
 * Gives every business step the same shape. Each step calls servicio() before the service runs and
 * wraps the result with respuesta(). crear and clonar answer CREATE, and the other thirteen steps
 * answer UPDATE. No step catches anything, so a GlobalException from the service reaches
 * GlobalExceptionHandler after the request attributes are already set.
 */
package com.drarenor.controllers.business;

import com.drarenor.enumerations.SuccessResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.services.business.BaseBusinessService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Rutas del flujo de negocio. Cada paso guarda data e id de la petición como atributos, elige el
 * servicio con {@link #getBusinessService(Object)} según la entrada, llama el paso del mismo nombre
 * y responde 200 con el resultado en un {@link Response}.
 *
 * @param <D> DTO de entrada y salida
 * @param <E> documento que se guarda
 */
public interface BaseBusinessController<D, E> {

    /**
     * Servicio de negocio que atiende esta entrada.
     */
    BaseBusinessService<D, E> getBusinessService(D input);

    /**
     * Because the attributes are set before the service call, they stay on the request even if
     * crear throws.
     */
    default ResponseEntity<Response<D>> crear(Request<D> input, HttpServletRequest request) throws GlobalException {
        // The same input.getData() object both picks the service and is passed to the step, so the
        // selector and the step always see identical data.
        D data = servicio(input, request).crear(input.getData());
        return respuesta(SuccessResponseEnum.CREATE, data, input);
    }

    default ResponseEntity<Response<D>> guardar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).guardar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> enviar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).enviar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> solicitar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).solicitar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> autorizar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).autorizar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> finalizar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).finalizar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> cancelar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).cancelar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> responder(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).responder(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> solicitarInformacion(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).solicitarInformacion(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> cumplimentarInformacion(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).cumplimentarInformacion(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> aceptar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).aceptar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    /**
     * Answers CREATE like crear, unlike every other step here.
     */
    default ResponseEntity<Response<D>> clonar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).clonar(input.getData());
        return respuesta(SuccessResponseEnum.CREATE, data, input);
    }

    /**
     * Makes a single service call. The controller does not chain finalizar and enviar itself, so
     * any ordering between them is up to the service.
     */
    default ResponseEntity<Response<D>> finalizarAndEnviar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).finalizarAndEnviar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> asignar(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).asignar(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    default ResponseEntity<Response<D>> rechazarAutorizacion(Request<D> input, HttpServletRequest request) throws GlobalException {
        D data = servicio(input, request).rechazarAutorizacion(input.getData());
        return respuesta(SuccessResponseEnum.UPDATE, data, input);
    }

    /**
     * Deja data e id como atributos de la petición y elige el servicio. Sin servicio para la entrada
     * (getBusinessService da null) la llamada del paso falla con NullPointerException.
     */
    private BaseBusinessService<D, E> servicio(Request<D> input, HttpServletRequest request) {
        // Attribute names "data" and "id" are shared with the Mongo save controllers, so anything
        // reading these request attributes sees the same keys from either path.
        request.setAttribute("data", input.getData());
        request.setAttribute("id", input.getId());
        return getBusinessService(input.getData());
    }

    private ResponseEntity<Response<D>> respuesta(SuccessResponseEnum tipo, D data, Request<D> input) {
        // The id echoed back comes from the incoming Request, not from the returned data. A
        // request with id "abc" gets "abc" back whatever the service returns.
        return new ResponseEntity<>(new Response<>(tipo, data, input.getId()), HttpStatus.OK);
    }
}

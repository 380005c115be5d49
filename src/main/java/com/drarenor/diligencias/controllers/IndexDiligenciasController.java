/*
 * Serves GET on the service root by passing the request unchanged to the default load method of
 * the shared IndexController interface. It also holds the build number taken from configuration,
 * which getVersion returns.
 */
package com.drarenor.diligencias.controllers;

import com.drarenor.controllers.IndexController;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Response;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/")
public class IndexDiligenciasController implements IndexController {

    /**
     * This is filled from the build.number property when the bean is created. No default is given,
     * so the placeholder must resolve.
     */
    @Value("${build.number}")
    private String version;

    public String getVersion()
    {
        return version;
    }


    @GetMapping
    @Override
    public ResponseEntity<Response<String>> load(HttpServletRequest request) throws GlobalException {
        return IndexController.super.load(request);
    }

}

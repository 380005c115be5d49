/*
 * Wires seven collaborators into ConsecutivoCreateService and returns each one from a matching
 * getter. The interface's default methods can then reach repositories, mappers and lookup services
 * through those getters without holding any state of their own. The class adds no logic: the
 * constructor is the only place in the class that assigns the fields, and every getter returns the
 * field that matches its type.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.mappers.ConsecutivoMapperService;
import com.drarenor.diligencias.mappers.ControlConsecutivosMapperService;
import com.drarenor.diligencias.repositories.ConsecutivoRepository;
import com.drarenor.diligencias.repositories.ConsecutivosPendientesRepository;
import com.drarenor.diligencias.repositories.ControlConsecutivosRepository;
import com.drarenor.diligencias.services.creates.ConsecutivoCreateService;
import com.drarenor.diligencias.services.shows.ConsecutivosPendientesShowService;
import com.drarenor.diligencias.services.shows.ControlConsecutivosShowService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Da a {@link ConsecutivoCreateService} sus repositorios, mappers y servicios de consulta; la
 * numeración está en los métodos default de la interfaz.
 */
@Service
public class ConsecutivoCreateServiceImpl implements ConsecutivoCreateService {

    /**
     * Each field backs exactly one getter below. A new dependency of the interface therefore needs
     * a field, a constructor parameter, an assignment and an overriding getter added together.
     */
    private ConsecutivoRepository consecutivoRepository;
    private ControlConsecutivosRepository controlConsecutivosRepository;
    private ConsecutivosPendientesRepository consecutivosPendientesRepository;
    private ConsecutivoMapperService consecutivoMapperService;
    private ControlConsecutivosMapperService controlConsecutivosMapperService;
    private ConsecutivosPendientesShowService consecutivosPendientesShowService;
    private ControlConsecutivosShowService controlConsecutivosShowService;

    /**
     * With constructor injection, Spring can build this bean only when all seven collaborators are
     * available. A collaborator it cannot resolve stops the application context from starting,
     * instead of surfacing on the first numbering call.
     */
    @Autowired
    public ConsecutivoCreateServiceImpl(ConsecutivoRepository consecutivoRepository,
                                        ControlConsecutivosRepository controlConsecutivosRepository,
                                        ConsecutivosPendientesRepository consecutivosPendientesRepository,
                                        ConsecutivoMapperService consecutivoMapperService,
                                        ControlConsecutivosMapperService controlConsecutivosMapperService,
                                        ConsecutivosPendientesShowService consecutivosPendientesShowService,
                                        ControlConsecutivosShowService controlConsecutivosShowService) {
        // Parameters are stored exactly as received, with no checks or wrapping, so the getters
        // hand out the very instances Spring injected.
        this.consecutivoRepository = consecutivoRepository;
        this.controlConsecutivosRepository = controlConsecutivosRepository;
        this.consecutivosPendientesRepository = consecutivosPendientesRepository;
        this.consecutivoMapperService = consecutivoMapperService;
        this.controlConsecutivosMapperService = controlConsecutivosMapperService;
        this.consecutivosPendientesShowService = consecutivosPendientesShowService;
        this.controlConsecutivosShowService = controlConsecutivosShowService;
    }

    /**
     * The getters' order differs from the fields' order, but each one pairs with a single field,
     * and the interface reaches its dependencies only through them.
     */
    @Override
    public ConsecutivoRepository getConsecutivoRepository() {
        return consecutivoRepository;
    }

    @Override
    public ControlConsecutivosRepository getControlConsecutivosRepository() {
        return controlConsecutivosRepository;
    }

    @Override
    public ConsecutivoMapperService getConsecutivoMapperService() {
        return consecutivoMapperService;
    }

    @Override
    public ConsecutivosPendientesShowService getConsecutivosPendientesShowService() {
        return consecutivosPendientesShowService;
    }

    @Override
    public ControlConsecutivosShowService getControlConsecutivosShowService() {
        return controlConsecutivosShowService;
    }

    @Override
    public ControlConsecutivosMapperService getControlConsecutivosMapperService() {
        return controlConsecutivosMapperService;
    }

    /**
     * The pending-numbers repository is returned directly, so a default method that writes through
     * it uses the same instance the constructor received.
     */
    @Override
    public ConsecutivosPendientesRepository getConsecutivosPendientesRepository() {
        return consecutivosPendientesRepository;
    }
}

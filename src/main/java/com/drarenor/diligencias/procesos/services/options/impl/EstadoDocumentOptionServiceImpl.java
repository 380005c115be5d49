/*
 * Builds option lists of state documents by handing the repository and mapper to the shared Mongo
 * option logic. valorOptions adds its own listing: active states with one discriminator, sorted by
 * name, with the name as each option's value. The value column is chosen per thread. valorOptions
 * sets columnaActual, getColumnId reads it, and the finally block clears it, so concurrent calls
 * on this singleton bean do not see each other's choice.
 */
package com.drarenor.diligencias.procesos.services.options.impl;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.EstadoDocumentRepository;
import com.drarenor.diligencias.procesos.services.options.EstadoDocumentOptionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.Option;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class EstadoDocumentOptionServiceImpl implements EstadoDocumentOptionService {

    private EstadoDocumentRepository estadoDocumentRepository;
    private EstadoDocumentMapperService estadoDocumentMapperService;

    /**
     * Default option value column, used whenever the current thread has not chosen another one.
     */
    private String valorDefault = "id";

    /**
     * Option value column chosen by valorOptions for the current thread only.
     */
    private final ThreadLocal<String> columnaActual = new ThreadLocal<>();

    @Autowired
    public void setEstadoDocumentRepository (EstadoDocumentRepository estadoDocumentRepository){
        this.estadoDocumentRepository = estadoDocumentRepository;
    }

    @Autowired
    public void setEstadoDocumentMapperService (EstadoDocumentMapperService estadoDocumentMapperService){
        this.estadoDocumentMapperService = estadoDocumentMapperService;
    }

    @Override
    public CrudRepository<EstadoDocument, ?> getCrudRepository() {
        return estadoDocumentRepository;
    }

    @Override
    public MongoBaseMapper<EstadoDocumentDTO, EstadoDocument> getMapperService() {
        return estadoDocumentMapperService;
    }

    /**
     * Always true, turning on the inherited default-option setting for state options.
     */
    @Override
    public boolean configureDefaultOption() {
        return true;
    }

    /**
     * Reads the column chosen for the current thread, falling back to valorDefault.
     */
    @Override
    public String getColumnId() {
        String columna = columnaActual.get();
        return columna != null ? columna : valorDefault;
    }

    @Override
    public void beforeOptions() throws GlobalException {
        // Sets valorDefault back to id. No other value is ever assigned to it in this class, so
        // only columnaActual changes the value column.
        this.valorDefault = "id";
    }

    @Override
    public Option<String> getDefaultOption() {
        // Builds a new active option on each call, with an empty value and a clear-field label, so
        // a caller changing it affects no other list.
        Option<String> opcion = new Option<>();
        opcion.setValue("");
        opcion.setLabel("LIMPIAR CAMPO...");
        opcion.setActive(true);
        return opcion;
    }

    @Override
    public List<Option<String>> valorOptions(String discriminador) throws GlobalException {
        // Option values become state names instead of ids for this call on this thread only.
        columnaActual.set("nombre");
        try {
            // Spring Data derives the query from the method name: documents with activo true and
            // discriminador equal to the argument, ordered ascending by nombre. They are then
            // mapped to DTOs before options are built.
            Iterable<EstadoDocumentDTO> data = getMapperService().documentListToDtoList(estadoDocumentRepository.findAllByActivoIsTrueAndDiscriminador(discriminador, Sort.by(Sort.Direction.ASC,"nombre")));
            List<Option<String>> options = createOptionsList(data);
            // The list afterOptions returns replaces the built one, so its post-processing reaches
            // the caller.
            options = afterOptions(options);
            return options;
        } finally {
            // Runs on success and on exception, so a pooled thread never carries nombre into a
            // later getColumnId call made for another request.
            columnaActual.remove();
        }
    }
}

/*
 * Writes a diligencia's postFijo into the detalle map of the tarea that shares its idNegocio.
 * savePostFijo first reads the tarea as a DTO through the show service. It then changes the
 * detalle entry, maps the DTO back to a TareaDocument and saves it with the repository. The
 * repository and mapper getters expose the same collaborators to the generic update contract. All
 * three dependencies come in through the constructor.
 */
package com.drarenor.diligencias.procesos.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaPostFijoUpdateService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * TareaPostFijoUpdateServiceImpl.java
 * <p>
 * Description: Implementación del servicio de actualización postFijo para el TareaDocumento
 */
@Service
public class TareaPostFijoUpdateServiceImpl implements TareaPostFijoUpdateService {

    private TareaDocumentRepository tareaDocumentRepository;

    private TareaDocumentMapperService tareaDocumentMapperService;

    private TareaDocumentShowService tareaDocumentShowService;

    /**
     * Constructor injection, so all three fields are set once the bean exists.
     */
    @Autowired
    public TareaPostFijoUpdateServiceImpl(TareaDocumentRepository tareaDocumentRepository,
                                          TareaDocumentMapperService tareaDocumentMapperService,
                                          TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentRepository = tareaDocumentRepository;
        this.tareaDocumentMapperService = tareaDocumentMapperService;
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Override
    public CrudRepository<TareaDocument, ?> getCrudRepository() {
        return tareaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return tareaDocumentMapperService;
    }

    /**
     * Read-modify-write on one tarea: the lookup and the save are separate calls, so the whole
     * mapped document is written back, not just the postFijo field.
     */
    @Override
    public TareaDocumentDTO savePostFijo(DiligenciaDto diligenciaDTO) {
        // The tarea is located by idNegocio, not by its own id.
        TareaDocumentDTO tdDTO = tareaDocumentShowService.findByIdNegocio(diligenciaDTO.getIdNegocio());
        Map<String, Object> detalle = tdDTO.getDetalle();
        // An existing "postFijo" entry is overwritten; other detalle keys are kept.
        detalle.put("postFijo", diligenciaDTO.getPostFijo());
        // The DTO, now carrying the new detalle, is turned into a document and saved with its
        // other fields as read.
        tareaDocumentRepository.save(tareaDocumentMapperService.dtoToDocument(tdDTO));
        // The DTO is returned, not the value returned by save.
        return tdDTO;
    }
}

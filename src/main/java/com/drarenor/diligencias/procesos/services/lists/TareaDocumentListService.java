package com.drarenor.diligencias.procesos.services.lists;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.services.mongo.MongoListService;

import java.util.List;

/**
 * <p>Servicio para representar a listar tareas de documento en BD</p>
 */
public interface TareaDocumentListService extends MongoListService<TareaDocumentDTO, TareaDocument> {
    /**
     * <p>findByIdTareaPadre.</p>
     *
     * @param id id tipo {@link java.lang.String}
     * @return a {@link java.util.List} object.
     */
    List<TareaDocumentDTO> findByIdTareaPadre(String id);

    /**
     * <p>listCargaTrabajo.</p>
     *
     * @param value a {@link java.lang.String} object.
     * @param label a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    List<TareaDocumentDTO> listCargaTrabajo(String value, String label);

    /**
     * <p>listByMandamiento.</p>
     *
     * @param idNegocio a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    List<String> listByMandamiento(String idNegocio);

    /**
     * <p>listByTareaPadreByIdNegocio.</p>
     *
     * @param idNegocio a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    List<TareaDocumentDTO> listByTareaPadreByIdNegocio(String idNegocio);

    /**
     * <p>findAllByTipoTareaAndActivoIsTrueOrderByCreatedAsc.</p>
     *
     * @param jerarquia a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    List<TareaDocumentDTO> findAllByTipoTareaAndActivoIsTrueOrderByCreatedAsc(String jerarquia);
}

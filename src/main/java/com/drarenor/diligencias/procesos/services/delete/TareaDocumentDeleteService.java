package com.drarenor.diligencias.procesos.services.delete;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoDeleteService;

/**
 * <p>Servicio para representar al borrar tareas de documento en MongoDB</p>
 */
public interface TareaDocumentDeleteService extends MongoDeleteService<TareaDocumentDTO, String, TareaDocument> {
    /**
     * <p>Dar de baja una tarea por su idNegocio</p>
     * @param tareaD tarea a dar de baja por idNegocio
     * @return regresara un TareaDocumentDTO
     * @throws GlobalException lanza una excepción
     */
    TareaDocumentDTO deleteById(TareaDocumentDTO tareaD) throws GlobalException;
}

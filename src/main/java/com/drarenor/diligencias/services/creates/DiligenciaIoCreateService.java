package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoCreateService;

/**
 * Create service for Diligencia tied to tareas: saves with a tarea, with a tarea and its parent,
 * or associates several diligencias.
 */
public interface DiligenciaIoCreateService extends MongoCreateService<DiligenciaDto, Diligencia> {
    /**
     * Guarda la diligencia con su tarea correspondiente
     * @param diligenciaDTO
     * @return diligencia guardada en Mongo con la ID de la tarea
     * @throws GlobalException
     */
    DiligenciaDto saveDiligenciaWithTarea(DiligenciaDto diligenciaDTO) throws GlobalException;

    /**
     * Guarda la diligencia con su tarea y su tarea padre
     * @param diligenciaDto
     * @param tareaDocumentDTO
     * @return La diligencia guardada
     * @throws GlobalException
     */
    DiligenciaDto saveDiligenciaWithTareaAndTareaPadre(DiligenciaDto diligenciaDto, TareaDocumentDTO tareaDocumentDTO) throws GlobalException;

    /**
     * Método para asociar multiples diligencias
     * @param diligenciaDto
     * @throws GlobalException
     */
    void asociarDiligencias(DiligenciaDto diligenciaDto) throws GlobalException;
}

/*
 * Links a diligencia's task with its parent's task. Both tasks are loaded by business id, from the
 * input's id and its parent id. Two input flags choose the direction. A response that is not
 * associated is added to the parent's response list, and the parent is saved. An associated
 * diligencia that is not a response gets the parent set on its own task, and that task is saved.
 * Update errors are only logged, and the response is always code "200".
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResponderDiligenciaActionConstrainService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /** Servicio de tareas documento para la modificacion de tareas. */
    private TareaDocumentShowService tareaDocumentShowService;
    /** Servicio de actualizacion de tareas */
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    /**
     * Constructor injection of the lookup and update services.
     */
    @Autowired
    public ResponderDiligenciaActionConstrainService(
            TareaDocumentShowService tareaDocumentShowService,
            TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaDocumentShowService = tareaDocumentShowService;
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig,
                                DefaultEmptyActionValuesDTO values) {

        // Both tasks are fetched before the flags are checked, so the lookups happen even when
        // neither branch applies.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        TareaDocumentDTO tareaPadreDocumentDTO = tareaDocumentShowService
                .findByIdNegocio(input.getIdDiligenciaPadre());
        // For example, respuesta=true with asociada=false takes this branch. Both flags true, or
        // both false, leave every task unchanged.
        if (input.getEsDiligenciaRespuesta() && !input.getEsDiligenciaAsociada()) {
            // An empty list, per the inherited isEmpty, is replaced by a new one holding the
            // child. Otherwise the child is appended, with no check for duplicates, so running
            // twice adds it twice.
            if (isEmpty(tareaPadreDocumentDTO.getTareaRespuestas())) {
                List<TareaDocumentDTO> tareasRespuestas = new ArrayList<>();
                tareasRespuestas.add(tareaDocumentDTO);
                tareaPadreDocumentDTO.setTareaRespuestas(tareasRespuestas);
            } else {
                tareaPadreDocumentDTO.getTareaRespuestas().add(tareaDocumentDTO);
            }
            try {
                // A GlobalException here is logged and swallowed, and the method continues to the
                // success response.
                tareaUpdateServiceV2.update(tareaPadreDocumentDTO);
            } catch (GlobalException e) {
                getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            }

        }

        // The condition is the exact opposite of the one above, so at most one of the two branches
        // runs.
        if (!input.getEsDiligenciaRespuesta() && input.getEsDiligenciaAsociada()) {
            // The whole parent task object is placed on the child task before the child is saved.
            tareaDocumentDTO.setTareaPadre(tareaPadreDocumentDTO);
            try {
                tareaUpdateServiceV2.update(tareaDocumentDTO);
            } catch (GlobalException e) {
                getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            }
        }

        // This response is returned in every case, including when an update failed or when no
        // branch ran.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se respondio la actuación de manera correcta!");
        return response;
    }

}

/*
 * Adds a diligencia's task to its parent task's list of response tasks, but only during the create
 * phase flagged on the input. Both tasks are loaded by business id: the input's own id and its
 * parent id. The parent task is then saved. Update errors are logged and swallowed, and a code
 * "200" response carrying the input is always returned.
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
public class ResponderDiligenciaRespuestaInformacionActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,
        DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /** Servicio de tareas documento para la modificacion de tareas. */
    private TareaDocumentShowService tareaDocumentShowService;
    /** Servicio de actualizacion de tareas*/
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    /**
     * Setter injection: both services stay null until Spring calls these setters.
     */
    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig,
                                DefaultEmptyActionValuesDTO values) {
        // Outside the create phase nothing is loaded or saved, yet the same success response is
        // still returned.
        if(input.isCreatePhaseIO()){
            TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
            TareaDocumentDTO tareaPadreDocumentDTO = tareaDocumentShowService.findByIdNegocio( input.getIdDiligenciaPadre() );
            // An empty list, per the inherited isEmpty, is replaced by a new one holding the
            // child. Otherwise the child is appended with no duplicate check, so repeated runs in
            // the create phase list it more than once.
            if( isEmpty( tareaPadreDocumentDTO.getTareaRespuestas() ) ) {
                List<TareaDocumentDTO> tareasRespuestas = new ArrayList<>();
                tareasRespuestas.add(tareaDocumentDTO);
                tareaPadreDocumentDTO.setTareaRespuestas(tareasRespuestas);
            }else {
                tareaPadreDocumentDTO.getTareaRespuestas().add(tareaDocumentDTO);
            }
            try {
                // A failure saving the parent is logged only. The caller still receives the
                // success message.
                tareaUpdateServiceV2.update(tareaPadreDocumentDTO);
            } catch (GlobalException e) {
                getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
            }
        }
        // This response does not reflect whether the update happened or succeeded.
        ActionMessageDTO response= new ActionMessageDTO();
        response.setRespuesta(input);
        response.setCodigo("200");
        response.setMessage("¡Se respondio la actuación de manera correcta!");
        return response;
    }
}

/*
 * Puts a parent diligencia's task into RECIBIDA and links the child to the parent. Given a child
 * diligencia, it loads the parent diligencia and the parent's task, both by the parent id. It
 * deactivates every active state entry and appends a new active RECIBIDA entry, then saves the
 * task. Afterwards it appends the child's id to the parent's list of associated diligencias and
 * saves the parent through DiligenciaIoUpdateService. All five collaborators arrive through setter
 * injection before run is called.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaIoUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class CambiarToRecibidaDilgienciaPadreActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private EstadoDocumentShowService estadoDocumentShowService;

    private TareaDocumentShowService tareaDocumentShowService;

    private DiligenciaShowService diligenciaShowService;

    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    private DiligenciaIoUpdateService diligenciaIoUpdateService;

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Autowired
    public void setDiligenciaIoUpdateService(DiligenciaIoUpdateService diligenciaIoUpdateService) {
        this.diligenciaIoUpdateService = diligenciaIoUpdateService;
    }

    /**
     * The result is marked OK with error false only when the whole change completes without a
     * GlobalException.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO result = new ActionMessageDTO();
        try {
            cambiarEstadoARecibida(input);
            result.setCodigo(HttpStatus.OK.toString());
            result.setRespuesta(input);
            result.setError(false);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        return result;
    }

    /**
     * Works in a fixed order: parent and task are read first, then the task is saved, and only
     * then is the parent saved.
     */
    private DiligenciaDto cambiarEstadoARecibida(DiligenciaDto input) throws GlobalException {
        // The parent diligencia is fetched before any change, so a failed lookup stops the method
        // before anything is saved.
        DiligenciaDto diligenciaPadre = (DiligenciaDto) diligenciaShowService.findById(input.getIdDiligenciaPadre());
        TareaDocumentDTO tarea = tareaDocumentShowService.findByIdNegocio(input.getIdDiligenciaPadre());
        // Unlike the sibling actions, every active entry is switched off, not just the first; null
        // entries in the list are skipped.
        tarea.getEstadoTarea().forEach(estado -> {
            if (estado != null) {
                if (Boolean.TRUE.equals(estado.getActivo())) {
                    estado.setActivo(false);
                }
            }
        });
        // The new entry takes its assigned user and organization from the task itself rather than
        // from a previous entry, and gets no creator or timestamps.
        EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();
        // The state document is fetched by the name EstadoEnum.RECIBIDA supplies.
        EstadoDocumentDTO estadoDocument = estadoDocumentShowService.findByNombre(EstadoEnum.RECIBIDA.getNombre());
        estadoTareaDocumentDTO.setUsuarioAsignado(tarea.getUsuarioAsignado());
        estadoTareaDocumentDTO.setOrganizacion(tarea.getOrganizacion());
        estadoTareaDocumentDTO.setEstado(estadoDocument);
        estadoTareaDocumentDTO.setActivo(true);
        tarea.getEstadoTarea().add(estadoTareaDocumentDTO);
        // The task is saved before the parent diligencia is touched, so if the parent's update
        // throws, this save has already been issued.
        tareaUpdateServiceV2.update(tarea);
        // A null list is replaced by an empty one so the child id can be appended below.
        if(diligenciaPadre.getDiligenciasAsociadas() == null ){
            diligenciaPadre.setDiligenciasAsociadas(new ArrayList<>());
        }
        // The child id is appended to the fetched parent with no duplicate check, and the parent
        // is saved.
        diligenciaPadre.getDiligenciasAsociadas().add(input.getId());
        diligenciaIoUpdateService.update(diligenciaPadre);
        // The input is returned unchanged; run ignores this value and echoes the input itself.
        return input;
    }
}

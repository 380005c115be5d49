/*
 * Runs as an event action that closes out the copies of a parent diligencia. It loads the parent
 * from the input's idDiligenciaPadre, then walks every active diligencia that shares the parent's
 * folio. For each one created by a different user, it appends a FINALIZADA state to that
 * diligencia's task, saves the diligencia and creates a full copy from the input DTO, refilled
 * with that diligencia's expediente and origin data. For every diligencia with the folio, whoever
 * created it, it then saves a new expediente titular built from the first existing one. Any
 * failure aborts the whole loop with a RuntimeException.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.creates.DiligenciaCreateService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccionesDiligenciaPeritoActionService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
                              implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * The show service loads the parent diligencia. The repository lists the active diligencias
     * with its folio and saves each one that is processed.
     */
    private DiligenciaShowService diligenciaShowService;
    private DiligenciaRepository diligenciaRepository;

    /**
     * Read and update the task of each differing copy, found by passing the copy's id to
     * findByIdNegocio.
     */
    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;
    private DiligenciaMapperService diligenciaMapperService;
    private DiligenciaCreateService diligenciaCreateService;
    /**
     * Reads the current titulares of each diligencia's expediente and saves the new titular record
     * built from them.
     */
    private SeagedExpedientesFeignService seagedExpedientesFeignService;

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setDiligenciaCreateService(DiligenciaCreateService diligenciaCreateService) {
        this.diligenciaCreateService = diligenciaCreateService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto diligenciaDto, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {

        // Returned as created: run sets no code, message or response on it.
        ActionMessageDTO actionMessageDTO =  new ActionMessageDTO();

        // If findById throws, the run stops with a RuntimeException instead of keeping this
        // empty DTO.
        DiligenciaDto diligenciaPadre = new DiligenciaDto();
        try {
            diligenciaPadre = diligenciaShowService.findById(diligenciaDto.getIdDiligenciaPadre());
        } catch (GlobalException e) {
            e.printStackTrace();
            throw new RuntimeException("No se encontró diligencia padre", e);
        }

        // Covers findById returning null rather than throwing.
        if (diligenciaPadre == null) {
            throw new RuntimeException("No se encontró diligencia padre");
        }

        // If the parent itself is active it is listed here too. Having the same creator, it skips
        // the task block but still gets a titular record below.
        List<Diligencia> diligeniaCopia = diligenciaRepository.findAllByFolioAndActivoTrue(diligenciaPadre.getFolio());

        // The lambda needs an effectively final reference, and diligenciaPadre is reassigned
        // inside the try block.
        DiligenciaDto finalDiligenciaPadre = diligenciaPadre;
        diligeniaCopia.forEach( diligencia -> {

            // Each listed diligencia needs a non-null createdBy, since equals is called on it.
            if(!diligencia.getCreatedBy().equals(finalDiligenciaPadre.getCreatedBy())) { //Si son distintos usuarios

                TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(diligencia.getId());
                tareaDocumentDTO.setEstado(EstadoEnum.FINALIZADA.getNombre());
                List<EstadoTareaDocumentDTO> estadoTareaDocumentDTOS = tareaDocumentDTO.getEstadoTarea();

                // Example: entries [POR_ATENDER inactive, ASIGNADA active] give ultimaPosicion 1.
                // Entry 1 is cloned, renamed FINALIZADA and appended at index 2, and entry 1 is
                // marked inactive, leaving three entries. An empty list gives -1, and get throws.
                int ultimaPosicion = estadoTareaDocumentDTOS.size() - 1;
                // The new entry and its estado are copies of the last ones, so the last entry is
                // closed and the FINALIZADA copy is appended as the active one.
                EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();
                BeanUtils.copyProperties(estadoTareaDocumentDTOS.get(ultimaPosicion), estadoTareaDocumentDTO);
                // copyProperties is shallow, so the estado gets its own object first. Otherwise
                // the new entry would share the old entry's estado, and the setActivo(false) on it
                // below would also deactivate the FINALIZADA estado.
                estadoTareaDocumentDTO.setEstado(new EstadoDocumentDTO());
                BeanUtils.copyProperties(estadoTareaDocumentDTOS.get(ultimaPosicion).getEstado(), estadoTareaDocumentDTO.getEstado());
                estadoTareaDocumentDTO.getEstado().setNombre(EstadoEnum.FINALIZADA.getNombre());
                estadoTareaDocumentDTO.getEstado().setActivo(true);
                estadoTareaDocumentDTO.setActivo(true);
                estadoTareaDocumentDTOS.get(ultimaPosicion).setActivo(false);
                estadoTareaDocumentDTOS.get(ultimaPosicion).getEstado().setActivo(false);
                estadoTareaDocumentDTOS.add(estadoTareaDocumentDTO);
                tareaDocumentDTO.setEstadoTarea(estadoTareaDocumentDTOS);

                try {
                    // Update failures stop the run before the diligencia save and the copy
                    // creation.
                    tareaUpdateServiceV2.update(tareaDocumentDTO);
                } catch (GlobalException e) {
                    e.printStackTrace();
                    throw new RuntimeException("Error al finalizar la tarea", e);
                }

                tareaDocumentDTO.getEstadoTarea().get(
                        tareaDocumentDTO.getEstadoTarea().size() - 1).setActivo(false);

                //Actualiza el registro de diligencia copia
                diligenciaRepository.save(diligencia);

                // The input DTO is changed for each differing copy, so each created copy, and the
                // caller after run, see the values of the copy processed most recently. The value
                // of usuarioOrigen must be a String for the createdBy cast.
                diligenciaDto.setExpediente(diligenciaMapperService.documentToDto(diligencia).getExpediente());
                diligenciaDto.setUnidadOrigen(diligenciaMapperService.documentToDto(diligencia).getUnidadOrigen());
                diligenciaDto.setUsuarioOrigen(diligenciaMapperService.documentToDto(diligencia).getUsuarioOrigen());
                diligenciaDto.setEstado(EstadoEnum.FINALIZADA.getNombre());
                diligenciaDto.setColaboracion(null);
                diligenciaDto.setUnidadDestino(null);
                diligenciaDto.setNombreCompletoCreacion(diligenciaMapperService.documentToDto(diligencia).getUsuarioOrigen().getLabel());
                diligenciaDto.setCreatedBy(   (String) diligenciaMapperService.documentToDto(diligencia).getUsuarioOrigen().getValue());

                try {
                    // Reached only after the task update and the save of this copy.
                    diligenciaCreateService.diligenciaCreateCopyFull(diligenciaDto);
                } catch (GlobalException e) {
                    e.printStackTrace();
                    throw new RuntimeException("Error al crear la copia de la diligencia", e);
                }
            }

            // This part runs for every diligencia with the folio, not only those created by
            // another user.
            ArrayList<TitularExpedienteDTO> arrayListUsuariosAsignacion =  new ArrayList<>();
            Diligencia diligenciaCopy =  diligencia;
            List<TitularExpedienteDTO> titularesOriginalDTO=null;
            try {
                // The client's result passes through getFeignData. An empty titular list makes
                // get(0) below throw.
                titularesOriginalDTO=getFeignData(seagedExpedientesFeignService.findAllTitularesByExpedienteId(diligenciaCopy.getExpediente().getId()));
            } catch (DrarenorException e) {
                e.printStackTrace();
                throw new RuntimeException("Error al asignar el expediente");
            }

            // The first existing titular is reused as the template and sent without an id.
            TitularExpedienteDTO titularExpedienteDTO = titularesOriginalDTO.get(0);
            titularExpedienteDTO.setId(null);
            titularExpedienteDTO.setActivo(true);
            titularExpedienteDTO.setActualizaExpediente(false);
            titularExpedienteDTO.setCreatedBy(diligenciaCopy.getCreatedBy());
            titularExpedienteDTO.setExpedienteId(diligenciaCopy.getExpediente().getId());
            titularExpedienteDTO.setFechaAsignacion(new Date());

            OptionString organizacionAnterior =  new OptionString();
            organizacionAnterior.setLabel(diligenciaCopy.getUnidadOrigen().getLabel());
            // The origin unit's value must be a Long, since it is cast before being turned into
            // the String value of the option.
            organizacionAnterior.setValue(((Long)diligenciaCopy.getUnidadOrigen().getValue()).toString());
            organizacionAnterior.setActive(true);

            titularExpedienteDTO.setOrganizacionAnterior(organizacionAnterior);
            titularExpedienteDTO.setUsuarioAsignacion(diligenciaCopy.getUsuarioOrigen());
            titularExpedienteDTO.setUsuarioTitularAnterior(diligenciaCopy.getUsuarioOrigen());
            // The titular user and user name are sent as null. The previous titular and the
            // assigning user both come from the copy's usuarioOrigen.
            titularExpedienteDTO.setUsuarioTitular(null);
            titularExpedienteDTO.setUserNameTitular(null);
            arrayListUsuariosAsignacion.add(titularExpedienteDTO);

            Request<ArrayList<TitularExpedienteDTO>> request =  new Request<>();
            request.setData(arrayListUsuariosAsignacion);

            // One save request goes out per diligencia, each carrying a one-element list.
            seagedExpedientesFeignService.titularesSave(request);
        });


        return actionMessageDTO;
    }
}

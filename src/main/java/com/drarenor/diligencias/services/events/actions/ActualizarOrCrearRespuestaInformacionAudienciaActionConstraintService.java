/*
 * Handles an incoming message for a diligencia by deciding whether it answers a parent request
 * that already has a response with the RegistrarRespuestadeSolicitud dispatcher. run reads
 * idDiligenciaPadre from the message, and getDiligenciasRespuestas walks the parent task's
 * response tasks to find such a response. If one is found, actualizarDiligencia copies that
 * response's identity onto input; if not, guardarDiligencia saves input as a new response. Both
 * paths first call setearInformacionBasica, which needs input to carry its parent diligencia. The
 * changed input is returned inside a CREATED result, with a flag marking which path ran.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.creates.DiligenciaSimpleCreateService;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class ActualizarOrCrearRespuestaInformacionAudienciaActionConstraintService extends ActionConstraintBase<
        DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    public static final String MASK_DATE_TRIBUNAL = "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
    /**
     * Finds the parent's task document, whose tareaRespuestas list holds the business ids of its
     * response tasks.
     */
    private TareaDocumentShowService tareaDocumentShowService;

    private DiligenciaListService diligenciaListService;

    private DiligenciaConfigListService diligenciaConfigListService;

    private DiligenciaSimpleCreateService createService;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setDiligenciaListService(DiligenciaListService diligenciaListService) {
        this.diligenciaListService = diligenciaListService;
    }

    @Autowired
    public void setDiligenciaConfigListService(DiligenciaConfigListService diligenciaConfigListService) {
        this.diligenciaConfigListService = diligenciaConfigListService;
    }

    @Autowired
    public void setCreateService(DiligenciaSimpleCreateService createService) {
        this.createService = createService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input,
                                DiligenciaConfigDTO config,
                                ActionConfig actionConfig,
                                DefaultEmptyActionValuesDTO values) {
        // The message map must hold idDiligenciaPadre as a String, or the cast fails before any
        // lookup.
        DiligenciaDto previaRespuesta = this.getDiligenciasRespuestas((String) input.getMensajeIoDTO().getMensaje().get("idDiligenciaPadre"));

        try {
            // An earlier response means input takes over that response's id, task and form data;
            // otherwise a new response is saved. Only the chosen path's phase flag is set, so the
            // returned input records which path ran.
            if(previaRespuesta != null) {
                this.actualizarDiligencia(input, previaRespuesta);
                input.setUpdatePhaseIO(true);
            } else {
                this.guardarDiligencia(input);
                input.setCreatePhaseIO(true);
            }
        } catch (GlobalException ge){
            this.getLogger().error("Error al guadar o actualizar la actuaci\u00f3n respuesta para mensaje io con id {}",
                    input.getMensajeIoDTO().getId(), ge);
            // run declares no checked exception, so the GlobalException is wrapped and the failure
            // propagates to the caller instead of a result being returned.
            throw new RuntimeException("Error al guardar o actualizar la actuaci\u00f3n", ge);
        }
        ActionMessageDTO response = new ActionMessageDTO();
        // CREATED is reported for both the update path and the create path.
        response.setCodigo(HttpStatus.CREATED.toString());
        response.setError(false);
        response.setRespuesta(input);

        return response;
    }

    /**
     * Método que nos permitirá obtener todas las respuestas hijas de una diligencia y validar si ya exite o no una respuesta
     * @param idDiligenciaPadre id de la diligencia padre
     * @return Si ya existía una diligencia respuesta con ese padre finalmente lo retornamos para decidir si actualizar o guardar la diligencia
     */
    private DiligenciaDto getDiligenciasRespuestas(String idDiligenciaPadre) {
        TareaDocumentDTO tareaDTO = tareaDocumentShowService.findByIdNegocio(idDiligenciaPadre);
        if (tareaDTO != null && tareaDTO.getTareaRespuestas() != null) {
            // The response tasks' business ids are passed to findByIdIn as diligencia ids.
            List<String> idRespuestas = tareaDTO.getTareaRespuestas().stream().map(TareaDocumentDTO::getIdNegocio).collect(Collectors.toList());
            List<DiligenciaDto> listaRespuesta = diligenciaListService.findByIdIn(idRespuestas);
            List<String> idConfigs = listaRespuesta.stream().map(DiligenciaDto::getIdDiligenciaConfig).collect(Collectors.toList());
            // The configs are fetched in one batch and then matched back by id to give each
            // response the dispatcher of its config.
            List<DiligenciaConfigDTO> listaConfigs = diligenciaConfigListService.findByIdIn(idConfigs);

            // Asignamos el dispatcher a cada elemento
            listaConfigs.forEach(diligenciaConfigDTO -> {
                // A response whose config id matches none of the fetched configs keeps whatever
                // dispatcher it already had.
                listaRespuesta.stream()
                        .filter(diligenciaDto -> diligenciaDto.getIdDiligenciaConfig().equals(diligenciaConfigDTO.getId()))
                        .forEach(element -> {
                            element.setDispatcher(diligenciaConfigDTO.getDispatcher());
                        });
            });

            // Example: responses A, B and C, where B and C have the dispatcher
            // RegistrarRespuestadeSolicitud, give [B, C], and C is returned.
            List<DiligenciaDto> diligenciaRespuestaRegistrarRespuesta = listaRespuesta.stream().filter((e) ->
                    e.getDispatcher().equals("RegistrarRespuestadeSolicitud")
            ).collect(Collectors.toList());

            // The last match in the order findByIdIn returns wins. No match yields null, which
            // sends run to the create path.
            return diligenciaRespuestaRegistrarRespuesta.isEmpty() ? null : diligenciaRespuestaRegistrarRespuesta.get(diligenciaRespuestaRegistrarRespuesta.size() - 1);
        }
        // A missing parent task, or a task without a response list, also leads to the create path.
        return null;
    }

    /**
     * Método para guardar una nueva Dilgencia de tipo Registrar Respuesta de Solicitud a partir de la diligencia padre
     *
     * @param input DiligenciaDTO que quiero agregar la Respuesta
     * @throws GlobalException error en mi base de datos
     */
    private void guardarDiligencia(DiligenciaDto input) throws GlobalException {
        // The parent is captured before saving and reassigned afterwards from that reference,
        // together with its id and its task's id, so input keeps the parent link after save.
        DiligenciaDto diligenciaSolicitudDto = input.getDiligenciaPadre();
        this.setearInformacionBasica(input);
        DiligenciaDto response = createService.save(input);// A partir de este punto ya tengo la diligencia guardada con todos los metadatos
        // Only the id is taken from the saved copy.
        input.setId(response.getId());
        input.setDiligenciaPadre(diligenciaSolicitudDto);
        input.setIdDiligenciaPadre(diligenciaSolicitudDto.getId());
        // The parent's task must be non-null here, or this line throws after the save has already
        // happened.
        input.setIdTareaRespondida(diligenciaSolicitudDto.getTarea().getId());
        input.setMensajeIoDTO(input.getMensajeIoDTO());
    }

    /**
     * Only sets fields on input: the previous response's task, id, form data and folio replace
     * input's own, so input now stands for that stored response.
     */
    private void actualizarDiligencia(DiligenciaDto input, DiligenciaDto previaRespuetsa) throws GlobalException {
        this.setearInformacionBasica(input);
        input.setTarea(previaRespuetsa.getTarea());
        input.setId(previaRespuetsa.getId());
        input.setAdicionalFormData(previaRespuetsa.getAdicionalFormData());
        input.setFolio(previaRespuetsa.getFolio());
    }

    /**
     * Método para setear la información basica de la diligencia respuesta
     *
     * @param input Datos del DiligenciaDTO a agregar
     */
    private void setearInformacionBasica(DiligenciaDto input) {
        // input.getDiligenciaPadre() must be non-null. Both paths call this method before doing
        // anything else.
        DiligenciaDto diligenciaSolicitudDto = input.getDiligenciaPadre();
        input.setExpediente(diligenciaSolicitudDto.getExpediente());
        input.setCreatedBy(diligenciaSolicitudDto.getCreatedBy());
        // The creator's display name is a fixed literal, while createdBy is copied from the
        // parent.
        input.setNombreCompletoCreacion("Poder Judicial");
        // The destination is set to the parent's origin unit and user, so the response is
        // addressed back to where the request came from.
        input.setUnidadDestino(diligenciaSolicitudDto.getUnidadOrigen());
        input.setUsuarioDestino(diligenciaSolicitudDto.getUsuarioOrigen());
    }
}

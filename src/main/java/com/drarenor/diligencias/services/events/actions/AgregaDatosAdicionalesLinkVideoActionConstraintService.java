/*
 * Records the video data from an incoming IO message on one child diligencia of a request (the
 * parent diligencia). run loads the parent's config to learn its respuestaIoDispatcher.
 * buscaAsociadas finds the children through the tasks whose parent task is the parent's task and
 * gives each child the dispatcher of its own config. actualizaDatosAdicionales selects the child
 * whose dispatcher matches, writes the link, a "Sí" flag and the reformatted creation date into
 * its adicionalFormData, and saves it. It then copies that child's identity onto input, which is
 * the response payload.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.updates.DiligenciaIoUpdateService;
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
public class AgregaDatosAdicionalesLinkVideoActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaConfigShowService diligenciaConfigShowService;
    private TareaDocumentListService tareaDocumentListService;
    private DiligenciaListService diligenciaListService;
    private DiligenciaConfigListService diligenciaConfigListService;
    private DiligenciaIoUpdateService diligenciaIoUpdateService;

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setTareaDocumentListService(TareaDocumentListService tareaDocumentListService) {
        this.tareaDocumentListService = tareaDocumentListService;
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
    public void setDiligenciaIoUpdateService(DiligenciaIoUpdateService diligenciaIoUpdateService) {
        this.diligenciaIoUpdateService = diligenciaIoUpdateService;
    }

    /**
     * Errors are logged and reported in the response with error=true; otherwise the response is
     * CREATED with error=false.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        // The response is built after the try block, so it exists on both paths; only
        // GlobalException turns the flag on.
        boolean error = false;
        try {
            //Obtener Configuración Diligencia padre
            DiligenciaDto diligenciaSolicitud = input.getDiligenciaPadre();
            String idConfSolicitud = diligenciaSolicitud.getIdDiligenciaConfig();
            DiligenciaConfigDTO configSolicitudDTO = diligenciaConfigShowService.findById(idConfSolicitud);
            //Obtenemos el DispatcherRespuesta del Padre
            String dispatcherRespuesta = configSolicitudDTO.getRespuestaIoDispatcher();
            //Obtenemos las diligencias asociadas
            List<DiligenciaDto> diligenciasAsociadas = buscaAsociadas(diligenciaSolicitud);

            //Se rellenan los datos adicionales
            actualizaDatosAdicionales(input, diligenciasAsociadas, dispatcherRespuesta);
        } catch (GlobalException e) {
            getLogger().error("Fallo al ejecutar la accion {} ", getClass(), e);
            error = true;
        }
        ActionMessageDTO response = new ActionMessageDTO();
        // Spring's HttpStatus.toString gives the code and the name together, for example "201
        // CREATED" or "500 INTERNAL_SERVER_ERROR".
        response.setCodigo(error ? HttpStatus.INTERNAL_SERVER_ERROR.toString() : HttpStatus.CREATED.toString());
        response.setError(error);
        // input is returned even on error, carrying whatever changes had been applied before the
        // failure.
        response.setRespuesta(input);
        return response;
    }

    /**
     * Resolves the parent's child diligencias in three lookups: child tasks by parent task id,
     * then diligencias by those tasks' ids, then configs by the diligencias' config ids. The
     * dispatcher of each config is then written onto the matching diligencias.
     */
    private List<DiligenciaDto> buscaAsociadas(DiligenciaDto diligenciaSolicitud) throws GlobalException {
        //Obtenemos listado de tareas hijas de la Solicitud
        List<TareaDocumentDTO> tareasAsociadas = tareaDocumentListService.findByIdTareaPadre(diligenciaSolicitud.getTarea().getId());

        //Obtenemos los ids de las diligencias de las tareas hijas
        List<String> idsAsociadas = tareasAsociadas.stream().map(TareaDocumentDTO::getIdNegocio).collect(Collectors.toList());

        //Obtenemos las diligencias de las tareas hijas
        List<DiligenciaDto> diligenciasAsociadas = diligenciaListService.findByIdIn(idsAsociadas);

        //Obtenemos la configuración de las diligencias hijas
        List<String> idConfigsAsociadas = diligenciasAsociadas.stream().map(DiligenciaDto::getIdDiligenciaConfig).collect(Collectors.toList());
        List<DiligenciaConfigDTO> listaConfigsAsociadas = diligenciaConfigListService.findByIdIn(idConfigsAsociadas);

        //Recorremos las configuraciones y asignamos el dispatcher a las diligencias hijas
        listaConfigsAsociadas.forEach((diligenciaConfigDTO -> {
            diligenciasAsociadas.stream()
                    .filter((diligenciaDto) -> diligenciaDto.getIdDiligenciaConfig().equals(diligenciaConfigDTO.getId()))
                    .forEach(element -> element.setDispatcher(diligenciaConfigDTO.getDispatcher()));
        }));
        return diligenciasAsociadas;
    }

    /**
     * Mutates both the matching child and the parent's adicionalFormData. Only the child is
     * persisted here; the parent's change stays in memory on input's parent object.
     */
    private void actualizaDatosAdicionales(DiligenciaDto input, List<DiligenciaDto> diligenciasAsociadas, String dispatcherRespuesta) throws GlobalException {
        MensajeIoDTO mensaje = input.getMensajeIoDTO();

        //dd/MM/yyyy
        boolean vieneFechaVIdeo = mensaje.getMensaje().containsKey("fechaCreacionVideo");
        String fechaVideo = null;
        //Se convierte la fecha a formato yyyy-MM-ddT06:00:00.000Z
        if(vieneFechaVIdeo){
            fechaVideo = (String) mensaje.getMensaje().get("fechaCreacionVideo");
            if (!fechaVideo.isEmpty() && fechaVideo.indexOf("/") > 0) {
                String[] array = fechaVideo.split("/");
                if(array.length==3) {
                    fechaVideo = array[2] + '-' + array[1] + '-' + array[0] + "T06:00:00.000Z";
                }
            }
        }
        //Tomar el dispatcherRespuesta y buscarlo en el listado de diligencias asociadas
        DiligenciaDto diligenciaAuto = diligenciasAsociadas.stream().filter((e) -> e.getDispatcher().equals(dispatcherRespuesta)).findFirst().get();

        //En la diligencia cuyo dispatcher es el dispatcherRespuesta se actualizan los adicionalFormData
        diligenciaAuto.getAdicionalFormData().put("linkVideo", mensaje.getMensaje().get("url"));
        diligenciaAuto.getAdicionalFormData().put("huboCelebracionAudiencia", "Sí");
        diligenciaAuto.getAdicionalFormData().put("fechaCreacionVideo", fechaVideo);

        DiligenciaDto diligenciaSolicitud = input.getDiligenciaPadre();
        // The parent receives the date exactly as it arrived in the message, not the reformatted
        // value given to the child.
        diligenciaSolicitud.getAdicionalFormData().put("fechaCreacionVideo", mensaje.getMensaje().get("fechaCreacionVideo"));
        //Se actualiza la diligencia cuyo dispatcher es el dispatcherRespuesta
        diligenciaIoUpdateService.update(diligenciaAuto);


        //Copiar datos de la diligencia actualizada al input
        input.setId(diligenciaAuto.getId());
        input.setExpediente(diligenciaAuto.getExpediente());
        input.setNombreCompletoCreacion(diligenciaAuto.getNombreCompletoCreacion());
        input.setCreatedBy(diligenciaAuto.getCreatedBy());
        input.setNombreDiligencia(diligenciaAuto.getNombreDiligencia());
    }
}

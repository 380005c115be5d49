package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.diligencias.services.creates.DiligenciaSimpleCreateService;
import com.drarenor.diligencias.services.lists.DiligenciaConfigListService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * Action that updates the existing acuse de recibo linked through the parent's documents, or
 * creates one. Errors are logged, and a failed update or create returns the result flagged as an
 * error with no respuesta set.
 */
@Service
public class ActualizarOrCrearAcuseReciboActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
    private DiligenciaSimpleCreateService diligenciaSimpleCreateService;
    private DiligenciaConfigListService diligenciaConfigListService;
    private TareaDocumentListService tareaDocumentListService;
    private DiligenciaListService diligenciaListService;
    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Autowired
    public void setDiligenciaSimpleCreateService(DiligenciaSimpleCreateService diligenciaSimpleCreateService) {
        this.diligenciaSimpleCreateService = diligenciaSimpleCreateService;
    }

    @Autowired
    public void setDiligenciaConfigListService(DiligenciaConfigListService diligenciaConfigListService) {
        this.diligenciaConfigListService = diligenciaConfigListService;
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
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {

        ActionMessageDTO result = new ActionMessageDTO();
        DiligenciaDto diligenciaAsociada = null;

        try {
            // The dispatcher is fixed to AcuseRecibo. A lookup failure is logged and treated as
            // not found, which leads to creating a new record.
            diligenciaAsociada = validateExistsDiligenciaAsociada(input.getDiligenciaPadre(), "AcuseRecibo");
        } catch (GlobalException e) {
            this.getLogger().error("Fallo al ejecutar la accion {} ",this.getClass(),e);
        }

        if(!isEmpty(diligenciaAsociada)){
            try {
                //Actualizar la diligencia reporte
                DiligenciaDto diligenciaActualizada = actualizarDiligencia(input,diligenciaAsociada, input.getMensajeIoDTO());
                //Seteo la diligencia id
                input.setId(diligenciaActualizada.getId());
                result.setCodigo(HttpStatus.OK.toString());
                result.setRespuesta(diligenciaActualizada);
                result.setError(false);
            } catch (GlobalException e) {
                this.getLogger().error("Fallo al ejecutar la accion {} ",this.getClass(),e);
                result.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
                result.setError(true);
            }
        }else{
            try {
                //Insertar la diligencia reporte
                DiligenciaDto diligenciaGuardada = guardarDiligencia(input, input.getMensajeIoDTO());
                //Seteo la diligencia id
                input.setId(diligenciaGuardada.getId());
                result.setCodigo(HttpStatus.CREATED.toString());
                result.setRespuesta(diligenciaGuardada);
                result.setError(false);
            } catch (GlobalException e) {
                this.getLogger().error("Fallo al ejecutar la accion {} ",this.getClass(),e);
                result.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
                result.setError(true);
            }
        }
        return result;
    }
    /**
     * Devuelve la diligencia asociada si es que existe
     *
     * @param diligenciaPadre Diligencia padre
     * @param dispatcher Dispatcher de la configuración buscada
     * @return Diligencia asociada
     * @throws GlobalException
     */
    private DiligenciaDto validateExistsDiligenciaAsociada(DiligenciaDto diligenciaPadre, String dispatcher) throws GlobalException {
        //lista de documentos por id tarea padre
        List<TareaDocumentDTO> tareaDTOList= tareaDocumentListService.listByTareaPadreByIdNegocio(diligenciaPadre.getId());
        // Returns null when the parent task has no documents, so the caller creates a new
        // diligencia.
        if(!isEmpty(tareaDTOList)){

            List<String> idsDiligencias = tareaDTOList.stream()
                    .map(TareaDocumentDTO::getIdNegocio)
                    .collect(Collectors.toList());

            // Loads every diligencia referenced by the documents in one batch.
            List<DiligenciaDto> diligenciaDtoList = diligenciaListService.findByIdIn(idsDiligencias);

            //lista de diligenciasConfig relacionadas a las diligencias encontradas
            List<String> idsDiligenciasConfig= diligenciaDtoList.stream()
                    .map(DiligenciaDto::getIdDiligenciaConfig)
                    .collect(Collectors.toList());

            //lista de diligenciaConfigDto de las diligencias encontradas
            List<DiligenciaConfigDTO> diligenciaConfigDTOList = diligenciaConfigListService.findByIdIn(idsDiligenciasConfig);
            //Diligencia config con el dispatcher indicado
            Optional<DiligenciaConfigDTO> diligenciaConfigOptional = diligenciaConfigDTOList.stream()
                    .filter(config-> config.getDispatcher().equals(dispatcher))
                    .findFirst();
            // Only the first config with a matching dispatcher is used; a diligencia under another
            // config with the same dispatcher is never considered.
            if(diligenciaConfigOptional.isPresent()){
                //Obteniendo la diligencia asociada a la configuración encontrada
                Optional<DiligenciaDto> diligenciaDtoOptional = diligenciaDtoList.stream()
                        .filter(diligenciaDto -> diligenciaDto.getIdDiligenciaConfig().equals(diligenciaConfigOptional.get().getId()))
                        .findFirst();
                // May still be null if no loaded diligencia points at the matched config id.
                return  diligenciaDtoOptional.orElse(null);
            }else{
                return null;
            }

        }else{
            return null;
        }
    }
    /***
     * Actualiza la diligencia del acuse de recibo con los datos que llegan de la solicitud
     * @param input Diligencia
     * @param diligenciaAsociada Diligencia asociada que se actualiza
     * @param mensaje Mensaje IO
     * @return Diligencia actualizada
     * @throws GlobalException
     */
    private DiligenciaDto actualizarDiligencia(DiligenciaDto input,DiligenciaDto diligenciaAsociada ,MensajeIoDTO mensaje) throws GlobalException {
        // Works on the stored associated record; the caller's input is no longer touched here.
        input = diligenciaAsociada;

        // Expediente and destination data come from the record at idDiligenciaPadre of the
        // associated diligencia, looked up again, not from the diligenciaPadre carried by the
        // input.
        DiligenciaDto diligenciaSolicitudDto = diligenciaShowService.findById(input.getIdDiligenciaPadre());

        input.setExpediente(diligenciaSolicitudDto.getExpediente());
        input.setCreatedBy(diligenciaSolicitudDto.getCreatedBy());
        input.setNombreCompletoCreacion("Poder Judicial");
        input.setUnidadDestino(diligenciaSolicitudDto.getUnidadOrigen());
        input.setUsuarioDestino(diligenciaSolicitudDto.getUsuarioOrigen());
        // The return value is ignored because the method mutates input in place.
        this.agregarAdicionalDatos(input, mensaje);
        return diligenciaSimpleUpdateService.update(input);
    }
    /**
     * Guarda la diligencia enviado el mensaje io
     *
     * @param input Diligencia a guardar
     * @param mensaje mensaje con la información necesaria para armar la actuación
     * @return Diligencia guardada con la información del mensaje io
     *
     */
    private DiligenciaDto guardarDiligencia(DiligenciaDto input, MensajeIoDTO mensaje) throws GlobalException {
        // Needs input.getIdDiligenciaPadre() to be set; the lookup result supplies expediente,
        // creator and the destination unit and user.
        DiligenciaDto diligenciaSolicitudDto = diligenciaShowService.findById(input.getIdDiligenciaPadre());
        input.setExpediente(diligenciaSolicitudDto.getExpediente());
        input.setCreatedBy(diligenciaSolicitudDto.getCreatedBy());
        input.setNombreCompletoCreacion("Poder Judicial");
        input.setUnidadDestino(diligenciaSolicitudDto.getUnidadOrigen());
        input.setUsuarioDestino(diligenciaSolicitudDto.getUsuarioOrigen());
        input = this.agregarAdicionalDatos(input, mensaje);
        input = diligenciaSimpleCreateService.save(input);
        return input;
    }

    /**
     * Agrega los datos adicionales que requiere la diligencia para poder obtenerlos después
     *
     * @param input Diligencia
     * @param mensaje Mensaje IO
     * @return diligencia con sus adicionales agregadas
     */
    private DiligenciaDto agregarAdicionalDatos(DiligenciaDto input, MensajeIoDTO mensaje){
        Map<String, Object> adicionalFormData = new HashMap<>();
        // On the create path this id is still null because save has not run yet.
        adicionalFormData.put("idDiligencia", input.getId());
        // This replaces any adicionalFormData that already exists; keys missing from the message
        // are stored as null.
        adicionalFormData.put("idCtrProcedimiento", mensaje.getMensaje().get("idCtrProcedimiento"));
        adicionalFormData.put("carpetaAdministrativa", mensaje.getMensaje().get("carpetaAdministrativa"));
        adicionalFormData.put("ctrSolicitud", mensaje.getMensaje().get("ctrSolicitud"));
        adicionalFormData.put("idSolicitud", mensaje.getMensaje().get("idSolicitud"));
        // This file reads the comentario key, while the acta variant reads comentarios.
        adicionalFormData.put("comentario", mensaje.getMensaje().get("comentario"));
        adicionalFormData.put("unidadControl", mensaje.getMensaje().get("unidadControl"));
        adicionalFormData.put("idAcuse", mensaje.getMensaje().get("idAcuse"));
        input.setAdicionalFormData(adicionalFormData);
        return input;
    }


}

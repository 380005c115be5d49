package com.drarenor.diligencias.services.assemblers;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DocumentoAdjuntoBase64DTO;
import com.drarenor.diligencias.dtos.DocumentoAdjuntoDTO;
import com.drarenor.diligencias.dtos.DocumentoBaseDTO;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.creates.DiligenciaIoCreateService;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaIoUpdateService;
import com.drarenor.exceptions.GlobalException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 *     Servicio principal para respuesta de mensaje proveniente del canal:
 *     Poder Judicial.
 * </p>
 * @param <M> Tipo del mensaje IO
 * @param <D> Tipo del DTO
 */
public interface PoderJudicialRespuestaAssambler <M extends MensajeIoDTO,D extends DiligenciaDto>
        extends ProcesarRespuestaExchangeAssambler<M,D>{
    /**<p>Etiqueta que hay por defecto en el mensaje IO del canal Poder Judicial que identifica al dispatcher</p>*/
    String MESSAGE_PROPERTY_DISPATCHER = "dispatcher";
    /**<p>Etiqueta que hay por defecto en el mensaje IO del canal Poder Judicial que identifica la diligencia padre</p>*/
    String MESSAGE_PROPERTY_DILIGENCIA_PADRE_ID = "idDiligenciaPadre";
    /**<p>Etiqueta que hay por defecto en el mensaje IO del canal Poder Judicial que identifica los documentos adjuntos</p>*/
    String MESSAGE_PROPERTY_DOCUMENTO_ADJUNTO = "documentoAdjunto";


    /**
     * Returns null when the message or its content is empty; otherwise a new DTO filled from the
     * configuration named by the dispatcher.
     */
    @Override
    default D convertToDTO(M mensaje) throws GlobalException {
        D resultado = null;
        /* Validación del mensaje IO*/
        if(!isEmpty(mensaje) && !isEmpty(mensaje.getMensaje())){
            /* Obtención del dispatcher */
            String dispatcher = getValor(
                    mensaje.getMensaje().get(MESSAGE_PROPERTY_DISPATCHER)
            );
            resultado = getInstanceD();
            /* Llenado de la información del dispatcher */
            this.fillWithDiligenciaConfig(resultado,dispatcher);
        }
        return resultado;
    }

    /**
     * Order matters: the new diligencia is saved first so its id exists before it is added to the
     * parent's diligenciasAsociadas, and the extra data is stored with a second update at the end.
     */
    @Override
    default M procesar(D diligenciaDTO, M mensaje) throws GlobalException {
        /* Validación del mensaje */
        if(!isEmpty(mensaje) && !isEmpty(mensaje.getMensaje())){
            /* Obtención de la información de la diligenciaParent */
            String diligenciaPadreID = getValor(mensaje.getMensaje().get(MESSAGE_PROPERTY_DILIGENCIA_PADRE_ID));
            // This result is null when idDiligenciaPadre is missing or unknown; the parent link is
            // then skipped.
            DiligenciaDto diligenciaSolicitudDto = fillWithDiligenciaParent(diligenciaDTO, diligenciaPadreID);
            /* Creación de la diligencia */
            DiligenciaDto diligenciaDto = getDiligenciaIoCreateService().saveDiligenciaWithTarea(diligenciaDTO);
            // A failure while copying is only logged, so the DTO can go on without the saved id.
            try {
                // Copies the saved values back into the caller's DTO so its id reflects the stored
                // record.
                copyFields(diligenciaDto, diligenciaDTO);
            } catch (IllegalAccessException e) {
                getLogger().warn("Error al pasar los datos. ", e);
            }
            /* Actualización con la relación a la diligenciaParent */
            if(!isEmpty(diligenciaSolicitudDto)){
                diligenciaSolicitudDto.getDiligenciasAsociadas().add(diligenciaDTO.getId());
                getDiligenciaIoUpdateService().update(diligenciaSolicitudDto);
                getDiligenciaIoCreateService().asociarDiligencias(diligenciaSolicitudDto);
            }
            /*Datos adicionales*/
            fillAditionalData(diligenciaDTO,mensaje);
            /* Actualización de la diligencia con los datos adicionales */
            getDiligenciaIoUpdateService().update(diligenciaDTO);
        }
        return mensaje;
    }

    /**
     * <p>Llenado de datos adicionales que necesita el DTO. </p>
     * @param diligenciaRespuesta objeto de salida
     * @param mensaje mensaje calsificado por el dispatcher
     */
    void fillAditionalData(D diligenciaRespuesta, M mensaje);


    /**<p>Retorno del servicio para obtención de la configuración de una diligenciaDTO.</p>*/
    DiligenciaConfigShowService getDiligenciaConfigShowService();
    /**<p>Retorno del servicio no core para creación de una diligencia con tarea.</p>*/
    DiligenciaIoCreateService getDiligenciaIoCreateService();
    /**<p>Retorno del servicio para actualización de una diligenciaDTO.</p>*/
    DiligenciaIoUpdateService getDiligenciaIoUpdateService();
    /**<p>Retorno del servicio base para consulta de una diligenciaDTO.</p>*/
    DiligenciaShowService getDiligenciaShowService();
    /** <P>Servicio para almacenar archivos en el EDM</P> */
    SeagedContentFeingService getSeagedContentFeingService();

    /**
     * <p>Llenado de la información para la diligenciaDTO a partir del tag que
     * identifica la configuración de la diligenciaDTO.</p>
     * @param diligenciaDTO objeto que será llenado con la información de la configuración
     * @param diligenciaConfigTag etiqueta que identifica la configuración
     */
    default void fillWithDiligenciaConfig(D diligenciaDTO, String diligenciaConfigTag){
        // fillAsociadaRespuesta still runs when the dispatcher tag is empty or unknown; only the
        // configuration fields are then left unset.
        if(!isEmpty(diligenciaDTO)){
            if(!isEmpty(diligenciaConfigTag)){
                /* obtención de la configuración de la diligenciaDTO*/
                DiligenciaConfigDTO diligenciaConfigDTO = getDiligenciaConfig(diligenciaConfigTag);
                /* Validación de la configuración de la diligenciaDTO obtenida */
                if (!isEmpty(diligenciaConfigDTO)) {
                    /* Llenado de la información de la configuración en el objeto diligenciaDTO */
                    fillWithDiligenciaConfig(diligenciaDTO, diligenciaConfigDTO);
                }
            }
            fillAsociadaRespuesta(diligenciaDTO);
        }
    }

    void fillAsociadaRespuesta(D diligenciaDTO);
    /**
     * <p>Llenado de información de la diligenciaSolicitudDTO a través del objeto
     * de configuración obtenido.</p>
     * @param diligenciaDTO objeto que se va a llenar con la información de la diligenciaSolicitudDTO
     * @param diligenciaConfigDTO objeto de configuración de la diligenciaSolicitudDTO
     */
    default void fillWithDiligenciaConfig(D diligenciaDTO, DiligenciaConfigDTO diligenciaConfigDTO){
        /* Llenado con información de configuración */
        diligenciaDTO.setNombreDiligencia(diligenciaConfigDTO.getNombre());
        diligenciaDTO.setIdDiligenciaConfig(diligenciaConfigDTO.getId());
        // Assumes the configuration always has a clasificacionDiligencia; a null one throws here.
        diligenciaDTO.setTipo(diligenciaConfigDTO.getClasificacionDiligencia().getTipo());
    }

    /**
     * <p>Llena la información del diligenciaSolicitudDTO a partir del id de la
     * diligenciaSolicitudDTO configurado en el mensaje.</p>
     * @param diligenciaDTO diligenciaSolicitudDTO a llenar
     * @param diligenciaSolicitudId id de la diligenciaSolicitudDTO a buscar
     * @return objeto de la diligenciaSolicitudDTO
     * @throws GlobalException mal comportamiento en el servicio base de
     * consulta de la diligenciaSolicitudDTO (DiligenciaShowService)
     */
    default DiligenciaDto fillWithDiligenciaParent(D diligenciaDTO, String diligenciaSolicitudId) throws GlobalException {
        DiligenciaDto diligenciaSolicitudDto = null;
        if(!isEmpty(diligenciaDTO) && !isEmpty(diligenciaSolicitudId)){
            /* Obtención de la información de la diligenciaSolicitudDTO */
            diligenciaSolicitudDto = getDiligencia(diligenciaSolicitudId);
            if(!isEmpty(diligenciaSolicitudDto)){
                /* Llenado de la información de la diligenciaSolicitudDTO */
                fillWithDiligenciaParent(diligenciaDTO,diligenciaSolicitudDto);
            }
        }
        return diligenciaSolicitudDto;
    }
    /**
     * <p>Llena la información del diligenciaSolicitudDTO a partir de la informacion
     * obtenida de la diligenciaSolicitudDTO.</p>
     * @param diligenciaDTO diligenciaSolicitudDTO a llenar
     * @param diligenciaSolicitudDto objeto que contiene la informacion de la diligenciaSolicitudDto obtenida
     */
    default void fillWithDiligenciaParent(D diligenciaDTO, DiligenciaDto diligenciaSolicitudDto){
        /* llenado de información de la diligenciaSolicitudDTO en la diligenciaDTO*/
        diligenciaDTO.setExpediente(diligenciaSolicitudDto.getExpediente());
        // The response inherits the parent's expediente and creator.
        diligenciaDTO.setCreatedBy(diligenciaSolicitudDto.getCreatedBy());
    }
    /**
     * <p>Recorre los documentos adjuntos del mensaje bajo la etiqueta indicada
     * y envía cada uno a almacenar.</p>
     */
    default void processAddDocs(M mensaje, D diligenciaDTO,
                                DiligenciaDto diligenciaSolicitudDto,
                                String tagDocs){
        // The presence check and the content read both use tagDocs.
        Map<String, Object> contenidoMensaje = mensaje.getMensaje();
        if(contenidoMensaje.containsKey(tagDocs)){
            // Any failure, including a bad cast or a missing field, is logged and stops the
            // remaining documents, while those already sent stay stored.
            try{
                DocumentoBaseDTO documentoBase = new DocumentoBaseDTO();
                documentoBase.setDocumentoAdjunto(new ArrayList<>());

                // The tagDocs entry must be a map whose values are lists of maps holding
                // "documentoBase64" and "nombreDocumento".
                HashMap<String,Object> mapa = (HashMap<String,Object>) contenidoMensaje.get(tagDocs);
                mapa.entrySet().forEach(e1->{
                    ArrayList<LinkedHashMap> documento = (ArrayList<LinkedHashMap>) e1.getValue();
                    documento.stream().forEach(a->{
                        DocumentoAdjuntoDTO da = new DocumentoAdjuntoDTO();
                        da.setDocumentoBase64(a.get("documentoBase64").toString());
                        da.setNombreDocumento(a.get("nombreDocumento").toString());

                        documentoBase.getDocumentoAdjunto().add(da);
                        processDocument(da,mensaje,diligenciaDTO,diligenciaSolicitudDto);
                    });
                });
            }catch (Exception e){
                getLogger().warn("Error to process doc:"+ e.getMessage(), e);
            }
        }
    }

    /**
     * <p>Almacena un documento adjunto en la ruta del expediente de la diligencia solicitud.</p>
     */
    default void processDocument(DocumentoAdjuntoDTO documento, M mensaje,
                                 D diligenciaDTO,
                                 DiligenciaDto diligenciaSolicitudDto) {

        DocumentoAdjuntoBase64DTO dab = new DocumentoAdjuntoBase64DTO();
        dab.setNombre(documento.getNombreDocumento());
        dab.setIdTipoDocumento("1");
        dab.setDescTipoDocumento("");
        /*Procesa el Base64 para omitir el encabezado data:*/
        if (documento.getDocumentoBase64().contains("data:")) {
            String[] base64 = documento.getDocumentoBase64().split("\\,");
            dab.setBase64(base64[1]);
            String contentType = base64[0].replace("data:", "");
            dab.setContenType(contentType.substring(0, contentType.indexOf(";")));
        } else {
            // Plain Base64 with no header is assumed to be a PDF.
            dab.setContenType("application/pdf");
            dab.setBase64(documento.getDocumentoBase64());
        }
        StringBuffer sb = new StringBuffer();
        // Slashes in folios are replaced because they would create extra folders, e.g. NUC "A/1"
        // becomes "A-1".
        sb.append("Expedientes/")
                .append(diligenciaSolicitudDto.getUnidadOrigen().getLabel())
                .append("/")
                .append(diligenciaSolicitudDto.getExpediente().getFolioNuc().replace("/","-"))
                .append("/")
                .append("Diligencias/")
                .append(diligenciaSolicitudDto.getFolio().replace("/","-"));


        dab.setRelativePath(sb.toString());
        // The document is filed under the parent diligencia, not under the new response.
        dab.setFolioNegocio(diligenciaSolicitudDto.getId());
        getSeagedContentFeingService().save(dab);
    }

    /**
     * <p>Obtención de una configuración de diligencia a partir de una etiqueta (dispatcher)</p>
     * @param dispatcher etiqueta de la configuración a obtener
     * @return objeto de configuración obtenido
     */
    default DiligenciaConfigDTO getDiligenciaConfig(String dispatcher){
        DiligenciaConfigDTO resultado = null;
        if(!isEmpty(dispatcher)){
            /* Obtención del dispatcher */
            resultado = getDiligenciaConfigShowService().findByDispatcher(dispatcher);
        }
        return resultado;
    }

    /**
     * <p>Obtención de la diligenciaDTO a partir del id que es pasada.</p>
     * @param diligenciaID id de la diligenciaDTO a buscar.
     * @return objeto de la diligenciaDTO obtenida
     * @throws GlobalException mal funcionamiento en la consulta de la
     * diligenciaDTO
     */
    default DiligenciaDto getDiligencia(String diligenciaID) throws GlobalException {
        DiligenciaDto resultado = null;
        if(!isEmpty(diligenciaID)){
            resultado = (DiligenciaDto) getDiligenciaShowService().findById(diligenciaID);
        }
        return resultado;
    }
    /**
     * <p>Obtención de una instancia de la clase D.</p>
     * @return instancia de la clase D.
     */
    default D getInstanceD(){
        // The default always returns a plain DiligenciaDto; an implementation whose D is a
        // subclass must override this or the cast fails when the value is used as D.
        return (D) new DiligenciaDto();
    }
    /**
     * <p>Obtiene el valor do la etiqueta de un mensaje tipado a String.</p>
     * @param val Objeto a convertir
     * @return valor del parametro obtenido
     */
    default String getValor(Object val){
        String resultado = null;
        // Non-String values give null rather than a conversion via toString.
        if(!isEmpty(val) && val instanceof String){
            resultado = (String) val;
        }
        return resultado;
    }

    /**
     * Only public fields are seen by getFields; values held in private fields behind getters are
     * not copied.
     */
    default void copyFields(DiligenciaDto source,D target) throws IllegalAccessException {
        Field[] fieldsSource = source.getClass().getFields();
        Field[] fieldsTarget = target.getClass().getFields();

        for(Field fieldTarget : fieldsTarget){
            for(Field fieldSource : fieldsSource){
                if(fieldTarget.getName().equals(fieldSource.getName())){
                    fieldTarget.set(target, fieldSource.get(source));
                    break;
                }
            }
        }
    }

}

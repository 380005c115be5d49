/*
 * Consumes BitacoraMovimientoDTO messages from the configured queue and checks whether the zip
 * they refer to is ready. recibir logs the message and passes it to procesar, which asks the
 * content service for the zip status by its uuid. When the reply has an entry whose status is
 * DONE, it stores the state Generado for that log record, builds a personal notification for the
 * creator and sends it. Any other status throws DrarenorException out of the listener, while a
 * null or empty reply ends processing with no change.
 */
package com.drarenor.diligencias.services.jms.impl;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.diligencias.services.jms.BaseReceiverService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.BitacoraMovimientoUpdateService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;

import java.util.List;
import java.util.Map;

import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GenerarZipJMSService implements BaseReceiverService<BitacoraMovimientoDTO> {

    /**
     * Status the content service reports for a finished zip; compared with equals, so case and
     * spelling must match exactly.
     */
    private String STATUS_COMPLETE = "DONE";

    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    private SeagedContentFeingService seagedContentFeingService;
    @Autowired
    private BitacoraMovimientoUpdateService bitacoraMovimientoUpdateService;
    @Autowired
    private EnviarNotificacionService enviarNotificacionService;

    public void setSeagedContentFeingService(SeagedContentFeingService seagedContentFeingService) {
        this.seagedContentFeingService = seagedContentFeingService;
    }

    public void setBitacoraMovimientoUpdateService(BitacoraMovimientoUpdateService bitacoraMovimientoUpdateService) {
        this.bitacoraMovimientoUpdateService = bitacoraMovimientoUpdateService;
    }

    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Override
    public void procesar(BitacoraMovimientoDTO mensaje) throws GlobalException {
        getLogger().debug("Procesando message en generarZip: " + mensaje);

        // The inherited getFeignDataObject pulls the data out of the Feign reply; the cast assumes
        // that data is a JSON object.
        Map<String,Object> response= (Map<String,Object>)getFeignDataObject(seagedContentFeingService.verificarZip(mensaje.getUuIdZip()));

        getLogger().debug("Estado del proceso de generacion de generarZip: " + response);
        // A null reply, an empty one, or one with no non-empty entry skips the update and the
        // notification, so the message is consumed with no effect.
        if (response != null && !isEmpty(response) && !isEmpty(response.get("entry"))) {
            Map<String, Object> entry = (Map<String, Object>) response.get("entry");
            String status = (String) entry.get("status");
            // Example: a status of PENDING throws with "El archivo zip aún esta en proceso:
            // PENDING" before anything is updated or sent.
            if (!STATUS_COMPLETE.equals(status)) {
                throw new DrarenorException("500", "El archivo zip aún esta en proceso: " + status);
            }

            // Setting the state on the DTO only affects the log line below; the stored state
            // changes through updateEstadoMovimiento, keyed by the record id.
            mensaje.setEstado("Generado");
            getLogger().debug("Actualizando el estatus del movimiento de bitacora:" + mensaje);
            bitacoraMovimientoUpdateService.updateEstadoMovimiento("Generado", mensaje.getId());

            Message<BaseDetalle> notificacion = new Message<>();
            BaseDetalle baseDetalle = new BaseDetalle();
            baseDetalle.setNombreCompletoEmisor("System");
            notificacion.setDetail(baseDetalle);
            notificacion.setMessage("Su archivo .ZIP " + mensaje.getNombreCarpeta() + " está listo para descargarse");
            notificacion.setReceiver(mensaje.getCreatedBy());
            notificacion.setActivo(true);
            notificacion.setPersonal(true);
            notificacion.setCreatedBy(mensaje.getCreatedBy());
            notificacion.setEventType(EventTypeEnum.GENERACION_CARPETA_ZIP.getEventType());

            // The link uses the expediente of the last diligencia returned for the idNegocio. An
            // empty list leaves the notification without a URL, and a null last element gives the
            // generic /mis-expedientes link.
            List<DiligenciaDto> diligenciaDtoList = diligenciaShowService.showDiligenciasByFolioNuc( mensaje.getIdNegocio() );
            if ( !isEmpty( diligenciaDtoList ) ) {
                DiligenciaDto diligenciaDto = diligenciaDtoList.get(diligenciaDtoList.size() - 1);
                if( diligenciaDto != null ) {
                    notificacion.setUrl("/mis-expedientes/" + diligenciaDto.getExpediente().getId() );
                } else {
                    notificacion.setUrl("/mis-expedientes" );
                }
            }

            // Reached only on the DONE path, after the state update has been stored.
            enviarNotificacionService.enviaNotificacion(notificacion);    }
    }

    @Override
    @RabbitListener(containerFactory = "myRabbitListenerContainerFactory", queues = "${spring.rabbitmq.queue}")
    public void recibir(BitacoraMovimientoDTO mensaje) throws GlobalException {
        getLogger().debug("Recibiendo message en generarZip: " + mensaje);
        procesar(mensaje);
    }
}

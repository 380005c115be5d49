package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * Servicio para enviar una notificacion al usuario creador
 * indicandole la asociacion de la actuacion con su actuacion padre
 *
 */

@Service
public class EnviarNotificacionAsociacionDiligenciaActionConstraintService
		extends ActionConstraintBase<
		DiligenciaDto, DiligenciaConfigDTO,
		DefaultEmptyActionValuesDTO,
		DefaultEmptyActionExtractor<
				DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
		implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

	private EnviarNotificacionService  enviarNotificacionService;

	@Autowired
	public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
		this.enviarNotificacionService = enviarNotificacionService;
	}

	/**
	 * Metodo Principal run con el que se pasa el request de la diligencia y el del config
	 * se envia la notificacion de la asociacion; un error al enviarla solo se registra
	 * @param input    Diligencia respuesta
	 * @param config   configuracion del evento
	 * @return         ActionMessageDTO con la diligencia y codigo de creado
	 */
	@Override
	public ActionMessageDTO run(
			DiligenciaDto input, DiligenciaConfigDTO config,
			ActionConfig actionConfig, DefaultEmptyActionValuesDTO values){
		ActionMessageDTO result = new ActionMessageDTO();
		BaseDetalle baseDetalle = new BaseDetalle();
		// Every step, including building the message, is inside the try, so any missing data or
		// send failure is only logged.
		try {
			// The folios come from the expediente; a missing expediente ends up in the catch.
			baseDetalle.setNic(input.getExpediente().getFolioNic());
			baseDetalle.setNuc(input.getExpediente().getFolioNuc());
			baseDetalle.setNombreCompletoEmisor(input.getNombreCompletoCreacion());
			Message message = new Message();
			message.setDetail(baseDetalle);
			message.setCreatedBy(input.getCreatedBy());
			message.setPersonal(true);
			// The sender and receiver are both the input's creator, so the creator notifies
			// themselves.
			message.setReceiver(input.getCreatedBy());
			message.setMessage("Se asoció "+ input.getNombreDiligencia()+
					" a la actuación "+ input.getDiligenciaPadre().getNombreDiligencia()+" con el folio: "+input.getDiligenciaPadre().getFolio());
			message.setEventType(EventTypeEnum.DILIGENCIA_ASOCIADA.getEventType());
			// Unlike the other actions, this URL has no leading slash.
			String url = "diligencia/usuario/ver-detalle-diligencia/"
					+input.getId()+"/"+config.getId()+"/"+input.getTarea().getId();
			message.setUrl(url);
			enviarNotificacionService.enviaNotificacion( message);
		} catch (Exception e) {
			getLogger().error("Sucedio un error al enviar la notificacion", e);
		}
		// The result always reports CREATED with error=false, even when the notification failed.
		result.setCodigo(HttpStatus.CREATED.toString());
		result.setRespuesta(input);
		result.setError(false);
		return result;
	}
}

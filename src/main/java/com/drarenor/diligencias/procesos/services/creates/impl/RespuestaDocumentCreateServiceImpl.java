/*
 * Creates answers to tasks. Its afterSave hook loads the answer's task as a DTO through
 * TareaDocumentShowService and appends the answer to its respuesta list. It then maps the task
 * back to a TareaDocument, writes it with TareaDocumentRepository, and only then builds a
 * notification from that same DTO. All collaborators are setter-injected.
 */
package com.drarenor.diligencias.procesos.services.creates.impl;

import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.RespuestaDocumentMapperService;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.RespuestaDocumentRepository;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.creates.RespuestaDocumentCreateService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class RespuestaDocumentCreateServiceImpl implements RespuestaDocumentCreateService {

	private RespuestaDocumentRepository respuestaDocumentRepository;

	private RespuestaDocumentMapperService respuestaDocumentMapperService;

	private TareaDocumentShowService tareaDocumentShowService;

	private  TareaDocumentMapperService tareaDocumentMapperService;

	private TareaDocumentRepository tareaDocumentRepository;

	private EnviarNotificacionService enviarNotificacionService;

	@Autowired
	public void setRespuestaDocumentRepository(RespuestaDocumentRepository respuestaDocumentRepository) {
		this.respuestaDocumentRepository = respuestaDocumentRepository;
	}

	@Autowired
	public void setRespuestaDocumentMapperService(RespuestaDocumentMapperService respuestaDocumentMapperService) {
		this.respuestaDocumentMapperService = respuestaDocumentMapperService;
	}

	@Autowired
	public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
		this.tareaDocumentMapperService = tareaDocumentMapperService;
	}

	@Autowired
	public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
		this.tareaDocumentRepository = tareaDocumentRepository;
	}

	@Autowired
	public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
		this.enviarNotificacionService = enviarNotificacionService;
	}

	@Override
	public CrudRepository<RespuestaDocument, ?> getCrudRepository() {
		return respuestaDocumentRepository;
	}

	@Autowired
	public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
		this.tareaDocumentShowService = tareaDocumentShowService;
	}

	@Override
	public MongoBaseMapper<RespuestaDocumentDTO, RespuestaDocument> getMapperService() {
		return respuestaDocumentMapperService;
	}

	/**
	 * Returns the input unchanged; the task update and the notification are side effects.
	 */
	@Override
	public RespuestaDocumentDTO afterSave(RespuestaDocumentDTO input) throws GlobalException {
		// idTarea on the answer must identify an existing task; its DTO supplies both the
		// respuesta list and the notification fields.
		TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findById(input.getIdTarea());
		// Appends to the list held by the loaded DTO, which must be non-null; earlier answers are
		// kept.
		tareaDocumentDTO.getRespuesta().add(input);

		// Maps the updated DTO back to a document and saves it whole, which persists the appended
		// answer inside the task.
		tareaDocumentRepository.save(tareaDocumentMapperService.dtoToDocument(tareaDocumentDTO));

		enviarNotificacion(input,tareaDocumentDTO);

		return input;
	}

	/**
	 * Builds a personal DILIGENCIA_RESPUESTA message from the assigned user to the task's creator.
	 * For example, with label X on usuarioAsignado and folioSolicitud F-10 on the parent task, the
	 * text reads "X ha agregado una respuesta a la solicitud F-10"; without a folio it ends with
	 * "solicitud ".
	 */
	private void enviarNotificacion(RespuestaDocumentDTO input, TareaDocumentDTO tareaDocumentDTO) {
		if(tareaDocumentDTO != null){
			Message<BaseDetalle> message =  new Message<>();
			BaseDetalle  baseDetalle = new BaseDetalle();
			// usuarioAsignado must be set: its label names the sender and its value becomes
			// createdBy.
			baseDetalle.setNombreCompletoEmisor(tareaDocumentDTO.getUsuarioAsignado().getLabel());
			message.setCreatedBy(tareaDocumentDTO.getUsuarioAsignado().getValue());
			message.setPersonal(true);
			// detalle must hold a createdBy entry; if the key is missing, get returns null and
			// toString throws NullPointerException.
			message.setReceiver(tareaDocumentDTO.getDetalle().get("createdBy").toString());
			// Requires tareaPadre and its detalle map; only folioSolicitud may be absent.
			message.setMessage(baseDetalle.getNombreCompletoEmisor() + " ha agregado una respuesta a la solicitud " +
					tareaDocumentDTO.getTareaPadre().getDetalle().getOrDefault("folioSolicitud",""));
			message.setDetail(baseDetalle);
			message.setEventType(EventTypeEnum.DILIGENCIA_RESPUESTA.getEventType());
			// The link uses the task's idNegocio; for example, idNegocio T1 gives
			// /colaboracion/detalle/T1.
			message.setUrl("/colaboracion/detalle/"+tareaDocumentDTO.getIdNegocio());
			enviarNotificacionService.enviaNotificacion(message);
		}
	}
}

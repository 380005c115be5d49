/*
 * Creates tasks, filling in defaults in beforeSave and notifying in afterSave. beforeSave replaces
 * null lists with empty ones and resolves the parent from idTareaPadre. It also always rebuilds
 * estadoTarea as a single entry whose state is picked from estado or tipoTarea and then looked up
 * through EstadoDocumentShowService. afterSave notifies the parent's titularExpediente when a
 * parent was found. saveRespuesta reuses save for a task that answers another and passes the
 * result to TareaDocumentUpdateService.
 */
package com.drarenor.diligencias.procesos.services.creates.impl;

import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateService;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaDocumentUpdateService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class TareaDocumentCreateServiceImpl implements TareaDocumentCreateService {

	private TareaDocumentRepository tareaDocumentRepository;

	private TareaDocumentMapperService tareaDocumentMapperService;

	private EstadoDocumentShowService estadoDocumentShowService;

	private TareaDocumentUpdateService tareaDocumentUpdateService;

	private EnviarNotificacionService enviarNotificacionService;

	@Autowired
	public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
		this.enviarNotificacionService = enviarNotificacionService;
	}

	@Autowired
	public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
		this.tareaDocumentRepository = tareaDocumentRepository;
	}

	@Autowired
	public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
		this.tareaDocumentMapperService = tareaDocumentMapperService;
	}

	@Autowired
	public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
		this.estadoDocumentShowService = estadoDocumentShowService;
	}

	@Autowired
	public void setTareaDocumentUpdateService(TareaDocumentUpdateService tareaDocumentUpdateService) {
		this.tareaDocumentUpdateService = tareaDocumentUpdateService;
	}

	@Override
	public CrudRepository<TareaDocument, ?> getCrudRepository() {
		return tareaDocumentRepository;
	}

	@Override
	public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
		return tareaDocumentMapperService;
	}

	@Override
	public TareaDocumentDTO beforeSave(TareaDocumentDTO input) throws GlobalException {
		// Null lists become empty ones; estadoTarea is replaced by asignarEstatus in every branch
		// below anyway.
		if (input.getEstadoTarea() == null){
			input.setEstadoTarea(new ArrayList<>());
		}
		if (input.getRespuesta() == null) {
			input.setRespuesta(new ArrayList<>());
		}
		if (input.getTareaRespuestas() == null) {
			input.setTareaRespuestas(new ArrayList<>());
		}
		// Without a parent id, tareaPadre stays as given. An id with no matching document sets it
		// to null, which later stops afterSave from notifying.
		if(input.getIdTareaPadre() != null) {
			input.setTareaPadre(findTareaPadre(input.getIdTareaPadre()));
		}

		if(input.getEstado() != null){
			// A String switch compares with equals, so case matters: "Por enviar" or any unknown
			// value falls to default and yields CREADA.
			switch (input.getEstado()){
				case "POR ENVIAR":
					asignarEstatus(input, EstadoEnum.POR_ENVIAR.getNombre()); break;
				case "FINALIZADA":
					asignarEstatus(input, EstadoEnum.FINALIZADA.getNombre()); break;
				default:
					asignarEstatus(input,EstadoEnum.CREADA.getNombre()); break;
			}
		} else {
			// Reached only when estado is null. tipoTarea must then be non-null, and only the
			// exact text "Derivación", accent included, gives TRANSFERIDA.
			if (input.getTipoTarea().equals("Derivación")) {
				asignarEstatus(input, EstadoEnum.TRANSFERIDA.getNombre());
			} else {
				asignarEstatus(input, EstadoEnum.CREADA.getNombre());
			}
		}

		return input;
	}

	/**
	 * The returned DTO keeps the state that was stored.
	 */
	@Override
	public TareaDocumentDTO afterSave(TareaDocumentDTO input) throws GlobalException {

		// tareaRespuestas is never null after beforeSave, so in practice only a parent that was
		// found triggers the notification.
		if((input.getIdTareaPadre() != null || input.getTareaRespuestas() == null) && input.getTareaPadre() != null) {
			crearNotificacion(input);
		}

		return input;
	}

	/**
	 * Looks the parent up by Mongo id, not by idNegocio, and maps it to a DTO; if it is absent,
	 * the method returns null instead of throwing.
	 */
	private TareaDocumentDTO findTareaPadre(String idTareaPade) {
		Optional<TareaDocument> tarea = tareaDocumentRepository.findById(idTareaPade);

		if(tarea.isPresent()){
			return getMapperService().documentToDto(tarea.get());
		} else {
			return null;
		}
	}


	/**
	 * Replaces the task's whole estadoTarea with a fresh one-element list, dropping any entries
	 * the caller sent. The entry is active and stamped with the current time and the task's
	 * createdBy. It copies usuarioAsignado and organizacion only when they are set.
	 */
	private void asignarEstatus (TareaDocumentDTO tareaDocumentDTO, String estatus) {
		EstadoDocumentDTO estadoDocumentDTO = estadoDocumentShowService.findByNombre(estatus);
		List<EstadoTareaDocumentDTO> estados = new ArrayList<>();
		EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();
		estadoTareaDocumentDTO.setActivo(true);
		estadoTareaDocumentDTO.setEstado(estadoDocumentDTO);
		estadoTareaDocumentDTO.setCreated(new Date());
		estadoTareaDocumentDTO.setCreatedBy(tareaDocumentDTO.getCreatedBy());
		if(tareaDocumentDTO.getUsuarioAsignado() != null){
			estadoTareaDocumentDTO.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado());
		}
		if(tareaDocumentDTO.getOrganizacion() != null){
			estadoTareaDocumentDTO.setOrganizacion(tareaDocumentDTO.getOrganizacion());
		}
		estados.add(estadoTareaDocumentDTO);
		tareaDocumentDTO.setEstadoTarea(estados);
	}

	/**
	 * Saves a task that answers another. For idTareaRespondida A, detalle gains
	 * idTareaRespondida=A, idTareaPadre is cleared, the task is saved, and the response goes to
	 * agregaDiligenciaRespuesta.
	 */
	@Override
	public TareaDocumentDTO saveRespuesta(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
		String idTareaRespondida = tareaDocumentDTO.getIdTareaRespondida();
		// detalle must be non-null here, or put throws.
		tareaDocumentDTO.getDetalle().put("idTareaRespondida", idTareaRespondida);

		// With no parent id, beforeSave skips the parent lookup. afterSave's condition is then
		// false because tareaRespuestas is non-null, so no DILIGENCIA_ANADIDA message is sent.
		tareaDocumentDTO.setIdTareaPadre(null);

		TareaDocumentDTO response = save(tareaDocumentDTO);
		// Copied onto the returned DTO so the update service receives it whatever save returned.
		response.setIdTareaRespondida(idTareaRespondida);

		tareaDocumentUpdateService.agregaDiligenciaRespuesta(response);

		return response;
	}

	/**
	 * Builds a personal DILIGENCIA_ANADIDA message to the parent task's titularExpediente. With
	 * nombreCompletoCreacion N, organization label U, nombreDiligencia D on the task and P on the
	 * parent, the text is "N de la unidad U ha agregado la actuación D a la solicitud P".
	 */
	public void crearNotificacion(TareaDocumentDTO tareaDocumentDTO){
		Message<BaseDetalle> message =  new Message<>();
		BaseDetalle  baseDetalle = new BaseDetalle();
		// nombreCompletoCreacion may be absent but not mapped to null: getOrDefault returns a
		// stored null, and toString would then throw.
		baseDetalle.setNombreCompletoEmisor(tareaDocumentDTO.getDetalle().getOrDefault("nombreCompletoCreacion","")
				.toString());

		// The null check is needed because getOrDefault falls back only when the key is absent. An
		// entry nic mapped to null yields null, so both an absent and a null nic end up as an
		// empty string; nuc works the same way.
		String nic = tareaDocumentDTO.getDetalle().getOrDefault("nic","") != null?
				tareaDocumentDTO.getDetalle().getOrDefault("nic","").toString():"";
		String nuc = tareaDocumentDTO.getDetalle().getOrDefault("nuc","") != null?
				tareaDocumentDTO.getDetalle().getOrDefault("nuc","").toString():"";

		baseDetalle.setNic(nic);
		baseDetalle.setNuc(nuc);
		message.setDetail(baseDetalle);
		message.setEventType(EventTypeEnum.DILIGENCIA_ANADIDA.getEventType());
		message.setPersonal(true);
		// The cast requires the parent's titularExpediente to be a String; if it is absent, the
		// receiver is null.
		message.setReceiver((String)tareaDocumentDTO.getTareaPadre().getDetalle().get("titularExpediente"));
		// organizacion must be non-null for its label; a missing nombreDiligencia prints as an
		// empty string.
		message.setMessage(baseDetalle.getNombreCompletoEmisor() + " de la unidad " +
				tareaDocumentDTO.getOrganizacion().getLabel()  + " ha agregado la actuación "
				+ tareaDocumentDTO.getDetalle().getOrDefault("nombreDiligencia","") +
				" a la solicitud " + tareaDocumentDTO.getTareaPadre().getDetalle().getOrDefault("nombreDiligencia",""));
		enviarNotificacionService.enviaNotificacion(message);
	}
}

/*
 * Serves TareaDocument reads as DTOs, supplying repository and mapper to the generic contract and
 * adding lookups that walk the task hierarchy. Tasks are found by business id (idNegocio), then
 * related tasks are fetched by internal id: children through the tareaPadre link, the parent
 * through getTareaPadre, and the requesting task through the TareaRespuestas link.
 */
package com.drarenor.diligencias.procesos.services.shows.impl;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class TareaDocumentShowServiceImpl implements TareaDocumentShowService {
	
	private TareaDocumentRepository tareaDocumentRepository;
	private TareaDocumentMapperService tareaDocumentMapperService;

    @Autowired
   	public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
   		this.tareaDocumentRepository = tareaDocumentRepository;
   	}
    
    @Autowired
   	public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
   		this.tareaDocumentMapperService = tareaDocumentMapperService;
   	}

	@Override
	public MongoRepository<TareaDocument, String> getCrudRepository() {
		return tareaDocumentRepository;
	}

	@Override
	public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
		return tareaDocumentMapperService;
	}
	
	@Override
	public TareaDocumentDTO findByIdNegocio(String idNegocio) {
		// Loads the active task by idNegocio, then lists its active children by internal id; the
		// list only feeds the tieneTareasHijas flag and is then discarded.
		TareaDocumentDTO tareaDocumentDTO = (tareaDocumentMapperService
				.documentToDto(tareaDocumentRepository.findByIdNegocioAndActivoTrue(idNegocio)));
		List<TareaDocumentDTO> list = tareaDocumentMapperService
				.documentListToDtoList(tareaDocumentRepository.findByTareaPadreIdAndActivoIsTrue(tareaDocumentDTO.getId()));
		if(list.size()>0) {
			tareaDocumentDTO.setTieneTareasHijas(true);
		}else {
			tareaDocumentDTO.setTieneTareasHijas(false);
		}
		return tareaDocumentDTO;
	}
	
	@Override
	public TareaDocumentDTO findByIdNegocioRespuesta(String idNegocio) {
		// No activo filter on this first lookup, so an inactive task still resolves; the result is
		// null when idNegocio is unknown or no active task links to it through TareaRespuestas.
		Optional<TareaDocument> tarea = tareaDocumentRepository.findByIdNegocio(idNegocio);
		if(tarea.isPresent()) {
			Optional<TareaDocument> solicitud = tareaDocumentRepository
					.findByTareaRespuestasIdAndActivoTrue(tarea.get().getId());
				return solicitud.map(tareaDocument -> (TareaDocumentDTO) tareaDocumentMapperService
					.documentToDto(tareaDocument))
					.orElse(null);
		}
		return null;
	}
	
	@Override
	public TareaDocumentDTO findTareaPadreByTareaHijaIdNegocio(String idNegocio) {
		// Returns null for an unknown idNegocio or a task without tareaPadre; the parent itself is
		// read by findById, so its activo value is not checked.
		Optional<TareaDocument> tarea = tareaDocumentRepository.findByIdNegocio(idNegocio);
		if(tarea.isPresent()) {
			if(tarea.get().getTareaPadre() != null ) {
				Optional<TareaDocument> solicitud = tareaDocumentRepository
						.findById(tarea.get().getTareaPadre().getId());
					return solicitud.map(tareaDocument -> (TareaDocumentDTO) tareaDocumentMapperService
						.documentToDto(tareaDocument))
						.orElse(null);
			} 
			return null;
		}
		return null;
	}
	
	@Override
	public TareaDocumentDTO findByIdTareaPadre(String idTarea) {
		// Returns the first active child the repository yields for this parent id, not the parent;
		// null when there are none.
		List<TareaDocument> tarea = tareaDocumentRepository.findByTareaPadreIdAndActivoIsTrue(idTarea);
		if(!isEmpty(tarea)) {
			return tareaDocumentMapperService.documentToDto(tarea.get(0)); 
		}
		return null;
	}

}

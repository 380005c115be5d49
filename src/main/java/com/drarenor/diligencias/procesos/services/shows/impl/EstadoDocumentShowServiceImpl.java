/*
 * Serves EstadoDocument reads as DTOs: the getters hand the repository and mapper to the generic
 * MongoShowService contract, and the two name lookups query the repository directly and map the
 * result. Both lookups use derived queries ending in ActivoIsTrue, so documents whose activo flag
 * is not true are never returned.
 */
package com.drarenor.diligencias.procesos.services.shows.impl;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.EstadoDocumentRepository;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class EstadoDocumentShowServiceImpl implements EstadoDocumentShowService {

	private EstadoDocumentRepository estadoDocumentRepository;
	private EstadoDocumentMapperService estadoDocumentMapperService;

	/**
	 * Spring injects both collaborators through these setters after construction; every other
	 * method dereferences them, so they must be set before any call.
	 */
	@Autowired
	public void setEstadoDocumentRepository(EstadoDocumentRepository estadoDocumentRepository) {
		this.estadoDocumentRepository = estadoDocumentRepository;
	}

	@Autowired
	public void setEstadoDocumentMapperService(EstadoDocumentMapperService estadoDocumentMapperService) {
		this.estadoDocumentMapperService = estadoDocumentMapperService;
	}

	@Override
	public MongoRepository<EstadoDocument, String> getCrudRepository() {
		return estadoDocumentRepository;
	}

	@Override
	public MongoBaseMapper<EstadoDocumentDTO, EstadoDocument> getMapperService() {
		return estadoDocumentMapperService;
	}

	@Override
	public EstadoDocumentDTO findByNombre(String nombre) {
		// An absent or inactive match yields null rather than an exception or an empty Optional.
		Optional<EstadoDocument> estadoDocument = estadoDocumentRepository.findByNombreAndActivoIsTrue(nombre);
		return estadoDocument.map(document -> (EstadoDocumentDTO) estadoDocumentMapperService.documentToDto(document)).orElse(null);
	}
	
	@Override
	public EstadoDocumentDTO findByNombreAndDiscriminador(String nombre, String discriminador) {
		// Narrows the findByNombre match by discriminador as well, still only among active
		// documents.
		return estadoDocumentMapperService.documentToDto(estadoDocumentRepository.findByNombreAndDiscriminadorAndActivoIsTrue(nombre, discriminador));
	}


}

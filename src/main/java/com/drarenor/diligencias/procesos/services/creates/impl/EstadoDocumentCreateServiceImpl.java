/*
 * Supplies MongoCreateService with the EstadoDocument repository and mapper it works through. Both
 * collaborators arrive by setter injection and are returned unchanged by getCrudRepository and
 * getMapperService. No save hooks are overridden, so creation runs entirely through the inherited
 * interface methods.
 */
package com.drarenor.diligencias.procesos.services.creates.impl;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.EstadoDocumentRepository;
import com.drarenor.diligencias.procesos.services.creates.EstadoDocumentCreateService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class EstadoDocumentCreateServiceImpl implements EstadoDocumentCreateService {

	private EstadoDocumentRepository estadoDocumentRepository;

	private EstadoDocumentMapperService estadoDocumentMapperService;


	@Autowired
	public void setEstadoDocumentRepository(EstadoDocumentRepository estadoDocumentRepository) {
		this.estadoDocumentRepository = estadoDocumentRepository;
	}

	@Autowired
	public void setEstadoDocumentMapperService(EstadoDocumentMapperService estadoDocumentMapperService) {
		this.estadoDocumentMapperService = estadoDocumentMapperService;
	}

	/**
	 * The Mongo repository is returned as a CrudRepository; the wildcard id type covers its String
	 * keys.
	 */
	@Override
	public CrudRepository<EstadoDocument, ?> getCrudRepository() {
		return estadoDocumentRepository;
	}

	/**
	 * This return compiles only because EstadoDocumentMapperService is a MongoBaseMapper of these
	 * two types.
	 */
	@Override
	public MongoBaseMapper<EstadoDocumentDTO, EstadoDocument> getMapperService() {
		return estadoDocumentMapperService;
	}
}

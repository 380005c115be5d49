/*
 * Serves RespuestaDocument reads as DTOs by supplying its repository and mapper to the generic
 * MongoShowService contract; it defines no queries of its own.
 */
package com.drarenor.diligencias.procesos.services.shows.impl;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.RespuestaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.RespuestaDocumentRepository;
import com.drarenor.diligencias.procesos.services.shows.RespuestaDocumentShowService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class RespuestaDocumentShowServiceImpl implements RespuestaDocumentShowService {
	
	private RespuestaDocumentRepository respuestaDocumentRepository;
	private RespuestaDocumentMapperService respuestaDocumentMapperService;

    /**
     * Setter injection: Spring fills both fields after construction, and the two getters below
     * return them unchanged, so they are null until wiring completes.
     */
    @Autowired
	public void setRespuestaDocumentRepository(RespuestaDocumentRepository respuestaDocumentRepository) {
		this.respuestaDocumentRepository = respuestaDocumentRepository;
	}
    
    @Autowired
	public void setRespuestaDocumentMapperService(RespuestaDocumentMapperService respuestaDocumentMapperService) {
		this.respuestaDocumentMapperService = respuestaDocumentMapperService;
	}

	/**
	 * These two hooks are the class's only link to persistence and mapping, so any change of
	 * repository or mapper type must still satisfy these generic signatures.
	 */
	@Override
	public MongoRepository<RespuestaDocument, String> getCrudRepository() {
		return respuestaDocumentRepository;
	}

	@Override
	public MongoBaseMapper<RespuestaDocumentDTO, RespuestaDocument> getMapperService() {
		return respuestaDocumentMapperService;
	}

}

/*
 * Updates a single field of a TareaDocument in MongoDB through MongoTemplate, without loading and
 * mapping the whole document. findAndModify matches the document whose id equals the given id and
 * sets the named field to the value. It returns the document as stored after the change.
 * updateField runs the same operation and discards the result. The repository and mapper getters
 * satisfy the generic update contract, and this path does not use them.
 */
package com.drarenor.diligencias.procesos.services.updates.impl;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.FindAndModifyOptions;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class TareaUpdateServiceV2Impl implements TareaUpdateServiceV2 {

    private TareaDocumentRepository tareaDocumentRepository;

    private TareaDocumentMapperService tareaDocumentMapperService;

    private MongoTemplate mongoTemplate;

    /**
     * Constructor injection of the repository, mapper and template.
     */
    @Autowired
    public TareaUpdateServiceV2Impl(TareaDocumentRepository tareaDocumentRepository, TareaDocumentMapperService tareaDocumentMapperService,
                                    MongoTemplate mongoTemplate) {
        this.tareaDocumentRepository = tareaDocumentRepository;
        this.tareaDocumentMapperService = tareaDocumentMapperService;
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public CrudRepository<TareaDocument, ?> getCrudRepository() {
        return tareaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return tareaDocumentMapperService;
    }

    /**
     * Same operation as findAndModify; the updated document is not passed back.
     */
    @Override
    public void updateField(String id, String nombreCampo, Object value) throws GlobalException {
        findAndModify(id, nombreCampo, value);
    }

    /**
     * nombreCampo is a MongoDB field path, so "detalle.postFijo" sets a nested key. When no
     * document matches, the template returns null and nothing is written.
     */
    @Override
    public TareaDocument findAndModify(String id, String nombreCampo, Object value) throws GlobalException {
        // returnNew(true) makes the result the post-update document. TareaDocument.class
        // determines the collection and how "id" is mapped.
        return mongoTemplate.findAndModify(Query.query(Criteria.where("id").is(id)), new Update().set(nombreCampo, value),
                FindAndModifyOptions.options().returnNew(true), TareaDocument.class);
    }
}

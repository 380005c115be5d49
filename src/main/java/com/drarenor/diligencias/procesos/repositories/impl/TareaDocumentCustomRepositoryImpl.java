/*
 * Implements the custom bulk update with MongoTemplate. Every TareaDocument whose
 * detalle.idExpediente is in the given list gets detalle.titularExpediente and
 * detalle.nombreCompletoCreacion overwritten in a single updateMulti call.
 */
package com.drarenor.diligencias.procesos.repositories.impl;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentCustomRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class TareaDocumentCustomRepositoryImpl implements TareaDocumentCustomRepository {

    private MongoTemplate mongoTemplate;

    @Autowired
    public void setMongoTemplate(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public void updateTitularExpedinete(List<Long> idExpedienteList, String usuarioTitular, String fullName) {

        Query query = new Query();

        // This is an $in match, so an empty list matches nothing and no document is updated.
        query.addCriteria(Criteria.where("detalle.idExpediente").in(idExpedienteList));

        Update update = new Update();

        update.set("detalle.titularExpediente", usuarioTitular);

        update.set("detalle.nombreCompletoCreacion", fullName);

        // updateMulti applies the $set to every match rather than only the first; other detalle
        // fields keep their values.
        mongoTemplate.updateMulti(query, update, TareaDocument.class);
    }
}

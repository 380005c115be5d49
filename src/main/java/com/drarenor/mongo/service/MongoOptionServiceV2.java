package com.drarenor.mongo.service;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.Option;
import java.util.ArrayList;
import java.util.List;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;

/**
 * Opciones (valor y etiqueta) de los documentos que cumplen un filtro, consultados con
 * MongoTemplate.
 *
 * @param <D> DTO
 * @param <T> tipo del valor de la opción
 * @param <F> filtro
 * @param <E> documento
 */
public interface MongoOptionServiceV2<D, T, F, E> extends MongoOptionBase<D, T> {

    MongoBaseMapper<D, E> getMapperService();

    Class<E> getClazz();

    MongoTemplate getMongoTemplate();

    /**
     * Restricciones de la consulta de optionsByFilter; por omisión ninguna.
     */
    default List<CriteriaDefinition> customConstraints(F filtros) {
        return new ArrayList<>();
    }

    default List<Option<T>> optionsByFilter(F filtros) throws GlobalException {
        Query query = new Query();
        List<Criteria> criterias = new ArrayList<>();
        for (CriteriaDefinition definition : customConstraints(filtros)) {
            // Plain Criteria are joined in one $and, because adding two Criteria on the same key
            // separately to a Query throws.
            if (definition instanceof Criteria) {
                criterias.add((Criteria) definition);
            } else {
                query.addCriteria(definition);
            }
        }
        if (!criterias.isEmpty()) {
            query.addCriteria(new Criteria().andOperator(criterias.toArray(new Criteria[0])));
        }
        // With no constraints the query is empty and returns every document.
        List<E> documentos = getMongoTemplate().find(query, getClazz());
        return afterOptions(createOptionsList(getMapperService().documentListToDtoList(documentos)));
    }
}

package com.drarenor.diligencias.repositories;

import com.drarenor.documents.EntryDocument;
import com.drarenor.enumerations.ErrorResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.mongodb.client.result.UpdateResult;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.data.mongodb.core.FindAndModifyOptions;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationPipeline;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.UpdateDefinition;

/**
 * BaseMongoCustomRepository.java
 * <p>
 * Description: interfaz con metodos genericos para actualizar y realizar aggregation querys en mongo
 *
 * @param <T> entidad que extiende de EntryDocument
 */
public interface BaseMongoCustomRepository<T extends EntryDocument> {

    /**
     * MongoTemplate necesario por la capa mongo
     * @return MongoTemplate mongoTemplate
     */
    MongoTemplate getMongoTemplate();

    /**
     * updateField update servicio que permite realizar la actualizacion de un campo en especifico de una entidad
     * este metodo realizar la actualizacion de un documento
     * @param updateDefinition, UpdateDefinition contiene el campo a actualizar
     * @param queryList, List de CriteriaDefinition que contiene la query
     * @param tClass, clase de la entidad que debe de actualizar
     * @return Long numero de registros modificados
     */
    default Long updateField(UpdateDefinition updateDefinition, List<CriteriaDefinition> queryList, Class<T> tClass) throws GlobalException {
        Query query = buildQuery(queryList);
        // Only the first matching document is updated, even when the criteria match several.
        UpdateResult updateResult = getMongoTemplate().updateFirst(query, updateDefinition,tClass);
        // A match with no change is treated as a failure, so writing the value a field already has
        // throws. Matching nothing returns 0 instead of throwing.
        if(updateResult.getMatchedCount() > 0 && updateResult.getModifiedCount()==0){
            throw  new GlobalException(ErrorResponseEnum.UPDATE.getCodigo(),ErrorResponseEnum.UPDATE.getMensaje());
        }
        return updateResult.getModifiedCount();
    }

    /**
     * Same filter and update as updateField; returns the document as it is after the change.
     */
    default T findAndModify(UpdateDefinition updateDefinition, List<CriteriaDefinition> queryList, Class<T> tClass) {
        return getMongoTemplate().findAndModify(buildQuery(queryList), updateDefinition,
                FindAndModifyOptions.options().returnNew(true), tClass);
    }

    private Query buildQuery(List<CriteriaDefinition> queryList) {
        Query query = new Query();
        // With one criterion it is added as given, of any CriteriaDefinition type. With several,
        // Criteria instances are joined with AND and the rest are added to the query as given.
        Criteria criteria = new Criteria();
        if(queryList.size()==1){
            query.addCriteria(queryList.get(0));
        }else{
            // An empty list is rejected, so a query without filter is never built.
            if(queryList.isEmpty()){
                throw new IllegalArgumentException("queryList must contain at least one criterion");
            }
            List<Criteria> criteriaList = queryList.stream().filter(c->c instanceof Criteria).map(c->(Criteria)c).collect(Collectors.toList());
            queryList.stream().filter(c->!(c instanceof Criteria)).forEach(query::addCriteria);
            if(!criteriaList.isEmpty()){
                criteria.andOperator(criteriaList.toArray(new Criteria[0]));
                query.addCriteria(criteria);
            }
        }
        return query;
    }

    /**
     * aggreagtionQuery servicio que permite realizar la aggregation query con las operaciones definidas en agregate pipeline
     * @param aggregationPipeline, aggregation pipeline contiene las condiciones de la aggregation query
     * @param collection, String nombre de la coleccion a obtener la informacion
     * @param clazz, T clase de la entidad que debe de obtener
     *
     * @return List,  resultado de la aggregation query de tipo T
     */
    default List<T> aggregationQuery(AggregationPipeline aggregationPipeline,String collection,Class<T> clazz){
        // Only the pipeline's operations are reused, so any aggregation options on it are not
        // carried over.
        // Typed on clazz, so field names and ids are mapped as in the derived queries ("id" -> "_id").
        Aggregation aggregation = Aggregation.newAggregation(clazz, aggregationPipeline.getOperations());
        // The collection is named explicitly, and results are mapped to clazz; fields with no
        // match in clazz are left unset.
        return getMongoTemplate().aggregate(aggregation,collection,clazz).getMappedResults();
    }

}

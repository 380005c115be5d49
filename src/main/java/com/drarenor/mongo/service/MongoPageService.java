/*
 * Builds pages of getClazz() documents with MongoTemplate and maps them to DTOs through
 * getMapperService(). Both paths take their criteria from customConstraints, their paging and
 * sorting from the filter's getPageable(), and pass the result through afterPage. page runs a
 * count and then a find on one Query. aggregationPage builds a pipeline (text match, other
 * matches, one combined match, then buildStages) and runs it twice: once grouped to count and once
 * with sort, skip and limit to fetch the page.
 */
package com.drarenor.mongo.service;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.pages.Filtro;
import com.drarenor.services.CommonElementsService;
import java.util.ArrayList;
import java.util.List;
import org.bson.Document;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.TextCriteria;

/**
 * Paginación de documentos con MongoTemplate: page (consulta con customConstraints) y
 * aggregationPage (match de customConstraints, etapas de buildStages, orden y página).
 *
 * @param <D> DTO
 * @param <F> filtro (página, tamaño y orden)
 * @param <E> documento
 */
public interface MongoPageService<D, F extends Filtro, E> extends CommonElementsService {

    Class<E> getClazz();

    MongoTemplate getMongoTemplate();

    MongoBaseMapper<D, E> getMapperService();

    /**
     * Si es true, customConstraints agrega activo = true.
     */
    default boolean filterActivo() {
        return false;
    }

    /**
     * Restricciones de la consulta; la lista regresada admite agregar más.
     */
    default List<CriteriaDefinition> customConstraints(F filtros) {
        List<CriteriaDefinition> criteriaDefinitions = new ArrayList<>();
        if (filterActivo()) {
            // Added as a Criteria, so page and aggregationPage fold it into the combined $and with
            // any other Criteria an implementation adds.
            criteriaDefinitions.add(Criteria.where("activo").is(true));
        }
        return criteriaDefinitions;
    }

    /**
     * Etapas de aggregationPage que van después del match de customConstraints; la lista regresada
     * admite agregar más.
     */
    default List<AggregationOperation> buildStages(F filtros) {
        return new ArrayList<>();
    }

    default Page<D> afterPage(Page<D> page, F filtro) throws GlobalException {
        return page;
    }

    default Page<D> page(F filtro) throws GlobalException {
        Query query = new Query();
        List<Criteria> criterias = new ArrayList<>();
        for (CriteriaDefinition definition : customConstraints(filtro)) {
            // Query.addCriteria refuses a second criterion on a key it already holds, so every
            // Criteria is gathered here and joined under one $and key; other definitions go
            // straight into the query.
            if (definition instanceof Criteria) {
                criterias.add((Criteria) definition);
            } else {
                query.addCriteria(definition);
            }
        }
        if (!criterias.isEmpty()) {
            query.addCriteria(new Criteria().andOperator(criterias.toArray(new Criteria[0])));
        }
        // Counted before query.with(pageable), so total is every matching document, not just the
        // requested page.
        long total = getMongoTemplate().count(query, getClazz());
        Pageable pageable = filtro.getPageable();
        query.with(pageable);
        List<E> documentos = getMongoTemplate().find(query, getClazz());
        Page<D> page = new PageImpl<>(getMapperService().documentListToDtoList(documentos), pageable, total);
        return afterPage(page, filtro);
    }

    default Page<D> aggregationPage(F filtro) throws GlobalException {
        List<AggregationOperation> stages = new ArrayList<>();
        List<Criteria> criterias = new ArrayList<>();
        for (CriteriaDefinition definition : customConstraints(filtro)) {
            if (definition instanceof TextCriteria) {
                // $text solo se admite en la primera etapa.
                stages.add(0, Aggregation.match(definition));
            } else if (definition instanceof Criteria) {
                criterias.add((Criteria) definition);
            } else {
                // Each non-Criteria, non-text definition gets its own match stage, in the order
                // customConstraints returns them.
                stages.add(Aggregation.match(definition));
            }
        }
        if (!criterias.isEmpty()) {
            stages.add(Aggregation.match(new Criteria().andOperator(criterias.toArray(new Criteria[0]))));
        }
        // Stages from buildStages run after all the matches and before the count or page stages.
        stages.addAll(buildStages(filtro));

        // Copied so the count stage is not added to the list that pageStages reuses.
        List<AggregationOperation> countStages = new ArrayList<>(stages);
        // A group with no key yields one document with "total", or no document at all when nothing
        // reaches this stage.
        countStages.add(Aggregation.group().count().as("total"));
        Document count = getMongoTemplate()
                .aggregate(Aggregation.newAggregation(getClazz(), countStages), Document.class)
                .getUniqueMappedResult();
        // A null result means zero matches; the value is read as Number because MongoDB may return
        // the count as Integer or Long.
        long total = count == null || count.get("total") == null ? 0L : ((Number) count.get("total")).longValue();

        Pageable pageable = filtro.getPageable();
        List<AggregationOperation> pageStages = new ArrayList<>(stages);
        // An unsorted pageable adds no $sort stage, so order is whatever the earlier stages
        // produce.
        if (pageable.getSort().isSorted()) {
            pageStages.add(Aggregation.sort(pageable.getSort()));
        }
        // The offset is page number times size, e.g. page 2 of size 20 skips 40 documents, then
        // limit keeps 20.
        pageStages.add(Aggregation.skip(pageable.getOffset()));
        pageStages.add(Aggregation.limit(pageable.getPageSize()));
        List<E> documentos = getMongoTemplate()
                .aggregate(Aggregation.newAggregation(getClazz(), pageStages), getClazz())
                .getMappedResults();
        Page<D> page = new PageImpl<>(getMapperService().documentListToDtoList(documentos), pageable, total);
        return afterPage(page, filtro);
    }

    /**
     * Expresión regular que encuentra el texto con o sin acentos (y ñ/n), con los demás caracteres
     * literales. Ejemplo: "ción" da "c[iíìïîIÍÌÏÎ][oóòöôOÓÒÖÔ][nñNÑ]".
     */
    default String getDiacriticsForRegex(String texto) {
        if (texto == null) {
            return null;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : texto.toCharArray()) {
            // Lowercasing only chooses the class, and each class holds both cases, so 'Ñ' also
            // gives "[nñNÑ]"; letters outside these groups keep their own case.
            switch (Character.toLowerCase(c)) {
                case 'a': case 'á': case 'à': case 'ä': case 'â':
                    regex.append("[aáàäâAÁÀÄÂ]"); break;
                case 'e': case 'é': case 'è': case 'ë': case 'ê':
                    regex.append("[eéèëêEÉÈËÊ]"); break;
                case 'i': case 'í': case 'ì': case 'ï': case 'î':
                    regex.append("[iíìïîIÍÌÏÎ]"); break;
                case 'o': case 'ó': case 'ò': case 'ö': case 'ô':
                    regex.append("[oóòöôOÓÒÖÔ]"); break;
                case 'u': case 'ú': case 'ù': case 'ü': case 'û':
                    regex.append("[uúùüûUÚÙÜÛ]"); break;
                case 'n': case 'ñ':
                    regex.append("[nñNÑ]"); break;
                default:
                    // Regex metacharacters are escaped, e.g. "a.b" gives "[aáàäâAÁÀÄÂ]\.b".
                    if ("\\^$.|?*+()[]{}".indexOf(c) >= 0) {
                        regex.append('\\');
                    }
                    regex.append(c);
            }
        }
        return regex.toString();
    }
}

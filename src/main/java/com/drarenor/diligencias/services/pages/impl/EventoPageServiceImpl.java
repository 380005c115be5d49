/*
 * Builds the MongoDB criteria used to query Diligencia documents from an EventoFiltro. The entity
 * class, template and mapper are handed out through the accessors that EventoPageService requires.
 * customConstraints extends the list produced by the interface's default with one criterion per
 * non-null filter field. A fixed tipo of EVENTO is appended last.
 */
package com.drarenor.diligencias.services.pages.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.filtros.EventoFiltro;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.services.pages.EventoPageService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.stereotype.Service;

import static org.springframework.data.mongodb.core.query.Criteria.where;

/**
 * Clase con la logica de negocios para el get page
 */
@Service
public class EventoPageServiceImpl implements EventoPageService {


    private MongoTemplate mongoTemplate;
    private DiligenciaMapperService diligenciaMapperService;

    @Autowired
    public EventoPageServiceImpl(MongoTemplate mongoTemplate, DiligenciaMapperService diligenciaMapperService) {
        this.mongoTemplate = mongoTemplate;
        this.diligenciaMapperService = diligenciaMapperService;
    }

    /**
     * These accessors supply the entity class, template and mapper to the EventoPageService
     * contract; none of them is read inside this class.
     */
    public Class<Diligencia> getClazz() {
        return Diligencia.class;
    }

    public MongoTemplate getMongoTemplate() {
        return this.mongoTemplate;
    }

    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }


    @Override
    public List<CriteriaDefinition> customConstraints(EventoFiltro filtros){
        // The default list is extended in place, so it must be mutable; every criterion below is
        // appended after its entries.
        List<CriteriaDefinition> constraints=EventoPageService.super.customConstraints(filtros);
        if(filtros.getEstatus()!=null){
            List<Criteria> predicates = new ArrayList<>();
            // Estatus is a comma-separated list: each piece becomes an equality on estado and the
            // pieces are OR-ed, so "A,B" adds one criterion matching estado A or estado B. Pieces
            // are not trimmed, so "A, B" looks for " B".
            String[] estatus = filtros.getEstatus().split(",");
            for (String estatux:estatus) {
                predicates.add(where("estado").is(estatux));
            }
            constraints.add(new Criteria().orOperator(predicates.toArray(new Criteria[0])));
        }

        if(filtros.getIdDiligenciaPadre()!=null){
            constraints.add(where("idDiligenciaPadre").is(filtros.getIdDiligenciaPadre()));

        }
        // The search text is quoted, so characters like "." or "(" match themselves; a match in
        // any of the four fields is enough.
        if(filtros.getTextToSearch()!=null){
            List<Criteria> busquedaDetalle = new ArrayList<>();
            // The regex is unanchored and carries no options, so the text matches as a
            // case-sensitive substring anywhere in the field.
            busquedaDetalle.add(Criteria.where("adicionalFormData.fechaEvento").regex(Pattern.quote(filtros.getTextToSearch())));
            busquedaDetalle.add(Criteria.where("adicionalFormData.horaFinEvento").regex(Pattern.quote(filtros.getTextToSearch())));
            busquedaDetalle.add(Criteria.where("adicionalFormData.lugarEvento").regex(Pattern.quote(filtros.getTextToSearch())));
            busquedaDetalle.add(Criteria.where("adicionalFormData.asunto").regex(Pattern.quote(filtros.getTextToSearch())));
            constraints.add(new Criteria().orOperator(busquedaDetalle.toArray(new Criteria[0])));

        }
        // Appended on every call, even when all filter fields are null.
        constraints.add(where("tipo").is("EVENTO"));
        return constraints;
    }
}

/*
 * Builds the MongoDB criteria for querying ExpedienteElectronico documents from an
 * ExpedienteElectronicoFiltro. The accessors hand the template, mapper and entity class to the
 * ExpedienteElectronicoPageService contract. customConstraints appends to the interface's default
 * list one criterion for each filled filter field: business id, id list, type, creation day, state
 * and a full-text term. An activo criterion is appended on every call.
 */
package com.drarenor.diligencias.services.pages.impl;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.filtros.ExpedienteElectronicoFiltro;
import com.drarenor.diligencias.mappers.ExpedienteElectronicoMapperService;
import com.drarenor.diligencias.repositories.ExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.pages.ExpedienteElectronicoPageService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.TextCriteria;
import org.springframework.stereotype.Service;

import static org.springframework.data.mongodb.core.query.Criteria.where;

@Service
public class ExpedienteElectronicoPageServiceImpl implements ExpedienteElectronicoPageService {

    private ExpedienteElectronicoMapperService expedienteElectronicoMapperService;
    private ExpedienteElectronicoRepository expedienteElectronicoRepository;
    private MongoTemplate mongoTemplate;

    @Autowired
    public ExpedienteElectronicoPageServiceImpl( MongoTemplate mongoTemplate, ExpedienteElectronicoMapperService expedienteElectronicoMapperService, ExpedienteElectronicoRepository expedienteElectronicoRepository){
        this.mongoTemplate = mongoTemplate;
        this.expedienteElectronicoMapperService = expedienteElectronicoMapperService;
        this.expedienteElectronicoRepository = expedienteElectronicoRepository;
    }

    public Class<ExpedienteElectronico> getClazz() {
        return ExpedienteElectronico.class;
    }

    public MongoTemplate getMongoTemplate() {
        return this.mongoTemplate;
    }

    public MongoBaseMapper<ExpedienteElectronicoDTO, ExpedienteElectronico> getMapperService() {
        return expedienteElectronicoMapperService;
    }

    @Override
    public List<CriteriaDefinition> customConstraints(ExpedienteElectronicoFiltro filtros) {
        List<CriteriaDefinition> criteriaDefinitions = ExpedienteElectronicoPageService.super.customConstraints(filtros);
        if(filtros.getIdNegocio()!=null){
            // The folio is only considered when idNegocio is set; the stored idNegocio may equal
            // either the filter's idNegocio or its folio.
            criteriaDefinitions.add(new Criteria().orOperator(
                    where("idNegocio").is(filtros.getIdNegocio()),
                    where("idNegocio").is(filtros.getFolio())));
        }
        if(filtros.getIdNegocios()!=null && !isEmpty(filtros.getIdNegocios())) {
            criteriaDefinitions.add(where("id").in(filtros.getIdNegocios()));
        }
        if(filtros.getTipo() != null && !filtros.getTipo().isEmpty()){
            // Only the first tipo in the list is used, and any further entries are ignored.
            criteriaDefinitions.add(where("tipo.value").in(filtros.getTipo().get(0)));
        }
        if(filtros.getCreated() != null){
            Date fechaMasUno;
            fechaMasUno = filtros.getCreated();
            // DateUtils.addDays returns a new Date and leaves the filter's value unchanged. Both
            // bounds are strict, so a created value of 10:00 gives a window from after 10:00 that
            // day to before 10:00 the next day.
            fechaMasUno = DateUtils.addDays(fechaMasUno,1);
            criteriaDefinitions.add(where("created").gt(filtros.getCreated()).lt(fechaMasUno));
        }
        if(filtros.getEstado() != null && !filtros.getEstado().isEmpty()){
            // As with tipo, only the first estado is matched, and it must equal the stored label
            // exactly.
            criteriaDefinitions.add(where("estado.label").is(filtros.getEstado().get(0)));
        }
        if(!isEmpty(filtros.getTerminoBusqueda()) && !filtros.getTerminoBusqueda().equals("")){
            // A TextCriteria becomes a MongoDB $text query, which needs a text index on the
            // collection.
            TextCriteria txt = new TextCriteria();
            txt.matching(filtros.getTerminoBusqueda());
            criteriaDefinitions.add(txt);
        }
        // Added whatever the other fields hold, so every query built here filters on the activo
        // flag.
        criteriaDefinitions.add(where("activo").is(filtros.isActivo()));
        return criteriaDefinitions;
    }
}

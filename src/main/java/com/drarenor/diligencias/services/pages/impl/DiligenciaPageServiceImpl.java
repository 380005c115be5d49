/*
 * Implements paged searches over Diligencia documents in MongoDB. getClazz, getMongoTemplate and
 * getMapperService hand the entity class, the template and the DTO mapper to the inherited
 * MongoPageService contract. customConstraints and buildStages supply the filter criteria and the
 * aggregation stages built from a DiligenciaFiltro. buildStages starts from the repository's tarea
 * lookup stages and always drops cancelled records. pageUsuariosExpediente runs a separate
 * repository aggregation and wraps its data and total count in a Spring Page.
 */
package com.drarenor.diligencias.services.pages.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.UsuariosExpedienteAgregationDTO;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.filtros.DiligenciaFiltro;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.pages.DiligenciaPageService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.MatchOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.TextCriteria;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaPageServiceImpl implements DiligenciaPageService {

    private MongoTemplate mongoTemplate;
    private DiligenciaMapperService diligenciaMapperService;
    private DiligenciaRepository diligenciaRepository;
    // ids de configuraciones de diligencia usadas al filtrar por folio con máscara
    private static List<String> ids = Arrays.asList("5f24a5610f4a5c48885f9614", "5f2772660f4a5c4888614f81", "5f24a4dd0f4a5c48885f952c",
        "608b17f56961edbdbc0385fb", "608b17b36961edbdbc0385fa", "608b182c6961edbdbc0385fc");
    /**
     * Dependencies arrive through this constructor and are never reassigned afterwards.
     */
    @Autowired
    public DiligenciaPageServiceImpl(MongoTemplate mongoTemplate, DiligenciaMapperService diligenciaMapperService, DiligenciaRepository diligenciaRepository) {
        this.mongoTemplate = mongoTemplate;
        this.diligenciaMapperService = diligenciaMapperService;
        this.diligenciaRepository = diligenciaRepository;
    }

    @Override
    public Class<Diligencia> getClazz() {
        return Diligencia.class;
    }

    @Override
    public MongoTemplate getMongoTemplate() {
        return mongoTemplate;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }


    @Override
    public List<CriteriaDefinition> customConstraints(DiligenciaFiltro filtros) {
        // Starts from the criteria built by the interface's default method and appends to that
        // same list, so the returned list must accept additions.
        List<CriteriaDefinition> criteriaDefinitions = DiligenciaPageService.super.customConstraints(filtros);
        if(filtros.getId() != null){
            // notId flips the id test: with id X set and notId true, every diligencia except X
            // matches; with notId false only X matches.
            if(filtros.isNotId()){
                criteriaDefinitions.add(Criteria.where("id").ne(filtros.getId()));
            }else {
                criteriaDefinitions.add(Criteria.where("id").is(filtros.getId()));
            }
        }
        // folioMasc restricts results to documents whose idDiligenciaConfig is one of the
        // configuration ids in the static list.
        if(filtros.isFolioMasc()){
            criteriaDefinitions.add(Criteria.where("idDiligenciaConfig").in(ids));
        }
        // Name searches are regex matches built by getDiacriticsForRegex; option i makes them
        // case-insensitive and option s lets the dot also match newlines.
        if (!isEmpty(filtros.getNombrePersona()))
            criteriaDefinitions.add(Criteria.where("intervinientes.NombrePersona").regex(getDiacriticsForRegex(filtros.getNombrePersona()),"si"));
        // The name term matches either nombreDiligencia or postFijo, so a term found only in the
        // postfix still selects the document.
        if (!isEmpty(filtros.getNombreDiligencia()))
            criteriaDefinitions.add(new Criteria().orOperator(
                    Criteria.where("nombreDiligencia").regex(getDiacriticsForRegex(filtros.getNombreDiligencia()),"si"),
                    Criteria.where("postFijo").regex(getDiacriticsForRegex(filtros.getNombreDiligencia()),"si")
            ));
        // The free-text query uses MongoDB's text search, so the collection needs a text index;
        // any word of the query may match, ignoring case and accents.
        if (!isEmpty(filtros.getQuery())) {
            TextCriteria txt = TextCriteria.forDefaultLanguage().caseSensitive(false).diacriticSensitive(false)
                    .matchingAny(filtros.getQuery());
            criteriaDefinitions.add(txt);
        }
        // The type filter is added only for a non-null, non-empty list, since an empty $in would
        // match no document at all.
        if (filtros.getTipo() != null && !filtros.getTipo().isEmpty()) {
            criteriaDefinitions.add(Criteria.where("clasificacion.tipo").in(filtros.getTipo()));
        }
        if(filtros.getIdExpediente() != null)
            criteriaDefinitions.add(Criteria.where("expediente.id").is(filtros.getIdExpediente()));
        // The emitter filter accepts documents that the user either created or last updated.
        if(filtros.getUsuarioEmisor() != null){
            criteriaDefinitions.add(new Criteria().orOperator(
                    Criteria.where("updatedBy").is(filtros.getUsuarioEmisor()),
                    Criteria.where("createdBy").is(filtros.getUsuarioEmisor())
            ));
        }
        // activo is always constrained, so with the flag false the page lists only inactive
        // records rather than all records.
        criteriaDefinitions.add(Criteria.where("activo").is(filtros.isActivo()));

        return criteriaDefinitions;
    }

    @Override
    public List<AggregationOperation> buildStages(DiligenciaFiltro filtros){
        // Appends to the list returned by the repository, so that list must accept additions; the
        // lookup stages come first, ahead of the matches below.
        List<AggregationOperation> stages = diligenciaRepository.crearTareaLookupStages();
        // Cancelled records are excluded before the skipAggregation check, so every path drops
        // them; estadoActivo.0 addresses the first element of the estadoActivo array.
        MatchOperation matchOperation = Aggregation.match(Criteria.where("estadoActivo.0.estado.nombre").ne(EstadoEnum.CANCELADA.getNombre()));
        stages.add(matchOperation);
        // With skipAggregation set, the estado filter is not applied, leaving only the lookups and
        // the cancellation exclusion.
        if(filtros.isSkipAggregation())
            return stages;
        // A given estado adds a second match: estado X keeps only records whose
        // estadoActivo[0].estado.nombre equals X.
        if (!isEmpty(filtros.getEstado())) {
            matchOperation = Aggregation.match(Criteria.where("estadoActivo.0.estado.nombre").is(filtros.getEstado()));
            stages.add(matchOperation);
        }
        return stages;
    }

    @Override
    public Page<UsuariosExpedienteDTO> pageUsuariosExpediente(DiligenciaFiltro filtro) {
        List<Criteria> constraints = new ArrayList<>();
        // The expediente id is the only possible constraint; without it the array passed to the
        // repository is empty.
        if(filtro.getIdExpediente() != null)
            constraints.add(Criteria.where("expediente.id").is(filtro.getIdExpediente()));
        // The repository takes an array, so the list is copied into one of exactly its size.
        Criteria[] array = new Criteria[constraints.size()];
        constraints.toArray(array);
        List<UsuariosExpedienteAgregationDTO> lista = diligenciaRepository.pageUsuariosExpediente(array, filtro);
        // Only the first element of the repository result is read; it carries both the page data
        // and a metadata list holding the total.
        UsuariosExpedienteAgregationDTO usuariosExpedienteAgregationDTO = lista.get(0);
        // The total stays 0 when the metadata list is empty, giving a page whose total count is
        // zero.
        Integer count = 0;
        if(!usuariosExpedienteAgregationDTO.getMetadata().isEmpty())
            count = usuariosExpedienteAgregationDTO.getMetadata().get(0).getTotal();
        // The data is paired with the caller's pageable and the total, so callers can derive page
        // counts from the result.
        return new PageImpl<>(usuariosExpedienteAgregationDTO.getData(), filtro.getPageable(), count);
    }
}

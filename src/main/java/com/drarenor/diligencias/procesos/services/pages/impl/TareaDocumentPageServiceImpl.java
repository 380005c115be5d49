/*
 * Builds the MongoDB query pieces used to page task documents from a TareaDocumentFiltro.
 * customConstraints appends field criteria to the interface's default list, chosen by which filter
 * values are present. buildStages appends pipeline stages to the default ones in a fixed order: it
 * turns detalle into a key/value array, optionally adds a join plus unwind, then adds a match on
 * free text and offence name. The injected MongoTemplate and mapper are held in fields and exposed
 * through getters.
 */
package com.drarenor.diligencias.procesos.services.pages.impl;

import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.filters.TareaDocumentFiltro;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.services.pages.TareaDocumentPageService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.AddFieldsOperation;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.ConvertOperators;
import org.springframework.data.mongodb.core.aggregation.LookupOperation;
import org.springframework.data.mongodb.core.aggregation.MatchOperation;
import org.springframework.data.mongodb.core.aggregation.ObjectOperators;
import org.springframework.data.mongodb.core.aggregation.UnwindOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.stereotype.Service;

/**
 * Clase de implementación para tarea page service
 */
@Service
public class TareaDocumentPageServiceImpl implements TareaDocumentPageService {

    /**
     * Set by setter injection and returned as is by getMongoTemplate.
     */
    private MongoTemplate mongoTemplate;
    private TareaDocumentMapperService tareaDocumentMapperService;


    @Autowired
    public void setMongoTemplate(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Autowired
    public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
        this.tareaDocumentMapperService = tareaDocumentMapperService;
    }

    public Class<TareaDocument> getClazz() {
        return TareaDocument.class;
    }

    public MongoTemplate getMongoTemplate() {
        return this.mongoTemplate;
    }

    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return this.tareaDocumentMapperService;
    }

    @Override
    public boolean filterActivo() {
        return true;
    }

    @Override
    public List<CriteriaDefinition> customConstraints(TareaDocumentFiltro filtros) {
        // Starts from the interface's default criteria and appends to that same list, so defaults
        // and these filters are returned together.
        List<CriteriaDefinition> criteriaDefinitions = TareaDocumentPageService.super.customConstraints(filtros);

        if (filtros.getTipoTarea() != null && !filtros.getTipoTarea().isEmpty()) {
            // With an organization id and an organization list, the type filter widens into an OR.
            // A task passes if it is SIMPLE with an active EN AUTORIZACIÓN state entry, or its
            // type is in the requested list, or its tray organization equals the id and its active
            // state entry is FINALIZADA. The id is compared by its toString form on the tray
            // field.
            if(filtros.getOrganizaciones()!= null && !filtros.getOrganizaciones().isEmpty() && filtros.getIdOrganizacion()!=null){
                criteriaDefinitions.add(
                        new Criteria().orOperator(
                                new Criteria().andOperator(
                                    Criteria.where("estadoTarea").elemMatch(
                                            new Criteria().andOperator(
                                                    Criteria.where("activo").is(true),
                                                    Criteria.where("estado.nombre").is("EN AUTORIZACI\u00d3N"))
                                    ),
                                    Criteria.where("tipoTarea").is("SIMPLE")
                                ),
                                Criteria.where("tipoTarea").in(filtros.getTipoTarea()),
                                new Criteria().andOperator(
                                        Criteria.where("configuracion.organizacionBandeja.value").is(filtros.getIdOrganizacion().toString()),
                                        Criteria.where("estadoTarea").elemMatch(
                                                new Criteria().andOperator(
                                                        Criteria.where("activo").is(true),
                                                        Criteria.where("estado.nombre").is(EstadoEnum.FINALIZADA.getNombre())
                                                )
                                        )
                                )
                        )
                );
            }else{
                // Without both organization values, only the type list applies.
                criteriaDefinitions.add(Criteria.where("tipoTarea").in(filtros.getTipoTarea())
                );
            }
        }
        if (filtros.getEstadoTarea() != null && !filtros.getEstadoTarea().isEmpty()) {
            // elemMatch requires a single estadoTarea element that is both active and has the
            // requested name, so an inactive old entry with that name does not match.
            criteriaDefinitions.add(
                    Criteria.where("estadoTarea").elemMatch(
                            new Criteria().andOperator(
                                    Criteria.where("activo").is(true),
                                    Criteria.where("estado.nombre").is(filtros.getEstadoTarea())
                            )
                    )
            );
        }
        // A delegated officer value takes precedence: when present, the sender and receiver
        // filters are skipped entirely.
        if (filtros.getOficialSecretario() != null && !isEmpty(filtros.getOficialSecretario())){
            criteriaDefinitions.add(Criteria.where("usuarioDelegado").is(filtros.getOficialSecretario()));
        }else {
            if(filtros.getUsuarioEmisor() != null && !filtros.getUsuarioEmisor().isEmpty() &&
                    filtros.getUsuarioReceptor() != null && !filtros.getUsuarioReceptor().isEmpty() ) {
                // With both sender and receiver, a task matches if it was created by the sender,
                // or is assigned to the receiver. The assignment can be on the task itself or on
                // an active estadoTarea entry.
                criteriaDefinitions.add(
                        new Criteria().orOperator(
                                Criteria.where("createdBy").is(filtros.getUsuarioEmisor()),
                                Criteria.where("usuarioAsignado.value").is(filtros.getUsuarioReceptor()),
                                Criteria.where("estadoTarea").elemMatch(
                                        new Criteria().andOperator(
                                                Criteria.where("usuarioAsignado.value").is(filtros.getUsuarioReceptor()),
                                                Criteria.where("activo").is(true)
                                        )
                                )
                        )
                );
            }else {
                // With only one of the two, each present value becomes its own separate
                // constraint.
                if(filtros.getUsuarioEmisor() != null && !isEmpty(filtros.getUsuarioEmisor())){
                    criteriaDefinitions.add(Criteria.where("createdBy").is(filtros.getUsuarioEmisor()));
                }
                if(filtros.getUsuarioReceptor() != null && !isEmpty(filtros.getUsuarioReceptor())){
                    criteriaDefinitions.add(Criteria.where("usuarioAsignado.value").is(filtros.getUsuarioReceptor()));
                }
            }
        }
        if(filtros.getIdOrganizacion()!=null && !isEmpty(filtros.getIdOrganizacion()) && filtros.getOrganizaciones()!=null && !filtros.getOrganizaciones().isEmpty()){
            // With both organization values, a task matches on its own organization id, on its
            // tray organization (as a string), or on any organization in the list.
            criteriaDefinitions.add(
                    new Criteria().orOperator(
                            Criteria.where("organizacion.value").is(filtros.getIdOrganizacion()),
                            Criteria.where("configuracion.organizacionBandeja.value").is(filtros.getIdOrganizacion().toString()),
                            Criteria.where("organizacion.value").in(filtros.getOrganizaciones())
                    )
            );
        }else {
            if(filtros.getIdOrganizacion()!=null && !isEmpty(filtros.getIdOrganizacion())){
                // An andOperator with one criterion matches the same documents as that criterion
                // alone.
                criteriaDefinitions.add(
                        new Criteria().andOperator(
                                Criteria.where("organizacion.value").is(filtros.getIdOrganizacion())
                        )
                );
            }
            if(filtros.getOrganizaciones()!=null && !filtros.getOrganizaciones().isEmpty()){
                criteriaDefinitions.add(Criteria.where("organizacion.value").in(filtros.getOrganizaciones()));
            }
        }
        if(filtros.getIdTareaPadre() != null){
            // Compares the stored reference id of the parent task, so the filter value must be
            // accepted by the ObjectId constructor, which throws on invalid input.
            criteriaDefinitions.add(Criteria.where("tareaPadre.$id").is(new ObjectId(filtros.getIdTareaPadre())));
        }
        if (filtros.getExcluirUsuario() != null) {
            // $ne also matches documents that have no usuarioAsignado.value at all.
            criteriaDefinitions.add(Criteria.where("usuarioAsignado.value").ne(filtros.getExcluirUsuario()));
        }
        if (!isEmpty(filtros.getFolio())){
            // Pattern.quote makes the input literal, so a folio of "A.1" becomes \QA.1\E and the
            // dot matches only a dot. The "i" flag ignores case, and the match is a substring
            // match.
            criteriaDefinitions.add(Criteria.where("detalle.folio").regex(Pattern.quote(filtros.getFolio()),"i"));
        }
        // Both dates are required; with only one, no date filter is added. gt and lt exclude both
        // endpoints.
        if (!isEmpty(filtros.getFechaInicio()) && !isEmpty(filtros.getFechaFin())) {
            criteriaDefinitions.add(Criteria.where("created").gt(filtros.getFechaInicio()).lt(filtros.getFechaFin()));
        }

        return criteriaDefinitions;
    }

    @Override
    public List<AggregationOperation> buildStages(TareaDocumentFiltro filtros) {
        // New stages are appended after whatever the interface's default stages are.
        List<AggregationOperation> stages = TareaDocumentPageService.super.buildStages(filtros);
        // $objectToArray turns detalle {folio: "X"} into detail [{k: "folio", v: "X"}]. That lets
        // the text search match any value of detalle through detail.v without knowing its keys.
        ObjectOperators.ObjectToArray detail = ObjectOperators.ObjectToArray.valueOfToArray("detalle");
        AddFieldsOperation detailOperation = Aggregation.addFields().addFieldWithValue("detail", detail).build();
        stages.add(detailOperation);
        // The join is added only when a source collection is named; its stages come before the
        // match so that joined fields can be filtered.
        if (!isEmpty(filtros.getLookupFrom())) {
            stages.addAll(createLookup(filtros));
        }
        List<CriteriaDefinition> filtrosDiligencia = getCustomFilters(filtros);
        if (!filtrosDiligencia.isEmpty()) {
            // getCustomFilters only adds Criteria instances, so the array copy holds every entry,
            // and andOperator requires all of them.
            Criteria criterias[] = filtrosDiligencia.toArray(new Criteria[0]);
            MatchOperation matchOperation = Aggregation.match(new Criteria().andOperator(criterias));
            stages.add(matchOperation);
        }

        return stages;
    }

    /**
     * Returns the three join stages in the order they must run.
     */
    private List<AggregationOperation> createLookup(TareaDocumentFiltro filtros) {
        List<AggregationOperation> stages = new ArrayList<>();
        // $toObjectId converts the string idNegocio into an ObjectId so it can equal a foreign
        // _id-style field. A value that is not a valid ObjectId string makes the aggregation fail.
        AddFieldsOperation idStringOperation = Aggregation.addFields()
                .addFieldWithValue("idNegocioObject", ConvertOperators.ToObjectId.toObjectId("$idNegocio")).build();
        // The localField refers to the field created just above, so the addFields stage must
        // precede this lookup.
        LookupOperation lookupOperation = LookupOperation.newLookup()
                .from(filtros.getLookupFrom())
                .localField("idNegocioObject")
                .foreignField(filtros.getLoookupForeingField())
                .as(filtros.getLookupAs());
        // Unwinding without preserving empty arrays drops tasks with no joined document. It also
        // emits one copy per joined document when several match.
        UnwindOperation unwindOperation = Aggregation.unwind(filtros.getLookupAs());
        stages.add(idStringOperation);
        stages.add(lookupOperation);
        stages.add(unwindOperation);

        return stages;
    }

    private List<CriteriaDefinition> getCustomFilters(TareaDocumentFiltro filtros) {
        List<CriteriaDefinition> criteriaDefinitions = new ArrayList<>();
        if (filtros.getTexto() != null && !filtros.getTexto().isEmpty()) {
            List<Criteria> busquedaDetalle = new ArrayList<>();
            // The text is matched, quoted and case-insensitive, against every value in detail. The
            // entries below add extra caller-given field paths, and a task passes if any of them
            // matches.
            busquedaDetalle.add(Criteria.where("detail").elemMatch(Criteria.where("v").regex(Pattern.quote(filtros.getTexto()), "i")));
            if (filtros.getPaths() != null && !filtros.getPaths().isEmpty()) {
                filtros.getPaths().forEach(path ->
                    busquedaDetalle.add(Criteria.where(path).regex(Pattern.quote(filtros.getTexto()), "i"))
                );
            }
            Criteria criterias[] = busquedaDetalle.toArray(new Criteria[0]);
            criteriaDefinitions.add(
                    new Criteria().orOperator(criterias)
            );
        }

        if (!isEmpty(filtros.getNombreDelito())){
            // Targets the offence labels inside the joined documents, under the name given by
            // lookupAs, so it depends on the lookup stage having run.
            criteriaDefinitions.add(Criteria.where(filtros.getLookupAs()+".delitos.delito.label").regex(Pattern.quote(filtros.getNombreDelito()), "i"));
        }
        return criteriaDefinitions;
    }
}

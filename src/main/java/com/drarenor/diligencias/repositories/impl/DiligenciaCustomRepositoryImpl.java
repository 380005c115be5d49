/*
 * Custom MongoDB operations for diligencia documents: single-document updates on the embedded
 * usuariosExpedientes and imageData arrays, a paged unwind of assigned users, and several filtered
 * searches. Each update goes through mongoTemplate.updateFirst keyed on id, and most of them turn
 * a zero modified count into a GlobalException built from ErrorResponseEnum.UPDATE. Each search
 * starts a pipeline with a match stage. When a state is required, it hands the pipeline to
 * filterByEstado, which appends the tarea stages from crearTareaLookupStages and a match on the
 * first active task state before running it through aggregationQuery.
 */
package com.drarenor.diligencias.repositories.impl;

import com.drarenor.diligencias.dtos.ImageData;
import com.drarenor.diligencias.dtos.UsuariosExpedienteAgregationDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.UsuariosExpediente;
import com.drarenor.diligencias.filtros.DiligenciaFiltro;
import com.drarenor.diligencias.repositories.DiligenciaCustomRepository;
import com.drarenor.enumerations.ErrorResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.mongodb.client.result.UpdateResult;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.AddFieldsOperation;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationPipeline;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.aggregation.ArrayOperators;
import org.springframework.data.mongodb.core.aggregation.ComparisonOperators;
import org.springframework.data.mongodb.core.aggregation.ConvertOperators;
import org.springframework.data.mongodb.core.aggregation.LookupOperation;
import org.springframework.data.mongodb.core.aggregation.MatchOperation;
import org.springframework.data.mongodb.core.aggregation.UnwindOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

import static org.springframework.data.mongodb.core.aggregation.Aggregation.count;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.facet;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.limit;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.match;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.newAggregation;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.project;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.skip;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.sort;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.unwind;
import static org.springframework.data.mongodb.core.query.Criteria.where;

@Repository
public class DiligenciaCustomRepositoryImpl implements DiligenciaCustomRepository<Diligencia> {

    /**
     * Every update and aggregation in this class goes through this template; mongoOperations is
     * only set here and returned by its getter.
     */
    private MongoTemplate mongoTemplate;
    private MongoOperations mongoOperations;

    @Autowired
    public void setMongoTemplate(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public MongoTemplate getMongoTemplate() {
        return mongoTemplate;
    }

    @Autowired
    public void setMongoOperations(MongoOperations mongoOperations) {
        this.mongoOperations = mongoOperations;
    }

    @Override
    public void changeEstatusUsuarioAsignado(String idDiligencia, Long indiceID, Boolean estatus) throws GlobalException {
        // The array position comes straight from indiceID, so only the element at that index
        // changes: indiceID 2 gives the path usuariosExpedientes.2.estatus.
        String field = "usuariosExpedientes."+indiceID+".estatus";
        UpdateResult result=  mongoTemplate.updateFirst(
                new Query(where("id").is(idDiligencia)),
                new Update().set(field,estatus),
                Diligencia.class);
        // MongoDB reports zero modified documents when no diligencia has this id and also when the
        // flag already equals estatus, so both cases raise the update error.
        if(result.getModifiedCount() ==0){
            throw new GlobalException(ErrorResponseEnum.UPDATE.getCodigo(),ErrorResponseEnum.UPDATE.getMensaje());
        }
    }

    @Override
    public List<UsuariosExpedienteAgregationDTO> pageUsuariosExpediente(Criteria[] criteriaArray, DiligenciaFiltro filtro) {

        // All criteria must hold. The pipeline cuts each diligencia down to three fields and emits
        // one document per assigned user, with its array position in arrayIndex. It sorts by the
        // filter's direction and column, then a facet splits the rows into metadata, the count of
        // all unwound rows, and data, one page of them. Example: offset 20 with page size 10 skips
        // 20 rows and keeps rows 21 to 30, while total still counts every row.
        Aggregation aggregation = newAggregation(
                match(new Criteria().andOperator(criteriaArray)),
                project("usuariosExpedientes", "nombreDiligencia", "id"),
                unwind("usuariosExpedientes", "arrayIndex"),
                sort(filtro.getMethodSort(), filtro.getColumnOrder()),
                facet(count().as("total")).as("metadata")
                        .and(
                                skip((long) filtro.getPageable().getOffset()),
                                limit((long) filtro.getPageable().getPageSize())
                        ).as("data")
        );
        AggregationResults<UsuariosExpedienteAgregationDTO> aggregationResults = mongoTemplate.aggregate(
                aggregation,
                Diligencia.class,
                UsuariosExpedienteAgregationDTO.class
        );

        // The $facet stage always outputs a single document, so this list holds one element
        // carrying both the count and the page.
        List<UsuariosExpedienteAgregationDTO> res = aggregationResults.getMappedResults();
        return res;
    }

    @Override
    public void desactivarUsuariosAnteriores(String idDiligencia) throws GlobalException {
        // The all-positional $[] operator sets activo and estatus to false on every element of the
        // array. The result is not checked, so an unknown id or flags that are already false
        // return without an error.
        mongoTemplate.updateFirst(
                new Query(where("id").is(idDiligencia)),
                new Update()
                        .set("usuariosExpedientes.$[].activo",false)
                        .set("usuariosExpedientes.$[].estatus",false),
                Diligencia.class);
    }

    @Override
    public UsuariosExpediente asignaUsuario(UsuariosExpediente usuariosExpediente, String diligenciaId) throws GlobalException{
        // The push appends at the end of usuariosExpedientes, so after pushing onto an array of 3
        // users the new one sits at index 3. That is the position changeEstatusUsuarioAsignado
        // addresses through indiceID.
        UpdateResult result = mongoTemplate.updateFirst(
                new Query(where("id").is(diligenciaId)),
                new Update()
                        .push("usuariosExpedientes",usuariosExpediente),
                Diligencia.class);
        if(result.getModifiedCount() ==0){
            throw new GlobalException(ErrorResponseEnum.UPDATE.getCodigo(),ErrorResponseEnum.UPDATE.getMensaje());
        }
        return usuariosExpediente;
    }

    @Override
    public void actualizaMotivo(String idDiligencia,String motivo) throws GlobalException {
        // The query needs an element with activo true, and the $ positional operator then targets
        // the first such element. Only one motivo changes even when several users are active; with
        // no active element nothing matches and the update error is raised.
        UpdateResult result = mongoTemplate.updateFirst(
                new Query(
                        where("id").is(idDiligencia)
                                .and("usuariosExpedientes.activo").is(Boolean.TRUE)
                ),
                new Update()
                        .set("usuariosExpedientes.$.motivo", motivo),
                Diligencia.class);

        if(result.getModifiedCount() ==0){
            throw new GlobalException(ErrorResponseEnum.UPDATE.getCodigo(),ErrorResponseEnum.UPDATE.getMensaje());
        }
    }

    @Override
    public ImageData addImageData(ImageData imageData, String idDiligencia) throws GlobalException {
        // A push always modifies a document it finds, so the error here means no diligencia has
        // this id.
        UpdateResult result=  mongoTemplate.updateFirst(
                        new Query(where("id").is(idDiligencia)),
                        new Update().push("imageData", imageData),
                        Diligencia.class);
        if(result.getModifiedCount() ==0){
            throw new GlobalException(ErrorResponseEnum.UPDATE.getCodigo(),ErrorResponseEnum.UPDATE.getMensaje());
        }
        return imageData;
    }

    @Override
    public ImageData deleteImageData(ImageData imageData, String idDiligencia) throws GlobalException {
        // Removes every imageData element whose uuid equals the given one. If none matches, or the
        // id is unknown, nothing is modified and the update error is raised.
        UpdateResult result=  mongoTemplate.updateFirst(
                        new Query(where("id").is(idDiligencia)),
                        new Update().pull("imageData", Query.query(Criteria.where("uuid").is(imageData.getUuid()))),
                        Diligencia.class);
        if(result.getModifiedCount() ==0){
            throw new GlobalException(ErrorResponseEnum.UPDATE.getCodigo(),ErrorResponseEnum.UPDATE.getMensaje());
        }
        return imageData;
    }

    @Override
    public ImageData updateImageData(ImageData imageData, String idAudiencia) throws GlobalException {

        // The query pins the array element with the given uuid, and imageData.$ replaces that
        // whole element with the new object. Writing an identical object modifies nothing and also
        // raises the error.
        UpdateResult result=  mongoTemplate.updateFirst(
                new Query(
                        where("id").is(idAudiencia).and("imageData.uuid").is(imageData.getUuid())
                ),
                new Update().set("imageData.$",imageData),
                Diligencia.class);
        if(result.getModifiedCount() ==0){
            throw new GlobalException(ErrorResponseEnum.UPDATE.getCodigo(),ErrorResponseEnum.UPDATE.getMensaje());
        }
        return imageData;
    }

    public MongoOperations getMongoOperations() {
        return mongoOperations;
    }

    /**
     * Etapas que unen cada diligencia con su tarea y dejan en "estadoActivo" los estados activos de esa tarea
     */
    @Override
    public List<AggregationOperation> crearTareaLookupStages(){
        // The stages must stay in this order: the lookup reads idString, the unwind needs the
        // tarea array, and the filter reads from the unwound tarea object.
        List<AggregationOperation> stages = new ArrayList<>();


        // The _id is turned into its string form so that it can be compared by equality with the
        // idNegocio values of the tarea collection.
        AddFieldsOperation convertToString = Aggregation.addFields()
                .addFieldWithValue("idString", ConvertOperators.ToString.toString("$_id"))
                .build();

        LookupOperation tareasLookup = LookupOperation.newLookup()
                .from("tarea")
                .localField("idString")
                .foreignField("idNegocio")
                .as("tarea");

        // This unwind does not preserve null or empty arrays, so it drops diligencias with no
        // matching tarea. It emits one document per tarea when several share the same idNegocio.
        UnwindOperation unwindTarea = Aggregation.unwind("tarea");

        // Keeps only the estadoTarea entries whose activo is true and stores them as the array
        // estadoActivo; filterByEstado then compares only the first of them.
        ArrayOperators.Filter estadoFilter = ArrayOperators.Filter.filter("$tarea.estadoTarea")
                .as("estados")
                .by(ComparisonOperators.Eq.valueOf("estados.activo").equalToValue(true));

        AddFieldsOperation estadoFilterOperation = Aggregation.addFields()
                .addFieldWithValue("estadoActivo", estadoFilter)
                .build();

        stages.add(convertToString);
        stages.add(tareasLookup);
        stages.add(unwindTarea);
        stages.add(estadoFilterOperation);
        return stages;
    }

    @Override
    public List<Diligencia> findByIdColaboracionAndEstatus(Long idColaboracion, String estado) {
        AggregationPipeline aggregationPipeline = new AggregationPipeline();
        MatchOperation matchIdColaboracion = Aggregation.match(
                new Criteria().andOperator(
                        Criteria.where("colaboracion._id").is(idColaboracion),
                        Criteria.where("activo").is(true)
                )
        );
        aggregationPipeline.add(matchIdColaboracion);
        return filterByEstado(aggregationPipeline, estado);
    }

    @Override
    public List<Diligencia> findDiligenciaFinalizadaYFirmada(Long idExpediente,String estado,String idDiligenciaCondig) {
        AggregationPipeline aggregationPipeline = new AggregationPipeline();
        // Besides the expediente and the configuration id, firma.electronica must exist, so only
        // signed diligencias pass; estado is checked afterwards in filterByEstado.
        MatchOperation matchIdColaboracion = Aggregation.match(
                new Criteria().andOperator(
                        Criteria.where("expediente._id").is(idExpediente),
                        Criteria.where("idDiligenciaConfig").is(idDiligenciaCondig),
                        Criteria.where("firma.electronica").exists(true),
                        Criteria.where("activo").is(true)
                )
        );
        aggregationPipeline.add(matchIdColaboracion);
        return filterByEstado(aggregationPipeline, estado);
    }

    @Override
    public List<Diligencia> listDiligenciasByIdExpediente(Long idExpediente, String idDiligencia) {
        AggregationPipeline aggregationPipeline = new AggregationPipeline();
        // Leaves out the diligencia named by idDiligencia and always filters on the FINALIZADA
        // state.
        MatchOperation matchIdColaboracion = Aggregation.match(
                new Criteria().andOperator(
                        Criteria.where("expediente._id").is(idExpediente),
                        Criteria.where("id").ne(idDiligencia),
                        Criteria.where("activo").is(true)
                        )
        );
        aggregationPipeline.add(matchIdColaboracion);
        return filterByEstado(aggregationPipeline, "FINALIZADA");
    }

    @Override
    public List<Diligencia> findByIdExpedienteAndIdInterviniente(Long idExpediente, Long idInterviniente) {
        AggregationPipeline aggregationPipeline = new AggregationPipeline();
        // This search applies no state filter and no tarea lookup, so the active matches go
        // straight to aggregationQuery.
        MatchOperation matchIdColaboracion = Aggregation.match(
                new Criteria().andOperator(
                        Criteria.where("expediente._id").is(idExpediente),
                        Criteria.where("intervinientes._id").is(idInterviniente),
                        Criteria.where("activo").is(true)
                        )
        );
        aggregationPipeline.add(matchIdColaboracion);
        return aggregationQuery(aggregationPipeline, "diligencia", Diligencia.class);
    }

    @Override
    public List<Diligencia> findDiligenciaExternaByFolio(String numOficio) {
        AggregationPipeline aggregationPipeline = new AggregationPipeline();
        // numOficio is used as a case-insensitive regular expression, so it matches anywhere
        // inside folio: "12" matches a folio such as "OF-123", and regex characters in the input
        // keep their special meaning. Only external diligencias without an expediente pass, and
        // this search has no activo condition.
        MatchOperation matchIdColaboracion = Aggregation.match(
                new Criteria().andOperator(
                        Criteria.where("clasificacion.subTipo").is("Externa"),
                        Criteria.where("expediente._id").exists(false),
                        Criteria.where("folio").regex(numOficio, "i")
                )
        );
        aggregationPipeline.add(matchIdColaboracion);
        return filterByEstado(aggregationPipeline, "FINALIZADA");
    }

    @Override
    public List<Diligencia> findDiligenciasFinalizadasByFolio(List<Long> expedienteId) {
        AggregationPipeline aggregationPipeline = new AggregationPipeline();
        // Matches any expediente id in the list and has no activo condition; an empty list matches
        // no documents.
        MatchOperation matchIdColaboracion = Aggregation.match(
                new Criteria().andOperator(
                        Criteria.where("expediente._id").in(expedienteId)
                )
        );
        aggregationPipeline.add(matchIdColaboracion);
        return filterByEstado(aggregationPipeline, "FINALIZADA");
    }

    /**
     * Appends the tarea stages and a state match to the pipeline it is given, then runs it. Only
     * the first entry of estadoActivo is compared. A task whose active states are A then B passes
     * a match on A but not on B, and a diligencia with no active state never matches.
     */
    public List<Diligencia> filterByEstado(AggregationPipeline aggregationPipeline, String estado){
        List<AggregationOperation> tareaStages = crearTareaLookupStages();
        tareaStages.forEach(aggregationPipeline::add);
        MatchOperation matchEstado = Aggregation.match(
                Criteria.where("estadoActivo.0.estado.nombre").is(estado)
        );
        aggregationPipeline.add(matchEstado);
        return aggregationQuery(aggregationPipeline, "diligencia", Diligencia.class);
    }

}

/*
 * Keeps the expediente copies embedded in diligencias and in tareas in step when an expediente
 * changes. Each public method writes the Diligencia collection with MongoTemplate.updateMulti,
 * reads the matching diligencias back with the same query and writes the copy nested under
 * diligencia.expediente in TareaDocument. It then returns the diligencias it read back, mapped to
 * DTOs.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.updates.DiligenciaExpedienteUpdateService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaExpedienteUpdateServiceImpl implements DiligenciaExpedienteUpdateService {

    private DiligenciaMapperService diligenciaMapperService;

    private DiligenciaRepository diligenciaRepository;

    /**
     * Spring fills this field directly; the setter below has no annotation and only lets other
     * code swap the template.
     */
    @Autowired
    private MongoTemplate mongoTemplate;

    public void setMongoTemplate(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Override
    public MongoRepository<Diligencia, ?> getCrudRepository() {
        return diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }

    /**
     * Replaces the whole embedded expediente with input in every diligencia whose expediente._id
     * equals input.getId(). The read runs after the write, so it returns the new values.
     * Diligencias and tareas are written by separate calls, so if the tarea step fails, the
     * diligencias already hold the new expediente.
     */
    @Override
    public List<DiligenciaDto> updateDiligenciaExpediente(ExpedienteDTO input) {
        Query query = new Query(Criteria.where("expediente._id").is(input.getId()));
        Update update = new Update().set("expediente",input);
        mongoTemplate.updateMulti(query,update,Diligencia.class);
        List<Diligencia> result = mongoTemplate.find(query,Diligencia.class);
        actualizarTarea(input);
        return diligenciaMapperService.documentListToDtoList(result);
    }

    /**
     * Sets only folioAcumulado and leaves the rest of each embedded expediente as it was. With
     * idExpedientes [5, 7], every diligencia and every tarea whose expediente id is 5 or 7 gets
     * the new folio. An empty list matches no document. Only the diligencias are returned.
     */
    @Override
    public List<DiligenciaDto> updateFolioExpedienteAcumulado(List<Long> idExpedientes, String folioAcumulado) {
        Query query = new Query(Criteria.where("expediente._id").in(idExpedientes));
        Update update = new Update().set("expediente.folioAcumulado",folioAcumulado);
        mongoTemplate.updateMulti(query,update,Diligencia.class);
        List<Diligencia> result = mongoTemplate.find(query,Diligencia.class);
        Query tareaQuery = new Query(Criteria.where("diligencia.expediente._id").in(idExpedientes));
        Update tareaUpdate = new Update().set("diligencia.expediente.folioAcumulado",folioAcumulado);
        mongoTemplate.updateMulti(tareaQuery,tareaUpdate,TareaDocument.class);
        return diligenciaMapperService.documentListToDtoList(result);
    }

    /**
     * Applies the same replacement to the copy nested one level deeper in each TareaDocument,
     * matched by diligencia.expediente._id.
     */
    private void actualizarTarea(ExpedienteDTO input){
        Query query = new Query(Criteria.where("diligencia.expediente._id").is(input.getId()));
        Update update = new Update().set("diligencia.expediente",input);
        mongoTemplate.updateMulti(query,update,TareaDocument.class);
    }
}

/*
 * Persists changes to electronic expediente documents in MongoDB in two ways. update reads one
 * stored document by id and active flag, merges state, business id and audit fields from the
 * input, and saves it through the repository. The two updateEstado methods instead issue bulk
 * updates through MongoTemplate that set the estado option on every document matching a business
 * folio. beforeUpdate passes its input through unchanged.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.mappers.ExpedienteElectronicoMapperService;
import com.drarenor.diligencias.repositories.ExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.updates.ExpedienteElectronicoUpdateService;
import com.drarenor.documents.EntryDocument;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.OptionString;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class ExpedienteElectronicoUpdateServiceImpl implements ExpedienteElectronicoUpdateService {

    @Autowired
    private ExpedienteElectronicoRepository expedienteElectronicoRepository;
    @Autowired
    private ExpedienteElectronicoMapperService expedienteElectronicoMapperService;


    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * The dependencies are injected into the fields directly; these setters let them be set when
     * the class is built outside the container.
     */
    public void setMongoTemplate(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }


    public void setExpedienteElectronicoRepository(ExpedienteElectronicoRepository expedienteElectronicoRepository) {
        this.expedienteElectronicoRepository = expedienteElectronicoRepository;
    }

    public void setExpedienteElectronicoMapperService(ExpedienteElectronicoMapperService expedienteElectronicoMapperService) {
        this.expedienteElectronicoMapperService = expedienteElectronicoMapperService;
    }

    @Override
    public MongoRepository<ExpedienteElectronico, ?> getCrudRepository() {
        return expedienteElectronicoRepository;
    }

    @Override
    public MongoBaseMapper<ExpedienteElectronicoDTO, ExpedienteElectronico> getMapperService() {
        return expedienteElectronicoMapperService;
    }

    @Override
    public ExpedienteElectronicoDTO beforeUpdate(ExpedienteElectronicoDTO input) throws GlobalException {
        return input;
    }
    @Override
    public ExpedienteElectronicoDTO update(ExpedienteElectronicoDTO dto) throws GlobalException {

        // The lookup matches both the id and the active flag sent in the input, so a DTO whose
        // activo differs from the stored value finds nothing.
        ExpedienteElectronicoDTO expedienteElectronicoDTO = expedienteElectronicoMapperService.documentToDto(expedienteElectronicoRepository.findByIdAndActivo(dto.getId(), dto.getActivo()));

        if (expedienteElectronicoDTO != null){
            // The business id is written only once. A stored null takes the input value, while an
            // existing value such as "A" stays "A" even if the input brings "B".
            if(expedienteElectronicoDTO.getIdNegocio() == null) {
                expedienteElectronicoDTO.setIdNegocio(dto.getIdNegocio());
            }
            expedienteElectronicoDTO.setEstado(dto.getEstado());
            expedienteElectronicoDTO.setUpdated(new Date());
            expedienteElectronicoDTO.setUpdatedBy(dto.getUpdatedBy());
            ExpedienteElectronico expedienteElectronico = expedienteElectronicoMapperService.dtoToDocument(expedienteElectronicoDTO);
            expedienteElectronicoDTO = expedienteElectronicoMapperService.documentToDto(expedienteElectronicoRepository.save(expedienteElectronico));
            return expedienteElectronicoDTO ;
        }else {
            return dto;
        }
    }

    @Override
    public ExpedienteElectronicoDTO updateEstadoExpedienteElectronico(String estado, String folio) {
        // Selects every document located under the given folio whose estado label is not
        // FINALIZADA. Because MongoDB's $ne also matches missing fields, documents with no estado
        // label are selected as well.
        Query query = new Query().addCriteria(new Criteria().andOperator(
                Criteria.where("ubicacion.idNegocio").is(folio),
                Criteria.where("estado.label").ne("FINALIZADA")
        ));

        Update update = new Update();
        // The new estado uses the same text for its label and its value and is marked active.
        OptionString o = new OptionString();

        o.setLabel(estado);
        o.setValue(estado);
        o.setActive(true);

        update.set("estado", o);

        // updateMulti changes all matching documents at once, without loading them or running the
        // mapper.
        mongoTemplate.updateMulti(query, update, ExpedienteElectronico.class);
        return null;
    }

    @Override
    public ExpedienteElectronicoDTO updateEstadoExpedienteElectronicoExterna(String estado, String folio, String nuc) {
        // Only documents of type DOCUMENTO ADJUNTO under the folio are selected. Unlike the plain
        // variant, finalized documents are included.
        Query query = new Query().addCriteria(new Criteria().andOperator(
                Criteria.where("ubicacion.idNegocio").is(folio),
                Criteria.where("tipo.label").is("DOCUMENTO ADJUNTO")
        ));

        Update update = new Update();
        OptionString o = new OptionString();

        o.setLabel(estado);
        o.setValue(estado);
        o.setActive(true);

        // Besides the estado, the matched attachments receive the given nuc as their business id,
        // which overwrites any previous value.
        update.set("idNegocio", nuc);
        update.set("estado", o);

        mongoTemplate.updateMulti(query, update, ExpedienteElectronico.class);
        return null;
    }
}

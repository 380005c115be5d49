/*
 * Serves list queries over electronic case files stored in MongoDB. The inherited MongoListService
 * operations work through the repository and mapper returned by the two getters. The single custom
 * lookup builds its Query by hand, runs it through MongoTemplate and maps the entities to DTOs
 * with the same mapper. The three collaborators are injected through setters, and the shown
 * methods only read them.
 */
package com.drarenor.diligencias.services.lists.impl;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.mappers.ExpedienteElectronicoMapperService;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.repositories.ExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.lists.ExpedienteElectronicoListService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * Implementacion del servicio de listas de expedientes electrónicos.
 */
@Service
public class ExpedienteElectronicoListServiceImpl implements ExpedienteElectronicoListService {

    private ExpedienteElectronicoRepository expedienteElectronicoRepository;
    private ExpedienteElectronicoMapperService expedienteElectronicoMapperService;
    private MongoTemplate mongoTemplate;

    @Autowired
    public void setExpedienteElectronicoRepository(ExpedienteElectronicoRepository expedienteElectronicoRepository) {
        this.expedienteElectronicoRepository = expedienteElectronicoRepository;
    }

    @Autowired
    public void setExpedienteElectronicoMapperService(ExpedienteElectronicoMapperService expedienteElectronicoMapperService) {
        this.expedienteElectronicoMapperService = expedienteElectronicoMapperService;
    }

    @Autowired
    public void setMongoTemplate(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    /**
     * Exposes the repository to the inherited list operations. The custom query below goes through
     * mongoTemplate instead.
     */
    @Override
    public CrudRepository<ExpedienteElectronico, ?> getCrudRepository() {
        return this.expedienteElectronicoRepository;
    }

    /**
     * The same mapper converts both the inherited results and the custom query's results, so the
     * DTOs have one shape.
     */
    @Override
    public MongoBaseMapper<ExpedienteElectronicoDTO, ExpedienteElectronico> getMapperService() {
        return this.expedienteElectronicoMapperService;
    }

    /**
     * El NIC/NUC del expediente se guarda en idNegocio (folioNuc de la diligencia, o el nuc que
     * asigna updateEstadoExpedienteElectronicoExterna); el estado finalizado en estado.label.
     */
    @Override
    public List<ExpedienteElectronicoDTO> findByNicNucExpedienteAndEstadoFinalizada(String nicNuc) throws GlobalException {
        // Both conditions must hold. idNegocio must equal nicNuc exactly, with no trimming or case
        // folding, and estado.label must equal FINALIZADA's name. With a null nicNuc, MongoDB's
        // equality-to-null matches documents whose idNegocio is null or missing.
        Query query = new Query().addCriteria(new Criteria().andOperator(
                Criteria.where("idNegocio").is(nicNuc),
                Criteria.where("estado.label").is(EstadoEnum.FINALIZADA.getNombre())
        ));
        // The collection comes from the ExpedienteElectronico mapping. No sort or limit is
        // applied, so the order is whatever MongoDB returns, and an empty list means no match.
        List<ExpedienteElectronico> expedientes = mongoTemplate.find(query, ExpedienteElectronico.class);
        return expedienteElectronicoMapperService.documentListToDtoList(expedientes);
    }
}

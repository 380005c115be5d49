/*
 * Reads pending consecutive-number records from MongoDB and maps them to FolioBaseBuilderDTO.
 * Lookups are by period and type, optionally narrowed by a consecutive number. Both lookups return
 * null rather than an empty DTO when no record matches. Repository and mapper are
 * constructor-injected and exposed to the generic show contract through the two getters.
 */
package com.drarenor.diligencias.services.shows.impl;

import com.drarenor.diligencias.entities.ConsecutivosPendientes;
import com.drarenor.diligencias.mappers.ConsecutivosPendientesMapperService;
import com.drarenor.diligencias.repositories.ConsecutivosPendientesRepository;
import com.drarenor.diligencias.services.shows.ConsecutivosPendientesShowService;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class ConsecutivosPendientesShowServiceImpl implements ConsecutivosPendientesShowService{

    private ConsecutivosPendientesRepository consecutivosPendientesRepository;
    private ConsecutivosPendientesMapperService consecutivosPendientesMapperService;

    @Autowired
    public ConsecutivosPendientesShowServiceImpl(ConsecutivosPendientesRepository consecutivosPendientesRepository,
                                                 ConsecutivosPendientesMapperService consecutivosPendientesMapperService){
        this.consecutivosPendientesRepository = consecutivosPendientesRepository;
        this.consecutivosPendientesMapperService = consecutivosPendientesMapperService;
    }

    @Override
    public MongoRepository<ConsecutivosPendientes, String> getCrudRepository() {
        return consecutivosPendientesRepository;
    }

    /**
     * The DTO side is the shared folio-builder DTO rather than a module-specific one, so every
     * lookup here hands callers a FolioBaseBuilderDTO.
     */
    @Override
    public MongoBaseMapper<FolioBaseBuilderDTO, ConsecutivosPendientes> getMapperService() {
        return consecutivosPendientesMapperService;
    }

    @Override
    public FolioBaseBuilderDTO findByPeriodoTipoAndConsecutivo(String periodo, String tipo, Long consecutivo) {
        Optional<ConsecutivosPendientes> consecutivosPendientes = consecutivosPendientesRepository.findByPeriodoAndTipoAndConsecutivo(periodo,tipo, consecutivo);
        // Optional.map runs the mapper only when a record exists, and an empty Optional becomes
        // null, so callers must null-check. A mapper returning null would also end as null, since
        // map then yields an empty Optional.
        return consecutivosPendientes.map(pendientes -> consecutivosPendientesMapperService.documentToDto(pendientes)).orElse(null);
    }

    @Override
    public FolioBaseBuilderDTO findByPeriodoAndTipo(String periodo, String tipo) {
        // The repository returns an Optional, so a period and type are treated as naming at most
        // one record. Spring Data raises an error when several documents match a single-result
        // query. A missing record gives null, as in the three-key lookup.
        Optional<ConsecutivosPendientes> consecutivosPendientes = consecutivosPendientesRepository.findByPeriodoAndTipo(periodo,tipo);
        return consecutivosPendientes.map(pendientes -> consecutivosPendientesMapperService.documentToDto(pendientes)).orElse(null);
    }

}

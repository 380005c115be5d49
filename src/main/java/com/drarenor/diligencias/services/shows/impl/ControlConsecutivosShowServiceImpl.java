/*
 * Reads consecutive-number control records from MongoDB by period, type and consecutive number,
 * maps a match to ControlConsecutivosDTO and returns null when nothing matches. Repository and
 * mapper are constructor-injected and exposed through the getters the generic show contract
 * requires.
 */
package com.drarenor.diligencias.services.shows.impl;

import com.drarenor.diligencias.dtos.ControlConsecutivosDTO;
import com.drarenor.diligencias.entities.ControlConsecutivos;
import com.drarenor.diligencias.mappers.ControlConsecutivosMapperService;
import com.drarenor.diligencias.repositories.ControlConsecutivosRepository;
import com.drarenor.diligencias.services.shows.ControlConsecutivosShowService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class ControlConsecutivosShowServiceImpl implements ControlConsecutivosShowService {

    private ControlConsecutivosRepository controlConsecutivosRepository;
    private ControlConsecutivosMapperService controlConsecutivosMapperService;

    @Autowired
    public ControlConsecutivosShowServiceImpl(ControlConsecutivosRepository controlConsecutivosRepository,
                                              ControlConsecutivosMapperService controlConsecutivosMapperService){
        this.controlConsecutivosRepository = controlConsecutivosRepository;
        this.controlConsecutivosMapperService = controlConsecutivosMapperService;
    }

    @Override
    public MongoRepository<ControlConsecutivos, String> getCrudRepository() {
        return controlConsecutivosRepository;
    }

    @Override
    public MongoBaseMapper<ControlConsecutivosDTO, ControlConsecutivos> getMapperService() {
        return controlConsecutivosMapperService;
    }

    @Override
    public ControlConsecutivosDTO findByPeriodoAndTipoAndConsecutivo(String periodo, String tipo, Long consecutivo) {
        // All three arguments must match the same stored record. A record with the right period
        // and type but another consecutive number is not returned.
        Optional<ControlConsecutivos> controlConsecutivosOptional = controlConsecutivosRepository.findByPeriodoAndTipoAndConsecutivo(periodo,tipo, consecutivo);
        // The mapper runs only on a present record, and absence is reported as null rather than as
        // an empty DTO.
        return controlConsecutivosOptional
                .map(controlConsecutivos -> controlConsecutivosMapperService.documentToDto(controlConsecutivos))
                .orElse(null);
    }
}

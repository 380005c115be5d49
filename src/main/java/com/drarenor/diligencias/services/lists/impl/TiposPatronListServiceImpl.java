/*
 * Looks up TiposPatron records by a list of names and returns their DTOs in reversed order. It
 * also exposes its repository and mapper through the getters the implemented interface declares,
 * and its dependencies come in through the constructor.
 */
package com.drarenor.diligencias.services.lists.impl;

import com.drarenor.diligencias.dtos.TiposPatronDTO;
import com.drarenor.diligencias.entities.TiposPatron;
import com.drarenor.diligencias.mappers.TiposPatronMapperService;
import com.drarenor.diligencias.repositories.TiposPatronRepository;
import com.drarenor.diligencias.services.lists.TiposPatronListService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class TiposPatronListServiceImpl implements TiposPatronListService {

    private TiposPatronRepository tiposPatronRepository;
    private TiposPatronMapperService tiposPatronMapperService;

    @Autowired
    public TiposPatronListServiceImpl(TiposPatronRepository tiposPatronRepository, TiposPatronMapperService tiposPatronMapperService) {
        this.tiposPatronRepository = tiposPatronRepository;
        this.tiposPatronMapperService = tiposPatronMapperService;
    }

    @Override
    public CrudRepository<TiposPatron, ?> getCrudRepository(){
        return this.tiposPatronRepository;
    }

    @Override
    public MongoBaseMapper<TiposPatronDTO, TiposPatron> getMapperService() {
        return this.tiposPatronMapperService;
    }

    @Override
    public Iterable<TiposPatronDTO> getTipoPatronByListNombre(List<String> nombre) {
        // The repository selects records whose nombre is any of the given names, and the mapper
        // turns each one into a DTO.
        Iterable<TiposPatronDTO> iterable =tiposPatronMapperService.documentListToDtoList(tiposPatronRepository.findByNombreIn(nombre));
        // The reversal happens in place on the mapper's result, which must be a List for the cast
        // to succeed. DTOs that come back as [A, B, C] are returned as [C, B, A] in the same
        // object.
        Collections.reverse((List) iterable);
        return iterable;
    }
}

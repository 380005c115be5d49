/*
 * Supplies the Diligencia repository and mapper to the DiligenciaSimpleCreateService contract and
 * prepares each DTO before storage. save defers to the interface's default save. beforeSave resets
 * the usuariosExpedientes, imageData and diligenciasAsociadas lists to new empty lists and marks
 * the record active, so any values sent in those fields are not kept.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.creates.DiligenciaSimpleCreateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaSimpleCreateServiceImpl implements DiligenciaSimpleCreateService {

    DiligenciaRepository diligenciaRepository;
    DiligenciaMapperService diligenciaMapperService;

   public CrudRepository<Diligencia, ?> getCrudRepository() {
       return diligenciaRepository;
   }

    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }


    @Override
    public DiligenciaDto save(DiligenciaDto dto) throws GlobalException {
       // Calls the interface's default save explicitly, so overriding it here adds no behavior.
       return DiligenciaSimpleCreateService.super.save(dto);
    }

    @Override
    public DiligenciaDto beforeSave(DiligenciaDto input) throws GlobalException {
        // Assigns new lists instead of clearing the old ones, so a null list in the input also
        // ends up empty and a list the caller passed in is not modified.
        input.setUsuariosExpedientes(new ArrayList<>());
        input.setImageData(new ArrayList<>());
        input.setDiligenciasAsociadas(new ArrayList<>());
        input.setActivo(true);
        return input;
    }
}

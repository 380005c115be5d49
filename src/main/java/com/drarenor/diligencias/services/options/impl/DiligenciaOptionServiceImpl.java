/*
 * Supplies the generic option service with the Diligencia repository, the mapper, and the field
 * names it should read.
 */
package com.drarenor.diligencias.services.options.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.options.DiligenciaOptionService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaOptionServiceImpl implements DiligenciaOptionService {

    /**
     * Both are set once in the constructor and only read by the getters below.
     */
    private DiligenciaRepository diligenciaRepository;
    private DiligenciaMapperService diligenciaMapperService;

    @Autowired
    public DiligenciaOptionServiceImpl(DiligenciaRepository diligenciaRepository,
                                       DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaRepository = diligenciaRepository;
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Override
    public CrudRepository<Diligencia, ?> getCrudRepository() {
        return this.diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return this.diligenciaMapperService;
    }

    /**
     * Option label is taken from the tipo field.
     */
    @Override
    public String getColumnName() {
        // The diligencia's tipo (a String) rather than its id.
        return "tipo";
    }

    /**
     * Names "id" as the id column, partner of the "tipo" column above. Both are field names given
     * as strings, so renaming an entity field is not caught at compile time.
     */
    @Override
    public String getColumnId() {
        return "id";
    }

}

/*
 * Supplies the generic option service with the TiposPatron repository and mapper, both set by
 * setter injection, plus the field names for column and id.
 */
package com.drarenor.diligencias.services.options.impl;

import com.drarenor.diligencias.dtos.TiposPatronDTO;
import com.drarenor.diligencias.entities.TiposPatron;
import com.drarenor.diligencias.mappers.TiposPatronMapperService;
import com.drarenor.diligencias.repositories.TiposPatronRepository;
import com.drarenor.diligencias.services.options.TipoPatronOptionService;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class TipoPatronOptionServiceImpl implements TipoPatronOptionService {

    /**
     * Null until Spring calls the setters below; the getters return whatever was injected.
     */
    private TiposPatronRepository tiposPatronRepository;
    private TiposPatronMapperService tiposPatronMapperService;

    @Autowired
    public void setTiposPatronRepository(TiposPatronRepository tiposPatronRepository) {
        this.tiposPatronRepository = tiposPatronRepository;
    }

    @Autowired
    public void setTiposPatronMapperService(TiposPatronMapperService tiposPatronMapperService) {
        this.tiposPatronMapperService = tiposPatronMapperService;
    }

    @Override
    public CrudRepository<TiposPatron, ?> getCrudRepository() {
        return this.tiposPatronRepository;
    }

    @Override
    public MongoBaseMapper<TiposPatronDTO, TiposPatron> getMapperService() {
        return this.tiposPatronMapperService;
    }

    /**
     * Column and id are both field names given as strings: "descripcion" for the column and
     * "nombre" for the id, not the ObjectId key in the interface's type parameters.
     */
    @Override
    public String getColumnName() {
        return "descripcion";
    }

    @Override
    public String getColumnId() {
        return "nombre";
    }
}

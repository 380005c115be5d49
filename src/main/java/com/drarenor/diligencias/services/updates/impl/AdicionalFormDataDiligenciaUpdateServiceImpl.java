/*
 * Replaces the additional form data of an existing Diligencia with a caller-supplied map.
 * saveDinamic reads the "idDiligencia" key from the map, loads the record through the show
 * service, stores the whole map as its adicionalFormData and passes the DTO to the inherited
 * update, returning the form data from the DTO that update gives back. The two getters expose the
 * repository and mapper to the interface this class implements.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.AdicionalFormDataDiligenciaUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class AdicionalFormDataDiligenciaUpdateServiceImpl implements AdicionalFormDataDiligenciaUpdateService {
    private DiligenciaRepository diligenciaRepository;
    private DiligenciaMapperService diligenciaMapperService;
    private DiligenciaShowService diligenciaShowService;

    /**
     * Constructor de la clase
     * @param diligenciaRepository
     * @param diligenciaMapperService
     */
    @Autowired
    public AdicionalFormDataDiligenciaUpdateServiceImpl(DiligenciaRepository diligenciaRepository,
                                                        DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaRepository = diligenciaRepository;
        this.diligenciaMapperService = diligenciaMapperService;
    }
    /**
     * This dependency is set by setter injection, not by the constructor, so saveDinamic can only
     * work once this setter has run.
     */
    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public CrudRepository<Diligencia, ?> getCrudRepository() {
        return this.diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return this.diligenciaMapperService;
    }


    @Override
    public Map<String,Object> saveDinamic(Map<String,Object> data) throws GlobalException {
        // The cast throws ClassCastException if the value is not a String, and a missing key
        // passes a null id to findById.
        String idDiligencia = (String) data.get("idDiligencia");
        DiligenciaDto diligenciaDTO = diligenciaShowService.findById(idDiligencia);
        // The entire map is stored, including the "idDiligencia" entry used for the lookup.
        diligenciaDTO.setAdicionalFormData(data);
        diligenciaDTO = update(diligenciaDTO);
        // Returns the form data held by the DTO returned from update, not the map passed in.
        return diligenciaDTO.getAdicionalFormData();
    }
}

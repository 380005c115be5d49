/*
 * Serves diligence configuration documents from MongoDB as DTOs, found by id, name, dispatcher, or
 * through the diligence that references them. The lookups by id and by name drop inactive sections
 * from the returned DTO. The dispatcher and diligence-based lookups return sections unfiltered.
 * Repository and mapper come through the constructor, but the diligence show service arrives by a
 * separate setter, and showByIdDiligencia depends on it.
 */
package com.drarenor.diligencias.services.shows.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaConfigShowServiceImpl implements DiligenciaConfigShowService {

    private DiligenciaConfigRepository diligenciaConfigRepository;

    private DiligenciaConfigMapperService diligenciaConfigMapperService;

    /**
     * This is the one setter-injected field, and showByIdDiligencia is its only user.
     */
    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public DiligenciaConfigShowServiceImpl(DiligenciaConfigRepository diligenciaConfigRepository,
                                          DiligenciaConfigMapperService diligenciaConfigMapperService){
        this.diligenciaConfigRepository = diligenciaConfigRepository;
        this.diligenciaConfigMapperService = diligenciaConfigMapperService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public MongoRepository<DiligenciaConfig, String> getCrudRepository() {
        return diligenciaConfigRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaConfigDTO, DiligenciaConfig> getMapperService() {
        return diligenciaConfigMapperService;
    }

    @Override
    public DiligenciaConfigDTO findByIdConfig(String idConfig) {
        // The standard findById reports absence as an empty Optional, which this method turns into
        // a null return.
        Optional<DiligenciaConfig> diligenciaConfig = diligenciaConfigRepository.findById(idConfig);

        DiligenciaConfigDTO diligenciaConfigDTO=null;
        if (diligenciaConfig.isPresent()){
            diligenciaConfigDTO=diligenciaConfigMapperService.documentToDto(diligenciaConfig.get());
            // Filtering runs on the mapped DTO's section list, so the stored document is not
            // altered. removeIf needs that list to be modifiable, and each section needs a
            // non-null activo, because the negation unboxes the Boolean.
            if (diligenciaConfigDTO.getSecciones() != null)
            diligenciaConfigDTO.getSecciones().removeIf( diligencia-> !diligencia.getActivo() );

        }
        return diligenciaConfigDTO;
    }

    @Override
    public DiligenciaConfigDTO findByNombre(String nombre) {
        // The name query returns an Optional, so a name is treated as identifying at most one
        // configuration. Sections are then filtered as in findByIdConfig, e.g. flags true, false,
        // true leave two sections.
        Optional<DiligenciaConfig> diligenciaConfig = diligenciaConfigRepository.findAllByNombre(nombre);

        DiligenciaConfigDTO diligenciaConfigDTO=null;
        if (diligenciaConfig.isPresent()){
            diligenciaConfigDTO=diligenciaConfigMapperService.documentToDto(diligenciaConfig.get());
            if (diligenciaConfigDTO.getSecciones() != null)
            diligenciaConfigDTO.getSecciones().removeIf( diligencia-> !diligencia.getActivo() );
        }
        return diligenciaConfigDTO;
    }

    @Override
    public DiligenciaConfigDTO findByDispatcher(String dispatcher) {
        // There is no Optional and no section filtering here, so the repository result is mapped
        // as is, inactive sections included.
        return diligenciaConfigMapperService.documentToDto(diligenciaConfigRepository.findByDispatcher(dispatcher));
    }

    @Override
    public DiligenciaConfigDTO showByIdDiligencia(String idDiligencia) throws GlobalException {
        // Loads the diligence first through the other show service, then follows its
        // idDiligenciaConfig. The configuration comes back with all its sections, unlike
        // findByIdConfig.
        DiligenciaDto diligenciaDto = diligenciaShowService.findById(idDiligencia);

        // The inherited isEmpty check guards against a missing diligence before its configuration
        // id is read.
        if (!isEmpty(diligenciaDto)){
            Optional<DiligenciaConfig> diligenciaConfig = diligenciaConfigRepository.findById(diligenciaDto.getIdDiligenciaConfig());
            // A diligence whose configuration id has no stored document also yields null.
            if(diligenciaConfig.isPresent()){
                return diligenciaConfigMapperService.documentToDto(diligenciaConfig.get());
            }else{
                return null;
            }
        }else{
            return null;
        }
    }
}

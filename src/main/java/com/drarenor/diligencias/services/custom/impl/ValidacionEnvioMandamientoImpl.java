/*
 * Builds the full list of diligencias that belong to one mandamiento and sends them to the
 * interoperability service. guardar first calls obtenerDiligencias, which loads the config, ids,
 * documents and DTOs in that order. It then hands the list, the incoming dispatcher and the
 * incoming id to enviarDiligenciaList. Every collaborator arrives through an @Autowired setter.
 */
package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.custom.ValidacionEnvioMandamiento;
import com.drarenor.diligencias.services.io.EnviarDiligenciaInteroperabilidadService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.exceptions.GlobalException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ValidacionEnvioMandamientoImpl implements ValidacionEnvioMandamiento {

    /**
     * The five collaborators must all be injected before guardar runs, since obtenerDiligencias
     * uses four of them and guardar uses the fifth.
     */
    private EnviarDiligenciaInteroperabilidadService enviarDiligenciaInteroperabilidadService;
    private DiligenciaRepository diligenciaRepository;
    private DiligenciaMapperService diligenciaMapperService;
    private DiligenciaConfigShowService diligenciaConfigShowService;
    private TareaDocumentListService tareaDocumentListService;

    @Autowired
    public void setEnviarDiligenciaInteroperabilidadService(EnviarDiligenciaInteroperabilidadService enviarDiligenciaInteroperabilidadService) {
        this.enviarDiligenciaInteroperabilidadService = enviarDiligenciaInteroperabilidadService;
    }

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setTareaDocumentListService(TareaDocumentListService tareaDocumentListService) {
        this.tareaDocumentListService = tareaDocumentListService;
    }

    @Override
    public void guardar(DiligenciaDto diligenciaDto) throws GlobalException {
        List<DiligenciaDto> diligenciaDtoList = obtenerDiligencias(diligenciaDto);
        // The dispatcher passed here is the one on the incoming DTO, which can differ from the
        // config dispatcher placed on the matching list entry.
        enviarDiligenciaInteroperabilidadService.enviarDiligenciaList(diligenciaDtoList,
                diligenciaDto.getDispatcher(), diligenciaDto.getId());
    }

    /**
     * metodo para obtener todas las diligencias del mandamiento
     * @param diligenciaDto
     * @return diligenciaDtoList
     * @throws GlobalException
     */
    private List<DiligenciaDto> obtenerDiligencias(DiligenciaDto diligenciaDto) throws GlobalException {
        // The config is resolved from the incoming diligencia's config id, and its dispatcher is
        // the only value used from it.
        DiligenciaConfigDTO diligenciaConfigDTO =
                diligenciaConfigShowService.findByIdConfig(diligenciaDto.getIdDiligenciaConfig());
        // The incoming diligencia's own id serves as the mandamiento key for finding the related
        // diligencia ids.
        List<String> idsDiligencias = tareaDocumentListService.listByMandamiento(diligenciaDto.getId());
        List<DiligenciaDto> diligenciaDtoList = diligenciaMapperService.documentListToDtoList(
                diligenciaRepository.findByIdIn(idsDiligencias));
        // Only the entry whose id equals the input id gets the config dispatcher. For example,
        // with ids A and B and input id A, A takes the config dispatcher and B keeps what the
        // mapper produced. If no entry matches, nothing is changed.
        diligenciaDtoList.forEach(diligenciaDtoF->{
            if(diligenciaDtoF.getId().equals(diligenciaDto.getId()))diligenciaDtoF.setDispatcher(diligenciaConfigDTO.getDispatcher());
        });
        return diligenciaDtoList;
    }
}

/*
 * Spring service bean that lists task documents. Besides the generic MongoListService getters, it
 * runs repository queries restricted to active tasks and converts their results to DTOs through
 * the mapper. Two methods first resolve a task by idNegocio through TareaDocumentShowService and
 * then work with its document id, since child tasks are found by the parent's document id. One
 * method walks a task's whole active subtree and collects idNegocio strings instead of DTOs.
 */
package com.drarenor.diligencias.procesos.services.lists.impl;

import com.drarenor.models.OptionString;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class TareaDocumentListServiceImpl implements TareaDocumentListService {
    private TareaDocumentRepository tareaDocumentRepository;
    private TareaDocumentMapperService tareaDocumentMapperService;
    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
        this.tareaDocumentRepository = tareaDocumentRepository;
    }

    @Autowired
    public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
        this.tareaDocumentMapperService = tareaDocumentMapperService;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Override
    public CrudRepository<TareaDocument, ?> getCrudRepository() {
        return tareaDocumentRepository;
    }

    @Override
    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return tareaDocumentMapperService;
    }

    /**
     * Only children whose activo flag is true are returned. The argument is the parent's document
     * id, not its idNegocio.
     */
    @Override
    public List<TareaDocumentDTO> findByIdTareaPadre(String id) {
        return tareaDocumentMapperService.documentListToDtoList(tareaDocumentRepository.findByTareaPadreIdAndActivoIsTrue(id));
    }

    /**
     * Builds the assigned-user value to search by, setting value, label and an active flag of
     * true, because the repository query takes the whole OptionString as its criterion.
     */
    @Override
    public List<TareaDocumentDTO> listCargaTrabajo(String value, String label) {
        OptionString oprionString = new OptionString();
        oprionString.setValue(value);
        oprionString.setLabel(label);
        oprionString.setActive(true);
        return tareaDocumentMapperService.documentListToDtoList(tareaDocumentRepository.findByUsuarioAsignadoAndActivoIsTrue(oprionString));
    }

    /**
     * The result starts with the given idNegocio and then adds the idNegocio of every active
     * descendant in depth-first pre-order. For example, a root with children B (which has child D)
     * and C gives [idNegocio, B, D, C]. The root is found with findByIdNegocioRespuesta and must
     * exist, since its id is read directly.
     */
    @Override
    public List<String> listByMandamiento(String idNegocio) {
        List<String> idDiligencias = new ArrayList<>();
        idDiligencias.add(idNegocio);
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocioRespuesta(idNegocio);
        findIdDiligenciaByAsoc(tareaDocumentDTO.getId(),idDiligencias);
        return idDiligencias;
    }
    // Recorre recursivamente las tareas hijas activas y acumula su idNegocio
    private void findIdDiligenciaByAsoc(String id, List<String> idDiligencias){
        // Each child is added before its own children are visited, so a parent precedes its
        // descendants. Recursion ends at a task with no active children.
        List<TareaDocumentDTO> tareaDocumentList = listTareaDocuments(id);
        tareaDocumentList.forEach(tareaDocumentDTO -> {
            idDiligencias.add(tareaDocumentDTO.getIdNegocio());
            findIdDiligenciaByAsoc(tareaDocumentDTO.getId(),idDiligencias);
        });

    }
    private List<TareaDocumentDTO> listTareaDocuments(String idTarea) {
        List<TareaDocumentDTO> tareaDocumentList = tareaDocumentMapperService.documentListToDtoList(tareaDocumentRepository.findByTareaPadreIdAndActivoIsTrue(idTarea));
        return tareaDocumentList;
    }

    /**
     * The idNegocio is converted to the document id first, and that task must be found.
     */
    @Override
    public List<TareaDocumentDTO> listByTareaPadreByIdNegocio(String idNegocio) {
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(idNegocio);
        return findByIdTareaPadre(tareaDocumentDTO.getId());
    }

    @Override
    public List<TareaDocumentDTO> findAllByTipoTareaAndActivoIsTrueOrderByCreatedAsc(String jerarquia) {
        return tareaDocumentMapperService.documentListToDtoList(tareaDocumentRepository.findAllByTipoTareaAndActivoIsTrueOrderByCreatedAsc(jerarquia));
    }
}

/*
 * Updates a stored diligencia with the general and additional data sent by the client and keeps
 * the copy embedded in its task in sync. updateDatosGeneralesAndAdicionales loads the current
 * record and lets updateDataDiligencia overwrite a fixed set of fields. It then saves through the
 * interface's default update and writes the mapped result into the task's "diligencia" field. The
 * repository and the mapper are handed to the interface through the two getters.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.mappers.DiligenciaTareaMapperService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateV2Service;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaUpdateV2ServiceImpl implements DiligenciaUpdateV2Service {

    private DiligenciaRepository diligenciaRepository;
    private DiligenciaMapperService diligenciaMapperService;
    private DiligenciaShowService diligenciaShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;
    private DiligenciaTareaMapperService diligenciaTareaMapperService;

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Autowired
    public void setDiligenciaTareaMapperService(DiligenciaTareaMapperService diligenciaTareaMapperService) {
        this.diligenciaTareaMapperService = diligenciaTareaMapperService;
    }

    @Override
    public MongoRepository<Diligencia, ?> getCrudRepository() {
        return diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }

    /**
     * Starting from the stored record means that every field updateDataDiligencia does not copy
     * keeps its persisted value instead of whatever the input holds. The task is updated only
     * after the save, so it receives the version returned by update. The saved diligencia must
     * reference a tarea, because its id selects the task document.
     */
    @Override
    public DiligenciaDto updateDatosGeneralesAndAdicionales(DiligenciaDto input) throws GlobalException {
        // Buscar diligencia
        DiligenciaDto diligencia = diligenciaShowService.findById(input.getId());
        // Actualizar datos
        diligencia = updateDataDiligencia(diligencia, input);
        // Guardar diligencia
        diligencia = DiligenciaUpdateV2Service.super.update(diligencia);
        // Update en colección Tareas
        tareaUpdateServiceV2.updateField(
                diligencia.getTarea().getId(),
                "diligencia",
                diligenciaTareaMapperService.dtoToDocument(diligencia));
        return diligencia;
    }

    /**
     * Copies thirteen fields from newData onto currentData unconditionally and returns that same
     * currentData instance. A null in newData therefore clears the stored value: for example, an
     * input without vehiculos saves the diligencia with vehiculos set to null. Fields outside this
     * list, such as the id, are left as they were.
     */
    @Override
    public DiligenciaDto updateDataDiligencia(DiligenciaDto currentData, DiligenciaDto newData) throws GlobalException {
        currentData.setAdicionalFormData(newData.getAdicionalFormData());
        currentData.setLugares(newData.getLugares());
        currentData.setVehiculos(newData.getVehiculos());
        currentData.setPersonas(newData.getPersonas());
        currentData.setObjetos(newData.getObjetos());
        currentData.setIntervinientes(newData.getIntervinientes());
        currentData.setUnidadDestino(newData.getUnidadDestino());
        currentData.setUsuarioDestino(newData.getUsuarioDestino());
        currentData.setIndicio(newData.getIndicio());
        currentData.setRelaciones(newData.getRelaciones());
        currentData.setDelitos(newData.getDelitos());
        currentData.setArmas(newData.getArmas());
        currentData.setFirma(newData.getFirma());
        return currentData;
    }

}

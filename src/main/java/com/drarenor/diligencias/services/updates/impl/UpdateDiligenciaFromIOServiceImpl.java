/*
 * Prepares a diligencia received from IO before it is saved. beforeUpdate loads the diligencia's
 * configuration, runs the update-phase business rules, triggers the electronic expediente update,
 * fills default values and converts Base64 sketches into bytes. procesarCroquis does that sketch
 * conversion for places and for Interviniente location data. The repository and the mapper are
 * handed to the interface through the getters. validacionEnvioIOMandamientos forwards only
 * CAMBIO_ESTATUS_MANDAMIENTO diligencias to ValidacionEnvioMandamiento.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.PersonaLocalizacionDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.enumerations.CodigoDiligenciaConfigEnum;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.custom.ValidacionEnvioMandamiento;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.updates.UpdateDiligenciaFromIOService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.drarenor.services.rules.engine.RuleBusinessEngine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

/**
 * Implementacion del servicio para actualizar desde IO la diligencia
 */
@Service
public class UpdateDiligenciaFromIOServiceImpl implements UpdateDiligenciaFromIOService {

    private DiligenciaRepository diligenciaRepository;
    private ValidacionEnvioMandamiento validacionEnvioMandamiento;
    private DiligenciaMapperService diligenciaMapperService;
    private DiligenciaConfigShowService diligenciaConfigShowService;
    private RuleBusinessEngine diligenciasRuleBusinessEngineService;
    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;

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
    public void setDiligenciasRuleBusinessEngineService(RuleBusinessEngine diligenciasRuleBusinessEngineService) {
        this.diligenciasRuleBusinessEngineService = diligenciasRuleBusinessEngineService;
    }

    @Autowired
    public void setValidacionEnvioMandamiento(ValidacionEnvioMandamiento validacionEnvioMandamiento) {
        this.validacionEnvioMandamiento = validacionEnvioMandamiento;
    }

    @Autowired
    public void setExpedienteElectronicoAsyncService(ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }

    @Override
    public MongoRepository<Diligencia, ?> getCrudRepository() {
        return diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }
    @Override
    public DiligenciaDto beforeUpdate(DiligenciaDto input) throws GlobalException {
        // The configuration is looked up first because both the rules and the tipoEvento copied at
        // the end depend on it. The rules see the input as received, before activo, the user list
        // or the sketches are changed, and an exception from them stops the method before the
        // expediente is touched.
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByIdConfig(input.getIdDiligenciaConfig());

        // Reglas de negocio de la fase de actualizacion
        diligenciasRuleBusinessEngineService.executeRules(input,config, FaseEnum.ACTUALIZAR);
        // A GlobalException from the expediente update is only logged, so the diligencia update
        // goes on even if the electronic expediente was not updated.
        try {
            expedienteElectronicoAsyncService.update(input);
        } catch (GlobalException e) {
            getLogger().error("Sucedio un error al actualizar Expediente electronico",e);
        }
        input.setActivo(true);
        // A missing user list becomes an empty list, so later code sees a list rather than null.
        if(input.getUsuariosExpedientes() == null)
            input.setUsuariosExpedientes(new ArrayList<>());
        input.setTipoEvento(config.getTipoEvento());
        procesarCroquis(input);
        return input;
    }

    /**
     * Each non-blank sketch is reduced to its Base64 payload and decoded into the croquis bytes,
     * and the text field is then cleared so that only the binary form remains. For
     * "data:image/png;base64,iVBO" the split gives two parts and "iVBO" is decoded, while a string
     * with no comma is decoded whole. Text that is not valid Base64 makes the JDK decoder throw
     * IllegalArgumentException.
     */
    public void procesarCroquis(DiligenciaDto input) {
        List<Lugar> lugares = input.getLugares();
        if (lugares!=null && !lugares.isEmpty()) {
            for (Lugar lugar : lugares) {
                String croquis = lugar.getCroquisBase64();
                if (croquis!=null && !croquis.trim().isEmpty()) {
                    String partSeparator = ",";
                    String array[] = croquis.split(partSeparator);
                    // Only the second part is used, so any text after a further comma is dropped.
                    if (array.length > 1)
                        croquis = array[1];
                    lugar.setCroquis(Base64.getDecoder().decode(croquis.getBytes(StandardCharsets.UTF_8)));
                    lugar.setCroquisBase64(null);
                }
            }
        }
        // The same conversion is repeated for every location entry of each Interviniente. Null or
        // empty lists at either level are skipped.
        List<Interviniente> intervinietes = input.getIntervinientes();
        if (intervinietes!=null && !intervinietes.isEmpty()) {
            for (Interviniente interviniete : intervinietes) {
                List<PersonaLocalizacionDTO> localizaciones = interviniete.getDatosLocalizacion();
                if (localizaciones!=null && !localizaciones.isEmpty()) {
                    for (PersonaLocalizacionDTO localizacion : localizaciones) {
                        String croquis = localizacion.getCroquisBase64();
                        if (croquis!=null && !croquis.trim().isEmpty()) {
                            String partSeparator = ",";
                            String array[] = croquis.split(partSeparator);
                            if (array.length > 1)
                                croquis = array[1];
                            localizacion.setCroquis(Base64.getDecoder().decode(croquis.getBytes(StandardCharsets.UTF_8)));
                            localizacion.setCroquisBase64(null);
                        }
                    }
                }
            }
        }
    }


    /**
     * Calls guardar only when the diligencia's config id equals the id of
     * CAMBIO_ESTATUS_MANDAMIENTO, and does nothing for any other config. If idDiligenciaConfig is
     * null, the equals call throws NullPointerException.
     */
    private void validacionEnvioIOMandamientos(DiligenciaDto input) throws GlobalException {
        if(input.getIdDiligenciaConfig().equals(CodigoDiligenciaConfigEnum.CAMBIO_ESTATUS_MANDAMIENTO.getIdDiligenciaConfig()))
            validacionEnvioMandamiento.guardar(input);
    }


}

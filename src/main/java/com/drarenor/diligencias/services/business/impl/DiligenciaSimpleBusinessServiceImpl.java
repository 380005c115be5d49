/*
 * Drives the lifecycle actions of simple diligencias. Each implemented action looks up the
 * configuration by idDiligenciaConfig and runs the configured rules for its FaseEnum phase before
 * writing anything. It then saves through the create or update service when the action changes
 * data, and fires the events for that phase. Most actions return a fresh read through
 * diligenciaShowService rather than the object they wrote, and the audit user data comes from
 * getUserFromContext.
 */
package com.drarenor.diligencias.services.business.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.creates.DiligenciaSimpleCreateService;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.rules.DiligenciasRuleBusinessEngineService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateV2Service;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.business.BaseBusinessService;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.ArrayList;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Clase que se encarga de implementar los servicios de negocio para las diligencias simples
 */
@Service
public class DiligenciaSimpleBusinessServiceImpl implements BaseBusinessService<DiligenciaDto, Diligencia > {

    /**
     * Checks the input against the configuration for a phase; every implemented action calls it
     * first.
     */
    private DiligenciasRuleBusinessEngineService ruleBusinessEngineService;

    /**
     * Fires the events of a phase; each action calls it after any write that action makes.
     */
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;

    private DiligenciaSimpleCreateService createService;

    private DiligenciaConfigShowService diligenciaConfigShowService;

    private DiligenciaUpdateV2Service diligenciaUpdateV2Service;

    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setRuleBusinessEngineService(DiligenciasRuleBusinessEngineService ruleBusinessEngineService) {
        this.ruleBusinessEngineService = ruleBusinessEngineService;
    }
    @Autowired
    public void setEventBusinessEngineService(DiligenciasEventBusinessEngineService eventBusinessEngineService) {
        this.eventBusinessEngineService = eventBusinessEngineService;
    }

    @Autowired
    public void setCreateService(DiligenciaSimpleCreateService createService) {
        this.createService = createService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setDiligenciaUpdateV2Service(DiligenciaUpdateV2Service diligenciaUpdateV2Service) {
        this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    /**
     * Servicio principal para generar una diligencia
     * @param input contiene la entidad Dto a convertir
     */
    @Override
    public DiligenciaDto crear(DiligenciaDto input) throws GlobalException {
        DiligenciaDto response = null;
        getLogger().debug(" crear({})", input);
        // The configuration supplies the classification, the name and the id that are written onto
        // the input below.
        DiligenciaConfigDTO config = this.getDiligenciaConfig(input.getIdDiligenciaConfig());
        getLogger().debug(" rules({})", config);
        // The rules see the input before the creator and configuration fields are filled in.
        this.ruleBusinessEngineService.executeRules(input, config, FaseEnum.CREAR);
        //agregar la informacion basica de creacion
        UserSeagedSecurity userFromContext = getUserFromContext();
        input.setNombreCompletoCreacion(userFromContext.getNombreCompleto());
        input.setCreatedBy(userFromContext.getUsername());
        input.setClasificacion(config.getClasificacionDiligencia());
        input.setNombreDiligencia(config.getNombre());
        input.setIdDiligenciaConfig(config.getId());
        // Every diligencia created through crear gets this fixed origin; responder does not set
        // it.
        input.setProcedencia("SIIJ");
        response = this.createService.save(input);
        getLogger().debug(" events({})", config);
        // The events receive the object returned by the create service, which carries the new id.
        this.eventBusinessEngineService.executeEvents(response, config, FaseEnum.CREAR);
        // Rereads the record by id rather than returning the result of the save.
        return findById(response.getId());
    }

    @Override
    public DiligenciaDto guardar(DiligenciaDto input) throws GlobalException {
        DiligenciaConfigDTO config = this.getDiligenciaConfig(input.getIdDiligenciaConfig());
        this.ruleBusinessEngineService.executeRules(input, config, FaseEnum.ACTUALIZAR);
        // Only the general and additional data are updated. The update result is returned, not a
        // reread, so changes made by the events below are not reflected in it.
        DiligenciaDto diligenciaUpdated = this.diligenciaUpdateV2Service.updateDatosGeneralesAndAdicionales(input);
        // The events get the caller's input, not diligenciaUpdated.
        this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.ACTUALIZAR);
        return diligenciaUpdated;
    }

    @Override
    public DiligenciaDto enviar(DiligenciaDto input) throws GlobalException {
        return null;
    }

    @Override
    public DiligenciaDto finalizar(DiligenciaDto input) throws GlobalException {
        DiligenciaConfigDTO config = this.getDiligenciaConfig(input.getIdDiligenciaConfig());
        // This method writes nothing itself; any state change comes from the FINALIZAR rules or
        // events, and the record is reread afterwards.
        this.ruleBusinessEngineService.executeRules(input, config, FaseEnum.FINALIZAR);
        this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.FINALIZAR);
        return findById(input.getId());
    }

    @Override
    public DiligenciaDto cancelar(DiligenciaDto input) throws GlobalException {
        DiligenciaConfigDTO config = this.getDiligenciaConfig(input.getIdDiligenciaConfig());
        this.ruleBusinessEngineService.executeRules(input, config, FaseEnum.CANCELAR);
        // Starts from the stored record, so only motivoEstado and updatedBy are taken from the
        // caller; any other field in input is not saved.
        DiligenciaDto diligenciaDto =  findById(input.getId());
        diligenciaDto.setMotivoEstado(input.getMotivoEstado());
        diligenciaDto.setUpdatedBy(getUserFromContext().getUsername());
        diligenciaDto = this.diligenciaUpdateV2Service.update(diligenciaDto);
        // Unlike guardar, the events here receive the updated stored record.
        this.eventBusinessEngineService.executeEvents(diligenciaDto, config, FaseEnum.CANCELAR);
        return diligenciaDto;
    }

    @Override
    public DiligenciaDto solicitar(DiligenciaDto input) throws GlobalException {
        DiligenciaConfigDTO config = this.getDiligenciaConfig(input.getIdDiligenciaConfig());
        this.ruleBusinessEngineService.executeRules(input, config, FaseEnum.SOLICITAR);
        //update
        this.diligenciaUpdateV2Service.updateDatosGeneralesAndAdicionales(input);
        this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.SOLICITAR);
        return findById(input.getId());
    }

    @Override
    public DiligenciaDto autorizar(DiligenciaDto input) throws GlobalException {
        DiligenciaConfigDTO config = this.getDiligenciaConfig(input.getIdDiligenciaConfig());
        // As in finalizar, this method makes no write of its own before the record is reread.
        this.ruleBusinessEngineService.executeRules(input, config, FaseEnum.AUTORIZAR);
        this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.AUTORIZAR);
        return findById(input.getId());
    }

    /**
     * Service para generar una respuesta a partir de una diligencia
     */

    @Override
    public DiligenciaDto responder(DiligenciaDto input) throws GlobalException {
        // Fetches the configuration directly, the same call that getDiligenciaConfig wraps.
        DiligenciaConfigDTO config = this.diligenciaConfigShowService.findByIdConfig(input.getIdDiligenciaConfig());
        this.ruleBusinessEngineService.executeRules(input,config, FaseEnum.RESPONDER);
        //se genera la diligencia respuesta
        UserSeagedSecurity userFromContext = getUserFromContext();
        // A creator supplied by the caller is kept and only a missing one is filled from the
        // current user, while the full creator name is always overwritten.
        if(input.getCreatedBy()==null){
            input.setCreatedBy(userFromContext.getUsername());
        }
        input.setNombreCompletoCreacion(userFromContext.getNombreCompleto());
        // Saves the input as a new diligencia; unlike crear, the classification, name and origin
        // are not filled from the configuration here.
        DiligenciaDto response = this.createService.save(input);
        this.eventBusinessEngineService.executeEvents(response,config, FaseEnum.RESPONDER);
        return this.diligenciaShowService.findById(response.getId());
    }

    @Override
    public DiligenciaDto aceptar(DiligenciaDto input) throws GlobalException {
        return null;
    }

    @Override
    public DiligenciaDto rechazar(DiligenciaDto input) throws GlobalException {
        return null;
    }

    @Override
    public DiligenciaDto clonar(DiligenciaDto input) throws GlobalException {
        DiligenciaConfigDTO config = getDiligenciaConfig(input.getIdDiligenciaConfig());
        ruleBusinessEngineService.executeRules(input, config,FaseEnum.CLONAR);
        UserSeagedSecurity userFromContext = getUserFromContext();
        // The copy starts from the stored record, not from input; unidadOrigen is the only field
        // taken from the caller.
        DiligenciaDto diligenciacopy = findById(input.getId());
        // The id, the links to a collaboration and to associated diligencias, the assigned users,
        // the signature and the folio are cleared, so the copy carries none of the source's
        // associations.
        diligenciacopy.setId(null);
        diligenciacopy.setCreated(new Date());
        diligenciacopy.setUpdated(new Date());
        diligenciacopy.setNombreCompletoCreacion(userFromContext.getNombreCompleto());
        diligenciacopy.setCreatedBy(userFromContext.getUsername());
        diligenciacopy.setUpdatedBy(userFromContext.getUsername());
        diligenciacopy.setUnidadOrigen(input.getUnidadOrigen());
        diligenciacopy.setColaboracion(null);
        diligenciacopy.setDiligenciasAsociadas(new ArrayList<>());
        diligenciacopy.setEsDiligenciaAsociada(null);
        diligenciacopy.setEsDiligenciaRespuesta(null);
        diligenciacopy.setPostFijo(null);
        diligenciacopy.setUsuariosExpedientes(new ArrayList<>());
        diligenciacopy.setFirma(null);
        diligenciacopy.setFolio(null);
        // The object returned by save, with its own id, is what the events receive.
        diligenciacopy = this.createService.save(diligenciacopy);
        eventBusinessEngineService.executeEvents(diligenciacopy, config, FaseEnum.CLONAR);
        // This returns the new copy, reread so changes made by events are included.
        return findById(diligenciacopy.getId());
    }

    @Override
    public DiligenciaDto solicitarInformacion(DiligenciaDto input) throws GlobalException {
        return null;
    }

    @Override
    public DiligenciaDto cumplimentarInformacion(DiligenciaDto input) throws GlobalException {
        return null;
    }

    private DiligenciaConfigDTO getDiligenciaConfig(String uuidConfiguracion){
        // One lookup is made per action; the result is not kept between calls.
        DiligenciaConfigDTO config = this.diligenciaConfigShowService.findByIdConfig(uuidConfiguracion);
        return config;
    }

    DiligenciaDto findById(String id) throws GlobalException {
        // Every reread in this class goes through this helper except the one in responder, which
        // calls diligenciaShowService directly.
        return this.diligenciaShowService.findById(id);
    }

    @Override
    public DiligenciaDto finalizarAndEnviar(DiligenciaDto input) throws GlobalException {
        return null;
    }

    @Override
    public DiligenciaDto turnar(DiligenciaDto input) throws GlobalException {
        return null;
    }

    @Override
    public DiligenciaDto asignar(DiligenciaDto input) throws GlobalException {
        return null;
    }

    @Override
    public DiligenciaDto rechazarAutorizacion(DiligenciaDto input) throws GlobalException {
        DiligenciaConfigDTO config = this.getDiligenciaConfig(input.getIdDiligenciaConfig());
        this.ruleBusinessEngineService.executeRules(input, config,FaseEnum.RECHAZAR_AUTORIZACION);
        DiligenciaDto diligenciaDto = findById(input.getId());
        // The state is cleared on the stored record before it is saved, along with the rejection
        // reason and the updating user.
        diligenciaDto.setEstado(null);
        diligenciaDto.setMotivoEstado(input.getMotivoEstado());
        diligenciaDto.setUpdatedBy(getUserFromContext().getUsername());
        diligenciaDto = this.diligenciaUpdateV2Service.update(diligenciaDto);
        // The events receive the caller's input, not the updated record that is returned.
        this.eventBusinessEngineService.executeEvents(input, config, FaseEnum.RECHAZAR_AUTORIZACION);
        return diligenciaDto;
    }
}

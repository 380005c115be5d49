package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.mappers.ExpedienteElectronicoMapperService;
import com.drarenor.diligencias.repositories.ExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.creates.ExpedienteElectronicoCreateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * Implementación de @CreateService para registrar un @ExpedienteElectronico
 */
@Service
public class ExpedienteElectronicoCreateServiceImpl implements ExpedienteElectronicoCreateService {

    /**
     * Field injection; the setters below are not autowired and exist for manual wiring such as
     * tests.
     */
    @Autowired
    private ExpedienteElectronicoRepository expedienteElectronicoRepository;
    @Autowired
    private ExpedienteElectronicoMapperService expedienteElectronicoMapperService;

    /**
     * Método que regresa documento @CrudRepository para registrar @ExpedienteElectronico
     * @return CrudRepository
     */
    public CrudRepository<ExpedienteElectronico, ?> getCrudRepository() {
        return expedienteElectronicoRepository;
    }

    /**
     * Método que regresa documento @MongoBaseMapper para mappear @ExpedienteElectronicoDTO
     * @return MongoBaseMapper
     */
    public MongoBaseMapper<ExpedienteElectronicoDTO, ExpedienteElectronico> getMapperService() {
        return expedienteElectronicoMapperService;
    }

    /**
     * Método que se ejecuta antes del registro; regresa el DTO sin cambios
     * @param input expediente electrónico a registrar
     * @return {@link  ExpedienteElectronicoDTO}
     * @throws GlobalException
     */
    @Override
    public ExpedienteElectronicoDTO beforeSave(ExpedienteElectronicoDTO input) throws GlobalException {
        return input;
    }

    /**
     * Método que se ejecuta después del registro; regresa el DTO sin cambios
     * @param input expediente electrónico registrado
     * @return {@link  ExpedienteElectronicoDTO}
     * @throws GlobalException
     */
    @Override
    public ExpedienteElectronicoDTO afterSave(ExpedienteElectronicoDTO input) throws GlobalException {
        return input;
    }

    /**
     * Registra cada expediente electrónico con el flujo de save
     * @param dtos expedientes electrónicos a registrar
     * @return los expedientes registrados
     * @throws GlobalException
     */
    @Override
    public List<ExpedienteElectronicoDTO> saveMany(List<ExpedienteElectronicoDTO> dtos) throws GlobalException {
        List<ExpedienteElectronicoDTO> registrados = new ArrayList<>();
        for (ExpedienteElectronicoDTO dto : dtos) {
            registrados.add(save(dto));
        }
        return registrados;
    }

    public void setExpedienteElectronicoRepository(ExpedienteElectronicoRepository expedienteElectronicoRepository) {
        this.expedienteElectronicoRepository = expedienteElectronicoRepository;
    }

    public void setExpedienteElectronicoMapperService(ExpedienteElectronicoMapperService expedienteElectronicoMapperService) {
        this.expedienteElectronicoMapperService = expedienteElectronicoMapperService;
    }
}

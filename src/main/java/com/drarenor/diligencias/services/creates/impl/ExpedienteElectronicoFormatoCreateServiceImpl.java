package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.enumerations.SubTiposDiligenciasEnum;
import com.drarenor.diligencias.mappers.ExpedienteElectronicoMapperService;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.repositories.ExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.creates.ExpedienteElectronicoFormatoCreateService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * Implementación de @CreateService para registrar un @ExpedienteElectronico
 */
@Service
public class ExpedienteElectronicoFormatoCreateServiceImpl implements ExpedienteElectronicoFormatoCreateService {

    /**
     * Field injection; the setters below are not autowired and allow manual wiring.
     */
    @Autowired
    private ExpedienteElectronicoRepository expedienteElectronicoRepository;
    @Autowired
    private ExpedienteElectronicoMapperService expedienteElectronicoMapperService;
    @Autowired
    private DiligenciaShowService diligenciaShowService;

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
     * Método que asigna el estado del expediente electrónico a partir de la diligencia;
     * las de cadena de custodia quedan como finalizadas
     * @param input expediente electrónico a registrar
     * @return {@link  ExpedienteElectronicoDTO}
     * @throws GlobalException
     */
    @Override
    public ExpedienteElectronicoDTO beforeSave(ExpedienteElectronicoDTO input) throws GlobalException {
        DiligenciaDto diligencia = diligenciaShowService.showByFolio(input.getUbicacion().getIdNegocio());
        OptionString e = new OptionString();
        if(diligencia.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.CADENA_CUSTODIA.getSubTipoDiligencia())){
            e.setLabel(EstadoEnum.FINALIZADA.getNombre());
            e.setValue(EstadoEnum.FINALIZADA.getNombre());
        }else{
            // Label and value are both the diligencia's current estado string, so the option
            // mirrors it exactly, including null.
            e.setLabel(diligencia.getEstado());
            e.setValue(diligencia.getEstado());
        }
        input.setEstado(e);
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

    public void setExpedienteElectronicoRepository(ExpedienteElectronicoRepository expedienteElectronicoRepository) {
        this.expedienteElectronicoRepository = expedienteElectronicoRepository;
    }

    public void setExpedienteElectronicoMapperService(ExpedienteElectronicoMapperService expedienteElectronicoMapperService) {
        this.expedienteElectronicoMapperService = expedienteElectronicoMapperService;
    }

    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }
}

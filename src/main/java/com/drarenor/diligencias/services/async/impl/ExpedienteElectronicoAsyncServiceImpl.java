/*
 * Turns diligencias into ExpedienteElectronicoDTO objects through mapper services and hands them
 * to the create or update service. Each method is marked @Async, so when Spring async support is
 * enabled and the call goes through the bean proxy, the work runs on another thread and the caller
 * returns at once. Because the methods return void, a GlobalException raised during an
 * asynchronous run does not reach the caller. Spring passes it to its uncaught-exception handler
 * instead.
 */
package com.drarenor.diligencias.services.async.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.mappers.ConfiguracionExpedienteElectronicoMapperService;
import com.drarenor.diligencias.mappers.DiligenciaExternaMapperService;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.ConfiguracionExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.creates.ExpedienteElectronicoCreateService;
import com.drarenor.diligencias.services.updates.ExpedienteElectronicoUpdateService;
import com.drarenor.exceptions.GlobalException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class ExpedienteElectronicoAsyncServiceImpl implements ExpedienteElectronicoAsyncService {

    DiligenciaMapperService diligenciaMapperService;
    ExpedienteElectronicoCreateService expedienteElectronicoCreateService;
    ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService;
    DiligenciaExternaMapperService diligenciaExternaMapperService;
    ConfiguracionExpedienteElectronicoMapperService configuracionExpedienteElectronicoMapperService;
    ConfiguracionExpedienteElectronicoRepository configuracionExpedienteElectronicoRepository;

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setExpedienteElectronicoCreateService(ExpedienteElectronicoCreateService expedienteElectronicoCreateService) {
        this.expedienteElectronicoCreateService = expedienteElectronicoCreateService;
    }

    @Autowired
    public void setExpedienteElectronicoUpdateService(ExpedienteElectronicoUpdateService expedienteElectronicoUpdateService) {
        this.expedienteElectronicoUpdateService = expedienteElectronicoUpdateService;
    }

    @Autowired
    public void setDiligenciaExternaMapperService(DiligenciaExternaMapperService diligenciaExternaMapperService) {
        this.diligenciaExternaMapperService = diligenciaExternaMapperService;
    }

    /**
     * A call from inside this class bypasses the Spring proxy and therefore runs synchronously.
     */
    @Async
    @Override
    public void save(DiligenciaDto diligenciaDto) throws GlobalException {
        // The mapper reads the caller's own DTO object on the async thread, so changes the caller
        // makes after the call may or may not show up in the record.
        ExpedienteElectronicoDTO expedienteElectronicoDTO = diligenciaMapperService.convertDocumentToExpedienteElectronico(diligenciaDto);
        expedienteElectronicoCreateService.save(expedienteElectronicoDTO);
    }

    @Async
    @Override
    public void saveExterna(DiligenciaExternaDTO diligenciaExternaDTO) throws GlobalException {
        // External diligencias use their own mapper but the same create service as save.
        ExpedienteElectronicoDTO expedienteElectronicoDTO = diligenciaExternaMapperService.convertDocumentToExpedienteElectronico(diligenciaExternaDTO);
        expedienteElectronicoCreateService.save(expedienteElectronicoDTO);
    }

    @Async
    @Override
    public void update(DiligenciaDto diligenciaDto) throws GlobalException {
        ExpedienteElectronicoDTO expedienteElectronicoDTO = diligenciaMapperService.convertDocumentToExpedienteElectronico(diligenciaDto);
        // Mapping is identical to save; only the target changes, here the update service instead
        // of create.
        expedienteElectronicoUpdateService.update(expedienteElectronicoDTO);
    }
}

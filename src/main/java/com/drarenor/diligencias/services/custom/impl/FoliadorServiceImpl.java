package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.diligencias.services.creates.ConsecutivoCreateService;
import com.drarenor.diligencias.services.custom.FoliadorService;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Servicio foliador que hace llamado a un servicio de obtencion y generacion de folio
 * Implementacion default para foliadorService
 */

@Service
public class FoliadorServiceImpl implements FoliadorService<FolioBaseBuilderDTO> {

    /**
     * Only holds the consecutive creation service; all folio logic comes from the FoliadorService
     * interface.
     */
    private ConsecutivoCreateService consecutivoCreateService;

    @Autowired
    public FoliadorServiceImpl(ConsecutivoCreateService consecutivoCreateService) {
        this.consecutivoCreateService = consecutivoCreateService;
    }

    @Override
    public ConsecutivoCreateService getConsecutivoCreateService() {
        return consecutivoCreateService;
    }
}

/*
 * Declares Mongo-backed reads of pending consecutive numbers, exposed as FolioBaseBuilderDTO
 * rather than as a DTO named after the entity.
 */
package com.drarenor.diligencias.services.shows;

import com.drarenor.diligencias.entities.ConsecutivosPendientes;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.mongo.service.MongoShowService;

public interface ConsecutivosPendientesShowService extends MongoShowService<FolioBaseBuilderDTO, String, ConsecutivosPendientes> {

    /**
     * Mind the argument order: tipo comes before periodo here, the reverse of the method name and
     * of findByPeriodoAndTipo.
     */
    FolioBaseBuilderDTO findByPeriodoTipoAndConsecutivo(String tipo, String periodo, Long consecutivo);

    FolioBaseBuilderDTO findByPeriodoAndTipo(String periodo, String tipo);
}

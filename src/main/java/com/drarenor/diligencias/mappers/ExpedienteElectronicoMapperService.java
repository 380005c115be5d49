package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

/**
 * <p>Gestiona las operaciones de ExpedienteElectronico y ExpedienteElectronicoDTO</p>
 *
 */
@Mapper(componentModel = "spring")
public interface ExpedienteElectronicoMapperService extends MongoBaseMapper<ExpedienteElectronicoDTO, ExpedienteElectronico> {
}

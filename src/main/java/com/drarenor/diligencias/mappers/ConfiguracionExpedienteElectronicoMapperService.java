package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

/**
 * <p>Gestiona las operaciones de ConfiguracionExpedienteElectronico y ConfiguracionExpedienteElectronicoDTO</p>
 *
 */
@Mapper(componentModel = "spring", uses = {})
public interface ConfiguracionExpedienteElectronicoMapperService extends MongoBaseMapper<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> {
}

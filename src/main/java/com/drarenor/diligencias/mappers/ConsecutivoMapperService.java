package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ConsecutivoDTO;
import com.drarenor.diligencias.entities.Consecutivo;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

/**
 * <p>Gestiona las operaciones de Consecutivo y ConsecutivoDTO</p>
 *
 */
@Mapper(componentModel = "spring")
public interface ConsecutivoMapperService extends MongoBaseMapper<ConsecutivoDTO, Consecutivo> {
}

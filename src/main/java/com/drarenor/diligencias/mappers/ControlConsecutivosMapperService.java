package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ControlConsecutivosDTO;
import com.drarenor.diligencias.entities.ControlConsecutivos;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

/**
 * <p>Gestiona las operaciones de ControlConsecutivos y ControlConsecutivosDTO</p>
 *
 */
@Mapper(componentModel = "spring")
public interface ControlConsecutivosMapperService extends MongoBaseMapper<ControlConsecutivosDTO, ControlConsecutivos> {
}

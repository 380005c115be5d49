package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

/**
 * <p>Gestiona las operaciones de BitacoraMovimiento y BitacoraMovimientoDTO</p>
 *
 */
@Mapper(componentModel = "spring", uses = {})
public interface BitacoraMovimientoMapperService extends MongoBaseMapper<BitacoraMovimientoDTO, BitacoraMovimiento> {
}

/*
 * Declares the Spring-managed MapStruct mapper between TiposPatron entities and TiposPatronDTO
 * objects, inheriting its conversions from MongoBaseMapper.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.TiposPatronDTO;
import com.drarenor.diligencias.entities.TiposPatron;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface TiposPatronMapperService extends MongoBaseMapper<TiposPatronDTO, TiposPatron> {

}

/*
 * Declares the Spring-managed MapStruct mapper between MetadataForm entities and MetadataFormDTO
 * objects, taking every conversion method from MongoBaseMapper.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface MetadataFormMapperService extends MongoBaseMapper<MetadataFormDTO, MetadataForm> {

}

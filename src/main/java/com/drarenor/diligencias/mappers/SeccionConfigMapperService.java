/*
 * Declares the Spring-managed MapStruct mapper between SeccionConfig entities and SeccionConfigDTO
 * objects, inheriting its conversions from MongoBaseMapper and pulling in no other mappers.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.SeccionConfigDTO;
import com.drarenor.diligencias.entities.SeccionConfig;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring", uses = {})
public interface SeccionConfigMapperService extends MongoBaseMapper<SeccionConfigDTO, SeccionConfig> {
}

/*
 * Declares the Spring-managed MapStruct mapper between ImageData documents and ImageDataDTO
 * objects, inheriting every conversion method from MongoBaseMapper.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ImageData;
import com.drarenor.diligencias.dtos.ImageDataDTO;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface ImageDataMapperService extends MongoBaseMapper<ImageDataDTO, ImageData> {
}

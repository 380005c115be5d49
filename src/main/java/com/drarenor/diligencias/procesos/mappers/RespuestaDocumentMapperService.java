/*
 * Declares the RespuestaDocument and RespuestaDocumentDTO conversions inherited from
 * MongoBaseMapper as a Spring-injectable mapper with no nested mappers.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface RespuestaDocumentMapperService extends MongoBaseMapper<RespuestaDocumentDTO, RespuestaDocument> {
}

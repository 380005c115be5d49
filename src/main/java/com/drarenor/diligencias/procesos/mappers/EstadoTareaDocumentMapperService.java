/*
 * Declares entity-DTO conversions for EstadoTareaDocument through MongoBaseMapper, and lists
 * EstadoDocumentMapperService in uses so the nested estado field is converted with that mapper.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring",
        uses = {EstadoDocumentMapperService.class})
public interface EstadoTareaDocumentMapperService extends MongoBaseMapper<EstadoTareaDocumentDTO, EstadoTareaDocument> {
}

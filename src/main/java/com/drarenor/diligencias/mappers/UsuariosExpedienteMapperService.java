/*
 * Declares, through MongoBaseMapper, the conversions between UsuariosExpediente entities and
 * UsuariosExpedienteDTO objects, for Spring injection.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.UsuariosExpediente;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface UsuariosExpedienteMapperService extends MongoBaseMapper<UsuariosExpedienteDTO, UsuariosExpediente> {
}

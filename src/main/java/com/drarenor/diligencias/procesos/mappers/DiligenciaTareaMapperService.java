/*
 * Declares the MapStruct mapper contract between DiligenciaDto and DiligenciaTarea as a Spring
 * bean, with the user-expediente and image-data mappers handling nested lists;
 * DiligenciaTareaMapperServiceImpl supplies the conversion code.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.DiligenciaTarea;
import com.drarenor.diligencias.mappers.ImageDataMapperService;
import com.drarenor.diligencias.mappers.UsuariosExpedienteMapperService;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;

@Mapper(
    componentModel = "spring",
    uses = { UsuariosExpedienteMapperService.class, ImageDataMapperService.class }
)
public interface DiligenciaTareaMapperService
    extends MongoBaseMapper<DiligenciaDto, DiligenciaTarea> {}

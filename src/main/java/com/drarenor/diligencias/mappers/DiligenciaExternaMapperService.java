/*
 * MapStruct mapper that builds an ExpedienteElectronicoDTO from an external diligencia DTO, also
 * inheriting the DTO–entity conversions declared by MongoBaseMapper.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * The Spring component model makes the generated implementation an injectable bean; the empty uses
 * list means no other mapper is consulted.
 */
@Mapper(componentModel = "spring", uses = {})
public interface DiligenciaExternaMapperService extends MongoBaseMapper<DiligenciaExternaDTO, DiligenciaExterna> {
    // Every result is tagged EXTERNA and CREADA, active, with relacion null, whatever the input
    // holds; created and updated each get their own new Date at mapping time.
    @Mappings({
        // The same id fills both idNegocio and ubicacion.idNegocio, and nombreCompletoCreacion
        // likewise feeds both createdBy and nombreUsuario.
        @Mapping(target = "idNegocio", source = "id"),
        @Mapping(target = "tipo.label", constant = "EXTERNA"),
        @Mapping(target = "tipo.value", constant = "EXTERNA"),
        @Mapping(target = "tipo.active", constant = "true"),
        @Mapping(target = "estado.label", constant = "CREADA"),
        @Mapping(target = "estado.value", constant = "CREADA"),
        @Mapping(target = "estado.active", constant = "true"),
        @Mapping(target = "ubicacion.idNegocio", source = "id"),
        @Mapping(target = "nombre", source = "nombreDiligencia.label"),
        @Mapping(target = "descripcion", source = "detalleDiligencia"),
        @Mapping(target = "created", expression = "java(new java.util.Date())"),
        @Mapping(target = "updated", expression = "java(new java.util.Date())"),
        @Mapping(target = "createdBy", source = "nombreCompletoCreacion"),
        @Mapping(target = "nombreUsuario", source = "nombreCompletoCreacion"),
        @Mapping(target = "relacion", expression = "java(null)"),
        @Mapping(target = "activo",expression ="java(Boolean.TRUE)")
    })
    ExpedienteElectronicoDTO convertDocumentToExpedienteElectronico(DiligenciaExternaDTO diligenciaExternaDTO);

}

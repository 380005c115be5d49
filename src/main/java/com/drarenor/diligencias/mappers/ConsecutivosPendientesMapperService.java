package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.entities.ConsecutivosPendientes;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * <p>Gestiona las operaciones de ConsecutivosPendientes y FolioBaseBuilderDTO</p>
 *
 */
@Mapper(componentModel = "spring")
public interface ConsecutivosPendientesMapperService extends MongoBaseMapper<FolioBaseBuilderDTO, ConsecutivosPendientes> {
    /**Convierte el DTO en documento, guardando el discriminador como periodo
     * y sin copiar el id
     */
    @Override
    @Mappings({
            // The id is never taken from the DTO, so every mapped document starts without an id.
            // The DTO's discriminadorConsecutivo is stored in the periodo field.
            @Mapping(target = "id", ignore = true),
            @Mapping(target = "periodo", source = "discriminadorConsecutivo")
    })
    ConsecutivosPendientes dtoToDocument(FolioBaseBuilderDTO dto);

    /**
     * The reverse of dtoToDocument: periodo goes back into discriminadorConsecutivo, and here the
     * id is copied.
     */
    @Override
    @Mapping(target = "discriminadorConsecutivo", source = "periodo")
    FolioBaseBuilderDTO documentToDto(ConsecutivosPendientes document);

}

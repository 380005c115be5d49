/*
 * Declares a MapStruct mapper, exposed as a Spring bean, that turns TareaDocument entities into
 * TareaDocumentDTO objects and turns either form into AsignarTareaDocumentDTO. Nested responses,
 * task states and the diligencia are handed to the three listed mappers. getEstadoActivo picks one
 * active state from a list, and mapEstadoTareaDTO converts it.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.AsignarTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.documents.EntryDocument;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;
import java.util.Optional;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", uses = {
        RespuestaDocumentMapperService.class, EstadoTareaDocumentMapperService.class, DiligenciaTareaMapperService.class
})
public interface TareaDocumentMapperService extends MongoBaseMapper<TareaDocumentDTO, TareaDocument> {

    @Override
    @Mappings({
            // idTareaPadre receives only the parent task's id, not the whole parent. estadoTarea
            // fills both the DTO's estadoTareaActivo and the one inside the mapped diligencia, so
            // both start from the same source value.
            @Mapping( target = "idTareaPadre", source = "tareaPadre.id"),
            @Mapping( target = "estadoTareaActivo", source = "estadoTarea"),
            @Mapping( target = "diligencia", source = "diligencia"),
            @Mapping( target = "diligencia.estadoTareaActivo", source = "estadoTarea")
    })
    TareaDocumentDTO documentToDto(TareaDocument entity);

    @Mapping(target = "organizacion", source = "organizacion")
    AsignarTareaDocumentDTO tareaDTOToAsignacion(TareaDocumentDTO dto);

    @Mapping(target = "organizacion", source = "organizacion")
    AsignarTareaDocumentDTO tareaToAsignacion(TareaDocument entity);

    // Returns the first state in list order whose activo is TRUE, converted through
    // mapEstadoTareaDTO, so [inactive, activeA, activeB] yields activeA's DTO. A null list, an
    // empty list or a list with no active state gives null.
    default EstadoTareaDocumentDTO getEstadoActivo(List<EstadoTareaDocument> estados) {
        if (estados == null || estados.isEmpty()) {
            return null;
        }
        // A state whose activo flag is null is treated as inactive and
        // skipped here.
        Optional<EstadoTareaDocument> estadoTareaDocumentDTO = estados.stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                .findFirst();
        return estadoTareaDocumentDTO.map(this::mapEstadoTareaDTO).orElse(null);

    }

    // MapStruct generates the body of this method, and getEstadoActivo uses it to convert the
    // single chosen state.
    EstadoTareaDocumentDTO mapEstadoTareaDTO(EstadoTareaDocument estado);
}

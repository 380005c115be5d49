/*
 * Translates RespuestaDocument entities into RespuestaDocumentDTO objects and back, one at a time
 * or per list. Each direction builds a new target and copies created, updated, createdBy,
 * updatedBy and activo, plus id, descripcion and idTarea, by getter and setter. List conversion
 * loops over the input, calling the single-object method for each element and keeping order.
 * Nothing is held between calls.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RespuestaDocumentMapperServiceImpl implements RespuestaDocumentMapperService {

    /**
     * Returns null for null input; otherwise every mapped value, including id and idTarea, is
     * copied unchanged.
     */
    @Override
    public RespuestaDocumentDTO documentToDto(RespuestaDocument entity) {
        if ( entity == null ) {
            return null;
        }

        RespuestaDocumentDTO respuestaDocumentDTO = new RespuestaDocumentDTO();

        respuestaDocumentDTO.setCreated( entity.getCreated() );
        respuestaDocumentDTO.setUpdated( entity.getUpdated() );
        respuestaDocumentDTO.setCreatedBy( entity.getCreatedBy() );
        respuestaDocumentDTO.setUpdatedBy( entity.getUpdatedBy() );
        respuestaDocumentDTO.setActivo( entity.getActivo() );
        respuestaDocumentDTO.setId( entity.getId() );
        respuestaDocumentDTO.setDescripcion( entity.getDescripcion() );
        respuestaDocumentDTO.setIdTarea( entity.getIdTarea() );

        return respuestaDocumentDTO;
    }

    /**
     * Field order differs from documentToDto, but each of the same eight values is set exactly
     * once from its own getter.
     */
    @Override
    public RespuestaDocument dtoToDocument(RespuestaDocumentDTO dto) {
        if ( dto == null ) {
            return null;
        }

        RespuestaDocument respuestaDocument = new RespuestaDocument();

        respuestaDocument.setActivo( dto.getActivo() );
        respuestaDocument.setCreated( dto.getCreated() );
        respuestaDocument.setUpdated( dto.getUpdated() );
        respuestaDocument.setCreatedBy( dto.getCreatedBy() );
        respuestaDocument.setUpdatedBy( dto.getUpdatedBy() );
        respuestaDocument.setId( dto.getId() );
        respuestaDocument.setIdTarea( dto.getIdTarea() );
        respuestaDocument.setDescripcion( dto.getDescripcion() );

        return respuestaDocument;
    }

    @Override
    public List<RespuestaDocumentDTO> documentListToDtoList(List<RespuestaDocument> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // An empty input produces an empty list, while a null input returns null, which callers
        // must check before iterating.
        List<RespuestaDocumentDTO> list = new ArrayList<RespuestaDocumentDTO>( documentList.size() );
        for ( RespuestaDocument respuestaDocument : documentList ) {
            list.add( documentToDto( respuestaDocument ) );
        }

        return list;
    }

    @Override
    public List<RespuestaDocument> dtoListToDocumentList(List<RespuestaDocumentDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<RespuestaDocument> list = new ArrayList<RespuestaDocument>( dtoList.size() );
        for ( RespuestaDocumentDTO respuestaDocumentDTO : dtoList ) {
            list.add( dtoToDocument( respuestaDocumentDTO ) );
        }

        return list;
    }
}

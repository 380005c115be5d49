/*
 * Maps EstadoDocument entities to EstadoDocumentDTO objects and back, singly or by list. Each
 * direction creates a new target and copies created, updated, createdBy, updatedBy, activo, id and
 * nombre by reference. The list methods delegate each element to the single-object methods, so
 * null elements stay null and order is kept. EstadoTareaDocumentMapperServiceImpl reaches this
 * mapping through the EstadoDocumentMapperService interface for its nested estado field.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class EstadoDocumentMapperServiceImpl implements EstadoDocumentMapperService {

    /**
     * Null in, null out, so a missing nested estado stays missing rather than becoming an empty
     * DTO.
     */
    @Override
    public EstadoDocumentDTO documentToDto(EstadoDocument entity) {
        if ( entity == null ) {
            return null;
        }

        EstadoDocumentDTO estadoDocumentDTO = new EstadoDocumentDTO();

        estadoDocumentDTO.setCreated( entity.getCreated() );
        estadoDocumentDTO.setUpdated( entity.getUpdated() );
        estadoDocumentDTO.setCreatedBy( entity.getCreatedBy() );
        estadoDocumentDTO.setUpdatedBy( entity.getUpdatedBy() );
        estadoDocumentDTO.setActivo( entity.getActivo() );
        estadoDocumentDTO.setId( entity.getId() );
        estadoDocumentDTO.setNombre( entity.getNombre() );

        return estadoDocumentDTO;
    }

    @Override
    public EstadoDocument dtoToDocument(EstadoDocumentDTO dto) {
        if ( dto == null ) {
            return null;
        }

        EstadoDocument estadoDocument = new EstadoDocument();

        estadoDocument.setActivo( dto.getActivo() );
        estadoDocument.setCreated( dto.getCreated() );
        estadoDocument.setUpdated( dto.getUpdated() );
        estadoDocument.setCreatedBy( dto.getCreatedBy() );
        estadoDocument.setUpdatedBy( dto.getUpdatedBy() );
        estadoDocument.setId( dto.getId() );
        estadoDocument.setNombre( dto.getNombre() );

        return estadoDocument;
    }

    @Override
    public List<EstadoDocumentDTO> documentListToDtoList(List<EstadoDocument> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Capacity matches the input, so a list of 5 states allocates once for 5 results.
        List<EstadoDocumentDTO> list = new ArrayList<EstadoDocumentDTO>( documentList.size() );
        for ( EstadoDocument estadoDocument : documentList ) {
            list.add( documentToDto( estadoDocument ) );
        }

        return list;
    }

    @Override
    public List<EstadoDocument> dtoListToDocumentList(List<EstadoDocumentDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<EstadoDocument> list = new ArrayList<EstadoDocument>( dtoList.size() );
        for ( EstadoDocumentDTO estadoDocumentDTO : dtoList ) {
            list.add( dtoToDocument( estadoDocumentDTO ) );
        }

        return list;
    }
}

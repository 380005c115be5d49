/*
 * Converts EstadoTareaDocument entities to EstadoTareaDocumentDTO objects and back, singly or by
 * list. Plain fields are copied by reference. The nested estado is handed to the injected
 * EstadoDocumentMapperService, so it arrives as a new object of the target's type. The list
 * methods run each element through the single-object methods in order. The only state is the
 * injected mapper, which is never reassigned here.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EstadoTareaDocumentMapperServiceImpl implements EstadoTareaDocumentMapperService {

    /**
     * Spring injects this field. An instance made with new keeps it null, and mapping any non-null
     * task then fails with a NullPointerException at the estado step.
     */
    @Autowired
    private EstadoDocumentMapperService estadoDocumentMapperService;

    @Override
    public EstadoTareaDocumentDTO documentToDto(EstadoTareaDocument entity) {
        if ( entity == null ) {
            return null;
        }

        EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();

        estadoTareaDocumentDTO.setCreated( entity.getCreated() );
        estadoTareaDocumentDTO.setUpdated( entity.getUpdated() );
        estadoTareaDocumentDTO.setCreatedBy( entity.getCreatedBy() );
        estadoTareaDocumentDTO.setUpdatedBy( entity.getUpdatedBy() );
        estadoTareaDocumentDTO.setActivo( entity.getActivo() );
        // The estado is converted, not copied, because the DTO's estado takes the
        // EstadoDocumentDTO that the estado mapper returns.
        estadoTareaDocumentDTO.setEstado(estadoDocumentMapperService.documentToDto(entity.getEstado()));
        estadoTareaDocumentDTO.setObservaciones( entity.getObservaciones() );
        estadoTareaDocumentDTO.setUsuarioAsignado( entity.getUsuarioAsignado() );
        estadoTareaDocumentDTO.setOrganizacion( entity.getOrganizacion() );

        return estadoTareaDocumentDTO;
    }

    @Override
    public EstadoTareaDocument dtoToDocument(EstadoTareaDocumentDTO dto) {
        if ( dto == null ) {
            return null;
        }

        EstadoTareaDocument estadoTareaDocument = new EstadoTareaDocument();

        estadoTareaDocument.setActivo( dto.getActivo() );
        estadoTareaDocument.setCreated( dto.getCreated() );
        estadoTareaDocument.setUpdated( dto.getUpdated() );
        estadoTareaDocument.setCreatedBy( dto.getCreatedBy() );
        estadoTareaDocument.setUpdatedBy( dto.getUpdatedBy() );
        // Same delegation in reverse: the entity gets its estado from the estado mapper, and a
        // null DTO estado is passed to that mapper as null.
        estadoTareaDocument.setEstado(estadoDocumentMapperService.dtoToDocument(dto.getEstado()));
        estadoTareaDocument.setObservaciones( dto.getObservaciones() );
        estadoTareaDocument.setUsuarioAsignado( dto.getUsuarioAsignado() );
        estadoTareaDocument.setOrganizacion( dto.getOrganizacion() );

        return estadoTareaDocument;
    }

    @Override
    public List<EstadoTareaDocumentDTO> documentListToDtoList(List<EstadoTareaDocument> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Each element goes through documentToDto, so each one triggers one nested estado
        // conversion.
        List<EstadoTareaDocumentDTO> list = new ArrayList<EstadoTareaDocumentDTO>( documentList.size() );
        for ( EstadoTareaDocument estadoTareaDocument : documentList ) {
            list.add( documentToDto( estadoTareaDocument ) );
        }

        return list;
    }

    @Override
    public List<EstadoTareaDocument> dtoListToDocumentList(List<EstadoTareaDocumentDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<EstadoTareaDocument> list = new ArrayList<EstadoTareaDocument>( dtoList.size() );
        for ( EstadoTareaDocumentDTO estadoTareaDocumentDTO : dtoList ) {
            list.add( dtoToDocument( estadoTareaDocumentDTO ) );
        }

        return list;
    }
}

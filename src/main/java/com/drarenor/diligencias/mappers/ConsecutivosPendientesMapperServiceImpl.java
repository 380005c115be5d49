/*
 * Converts between ConsecutivosPendientes documents and FolioBaseBuilderDTO objects, with periodo
 * on the document side paired with discriminadorConsecutivo on the DTO side. The two directions
 * are not symmetric: id is copied only from document to DTO, and activo is not copied in either
 * direction. A null object or null list returns null. The list methods delegate to the
 * single-object methods.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.entities.ConsecutivosPendientes;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring component for ConsecutivosPendientesMapperService.
 */
@Component
public class ConsecutivosPendientesMapperServiceImpl implements ConsecutivosPendientesMapperService {

    @Override
    public List<FolioBaseBuilderDTO> documentListToDtoList(List<ConsecutivosPendientes> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Presized to the input length and kept in input order; null elements remain null.
        List<FolioBaseBuilderDTO> list = new ArrayList<FolioBaseBuilderDTO>( documentList.size() );
        for ( ConsecutivosPendientes consecutivosPendientes : documentList ) {
            list.add( documentToDto( consecutivosPendientes ) );
        }

        return list;
    }

    @Override
    public List<ConsecutivosPendientes> dtoListToDocumentList(List<FolioBaseBuilderDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        // Each DTO goes through dtoToDocument, so every element loses its id in the same way.
        List<ConsecutivosPendientes> list = new ArrayList<ConsecutivosPendientes>( dtoList.size() );
        for ( FolioBaseBuilderDTO folioBaseBuilderDTO : dtoList ) {
            list.add( dtoToDocument( folioBaseBuilderDTO ) );
        }

        return list;
    }

    @Override
    public ConsecutivosPendientes dtoToDocument(FolioBaseBuilderDTO dto) {
        if ( dto == null ) {
            return null;
        }

        // No id is set on the new document, so it keeps the constructor's value even when the DTO
        // carries one.
        ConsecutivosPendientes consecutivosPendientes = new ConsecutivosPendientes();

        // The discriminator goes into periodo. For example, a DTO whose discriminadorConsecutivo
        // is "P1" yields a document whose periodo is "P1".
        consecutivosPendientes.setPeriodo( dto.getDiscriminadorConsecutivo() );
        consecutivosPendientes.setCreated( dto.getCreated() );
        consecutivosPendientes.setUpdated( dto.getUpdated() );
        consecutivosPendientes.setCreatedBy( dto.getCreatedBy() );
        consecutivosPendientes.setUpdatedBy( dto.getUpdatedBy() );
        consecutivosPendientes.setTipo( dto.getTipo() );
        consecutivosPendientes.setConsecutivo( dto.getConsecutivo() );

        return consecutivosPendientes;
    }

    @Override
    public FolioBaseBuilderDTO documentToDto(ConsecutivosPendientes document) {
        if ( document == null ) {
            return null;
        }

        FolioBaseBuilderDTO folioBaseBuilderDTO = new FolioBaseBuilderDTO();

        // The reverse of the periodo pairing: the DTO's discriminadorConsecutivo takes the
        // document's periodo.
        folioBaseBuilderDTO.setDiscriminadorConsecutivo( document.getPeriodo() );
        folioBaseBuilderDTO.setCreated( document.getCreated() );
        folioBaseBuilderDTO.setUpdated( document.getUpdated() );
        folioBaseBuilderDTO.setCreatedBy( document.getCreatedBy() );
        folioBaseBuilderDTO.setUpdatedBy( document.getUpdatedBy() );
        // id is copied only in this direction. A DTO to document to DTO round trip ends with
        // whatever id the new document held, not the original one.
        folioBaseBuilderDTO.setId( document.getId() );
        folioBaseBuilderDTO.setTipo( document.getTipo() );
        folioBaseBuilderDTO.setConsecutivo( document.getConsecutivo() );

        return folioBaseBuilderDTO;
    }
}

/*
 * Converts Consecutivo documents to ConsecutivoDTO objects and back, and converts lists of either
 * type. Each direction sets nine fields: the four audit fields, activo, id, consecutivo, periodo
 * and tipo. A null object or null list returns null. The list methods call the single-object
 * methods for each element.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ConsecutivoDTO;
import com.drarenor.diligencias.entities.Consecutivo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring component, injected wherever ConsecutivoMapperService is required.
 */
@Component
public class ConsecutivoMapperServiceImpl implements ConsecutivoMapperService {

    @Override
    public ConsecutivoDTO documentToDto(Consecutivo entity) {
        // A null document returns null instead of an empty DTO.
        if ( entity == null ) {
            return null;
        }

        ConsecutivoDTO consecutivoDTO = new ConsecutivoDTO();

        consecutivoDTO.setCreated( entity.getCreated() );
        consecutivoDTO.setUpdated( entity.getUpdated() );
        consecutivoDTO.setCreatedBy( entity.getCreatedBy() );
        consecutivoDTO.setUpdatedBy( entity.getUpdatedBy() );
        consecutivoDTO.setActivo( entity.getActivo() );
        consecutivoDTO.setId( entity.getId() );
        consecutivoDTO.setConsecutivo( entity.getConsecutivo() );
        consecutivoDTO.setPeriodo( entity.getPeriodo() );
        consecutivoDTO.setTipo( entity.getTipo() );

        return consecutivoDTO;
    }

    @Override
    public Consecutivo dtoToDocument(ConsecutivoDTO dto) {
        // A null DTO returns null instead of an empty document.
        if ( dto == null ) {
            return null;
        }

        Consecutivo consecutivo = new Consecutivo();

        consecutivo.setActivo( dto.getActivo() );
        consecutivo.setCreated( dto.getCreated() );
        consecutivo.setUpdated( dto.getUpdated() );
        consecutivo.setCreatedBy( dto.getCreatedBy() );
        consecutivo.setUpdatedBy( dto.getUpdatedBy() );
        consecutivo.setId( dto.getId() );
        consecutivo.setConsecutivo( dto.getConsecutivo() );
        consecutivo.setPeriodo( dto.getPeriodo() );
        consecutivo.setTipo( dto.getTipo() );

        return consecutivo;
    }

    @Override
    public List<ConsecutivoDTO> documentListToDtoList(List<Consecutivo> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Output length and order match the input, and null elements stay null after
        // documentToDto.
        List<ConsecutivoDTO> list = new ArrayList<ConsecutivoDTO>( documentList.size() );
        for ( Consecutivo consecutivo : documentList ) {
            list.add( documentToDto( consecutivo ) );
        }

        return list;
    }

    @Override
    public List<Consecutivo> dtoListToDocumentList(List<ConsecutivoDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        // The same per-element loop in reverse, through dtoToDocument.
        List<Consecutivo> list = new ArrayList<Consecutivo>( dtoList.size() );
        for ( ConsecutivoDTO consecutivoDTO : dtoList ) {
            list.add( dtoToDocument( consecutivoDTO ) );
        }

        return list;
    }
}

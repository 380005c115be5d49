/*
 * Converts ControlConsecutivos documents to ControlConsecutivosDTO objects and back, and converts
 * lists of either type. Each direction sets ten fields: the four audit fields, activo, id,
 * periodo, tipo, consecutivo and idNegocio. A null object or null list returns null. The list
 * methods call the single-object methods for each element, so adding a field only needs the two
 * single-object methods changed.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ControlConsecutivosDTO;
import com.drarenor.diligencias.entities.ControlConsecutivos;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring component, injected wherever ControlConsecutivosMapperService is required.
 */
@Component
public class ControlConsecutivosMapperServiceImpl implements ControlConsecutivosMapperService {

    @Override
    public ControlConsecutivosDTO documentToDto(ControlConsecutivos entity) {
        // A null document gives null, not an empty DTO.
        if ( entity == null ) {
            return null;
        }

        ControlConsecutivosDTO controlConsecutivosDTO = new ControlConsecutivosDTO();

        controlConsecutivosDTO.setCreated( entity.getCreated() );
        controlConsecutivosDTO.setUpdated( entity.getUpdated() );
        controlConsecutivosDTO.setCreatedBy( entity.getCreatedBy() );
        controlConsecutivosDTO.setUpdatedBy( entity.getUpdatedBy() );
        controlConsecutivosDTO.setActivo( entity.getActivo() );
        controlConsecutivosDTO.setId( entity.getId() );
        controlConsecutivosDTO.setPeriodo( entity.getPeriodo() );
        controlConsecutivosDTO.setTipo( entity.getTipo() );
        controlConsecutivosDTO.setConsecutivo( entity.getConsecutivo() );
        controlConsecutivosDTO.setIdNegocio( entity.getIdNegocio() );

        return controlConsecutivosDTO;
    }

    @Override
    public ControlConsecutivos dtoToDocument(ControlConsecutivosDTO dto) {
        // A null DTO gives null, not an empty document.
        if ( dto == null ) {
            return null;
        }

        ControlConsecutivos controlConsecutivos = new ControlConsecutivos();

        controlConsecutivos.setActivo( dto.getActivo() );
        controlConsecutivos.setCreated( dto.getCreated() );
        controlConsecutivos.setUpdated( dto.getUpdated() );
        controlConsecutivos.setCreatedBy( dto.getCreatedBy() );
        controlConsecutivos.setUpdatedBy( dto.getUpdatedBy() );
        controlConsecutivos.setId( dto.getId() );
        controlConsecutivos.setPeriodo( dto.getPeriodo() );
        controlConsecutivos.setTipo( dto.getTipo() );
        controlConsecutivos.setConsecutivo( dto.getConsecutivo() );
        controlConsecutivos.setIdNegocio( dto.getIdNegocio() );

        return controlConsecutivos;
    }

    @Override
    public List<ControlConsecutivosDTO> documentListToDtoList(List<ControlConsecutivos> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Presized to the input length. Order is kept, and a null element becomes a null entry.
        List<ControlConsecutivosDTO> list = new ArrayList<ControlConsecutivosDTO>( documentList.size() );
        for ( ControlConsecutivos controlConsecutivos : documentList ) {
            list.add( documentToDto( controlConsecutivos ) );
        }

        return list;
    }

    @Override
    public List<ControlConsecutivos> dtoListToDocumentList(List<ControlConsecutivosDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        // Mirrors the loop above, calling dtoToDocument for each element.
        List<ControlConsecutivos> list = new ArrayList<ControlConsecutivos>( dtoList.size() );
        for ( ControlConsecutivosDTO controlConsecutivosDTO : dtoList ) {
            list.add( dtoToDocument( controlConsecutivosDTO ) );
        }

        return list;
    }
}

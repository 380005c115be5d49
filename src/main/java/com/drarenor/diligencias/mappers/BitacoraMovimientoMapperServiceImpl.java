/*
 * Converts BitacoraMovimiento documents to BitacoraMovimientoDTO objects and back, and applies
 * those single conversions to whole lists. Each direction sets the same twelve fields. The list
 * methods call the single-object methods for each element, so a change to how one field is copied
 * also changes the list output. A null input gives null at every level, never an empty object or
 * an empty list.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.entities.ExpedienteElectronico;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so it is the bean injected wherever
 * BitacoraMovimientoMapperService is required.
 */
@Component
public class BitacoraMovimientoMapperServiceImpl implements BitacoraMovimientoMapperService {

    @Override
    public BitacoraMovimientoDTO documentToDto(BitacoraMovimiento entity) {
        // A null document returns null rather than an empty DTO, so callers must check the result
        // before using it.
        if ( entity == null ) {
            return null;
        }

        BitacoraMovimientoDTO bitacoraMovimientoDTO = new BitacoraMovimientoDTO();

        bitacoraMovimientoDTO.setCreated( entity.getCreated() );
        bitacoraMovimientoDTO.setUpdated( entity.getUpdated() );
        bitacoraMovimientoDTO.setCreatedBy( entity.getCreatedBy() );
        bitacoraMovimientoDTO.setUpdatedBy( entity.getUpdatedBy() );
        bitacoraMovimientoDTO.setActivo( entity.getActivo() );
        bitacoraMovimientoDTO.setNombreCarpeta( entity.getNombreCarpeta() );
        bitacoraMovimientoDTO.setIdNegocio( entity.getIdNegocio() );
        bitacoraMovimientoDTO.setId( entity.getId() );
        bitacoraMovimientoDTO.setUuIdZip( entity.getUuIdZip() );
        // The expediente list goes into a new ArrayList, so adding or removing items on the DTO's
        // list leaves the document's list unchanged. The ExpedienteElectronico elements themselves
        // are the same objects in both lists. When the source list is null the setter is skipped,
        // and the DTO field keeps whatever value its constructor gave it.
        List<ExpedienteElectronico> list = entity.getExpedienteElectronico();
        if ( list != null ) {
            bitacoraMovimientoDTO.setExpedienteElectronico( new ArrayList<ExpedienteElectronico>( list ) );
        }
        bitacoraMovimientoDTO.setUsuario( entity.getUsuario() );
        bitacoraMovimientoDTO.setEstado( entity.getEstado() );

        return bitacoraMovimientoDTO;
    }

    @Override
    public BitacoraMovimiento dtoToDocument(BitacoraMovimientoDTO dto) {
        if ( dto == null ) {
            return null;
        }

        BitacoraMovimiento bitacoraMovimiento = new BitacoraMovimiento();

        bitacoraMovimiento.setActivo( dto.getActivo() );
        bitacoraMovimiento.setCreated( dto.getCreated() );
        bitacoraMovimiento.setUpdated( dto.getUpdated() );
        bitacoraMovimiento.setCreatedBy( dto.getCreatedBy() );
        bitacoraMovimiento.setUpdatedBy( dto.getUpdatedBy() );
        bitacoraMovimiento.setId( dto.getId() );
        bitacoraMovimiento.setUuIdZip( dto.getUuIdZip() );
        // Same new-list step as in documentToDto, in reverse: the document gets its own list
        // holding the DTO's elements, and a null list leaves the document's field untouched.
        List<ExpedienteElectronico> list = dto.getExpedienteElectronico();
        if ( list != null ) {
            bitacoraMovimiento.setExpedienteElectronico( new ArrayList<ExpedienteElectronico>( list ) );
        }
        bitacoraMovimiento.setUsuario( dto.getUsuario() );
        bitacoraMovimiento.setEstado( dto.getEstado() );
        bitacoraMovimiento.setIdNegocio( dto.getIdNegocio() );
        bitacoraMovimiento.setNombreCarpeta( dto.getNombreCarpeta() );

        return bitacoraMovimiento;
    }

    @Override
    public List<BitacoraMovimientoDTO> documentListToDtoList(List<BitacoraMovimiento> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // The result is presized to the input length and keeps input order. A null element passes
        // through documentToDto as null, so [a, null, b] becomes [dtoA, null, dtoB].
        List<BitacoraMovimientoDTO> list = new ArrayList<BitacoraMovimientoDTO>( documentList.size() );
        for ( BitacoraMovimiento bitacoraMovimiento : documentList ) {
            list.add( documentToDto( bitacoraMovimiento ) );
        }

        return list;
    }

    @Override
    public List<BitacoraMovimiento> dtoListToDocumentList(List<BitacoraMovimientoDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        // Mirrors documentListToDtoList. Each DTO goes through dtoToDocument, null entries stay
        // null, and the output has the same length as the input.
        List<BitacoraMovimiento> list = new ArrayList<BitacoraMovimiento>( dtoList.size() );
        for ( BitacoraMovimientoDTO bitacoraMovimientoDTO : dtoList ) {
            list.add( dtoToDocument( bitacoraMovimientoDTO ) );
        }

        return list;
    }
}

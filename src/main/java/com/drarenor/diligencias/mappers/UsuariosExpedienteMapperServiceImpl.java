/*
 * Copies UsuariosExpediente entities into UsuariosExpedienteDTO objects and back, singly or by
 * list. Each single-object method builds a new target and passes ten values over by getter and
 * setter: created, updated, createdBy, updatedBy and activo, plus nombre, unidad, estatus,
 * username and motivo. The list methods call the single-object methods once per element, keeping
 * order. No collections are copied here, so any mutable value is shared between source and result,
 * and no state survives a call.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.UsuariosExpediente;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class UsuariosExpedienteMapperServiceImpl implements UsuariosExpedienteMapperService {

    /**
     * A null entity yields null rather than an empty DTO, which the list method relies on to turn
     * null elements into null entries.
     */
    @Override
    public UsuariosExpedienteDTO documentToDto(UsuariosExpediente entity) {
        if ( entity == null ) {
            return null;
        }

        UsuariosExpedienteDTO usuariosExpedienteDTO = new UsuariosExpedienteDTO();

        usuariosExpedienteDTO.setCreated( entity.getCreated() );
        usuariosExpedienteDTO.setUpdated( entity.getUpdated() );
        usuariosExpedienteDTO.setCreatedBy( entity.getCreatedBy() );
        usuariosExpedienteDTO.setUpdatedBy( entity.getUpdatedBy() );
        usuariosExpedienteDTO.setActivo( entity.getActivo() );
        usuariosExpedienteDTO.setNombre( entity.getNombre() );
        usuariosExpedienteDTO.setUnidad( entity.getUnidad() );
        usuariosExpedienteDTO.setEstatus( entity.getEstatus() );
        usuariosExpedienteDTO.setUsername( entity.getUsername() );
        usuariosExpedienteDTO.setMotivo( entity.getMotivo() );

        return usuariosExpedienteDTO;
    }

    /**
     * Reverse of documentToDto over the same ten fields; keep the two in step when adding a field,
     * or it will be lost on the way back.
     */
    @Override
    public UsuariosExpediente dtoToDocument(UsuariosExpedienteDTO dto) {
        if ( dto == null ) {
            return null;
        }

        UsuariosExpediente usuariosExpediente = new UsuariosExpediente();

        usuariosExpediente.setActivo( dto.getActivo() );
        usuariosExpediente.setCreated( dto.getCreated() );
        usuariosExpediente.setUpdated( dto.getUpdated() );
        usuariosExpediente.setCreatedBy( dto.getCreatedBy() );
        usuariosExpediente.setUpdatedBy( dto.getUpdatedBy() );
        usuariosExpediente.setNombre( dto.getNombre() );
        usuariosExpediente.setUnidad( dto.getUnidad() );
        usuariosExpediente.setEstatus( dto.getEstatus() );
        usuariosExpediente.setUsername( dto.getUsername() );
        usuariosExpediente.setMotivo( dto.getMotivo() );

        return usuariosExpediente;
    }

    @Override
    public List<UsuariosExpedienteDTO> documentListToDtoList(List<UsuariosExpediente> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Sized to the input. An empty list maps to an empty list, while a null list returns null
        // instead.
        List<UsuariosExpedienteDTO> list = new ArrayList<UsuariosExpedienteDTO>( documentList.size() );
        for ( UsuariosExpediente usuariosExpediente : documentList ) {
            list.add( documentToDto( usuariosExpediente ) );
        }

        return list;
    }

    @Override
    public List<UsuariosExpediente> dtoListToDocumentList(List<UsuariosExpedienteDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<UsuariosExpediente> list = new ArrayList<UsuariosExpediente>( dtoList.size() );
        for ( UsuariosExpedienteDTO usuariosExpedienteDTO : dtoList ) {
            list.add( dtoToDocument( usuariosExpedienteDTO ) );
        }

        return list;
    }
}

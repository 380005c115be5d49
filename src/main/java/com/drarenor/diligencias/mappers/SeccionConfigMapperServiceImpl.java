/*
 * Converts between SeccionConfig entities and SeccionConfigDTO objects, singly or as lists, as the
 * Spring component behind SeccionConfigMapperService. Each single-object method builds a new
 * target and passes every source getter result to the matching setter. These cover the audit
 * fields, activo, and the section settings: title, origin, cardinality, order, filter, section id
 * and the two flags. The list methods delegate each element to the single-object methods, keeping
 * the input's order and length.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.SeccionConfigDTO;
import com.drarenor.diligencias.entities.SeccionConfig;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SeccionConfigMapperServiceImpl implements SeccionConfigMapperService {

    @Override
    public SeccionConfigDTO documentToDto(SeccionConfig entity) {
        // A null entity yields a null DTO, never an empty one.
        if ( entity == null ) {
            return null;
        }

        SeccionConfigDTO seccionConfigDTO = new SeccionConfigDTO();

        seccionConfigDTO.setCreated( entity.getCreated() );
        seccionConfigDTO.setUpdated( entity.getUpdated() );
        seccionConfigDTO.setCreatedBy( entity.getCreatedBy() );
        seccionConfigDTO.setUpdatedBy( entity.getUpdatedBy() );
        seccionConfigDTO.setActivo( entity.getActivo() );
        // viewOrigen and modificaOrigen are read through is-style accessors, while the other
        // properties use get-style ones.
        seccionConfigDTO.setViewOrigen( entity.isViewOrigen() );
        seccionConfigDTO.setTitulo( entity.getTitulo() );
        seccionConfigDTO.setOrigen( entity.getOrigen() );
        seccionConfigDTO.setCardinalidad( entity.getCardinalidad() );
        seccionConfigDTO.setOrden( entity.getOrden() );
        seccionConfigDTO.setModificaOrigen( entity.isModificaOrigen() );
        seccionConfigDTO.setFilterBy( entity.getFilterBy() );
        // idSeccion is copied like the other properties, and no field here is filled with a
        // computed value.
        seccionConfigDTO.setIdSeccion( entity.getIdSeccion() );

        return seccionConfigDTO;
    }

    @Override
    public SeccionConfig dtoToDocument(SeccionConfigDTO dto) {
        // A null DTO yields null. Otherwise the same thirteen properties are copied back, which
        // keeps both directions symmetric.
        if ( dto == null ) {
            return null;
        }

        SeccionConfig seccionConfig = new SeccionConfig();

        seccionConfig.setActivo( dto.getActivo() );
        seccionConfig.setCreated( dto.getCreated() );
        seccionConfig.setUpdated( dto.getUpdated() );
        seccionConfig.setCreatedBy( dto.getCreatedBy() );
        seccionConfig.setUpdatedBy( dto.getUpdatedBy() );
        seccionConfig.setViewOrigen( dto.isViewOrigen() );
        seccionConfig.setTitulo( dto.getTitulo() );
        seccionConfig.setOrigen( dto.getOrigen() );
        seccionConfig.setCardinalidad( dto.getCardinalidad() );
        seccionConfig.setOrden( dto.getOrden() );
        seccionConfig.setModificaOrigen( dto.isModificaOrigen() );
        seccionConfig.setFilterBy( dto.getFilterBy() );
        seccionConfig.setIdSeccion( dto.getIdSeccion() );

        return seccionConfig;
    }

    @Override
    public List<SeccionConfigDTO> documentListToDtoList(List<SeccionConfig> documentList) {
        // A null list gives null, but an empty list gives a new empty list.
        if ( documentList == null ) {
            return null;
        }

        List<SeccionConfigDTO> list = new ArrayList<SeccionConfigDTO>( documentList.size() );
        for ( SeccionConfig seccionConfig : documentList ) {
            // Each entity goes through documentToDto, so a null element turns into a null entry
            // instead of being skipped.
            list.add( documentToDto( seccionConfig ) );
        }

        return list;
    }

    @Override
    public List<SeccionConfig> dtoListToDocumentList(List<SeccionConfigDTO> dtoList) {
        // Same null rule as documentListToDtoList, here for the DTO-to-entity direction.
        if ( dtoList == null ) {
            return null;
        }

        List<SeccionConfig> list = new ArrayList<SeccionConfig>( dtoList.size() );
        for ( SeccionConfigDTO seccionConfigDTO : dtoList ) {
            // Output order matches dtoList, and a null DTO becomes a null entry.
            list.add( dtoToDocument( seccionConfigDTO ) );
        }

        return list;
    }
}

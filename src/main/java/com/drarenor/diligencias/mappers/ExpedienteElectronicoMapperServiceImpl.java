/*
 * Converts expediente electrónico documents to DTOs and back, one at a time or as lists, and is
 * injected by Spring through the mapper interface. The list methods loop over the single-item
 * methods. Those delegate the nested ubicacion and relacion fields to four protected helpers, each
 * copying plain strings. Every method returns null for null input instead of an empty object, so
 * callers must check. Audit fields, activo, id and the descriptive strings are copied one to one.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.dtos.RelacionadoConDTO;
import com.drarenor.diligencias.dtos.UbicacionDTO;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.entities.RelacionadoCon;
import com.drarenor.diligencias.entities.Ubicacion;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Maps ExpedienteElectronico to its DTO and back. ubicacion and relacion are rebuilt as their DTO
 * or entity counterpart; tipo, estado and configuracion are the same types on both sides and are
 * passed by reference.
 */
@Component
public class ExpedienteElectronicoMapperServiceImpl implements ExpedienteElectronicoMapperService {

    /**
     * Reads the entity only through getters and writes every value to a new DTO instance.
     */
    @Override
    public ExpedienteElectronicoDTO documentToDto(ExpedienteElectronico entity) {
        // A null entity yields null, which is also what documentListToDtoList stores for null
        // elements.
        if ( entity == null ) {
            return null;
        }

        ExpedienteElectronicoDTO expedienteElectronicoDTO = new ExpedienteElectronicoDTO();

        // Audit metadata is copied so the DTO reports who created and last changed the record, and
        // when.
        expedienteElectronicoDTO.setCreated( entity.getCreated() );
        expedienteElectronicoDTO.setUpdated( entity.getUpdated() );
        expedienteElectronicoDTO.setCreatedBy( entity.getCreatedBy() );
        expedienteElectronicoDTO.setUpdatedBy( entity.getUpdatedBy() );
        expedienteElectronicoDTO.setActivo( entity.getActivo() );
        expedienteElectronicoDTO.setId( entity.getId() );
        expedienteElectronicoDTO.setIdNegocio( entity.getIdNegocio() );
        expedienteElectronicoDTO.setNombre( entity.getNombre() );
        expedienteElectronicoDTO.setNombreUsuario( entity.getNombreUsuario() );
        expedienteElectronicoDTO.setDescripcion( entity.getDescripcion() );
        expedienteElectronicoDTO.setTipo( entity.getTipo() );
        expedienteElectronicoDTO.setEstado( entity.getEstado() );
        // The nested location is rebuilt as a new UbicacionDTO, and null stays null.
        expedienteElectronicoDTO.setUbicacion( ubicacionToUbicacionDTO( entity.getUbicacion() ) );
        expedienteElectronicoDTO.setRelacion( relacionadoConToRelacionadoConDTO( entity.getRelacion() ) );
        expedienteElectronicoDTO.setConfiguracion( entity.getConfiguracion() );

        return expedienteElectronicoDTO;
    }

    /**
     * Mirror of documentToDto that builds a new entity from the DTO; a null DTO gives null.
     */
    @Override
    public ExpedienteElectronico dtoToDocument(ExpedienteElectronicoDTO dto) {
        if ( dto == null ) {
            return null;
        }

        ExpedienteElectronico expedienteElectronico = new ExpedienteElectronico();

        expedienteElectronico.setActivo( dto.getActivo() );
        expedienteElectronico.setCreated( dto.getCreated() );
        expedienteElectronico.setUpdated( dto.getUpdated() );
        expedienteElectronico.setCreatedBy( dto.getCreatedBy() );
        expedienteElectronico.setUpdatedBy( dto.getUpdatedBy() );
        expedienteElectronico.setId( dto.getId() );
        expedienteElectronico.setIdNegocio( dto.getIdNegocio() );
        expedienteElectronico.setNombre( dto.getNombre() );
        expedienteElectronico.setNombreUsuario( dto.getNombreUsuario() );
        expedienteElectronico.setDescripcion( dto.getDescripcion() );
        expedienteElectronico.setTipo( dto.getTipo() );
        expedienteElectronico.setEstado( dto.getEstado() );
        // Nested objects are rebuilt as entity types, so the stored document holds Ubicacion and
        // RelacionadoCon rather than their DTOs.
        expedienteElectronico.setUbicacion( ubicacionDTOToUbicacion( dto.getUbicacion() ) );
        expedienteElectronico.setRelacion( relacionadoConDTOToRelacionadoCon( dto.getRelacion() ) );
        expedienteElectronico.setConfiguracion( dto.getConfiguracion() );

        return expedienteElectronico;
    }

    /**
     * Maps element by element, keeping order and size: three entities with a null second one give
     * a three-item list whose second item is null.
     */
    @Override
    public List<ExpedienteElectronicoDTO> documentListToDtoList(List<ExpedienteElectronico> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Sized to the input, so adding every element needs no growth.
        List<ExpedienteElectronicoDTO> list = new ArrayList<ExpedienteElectronicoDTO>( documentList.size() );
        for ( ExpedienteElectronico expedienteElectronico : documentList ) {
            list.add( documentToDto( expedienteElectronico ) );
        }

        return list;
    }

    /**
     * The document list method in reverse; a null list returns null, while an empty list returns a
     * new empty list.
     */
    @Override
    public List<ExpedienteElectronico> dtoListToDocumentList(List<ExpedienteElectronicoDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<ExpedienteElectronico> list = new ArrayList<ExpedienteElectronico>( dtoList.size() );
        for ( ExpedienteElectronicoDTO expedienteElectronicoDTO : dtoList ) {
            list.add( dtoToDocument( expedienteElectronicoDTO ) );
        }

        return list;
    }

    /**
     * Copies uuid and idNegocio into a new DTO.
     */
    protected UbicacionDTO ubicacionToUbicacionDTO(Ubicacion ubicacion) {
        if ( ubicacion == null ) {
            return null;
        }

        UbicacionDTO ubicacionDTO = new UbicacionDTO();

        ubicacionDTO.setUuid( ubicacion.getUuid() );
        ubicacionDTO.setIdNegocio( ubicacion.getIdNegocio() );

        return ubicacionDTO;
    }

    /**
     * Inverse of ubicacionToUbicacionDTO, copying the same two strings into a new Ubicacion.
     */
    protected Ubicacion ubicacionDTOToUbicacion(UbicacionDTO ubicacionDTO) {
        if ( ubicacionDTO == null ) {
            return null;
        }

        Ubicacion ubicacion = new Ubicacion();

        ubicacion.setUuid( ubicacionDTO.getUuid() );
        ubicacion.setIdNegocio( ubicacionDTO.getIdNegocio() );

        return ubicacion;
    }

    /**
     * The relation carries only idNegocio, so mapping it is a single copy.
     */
    protected RelacionadoConDTO relacionadoConToRelacionadoConDTO(RelacionadoCon relacionadoCon) {
        if ( relacionadoCon == null ) {
            return null;
        }

        RelacionadoConDTO relacionadoConDTO = new RelacionadoConDTO();

        relacionadoConDTO.setIdNegocio( relacionadoCon.getIdNegocio() );

        return relacionadoConDTO;
    }

    /**
     * Inverse of the previous helper; null input gives null, so an absent relation stays absent.
     */
    protected RelacionadoCon relacionadoConDTOToRelacionadoCon(RelacionadoConDTO relacionadoConDTO) {
        if ( relacionadoConDTO == null ) {
            return null;
        }

        RelacionadoCon relacionadoCon = new RelacionadoCon();

        relacionadoCon.setIdNegocio( relacionadoConDTO.getIdNegocio() );

        return relacionadoCon;
    }
}

/*
 * Copies the fields of an external diligencia between the DiligenciaExterna entity and
 * DiligenciaExternaDTO, one at a time and in both directions, and builds an
 * ExpedienteElectronicoDTO from the DTO. The list methods delegate element by element to the
 * single-object methods. The expediente conversion gets its location, title, type and state from
 * four helper methods, and sets the audit dates and flags itself. Every public method returns null
 * for a null argument instead of throwing.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.dtos.UbicacionDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.models.OptionString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so callers receive it through the
 * DiligenciaExternaMapperService interface. It holds no fields, so one shared instance can serve
 * concurrent calls.
 */
@Component
public class DiligenciaExternaMapperServiceImpl implements DiligenciaExternaMapperService  {

    @Override
    public DiligenciaExternaDTO documentToDto(DiligenciaExterna document) {
        if ( document == null ) {
            return null;
        }

        DiligenciaExternaDTO diligenciaExternaDTO = new DiligenciaExternaDTO();

        diligenciaExternaDTO.setCreated( document.getCreated() );
        diligenciaExternaDTO.setUpdated( document.getUpdated() );
        diligenciaExternaDTO.setCreatedBy( document.getCreatedBy() );
        diligenciaExternaDTO.setUpdatedBy( document.getUpdatedBy() );
        diligenciaExternaDTO.setActivo( document.getActivo() );
        diligenciaExternaDTO.setNombreDiligencia( document.getNombreDiligencia() );
        diligenciaExternaDTO.setAutoridadEmisora( document.getAutoridadEmisora() );
        diligenciaExternaDTO.setNumeroOficio( document.getNumeroOficio() );
        diligenciaExternaDTO.setDetalleDiligencia( document.getDetalleDiligencia() );
        diligenciaExternaDTO.setId( document.getId() );
        diligenciaExternaDTO.setUnidadOrigen( document.getUnidadOrigen() );
        diligenciaExternaDTO.setNombreCompletoCreacion( document.getNombreCompletoCreacion() );
        diligenciaExternaDTO.setPostFijo( document.getPostFijo() );

        return diligenciaExternaDTO;
    }

    @Override
    public DiligenciaExterna dtoToDocument(DiligenciaExternaDTO dto) {
        if ( dto == null ) {
            return null;
        }

        DiligenciaExterna diligenciaExterna = new DiligenciaExterna();

        diligenciaExterna.setActivo( dto.getActivo() );
        diligenciaExterna.setCreated( dto.getCreated() );
        diligenciaExterna.setUpdated( dto.getUpdated() );
        diligenciaExterna.setCreatedBy( dto.getCreatedBy() );
        diligenciaExterna.setUpdatedBy( dto.getUpdatedBy() );
        diligenciaExterna.setId( dto.getId() );
        diligenciaExterna.setNombreDiligencia( dto.getNombreDiligencia() );
        diligenciaExterna.setAutoridadEmisora( dto.getAutoridadEmisora() );
        diligenciaExterna.setNumeroOficio( dto.getNumeroOficio() );
        diligenciaExterna.setDetalleDiligencia( dto.getDetalleDiligencia() );
        diligenciaExterna.setUnidadOrigen( dto.getUnidadOrigen() );
        diligenciaExterna.setNombreCompletoCreacion( dto.getNombreCompletoCreacion() );
        diligenciaExterna.setPostFijo( dto.getPostFijo() );

        return diligenciaExterna;
    }

    @Override
    public List<DiligenciaExternaDTO> documentListToDtoList(List<DiligenciaExterna> entityList) {
        if ( entityList == null ) {
            return null;
        }

        List<DiligenciaExternaDTO> list = new ArrayList<DiligenciaExternaDTO>( entityList.size() );
        for ( DiligenciaExterna diligenciaExterna : entityList ) {
            list.add( documentToDto( diligenciaExterna ) );
        }

        return list;
    }

    @Override
    public List<DiligenciaExterna> dtoListToDocumentList(List<DiligenciaExternaDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<DiligenciaExterna> list = new ArrayList<DiligenciaExterna>( dtoList.size() );
        for ( DiligenciaExternaDTO diligenciaExternaDTO : dtoList ) {
            list.add( dtoToDocument( diligenciaExternaDTO ) );
        }

        return list;
    }

    @Override
    public ExpedienteElectronicoDTO convertDocumentToExpedienteElectronico(DiligenciaExternaDTO diligenciaExternaDTO) {
        if ( diligenciaExternaDTO == null ) {
            return null;
        }

        ExpedienteElectronicoDTO expedienteElectronicoDTO = new ExpedienteElectronicoDTO();

        // The location carries only the business id, which is the same value as idNegocio on the
        // expediente.
        expedienteElectronicoDTO.setUbicacion( diligenciaExternaDTOToUbicacionDTO( diligenciaExternaDTO ) );
        expedienteElectronicoDTO.setIdNegocio( diligenciaExternaDTO.getId() );
        expedienteElectronicoDTO.setNombre( diligenciaExternaDTONombreDiligenciaLabel( diligenciaExternaDTO ) );
        expedienteElectronicoDTO.setDescripcion( diligenciaExternaDTO.getDetalleDiligencia() );
        expedienteElectronicoDTO.setCreatedBy( diligenciaExternaDTO.getNombreCompletoCreacion() );
        expedienteElectronicoDTO.setNombreUsuario( diligenciaExternaDTO.getNombreCompletoCreacion() );
        expedienteElectronicoDTO.setUpdatedBy( diligenciaExternaDTO.getUpdatedBy() );
        expedienteElectronicoDTO.setId( diligenciaExternaDTO.getId() );
        // Tipo and estado do not depend on the DTO's contents: they are always EXTERNA and CREADA.
        expedienteElectronicoDTO.setTipo( diligenciaExternaDTOToOptionString( diligenciaExternaDTO ) );
        expedienteElectronicoDTO.setEstado( diligenciaExternaDTOToOptionString1( diligenciaExternaDTO ) );

        // The timestamps are the time of conversion, not the diligencia's own created/updated
        // values. The two Date objects are made separately, so they can differ by a millisecond.
        expedienteElectronicoDTO.setCreated( new Date() );
        expedienteElectronicoDTO.setUpdated( new Date() );
        expedienteElectronicoDTO.setRelacion( null );
        expedienteElectronicoDTO.setActivo( Boolean.TRUE );

        return expedienteElectronicoDTO;
    }

    /**
     * Creates a fresh UbicacionDTO holding only idNegocio copied from the DTO id; every other
     * location field is left unset.
     */
    protected UbicacionDTO diligenciaExternaDTOToUbicacionDTO(DiligenciaExternaDTO diligenciaExternaDTO) {
        if ( diligenciaExternaDTO == null ) {
            return null;
        }

        UbicacionDTO ubicacionDTO = new UbicacionDTO();

        ubicacionDTO.setIdNegocio( diligenciaExternaDTO.getId() );

        return ubicacionDTO;
    }

    /**
     * Walks DTO, then nombreDiligencia, then label, and returns null as soon as any step is null.
     * For example, an OptionString with label set and value unset still yields the label.
     */
    private String diligenciaExternaDTONombreDiligenciaLabel(DiligenciaExternaDTO diligenciaExternaDTO) {
        if ( diligenciaExternaDTO == null ) {
            return null;
        }
        OptionString nombreDiligencia = diligenciaExternaDTO.getNombreDiligencia();
        if ( nombreDiligencia == null ) {
            return null;
        }
        String label = nombreDiligencia.getLabel();
        if ( label == null ) {
            return null;
        }
        return label;
    }

    /**
     * The argument is only checked for null; each call returns a new active OptionString with
     * label and value both EXTERNA. Callers can therefore change it without affecting other
     * expedientes.
     */
    protected OptionString diligenciaExternaDTOToOptionString(DiligenciaExternaDTO diligenciaExternaDTO) {
        if ( diligenciaExternaDTO == null ) {
            return null;
        }

        OptionString optionString = new OptionString();

        optionString.setLabel( "EXTERNA" );
        optionString.setValue( "EXTERNA" );
        optionString.setActive( true );

        return optionString;
    }

    /**
     * Same pattern as the tipo helper, giving a new active OptionString whose label and value are
     * CREADA, the initial state of the expediente.
     */
    protected OptionString diligenciaExternaDTOToOptionString1(DiligenciaExternaDTO diligenciaExternaDTO) {
        if ( diligenciaExternaDTO == null ) {
            return null;
        }

        OptionString optionString = new OptionString();

        optionString.setLabel( "CREADA" );
        optionString.setValue( "CREADA" );
        optionString.setActive( true );

        return optionString;
    }
}

/*
 * Converts TiposPatron entities to TiposPatronDTO objects and back, one at a time or as whole
 * lists. The single-object methods copy each field across by getter and setter. The list methods
 * loop over the input and call those single-object methods in order, so any change to field
 * handling applies to both. The list-valued fields get a fresh ArrayList in each direction, while
 * every other value, reportes elements included, is passed by reference. No state is kept between
 * calls.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ReporteDTO;
import com.drarenor.diligencias.dtos.TiposPatronDTO;
import com.drarenor.diligencias.entities.TiposPatron;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class TiposPatronMapperServiceImpl implements TiposPatronMapperService {

    /**
     * Returns null for a null entity, so callers mapping optional references need no guard of
     * their own.
     */
    @Override
    public TiposPatronDTO documentToDto(TiposPatron entity) {
        if ( entity == null ) {
            return null;
        }

        TiposPatronDTO tiposPatronDTO = new TiposPatronDTO();

        tiposPatronDTO.setCreated( entity.getCreated() );
        tiposPatronDTO.setUpdated( entity.getUpdated() );
        tiposPatronDTO.setCreatedBy( entity.getCreatedBy() );
        tiposPatronDTO.setUpdatedBy( entity.getUpdatedBy() );
        tiposPatronDTO.setActivo( entity.getActivo() );
        tiposPatronDTO.set_id( entity.get_id() );
        tiposPatronDTO.setNombre( entity.getNombre() );
        tiposPatronDTO.setTitulo( entity.getTitulo() );
        tiposPatronDTO.setDescripcion( entity.getDescripcion() );
        tiposPatronDTO.setLayout( entity.getLayout() );
        // A null columnas or tiposImagen skips the setter, leaving whatever the new DTO's
        // constructor set. A non-null list is copied: with columnas [2, 3], appending 4 to the
        // DTO's list leaves the entity's at [2, 3].
        ArrayList<Integer> arrayList = entity.getColumnas();
        if ( arrayList != null ) {
            tiposPatronDTO.setColumnas( new ArrayList<Integer>( arrayList ) );
        }
        ArrayList<String> arrayList1 = entity.getTiposImagen();
        if ( arrayList1 != null ) {
            tiposPatronDTO.setTiposImagen( new ArrayList<String>( arrayList1 ) );
        }
        tiposPatronDTO.setShowEmpty( entity.isShowEmpty() );
        tiposPatronDTO.setPlantilla( entity.getPlantilla() );
        // Both sides hold ReporteDTO elements, so only the list is new and the reports themselves
        // are shared; editing one through the DTO edits it in the entity too.
        List<ReporteDTO> list = entity.getReportes();
        if ( list != null ) {
            tiposPatronDTO.setReportes( new ArrayList<ReporteDTO>( list ) );
        }

        return tiposPatronDTO;
    }

    /**
     * Copies the same fields as documentToDto in reverse, so a field added to one direction must
     * be added to the other or a round trip will drop it.
     */
    @Override
    public TiposPatron dtoToDocument(TiposPatronDTO dto) {
        if ( dto == null ) {
            return null;
        }

        TiposPatron tiposPatron = new TiposPatron();

        tiposPatron.setActivo( dto.getActivo() );
        tiposPatron.setCreated( dto.getCreated() );
        tiposPatron.setUpdated( dto.getUpdated() );
        tiposPatron.setCreatedBy( dto.getCreatedBy() );
        tiposPatron.setUpdatedBy( dto.getUpdatedBy() );
        tiposPatron.set_id( dto.get_id() );
        tiposPatron.setNombre( dto.getNombre() );
        tiposPatron.setTitulo( dto.getTitulo() );
        tiposPatron.setDescripcion( dto.getDescripcion() );
        tiposPatron.setLayout( dto.getLayout() );
        ArrayList<Integer> arrayList = dto.getColumnas();
        if ( arrayList != null ) {
            tiposPatron.setColumnas( new ArrayList<Integer>( arrayList ) );
        }
        ArrayList<String> arrayList1 = dto.getTiposImagen();
        if ( arrayList1 != null ) {
            tiposPatron.setTiposImagen( new ArrayList<String>( arrayList1 ) );
        }
        tiposPatron.setShowEmpty( dto.isShowEmpty() );
        tiposPatron.setPlantilla( dto.getPlantilla() );
        List<ReporteDTO> list = dto.getReportes();
        if ( list != null ) {
            tiposPatron.setReportes( new ArrayList<ReporteDTO>( list ) );
        }

        return tiposPatron;
    }

    @Override
    public List<TiposPatronDTO> documentListToDtoList(List<TiposPatron> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Pre-sized to the input length. Order is kept, an empty input gives an empty list, and a
        // null element becomes a null entry, so [a, null, b] maps to three items.
        List<TiposPatronDTO> list = new ArrayList<TiposPatronDTO>( documentList.size() );
        for ( TiposPatron tiposPatron : documentList ) {
            list.add( documentToDto( tiposPatron ) );
        }

        return list;
    }

    @Override
    public List<TiposPatron> dtoListToDocumentList(List<TiposPatronDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<TiposPatron> list = new ArrayList<TiposPatron>( dtoList.size() );
        for ( TiposPatronDTO tiposPatronDTO : dtoList ) {
            list.add( dtoToDocument( tiposPatronDTO ) );
        }

        return list;
    }
}

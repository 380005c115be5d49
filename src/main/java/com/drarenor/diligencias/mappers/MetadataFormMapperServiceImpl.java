/*
 * Converts between MetadataForm entities and MetadataFormDTO objects, singly or as lists, as the
 * Spring component behind MetadataFormMapperService. The single-object methods copy the audit
 * fields, activo and id, and move the rows through a new list. The list methods loop and delegate
 * each element to those single-object methods, so both directions keep the input's order and
 * length.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.MetadataFormDTO;
import com.drarenor.diligencias.entities.MetadataForm;
import com.drarenor.diligencias.entities.Row;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MetadataFormMapperServiceImpl implements MetadataFormMapperService {

    @Override
    public MetadataFormDTO documentToDto(MetadataForm entity) {
        // A null entity yields null rather than an empty DTO.
        if ( entity == null ) {
            return null;
        }

        MetadataFormDTO metadataFormDTO = new MetadataFormDTO();

        metadataFormDTO.setCreated( entity.getCreated() );
        metadataFormDTO.setUpdated( entity.getUpdated() );
        metadataFormDTO.setCreatedBy( entity.getCreatedBy() );
        metadataFormDTO.setUpdatedBy( entity.getUpdatedBy() );
        metadataFormDTO.setActivo( entity.getActivo() );
        metadataFormDTO.setId( entity.getId() );
        // The rows go into a fresh ArrayList holding the same Row elements, so the entity and the
        // DTO do not share the list object that was read. The Row objects themselves are not
        // duplicated.
        List<Row> list = entity.getRows();
        // When the entity has no rows list, setRows is skipped and the DTO keeps whatever rows
        // value a new MetadataFormDTO starts with.
        if ( list != null ) {
            metadataFormDTO.setRows( new ArrayList<Row>( list ) );
        }

        return metadataFormDTO;
    }

    @Override
    public MetadataForm dtoToDocument(MetadataFormDTO dto) {
        // A null DTO yields null. Otherwise the same fields as documentToDto are copied back onto
        // a new MetadataForm.
        if ( dto == null ) {
            return null;
        }

        MetadataForm metadataForm = new MetadataForm();

        metadataForm.setActivo( dto.getActivo() );
        metadataForm.setCreated( dto.getCreated() );
        metadataForm.setUpdated( dto.getUpdated() );
        metadataForm.setCreatedBy( dto.getCreatedBy() );
        metadataForm.setUpdatedBy( dto.getUpdatedBy() );
        metadataForm.setId( dto.getId() );
        // Same copy rule for rows as in documentToDto: a fresh list of the same Row elements, and
        // no setRows call when the DTO's rows are null.
        List<Row> list = dto.getRows();
        if ( list != null ) {
            metadataForm.setRows( new ArrayList<Row>( list ) );
        }

        return metadataForm;
    }

    @Override
    public List<MetadataFormDTO> documentListToDtoList(List<MetadataForm> documentList) {
        // Null in gives null out, and an empty list gives a new empty list.
        if ( documentList == null ) {
            return null;
        }

        List<MetadataFormDTO> list = new ArrayList<MetadataFormDTO>( documentList.size() );
        for ( MetadataForm metadataForm : documentList ) {
            // A null element becomes a null entry, because documentToDto returns null for it.
            list.add( documentToDto( metadataForm ) );
        }

        return list;
    }

    @Override
    public List<MetadataForm> dtoListToDocumentList(List<MetadataFormDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<MetadataForm> list = new ArrayList<MetadataForm>( dtoList.size() );
        for ( MetadataFormDTO metadataFormDTO : dtoList ) {
            // Each DTO is converted by dtoToDocument, so two entries in dtoList always give two
            // entries out, null or not.
            list.add( dtoToDocument( metadataFormDTO ) );
        }

        return list;
    }
}

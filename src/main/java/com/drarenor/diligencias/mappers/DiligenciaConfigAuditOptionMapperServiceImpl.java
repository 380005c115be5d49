/*
 * Turns DiligenciaConfig documents into OptionStringAudit options and back, singly or as lists.
 * Six properties take part: value holds the id, label holds the nombre, plus the four audit
 * fields. A null object or null list returns null. The list methods call the single-object methods
 * for each element.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.OptionStringAudit;
import com.drarenor.diligencias.entities.DiligenciaConfig;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring component supplying DiligenciaConfigAuditOptionMapperService.
 */
@Component
public class DiligenciaConfigAuditOptionMapperServiceImpl implements DiligenciaConfigAuditOptionMapperService {

    @Override
    public List<OptionStringAudit> documentListToDtoList(List<DiligenciaConfig> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Output keeps input length and order; null elements stay null.
        List<OptionStringAudit> list = new ArrayList<OptionStringAudit>( documentList.size() );
        for ( DiligenciaConfig diligenciaConfig : documentList ) {
            list.add( documentToDto( diligenciaConfig ) );
        }

        return list;
    }

    @Override
    public List<DiligenciaConfig> dtoListToDocumentList(List<OptionStringAudit> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<DiligenciaConfig> list = new ArrayList<DiligenciaConfig>( dtoList.size() );
        for ( OptionStringAudit optionStringAudit : dtoList ) {
            list.add( dtoToDocument( optionStringAudit ) );
        }

        return list;
    }

    @Override
    public OptionStringAudit documentToDto(DiligenciaConfig entity) {
        if ( entity == null ) {
            return null;
        }

        OptionStringAudit optionStringAudit = new OptionStringAudit();

        // The id becomes the option's value and nombre becomes its label. For example, a config
        // with id "abc" and nombre "Cita" yields an option with value "abc" and label "Cita".
        optionStringAudit.setValue( entity.getId() );
        optionStringAudit.setLabel( entity.getNombre() );
        optionStringAudit.setCreated( entity.getCreated() );
        optionStringAudit.setUpdated( entity.getUpdated() );
        optionStringAudit.setCreatedBy( entity.getCreatedBy() );
        optionStringAudit.setUpdatedBy( entity.getUpdatedBy() );

        return optionStringAudit;
    }

    @Override
    public DiligenciaConfig dtoToDocument(OptionStringAudit dto) {
        if ( dto == null ) {
            return null;
        }

        // Only id, nombre and the four audit fields are set, so every other DiligenciaConfig
        // property keeps its constructor value.
        DiligenciaConfig diligenciaConfig = new DiligenciaConfig();

        diligenciaConfig.setId( dto.getValue() );
        diligenciaConfig.setNombre( dto.getLabel() );
        diligenciaConfig.setCreated( dto.getCreated() );
        diligenciaConfig.setUpdated( dto.getUpdated() );
        diligenciaConfig.setCreatedBy( dto.getCreatedBy() );
        diligenciaConfig.setUpdatedBy( dto.getUpdatedBy() );

        return diligenciaConfig;
    }
}

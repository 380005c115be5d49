/*
 * Declares a Spring-injected mapper between DiligenciaConfig documents and OptionStringAudit
 * options, pairing the document's id with the option's value and nombre with label. The remaining
 * mapping uses matching property names.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.OptionStringAudit;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.mappers.MongoBaseMapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface DiligenciaConfigAuditOptionMapperService extends MongoBaseMapper<OptionStringAudit, DiligenciaConfig> {

    @Override
    @Mappings(value = {
            @Mapping(source = "id", target = "value"),
            @Mapping(source = "nombre", target = "label")
    })
    OptionStringAudit documentToDto(DiligenciaConfig diligenciaConfig);

    /**
     * InheritInverseConfiguration reverses the documentToDto mappings, so value goes back into id
     * and label into nombre.
     */
    @Override
    @InheritInverseConfiguration
    DiligenciaConfig dtoToDocument(OptionStringAudit optionStringAudit);
}

/*
 * Converts ConfiguracionExpedienteElectronico documents to their DTO and back, and converts lists
 * of either type element by element. Both directions set the same eight fields: the four audit
 * fields, activo, id, tipo and configuraciones. A null object or null list returns null. The list
 * methods delegate to the single-object methods, so those two methods define the whole mapping.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring component; this is the bean injected for ConfiguracionExpedienteElectronicoMapperService.
 */
@Component
public class ConfiguracionExpedienteElectronicoMapperServiceImpl implements ConfiguracionExpedienteElectronicoMapperService {

    @Override
    public ConfiguracionExpedienteElectronicoDTO documentToDto(ConfiguracionExpedienteElectronico entity) {
        // A null document gives null, not an empty DTO.
        if ( entity == null ) {
            return null;
        }

        ConfiguracionExpedienteElectronicoDTO configuracionExpedienteElectronicoDTO = new ConfiguracionExpedienteElectronicoDTO();

        configuracionExpedienteElectronicoDTO.setCreated( entity.getCreated() );
        configuracionExpedienteElectronicoDTO.setUpdated( entity.getUpdated() );
        configuracionExpedienteElectronicoDTO.setCreatedBy( entity.getCreatedBy() );
        configuracionExpedienteElectronicoDTO.setUpdatedBy( entity.getUpdatedBy() );
        configuracionExpedienteElectronicoDTO.setActivo( entity.getActivo() );
        configuracionExpedienteElectronicoDTO.setId( entity.getId() );
        configuracionExpedienteElectronicoDTO.setTipo( entity.getTipo() );
        // configuraciones is handed from getter to setter with no new collection built here,
        // unlike the list copy in the BitacoraMovimiento mapper.
        configuracionExpedienteElectronicoDTO.setConfiguraciones( entity.getConfiguraciones() );

        return configuracionExpedienteElectronicoDTO;
    }

    @Override
    public ConfiguracionExpedienteElectronico dtoToDocument(ConfiguracionExpedienteElectronicoDTO dto) {
        // A null DTO gives a null document.
        if ( dto == null ) {
            return null;
        }

        ConfiguracionExpedienteElectronico configuracionExpedienteElectronico = new ConfiguracionExpedienteElectronico();

        configuracionExpedienteElectronico.setActivo( dto.getActivo() );
        configuracionExpedienteElectronico.setCreated( dto.getCreated() );
        configuracionExpedienteElectronico.setUpdated( dto.getUpdated() );
        configuracionExpedienteElectronico.setCreatedBy( dto.getCreatedBy() );
        configuracionExpedienteElectronico.setUpdatedBy( dto.getUpdatedBy() );
        configuracionExpedienteElectronico.setId( dto.getId() );
        configuracionExpedienteElectronico.setTipo( dto.getTipo() );
        // Same direct hand-off of configuraciones as in documentToDto.
        configuracionExpedienteElectronico.setConfiguraciones( dto.getConfiguraciones() );

        return configuracionExpedienteElectronico;
    }

    @Override
    public List<ConfiguracionExpedienteElectronicoDTO> documentListToDtoList(List<ConfiguracionExpedienteElectronico> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Presized to the input length. Order is kept, and a null element becomes a null entry
        // through documentToDto.
        List<ConfiguracionExpedienteElectronicoDTO> list = new ArrayList<ConfiguracionExpedienteElectronicoDTO>( documentList.size() );
        for ( ConfiguracionExpedienteElectronico configuracionExpedienteElectronico : documentList ) {
            list.add( documentToDto( configuracionExpedienteElectronico ) );
        }

        return list;
    }

    @Override
    public List<ConfiguracionExpedienteElectronico> dtoListToDocumentList(List<ConfiguracionExpedienteElectronicoDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        // Same element-by-element loop in the other direction, through dtoToDocument.
        List<ConfiguracionExpedienteElectronico> list = new ArrayList<ConfiguracionExpedienteElectronico>( dtoList.size() );
        for ( ConfiguracionExpedienteElectronicoDTO configuracionExpedienteElectronicoDTO : dtoList ) {
            list.add( dtoToDocument( configuracionExpedienteElectronicoDTO ) );
        }

        return list;
    }
}

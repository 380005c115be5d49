/*
 * Updates a stored electronic file (expediente electrónico) configuration, taking only its tipo
 * and configuraciones from the caller. update fetches the record by id and activo flag through the
 * repository. If a record is found, it builds new OptionString and ConfiguracionesDTO objects from
 * the caller's values, sets them on the stored DTO, maps that DTO to an entity, saves it and
 * returns the saved record as a DTO. With no match, the caller's DTO comes back unchanged and
 * nothing is written. The getters hand the repository and mapper to the implemented interface.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.ConfiguracionExpedienteElectronicoDTO;
import com.drarenor.diligencias.dtos.ConfiguracionesDTO;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.diligencias.mappers.ConfiguracionExpedienteElectronicoMapperService;
import com.drarenor.diligencias.repositories.ConfiguracionExpedienteElectronicoRepository;
import com.drarenor.diligencias.services.updates.ConfiguracionExpedienteElectronicoUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class ConfiguracionExpedienteElectronicoUpdateServiceImpl implements ConfiguracionExpedienteElectronicoUpdateService {
    private ConfiguracionExpedienteElectronicoRepository configuracionExpedienteElectronicoRepository;
    private ConfiguracionExpedienteElectronicoMapperService configuracionExpedienteElectronicoMapperService;

    @Autowired
    public void setConfiguracionExpedienteElectronicoRepository(ConfiguracionExpedienteElectronicoRepository
                                                                        configuracionExpedienteElectronicoRepository) {
        this.configuracionExpedienteElectronicoRepository = configuracionExpedienteElectronicoRepository;
    }
    @Autowired
    public void setConfiguracionExpedienteElectronicoMapperService(ConfiguracionExpedienteElectronicoMapperService
                                                                           configuracionExpedienteElectronicoMapperService) {
        this.configuracionExpedienteElectronicoMapperService = configuracionExpedienteElectronicoMapperService;
    }

    @Override
    public CrudRepository<ConfiguracionExpedienteElectronico, ?> getCrudRepository() {
        return configuracionExpedienteElectronicoRepository;
    }

    @Override
    public MongoBaseMapper<ConfiguracionExpedienteElectronicoDTO, ConfiguracionExpedienteElectronico> getMapperService() {
        return configuracionExpedienteElectronicoMapperService;
    }

    @Override
    public ConfiguracionExpedienteElectronicoDTO update(ConfiguracionExpedienteElectronicoDTO dto) throws GlobalException {
        // Both id and activo must match. For example, a DTO with activo true for a record stored
        // as inactive finds nothing and is returned without saving.
        ConfiguracionExpedienteElectronicoDTO configuracionExpedienteElectronicoDTO = configuracionExpedienteElectronicoMapperService
                .documentToDto(configuracionExpedienteElectronicoRepository.findByIdAndActivo(dto
                        .getId(), dto.getActivo()));

        if(configuracionExpedienteElectronicoDTO != null){
            // Label, value and active are copied into a new object rather than reusing the
            // caller's instance. A null tipo on the incoming DTO throws NullPointerException here.
            OptionString t = new OptionString();
            t.setLabel(dto.getTipo().getLabel());
            t.setValue(dto.getTipo().getValue());
            t.setActive(dto.getTipo().getActive());
            configuracionExpedienteElectronicoDTO.setTipo(t);
            // Only the automatico, visible and editable flags are carried into the new
            // configuraciones object. A null configuraciones on the incoming DTO fails here.
            ConfiguracionesDTO configuracionesDTO = new ConfiguracionesDTO();
            configuracionesDTO.setAutomatico(dto.getConfiguraciones().getAutomatico());
            configuracionesDTO.setVisible(dto.getConfiguraciones().getVisible());
            configuracionesDTO.setEditable(dto.getConfiguraciones().getEditable());
            configuracionExpedienteElectronicoDTO.setConfiguraciones(configuracionesDTO);
            // Every field other than tipo and configuraciones keeps its stored value, so the
            // entity saved is the stored record with just these two parts replaced.
            ConfiguracionExpedienteElectronico configuracionExpedienteElectronico = configuracionExpedienteElectronicoMapperService.dtoToDocument(configuracionExpedienteElectronicoDTO);

            // The saved document is mapped back so the caller receives what was persisted.
            configuracionExpedienteElectronicoDTO = configuracionExpedienteElectronicoMapperService.documentToDto(
                    configuracionExpedienteElectronicoRepository.save(configuracionExpedienteElectronico));
            return configuracionExpedienteElectronicoDTO;
        }
        // Reached only when no record matched both id and activo; the input is returned and
        // nothing is saved.
        return dto;
    }
}

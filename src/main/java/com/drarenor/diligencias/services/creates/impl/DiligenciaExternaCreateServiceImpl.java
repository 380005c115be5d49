/*
 * Copies and stores external diligencias. Each save also creates a task for the creator and
 * registers the diligencia in the expediente electrónico. createCopy loads the stored record,
 * resets its identity and timestamps, takes the unit and user from the request, and saves it as a
 * new record. afterSave then runs with the saved DTO. It creates a task that is assigned to the
 * creator and then passes the diligencia to the expediente electrónico service.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.CopiarDiligenciaDTO;
import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaExternaDTO;
import com.drarenor.diligencias.entities.DiligenciaExterna;
import com.drarenor.diligencias.mappers.DiligenciaExternaMapperService;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateService;
import com.drarenor.diligencias.repositories.DiligenciaExternaRepository;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.creates.DiligenciaExternaCreateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.OptionString;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaExternaCreateServiceImpl implements DiligenciaExternaCreateService {

    private DiligenciaExternaRepository diligenciaExternaRepository;
    private DiligenciaExternaMapperService diligenciaExternaMapperService;
    private TareaDocumentCreateService tareaDocumentCreateService;
    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;

    @Autowired
    public void setDiligenciaExternaRepository(DiligenciaExternaRepository diligenciaExternaRepository) {
        this.diligenciaExternaRepository = diligenciaExternaRepository;
    }

    @Autowired
    public void setDiligenciaExternaMapperService(DiligenciaExternaMapperService diligenciaExternaMapperService) {
        this.diligenciaExternaMapperService = diligenciaExternaMapperService;
    }

    @Autowired
    public void setTareaDocumentCreateService(TareaDocumentCreateService tareaDocumentCreateService) {
        this.tareaDocumentCreateService = tareaDocumentCreateService;
    }

    @Autowired
    public void setExpedienteElectronicoAsyncService(ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }

    public MongoRepository<DiligenciaExterna, ?> getCrudRepository() {
        return this.diligenciaExternaRepository;
    }

    public MongoBaseMapper<DiligenciaExternaDTO, DiligenciaExterna> getMapperService() {
        return this.diligenciaExternaMapperService;
    }

    @Override
    public DiligenciaExternaDTO createCopy(CopiarDiligenciaDTO copiarDiligenciaDTO) throws GlobalException {
        // idNegocio is the id of the external diligencia being copied. An id that does not exist
        // ends in the GlobalException below, with code "500".
        Optional<DiligenciaExterna> diligenciaExternaOptional = diligenciaExternaRepository.findById(copiarDiligenciaDTO.getIdNegocio());
        if (diligenciaExternaOptional.isPresent()) {
            DiligenciaExterna diligenciaExterna = diligenciaExternaOptional.get();
            // Clearing the id makes the mapped DTO look new to save. postFijo and updated are also
            // cleared, so the copy does not carry the source's values.
            diligenciaExterna.setId(null);
            diligenciaExterna.setPostFijo(null);
            diligenciaExterna.setCreated(new Date());
            diligenciaExterna.setUpdated(null);
            diligenciaExterna.setUnidadOrigen(copiarDiligenciaDTO.getUnidadOrigen());
            // The copy's creator display name comes from the request user's label, and createdBy
            // comes from that user's value.
            diligenciaExterna.setNombreCompletoCreacion(copiarDiligenciaDTO.getUsuario().getLabel());
            diligenciaExterna.setCreatedBy(copiarDiligenciaDTO.getUsuario().getValue());
            // The entity is mapped back to a DTO so that it goes through the same save as a
            // freshly created diligencia.
            return save(diligenciaExternaMapperService.documentToDto(diligenciaExterna));
        } else {
            throw new GlobalException("500","No se encontró la actuación");
        }
    }

    @Override
    public DiligenciaExternaDTO afterSave(DiligenciaExternaDTO input, DiligenciaExternaDTO original) throws GlobalException {
        // Task creation comes first and is not caught, so its failure propagates to the caller.
        // Registering in the expediente electrónico runs only after the task is created.
        createTarea(input);
        try {
            expedienteElectronicoAsyncService.saveExterna(input);
        } catch (GlobalException e ) {
            getLogger().error("Sucedio un error al registrar Expediente electronico", e);
        }
        return input;
    }

    /**
     * The task is assigned to the same user who created the diligencia: the display name becomes
     * the label, and createdBy becomes the value.
     */
    private void createTarea(DiligenciaExternaDTO input) throws GlobalException {
        OptionString usuarioAsignado = new OptionString();
        usuarioAsignado.setLabel(input.getNombreCompletoCreacion());
        usuarioAsignado.setValue(input.getCreatedBy());
        usuarioAsignado.setActive(true);

        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
        detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia().getLabel());
        // idDiligenciaConfig holds the external diligencia's own id, not a config id. The same id
        // is used as idNegocio below, so the detail and the task both point to the saved
        // diligencia.
        detalleDiligencia.setIdDiligenciaConfig(input.getId());
        detalleDiligencia.setTipo("EXTERNA");

        // Jackson turns the DetalleDiligencia bean into a property-name-to-value map, which is the
        // shape the task's detalle field takes.
        ObjectMapper objectMapper = new ObjectMapper();
        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>(){});

        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea("EXTERNA");
        // The task belongs to the diligencia's originating unit. Its tipoTarea is "EXTERNA", the
        // same value that is written into the detail.
        tareaDTO.setOrganizacion(input.getUnidadOrigen());
        tareaDTO.setActivo(true);
        tareaDTO.setCreatedBy(input.getCreatedBy());
        tareaDTO.setUsuarioAsignado(usuarioAsignado);
        tareaDocumentCreateService.save(tareaDTO);
    }
}

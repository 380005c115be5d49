/*
 * Creates an "EXTERNA" task for a diligencia and links it back to that diligencia.
 * createTareaExterna builds a detail map with the session user as titularExterna and saves the
 * task through TareaDocumentCreateService. It then writes the new task's id into the diligencia's
 * "tarea" field. run reloads the diligencia afterwards so the response shows that link; this code
 * assigns no status list to the task.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrearTareaDiligenciaExternaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;

    private TareaDocumentCreateService tareaDocumentCreateService;

    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Autowired
    public void setTareaDocumentCreateService(TareaDocumentCreateService tareaDocumentCreateService) {
        this.tareaDocumentCreateService = tareaDocumentCreateService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO mappingConfig, ActionConfig actionConfig, DefaultEmptyActionValuesDTO extractorValues) {
        ActionMessageDTO response = new ActionMessageDTO();
        try {
            createTareaExterna(input);
            // Reloading after the update returns the stored diligencia, including the "tarea"
            // reference just written, rather than the unchanged input.
            DiligenciaDto diligenciaDto = diligenciaShowService.findById(input.getId());
            response.setRespuesta(diligenciaDto);
        } catch (GlobalException e) {
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        return response;
    }

    private void createTareaExterna(DiligenciaDto input) throws GlobalException {
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
        detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia());
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        // The type is fixed to "EXTERNA" both here and in tipoTarea, regardless of the
        // diligencia's own classification.
        detalleDiligencia.setTipo("EXTERNA");
        detalleDiligencia.setFolio(input.getFolio());
        detalleDiligencia.setIdDiligenciaPadre(input.getIdDiligenciaPadre());
        // The external titular is the user of the current session, not the diligencia's creator.
        detalleDiligencia.setTitularExterna(getUserFromContext().getUsername());

        ObjectMapper objectMapper = new ObjectMapper();
        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {});

        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea("EXTERNA");
        tareaDTO.setOrganizacion(input.getUnidadOrigen());
        tareaDTO.setActivo(true);
        // createdBy takes the origin user object's value cast to String, while the same object
        // becomes usuarioAsignado.
        tareaDTO.setCreatedBy((String) getUsuarioOrigen().getValue());
        tareaDTO.setUsuarioAsignado(getUsuarioOrigen());
        // This replaces the unidadOrigen set above, so the organization saved is the one from
        // getOrganizacionOrigen().
        tareaDTO.setOrganizacion(getOrganizacionOrigen());
        tareaDTO.setDiligencia(input);

        TareaDocumentDTO result = tareaDocumentCreateService.save(tareaDTO);
        // Only the id is copied, so the diligencia stores a reference to the saved task rather
        // than the whole DTO.
        TareaDocument tareaDocument = new TareaDocument();
        tareaDocument.setId(result.getId());
        diligenciaSimpleUpdateService.updateField(input.getId(), "tarea", tareaDocument);
    }
}

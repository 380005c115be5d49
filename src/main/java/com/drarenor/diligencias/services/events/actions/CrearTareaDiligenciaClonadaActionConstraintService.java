/*
 * Builds and saves a new task for a diligencia in response to an event action, then links the
 * saved task back to that diligencia. run delegates to createTareaSolicitud. That method fills a
 * detail map from the diligencia, its expediente and its config, and copies organization type,
 * category and destination cargo from the task carried in the extracted action values.
 * asignarEstatus then gives the task a single CREADA status entry. The task is saved first so that
 * its id can be written into the diligencia's "tarea" field, and run reports the outcome as a
 * message with code "200" or, on GlobalException, "500".
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.ConfiguracionDiligencia;
import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateServiceV2;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrearTareaDiligenciaClonadaActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DiligenciaActualizadaActionValuesDTO, ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
    
    /**
     * One mapper is shared by all calls to turn DTOs into maps; Jackson's ObjectMapper can be
     * reused across threads once configured, and this one is not reconfigured anywhere in this
     * class.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    
    private TareaDocumentCreateServiceV2 tareaDocumentCreateService;

    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;

    private EstadoDocumentShowService estadoDocumentShowService;

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Autowired
    public void setTareaDocumentCreateService(TareaDocumentCreateServiceV2 tareaDocumentCreateService) {
        this.tareaDocumentCreateService = tareaDocumentCreateService;
    }

    @Autowired
    public void setDiligenciaActualizadaActionExtractorService(DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    /**
     * Ignores the name and returns the same injected extractor, so every action handled here reads
     * its values as DiligenciaActualizadaActionValuesDTO.
     */
    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return diligenciaActualizadaActionExtractorService;
    }

    /**
     * On success the saved task becomes the response body with code "200". On a GlobalException
     * from building, saving or linking the task, the response carries only the error message and
     * code "500". Only GlobalException is caught, so any other exception reaches the caller.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        ActionMessageDTO response = new ActionMessageDTO();
        try {
            TareaDocumentDTO result = createTareaSolicitud(input, config, values);
            response.setRespuesta(result);
            response.setMessage("\u00a1Actuaci\u00f3n clonada de manera correcta!");
            response.setCodigo("200");
        } catch (GlobalException e) {
            response.setMessage("\u00a1Error al clonar la actuaci\u00f3n!");
            response.setCodigo("500");
            getLogger().error("Error al ejecutar la accion en {}", this.getClass(), e);
        }
        return response;
    }

    private TareaDocumentDTO createTareaSolicitud(DiligenciaDto input, DiligenciaConfigDTO config, DiligenciaActualizadaActionValuesDTO values) throws GlobalException {
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        ConfiguracionDiligencia configuracionDiligencia = new ConfiguracionDiligencia();
        detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
        // The officer's full name is recorded only when both the oficial secretario and its
        // usuario are non-empty; an empty nombreCompleto is stored as "" rather than left unset.
        if (!isEmpty(input.getOficialSecretario()) && !isEmpty(input.getOficialSecretario().getUsuario()))
            detalleDiligencia.setNombreCompletoCreacionOficial(!isEmpty(input.getOficialSecretario().getNombreCompleto()) ? input.getOficialSecretario().getNombreCompleto() : "");
        detalleDiligencia.setNombreDiligencia(config.getNombre());
        detalleDiligencia.setNuc(input.getExpediente().getFolioNuc());
        detalleDiligencia.setNic(input.getExpediente().getFolioNic());
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        detalleDiligencia.setTipo(input.getClasificacion().getTipo());
        detalleDiligencia.setIdExpediente(input.getExpediente().getId());
        // The titular is optional here: with no titularActual the field stays unset instead of
        // failing.
        if (input.getExpediente().getTitularActual() != null)
            detalleDiligencia.setTitularExpediente(input.getExpediente().getTitularActual().getUserNameTitular());

        detalleDiligencia.setIdTurno(input.getExpediente().getIdTurno());
        detalleDiligencia.setFolio(input.getFolio());
        detalleDiligencia.setIdDiligenciaPadre(input.getIdDiligenciaPadre());
        configuracionDiligencia.setOrganizacionBandeja(config.getOrganizacionBandeja());

        // convertValue turns each bean into a Map keyed by its JSON property names, which is the
        // shape the task's detalle and configuracion fields take.
        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {});
        Map<String, Object> configuracion = objectMapper.convertValue(configuracionDiligencia, new TypeReference<Map<String, Object>>() {});

        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setConfiguracion(configuracion);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea(input.getClasificacion().getTipo());
        tareaDTO.setTipoOrganizacion(values.getDiligenciaDto().getTarea().getTipoOrganizacion()); //TIPO ORGANIZACION ORIGEN
        tareaDTO.setCategoriaOrganizacion(values.getDiligenciaDto().getTarea().getCategoriaOrganizacion()); //CATEGORIA ORGANIZACION ORIGEN
        // The destination cargo and its text come from the task of the diligencia in the extracted
        // action values, not from input.
        tareaDTO.setCargoDestino(values.getDiligenciaDto().getTarea().getCargoDestino());
        tareaDTO.setCargoTxt(values.getDiligenciaDto().getTarea().getCargoTxt());
        tareaDTO.setCreatedBy(getUserFromContext().getUsername());
        tareaDTO.setActivo(Boolean.TRUE);

        // Organization and assigned user must be set before asignarEstatus runs, because it copies
        // them into the status entry only when they are non-null.
        tareaDTO.setOrganizacion(getOrganizacionOrigen());
        tareaDTO.setUsuarioAsignado(getUsuarioOrigen());
        // Delegation follows the same rule as the officer's name in the detail: without a
        // non-empty oficial secretario and usuario the task has no delegated user.
        if(!isEmpty(input.getOficialSecretario()) && !isEmpty(input.getOficialSecretario().getUsuario())){
            tareaDTO.setUsuarioDelegado(input.getOficialSecretario().getUsuario());
        }

        //Asignacion estado
        tareaDTO.setEstado(input.getEstado());
        // Replaces whatever estadoTarea the DTO held with a one-element list whose status is
        // looked up by the CREADA name.
        asignarEstatus(tareaDTO, EstadoEnum.CREADA.getNombre());
        tareaDTO.setDiligencia(input);

        // Saving first yields the id the diligencia needs. If the following update throws, the
        // task is already saved and run still reports "500".
        TareaDocumentDTO result = tareaDocumentCreateService.save(tareaDTO);
        TareaDocument tareaDocument = new TareaDocument();
        // Only the id is set, so the diligencia's "tarea" field holds a reference to the saved
        // task rather than a copy of it.
        tareaDocument.setId(result.getId());
        diligenciaSimpleUpdateService.updateField(input.getId(),"tarea", tareaDocument );

        return result;
    }

    /**
     * Builds one active status entry stamped with the current time and the session user, copies
     * the task's assigned user and organization into it when present, and sets it as the task's
     * only status.
     */
    private void asignarEstatus(TareaDocumentDTO tareaDocumentDTO, String estatus){
        EstadoDocumentDTO estadoDocumentDTO = estadoDocumentShowService.findByNombre(estatus);
        List<EstadoTareaDocumentDTO> estados = new ArrayList<>();
        EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();
        estadoTareaDocumentDTO.setActivo(true);
        estadoTareaDocumentDTO.setEstado(estadoDocumentDTO);
        estadoTareaDocumentDTO.setCreated(new Date());
        try {
            estadoTareaDocumentDTO.setCreatedBy(getUserFromContext().getUsername());
        } catch (SeagedException e) {
            getLogger().error("Error al obtener la sesion en {}", this.getClass(), e);
        }

        if(tareaDocumentDTO.getUsuarioAsignado() != null)
            estadoTareaDocumentDTO.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado());
        if(tareaDocumentDTO.getOrganizacion() != null)
            estadoTareaDocumentDTO.setOrganizacion(tareaDocumentDTO.getOrganizacion());
        estados.add(estadoTareaDocumentDTO);
        tareaDocumentDTO.setEstadoTarea(estados);
    }
}

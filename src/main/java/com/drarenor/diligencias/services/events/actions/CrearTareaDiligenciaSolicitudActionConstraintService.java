/*
 * Registers the task for a request diligence and links it to the diligence by id.
 * createTareaSolicitud copies fields from the diligence, its case file and its configuration into
 * detail and configuration maps, fills the task's routing and flags, and adds one initial status
 * entry through asignarEstatus. It then saves the task and stores a reference holding only the
 * saved id in the diligence's "tarea" field. run turns a GlobalException from these steps into a
 * response with code "500" instead of throwing, while other exceptions pass through. Several
 * values come from getUserFromContext().
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.ConfiguracionDiligencia;
import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateServiceV2;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrearTareaDiligenciaSolicitudActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO>{
    /**
     * Setter-injected like the two services below; null until Spring calls the setter.
     */
    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
    /**
     * Shared mapper that turns the detail and configuration beans into maps.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private TareaDocumentCreateServiceV2 tareaDocumentCreateService;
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
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO response = new ActionMessageDTO();
        try{
            createTareaSolicitud(input, config);
            // No payload on success; callers get only the message and the code "200".
            response.setRespuesta(null);
            response.setMessage("¡Actuación Registrada de manera correcta!");
            response.setCodigo("200");

        } catch (GlobalException e){
            // Failure is reported in the response rather than thrown, so the caller must check the
            // code; only GlobalException is caught here.
            response.setMessage("¡Error al registrar la actuación!");
            response.setCodigo("500");
            getLogger().error("Error al ejecutar la accion en {}",this.getClass(), e);
        }
        return response;
    }
    /**
     * Steps run in order, and a GlobalException from save or updateField aborts the rest. The
     * configuration, case file, clasificacion and case holder must be non-null, since they are
     * dereferenced without checks.
     */
    private void createTareaSolicitud(DiligenciaDto input, DiligenciaConfigDTO diligenciaConfigDTO) throws GlobalException {
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        ConfiguracionDiligencia configuracionDiligencia = new ConfiguracionDiligencia();

        // Only for the configuration with this exact name, and only when an origin user exists, is
        // the creator shown as that user's label; the same configuration without an origin user,
        // or any other name, falls back to the full name of the user from the context.
        if (diligenciaConfigDTO.getNombre().equals("Solicitud de intervención a médico legista")
                && input.getUsuarioOrigen() != null) {
            detalleDiligencia.setNombreCompletoCreacion(input.getUsuarioOrigen().getLabel());
        } else {
            detalleDiligencia.setNombreCompletoCreacion(getUserFromContext().getNombreCompleto());
        }

        detalleDiligencia.setNombreDiligencia(diligenciaConfigDTO.getNombre());
        // Unlike the response action, both folios are copied whatever the request type.
        detalleDiligencia.setNuc(input.getExpediente().getFolioNuc());
        detalleDiligencia.setNic(input.getExpediente().getFolioNic());
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        detalleDiligencia.setTipo(input.getClasificacion().getTipo());
        detalleDiligencia.setIdExpediente(input.getExpediente().getId());
        detalleDiligencia.setTitularExpediente(input.getExpediente().getTitularActual().getUserNameTitular());
        detalleDiligencia.setIdTurno(input.getExpediente().getIdTurno());
        detalleDiligencia.setFolio(input.getFolio());
        detalleDiligencia.setIdDiligenciaPadre(input.getIdDiligenciaPadre());
        // The configuration map carries only the tray organization; the other
        // ConfiguracionDiligencia properties are left unset.
        configuracionDiligencia.setOrganizacionBandeja(diligenciaConfigDTO.getOrganizacionBandeja());

        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {});
        Map<String, Object> configuracion = objectMapper.convertValue(configuracionDiligencia, new TypeReference<Map<String, Object>>() {});

        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setConfiguracion(configuracion);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea(input.getClasificacion().getTipo());
        tareaDTO.setTipoOrganizacion(input.getTipoOrganizacion());
        tareaDTO.setCategoriaOrganizacion(input.getCategoriaOrganizacion());
        tareaDTO.setCargoDestino(input.getCargoDestino());
        tareaDTO.setCargoTxt(input.getCargoTxt());
        // Organization and assigned user come from the base-class origin helpers, not from the
        // diligence's own origin fields.
        tareaDTO.setOrganizacion(getOrganizacionOrigen());

        tareaDTO.setUsuarioAsignado(getUsuarioOrigen());
        tareaDTO.setCreatedBy(getUserFromContext().getUsername());
        tareaDTO.setActivo(Boolean.TRUE);
        tareaDTO.setEstado(EstadoEnum.CREADA.getNombre());
        // The task is marked as routed when the configuration names a routing organization type;
        // formats to generate are flagged only when the configuration lists any.
        tareaDTO.setTieneTurnado(!isEmpty(diligenciaConfigDTO.getTipoOrganizacionTurnador()));
        if (diligenciaConfigDTO != null && !isEmpty(diligenciaConfigDTO.getFormatos())) {
            tareaDTO.setContieneFormatosParaGenerar(true);
        } else {
            tareaDTO.setContieneFormatosParaGenerar(false);
        }

        asignarEstatus(tareaDTO, EstadoEnum.CREADA.getNombre());
        tareaDTO.setDiligencia(input);
        // The saved result supplies the id for the reference stored next.
        TareaDocumentDTO result = tareaDocumentCreateService.save(tareaDTO);

        // Only the id is set, so the diligence's "tarea" field gets a bare reference rather than
        // the full task data that the response action stores.
        TareaDocument tareaDocument = new TareaDocument();
        tareaDocument.setId(result.getId());

        diligenciaSimpleUpdateService.updateField(input.getId(), "tarea", tareaDocument);
    }

    /**
     * Replaces the task's status history with one active entry for the named status, created now.
     */
    private void asignarEstatus(TareaDocumentDTO tareaDocumentDTO, String estatus){

        EstadoDocumentDTO estadoDocumentDTO = estadoDocumentShowService.findByNombre(estatus);
        List<EstadoTareaDocumentDTO> estados = new ArrayList<>();
        EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();
        estadoTareaDocumentDTO.setActivo(true);
        estadoTareaDocumentDTO.setEstado(estadoDocumentDTO);
        estadoTareaDocumentDTO.setCreated(new Date());
        // If any of these calls throws SeagedException, the error is logged and the entry is still
        // added; the fields after the failing call stay unset.
        try {
            UserSeagedSecurity userFromContext = getUserFromContext();
            estadoTareaDocumentDTO.setCreatedBy(userFromContext.getUsername());
            estadoTareaDocumentDTO.setOrganizacion(getOrganizacionOrigen());
            estadoTareaDocumentDTO.setUsuarioAsignado(getUsuarioOrigen());
        } catch (SeagedException e) {
            getLogger().error("Error al ejecutar la accion en {}",this.getClass(), e);
        }
        estados.add(estadoTareaDocumentDTO);
        tareaDocumentDTO.setEstadoTarea(estados);
    }
}

/*
 * Updates an existing task document so that it reflects the diligencia it belongs to, and reports
 * the outcome in an ActionMessageDTO. run delegates to actualizarTareaSolicitud, which loads the
 * stored task by the id of input's embedded task. It then replaces the task's detalle and
 * configuracion maps with values built from the diligencia, its expediente and the config, and
 * fills the routing fields. actualizaEstado then mirrors the assignee and organization onto the
 * active estado entry. The result goes to TareaUpdateServiceV2.update, and its return value
 * becomes the response payload.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.ConfiguracionDiligencia;
import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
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

import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActualizarTareaDiligenciaSolicitudActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * One Jackson mapper shared by every call; it only converts the per-call DetalleDiligencia and
     * ConfiguracionDiligencia beans into Map<String, Object>, so it keeps no request state.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    /**
     * On success the response carries the updated task, code "200" and a success message;
     * actionConfig and values are not read.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO response = new ActionMessageDTO();
        try {
            TareaDocumentDTO actualizada = actualizarTareaSolicitud(input, config);
            response.setRespuesta(actualizada);
            response.setMessage("¡Diligencia Registrada de manera correcta!");
            response.setCodigo("200");
        } catch (GlobalException e) {
            response.setMessage("¡Error al registrar diligencia!");
            response.setCodigo("500");
            getLogger().error("Fallo al ejecutar la accion {} ", getClass(), e);
        }

        return response;
    }

    private TareaDocumentDTO actualizarTareaSolicitud(DiligenciaDto input, DiligenciaConfigDTO config) throws GlobalException {
        //Variables para detalle y configuración de la tarea que se va actualizar
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        ConfiguracionDiligencia configuracionDiligencia = new ConfiguracionDiligencia();
        // Stays null when the security context cannot be read; that failure is only logged, and
        // the later reads check isEmpty so the task is still built, with a null creator name and a
        // null updatedBy.
        UserSeagedSecurity userFromContext = null;

        //Bajar el contexto de seguridad
        try {
            userFromContext = getUserFromContext();
        } catch (SeagedException e) {
            getLogger().error("Error al aceptar bajar el contexto de seguridad en {}", getClass(), e);
        }

        //Armar detalle
        if (config.getNombre().equals("Solicitud de intervención a médico legista") && input.getUsuarioOrigen() != null) {
            detalleDiligencia.setNombreCompletoCreacion(input.getUsuarioOrigen().getLabel());
        } else {
            detalleDiligencia.setNombreCompletoCreacion(!isEmpty(userFromContext) ? userFromContext.getNombreCompleto() : null);
        }
        detalleDiligencia.setNombreDiligencia(config.getNombre());
        // getExpediente(), getClasificacion() and getExpediente().getTitularActual() are chained
        // without null checks, so the input must carry them.
        detalleDiligencia.setNuc(input.getExpediente().getFolioNuc());
        detalleDiligencia.setNic(input.getExpediente().getFolioNic());
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        detalleDiligencia.setTipo(input.getClasificacion().getTipo());
        detalleDiligencia.setIdExpediente(input.getExpediente().getId());
        detalleDiligencia.setTitularExpediente(input.getExpediente().getTitularActual().getUserNameTitular());
        detalleDiligencia.setIdTurno(input.getExpediente().getIdTurno());
        detalleDiligencia.setFolio(input.getFolio());
        detalleDiligencia.setIdDiligenciaPadre(input.getIdDiligenciaPadre());
        // Detalle de creación oficial
        String oficial = input.getTarea().getDetalle().get("nombreCompletoCreacionOficial") != null
                ? (String) input.getTarea().getDetalle().get("nombreCompletoCreacionOficial")
                : null;
        if ( !isEmpty(oficial) ) {
            detalleDiligencia.setNombreCompletoCreacionOficial(oficial);
        }

        //Armar configuración
        configuracionDiligencia.setOrganizacionBandeja(config.getOrganizacionBandeja());

        //Convertir a Map
        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {
        });
        Map<String, Object> configuracion = objectMapper.convertValue(configuracionDiligencia, new TypeReference<Map<String, Object>>() {
        });
        //Crear Tarea a guardar
        TareaDocumentDTO tareaDocumentDTO = null;
        // The task is reloaded from storage, so fields not overwritten below, such as the
        // estadoTarea list, keep their persisted values.
        tareaDocumentDTO = tareaDocumentShowService.findById(input.getTarea().getId());
        tareaDocumentDTO.setDetalle(detalle);
        tareaDocumentDTO.setConfiguracion(configuracion);
        tareaDocumentDTO.setIdNegocio(input.getId());
        tareaDocumentDTO.setTipoTarea(input.getClasificacion().getTipo());
        // These four fields use the input's value when it is non-null and otherwise fall back to
        // the same field of input's embedded task. For example, a null input cargoTxt keeps the
        // embedded task's cargoTxt.
        tareaDocumentDTO.setTipoOrganizacion(input.getTipoOrganizacion() != null ? input.getTipoOrganizacion() : input.getTarea().getTipoOrganizacion());
        tareaDocumentDTO.setCategoriaOrganizacion(input.getCategoriaOrganizacion() != null ? input.getCategoriaOrganizacion() : input.getTarea().getCategoriaOrganizacion());
        tareaDocumentDTO.setCargoDestino(input.getCargoDestino() != null ? input.getCargoDestino() : input.getTarea().getCargoDestino());
        tareaDocumentDTO.setCargoTxt(input.getCargoTxt() != null ? input.getCargoTxt() : input.getTarea().getCargoTxt());
        // Organization and assignee come only from input's embedded task and have no fallback.
        tareaDocumentDTO.setOrganizacion(input.getTarea().getOrganizacion());
        tareaDocumentDTO.setUsuarioAsignado(input.getTarea().getUsuarioAsignado());
        tareaDocumentDTO.setUpdatedBy(isEmpty(userFromContext) ? null : userFromContext.getUsername());
        tareaDocumentDTO.setActivo(Boolean.TRUE);
        // This must run after usuarioAsignado and organizacion are set, because it copies those
        // two values into the active estado.
        tareaDocumentDTO = actualizaEstado(tareaDocumentDTO);
        tareaDocumentDTO.setDiligencia(input);

        //Se actualiza la Tarea--------------------------
        return tareaUpdateServiceV2.update(tareaDocumentDTO);
    }

    /**
     * Picks the first estado whose activo is Boolean.TRUE; a null activo counts as inactive. The
     * estadoTarea list must be non-null. If no entry is active, the task is returned unchanged.
     * Assignee and organization are copied only when non-null, so a null never clears an existing
     * value. The user is read from the context again here.
     */
    private TareaDocumentDTO actualizaEstado(TareaDocumentDTO input) throws SeagedException {
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = input.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        if (estadoTareaActivo.isPresent()) {
            EstadoTareaDocumentDTO activo = estadoTareaActivo.get();
            activo.setUpdatedBy(getUserFromContext().getUsername());
            if (input.getUsuarioAsignado() != null) {
                activo.setUsuarioAsignado(input.getUsuarioAsignado());
            }
            if (input.getOrganizacion() != null) {
                activo.setOrganizacion(input.getOrganizacion());
            }
        }
        return input;
    }
}

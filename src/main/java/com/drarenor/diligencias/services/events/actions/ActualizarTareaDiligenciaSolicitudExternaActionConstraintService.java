/*
 * Refreshes the stored task of a diligencia for the external variant and wraps the outcome in an
 * ActionMessageDTO. run calls actualizarTareaSolicitud, which loads the task by the id of input's
 * embedded task and sets only its configuracion map. It fixes the task type to "EXTERNA", fills
 * the routing fields and the updater, and lets actualizaEstado copy the assignee and organization
 * onto the active estado entry. The updated task from TareaUpdateServiceV2 is the response
 * payload. Unlike the non-external action earlier in this document, the stored detalle map is left
 * as loaded.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.ConfiguracionDiligencia;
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
public class ActualizarTareaDiligenciaSolicitudExternaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Used only to turn the per-call ConfiguracionDiligencia into a Map; it holds no state between
     * calls.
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
     * On success the response carries the updated task with code "200"; a GlobalException yields
     * code "500", no payload and a log entry. actionConfig and values are ignored.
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
            getLogger().error("Error al ejecutar la accion en {}", getClass(), e);
        }

        return response;
    }

    /**
     * Only configuracion is rebuilt; detalle, estadoTarea and any other field not set below keep
     * their persisted values from findById.
     */
    private TareaDocumentDTO actualizarTareaSolicitud(DiligenciaDto input, DiligenciaConfigDTO config) throws GlobalException {
        //Variable para la configuración de la tarea que se va actualizar
        ConfiguracionDiligencia configuracionDiligencia = new ConfiguracionDiligencia();

        //Armar configuración
        configuracionDiligencia.setOrganizacionBandeja(config.getOrganizacionBandeja());

        //Convertir a Map
        Map<String, Object> configuracion = objectMapper.convertValue(configuracionDiligencia, new TypeReference<Map<String, Object>>() {
        });
        //Crear Tarea a guardar
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findById(input.getTarea().getId());
        tareaDocumentDTO.setConfiguracion(configuracion);
        tareaDocumentDTO.setIdNegocio(input.getId());
        // The type is a fixed literal here instead of the diligencia's clasificacion type.
        tareaDocumentDTO.setTipoTarea("EXTERNA");
        // These four fields take the input's value when non-null and otherwise the matching field
        // of input's embedded task.
        tareaDocumentDTO.setTipoOrganizacion(input.getTipoOrganizacion() != null ? input.getTipoOrganizacion() : input.getTarea().getTipoOrganizacion());
        tareaDocumentDTO.setCategoriaOrganizacion(input.getCategoriaOrganizacion() != null ? input.getCategoriaOrganizacion() : input.getTarea().getCategoriaOrganizacion());
        tareaDocumentDTO.setCargoDestino(input.getCargoDestino() != null ? input.getCargoDestino() : input.getTarea().getCargoDestino());
        tareaDocumentDTO.setCargoTxt(input.getCargoTxt() != null ? input.getCargoTxt() : input.getTarea().getCargoTxt());
        tareaDocumentDTO.setOrganizacion(input.getTarea().getOrganizacion());
        tareaDocumentDTO.setUsuarioAsignado(input.getTarea().getUsuarioAsignado());
        // Unlike the other action, the context user is read here without a local catch, so a
        // failure to read it leaves this method instead of producing a null updatedBy.
        tareaDocumentDTO.setUpdatedBy(getUserFromContext().getUsername());
        tareaDocumentDTO.setActivo(Boolean.TRUE);
        // Runs after organizacion and usuarioAsignado are set, because it copies them into the
        // active estado.
        tareaDocumentDTO = actualizaEstado(tareaDocumentDTO);
        tareaDocumentDTO.setDiligencia(input);

        //Se actualiza la Tarea
        return tareaUpdateServiceV2.update(tareaDocumentDTO);
    }


    /**
     * Finds the first estado with activo equal to Boolean.TRUE, where null counts as inactive. On
     * that entry it sets the context user as updater and copies assignee and organization only
     * when non-null. If no entry is active, the task comes back unchanged.
     */
    private TareaDocumentDTO actualizaEstado(TareaDocumentDTO input) throws SeagedException {
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = input.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        if (estadoTareaActivo.isPresent()) {
            EstadoTareaDocumentDTO activo = estadoTareaActivo.get();
            UserSeagedSecurity userFromContext = getUserFromContext();
            activo.setUpdatedBy(userFromContext.getUsername());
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

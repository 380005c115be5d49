/*
 * Runs as an event action on a diligencia, and does real work only when the current user holds the
 * ASISTENTE_EJECUTOR_TAREA authority. In that case the user becomes the oficial secretario of the
 * stored diligencia, and authorship and origin move to the expediente's current titular. run
 * builds the OficialSecretario from the security context and calls actualizarDiligencia.
 * actualizarDiligencia loads the diligencia, fetches the titular through the Feign service, saves
 * the diligencia and then calls actualizarTarea to update the linked tarea the same way. The
 * collaborators are injected through setters and used only on that branch.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.models.OptionLong;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.entities.OficialSecretario;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateV2Service;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaCreadaByOficialSecretarioConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private TareaDocumentShowService tareaDocumentShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;
    private SeagedExpedientesFeignService seagedExpedientesFeignService;
    private DiligenciaUpdateV2Service diligenciaUpdateV2Service;
    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Autowired
    public void setDiligenciaUpdateV2Service(DiligenciaUpdateV2Service diligenciaUpdateV2Service) {
        this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    /**
     * <p>Accion de tipo run.</p>
     * <p>Recibe como entrada el objeto principal del evento procesado y la configuracion de ejecucion</p>
     *
     * @param input        Objeto principal del evento que se maneja
     * @param config       configuracion de ejecucion del action constraint
     * @param actionConfig configuracion de ejecucion de la accion
     * @param values       Valores extra configurados para la ejecucion del action constraint
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO response = new ActionMessageDTO();
        // A user without the authority gets code 200 and the untouched input back, and nothing is
        // loaded or saved.
        if(!esOficialSecretario()){
            response.setMessage("\u00a1El usuario no es oficial secretario!");
            response.setRespuesta(input);
            response.setCodigo("200");
        }else{
            // The oficial secretario is built from the authenticated user: the full name from the
            // "nombre" entry of the additional data, the username as usuario, and marked active.
            OficialSecretario oficialSecretario = new OficialSecretario();
            oficialSecretario.setNombreCompleto(getUserFromContext().getAdicional().get("nombre").toString());
            oficialSecretario.setUsuario(getUserFromContext().getUsername());
            oficialSecretario.setActivo(true);
            // If either update throws a GlobalException, only the stack trace is printed, and the
            // response goes back with no message, respuesta or code set.
            try {
                actualizarDiligencia(input, oficialSecretario);
                response.setMessage("\u00a1Registro actualizado de manera correcta!");
                response.setRespuesta(input);
                response.setCodigo("200");
            } catch (GlobalException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public boolean esOficialSecretario(){

        // The match uses exact string equality, so an authority with different letter case does
        // not count.
        return getUserFromContext().getAuthorities().stream().anyMatch(grantedAuthority -> grantedAuthority.getAuthority().equals("ASISTENTE_EJECUTOR_TAREA"));
    }

    private void actualizarDiligencia(DiligenciaDto input, OficialSecretario oficialSecretario) throws GlobalException {
        // The diligencia is reloaded by id, so the save starts from the stored record; fields not
        // set below keep their stored values rather than the event payload's.
        DiligenciaDto diligenciaDto = diligenciaShowService.findById(input.getId());
        // The current titular of the input's expediente supplies the new creator, display name,
        // origin user and origin unit; getFeignData, from the base class, turns the Feign reply
        // into the DTO.
        TitularExpedienteDTO  titularExpedienteDTO =  getFeignData(seagedExpedientesFeignService.showTitularActual(input.getExpediente().getId()));
        // The titular's organization is copied into a new active OptionLong, with its value
        // converted through Long.valueOf, and becomes the origin unit.
        OptionLong nuevoUnidadOrigen = new OptionLong();
        nuevoUnidadOrigen.setActive(true);
        nuevoUnidadOrigen.setLabel(titularExpedienteDTO.getOrganizacion().getLabel());
        nuevoUnidadOrigen.setValue(Long.valueOf(titularExpedienteDTO.getOrganizacion().getValue()));
        diligenciaDto.setCreatedBy(titularExpedienteDTO.getUsuarioTitular().getValue());
        diligenciaDto.setNombreCompletoCreacion(titularExpedienteDTO.getUsuarioTitular().getLabel());
        diligenciaDto.setUsuarioOrigen(titularExpedienteDTO.getUsuarioTitular());
        diligenciaDto.setUnidadOrigen(nuevoUnidadOrigen);
        diligenciaDto.setOficialSecretario(oficialSecretario);
        // The diligencia is passed to update before the tarea is touched, so a GlobalException
        // from actualizarTarea reaches run after the diligencia update call has already returned.
        diligenciaUpdateV2Service.update(diligenciaDto);
        actualizarTarea(input, oficialSecretario, titularExpedienteDTO);
    }

    private void actualizarTarea(DiligenciaDto input, OficialSecretario oficialSecretario, TitularExpedienteDTO titularExpedienteDTO) throws GlobalException {
        // The tarea is found by its idNegocio, which equals the diligencia id. It is delegated to
        // the oficial secretario. Its detalle keeps both the oficial's and the titular's names,
        // and its createdBy is set to match the diligencia's new createdBy.
        TareaDocumentDTO tareaDocument = tareaDocumentShowService.findByIdNegocio(input.getId());
        tareaDocument.setUsuarioDelegado(oficialSecretario.getUsuario());
        tareaDocument.getDetalle().put("nombreCompletoCreacionOficial", oficialSecretario.getNombreCompleto());
        tareaDocument.getDetalle().put("nombreCompletoCreacion", titularExpedienteDTO.getUsuarioTitular().getLabel());
        tareaDocument.setCreatedBy(titularExpedienteDTO.getUsuarioTitular().getValue());
        tareaUpdateServiceV2.update(tareaDocument);
    }
}

/*
 * Sends a diligencia through the interoperability service as an event action, then marks its task
 * as sent. run first calls enviarInteroperabilidad. That method fills in the dispatcher and, for
 * some dispatchers, the stored document, then the parent's authorship and the destination fields,
 * and finally sends. Only after a successful send does run load the task, swap its active state
 * for a new ENVIADA state, save it and write the diligencia's fechaEnvio. getUsuarioOrigen and
 * getOrganizacionOrigen build the current user and organization options from the user context, and
 * both the task and its new state use them.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DocumentoAlmacenadoBase64DTO;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.diligencias.services.io.EnviarDiligenciaInteroperabilidadService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarDiligenciaIOActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        ActionExtractorBase<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private EnviarDiligenciaInteroperabilidadService enviarDiligenciaInteroperabilidadService;
    private DiligenciaSimpleUpdateService diligenciaUpdateV2Service;
    private SeagedContentFeingService seagedContentFeingService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private TareaDocumentShowService tareaDocumentShowService;
    private DiligenciaShowService diligenciaShowService;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;

    @Autowired
    public void setEnviarDiligenciaInteroperabilidadService(EnviarDiligenciaInteroperabilidadService enviarDiligenciaInteroperabilidadService) {
        this.enviarDiligenciaInteroperabilidadService = enviarDiligenciaInteroperabilidadService;
    }

    @Autowired
    public void setSeagedContentFeingService(SeagedContentFeingService seagedContentFeingService) {
        this.seagedContentFeingService = seagedContentFeingService;
    }

    @Autowired
    public void setDiligenciaUpdateV2Service(DiligenciaSimpleUpdateService diligenciaUpdateV2Service) {
        this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
    }

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }


    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }


    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {


        // A GlobalException here is rethrown, and the RuntimeException for a missing document is
        // not caught: either aborts the whole action before any task update.
        try {
            enviarInteroperabilidad(input, config);
        } catch (GlobalException e) { e.printStackTrace(); throw new IllegalStateException("Error al ejecutar la accion", e); }

        // The task is looked up by the diligencia id as its business id, and the send date is
        // taken once here before any update runs.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        Date fechaEnvio = new Date();
        // Only the first state whose activo is Boolean.TRUE counts, so a null activo counts as
        // inactive. With no active state, the task still gets the current user and organization
        // but no new state.
        Optional<EstadoTareaDocumentDTO> estadoTareaActivo = tareaDocumentDTO.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        tareaDocumentDTO.setUsuarioAsignado(getUsuarioOrigen());
        tareaDocumentDTO.setOrganizacion(getOrganizacionOrigen());

        if(estadoTareaActivo.isPresent()) {
            // The old active state is switched off before the new one is appended, so the appended
            // ENVIADA entry becomes the active one.
            estadoTareaActivo.get().setActivo(false);
            EstadoTareaDocumentDTO estadoTarea = new EstadoTareaDocumentDTO();
            EstadoDocumentDTO nuevoEstado = estadoDocumentShowService.findByNombre(EstadoEnum.ENVIADA.getNombre());
            estadoTarea.setUsuarioAsignado(getUsuarioOrigen());
            estadoTarea.setOrganizacion(getOrganizacionOrigen());
            estadoTarea.setEstado(nuevoEstado);
            estadoTarea.setActivo(true);
            // The new state keeps the creator of the state it replaces, not the current user.
            estadoTarea.setCreatedBy(estadoTareaActivo.get().getCreatedBy());
            estadoTarea.setObservaciones("Actuación Enviada");
            tareaDocumentDTO.getEstadoTarea().add(estadoTarea);
        }
        ActionMessageDTO response = new ActionMessageDTO();
        // The task is updated before the date field. If the task update fails, fechaEnvio is not
        // written and the failure is rethrown.
        try {
            tareaUpdateServiceV2.update(tareaDocumentDTO);
            diligenciaUpdateV2Service.updateField(input.getId(), "fechaEnvio", fechaEnvio);
            response.setMessage("¡Cambio de estado realizado de manera correcta!");
            // The returned diligencia is the input as changed by enviarInteroperabilidad,
            // including dispatcher, event type and destination fields.
            response.setRespuesta(input);
            response.setCodigo("200");
        } catch ( GlobalException e ){ e.printStackTrace(); throw new IllegalStateException("Error al ejecutar la accion", e); }
        return response;
    }

    public OptionLong getOrganizacionOrigen() {
        OptionLong organizacionOrigen = new OptionLong();
        organizacionOrigen.setActive(true);
        // The logical organization is preferred, and the physical one is used only when
        // organizacionLogica is absent or null.
        Map<String, Object> OrgMap = getUserFromContext().getAdicional().get("organizacionLogica") != null ?
                (Map<String, Object>) getUserFromContext().getAdicional().get("organizacionLogica") : (Map<String, Object>) getUserFromContext().getAdicional().get("organizacionFisica");
        // The label comes from the map's nombre entry through toString, so that entry has to be
        // present.
        organizacionOrigen.setLabel(OrgMap.get("nombre").toString());
        try {
            // The id may arrive as an Integer or as a floating value. The Integer cast is tried
            // first, and on any exception the value is cast to double and rounded, so 42.0 becomes
            // 42.
            organizacionOrigen.setValue(Long.valueOf((Integer)OrgMap.get("id")));
        } catch (Exception e) {
            organizacionOrigen.setValue((long)Math.round((double)OrgMap.get("id")));
        }
        return organizacionOrigen;
    }

    public OptionString getUsuarioOrigen() {
        OptionString usuarioAsignado = new OptionString();
        usuarioAsignado.setActive(true);
        // The value is the context username, and the label is the nombre entry of the user's
        // additional data.
        usuarioAsignado.setValue(getUserFromContext().getUsername());
        usuarioAsignado.setLabel(getUserFromContext().getAdicional().get("nombre").toString());
        return usuarioAsignado;
    }

    private void enviarInteroperabilidad(DiligenciaDto diligenciaDto, DiligenciaConfigDTO diligenciaConfigDTO) throws GlobalException {

        // The dispatcher is copied onto the diligencia before the switch, so every dispatcher
        // value is sent with it, not only the two handled below.
        diligenciaDto.setDispatcher(diligenciaConfigDTO.getDispatcher());
        switch (diligenciaConfigDTO.getDispatcher()){
            case "registrarSolicitudInicial":
            case "registrarSolicitudPromocion": {
                // For these two dispatchers the stored documents are fetched by folio with every
                // slash turned into a dash, so folio A/15 is looked up as A-15.
                List<DocumentoAlmacenadoBase64DTO> listaDoc = getFeignData(seagedContentFeingService
                        .showDocumento(diligenciaDto.getFolio().replace("/","-")));
                if (listaDoc != null){
                    // Only the first document is attached, as base64 with its name, and
                    // cuerpoTexto is cleared. When the additional form data map is null nothing is
                    // attached and no exception follows as long as the list is non-empty.
                    if(!listaDoc.isEmpty() && diligenciaDto.getAdicionalFormData() != null){
                        diligenciaDto.getAdicionalFormData().put("documentoAdjunto", listaDoc.get(0).getBase64());
                        diligenciaDto.getAdicionalFormData().put("cuerpoTexto", "");
                        diligenciaDto.getAdicionalFormData().put("nombreDocumento", listaDoc.get(0).getNombre());
                    }
                }
                assert listaDoc != null;
                // An empty list stops the send with a RuntimeException, which is not a
                // GlobalException.
                if(listaDoc.isEmpty())
                    throw new RuntimeException("Es necesario tener un documento en la actuación");
            }
        }
        // For a child diligencia, both createdBy and updatedBy take the parent's createdBy,
        // replacing whatever the child carried.
        if (!isEmpty(diligenciaDto.getIdDiligenciaPadre())){
            DiligenciaDto diligenciaPadre = diligenciaShowService.findById(diligenciaDto.getIdDiligenciaPadre());
            diligenciaDto.setCreatedBy(diligenciaPadre.getCreatedBy());
            diligenciaDto.setUpdatedBy(diligenciaPadre.getCreatedBy());
        }
        diligenciaDto.setTipoEvento(diligenciaConfigDTO.getTipoEvento());
        // Destination unit and user are set to the origin ones, so the diligencia is addressed
        // back to its own origin.
        diligenciaDto.setUnidadDestino(diligenciaDto.getUnidadOrigen());
        diligenciaDto.setUsuarioDestino(diligenciaDto.getUsuarioOrigen());
        // A GlobalException from the send leaves this method and reaches run, where it stops the
        // action before the task is touched.
        enviarDiligenciaInteroperabilidadService.enviarDiligencia(diligenciaDto);
    }

}

/*
 * Handles an event action that, for the parent diligencia referenced by the input, updates the
 * associated diligencia whose config dispatcher matches the input's dispatcher, or saves the input
 * as a new diligencia if none matches. run calls getDiligenciaAsociada to find that match, then
 * picks the update or create branch. Both branches copy the expediente, creator and destination
 * unit and user from the parent. They also fill empty collections through addDatosVaciosDiligencia
 * and build adicionalFormData from the MensajeIoDTO before calling the update or create service. A
 * GlobalException in either branch is logged and rethrown as a RuntimeException, so a failed
 * update or save never returns an error-flagged result.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.entities.Firma;
import com.drarenor.diligencias.entities.Indicio;
import com.drarenor.diligencias.services.creates.DiligenciaSimpleCreateService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class ActualizarOrCrearActaMinimaActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
    private DiligenciaSimpleCreateService diligenciaSimpleCreateService;
    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaShowService diligenciaShowService;

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Autowired
    public void setDiligenciaSimpleCreateService(DiligenciaSimpleCreateService diligenciaSimpleCreateService) {
        this.diligenciaSimpleCreateService = diligenciaSimpleCreateService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        ActionMessageDTO result = new ActionMessageDTO();
        DiligenciaDto diligenciaDeRespuestaDto = null;
        // getDiligenciaAsociada streams the parent's getDiligenciasAsociadas() directly, so the
        // input must carry a parent whose associated-id list is not null.
        DiligenciaDto diligenciaAsociada = getDiligenciaAsociada(input.getDiligenciaPadre(),input.getDispatcher());
        if(!isEmpty(diligenciaAsociada)){
            try {
                // This branch returns right away, so the input's id is overwritten only in the
                // create branch, at the end of run.
                diligenciaDeRespuestaDto = actualizarDiligencia(input, input.getDiligenciaPadre(),diligenciaAsociada, input.getMensajeIoDTO());
                result.setCodigo(HttpStatus.OK.toString());
                result.setRespuesta(diligenciaDeRespuestaDto);
                result.setError(false);
                return result;
            } catch (GlobalException e) {
                this.getLogger().error("Fallo al ejecutar la accion {} ",this.getClass(),e);
                // Only the message of the GlobalException goes into the RuntimeException; the full
                // exception appears only in the log line above.
                throw new RuntimeException("Error al generar actuación de respuesta : " + e.getMessage());
            }
        }else{
            try {
                diligenciaDeRespuestaDto = guardarDiligencia(input, input.getDiligenciaPadre(), input.getMensajeIoDTO());
                result.setCodigo(HttpStatus.CREATED.toString());
                result.setRespuesta(diligenciaDeRespuestaDto);
                result.setError(false);
            } catch (GlobalException e) {
                this.getLogger().error("Fallo al ejecutar la accion {} ",this.getClass(),e);
                throw new RuntimeException("Error al generar actuación de respuesta : " + e.getMessage());
            }
        }
        // save may return a different object, so the generated id is copied back onto the caller's
        // input object here.
        input.setId(diligenciaDeRespuestaDto.getId());
        return result;
    }

    /**
     * Each associated id is loaded, and each loaded diligencia is stamped with its config's
     * dispatcher before any comparison. The first one whose dispatcher equals the argument is
     * returned, or null. Example: ids [a, b] where a fails to load and b's config dispatcher
     * equals the argument: a is dropped and b is returned.
     */
    private DiligenciaDto getDiligenciaAsociada(DiligenciaDto diligenciaSolicitudPadre, String dispatcher) {
        List<DiligenciaDto> diligenciasAuto = diligenciaSolicitudPadre.getDiligenciasAsociadas().stream().map(e -> {
            try {
                return diligenciaShowService.findById(e);
            } catch (GlobalException e1) {
                // A failed lookup becomes null and is filtered out by the next step, so one
                // missing associated diligencia is skipped instead of aborting the search.
                return null;
            }
        }).filter(e-> e != null).collect(Collectors.toList());

        diligenciasAuto.forEach(e->{
            try {
                // A failed config lookup is handled differently from the diligencia lookup above:
                // it aborts the whole action with a RuntimeException instead of skipping the
                // entry.
                e.setDispatcher(diligenciaConfigShowService.findById(e.getIdDiligenciaConfig()).getDispatcher());
            } catch (GlobalException globalException) {
                this.getLogger().error("Fallo al ejecutar la accion {} ",this.getClass(),e);
                throw new RuntimeException(globalException);
            }
        });

        // equals is called on each config's dispatcher, so a null dispatcher there throws. When
        // several match, the first in the parent's list order wins.
        return diligenciasAuto.stream().filter(e-> e.getDispatcher().equals(dispatcher)).findFirst().orElse(null);
    }
    /**
     * Actualiza una diligencia asociada a la diligencia solicitud padre
     *
     * @param input Diligencia con los datos de la acta encontrada
     * @param diligenciaSolicitudPadre Diligencia de solicitud
     * @param diligenciaAsociada Diligencia asociada que se actualiza
     * @param mensaje mensaje con la información necesaria para armar la actuación
     * @return Diligencia actualizada
     * @throws GlobalException
     */
    private DiligenciaDto actualizarDiligencia(DiligenciaDto input, DiligenciaDto diligenciaSolicitudPadre,DiligenciaDto diligenciaAsociada, MensajeIoDTO mensaje) throws GlobalException {

        // The parameter is rebound to the associated diligencia, so every setter below changes
        // that object. The caller's input object is not modified by this method.
        input =  diligenciaAsociada;

        input.setExpediente(diligenciaSolicitudPadre.getExpediente());
        input.setCreatedBy(diligenciaSolicitudPadre.getCreatedBy());
        input.setNombreCompletoCreacion("Poder Judicial");
        // Empty collections are filled before agregarAdicionalesDatos and the update call, so the
        // stored diligencia carries empty lists instead of missing ones.
        this.addDatosVaciosDiligencia(input);
        input.setUnidadDestino(diligenciaSolicitudPadre.getUnidadOrigen());
        input.setUsuarioDestino(diligenciaSolicitudPadre.getUsuarioOrigen());
        input = this.agregarAdicionalesDatos(input, diligenciaSolicitudPadre, mensaje);
        return diligenciaSimpleUpdateService.update(input);
    }
    /**
     * Guarda la diligencia asociada a la diligencia solicitud padre
     *
     * @param input Diligencia a guardar
     * @param diligenciaSolicitudPadre Diligencia de solicitud
     * @param mensaje mensaje con la información necesaria para armar la actuación
     * @return Diligencia guardada
     * @throws GlobalException
     */
    private DiligenciaDto guardarDiligencia(DiligenciaDto input, DiligenciaDto diligenciaSolicitudPadre, MensajeIoDTO mensaje) throws GlobalException {
        input.setExpediente(diligenciaSolicitudPadre.getExpediente());
        input.setCreatedBy(diligenciaSolicitudPadre.getCreatedBy());
        input.setNombreCompletoCreacion("Poder Judicial");
        input.setUnidadDestino(diligenciaSolicitudPadre.getUnidadOrigen());
        input.setUsuarioDestino(diligenciaSolicitudPadre.getUsuarioOrigen());
        this.addDatosVaciosDiligencia(input);
        // Only newly created diligencias get the CREADA state; the update path keeps whatever
        // estado the associated diligencia already had.
        input.setEstado("CREADA");
        input = this.agregarAdicionalesDatos(input, diligenciaSolicitudPadre, mensaje);
        // The object returned by save replaces input, so the returned diligencia carries the id
        // assigned on save.
        input = diligenciaSimpleCreateService.save(input);
        return input;
    }
    /**
     * Agrega los datos vacios que requieren para poder acceder a ellos
     * @param input
     */
    private void addDatosVaciosDiligencia(DiligenciaDto input){
        // Each collection field that isEmpty reports as empty gets a fresh empty list, and any
        // non-empty value is kept unchanged.
        input.setPersonas(!isEmpty(input.getPersonas()) ? input.getPersonas() : new ArrayList<>());
        input.setIntervinientes(!isEmpty(input.getIntervinientes()) ? input.getIntervinientes() : new ArrayList<>());
        input.setLugares(!isEmpty(input.getLugares()) ? input.getLugares() : new ArrayList<>());
        input.setVehiculos(!isEmpty(input.getVehiculos()) ? input.getVehiculos() : new ArrayList<>());
        input.setObjetos(!isEmpty(input.getObjetos()) ? input.getObjetos() : new ArrayList<>());
        input.setArmas(!isEmpty(input.getArmas()) ? input.getArmas() : new ArrayList<>());
        input.setDelitos(!isEmpty(input.getDelitos()) ? input.getDelitos() : new ArrayList<>());
        input.setRelaciones(!isEmpty(input.getRelaciones()) ? input.getRelaciones() : new ArrayList<>());
        input.setDiligenciasAsociadas(!isEmpty(input.getDiligenciasAsociadas()) ? input.getDiligenciasAsociadas() : new ArrayList<>());
        input.setImageData(!isEmpty(input.getImageData()) ? input.getImageData() : new ArrayList<>());
        input.setUsuariosExpedientes(!isEmpty(input.getUsuariosExpedientes()) ? input.getUsuariosExpedientes() : new ArrayList<>());
        // Firma and Indicio are single objects, so an empty value here gets a new blank instance
        // instead of a list.
        input.setFirma(!isEmpty(input.getFirma()) ? input.getFirma() : new Firma());
        input.setIndicio(!isEmpty(input.getIndicio()) ? input.getIndicio() : new Indicio());
    }
    /**
     * Agrega los datos adicionales que requiere la diligencia para poder acceder a ellos
     * @param input
     * @param diligenciaSolicitudPadre
     * @param mensaje
     * @return diligencia con sus adicionales agregadas
     */
    private DiligenciaDto agregarAdicionalesDatos(DiligenciaDto input, DiligenciaDto diligenciaSolicitudPadre, MensajeIoDTO mensaje){
        // A new map replaces any adicionalFormData the diligencia already had; earlier entries are
        // not merged in.
        Map<String, Object> adicionalFormData = new HashMap<>();
        // In the create path this runs before save, so it records whatever id the input held at
        // that moment. In the update path it records the associated diligencia's existing id.
        adicionalFormData.put("idDiligencia", input.getId());
        adicionalFormData.put("textoDocumento", mensaje.getMensaje().get("textoDocumento"));
        // Message keys are renamed on the way in: comentarios is stored as comentario, and
        // carpetaAdministrativa is stored as carpetaJud. A key missing from the message stores a
        // null value.
        adicionalFormData.put("comentario", mensaje.getMensaje().get("comentarios"));
        adicionalFormData.put("carpetaJud", mensaje.getMensaje().get("carpetaAdministrativa"));
        //Agregar sujeto procesal de la diligencia de solicitud padre (asesor juridico)
        if(diligenciaSolicitudPadre.getIntervinientes() != null) {
            diligenciaSolicitudPadre.getIntervinientes().forEach(interviniente ->{
                // getCategoriaInterviniente() must not be null for any interviniente. If several
                // match category 7 or 8, each put overwrites the previous one, so the last match
                // in list order ends up as asesorJuridico.
                if(interviniente.getCategoriaInterviniente().getValue().equals("7") || interviniente.getCategoriaInterviniente().getValue().equals("8")) {
                    adicionalFormData.put("asesorJuridico", interviniente.getNombrePersona());
                }
            });
        }
        // The same instance is mutated and returned, so callers may use either the argument or the
        // return value.
        input.setAdicionalFormData(adicionalFormData);
        return input;
    }

}

/*
 * Pushes a diligencia's changed expediente data to the remote expediente and personas services. It
 * then stores the diligencia again with the ids those services return. run updates the input
 * diligencia first and, when its task has no parent task, also its parent diligencia, loaded
 * together with the parent's own config. actualizaExpediente picks the collections to send from
 * the config sections flagged as modifying their origin, and reads each item's estatus as a
 * marker: null means unchanged, "nuevo" means save, and other values mean update. After each call
 * the returned id is copied onto the item and its estatus cleared, so a later pass over the same
 * item sends nothing.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.DatoContactoDTO;
import com.drarenor.diligencias.dtos.DatoIdentificacionDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.PersonaLocalizacionDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.entities.SeccionConfig;
import com.drarenor.diligencias.procesos.dtos.NarrativaDTO;
import com.drarenor.diligencias.procesos.enumerations.CategoriaIntervinienteEnum;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.feign.SeagedPersonasFeignService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateV2Service;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Registered as an action whose generic types bind it to a DiligenciaDto input, a
 * DiligenciaConfigDTO config and empty action values.
 */
@Service
public class ActualizarDatosGeneralesExpedienteActionConstrainService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>> implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Client for the expediente-side records: delitos, lugares, vehiculos, armas, objetos,
     * narrativa and intervinientes. The personas client below carries the localización, contacto
     * and identificación entries of each interviniente.
     */
    private SeagedExpedientesFeignService seagedExpedientesFeignService;
    private SeagedPersonasFeignService seagedPersonasFeignService;
    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaShowService diligenciaShowService;
    /**
     * Stores the diligencia again once actualizaExpediente has sent at least one change.
     */
    private DiligenciaUpdateV2Service diligenciaUpdateV2Service;
    /**
     * Constructor injection fills all five collaborators.
     */
    @Autowired
    public ActualizarDatosGeneralesExpedienteActionConstrainService(SeagedExpedientesFeignService seagedExpedientesFeignService, SeagedPersonasFeignService seagedPersonasFeignService, DiligenciaConfigShowService diligenciaConfigShowService, DiligenciaShowService diligenciaShowService, DiligenciaUpdateV2Service diligenciaUpdateV2Service){
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
        this.seagedPersonasFeignService = seagedPersonasFeignService;
        this.diligenciaConfigShowService = diligenciaConfigShowService;
        this.diligenciaShowService = diligenciaShowService;
        this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
    }

    /**
     * The input diligencia is always processed first. A parent is handled only when the task's
     * idTareaPadre is empty and idDiligenciaPadre is set. The parent is loaded with findById and
     * its config with findByIdConfig, and it is skipped when the parent is empty, has no config
     * id, or its config comes back empty.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto inputDiligencia, DiligenciaConfigDTO configDiligencia, ActionConfig actionConfig, DefaultEmptyActionValuesDTO values) {
        actualizaExpediente(inputDiligencia, configDiligencia);
        if(isEmpty(inputDiligencia.getTarea().getIdTareaPadre())) {
            try {
                if (!isEmpty(inputDiligencia.getIdDiligenciaPadre())) {
                    DiligenciaDto diligenciaPadre = diligenciaShowService.findById(inputDiligencia.getIdDiligenciaPadre());
                    if (!isEmpty(diligenciaPadre) && !isEmpty(diligenciaPadre.getIdDiligenciaConfig())){
                        DiligenciaConfigDTO diligenciaConfigPadre = diligenciaConfigShowService.findByIdConfig(diligenciaPadre.getIdDiligenciaConfig());
                        if(!isEmpty(diligenciaConfigPadre)){
                            actualizaExpediente(diligenciaPadre, diligenciaConfigPadre);
                        }
                    }
                }
            }catch (GlobalException e) {
                e.printStackTrace();
            }
        }
        // The reply carries the input diligencia, which by now holds the returned ids and cleared
        // estatus, with code "200" whether or not anything was sent.
        ActionMessageDTO response = new ActionMessageDTO();
        response.setRespuesta(inputDiligencia);
        response.setCodigo("200");
        response.setMessage("¡Se actualizo el expediente correctamente!");
        return response;
    }

    public  void actualizaExpediente(DiligenciaDto inputDiligencia, DiligenciaConfigDTO configDiligencia){
        // Example: sections with origen "lugares" (modificaOrigen true) and "armas"
        // (modificaOrigen false) give ["lugares"], so only lugares are sent. Origens are walked in
        // section order. An origen listed twice is walked twice, but the second pass finds every
        // estatus cleared and sends nothing.
        List<String> secciones = configDiligencia.getSecciones().stream()
                .filter(SeccionConfig::isModificaOrigen)
                .map(SeccionConfig::getOrigen)
                .collect(Collectors.toList());
        // AtomicBoolean is used because the lambdas cannot reassign a local boolean. It ends up
        // true when any element was sent, and then the diligencia is stored again at the end.
        AtomicBoolean updateDiligencia = new AtomicBoolean(false);
        // Each list gathers, in input order, the object returned by the service for a sent item
        // and the input item itself otherwise.
        List<Lugar> lugaresNuevo = new ArrayList<>();
        List<VehiculoExpedienteDTO> vehiculosNuevo = new ArrayList<>();
        List<ArmaExpedienteDTO> armasNuevo = new ArrayList<>();
        List<ObjetoExpedienteDTO> objetosNuevo = new ArrayList<>();
        List<Interviniente> intervinientesNuevo = new ArrayList<>();
        secciones.forEach(origen -> {
            // An origen with no matching case falls to default and is ignored.
            switch (origen) {
                case "delitos":
                    // Delitos are sent only when estatus is exactly "editado" or "nuevo"; any
                    // other value leaves the delito untouched with its estatus kept. Both kinds go
                    // through updateDelito with created and updated both set to now.
                    inputDiligencia.getDelitos().forEach(delito -> {
                        if (delito.getEstatus() != null &&
                                (delito.getEstatus().equals("editado") || delito.getEstatus().equals("nuevo"))) {
                            updateDiligencia.set(true);
                            Request<Delito> request = new Request<>();
                            delito.setCreated(new Date());
                            delito.setUpdated(new Date());
                            request.setData(delito);
                            ResponseEntity<Response<Delito>> response = seagedExpedientesFeignService.updateDelito(request);
                            // requireNonNull throws NullPointerException on an empty body, which
                            // ends the whole method. Items sent before it stay sent, but the
                            // diligencia is not stored again.
                            Delito nuevo = Objects.requireNonNull(response.getBody()).getData();
                            delito.setId(nuevo.getId());
                            delito.setEstatus(null);
                        }
                    });
                    break;

                case "lugares":
                    inputDiligencia.getLugares().forEach(lugar -> {
                        // Any non-null estatus other than "nuevo" is treated as an edit. As with
                        // delitos, the returned id is copied back and the estatus cleared.
                        if (lugar.getEstatus() != null) {
                            updateDiligencia.set(true);
                            Request<Lugar> request = new Request<>();
                            // Every lugar sent from here is marked as coming from a diligencia,
                            // registered at "Diligencia" and active, before the save or update
                            // call.
                            lugar.setFromDiligencia(true);
                            lugar.setMomentoDeRegistro("Diligencia");
                            lugar.setActivo(true);
                            request.setData(lugar);
                            ResponseEntity<Response<Lugar>> response;
                            if (lugar.getEstatus().equals("nuevo")) {
                                lugar.setCreated(new Date());
                                response = seagedExpedientesFeignService.saveLugar(request);
                            } else {
                                lugar.setUpdated(new Date());
                                response = seagedExpedientesFeignService.updateLugar(request);
                            }
                            Lugar nuevo = Objects.requireNonNull(response.getBody()).getData();
                            lugar.setId(nuevo.getId());
                            lugar.setEstatus(null);
                            lugaresNuevo.add(nuevo);
                        } else {
                            lugaresNuevo.add(lugar);
                        }
                    });
                    break;

                case "vehiculos":
                    inputDiligencia.getVehiculos().forEach(vehiculoExpedienteDTO -> {
                        // Vehiculos follow the lugares rule: created is set on save, updated on
                        // update, and the returned id replaces the local one.
                        if (vehiculoExpedienteDTO.getEstatus() != null) {
                            updateDiligencia.set(true);
                            Request<VehiculoExpedienteDTO> request = new Request<>();
                            vehiculoExpedienteDTO.setFromDiligencia(true);
                            request.setData(vehiculoExpedienteDTO);
                            ResponseEntity<Response<VehiculoExpedienteDTO>> response;
                            if (vehiculoExpedienteDTO.getEstatus().equals("nuevo")) {
                                vehiculoExpedienteDTO.setCreated(new Date());
                                response = seagedExpedientesFeignService.saveVehiculo(request);
                            } else {
                                vehiculoExpedienteDTO.setUpdated(new Date());
                                response = seagedExpedientesFeignService.updateVehiculo(request);
                            }
                            VehiculoExpedienteDTO nuevo = Objects.requireNonNull(response.getBody()).getData();
                            vehiculoExpedienteDTO.setId(nuevo.getId());
                            vehiculoExpedienteDTO.setEstatus(null);
                            vehiculosNuevo.add(nuevo);
                        } else {
                            vehiculosNuevo.add(vehiculoExpedienteDTO);
                        }
                    });
                    break;

                case "armas":
                    // Armas use the same estatus rule and the same id copy-back as vehiculos.
                    inputDiligencia.getArmas().forEach(armaExpedienteDTO -> {
                        if (armaExpedienteDTO.getEstatus() != null) {
                            updateDiligencia.set(true);
                            Request<ArmaExpedienteDTO> request = new Request<>();
                            armaExpedienteDTO.setFromDiligencia(true);
                            request.setData(armaExpedienteDTO);
                            ResponseEntity<Response<ArmaExpedienteDTO>> response;
                            if (armaExpedienteDTO.getEstatus().equals("nuevo")) {
                                armaExpedienteDTO.setCreated(new Date());
                                response = seagedExpedientesFeignService.saveArma(request);
                            } else {
                                armaExpedienteDTO.setUpdated(new Date());
                                response = seagedExpedientesFeignService.updateArma(request);
                            }
                            ArmaExpedienteDTO nuevo = Objects.requireNonNull(response.getBody()).getData();
                            armaExpedienteDTO.setId(nuevo.getId());
                            armaExpedienteDTO.setEstatus(null);
                            armasNuevo.add(nuevo);
                        } else {
                            armasNuevo.add(armaExpedienteDTO);
                        }
                    });
                    break;

                case "objetos":
                    // Objetos use the same estatus rule and the same id copy-back as vehiculos.
                    inputDiligencia.getObjetos().forEach(objetoExpedienteDTO -> {
                        if (objetoExpedienteDTO.getEstatus() != null) {
                            updateDiligencia.set(true);
                            Request<ObjetoExpedienteDTO> request = new Request<>();
                            objetoExpedienteDTO.setFromDiligencia(true);
                            request.setData(objetoExpedienteDTO);
                            ResponseEntity<Response<ObjetoExpedienteDTO>> response;
                            if (objetoExpedienteDTO.getEstatus().equals("nuevo")) {
                                //Nuevos
                                objetoExpedienteDTO.setCreated(new Date());
                                response = seagedExpedientesFeignService.saveObjeto(request);
                            } else {
                                //Editados
                                objetoExpedienteDTO.setUpdated(new Date());
                                response = seagedExpedientesFeignService.updateObjeto(request);
                            }
                            ObjetoExpedienteDTO nuevo = Objects.requireNonNull(response.getBody()).getData();
                            objetoExpedienteDTO.setId(nuevo.getId());
                            objetoExpedienteDTO.setEstatus(null);
                            objetosNuevo.add(nuevo);
                        } else {
                            objetosNuevo.add(objetoExpedienteDTO);
                        }
                    });
                    break;

                case "narrativa-hechos":
                    // The narrativa is sent only when the expediente exists and narrativaEditada
                    // is Boolean true; a null flag counts as not edited.
                    if (inputDiligencia.getExpediente() != null && inputDiligencia.getExpediente().getNarrativaEditada() != null && inputDiligencia.getExpediente().getNarrativaEditada()) {
                        NarrativaDTO narrativaDTO = inputDiligencia.getExpediente().getNarrativa();
                        Request<NarrativaDTO> request = new Request<>();
                        request.setData(narrativaDTO);

                        ResponseEntity<Response<Integer> > response = seagedExpedientesFeignService.actualizaNarrativa(request);
                        Integer resultado = Objects.requireNonNull(response.getBody()).getData();
                        // The service answers with a count. Only a positive count marks the
                        // diligencia for storing and resets narrativaEditada, so a zero result
                        // leaves the flag set and the narrativa is sent again on the next run.
                        if (resultado > 0) {
                            updateDiligencia.set(true);
                            inputDiligencia.getExpediente().setNarrativaEditada(false);
                        }
                    }
                    break;

                case "intervinientes":
                    // The flag and the list are passed in because interviniente changes have to
                    // mark the diligencia for storing from inside updateIntervinientes.
                    updateIntervinientes(inputDiligencia, updateDiligencia, intervinientesNuevo);
                    break;
                default:break;
            }
        });
        // The callers store the diligencia before its events run, so the returned ids and cleared
        // estatus are stored here.
        if (updateDiligencia.get()) {
            try {
                diligenciaUpdateV2Service.updateDatosGeneralesAndAdicionales(inputDiligencia);
            } catch (GlobalException e) {
                // A storage failure surfaces as an unchecked IllegalStateException with the
                // GlobalException as its cause, so it propagates out of run, including during the
                // parent pass.
                throw new IllegalStateException("Error al actualizar la diligencia", e);
            }
        }
    }

    /**
     * An interviniente is handled when its own estatus is set or any of its localización, contacto
     * or identificación entries has one. Otherwise it is skipped entirely and not added to
     * intervinientesNuevo.
     */
    public void updateIntervinientes(DiligenciaDto diligenciaDTO, AtomicBoolean updateDiligencia, List<Interviniente> intervinientesNuevo){
        diligenciaDTO.getIntervinientes().forEach(interviniente -> {
            // The three flags are computed before any call because saving or updating the entries
            // clears their estatus. They then decide which sub-lists
            // updateDatosExtraIntervinientes walks.
            boolean localizacion = interviniente.getDatosLocalizacion().stream().anyMatch(valor -> (valor.getEstatus() != null));
            boolean contacto = interviniente.getDatosContacto().stream().anyMatch(valor -> (valor.getEstatus() != null));
            boolean identificacion = interviniente.getDatosIdentificacion().stream().anyMatch(valor -> (valor.getEstatus() != null));

            if (interviniente.getEstatus() != null || localizacion || contacto || identificacion) {
                updateDiligencia.set(true);
                Request<Interviniente> request = new Request<>();
                interviniente.setFromDiligencia(true);
                request.setData(interviniente);
                // Only "nuevo" saves. The desconocido endpoints are chosen when the category value
                // equals the IMPUTADO_DESCONOCIDO id.
                if (interviniente.getEstatus() != null && interviniente.getEstatus().equals("nuevo") ) {
                    interviniente.setCreated(new Date());
                    ResponseEntity<Response<Interviniente>> response;
                    if (interviniente.getCategoriaInterviniente().getValue().equals(CategoriaIntervinienteEnum.IMPUTADO_DESCONOCIDO.getId())) {
                        response = seagedExpedientesFeignService.saveIntervinienteDesconocido(request);
                    } else {
                        response = seagedExpedientesFeignService.saveInterviniente(request);
                    }
                    Interviniente nuevo = Objects.requireNonNull(response.getBody()).getData();
                    interviniente.setId(nuevo.getId());
                    interviniente.setEstatus(null);
                    // The returned interviniente receives the input's sub-entry lists so they are
                    // sent against the returned record. With isNew true, each entry takes that
                    // record's idPersona.
                    nuevo.setDatosLocalizacion(interviniente.getDatosLocalizacion());
                    nuevo.setDatosContacto(interviniente.getDatosContacto());
                    nuevo.setDatosIdentificacion(interviniente.getDatosIdentificacion());

                    updateDatosExtraIntervinientes(nuevo, localizacion, contacto, identificacion, true);
                    intervinientesNuevo.add(nuevo);

                } else if (interviniente.getEstatus() != null && interviniente.getEstatus().equals("editado")) {
                    //editados
                    interviniente.setUpdated(new Date());
                    ResponseEntity<Response<Interviniente>> response;
                    if (interviniente.getCategoriaInterviniente().getValue().equals(CategoriaIntervinienteEnum.IMPUTADO_DESCONOCIDO.getId())) {
                        response = seagedExpedientesFeignService.updateIntervinienteDesconocido(request);
                    } else {
                        response = seagedExpedientesFeignService.updateInterviniente(request);
                    }
                    Interviniente nuevo = Objects.requireNonNull(response.getBody()).getData();
                    interviniente.setId(nuevo.getId());
                    interviniente.setEstatus(null);
                    nuevo.setDatosLocalizacion(interviniente.getDatosLocalizacion());
                    nuevo.setDatosContacto(interviniente.getDatosContacto());
                    nuevo.setDatosIdentificacion(interviniente.getDatosIdentificacion());

                    updateDatosExtraIntervinientes(nuevo, localizacion, contacto, identificacion, false);
                    intervinientesNuevo.add(nuevo);

                } else {
                    updateDatosExtraIntervinientes(interviniente, localizacion, contacto, identificacion, false);
                    intervinientesNuevo.add(interviniente);
                }
            }
        });
    }

    /**
     * For each flagged kind, the list is rebuilt with the returned object for each sent entry and
     * the input entry otherwise. Example: localizaciones [A (estatus null), B ("nuevo")] with
     * localizacion true keeps A, saves B through saveLocalizacion, and becomes [A, B'].
     */
    void updateDatosExtraIntervinientes(Interviniente interviniente, boolean localizacion, boolean contacto, boolean identificacion, boolean isNew){
        if(localizacion) {
            List<PersonaLocalizacionDTO> localizaciones = new ArrayList<>();
            interviniente.getDatosLocalizacion().forEach(personaLocalizacionDTO -> {
                if (isNew) {
                    // When isNew is true, every entry, changed or not, takes the interviniente's
                    // idPersona, which for a new interviniente comes from the record the service
                    // just returned.
                    personaLocalizacionDTO.setIdPersona(interviniente.getIdPersona());
                }
                if (personaLocalizacionDTO.getEstatus() != null) {
                    Request<PersonaLocalizacionDTO> request = new Request<>();
                    personaLocalizacionDTO.setFromDiligencia(true);
                    request.setData(personaLocalizacionDTO);
                    ResponseEntity<Response<PersonaLocalizacionDTO>> response;
                    if (personaLocalizacionDTO.getEstatus().equals("nuevo")) {
                        personaLocalizacionDTO.setCreated(new Date());
                        response = seagedPersonasFeignService.saveLocalizacion(request);
                    } else {
                        personaLocalizacionDTO.setUpdated(new Date());
                        response = seagedPersonasFeignService.updateLocalizacion(request);
                    }
                    PersonaLocalizacionDTO nuevo = Objects.requireNonNull(response.getBody()).getData();
                    personaLocalizacionDTO.setId(nuevo.getId());
                    personaLocalizacionDTO.setEstatus(null);
                    localizaciones.add(nuevo);
                }else {
                    localizaciones.add(personaLocalizacionDTO);
                }
            });
            // A true flag means at least one entry had an estatus, so the rebuilt list holds at
            // least that entry and replaces the old one.
            if (!localizaciones.isEmpty()) {
                interviniente.setDatosLocalizacion(localizaciones);
            }
        }

        // Identificación entries follow the same rule through saveIdentificacion and
        // updateIdentificacion.
        if(identificacion) {
            List<DatoIdentificacionDTO> identificaciones = new ArrayList<>();
            interviniente.getDatosIdentificacion().forEach(datoIdentificacionDTO -> {
                if (isNew) {
                    datoIdentificacionDTO.setIdPersona(interviniente.getIdPersona());
                }
                if (datoIdentificacionDTO.getEstatus() != null) {
                    Request<DatoIdentificacionDTO> request = new Request<>();
                    datoIdentificacionDTO.setFromDiligencia(true);
                    request.setData(datoIdentificacionDTO);
                    ResponseEntity<Response<DatoIdentificacionDTO>> response;
                    if (datoIdentificacionDTO.getEstatus().equals("nuevo")) {
                        datoIdentificacionDTO.setCreated(new Date());
                        response = seagedPersonasFeignService.saveIdentificacion(request);
                    } else {
                        datoIdentificacionDTO.setUpdated(new Date());
                        response = seagedPersonasFeignService.updateIdentificacion(request);
                    }
                    DatoIdentificacionDTO nuevo = Objects.requireNonNull(response.getBody()).getData();
                    datoIdentificacionDTO.setId(nuevo.getId());
                    datoIdentificacionDTO.setEstatus(null);
                    identificaciones.add(nuevo);
                }else {
                    identificaciones.add(datoIdentificacionDTO);
                }
            });
            if (!identificaciones.isEmpty()) {
                interviniente.setDatosIdentificacion(identificaciones);
            }
        }

        // Contacto entries follow the same rule through saveContacto and updateContacto.
        if(contacto) {
            List<DatoContactoDTO> contactos = new ArrayList<>();
            interviniente.getDatosContacto().forEach(datoContactoDTO -> {
                if (isNew) {
                    datoContactoDTO.setIdPersona(interviniente.getIdPersona());
                }
                if (datoContactoDTO.getEstatus() != null) {
                    Request<DatoContactoDTO> request = new Request<>();
                    datoContactoDTO.setFromDiligencia(true);
                    request.setData(datoContactoDTO);
                    ResponseEntity<Response<DatoContactoDTO>> response;
                    if (datoContactoDTO.getEstatus().equals("nuevo")) {
                        datoContactoDTO.setCreated(new Date());
                        response = seagedPersonasFeignService.saveContacto(request);
                    } else {
                        datoContactoDTO.setUpdated(new Date());
                        response = seagedPersonasFeignService.updateContacto(request);
                    }
                    DatoContactoDTO nuevo = Objects.requireNonNull(response.getBody()).getData();
                    datoContactoDTO.setId(nuevo.getId());
                    datoContactoDTO.setEstatus(null);
                    contactos.add(nuevo);
                }else {
                    contactos.add(datoContactoDTO);
                }
            });
            if (!contactos.isEmpty()) {
                interviniente.setDatosContacto(contactos);
            }
        }
    }
}

/*
 * Pushes the pending edits of a diligencia back to remote services, one call per changed record,
 * on a Spring async thread. actualizaExpediente picks the section origins the config marks as
 * modifying their source and runs a loop for each one. Intervinientes go through
 * updateIntervinientes, which passes each person's localizacion, identificacion and contacto lists
 * to updateDatosExtraIntervinientes. A record is pending when its estatus is non-null. After a
 * successful call the record takes its id from the server reply and its estatus is cleared, so the
 * same DTO sent again skips it. The input DTOs are mutated in place throughout.
 */
package com.drarenor.diligencias.services.custom.impl;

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
import com.drarenor.diligencias.services.custom.ActualizarDatosGeneralesExpedienteAsyncService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.feign.SeagedPersonasFeignService;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class ActualizarDatosGeneralesExpedienteAsyncServiceImpl implements ActualizarDatosGeneralesExpedienteAsyncService {

  /**
   * Set once by the constructor and only read afterwards. The expedientes client serves delitos,
   * lugares, vehiculos, armas, objetos, narrativa and intervinientes; the personas client serves
   * localizacion, identificacion and contacto records.
   */
  private SeagedExpedientesFeignService seagedExpedientesFeignService;
  private SeagedPersonasFeignService seagedPersonasFeignService;

  @Autowired
  public ActualizarDatosGeneralesExpedienteAsyncServiceImpl(SeagedExpedientesFeignService seagedExpedientesFeignService,
      SeagedPersonasFeignService seagedPersonasFeignService) {
    this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    this.seagedPersonasFeignService = seagedPersonasFeignService;
  }

  /**
   * Actualiza en el expediente las secciones de la diligencia configuradas para modificar su origen
   *
   * @param inputDiligencia diligencia
   * @param configDiligencia configuración de la diligencia
   */
  @Override
  @Async
  public void actualizaExpediente(DiligenciaDto inputDiligencia, DiligenciaConfigDTO configDiligencia) {
    // Keeps origins in the config's section order, so sections run in that order. For example,
    // sections lugares (modificaOrigen=true) and armas (false) yield just ["lugares"]. A repeated
    // origin would run its section twice.
    List<String> secciones = configDiligencia.getSecciones().stream()
        .filter(SeccionConfig::isModificaOrigen)
        .map(SeccionConfig::getOrigen)
        .collect(Collectors.toList());
    // The lambdas below cannot assign locals, so they share this flag and these pre-built lists.
    // The flag turns true when a record is sent or, for narrativa, when the service reports a
    // positive count.
    AtomicBoolean updateDiligencia = new AtomicBoolean(false);
    List<Lugar> lugaresNuevo = new ArrayList<>();
    List<VehiculoExpedienteDTO> vehiculosNuevo = new ArrayList<>();
    List<ArmaExpedienteDTO> armasNuevo = new ArrayList<>();
    List<ObjetoExpedienteDTO> objetosNuevo = new ArrayList<>();
    List<Interviniente> intervinientesNuevo = new ArrayList<>();
    // Origins with no matching case are ignored, since the switch has no default. A failing call,
    // such as a null body that requireNonNull turns into a NullPointerException, stops the
    // remaining records and sections. Records sent before that keep their new ids. Because the
    // method is @Async and void, the exception does not reach the caller.
    secciones.forEach(origen -> {
      switch (origen) {
        case "delitos":
          inputDiligencia.getDelitos().forEach(delito -> {
            // Only "editado" and "nuevo" trigger a call here, and both go to updateDelito with
            // both timestamps reset. Any other non-null estatus leaves the delito untouched with
            // its status kept.
            if (delito.getEstatus() != null &&
                (delito.getEstatus().equals("editado") ||
                    delito.getEstatus().equals("nuevo"))) {
              updateDiligencia.set(true);
              Request<Delito> request = new Request<>();
              delito.setCreated(new Date());
              delito.setUpdated(new Date());
              request.setData(delito);
              ResponseEntity<Response<Delito>> response = seagedExpedientesFeignService.updateDelito(request);
              Delito nuevo = Objects.requireNonNull(response.getBody()).getData();
              delito.setId(nuevo.getId());
              delito.setEstatus(null);
            }
          });
          break;
        case "lugares":
          inputDiligencia.getLugares().forEach(lugar -> {
            // Unlike delitos, any non-null estatus sends the lugar. "nuevo" is saved with a fresh
            // created date, and every other value is updated with a fresh updated date. The three
            // flags below are set before either call.
            if (lugar.getEstatus() != null) {
              updateDiligencia.set(true);
              Request<Lugar> request = new Request<>();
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
              // The server copy replaces the input item in lugaresNuevo; as with delitos, the input
              // item takes the returned id and its status is cleared.
              Lugar nuevo = Objects.requireNonNull(response.getBody()).getData();
              lugar.setId(nuevo.getId());
              lugar.setEstatus(null);
              lugaresNuevo.add(nuevo);
            } else {
              // Unchanged lugares are kept as they are, so the list matches the input in order and
              // size.
              lugaresNuevo.add(lugar);
            }
          });
          break;
        case "vehiculos":
          inputDiligencia.getVehiculos().forEach(vehiculoExpedienteDTO -> {
            // Same flow as lugares. The vehiculo is marked fromDiligencia, "nuevo" saves, any
            // other status updates, and then the id and the cleared status flow back into the
            // input item.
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
          inputDiligencia.getArmas().forEach(armaExpedienteDTO -> {
            // Same flow as vehiculos, against the arma endpoints.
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
          inputDiligencia.getObjetos().forEach(objetoExpedienteDTO -> {
            // Same flow as vehiculos, against the objeto endpoints.
            if (objetoExpedienteDTO.getEstatus() != null) {
              updateDiligencia.set(true);
              Request<ObjetoExpedienteDTO> request = new Request<>();
              objetoExpedienteDTO.setFromDiligencia(true);
              request.setData(objetoExpedienteDTO);
              ResponseEntity<Response<ObjetoExpedienteDTO>> response;
              if (objetoExpedienteDTO.getEstatus().equals("nuevo")) {
                objetoExpedienteDTO.setCreated(new Date());
                response = seagedExpedientesFeignService.saveObjeto(request);
              } else {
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
          // Runs only when the expediente exists and narrativaEditada is true; null counts as not
          // edited. The narrativa is sent without any estatus check.
          if (inputDiligencia.getExpediente() != null
              && inputDiligencia.getExpediente().getNarrativaEditada() != null
              && inputDiligencia.getExpediente().getNarrativaEditada()) {
            NarrativaDTO narrativaDTO = inputDiligencia.getExpediente().getNarrativa();
            Request<NarrativaDTO> request = new Request<>();
            request.setData(narrativaDTO);
            ResponseEntity<Response<Integer>> response = seagedExpedientesFeignService.actualizaNarrativa(request);
            Integer i = Objects.requireNonNull(response.getBody()).getData();
            // The reply is a count. With 0, narrativaEditada stays true and the shared flag is not
            // set, so a later run sends the narrativa again.
            if (i > 0) {
              updateDiligencia.set(true);
              inputDiligencia.getExpediente().setNarrativaEditada(false);
            }
          }
          break;
        case "intervinientes":
          updateIntervinientes(inputDiligencia, updateDiligencia, intervinientesNuevo);
          break;
      }
    });
  }

  /**
   * Sends each interviniente that has its own estatus or any sub-record with a non-null estatus.
   * Intervinientes with nothing pending are not added to intervinientesNuevo, unlike the unchanged
   * items of the other sections.
   */
  private void updateIntervinientes(DiligenciaDto diligenciaDTO,
      AtomicBoolean updateDiligencia,
      List<Interviniente> intervinientesNuevo) {
    diligenciaDTO.getIntervinientes().forEach(interviniente -> {
      // The three flags are computed from the input lists before any call, and they decide which
      // sub-lists are walked later. For example, a null estatus with one contacto marked "editado"
      // gives only contacto=true.
      boolean localizacion = interviniente.getDatosLocalizacion().stream().anyMatch(valor ->
          valor.getEstatus() != null);
      boolean contacto = interviniente.getDatosContacto().stream().anyMatch(valor ->
          valor.getEstatus() != null);
      boolean identificacion = interviniente.getDatosIdentificacion().stream().anyMatch(valor ->
          valor.getEstatus() != null);
      if (interviniente.getEstatus() != null
          || localizacion || contacto || identificacion) {
        updateDiligencia.set(true);
        Request<Interviniente> request = new Request<>();
        interviniente.setFromDiligencia(true);
        request.setData(interviniente);
        if (interviniente.getEstatus() != null && interviniente.getEstatus().equals("nuevo")) {
          interviniente.setCreated(new Date());
          ResponseEntity<Response<Interviniente>> response;
          // A category value equal to the IMPUTADO_DESCONOCIDO id routes to the separate
          // desconocido endpoints. The editado branch uses the same test.
          if (interviniente.getCategoriaInterviniente().getValue().equals(CategoriaIntervinienteEnum.IMPUTADO_DESCONOCIDO.getId())) {
            response = seagedExpedientesFeignService.saveIntervinienteDesconocido(request);
          } else {
            response = seagedExpedientesFeignService.saveInterviniente(request);
          }

          Interviniente nuevo = Objects.requireNonNull(response.getBody()).getData();
          interviniente.setId(nuevo.getId());
          interviniente.setEstatus(null);
          // The reply's sub-lists are replaced by the input's lists so the pending sub-records are
          // kept. The same list objects are then shared by both intervinientes. With isNew=true,
          // the returned idPersona is stamped on every sub-record before they are sent.
          nuevo.setDatosLocalizacion(interviniente.getDatosLocalizacion());
          nuevo.setDatosContacto(interviniente.getDatosContacto());
          nuevo.setDatosIdentificacion(interviniente.getDatosIdentificacion());
          updateDatosExtraIntervinientes(nuevo, localizacion, contacto, identificacion, true);
          intervinientesNuevo.add(nuevo);
        } else if (interviniente.getEstatus() != null && interviniente.getEstatus().equals("editado")) {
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
          // isNew=false, so sub-records keep the idPersona they already carry.
          updateDatosExtraIntervinientes(nuevo, localizacion, contacto, identificacion, false);
          intervinientesNuevo.add(nuevo);

        } else {
          // Reached when the person's estatus is null or any value other than "nuevo" or
          // "editado". The person is not sent, only its pending sub-records.
          updateDatosExtraIntervinientes(interviniente, localizacion, contacto, identificacion, false);
          intervinientesNuevo.add(interviniente);
        }

      }
    });
  }

  /**
   * Walks localizacion, then identificacion, then contacto, each only when its flag is true. Items
   * with a non-null estatus are sent: "nuevo" saves and any other value updates. Each list is
   * rebuilt in input order, with server copies in place of the sent items. If a call fails midway,
   * that list is not replaced, though earlier items already carry their new ids.
   */
  private void updateDatosExtraIntervinientes(Interviniente interviniente, boolean localizacion, boolean contacto, boolean identificacion, boolean isNew) {
    if (localizacion) {
      List<PersonaLocalizacionDTO> localizaciones = new ArrayList<>();
      interviniente.getDatosLocalizacion().forEach(personaLocalizacionDTO -> {
        // The idPersona stamp comes before the status check, so it reaches unchanged items too.
        if (isNew) {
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
        } else {
          localizaciones.add(personaLocalizacionDTO);
        }
      });
      if (!localizaciones.isEmpty()) {
        // Only this interviniente's list is swapped for the rebuilt one. For new or edited persons
        // this is the server copy, so the input interviniente keeps its original items, whose ids
        // were updated in place.
        interviniente.setDatosLocalizacion(localizaciones);
      }
    }
    // Same flow as localizacion, against the identificacion endpoints.
    if (identificacion) {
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
        } else {
          identificaciones.add(datoIdentificacionDTO);
        }
      });
      if (!identificaciones.isEmpty()) {
        interviniente.setDatosIdentificacion(identificaciones);
      }
    }
    // Same flow as localizacion, against the contacto endpoints.
    if (contacto) {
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
        } else {
          contactos.add(datoContactoDTO);
        }
      });
      if (!contactos.isEmpty()) {
        interviniente.setDatosContacto(contactos);
      }
    }
  }
}

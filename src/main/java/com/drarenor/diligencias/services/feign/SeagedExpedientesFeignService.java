/*
 * Calls seaged-expedientes-service to read and update case records and their related data:
 * collaborations, titulars, intervening persons, places, objects, weapons, vehicles, crimes,
 * judicial folders and determinations. Most reads are GETs keyed by the numeric case id in the
 * path. Most writes wrap the payload in a Request body, with POST creating and PUT updating on the
 * same path. Every call returns a ResponseEntity whose body is a Response carrying a DTO, an
 * entity, a list, a Long, an Integer or a Boolean.
 */
package com.drarenor.diligencias.services.feign;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.CarpetaJudicialDTO;
import com.drarenor.diligencias.dtos.DeterminacionDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.entities.Colaboracion;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.procesos.dtos.AsignarExpedienteDTO;
import com.drarenor.diligencias.procesos.dtos.NarrativaDTO;
import com.drarenor.models.Request;
import com.drarenor.models.Response;

import java.util.ArrayList;
import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Interface que permite consumir el servicio seaged-expedientes-service
 */
@FeignClient(name = "seaged-expedientes-service")
public interface SeagedExpedientesFeignService {


    /**
     * Both collaboration updates send the Colaboracion entity itself rather than a DTO. Its fields
     * therefore shape the JSON the remote side receives.
     */
    @PutMapping("/colaboracion/estatus/update")
    ResponseEntity<Response<Colaboracion>> updateEstatusColaboracion(@RequestBody Request<Colaboracion> colaboracion);

    @PutMapping("/colaboracion/detalle/update")
    ResponseEntity<Response<Colaboracion>> updateDetalleColaboracion(@RequestBody Request<Colaboracion> request);

    @GetMapping("/expediente/{id}")
    ResponseEntity<Response<ExpedienteDTO>> show(@PathVariable("id") Long idExpediente);

    @GetMapping("/titular/actual/expediente/{idExpediente}")
    ResponseEntity<Response<TitularExpedienteDTO>> showTitularActual(@PathVariable("idExpediente") Long idExpediente);

    /**
     * This status update and the next one take the case inside a Response wrapper rather than a
     * Request, and each replies with a Long.
     */
    @PutMapping("/expediente/susceptible-masc/update-estatus")
    ResponseEntity<Response<Long>> isSusceptibleMasc(@RequestBody Response<ExpedienteDTO> request);

    @PutMapping("/expediente/uga/update-estatus")
    ResponseEntity<Response<Long>> estatusAdministrativa(@RequestBody Response<ExpedienteDTO> request);

    @GetMapping("/expediente/es-mediable/tiene-relacion/idExpediente/{id}")
    ResponseEntity<Response<Boolean>> existeProcesoByIdExpeiente(@PathVariable("id") Long id);

    @PostMapping("/determinacion")
    ResponseEntity<Response<DeterminacionDTO>> saveDeterminacion(@RequestBody Request<DeterminacionDTO> determinacionDTORequestDTO);

    /**
     * From here, six list lookups key on the case id but use different path shapes. Some put /list
     * before the id and some after it, so keep each path exactly as written.
     */
    @GetMapping("/interviniente/list/{idExpediente}")
    ResponseEntity<Response<List<Interviniente>>> listIntervinienteByExpediente(@PathVariable("idExpediente") Long idExpediente);

    @GetMapping("/lugar-expediente/list/{idExpediente}")
    ResponseEntity<Response<List<Lugar>>> listLugaresByExpediente(@PathVariable("idExpediente") Long idExpediente);

    @GetMapping("/objetoexpediente/{idExpediente}/list")
    ResponseEntity<Response<List<ObjetoExpedienteDTO>>> listObjetoByExpediente(@PathVariable("idExpediente") Long idExpediente);

    @GetMapping("/arma-expediente/{idExpediente}/list")
    ResponseEntity<Response<List<ArmaExpedienteDTO>>> listArmaByExpediente(@PathVariable("idExpediente") Long idExpediente);

    @GetMapping("/vehiculoexpediente/{idExpediente}/list")
    ResponseEntity<Response<List<VehiculoExpedienteDTO>>> listVehiculoByExpediente(@PathVariable("idExpediente") Long idExpediente);

    @GetMapping("/delito-modalidad/list/{idExpediente}")
    ResponseEntity<Response<List<Delito>>> listDelitoByExpediente(@PathVariable("idExpediente") Long idExpediente);

    /**
     * Returns only the ids of the diligences linked to a collaboration request, as a list of Long.
     */
    @GetMapping(value = "/diligencia-colaboracion/list/{idSolicitudColaboracion}")
    ResponseEntity<Response<List<Long>>> listLongDiligencias(@PathVariable("idSolicitudColaboracion") Long idSolicitudColaboracion);

    /**
     * Sends the assignment wrapped in a Request and gets back the resulting titular.
     */
    @GetMapping("/titulares/asignar-expediente")
    ResponseEntity<Response<TitularExpedienteDTO>> asignarExpediente(@RequestBody Request<AsignarExpedienteDTO> requestDTO);

    /**
     * Crimes have only an update here. Places, vehicles, weapons and objects below each pair a
     * POST create with a PUT update on one path.
     */
    @PutMapping("/delito-modalidad")
    ResponseEntity<Response<Delito>> updateDelito(@RequestBody Request<Delito> delito);

    @PostMapping("/lugar-expediente")
    ResponseEntity<Response<Lugar>> saveLugar(@RequestBody Request<Lugar> lugar);

    @PutMapping("/lugar-expediente")
    ResponseEntity<Response<Lugar>> updateLugar(@RequestBody Request<Lugar> lugar);

    @PostMapping("/vehiculo-expediente")
    ResponseEntity<Response<VehiculoExpedienteDTO>> saveVehiculo(@RequestBody Request<VehiculoExpedienteDTO> requestDTO);

    @PutMapping("/vehiculo-expediente")
    ResponseEntity<Response<VehiculoExpedienteDTO>> updateVehiculo(@RequestBody Request<VehiculoExpedienteDTO> requestDTO);

    @PostMapping("/arma-expediente")
    ResponseEntity<Response<ArmaExpedienteDTO>> saveArma(@RequestBody Request<ArmaExpedienteDTO> requestDTO);

    @PutMapping("/arma-expediente")
    ResponseEntity<Response<ArmaExpedienteDTO>> updateArma(@RequestBody Request<ArmaExpedienteDTO> requestDTO);

    @PostMapping("/objeto-expediente")
    ResponseEntity<Response<ObjetoExpedienteDTO>> saveObjeto(@RequestBody Request<ObjetoExpedienteDTO> requestDTO);

    @PutMapping("/objeto-expediente")
    ResponseEntity<Response<ObjetoExpedienteDTO>> updateObjeto(@RequestBody Request<ObjetoExpedienteDTO> requestDTO);

    /**
     * Updates the narrative and replies with an Integer rather than the updated case.
     */
    @PutMapping("/expediente/actualiza-narrativa")
    ResponseEntity<Response<Integer>> actualizaNarrativa(@RequestBody Request<NarrativaDTO> requestDTO);

    /**
     * Known intervening persons use /interviniente for both create and update. Unknown ones are
     * created under /interviniente/diligencia/desconocido and updated under
     * /interviniente/desconocido.
     */
    @PostMapping("/interviniente")
    ResponseEntity<Response<Interviniente>> saveInterviniente(@RequestBody Request<Interviniente> intervinienteRequestDTO);

    @PutMapping("/interviniente")
    ResponseEntity<Response<Interviniente>> updateInterviniente(@RequestBody Request<Interviniente> requestDTO);

    @PostMapping("/interviniente/diligencia/desconocido")
    ResponseEntity<Response<Interviniente>> saveIntervinienteDesconocido( @RequestBody Request<Interviniente> requestDTO);

    @PutMapping("/interviniente/desconocido")
    ResponseEntity<Response<Interviniente>> updateIntervinienteDesconocido( @RequestBody Request<Interviniente> requestDTO);

    /**
     * The alternate judicial-folder pair posts to save-alterno and puts to update-alterno, and
     * both return the folder DTO.
     */
    @PostMapping("/carpeta-judicial/save-alterno")
    ResponseEntity<Response<CarpetaJudicialDTO>> saveIfNotExist( @RequestBody Request<CarpetaJudicialDTO> carpetaJudicialDTO);

    @PutMapping("/carpeta-judicial/update-alterno")
    ResponseEntity<Response<CarpetaJudicialDTO>> updateIfExist(@RequestBody Request<CarpetaJudicialDTO> carpetaJudicialDTO);

    /**
     * The path value is named as a parent case id, and the reply is a list of the victim cases for
     * it.
     */
    @GetMapping("/expediente/{idExpedientePadre}/expediente-victimas")
    ResponseEntity<Response<List<ExpedienteDTO>>> listExpedientesVictimasByIdPadreOrIdExpediente(@PathVariable("idExpedientePadre") Long idExpedientePadre);

    /**
     * Takes a DiligenciaDto and answers with a CarpetaJudicialDTO, so the request and reply types
     * differ.
     */
    @PostMapping("/expediente-peritos/create")
    ResponseEntity<Response<CarpetaJudicialDTO>> saveExpedienteVictima(@RequestBody Request<DiligenciaDto> diligenciaDto);

    @GetMapping("/titular/expediente-all-titulares/{idExpediente}")
    ResponseEntity<Response<List<TitularExpedienteDTO>>> findAllTitularesByExpedienteId( @PathVariable("idExpediente") Long idExpediente );

    /**
     * Bulk save where the Request wraps a concrete ArrayList of titulars and the reply mirrors it.
     * Callers must therefore pass an ArrayList, not just any List.
     */
    @PostMapping("/titulares/saved")
    ResponseEntity<Response<ArrayList<TitularExpedienteDTO>>> titularesSave( @RequestBody Request<ArrayList<TitularExpedienteDTO>> requestDTO);

    /**
     * The whole case travels in the Request body, and the reply is an Integer.
     */
    @PutMapping(value = "/expediente/asignar-turno-expediente")
    ResponseEntity<Response<Integer>> asignarTurnoExpediente(@RequestBody Request<ExpedienteDTO> expedienteDTO);

    /**
     * Sends no body. The case id in the path is the only input, and the reply is a Long.
     */
    @PutMapping("/expediente/projection/{id}")
    ResponseEntity<Response<Long>> actualizaProjection(@PathVariable("id") Long id);

    /**
     * Looks the case up by its origin folio, a String path segment, instead of the numeric case id
     * used elsewhere.
     */
    @GetMapping("/expediente/folio-origen/{folio}")
    ResponseEntity<Response<ExpedienteDTO>> getExpedienteByFolioOrigen(@PathVariable("folio") String folio);
}

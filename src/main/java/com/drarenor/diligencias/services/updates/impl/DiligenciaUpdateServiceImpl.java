/*
 * Changes diligencias and keeps the task that tracks each one in step with them. Most public
 * methods follow the same path. They load the stored diligencia with buscarDiligencia, which
 * throws 404 when it is absent, and find its task with buscarTarea. They append a state through
 * agregarEstado, which deactivates the current state and saves the task. They then copy the stored
 * document to a DTO, adjust a few fields, pass it to update and return a fresh read from
 * leerDiligencia. beforeUpdate fills what the incoming DTO lacks from the stored copy, and
 * afterUpdate writes the result into the task's diligencia field. Audit names come from
 * usuarioActual.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.ImageData;
import com.drarenor.diligencias.dtos.ImageDataDTO;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.FirmaElectronica;
import com.drarenor.diligencias.entities.UsuariosExpediente;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.mappers.ImageDataMapperService;
import com.drarenor.diligencias.mappers.UsuariosExpedienteMapperService;
import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.AsociarTareasDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.mappers.DiligenciaTareaMapperService;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaUpdateServiceV2;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.custom.GenerarFormatoAutomatico;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.updates.DiligenciaAddFirmaService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.security.dto.UserSeagedSecurity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * <p>
 *     Servicio principal de actualización de diligencias: estatus, asignación, envío, asociación,
 *     firmas, usuarios asignados, imágenes y eventos.
 * </p>
 * <p>
 *     El estatus de una diligencia es el estado activo de su tarea (colección "tarea"), por eso los
 *     cambios de estatus agregan un estado al historial de la tarea: el activo anterior queda en
 *     false y el nuevo en true. Cada guardado de la diligencia actualiza la copia que la tarea guarda
 *     en su campo "diligencia", salvo que el DTO traiga skipUpdateTarea.
 * </p>
 */
@Service
public class DiligenciaUpdateServiceImpl implements DiligenciaUpdateService {

    private DiligenciaRepository diligenciaRepository;
    private DiligenciaMapperService diligenciaMapperService;
    private UsuariosExpedienteMapperService usuariosExpedienteMapperService;
    private ImageDataMapperService imageDataMapperService;
    private TareaDocumentRepository tareaDocumentRepository;
    private TareaUpdateServiceV2 tareaUpdateServiceV2;
    private DiligenciaTareaMapperService diligenciaTareaMapperService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private EstadoDocumentMapperService estadoDocumentMapperService;
    private DiligenciaAddFirmaService diligenciaAddFirmaService;
    private SeagedExpedientesFeignService seagedExpedientesFeignService;
    private GenerarFormatoAutomatico generarFormatoAutomatico;

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setUsuariosExpedienteMapperService(UsuariosExpedienteMapperService usuariosExpedienteMapperService) {
        this.usuariosExpedienteMapperService = usuariosExpedienteMapperService;
    }

    @Autowired
    public void setImageDataMapperService(ImageDataMapperService imageDataMapperService) {
        this.imageDataMapperService = imageDataMapperService;
    }

    @Autowired
    public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
        this.tareaDocumentRepository = tareaDocumentRepository;
    }

    @Autowired
    public void setTareaUpdateServiceV2(TareaUpdateServiceV2 tareaUpdateServiceV2) {
        this.tareaUpdateServiceV2 = tareaUpdateServiceV2;
    }

    @Autowired
    public void setDiligenciaTareaMapperService(DiligenciaTareaMapperService diligenciaTareaMapperService) {
        this.diligenciaTareaMapperService = diligenciaTareaMapperService;
    }

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Autowired
    public void setEstadoDocumentMapperService(EstadoDocumentMapperService estadoDocumentMapperService) {
        this.estadoDocumentMapperService = estadoDocumentMapperService;
    }

    @Autowired
    public void setDiligenciaAddFirmaService(DiligenciaAddFirmaService diligenciaAddFirmaService) {
        this.diligenciaAddFirmaService = diligenciaAddFirmaService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Autowired
    public void setGenerarFormatoAutomatico(GenerarFormatoAutomatico generarFormatoAutomatico) {
        this.generarFormatoAutomatico = generarFormatoAutomatico;
    }

    /**
     * The repository and mapper handed to the operations inherited from DiligenciaUpdateService,
     * including update.
     */
    @Override
    public CrudRepository<Diligencia, ?> getCrudRepository() {
        return diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }

    /**
     * Solo se actualiza una diligencia que existe. Lo que el DTO no trae de la liga con su tarea y
     * de la creación se conserva del documento guardado.
     */
    @Override
    public DiligenciaDto beforeUpdate(DiligenciaDto input) throws GlobalException {
        // Fails with 404 when the id is null or unknown, before any field is copied.
        Diligencia actual = buscarDiligencia(input.getId());
        // The stored task link goes through the mapper, so the DTO gets the shape documentToDto
        // produces. A DTO that brings its own tarea keeps it, even when it differs from the stored
        // one.
        if (input.getTarea() == null && actual.getTarea() != null) {
            input.setTarea(diligenciaMapperService.documentToDto(actual).getTarea());
        }
        // Each audit field and activo is filled only when it is null. For example, a DTO with
        // activo false keeps false even when the stored document has true.
        if (input.getCreated() == null) {
            input.setCreated(actual.getCreated());
        }
        if (input.getCreatedBy() == null) {
            input.setCreatedBy(actual.getCreatedBy());
        }
        if (input.getActivo() == null) {
            input.setActivo(actual.getActivo());
        }
        return input;
    }

    /**
     * Pone la diligencia guardada en la tarea (campo "diligencia"), salvo con skipUpdateTarea.
     */
    @Override
    public DiligenciaDto afterUpdate(DiligenciaDto input, DiligenciaDto original) throws GlobalException {
        // skipUpdateTarea is read from original, not from input. The task is written only when
        // input carries a task with an id, and only its diligencia field is replaced, through
        // updateField.
        if (!original.isSkipUpdateTarea() && input.getTarea() != null && input.getTarea().getId() != null) {
            tareaUpdateServiceV2.updateField(input.getTarea().getId(), "diligencia",
                    diligenciaTareaMapperService.dtoToDocument(input));
        }
        return input;
    }

    @Override
    public UsuariosExpedienteDTO updateEstatusUsuariosAsignados(UsuariosExpedienteDTO usuarios) throws GlobalException {
        // Only checks that the diligencia exists, so an unknown id fails with 404 before the array
        // is touched.
        buscarDiligencia(usuarios.getIdDilgencia());
        // arrayIndex es la posición del usuario en usuariosExpedientes (la da la página de usuarios).
        diligenciaRepository.changeEstatusUsuarioAsignado(usuarios.getIdDilgencia(), usuarios.getArrayIndex(), usuarios.getEstatus());
        // The audit values are set on the returned DTO only; the repository call above receives
        // just the id, the position and the estatus.
        usuarios.setUpdated(new Date());
        usuarios.setUpdatedBy(usuarioActual(usuarios.getUpdatedBy()));
        return usuarios;
    }

    /**
     * Quita el usuario destino de la diligencia y el usuario asignado de su tarea, que pasa a POR
     * ATENDER para su unidad; los usuarios asignados de la diligencia quedan inactivos.
     */
    @Override
    public DiligenciaDto desasignarDiligencia(DiligenciaDto diligencia) throws GlobalException {
        // Loaded before any change, so the id check and the task lookup both use the stored
        // document.
        Diligencia actual = buscarDiligencia(diligencia.getId());
        String usuario = usuarioActual(diligencia.getUpdatedBy());
        TareaDocument tarea = buscarTarea(actual);
        if (tarea != null) {
            // The assigned user is cleared on the task object before agregarEstado saves it, so a
            // single save stores both changes.
            tarea.setUsuarioAsignado(null);
            // Read before agregarEstado deactivates it. It also makes the call fail with 500 when
            // the task has no active state.
            EstadoTareaDocument activo = estadoActivo(tarea);
            // The POR ATENDER state has no assigned user and keeps the task's organizacion. When
            // no audit user can be found, the current state's createdBy is used.
            agregarEstado(tarea, EstadoEnum.POR_ATENDER.getNombre(), null, tarea.getOrganizacion(),
                    usuario != null ? usuario : activo.getCreatedBy(), diligencia.getMotivoEstado());
        }
        // Deactivation runs only when the diligencia already has assigned users.
        if (actual.getUsuariosExpedientes() != null && !actual.getUsuariosExpedientes().isEmpty()) {
            diligenciaRepository.desactivarUsuariosAnteriores(actual.getId());
        }
        // Reloaded after the repository calls, so the DTO passed to update includes the
        // deactivated users instead of the older copy in actual.
        DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(buscarDiligencia(actual.getId()));
        diligenciaDto.setUsuarioDestino(null);
        diligenciaDto.setUpdatedBy(usuario);
        update(diligenciaDto);
        // Returns a fresh read rather than the DTO passed to update.
        return leerDiligencia(actual.getId());
    }

    /**
     * Con id envía esa diligencia; sin id envía las diligencias activas de la colaboración que están
     * POR ENVIAR. Cada tarea pasa al usuario y la unidad destino con el estado EN ESPERA, y la
     * diligencia guarda la fecha de envío.
     */
    @Override
    public DiligenciaDto enviarDiligencias(DiligenciaDto diligencia) throws GlobalException {
        String usuario = usuarioActual(diligencia.getUpdatedBy());
        // One timestamp serves the whole call, so every diligencia sent in a batch gets the same
        // fechaEnvio.
        Date fechaEnvio = new Date();
        if (diligencia.getId() != null) {
            DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(buscarDiligencia(diligencia.getId()));
            // Destination fields from the request override the stored ones only when present; a
            // null keeps the stored value.
            if (diligencia.getUsuarioDestino() != null) {
                diligenciaDto.setUsuarioDestino(diligencia.getUsuarioDestino());
            }
            if (diligencia.getUnidadDestino() != null) {
                diligenciaDto.setUnidadDestino(diligencia.getUnidadDestino());
            }
            return enviar(diligenciaDto, fechaEnvio, usuario);
        }
        // Without a diligencia id, a colaboración with an id is required; otherwise the call fails
        // with 400.
        if (diligencia.getColaboracion() == null || diligencia.getColaboracion().getId() == null) {
            throw new DrarenorException("400", "¡Se requiere la diligencia o la colaboración a enviar!");
        }
        List<DiligenciaDto> diligencias = diligenciaMapperService.documentListToDtoList(
                diligenciaRepository.findAllByColaboracionIdAndActivoTrue(diligencia.getColaboracion().getId()));
        for (DiligenciaDto diligenciaDto : diligencias) {
            // Compares the mapped estado with the POR ENVIAR name. Diligencias in any other state
            // are skipped without notice.
            if (EstadoEnum.POR_ENVIAR.getNombre().equals(diligenciaDto.getEstado())) {
                enviar(diligenciaDto, fechaEnvio, usuario);
            }
        }
        // The batch path returns the request DTO with only fechaEnvio set, not the sent
        // diligencias. An exception inside enviar stops the loop after the earlier ones were
        // already sent.
        diligencia.setFechaEnvio(fechaEnvio);
        return diligencia;
    }

    /**
     * Asigna la diligencia a su usuario destino: la tarea queda con ese usuario (y la unidad destino
     * si viene) en estado ASIGNADA, y el usuario se agrega como usuario asignado activo.
     */
    @Override
    public DiligenciaDto asignarReceptor(DiligenciaDto diligencia) throws GlobalException {
        // Existence is checked before usuarioDestino, so an unknown id yields 404 even when the
        // destination is also missing.
        Diligencia actual = buscarDiligencia(diligencia.getId());
        if (diligencia.getUsuarioDestino() == null) {
            throw new DrarenorException("400", "¡Se requiere el usuario destino para asignar la diligencia!");
        }
        String usuario = usuarioActual(diligencia.getUpdatedBy());
        // Falls back to the stored unidadDestino. It supplies the unit label of the new usuario
        // expediente and the unit saved on the diligencia.
        OptionLong unidad = diligencia.getUnidadDestino() != null ? diligencia.getUnidadDestino() : actual.getUnidadDestino();
        TareaDocument tarea = buscarTarea(actual);
        if (tarea != null) {
            EstadoTareaDocument activo = estadoActivo(tarea);
            tarea.setUsuarioAsignado(diligencia.getUsuarioDestino());
            // The task's organizacion changes only when the request carries a unit. The fallback
            // taken from the stored diligencia is not applied to the task.
            if (diligencia.getUnidadDestino() != null) {
                tarea.setOrganizacion(diligencia.getUnidadDestino());
            }
            agregarEstado(tarea, EstadoEnum.ASIGNADA.getNombre(), diligencia.getUsuarioDestino(), tarea.getOrganizacion(),
                    usuario != null ? usuario : activo.getCreatedBy(), diligencia.getMotivoEstado());
        }

        UsuariosExpedienteDTO usuarioExpediente = new UsuariosExpedienteDTO();
        usuarioExpediente.setIdDilgencia(actual.getId());
        usuarioExpediente.setNombre(diligencia.getUsuarioDestino().getLabel());
        // The option's value becomes the username and its label becomes nombre.
        usuarioExpediente.setUsername((String) diligencia.getUsuarioDestino().getValue());
        usuarioExpediente.setUnidad(unidad != null ? unidad.getLabel() : null);
        usuarioExpediente.setNombreDiligencia(actual.getNombreDiligencia());
        usuarioExpediente.setIdDiligenciaConfig(actual.getIdDiligenciaConfig());
        usuarioExpediente.setIdExpediente(actual.getExpediente() != null ? actual.getExpediente().getId() : null);
        usuarioExpediente.setIdTareaPadre(tarea != null ? tarea.getId() : null);
        usuarioExpediente.setCreatedBy(usuario);
        usuarioExpediente.setUpdatedBy(usuario);
        // asociarUsuarios reloads the diligencia, deactivates any earlier users and adds this one.
        // activo and estatus default to true there, because they are left null here.
        asociarUsuarios(usuarioExpediente);

        // Reloaded after asociarUsuarios, so update does not overwrite the newly added user with
        // the earlier copy.
        DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(buscarDiligencia(actual.getId()));
        diligenciaDto.setUsuarioDestino(diligencia.getUsuarioDestino());
        diligenciaDto.setUnidadDestino(unidad);
        diligenciaDto.setUpdatedBy(usuario);
        update(diligenciaDto);
        return leerDiligencia(actual.getId());
    }

    /**
     * Con estado, la tarea pasa a ese estado si no es ya el activo. Guarda además el usuario y la
     * unidad destino y el motivo que traiga el DTO.
     */
    @Override
    public DiligenciaDto actualizarEstatus(DiligenciaDto diligencia) throws GlobalException {
        Diligencia actual = buscarDiligencia(diligencia.getId());
        DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(actual);
        String usuario = usuarioActual(diligencia.getUpdatedBy());

        // A state is added only when the requested estado differs from the current mapped one. For
        // example, requesting the current state's name skips the task but still saves the
        // destination fields and motivo below.
        if (diligencia.getEstado() != null && !diligencia.getEstado().equals(diligenciaDto.getEstado())) {
            TareaDocument tarea = buscarTarea(actual);
            if (tarea == null) {
                // A missing task is reported with the same 500 message as a missing active state.
                throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
            }
            EstadoTareaDocument activo = estadoActivo(tarea);
            if (diligencia.getUsuarioDestino() != null) {
                tarea.setUsuarioAsignado(diligencia.getUsuarioDestino());
            }
            // The new state keeps the current state's organizacion even when unidadDestino is
            // sent; the unit changes only on the diligencia.
            agregarEstado(tarea, diligencia.getEstado(),
                    diligencia.getUsuarioDestino() != null ? diligencia.getUsuarioDestino() : activo.getUsuarioAsignado(),
                    activo.getOrganizacion(), usuario != null ? usuario : activo.getCreatedBy(), diligencia.getMotivoEstado());
        }
        // These fields are applied whether or not the state changed.
        if (diligencia.getUsuarioDestino() != null) {
            diligenciaDto.setUsuarioDestino(diligencia.getUsuarioDestino());
        }
        if (diligencia.getUnidadDestino() != null) {
            diligenciaDto.setUnidadDestino(diligencia.getUnidadDestino());
        }
        if (diligencia.getMotivoEstado() != null) {
            diligenciaDto.setMotivoEstado(diligencia.getMotivoEstado());
        }
        diligenciaDto.setUpdatedBy(usuario);
        update(diligenciaDto);
        return leerDiligencia(actual.getId());
    }

    /**
     * Items are processed and saved one at a time. An exception on one item stops the loop, and
     * the earlier items stay updated.
     */
    @Override
    public List<DiligenciaDto> actualizarEstatusDiligencias(List<DiligenciaDto> diligenciaDtos) throws GlobalException {
        List<DiligenciaDto> actualizadas = new ArrayList<>();
        for (DiligenciaDto diligenciaDto : diligenciaDtos) {
            actualizadas.add(actualizarEstatus(diligenciaDto));
        }
        return actualizadas;
    }

    /**
     * Liga cada diligencia (externa, sin expediente) al expediente de este id, que se trae del
     * servicio de expedientes.
     */
    @Override
    public List<DiligenciaDto> asociarDiligenciaExterna(List<DiligenciaDto> diligenciaDtos, Long idDigenciaExterna) throws GlobalException {
        // All ids are loaded first, so one unknown id fails with 404 before the remote call or any
        // save.
        List<Diligencia> diligencias = new ArrayList<>();
        for (DiligenciaDto diligenciaDto : diligenciaDtos) {
            diligencias.add(buscarDiligencia(diligenciaDto.getId()));
        }
        ExpedienteDTO expediente = getFeignData(seagedExpedientesFeignService.show(idDigenciaExterna));
        // A null result from getFeignData becomes a 404 that names the requested id.
        if (expediente == null) {
            throw new DrarenorException("404", "¡No se encontró el expediente con id " + idDigenciaExterna + "!");
        }
        List<DiligenciaDto> asociadas = new ArrayList<>();
        // Uses an index so that updatedBy comes from the request DTO at the same position as the
        // loaded diligencia.
        for (int i = 0; i < diligencias.size(); i++) {
            DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(diligencias.get(i));
            diligenciaDto.setExpediente(expediente);
            diligenciaDto.setUpdatedBy(usuarioActual(diligenciaDtos.get(i).getUpdatedBy()));
            update(diligenciaDto);
            asociadas.add(leerDiligencia(diligenciaDto.getId()));
        }
        return asociadas;
    }

    /**
     * Cancela la diligencia y su tarea: la tarea queda inactiva con el estado CANCELADA y la
     * diligencia inactiva con el motivo.
     */
    @Override
    public DiligenciaDto cancelarDilgienciaAndTarea(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
        // The DTO's idNegocio is used as the diligencia id.
        Diligencia actual = buscarDiligencia(tareaDocumentDTO.getIdNegocio());
        TareaDocument tarea = buscarTarea(actual);
        if (tarea == null) {
            throw new GlobalException("500", "¡No se encontró tarea con el id negocio especificado!");
        }
        EstadoTareaDocument activo = estadoActivo(tarea);
        String usuario = usuarioActual(tareaDocumentDTO.getCreatedBy());
        // activo false is set before agregarEstado, so the single save stores it together with the
        // CANCELADA state.
        tarea.setActivo(false);
        // CANCELADA keeps the current user and organizacion. The observaciones become both the new
        // state's observaciones and the diligencia's motivoEstado.
        agregarEstado(tarea, EstadoEnum.CANCELADA.getNombre(), activo.getUsuarioAsignado(), activo.getOrganizacion(),
                usuario != null ? usuario : activo.getCreatedBy(), tareaDocumentDTO.getObservaciones());

        // Built from actual, loaded before the task changed. Nothing writes to the diligencia in
        // between, so the copy is current.
        DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(actual);
        diligenciaDto.setActivo(false);
        diligenciaDto.setMotivoEstado(tareaDocumentDTO.getObservaciones());
        diligenciaDto.setUpdatedBy(usuario);
        update(diligenciaDto);
        return leerDiligencia(actual.getId());
    }

    /**
     * La diligencia guarda la lista de sus diligencias asociadas; sus tareas quedan como hijas de la
     * tarea de la diligencia y las que ya no están en la lista dejan de serlo.
     */
    @Override
    public DiligenciaDto asociarDilgiencias(AsociarTareasDTO asociarTareasDTO) throws GlobalException {
        // Every new id is loaded up front, so an unknown one aborts with 404 before any flag
        // changes.
        Diligencia principal = buscarDiligencia(asociarTareasDTO.getIdDiligencia());
        List<String> nuevas = asociarTareasDTO.getDiligenciasAsociadas() != null
                ? asociarTareasDTO.getDiligenciasAsociadas() : new ArrayList<>();
        List<Diligencia> diligenciasNuevas = new ArrayList<>();
        for (String id : nuevas) {
            diligenciasNuevas.add(buscarDiligencia(id));
        }
        List<String> anteriores = principal.getDiligenciasAsociadas() != null
                ? principal.getDiligenciasAsociadas() : new ArrayList<>();
        String usuario = usuarioActual(asociarTareasDTO.getUpdatedBy());

        // Ids that leave the list lose esDiligenciaAsociada, and ids with no stored diligencia are
        // skipped. Example: anteriores [A, B] and nuevas [B, C] clear A, then set B and C.
        for (String id : anteriores) {
            if (!nuevas.contains(id)) {
                diligenciaRepository.findById(id).ifPresent(anterior -> {
                    anterior.setEsDiligenciaAsociada(false);
                    anterior.setUpdated(new Date());
                    anterior.setUpdatedBy(usuario);
                    diligenciaRepository.save(anterior);
                });
            }
        }
        // Every id in the new list is saved with the flag, including ones that were already
        // associated.
        for (Diligencia nueva : diligenciasNuevas) {
            nueva.setEsDiligenciaAsociada(true);
            nueva.setUpdated(new Date());
            nueva.setUpdatedBy(usuario);
            diligenciaRepository.save(nueva);
        }

        TareaDocument tareaPrincipal = buscarTarea(principal);
        if (tareaPrincipal != null) {
            List<TareaDocument> tareas = new ArrayList<>();
            // Active children whose idNegocio is outside the new list are detached.
            for (TareaDocument hija : tareaDocumentRepository.findByTareaPadreIdAndActivoIsTrue(tareaPrincipal.getId())) {
                if (!nuevas.contains(hija.getIdNegocio())) {
                    hija.setTareaPadre(null);
                    tareas.add(hija);
                }
            }
            // The two loops cover disjoint sets, because the first keeps only ids outside nuevas.
            // Both sets are written in one saveAll.
            for (TareaDocument hija : tareaDocumentRepository.findByIdNegocioIn(nuevas)) {
                hija.setTareaPadre(tareaPrincipal);
                tareas.add(hija);
            }
            tareaDocumentRepository.saveAll(tareas);
        }

        DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(buscarDiligencia(principal.getId()));
        // A copy of the list is stored, so later changes to the request's list do not reach the
        // DTO.
        diligenciaDto.setDiligenciasAsociadas(new ArrayList<>(nuevas));
        diligenciaDto.setUpdatedBy(usuario);
        update(diligenciaDto);
        return leerDiligencia(principal.getId());
    }

    /**
     * Misma operación que DiligenciaAddFirmaService: la firma de un usuario reemplaza la suya
     * anterior o se agrega.
     */
    @Override
    public DiligenciaDto updateFirmasDiligencia(String idDiligencia, FirmaElectronica firma) throws GlobalException {
        // Only checks existence, so an unknown id fails with 404 here before the call is
        // delegated.
        buscarDiligencia(idDiligencia);
        return diligenciaAddFirmaService.updateFirmasDiligencia(idDiligencia, firma);
    }

    /**
     * Los usuarios asignados antes quedan inactivos y este se agrega activo.
     */
    @Override
    public UsuariosExpedienteDTO asociarUsuarios(UsuariosExpedienteDTO usuarios) throws GlobalException {
        Diligencia actual = buscarDiligencia(usuarios.getIdDilgencia());
        // Earlier users are deactivated first, so only the one added below stays active.
        if (actual.getUsuariosExpedientes() != null && !actual.getUsuariosExpedientes().isEmpty()) {
            diligenciaRepository.desactivarUsuariosAnteriores(actual.getId());
        }
        // Defaults fill only null fields. For example, estatus false from the request stays false.
        if (usuarios.getActivo() == null) {
            usuarios.setActivo(true);
        }
        if (usuarios.getEstatus() == null) {
            usuarios.setEstatus(true);
        }
        if (usuarios.getCreated() == null) {
            usuarios.setCreated(new Date());
        }
        if (usuarios.getCreatedBy() == null) {
            // createdBy falls back to the session user, or stays null when there is none.
            usuarios.setCreatedBy(usuarioActual(null));
        }
        UsuariosExpediente usuariosExpediente = usuariosExpedienteMapperService.dtoToDocument(usuarios);
        // The mapped document is added through asignaUsuario under the loaded diligencia's id.
        diligenciaRepository.asignaUsuario(usuariosExpediente, actual.getId());
        return usuarios;
    }

    /**
     * El motivo se guarda en el usuario asignado activo de la diligencia.
     */
    @Override
    public UsuariosExpedienteDTO updateMotivoSolicitudAcceso(UsuariosExpedienteDTO usuariosExpedienteDTO) throws GlobalException {
        buscarDiligencia(usuariosExpedienteDTO.getIdDilgencia());
        // DiligenciaCustomRepositoryImpl.actualizaMotivo toma el id de la diligencia como primer argumento.
        diligenciaRepository.actualizaMotivo(usuariosExpedienteDTO.getIdDilgencia(), usuariosExpedienteDTO.getMotivo());
        return usuariosExpedienteDTO;
    }

    @Override
    public ImageDataDTO addImageData(ImageDataDTO imageData) throws GlobalException {
        buscarDiligencia(imageData.getIdDiligencia());
        ImageData imagen = imageDataMapperService.dtoToDocument(imageData);
        // created and updated come from two separate new Date() calls, so they can differ by a few
        // milliseconds.
        imagen.setCreated(new Date());
        imagen.setUpdated(new Date());
        // createdBy comes from the mapped document, with the session user as the fallback.
        imagen.setCreatedBy(usuarioActual(imagen.getCreatedBy()));
        diligenciaRepository.addImageData(imagen, imageData.getIdDiligencia());
        // Runs after the image is stored; invocaGeneracionDeFormatoAutomatico reloads the
        // diligencia from the repository.
        invocaGeneracionDeFormatoAutomatico(imageData);
        return imageData;
    }

    /**
     * Quita del arreglo imageData la imagen con el uuid dado.
     */
    @Override
    public ImageDataDTO deleteImageData(ImageDataDTO imageData) throws GlobalException {
        buscarDiligencia(imageData.getIdDiligencia());
        // Existence is checked first, so an unknown id fails with 404 before the delete.
        diligenciaRepository.deleteImageData(imageDataMapperService.dtoToDocument(imageData), imageData.getIdDiligencia());
        return imageData;
    }

    /**
     * Reemplaza la imagen con el uuid dado.
     */
    @Override
    public ImageDataDTO updateImageData(ImageDataDTO imageData) throws GlobalException {
        Diligencia actual = buscarDiligencia(imageData.getIdDiligencia());
        ImageData imagen = imageDataMapperService.dtoToDocument(imageData);
        // When an image with the same uuid exists, its creation data is carried over; otherwise
        // the mapped values stay. A null uuid in the request matches no image.
        if (actual.getImageData() != null) {
            actual.getImageData().stream()
                    .filter(anterior -> anterior.getUuid() != null && anterior.getUuid().equals(imageData.getUuid()))
                    .findFirst()
                    .ifPresent(anterior -> {
                        imagen.setCreated(anterior.getCreated());
                        imagen.setCreatedBy(anterior.getCreatedBy());
                    });
        }
        imagen.setUpdated(new Date());
        // updatedBy comes from the mapped document, with the session user as the fallback.
        imagen.setUpdatedBy(usuarioActual(imagen.getUpdatedBy()));
        diligenciaRepository.updateImageData(imagen, imageData.getIdDiligencia());
        invocaGeneracionDeFormatoAutomatico(imageData);
        return imageData;
    }

    /**
     * Guarda en la diligencia el evento (idEvento y tipoEvento). Regresa null si la diligencia no
     * existe.
     */
    @Override
    public DiligenciaDto updateDiligenciaAddEvento(DiligenciaDto diligenciaDto) {
        // Unlike the other methods, a missing diligencia is logged and null is returned instead of
        // throwing.
        Optional<Diligencia> actual = diligenciaRepository.findById(diligenciaDto.getId());
        if (!actual.isPresent()) {
            getLogger().error("No se encontró la diligencia {} para agregar el evento", diligenciaDto.getId());
            return null;
        }
        try {
            DiligenciaDto diligencia = diligenciaMapperService.documentToDto(actual.get());
            // idEvento is overwritten even with null; tipoEvento only when it is present.
            diligencia.setIdEvento(diligenciaDto.getIdEvento());
            if (diligenciaDto.getTipoEvento() != null) {
                diligencia.setTipoEvento(diligenciaDto.getTipoEvento());
            }
            diligencia.setUpdatedBy(usuarioActual(diligenciaDto.getUpdatedBy()));
            return update(diligencia);
        } catch (GlobalException e) {
            // The method declares no checked exception, so a GlobalException from update is
            // rethrown unchecked with its mensaje.
            throw new IllegalStateException(e.getMensaje(), e);
        }
    }

    /**
     * Vuelve a activar las diligencias del evento (idDiligencia e idDiligenciaAux) y sus tareas; una
     * tarea CANCELADA regresa al estado que tenía antes. Las diligencias que no existen se omiten.
     */
    @Override
    public List<DiligenciaDto> reactivarDiligenciaAndUpdateTarea(EventoDTO evento) {
        // A LinkedHashSet drops a repeated id, for example when idDiligencia equals
        // idDiligenciaAux, and keeps insertion order. Each diligencia is therefore reactivated
        // once.
        Set<String> ids = new LinkedHashSet<>();
        if (evento.getIdDiligencia() != null) {
            ids.add(evento.getIdDiligencia());
        }
        if (evento.getIdDiligenciaAux() != null) {
            ids.add(evento.getIdDiligenciaAux());
        }
        String usuario = usuarioActual(evento.getUpdatedBy());
        List<DiligenciaDto> reactivadas = new ArrayList<>();
        for (String id : ids) {
            Optional<Diligencia> actual = diligenciaRepository.findById(id);
            if (!actual.isPresent()) {
                continue;
            }
            try {
                TareaDocument tarea = buscarTarea(actual.get());
                if (tarea != null) {
                    tarea.setActivo(true);
                    // Found here without estadoActivo, so a task with no active state does not
                    // throw and is simply reactivated.
                    EstadoTareaDocument activo = tarea.getEstadoTarea() == null ? null : tarea.getEstadoTarea().stream()
                            .filter(e -> Boolean.TRUE.equals(e.getActivo())).findFirst().orElse(null);
                    // Example: the history [ASIGNADA, EN ESPERA, CANCELADA active] gives EN
                    // ESPERA, and the task returns to it with that state's user and organizacion.
                    EstadoTareaDocument previo = estadoPrevioACancelar(tarea);
                    if (activo != null && EstadoEnum.CANCELADA.getNombre().equals(nombreEstado(activo)) && previo != null) {
                        agregarEstado(tarea, nombreEstado(previo), previo.getUsuarioAsignado(), previo.getOrganizacion(),
                                usuario != null ? usuario : activo.getCreatedBy(), null);
                    } else {
                        // When the active state is not CANCELADA, or nothing precedes it, only
                        // activo and updated change.
                        tarea.setUpdated(new Date());
                        tareaDocumentRepository.save(tarea);
                    }
                }
                DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(buscarDiligencia(id));
                diligenciaDto.setActivo(true);
                diligenciaDto.setUpdatedBy(usuario);
                update(diligenciaDto);
                reactivadas.add(leerDiligencia(id));
            } catch (GlobalException e) {
                getLogger().error("No se pudo reactivar la diligencia {}: {}", id, e.getMensaje());
            }
        }
        return reactivadas;
    }

    /**
     * La tarea pasa a FINALIZADA. Una diligencia ya FINALIZADA no se finaliza otra vez.
     */
    @Override
    public DiligenciaDto finalizar(DiligenciaDto diligenciaDto) throws GlobalException {
        Diligencia actual = buscarDiligencia(diligenciaDto.getId());
        // tareaConEstadoActivo only ensures a task exists; estadoActivo below throws 500 when that
        // task has no active state.
        TareaDocument tarea = tareaConEstadoActivo(actual);
        if (EstadoEnum.FINALIZADA.getNombre().equals(nombreEstado(estadoActivo(tarea)))) {
            // Here an already FINALIZADA diligencia is an error, while finalizarDiligenciaDesglose
            // returns it unchanged.
            throw new DrarenorException("500", "¡La actuación " + actual.getNombreDiligencia() + " ya se encuentra finalizada!");
        }
        return finalizarTarea(actual, tarea, diligenciaDto);
    }

    /**
     * Imagen automática: el formato de la diligencia de la imagen se genera con su configuración.
     */
    @Override
    public void invocaGeneracionDeFormatoAutomatico(ImageDataDTO imageData) throws GlobalException {
        DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(buscarDiligencia(imageData.getIdDiligencia()));
        // The image's config id is used only when the diligencia has none, so the stored one wins.
        if (diligenciaDto.getIdDiligenciaConfig() == null) {
            diligenciaDto.setIdDiligenciaConfig(imageData.getIdDiligenciaConfig());
        }
        generarFormatoAutomatico.generarFormatoAutomatico(diligenciaDto);
    }

    /**
     * Finaliza una diligencia de un desglose: la tarea pasa a FINALIZADA; si ya lo está, la
     * diligencia se regresa sin cambios.
     */
    @Override
    public DiligenciaDto finalizarDiligenciaDesglose(DiligenciaDto diligenciaDto) throws GlobalException {
        Diligencia actual = buscarDiligencia(diligenciaDto.getId());
        TareaDocument tarea = tareaConEstadoActivo(actual);
        if (EstadoEnum.FINALIZADA.getNombre().equals(nombreEstado(estadoActivo(tarea)))) {
            // Mapped straight from the stored document, with no task or diligencia write.
            return diligenciaMapperService.documentToDto(actual);
        }
        return finalizarTarea(actual, tarea, diligenciaDto);
    }

    private DiligenciaDto finalizarTarea(Diligencia actual, TareaDocument tarea, DiligenciaDto input) throws GlobalException {
        // The FINALIZADA state keeps the current assigned user and organizacion.
        EstadoTareaDocument activo = estadoActivo(tarea);
        String usuario = usuarioActual(input.getUpdatedBy());
        agregarEstado(tarea, EstadoEnum.FINALIZADA.getNombre(), activo.getUsuarioAsignado(), activo.getOrganizacion(),
                usuario != null ? usuario : activo.getCreatedBy(), input.getMotivoEstado());
        // Reloaded because agregarEstado saved only the task.
        DiligenciaDto diligencia = diligenciaMapperService.documentToDto(buscarDiligencia(actual.getId()));
        diligencia.setUpdatedBy(usuario);
        update(diligencia);
        return leerDiligencia(actual.getId());
    }

    /**
     * Deja la tarea en el usuario y la unidad destino de la diligencia con el estado EN ESPERA y
     * guarda la fecha de envío.
     */
    private DiligenciaDto enviar(DiligenciaDto diligenciaDto, Date fechaEnvio, String usuario) throws GlobalException {
        // buscarTarea takes an entity, so the DTO is mapped back to one to reuse its tarea link
        // and id.
        TareaDocument tarea = buscarTarea(diligenciaMapperService.dtoToDocument(diligenciaDto));
        if (tarea != null) {
            EstadoTareaDocument activo = estadoActivo(tarea);
            // Set even when usuarioDestino is null, in which case the assigned user is cleared.
            tarea.setUsuarioAsignado(diligenciaDto.getUsuarioDestino());
            if (diligenciaDto.getUnidadDestino() != null) {
                tarea.setOrganizacion(diligenciaDto.getUnidadDestino());
            }
            agregarEstado(tarea, EstadoEnum.EN_ESPERA.getNombre(), diligenciaDto.getUsuarioDestino(), tarea.getOrganizacion(),
                    usuario != null ? usuario : activo.getCreatedBy(), null);
        }
        diligenciaDto.setFechaEnvio(fechaEnvio);
        diligenciaDto.setUpdatedBy(usuario);
        update(diligenciaDto);
        return leerDiligencia(diligenciaDto.getId());
    }

    /**
     * Desactiva el estado activo de la tarea, agrega el nuevo como activo y guarda la tarea.
     */
    private TareaDocument agregarEstado(TareaDocument tarea, String nombreEstado, OptionString usuarioAsignado,
                                        OptionLong organizacion, String createdBy, String observaciones) throws GlobalException {
        // The catalog state is looked up first, so an unknown name fails with 404 before the task
        // is touched.
        EstadoDocumentDTO estadoDocument = estadoDocumentShowService.findByNombre(nombreEstado);
        if (estadoDocument == null) {
            throw new DrarenorException("404", "¡No se encontró el estado " + nombreEstado + "!");
        }
        if (tarea.getEstadoTarea() == null) {
            tarea.setEstadoTarea(new ArrayList<>());
        }
        // Every active entry is deactivated, not only the first, so afterward the new entry is the
        // only active state.
        tarea.getEstadoTarea().stream().filter(e -> Boolean.TRUE.equals(e.getActivo())).forEach(e -> e.setActivo(false));
        EstadoTareaDocument estadoTarea = new EstadoTareaDocument();
        estadoTarea.setEstado(estadoDocumentMapperService.dtoToDocument(estadoDocument));
        estadoTarea.setUsuarioAsignado(usuarioAsignado);
        estadoTarea.setOrganizacion(organizacion);
        estadoTarea.setObservaciones(observaciones);
        estadoTarea.setActivo(true);
        estadoTarea.setCreated(new Date());
        estadoTarea.setCreatedBy(createdBy);
        // Appended at the end of the history; estadoPrevioACancelar reads the list in that order
        // when it walks back from the last entry.
        tarea.getEstadoTarea().add(estadoTarea);
        tarea.setUpdated(new Date());
        // The task is saved on every call. Callers set other task fields before calling, so those
        // fields go out in the same save.
        return tareaDocumentRepository.save(tarea);
    }

    /**
     * El estado activo de la tarea; sin estado activo no hay cambio de estatus posible.
     */
    private EstadoTareaDocument estadoActivo(TareaDocument tarea) throws GlobalException {
        if (tarea.getEstadoTarea() != null) {
            // When several entries are active, the first one in list order wins.
            Optional<EstadoTareaDocument> activo = tarea.getEstadoTarea().stream()
                    .filter(e -> Boolean.TRUE.equals(e.getActivo())).findFirst();
            if (activo.isPresent()) {
                return activo.get();
            }
        }
        throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
    }

    /**
     * El último estado anterior a la cancelación (el más reciente que no es CANCELADA).
     */
    private EstadoTareaDocument estadoPrevioACancelar(TareaDocument tarea) {
        if (tarea.getEstadoTarea() == null) {
            return null;
        }
        // Walks back from the newest entry. Entries without an embedded catalog state are skipped,
        // like CANCELADA.
        for (int i = tarea.getEstadoTarea().size() - 1; i >= 0; i--) {
            EstadoTareaDocument estado = tarea.getEstadoTarea().get(i);
            if (nombreEstado(estado) != null && !EstadoEnum.CANCELADA.getNombre().equals(nombreEstado(estado))) {
                return estado;
            }
        }
        return null;
    }

    private String nombreEstado(EstadoTareaDocument estadoTarea) {
        // Null when the entry has no embedded catalog state, so it never equals a state name.
        return estadoTarea.getEstado() != null ? estadoTarea.getEstado().getNombre() : null;
    }

    private TareaDocument tareaConEstadoActivo(Diligencia diligencia) throws GlobalException {
        TareaDocument tarea = buscarTarea(diligencia);
        if (tarea == null) {
            throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
        }
        return tarea;
    }

    /**
     * La tarea ligada a la diligencia o, si no está ligada, la tarea cuyo idNegocio es el id de la
     * diligencia (primero la activa); null si no tiene.
     */
    private TareaDocument buscarTarea(Diligencia diligencia) {
        if (diligencia.getTarea() != null && diligencia.getTarea().getId() != null) {
            // A linked id with no stored task falls through to the idNegocio lookup instead of
            // returning null.
            Optional<TareaDocument> tarea = tareaDocumentRepository.findById(diligencia.getTarea().getId());
            if (tarea.isPresent()) {
                return tarea.get();
            }
        }
        if (diligencia.getId() == null) {
            return null;
        }
        TareaDocument activa = tareaDocumentRepository.findByIdNegocioAndActivoTrue(diligencia.getId());
        // An inactive task is returned when no active one exists; this is how reactivation still
        // finds a cancelled task.
        return activa != null ? activa : tareaDocumentRepository.findByIdNegocio(diligencia.getId()).orElse(null);
    }

    private Diligencia buscarDiligencia(String idDiligencia) throws GlobalException {
        // A null id is rejected with 404 before the repository is called.
        if (idDiligencia == null) {
            throw new DrarenorException("404", "¡No se encontró la diligencia con id null!");
        }
        return diligenciaRepository.findById(idDiligencia)
                .orElseThrow(() -> new DrarenorException("404", "¡No se encontró la diligencia con id " + idDiligencia + "!"));
    }

    /**
     * La diligencia como quedó guardada, con el estatus de su tarea al momento.
     */
    private DiligenciaDto leerDiligencia(String idDiligencia) throws GlobalException {
        return diligenciaMapperService.documentToDto(buscarDiligencia(idDiligencia));
    }

    /**
     * El usuario de la auditoría: el que trae la petición o, si no trae, el usuario en sesión.
     */
    private String usuarioActual(String propuesto) {
        if (propuesto != null) {
            return propuesto;
        }
        // Null when the context has no user; callers then fall back to the active state's
        // createdBy.
        UserSeagedSecurity user = getUserFromContext();
        return user != null ? user.getUsername() : null;
    }
}

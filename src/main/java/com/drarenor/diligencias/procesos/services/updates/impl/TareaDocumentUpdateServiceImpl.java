/*
 * Moves tareas stored in MongoDB from one estado to another and carries each change over to the
 * linked diligencia, the external expediente and personas services, and user notifications. Most
 * transitions go through cambioEstatus, which closes the task's first active EstadoTareaDocument,
 * appends a new active one and saves the whole document. The public methods differ mainly in how
 * they find the task (document id or idNegocio), which EstadoEnum they target, and who gets the
 * Message built for enviarNotificacionService. Most of them then mirror the result on the
 * diligencia through the updateDiligencia* helpers. actualizaExpediente, updateIntervinientes and
 * updateDatosExtraIntervinientes send diligencia section edits back to the expediente through
 * Feign clients.
 */
package com.drarenor.diligencias.procesos.services.updates.impl;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.DatoContactoDTO;
import com.drarenor.diligencias.dtos.DatoIdentificacionDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.PersonaLocalizacionDTO;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.dtos.UsuarioOrganizacionDTO;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.entities.SeccionConfig;
import com.drarenor.diligencias.enumerations.DiligenciasVictimasEnum;
import com.drarenor.diligencias.enumerations.EventTypeEnum;
import com.drarenor.diligencias.enumerations.TipoDiligenciaEnum;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.AsignarExpedienteDTO;
import com.drarenor.diligencias.procesos.dtos.AsignarTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.AsociarTareasDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.NarrativaDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.CategoriaIntervinienteEnum;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.lists.TareaDocumentListService;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.procesos.services.updates.TareaDocumentUpdateService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.custom.GenerarFormatoAutomatico;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.feign.SeagedPersonasFeignService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.OptionString;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.security.dto.Organizacion;
import com.drarenor.security.dto.UserSeagedSecurity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Spring creates this service with setter injection, so every collaborator field is filled after
 * construction. No method checks any of those fields for null, so none can run before injection
 * has finished.
 */
@Service
public class TareaDocumentUpdateServiceImpl implements TareaDocumentUpdateService {

    Logger logger = LoggerFactory.getLogger(TareaDocumentUpdateServiceImpl.class);
    private TareaDocumentRepository tareaDocumentRepository;
    private TareaDocumentMapperService tareaDocumentMapperService;
    private TareaDocumentShowService tareaDocumentShowService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private EstadoDocumentMapperService estadoDocumentMapperService;
    private EnviarNotificacionService enviarNotificacionService;
    private SeagedCatalogosFeignService seagedCatalogosFeignService;
    private SeagedExpedientesFeignService seagedExpedientesFeignService;
    private SeagedPersonasFeignService seagedPersonasFeignService;
    private GenerarFormatoAutomatico generarFormatoAutomatico;
    private DiligenciaShowService diligenciaShowService;
    private DiligenciaUpdateService diligenciaUpdateService;
    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaRepository diligenciaRepository;
    private TareaDocumentListService tareaDocumentListService;
    private Boolean turnado = false;

    /**
     * Spring calls each of these setters once while it builds the bean. Each one only stores its
     * collaborator, and the service methods below rely on all of them having been set.
     */
    @Autowired
    public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
        this.tareaDocumentRepository = tareaDocumentRepository;
    }

    @Autowired
    public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
        this.tareaDocumentMapperService = tareaDocumentMapperService;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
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
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Autowired
    public void setSeagedCatalogosFeignService(SeagedCatalogosFeignService seagedCatalogosFeignService) {
        this.seagedCatalogosFeignService = seagedCatalogosFeignService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Autowired
    public void setSeagedPersonasFeignService(SeagedPersonasFeignService seagedPersonasFeignService) {
        this.seagedPersonasFeignService = seagedPersonasFeignService;
    }

    @Autowired
    public void setGenerarFormatoAutomatico(GenerarFormatoAutomatico generarFormatoAutomatico) {
        this.generarFormatoAutomatico = generarFormatoAutomatico;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setDiligenciaUpdateService(DiligenciaUpdateService diligenciaUpdateService) {
        this.diligenciaUpdateService = diligenciaUpdateService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setTareaDocumentListService(TareaDocumentListService tareaDocumentListService) {
        this.tareaDocumentListService = tareaDocumentListService;
    }

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    /**
     * Returns the Mongo repository, and the method below returns the mapper, through the generic
     * MongoRepository and MongoBaseMapper types. actualizarPorEnviar maps through
     * getMapperService(), which returns the same tareaDocumentMapperService used everywhere else.
     */
    public MongoRepository<TareaDocument, ?> getCrudRepository() {
        return tareaDocumentRepository;
    }

    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return tareaDocumentMapperService;
    }

    @Override
    public TareaDocumentDTO beforeUpdate(TareaDocumentDTO input) throws GlobalException {
        // Reloads the stored tarea by idNegocio and copies only detalle and updatedBy from the
        // input onto it. Every other field the client sent, such as estados, assignee or
        // organization, is replaced by the stored value in the DTO this method returns.
        TareaDocumentDTO tareaDTO = tareaDocumentShowService.findByIdNegocio(input.getIdNegocio());
        tareaDTO.setDetalle(input.getDetalle());
        tareaDTO.setUpdatedBy(input.getUpdatedBy());
        return tareaDTO;
    }

    /**
     * Permite asignar usuario destino en una tarea y crear un nuevo estado para la misma con el
     * usuario asignado
     *
     * @param asignarTareaDTO del tipo dto {@link AsignarTareaDocumentDTO}
     * @return el {@link TareaDocumentDTO} de la tarea que fue asignada
     */
    @Override
    public TareaDocumentDTO asignarTarea(AsignarTareaDocumentDTO asignarTareaDTO) throws GlobalException {
        // Looks the task up by document id, not idNegocio, and returns null for an unknown id
        // instead of throwing. The assignee is set on the loaded document before cambioEstatus
        // saves it, so the new usuarioAsignado and the new ASIGNADA estado are written in the same
        // save.
        Optional<TareaDocument> tareaOptional = tareaDocumentRepository.findById(asignarTareaDTO.getId());
        if (tareaOptional.isPresent()) {
            tareaOptional.get().setUsuarioAsignado(asignarTareaDTO.getUsuarioAsignado());
            // cambioEstatus takes the new estado's user and organization from the request.
            // documentToDto maps the document that the repository returned, so the DTO shows what
            // was stored.
            TareaDocumentDTO tareaDocument = tareaDocumentMapperService.documentToDto(cambioEstatus(asignarTareaDTO, estadoDocumentShowService.findByNombre(EstadoEnum.ASIGNADA.getNombre()),
                    tareaOptional.get()));

            // The first message goes to the task's creator and names the user who took the
            // request. The folio comes from the parent task's detalle, so this path needs
            // tareaPadre to be present. If folioSolicitud is absent, the text ends with an empty
            // number.
            Message<BaseDetalle> message = new Message<>();
            message.setPersonal(true);
            message.setReceiver(tareaDocument.getCreatedBy());
            message.setMessage(
                    asignarTareaDTO.getUsuarioAsignado().getLabel() + " de la unidad " +
                            tareaDocument.getOrganizacion().getLabel() + " se ha asignado la solicitud " +
                            "con No. " + tareaDocument.getTareaPadre().getDetalle().getOrDefault("folioSolicitud", ""));
            message.setEventType(EventTypeEnum.ASIGNACION_SOLICITUD.getEventType());
            // The OptionString value is cast to String here and again below. Assignee values
            // therefore have to be username strings, or a ClassCastException is thrown after the
            // state change has already been saved.
            message.setCreatedBy((String) asignarTareaDTO.getUsuarioAsignado().getValue());
            message.setUrl("/colaboracion/detalle/" + tareaDocument.getIdNegocio());
            enviarNotificacionService.enviaNotificacion(message);

            // A second message is sent only when the requester is not the assignee, so assigning a
            // task to yourself produces one notification. The same Message instance is reused:
            // receiver, text and createdBy are overwritten, while eventType and url keep the
            // values from the first send.
            if (!asignarTareaDTO.getCreatedBy().equals(asignarTareaDTO.getUsuarioAsignado().getValue())) {
                ResponseEntity<Response<UsuarioOrganizacionDTO>> responseEntity =
                        seagedCatalogosFeignService.searchUsuario(asignarTareaDTO.getCreatedBy());

                // requireNonNull turns an empty Feign body into a NullPointerException. getData()
                // is then dereferenced directly, so the catalog must return a user for the
                // requester's username.
                String nombreCompleto = Objects.requireNonNull(responseEntity.getBody()).getData().getNombreCompleto();
                message.setReceiver((String) asignarTareaDTO.getUsuarioAsignado().getValue());
                message.setMessage(nombreCompleto + " te ha asignado la solicitud con No. "
                        + tareaDocument.getTareaPadre().getDetalle().getOrDefault("folioSolicitud", ""));
                message.setCreatedBy(asignarTareaDTO.getCreatedBy());
                enviarNotificacionService.enviaNotificacion(message);
            }

            return tareaDocument;
        }
        return null;
    }

    /**
     * Permite reasignar usuario destino a una tarea y crea un nuevo estado para la misma
     *
     * @param asignarTareaDTO del tipo dto {@link AsignarTareaDocumentDTO}
     * @return el {@link TareaDocumentDTO} de la tarea que fue reasignada
     */
    @Override
    public TareaDocumentDTO reasignarTarea(AsignarTareaDocumentDTO asignarTareaDTO) throws GlobalException {
        // Same lookup and ASIGNADA transition as asignarTarea. Here the new assignee is always
        // notified, even when they are also the requester, and the folio is read from this task's
        // own detalle instead of a parent task's.
        Optional<TareaDocument> tareaOptional = tareaDocumentRepository.findById(asignarTareaDTO.getId());
        if (tareaOptional.isPresent()) {
            tareaOptional.get().setUsuarioAsignado(asignarTareaDTO.getUsuarioAsignado());
            TareaDocumentDTO tareaDocument = tareaDocumentMapperService.documentToDto(cambioEstatus(asignarTareaDTO, estadoDocumentShowService.findByNombre(EstadoEnum.ASIGNADA.getNombre()),
                    tareaOptional.get()));

            // The catalog lookup runs after cambioEstatus has saved. An exception here leaves the
            // reassignment stored and sends no notification.
            ResponseEntity<Response<UsuarioOrganizacionDTO>> responseEntity =
                    seagedCatalogosFeignService.searchUsuario(asignarTareaDTO.getCreatedBy());
            String nombreCompleto = Objects.requireNonNull(responseEntity.getBody()).getData().getNombreCompleto();

            Message<BaseDetalle> message = new Message<>();
            // The requester's full name goes both into the message text and into the detail as
            // nombreCompletoEmisor. This is the only sender information attached beyond createdBy.
            BaseDetalle baseDetalle = new BaseDetalle();
            baseDetalle.setNombreCompletoEmisor(nombreCompleto);

            message.setPersonal(true);
            message.setCreatedBy(asignarTareaDTO.getCreatedBy());
            message.setReceiver((String) asignarTareaDTO.getUsuarioAsignado().getValue());
            message.setEventType(EventTypeEnum.SOLICITUD_COLABORACION.getEventType());
            message.setDetail(baseDetalle);
            message.setMessage(nombreCompleto + " te ha asignado la solicitud con No. "
                    + tareaDocument.getDetalle().getOrDefault("folioSolicitud", ""));
            message.setUrl("/colaboracion/detalle/" + tareaDocument.getIdNegocio());
            enviarNotificacionService.enviaNotificacion(message);
            return tareaDocument;
        }
        return null;
    }

    /**
     * Permite crear un estado con los valores especificados y desactiva el estado anterior de la tarea
     *
     * @param asignarTareaDTO del tipo dto {@link AsignarTareaDocumentDTO}
     */
    @Override
    public TareaDocumentDTO aceptarDiligencia(AsignarTareaDocumentDTO asignarTareaDTO) throws GlobalException {
        // The target estado depends on whether the stored task already has an assignee. With a
        // usuarioAsignado it becomes ASIGNADA; with null it becomes POR_ATENDER. The same name is
        // then passed to updateDiligenciaEstatus.
        TareaDocumentDTO tareaDTO = tareaDocumentShowService.findById(asignarTareaDTO.getId());
        String estatus = tareaDTO.getUsuarioAsignado() != null ? EstadoEnum.ASIGNADA.getNombre() : EstadoEnum.POR_ATENDER.getNombre();

        // The DTO is mapped back to a document for cambioEstatus, and the saved result is
        // discarded. The method returns tareaDTO as read before the change, so its estadoTarea
        // list does not contain the new estado.
        cambioEstatus(asignarTareaDTO, estadoDocumentShowService.findByNombre(estatus),
                tareaDocumentMapperService.dtoToDocument(tareaDTO));

        updateDiligenciaEstatus(tareaDTO.getIdNegocio(), estatus);
        // notificaDiligencia catches and logs its own errors, so a failed notification never
        // undoes the acceptance that was already saved.
        notificaDiligencia(asignarTareaDTO, tareaDTO, "Aceptar");

        return tareaDTO;
    }

    /**
     * Permite finalizar una tarea y crear un nuevo estado para la misma
     *
     * @param asignarTareaDTO del tipo dto {@link AsignarTareaDocumentDTO}
     * @return el {@link TareaDocumentDTO} de la tarea finalizada
     */
    @Override
    public TareaDocumentDTO finalizarTarea(AsignarTareaDocumentDTO asignarTareaDTO) throws GlobalException {
        // The user recorded on the CONTESTADA estado is the parent task's assignee when a parent
        // exists, otherwise this task's own assignee. It is written into the request DTO because
        // cambioEstatus reads the user from there.
        Optional<TareaDocument> tareaOptional = tareaDocumentRepository.findById(asignarTareaDTO.getId());
        if (tareaOptional.isPresent()) {
            OptionString usuarioAsignado = tareaOptional.get().getTareaPadre() != null ?
                    tareaOptional.get().getTareaPadre().getUsuarioAsignado()
                    : tareaOptional.get().getUsuarioAsignado();
            asignarTareaDTO.setUsuarioAsignado(usuarioAsignado);
            cambioEstatus(asignarTareaDTO, estadoDocumentShowService.findByNombre(EstadoEnum.CONTESTADA.getNombre()),
                    tareaOptional.get());

            // cambioEstatus appended the new estado to the list of this same document object, so
            // mapping tareaOptional.get() already includes the CONTESTADA entry.
            TareaDocumentDTO tarea = tareaDocumentMapperService.documentToDto(tareaOptional.get());

            Message<BaseDetalle> message = new Message<>();
            BaseDetalle baseDetalle = new BaseDetalle();
            baseDetalle.setNombreCompletoEmisor(asignarTareaDTO.getUsuarioAsignado().getLabel());

            message.setCreatedBy((String) asignarTareaDTO.getUsuarioAsignado().getValue());
            // The message is personal only when the task has an assignee. The receiver is
            // titularExpediente from the originating task's detalle, which is the parent task when
            // there is one. If that key is missing, toString throws after the state change has
            // been saved.
            message.setPersonal(tarea.getUsuarioAsignado() != null);
            TareaDocumentDTO tareaOrigen = tarea.getTareaPadre() != null ? tarea.getTareaPadre() : tarea;
            message.setReceiver(tareaOrigen.getDetalle().get("titularExpediente").toString());
            // idOrgLogica is cast from the organization's OptionString value, so task
            // organizations have to hold Long values for this notification to be built.
            message.setIdOrgLogica((Long) tarea.getOrganizacion().getValue());
            message.setDetail(baseDetalle);
            message.setEventType(EventTypeEnum.FINALIZAR_SOLICITUD.getEventType());
            message.setMessage(baseDetalle.getNombreCompletoEmisor() + " de la agencia " +
                    tarea.getOrganizacion().getLabel() + " ha finalizado la solicitud "
                    + tareaOrigen.getDetalle().getOrDefault("folioSolicitud", ""));
            message.setUrl("colaboracion/" + tarea.getIdNegocio());
            enviarNotificacionService.enviaNotificacion(message);

            return tarea;
        }
        return null;
    }

    /**
     * permite asignar una diligencia y cambiar el estado a asignada
     *
     * @param asignarTareaDocumentDTO del tipo dto {@link AsignarTareaDocumentDTO}
     * @return dto del tipo {@link TareaDocumentDTO}
     * @throws GlobalException excepcion al momento de persistir información
     */
    @Override
    public TareaDocumentDTO asignarDiligenciaTarea(AsignarTareaDocumentDTO asignarTareaDocumentDTO) throws GlobalException {
        // The task is found by idNegocio, even though the DTO field is named id. The request's
        // user and unidadDestino are set on the task, and the new estado is EN_ESPERA. A missing
        // task and a task without an active estado both end in a GlobalException with code 500.
        Optional<TareaDocument> tarea = tareaDocumentRepository.findByIdNegocio(asignarTareaDocumentDTO.getId());
        if(tarea.isPresent()){
            tarea.get().setUsuarioAsignado(asignarTareaDocumentDTO.getUsuarioAsignado());
            tarea.get().setOrganizacion(asignarTareaDocumentDTO.getUnidadDestino());
            TareaDocument tareaDocument = cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(EstadoEnum.EN_ESPERA.getNombre()),
                    tarea.get());
            return tareaDocumentMapperService.documentToDto(tareaDocument);
        }
        throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
    }

    @Override
    public TareaDocumentDTO asignarDiligenciaAndActualizarEstado(AsignarTareaDocumentDTO asignarTareaDocumentDTO) throws GlobalException {
        Optional<TareaDocument> tarea = tareaDocumentRepository.findByIdNegocio(asignarTareaDocumentDTO.getId());
        Message<BaseDetalle> message = new Message<>();
        if(tarea.isPresent()){
            // The active estado is captured before anything changes, because cambioEstatus will
            // deactivate it. Its name later selects the target estado and, in enviarNotificaion,
            // the wording of the message.
            Optional<EstadoTareaDocument> oldEstadoTareaActivo = tarea.get().getEstadoTarea().stream()
                    .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                    .findFirst();

            // The diligencia is fetched with the same id that found the task by idNegocio, so the
            // task's idNegocio is the diligencia id.
            DiligenciaDto diligenciaEntity = diligenciaShowService.findById(asignarTareaDocumentDTO.getId());
            DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByIdConfig(diligenciaEntity.getIdDiligenciaConfig());

            // A SOLICITUD_DE_INTERVENCION_A_PERICIALES diligencia assigned by a user with the
            // TRABAJADOR_SOCIAL_VICITMAS perfil is not assigned in the usual way. Instead, a copy
            // of it is saved through saveExpedienteVictima. The perfil id is parsed to a Long
            // before the comparison, and getIdPerfil() must not be null because equals is called
            // on it.
            if (diligenciaConfigDTO.getId().equals(DiligenciasVictimasEnum.SOLICITUD_DE_INTERVENCION_A_PERICIALES.getId())
                && asignarTareaDocumentDTO.getIdPerfil().equals(Long.parseLong(DiligenciasVictimasEnum.TRABAJADOR_SOCIAL_VICITMAS.getId()))
            ){
                List<Diligencia> copiaCreada = diligenciaRepository.findAllByFolioAndActivoTrue(diligenciaEntity.getFolio());
                TareaDocumentDTO tareaDocumentDTO = new TareaDocumentDTO();
                // The external save runs only when the local repository has no active Diligencia
                // with the same folio. Otherwise the caller gets an empty DTO whose detalle holds
                // only mensajeError. In that case no estado changes and no notification is sent.
                if(isEmpty(copiaCreada)){
                    //se guarda al SEAGED
                    diligenciaEntity.setTipo("SIMPLE");
                    // The DTO is turned into a new SIMPLE diligencia owned by the assignee. Origin
                    // unit and user become the request's destination unit and assignee, the estado
                    // is CREADA, colaboracion and unidadDestino are cleared, and the creator name
                    // and username come from the assigned OptionString.
                    diligenciaEntity.setOrigenExpedienteMasc(true);
                    diligenciaEntity.setUnidadOrigen(asignarTareaDocumentDTO.getUnidadDestino());
                    diligenciaEntity.setUsuarioOrigen(asignarTareaDocumentDTO.getUsuarioAsignado());
                    diligenciaEntity.setEstado("CREADA");
                    diligenciaEntity.setColaboracion(null);
                    diligenciaEntity.setUnidadDestino(null);
                    diligenciaEntity.setNombreCompletoCreacion(asignarTareaDocumentDTO.getUsuarioAsignado().getLabel());
                    diligenciaEntity.setCreatedBy((String)asignarTareaDocumentDTO.getUsuarioAsignado().getValue());
                    Request<DiligenciaDto> request = new Request<>();
                    request.setData(diligenciaEntity);
                    seagedExpedientesFeignService.saveExpedienteVictima(request);
                    //se notifica
                    enviarNotificaion(asignarTareaDocumentDTO, tarea.get(), oldEstadoTareaActivo.get());

                    // In this branch the task keeps its previous estado and assignee. The caller
                    // receives an empty TareaDocumentDTO, not the task.
                    return tareaDocumentDTO;
                }else {
                    Map<String, Object> detalle = new HashMap<>();
                    detalle.put("mensajeError","Ya se ha generado un expediemte con esta solicitud");
                    tareaDocumentDTO.setDetalle(detalle);
                    return tareaDocumentDTO;
                }
            }

            // In the normal path the new user and unit are set on the loaded document before
            // cambioEstatus, so they are saved together with the new estado.
            tarea.get().setUsuarioAsignado(asignarTareaDocumentDTO.getUsuarioAsignado());
            tarea.get().setOrganizacion(asignarTareaDocumentDTO.getUnidadDestino());

            TareaDocument tareaDocument;
            // A task that is waiting in EN_AUTORIZACION moves to EN_ACTUALIZACION. The
            // observaciones of that estado are copied into the request so cambioEstatus writes
            // them on the new entry. Any other active estado leads to ASIGNADA, plus the
            // diligencia update and the cascade to related tasks.
            if(oldEstadoTareaActivo.isPresent() && oldEstadoTareaActivo.get().getEstado().getNombre()
                    .equals(EstadoEnum.EN_AUTORIZACION.getNombre())){
                asignarTareaDocumentDTO.setObservaciones(oldEstadoTareaActivo.get().getObservaciones());
                tareaDocument = cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(EstadoEnum.EN_ACTUALIZACION.getNombre()),
                        tarea.get());
            } else {
                tareaDocument = cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(EstadoEnum.ASIGNADA.getNombre()),
                        tarea.get());
                // The diligencia gets the assignee as usuarioDestino through
                // updateDiligenciaEstatusAndUsuarioAsignado.
                updateDiligenciaEstatusAndUsuarioAsignado(asignarTareaDocumentDTO.getId(), EstadoEnum.ASIGNADA.getNombre(), asignarTareaDocumentDTO);
                // The cascade runs only when isAsignacion() is false. It is applied separately to
                // the answer tasks in tareaRespuestas and to the active tasks whose tareaPadre id
                // is this task, using the same helper for both.
                if(!tarea.get().getTareaRespuestas().isEmpty() && !asignarTareaDocumentDTO.isAsignacion())
                    cambiarUsuarioAsignado(asignarTareaDocumentDTO, tarea.get().getTareaRespuestas());

                List<TareaDocument> tareaAsociadas = tareaDocumentRepository.findByTareaPadreIdAndActivoIsTrue(tarea.get().getId());
                if(!tareaAsociadas.isEmpty() && !asignarTareaDocumentDTO.isAsignacion())
                    cambiarUsuarioAsignado(asignarTareaDocumentDTO, tareaAsociadas);
            }

            // asignarUsuarioExpediente reads unidadDestino and usuarioAsignado from the request,
            // and idExpediente from the saved task's detalle, which must be numeric text or
            // absent.
            asignarUsuarioExpediente(asignarTareaDocumentDTO, tareaDocument);
            enviarNotificaion(asignarTareaDocumentDTO, tarea.get(), oldEstadoTareaActivo.get());

            return tareaDocumentMapperService.documentToDto(tareaDocument);
        }
        throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
    }

    /**
     * Builds a personal message for the new assignee, worded according to the task's previous
     * estado: ASIGNADA or EN ACTUALIZACIÓN means a reassignment, POR ATENDER a first assignment.
     * For any other name the switch sets neither text nor event type. The link encodes idNegocio,
     * the config id and the document id, for example
     * /diligencia/usuario/ver-detalle-diligencia/123/45/abc.
     */
    private void enviarNotificaion(AsignarTareaDocumentDTO asignarTareaDocumentDTO, TareaDocument tarea,
                                   EstadoTareaDocument oldEstadoTareaActivo) {
        Message<BaseDetalle> message = new Message<>();
        message.setPersonal(true);
        message.setReceiver((String) asignarTareaDocumentDTO.getUsuarioAsignado().getValue());
        switch (oldEstadoTareaActivo.getEstado().getNombre()) {
            case "ASIGNADA":
            case "EN ACTUALIZACIÓN":
                message.setMessage("El usuario " + asignarTareaDocumentDTO.getUsuarioOrigen().getLabel()
                        + " te ha reasignado la solicitud " + tarea.getDetalle().get("nombreDiligencia"));
                message.setEventType(EventTypeEnum.REASIGNACION_SOLICITUD.getEventType());
                break;
            case "POR ATENDER":
                message.setMessage("El usuario " + asignarTareaDocumentDTO.getUsuarioOrigen().getLabel()
                        + " te ha asignado la solicitud " + tarea.getDetalle().get("nombreDiligencia"));
                message.setEventType(EventTypeEnum.ASIGNACION_SOLICITUD.getEventType());
                break;
        }
        message.setCreatedBy((String) asignarTareaDocumentDTO.getUsuarioOrigen().getValue());
        message.setUrl("/diligencia/usuario/ver-detalle-diligencia/"+tarea.getIdNegocio()+"/"+ tarea.getDetalle().get("idDiligenciaConfig") +"/"+tarea.getId());
        enviarNotificacionService.enviaNotificacion(message);
    }

    /**
     * Passes a new assignee on to related tasks. ACTO_INVESTIGACION tasks are always reassigned.
     * SOLICITUD tasks are reassigned only while their active estado is POR_ENVIAR or CREADA, so
     * SOLICITUD tasks need an active estado. Every other task only gets a new createdBy and is
     * saved without a new estado.
     */
    private void cambiarUsuarioAsignado(AsignarTareaDocumentDTO asignarTareaDocumentDTO, List<TareaDocument> tareaDocumentList) throws GlobalException {
        List<TareaDocument> tareaDocumentsChangedList = new ArrayList<>();
        for (TareaDocument tarea : tareaDocumentList){
            Optional<EstadoTareaDocument> estadoTareaDocument = tarea.getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();

            if(tarea.getTipoTarea().equals(TipoDiligenciaEnum.ACTO_INVESTIGACION.getTipoDiligencia()) ||
                    (tarea.getTipoTarea().equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia())
                            && (estadoTareaDocument.get().getEstado().getNombre().equals(EstadoEnum.POR_ENVIAR.getNombre())
                            || estadoTareaDocument.get().getEstado().getNombre().equals(EstadoEnum.CREADA.getNombre())))){

                tarea.setCreatedBy(((String) asignarTareaDocumentDTO.getUsuarioAsignado().getValue()));
                tarea.setUsuarioAsignado(asignarTareaDocumentDTO.getUsuarioAsignado());
                // The current estado is converted back to a DTO because cambioEstatus converts it
                // to a document again. The result is a new history entry with the same estado and
                // the new user, which records the handover without changing the status.
                cambioEstatus(asignarTareaDocumentDTO, estadoDocumentMapperService.documentToDto(estadoTareaDocument.get().getEstado()), tarea);
                tareaDocumentsChangedList.add(tarea);

                // getTipoTarea returns a string here and is compared against the enum's string
                // value.
                if(tarea.getTipoTarea().equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia()))
                    enviarNotificaion(asignarTareaDocumentDTO, tarea, estadoTareaDocument.get());
            }else {
                tarea.setCreatedBy(((String) asignarTareaDocumentDTO.getUsuarioAsignado().getValue()));
                tareaDocumentRepository.save(tarea);
            }
        }
        // Only the tasks that got a new estado are mirrored on their diligencias, in one batch
        // call. Tasks whose createdBy alone changed are not.
        updateDiligenciasListEstatusAndUsuarioAsignado(tareaDocumentsChangedList);
    }

    @Override
    public TareaDocumentDTO finalizarDiligenciaTarea(AsignarTareaDocumentDTO asignarTareaDocumentDTO) throws GlobalException {
        // Sets the task found by idNegocio to FINALIZADA. When detalle names an idTareaRespondida,
        // the task it answers is finalized too, including its diligencia, and that task's author
        // is notified.
        Optional<TareaDocument> tarea = tareaDocumentRepository.findByIdNegocio(asignarTareaDocumentDTO.getId());
        if(tarea.isPresent()){
            TareaDocument tareaDocument = cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre()),
                    tarea.get());
            // idTareaRespondida is cast to String, so it must be stored as a String document id.
            // Any other type throws ClassCastException after this task has already been finalized.
            if(tareaDocument.getDetalle().get("idTareaRespondida") != null) {
                String idTareaRespondida = (String)tareaDocument.getDetalle().get("idTareaRespondida");
                finalizarTareaDocumet(idTareaRespondida);

                TareaDocumentDTO tareaRespondida = tareaDocumentShowService.findById(idTareaRespondida);
                // notificaRespuesta gets the answered task, reloaded after its finalization, and
                // this task mapped from the in-memory document that already holds FINALIZADA.
                notificaRespuesta(tareaRespondida, tareaDocumentMapperService.documentToDto(tarea.get()));
            }
            return tareaDocumentMapperService.documentToDto(tareaDocument);
        }
        throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
    }

    @Override
    public TareaDocumentDTO finalizarDiligenciaTareaProp(AsignarTareaDocumentDTO asignarTareaDocumentDTO)
            throws GlobalException {
        // Performs the same steps as finalizarDiligenciaTarea. The two methods share no helper, so
        // a change to one has to be repeated in the other to keep them in step.
        Optional<TareaDocument> tarea = tareaDocumentRepository.findByIdNegocio(asignarTareaDocumentDTO.getId());
        if(tarea.isPresent()){
            TareaDocument tareaDocument = cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre()),
                    tarea.get());
            if(tareaDocument.getDetalle().get("idTareaRespondida") != null) {
                String idTareaRespondida = (String)tareaDocument.getDetalle().get("idTareaRespondida");
                finalizarTareaDocumet(idTareaRespondida);

                TareaDocumentDTO tareaRespondida = tareaDocumentShowService.findById(idTareaRespondida);
                notificaRespuesta(tareaRespondida, tareaDocumentMapperService.documentToDto(tarea.get()));
            }
            return tareaDocumentMapperService.documentToDto(tareaDocument);
        }
        throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
    }

    /**
     * Finalizes a task by document id. The request given to cambioEstatus is built from the task
     * itself by tareaToAsignacion, so the new estado's user, organization and createdBy come from
     * that mapping, not from the caller. The diligencia with the task's idNegocio is then updated.
     */
    private TareaDocumentDTO finalizarTareaDocumet(String idTarea) throws GlobalException {
        Optional<TareaDocument> tarea = tareaDocumentRepository.findById(idTarea);
        if(tarea.isPresent()){
            AsignarTareaDocumentDTO asignarTareaDocumentDTO = tareaDocumentMapperService.tareaToAsignacion(tarea.get());
            TareaDocument tareaDocument = cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre()),
                    tarea.get());
            updateDiligenciaEstatus(tareaDocument.getIdNegocio(), EstadoEnum.FINALIZADA.getNombre());
            return tareaDocumentMapperService.documentToDto(tareaDocument);
        }
        throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
    }

    @Override
    public TareaDocumentDTO asignarDerivacion(AsignarTareaDocumentDTO asignarTareaDTO) throws GlobalException {
        // Lets the logged-in user take a Derivación task. Without an id, the method picks the
        // earliest-created active Derivación whose active estado belongs to the user's physical or
        // logical organization. With an id, that task is used directly. When nothing matches, the
        // method returns null.
        TareaDocumentDTO tareaDTO = null;
        UserSeagedSecurity userFromContext = getUserFromContext();
        Organizacion organizacionFisica = userFromContext.getOrganizacionFisica();
        Organizacion organizacionLogica = userFromContext.getOrganizacionLogica();
        Optional<TareaDocumentDTO> tareaOptional;

        if (asignarTareaDTO.getId() == null) {
            List<TareaDocumentDTO> tareaList = tareaDocumentListService
                    .findAllByTipoTareaAndActivoIsTrueOrderByCreatedAsc("Derivación");
            // The organization check uses equals between the OptionString value and the
            // Organizacion id, so both must be the same boxed type. For example, a Long 7 never
            // equals an Integer 7. Every candidate task must also have an active estado with an
            // organization.
            if (!isEmpty(organizacionFisica) && !isEmpty(organizacionLogica)) {
                tareaOptional = tareaList.stream()
                        .filter(c -> c.getEstadoTareaActivo().getOrganizacion().getValue().equals(organizacionFisica.getId()) ||
                                c.getEstadoTareaActivo().getOrganizacion().getValue().equals(organizacionLogica.getId()))
                        .findFirst();
            } else if (!isEmpty(organizacionFisica)) {
                tareaOptional = tareaList.stream()
                        .filter(c -> c.getEstadoTareaActivo().getOrganizacion().getValue().equals(organizacionFisica.getId()))
                        .findFirst();
            } else if (!isEmpty(organizacionLogica)) {
                tareaOptional = tareaList.stream()
                        .filter(c -> c.getEstadoTareaActivo().getOrganizacion().getValue().equals(organizacionLogica.getId()))
                        .findFirst();
            } else
                tareaOptional = Optional.empty();
        } else
            tareaOptional = Optional.of(tareaDocumentShowService.findById(asignarTareaDTO.getId()));

        if (tareaOptional.isPresent()) {
            TareaDocumentDTO tarea = tareaOptional.get();
            // The current user, taken from the security context, becomes the assignee. The task is
            // saved once with activo false, so the ActivoIsTrue lookup above no longer returns it,
            // and then saved again by cambioEstatus with the ASIGNADA estado.
            OptionString usuario = new OptionString();
            usuario.setLabel(userFromContext.getNombreCompleto());
            usuario.setValue(userFromContext.getUsername());
            usuario.setActive(true);

            tarea.setUsuarioAsignado(usuario);
            tarea.setActivo(false);
            tareaDTO = tareaDocumentMapperService
                    .documentToDto(tareaDocumentRepository.save(tareaDocumentMapperService.dtoToDocument(tarea)));

            asignarTareaDTO.setId(tarea.getId());
            // The result of the first save is overwritten. The returned DTO is the one from the
            // ASIGNADA save, built from the same in-memory DTO.
            tareaDTO = tareaDocumentMapperService.documentToDto(cambioEstatus(asignarTareaDTO,
                    estadoDocumentShowService.findByNombre(EstadoEnum.ASIGNADA.getNombre()), tareaDocumentMapperService.dtoToDocument(tarea)));

            // The expediente service is told about the assignment. idNegocio must be numeric
            // because it is parsed as the titular expediente id, for example "1042" gives 1042L,
            // and the organization value must be a Long.
            AsignarExpedienteDTO asignarExpedienteDTO = new AsignarExpedienteDTO();
            asignarExpedienteDTO.setUsuarioAsignado(tareaDTO.getUsuarioAsignado());
            asignarExpedienteDTO.setIdOrganizacion((Long) tareaDTO.getOrganizacion().getValue());
            asignarExpedienteDTO.setIdTitularExpediente(Long.parseLong(tareaDTO.getIdNegocio()));
            asignarExpedienteDTO.setEnviarNotificacionDeBandejaGeneral(true);
            Request<AsignarExpedienteDTO> request = new Request<>();
            request.setData(asignarExpedienteDTO);
            seagedExpedientesFeignService.asignarExpediente(request);
        }
        return tareaDTO;
    }

    /**
     * Permite actualizar el ultimo estado de la tarea
     *
     * @param asignarTareaDTO del tipo dto {@link AsignarTareaDocumentDTO}
     */
    private TareaDocument cambioEstatus(AsignarTareaDocumentDTO asignarTareaDTO, EstadoDocumentDTO estadoDocument, TareaDocument tareaDocument) throws GlobalException {
        // A null document is loaded by the request id, which is a document id, not an idNegocio.
        // Only the first estado with activo TRUE is closed before the new active estado is
        // appended. A list with no active entry throws GlobalException, and nothing is saved.
        if(tareaDocument == null)
            tareaDocument = tareaDocumentMapperService.dtoToDocument(tareaDocumentShowService.findById(asignarTareaDTO.getId()));

        Optional<EstadoTareaDocument> estadoTareaDocumentActivo = tareaDocument.getEstadoTarea().stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                .findFirst();

        if (estadoTareaDocumentActivo.isPresent()) {
            estadoTareaDocumentActivo.get().setActivo(false);

            EstadoTareaDocument estadoTarea = new EstadoTareaDocument();
            // The new estado's assignee falls back to the previous estado's assignee when the
            // request has none. For example, a finalization sent without a user keeps whoever held
            // the task. Organization, createdBy and observaciones always come from the request, so
            // null values there stay null on the new estado.
            estadoTarea.setUsuarioAsignado(
                    asignarTareaDTO.getUsuarioAsignado() != null ? asignarTareaDTO.getUsuarioAsignado()
                            : estadoTareaDocumentActivo.get().getUsuarioAsignado() != null ? estadoTareaDocumentActivo.get().getUsuarioAsignado()
                            : null);
            estadoTarea.setOrganizacion(asignarTareaDTO.getOrganizacion());
            // The EstadoDocumentDTO returned by findByNombre is embedded as a document. Its nombre
            // is what validaEstatusActivo and the name comparisons elsewhere read later.
            estadoTarea.setEstado(estadoDocumentMapperService.dtoToDocument(estadoDocument));
            estadoTarea.setActivo(true);
            estadoTarea.setCreatedBy(asignarTareaDTO.getCreatedBy());
            estadoTarea.setObservaciones(asignarTareaDTO.getObservaciones());
            tareaDocument.getEstadoTarea().add(estadoTarea);

            // The whole task document is saved, so any field the caller set on it beforehand, such
            // as usuarioAsignado or organizacion, is stored together with the new estado.
            return tareaDocumentRepository.save(tareaDocument);
        }
        throw new GlobalException("500", "No se encontró estado activo anterior para la tarea");
    }

    /**
     * Función para validar que la tarea tenga un estatus activo
     *
     * @param estadoTareaDTOList lista de los estados de tarea
     * @return el nombre del estatus activo
     */
    private String validaEstatusActivo(List<EstadoTareaDocumentDTO> estadoTareaDTOList) {
        // Returns the estado name of the first active entry, or null when no entry is active.
        // Callers that call equals on the result, such as enAutorizacionDiligencia and
        // enCorreccionRechazoDiligencia, therefore need an active estado to exist.
        Optional<EstadoTareaDocumentDTO> estadoTareaDTO = estadoTareaDTOList.stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                .findFirst();
        return estadoTareaDTO.map(estadoTareaDocument -> estadoTareaDocument.getEstado().getNombre()).orElse(null);
    }

    /**
     * Returns true when no estado in the whole history, active or not, is named ENVIADA. It
     * returns false as soon as one such entry is found.
     */
    public Boolean validaEstados (List<EstadoTareaDocumentDTO> estadoTareaDTOList) {
        Optional<EstadoTareaDocumentDTO> estadoTareaDTO = estadoTareaDTOList.stream().filter((estadoTarea) ->
                estadoTarea.getEstado().getNombre().equals(EstadoEnum.ENVIADA.getNombre())).findFirst();
        if (!estadoTareaDTO.isPresent()) {
            return true;
        }
        return false;
    }

    /**
     * With zero or one task it returns true. With more, it returns false if a task other than the
     * one with the given id has an active estado that is not RECHAZADA; tasks without an active
     * estado are ignored. For example, with A RECHAZADA and B ASIGNADA, id B gives true and id A
     * gives false.
     */
    public Boolean validaEstatusRechazada(List<TareaDocumentDTO> input, String id) {
        if (input.size() > 1) {
            for (TareaDocumentDTO hija : input) {
                String estatus = validaEstatusActivo(hija.getEstadoTarea());
                if (estatus != null && !estatus.equals(EstadoEnum.RECHAZADA.getNombre())) {
                    if (!hija.getId().equals(id))
                        return false;
                }
            }
        }
        return true;
    }

    @Override
    public TareaDocumentDTO turnarDiligencia(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
        // Moves a task to POR_ATENDER for the organization and optional user in the request and
        // marks it turnadoMultiple. The stored task is reloaded by document id and the changes are
        // applied to that copy. The request for cambioEstatus is derived from the incoming DTO by
        // tareaDTOToAsignacion, so the new estado's user and organization come from that mapping.
        TareaDocumentDTO input = tareaDocumentShowService.findById(tareaDocumentDTO.getId());

        try {
            input.setOrganizacion(tareaDocumentDTO.getOrganizacion());
            input.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado() != null ? tareaDocumentDTO.getUsuarioAsignado() : null);
            // Any failure while turning is logged and reported to the caller as a
            // GlobalException.
            input.setTurnadoMultiple(true);
            AsignarTareaDocumentDTO asignarTareaDocumentDTO = tareaDocumentMapperService.tareaDTOToAsignacion(tareaDocumentDTO);

            cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(EstadoEnum.POR_ATENDER.getNombre()),
                    tareaDocumentMapperService.dtoToDocument(input));
            updateDiligenciaEstatus(input.getIdNegocio(), EstadoEnum.POR_ATENDER.getNombre());
            // In the Turnado branch the message goes to the assignee when one exists, otherwise to
            // the whole organization. The text uses usuarioOrigen's label, so if the mapping
            // leaves usuarioOrigen null, the notification is logged and dropped.
            notificaDiligencia(asignarTareaDocumentDTO, input, "Turnado");
        }catch (Exception e){
            getLogger().error("Error al trunar la diligencia en {}", this.getClass(), e);
            throw new GlobalException("500", e.getMessage());
        }
        return input;
    }

    @Override
    public TareaDocumentDTO finalizarSolicitud(AsignarTareaDocumentDTO asignarTareaDocumentoDTO) throws GlobalException {
        // Moves the task found by idNegocio to POR_ENVIAR and returns null when no task matches.
        // The DTO is mapped from the same document object, which already holds the appended
        // estado.
        Optional<TareaDocument> tareaDocument = tareaDocumentRepository.findByIdNegocio(asignarTareaDocumentoDTO.getId());
        if (tareaDocument.isPresent()) {
            cambioEstatus(asignarTareaDocumentoDTO, estadoDocumentShowService.findByNombre(EstadoEnum.POR_ENVIAR.getNombre()),
                    tareaDocument.get());
            TareaDocumentDTO tarea = tareaDocumentMapperService.documentToDto(tareaDocument.get());

            return tarea;
        }
        return null;
    }

    @Override
    public TareaDocumentDTO autorizarDiligencia(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
        // Authorizes a task. A diligencia whose tipo is neither SOLICITUD nor SOLICITUD_IO becomes
        // FINALIZADA, and so does any task it answers. Solicitudes become POR_ENVIAR and go back
        // to their author. Expediente sync, notifications and optional automatic formatting
        // follow. A diligencia with an empty tipo changes nothing, and the reloaded task is
        // returned as is.
        TareaDocumentDTO input = tareaDocumentShowService.findById(tareaDocumentDTO.getId());

        Optional<EstadoTareaDocumentDTO> estadoTareaDocumentActivo = input.getEstadoTarea().stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                .findFirst();

        try {
            AsignarTareaDocumentDTO asignarTareaDocumentDTO = new AsignarTareaDocumentDTO();
            // The request's createdBy starts as the task creator, so cambioEstatus records the
            // creator on the new estado. It is replaced with the caller's createdBy only just
            // before notificaDiligencia, which therefore names the authorizer as the sender.
            asignarTareaDocumentDTO.setId(input.getId());
            asignarTareaDocumentDTO.setCreatedBy(input.getCreatedBy());

            DiligenciaDto diligenciaEntity = diligenciaShowService.findById(input.getIdNegocio());
            if(!isEmpty(diligenciaEntity.getTipo())) {
                String estatus;
                if (!diligenciaEntity.getTipo().equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia())
                        && !diligenciaEntity.getTipo().equals(TipoDiligenciaEnum.SOLICITUD_IO.getTipoDiligencia())) {
                    estatus = EstadoEnum.FINALIZADA.getNombre();

                    // When detalle has idTareaRespondida, the answered task is finalized using its
                    // own creator as createdBy and gets the same status on its diligencia. Its
                    // author is then notified, with the incoming DTO passed as the answer.
                    if (input.getDetalle().containsKey("idTareaRespondida")) {
                        String idTareaRespondida = input.getDetalle().get("idTareaRespondida").toString();
                        TareaDocumentDTO tareaRespondida = tareaDocumentShowService.findById(idTareaRespondida);

                        AsignarTareaDocumentDTO asignarTareaDocumentRespondidaDTO = new AsignarTareaDocumentDTO();
                        asignarTareaDocumentRespondidaDTO.setId(idTareaRespondida);
                        asignarTareaDocumentRespondidaDTO.setCreatedBy(tareaRespondida.getCreatedBy());

                        cambioEstatus(asignarTareaDocumentRespondidaDTO, estadoDocumentShowService.findByNombre(estatus),
                                tareaDocumentMapperService.dtoToDocument(tareaRespondida));
                        updateDiligenciaEstatus(tareaRespondida.getIdNegocio(), estatus);
                        notificaRespuesta(tareaRespondida, tareaDocumentDTO);
                    }
                } else {
                    estatus = EstadoEnum.POR_ENVIAR.getNombre();
                    // This throws if the state list is empty or if nombreCompletoCreacion is
                    // missing from detalle. The surrounding catch then logs the error and reports
                    // it to the caller, and the status change does not happen.
                    EstadoTareaDocumentDTO lastEstado = input.getEstadoTarea().get(input.getEstadoTarea().size() - 1);
                    OptionString optionString = new OptionString();
                    // EXTERNA tasks go back to the task's creator. Other tasks go to the creator
                    // of the last estado in the list, which is not necessarily the active one. The
                    // label is nombreCompletoCreacion from detalle.
                    if (input.getTipoTarea().equals("EXTERNA")) {
                        optionString.setValue(input.getCreatedBy());
                    } else {
                        optionString.setValue(lastEstado.getCreatedBy());
                    }
                    optionString.setLabel(input.getDetalle().get("nombreCompletoCreacion").toString());
                    input.setUsuarioAsignado(optionString);
                }

                // For solicitudes, input now carries the returned usuarioAsignado, and
                // cambioEstatus saves it on the task. The request has no user, so the new estado
                // inherits the previous estado's assignee.
                cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(estatus),
                        tareaDocumentMapperService.dtoToDocument(input));
                updateDiligenciaEstatus(input.getIdNegocio(), estatus);

                // actualizaExpediente and notificaHerencia read the incoming DTO's idNegocio and
                // detalle, not the reloaded task. notificaHerencia swallows its own errors. A
                // failure in actualizaExpediente reaches the catch below after the estado change
                // has already been saved.
                actualizaExpediente(tareaDocumentDTO.getIdNegocio());
                notificaHerencia(tareaDocumentDTO);
                asignarTareaDocumentDTO.setCreatedBy(tareaDocumentDTO.getCreatedBy());
                notificaDiligencia(asignarTareaDocumentDTO, input, "Autorizada");

                //validacion del flujo de llenado automatico
                    if(input.getDetalle() != null && input.getDetalle().get("idDiligenciaConfig") != null  && input.getGenerarFormato() != null && input.getGenerarFormato()) {
                        // Automatic format filling runs only when the reloaded task has a detalle
                        // with idDiligenciaConfig and generarFormato is TRUE. A null
                        // generarFormato counts as false.
                        formatoAutomaticoLlenado(input);
                    }
            }
        }catch (Exception e){
            // Any exception, including a GlobalException thrown by cambioEstatus, is logged and
            // rethrown as a GlobalException with code 500 and the original message. Saves that
            // already completed are not rolled back.
            getLogger().error("Error al actualizar la diligencia en {}", this.getClass(), e);
            throw new GlobalException("500", e.getMessage());
        }

        return input;
    }

    /**
     * Permite actualizar el estatus de una tarea
     *
     * @param asignarTareaDocumentDTO en formato dto tipo {@link AsignarTareaDocumentDTO}
     */
    @Override
    public TareaDocumentDTO enCorreccionRechazoDiligencia(AsignarTareaDocumentDTO asignarTareaDocumentDTO) throws GlobalException {
        // Rejects a task. From EN_ESPERA it becomes RECHAZADA. From EN_AUTORIZACION it becomes
        // EN_CORRECCIÓN and goes back to its author, chosen the same way as in
        // autorizarDiligencia. For any other active estado, estatus stays the empty string and
        // findByNombre is called with it. The task needs an active estado, because equals is
        // called on its name.
        TareaDocumentDTO showtareaDocumentDTO = tareaDocumentShowService.findById(asignarTareaDocumentDTO.getId());
        String estatusActivo = validaEstatusActivo(showtareaDocumentDTO.getEstadoTarea());
        String estatus = "";

        if (estatusActivo.equals(EstadoEnum.EN_ESPERA.getNombre()))
            estatus = EstadoEnum.RECHAZADA.getNombre();
        else if (estatusActivo.equals(EstadoEnum.EN_AUTORIZACION.getNombre())) {
            EstadoTareaDocumentDTO lastEstado = showtareaDocumentDTO.getEstadoTarea().get(showtareaDocumentDTO.getEstadoTarea().size() - 1);
            OptionString optionString = new OptionString();
            if (showtareaDocumentDTO.getTipoTarea().equals("EXTERNA")) {
                optionString.setValue(showtareaDocumentDTO.getCreatedBy());
            } else {
                optionString.setValue(lastEstado.getCreatedBy());
            }
            optionString.setLabel(showtareaDocumentDTO.getDetalle().get("nombreCompletoCreacion").toString());
            showtareaDocumentDTO.setUsuarioAsignado(optionString);

            estatus = EstadoEnum.EN_CORRECCIÓN.getNombre();
        }

        cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(estatus),
                tareaDocumentMapperService.dtoToDocument(showtareaDocumentDTO));
        // The observaciones from the request end up both on the new estado, through cambioEstatus,
        // and as motivoEstado on the diligencia.
        updateDiligenciaEstatusWithComment(showtareaDocumentDTO.getIdNegocio(), estatus, asignarTareaDocumentDTO.getObservaciones());
        notificaDiligencia(asignarTareaDocumentDTO, showtareaDocumentDTO, "Rechazo");

        return showtareaDocumentDTO;
    }

    /**
     * Builds a DiligenciaDto with the business id and the assignee as usuarioDestino and passes it
     * to actualizarEstatus. The diligencia update service decides what that call changes.
     */
    public void updateDiligenciaEstatusAndUsuarioAsignado(String idNegocio, String estatus,
                                                          AsignarTareaDocumentDTO asignarTareaDocumentDTO)
            throws GlobalException {
        DiligenciaDto diligenciaDTO = new DiligenciaDto();
        diligenciaDTO.setId(idNegocio);
        diligenciaDTO.setUsuarioDestino(asignarTareaDocumentDTO.getUsuarioAsignado());
        diligenciaUpdateService.actualizarEstatus(diligenciaDTO);
    }

    /**
     * Turns each task into a DiligenciaDto with tareaToDiligenciaDto and sends them all in a
     * single actualizarEstatusDiligencias call. An empty list still makes the call.
     */
    public void updateDiligenciasListEstatusAndUsuarioAsignado(List<TareaDocument> tareaDocumentList) throws GlobalException {
        List<DiligenciaDto> diligenciaDTOS = tareaDocumentList.stream()
                .map(this::tareaToDiligenciaDto)
                .collect(Collectors.toList());
        diligenciaUpdateService.actualizarEstatusDiligencias(diligenciaDTOS);
    }

    /**
     * Maps a task to a DiligenciaDto keyed by idNegocio, with the task's assignee as
     * usuarioDestino and its value as updatedBy. Every task passed in must therefore have
     * usuarioAsignado set with a String value.
     */
    private DiligenciaDto tareaToDiligenciaDto(TareaDocument tareaDocument) {
        Optional<EstadoTareaDocument> estadoTareaActivo = tareaDocument.getEstadoTarea().stream()
                .filter(estado -> Boolean.TRUE.equals(estado.getActivo()))
                .findFirst();
        DiligenciaDto diligenciaDTO = new DiligenciaDto();
        diligenciaDTO.setId(tareaDocument.getIdNegocio());
        diligenciaDTO.setUpdatedBy((String)tareaDocument.getUsuarioAsignado().getValue());
        diligenciaDTO.setUsuarioDestino(tareaDocument.getUsuarioAsignado());
        return diligenciaDTO;
    }

    /**
     * Builds a DiligenciaDto holding the business id and passes it to actualizarEstatus.
     */
    public void updateDiligenciaEstatus(String idNegocio, String estatus)
            throws GlobalException {
        DiligenciaDto diligenciaDTO = new DiligenciaDto();
        diligenciaDTO.setId(idNegocio);
        diligenciaUpdateService.actualizarEstatus(diligenciaDTO);
    }

    /**
     * Same as updateDiligenciaEstatus, but also sets motivoEstado on the DTO, so the rejection
     * reason travels with the update.
     */
    public void updateDiligenciaEstatusWithComment(String idNegocio, String estatus, String motivoEstado)
            throws GlobalException {
        DiligenciaDto diligenciaDTO = new DiligenciaDto();
        diligenciaDTO.setId(idNegocio);
        diligenciaDTO.setMotivoEstado(motivoEstado);
        diligenciaUpdateService.actualizarEstatus(diligenciaDTO);
    }

    /**
     * Notifica a los usuarios de la herencia de datos
     * @param tareaDTO
     */
    public void  notificaHerencia(TareaDocumentDTO tareaDTO){
        // Notifies the user in titularExpediente when the diligencia's configuration, found by
        // nombreDiligencia, has at least one section with modificaOrigen. Those are the sections
        // that actualizaExpediente sends back to the expediente. Any error, such as a missing
        // detalle key or an unknown config, is logged and swallowed, so the authorization that
        // called it stays in place.
        try {
            DiligenciaConfigDTO configuracion = diligenciaConfigShowService.findByNombre(tareaDTO.getDetalle().get("nombreDiligencia").toString());
            Optional<SeccionConfig> seccion = configuracion.getSecciones().stream()
                    .filter(seccionConfig -> seccionConfig.isModificaOrigen())
                    .findFirst();
            if(seccion.isPresent()) {
                String nombreCompleto = tareaDTO.getDetalle().getOrDefault("nombreCompletoCreacion", "").toString();
                Message<BaseDetalle> message = new Message<>();
                BaseDetalle baseDetalle = new BaseDetalle();
                message.setPersonal(true);
                message.setCreatedBy(tareaDTO.getCreatedBy());
                message.setReceiver(tareaDTO.getDetalle().get("titularExpediente").toString());
                message.setDetail(baseDetalle);
                message.setUrl("mis-expedientes/" + tareaDTO.getDetalle().get("idExpediente"));
                message.setEventType(EventTypeEnum.HERENCIA_MODIFICADA.getEventType());

                // nuc defaults to an empty string, so when it is absent the text ends with "en el
                // expediente " and no number. The link uses idExpediente from detalle as it is.
                String expediente = tareaDTO.getDetalle().getOrDefault("nuc", "").toString();
                message.setMessage(nombreCompleto + " de la organización " + tareaDTO.getOrganizacion().getLabel() +
                        " ha finalizado una diligencia en el expediente " + expediente);
                enviarNotificacionService.enviaNotificacion(message);
            }
        }catch (Exception e){
            getLogger().error("Error al ejecutar la notificacion de herencia de datos en {}", this.getClass(), e);
        }
    }

    @Override
    public List<TareaDocumentDTO> updateList(List<TareaDocumentDTO> tareaDocumentDTOList) {
        // Moves each task to EN_ESPERA through actualizarPorEnviar. When one fails, the error is
        // logged and the caller's own DTO is kept at that position. The result therefore has the
        // same size and order as the input.
        tareaDocumentDTOList = tareaDocumentDTOList.stream()
                .map(tareaDocumentDTO -> {
                    try {
                        tareaDocumentDTO = actualizarPorEnviar(tareaDocumentDTO);
                    } catch (GlobalException e) {
                        getLogger().error("Error al ejecutar la actualizacion de tareas en {}", this.getClass(), e);
                    }
                    return tareaDocumentDTO;
                }).collect(Collectors.toList());

        return tareaDocumentDTOList;
    }

    /**
     * Permite obtener una tarea a actualizar y cambiar el estado a en espera
     * @param tareaDocumentDTO del tipo dto {@link TareaDocumentDTO}
     * @return dto del tipo {@link TareaDocumentDTO}
     * @throws GlobalException excepcion al actualizar la tarea
     */
    private TareaDocumentDTO actualizarPorEnviar(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
        // Reloads the task by idNegocio, applies the input's organization and assignee, and sets
        // EN_ESPERA. The request holds only id and createdBy, so the new estado's user falls back
        // to the previous estado's assignee and its organization is null.
        TareaDocument newTarea = tareaDocumentMapperService.dtoToDocument(tareaDocumentShowService.findByIdNegocio(tareaDocumentDTO.getIdNegocio()));
        newTarea.setOrganizacion(tareaDocumentDTO.getOrganizacion());
        newTarea.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado());

        AsignarTareaDocumentDTO asignarTareaDocumentoDTO = new AsignarTareaDocumentDTO();
        asignarTareaDocumentoDTO.setId(newTarea.getId());
        asignarTareaDocumentoDTO.setCreatedBy(tareaDocumentDTO.getCreatedBy());
        tareaDocumentDTO = getMapperService().documentToDto(cambioEstatus(asignarTareaDocumentoDTO, estadoDocumentShowService.findByNombre(EstadoEnum.EN_ESPERA.getNombre()),
                    newTarea));
        return tareaDocumentDTO;
    }

    @Override
    public TareaDocumentDTO enAutorizacionDiligencia(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
        // Submits a task for authorization only when its active estado is CREADA, EN_CORRECCIÓN or
        // already EN_AUTORIZACION. Otherwise the stored task is returned unchanged, with no side
        // effects. The task needs an active estado, because equals is called on the name.
        TareaDocumentDTO tareaShow = tareaDocumentShowService.findByIdNegocio(tareaDocumentDTO.getIdNegocio());
        if (validaEstatusActivo(tareaShow.getEstadoTarea()).equals(EstadoEnum.CREADA.getNombre()) ||
                validaEstatusActivo(tareaShow.getEstadoTarea()).equals(EstadoEnum.EN_CORRECCIÓN.getNombre()) ||
                validaEstatusActivo(tareaShow.getEstadoTarea()).equals(EstadoEnum.EN_AUTORIZACION.getNombre())) {

            // The reviewing user and organization come from the input. They are stored on the task
            // and on the new estado. When the user is null, the notification goes to the whole
            // organization.
            tareaShow.setOrganizacion(tareaDocumentDTO.getOrganizacion());
            tareaShow.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado());

            AsignarTareaDocumentDTO asignarTareaDocumentDTO = new AsignarTareaDocumentDTO();
            asignarTareaDocumentDTO.setId(tareaShow.getId());
            asignarTareaDocumentDTO.setCreatedBy(tareaDocumentDTO.getCreatedBy());
            asignarTareaDocumentDTO.setUsuarioAsignado(tareaDocumentDTO.getUsuarioAsignado());
            asignarTareaDocumentDTO.setOrganizacion(tareaDocumentDTO.getOrganizacion());

            cambioEstatus(asignarTareaDocumentDTO, estadoDocumentShowService.findByNombre(EstadoEnum.EN_AUTORIZACION.getNombre()),
                    tareaDocumentMapperService.dtoToDocument(tareaShow));
            updateDiligenciaEstatus(tareaDocumentDTO.getIdNegocio(), EstadoEnum.EN_AUTORIZACION.getNombre());

            // createdBy is changed on the DTO after the save and the task is not saved again. It
            // only affects notificaDiligencia, which sends to tareaShow.getCreatedBy(), here the
            // reviewer.
            if (tareaDocumentDTO.getUsuarioAsignado() != null)
                tareaShow.setCreatedBy((String) tareaDocumentDTO.getUsuarioAsignado().getValue());
            notificaDiligencia(asignarTareaDocumentDTO, tareaShow, "En autorización");

            // Formatting uses the incoming DTO, so its detalle must contain idDiligenciaConfig,
            // and a null generarFormato counts as false.
            if (tareaDocumentDTO.getGenerarFormato() != null && tareaDocumentDTO.getGenerarFormato()){
                formatoAutomaticoLlenado(tareaDocumentDTO);
            }
        }
        return tareaShow;
    }

    @Override
    public TareaDocumentDTO agregaDiligenciaRespuesta(TareaDocumentDTO tareaDocument) throws GlobalException {
        // Appends the incoming task to the tareaRespuestas of the task named by its
        // idTareaRespondida, a document id, and saves that parent. The answer task itself is not
        // saved here.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findById(tareaDocument.getIdTareaRespondida());
        tareaDocumentDTO.getTareaRespuestas().add(tareaDocument);
        TareaDocument actulizada = tareaDocumentRepository.save(tareaDocumentMapperService
                .dtoToDocument(tareaDocumentDTO));
        return tareaDocumentMapperService.documentToDto(actulizada);
    }

    /**
     * Permite notificar al usuario sobre asignación de la tarea
     *
     * @param asignarTareaDTO en formato tipo dto {@link AsignarTareaDocumentDTO}
     * @param tareaDocumentDTO en formato tipo dto {@link TareaDocumentDTO}
     * @param tipoEvento en formato de texto
     */
    public void notificaDiligencia(AsignarTareaDocumentDTO asignarTareaDTO, TareaDocumentDTO tareaDocumentDTO,
                                   String tipoEvento){
        try {
            // Sends one notification for an estado change, chosen by tipoEvento. An unknown
            // tipoEvento still sends a message with only sender, receiver and the personal flag
            // set. Everything is inside try/catch, so a missing user, a missing detalle key or a
            // Feign failure is logged and never reaches the transition, which has already been
            // saved.
            Message message = new Message<>();
            UsuarioOrganizacionDTO usuarioOrganizacionDTO = getFeignData(seagedCatalogosFeignService
                    .searchUsuario(asignarTareaDTO.getCreatedBy()));
            String nombreCompleto = Objects.requireNonNull(usuarioOrganizacionDTO.getNombreCompleto());

            String nic, nuc;
            // NIC and NUC come from the nested expediente map when detalle has one, otherwise from
            // the top-level nic and nuc keys. Both values must be Strings or null, because of the
            // casts.
            if (tareaDocumentDTO.getDetalle().containsKey("expediente")) {
                Map<String, Object> expediente = (Map<String, Object>) tareaDocumentDTO.getDetalle().get("expediente");
                nic = (String) expediente.get("folioNic");
                nuc = (String) expediente.get("folioNuc");
            } else {
                nic = (String) tareaDocumentDTO.getDetalle().get("nic");
                nuc = (String) tareaDocumentDTO.getDetalle().get("nuc");
            }
            String nombreDiligencia = (String) tareaDocumentDTO.getDetalle().get("nombreDiligencia");
            // getTipoTarea() must not be null, because it is lowercased before any branch is
            // chosen.
            String tipoTarea = tareaDocumentDTO.getTipoTarea().toLowerCase();
            message.setPersonal(true);
            message.setCreatedBy(asignarTareaDTO.getCreatedBy());
            // By default the message goes to the task creator. The En autorización and Turnado
            // branches can turn it into an organization-wide message by clearing the personal flag
            // and setting idOrgLogica.
            message.setReceiver(tareaDocumentDTO.getCreatedBy());
            if(tipoEvento.equals("Rechazo")){
                message.setEventType(EventTypeEnum.DILIGENCIA_RECHAZADA.getEventType());
                message.setMessage( nombreCompleto + " rechazó la autorización de la actuación: "
                        + nombreDiligencia + getNicOrNuc(nic, nuc));
                message.setUrl("/diligencia/usuario/actualizar/"+ tareaDocumentDTO.getDetalle().get("idDiligenciaConfig") +"/"
                        +tareaDocumentDTO.getDetalle().get("idExpediente")+"/"+tareaDocumentDTO.getIdNegocio());
            }else if(tipoEvento.equals("En autorización")){
                if (tareaDocumentDTO.getUsuarioAsignado() == null) {
                    message.setPersonal(false);
                    message.setIdOrgLogica((Long) tareaDocumentDTO.getOrganizacion().getValue());
                }
                message.setEventType(EventTypeEnum.SOLICITUD_AUTORIZACION.getEventType());
                message.setMessage( nombreCompleto +
                        " realizó la solicitud de autorización de la actuación: " + nombreDiligencia + getNicOrNuc(nic, nuc));
                // The link goes to the user page when a concrete user with a value holds the task,
                // otherwise to the unit page.
                message.setUrl(tareaDocumentDTO.getUsuarioAsignado() != null && tareaDocumentDTO.getUsuarioAsignado().getValue() != null ?
                        "/diligencia/usuario/page" : "/diligencia/unidad/page");
            }else if(tipoEvento.equals("Autorizada")){
                message.setEventType(EventTypeEnum.DILIGENCIA_AUTORIZADA.getEventType());
                message.setMessage( nombreCompleto + " aceptó la autorización de la actuación: "
                        + nombreDiligencia + getNicOrNuc(nic, nuc));
                message.setUrl("/diligencia/usuario/ver-detalle-diligencia/"+tareaDocumentDTO.getIdNegocio()+"/"+tareaDocumentDTO.getDetalle().get("idDiligenciaConfig")+"/"+tareaDocumentDTO.getId());
            }else if (tipoEvento.equals("Aceptar")) {
                message.setEventType(EventTypeEnum.DILIGENCIA_ACEPTADA.getEventType());
                message.setMessage( nombreCompleto + " aceptó la actuación: "
                        + nombreDiligencia + getNicOrNuc(nic, nuc));
                message.setUrl("/diligencia/usuario/ver-detalle-diligencia/"+tareaDocumentDTO.getIdNegocio()+"/"+tareaDocumentDTO.getDetalle().get("idDiligenciaConfig")+"/"+tareaDocumentDTO.getId());
            } else if (tipoEvento.equals("Rechazo")) {
                message.setEventType(EventTypeEnum.DILIGENCIA_RECHAZADA.getEventType());
                message.setMessage( nombreCompleto + " rechazó la " + tipoTarea + " de la colaboración");
                message.setUrl("/diligencia/usuario/ver-detalle-diligencia/"+tareaDocumentDTO.getIdNegocio()+"/"+tareaDocumentDTO.getDetalle().get("idDiligenciaConfig")+"/"+tareaDocumentDTO.getId());
            }else if(tipoEvento.equals("Turnado")){
                message.setEventType(EventTypeEnum.DILIGENCIA_TURNADA.getEventType());
                if (asignarTareaDTO.getUsuarioAsignado() != null) {
                    message.setPersonal(true);
                    message.setReceiver((String) asignarTareaDTO.getUsuarioAsignado().getValue());
                } else {
                    message.setPersonal(false);
                    message.setIdOrgLogica((Long) tareaDocumentDTO.getOrganizacion().getValue());
                }
                // The Turnado text names the origin user. If folioSolicitud is absent, the number
                // is an empty string.
                message.setMessage(asignarTareaDTO.getUsuarioOrigen().getLabel() +
                        " ha asignado la solicitud con No. " + tareaDocumentDTO.getDetalle().getOrDefault("folioSolicitud", ""));
                message.setUrl("/diligencia/usuario/ver-detalle-diligencia/"+tareaDocumentDTO.getIdNegocio()+"/"
                +tareaDocumentDTO.getDetalle().get("idDiligenciaConfig")+"/"+tareaDocumentDTO.getId());
            }

            enviarNotificacionService.enviaNotificacion(message);
        }catch (Exception e){
            getLogger().error("Error al ejecutar la notificacion de diligencias en {}", this.getClass(), e);
        }
    }

    /**
     * Actualiza las herencias de datos
     * @param idDiligencia
     * @throws GlobalException
     */
    @Override
    public void actualizaExpediente(String idDiligencia) throws GlobalException{
        // Sends edits made inside a diligencia back to its expediente, for the config sections
        // flagged modificaOrigen only, chosen by their origen name. Items mark changes with
        // estatus: null means untouched, "nuevo" is saved and other values are updated; delitos
        // react only to "editado" and "nuevo". If anything was sent, the diligencia is updated
        // once at the end.
        DiligenciaDto diligenciaDTO = diligenciaShowService.findById(idDiligencia);
        DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByNombre(diligenciaDTO.getNombreDiligencia());

        List<String> secciones = diligenciaConfigDTO.getSecciones().stream().filter(seccionConfig -> seccionConfig.isModificaOrigen())
                .map(SeccionConfig::getOrigen).collect(Collectors.toList());
        // An AtomicBoolean holds the flag because it is set inside lambdas, which cannot assign a
        // local variable.
        AtomicBoolean updateDiligencia = new AtomicBoolean(false);

        List<Lugar> lugaresNuevo = new ArrayList<>();
        List<VehiculoExpedienteDTO> vehiculosNuevo = new ArrayList<>();
        List<ArmaExpedienteDTO> armasNuevo = new ArrayList<>();
        List<ObjetoExpedienteDTO> objetosNuevo = new ArrayList<>();
        List<Interviniente> intervinientesNuevo = new ArrayList<>();

        secciones.forEach(origen -> {
            switch (origen) {
                case "delitos":
                    // Delitos are changed in place. Each changed one gets both timestamps, goes
                    // through updateDelito, receives the returned id and has its estatus cleared,
                    // so the final update stores it as untouched.
                    diligenciaDTO.getDelitos().forEach(delito -> {
                        if (delito.getEstatus() != null && (delito.getEstatus().equals("editado") || delito.getEstatus().equals("nuevo"))) {
                            updateDiligencia.set(true);
                            Request<Delito> request1 = new Request<>();
                            delito.setCreated(new Date());
                            delito.setUpdated(new Date());
                            request1.setData(delito);
                            ResponseEntity<Response<Delito>> response1 = seagedExpedientesFeignService.updateDelito(request1);
                            Delito nuevo = Objects.requireNonNull(response1.getBody()).getData();
                            delito.setId(nuevo.getId());
                            delito.setEstatus(null);
                        }
                    });
                    break;
                case "lugares":
                    // Unchanged lugares are also copied into lugaresNuevo, so replacing the list
                    // at the end keeps them. Changed ones are marked fromDiligencia, given the
                    // momento "Diligencia", activated, and replaced by the service response.
                    diligenciaDTO.getLugares().forEach(lugar -> {
                        if (lugar.getEstatus() != null) {
                            updateDiligencia.set(true);
                            Request<Lugar> request1 = new Request<>();
                            lugar.setFromDiligencia(true);
                            lugar.setMomentoDeRegistro("Diligencia");
                            lugar.setActivo(true);
                            request1.setData(lugar);
                            ResponseEntity<Response<Lugar>> response1;
                            if (lugar.getEstatus().equals("nuevo")) {
                                lugar.setCreated(new Date());
                                response1 = seagedExpedientesFeignService.saveLugar(request1);
                            } else {
                                lugar.setUpdated(new Date());
                                response1 = seagedExpedientesFeignService.updateLugar(request1);
                            }
                            // The object returned by the service takes the lugar's place in the
                            // new list. Whatever estatus the service returns is what the
                            // diligencia stores.
                            Lugar nuevo = Objects.requireNonNull(response1.getBody()).getData();
                            lugaresNuevo.add(nuevo);
                        } else {
                            lugaresNuevo.add(lugar);
                        }
                    });
                    break;
                case "vehiculos":
                    // Vehículos, armas and objetos below follow the same pattern: "nuevo" goes to
                    // the save endpoint, any other non-null estatus to update, and untouched items
                    // are kept in order.
                    diligenciaDTO.getVehiculos().forEach(vehiculoExpedienteDTO -> {
                        if (vehiculoExpedienteDTO.getEstatus() != null) {
                            updateDiligencia.set(true);
                            Request<VehiculoExpedienteDTO> request1 = new Request<>();
                            vehiculoExpedienteDTO.setFromDiligencia(true);
                            request1.setData(vehiculoExpedienteDTO);
                            ResponseEntity<Response<VehiculoExpedienteDTO>> response1;
                            if(vehiculoExpedienteDTO.getEstatus().equals("nuevo")) {
                                vehiculoExpedienteDTO.setCreated(new Date());
                                response1 = seagedExpedientesFeignService.saveVehiculo(request1);
                            } else {
                                vehiculoExpedienteDTO.setUpdated(new Date());
                                response1 = seagedExpedientesFeignService.updateVehiculo(request1);
                            }
                            VehiculoExpedienteDTO nuevo = Objects.requireNonNull(response1.getBody()).getData();
                            vehiculosNuevo.add(nuevo);
                        } else {
                            vehiculosNuevo.add(vehiculoExpedienteDTO);
                        }
                    });
                    break;
                case "armas":
                    diligenciaDTO.getArmas().forEach(armaExpedienteDTO -> {
                        if (armaExpedienteDTO.getEstatus() != null) {
                            updateDiligencia.set(true);
                            Request<ArmaExpedienteDTO> request1 = new Request<>();
                            armaExpedienteDTO.setFromDiligencia(true);
                            request1.setData(armaExpedienteDTO);
                            ResponseEntity<Response<ArmaExpedienteDTO>> response1;
                            if(armaExpedienteDTO.getEstatus().equals("nuevo")) {
                                armaExpedienteDTO.setCreated(new Date());
                                response1 = seagedExpedientesFeignService.saveArma(request1);
                            } else {
                                armaExpedienteDTO.setUpdated(new Date());
                                response1 = seagedExpedientesFeignService.updateArma(request1);
                            }
                            ArmaExpedienteDTO nuevo = Objects.requireNonNull(response1.getBody()).getData();
                            armasNuevo.add(nuevo);
                        } else {
                            armasNuevo.add(armaExpedienteDTO);
                        }
                    });
                    break;
                case "objetos":
                    diligenciaDTO.getObjetos().forEach(objetoExpedienteDTO -> {
                        if (objetoExpedienteDTO.getEstatus() != null) {
                            updateDiligencia.set(true);
                            Request<ObjetoExpedienteDTO> request1 = new Request<>();
                            objetoExpedienteDTO.setFromDiligencia(true);
                            request1.setData(objetoExpedienteDTO);
                            ResponseEntity<Response<ObjetoExpedienteDTO>> response1;
                            if(objetoExpedienteDTO.getEstatus().equals("nuevo")) {
                                objetoExpedienteDTO.setCreated(new Date());
                                response1 = seagedExpedientesFeignService.saveObjeto(request1);
                            } else {
                                objetoExpedienteDTO.setUpdated(new Date());
                                response1 = seagedExpedientesFeignService.updateObjeto(request1);
                            }
                            ObjetoExpedienteDTO nuevo = Objects.requireNonNull(response1.getBody()).getData();
                            objetosNuevo.add(nuevo);
                        } else {
                            objetosNuevo.add(objetoExpedienteDTO);
                        }
                    });
                    break;
                case "narrativa-hechos":
                    // The narrative is sent only when narrativaEditada is TRUE. A positive count
                    // from actualizaNarrativa marks the diligencia for update and clears the flag.
                    // A result of 0 leaves the flag set, so the narrative is sent again on the
                    // next run.
                    if (diligenciaDTO.getExpediente() != null &&
                            diligenciaDTO.getExpediente().getNarrativaEditada() != null
                            && diligenciaDTO.getExpediente().getNarrativaEditada()) {
                        NarrativaDTO narrativaDTO = diligenciaDTO.getExpediente().getNarrativa();
                        Request<NarrativaDTO> request = new Request<>();
                        request.setData(narrativaDTO);
                        ResponseEntity<Response<Integer>> response = seagedExpedientesFeignService.actualizaNarrativa(request);
                        // The Integer is unboxed in the comparison below, so null data from the
                        // service throws NullPointerException.
                        Integer i = Objects.requireNonNull(response.getBody()).getData();
                        if (i > 0) {
                            updateDiligencia.set(true);
                            diligenciaDTO.getExpediente().setNarrativaEditada(false);
                        }
                    }
                    break;
                case "intervinientes":
                    updateIntervinientes(diligenciaDTO, updateDiligencia, intervinientesNuevo);
                    break;
            }
        });

        // When nothing was sent, no update happens and the diligencia keeps its original lists.
        if(updateDiligencia.get()) {
            // An empty replacement list leaves the original collection in place. For example, a
            // config without a lugares section keeps diligenciaDTO.getLugares().
            if(!lugaresNuevo.isEmpty())
                diligenciaDTO.setLugares(lugaresNuevo);
            if(!vehiculosNuevo.isEmpty())
                diligenciaDTO.setVehiculos(vehiculosNuevo);
            if(!armasNuevo.isEmpty())
                diligenciaDTO.setArmas(armasNuevo);
            if(!objetosNuevo.isEmpty())
                diligenciaDTO.setObjetos(objetosNuevo);
            if (!intervinientesNuevo.isEmpty())
                diligenciaDTO.setIntervinientes(intervinientesNuevo);

            diligenciaDTO.setSkipUpdateTarea(true);
            diligenciaUpdateService.update(diligenciaDTO);
        }
    }

    public void updateIntervinientes(DiligenciaDto diligenciaDTO, AtomicBoolean updateDiligencia,
                                     List<Interviniente> intervinientesNuevo){
        // An interviniente is processed when it, or any of its localization, contact or
        // identification entries, has an estatus. "nuevo" is saved and "editado" updated, using
        // the separate endpoints when its category is IMPUTADO_DESCONOCIDO. Any other value syncs
        // only the sub-data. The service response gets the local sub-data lists back before
        // updateDatosExtraIntervinientes runs, so their estatus values are kept.
        diligenciaDTO.getIntervinientes().forEach(interviniente -> {
            boolean localizacion = interviniente.getDatosLocalizacion().stream()
                    .anyMatch(valor -> valor.getEstatus() != null);
            boolean contacto = interviniente.getDatosContacto().stream()
                    .anyMatch(valor -> valor.getEstatus() != null);
            boolean identificacion = interviniente.getDatosIdentificacion().stream()
                    .anyMatch(valor -> valor.getEstatus() != null);

            if (interviniente.getEstatus() != null || localizacion || contacto || identificacion) {
                updateDiligencia.set(true);
                Request<Interviniente> request = new Request<>();
                interviniente.setFromDiligencia(true);
                request.setData(interviniente);
                if (interviniente.getEstatus() != null && interviniente.getEstatus().equals("nuevo")) {
                    interviniente.setCreated(new Date());
                    ResponseEntity<Response<Interviniente>> response;
                    // getValue() is compared with equals, so its boxed type must match the type
                    // returned by the enum's getId().
                    if(interviniente.getCategoriaInterviniente().getValue().equals(CategoriaIntervinienteEnum.IMPUTADO_DESCONOCIDO.getId())) {
                        response = seagedExpedientesFeignService.saveIntervinienteDesconocido(request);
                    } else {
                        response = seagedExpedientesFeignService.saveInterviniente(request);
                    }
                    Interviniente nuevo = Objects.requireNonNull(response.getBody()).getData();
                    nuevo.setDatosLocalizacion(interviniente.getDatosLocalizacion());
                    nuevo.setDatosContacto(interviniente.getDatosContacto());
                    nuevo.setDatosIdentificacion(interviniente.getDatosIdentificacion());
                    // isNew is true only here. The new interviniente's idPersona is then copied
                    // onto each sub-record before it is saved, which attaches those records to the
                    // person just created.
                    updateDatosExtraIntervinientes(nuevo, localizacion, contacto, identificacion, true);
                    intervinientesNuevo.add(nuevo);
                } else if(interviniente.getEstatus() != null && interviniente.getEstatus().equals("editado")) {
                    interviniente.setUpdated(new Date());
                    ResponseEntity<Response<Interviniente>> response;
                    if(interviniente.getCategoriaInterviniente().getValue().equals(CategoriaIntervinienteEnum.IMPUTADO_DESCONOCIDO.getId())) {
                        response = seagedExpedientesFeignService.updateIntervinienteDesconocido(request);
                    } else {
                        response = seagedExpedientesFeignService.updateInterviniente(request);
                    }
                    Interviniente nuevo = Objects.requireNonNull(response.getBody()).getData();
                    nuevo.setDatosLocalizacion(interviniente.getDatosLocalizacion());
                    nuevo.setDatosContacto(interviniente.getDatosContacto());
                    nuevo.setDatosIdentificacion(interviniente.getDatosIdentificacion());
                    updateDatosExtraIntervinientes(nuevo, localizacion, contacto, identificacion, false);
                    intervinientesNuevo.add(nuevo);
                } else {
                    // Neither new nor edited: the interviniente is kept as it is, and only its
                    // flagged sub-records are synced.
                    updateDatosExtraIntervinientes(interviniente, localizacion, contacto, identificacion, false);
                    intervinientesNuevo.add(interviniente);
                }
            }
        });
    }

    /**
     * Runs the save-or-update pattern on each sub-data list whose flag is set. Each list is
     * replaced with the service responses, with untouched entries kept in order. A flag is true
     * only if the list has at least one flagged entry, so a list that gets replaced is never
     * empty.
     */
    void updateDatosExtraIntervinientes(Interviniente interviniente, boolean localizacion,
                                        boolean contacto, boolean identificacion, boolean isNew){
        if (localizacion) {
            List<PersonaLocalizacionDTO> localizaciones = new ArrayList<>();
            interviniente.getDatosLocalizacion().forEach(personaLocalizacionDTO -> {

                if (isNew)
                    personaLocalizacionDTO.setIdPersona(interviniente.getIdPersona());

                if (personaLocalizacionDTO.getEstatus() != null) {
                    Request<PersonaLocalizacionDTO> request = new Request<>();
                    personaLocalizacionDTO.setFromDiligencia(true);
                    request.setData(personaLocalizacionDTO);
                    ResponseEntity<Response<PersonaLocalizacionDTO>> response;
                    // "nuevo" goes to the save endpoint and any other non-null estatus to update.
                    // Identification and contact entries below follow the same rule.
                    if (personaLocalizacionDTO.getEstatus().equals("nuevo")) {
                        personaLocalizacionDTO.setCreated(new Date());
                        response = seagedPersonasFeignService.saveLocalizacion(request);
                    } else {
                        personaLocalizacionDTO.setUpdated(new Date());
                        response = seagedPersonasFeignService.updateLocalizacion(request);
                    }
                    PersonaLocalizacionDTO nuevo = Objects.requireNonNull(response.getBody()).getData();
                    localizaciones.add(nuevo);
                } else {
                    localizaciones.add(personaLocalizacionDTO);
                }
            });
            if(!localizaciones.isEmpty())
                interviniente.setDatosLocalizacion(localizaciones);
        }
        if (identificacion) {
            List<DatoIdentificacionDTO> identificaciones = new ArrayList<>();
            interviniente.getDatosIdentificacion().forEach(datoIdentificacionDTO -> {

                if (isNew)
                    datoIdentificacionDTO.setIdPersona(interviniente.getIdPersona());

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
                    identificaciones.add(nuevo);
                } else {
                    identificaciones.add(datoIdentificacionDTO);
                }
            });
            if(!identificaciones.isEmpty())
                interviniente.setDatosIdentificacion(identificaciones);
        }
        if (contacto) {
            List<DatoContactoDTO> contactos = new ArrayList<>();
            interviniente.getDatosContacto().forEach(datoContactoDTO -> {

                if (isNew)
                    datoContactoDTO.setIdPersona(interviniente.getIdPersona());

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
                    contactos.add(nuevo);
                } else {
                    contactos.add(datoContactoDTO);
                }
            });
            if(!contactos.isEmpty())
                interviniente.setDatosContacto(contactos);
        }
    }

    @Override
    public TareaDocumentDTO cancelarTareaByIdNegocio(TareaDocumentDTO tareaDocument) throws GlobalException {
        // Cancels a task. It sets activo false on the task, closes the first active estado and
        // appends a CANCELADA estado assigned to the logged-in user, then saves once. An unknown
        // idNegocio is recognized by a null id on the DTO that findByIdNegocio returns.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(tareaDocument.getIdNegocio());

        // Si no se encuentra tarea con el id_negocio retornar exception
        if (tareaDocumentDTO.getId() == null) {
            throw new GlobalException("500", "¡No se encontró tarea con el id negocio especificado!");
        }

        OptionString userAsignado = new OptionString();
        UserSeagedSecurity userFromContext = getUserFromContext();
        userAsignado.setLabel(userFromContext.getNombreCompleto() != null ? userFromContext.getNombreCompleto() : null);
        userAsignado.setValue(userFromContext.getUsername());
        userAsignado.setActive(true);

        EstadoTareaDocumentDTO newEstadoTareaDocumentDTO = new EstadoTareaDocumentDTO();
        Optional<EstadoTareaDocumentDTO> oldEstadoTareaDocumentDTO = Optional.of(new EstadoTareaDocumentDTO());

        tareaDocumentDTO.setActivo(false);
        newEstadoTareaDocumentDTO.setActivo(true);
        // createdBy comes from the request, while the assignee is the user from the security
        // context. No organization is set on the CANCELADA estado.
        newEstadoTareaDocumentDTO.setCreatedBy(tareaDocument.getCreatedBy());
        newEstadoTareaDocumentDTO.setUsuarioAsignado(userAsignado);
        newEstadoTareaDocumentDTO.setEstado(estadoDocumentShowService.findByNombre(EstadoEnum.CANCELADA.getNombre()));

        oldEstadoTareaDocumentDTO = tareaDocumentDTO.getEstadoTarea().stream()
                .filter(estadoTareaDocumentDTO -> Boolean.TRUE.equals(estadoTareaDocumentDTO.getActivo()))
                .findFirst();

        // Without an active estado nothing is saved and GlobalException is thrown, even though
        // activo false was already set on the in-memory DTO.
        if(oldEstadoTareaDocumentDTO.isPresent()){
            oldEstadoTareaDocumentDTO.ifPresent(estadoTareaDocumentDTO -> estadoTareaDocumentDTO.setActivo(false));
            tareaDocumentDTO.getEstadoTarea().add(newEstadoTareaDocumentDTO);
            tareaDocumentDTO = tareaDocumentMapperService.documentToDto(tareaDocumentRepository.save(tareaDocumentMapperService.dtoToDocument(tareaDocumentDTO)));
            return tareaDocumentDTO;
        }
        throw new GlobalException("500", "¡No se encontró estado anterior activo para la tarea!");
    }

    @Override
    public TareaDocumentDTO asociarTareasByIdsNegocio(AsociarTareasDTO asociarTareas) throws GlobalException {
        // Replaces a task's set of children. Current active children lose their parent, and tasks
        // listed by idNegocio get this task as parent, reusing the loaded instance when they were
        // children before. Everything is saved in one saveAll. For example, old children {A,B} and
        // new {B,C} give A a null parent and B and C this task.
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(asociarTareas.getIdDiligencia());

        List<TareaDocumentDTO> oldTareasAsociadas = tareaDocumentMapperService.documentListToDtoList(tareaDocumentRepository.findByTareaPadreIdAndActivoIsTrue(tareaDocumentDTO.getId()));
        oldTareasAsociadas.forEach(tareaAntigua -> tareaAntigua.setTareaPadre(null));

        // Only forEach is used on the new tasks, so the Iterable type is enough here.
        Iterable<TareaDocumentDTO> newTareasAsociadas = tareaDocumentMapperService.documentListToDtoList(tareaDocumentRepository.findByIdNegocioIn(asociarTareas.getDiligenciasAsociadas()));
        newTareasAsociadas.forEach(tareaNueva -> {
            Optional<TareaDocumentDTO> tareaTemporal = oldTareasAsociadas.stream().filter(tareaAntigua -> tareaAntigua.getId().equals(tareaNueva.getId())).findFirst();
            if(tareaTemporal.isPresent())
                tareaTemporal.get().setTareaPadre(tareaDocumentDTO);
            else {
                tareaNueva.setTareaPadre(tareaDocumentDTO);
                oldTareasAsociadas.add(tareaNueva);
            }
        });

        tareaDocumentRepository.saveAll(tareaDocumentMapperService.dtoListToDocumentList(oldTareasAsociadas));
        return tareaDocumentDTO;
    }

    /**
     * Tells the author of the answered task that an answer has arrived. The receiver is the
     * creator of the last estado named exactly "CREADA" in that task's history. If there is none,
     * indexing the empty array throws ArrayIndexOutOfBoundsException. NIC and NUC default to empty
     * strings, including when the key holds an explicit null.
     */
    public void notificaRespuesta(TareaDocumentDTO tareaRespondida, TareaDocumentDTO respuesta){
        Message<BaseDetalle> message = new Message<>();
        BaseDetalle baseDetalle = new BaseDetalle();
        baseDetalle.setNombreCompletoEmisor(respuesta.getDetalle().getOrDefault("nombreCompletoCreacion", "").toString());
        String nic = tareaRespondida.getDetalle().getOrDefault("nic", "") != null ? tareaRespondida.getDetalle().getOrDefault("nic", "").toString() : "";
        String nuc = tareaRespondida.getDetalle().getOrDefault("nuc", "") != null ? tareaRespondida.getDetalle().getOrDefault("nuc", "").toString() : "";
        baseDetalle.setNic(nic);
        baseDetalle.setNuc(nuc);
        message.setDetail(baseDetalle);
        message.setEventType(EventTypeEnum.DILIGENCIA_RESPUESTA.getEventType());
        message.setPersonal(true);

        EstadoTareaDocumentDTO[] array = tareaRespondida.getEstadoTarea().stream().filter( estadoTareaDocumentDTO ->
                estadoTareaDocumentDTO.getEstado().getNombre().equals("CREADA")).toArray(EstadoTareaDocumentDTO[]::new);

        // The array keeps history order, so the last element is the most recent CREADA entry, for
        // example the second one when a task went CREADA, EN_CORRECCIÓN, CREADA.
        EstadoTareaDocumentDTO lastCreada = array[array.length - 1];
        message.setReceiver(lastCreada.getCreatedBy());
        message.setMessage(baseDetalle.getNombreCompletoEmisor() + " de la unidad " +
                respuesta.getOrganizacion().getLabel() + " ha respondido la actuación " +
                tareaRespondida.getDetalle().getOrDefault("nombreDiligencia", ""));
        message.setUrl("diligencia/usuario/ver-detalle-diligencia/"+tareaRespondida.getIdNegocio()+"/"+
                tareaRespondida.getDetalle().getOrDefault("idDiligenciaConfig", "")+"/"+tareaRespondida.getId());
        enviarNotificacionService.enviaNotificacion(message);
    }

    @Override
    public TareaDocumentDTO updateDetalle(TareaDocumentDTO tareaDocumentDTO) {
        // Merges the incoming detalle into the stored one. New keys are added, existing keys take
        // the incoming value, and the string "null" sent for an existing key removes it, because
        // Map.merge deletes the entry when the function returns null. "null" sent for a new key is
        // stored as the text. A null value makes merge throw NullPointerException.
        Optional<TareaDocument> tareaDocumentOptional = tareaDocumentRepository.findByIdNegocio(tareaDocumentDTO.getIdNegocio());
        if (tareaDocumentOptional.isPresent()) {
            TareaDocument tareaDocument = tareaDocumentOptional.get();
            tareaDocumentDTO.getDetalle().forEach((k,v) -> tareaDocument.getDetalle().merge(k, v, (v1, v2) ->
                    v2.equals("null") ? null : v2));
            return tareaDocumentMapperService.documentToDto(tareaDocumentRepository.save(tareaDocument));
        }
        return null;
    }

    public void asignarUsuarioExpediente(AsignarTareaDocumentDTO asignarTareaDocumentDTO, TareaDocument tareaDocument) throws GlobalException {
        // Records the assignment in the expediente's user list through asociarUsuarios. The
        // assignee provides name, username and updatedBy, and the destination unit provides the
        // unit label. idTareaPadre is this task's document id.
        UsuariosExpedienteDTO dto = new UsuariosExpedienteDTO();
        dto.setIdDilgencia(asignarTareaDocumentDTO.getId());
        dto.setNombre(asignarTareaDocumentDTO.getUsuarioAsignado().getLabel());
        dto.setUnidad(asignarTareaDocumentDTO.getUnidadDestino().getLabel());
        dto.setActivo(true);
        dto.setCreated(new Date());
        dto.setCreatedBy(asignarTareaDocumentDTO.getCreatedBy());
        dto.setUpdatedBy((String) asignarTareaDocumentDTO.getUsuarioAsignado().getValue());
        dto.setEstatus(true);
        // idExpediente defaults to 0 when detalle lacks it and must otherwise be numeric text, for
        // example "512" gives 512L. Anything else throws NumberFormatException.
        dto.setIdExpediente(Long.valueOf(tareaDocument.getDetalle().getOrDefault("idExpediente", 0).toString()));
        dto.setIdDiligenciaConfig(tareaDocument.getDetalle().getOrDefault("idDiligenciaConfig", "").toString());
        dto.setIdTareaPadre(tareaDocument.getId());
        dto.setNombreDiligencia(tareaDocument.getDetalle().getOrDefault("nombreDiligencia", "").toString());
        dto.setUsername((String) asignarTareaDocumentDTO.getUsuarioAsignado().getValue());
        diligenciaUpdateService.asociarUsuarios(dto);
    }

    @Override
    public TareaDocumentDTO enActualizacionOrAsignacion(AsignarTareaDocumentDTO asignarTareaDocumentDTO) throws GlobalException {
        // Switches a task between ASIGNADA and EN_ACTUALIZACION. An ASIGNADA task goes to
        // EN_ACTUALIZACION to ask for more information, and any other active estado goes to
        // ASIGNADA. It builds the estado without cambioEstatus, so no organization or createdBy is
        // set. Observaciones are kept only for EN_ACTUALIZACION. With no active estado, get()
        // throws NoSuchElementException.
        EstadoTareaDocument nuevoEstado = new EstadoTareaDocument();
        Message<BaseDetalle> message = new Message<>();
        message.setPersonal(true);

        //Obtenemos el estado activo
        TareaDocument tareaShow = tareaDocumentMapperService.dtoToDocument(tareaDocumentShowService.findByIdNegocio(asignarTareaDocumentDTO.getId()));
        Optional<EstadoTareaDocument> estadoTareaDocumentActivo = tareaShow.getEstadoTarea()
                .stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        estadoTareaDocumentActivo.ifPresent(estadoTareaDocument -> estadoTareaDocument.setActivo(false));

        TareaDocumentDTO tareaDocumentDTO;

        //Si el ultimo estado es "asignado" entonces cambia "actualizar"
        if(estadoTareaDocumentActivo.get().getEstado().getNombre().equals(EstadoEnum.ASIGNADA.getNombre())) {
            EstadoDocumentDTO estadoDocument = estadoDocumentShowService.findByNombre(EstadoEnum.EN_ACTUALIZACION.getNombre());

            nuevoEstado.setUsuarioAsignado(estadoTareaDocumentActivo.get().getUsuarioAsignado());
            nuevoEstado.setEstado(estadoDocumentMapperService.dtoToDocument(estadoDocument));
            nuevoEstado.setObservaciones(asignarTareaDocumentDTO.getObservaciones());
            nuevoEstado.setActivo(true);
            tareaShow.getEstadoTarea().add(nuevoEstado);

            tareaDocumentDTO = tareaDocumentMapperService.documentToDto(tareaDocumentRepository.save(tareaShow));
            updateDiligenciaEstatus(tareaShow.getIdNegocio(), EstadoEnum.EN_ACTUALIZACION.getNombre());
            // The request for more information goes to the user in titularExpediente and is sent
            // in the assignee's name. The link opens the update page for the config, expediente
            // and idNegocio.
            message.setReceiver(tareaShow.getDetalle().get("titularExpediente").toString());
            message.setMessage("El usuario " + tareaShow.getUsuarioAsignado().getLabel()
                    +" requiere información adicional de la actuación " +
                    tareaShow.getDetalle().get("nombreDiligencia"));
            message.setEventType(EventTypeEnum.SOLICITUD_DE_INFORMACION.getEventType());
            message.setCreatedBy((String)tareaShow.getUsuarioAsignado().getValue());
            message.setUrl("/diligencia/usuario/actualizar/"+ tareaShow.getDetalle().get("idDiligenciaConfig") +"/"
                    +tareaShow.getDetalle().get("idExpediente")+"/"+ tareaShow.getIdNegocio());
        } else {
            //cambia a asignado porque la informacion ha sido completada
            EstadoDocumentDTO estadoDocument = estadoDocumentShowService.findByNombre(EstadoEnum.ASIGNADA.getNombre());
            nuevoEstado.setUsuarioAsignado(tareaShow.getUsuarioAsignado());
            nuevoEstado.setEstado(estadoDocumentMapperService.dtoToDocument(estadoDocument));
            nuevoEstado.setActivo(true);
            tareaShow.getEstadoTarea().add(nuevoEstado);

            tareaDocumentDTO = tareaDocumentMapperService.documentToDto(tareaDocumentRepository.save(tareaShow));
            updateDiligenciaEstatus(tareaShow.getIdNegocio(), EstadoEnum.ASIGNADA.getNombre());
            // The notice that the information is complete goes to the task's assignee and is
            // recorded as created by the user in titularExpediente.
            message.setReceiver((String) tareaShow.getUsuarioAsignado().getValue());
            message.setMessage("El usuario " + tareaShow.getDetalle().get("nombreCompletoCreacion")
                    + " a cumplimentado la actuación " + tareaShow.getDetalle().get("nombreDiligencia"));
            message.setEventType(EventTypeEnum.INFORMACION_CUMPLIMENTADA.getEventType());
            message.setCreatedBy(tareaShow.getDetalle().get("titularExpediente").toString());
            message.setUrl("/diligencia/usuario/ver-detalle-diligencia/"+tareaShow.getIdNegocio()+"/"+tareaShow.getDetalle().get("idDiligenciaConfig")+"/"+tareaShow.getId());
        }

        enviarNotificacionService.enviaNotificacion(message);

        return tareaDocumentDTO;
    }

    @Override
    public void updateTitularDiligencias(ArrayList<TitularExpedienteDTO> titularList) {
        // Applies the first entry's titular username and full name to the expedientes of all
        // entries in one repository update. The list is therefore expected to describe a single
        // new titular. An empty list throws IndexOutOfBoundsException at get(0).
        List<Long> idExpedientes = titularList.stream()
                .map(titular -> titular.getExpedienteId())
                .collect(Collectors.toList());

        String nombreTitular = titularList.get(0).getUserNameTitular();
        String fullName = (titularList.get(0).getUsuarioTitular() != null) ? titularList.get(0).getUsuarioTitular().getLabel() : null;

        tareaDocumentRepository.updateTitularExpedinete(idExpedientes, nombreTitular, fullName);
    }

    @Override
    public Iterable<TareaDocumentDTO> updateEstadoTareas(List<String> idsNegocio) {
        //Convertir los ids de los negocios a tareas
        Iterable<TareaDocumentDTO> tareaDocumentDTOS =
                tareaDocumentMapperService.documentListToDtoList(tareaDocumentRepository.findByIdNegocioIn(idsNegocio));

        //Obtener el estado de tarea a actualizar y actualizar el nombre por CREADA
        tareaDocumentDTOS.forEach(tareaDocumentDTO -> {
            // Renames the estado in the last entry of each task's history to CREADA. It does not
            // change which entry is active and adds no history. A task with an empty estado list
            // throws IndexOutOfBoundsException.
            int indiceEstado = tareaDocumentDTO.getEstadoTarea().size();
            tareaDocumentDTO.getEstadoTarea().get(indiceEstado - 1).getEstado().setNombre(EstadoEnum.CREADA.getNombre());
        });

        //Guardar las tareas actualizadas
        Iterable<TareaDocument> tareaDocuments = tareaDocumentMapperService.dtoListToDocumentList((List<TareaDocumentDTO>) tareaDocumentDTOS);
        tareaDocumentRepository.saveAll(tareaDocuments);

        return tareaDocumentDTOS;
    }

    /**
     * Metodo que permite cambio de estado de la tarea
     * @param asignarTareaDocumentDTO
     * @return Objeto de respuesta para la tarea al microservicio de colaboracion
     * @throws GlobalException
     */
    @Override
    public TareaDocumentDTO cambiarEstadoTarea(AsignarTareaDocumentDTO asignarTareaDocumentDTO) throws GlobalException {
        // Transition requested with a free estado name. Every active estado is closed, not only
        // the first. The estado found by estatus and discriminador is appended with the request's
        // organization and user, and the task is saved. ENVIADA and RECIBIDA also notify the task
        // creator. The method returns null when the lookup returns null.
        TareaDocumentDTO tarea = tareaDocumentShowService.findByIdNegocio(asignarTareaDocumentDTO.getId());

        if (tarea != null) {

            tarea.getEstadoTarea().stream().forEach(estado -> {
                if (estado != null) {
                    if (Boolean.TRUE.equals(estado.getActivo()))
                        estado.setActivo(false);
                }
            });

            // Creacion del nuevo estado de la tarea
            EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();
            // The estado is looked up by name and discriminador, unlike the other transitions,
            // which look up by name only. This lets estados with the same name be told apart.
            EstadoDocumentDTO estadoDocument = estadoDocumentShowService.findByNombreAndDiscriminador(asignarTareaDocumentDTO.getEstatus(),
                    asignarTareaDocumentDTO.getDiscriminador());
            estadoTareaDocumentDTO.setEstado(estadoDocument);
            estadoTareaDocumentDTO.setActivo(true);
            estadoTareaDocumentDTO.setOrganizacion(asignarTareaDocumentDTO.getOrganizacion());
            estadoTareaDocumentDTO.setUsuarioAsignado(asignarTareaDocumentDTO.getUsuarioAsignado());

            tarea.getEstadoTarea().add(estadoTareaDocumentDTO);
            // No createdBy or observaciones are recorded on this estado, and the saved document
            // replaces the stored task as a whole.
            TareaDocument tareaRespuesta = tareaDocumentRepository.save(tareaDocumentMapperService.dtoToDocument(tarea));
            TareaDocumentDTO tareaRespuestaDTO = tareaDocumentMapperService.documentToDto(tareaRespuesta);

            // By default the link opens this task's detail. For example, idNegocio 88, config 12
            // and id abc give diligencia/usuario/ver-detalle-diligencia/88/12/abc.
            String url = "diligencia/usuario/ver-detalle-diligencia/" + tareaRespuestaDTO.getIdNegocio() + "/" +
                    tareaRespuestaDTO.getDetalle().getOrDefault("idDiligenciaConfig", "") + "/" + tareaRespuestaDTO.getId();

            switch (estadoDocument.getNombre()) {
                case "ENVIADA":
                    String mensaje = "Se envió la actuación " +
                            tareaRespuestaDTO.getDetalle().getOrDefault("nombreDiligencia", "") +
                            " con No. " + tareaRespuestaDTO.getDetalle().getOrDefault("folioSolicitud", "");
                    notificaCambio(tareaRespuestaDTO, mensaje, tareaRespuestaDTO.getCreatedBy(), EventTypeEnum.DILIGENCIA_ENVIADA.getEventType(), url);
                    break;
                case "RECIBIDA":
                    // For RECIBIDA with idNegocioAux set, the link opens that other task's detail
                    // page instead, built from its own config id and document id.
                    if (asignarTareaDocumentDTO.getIdNegocioAux() != null) {
                        TareaDocumentDTO tareaAux = tareaDocumentShowService.findByIdNegocio(asignarTareaDocumentDTO.getIdNegocioAux());
                        url = "diligencia/usuario/ver-detalle-diligencia/" + asignarTareaDocumentDTO.getIdNegocioAux() + "/" +
                                tareaAux.getDetalle().getOrDefault("idDiligenciaConfig", "") + "/" + tareaAux.getId();
                    }
                    mensaje = "Poder Judicial recibió la actuación " +
                            tareaRespuestaDTO.getDetalle().getOrDefault("nombreDiligencia", "") +
                            " enviada con No. " + tareaRespuestaDTO.getDetalle().getOrDefault("folioSolicitud", "");
                    notificaCambio(tareaRespuestaDTO, mensaje, tareaRespuestaDTO.getCreatedBy(), EventTypeEnum.DILIGENCIA_RECIBIDA.getEventType(), url);
                    break;
            }

            return tareaRespuestaDTO;
        }
        return null;
    }

    /**
     * Metodo que permite enviar notificacion a la colaboracion
     * @param tareaDocumentDTO
     * @param mensaje
     * @param receiver
     * @param eventType
     * @param url
     */
    public void notificaCambio(TareaDocumentDTO tareaDocumentDTO, String mensaje, String receiver, String eventType, String url) {
        // Builds a personal message with the sender name and NIC/NUC taken from the task's
        // detalle. Text, receiver, event type and link come from the caller.
        Message<BaseDetalle> message = new Message<>();
        BaseDetalle baseDetalle = new BaseDetalle();
        baseDetalle.setNombreCompletoEmisor(tareaDocumentDTO.getDetalle().getOrDefault("nombreCompletoCreacion", "").toString());
        String nic = tareaDocumentDTO.getDetalle().getOrDefault("nic", "") != null ? tareaDocumentDTO.getDetalle().getOrDefault("nic", "").toString() : "";
        String nuc = tareaDocumentDTO.getDetalle().getOrDefault("nuc", "") != null ? tareaDocumentDTO.getDetalle().getOrDefault("nuc", "").toString() : "";
        baseDetalle.setNic(nic);
        baseDetalle.setNuc(nuc);
        message.setDetail(baseDetalle);
        message.setEventType(eventType);
        message.setPersonal(true);

        message.setReceiver(receiver);

        message.setMessage(mensaje);
        message.setUrl(url);
        // The organization value is cast to Long, so a task without an organization, or with a
        // non-Long value, makes this throw and no notification is sent.
        message.setIdOrgLogica((Long)tareaDocumentDTO.getOrganizacion().getValue());

        enviarNotificacionService.enviaNotificacion(message);
    }

    /**
     * Builds the suffix for notification texts. With nic "N1" and nuc "U2" it returns ", con el
     * NIC: N1 NUC: U2". With neither present it still returns ", con el".
     */
    private String getNicOrNuc(String nic, String nuc){
        String message = ", con el";

        if(!isEmpty(nic))
            message += " NIC: "+nic;

        if(!isEmpty(nuc))
            message += " NUC: "+nuc;

        return message;
    }

    /**
     * Passes only the diligencia id, which is the task's idNegocio, and its config id to the
     * automatic format generator. detalle must contain idDiligenciaConfig, or toString throws
     * NullPointerException.
     */
    private void formatoAutomaticoLlenado(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
        DiligenciaDto diligenciaDto = new DiligenciaDto();
        diligenciaDto.setId(tareaDocumentDTO.getIdNegocio());
        diligenciaDto.setIdDiligenciaConfig(tareaDocumentDTO.getDetalle().get("idDiligenciaConfig").toString());

        generarFormatoAutomatico.generarFormatoAutomatico(diligenciaDto);
    }

    @Override
    public TareaDocumentDTO finalizarTareaDesglose(TareaDocumentDTO tareaDocumentDTO) throws GlobalException {
        // Only active tasks are searched by idNegocio. Unlike cambioEstatus, the entry closed here
        // is the last one in the list whether or not it was active, and the task's own activo flag
        // is left as it was.
        TareaDocument tareaDocument = tareaDocumentRepository.findByIdNegocioAndActivoTrue(tareaDocumentDTO.getIdNegocio());

        // The last state object is deactivated and a new finalized state is appended with the
        // same user and organization. A null lookup result throws NullPointerException.
        EstadoTareaDocument estadoTareaDocument = tareaDocument.getEstadoTarea().get(tareaDocument.getEstadoTarea().size()-1);
        tareaDocument.getEstadoTarea().get(tareaDocument.getEstadoTarea().size()-1).setActivo(false);

        EstadoTareaDocument estadoFinalizado = new EstadoTareaDocument();
        estadoFinalizado.setUsuarioAsignado(estadoTareaDocument.getUsuarioAsignado());
        estadoFinalizado.setOrganizacion(estadoTareaDocument.getOrganizacion());
        estadoFinalizado.setEstado(estadoDocumentMapperService.dtoToDocument(
                estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre())));
        estadoFinalizado.setActivo(true);
        tareaDocument.getEstadoTarea().add(estadoFinalizado);

        return tareaDocumentMapperService.documentToDto(tareaDocumentRepository.save(tareaDocument));
    }
}

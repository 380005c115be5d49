/*
 * Converts task records between the stored TareaDocument form and the TareaDocumentDTO form, and
 * also builds smaller views: assignment DTOs and task-state DTOs. The two main directions are
 * dtoToDocument and documentToDto. Each copies scalar fields directly, passes the response, state
 * and diligencia sub-objects to injected mapper services, and calls itself again for the parent
 * task and for the list of response tasks. Going out, the embedded DiligenciaTarea is expanded
 * field by field into a DiligenciaDto by protected helpers, which also convert the image and user
 * lists. Every public method returns null for a null argument, and the list methods keep the size
 * and order of their input.
 */
package com.drarenor.diligencias.procesos.mappers;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.ClasificacionDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ImageData;
import com.drarenor.diligencias.dtos.ImageDataDTO;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.entities.ClasificacionDiligencia;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.DiligenciaTarea;
import com.drarenor.diligencias.entities.Documento;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.entities.Persona;
import com.drarenor.diligencias.entities.Relacion;
import com.drarenor.diligencias.entities.UsuariosExpediente;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.AsignarTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring component whose three collaborating mappers are injected into its fields. It holds no
 * other state, so each result depends only on the argument and on what those mappers return.
 */
@Component
public class TareaDocumentMapperServiceImpl implements TareaDocumentMapperService {



    /**
     * Converts the respuesta list in both directions. Whatever it returns for a null list is
     * stored unchanged.
     */
    @Autowired
    private RespuestaDocumentMapperService respuestaDocumentMapperService;
    /**
     * Converts the estadoTarea list in both directions. documentToDto also reads the raw
     * estadoTarea list separately to derive estadoTareaActivo, so the two values come from the
     * same source list.
     */
    @Autowired
    private EstadoTareaDocumentMapperService estadoTareaDocumentMapperService;
    /**
     * Used only on the DTO-to-document path. The reverse path does not call it and instead expands
     * the diligencia locally through diligenciaTareaToDiligenciaDto.
     */
    @Autowired
    private DiligenciaTareaMapperService diligenciaTareaMapperService;

    /**
     * Builds a new TareaDocument from a DTO. Scalars are copied by reference, the detalle and
     * configuracion maps are copied into new HashMaps, and child collections go to the injected
     * mappers. The parent task and response tasks are converted by calling this class again.
     */
    @Override
    public TareaDocument dtoToDocument(TareaDocumentDTO tareaDocumentDTO) {
        if ( tareaDocumentDTO == null ) {
            return null;
        }

        TareaDocument tareaDocument = new TareaDocument();

        tareaDocument.setActivo( tareaDocumentDTO.getActivo() );
        tareaDocument.setCreated( tareaDocumentDTO.getCreated() );
        tareaDocument.setUpdated( tareaDocumentDTO.getUpdated() );
        tareaDocument.setCreatedBy( tareaDocumentDTO.getCreatedBy() );
        tareaDocument.setUpdatedBy( tareaDocumentDTO.getUpdatedBy() );
        tareaDocument.setId( tareaDocumentDTO.getId() );
        tareaDocument.setCargoTxt( tareaDocumentDTO.getCargoTxt() );
        tareaDocument.setCargoDestino( tareaDocumentDTO.getCargoDestino() );
        tareaDocument.setUsuarioAsignado( tareaDocumentDTO.getUsuarioAsignado() );
        tareaDocument.setTipoOrganizacion( tareaDocumentDTO.getTipoOrganizacion() );
        tareaDocument.setOrganizacion( tareaDocumentDTO.getOrganizacion() );
        tareaDocument.setIdNegocio( tareaDocumentDTO.getIdNegocio() );
        tareaDocument.setUsuarioDelegado( tareaDocumentDTO.getUsuarioDelegado() );
        tareaDocument.setTipoTarea( tareaDocumentDTO.getTipoTarea() );
        // Both lists go through their own services, so any rules about empty or null lists belong
        // to those mappers, not to this method.
        tareaDocument.setRespuesta( respuestaDocumentMapperService.dtoListToDocumentList( tareaDocumentDTO.getRespuesta() ) );
        tareaDocument.setEstadoTarea( estadoTareaDocumentMapperService.dtoListToDocumentList( tareaDocumentDTO.getEstadoTarea() ) );
        // The map is copied only when present. A null detalle leaves the new document's default in
        // place instead of writing null. The copy is shallow: nested mutable values stay shared
        // with the DTO.
        Map<String, Object> map = tareaDocumentDTO.getDetalle();
        if ( map != null ) {
            tareaDocument.setDetalle( new HashMap<String, Object>( map ) );
        }
        // Same copy-if-present rule as detalle. Later changes to the DTO's map do not show up in
        // the document's map, but nested values are still shared.
        Map<String, Object> map1 = tareaDocumentDTO.getConfiguracion();
        if ( map1 != null ) {
            tareaDocument.setConfiguracion( new HashMap<String, Object>( map1 ) );
        }
        // Recursive call for the parent. A task whose parent chain loops back to itself would
        // recurse without end and end in a StackOverflowError, so chains must be acyclic.
        tareaDocument.setTareaPadre( dtoToDocument( tareaDocumentDTO.getTareaPadre() ) );
        // Each response task is converted through dtoListToDocumentList, which calls dtoToDocument
        // again. Response trees are therefore copied to their full depth.
        tareaDocument.setTareaRespuestas( dtoListToDocumentList( tareaDocumentDTO.getTareaRespuestas() ) );
        tareaDocument.setTieneTurnado( tareaDocumentDTO.getTieneTurnado() );
        tareaDocument.setTurnadoMultiple( tareaDocumentDTO.getTurnadoMultiple() );
        // The cast requires that the diligencia mapper returns a DiligenciaTarea instance. Any
        // other subtype would throw ClassCastException here. A null result casts to null without
        // error.
        tareaDocument.setDiligencia((DiligenciaTarea) diligenciaTareaMapperService.dtoToDocument(tareaDocumentDTO.getDiligencia() ));
        tareaDocument.setCategoriaOrganizacion( tareaDocumentDTO.getCategoriaOrganizacion() );
        tareaDocument.setContieneFormatosParaGenerar( tareaDocumentDTO.getContieneFormatosParaGenerar() );

        return tareaDocument;
    }

    /**
     * Converts element by element into a list pre-sized to the input. A null element becomes a
     * null entry through documentToDto's null guard. For example, [A, null, B] yields a
     * three-element list with null at index 1.
     */
    @Override
    public List<TareaDocumentDTO> documentListToDtoList(List<TareaDocument> tareaDocuments) {
        if ( tareaDocuments == null ) {
            return null;
        }

        List<TareaDocumentDTO> list = new ArrayList<TareaDocumentDTO>( tareaDocuments.size() );
        for ( TareaDocument tareaDocument : tareaDocuments ) {
            list.add( documentToDto( tareaDocument ) );
        }

        return list;
    }

    /**
     * Mirror of documentListToDtoList for the other direction. Each element goes through
     * dtoToDocument, so null entries stay null and nested parents and responses are converted as
     * well.
     */
    @Override
    public List<TareaDocument> dtoListToDocumentList(List<TareaDocumentDTO> tareaDocumentDTOS) {
        if ( tareaDocumentDTOS == null ) {
            return null;
        }

        List<TareaDocument> list = new ArrayList<TareaDocument>( tareaDocumentDTOS.size() );
        for ( TareaDocumentDTO tareaDocumentDTO : tareaDocumentDTOS ) {
            list.add( dtoToDocument( tareaDocumentDTO ) );
        }

        return list;
    }

    /**
     * Builds the outgoing DTO. The embedded diligencia is expanded into a DiligenciaDto, the
     * task's active state is added to both the task DTO and that diligencia DTO, and scalar, map
     * and nested-task fields are then copied.
     */
    @Override
    public TareaDocumentDTO documentToDto(TareaDocument tareaDocument) {
        if ( tareaDocument == null ) {
            return null;
        }

        TareaDocumentDTO tareaDocumentDTO = new TareaDocumentDTO();

        // The diligencia is filled in place. A DiligenciaDto is created only if the new task DTO
        // does not already hold one, so defaults set by the DTO's constructor are kept and then
        // overwritten field by field.
        if ( tareaDocument.getDiligencia() != null ) {
            if ( tareaDocumentDTO.getDiligencia() == null ) {
                tareaDocumentDTO.setDiligencia( new DiligenciaDto() );
            }
            diligenciaTareaToDiligenciaDto( tareaDocument.getDiligencia(), tareaDocumentDTO.getDiligencia() );
        }
        // Ensures a DiligenciaDto exists even when the document has no diligencia. The next call
        // can then write estadoTareaActivo into it. As a result, the returned DTO always carries a
        // diligencia object.
        if ( tareaDocumentDTO.getDiligencia() == null ) {
            tareaDocumentDTO.setDiligencia( new DiligenciaDto() );
        }
        // Must run after the diligencia expansion above, so the active state it writes is not
        // overwritten by the field copying in diligenciaTareaToDiligenciaDto.
        tareaDocumentToDiligenciaDto( tareaDocument, tareaDocumentDTO.getDiligencia() );
        // Flattens the parent reference into its id. For task C whose parent B has id "b1", this
        // yields "b1". With no parent, or a parent without an id, it yields null.
        tareaDocumentDTO.setIdTareaPadre( entityTareaPadreId( tareaDocument ) );
        // Derived from the stored estadoTarea list, not from the converted DTO list set a few
        // lines below. The active state therefore does not depend on how the state mapper converts
        // entries.
        tareaDocumentDTO.setEstadoTareaActivo( getEstadoActivo( tareaDocument.getEstadoTarea() ) );
        tareaDocumentDTO.setCreated( tareaDocument.getCreated() );
        tareaDocumentDTO.setUpdated( tareaDocument.getUpdated() );
        tareaDocumentDTO.setCreatedBy( tareaDocument.getCreatedBy() );
        tareaDocumentDTO.setUpdatedBy( tareaDocument.getUpdatedBy() );
        tareaDocumentDTO.setActivo( tareaDocument.getActivo() );
        tareaDocumentDTO.setId( tareaDocument.getId() );
        tareaDocumentDTO.setUsuarioAsignado( tareaDocument.getUsuarioAsignado() );
        tareaDocumentDTO.setOrganizacion( tareaDocument.getOrganizacion() );
        tareaDocumentDTO.setIdNegocio( tareaDocument.getIdNegocio() );
        tareaDocumentDTO.setUsuarioDelegado( tareaDocument.getUsuarioDelegado() );
        tareaDocumentDTO.setTipoTarea( tareaDocument.getTipoTarea() );
        tareaDocumentDTO.setRespuesta( respuestaDocumentMapperService.documentListToDtoList( tareaDocument.getRespuesta() ) );
        tareaDocumentDTO.setEstadoTarea( estadoTareaDocumentMapperService.documentListToDtoList( tareaDocument.getEstadoTarea() ) );
        // Shallow copy, as in dtoToDocument: a missing detalle leaves the DTO's default and is not
        // set to null.
        Map<String, Object> map = tareaDocument.getDetalle();
        if ( map != null ) {
            tareaDocumentDTO.setDetalle( new HashMap<String, Object>( map ) );
        }
        // Recursive conversion of the parent. With a chain C→B→A, the DTO for C holds a full DTO
        // for B, which holds one for A. Each level also gets its own idTareaPadre, and a looping
        // chain would not terminate.
        tareaDocumentDTO.setTareaPadre( documentToDto( tareaDocument.getTareaPadre() ) );
        tareaDocumentDTO.setTareaRespuestas( documentListToDtoList( tareaDocument.getTareaRespuestas() ) );
        tareaDocumentDTO.setTieneTurnado( tareaDocument.getTieneTurnado() );
        tareaDocumentDTO.setTurnadoMultiple( tareaDocument.getTurnadoMultiple() );
        Map<String, Object> map1 = tareaDocument.getConfiguracion();
        if ( map1 != null ) {
            tareaDocumentDTO.setConfiguracion( new HashMap<String, Object>( map1 ) );
        }
        tareaDocumentDTO.setCargoTxt( tareaDocument.getCargoTxt() );
        tareaDocumentDTO.setCargoDestino( tareaDocument.getCargoDestino() );
        tareaDocumentDTO.setTipoOrganizacion( tareaDocument.getTipoOrganizacion() );
        tareaDocumentDTO.setCategoriaOrganizacion( tareaDocument.getCategoriaOrganizacion() );
        tareaDocumentDTO.setContieneFormatosParaGenerar( tareaDocument.getContieneFormatosParaGenerar() );

        return tareaDocumentDTO;
    }

    /**
     * Produces the assignment view from a task DTO. Only audit fields, identity, organisation,
     * assigned user, observaciones and usuarioOrigen are copied. Everything else on the assignment
     * object stays at its default.
     */
    @Override
    public AsignarTareaDocumentDTO tareaDTOToAsignacion(TareaDocumentDTO tareaDocumentDTO) {
        if ( tareaDocumentDTO == null ) {
            return null;
        }

        AsignarTareaDocumentDTO asignarTareaDocumentDTO = new AsignarTareaDocumentDTO();

        asignarTareaDocumentDTO.setOrganizacion( tareaDocumentDTO.getOrganizacion() );
        asignarTareaDocumentDTO.setCreated( tareaDocumentDTO.getCreated() );
        asignarTareaDocumentDTO.setUpdated( tareaDocumentDTO.getUpdated() );
        asignarTareaDocumentDTO.setCreatedBy( tareaDocumentDTO.getCreatedBy() );
        asignarTareaDocumentDTO.setUpdatedBy( tareaDocumentDTO.getUpdatedBy() );
        asignarTareaDocumentDTO.setActivo( tareaDocumentDTO.getActivo() );
        asignarTareaDocumentDTO.setId( tareaDocumentDTO.getId() );
        asignarTareaDocumentDTO.setUsuarioAsignado( tareaDocumentDTO.getUsuarioAsignado() );
        asignarTareaDocumentDTO.setObservaciones( tareaDocumentDTO.getObservaciones() );
        asignarTareaDocumentDTO.setUsuarioOrigen( tareaDocumentDTO.getUsuarioOrigen() );

        return asignarTareaDocumentDTO;
    }

    /**
     * Assignment view built straight from the stored document. Unlike tareaDTOToAsignacion, it
     * copies neither observaciones nor usuarioOrigen, so those stay at their defaults on the
     * result.
     */
    @Override
    public AsignarTareaDocumentDTO tareaToAsignacion(TareaDocument tarea) {
        if ( tarea == null ) {
            return null;
        }

        AsignarTareaDocumentDTO asignarTareaDocumentDTO = new AsignarTareaDocumentDTO();

        asignarTareaDocumentDTO.setOrganizacion( tarea.getOrganizacion() );
        asignarTareaDocumentDTO.setCreated( tarea.getCreated() );
        asignarTareaDocumentDTO.setUpdated( tarea.getUpdated() );
        asignarTareaDocumentDTO.setCreatedBy( tarea.getCreatedBy() );
        asignarTareaDocumentDTO.setUpdatedBy( tarea.getUpdatedBy() );
        asignarTareaDocumentDTO.setActivo( tarea.getActivo() );
        asignarTareaDocumentDTO.setId( tarea.getId() );
        asignarTareaDocumentDTO.setUsuarioAsignado( tarea.getUsuarioAsignado() );

        return asignarTareaDocumentDTO;
    }

    /**
     * Converts one task-state entry locally instead of through estadoTareaDocumentMapperService.
     * The copied fields are audit data, the nested estado, observaciones, assigned user and
     * organisation.
     */
    @Override
    public EstadoTareaDocumentDTO mapEstadoTareaDTO(EstadoTareaDocument source) {
        if ( source == null ) {
            return null;
        }

        EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();

        estadoTareaDocumentDTO.setCreated( source.getCreated() );
        estadoTareaDocumentDTO.setUpdated( source.getUpdated() );
        estadoTareaDocumentDTO.setCreatedBy( source.getCreatedBy() );
        estadoTareaDocumentDTO.setUpdatedBy( source.getUpdatedBy() );
        estadoTareaDocumentDTO.setActivo( source.getActivo() );
        // The nested estado is converted by estadoDocumentToEstadoDocumentDTO, which returns null
        // when the entry has no estado.
        estadoTareaDocumentDTO.setEstado( estadoDocumentToEstadoDocumentDTO( source.getEstado() ) );
        estadoTareaDocumentDTO.setObservaciones( source.getObservaciones() );
        estadoTareaDocumentDTO.setUsuarioAsignado( source.getUsuarioAsignado() );
        estadoTareaDocumentDTO.setOrganizacion( source.getOrganizacion() );

        return estadoTareaDocumentDTO;
    }

    /**
     * Field-by-field copy of image metadata into its DTO, used only for the diligencia's imageData
     * list. Any image content outside these fields is not carried over.
     */
    protected ImageDataDTO imageDataToImageDataDTO(ImageData imageData) {
        if ( imageData == null ) {
            return null;
        }

        ImageDataDTO imageDataDTO = new ImageDataDTO();

        imageDataDTO.setCreated( imageData.getCreated() );
        imageDataDTO.setUpdated( imageData.getUpdated() );
        imageDataDTO.setCreatedBy( imageData.getCreatedBy() );
        imageDataDTO.setUpdatedBy( imageData.getUpdatedBy() );
        imageDataDTO.setUuid( imageData.getUuid() );
        imageDataDTO.setMimeType( imageData.getMimeType() );
        imageDataDTO.setName( imageData.getName() );
        imageDataDTO.setVersion( imageData.getVersion() );
        imageDataDTO.setTipoImagen( imageData.getTipoImagen() );
        imageDataDTO.setTipoPatron( imageData.getTipoPatron() );
        imageDataDTO.setDetalleImagen( imageData.getDetalleImagen() );

        return imageDataDTO;
    }

    /**
     * Converts image entries one by one, preserving order. A null list returns null, which the
     * caller treats as "clear the target list".
     */
    protected List<ImageDataDTO> imageDataListToImageDataDTOList(List<ImageData> list) {
        if ( list == null ) {
            return null;
        }

        List<ImageDataDTO> list1 = new ArrayList<ImageDataDTO>( list.size() );
        for ( ImageData imageData : list ) {
            list1.add( imageDataToImageDataDTO( imageData ) );
        }

        return list1;
    }

    /**
     * Copies user-on-file data (name, unit, status, username, motive and audit fields) into the
     * DTO form used inside DiligenciaDto.
     */
    protected UsuariosExpedienteDTO usuariosExpedienteToUsuariosExpedienteDTO(UsuariosExpediente usuariosExpediente) {
        if ( usuariosExpediente == null ) {
            return null;
        }

        UsuariosExpedienteDTO usuariosExpedienteDTO = new UsuariosExpedienteDTO();

        usuariosExpedienteDTO.setCreated( usuariosExpediente.getCreated() );
        usuariosExpedienteDTO.setUpdated( usuariosExpediente.getUpdated() );
        usuariosExpedienteDTO.setCreatedBy( usuariosExpediente.getCreatedBy() );
        usuariosExpedienteDTO.setUpdatedBy( usuariosExpediente.getUpdatedBy() );
        usuariosExpedienteDTO.setActivo( usuariosExpediente.getActivo() );
        usuariosExpedienteDTO.setNombre( usuariosExpediente.getNombre() );
        usuariosExpedienteDTO.setUnidad( usuariosExpediente.getUnidad() );
        usuariosExpedienteDTO.setEstatus( usuariosExpediente.getEstatus() );
        usuariosExpedienteDTO.setUsername( usuariosExpediente.getUsername() );
        usuariosExpedienteDTO.setMotivo( usuariosExpediente.getMotivo() );

        return usuariosExpedienteDTO;
    }

    /**
     * Per-element conversion that keeps order and size. Null elements stay null through the
     * single-item method's guard.
     */
    protected List<UsuariosExpedienteDTO> usuariosExpedienteListToUsuariosExpedienteDTOList(List<UsuariosExpediente> list) {
        if ( list == null ) {
            return null;
        }

        List<UsuariosExpedienteDTO> list1 = new ArrayList<UsuariosExpedienteDTO>( list.size() );
        for ( UsuariosExpediente usuariosExpediente : list ) {
            list1.add( usuariosExpedienteToUsuariosExpedienteDTO( usuariosExpediente ) );
        }

        return list1;
    }

    /**
     * Writes into an existing target and creates nothing. The caller must pass a non-null
     * mappingTarget, because a non-null source with a null target throws NullPointerException.
     */
    protected void clasificacionDiligenciaToClasificacionDiligenciaDTO(ClasificacionDiligencia clasificacionDiligencia, ClasificacionDiligenciaDTO mappingTarget) {
        if ( clasificacionDiligencia == null ) {
            return;
        }

        mappingTarget.setTipo( clasificacionDiligencia.getTipo() );
        mappingTarget.setSubTipo( clasificacionDiligencia.getSubTipo() );
        mappingTarget.setSigla( clasificacionDiligencia.getSigla() );
    }

    /**
     * Update-style mapping into an existing DiligenciaDto. Scalars are overwritten directly. For
     * each collection, a list already on the target is cleared and refilled, so the target keeps
     * its own list instance. Otherwise a fresh copy is attached. A null source collection sets the
     * target's collection to null only when the target already had one.
     */
    protected void diligenciaTareaToDiligenciaDto(DiligenciaTarea diligenciaTarea, DiligenciaDto mappingTarget) {
        if ( diligenciaTarea == null ) {
            return;
        }

        mappingTarget.setCreated( diligenciaTarea.getCreated() );
        mappingTarget.setUpdated( diligenciaTarea.getUpdated() );
        mappingTarget.setCreatedBy( diligenciaTarea.getCreatedBy() );
        mappingTarget.setUpdatedBy( diligenciaTarea.getUpdatedBy() );
        mappingTarget.setActivo( diligenciaTarea.getActivo() );
        mappingTarget.setNumeroExpedienteMasc( diligenciaTarea.getNumeroExpedienteMasc() );
        mappingTarget.setIdEvento( diligenciaTarea.getIdEvento() );
        mappingTarget.setId( diligenciaTarea.getId() );
        mappingTarget.setNombreDiligencia( diligenciaTarea.getNombreDiligencia() );
        mappingTarget.setIdDiligenciaConfig( diligenciaTarea.getIdDiligenciaConfig() );
        mappingTarget.setFechaEnvio( diligenciaTarea.getFechaEnvio() );
        mappingTarget.setTipo( diligenciaTarea.getTipo() );
        mappingTarget.setColaboracion( diligenciaTarea.getColaboracion() );
        mappingTarget.setExpediente( diligenciaTarea.getExpediente() );
        mappingTarget.setUnidadDestino( diligenciaTarea.getUnidadDestino() );
        mappingTarget.setUnidadOrigen( diligenciaTarea.getUnidadOrigen() );
        mappingTarget.setUsuarioDestino( diligenciaTarea.getUsuarioDestino() );
        mappingTarget.setUsuarioOrigen( diligenciaTarea.getUsuarioOrigen() );
        // Example of the pattern used for every list: target [p1, p2] with source [p3] becomes
        // [p3] in the same list object, while a target with no list receives a new ArrayList. The
        // elements themselves (Persona and so on) are shared with the source, not copied.
        if ( mappingTarget.getPersonas() != null ) {
            List<Persona> list = diligenciaTarea.getPersonas();
            if ( list != null ) {
                mappingTarget.getPersonas().clear();
                mappingTarget.getPersonas().addAll( list );
            }
            else {
                mappingTarget.setPersonas( null );
            }
        }
        else {
            List<Persona> list = diligenciaTarea.getPersonas();
            if ( list != null ) {
                mappingTarget.setPersonas( new ArrayList<Persona>( list ) );
            }
        }
        if ( mappingTarget.getIntervinientes() != null ) {
            List<Interviniente> list1 = diligenciaTarea.getIntervinientes();
            if ( list1 != null ) {
                mappingTarget.getIntervinientes().clear();
                mappingTarget.getIntervinientes().addAll( list1 );
            }
            else {
                mappingTarget.setIntervinientes( null );
            }
        }
        else {
            List<Interviniente> list1 = diligenciaTarea.getIntervinientes();
            if ( list1 != null ) {
                mappingTarget.setIntervinientes( new ArrayList<Interviniente>( list1 ) );
            }
        }
        if ( mappingTarget.getLugares() != null ) {
            List<Lugar> list2 = diligenciaTarea.getLugares();
            if ( list2 != null ) {
                mappingTarget.getLugares().clear();
                mappingTarget.getLugares().addAll( list2 );
            }
            else {
                mappingTarget.setLugares( null );
            }
        }
        else {
            List<Lugar> list2 = diligenciaTarea.getLugares();
            if ( list2 != null ) {
                mappingTarget.setLugares( new ArrayList<Lugar>( list2 ) );
            }
        }
        if ( mappingTarget.getVehiculos() != null ) {
            List<VehiculoExpedienteDTO> list3 = diligenciaTarea.getVehiculos();
            if ( list3 != null ) {
                mappingTarget.getVehiculos().clear();
                mappingTarget.getVehiculos().addAll( list3 );
            }
            else {
                mappingTarget.setVehiculos( null );
            }
        }
        else {
            List<VehiculoExpedienteDTO> list3 = diligenciaTarea.getVehiculos();
            if ( list3 != null ) {
                mappingTarget.setVehiculos( new ArrayList<VehiculoExpedienteDTO>( list3 ) );
            }
        }
        if ( mappingTarget.getObjetos() != null ) {
            List<ObjetoExpedienteDTO> list4 = diligenciaTarea.getObjetos();
            if ( list4 != null ) {
                mappingTarget.getObjetos().clear();
                mappingTarget.getObjetos().addAll( list4 );
            }
            else {
                mappingTarget.setObjetos( null );
            }
        }
        else {
            List<ObjetoExpedienteDTO> list4 = diligenciaTarea.getObjetos();
            if ( list4 != null ) {
                mappingTarget.setObjetos( new ArrayList<ObjetoExpedienteDTO>( list4 ) );
            }
        }
        if ( mappingTarget.getArmas() != null ) {
            List<ArmaExpedienteDTO> list5 = diligenciaTarea.getArmas();
            if ( list5 != null ) {
                mappingTarget.getArmas().clear();
                mappingTarget.getArmas().addAll( list5 );
            }
            else {
                mappingTarget.setArmas( null );
            }
        }
        else {
            List<ArmaExpedienteDTO> list5 = diligenciaTarea.getArmas();
            if ( list5 != null ) {
                mappingTarget.setArmas( new ArrayList<ArmaExpedienteDTO>( list5 ) );
            }
        }
        if ( mappingTarget.getDelitos() != null ) {
            List<Delito> list6 = diligenciaTarea.getDelitos();
            if ( list6 != null ) {
                mappingTarget.getDelitos().clear();
                mappingTarget.getDelitos().addAll( list6 );
            }
            else {
                mappingTarget.setDelitos( null );
            }
        }
        else {
            List<Delito> list6 = diligenciaTarea.getDelitos();
            if ( list6 != null ) {
                mappingTarget.setDelitos( new ArrayList<Delito>( list6 ) );
            }
        }
        if ( mappingTarget.getRelaciones() != null ) {
            List<Relacion> list7 = diligenciaTarea.getRelaciones();
            if ( list7 != null ) {
                mappingTarget.getRelaciones().clear();
                mappingTarget.getRelaciones().addAll( list7 );
            }
            else {
                mappingTarget.setRelaciones( null );
            }
        }
        else {
            List<Relacion> list7 = diligenciaTarea.getRelaciones();
            if ( list7 != null ) {
                mappingTarget.setRelaciones( new ArrayList<Relacion>( list7 ) );
            }
        }
        if ( mappingTarget.getDocumentos() != null ) {
            List<Documento> list8 = diligenciaTarea.getDocumentos();
            if ( list8 != null ) {
                mappingTarget.getDocumentos().clear();
                mappingTarget.getDocumentos().addAll( list8 );
            }
            else {
                mappingTarget.setDocumentos( null );
            }
        }
        else {
            List<Documento> list8 = diligenciaTarea.getDocumentos();
            if ( list8 != null ) {
                mappingTarget.setDocumentos( new ArrayList<Documento>( list8 ) );
            }
        }
        // These scalar fields sit between the collection blocks. They are overwritten
        // unconditionally, so a null in the source replaces any value already on the target.
        mappingTarget.setNombreCompletoCreacion( diligenciaTarea.getNombreCompletoCreacion() );
        mappingTarget.setPostFijo( diligenciaTarea.getPostFijo() );
        mappingTarget.setIndicio( diligenciaTarea.getIndicio() );
        // Same reuse-or-copy rule applied to a map: an existing map is cleared and given all
        // source entries, otherwise a new HashMap is attached. Nested values remain shared with
        // the DiligenciaTarea.
        if ( mappingTarget.getAdicionalFormData() != null ) {
            Map<String, Object> map = diligenciaTarea.getAdicionalFormData();
            if ( map != null ) {
                mappingTarget.getAdicionalFormData().clear();
                mappingTarget.getAdicionalFormData().putAll( map );
            }
            else {
                mappingTarget.setAdicionalFormData( null );
            }
        }
        else {
            Map<String, Object> map = diligenciaTarea.getAdicionalFormData();
            if ( map != null ) {
                mappingTarget.setAdicionalFormData( new HashMap<String, Object>( map ) );
            }
        }
        mappingTarget.setFirma( diligenciaTarea.getFirma() );
        // The associated-diligencia identifiers are plain strings, so the refill or copy fully
        // separates the target's list from the source's list.
        if ( mappingTarget.getDiligenciasAsociadas() != null ) {
            List<String> list9 = diligenciaTarea.getDiligenciasAsociadas();
            if ( list9 != null ) {
                mappingTarget.getDiligenciasAsociadas().clear();
                mappingTarget.getDiligenciasAsociadas().addAll( list9 );
            }
            else {
                mappingTarget.setDiligenciasAsociadas( null );
            }
        }
        else {
            List<String> list9 = diligenciaTarea.getDiligenciasAsociadas();
            if ( list9 != null ) {
                mappingTarget.setDiligenciasAsociadas( new ArrayList<String>( list9 ) );
            }
        }
        // Unlike the earlier lists, the image entries are converted to DTOs first. In the branch
        // without a target list, the converted list is attached directly instead of being copied
        // again, because it is already a new list.
        if ( mappingTarget.getImageData() != null ) {
            List<ImageDataDTO> list10 = imageDataListToImageDataDTOList( diligenciaTarea.getImageData() );
            if ( list10 != null ) {
                mappingTarget.getImageData().clear();
                mappingTarget.getImageData().addAll( list10 );
            }
            else {
                mappingTarget.setImageData( null );
            }
        }
        else {
            List<ImageDataDTO> list10 = imageDataListToImageDataDTOList( diligenciaTarea.getImageData() );
            if ( list10 != null ) {
                mappingTarget.setImageData( list10 );
            }
        }
        // The same convert-then-attach handling as imageData, applied to the users linked to the
        // expediente.
        if ( mappingTarget.getUsuariosExpedientes() != null ) {
            List<UsuariosExpedienteDTO> list11 = usuariosExpedienteListToUsuariosExpedienteDTOList( diligenciaTarea.getUsuariosExpedientes() );
            if ( list11 != null ) {
                mappingTarget.getUsuariosExpedientes().clear();
                mappingTarget.getUsuariosExpedientes().addAll( list11 );
            }
            else {
                mappingTarget.setUsuariosExpedientes( null );
            }
        }
        else {
            List<UsuariosExpedienteDTO> list11 = usuariosExpedienteListToUsuariosExpedienteDTOList( diligenciaTarea.getUsuariosExpedientes() );
            if ( list11 != null ) {
                mappingTarget.setUsuariosExpedientes( list11 );
            }
        }
        mappingTarget.setEsDiligenciaAsociada( diligenciaTarea.getEsDiligenciaAsociada() );
        mappingTarget.setEsDiligenciaRespuesta( diligenciaTarea.getEsDiligenciaRespuesta() );
        mappingTarget.setFolio( diligenciaTarea.getFolio() );
        mappingTarget.setIdDiligenciaPadre( diligenciaTarea.getIdDiligenciaPadre() );
        mappingTarget.setMotivoEstado( diligenciaTarea.getMotivoEstado() );
        mappingTarget.setProcedencia( diligenciaTarea.getProcedencia() );
        mappingTarget.setDiligenciasConfig( diligenciaTarea.getDiligenciasConfig() );
        mappingTarget.setTipoEvento( diligenciaTarea.getTipoEvento() );
        mappingTarget.setHeredoNarativa( diligenciaTarea.getHeredoNarativa() );
        mappingTarget.setIdExpedienteMasc( diligenciaTarea.getIdExpedienteMasc() );
        mappingTarget.setFinalizaExpediente( diligenciaTarea.getFinalizaExpediente() );
        // A present clasificacion reuses the target's existing object or creates one, then copies
        // tipo, subTipo and sigla. A missing one always sets the target's clasificacion to null,
        // even if it previously held a value.
        if ( diligenciaTarea.getClasificacion() != null ) {
            if ( mappingTarget.getClasificacion() == null ) {
                mappingTarget.setClasificacion( new ClasificacionDiligenciaDTO() );
            }
            clasificacionDiligenciaToClasificacionDiligenciaDTO( diligenciaTarea.getClasificacion(), mappingTarget.getClasificacion() );
        }
        else {
            mappingTarget.setClasificacion( null );
        }
        mappingTarget.setEsDiligenciaIo( diligenciaTarea.getEsDiligenciaIo() );
        mappingTarget.setOficialSecretario( diligenciaTarea.getOficialSecretario() );
        mappingTarget.setFromTurnador( diligenciaTarea.getFromTurnador() );
        mappingTarget.setMantenerFolio( diligenciaTarea.getMantenerFolio() );
        mappingTarget.setCategoriaOrganizacion( diligenciaTarea.getCategoriaOrganizacion() );
    }

    /**
     * Adds the task-level active state to the diligencia DTO. documentToDto calls this after the
     * diligencia copy, so this value is not overwritten there.
     */
    protected void tareaDocumentToDiligenciaDto(TareaDocument source, DiligenciaDto mappingTarget) {
        if ( source == null ) {
            return;
        }

        mappingTarget.setEstadoTareaActivo( getEstadoActivo( source.getEstadoTarea() ) );
    }

    /**
     * Null-safe navigation from a task to its parent's id. It returns null at the first missing
     * link and never throws for a null task or parent.
     */
    private String entityTareaPadreId(TareaDocument tarea) {
        if ( tarea == null ) {
            return null;
        }
        TareaDocument tareaPadre = tarea.getTareaPadre();
        if ( tareaPadre == null ) {
            return null;
        }
        String id = tareaPadre.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * Copies the state's audit fields, id and nombre into a new DTO, with a null guard that lets
     * mapEstadoTareaDTO pass a missing estado straight through.
     */
    protected EstadoDocumentDTO estadoDocumentToEstadoDocumentDTO(EstadoDocument estadoDocument) {
        if ( estadoDocument == null ) {
            return null;
        }

        EstadoDocumentDTO estadoDocumentDTO = new EstadoDocumentDTO();

        estadoDocumentDTO.setCreated( estadoDocument.getCreated() );
        estadoDocumentDTO.setUpdated( estadoDocument.getUpdated() );
        estadoDocumentDTO.setCreatedBy( estadoDocument.getCreatedBy() );
        estadoDocumentDTO.setUpdatedBy( estadoDocument.getUpdatedBy() );
        estadoDocumentDTO.setActivo( estadoDocument.getActivo() );
        estadoDocumentDTO.setId( estadoDocument.getId() );
        estadoDocumentDTO.setNombre( estadoDocument.getNombre() );

        return estadoDocumentDTO;
    }
}

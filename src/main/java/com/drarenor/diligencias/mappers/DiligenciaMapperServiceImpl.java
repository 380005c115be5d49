/*
 * Converts diligencia records between Diligencia and DiligenciaDto in both directions. The
 * conversion includes the nested task tree: TareaDocument with its responses, state entries,
 * parent task, reply tasks and a DiligenciaTarea copy of the diligencia. It also builds an
 * ExpedienteElectronicoDTO summary from a DiligenciaDto. Public methods are the entry points;
 * protected and private helpers each convert one nested type, and every method returns null for
 * null input. Lists and maps are copied into new containers whose elements stay shared, and other
 * values pass by reference. Image data and expediente users go through two injected mapper
 * services.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.ClasificacionDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.ExpedienteElectronicoDTO;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.UbicacionDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.entities.ClasificacionDiligencia;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.DiligenciaTarea;
import com.drarenor.diligencias.entities.Documento;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.entities.Persona;
import com.drarenor.diligencias.entities.Relacion;
import com.drarenor.diligencias.procesos.documents.EstadoDocument;
import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.documents.RespuestaDocument;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.RespuestaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.models.OptionString;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the two fields below are injected. An instance built with
 * new leaves them null, and dtoToDocument, documentToDto and both DiligenciaTarea conversions
 * would then throw NullPointerException, because each calls these services on every run, even for
 * a null list.
 */
@Component
public class DiligenciaMapperServiceImpl implements DiligenciaMapperService {

    /**
     * Converts the usuariosExpedientes list in both directions. It is called even when that list
     * is null, so whatever it returns for null is what the target object receives.
     */
    @Autowired
    private UsuariosExpedienteMapperService usuariosExpedienteMapperService;
    /**
     * Converts the imageData list in both directions. Like the field above, it is called
     * unconditionally, so the null and empty handling for image data belongs to this service, not
     * to this class.
     */
    @Autowired
    private ImageDataMapperService imageDataMapperService;

    /**
     * Builds a new Diligencia field by field from the DTO, deep-converting only the task, the
     * clasificacion, image data and expediente users. The estado and estadoTareaActivo values that
     * documentToDto derives from the task are not read back, so after a round trip they exist only
     * through the tarea itself.
     */
    @Override
    public Diligencia dtoToDocument(DiligenciaDto dto) {
        // Null in, null out. dtoListToDocumentList relies on this, so a null element in a DTO list
        // becomes a null element in the resulting list rather than being skipped.
        if ( dto == null ) {
            return null;
        }

        Diligencia diligencia = new Diligencia();

        diligencia.setActivo( dto.getActivo() );
        diligencia.setCreated( dto.getCreated() );
        diligencia.setUpdated( dto.getUpdated() );
        diligencia.setCreatedBy( dto.getCreatedBy() );
        diligencia.setUpdatedBy( dto.getUpdatedBy() );
        diligencia.setNumeroExpedienteMasc( dto.getNumeroExpedienteMasc() );
        diligencia.setIdEvento( dto.getIdEvento() );
        // The id is copied as given. A null id stays null here, and nothing in this class assigns
        // one.
        diligencia.setId( dto.getId() );
        diligencia.setNombreDiligencia( dto.getNombreDiligencia() );
        diligencia.setIdDiligenciaConfig( dto.getIdDiligenciaConfig() );
        diligencia.setFechaEnvio( dto.getFechaEnvio() );
        diligencia.setTipo( dto.getTipo() );
        diligencia.setColaboracion( dto.getColaboracion() );
        // Expediente, units, users and the other scalar or nested values are assigned as the same
        // references. Later changes made through the DTO's objects therefore show on the
        // Diligencia too.
        diligencia.setExpediente( dto.getExpediente() );
        diligencia.setUnidadDestino( dto.getUnidadDestino() );
        diligencia.setUnidadOrigen( dto.getUnidadOrigen() );
        diligencia.setUsuarioDestino( dto.getUsuarioDestino() );
        diligencia.setUsuarioOrigen( dto.getUsuarioOrigen() );
        // Each list is copied into a new ArrayList only when present. A null list is skipped,
        // leaving whatever the new Diligencia starts with for that field. The elements are shared,
        // not converted, even where the element type is a DTO class such as VehiculoExpedienteDTO.
        List<Persona> list = dto.getPersonas();
        if ( list != null ) {
            diligencia.setPersonas( new ArrayList<Persona>( list ) );
        }
        List<Interviniente> list1 = dto.getIntervinientes();
        if ( list1 != null ) {
            diligencia.setIntervinientes( new ArrayList<Interviniente>( list1 ) );
        }
        List<Lugar> list2 = dto.getLugares();
        if ( list2 != null ) {
            diligencia.setLugares( new ArrayList<Lugar>( list2 ) );
        }
        List<VehiculoExpedienteDTO> list3 = dto.getVehiculos();
        if ( list3 != null ) {
            diligencia.setVehiculos( new ArrayList<VehiculoExpedienteDTO>( list3 ) );
        }
        List<ObjetoExpedienteDTO> list4 = dto.getObjetos();
        if ( list4 != null ) {
            diligencia.setObjetos( new ArrayList<ObjetoExpedienteDTO>( list4 ) );
        }
        List<ArmaExpedienteDTO> list5 = dto.getArmas();
        if ( list5 != null ) {
            diligencia.setArmas( new ArrayList<ArmaExpedienteDTO>( list5 ) );
        }
        List<Delito> list6 = dto.getDelitos();
        if ( list6 != null ) {
            diligencia.setDelitos( new ArrayList<Delito>( list6 ) );
        }
        List<Relacion> list7 = dto.getRelaciones();
        if ( list7 != null ) {
            diligencia.setRelaciones( new ArrayList<Relacion>( list7 ) );
        }
        List<Documento> list8 = dto.getDocumentos();
        if ( list8 != null ) {
            diligencia.setDocumentos( new ArrayList<Documento>( list8 ) );
        }
        diligencia.setNombreCompletoCreacion( dto.getNombreCompletoCreacion() );
        diligencia.setPostFijo( dto.getPostFijo() );
        diligencia.setIndicio( dto.getIndicio() );
        // The form-data map gets a new HashMap with the same keys and values, so adding or
        // removing keys on one side does not affect the other. Nested values inside the map are
        // still shared.
        Map<String, Object> map = dto.getAdicionalFormData();
        if ( map != null ) {
            diligencia.setAdicionalFormData( new HashMap<String, Object>( map ) );
        }
        diligencia.setFirma( dto.getFirma() );
        // Associated diligencia references are plain strings, copied into a new list. Order and
        // duplicates are kept exactly as in the source list.
        List<String> list9 = dto.getDiligenciasAsociadas();
        if ( list9 != null ) {
            diligencia.setDiligenciasAsociadas( new ArrayList<String>( list9 ) );
        }
        // These two lists go through the injected services rather than a local copy, so their
        // elements do become new objects of the target type.
        diligencia.setImageData( imageDataMapperService.dtoListToDocumentList( dto.getImageData() ) );
        diligencia.setUsuariosExpedientes( usuariosExpedienteMapperService.dtoListToDocumentList( dto.getUsuariosExpedientes() ) );
        diligencia.setEsDiligenciaAsociada( dto.getEsDiligenciaAsociada() );
        diligencia.setEsDiligenciaRespuesta( dto.getEsDiligenciaRespuesta() );
        diligencia.setFolio( dto.getFolio() );
        diligencia.setIdDiligenciaPadre( dto.getIdDiligenciaPadre() );
        diligencia.setMotivoEstado( dto.getMotivoEstado() );
        diligencia.setProcedencia( dto.getProcedencia() );
        diligencia.setDiligenciasConfig( dto.getDiligenciasConfig() );
        diligencia.setHeredoNarativa( dto.getHeredoNarativa() );
        diligencia.setIdExpedienteMasc( dto.getIdExpedienteMasc() );
        diligencia.setTipoEvento( dto.getTipoEvento() );
        diligencia.setFinalizaExpediente( dto.getFinalizaExpediente() );
        diligencia.setEsDiligenciaIo( dto.getEsDiligenciaIo() );
        // The task is deep-converted through tareaDocumentDTOToTareaDocument, which recurses into
        // the parent and reply tasks. The whole task graph must therefore end in null links for
        // this call to return.
        diligencia.setTarea( tareaDocumentDTOToTareaDocument( dto.getTarea() ) );
        diligencia.setOficialSecretario( dto.getOficialSecretario() );
        diligencia.setFromTurnador( dto.getFromTurnador() );
        diligencia.setMantenerFolio( dto.getMantenerFolio() );
        diligencia.setCategoriaOrganizacion( dto.getCategoriaOrganizacion() );
        // Produces a new ClasificacionDiligencia carrying tipo, subTipo and sigla. A null
        // clasificacion stays null.
        diligencia.setClasificacion( clasificacionDiligenciaDTOToClasificacionDiligencia( dto.getClasificacion() ) );

        return diligencia;
    }

    /**
     * Converts each element with documentToDto in order, pre-sizing the new list to the input
     * size. A null input gives null, not an empty list, and an empty list gives a new empty list.
     * Example: [a, null, b] becomes [dto(a), null, dto(b)], with three entries and the null kept
     * in place.
     */
    @Override
    public List<DiligenciaDto> documentListToDtoList(List<Diligencia> documentList) {
        if ( documentList == null ) {
            return null;
        }

        List<DiligenciaDto> list = new ArrayList<DiligenciaDto>( documentList.size() );
        for ( Diligencia diligencia : documentList ) {
            list.add( documentToDto( diligencia ) );
        }

        return list;
    }

    /**
     * Mirror of documentListToDtoList that uses dtoToDocument for each element. It follows the
     * same rules: null stays null, order is kept, and null elements pass through as null.
     */
    @Override
    public List<Diligencia> dtoListToDocumentList(List<DiligenciaDto> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<Diligencia> list = new ArrayList<Diligencia>( dtoList.size() );
        for ( DiligenciaDto diligenciaDto : dtoList ) {
            list.add( dtoToDocument( diligenciaDto ) );
        }

        return list;
    }

    /**
     * Builds a DiligenciaDto from the stored record. Unlike dtoToDocument, it derives estado and
     * estadoTareaActivo from the task and fills the origin unit and user through helpers that
     * receive the whole entity.
     */
    @Override
    public DiligenciaDto documentToDto(Diligencia entity) {
        if ( entity == null ) {
            return null;
        }

        DiligenciaDto diligenciaDto = new DiligenciaDto();

        // The raw tarea is handed to an overload of map and to map2, whose results fill
        // estadoTareaActivo and estado. The same task is also converted in full at the setTarea
        // call further down, so the DTO carries both the derived values and the complete task.
        diligenciaDto.setEstadoTareaActivo( map( entity.getTarea() ) );
        diligenciaDto.setEstado( map2( entity.getTarea() ) );
        // These two helpers take the entity itself. The entity's own unidadOrigen and
        // usuarioOrigen getters are not read anywhere in this method, so any change to how origin
        // is reported belongs in those helpers.
        diligenciaDto.setUnidadOrigen( mapUnidadOrigen( entity ) );
        diligenciaDto.setUsuarioOrigen( mapUsuarioOrigen( entity ) );
        diligenciaDto.setCreated( entity.getCreated() );
        diligenciaDto.setUpdated( entity.getUpdated() );
        diligenciaDto.setCreatedBy( entity.getCreatedBy() );
        diligenciaDto.setUpdatedBy( entity.getUpdatedBy() );
        diligenciaDto.setActivo( entity.getActivo() );
        diligenciaDto.setNumeroExpedienteMasc( entity.getNumeroExpedienteMasc() );
        diligenciaDto.setIdEvento( entity.getIdEvento() );
        diligenciaDto.setId( entity.getId() );
        diligenciaDto.setNombreDiligencia( entity.getNombreDiligencia() );
        diligenciaDto.setIdDiligenciaConfig( entity.getIdDiligenciaConfig() );
        diligenciaDto.setFechaEnvio( entity.getFechaEnvio() );
        diligenciaDto.setTipo( entity.getTipo() );
        diligenciaDto.setColaboracion( entity.getColaboracion() );
        diligenciaDto.setExpediente( entity.getExpediente() );
        diligenciaDto.setUnidadDestino( entity.getUnidadDestino() );
        diligenciaDto.setUsuarioDestino( entity.getUsuarioDestino() );
        // Same list handling as dtoToDocument: present lists become new ArrayLists with shared
        // elements, and null lists are skipped so the DTO keeps its initial value for that field.
        List<Persona> list = entity.getPersonas();
        if ( list != null ) {
            diligenciaDto.setPersonas( new ArrayList<Persona>( list ) );
        }
        List<Interviniente> list1 = entity.getIntervinientes();
        if ( list1 != null ) {
            diligenciaDto.setIntervinientes( new ArrayList<Interviniente>( list1 ) );
        }
        List<Lugar> list2 = entity.getLugares();
        if ( list2 != null ) {
            diligenciaDto.setLugares( new ArrayList<Lugar>( list2 ) );
        }
        List<VehiculoExpedienteDTO> list3 = entity.getVehiculos();
        if ( list3 != null ) {
            diligenciaDto.setVehiculos( new ArrayList<VehiculoExpedienteDTO>( list3 ) );
        }
        List<ObjetoExpedienteDTO> list4 = entity.getObjetos();
        if ( list4 != null ) {
            diligenciaDto.setObjetos( new ArrayList<ObjetoExpedienteDTO>( list4 ) );
        }
        List<ArmaExpedienteDTO> list5 = entity.getArmas();
        if ( list5 != null ) {
            diligenciaDto.setArmas( new ArrayList<ArmaExpedienteDTO>( list5 ) );
        }
        List<Delito> list6 = entity.getDelitos();
        if ( list6 != null ) {
            diligenciaDto.setDelitos( new ArrayList<Delito>( list6 ) );
        }
        List<Relacion> list7 = entity.getRelaciones();
        if ( list7 != null ) {
            diligenciaDto.setRelaciones( new ArrayList<Relacion>( list7 ) );
        }
        List<Documento> list8 = entity.getDocumentos();
        if ( list8 != null ) {
            diligenciaDto.setDocumentos( new ArrayList<Documento>( list8 ) );
        }
        diligenciaDto.setNombreCompletoCreacion( entity.getNombreCompletoCreacion() );
        diligenciaDto.setPostFijo( entity.getPostFijo() );
        diligenciaDto.setIndicio( entity.getIndicio() );
        // Shallow copy of the form data. The outer map is new, but its values are the entity's own
        // objects.
        Map<String, Object> map = entity.getAdicionalFormData();
        if ( map != null ) {
            diligenciaDto.setAdicionalFormData( new HashMap<String, Object>( map ) );
        }
        diligenciaDto.setFirma( entity.getFirma() );
        List<String> list9 = entity.getDiligenciasAsociadas();
        if ( list9 != null ) {
            diligenciaDto.setDiligenciasAsociadas( new ArrayList<String>( list9 ) );
        }
        // Image data and expediente users are converted by the injected services into new DTO
        // elements, not shared references.
        diligenciaDto.setImageData( imageDataMapperService.documentListToDtoList( entity.getImageData() ) );
        diligenciaDto.setUsuariosExpedientes( usuariosExpedienteMapperService.documentListToDtoList( entity.getUsuariosExpedientes() ) );
        diligenciaDto.setEsDiligenciaAsociada( entity.getEsDiligenciaAsociada() );
        diligenciaDto.setEsDiligenciaRespuesta( entity.getEsDiligenciaRespuesta() );
        diligenciaDto.setFolio( entity.getFolio() );
        diligenciaDto.setIdDiligenciaPadre( entity.getIdDiligenciaPadre() );
        diligenciaDto.setMotivoEstado( entity.getMotivoEstado() );
        diligenciaDto.setProcedencia( entity.getProcedencia() );
        diligenciaDto.setDiligenciasConfig( entity.getDiligenciasConfig() );
        diligenciaDto.setTipoEvento( entity.getTipoEvento() );
        diligenciaDto.setHeredoNarativa( entity.getHeredoNarativa() );
        diligenciaDto.setIdExpedienteMasc( entity.getIdExpedienteMasc() );
        diligenciaDto.setFinalizaExpediente( entity.getFinalizaExpediente() );
        // The clasificacion becomes a fresh ClasificacionDiligenciaDTO with the same three values,
        // so editing it does not touch the entity's clasificacion.
        diligenciaDto.setClasificacion( clasificacionDiligenciaToClasificacionDiligenciaDTO( entity.getClasificacion() ) );
        diligenciaDto.setEsDiligenciaIo( entity.getEsDiligenciaIo() );
        // The full task tree is converted through tareaDocumentToTareaDocumentDTO, including
        // parent and reply tasks and the embedded diligencia.
        diligenciaDto.setTarea( tareaDocumentToTareaDocumentDTO( entity.getTarea() ) );
        diligenciaDto.setOficialSecretario( entity.getOficialSecretario() );
        diligenciaDto.setFromTurnador( entity.getFromTurnador() );
        diligenciaDto.setMantenerFolio( entity.getMantenerFolio() );
        diligenciaDto.setCategoriaOrganizacion( entity.getCategoriaOrganizacion() );

        return diligenciaDto;
    }

    /**
     * Copies one task state entry into a new DTO. The nested estado is converted into a new
     * EstadoDocumentDTO, while observaciones, usuarioAsignado and organizacion pass by reference.
     * estadoTareaDocumentListToEstadoTareaDocumentDTOList also calls it for every entry of a
     * task's estadoTarea list, so a change here affects every task converted outward.
     */
    @Override
    public EstadoTareaDocumentDTO map(EstadoTareaDocument source) {
        if ( source == null ) {
            return null;
        }

        EstadoTareaDocumentDTO estadoTareaDocumentDTO = new EstadoTareaDocumentDTO();

        estadoTareaDocumentDTO.setCreated( source.getCreated() );
        estadoTareaDocumentDTO.setUpdated( source.getUpdated() );
        estadoTareaDocumentDTO.setCreatedBy( source.getCreatedBy() );
        estadoTareaDocumentDTO.setUpdatedBy( source.getUpdatedBy() );
        estadoTareaDocumentDTO.setActivo( source.getActivo() );
        estadoTareaDocumentDTO.setEstado( estadoDocumentToEstadoDocumentDTO( source.getEstado() ) );
        estadoTareaDocumentDTO.setObservaciones( source.getObservaciones() );
        estadoTareaDocumentDTO.setUsuarioAsignado( source.getUsuarioAsignado() );
        estadoTareaDocumentDTO.setOrganizacion( source.getOrganizacion() );

        return estadoTareaDocumentDTO;
    }

    /**
     * Builds an electronic-expediente summary of one DiligenciaDto. Example: a DTO with
     * clasificacion subTipo S, estado null, folio F and expediente folioNuc N gives tipo label and
     * value S, and estado label and value "FINALIZADA". It also gives ubicacion idNegocio F,
     * idNegocio N, and descripcion S.
     */
    @Override
    public ExpedienteElectronicoDTO convertDocumentToExpedienteElectronico(DiligenciaDto diligenciaDto) {
        if ( diligenciaDto == null ) {
            return null;
        }

        ExpedienteElectronicoDTO expedienteElectronicoDTO = new ExpedienteElectronicoDTO();

        // Both tipo and descripcion come from clasificacion.subTipo. A null clasificacion leaves
        // tipo null and descripcion null, but a clasificacion with a null subTipo still yields a
        // non-null tipo option whose label and value are null.
        expedienteElectronicoDTO.setTipo( clasificacionDiligenciaDTOToOptionString( diligenciaDto.getClasificacion() ) );
        // The whole DTO is passed so the helper can fall back to "FINALIZADA" when the DTO's
        // estado is null.
        expedienteElectronicoDTO.setEstado( diligenciaDtoToOptionString( diligenciaDto ) );
        expedienteElectronicoDTO.setUbicacion( diligenciaDtoToUbicacionDTO( diligenciaDto ) );
        // The summary's idNegocio is the expediente's folioNuc, while the ubicacion's idNegocio is
        // the diligencia's own folio. The two identifiers come from different objects and need not
        // match.
        expedienteElectronicoDTO.setIdNegocio( diligenciaDtoExpedienteFolioNuc( diligenciaDto ) );
        expedienteElectronicoDTO.setNombre( diligenciaDto.getNombreDiligencia() );
        expedienteElectronicoDTO.setDescripcion( diligenciaDtoClasificacionSubTipo( diligenciaDto ) );
        // Both createdBy and nombreUsuario receive the creator's full display name, not the DTO's
        // createdBy value. updatedBy, in contrast, is copied from the DTO's updatedBy.
        expedienteElectronicoDTO.setCreatedBy( diligenciaDto.getNombreCompletoCreacion() );
        expedienteElectronicoDTO.setNombreUsuario( diligenciaDto.getNombreCompletoCreacion() );
        expedienteElectronicoDTO.setUpdatedBy( diligenciaDto.getUpdatedBy() );
        expedienteElectronicoDTO.setId( diligenciaDto.getId() );
        // created and updated record the moment of conversion, not the diligencia's own
        // timestamps. They come from two separate new Date() calls, so they can differ by a
        // millisecond.
        expedienteElectronicoDTO.setCreated( new Date() );
        expedienteElectronicoDTO.setUpdated( new Date() );
        // relacion is always null and activo always TRUE, whatever the DTO's own activo flag says.
        expedienteElectronicoDTO.setRelacion( null );
        expedienteElectronicoDTO.setActivo( Boolean.TRUE );

        return expedienteElectronicoDTO;
    }

    /**
     * Copies one response from DTO to document form. The id and idTarea pass through unchanged, so
     * the link to its task is by identifier only.
     */
    protected RespuestaDocument respuestaDocumentDTOToRespuestaDocument(RespuestaDocumentDTO respuestaDocumentDTO) {
        if ( respuestaDocumentDTO == null ) {
            return null;
        }

        RespuestaDocument respuestaDocument = new RespuestaDocument();

        respuestaDocument.setActivo( respuestaDocumentDTO.getActivo() );
        respuestaDocument.setCreated( respuestaDocumentDTO.getCreated() );
        respuestaDocument.setUpdated( respuestaDocumentDTO.getUpdated() );
        respuestaDocument.setCreatedBy( respuestaDocumentDTO.getCreatedBy() );
        respuestaDocument.setUpdatedBy( respuestaDocumentDTO.getUpdatedBy() );
        respuestaDocument.setId( respuestaDocumentDTO.getId() );
        respuestaDocument.setIdTarea( respuestaDocumentDTO.getIdTarea() );
        respuestaDocument.setDescripcion( respuestaDocumentDTO.getDescripcion() );

        return respuestaDocument;
    }

    /**
     * Converts responses one by one in order. A null list yields null, and a null element yields a
     * null element.
     */
    protected List<RespuestaDocument> respuestaDocumentDTOListToRespuestaDocumentList(List<RespuestaDocumentDTO> list) {
        if ( list == null ) {
            return null;
        }

        List<RespuestaDocument> list1 = new ArrayList<RespuestaDocument>( list.size() );
        for ( RespuestaDocumentDTO respuestaDocumentDTO : list ) {
            list1.add( respuestaDocumentDTOToRespuestaDocument( respuestaDocumentDTO ) );
        }

        return list1;
    }

    /**
     * Copies a state definition's id, nombre and audit fields into a new EstadoDocument.
     */
    protected EstadoDocument estadoDocumentDTOToEstadoDocument(EstadoDocumentDTO estadoDocumentDTO) {
        if ( estadoDocumentDTO == null ) {
            return null;
        }

        EstadoDocument estadoDocument = new EstadoDocument();

        estadoDocument.setActivo( estadoDocumentDTO.getActivo() );
        estadoDocument.setCreated( estadoDocumentDTO.getCreated() );
        estadoDocument.setUpdated( estadoDocumentDTO.getUpdated() );
        estadoDocument.setCreatedBy( estadoDocumentDTO.getCreatedBy() );
        estadoDocument.setUpdatedBy( estadoDocumentDTO.getUpdatedBy() );
        estadoDocument.setId( estadoDocumentDTO.getId() );
        estadoDocument.setNombre( estadoDocumentDTO.getNombre() );

        return estadoDocument;
    }

    /**
     * Reverse of map: builds one task state entry, converting its estado into a new
     * EstadoDocument. Observaciones, usuarioAsignado and organizacion are shared references.
     */
    protected EstadoTareaDocument estadoTareaDocumentDTOToEstadoTareaDocument(EstadoTareaDocumentDTO estadoTareaDocumentDTO) {
        if ( estadoTareaDocumentDTO == null ) {
            return null;
        }

        EstadoTareaDocument estadoTareaDocument = new EstadoTareaDocument();

        estadoTareaDocument.setActivo( estadoTareaDocumentDTO.getActivo() );
        estadoTareaDocument.setCreated( estadoTareaDocumentDTO.getCreated() );
        estadoTareaDocument.setUpdated( estadoTareaDocumentDTO.getUpdated() );
        estadoTareaDocument.setCreatedBy( estadoTareaDocumentDTO.getCreatedBy() );
        estadoTareaDocument.setUpdatedBy( estadoTareaDocumentDTO.getUpdatedBy() );
        estadoTareaDocument.setEstado( estadoDocumentDTOToEstadoDocument( estadoTareaDocumentDTO.getEstado() ) );
        estadoTareaDocument.setObservaciones( estadoTareaDocumentDTO.getObservaciones() );
        estadoTareaDocument.setUsuarioAsignado( estadoTareaDocumentDTO.getUsuarioAsignado() );
        estadoTareaDocument.setOrganizacion( estadoTareaDocumentDTO.getOrganizacion() );

        return estadoTareaDocument;
    }

    /**
     * Converts a task's estadoTarea list element by element, keeping order and null elements. A
     * null list stays null.
     */
    protected List<EstadoTareaDocument> estadoTareaDocumentDTOListToEstadoTareaDocumentList(List<EstadoTareaDocumentDTO> list) {
        if ( list == null ) {
            return null;
        }

        List<EstadoTareaDocument> list1 = new ArrayList<EstadoTareaDocument>( list.size() );
        for ( EstadoTareaDocumentDTO estadoTareaDocumentDTO : list ) {
            list1.add( estadoTareaDocumentDTOToEstadoTareaDocument( estadoTareaDocumentDTO ) );
        }

        return list1;
    }

    /**
     * Converts reply tasks by calling tareaDocumentDTOToTareaDocument on each. That call comes
     * back here for the next level, so the recursion depth equals the depth of the reply tree.
     */
    protected List<TareaDocument> tareaDocumentDTOListToTareaDocumentList(List<TareaDocumentDTO> list) {
        if ( list == null ) {
            return null;
        }

        List<TareaDocument> list1 = new ArrayList<TareaDocument>( list.size() );
        for ( TareaDocumentDTO tareaDocumentDTO : list ) {
            list1.add( tareaDocumentDTOToTareaDocument( tareaDocumentDTO ) );
        }

        return list1;
    }

    /**
     * Copies tipo, subTipo and sigla into a new entity-side ClasificacionDiligencia. It is used
     * both for the top-level diligencia and for the one embedded in a task.
     */
    protected ClasificacionDiligencia clasificacionDiligenciaDTOToClasificacionDiligencia(ClasificacionDiligenciaDTO clasificacionDiligenciaDTO) {
        if ( clasificacionDiligenciaDTO == null ) {
            return null;
        }

        ClasificacionDiligencia clasificacionDiligencia = new ClasificacionDiligencia();

        clasificacionDiligencia.setTipo( clasificacionDiligenciaDTO.getTipo() );
        clasificacionDiligencia.setSubTipo( clasificacionDiligenciaDTO.getSubTipo() );
        clasificacionDiligencia.setSigla( clasificacionDiligenciaDTO.getSigla() );

        return clasificacionDiligencia;
    }

    /**
     * Copies the diligencia embedded in a task into a DiligenciaTarea. It uses the same fields as
     * dtoToDocument except the tarea, estado and estadoTareaActivo. Because no task is copied
     * back, converting a task's diligencia does not recurse into another task.
     */
    protected DiligenciaTarea diligenciaDtoToDiligenciaTarea(DiligenciaDto diligenciaDto) {
        if ( diligenciaDto == null ) {
            return null;
        }

        DiligenciaTarea diligenciaTarea = new DiligenciaTarea();

        diligenciaTarea.setActivo( diligenciaDto.getActivo() );
        diligenciaTarea.setCreated( diligenciaDto.getCreated() );
        diligenciaTarea.setUpdated( diligenciaDto.getUpdated() );
        diligenciaTarea.setCreatedBy( diligenciaDto.getCreatedBy() );
        diligenciaTarea.setUpdatedBy( diligenciaDto.getUpdatedBy() );
        diligenciaTarea.setNumeroExpedienteMasc( diligenciaDto.getNumeroExpedienteMasc() );
        diligenciaTarea.setIdEvento( diligenciaDto.getIdEvento() );
        diligenciaTarea.setId( diligenciaDto.getId() );
        diligenciaTarea.setNombreDiligencia( diligenciaDto.getNombreDiligencia() );
        diligenciaTarea.setIdDiligenciaConfig( diligenciaDto.getIdDiligenciaConfig() );
        diligenciaTarea.setFechaEnvio( diligenciaDto.getFechaEnvio() );
        diligenciaTarea.setTipo( diligenciaDto.getTipo() );
        diligenciaTarea.setColaboracion( diligenciaDto.getColaboracion() );
        diligenciaTarea.setExpediente( diligenciaDto.getExpediente() );
        diligenciaTarea.setUnidadDestino( diligenciaDto.getUnidadDestino() );
        diligenciaTarea.setUnidadOrigen( diligenciaDto.getUnidadOrigen() );
        diligenciaTarea.setUsuarioDestino( diligenciaDto.getUsuarioDestino() );
        diligenciaTarea.setUsuarioOrigen( diligenciaDto.getUsuarioOrigen() );
        // Lists and the form-data map follow the same shallow-copy rule as dtoToDocument. Present
        // containers are renewed, and null ones are skipped.
        List<Persona> list = diligenciaDto.getPersonas();
        if ( list != null ) {
            diligenciaTarea.setPersonas( new ArrayList<Persona>( list ) );
        }
        List<Interviniente> list1 = diligenciaDto.getIntervinientes();
        if ( list1 != null ) {
            diligenciaTarea.setIntervinientes( new ArrayList<Interviniente>( list1 ) );
        }
        List<Lugar> list2 = diligenciaDto.getLugares();
        if ( list2 != null ) {
            diligenciaTarea.setLugares( new ArrayList<Lugar>( list2 ) );
        }
        List<VehiculoExpedienteDTO> list3 = diligenciaDto.getVehiculos();
        if ( list3 != null ) {
            diligenciaTarea.setVehiculos( new ArrayList<VehiculoExpedienteDTO>( list3 ) );
        }
        List<ObjetoExpedienteDTO> list4 = diligenciaDto.getObjetos();
        if ( list4 != null ) {
            diligenciaTarea.setObjetos( new ArrayList<ObjetoExpedienteDTO>( list4 ) );
        }
        List<ArmaExpedienteDTO> list5 = diligenciaDto.getArmas();
        if ( list5 != null ) {
            diligenciaTarea.setArmas( new ArrayList<ArmaExpedienteDTO>( list5 ) );
        }
        List<Delito> list6 = diligenciaDto.getDelitos();
        if ( list6 != null ) {
            diligenciaTarea.setDelitos( new ArrayList<Delito>( list6 ) );
        }
        List<Relacion> list7 = diligenciaDto.getRelaciones();
        if ( list7 != null ) {
            diligenciaTarea.setRelaciones( new ArrayList<Relacion>( list7 ) );
        }
        List<Documento> list8 = diligenciaDto.getDocumentos();
        if ( list8 != null ) {
            diligenciaTarea.setDocumentos( new ArrayList<Documento>( list8 ) );
        }
        diligenciaTarea.setNombreCompletoCreacion( diligenciaDto.getNombreCompletoCreacion() );
        diligenciaTarea.setPostFijo( diligenciaDto.getPostFijo() );
        diligenciaTarea.setIndicio( diligenciaDto.getIndicio() );
        Map<String, Object> map = diligenciaDto.getAdicionalFormData();
        if ( map != null ) {
            diligenciaTarea.setAdicionalFormData( new HashMap<String, Object>( map ) );
        }
        diligenciaTarea.setFirma( diligenciaDto.getFirma() );
        List<String> list9 = diligenciaDto.getDiligenciasAsociadas();
        if ( list9 != null ) {
            diligenciaTarea.setDiligenciasAsociadas( new ArrayList<String>( list9 ) );
        }
        // Image data and expediente users are converted through the injected services here too, so
        // this path also needs both fields set.
        diligenciaTarea.setImageData( imageDataMapperService.dtoListToDocumentList( diligenciaDto.getImageData() ) );
        diligenciaTarea.setUsuariosExpedientes( usuariosExpedienteMapperService.dtoListToDocumentList( diligenciaDto.getUsuariosExpedientes() ) );
        diligenciaTarea.setEsDiligenciaAsociada( diligenciaDto.getEsDiligenciaAsociada() );
        diligenciaTarea.setEsDiligenciaRespuesta( diligenciaDto.getEsDiligenciaRespuesta() );
        diligenciaTarea.setFolio( diligenciaDto.getFolio() );
        diligenciaTarea.setIdDiligenciaPadre( diligenciaDto.getIdDiligenciaPadre() );
        diligenciaTarea.setMotivoEstado( diligenciaDto.getMotivoEstado() );
        diligenciaTarea.setProcedencia( diligenciaDto.getProcedencia() );
        diligenciaTarea.setDiligenciasConfig( diligenciaDto.getDiligenciasConfig() );
        diligenciaTarea.setHeredoNarativa( diligenciaDto.getHeredoNarativa() );
        diligenciaTarea.setIdExpedienteMasc( diligenciaDto.getIdExpedienteMasc() );
        diligenciaTarea.setTipoEvento( diligenciaDto.getTipoEvento() );
        diligenciaTarea.setFinalizaExpediente( diligenciaDto.getFinalizaExpediente() );
        diligenciaTarea.setEsDiligenciaIo( diligenciaDto.getEsDiligenciaIo() );
        diligenciaTarea.setOficialSecretario( diligenciaDto.getOficialSecretario() );
        diligenciaTarea.setFromTurnador( diligenciaDto.getFromTurnador() );
        // The embedded diligencia gets its own new clasificacion object, separate from any
        // produced for the top-level diligencia.
        diligenciaTarea.setClasificacion( clasificacionDiligenciaDTOToClasificacionDiligencia( diligenciaDto.getClasificacion() ) );
        diligenciaTarea.setMantenerFolio( diligenciaDto.getMantenerFolio() );
        diligenciaTarea.setCategoriaOrganizacion( diligenciaDto.getCategoriaOrganizacion() );

        return diligenciaTarea;
    }

    /**
     * Deep-converts a task. Respuesta and estadoTarea lists are converted element by element,
     * detalle and configuracion become shallow HashMap copies, tareaPadre is handled by calling
     * this method again, tareaRespuestas goes through the list helper, and the diligencia becomes
     * a DiligenciaTarea. Precondition: the parent chain and the reply tree must end in null links,
     * because nothing here tracks visited tasks.
     */
    protected TareaDocument tareaDocumentDTOToTareaDocument(TareaDocumentDTO tareaDocumentDTO) {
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
        // Responses and state entries become new objects through their list helpers. A null list
        // on the DTO stays null on the document.
        tareaDocument.setRespuesta( respuestaDocumentDTOListToRespuestaDocumentList( tareaDocumentDTO.getRespuesta() ) );
        tareaDocument.setEstadoTarea( estadoTareaDocumentDTOListToEstadoTareaDocumentList( tareaDocumentDTO.getEstadoTarea() ) );
        // detalle and configuracion are copied into new HashMaps only when present. Their values
        // stay shared, so nested structures inside them are the same objects on both sides.
        Map<String, Object> map = tareaDocumentDTO.getDetalle();
        if ( map != null ) {
            tareaDocument.setDetalle( new HashMap<String, Object>( map ) );
        }
        Map<String, Object> map1 = tareaDocumentDTO.getConfiguracion();
        if ( map1 != null ) {
            tareaDocument.setConfiguracion( new HashMap<String, Object>( map1 ) );
        }
        // Each parent level is rebuilt as a new TareaDocument. A parent reached from several tasks
        // is therefore copied once for each of them, and converting a deep chain costs one call
        // per level.
        tareaDocument.setTareaPadre( tareaDocumentDTOToTareaDocument( tareaDocumentDTO.getTareaPadre() ) );
        tareaDocument.setTareaRespuestas( tareaDocumentDTOListToTareaDocumentList( tareaDocumentDTO.getTareaRespuestas() ) );
        tareaDocument.setTieneTurnado( tareaDocumentDTO.getTieneTurnado() );
        tareaDocument.setTurnadoMultiple( tareaDocumentDTO.getTurnadoMultiple() );
        // The task's diligencia goes through diligenciaDtoToDiligenciaTarea, which copies no task
        // back, so the recursion stops at this point.
        tareaDocument.setDiligencia( diligenciaDtoToDiligenciaTarea( tareaDocumentDTO.getDiligencia() ) );
        tareaDocument.setCategoriaOrganizacion( tareaDocumentDTO.getCategoriaOrganizacion() );
        tareaDocument.setContieneFormatosParaGenerar( tareaDocumentDTO.getContieneFormatosParaGenerar() );

        return tareaDocument;
    }

    /**
     * Copies tipo, subTipo and sigla into a new ClasificacionDiligenciaDTO. It is used for both
     * the top-level and the task-embedded diligencia on the way out.
     */
    protected ClasificacionDiligenciaDTO clasificacionDiligenciaToClasificacionDiligenciaDTO(ClasificacionDiligencia clasificacionDiligencia) {
        if ( clasificacionDiligencia == null ) {
            return null;
        }

        ClasificacionDiligenciaDTO clasificacionDiligenciaDTO = new ClasificacionDiligenciaDTO();

        clasificacionDiligenciaDTO.setTipo( clasificacionDiligencia.getTipo() );
        clasificacionDiligenciaDTO.setSubTipo( clasificacionDiligencia.getSubTipo() );
        clasificacionDiligenciaDTO.setSigla( clasificacionDiligencia.getSigla() );

        return clasificacionDiligenciaDTO;
    }

    /**
     * Copies one response to DTO form, keeping id and idTarea as given.
     */
    protected RespuestaDocumentDTO respuestaDocumentToRespuestaDocumentDTO(RespuestaDocument respuestaDocument) {
        if ( respuestaDocument == null ) {
            return null;
        }

        RespuestaDocumentDTO respuestaDocumentDTO = new RespuestaDocumentDTO();

        respuestaDocumentDTO.setCreated( respuestaDocument.getCreated() );
        respuestaDocumentDTO.setUpdated( respuestaDocument.getUpdated() );
        respuestaDocumentDTO.setCreatedBy( respuestaDocument.getCreatedBy() );
        respuestaDocumentDTO.setUpdatedBy( respuestaDocument.getUpdatedBy() );
        respuestaDocumentDTO.setActivo( respuestaDocument.getActivo() );
        respuestaDocumentDTO.setId( respuestaDocument.getId() );
        respuestaDocumentDTO.setDescripcion( respuestaDocument.getDescripcion() );
        respuestaDocumentDTO.setIdTarea( respuestaDocument.getIdTarea() );

        return respuestaDocumentDTO;
    }

    /**
     * Outward response list conversion. It keeps order and nulls, and a null list yields null.
     */
    protected List<RespuestaDocumentDTO> respuestaDocumentListToRespuestaDocumentDTOList(List<RespuestaDocument> list) {
        if ( list == null ) {
            return null;
        }

        List<RespuestaDocumentDTO> list1 = new ArrayList<RespuestaDocumentDTO>( list.size() );
        for ( RespuestaDocument respuestaDocument : list ) {
            list1.add( respuestaDocumentToRespuestaDocumentDTO( respuestaDocument ) );
        }

        return list1;
    }

    /**
     * Uses the public map method for each state entry, so outward task states and any direct
     * caller of map share the same rules.
     */
    protected List<EstadoTareaDocumentDTO> estadoTareaDocumentListToEstadoTareaDocumentDTOList(List<EstadoTareaDocument> list) {
        if ( list == null ) {
            return null;
        }

        List<EstadoTareaDocumentDTO> list1 = new ArrayList<EstadoTareaDocumentDTO>( list.size() );
        for ( EstadoTareaDocument estadoTareaDocument : list ) {
            list1.add( map( estadoTareaDocument ) );
        }

        return list1;
    }

    /**
     * Outward reply-task conversion. It calls tareaDocumentToTareaDocumentDTO per element, which
     * may re-enter this method for deeper replies.
     */
    protected List<TareaDocumentDTO> tareaDocumentListToTareaDocumentDTOList(List<TareaDocument> list) {
        if ( list == null ) {
            return null;
        }

        List<TareaDocumentDTO> list1 = new ArrayList<TareaDocumentDTO>( list.size() );
        for ( TareaDocument tareaDocument : list ) {
            list1.add( tareaDocumentToTareaDocumentDTO( tareaDocument ) );
        }

        return list1;
    }

    /**
     * Inverse of diligenciaDtoToDiligenciaTarea. Unlike documentToDto, it copies unidadOrigen and
     * usuarioOrigen directly and sets neither estado, estadoTareaActivo nor tarea. The diligencia
     * nested inside a task DTO therefore carries no task or derived state of its own.
     */
    protected DiligenciaDto diligenciaTareaToDiligenciaDto(DiligenciaTarea diligenciaTarea) {
        if ( diligenciaTarea == null ) {
            return null;
        }

        DiligenciaDto diligenciaDto = new DiligenciaDto();

        diligenciaDto.setCreated( diligenciaTarea.getCreated() );
        diligenciaDto.setUpdated( diligenciaTarea.getUpdated() );
        diligenciaDto.setCreatedBy( diligenciaTarea.getCreatedBy() );
        diligenciaDto.setUpdatedBy( diligenciaTarea.getUpdatedBy() );
        diligenciaDto.setActivo( diligenciaTarea.getActivo() );
        diligenciaDto.setNumeroExpedienteMasc( diligenciaTarea.getNumeroExpedienteMasc() );
        diligenciaDto.setIdEvento( diligenciaTarea.getIdEvento() );
        diligenciaDto.setId( diligenciaTarea.getId() );
        diligenciaDto.setNombreDiligencia( diligenciaTarea.getNombreDiligencia() );
        diligenciaDto.setIdDiligenciaConfig( diligenciaTarea.getIdDiligenciaConfig() );
        diligenciaDto.setFechaEnvio( diligenciaTarea.getFechaEnvio() );
        diligenciaDto.setTipo( diligenciaTarea.getTipo() );
        diligenciaDto.setColaboracion( diligenciaTarea.getColaboracion() );
        diligenciaDto.setExpediente( diligenciaTarea.getExpediente() );
        diligenciaDto.setUnidadDestino( diligenciaTarea.getUnidadDestino() );
        diligenciaDto.setUnidadOrigen( diligenciaTarea.getUnidadOrigen() );
        diligenciaDto.setUsuarioDestino( diligenciaTarea.getUsuarioDestino() );
        diligenciaDto.setUsuarioOrigen( diligenciaTarea.getUsuarioOrigen() );
        // Same shallow list copying as elsewhere: new ArrayList containers with shared elements,
        // and null lists left untouched.
        List<Persona> list = diligenciaTarea.getPersonas();
        if ( list != null ) {
            diligenciaDto.setPersonas( new ArrayList<Persona>( list ) );
        }
        List<Interviniente> list1 = diligenciaTarea.getIntervinientes();
        if ( list1 != null ) {
            diligenciaDto.setIntervinientes( new ArrayList<Interviniente>( list1 ) );
        }
        List<Lugar> list2 = diligenciaTarea.getLugares();
        if ( list2 != null ) {
            diligenciaDto.setLugares( new ArrayList<Lugar>( list2 ) );
        }
        List<VehiculoExpedienteDTO> list3 = diligenciaTarea.getVehiculos();
        if ( list3 != null ) {
            diligenciaDto.setVehiculos( new ArrayList<VehiculoExpedienteDTO>( list3 ) );
        }
        List<ObjetoExpedienteDTO> list4 = diligenciaTarea.getObjetos();
        if ( list4 != null ) {
            diligenciaDto.setObjetos( new ArrayList<ObjetoExpedienteDTO>( list4 ) );
        }
        List<ArmaExpedienteDTO> list5 = diligenciaTarea.getArmas();
        if ( list5 != null ) {
            diligenciaDto.setArmas( new ArrayList<ArmaExpedienteDTO>( list5 ) );
        }
        List<Delito> list6 = diligenciaTarea.getDelitos();
        if ( list6 != null ) {
            diligenciaDto.setDelitos( new ArrayList<Delito>( list6 ) );
        }
        List<Relacion> list7 = diligenciaTarea.getRelaciones();
        if ( list7 != null ) {
            diligenciaDto.setRelaciones( new ArrayList<Relacion>( list7 ) );
        }
        List<Documento> list8 = diligenciaTarea.getDocumentos();
        if ( list8 != null ) {
            diligenciaDto.setDocumentos( new ArrayList<Documento>( list8 ) );
        }
        diligenciaDto.setNombreCompletoCreacion( diligenciaTarea.getNombreCompletoCreacion() );
        diligenciaDto.setPostFijo( diligenciaTarea.getPostFijo() );
        diligenciaDto.setIndicio( diligenciaTarea.getIndicio() );
        Map<String, Object> map = diligenciaTarea.getAdicionalFormData();
        if ( map != null ) {
            diligenciaDto.setAdicionalFormData( new HashMap<String, Object>( map ) );
        }
        diligenciaDto.setFirma( diligenciaTarea.getFirma() );
        List<String> list9 = diligenciaTarea.getDiligenciasAsociadas();
        if ( list9 != null ) {
            diligenciaDto.setDiligenciasAsociadas( new ArrayList<String>( list9 ) );
        }
        // Image data and expediente users are converted by the injected services, so this inner
        // diligencia gets new DTO elements just like the top-level one.
        diligenciaDto.setImageData( imageDataMapperService.documentListToDtoList( diligenciaTarea.getImageData() ) );
        diligenciaDto.setUsuariosExpedientes( usuariosExpedienteMapperService.documentListToDtoList( diligenciaTarea.getUsuariosExpedientes() ) );
        diligenciaDto.setEsDiligenciaAsociada( diligenciaTarea.getEsDiligenciaAsociada() );
        diligenciaDto.setEsDiligenciaRespuesta( diligenciaTarea.getEsDiligenciaRespuesta() );
        diligenciaDto.setFolio( diligenciaTarea.getFolio() );
        diligenciaDto.setIdDiligenciaPadre( diligenciaTarea.getIdDiligenciaPadre() );
        diligenciaDto.setMotivoEstado( diligenciaTarea.getMotivoEstado() );
        diligenciaDto.setProcedencia( diligenciaTarea.getProcedencia() );
        diligenciaDto.setDiligenciasConfig( diligenciaTarea.getDiligenciasConfig() );
        diligenciaDto.setTipoEvento( diligenciaTarea.getTipoEvento() );
        diligenciaDto.setHeredoNarativa( diligenciaTarea.getHeredoNarativa() );
        diligenciaDto.setIdExpedienteMasc( diligenciaTarea.getIdExpedienteMasc() );
        diligenciaDto.setFinalizaExpediente( diligenciaTarea.getFinalizaExpediente() );
        diligenciaDto.setClasificacion( clasificacionDiligenciaToClasificacionDiligenciaDTO( diligenciaTarea.getClasificacion() ) );
        diligenciaDto.setEsDiligenciaIo( diligenciaTarea.getEsDiligenciaIo() );
        diligenciaDto.setOficialSecretario( diligenciaTarea.getOficialSecretario() );
        diligenciaDto.setFromTurnador( diligenciaTarea.getFromTurnador() );
        diligenciaDto.setMantenerFolio( diligenciaTarea.getMantenerFolio() );
        diligenciaDto.setCategoriaOrganizacion( diligenciaTarea.getCategoriaOrganizacion() );

        return diligenciaDto;
    }

    /**
     * Outward mirror of tareaDocumentDTOToTareaDocument. It converts responses and state entries
     * per element, copies detalle and configuracion shallowly, recurses into tareaPadre and
     * tareaRespuestas, and maps the embedded diligencia. Like the inward direction, it needs a
     * parent chain and reply tree that end in null.
     */
    protected TareaDocumentDTO tareaDocumentToTareaDocumentDTO(TareaDocument tareaDocument) {
        if ( tareaDocument == null ) {
            return null;
        }

        TareaDocumentDTO tareaDocumentDTO = new TareaDocumentDTO();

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
        tareaDocumentDTO.setRespuesta( respuestaDocumentListToRespuestaDocumentDTOList( tareaDocument.getRespuesta() ) );
        // Each state entry passes through map, so its nested estado is rebuilt as an
        // EstadoDocumentDTO while the other values are shared.
        tareaDocumentDTO.setEstadoTarea( estadoTareaDocumentListToEstadoTareaDocumentDTOList( tareaDocument.getEstadoTarea() ) );
        Map<String, Object> map = tareaDocument.getDetalle();
        if ( map != null ) {
            tareaDocumentDTO.setDetalle( new HashMap<String, Object>( map ) );
        }
        // The parent task is converted by calling this method again. Every level yields a fresh
        // DTO, with no reuse between tasks that share a parent.
        tareaDocumentDTO.setTareaPadre( tareaDocumentToTareaDocumentDTO( tareaDocument.getTareaPadre() ) );
        tareaDocumentDTO.setTareaRespuestas( tareaDocumentListToTareaDocumentDTOList( tareaDocument.getTareaRespuestas() ) );
        tareaDocumentDTO.setTieneTurnado( tareaDocument.getTieneTurnado() );
        tareaDocumentDTO.setTurnadoMultiple( tareaDocument.getTurnadoMultiple() );
        Map<String, Object> map1 = tareaDocument.getConfiguracion();
        if ( map1 != null ) {
            tareaDocumentDTO.setConfiguracion( new HashMap<String, Object>( map1 ) );
        }
        tareaDocumentDTO.setCargoTxt( tareaDocument.getCargoTxt() );
        tareaDocumentDTO.setCargoDestino( tareaDocument.getCargoDestino() );
        tareaDocumentDTO.setTipoOrganizacion( tareaDocument.getTipoOrganizacion() );
        // The embedded diligencia is converted by diligenciaTareaToDiligenciaDto, which sets no
        // tarea, so the outward recursion ends here.
        tareaDocumentDTO.setDiligencia( diligenciaTareaToDiligenciaDto( tareaDocument.getDiligencia() ) );
        tareaDocumentDTO.setCategoriaOrganizacion( tareaDocument.getCategoriaOrganizacion() );
        tareaDocumentDTO.setContieneFormatosParaGenerar( tareaDocument.getContieneFormatosParaGenerar() );

        return tareaDocumentDTO;
    }

    /**
     * Copies a state definition's id, nombre and audit fields into a new EstadoDocumentDTO.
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

    /**
     * Builds a selectable option from the clasificacion, using subTipo for both label and value
     * and marking it active. tipo and sigla are ignored. Example: subTipo S gives label S, value
     * S, active TRUE.
     */
    protected OptionString clasificacionDiligenciaDTOToOptionString(ClasificacionDiligenciaDTO clasificacionDiligenciaDTO) {
        if ( clasificacionDiligenciaDTO == null ) {
            return null;
        }

        OptionString optionString = new OptionString();

        optionString.setLabel( clasificacionDiligenciaDTO.getSubTipo() );
        optionString.setValue( clasificacionDiligenciaDTO.getSubTipo() );
        optionString.setActive( Boolean.TRUE );

        return optionString;
    }

    /**
     * Builds the state option for the expediente summary. estado is read separately for label and
     * value, and both receive the same result.
     */
    protected OptionString diligenciaDtoToOptionString(DiligenciaDto diligenciaDto) {
        if ( diligenciaDto == null ) {
            return null;
        }

        OptionString optionString = new OptionString();

        // Example: estado X gives label X and value X. A null estado gives label and value
        // "FINALIZADA". The option is marked active in both cases.
        if ( diligenciaDto.getEstado() != null ) {
            optionString.setLabel( diligenciaDto.getEstado() );
        }
        else {
            optionString.setLabel( "FINALIZADA" );
        }
        if ( diligenciaDto.getEstado() != null ) {
            optionString.setValue( diligenciaDto.getEstado() );
        }
        else {
            optionString.setValue( "FINALIZADA" );
        }
        optionString.setActive( Boolean.TRUE );

        return optionString;
    }

    /**
     * Only idNegocio is set, taken from the diligencia's folio. Every other UbicacionDTO field
     * keeps whatever a new instance starts with.
     */
    protected UbicacionDTO diligenciaDtoToUbicacionDTO(DiligenciaDto diligenciaDto) {
        if ( diligenciaDto == null ) {
            return null;
        }

        UbicacionDTO ubicacionDTO = new UbicacionDTO();

        ubicacionDTO.setIdNegocio( diligenciaDto.getFolio() );

        return ubicacionDTO;
    }

    /**
     * Walks the DTO, then its expediente, then folioNuc, returning null as soon as any step is
     * null. This keeps a missing expediente from throwing inside
     * convertDocumentToExpedienteElectronico.
     */
    private String diligenciaDtoExpedienteFolioNuc(DiligenciaDto diligenciaDto) {
        if ( diligenciaDto == null ) {
            return null;
        }
        ExpedienteDTO expediente = diligenciaDto.getExpediente();
        if ( expediente == null ) {
            return null;
        }
        String folioNuc = expediente.getFolioNuc();
        if ( folioNuc == null ) {
            return null;
        }
        return folioNuc;
    }

    /**
     * Walks the DTO, then its clasificacion, then subTipo, returning null at the first null step.
     * The result equals the label used for the summary's tipo whenever the clasificacion exists.
     */
    private String diligenciaDtoClasificacionSubTipo(DiligenciaDto diligenciaDto) {
        if ( diligenciaDto == null ) {
            return null;
        }
        ClasificacionDiligenciaDTO clasificacion = diligenciaDto.getClasificacion();
        if ( clasificacion == null ) {
            return null;
        }
        String subTipo = clasificacion.getSubTipo();
        if ( subTipo == null ) {
            return null;
        }
        return subTipo;
    }
}

/*
 * Creates a diligencia and the task that routes it, in a fixed order. The record is saved first so
 * it has an id. A folio is then generated from its classification sigla and that id, and written
 * back to the record. Only then is the task detail built, so the detail carries the folio. Both
 * save methods share the private builders crearDetalleTarea and crearTarea and differ only in how
 * the task is stored: as a plain task, or as a response linked to a request task. afterSave hands
 * the diligencia to the asynchronous electronic-file service and only logs its failures.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.events.CrearFolioActionValuesDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.enumerations.TipoSolicitudEnum;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.dtos.AsociarTareasDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateService;
import com.drarenor.diligencias.procesos.services.updates.TareaDocumentUpdateService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.creates.DiligenciaIoCreateService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.services.custom.FolioBuilderService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaIoCreateServiceImpl implements DiligenciaIoCreateService {
    private DiligenciaRepository diligenciaRepository;
    private DiligenciaMapperService diligenciaMapperService;
    private TareaDocumentCreateService tareaDocumentCreateService;
    private TareaDocumentUpdateService tareaDocumentUpdateService;
    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;
    private FolioBuilderService<CrearFolioActionValuesDTO> folioBuilderService;
    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;

    /**
     * One mapper shared by all calls; it is used only for convertValue in crearDetalleTarea and is
     * never reconfigured after creation.
     */
    private final static ObjectMapper objectMapper = new ObjectMapper();

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setTareaDocumentCreateService(TareaDocumentCreateService tareaDocumentCreateService) {
        this.tareaDocumentCreateService = tareaDocumentCreateService;
    }

    @Autowired
    public void setTareaDocumentUpdateService(TareaDocumentUpdateService tareaDocumentUpdateService) {
        this.tareaDocumentUpdateService = tareaDocumentUpdateService;
    }

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Autowired
    public void setExpedienteElectronicoAsyncService(ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }

    /**
     * The qualifier picks the FolioBuilderService bean named
     * eventFolioDiligenciaBuilderServiceImpl, which builds folios from CrearFolioActionValuesDTO
     * values.
     */
    @Autowired
    public void setFolioBuilderService(@Qualifier("eventFolioDiligenciaBuilderServiceImpl") FolioBuilderService<CrearFolioActionValuesDTO> folioBuilderService) {
        this.folioBuilderService = folioBuilderService;
    }

    public CrudRepository<Diligencia, ?> getCrudRepository() {
        return this.diligenciaRepository;
    }

    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return this.diligenciaMapperService;
    }


    @Override
    public DiligenciaDto saveDiligenciaWithTarea(DiligenciaDto diligenciaDto) throws GlobalException {
        //registro de la diligencia
        diligenciaDto = save(diligenciaDto);
        FolioBaseBuilderDTO folio = null;
        //crear folio
        CrearFolioActionValuesDTO values = new CrearFolioActionValuesDTO();
        // getClasificacion() must be non-null here; the id set on the next line exists only
        // because save ran first.
        values.setSigla(diligenciaDto.getClasificacion().getSigla());
        values.setIdDiligencia(diligenciaDto.getId());
        folio = folioBuilderService.getFolio(values);
        diligenciaDto.setFolio(folio.getFolio());
        //setear folio
        diligenciaSimpleUpdateService.updateFolio(values.getIdDiligencia(), folio.getFolio());
        //creacion detalle tarea
        Map<String, Object> detalle = crearDetalleTarea(diligenciaDto, diligenciaDto.getExpediente());
        //creación de tarea
        TareaDocumentDTO tareaDTO = crearTarea(diligenciaDto, detalle);
        // crearTarea assigns the task to the origin user and unit; these two lines overwrite both
        // with the destination values, so the task ends up with usuarioDestino and unidadDestino.
        tareaDTO.setUsuarioAsignado(diligenciaDto.getUsuarioDestino());
        tareaDTO.setOrganizacion(diligenciaDto.getUnidadDestino());
        //registro de la tarea
        tareaDTO = saveTarea(tareaDTO);
        diligenciaDto.setTarea(tareaDTO);
        return diligenciaDto;
    }

    @Override
    public DiligenciaDto saveDiligenciaWithTareaAndTareaPadre(DiligenciaDto diligenciaDto, TareaDocumentDTO tareaSolicitudDTO) throws GlobalException {
        //registro de la diligencia
        diligenciaDto = save(diligenciaDto);
        FolioBaseBuilderDTO folio = null;
        //crear folio
        CrearFolioActionValuesDTO values = new CrearFolioActionValuesDTO();
        values.setSigla(diligenciaDto.getClasificacion().getSigla());
        values.setIdDiligencia(diligenciaDto.getId());
        folio = folioBuilderService.getFolio(values);
        diligenciaDto.setFolio(folio.getFolio());
        //setear folio
        diligenciaSimpleUpdateService.updateFolio(values.getIdDiligencia(), folio.getFolio());
        //creacion detalle tarea
        Map<String, Object> detalle = crearDetalleTarea(diligenciaDto, diligenciaDto.getExpediente());
        //creación de tarea
        TareaDocumentDTO tarea = crearTarea(diligenciaDto, detalle);
        // Links the new task to the request task through its id, and saveTareaRespuesta stores it
        // as a response rather than a plain task.
        tarea.setIdTareaRespondida(tareaSolicitudDTO.getId());
        tarea.setUsuarioAsignado(diligenciaDto.getUsuarioDestino());
        tarea.setOrganizacion(diligenciaDto.getUnidadDestino());
        saveTareaRespuesta(tarea);
        // The returned DTO carries the request task that was passed in, not the response task just
        // saved, whose returned copy is not kept.
        diligenciaDto.setTarea(tareaSolicitudDTO);
        return diligenciaDto;
    }

    @Override
    public void asociarDiligencias(DiligenciaDto diligenciaDto) throws GlobalException {
        AsociarTareasDTO asociarTareasDTO = new AsociarTareasDTO();
        asociarTareasDTO.setDiligenciasAsociadas(diligenciaDto.getDiligenciasAsociadas());
        asociarTareasDTO.setIdDiligencia(diligenciaDto.getId());
        asociarTareas(asociarTareasDTO);
    }

    /**
     * Builds the task detail as a DetalleDiligencia and converts it with Jackson into a
     * string-keyed map, so its property names become the map keys. Both callers pass
     * input.getExpediente() as expedienteDTO. The expediente, its idTipoSolicitud and its
     * titularActual must therefore be non-null, or this throws NullPointerException.
     */
    private Map<String, Object> crearDetalleTarea(DiligenciaDto input, ExpedienteDTO expedienteDTO) {
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
        detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia());
        // Only one file number is filled in. The NUC is used when the request type id equals the
        // carpeta de investigación id. Any other request type gets only the NIC.
        if (input.getExpediente().getIdTipoSolicitud().equals(TipoSolicitudEnum.CARPETA_INVESTIGACION.getIdTipoSolicitud())) {
            detalleDiligencia.setNuc(input.getExpediente().getFolioNuc());
        } else {
            detalleDiligencia.setNic(input.getExpediente().getFolioNic());
        }
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        detalleDiligencia.setTipo(input.getTipo());
        detalleDiligencia.setIdExpediente(input.getExpediente().getId());
        detalleDiligencia.setTitularExpediente(expedienteDTO.getTitularActual().getUserNameTitular());
        detalleDiligencia.setIdTurno(expedienteDTO.getIdTurno());
        detalleDiligencia.setFolio(input.getFolio());
        return objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * Starts the task as active, with the origin user and unit, the diligencia id as its business
     * id and the diligencia type as its task type.
     */
    private TareaDocumentDTO crearTarea(DiligenciaDto input, Map<String, Object> detalle) {
        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea(input.getTipo());
        tareaDTO.setOrganizacion(input.getUnidadOrigen());
        tareaDTO.setUsuarioAsignado(input.getUsuarioOrigen());
        tareaDTO.setCreatedBy(input.getCreatedBy());
        tareaDTO.setActivo(true);
        return tareaDTO;
    }

    public TareaDocumentDTO saveTareaRespuesta(TareaDocumentDTO tarea) throws GlobalException {
        return tareaDocumentCreateService.saveRespuesta(tarea);
    }

    public TareaDocumentDTO saveTarea(TareaDocumentDTO tarea) throws GlobalException {
        return tareaDocumentCreateService.save(tarea);
    }

    private void asociarTareas(AsociarTareasDTO asociarTareasDTO) throws GlobalException {
        tareaDocumentUpdateService.asociarTareasByIdsNegocio(asociarTareasDTO);
    }

    @Override
    public DiligenciaDto afterSave(DiligenciaDto input) throws GlobalException {
        try {
            expedienteElectronicoAsyncService.save(input);
        }catch (GlobalException e){
            getLogger().error("Sucedio un error al registrar Expediente electronico",e);
        }
        return input;
    }
}

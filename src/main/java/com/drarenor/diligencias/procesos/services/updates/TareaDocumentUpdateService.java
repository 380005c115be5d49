/*
 * Declares the write operations on TareaDocument records beyond the generic update contract:
 * workflow steps named asignar, reasignar, aceptar, autorizar, turnar, cancelar and finalizar,
 * plus bulk and expediente-wide updates. Most steps take an AsignarTareaDocumentDTO or a
 * TareaDocumentDTO, return the resulting TareaDocumentDTO, and declare GlobalException for callers
 * to handle.
 */
package com.drarenor.diligencias.procesos.services.updates;

import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.AsignarTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.AsociarTareasDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mongo.service.MongoUpdateService;

import java.util.ArrayList;
import java.util.List;

public interface TareaDocumentUpdateService extends MongoUpdateService<TareaDocumentDTO, TareaDocument> {
	
	/**
	 * Every workflow step from here to turnarDiligencia declares the checked GlobalException, so
	 * callers must catch or propagate it.
	 */
	TareaDocumentDTO asignarTarea(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
	    
    TareaDocumentDTO reasignarTarea(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
    
    TareaDocumentDTO aceptarDiligencia(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
	
    TareaDocumentDTO finalizarTarea(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
	
    TareaDocumentDTO finalizarSolicitud(AsignarTareaDocumentDTO respuestaTareaDocument) throws GlobalException;
	
    TareaDocumentDTO finalizarDiligenciaTarea(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
    
    TareaDocumentDTO finalizarDiligenciaTareaProp(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
    
    TareaDocumentDTO asignarDiligenciaTarea(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
    
    TareaDocumentDTO asignarDiligenciaAndActualizarEstado(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
    
    TareaDocumentDTO asignarDerivacion(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
	
    /**
     * autorizarDiligencia and turnarDiligencia take a full TareaDocumentDTO rather than an
     * AsignarTareaDocumentDTO request.
     */
    TareaDocumentDTO autorizarDiligencia(TareaDocumentDTO tareaDocumentDto) throws GlobalException;
	
    TareaDocumentDTO enCorreccionRechazoDiligencia(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
    
    TareaDocumentDTO turnarDiligencia(TareaDocumentDTO tareaDocumentDto) throws GlobalException;

    /**
     * Batch form: takes and returns lists, and unlike the single-task steps declares no checked
     * exception.
     */
    List<TareaDocumentDTO> updateList(List<TareaDocumentDTO> listTareaDocumentDto);
    
    TareaDocumentDTO enAutorizacionDiligencia(TareaDocumentDTO tareaDocumentDTO) throws GlobalException;
    
    TareaDocumentDTO agregaDiligenciaRespuesta(TareaDocumentDTO tareaDocumentDTO) throws GlobalException;
    
    TareaDocumentDTO cancelarTareaByIdNegocio(TareaDocumentDTO tareaDocumentDTO) throws GlobalException;
    
    /**
     * The only operation taking an AsociarTareasDTO; it returns a single TareaDocumentDTO.
     */
    TareaDocumentDTO asociarTareasByIdsNegocio(AsociarTareasDTO asociarTareasDto) throws GlobalException;
    
    TareaDocumentDTO updateDetalle(TareaDocumentDTO tareaDocumentDTO);
    
    TareaDocumentDTO enActualizacionOrAsignacion(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException ;
    
    /**
     * Requires the concrete ArrayList type rather than List, and returns nothing, so callers get
     * no per-task result.
     */
    void updateTitularDiligencias(ArrayList<TitularExpedienteDTO> titulares);
    
    /**
     * Takes task ids and returns an Iterable of DTOs rather than a List, declaring no checked
     * exception.
     */
    Iterable<TareaDocumentDTO> updateEstadoTareas(List<String> ids);
    
    TareaDocumentDTO cambiarEstadoTarea(AsignarTareaDocumentDTO asignarTareaDocumentDto) throws GlobalException;
    
    /**
     * Works from an expediente id alone and returns nothing; failures surface only as
     * GlobalException.
     */
    void actualizaExpediente(String idExpediente) throws GlobalException;
    
    TareaDocumentDTO finalizarTareaDesglose(TareaDocumentDTO tareaDocumentDto) throws GlobalException;

    
}

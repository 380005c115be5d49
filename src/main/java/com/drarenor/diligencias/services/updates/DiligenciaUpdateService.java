/*
 * Declares the main diligencia updates beyond the inherited Mongo contract: status and assignment
 * changes, cancellation, association with tasks or external diligencias, signatures, expediente
 * user access, image data, events and finalization. Most methods return a DiligenciaDto or a list
 * of them and throw GlobalException.
 */
package com.drarenor.diligencias.services.updates;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.diligencias.dtos.ImageDataDTO;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.FirmaElectronica;
import com.drarenor.diligencias.procesos.dtos.AsociarTareasDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.mongo.MongoUpdateService;

import java.util.List;

public interface DiligenciaUpdateService extends MongoUpdateService<DiligenciaDto, Diligencia> {

    /**
     * Three methods here take and return UsuariosExpedienteDTO: this one, asociarUsuarios and
     * updateMotivoSolicitudAcceso.
     */
    UsuariosExpedienteDTO updateEstatusUsuariosAsignados(UsuariosExpedienteDTO usuarios) throws GlobalException;
    DiligenciaDto desasignarDiligencia( DiligenciaDto diligencia) throws GlobalException;
    DiligenciaDto enviarDiligencias( DiligenciaDto diligencia) throws GlobalException;
    DiligenciaDto asignarReceptor( DiligenciaDto diligencia) throws GlobalException;

    DiligenciaDto actualizarEstatus(DiligenciaDto diligencia) throws GlobalException;

    List<DiligenciaDto> actualizarEstatusDiligencias(List<DiligenciaDto> diligenciaDtos) throws GlobalException;

    /**
     * Takes several diligencias and a single Long id of the external diligencia to associate them
     * with, and returns a list.
     */
    List<DiligenciaDto> asociarDiligenciaExterna(List<DiligenciaDto> diligenciaDtos, Long idDigenciaExterna) throws GlobalException;

    DiligenciaDto cancelarDilgienciaAndTarea(TareaDocumentDTO tareaDocumentDTO) throws GlobalException;

    DiligenciaDto asociarDilgiencias(AsociarTareasDTO asociarTareasDTO) throws GlobalException;

    /**
     * Same signature as DiligenciaAddFirmaService.updateFirmasDiligencia.
     */
    DiligenciaDto updateFirmasDiligencia(String idDiligencia, FirmaElectronica firma) throws GlobalException;

    UsuariosExpedienteDTO asociarUsuarios(UsuariosExpedienteDTO usuarios) throws GlobalException;

    UsuariosExpedienteDTO updateMotivoSolicitudAcceso(UsuariosExpedienteDTO usuariosExpedienteDTO) throws GlobalException;

    /**
     * addImageData, deleteImageData and updateImageData each take and return an ImageDataDTO;
     * invocaGeneracionDeFormatoAutomatico takes one and returns nothing.
     */
    ImageDataDTO addImageData(ImageDataDTO imageData) throws GlobalException;

    ImageDataDTO deleteImageData(ImageDataDTO imageData) throws GlobalException;

    ImageDataDTO updateImageData(ImageDataDTO imageData) throws GlobalException;

    /**
     * This method and reactivarDiligenciaAndUpdateTarea are the only two here that declare no
     * GlobalException.
     */
    DiligenciaDto updateDiligenciaAddEvento(DiligenciaDto diligenciaDto);

    List<DiligenciaDto> reactivarDiligenciaAndUpdateTarea(EventoDTO evento);

    DiligenciaDto finalizar(DiligenciaDto diligenciaDto) throws GlobalException;

    void invocaGeneracionDeFormatoAutomatico(ImageDataDTO imageData) throws GlobalException;
    DiligenciaDto finalizarDiligenciaDesglose(DiligenciaDto diligenciaDto) throws GlobalException;
}

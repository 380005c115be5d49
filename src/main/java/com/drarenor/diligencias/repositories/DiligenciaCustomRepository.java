package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.dtos.ImageData;
import com.drarenor.diligencias.dtos.UsuariosExpedienteAgregationDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.UsuariosExpediente;
import com.drarenor.diligencias.filtros.DiligenciaFiltro;
import com.drarenor.documents.EntryDocument;
import com.drarenor.exceptions.GlobalException;

import java.util.List;

import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * DiligenciaCustomRepository.java
 * <p>
 * Description: Metodos generics para el repositorio de la diligencia
 *
 * @param <T>
 */
public interface DiligenciaCustomRepository<T extends EntryDocument> extends BaseMongoCustomRepository<T> {
    /**
     * changeEstatusUsuarioAsignado servicio que permita la actualizacion del estatus del usuario asignado
     * @param idDiligencia, id de la diligencia
     * @param idUsuario, id del usuario que quieres cambiar el estatus
     * @param usuarioActivo, nuevo estatus que va tener el usuario
     * @throws GlobalException, excepcion controlada del sistema
     */
    void changeEstatusUsuarioAsignado(String idDiligencia, Long idUsuario, Boolean usuarioActivo) throws GlobalException;

    /**
     * pageUsuariosExpediente servicio que permita obtener la lista de usuarios asignados a la diligencia
     * @param criteria, criteria para incluir condiciones de la query
     * @param diligenciaFiltro, objeto que contiene el filtro para la paginacion
     * @return List de usuariosExpedienteAgregacionDTO, lista de usuarios asignados a la diligencia
     */
    List<UsuariosExpedienteAgregationDTO> pageUsuariosExpediente(Criteria[] criteria, DiligenciaFiltro diligenciaFiltro);

    /**
     * desactivarUsuariosAnteriores servicios que permita actualizar el estatus de todos usuarios de la diligencia a false
     * @param idDiligencia, id de la diligencia
     * @throws GlobalException, excepcion controlada
     */
    void desactivarUsuariosAnteriores(String idDiligencia) throws GlobalException;

    /**
     * asignaUsuario servicio que permita asignar un usuario a la diligencia
     * @param usuariosExpediente, objeto con los datos del usuario asignado
     * @param idDiligencia, id de la diligencia a la que se le debe de asignar el usuario
     * @return usuariosExpedient, objeto con los datos de la asignacion
     * @throws GlobalException, exepcion controlada
     */
    UsuariosExpediente asignaUsuario(UsuariosExpediente usuariosExpediente, String idDiligencia) throws GlobalException;

    /**
     * actualizaMotivo servicio que permita actualizar el motivo de la diligencia a la que se le modifica el motivo
     * @param motivo, String con el nuevo motivo que debe actualizar
     * @param idDiligencia, id de la diligencia a la que se actualiza el motivo
     * @throws GlobalException, excepcion controlada
     */
    void actualizaMotivo(String motivo, String idDiligencia) throws GlobalException;

    /**
     * addImageData servicio que permita agregar un objeto de tipo imageData al arreglo de diligencias externas
     * @param imageData, objeto con los datos de la diligencia externa
     * @param idDiligencia, id de la diligencia que se le agrega los datos de la diligencia externa
     * @return ImageData, objeto con la diligencia externa agregada
     * @throws GlobalException, exepcion controlada
     */
    ImageData addImageData(ImageData imageData, String idDiligencia) throws GlobalException;

    /**
     * deleteImageData servicio que permita eliminar un objeto de tipo imageData del arreglo de diligencias externas
     * @param imageData, objeto con los datos de la diligencia externa
     * @param idDiligencia, id de la diligencia que se le elimina una diligencia externa del arreglo
     * @return ImageData, objeto con las diligencias externa eliminadas
     * @throws GlobalException, exepcion controlada
     */
    ImageData deleteImageData(ImageData imageData, String idDiligencia) throws GlobalException;

    /**
     * updateImageData servicio que permita actualizar un objeto de tipo imageData del arreglo de diligencias externas
     * @param imageData, objeto con los datos de la diligencia externa
     * @param idDiligencia, id de la diligencia que se le actualiza una diligencia externa del arreglo
     * @return ImageData, objeto con las diligencias externa actualizadas
     * @throws GlobalException, exepcion controlada
     */
    ImageData updateImageData(ImageData imageData, String idDiligencia) throws GlobalException;

    /**
     * crearTareaLookupStages servicio que permite crear los lookup stages de aggregation pipeline
     * @return List de AggregationOperation con las operaciones del aggregation pipeline
     */
    List<AggregationOperation> crearTareaLookupStages();

    /**
     * findByIdColaboracionAndEstatus servicio que permite obtener lista de diligencias por idColaboracion y estatus
     * @param idColaboracion, id de la colaboracion que tienen las diligencia a obtener
     * @param estatus, estatus del que deben de ser las diligencias que se van a obtener
     * @return List, lista de diligencias que cumplan con las condiciones
     */
    List<T> findByIdColaboracionAndEstatus(Long idColaboracion, String estatus);

    /**
     * findDiligenciaFinalizadaYFirmada servicio que permite obtener lista de diligencias por idColaboracion y estatus y condicion de finalizadoFirmado
     * @param idColaboracion, id de la colaboracion a la que pertenecen las diligencias a buscar
     * @param estatus, estatus que deben de tener las diligencias a buscar
     * @param finalizadoFirmado, como deben de estar finalizadoFirmado en las diligencias
     * @return List, list de diligencias que conincidan
     */
    List<T> findDiligenciaFinalizadaYFirmada(Long idColaboracion , String estatus, String finalizadoFirmado);

    /**
     * listDiligenciasByIdExpediente servicio que permite obtener lista de diligencias por idExpediente y estatus
     * @param idExpediente, id del expediente de la cual se va a buscar las diligencias
     * @param estatus, estatus que deben de tener las diligencias
     * @return List, lista d diligencias que conincidan con la condicion
     */
    List<T> listDiligenciasByIdExpediente(Long idExpediente, String estatus);

    /**
     * findDiligenciaExternaByFolio servicio que permite obtener la lista de diligencia externa por folio y estatus
     * @param folio, folio de la diligencia a la que pertenece la diligencia externa a buscar
     * @return List, lista de diligencias que conincidan
     */
    List<T> findDiligenciaExternaByFolio(String folio);
    /**
     * findByIdExpedienteAndIdInterviniente servicio que permite obtener la lista de diligencia por idExpediente e idInterviniente
     * @param idExpediente, id del expediente de la cual se va a buscar la diligencias
     * @param idInterviniente, id del interviniente
     * @return List, lista de diligencias que conincidan con la condicion
     */
    List<Diligencia> findByIdExpedienteAndIdInterviniente(Long idExpediente,Long idInterviniente);

    /**
     * findDiligenciasFinalizadasByFolio servicio que permite obtener diligencias finalizadas y firmadas por el folio
     * @param folios, lista de folios
     * @return List, lista de diligencias que coincidan
     */
    List<T> findDiligenciasFinalizadasByFolio(List<Long> folios);
}

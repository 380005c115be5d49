package com.drarenor.mongo.service;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.services.CommonElementsService;
import org.springframework.data.repository.CrudRepository;

/**
 * Consulta de un documento por id.
 *
 * @param <D>  DTO
 * @param <ID> tipo del id
 * @param <E>  documento
 */
public interface MongoShowService<D, ID, E> extends CommonElementsService {

    CrudRepository<E, ID> getCrudRepository();

    MongoBaseMapper<D, E> getMapperService();

    /**
     * @throws GlobalException "404" si no existe el documento
     */
    default D findById(ID id) throws GlobalException {
        // Inactive documents are returned too, since only absence gives the 404. The message
        // reads, for example, "No se encontró el registro con id: 42".
        return getMapperService().documentToDto(getCrudRepository().findById(id)
                .orElseThrow(() -> new GlobalException("404", "No se encontró el registro con id: " + id)));
    }
}

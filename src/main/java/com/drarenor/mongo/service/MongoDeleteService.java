package com.drarenor.mongo.service;

import com.drarenor.documents.EntryDocument;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.services.CommonElementsService;
import java.util.Date;
import org.springframework.data.repository.CrudRepository;

/**
 * Baja de un documento por id.
 *
 * @param <D>  DTO
 * @param <ID> tipo del id
 * @param <E>  documento
 */
public interface MongoDeleteService<D, ID, E> extends CommonElementsService {

    CrudRepository<E, ID> getCrudRepository();

    MongoBaseMapper<D, E> getMapperService();

    /**
     * Da de baja el documento: los documentos con auditoría quedan con activo = false; los demás
     * se borran. Regresa el documento como quedó.
     *
     * @throws GlobalException "404" si no existe el documento
     */
    default D deleteById(ID id) throws GlobalException {
        E entity = getCrudRepository().findById(id)
                .orElseThrow(() -> new GlobalException("404", "No se encontró el registro con id: " + id));
        // Soft delete: the document stays stored, and findById still returns it afterwards.
        if (entity instanceof EntryDocument) {
            ((EntryDocument) entity).setActivo(false);
            ((EntryDocument) entity).setUpdated(new Date());
            entity = getCrudRepository().save(entity);
        } else {
            // Hard delete. The returned DTO is mapped from the in-memory copy of the removed
            // document.
            getCrudRepository().delete(entity);
        }
        return getMapperService().documentToDto(entity);
    }
}

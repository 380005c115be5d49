package com.drarenor.mongo.service;

import com.drarenor.documents.EntryDocument;
import com.drarenor.enumerations.ErrorResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.TransaccionalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.services.CommonElementsService;
import java.util.Date;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.repository.CrudRepository;

/**
 * Actualización de documentos en MongoDB: beforeUpdate, mapeo a documento, fecha updated,
 * guardado, mapeo a DTO y afterUpdate.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface MongoUpdateService<D, E> extends CommonElementsService {

    CrudRepository<E, ?> getCrudRepository();

    MongoBaseMapper<D, E> getMapperService();

    /**
     * Guarda el DTO sobre el documento de su id; updated toma la fecha actual.
     */
    default D update(D dto) throws GlobalException {
        D input = beforeUpdate(dto);
        D result;
        try {
            // save replaces the stored document with this mapping, so created and every other
            // field come only from the DTO.
            E entity = getMapperService().dtoToDocument(input);
            // Only updated is stamped here.
            if (entity instanceof EntryDocument) {
                ((EntryDocument) entity).setUpdated(new Date());
            }
            // If the mapped document has no id, save inserts a new one.
            result = getMapperService().documentToDto(getCrudRepository().save(entity));
        } catch (RuntimeException ex) {
            // Only runtime errors from mapping or saving are wrapped, with the cause text appended
            // to the UPDATE message.
            throw new TransaccionalException(ErrorResponseEnum.UPDATE.getCodigo(),
                    ErrorResponseEnum.UPDATE.getMensaje() + ex.getMessage());
        }
        // afterUpdate runs outside the try, so its exceptions are not wrapped.
        return afterUpdate(result, input);
    }

    /**
     * Cambia un solo campo (admite rutas anidadas: "a.b") del documento con ese id y regresa el
     * documento guardado.
     *
     * @throws GlobalException "404" si no existe el documento
     */
    @SuppressWarnings("unchecked")
    default E findAndModify(String id, String campo, Object value) throws GlobalException {
        // The cast lets a String id reach findById whatever id type the repository declares.
        CrudRepository<E, Object> repository = (CrudRepository<E, Object>) getCrudRepository();
        E entity = repository.findById(id)
                .orElseThrow(() -> new GlobalException("404", "No se encontró el registro con id: " + id));
        BeanWrapperImpl wrapper = new BeanWrapperImpl(entity);
        // Auto-grow creates null intermediate objects, so "a.b" works even when a is null.
        wrapper.setAutoGrowNestedPaths(true);
        // No before or after hooks run, and updated is not stamped.
        wrapper.setPropertyValue(campo, value);
        return repository.save(entity);
    }

    default D beforeUpdate(D input) throws GlobalException {
        return input;
    }

    /**
     * Recibe el DTO guardado y el DTO de entrada.
     */
    default D afterUpdate(D input, D original) throws GlobalException {
        // Unlike afterSave, this does not delegate to a one-argument overload.
        return input;
    }
}

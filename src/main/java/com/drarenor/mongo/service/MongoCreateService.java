package com.drarenor.mongo.service;

import com.drarenor.documents.EntryDocument;
import com.drarenor.enumerations.ErrorResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.TransaccionalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.services.CommonElementsService;
import java.util.Date;
import org.springframework.data.repository.CrudRepository;

/**
 * Alta de documentos en MongoDB: beforeSave, mapeo a documento, fechas de auditoría, guardado,
 * mapeo a DTO y afterSave.
 *
 * @param <D> DTO
 * @param <E> documento
 */
public interface MongoCreateService<D, E> extends CommonElementsService {

    CrudRepository<E, ?> getCrudRepository();

    MongoBaseMapper<D, E> getMapperService();

    /**
     * Guarda el DTO como documento nuevo; created y updated toman la fecha actual.
     */
    default D save(D dto) throws GlobalException {
        D input = beforeSave(dto);
        D result;
        try {
            E entity = getMapperService().dtoToDocument(input);
            // Only EntryDocument gets audit dates. Other documents are saved as mapped.
            if (entity instanceof EntryDocument) {
                // One instant is used for both, so a new document starts with created equal to
                // updated.
                Date now = new Date();
                ((EntryDocument) entity).setCreated(now);
                ((EntryDocument) entity).setUpdated(now);
            }
            result = getMapperService().documentToDto(getCrudRepository().save(entity));
        } catch (RuntimeException ex) {
            // Only runtime errors from mapping or saving are wrapped, with the cause text appended
            // to the SAVE message. Checked exceptions from beforeSave pass through unchanged.
            throw new TransaccionalException(ErrorResponseEnum.SAVE.getCodigo(),
                    ErrorResponseEnum.SAVE.getMensaje() + ex.getMessage());
        }
        // afterSave runs outside the try, so its exceptions are not wrapped.
        return afterSave(result, input);
    }

    default D beforeSave(D input) throws GlobalException {
        return input;
    }

    /**
     * Recibe el DTO guardado y el DTO de entrada; por omisión delega en afterSave(D).
     */
    default D afterSave(D input, D original) throws GlobalException {
        return afterSave(input);
    }

    default D afterSave(D input) throws GlobalException {
        return input;
    }
}

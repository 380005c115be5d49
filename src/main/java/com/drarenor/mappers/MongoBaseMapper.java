package com.drarenor.mappers;

import java.util.List;

/**
 * Conversión entre el DTO D y el documento E.
 */
public interface MongoBaseMapper<D, E> {
    /**
     * Receives the repository's saved copy, so values set on save, like a generated id, reach the
     * DTO.
     */
    D documentToDto(E document);

    E dtoToDocument(D dto);

    List<D> documentListToDtoList(List<E> documentList);

    List<E> dtoListToDocumentList(List<D> dtoList);
}

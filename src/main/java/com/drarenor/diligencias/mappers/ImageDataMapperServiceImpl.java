/*
 * Converts between ImageData documents and ImageDataDTO objects, one at a time or a list at a
 * time, and is registered as a Spring component for the ImageDataMapperService interface. Each
 * single-object method builds a new target and hands every getter result of the source to the
 * matching setter, covering the audit fields (created, updated, createdBy, updatedBy) and the
 * image fields. Each list method loops over its input and delegates every element to the matching
 * single-object method, so null handling and field coverage are decided in one place per
 * direction.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ImageData;
import com.drarenor.diligencias.dtos.ImageDataDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ImageDataMapperServiceImpl implements ImageDataMapperService {

    @Override
    public ImageDataDTO documentToDto(ImageData entity) {
        // A null document maps to a null DTO instead of an empty one, so callers must check the
        // result.
        if ( entity == null ) {
            return null;
        }

        ImageDataDTO imageDataDTO = new ImageDataDTO();

        // The same eleven properties are copied in both directions, so a property added to only
        // one of the two types is silently dropped here.
        imageDataDTO.setCreated( entity.getCreated() );
        imageDataDTO.setUpdated( entity.getUpdated() );
        imageDataDTO.setCreatedBy( entity.getCreatedBy() );
        imageDataDTO.setUpdatedBy( entity.getUpdatedBy() );
        imageDataDTO.setUuid( entity.getUuid() );
        imageDataDTO.setMimeType( entity.getMimeType() );
        imageDataDTO.setName( entity.getName() );
        imageDataDTO.setVersion( entity.getVersion() );
        imageDataDTO.setTipoImagen( entity.getTipoImagen() );
        imageDataDTO.setTipoPatron( entity.getTipoPatron() );
        imageDataDTO.setDetalleImagen( entity.getDetalleImagen() );

        return imageDataDTO;
    }

    @Override
    public ImageData dtoToDocument(ImageDataDTO dto) {
        // Mirror of documentToDto: a null DTO gives a null document, otherwise a fresh ImageData
        // gets the same eleven properties.
        if ( dto == null ) {
            return null;
        }

        ImageData imageData = new ImageData();

        imageData.setCreated( dto.getCreated() );
        imageData.setUpdated( dto.getUpdated() );
        imageData.setCreatedBy( dto.getCreatedBy() );
        imageData.setUpdatedBy( dto.getUpdatedBy() );
        imageData.setUuid( dto.getUuid() );
        imageData.setMimeType( dto.getMimeType() );
        imageData.setName( dto.getName() );
        imageData.setVersion( dto.getVersion() );
        imageData.setTipoImagen( dto.getTipoImagen() );
        imageData.setTipoPatron( dto.getTipoPatron() );
        imageData.setDetalleImagen( dto.getDetalleImagen() );

        return imageData;
    }

    @Override
    public List<ImageDataDTO> documentListToDtoList(List<ImageData> documentList) {
        // A null list gives null, but an empty list gives a new empty list.
        if ( documentList == null ) {
            return null;
        }

        // The new list is presized to the input size, and the output keeps the input's order and
        // length.
        List<ImageDataDTO> list = new ArrayList<ImageDataDTO>( documentList.size() );
        for ( ImageData imageData : documentList ) {
            // Null elements stay as nulls, because documentToDto returns null for them: an input
            // of [a, null, b] gives [dtoA, null, dtoB], still three entries.
            list.add( documentToDto( imageData ) );
        }

        return list;
    }

    @Override
    public List<ImageData> dtoListToDocumentList(List<ImageDataDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<ImageData> list = new ArrayList<ImageData>( dtoList.size() );
        // Each DTO goes through dtoToDocument, so a null entry in dtoList becomes a null entry in
        // the result.
        for ( ImageDataDTO imageDataDTO : dtoList ) {
            list.add( dtoToDocument( imageDataDTO ) );
        }

        return list;
    }
}

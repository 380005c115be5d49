/*
 * Declares, through MapStruct, how a notification Message becomes the NotificacionDTO and the
 * Request that wraps it. fromMessage always starts with an empty receivers list. toRequest leaves
 * the id alone and puts the result of fromMessage into data. The default map method lets the
 * message detail, of any type, be stored as a generic key/value map.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.dtos.notifications.NotificacionDTO;
import com.drarenor.models.Request;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface NotificacionMapperService {

    /**
     * Being an interface field, this ObjectMapper is implicitly public, static and final, so every
     * call to map goes through one shared instance.
     */
    ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Receivers are never read from the message. They always start as a new empty list.
     */
    @Mapping(target = "receivers", expression = "java(new java.util.ArrayList<String>())")
    NotificacionDTO fromMessage(Message message);

    @Mappings({
            @Mapping(target = "id", ignore = true),
            @Mapping(target = "data", expression = "java(fromMessage(message))")
    })
    Request<NotificacionDTO> toRequest(Message message);

    /**
     * Jackson's convertValue turns the detail object into a Map<String, Object> keyed by property
     * name. For example, a detail whose nic property is "N1" yields an entry nic → "N1".
     */
    default Map<String, Object> map (Object detail){
        TypeFactory typeFactory = OBJECT_MAPPER.getTypeFactory();
        return OBJECT_MAPPER.convertValue(detail,
                typeFactory.constructMapType(Map.class, String.class, Object.class)
        );
    }
}

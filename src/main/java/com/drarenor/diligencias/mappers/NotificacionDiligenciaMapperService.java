/*
 * Declares, through MapStruct annotations, how a DiligenciaDto and its ExpedienteDTO become a
 * notification Message carrying a BaseDetalle. createDetail takes the creator's full name and the
 * expediente's NIC and NUC folios. toMessageNotificacion embeds that detail and fills in the event
 * type, receiver, audit fields, message text and link. The component that implements this
 * interface carries out these same rules.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface NotificacionDiligenciaMapperService {

    /**
     * The nested source paths read the folios from the diligencia's own expediente, not from the
     * separate ExpedienteDTO argument of toMessageNotificacion.
     */
    @Mappings({
            @Mapping(target = "nombreCompletoEmisor", source = "diligenciaDto.nombreCompletoCreacion"),
            @Mapping(target = "nic", source = "diligenciaDto.expediente.folioNic"),
            @Mapping(target = "nuc", source = "diligenciaDto.expediente.folioNuc")
    })
    BaseDetalle createDetail(DiligenciaDto diligenciaDto);
    /**
     * The text prefers the NUC folio and uses NIC only when NUC is null. For example, creator Ana,
     * unit label Sur, actuación Acta and folioNuc null with folioNic N-7 give "Ana de la unidad
     * Sur registró la actuación Acta en el expediente N-7". createdBy and updatedBy both take the
     * diligencia's creator, activo is left unset, and the URL is built from the second argument's
     * id.
     */
    @Mappings({
            @Mapping(target ="detail", expression = "java(createDetail(diligenciaDto))"),
            @Mapping(target = "eventType",expression = "java(com.drarenor.diligencias.enumerations.EventTypeEnum.NUEVA_DILIGENCIA_EXPEDIENTE.getEventType())"),
            @Mapping(target = "personal", constant = "true"),
            @Mapping(target="receiver", source = "expedienteDTO.titularActual.userNameTitular"),
            @Mapping(target="created", expression = "java(new java.util.Date())"),
            @Mapping(target="message", expression = "java(diligenciaDto.getNombreCompletoCreacion() + \" de la unidad \" + diligenciaDto.getUnidadOrigen().getLabel() + \" registró la actuación \" + diligenciaDto.getNombreDiligencia() +" +
                    "\" en el expediente \" + (diligenciaDto.getExpediente().getFolioNuc() != null ? diligenciaDto.getExpediente().getFolioNuc() : diligenciaDto.getExpediente().getFolioNic()))"),
            @Mapping(target = "createdBy", source = "diligenciaDto.createdBy"),
            @Mapping(target = "updated", expression = "java(new java.util.Date())"),
            @Mapping(target = "updatedBy", source = "diligenciaDto.createdBy"),
            @Mapping(target = "url", expression = "java(\"mis-expedientes/\" + expedienteDTO.getId())"),
            @Mapping(target = "activo", ignore = true),
    })
    //PARA EL ENVIO DE LA NOTIFICACION
    Message<BaseDetalle> toMessageNotificacion(DiligenciaDto diligenciaDto, ExpedienteDTO expedienteDTO);

}

package com.drarenor.diligencias.dtos.notifications;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Notificación tal como la recibe seaged-notificaciones-service: el detalle como mapa y la lista de
 * usuarios destinatarios.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class NotificacionDTO extends BaseActivoDTO {
    private String message;
    private String eventType;
    private String url;
    private Boolean personal;
    private Long idOrgLogica;
    /**
     * Untyped map in place of Message's generic detail, so readers must cast each value.
     */
    private Map<String, Object> detail;
    /**
     * Several recipients, where Message has a single receiver.
     */
    private List<String> receivers;
}

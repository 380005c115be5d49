package com.drarenor.diligencias.dtos.vehiculos;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Registro de control alterna de la Plataforma Vehículos: estatus (ROBADO, RECUPERADO, ENTREGADO) de un
 * vehículo identificado por su llave.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ControlAlternaDTO extends BaseActivoDTO {
    private Long id;
    private Long llave;
    /**
     * Plain string; nothing here limits it to ROBADO, RECUPERADO or ENTREGADO.
     */
    private String estatus;
    private Date fechaEstatus;
}

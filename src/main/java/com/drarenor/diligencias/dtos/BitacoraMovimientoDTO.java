/*
 * Mirrors one zip-generation log entry: zip uuid, folder name, covered files, user, state string
 * and owning business id.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Movimiento de la bitácora de generación de carpetas zip (espejo de BitacoraMovimiento).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BitacoraMovimientoDTO extends BaseActivoDTO {
    private String id;
    private String uuIdZip;
    /**
     * Holds ExpedienteElectronico entities rather than DTOs, so this list serializes in the
     * entity's own shape.
     */
    private List<ExpedienteElectronico> expedienteElectronico;
    private String usuario;
    private String estado;
    private String idNegocio;
    private String nombreCarpeta;
}

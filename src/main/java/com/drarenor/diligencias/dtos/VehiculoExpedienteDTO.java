/*
 * Mutable carrier linking a vehicle to an expediente through both ids and a nested VehiculoDTO,
 * and adding fields on top of BaseActivoDTO.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VehiculoExpedienteDTO  extends BaseActivoDTO {

    private Long id;
    private Long idFuentesDatosVehiculo;
    private String peculiaridadesRobo;
    private Long idVehiculo;
    private Long idExpediente;
    private VehiculoDTO vehiculoDTO;
    private String tiempoAtencion;
    private Long tabActiva;
    private String estatus;
    private Long idPlataforma;
    private String folioLlamado;
    /**
     * This is a primitive, so it is false when never set, while the Long and String fields stay
     * null.
     */
    private boolean fromDiligencia;

}

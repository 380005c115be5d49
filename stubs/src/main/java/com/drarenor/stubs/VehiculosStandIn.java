package com.drarenor.stubs;

/**
 * Stands in for seaged-plataforma-vehiculos (SeagedPMVehiculosFeignService): the control alterna records
 * (ControlAlternaDTO, estatus ROBADO/RECUPERADO/ENTREGADO) of a llave, from the "control-alterna" collection
 * (seed or POST /_stand-in/seed/control-alterna).
 */
final class VehiculosStandIn {
    private VehiculosStandIn() { }

    static void routes(HttpStandIn s) {
        s.listBy("/control-alterna/list/{llave}", "control-alterna", "llave");
    }
}

package com.drarenor.stubs;

/**
 * Stands in for seaged-personas-service (SeagedPersonasFeignService): POST creates, PUT updates
 * PersonaLocalizacionDTO, DatoIdentificacionDTO and DatoContactoDTO, each in its own collection.
 */
final class PersonasStandIn {
    private PersonasStandIn() { }

    static void routes(HttpStandIn s) {
        s.crud("/persona-localizacion", "localizaciones");
        s.crud("/dato-identificacion", "identificaciones");
        s.crud("/dato-contacto", "contactos");
    }
}

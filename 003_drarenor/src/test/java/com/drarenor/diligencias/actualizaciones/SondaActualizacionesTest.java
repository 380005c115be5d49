package com.drarenor.diligencias.actualizaciones;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.stubs.StandIns;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class SondaActualizacionesTest extends BaseTestContext {
    @Autowired
    EstadoDocumentShowService estados;

    @Test
    public void sonda() {
        for (String n : List.of("CREADA", "POR ATENDER", "ASIGNADA", "EN ESPERA", "FINALIZADA", "CANCELADA", "POR ENVIAR")) {
            if (estados.findByNombre(n) == null) {
                System.out.println("SONDA estado " + n + " -> " + call(HttpMethod.POST, "/estado", Map.of("data", Map.of("nombre", n, "activo", true)), "ana", String.class));
            }
        }
        Map<String, Object> exp = new HashMap<>(Map.of("id", 5003, "folioNuc", "CI-X/5003", "idTipoSolicitud", 1, "idOrganizacion", 10));
        StandIns.store("seaged-expedientes-service").save("expedientes", exp);
        exp.put("titularActual", Map.of("userNameTitular", "ana"));
        ResponseEntity<Map> conf = call(HttpMethod.POST, "/diligencia-config", Map.of("data", Map.of("nombre", "Sonda config",
                "tipoDiligencia", Map.of("value", "SIMPLE", "label", "Simple"), "activo", true, "events", Map.of("actions", List.of(Map.of("name", "crearTareaDiligenciaActionConstraintService", "phase", "CREAR"))))), "ana", Map.class);
        System.out.println("SONDA config -> " + conf);
        String idConfig = (String) ((Map) conf.getBody().get("data")).get("id");
        ResponseEntity<String> dil = call(HttpMethod.POST, "/diligencia/crear", Map.of("data", Map.of("idDiligenciaConfig", idConfig,
                "clasificacion", Map.of("tipo", "SIMPLE"), "expediente", exp,
                "unidadOrigen", Map.of("value", 10, "label", "Unidad 10"), "usuarioOrigen", Map.of("value", "ana", "label", "Ana"))), "ana", String.class);
        System.out.println("SONDA crear -> " + dil);
        String id = dil.getBody().replaceAll(".*?\"data\":\\{.*?\"id\":\"([0-9a-f]+)\".*", "$1");
        System.out.println("SONDA show -> " + call(HttpMethod.GET, "/diligencia/show/" + id, null, "ana", String.class).getBody());
    }
}

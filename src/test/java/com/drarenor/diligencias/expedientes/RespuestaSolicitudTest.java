/*
 * Drives POST /respuesta/solicitud as user "interoperabilidad", with the message under
 * data.mensaje and its dispatcher field choosing how the answer is handled. Tests save
 * DiligenciaConfig and Diligencia documents directly in MongoDB and then check status codes, error
 * messages and the stored diligencia's adicionalFormData. configuracionTsj must run before any TSJ
 * message: it deletes every configuration with that dispatcher and saves one, so the route has a
 * single match.
 */
package com.drarenor.diligencias.expedientes;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.models.OptionString;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Respuestas de interoperabilidad (POST /respuesta/solicitud): el "dispatcher" del mensaje elige el ensamblador, que
 * corre las reglas y los eventos de la configuración en la fase RESPONSE_IO.
 */
public class RespuestaSolicitudTest extends BaseTestContext {

    private static final JsonMapper JSON = JsonMapper.builder().enable(JsonReadFeature.ALLOW_SINGLE_QUOTES)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).build();
    private static final String TSJ = "RegistrarEstatusSolicitudTSJ";

    @Autowired
    private MongoTemplate mongoTemplate;

    @Test
    public void unEstatusDelTribunalQuedaEnLaSolicitudYUnaDiligenciaDesconocidaRespondeElError() throws Exception {
        // No extra rules: the configuration only carries the estatus action.
        configuracionTsj("");
        Diligencia solicitud = guardar(Diligencia.class, "{'nombreDiligencia':'Solicitud','adicionalFormData':{'previo':'si'}}");

        ResponseEntity<Map> response = responder("{'dispatcher':'" + TSJ + "','idDiligenciaPadre':'" + solicitud.getId() + "','status':'2'}");
        Assert.assertEquals(HttpStatus.OK, response.getStatusCode());
        // The answer echoes the envelope id "io-1" set by responder.
        Assert.assertEquals("io-1", response.getBody().get("id"));
        Map<String, Object> datos = mongoTemplate.findById(solicitud.getId(), Diligencia.class).getAdicionalFormData();
        // The existing previo entry survives; status '2' adds one datosSubreporte entry whose
        // estatusSolicitud value is the text checked below.
        Assert.assertEquals("si", datos.get("previo"));
        List<Map<String, OptionString>> subreporte = (List) datos.get("datosSubreporte");
        Assert.assertEquals(1, subreporte.size());
        Assert.assertEquals("En jud de seguimiento y control.", subreporte.get(0).get("estatusSolicitud").getValue());

        String desconocida = "no-" + UUID.randomUUID();
        // An idDiligenciaPadre that matches no diligencia answers 404 with the id in the message.
        ResponseEntity<Map> error = responder("{'dispatcher':'" + TSJ + "','idDiligenciaPadre':'" + desconocida + "','status':'2'}");
        Assert.assertEquals(HttpStatus.NOT_FOUND, error.getStatusCode());
        Assert.assertEquals("No se encontró el registro con id: " + desconocida, error.getBody().get("mensaje"));
    }

    @Test
    public void elEnsambladorDecideQueHaceLaRespuesta() throws Exception {
        // RespuestaDiligenciaMandamiento: no new diligencia, the stored one runs the events of its own configuration
        // (and its second action files the diligencia as a finished expediente electrónico, @Async)
        String nuc = "NUC/IO/" + UUID.randomUUID();
        // Both actions run in the RESPONSE_IO phase, in the order listed.
        DiligenciaConfig mandamiento = guardar(DiligenciaConfig.class, "{'nombre':'Mandamiento " + nuc + "','events':{'actions':["
                + "{'name':'actualizarTareaDiligenciaFromMandamientosActionConstraint','phase':'RESPONSE_IO'},"
                + "{'name':'crearExpedienteElectronicoActionConstraintService','phase':'RESPONSE_IO'}]}}");
        Diligencia orden = guardar(Diligencia.class, "{'idDiligenciaConfig':'" + mandamiento.getId() + "','nombreDiligencia':'Orden',"
                + "'expediente':{'folioNuc':'" + nuc + "'},'adicionalFormData':{'previo':'si'}}");
        Assert.assertEquals(HttpStatus.OK, responder("{'dispatcher':'RespuestaDiligenciaMandamiento','idDiligencia':'" + orden.getId()
                + "','codigo':'200','respuesta':'Orden cumplida'}").getStatusCode());
        // The respuesta text is merged into adicionalFormData beside previo, not replacing it.
        Assert.assertEquals(Map.of("previo", "si", "respuesta", "Orden cumplida"), mongoTemplate.findById(orden.getId(), Diligencia.class).getAdicionalFormData());
        // Only the stored diligencia has this configuration, so the answer created none.
        Assert.assertEquals(1, mongoTemplate.count(Query.query(Criteria.where("idDiligenciaConfig").is(mandamiento.getId())), Diligencia.class));
        List<Map<String, Object>> expedientes = List.of();
        // Polls every 200 ms for up to 10 s while the list is empty; if nothing appears in time,
        // get(0) below fails the test.
        for (long fin = System.currentTimeMillis() + 10_000; expedientes.isEmpty() && System.currentTimeMillis() < fin; Thread.sleep(200)) {
            expedientes = (List) call(HttpMethod.GET, "/expediente-electronico/list/finalizados/by-nicnuc?nicNuc=" + nuc, null, "ana", Map.class).getBody().get("data");
        }
        // The expediente reuses the diligencia's id and takes its nombreDiligencia as nombre.
        Assert.assertEquals(List.of(orden.getId(), "Orden"), List.of(expedientes.get(0).get("id"), expedientes.get(0).get("nombre")));

        // RegistrarEstatusSolicitudTSJ: the rules of the dispatcher's configuration run first; a failing one stops the events
        String nombre = configuracionTsj(",'rules':{'constraints':[{'name':'helloWorldRuleConstraintService','phase':'RESPONSE_IO'}]}");
        Diligencia solicitud = guardar(Diligencia.class, "{'nombreDiligencia':'Solicitud','adicionalFormData':{'previo':'si'}}");
        ResponseEntity<Map> regla = responder("{'dispatcher':'" + TSJ + "','idDiligenciaPadre':'" + solicitud.getId() + "','status':'1'}");
        // The hello-world rule fails with 428 and a message containing the configuration's name.
        Assert.assertEquals(HttpStatus.PRECONDITION_REQUIRED, regla.getStatusCode());
        Assert.assertEquals(" Hello World " + nombre + " !.", regla.getBody().get("mensaje"));
        // adicionalFormData is unchanged, so the estatus action did not run after the failed rule.
        Assert.assertEquals(Map.of("previo", "si"), mongoTemplate.findById(solicitud.getId(), Diligencia.class).getAdicionalFormData());
    }

    /** The only configuration with the TSJ dispatcher: registers the status in RESPONSE_IO; returns its name. */
    private String configuracionTsj(String extra) throws Exception {
        // Clears earlier TSJ configurations, including those of other tests, so the new one is the
        // only match.
        mongoTemplate.remove(Query.query(Criteria.where("dispatcher").is(TSJ)), DiligenciaConfig.class);
        String nombre = "Estatus TSJ " + UUID.randomUUID();
        // extra is appended as more fields of the configuration object, so it must start with a
        // comma or be empty.
        guardar(DiligenciaConfig.class, "{'nombre':'" + nombre + "','dispatcher':'" + TSJ + "','clasificacionDiligencia':{'tipo':'IO'},"
                + "'events':{'actions':[{'name':'registrarEstatusSolicitudActionConstraintService','phase':'RESPONSE_IO'}]}" + extra + "}");
        return nombre;
    }

    private ResponseEntity<Map> responder(String mensaje) throws Exception {
        // The message is parsed into a Map and placed under mensaje inside data.
        Map<String, Object> data = Map.of("mensaje", JSON.readValue(mensaje, Map.class));
        return call(HttpMethod.POST, "/respuesta/solicitud", Map.of("id", "io-1", "data", data), "interoperabilidad", Map.class);
    }

    private <T> T guardar(Class<T> type, String json) throws Exception {
        return mongoTemplate.save(JSON.readValue(json, type));
    }
}

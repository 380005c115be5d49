/*
 * Exercises the expediente electrónico and generacion-cadena routes through BaseTestContext's call
 * helper as user "ana", checking both the JSON answers and the documents left in MongoDB. Requests
 * are written as single-quoted JSON, parsed by JSON, wrapped as the data of a request envelope by
 * enviar, and unwrapped by data after it asserts 200 OK. guardar writes entities straight to
 * MongoDB to build the state the routes read. Keys carry a UUID so each test only sees its own
 * documents in shared collections.
 */
package com.drarenor.diligencias.expedientes;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.entities.ConfiguracionExpedienteElectronico;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.stubs.StandIns;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Expediente electrónico: su configuración, el alta de uno y de varios, el alta con formato, la lista de
 * finalizados por nic/nuc y la página; y la cadena original de una diligencia.
 */
public class ExpedienteElectronicoTest extends BaseTestContext {

    /**
     * Single quotes let the fixtures sit inside Java strings without escaping, and unknown
     * properties are skipped instead of failing when a fixture is mapped onto an entity class.
     */
    private static final JsonMapper JSON = JsonMapper.builder().enable(JsonReadFeature.ALLOW_SINGLE_QUOTES)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).build();

    @Autowired
    private MongoTemplate mongoTemplate;

    @Test
    public void laConfiguracionSeGuardaYSeActualizaSoloSiCoincideActivo() throws Exception {
        // The id returned by the save is reused by both updates that follow.
        String id = (String) this.<Map<String, Object>>enviar(HttpMethod.POST, "/configuracion-expediente-electronico-save",
                "{'activo':true,'tipo':{'value':'DOC','label':'Documento'},'configuraciones':{'automatico':true,'visible':true,'editable':false}}").get("id");

        // With activo false the answer has no created field and the stored tipo is still DOC, so
        // this update is not applied.
        Map<String, Object> otroActivo = enviar(HttpMethod.PUT, "/configuracion-expediente-electronico-update", "{'id':'" + id
                + "','activo':false,'tipo':{'value':'FOT','label':'Foto'},'configuraciones':{'automatico':false,'visible':false,'editable':true}}");
        Assert.assertNull(otroActivo.get("created"));
        Assert.assertEquals("DOC", mongoTemplate.findById(id, ConfiguracionExpedienteElectronico.class).getTipo().getValue());

        // With activo true the update is applied, and the answer echoes the tipo with its extra
        // active flag.
        Map<String, Object> actualizada = enviar(HttpMethod.PUT, "/configuracion-expediente-electronico-update", "{'id':'" + id
                + "','activo':true,'tipo':{'value':'FOT','label':'Foto','active':true},'configuraciones':{'automatico':false,'visible':false,'editable':true}}");
        Assert.assertEquals(Map.of("value", "FOT", "label", "Foto", "active", true), actualizada.get("tipo"));
        ConfiguracionExpedienteElectronico guardada = mongoTemplate.findById(id, ConfiguracionExpedienteElectronico.class);
        // Checks tipo and all three configuration flags in one assertion; each has changed from
        // the saved values.
        Assert.assertEquals(List.of("FOT", false, false, true), List.of(guardada.getTipo().getValue(), guardada.getConfiguraciones().getAutomatico(),
                guardada.getConfiguraciones().getVisible(), guardada.getConfiguraciones().getEditable()));
    }

    @Test
    public void expedientesUnoYVariosListadosFinalizadosPorNucYPaginados() throws Exception {
        // The random nuc confines both the by-nicnuc list and the page queries to the three
        // expedientes made here.
        String nuc = "NUC/EE/" + UUID.randomUUID();
        String configuracion = (String) this.<Map<String, Object>>enviar(HttpMethod.POST, "/configuracion-expediente-electronico-save",
                "{'activo':true,'tipo':{'value':'DOC','label':'Documento'},'configuraciones':{'visible':true}}").get("id");
        Map<String, Object> uno = enviar(HttpMethod.POST, "/expediente-electronico", "{'idNegocio':'" + nuc + "','nombre':'Acta','activo':true,"
                + "'tipo':{'value':'DOC'},'estado':{'value':'FINALIZADA','label':'FINALIZADA'},'configuracion':{'id':'" + configuracion + "'}}");
        Assert.assertNotNull(uno.get("id"));
        List<Map<String, Object>> varios = enviar(HttpMethod.POST, "/expediente-electronico/many", "[{'idNegocio':'" + nuc
                + "','nombre':'Oficio','activo':true,'tipo':{'value':'DOC'},'estado':{'label':'CREADA'}},{'idNegocio':'" + nuc
                + "','nombre':'Foto','activo':true,'tipo':{'value':'FOT'},'estado':{'label':'FINALIZADA'}}]");
        // Both elements sent to /many must come back with an id.
        Assert.assertEquals(2, varios.stream().filter(e -> e.get("id") != null).count());

        // Acta has estado value and label FINALIZADA while Foto has only the label; both are
        // listed and Oficio (CREADA) is not, so a label alone is enough to count as finalizado.
        List<Map<String, Object>> finalizados = data(call(HttpMethod.GET, "/expediente-electronico/list/finalizados/by-nicnuc?nicNuc=" + nuc, null, "ana", Map.class));
        Assert.assertEquals(List.of("Acta", "Foto"), nombres(finalizados));
        // Only the configuracion id was sent, yet the listed expediente carries that
        // configuration's tipo label "Documento".
        Assert.assertEquals("Documento", ((Map) ((Map) finalizados.get(0).get("configuracion")).get("tipo")).get("label"));

        // Filtering by idNegocio alone returns all three, in insertion order.
        Assert.assertEquals(List.of("Acta", "Oficio", "Foto"), pagina("idNegocio=" + nuc));
        Assert.assertEquals(List.of("Acta", "Oficio"), pagina("idNegocio=" + nuc + "&tipo=DOC"));
        // The nuc is passed as folio while idNegocio names another value, and Oficio is still
        // found; estado=CREADA, matched by label, keeps only Oficio.
        Assert.assertEquals(List.of("Oficio"), pagina("folio=" + nuc + "&idNegocio=otro&estado=CREADA"));
        // An empty estado parameter filters nothing.
        Assert.assertEquals(List.of("Acta", "Oficio", "Foto"), pagina("idNegocio=" + nuc + "&estado="));
    }

    @Test
    public void elFormatoTomaElEstadoDeLaDiligenciaYCadenaDeCustodiaQuedaFinalizada() throws Exception {
        String u = UUID.randomUUID().toString();
        // The custodia request below writes this folio's idNegocio with underscores where the
        // saved folio has slashes.
        guardar(Diligencia.class, "{'folio':'F/" + u + "/1','activo':true,'clasificacion':{'subTipo':'Cadena de Custodia'}}");
        // Of the two estados only the second is active, and the entrevista expediente takes
        // ASIGNADA from it.
        TareaDocument tarea = guardar(TareaDocument.class, "{'estadoTarea':[{'activo':false,'estado':{'nombre':'CREADA'}},{'activo':true,'estado':{'nombre':'ASIGNADA'}}]}");
        guardar(Diligencia.class, "{'folio':'F/" + u + "/2','activo':true,'clasificacion':{'subTipo':'Entrevista'},'tarea':{'id':'" + tarea.getId() + "'}}");

        Map<String, Object> custodia = enviar(HttpMethod.POST, "/expediente-electronico/formato", "{'nombre':'Formato 1','ubicacion':{'idNegocio':'F_" + u + "_1'}}");
        Map<String, Object> entrevista = enviar(HttpMethod.POST, "/expediente-electronico/formato", "{'nombre':'Formato 2','ubicacion':{'idNegocio':'F/" + u + "/2'}}");
        // A Cadena de Custodia diligencia yields FINALIZADA regardless of any tarea; null-valued
        // keys are dropped before comparing.
        Assert.assertEquals(Map.of("label", "FINALIZADA", "value", "FINALIZADA"), sinNulos(custodia.get("estado")));
        Assert.assertEquals(Map.of("label", "ASIGNADA", "value", "ASIGNADA"), sinNulos(entrevista.get("estado")));
        Assert.assertNotNull(mongoTemplate.findById(entrevista.get("id"), ExpedienteElectronico.class));
    }

    @Test
    public void laCadenaOriginalJuntaImputadosUsuarioYCertificado() throws Exception {
        String u = UUID.randomUUID().toString(), folio = "FOL/" + u;
        Diligencia diligencia = guardar(Diligencia.class, "{'folio':'" + folio + "','intervinientes':["
                + "{'tipoInterviniente':{'label':'Imputado'},'nombrePersona':'Juan Pérez','persona':{'rfc':'PEJ800101AAA','curp':'X'}},"
                + "{'tipoInterviniente':{'label':'Testigo'},'nombrePersona':'Luis Mora','persona':{'rfc':'MOL'}},"
                + "{'tipoInterviniente':{'label':'Imputado'},'nombrePersona':'Ana Ruiz','persona':{'curp':'RUAA900101MDF'}}]}");
        // The route looks up this user by username in the catalogos store to fill the signer
        // fields.
        StandIns.store("seaged-catalogos-service").save("usuarios", Map.of("username", "u-" + u, "nombreCompleto", "Marta Gómez",
                "cargo", "Agente MP", "descIdentificadorAgente", "A-123"));

        Map<String, Object> firmada = enviar(HttpMethod.POST, "/generacion-cadena", "{'idDiligencia':'" + diligencia.getId() + "','username':'u-" + u
                + "','numeroSerieCertificado':'SER 1','fechaVigenciaCertificado':'2030-01-01'}");
        // Splitting "||names|ids|fecha|folio|hash|..." on "|" gives two leading empty fields, so
        // the hash is element 6; its value is taken from the answer, not predicted.
        String cadena = (String) firmada.get("cadena"), hash = cadena.split("\\|")[6];
        // Only the two Imputados are listed, names without spaces and joined by commas; each shows
        // its rfc when it has one (Juan Pérez, whose curp is ignored) or else its curp (Ana Ruiz);
        // the Testigo is left out.
        String inicio = "||JuanPérez,AnaRuiz|PEJ800101AAA,RUAA900101MDF|";
        Assert.assertEquals(88, hash.length());
        // Spaces are removed from every field ("SER 1" becomes SER1, "Marta Gómez" MartaGómez), a
        // fixed institution name and acronym follow, and the string ends with "||".
        Assert.assertEquals(inicio + firmada.get("fechaCreacion") + "|" + folio + "|" + hash
                + "|MartaGómez|AgenteMP|A-123|FiscalíaGeneraldeJusticiadelaCiudaddeMéxico|FGJCDMX|SER1|2030-01-01||", cadena);
        // The separate user fields in the answer keep their spaces.
        Assert.assertEquals(List.of("Marta Gómez", "Agente MP", "A-123"), List.of(firmada.get("nombreUsuario"), firmada.get("cargoUsuario"), firmada.get("numeroEmpleadoUsuario")));

        // without user and certificate data those fields and their separators are left out
        Map<String, Object> sinFirma = enviar(HttpMethod.POST, "/generacion-cadena", "{'idDiligencia':'" + diligencia.getId()
                + "','numeroSerieCertificado':'','fechaVigenciaCertificado':''}");
        Assert.assertEquals(inicio + sinFirma.get("fechaCreacion") + "|" + folio + "|" + hash
                + "|FiscalíaGeneraldeJusticiadelaCiudaddeMéxico|FGJCDMX||", sinFirma.get("cadena"));
        // Leaving the certificate fields out gives the same cadena as sending them empty, and the
        // same hash appears in all three cadenas.
        Map<String, Object> sinCertificado = enviar(HttpMethod.POST, "/generacion-cadena", "{'idDiligencia':'" + diligencia.getId() + "'}");
        Assert.assertEquals(inicio + sinCertificado.get("fechaCreacion") + "|" + folio + "|" + hash
                + "|FiscalíaGeneraldeJusticiadelaCiudaddeMéxico|FGJCDMX||", sinCertificado.get("cadena"));

        // Uses call directly because data would fail on the expected 404.
        ResponseEntity<Map> desconocida = call(HttpMethod.POST, "/generacion-cadena", Map.of("data", Map.of("idDiligencia", "no-" + u)), "ana", Map.class);
        Assert.assertEquals(HttpStatus.NOT_FOUND, desconocida.getStatusCode());
        Assert.assertEquals("No se encontró el registro con id: no-" + u, desconocida.getBody().get("mensaje"));
    }

    /**
     * A size of 10 holds all three expedientes of the test; only the names of the page's content
     * are returned, in order.
     */
    private List<String> pagina(String query) {
        Map<String, Object> page = data(call(HttpMethod.GET, "/expediente-electronico/page?size=10&" + query, null, "ana", Map.class));
        return nombres((List<Map<String, Object>>) page.get("content"));
    }

    private static List<String> nombres(List<Map<String, Object>> expedientes) {
        return expedientes.stream().map(e -> (String) e.get("nombre")).collect(Collectors.toList());
    }

    /**
     * Copies the option into a HashMap so removeIf works on a mutable map; keys whose value is
     * null are removed.
     */
    private static Map<?, ?> sinNulos(Object option) {
        Map<?, ?> m = new HashMap<>((Map<?, ?>) option);
        m.values().removeIf(Objects::isNull);
        return m;
    }

    /** Sends json (single quotes) as the Request's data. */
    private <T> T enviar(HttpMethod method, String path, String json) throws Exception {
        // Every request goes in an envelope with id "t" as user "ana"; the answer is unwrapped by
        // data.
        return data(call(method, path, Map.of("id", "t", "data", JSON.readValue(json, Object.class)), "ana", Map.class));
    }

    /**
     * Returns the saved entity, whose id MongoTemplate fills in, so tests can reference it.
     */
    private <T> T guardar(Class<T> type, String json) throws Exception {
        return mongoTemplate.save(JSON.readValue(json, type));
    }

    private static <T> T data(ResponseEntity<Map> response) {
        // The body is the assertion message, so a failing status shows the server's error.
        Assert.assertEquals(String.valueOf(response.getBody()), HttpStatus.OK, response.getStatusCode());
        return (T) response.getBody().get("data");
    }
}

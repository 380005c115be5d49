/*
 * Tests the diligencia update routes end to end. Each test creates fresh diligencias with
 * crearDiligencia, sends changes through put (or through call for the POST and non-/diligencia
 * routes), then reads the stored state back with leer and tarea. leer maps the MongoDB document to
 * a DiligenciaDto, and tarea finds the TareaDocument whose idNegocio is the diligencia id, so each
 * change is checked on the diligencia and on its tarea. RUN, the EXPEDIENTES counter and idConfig
 * are static, so all tests of the class share one configuration and draw distinct expediente ids.
 */
package com.drarenor.diligencias.actualizaciones;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.Colaboracion;
import com.drarenor.diligencias.entities.DiligenciaTarea;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.repositories.DiligenciaExternaRepository;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.stubs.StandIns;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The PUT routes of DiligenciaUpdateController, /adicional-data-diligencia, /diligencia-add-firma-electronica and
 * /diligencia-expediente on diligencias created through POST /diligencia/crear; every change is read back from MongoDB.
 */
public class DiligenciaActualizacionesTest extends BaseTestContext {

    /**
     * Username sent on every call; it is also the titular of each registered expediente and the
     * origin user of each created diligencia.
     */
    private static final String USUARIO = "ana.upd";
    /**
     * Eight random characters per class load, so folios, postfijos, event ids and image uuids
     * differ between runs against the same database.
     */
    private static final String RUN = UUID.randomUUID().toString().substring(0, 8);
    /**
     * Seeds from 700000 plus ten times the nanoTime remainder: a remainder of 12345 gives 700000 +
     * 123450 = 823450, so the first incrementAndGet returns 823451. Every expediente and
     * colaboración takes the next value.
     */
    private static final AtomicLong EXPEDIENTES = new AtomicLong(700000 + (System.nanoTime() % 100000) * 10);
    /**
     * Configuration id set by the first crearDiligencia call and reused by every later one in the
     * class.
     */
    private static String idConfig;

    @Autowired
    private DiligenciaRepository diligenciaRepository;
    @Autowired
    private DiligenciaExternaRepository diligenciaExternaRepository;
    @Autowired
    private TareaDocumentRepository tareaDocumentRepository;
    /**
     * Converts the stored document to the DTO, so assertions see the same shape the routes send
     * and receive.
     */
    @Autowired
    private DiligenciaMapperService diligenciaMapperService;
    /**
     * Moves one diligencia through update, asignacion, desasignar and enviar, checking estado,
     * assigned user and organización on the diligencia and its tarea after each step.
     */
    @Test
    public void actualizaAsignaDesasignaYEnvia() {
        String id = crearDiligencia();
        Assert.assertEquals("CREADA", leer(id).getEstado());

        // The whole stored DTO is sent back, so only folio differs from what is saved.
        DiligenciaDto dto = leer(id);
        dto.setFolio("FOLIO-" + RUN);
        Assert.assertEquals(HttpStatus.OK, put("/diligencia", dto).getStatusCode());
        Assert.assertEquals("FOLIO-" + RUN, leer(id).getFolio());
        // The new folio must also reach the copy of the diligencia kept in the tarea, while the
        // estado stays CREADA.
        Assert.assertEquals("FOLIO-" + RUN, tareaDiligencia(id).getFolio());
        Assert.assertEquals("CREADA", leer(id).getEstado());

        // usuarioDestino is a value/label option; the unit value 12 comes back as the tarea's
        // organización, compared as a long.
        ResponseEntity<Map> asignada = put("/diligencia/asignacion", Map.of("id", id,
                "usuarioDestino", opcion("luis.upd", "Luis"), "unidadDestino", Map.of("value", 12, "label", "Unidad 12")));
        Assert.assertEquals(HttpStatus.OK, asignada.getStatusCode());
        DiligenciaDto leida = leer(id);
        Assert.assertEquals("ASIGNADA", leida.getEstado());
        Assert.assertEquals("luis.upd", leida.getUsuarioDestino().getValue());
        // Assignment also records the user as the first usuariosExpedientes entry.
        Assert.assertEquals("luis.upd", leida.getUsuariosExpedientes().get(0).getUsername());
        Assert.assertEquals("luis.upd", tarea(id).getUsuarioAsignado().getValue());
        Assert.assertEquals(12L, tarea(id).getOrganizacion().getValue().longValue());

        // Unassigning sets POR ATENDER and clears both assigned users, but keeps the
        // usuariosExpedientes entry, now with estatus false.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/desasignar", Map.of("id", id)).getStatusCode());
        leida = leer(id);
        Assert.assertEquals("POR ATENDER", leida.getEstado());
        Assert.assertNull(leida.getUsuarioDestino());
        Assert.assertNull(tarea(id).getUsuarioAsignado());
        Assert.assertEquals(Boolean.FALSE, leida.getUsuariosExpedientes().get(0).getEstatus());

        // Sending with a user and unit sets EN ESPERA and fechaEnvio and moves both the tarea and
        // its active estado to unit 11.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/enviar", Map.of("id", id, "usuarioDestino", opcion("eva.upd", "Eva"),
                "unidadDestino", Map.of("value", 11, "label", "Unidad 11"))).getStatusCode());
        leida = leer(id);
        Assert.assertEquals("EN ESPERA", leida.getEstado());
        Assert.assertNotNull(leida.getFechaEnvio());
        Assert.assertEquals("eva.upd", tarea(id).getUsuarioAsignado().getValue());
        Assert.assertEquals(11L, tarea(id).getOrganizacion().getValue().longValue());
        Assert.assertEquals(11L, leida.getEstadoTareaActivo().getOrganizacion().getValue().longValue());
    }

    /**
     * Changes estado for one diligencia, then for two in one batch, then sends both through a
     * shared colaboración.
     */
    @Test
    public void cambiaEstatusSoloYEnLote() {
        String uno = crearDiligencia();
        String dos = crearDiligencia();
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/estatus-update", Map.of("id", uno, "estado", "EN PROCESO",
                "motivoEstado", "revisión")).getStatusCode());
        Assert.assertEquals("EN PROCESO", leer(uno).getEstado());
        Assert.assertEquals("revisión", leer(uno).getMotivoEstado());
        // After creation and one change the tarea holds two estados, exactly one of them active.
        Assert.assertEquals(2, tarea(uno).getEstadoTarea().size());
        Assert.assertEquals(1, tarea(uno).getEstadoTarea().stream().filter(e -> Boolean.TRUE.equals(e.getActivo())).count());

        // The batch route takes a list as data and answers one entry per diligencia, two here.
        ResponseEntity<Map> lote = put("/diligencia/estatus-update/multiple", List.of(Map.of("id", uno, "estado", "POR ENVIAR"),
                Map.of("id", dos, "estado", "POR ENVIAR")));
        Assert.assertEquals(HttpStatus.OK, lote.getStatusCode());
        Assert.assertEquals(2, ((List) lote.getBody().get("data")).size());
        Assert.assertEquals("POR ENVIAR", leer(uno).getEstado());
        Assert.assertEquals("POR ENVIAR", leer(dos).getEstado());

        // Without id, /enviar sends every active diligencia of the colaboración that is POR ENVIAR.
        long colaboracion = EXPEDIENTES.incrementAndGet();
        // Each diligencia is read, given the new colaboración id and saved through the plain
        // update route, so both share it before the send.
        for (String id : List.of(uno, dos)) {
            DiligenciaDto dto = leer(id);
            dto.setColaboracion(new Colaboracion());
            dto.getColaboracion().setId(colaboracion);
            Assert.assertEquals(HttpStatus.OK, put("/diligencia", dto).getStatusCode());
        }
        // The body carries only the colaboración id, and both POR ENVIAR diligencias end EN
        // ESPERA.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/enviar", Map.of("colaboracion", Map.of("id", colaboracion))).getStatusCode());
        Assert.assertEquals("EN ESPERA", leer(uno).getEstado());
        Assert.assertEquals("EN ESPERA", leer(dos).getEstado());
        Assert.assertNotNull(leer(dos).getFechaEnvio());
    }

    /**
     * Sets a postfijo on internal and external diligencias, links one to an expediente and another
     * diligencia, records an event, then cancels and reactivates the linked one.
     */
    @Test
    public void postFijoAsociacionCancelacionReactivacionYEvento() {
        String id = crearDiligencia();
        String otra = crearDiligencia();
        String postFijo = "PF-" + RUN;
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/post-fijo", Map.of("id", id, "postFijo", postFijo)).getStatusCode());
        Assert.assertEquals(postFijo, leer(id).getPostFijo());

        // The external diligencia's id is taken from data.id of the save answer.
        ResponseEntity<Map> externa = call(HttpMethod.POST, "/diligencias-externas/save", Map.of("data", Map.of("nombreDiligencia",
                opcion("EXT", "Oficio externo " + RUN), "numeroOficio", "OF-" + RUN)), USUARIO, Map.class);
        String idExterna = (String) ((Map) externa.getBody().get("data")).get("id");
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/post-fijo-externo", Map.of("id", idExterna, "postFijo", postFijo)).getStatusCode());
        Assert.assertEquals(postFijo, diligenciaExternaRepository.findById(idExterna).get().getPostFijo());
        // A second external diligencia with the same nombreDiligencia but another numeroOficio;
        // giving it the same postfijo is refused, and only the end of the message is checked.
        ResponseEntity<Map> mismoNombre = call(HttpMethod.POST, "/diligencias-externas/save", Map.of("data", Map.of("nombreDiligencia",
                opcion("EXT", "Oficio externo " + RUN), "numeroOficio", "OF-2-" + RUN)), USUARIO, Map.class);
        ResponseEntity<Map> repetido = put("/diligencia/post-fijo-externo", Map.of("id", ((Map) mismoNombre.getBody().get("data")).get("id"), "postFijo", postFijo));
        Assert.assertTrue(String.valueOf(repetido.getBody().get("mensaje")).endsWith("con el pos-fijo " + postFijo + " ya existe! "));

        // expediente() registers a new expediente with its titular before the diligencia is linked
        // to it by path id.
        long idExpediente = expediente();
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/asocia-diligencia/" + idExpediente, List.of(Map.of("id", id))).getStatusCode());
        Assert.assertEquals(idExpediente, leer(id).getExpediente().getId().longValue());

        // Associating makes otra a child: it is flagged esDiligenciaAsociada and its tarea's
        // tareaPadre is the tarea of id.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/asociar", Map.of("idDiligencia", id, "diligenciasAsociadas", List.of(otra))).getStatusCode());
        Assert.assertEquals(List.of(otra), leer(id).getDiligenciasAsociadas());
        Assert.assertEquals(Boolean.TRUE, leer(otra).getEsDiligenciaAsociada());
        Assert.assertEquals(tarea(id).getId(), tarea(otra).getTareaPadre().getId());

        Assert.assertEquals(HttpStatus.OK, put("/diligencia/add/evento", Map.of("id", id, "idEvento", "EV-" + RUN, "tipoEvento", "AUDIENCIA")).getStatusCode());
        Assert.assertEquals("EV-" + RUN, leer(id).getIdEvento());
        Assert.assertEquals("AUDIENCIA", leer(id).getTipoEvento());

        // Cancelling keys on idNegocio instead of id and sets CANCELADA with activo false on both
        // diligencia and tarea.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/cancelar", Map.of("idNegocio", otra, "observaciones", "duplicada")).getStatusCode());
        Assert.assertEquals("CANCELADA", leer(otra).getEstado());
        Assert.assertEquals(Boolean.FALSE, leer(otra).getActivo());
        Assert.assertEquals(Boolean.FALSE, tarea(otra).getActivo());

        // Reactivation answers the reactivated items, one here, and restores CREADA and activo
        // true on both.
        ResponseEntity<Map> reactivadas = put("/diligencia/reactivar-diligencia-tarea", Map.of("idDiligencia", otra));
        Assert.assertEquals(HttpStatus.OK, reactivadas.getStatusCode());
        Assert.assertEquals(1, ((List) reactivadas.getBody().get("data")).size());
        Assert.assertEquals("CREADA", leer(otra).getEstado());
        Assert.assertEquals(Boolean.TRUE, leer(otra).getActivo());
        Assert.assertEquals(Boolean.TRUE, tarea(otra).getActivo());
    }

    /**
     * Covers electronic signatures, the usuarios-asignados routes and the image-data routes, plus
     * the format requests the image routes trigger.
     */
    @Test
    public void firmasUsuariosEImagenes() throws InterruptedException {
        String id = crearDiligencia();
        // The first signature uses /diligencia/firma-electronica and the next two
        // /diligencia-add-firma-electronica. The third, again for ana.upd, replaces seal s1 with
        // s3 rather than adding an entry, so two signatures remain, ana's first.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/firma-electronica/" + id, Map.of("username", "ana.upd", "selloDigital", "s1")).getStatusCode());
        Assert.assertEquals(HttpStatus.OK, put("/diligencia-add-firma-electronica/" + id, Map.of("username", "luis.upd", "selloDigital", "s2")).getStatusCode());
        Assert.assertEquals(HttpStatus.OK, put("/diligencia-add-firma-electronica/" + id, Map.of("username", "ana.upd", "selloDigital", "s3")).getStatusCode());
        Assert.assertEquals(List.of("ana.upd:s3", "luis.upd:s2"), leer(id).getFirma().getElectronica().stream()
                .map(f -> f.getUsername() + ":" + f.getSelloDigital()).collect(Collectors.toList()));
        Assert.assertEquals(2, tareaDiligencia(id).getFirma().getElectronica().size());

        // Two users are added, then a motivo and an estatus at arrayIndex 0 are set. The
        // assertions require luis, the first entry, to be inactive with no motivo, and eva, the
        // latest, active with the motivo; both end with estatus true.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/usuarios-asignados/nuevo", Map.of("idDilgencia", id, "username", "luis.upd", "nombre", "Luis")).getStatusCode());
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/usuarios-asignados/nuevo", Map.of("idDilgencia", id, "username", "eva.upd", "nombre", "Eva")).getStatusCode());
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/usuarios-asignados/motivo", Map.of("idDilgencia", id, "motivo", "consulta")).getStatusCode());
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/usuarios-asignados/estatus", Map.of("idDilgencia", id, "arrayIndex", 0, "estatus", true)).getStatusCode());
        List<UsuariosExpedienteDTO> usuarios = leer(id).getUsuariosExpedientes();
        Assert.assertEquals(List.of("luis.upd", "eva.upd"), usuarios.stream().map(u -> u.getUsername()).collect(Collectors.toList()));
        Assert.assertEquals(List.of(true, true), usuarios.stream().map(u -> u.getEstatus()).collect(Collectors.toList()));
        Assert.assertEquals(List.of(false, true), usuarios.stream().map(u -> u.getActivo()).collect(Collectors.toList()));
        Assert.assertNull(usuarios.get(0).getMotivo());
        Assert.assertEquals("consulta", usuarios.get(1).getMotivo());

        // Two images are added, the first renamed and the second deleted, so only foto-2.png
        // stays, with created set in MongoDB.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/image-data/add", Map.of("idDiligencia", id, "uuid", "u1-" + RUN, "name", "foto.png")).getStatusCode());
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/image-data/add", Map.of("idDiligencia", id, "uuid", "u2-" + RUN, "name", "plano.png")).getStatusCode());
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/image-data/update", Map.of("idDiligencia", id, "uuid", "u1-" + RUN, "name", "foto-2.png")).getStatusCode());
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/image-data/delete", Map.of("idDiligencia", id, "uuid", "u2-" + RUN)).getStatusCode());
        Assert.assertEquals(List.of("foto-2.png"), leer(id).getImageData().stream().map(i -> i.getName()).collect(Collectors.toList()));
        Assert.assertNotNull(diligenciaRepository.findById(id).get().getImageData().get(0).getCreated());
        // add, add and update each ask the formatos service (asynchronously) to generate the automatic formats.
        for (int i = 0; i < 50 && StandIns.store("seaged-formatos-service").where("solicitudes", "idDiligencia", id).size() < 3; i++) {
            // Polls up to 50 times at 100 ms, about five seconds, until three requests for this
            // diligencia are recorded.
            Thread.sleep(100);
        }
        // Exactly three: the delete records none.
        Assert.assertEquals(3, StandIns.store("seaged-formatos-service").where("solicitudes", "idDiligencia", id).size());
    }

    /**
     * Stores and replaces adicionalFormData, then updates the expediente copy by expediente id and
     * by folio acumulado.
     */
    @Test
    public void datosAdicionalesYExpediente() {
        String id = crearDiligencia();
        // The POST stores the data map as adicionalFormData, so campo can be read back.
        Assert.assertEquals(HttpStatus.OK, call(HttpMethod.POST, "/adicional-data-diligencia", Map.of("data", Map.of("idDiligencia", id, "campo", "uno")),
                USUARIO, Map.class).getStatusCode());
        Assert.assertEquals("uno", leer(id).getAdicionalFormData().get("campo"));
        // The PUT replaces the whole map: the stored value equals the sent map, idDiligencia
        // included, and campo is gone.
        Assert.assertEquals(HttpStatus.OK, call(HttpMethod.PUT, "/adicional-data-diligencia", Map.of("data", Map.of("idDiligencia", id, "otro", "dos")),
                USUARIO, Map.class).getStatusCode());
        Assert.assertEquals(Map.of("idDiligencia", id, "otro", "dos"), leer(id).getAdicionalFormData());

        // The expediente id comes from the created diligencia, so the update by expediente reaches
        // it.
        long idExpediente = leer(id).getExpediente().getId();
        Map<String, Object> expediente = new HashMap<>(Map.of("id", idExpediente, "folioNuc", "CI-NUEVO/" + RUN, "idTipoSolicitud", "1"));
        // Changing folioNuc by expediente id must update both the diligencia and the copy in its
        // tarea.
        ResponseEntity<Map> porExpediente = call(HttpMethod.PUT, "/diligencia-expediente/update-diligigencia-expediente/by-id-expediente",
                Map.of("data", expediente), USUARIO, Map.class);
        Assert.assertEquals(HttpStatus.OK, porExpediente.getStatusCode());
        Assert.assertEquals("CI-NUEVO/" + RUN, leer(id).getExpediente().getFolioNuc());
        Assert.assertEquals("CI-NUEVO/" + RUN, tareaDiligencia(id).getExpediente().getFolioNuc());

        // Both values travel as query parameters with a null body.
        Assert.assertEquals(HttpStatus.OK, call(HttpMethod.PUT, "/diligencia-expediente/update-folio-acomulado?folioAcomulado=ACU-" + RUN
                + "&idExpedientes=" + idExpediente, null, USUARIO, Map.class).getStatusCode());
        Assert.assertEquals("ACU-" + RUN, leer(id).getExpediente().getFolioAcumulado());

        DiligenciaDto dto = leer(id);
        dto.setMotivoEstado("guardada por expediente");
        // The diligencia-expediente PUT also accepts a full DTO and saves its motivoEstado.
        Assert.assertEquals(HttpStatus.OK, put("/diligencia-expediente", dto).getStatusCode());
        Assert.assertEquals("guardada por expediente", leer(id).getMotivoEstado());
    }

    /**
     * Finalizes one diligencia, then finalizes another twice through the desglose route.
     */
    @Test
    public void finalizaYFinalizaDesglose() {
        String id = crearDiligencia();
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/finalizar", Map.of("id", id)).getStatusCode());
        Assert.assertEquals("FINALIZADA", leer(id).getEstado());

        String desglose = crearDiligencia();
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/finalizar/desglose", Map.of("id", desglose)).getStatusCode());
        Assert.assertEquals("FINALIZADA", leer(desglose).getEstado());
        // The estado count is kept to show that a second desglose finalization answers OK and adds
        // no estado.
        int estados = tarea(desglose).getEstadoTarea().size();
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/finalizar/desglose", Map.of("id", desglose)).getStatusCode());
        Assert.assertEquals(estados, tarea(desglose).getEstadoTarea().size());
    }

    /**
     * Checks error answers: a repeated postfijo, unknown ids on several routes, and finalizing
     * twice.
     */
    @Test
    public void rechazaPostFijoRepetidoDiligenciaDesconocidaYFinalizarDosVeces() {
        String id = crearDiligencia();
        String otra = crearDiligencia();
        String postFijo = "REP-" + RUN;
        Assert.assertEquals(HttpStatus.OK, put("/diligencia/post-fijo", Map.of("id", id, "postFijo", postFijo)).getStatusCode());
        // The repeated postfijo answers NOT_FOUND with a message naming the actuación, and otra
        // stays without postfijo.
        ResponseEntity<Map> repetido = put("/diligencia/post-fijo", Map.of("id", otra, "postFijo", postFijo));
        Assert.assertEquals(HttpStatus.NOT_FOUND, repetido.getStatusCode());
        Assert.assertEquals("La actuación " + leer(otra).getNombreDiligencia() + " con el pos-fijo " + postFijo + " ya existe! ",
                repetido.getBody().get("mensaje"));
        Assert.assertNull(leer(otra).getPostFijo());

        String desconocida = "000000000000000000000000";
        // One body with id, estado and usuarioDestino serves all five routes; each must answer
        // NOT_FOUND with the same message naming the id.
        for (String ruta : List.of("/diligencia", "/diligencia/asignacion", "/diligencia/desasignar", "/diligencia/estatus-update", "/diligencia/finalizar")) {
            ResponseEntity<Map> respuesta = put(ruta, Map.of("id", desconocida, "estado", "EN PROCESO", "usuarioDestino", opcion("x", "X")));
            Assert.assertEquals(ruta, HttpStatus.NOT_FOUND, respuesta.getStatusCode());
            Assert.assertEquals(ruta, "¡No se encontró la diligencia con id " + desconocida + "!", respuesta.getBody().get("mensaje"));
        }
        // image-data/add reads idDiligencia and also answers NOT_FOUND for this id.
        Assert.assertEquals(HttpStatus.NOT_FOUND, put("/diligencia/image-data/add", Map.of("idDiligencia", desconocida, "uuid", "u")).getStatusCode());

        Assert.assertEquals(HttpStatus.OK, put("/diligencia/finalizar", Map.of("id", id)).getStatusCode());
        int estados = tarea(id).getEstadoTarea().size();
        // A second plain finalization answers 500 with an "already finalized" message and adds no
        // estado, unlike the desglose route.
        ResponseEntity<Map> otraVez = put("/diligencia/finalizar", Map.of("id", id));
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, otraVez.getStatusCode());
        Assert.assertEquals("¡La actuación " + leer(id).getNombreDiligencia() + " ya se encuentra finalizada!", otraVez.getBody().get("mensaje"));
        Assert.assertEquals(estados, tarea(id).getEstadoTarea().size());
    }

    /** The user with the "adicional" data (nombre, organizacionLogica) that the create events read. */
    @Override
    protected HttpHeaders principal(String username) {
        // The user JSON gives organizacionFisica and adicional.organizacionLogica both as unit 10,
        // the same unit crearDiligencia sends as unidadOrigen; it travels URL-encoded as UTF-8 in
        // the PRINCIPAL header.
        HttpHeaders headers = new HttpHeaders();
        String json = "{\"username\":\"" + username + "\",\"nombreCompleto\":\"Usuario " + username + "\",\"roles\":[\"ADMIN\"],"
                + "\"organizacionFisica\":{\"id\":10,\"nombre\":\"Unidad 10\"},"
                + "\"adicional\":{\"nombre\":\"Usuario " + username + "\",\"organizacionLogica\":{\"id\":10,\"nombre\":\"Unidad 10\"}}}";
        headers.set("PRINCIPAL", URLEncoder.encode(json, StandardCharsets.UTF_8));
        return headers;
    }

    /**
     * Every PUT of this class goes through here as USUARIO, with data next to the request id
     * r-RUN.
     */
    private ResponseEntity<Map> put(String path, Object data) {
        return call(HttpMethod.PUT, path, Map.of("data", data, "id", "r-" + RUN), USUARIO, Map.class);
    }

    /**
     * Builds the value/label pair that the option fields of the requests use.
     */
    private static Map<String, Object> opcion(String value, String label) {
        return Map.of("value", value, "label", label);
    }

    /**
     * Reads straight from MongoDB, bypassing the routes; get throws NoSuchElementException when
     * the id is absent.
     */
    private DiligenciaDto leer(String id) {
        return diligenciaMapperService.documentToDto(diligenciaRepository.findById(id).get());
    }

    /**
     * Finds the tarea by idNegocio, the id of the diligencia it belongs to; get throws when there
     * is none.
     */
    private TareaDocument tarea(String idDiligencia) {
        return tareaDocumentRepository.findByIdNegocio(idDiligencia).get();
    }

    /** The copy of the diligencia that its tarea keeps. */
    private DiligenciaTarea tareaDiligencia(String idDiligencia) {
        return tarea(idDiligencia).getDiligencia();
    }

    /** An expediente of the expedientes stand-in, with its titular. */
    private long expediente() {
        // The expedientes record carries idOrganizacion 10, matching the user's unit, and the
        // titulares record names USUARIO as titular.
        long id = EXPEDIENTES.incrementAndGet();
        StandIns.store("seaged-expedientes-service").save("expedientes", new HashMap<>(Map.of("id", id, "folioNuc", "CI-UPD/" + id,
                "idTipoSolicitud", "1", "idOrganizacion", 10)));
        StandIns.store("seaged-expedientes-service").save("titulares", new HashMap<>(Map.of("expedienteId", id, "userNameTitular", USUARIO)));
        return id;
    }

    /**
     * A diligencia made by POST /diligencia/crear on a SIMPLE configuration whose CREAR event makes its tarea (estado
     * CREADA).
     */
    @SuppressWarnings("unchecked")
    private String crearDiligencia() {
        // Only the first call posts the configuration, with one action in phase CREAR; later calls
        // reuse idConfig.
        if (idConfig == null) {
            ResponseEntity<Map> config = call(HttpMethod.POST, "/diligencia-config", Map.of("data", Map.of("nombre", "Actuación " + RUN,
                    "tipoDiligencia", opcion("SIMPLE", "Simple"), "activo", true, "events", Map.of("actions",
                            List.of(Map.of("name", "crearTareaDiligenciaActionConstraintService", "phase", "CREAR"))))), USUARIO, Map.class);
            idConfig = (String) ((Map<String, Object>) config.getBody().get("data")).get("id");
        }
        long idExpediente = expediente();
        // The request repeats the id and folioNuc just registered and names USUARIO as
        // titularActual.
        Map<String, Object> expediente = Map.of("id", idExpediente, "folioNuc", "CI-UPD/" + idExpediente, "idTipoSolicitud", "1",
                "titularActual", Map.of("userNameTitular", USUARIO));
        ResponseEntity<Map> creada = call(HttpMethod.POST, "/diligencia/crear", Map.of("data", Map.of("idDiligenciaConfig", idConfig,
                "clasificacion", Map.of("tipo", "SIMPLE"), "expediente", expediente,
                "unidadOrigen", Map.of("value", 10, "label", "Unidad 10"), "usuarioOrigen", opcion(USUARIO, "Ana"))), USUARIO, Map.class);
        // The answer body is the failure message, so a failed create shows the service's error.
        Assert.assertEquals(String.valueOf(creada.getBody()), HttpStatus.OK, creada.getStatusCode());
        // The new diligencia id is read from data.id.
        return (String) ((Map<String, Object>) creada.getBody().get("data")).get("id");
    }
}

/*
 * Runs diligencias through their business steps over HTTP. Each test first stores a configuration
 * with configurar, listing the action beans per phase and sometimes rules. It then creates a
 * diligencia on a fresh expediente with ana as titular and posts it step after step. Each step's
 * answer goes into the next step, since ok copies it into a mutable map. Assertions read the tarea
 * inside the returned or shown diligencia: estados gives the estado names in order, activa and
 * activo the single active estado, asignado the assigned user. The principal override gives every
 * user the UNIDAD organisation, and catalogos stores the organisation tree before each test.
 */
package com.drarenor.diligencias.negocio;

import com.drarenor.BaseTestContext;
import com.drarenor.stubs.StandIns;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The business transitions of a diligencia through HTTP: a SIMPLE and a SOLICITUD diligencia of a stored
 * configuration are created (folio, tarea, first estado through the configured CREAR events) and moved through
 * the steps of DiligenciaBusinessController and DiligenciaBusinessUpdateController; the configured rules refuse
 * steps, and the service is chosen by the clasificacion.
 */
public class DiligenciaNegocioTest extends BaseTestContext {

    /** Unidad (organización física) of the users, a child of a coordinación that holds the unidad de víctimas. */
    private static final long UNIDAD = 94002L;
    /**
     * Seeded from the clock so runs use different expediente ids. Millis ending in 123456 start at
     * 94,123,456, and the first expediente gets 94,123,457 through incrementAndGet.
     */
    private static final AtomicLong EXPEDIENTES = new AtomicLong(94_000_000L + System.currentTimeMillis() % 1_000_000L);

    /** The user carries the organización and the "adicional" data that the event actions read. */
    @Override
    protected HttpHeaders principal(String username) {
        // The same organisation JSON goes into both organizacionFisica and adicional.
        String unidad = "{\"id\":" + UNIDAD + ",\"nombre\":\"UGA Negocio\"}";
        String json = "{\"username\":\"" + username + "\",\"nombreCompleto\":\"Usuario " + username
                + "\",\"roles\":[\"ADMIN\"],\"organizacionFisica\":" + unidad
                + ",\"adicional\":{\"nombre\":\"Usuario " + username + "\",\"organizacionFisica\":" + unidad + "}}";
        HttpHeaders headers = new HttpHeaders();
        // URL-encoded as UTF-8 so the quotes, braces and spaces of the JSON fit in a header value.
        headers.set("PRINCIPAL", URLEncoder.encode(json, StandardCharsets.UTF_8));
        return headers;
    }

    /** The catálogo's unidades that the folio builder asks for. */
    @Before
    public void catalogos() {
        // The coordinación 94001 has UNIDAD (tipo 3, UGA) and the víctimas unit 94003 (claveUnica
        // "VN") as children.
        StandIns.store("seaged-catalogos-service").save("organizaciones", Map.of("id", 94001, "nombre", "Coordinación Negocio",
                "tipoOrganizacion", Map.of("id", 2, "nombre", "COORDINACION TERRITORIAL")));
        StandIns.store("seaged-catalogos-service").save("organizaciones", Map.of("id", UNIDAD, "nombre", "UGA Negocio",
                "idOrganizacionPadre", 94001, "tipoOrganizacion", Map.of("id", 3, "nombre", "UGA")));
        StandIns.store("seaged-catalogos-service").save("organizaciones", Map.of("id", 94003, "nombre", "Víctimas Negocio",
                "claveUnica", "VN", "idOrganizacionPadre", 94001, "tipoOrganizacion", Map.of("id", 4, "nombre", "UNIDAD DE VICTIMAS")));
    }

    @Test
    public void simpleSeCreaConFolioYTareaYPasaPorGuardarSolicitarAutorizarFinalizar() {
        // Each phase has its own action bean. The authorizer type value "3" is the id of the UGA
        // tipoOrganizacion stored for UNIDAD.
        String config = configurar("SIMPLE", null, "ADI", List.of(), List.of(accion("crearFolioActionConstraintService", "CREAR"),
                accion("crearTareaDiligenciaActionConstraintService", "CREAR"),
                accion("solicitarAutorizacionActionConstraintService", "SOLICITAR"),
                accion("autorizarSimpleActionConstraintService", "AUTORIZAR"),
                accion("finalizarDiligenciaSimpleActionConstraintService", "FINALIZAR")),
                Map.of("tipoOrganizacionAutorizador", List.of(Map.of("value", "3", "label", "UGA"))));
        Map<String, Object> creada = crear(config, "SIMPLE", "ana");
        // The folio is the sigla, "FGJ", six digits and the current year; the folio is also the
        // failure message.
        Assert.assertTrue((String) creada.get("folio"), ((String) creada.get("folio")).matches("ADI/FGJ/\\d{6}/" + LocalDate.now().getYear()));
        Assert.assertEquals("ADI", ((Map) creada.get("clasificacion")).get("sigla"));
        Assert.assertEquals("ana", creada.get("createdBy"));
        // After creation the tarea holds a single CREADA estado and is assigned to the creator.
        Assert.assertEquals(List.of("CREADA"), estados(creada));
        Assert.assertEquals("ana", asignado(creada));

        // creada is the mutable copy made by ok, so fields can be added before the next step.
        creada.put("adicionalFormData", Map.of("lugar", "Bodega 4"));
        Map<String, Object> guardada = ok(paso(HttpMethod.POST, "/diligencia/guardar", creada, "ana"));
        // Read back through the show route, so the form data is stored and not only echoed.
        Assert.assertEquals(Map.of("lugar", "Bodega 4"), mostrar(creada).get("adicionalFormData"));

        guardada.put("usuarioDestino", Map.of("value", "beto", "label", "Beto"));
        guardada.put("unidadDestino", Map.of("value", UNIDAD, "label", "UGA Negocio"));
        // solicitar appends EN AUTORIZACIÓN and assigns the tarea to the usuarioDestino set above.
        Map<String, Object> solicitada = ok(paso(HttpMethod.POST, "/diligencia/solicitar", guardada, "ana"));
        Assert.assertEquals(List.of("CREADA", "EN AUTORIZACIÓN"), estados(solicitada));
        Assert.assertEquals("beto", asignado(solicitada));

        // Authorized by beto, the assigned user: the tarea's active estado and the shown
        // diligencia's estado both become FINALIZADA.
        Map<String, Object> autorizada = ok(paso(HttpMethod.POST, "/diligencia/autorizar", solicitada, "beto"));
        Assert.assertEquals("FINALIZADA", activo(autorizada));
        Assert.assertEquals("FINALIZADA", mostrar(creada).get("estado"));

        // finalizar/v2 after authorization leaves POR AUTORIZAR active; the folio does not change.
        Map<String, Object> finalizada = ok(paso(HttpMethod.PUT, "/diligencia/finalizar/v2", autorizada, "beto"));
        Assert.assertEquals("POR AUTORIZAR", activo(finalizada));
        Assert.assertEquals(creada.get("folio"), mostrar(creada).get("folio"));
    }

    @Test
    public void simpleSeCancelaSeRechazaLaAutorizacionYSeClona() {
        // CLONAR repeats the folio and tarea actions, so the clone gets its own folio and tarea.
        String config = configurar("SIMPLE", null, "ADC", List.of(), List.of(accion("crearFolioActionConstraintService", "CREAR"),
                accion("crearTareaDiligenciaActionConstraintService", "CREAR"),
                accion("cancelarDiligenciaActionService", "CANCELAR"),
                accion("crearFolioActionConstraintService", "CLONAR"),
                accion("crearTareaDiligenciaActionConstraintService", "CLONAR")));
        Map<String, Object> creada = crear(config, "SIMPLE", "ana");

        // The motivo becomes the cancellation's observaciones on the new active estado.
        creada.put("motivoEstado", "Duplicada");
        Map<String, Object> cancelada = ok(paso(HttpMethod.POST, "/diligencia/cancelar", creada, "ana"));
        Assert.assertEquals("Duplicada", cancelada.get("motivoEstado"));
        Assert.assertEquals("ana", cancelada.get("updatedBy"));
        // CANCELADA is appended after CREADA, both read from the stored tarea.
        Assert.assertEquals(List.of("CREADA", "CANCELADA"), estados(mostrar(creada)));
        Assert.assertEquals("Duplicada", activa(mostrar(creada)).get("observaciones"));

        creada.put("motivoEstado", "Falta firma");
        // No action is configured for this phase; the route still stores motivoEstado and
        // updatedBy.
        Map<String, Object> rechazada = ok(paso(HttpMethod.POST, "/diligencia/rechazar-autorizacion", creada, "beto"));
        Assert.assertEquals("Falta firma", mostrar(creada).get("motivoEstado"));
        Assert.assertEquals("beto", rechazada.get("updatedBy"));

        // Cloned by carla; the clone shares the expediente, so the list by expediente now has two
        // entries.
        Map<String, Object> clon = ok(paso(HttpMethod.POST, "/diligencia/clonar", creada, "carla"));
        List<Map> delExpediente = diligenciasDe(creada);
        Assert.assertEquals(2, delExpediente.size());
        // The copy is the entry whose id is not the original's.
        Map<String, Object> copia = delExpediente.stream().filter(d -> !creada.get("id").equals(d.get("id"))).findFirst().get();
        Assert.assertEquals(copia.get("id"), clon.get("id"));
        Assert.assertEquals("carla", copia.get("createdBy"));
        // The copy starts without folio; the CLONAR events give it one and its own tarea.
        Assert.assertTrue(((String) copia.get("folio")).matches("ADC/FGJ/\\d{6}/\\d{4}"));
        Map<String, Object> copiaMostrada = mostrar(copia);
        Assert.assertEquals(List.of("CREADA"), estados(copiaMostrada));
        // The copy's own tarea points at the copy through idNegocio.
        Assert.assertEquals(copia.get("id"), ((Map) copiaMostrada.get("tarea")).get("idNegocio"));
    }

    @Test
    public void solicitudPasaPorLosPasosV2EnviarAceptarTurnarAsignarRechazarCancelar() {
        // A SOLICITUD of subtipo PERICIAL, with one action per v2 step.
        String config = configurar("SOLICITUD", "PERICIAL", "SIF", List.of(), List.of(accion("crearFolioActionConstraintService", "CREAR"),
                accion("crearTareaDiligenciaSolicitudActionConstraintService", "CREAR"),
                accion("enviarDiligenciaActionConstraintService", "ENVIAR"),
                accion("aceptarSolicitudActionConstraintService", "ACEPTAR"),
                accion("turnarDiligenciaSolicitudActionService", "TURNAR"),
                accion("asignarSolicitudActionConstraintService", "ASIGNAR"),
                accion("rechazarDiligenciaSolicitudActionService", "RECHAZAR"),
                accion("cancelarDiligenciaActionService", "CANCELAR")));
        Map<String, Object> creada = crear(config, "SOLICITUD", "ana");
        Assert.assertTrue(((String) creada.get("folio")).startsWith("SIF/FGJ/"));
        Assert.assertEquals(List.of("CREADA"), estados(creada));

        creada.put("adicionalFormData", Map.of("pregunta", "¿Calibre?"));
        // usuarioDestino set here is who the tarea goes to on enviar.
        creada.put("usuarioDestino", Map.of("value", "beto", "label", "Beto"));
        creada.put("unidadDestino", Map.of("value", UNIDAD, "label", "UGA Negocio"));
        // PUT /diligencia/v2 stores the form data without adding an estado.
        Map<String, Object> guardada = ok(paso(HttpMethod.PUT, "/diligencia/v2", creada, "ana"));
        Assert.assertEquals(Map.of("pregunta", "¿Calibre?"), mostrar(creada).get("adicionalFormData"));

        Map<String, Object> enviada = ok(paso(HttpMethod.PUT, "/diligencia/v2/enviar", guardada, "ana"));
        // enviar leaves EN ESPERA active and assigns beto.
        Assert.assertEquals("EN ESPERA", activo(enviada));
        Assert.assertEquals("beto", asignado(enviada));

        Map<String, Object> aceptada = ok(paso(HttpMethod.PUT, "/diligencia/v2/aceptar", enviada, "beto"));
        // Accepted by beto: ASIGNADA.
        Assert.assertEquals("ASIGNADA", activo(aceptada));

        aceptada.put("usuarioDestino", Map.of("value", "dora", "label", "Dora"));
        // Turned to dora: POR ATENDER, and the tarea is flagged turnadoMultiple.
        Map<String, Object> turnada = ok(paso(HttpMethod.PUT, "/diligencia/v2/turnar", aceptada, "beto"));
        Assert.assertEquals("POR ATENDER", activo(turnada));
        Assert.assertEquals("dora", asignado(turnada));
        Assert.assertEquals(Boolean.TRUE, ((Map) turnada.get("tarea")).get("turnadoMultiple"));

        turnada.put("usuarioDestino", Map.of("value", "eva", "label", "Eva"));
        // dora assigns to eva: ASIGNADA again.
        Map<String, Object> asignada = ok(paso(HttpMethod.PUT, "/diligencia/v2/asignar", turnada, "dora"));
        Assert.assertEquals("ASIGNADA", activo(asignada));
        Assert.assertEquals("eva", asignado(asignada));

        asignada.put("motivoEstado", "No procede");
        // The rejection clears the assigned user and keeps the motivo as observaciones.
        Map<String, Object> rechazada = ok(paso(HttpMethod.PUT, "/diligencia/v2/rechazar", asignada, "eva"));
        Assert.assertEquals("RECHAZADA", activo(rechazada));
        Assert.assertNull(((Map) rechazada.get("tarea")).get("usuarioAsignado"));
        Assert.assertEquals("No procede", activa(rechazada).get("observaciones"));

        rechazada.put("motivoEstado", "Se retira");
        // The cancel answer is not used; the state is read back through the show route.
        ok(paso(HttpMethod.PUT, "/diligencia/v2/cancelar", rechazada, "ana"));
        Map<String, Object> cancelada = mostrar(creada);
        Assert.assertEquals("CANCELADA", activo(cancelada));
        Assert.assertEquals("Se retira", cancelada.get("motivoEstado"));
        // Seven estados in order, with ASIGNADA appearing twice.
        Assert.assertEquals(List.of("CREADA", "EN ESPERA", "ASIGNADA", "POR ATENDER", "ASIGNADA", "RECHAZADA", "CANCELADA"), estados(cancelada));
    }

    @Test
    public void solicitudV2SolicitaYCumplimentaInformacionSeAutorizaFinalizaYSeResponde() {
        String config = configurar("SOLICITUD", "PERICIAL", "SIR", List.of(), List.of(accion("crearFolioActionConstraintService", "CREAR"),
                accion("crearTareaDiligenciaSolicitudActionConstraintService", "CREAR"),
                accion("solicitarInformacionDiligenciaActionConstraintService", "SOLICITAR_INFORMACION"),
                accion("autorizarSolicitudActionConstraintService", "AUTORIZAR"),
                accion("finalizarDiligenciaSolicitudActionConstraintService", "FINALIZAR_ENVIAR"),
                accion("crearTareaDiligenciaActionConstraintService", "RESPONDER")));
        Map<String, Object> creada = crear(config, "SOLICITUD", "ana");
        creada.put("motivoEstado", "Falta el calibre");
        // Asked by beto: EN ACTUALIZACIÓN, with the motivo as observaciones.
        Map<String, Object> solicitada = ok(paso(HttpMethod.PUT, "/diligencia/v2/solicitar-informacion", creada, "beto"));
        Assert.assertEquals("EN ACTUALIZACIÓN", activo(solicitada));
        Assert.assertEquals("Falta el calibre", activa(solicitada).get("observaciones"));

        solicitada.put("adicionalFormData", Map.of("calibre", "9 mm"));
        // ana fills in the requested data, which is stored on the diligencia.
        ok(paso(HttpMethod.PUT, "/diligencia/v2/cumplimentar-informacion", solicitada, "ana"));
        Assert.assertEquals(Map.of("calibre", "9 mm"), mostrar(creada).get("adicionalFormData"));

        // Authorized: POR ENVIAR, assigned back to ana.
        Map<String, Object> autorizada = ok(paso(HttpMethod.PUT, "/diligencia/v2/autorizar", solicitada, "beto"));
        Assert.assertEquals("POR ENVIAR", activo(autorizada));
        Assert.assertEquals("ana", ((Map) activa(autorizada).get("usuarioAsignado")).get("value"));
        Map<String, Object> finalizada = ok(paso(HttpMethod.PUT, "/diligencia/v2/finalizar-enviar", autorizada, "ana"));
        // finalizar-enviar appends a second POR ENVIAR, giving four estados.
        Assert.assertEquals(List.of("CREADA", "EN ACTUALIZACIÓN", "POR ENVIAR", "POR ENVIAR"), estados(finalizada));

        // A new child diligencia of the same config and expediente, whose idDiligenciaPadre is the
        // original.
        Map<String, Object> respuesta = new HashMap<>(Map.of("idDiligenciaConfig", config, "clasificacion", Map.of("tipo", "SOLICITUD"),
                "idDiligenciaPadre", creada.get("id"), "expediente", creada.get("expediente")));
        Map<String, Object> respondida = ok(paso(HttpMethod.PUT, "/diligencia/v2/responder", respuesta, "beto"));
        // responder stores a new diligencia by beto. Its tarea's detalle names the parent's tarea
        // as idTareaRespondida.
        Assert.assertNotEquals(creada.get("id"), respondida.get("id"));
        Assert.assertEquals("beto", respondida.get("createdBy"));
        Assert.assertEquals(((Map) creada.get("tarea")).get("id"), ((Map) ((Map) respondida.get("tarea")).get("detalle")).get("idTareaRespondida"));
    }

    @Test
    public void solicitudSolicitaYCumplimentaInformacionYSeRespondePorLasRutasPost() {
        // No folio action: only the tarea, solicitar-información and RESPONDER actions, over the
        // POST routes.
        String config = configurar("SOLICITUD", "PERICIAL", "SIP", List.of(), List.of(accion("crearTareaDiligenciaSolicitudActionConstraintService", "CREAR"),
                accion("solicitarInformacionDiligenciaActionConstraintService", "SOLICITAR_INFORMACION"),
                accion("crearTareaDiligenciaActionConstraintService", "RESPONDER")));
        Map<String, Object> creada = crear(config, "SOLICITUD", "ana");
        Map<String, Object> solicitada = ok(paso(HttpMethod.POST, "/diligencia/solicitar-informacion", creada, "beto"));
        Assert.assertEquals("EN ACTUALIZACIÓN", activo(solicitada));
        solicitada.put("adicionalFormData", Map.of("calibre", "9 mm"));
        ok(paso(HttpMethod.POST, "/diligencia/cumplimentar-informacion", solicitada, "ana"));
        Assert.assertEquals(Map.of("calibre", "9 mm"), mostrar(creada).get("adicionalFormData"));
        Map<String, Object> respuesta = new HashMap<>(Map.of("idDiligenciaConfig", config, "clasificacion", Map.of("tipo", "SOLICITUD"),
                "idDiligenciaPadre", creada.get("id"), "expediente", creada.get("expediente")));
        Map<String, Object> respondida = ok(paso(HttpMethod.POST, "/diligencia/responder", respuesta, "beto"));
        Assert.assertEquals(((Map) creada.get("tarea")).get("id"), ((Map) ((Map) respondida.get("tarea")).get("detalle")).get("idTareaRespondida"));
    }

    @Test
    public void copiarCreaOtraDiligenciaConFolioYSuTarea() {
        String config = configurar("SIMPLE", null, "ACP", List.of(), List.of(accion("crearFolioActionConstraintService", "CREAR"),
                accion("crearTareaDiligenciaActionConstraintService", "CREAR")));
        Map<String, Object> creada = crear(config, "SIMPLE", "ana");
        // The expediente minus titularActual, plus a titular record for ana, goes into the
        // expedientes store before copying.
        Map<String, Object> expediente = new HashMap<>((Map<String, Object>) creada.get("expediente"));
        expediente.remove("titularActual");
        StandIns.store("seaged-expedientes-service").save("expedientes", expediente);
        StandIns.store("seaged-expedientes-service").save("titulares", Map.of("expedienteId", expediente.get("id"), "userNameTitular", "ana"));

        // idNegocio is the diligencia to copy; usuario and unidadOrigen are carla's.
        Map<String, Object> copiar = Map.of("idNegocio", creada.get("id"), "usuario", Map.of("value", "carla", "label", "Carla"),
                "unidadOrigen", Map.of("value", UNIDAD, "label", "UGA Negocio"));
        // The copiar answer echoes the copied diligencia's id as idNegocio.
        Assert.assertEquals(creada.get("id"), ok(call(HttpMethod.POST, "/diligencia/copiar", Map.of("data", copiar), "carla", Map.class)).get("idNegocio"));
        // The copy shares the expediente, so it is the other entry listed for it.
        Map<String, Object> copia = diligenciasDe(creada).stream().filter(d -> !creada.get("id").equals(d.get("id"))).findFirst().get();
        Assert.assertEquals("carla", copia.get("createdBy"));
        Assert.assertTrue(((String) copia.get("folio")).matches("ACP/FGJ/\\d{6}/\\d{4}"));
        // The copy's tarea is looked up by the copy's id. It carries carla as creator, the label
        // "Carla" and the copy's folio.
        Map<String, Object> tarea = ok(call(HttpMethod.GET, "/tarea/negocio-diligencia/" + copia.get("id"), null, "carla", Map.class));
        Assert.assertEquals("carla", tarea.get("createdBy"));
        Assert.assertEquals("Carla", ((Map) tarea.get("detalle")).get("nombreCompletoCreacion"));
        Assert.assertEquals(copia.get("folio"), ((Map) tarea.get("detalle")).get("folio"));
    }

    @Test
    public void elServicioSeEligePorLaClasificacionYSinEllaNoHayServicio() {
        // Only a tarea action: no folio for this configuration.
        String simple = configurar("SIMPLE", null, "ASB", List.of(), List.of(accion("crearTareaDiligenciaActionConstraintService", "CREAR")));
        Map<String, Object> creada = crear(simple, "SIMPLE", "ana");
        // A SIMPLE configuration: the v2 routes reach DiligenciaSimpleBusinessServiceImpl, whose enviar answers nothing.
        ResponseEntity<Map> enviar = paso(HttpMethod.PUT, "/diligencia/v2/enviar", creada, "ana");
        Assert.assertEquals(HttpStatus.OK, enviar.getStatusCode());
        // No data and no new estado: the SIMPLE service's enviar does nothing.
        Assert.assertNull(enviar.getBody().get("data"));
        Assert.assertEquals(List.of("CREADA"), estados(mostrar(creada)));
        // The /diligencia routes pick the service by the input's clasificacion: only the SOLICITUD one hands back the cargo sent.
        creada.put("cargoTxt", "Perito");
        // With the SIMPLE clasificacion the cargo is not in the answer.
        Assert.assertNull(ok(paso(HttpMethod.POST, "/diligencia/guardar", creada, "ana")).get("cargoTxt"));
        creada.put("clasificacion", Map.of("tipo", "SOLICITUD"));
        Assert.assertEquals("Perito", ok(paso(HttpMethod.POST, "/diligencia/guardar", creada, "ana")).get("cargoTxt"));
        // No clasificacion, or one of another tipo: no service, the step fails.
        Map<String, Object> sinClasificacion = nueva(simple, "SIMPLE");
        // The diligencia itself has no clasificacion; its config is still SIMPLE.
        sinClasificacion.remove("clasificacion");
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, call(HttpMethod.POST, "/diligencia/crear", Map.of("data", sinClasificacion), "ana", Map.class).getStatusCode());
        // A tipo of EXTERNA has no service either.
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, call(HttpMethod.POST, "/diligencia/crear", Map.of("data", nueva(simple, "EXTERNA")), "ana", Map.class).getStatusCode());
        // A config with only a nombre, made unique by nanoTime, so it has no tipoDiligencia.
        String sinTipo = ok(call(HttpMethod.POST, "/diligencia-config", Map.of("data", Map.of("nombre", "Sin clasificación " + System.nanoTime())), "ana", Map.class)).get("id").toString();
        creada.put("idDiligenciaConfig", sinTipo);
        // Switching the stored diligencia's input to this config makes the v2 step fail.
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, paso(HttpMethod.PUT, "/diligencia/v2/enviar", creada, "ana").getStatusCode());
    }

    @Test
    public void lasReglasConfiguradasRechazanElPaso() {
        // datosGenerales is checked at CREAR; titularActual is checked at FINALIZAR with its own
        // extractor.
        String config = configurar("SIMPLE", null, "ARG", List.of(
                Map.of("name", "datosGeneralesRuleConstraintService", "phase", "CREAR"),
                Map.of("name", "titularActualRuleConstraintService", "phase", "FINALIZAR", "extractor", "titularActualRuleExtractorService")),
                List.of(accion("crearTareaDiligenciaActionConstraintService", "CREAR"),
                        accion("finalizarDiligenciaSimpleActionConstraintService", "FINALIZAR")));
        // nueva sets no createdBy, and the CREAR rule refuses: 428, codigo "428", nothing listed
        // for the expediente.
        Map<String, Object> sinCreador = nueva(config, "SIMPLE");
        ResponseEntity<Map> rechazo = call(HttpMethod.POST, "/diligencia/crear", Map.of("data", sinCreador), "ana", Map.class);
        Assert.assertEquals(HttpStatus.PRECONDITION_REQUIRED, rechazo.getStatusCode());
        Assert.assertEquals("428", rechazo.getBody().get("codigo"));
        Assert.assertTrue(diligenciasDe(sinCreador).isEmpty());

        sinCreador.put("createdBy", "ana");
        // With createdBy set, the same input is created.
        Map<String, Object> creada = ok(call(HttpMethod.POST, "/diligencia/crear", Map.of("data", sinCreador), "ana", Map.class));
        // The expediente's titular is ana: beto may not finalize, the tarea stays as it was.
        rechazo = paso(HttpMethod.PUT, "/diligencia/finalizar/v2", creada, "beto");
        Assert.assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rechazo.getStatusCode());
        Assert.assertEquals("No puede finalizar la actuación si el expediente no se encuentra asignado a este usuario", rechazo.getBody().get("mensaje"));
        Assert.assertEquals(List.of("CREADA"), estados(mostrar(creada)));
        // ana is the expediente's titular, so her finalization passes.
        Assert.assertEquals("FINALIZADA", activo(ok(paso(HttpMethod.PUT, "/diligencia/finalizar/v2", creada, "ana"))));
    }

    @Test
    public void guardarLlevaUnLugarNuevoUnaSolaVezAlExpediente() {
        // The lugares section may change its origin, the expediente, and ACTUALIZAR carries the
        // change there.
        String config = configurar("SIMPLE", null, "ADL", List.of(), List.of(accion("crearFolioActionConstraintService", "CREAR"),
                accion("crearTareaDiligenciaActionConstraintService", "CREAR"),
                accion("actualizarDatosGeneralesExpedienteActionConstrainService", "ACTUALIZAR")),
                Map.of("secciones", List.of(Map.of("origen", "lugares", "modificaOrigen", true, "activo", true))));
        Map<String, Object> creada = crear(config, "SIMPLE", "ana");
        // nanoTime makes the description unique, so the count below only sees this test's lugar.
        String descripcion = "Bodega " + System.nanoTime();
        // estatus "nuevo" marks the lugar to be stored in the expediente.
        creada.put("lugares", List.of(Map.of("descripcionLugar", descripcion, "estatus", "nuevo")));
        ok(paso(HttpMethod.POST, "/diligencia/guardar", creada, "ana"));

        // The stored lugar holds the expediente's id and no estatus, so saving what is shown does not store it again.
        Map<String, Object> mostrada = mostrar(creada);
        Map lugar = (Map) ((List) mostrada.get("lugares")).get(0);
        Assert.assertNotNull(lugar.get("id"));
        Assert.assertNull(lugar.get("estatus"));
        ok(paso(HttpMethod.POST, "/diligencia/guardar", mostrada, "ana"));
        // After two saves the expedientes store holds exactly one lugar with this description.
        Assert.assertEquals(1, StandIns.store("seaged-expedientes-service").where("lugares", "descripcionLugar", descripcion).size());
    }

    // ---- helpers

    private static Map<String, Object> accion(String nombre, String fase) {
        // Every action gets an empty constantes map in its definition.
        return Map.of("name", nombre, "phase", fase, "definition", Map.of("constantes", Map.of()));
    }

    /** Stores a configuration through POST /diligencia-config and answers its id. */
    private String configurar(String tipo, String subTipo, String sigla, List<Map<String, Object>> reglas, List<Map<String, Object>> acciones) {
        return configurar(tipo, subTipo, sigla, reglas, acciones, Map.of());
    }

    /**
     * otros is applied last, so it adds fields such as secciones or tipoOrganizacionAutorizador
     * and can override the base ones.
     */
    private String configurar(String tipo, String subTipo, String sigla, List<Map<String, Object>> reglas, List<Map<String, Object>> acciones,
                              Map<String, Object> otros) {
        // A mutable HashMap so subTipo and otros can be added. nanoTime keeps each configuration's
        // nombre unique.
        Map<String, Object> config = new HashMap<>(Map.of("nombre", "Negocio " + sigla + " " + System.nanoTime(), "sigla", sigla,
                "tipoDiligencia", Map.of("value", tipo, "label", tipo),
                "rules", Map.of("constraints", reglas), "events", Map.of("actions", acciones)));
        // The subtype is only sent when given; SIMPLE configurations leave it out.
        if (subTipo != null) {
            config.put("subTipoDiligencia", Map.of("value", subTipo, "label", subTipo));
        }
        config.putAll(otros);
        // The request id is "cfg"; the stored configuration's id comes back in data.
        return (String) ok(call(HttpMethod.POST, "/diligencia-config", Map.of("data", config, "id", "cfg"), "ana", Map.class)).get("id");
    }

    /** A new diligencia of the configuration, on a new expediente whose titular is ana. */
    private Map<String, Object> nueva(String config, String tipo) {
        // Each call takes a new id. The folio repeats it: id 94,123,457 gives "CI/NEG/94123457".
        // titularActual is ana.
        Map<String, Object> expediente = new HashMap<>(Map.of("id", EXPEDIENTES.incrementAndGet(), "folioNuc", "CI/NEG/" + EXPEDIENTES.get(),
                "idTipoSolicitud", "1", "idTurno", 3, "titularActual", Map.of("userNameTitular", "ana")));
        // Mutable so tests can add createdBy or remove clasificacion. The clasificacion's tipo
        // equals the given tipo.
        return new HashMap<>(Map.of("idDiligenciaConfig", config, "tipo", tipo, "clasificacion", Map.of("tipo", tipo), "expediente", expediente));
    }

    private Map<String, Object> crear(String config, String tipo, String usuario) {
        Map<String, Object> creada = ok(call(HttpMethod.POST, "/diligencia/crear", Map.of("data", nueva(config, tipo), "id", "crear"), usuario, Map.class));
        // Every configuration created here has a tarea action at CREAR, so a missing tarea means
        // the events did not run.
        Assert.assertNotNull(creada.get("tarea"));
        return creada;
    }

    private ResponseEntity<Map> paso(HttpMethod method, String path, Map<String, Object> diligencia, String usuario) {
        // The request id is the path itself.
        return call(method, path, Map.of("data", diligencia, "id", path), usuario, Map.class);
    }

    private Map<String, Object> mostrar(Map<String, Object> diligencia) {
        // Always read as ana.
        return ok(call(HttpMethod.GET, "/diligencia/show/" + diligencia.get("id"), null, "ana", Map.class));
    }

    private List<Map> diligenciasDe(Map<String, Object> diligencia) {
        // Lists every diligencia whose expediente has this id.
        Object idExpediente = ((Map) diligencia.get("expediente")).get("id");
        return lista(call(HttpMethod.GET, "/diligencia/by-expediente-id/" + idExpediente + "/list", null, "ana", Map.class));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> ok(ResponseEntity<Map> response) {
        // The body string is the failure message, so a non-200 answer shows the server's error.
        Assert.assertEquals(String.valueOf(response.getBody()), HttpStatus.OK, response.getStatusCode());
        // A mutable copy: steps add fields to it and post it again.
        return new LinkedHashMap<>((Map<String, Object>) response.getBody().get("data"));
    }

    private static List<Map> lista(ResponseEntity<Map> response) {
        Assert.assertEquals(String.valueOf(response.getBody()), HttpStatus.OK, response.getStatusCode());
        // A mutable copy of the listed diligencias.
        return new ArrayList<>((List<Map>) response.getBody().get("data"));
    }

    /** Names of the tarea's estados, in order. */
    private static List<Object> estados(Map<String, Object> diligencia) {
        // estadoTarea items hold an "estado" map whose "nombre" is the name.
        List<Map> estadoTarea = (List<Map>) ((Map) diligencia.get("tarea")).get("estadoTarea");
        return estadoTarea.stream().map(e -> ((Map) e.get("estado")).get("nombre")).collect(Collectors.toList());
    }

    private static Map activa(Map<String, Object> diligencia) {
        List<Map> estadoTarea = (List<Map>) ((Map) diligencia.get("tarea")).get("estadoTarea");
        // Exactly one estado may be active; otherwise the assertion fails.
        List<Map> activos = estadoTarea.stream().filter(e -> Boolean.TRUE.equals(e.get("activo"))).collect(Collectors.toList());
        Assert.assertEquals(1, activos.size());
        return activos.get(0);
    }

    private static Object activo(Map<String, Object> diligencia) {
        // Name of the single active estado.
        return ((Map) activa(diligencia).get("estado")).get("nombre");
    }

    private static Object asignado(Map<String, Object> diligencia) {
        Map usuario = (Map) ((Map) diligencia.get("tarea")).get("usuarioAsignado");
        // null when the tarea has no assigned user, as after a rejection.
        return usuario == null ? null : usuario.get("value");
    }
}

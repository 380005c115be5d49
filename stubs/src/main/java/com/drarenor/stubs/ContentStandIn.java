package com.drarenor.stubs;

import static com.drarenor.stubs.HttpStandIn.LIST;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for seaged-content-service (SeagedContentFeingService): documents sent as Base64
 * (DocumentoAdjuntoBase64DTO) kept in "documentos" with a uuId; look-ups by folioNegocio (its "/" taken as "-"),
 * by relativePath, downloads; zips of folders that go from IN_PROGRESS to DONE after stand-in.zip.pending-polls
 * (default 1) status calls.
 */
final class ContentStandIn {
    private ContentStandIn() { }

    static void routes(HttpStandIn s) {
        Store st = s.store;
        s.post("/documento/base64", c -> {
            Map<String, Object> d = c.bodyMap();
            d.put("uuId", UUID.randomUUID().toString());
            d.putIfAbsent("createdBy", c.username());
            d = st.save("documentos", d);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("uuId", d.get("uuId")); r.put("nombre", d.get("nombre")); r.put("codigoUpload", 200);
            r.put("mensaje", "Documento almacenado en " + d.get("relativePath"));
            return c.ok(HttpStandIn.CREATE, r);
        });
        s.get("/documento-almacenado/base64/{folioNegocio}", c -> c.ok(LIST, docs(st, d -> folio(d).equals(c.var("folioNegocio")), true)));
        s.get("/documento-almacenado/by-diligencias/{idDiligencias}/list", c -> {
            List<String> ids = Arrays.asList(c.var("idDiligencias").split(","));
            return c.ok(LIST, docs(st, d -> ids.contains(folio(d)), false));
        });
        s.get("/documentos/list", c -> {
            String path = c.q("relativePath").replace("%2F", "/"), tipo = c.q("descTipoDocumento");
            boolean allUsers = Boolean.parseBoolean(c.q("allUsuarios"));
            int page = Integer.parseInt(c.q("page")), size = Integer.parseInt(c.q("size"));
            return c.ok(LIST, docs(st, d -> String.valueOf(d.get("relativePath")).startsWith(path)
                            && (tipo == null || tipo.isEmpty() || tipo.equals(d.get("descTipoDocumento")))
                            && (allUsers || String.valueOf(d.get("createdBy")).equals(c.username())), false).stream()
                    .skip((long) page * size).limit(size).map(d -> {
                        Map<String, Object> a = new LinkedHashMap<>(d);
                        a.put("id", d.get("uuId")); a.put("name", d.get("nombre"));
                        return a;
                    }).collect(Collectors.toList()));
        });
        s.get("/documento-almacenado/{folioNegocio}", c -> c.ok(LIST, docs(st, d -> folio(d).equals(c.var("folioNegocio")), false)));
        s.post("/documentos/zip/new", c -> {
            Map<String, Object> z = new LinkedHashMap<>();
            z.put("id", UUID.randomUUID().toString()); z.put("carpetas", c.body); z.put("consultas", 0);
            return c.ok(HttpStandIn.CREATE, entry(st.save("zips", z)));
        });
        s.get("/documentos/zip/status/{uuid}", c -> {
            Map<String, Object> z = st.byId("zips", c.var("uuid"));
            if (z == null) return c.notFound("No encontrado: " + c.var("uuid"));
            z.put("consultas", (Integer) z.get("consultas") + 1);
            return c.ok(HttpStandIn.SHOW, entry(z));
        });
        s.get("/documentos/download/{uuid}", c -> {
            Map<String, Object> z = st.byId("zips", c.var("uuid"));
            Map<String, Object> doc = st.one("documentos", "uuId", c.var("uuid"));
            String name = z != null ? c.var("uuid") + ".zip" : doc != null ? String.valueOf(doc.get("nombre")) : null;
            if (name == null) return c.notFound("No encontrado: " + c.var("uuid"));
            c.headers.put("Content-Disposition", (Boolean.parseBoolean(c.q("attachment")) ? "attachment" : "inline") + "; filename=\"" + name + "\"");
            if (doc != null) {
                c.contentType = String.valueOf(doc.getOrDefault("contenType", "application/octet-stream"));
                return Base64.getDecoder().decode(String.valueOf(doc.get("base64")));
            }
            c.contentType = "application/zip";
            return zip(st, (List<?>) z.get("carpetas"));
        });
        // MoverDiligenciaExpedienteDTO has no reader in the service: the move is kept and answered back as its entry.
        s.post("/documentos/mover/diligencia", c -> Map.of("entry", st.save("movimientos", c.bodyMap())));
    }

    /** folioNegocio with "/" as "-", the way the callers send it in paths. */
    private static String folio(Map<String, Object> d) {
        return String.valueOf(d.get("folioNegocio")).replace("/", "-");
    }

    private static List<Map<String, Object>> docs(Store st, Predicate<Map<String, Object>> which, boolean base64) {
        return st.all("documentos").stream().filter(which).map(d -> {
            Map<String, Object> r = new LinkedHashMap<>(d);
            if (!base64) r.remove("base64");
            return r;
        }).collect(Collectors.toList());
    }

    private static Map<String, Object> entry(Map<String, Object> zip) {
        int pending = Integer.parseInt(StandIns.setting("stand-in.zip.pending-polls", "1"));
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", zip.get("id"));
        e.put("status", (Integer) zip.get("consultas") > pending ? "DONE" : "IN_PROGRESS");
        return Map.of("entry", e);
    }

    /** The documents whose relativePath, folioNegocio or uuId names one of the folders. */
    private static byte[] zip(Store st, List<?> carpetas) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map<String, Object> d : st.all("documentos")) {
                if (carpetas.stream().map(String::valueOf).noneMatch(f -> String.valueOf(d.get("relativePath")).contains(f)
                        || f.equals(d.get("folioNegocio")) || f.equals(d.get("uuId")))) continue;
                out.putNextEntry(new ZipEntry(d.get("relativePath") + "/" + d.get("uuId") + "-" + d.get("nombre")));
                out.write(Base64.getDecoder().decode(String.valueOf(d.get("base64"))));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}

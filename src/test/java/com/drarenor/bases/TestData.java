package com.drarenor.bases;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bson.Document;
import org.springframework.data.mongodb.core.MongoTemplate;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Lectura de los JSON de prueba del classpath y carga de los datos que una prueba necesita.
 */
public final class TestData {

    private TestData() {
    }

    /** El JSON de la ruta del classpath leído como clazz. */
    public static <T> T read(String path, Class<T> clazz) throws IOException {
        try (InputStream in = TestData.class.getResourceAsStream(path)) {
            // A missing resource is reported with its path instead of failing inside Jackson.
            if (in == null) {
                throw new IOException("No existe el recurso " + path);
            }
            // findAndRegisterModules adds the Jackson modules found on the classpath, such as
            // java.time support when present.
            return new ObjectMapper().findAndRegisterModules().readValue(in, clazz);
        }
    }

    /**
     * Guarda (por _id, sin duplicar) los documentos del JSON de la ruta, de la forma
     * {"coleccion": [documentos]} (JSON extendido de MongoDB: $oid, $date). Sin recurso, nada.
     */
    @SuppressWarnings("unchecked")
    public static void load(MongoTemplate mongoTemplate, String path) {
        try (InputStream in = TestData.class.getResourceAsStream(path)) {
            if (in == null) {
                return;
            }
            // Keys keep their file order, so collections are written in the order listed.
            Document colecciones = Document.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Each value must be an array of documents, else ClassCastException; documents without
            // _id get a new one on every load.
            colecciones.forEach((coleccion, documentos) ->
                    ((List<Document>) documentos).forEach(documento -> mongoTemplate.save(documento, coleccion)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

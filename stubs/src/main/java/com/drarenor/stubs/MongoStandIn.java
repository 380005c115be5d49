package com.drarenor.stubs;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bson.Document;
import org.slf4j.LoggerFactory;

/**
 * Stands in for MongoDB: mongo-java-server (a MongoDB wire-protocol server) with its in-memory backend.
 * No $text search.
 */
public class MongoStandIn implements AutoCloseable {
    /**
     * The memory backend keeps nothing once the server stops, unlike a MongoDB server, which keeps
     * its data on disk.
     */
    private final MongoServer server = new MongoServer(new MemoryBackend());
    private final int port;

    private MongoStandIn(int port) {
        if (port == 0) {
            this.port = server.bind().getPort();
        } else {
            server.bind("localhost", port);
            this.port = port;
        }
        LoggerFactory.getLogger(MongoStandIn.class).info("MongoDB stand-in on {}", uri("diligencias"));
    }

    /** Starts on the port (0: a free one). */
    public static MongoStandIn start(int port) {
        return new MongoStandIn(port);
    }

    public int port() { return port; }

    /** Value for spring.data.mongodb.uri. */
    public String uri(String database) { return "mongodb://localhost:" + port + "/" + database; }

    /** Inserts the documents of a file {"collection": [documents]} (MongoDB extended JSON: $oid) into the database. */
    @SuppressWarnings("unchecked")
    public void load(Path file, String database) throws IOException {
        Document colecciones = Document.parse(Files.readString(file));
        try (MongoClient client = MongoClients.create(uri(database))) {
            colecciones.forEach((coleccion, documentos) ->
                    client.getDatabase(database).getCollection(coleccion).insertMany((List<Document>) documentos));
        }
        LoggerFactory.getLogger(MongoStandIn.class).info("{} loaded into {}", file, database);
    }

    @Override
    public void close() { server.shutdownNow(); }
}

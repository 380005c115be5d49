/*
 * TiposPatron documents keyed by MongoDB ObjectId, with a query by name.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.TiposPatron;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TiposPatronRepository extends MongoRepository<TiposPatron, ObjectId> {
    /**
     * The list values are matched against nombre, not against the ObjectId key.
     */
    List<TiposPatron> findByNombreIn(List<String> ids);
}

/*
 * Only the inherited MongoRepository CRUD operations for MetadataForm, with String ids.
 */
package com.drarenor.diligencias.repositories;

import com.drarenor.diligencias.entities.MetadataForm;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface MetadataFormRepository extends MongoRepository<MetadataForm, String> {
}

/*
 * Extends MongoListService to list TiposPatron entities as TiposPatronDTO, and adds a lookup by a
 * list of names that returns an Iterable.
 */
package com.drarenor.diligencias.services.lists;

import com.drarenor.diligencias.dtos.TiposPatronDTO;
import com.drarenor.diligencias.entities.TiposPatron;
import com.drarenor.services.mongo.MongoListService;

import java.util.List;

public interface TiposPatronListService extends MongoListService<TiposPatronDTO, TiposPatron> {
    Iterable<TiposPatronDTO> getTipoPatronByListNombre(List<String> tiposPatron);
}

/*
 * Extends MongoListService to list DiligenciaConfig entities as OptionStringAudit options, and
 * adds a lookup of diligencias by an array of tipo values.
 */
package com.drarenor.diligencias.services.lists;

import com.drarenor.diligencias.dtos.OptionStringAudit;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.services.mongo.MongoListService;

import java.util.List;

public interface DiligenciaConfigAuditOptionListService extends MongoListService<OptionStringAudit, DiligenciaConfig> {
    List<OptionStringAudit> findDiligenciasByTipo(String[] tipos);
}

/*
 * Declares paging over Diligencia documents returned as DiligenciaDto, and adds one query that
 * pages users tied to an expediente.
 */
package com.drarenor.diligencias.services.pages;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.UsuariosExpedienteDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.filtros.DiligenciaFiltro;
import com.drarenor.mongo.service.MongoPageService;

import org.springframework.data.domain.Page;

public interface DiligenciaPageService extends MongoPageService<DiligenciaDto,DiligenciaFiltro, Diligencia> {

    /**
     * Returns a page of UsuariosExpedienteDTO rather than Diligencia rows, selected by the same
     * DiligenciaFiltro.
     */
    Page<UsuariosExpedienteDTO> pageUsuariosExpediente(DiligenciaFiltro filtro);

}

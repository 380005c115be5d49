/*
 * Declares a service contract that returns an Integer count of tasks for one organization id.
 */
package com.drarenor.diligencias.procesos.services.shows;

import com.drarenor.services.CommonElementsService;

public interface CountTareasDocumentByOrganizacionService extends CommonElementsService {

    public Integer countTareasDesasignadasByOrganizacion(Long idOrganizacion);
}

/*
 * Declares a check of whether a victim expediente can be created for a victim id and name.
 */
package com.drarenor.diligencias.services.custom;

import com.drarenor.exceptions.DrarenorException;
import com.drarenor.services.CommonElementsService;

public interface ValidacionExpedienteVictimas extends CommonElementsService {
    Boolean canCreateExpedienteVictima(Long idVictima, String nombrePersona) throws DrarenorException;
}

/*
 * Declares event operations on EventoDTO: sending by update or by save, updating an event's
 * association, and looking one up by diligencia id, plus the inherited CommonElementsService
 * members.
 */
package com.drarenor.diligencias.services.custom;

import com.drarenor.diligencias.dtos.EventoDTO;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.CommonElementsService;

public interface EnviarEvento extends CommonElementsService {

 
    void eventoEnviarPut(EventoDTO eventoDto) throws GlobalException;

    void actualizarAsociarEvento(EventoDTO eventoDto) throws GlobalException;

    void eventoEnviarSave(EventoDTO eventoDto) throws GlobalException;
    EventoDTO showByIdDiligencia(String idDiligencia) throws GlobalException;

}

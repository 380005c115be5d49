/*
 * Contract for a consumer of queue messages of type O: recibir takes a delivered message and
 * procesar does the work on it.
 */
package com.drarenor.diligencias.services.jms;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.CommonElementsService;

public interface BaseReceiverService<O> extends CommonElementsService {
    void procesar(O sendRecibirDTO)throws GlobalException;
    void recibir(O sendRecibirDTO)throws GlobalException;
}

/*
 * Publishes a traceability event when a diligencia reaches an etapa. It puts the diligencia, etapa
 * and expediente ids into one map, then sends one event through the bus client for each matching
 * interviniente.
 */
package com.drarenor.diligencias.services.trazabilidad.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.trazabilidad.EventoTrazabilidadDTO;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.services.feign.SeagedBusFeignService;
import com.drarenor.diligencias.services.trazabilidad.ActualizarEtapaService;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActualiarEtapaServiceImpl implements ActualizarEtapaService {

    /**
     * Spring sets this through the setter below; enviar calls it once per matching interviniente.
     */
    private SeagedBusFeignService seagedBusFeignService;

    @Autowired
    public void setSeagedBusFeignService(SeagedBusFeignService seagedBusFeignService) {
        this.seagedBusFeignService = seagedBusFeignService;
    }

    @Override
    public void enviar(DiligenciaDto diligenciaDto, String etapa) {
        EventoTrazabilidadDTO eventoTrazabilidadDTO = new EventoTrazabilidadDTO();
        eventoTrazabilidadDTO.setEventType("TRAZABILIDAD");
        // Every event sent in the loop shares this one map, and only idInterviniente changes
        // between sends.
        HashMap< String, String> datos = new HashMap<>();
        datos.put("idDiligencia", diligenciaDto.getId());
        datos.put("etapa", etapa);
        // A null expediente or expediente id throws NullPointerException here, before any event is
        // sent.
        datos.put("idExpediente", diligenciaDto.getExpediente().getId().toString());
        for(Interviniente interviniente : diligenciaDto.getIntervinientes()) {
            // Only intervinientes whose type value is "2" get an event; if none match, nothing is
            // sent.
            if (interviniente.getTipoInterviniente().getValue().equals("2")) {
                datos.put("idInterviniente", interviniente.getId().toString());
                eventoTrazabilidadDTO.setData(datos);
                try {
                    // A failed send is printed and skipped, so the remaining intervinientes are
                    // still processed and the caller never sees the failure.
                    seagedBusFeignService.enviar(eventoTrazabilidadDTO);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}

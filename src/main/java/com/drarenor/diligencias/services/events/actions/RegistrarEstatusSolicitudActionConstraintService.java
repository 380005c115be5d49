/*
 * Records a status row on the parent diligencia. The numeric status in the input's message becomes
 * a text label and is paired with the current date and time. The pair is appended to the parent's
 * adicionalFormData list under "datosSubreporte", or to a new list if none exists. The list is
 * written back in memory and through a single-field update. On success the input takes the
 * parent's id. An update failure is logged and rethrown unchecked.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.OptionString;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegistrarEstatusSolicitudActionConstraintService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO, DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,
        DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Servicio utilizado para actualizar un campo de una guardado
     */
    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;

    /**
     * Constructor injection, so the update service is set before run can be called.
     */
    @Autowired
    public RegistrarEstatusSolicitudActionConstraintService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig,
                                DefaultEmptyActionValuesDTO values) {
        // The record that gets modified and saved is the parent diligencia, not the input itself.
        DiligenciaDto diligenciaSolicitudDto = input.getDiligenciaPadre();
        OptionString estatusSolicitud = new OptionString();
        estatusSolicitud.setLabel("Estatus");
        estatusSolicitud.setActive(true);
        String value;
        // The "status" entry is read through toString and parsed as an int. For example, 3 yields
        // "En subdirector de causa y ejecución", while 0 or 6 yield "Sin especificar". A
        // non-numeric value throws NumberFormatException before anything is saved.
        switch (Integer.parseInt(input.getMensajeIoDTO().getMensaje().get("status").toString())) {
            case 1: value ="Con subdirector de causa y sala."; break;
            case 2: value ="En jud de seguimiento y control."; break;
            case 3: value ="En subdirector de causa y ejecución"; break;
            case 4: value ="En VoBo de director de gestión judicial."; break;
            case 5: value ="En Firma por Juez de trámite"; break;
            default: value = "Sin especificar";
        }
        estatusSolicitud.setValue(value);
        List<HashMap<String, OptionString>> arreglo = new ArrayList<>();
        // The list starts fresh and is replaced by the stored one only when the key exists and
        // passes the inherited isEmpty check. The cast is unchecked, so the stored elements are
        // assumed to be HashMap<String, OptionString>, and the new row is appended to that same
        // stored list.
        if (diligenciaSolicitudDto.getAdicionalFormData().containsKey("datosSubreporte")
                && !isEmpty(diligenciaSolicitudDto.getAdicionalFormData().get("datosSubreporte"))) {
            arreglo = (List<HashMap<String, OptionString>>) diligenciaSolicitudDto
                    .getAdicionalFormData().get("datosSubreporte");
        }
        OptionString fechaActualizacion = new OptionString();
        // The pattern gives day/month/four-digit year, a space, then 24-hour hour:minute. It uses
        // the JVM's default time zone.
        fechaActualizacion.setValue(new SimpleDateFormat("dd'/'MM'/'yyyy' 'HH':'mm").format(new Date()));
        fechaActualizacion.setLabel("Fecha de Actualización");
        fechaActualizacion.setActive(true);
        HashMap<String, OptionString> elemento = new HashMap<>();
        elemento.put("estatusSolicitud", estatusSolicitud);
        elemento.put("fechaActualizacion", fechaActualizacion);
        arreglo.add(elemento);
        // Putting the list back keeps the in-memory parent consistent with what is written to
        // storage.
        diligenciaSolicitudDto.getAdicionalFormData().put("datosSubreporte",arreglo);
        try {
            // Only the adicionalFormData.datosSubreporte path is written, and the whole list,
            // including the new row, replaces the stored value. The next line runs only if this
            // update succeeds.
            diligenciaSimpleUpdateService.updateField(diligenciaSolicitudDto.getId(), "adicionalFormData.datosSubreporte", arreglo);
            input.setId(diligenciaSolicitudDto.getId());
        } catch (GlobalException ge) {
            getLogger().error("Error al tratar de registrar un estado en la solicitud con id {}", diligenciaSolicitudDto.getId(), ge);
            // Wrapping the GlobalException in a RuntimeException makes the failure propagate to
            // the caller instead of ending in an empty response.
            throw new RuntimeException("Error al tratar de registrar un estado en la solicitud con id "+ diligenciaSolicitudDto.getId(), ge);
        }

        // On success the returned message is empty, with no code, message or respuesta set.
        return new ActionMessageDTO();
    }

}

/*
 * Event action that looks up a DiligenciaDto by the incoming object's id through
 * DiligenciaShowService and passes the looked-up result to
 * ExpedienteElectronicoAsyncService.update. On success, only respuesta is set on the returned
 * ActionMessageDTO. A GlobalException is caught and turned into a response flagged as an error
 * with a message, so the caller gets a result instead of that exception. Both collaborators come
 * from field injection, and the plain setters let them be replaced by hand.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.DefaultEmptyActionExtractor;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;
import com.drarenor.services.events.model.DefaultEmptyActionValuesDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActualizarExpedienteElectronicoActionConstraintService
        extends ActionConstraintBase<DiligenciaDto,
        DiligenciaConfigDTO,
        DefaultEmptyActionValuesDTO,
        DefaultEmptyActionExtractor<DefaultEmptyActionValuesDTO,
                DiligenciaDto,
                DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    @Autowired
    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;
    @Autowired
    private DiligenciaShowService diligenciaShowService;
    /**
     *Metodo Set para la inyeccion de dependencia de ExpedienteElectronicoAsyncService
     * @param expedienteElectronicoAsyncService referencia de la clase que sera inyectado
     */
    public void setExpedienteElectronicoAsyncService(ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }

    /**
     * Metodo Set para la inyeccion de dependencia de DiligenciaShowService
     * @param diligenciaShowService referencia de la clase a ser inyectada
     */
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto object, DiligenciaConfigDTO entityAdapter, ActionConfig config, DefaultEmptyActionValuesDTO values) {
        getLogger().debug("CrearExpedienteElectronicoActionConstraintService"+object);
        ActionMessageDTO response = new ActionMessageDTO();
        try {
            // The update uses the result of this lookup, not the incoming object. A null object
            // fails here before any update. Exceptions other than GlobalException are not caught
            // and leave run.
            DiligenciaDto saved = diligenciaShowService.showByIdDiligencia(object.getId());
            expedienteElectronicoAsyncService.update(saved);
            // On success no codigo or message is set, unlike the etapa actions, which always set
            // "200" and a message.
            response.setRespuesta(object);

        } catch (GlobalException e) {
            e.printStackTrace();
            getLogger().error("Ocurrio el siguiente error %e al ejecutar el evento de CrearExpedienteElectronicoActionConstraintService", e.getMessage());
            // On failure respuesta stays unset, so consumers should read the error flag. The
            // message appends the exception text directly after the fixed prefix.
            response.setError(Boolean.TRUE);
            response.setMessage("Ocurrio el siguiente error al ejecutar el evento de CrearExpedienteElectronicoActionConstraintService" + e.getMessage());
        }
        return response;
    }
}

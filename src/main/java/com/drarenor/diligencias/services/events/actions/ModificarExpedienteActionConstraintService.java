/*
 * Records a determination on the expediente when an updated diligencia has finished and is
 * classified as a determination or an investigation act. It maps the diligencia's configuration
 * id, or in two cases its name, to a determination acronym, wraps a DeterminacionDTO in a Request
 * and saves it through SeagedExpedientesFeignService. The result message reports whether the
 * expediente was updated, skipped or failed to update; skipped and successful runs both end with
 * code OK and error false.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DeterminacionDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.enumerations.NombreDiligenciaDeterminacionEnum;
import com.drarenor.diligencias.enumerations.SubTiposDiligenciasEnum;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.models.Request;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class ModificarExpedienteActionConstraintService
        extends ActionConstraintBase<DiligenciaDto,
        DiligenciaConfigDTO,
        DiligenciaActualizadaActionValuesDTO,
        ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private SeagedExpedientesFeignService seagedExpedientesFeignService;
    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;

    /**
     * Both collaborators arrive through the constructor, so they are set before any run.
     */
    @Autowired
    public ModificarExpedienteActionConstraintService(SeagedExpedientesFeignService seagedExpedientesFeignService, DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return diligenciaActualizadaActionExtractorService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        
        // The diligencia carried by the extracted values replaces the input parameter, so every
        // check below reads the updated state.
        input = values.getDiligenciaDto();
        ActionMessageDTO result = new ActionMessageDTO();
        DeterminacionDTO response = null;
        // Default message, kept when the diligencia is not finished or its subtype is neither
        // determination nor investigation act.
        result.setMessage("No es una determinación. No se modificará el expediente");
        // Requires non-null estado, clasificacion and subTipo, because each is dereferenced before
        // its comparison; the state is compared against the FINALIZADA enum's name string.
        if(input.getEstado().equals(EstadoEnum.FINALIZADA.getNombre()) &&
                (input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.DETERMINACION.getSubTipoDiligencia()) ||
                        input.getClasificacion().getSubTipo().equals(SubTiposDiligenciasEnum.ACTO_INVESTIGACION.getSubTipoDiligencia()))) {

            DeterminacionDTO determinacionDTO = new DeterminacionDTO();
            // The first matching branch sets the type. The first seven branches match on
            // idDiligenciaConfig and the last two on nombreDiligencia; if none matches, the
            // determination is still saved, with no type set.
            if (input.getIdDiligenciaConfig().equals(NombreDiligenciaDeterminacionEnum.EMISION_DETERMINACION_ABSTENCION.getIdDiligencia())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.EMISION_DETERMINACION_ABSTENCION.getAcronimo());
            }

            else if(input.getIdDiligenciaConfig().equals(NombreDiligenciaDeterminacionEnum.DETERMINACION_RESERVA_ARCHIVO_TEMPORAL.getIdDiligencia())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.DETERMINACION_RESERVA_ARCHIVO_TEMPORAL.getAcronimo());
            }

            else if(input.getIdDiligenciaConfig().equals(NombreDiligenciaDeterminacionEnum.DETERMINACION_NO_EJERCICIO.getIdDiligencia())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.DETERMINACION_NO_EJERCICIO.getAcronimo());
            }

            else if(input.getIdDiligenciaConfig().equals(NombreDiligenciaDeterminacionEnum.DETERMINACION_INCOMPETENCIA.getIdDiligencia())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.DETERMINACION_INCOMPETENCIA.getAcronimo());
            }

            else if (input.getIdDiligenciaConfig().equals(NombreDiligenciaDeterminacionEnum.DETERMINACION_CRITERIO_OPRTUNIDAD.getIdDiligencia())
                    || input.getIdDiligenciaConfig().equals(NombreDiligenciaDeterminacionEnum.CRITERIO_OPRTUNIDAD.getIdDiligencia())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.CRITERIO_OPRTUNIDAD.getAcronimo());
            }else if(input.getIdDiligenciaConfig().equals(NombreDiligenciaDeterminacionEnum.DESESTIMIENTO_ACCION_PENAL.getIdDiligencia())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.DESESTIMIENTO_ACCION_PENAL.getAcronimo());
            }

            else if(input.getIdDiligenciaConfig().equals(NombreDiligenciaDeterminacionEnum.DETERMINACION_SOBRESEIMIENTO.getIdDiligencia())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.DETERMINACION_SOBRESEIMIENTO.getAcronimo());
            }

            else if(input.getNombreDiligencia().equals(NombreDiligenciaDeterminacionEnum.INFORME_MASC.getNombre())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.INFORME_MASC.getAcronimo());
            }

            else if(input.getNombreDiligencia().equals(NombreDiligenciaDeterminacionEnum.CONCLUSION_ANTICIPADA.getNombre())) {
                determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.CONCLUSION_ANTICIPADA.getAcronimo());
            }

            // The record links the expediente and this diligencia and is created active.
            determinacionDTO.setIdExpediente(input.getExpediente().getId());
            determinacionDTO.setIdDiligencia(input.getId());
            determinacionDTO.setActivo(true);
            Request<DeterminacionDTO> determinacionDTORequest = new Request<>();
            determinacionDTORequest.setData(determinacionDTO);

            // Only DrarenorException is turned into an error result; other runtime failures
            // propagate to the caller.
            try {
                response = getFeignData(seagedExpedientesFeignService.saveDeterminacion(determinacionDTORequest));
                // The message changes to the success text only after the save call returns without
                // throwing.
                result.setMessage("Expediente actualizado correctamente");
            } catch (DrarenorException e) {
                getLogger().error("Error al ejecutar la accion en {}",
                        this.getClass(), e);
                // The failure path returns early with error true and the internal-server-error
                // status text, skipping the OK code set at the end.
                result.setError(true);
                result.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
                result.setMessage("Error al intentar modificar el expediente");
                return result;
            }
        }

        // Both the skipped path and the successful path reach here, so a diligencia that is not a
        // determination is reported as OK too, told apart only by its message.
        result.setCodigo(HttpStatus.OK.toString());
        result.setError(false);
        return result;
    }
}

/*
 * Copies a finalized child diligencia and its parent into the MASC expediente found by the
 * parent's folio, then registers the child copy as a determination in that expediente. The run
 * method is the only entry point. It loads the parent through DiligenciaShowService and fetches
 * the expediente through the Feign client. It then creates the parent copy, points the child at
 * that copy, creates the child copy and saves the determination. The order matters because the
 * child copy needs the parent copy's id and the determination needs the child copy's id. Failures
 * while fetching the expediente, copying the parent or saving the determination are rethrown as
 * RuntimeException and stop the action.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DeterminacionDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.events.DiligenciaActualizadaActionValuesDTO;
import com.drarenor.diligencias.enumerations.NombreDiligenciaDeterminacionEnum;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.services.creates.DiligenciaCreateService;
import com.drarenor.diligencias.services.events.extractor.DiligenciaActualizadaActionExtractorService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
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
public class CopiarDiligenciasExpedienteMASCActionService extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DiligenciaActualizadaActionValuesDTO,
        ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Set both by the constructor and by its setter below; the setter runs after construction and
     * overwrites the value.
     */
    private SeagedExpedientesFeignService seagedExpedientesFeignService;

    private DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService;
    /**
     * Injected by setter rather than the constructor; run uses it only to load the parent
     * diligencia.
     */
    private DiligenciaShowService diligenciaShowService;
    /**
     * Injected by setter; run calls diligenciaCreateCopyFull on it twice, first for the parent and
     * then for the child.
     */
    private DiligenciaCreateService diligenciaCreateService;

    /**
     * Constructor con atributos
     * @param seagedExpedientesFeignService
     * @param diligenciaActualizadaActionExtractorService
     */
    @Autowired
    public CopiarDiligenciasExpedienteMASCActionService
            (SeagedExpedientesFeignService seagedExpedientesFeignService,
             DiligenciaActualizadaActionExtractorService diligenciaActualizadaActionExtractorService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
        this.diligenciaActualizadaActionExtractorService = diligenciaActualizadaActionExtractorService;
    }

    @Override
    public ActionExtractorBase<DiligenciaActualizadaActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        // The name argument is ignored: every lookup returns the same extractor, which supplies
        // the values object whose diligencia run works on.
        return diligenciaActualizadaActionExtractorService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }

    @Autowired
    public void setDiligenciaCreateService(DiligenciaCreateService diligenciaCreateService) {
        this.diligenciaCreateService = diligenciaCreateService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, DiligenciaActualizadaActionValuesDTO values) {
        // The input argument is replaced by the diligencia carried in the extracted values, so the
        // caller's own input is never read.
        input = values.getDiligenciaDto();
        ActionMessageDTO result = new ActionMessageDTO();
        DeterminacionDTO response = null;
        // Set before any work and never changed afterwards, so it is the message of every normal
        // return, including when the guard below is false and nothing is touched.
        result.setMessage("No es una respuesta. No se modificará el expediente");
        // Only a finalized diligencia with a parent id is processed; any other state, or an empty
        // parent id, skips straight to the OK result.
        if (input.getEstado().equals(EstadoEnum.FINALIZADA.getNombre())
                && !isEmpty(input.getIdDiligenciaPadre())) {
            DiligenciaDto diligenciaPadre = new DiligenciaDto();
            DiligenciaDto diligenciaPadreCopy = new DiligenciaDto();
            DiligenciaDto diligenciaCopy = new DiligenciaDto();
            ExpedienteDTO expedienteMASC = new ExpedienteDTO();
            try {
                diligenciaPadre = diligenciaShowService.findById(input.getIdDiligenciaPadre());
            } catch (GlobalException e) {
                e.printStackTrace();
            }
            // A missing parent aborts the action with a RuntimeException before any expediente
            // lookup is made.
            if (diligenciaPadre == null) {
                throw new RuntimeException("No se encontró diligencia padre");
            }

            try {
                //Recuperar el expediente por el folio
                String folio = diligenciaPadre.getFolio().replace("/", "_");
                expedienteMASC = (ExpedienteDTO) getFeignData(seagedExpedientesFeignService.getExpedienteByFolioOrigen(folio));
            } catch (DrarenorException e) {
                e.printStackTrace();
                throw new RuntimeException("No se encontro expediente de masc");
            }

            // The copies and the determination are made only when the lookup returned a non-empty
            // expediente; otherwise the method falls through to the OK result.
            if (!isEmpty(expedienteMASC)) {
                diligenciaPadre.setExpediente(expedienteMASC);
                // The parent copy is reattributed to the child's origin unit and user, finalized,
                // and detached from any collaboration or destination unit. The user's label
                // becomes the creator name and its value the creator id.
                diligenciaPadre.setUnidadOrigen(input.getUnidadOrigen());
                diligenciaPadre.setUsuarioOrigen(input.getUsuarioOrigen());
                diligenciaPadre.setEstado(EstadoEnum.FINALIZADA.getNombre());
                diligenciaPadre.setColaboracion(null);
                diligenciaPadre.setUnidadDestino(null);
                diligenciaPadre.setNombreCompletoCreacion(input.getUsuarioOrigen().getLabel());
                diligenciaPadre.setCreatedBy((String) input.getUsuarioOrigen().getValue());
                //Crear una copia de la diligencia Padre
                try {
                    // If creating the parent copy fails, the action stops so the child copy is
                    // never created with a null parent id.
                    diligenciaPadreCopy = diligenciaCreateService.diligenciaCreateCopyFull(diligenciaPadre);
                } catch (GlobalException e) {
                    e.printStackTrace();
                    throw new RuntimeException("No se pudo copiar la diligencia padre", e);
                }
                //Copiar a la diligencia que se creó
                input.setExpediente(expedienteMASC);
                input.setEstado(EstadoEnum.FINALIZADA.getNombre());
                input.setColaboracion(null);
                input.setUnidadDestino(null);
                // Points the child at the new parent copy instead of the original parent, which is
                // why the parent copy has to be created first.
                input.setIdDiligenciaPadre(diligenciaPadreCopy.getId());
                try {
                    diligenciaCopy = diligenciaCreateService.diligenciaCreateCopyFull(input);
                } catch (GlobalException e) {
                    e.printStackTrace();
                }
                //Guardar copia en el MSA
                DeterminacionDTO determinacionDTO = new DeterminacionDTO();
                //Asignaciones de los campos que se registraran en el MSA
                if (diligenciaCopy.getNombreDiligencia().equals(NombreDiligenciaDeterminacionEnum.INFORME_MASC.getNombre())) {
                    determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.INFORME_MASC.getAcronimo());
                } else if (diligenciaCopy.getNombreDiligencia().equals(NombreDiligenciaDeterminacionEnum.CONCLUSION_ANTICIPADA.getNombre())) {
                    determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.CONCLUSION_ANTICIPADA.getAcronimo());
                }
                // Links the MASC expediente to the child copy's id, so this step depends on the
                // child copy created above.
                determinacionDTO.setIdExpediente(expedienteMASC.getId());
                determinacionDTO.setIdDiligencia(diligenciaCopy.getId());
                determinacionDTO.setActivo(true);
                Request<DeterminacionDTO> determinacionDTORequest = new Request<>();
                determinacionDTORequest.setData(determinacionDTO);
                try {
                    // A failure saving the determination stops the action instead of reporting
                    // success.
                    response = (DeterminacionDTO) getFeignData(seagedExpedientesFeignService.saveDeterminacion(determinacionDTORequest));
                } catch (DrarenorException e) {
                    e.printStackTrace();
                    throw new RuntimeException("No se pudo guardar la determinacion", e);
                }
            }
        }

        // Every return that reaches here reports OK with no error, whether or not anything was
        // copied.
        result.setCodigo(HttpStatus.OK.toString());
        result.setError(false);
        return result;
    }
}

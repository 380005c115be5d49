/*
 * Allows a diligencia to be finished only by the user who holds its expediente, or by a user with
 * the ASISTENTE_EJECUTOR_TAREA authority. execute reads the tarea from the extracted rule values
 * and compares its titularExpediente detail with the authenticated username. It then fills a
 * RuleMessageDTO with either an OK code or the error written by setErrorStatus. getRuleExtractor
 * resolves the named extractor bean from the Spring context injected through the setter.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.TitularActualActionValuesDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.exceptions.SeagedException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class TitularActualRuleConstraintService extends RuleConstraintBase<DiligenciaDto,DiligenciaConfigDTO,TitularActualActionValuesDTO,
        RuleExtractorBase<TitularActualActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto,DiligenciaConfigDTO> {
    private ApplicationContext context;
    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }
    @Override
    public RuleExtractorBase<TitularActualActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        // Resolved by bean name on each call; the named bean must be a RuleExtractorBase for the
        // cast to succeed.
        RuleExtractorBase extractor = (RuleExtractorBase) context.getBean(name);
        return extractor;
    }

    @Override
    public RuleMessageDTO execute(DiligenciaDto diligenciaDto, DiligenciaConfigDTO diligenciaConfigDTO, ConstraintConfig constraintConfig, TitularActualActionValuesDTO ruleValues) {
        TareaDocumentDTO tareaDocumentDTO = ruleValues.getTarea();
        RuleMessageDTO result = new RuleMessageDTO();
        // A missing tarea, or a detalle without titularExpediente, ends in the error result rather
        // than a pass; detalle itself must not be null.
        if(tareaDocumentDTO!=null && tareaDocumentDTO.getDetalle().containsKey("titularExpediente")){
            try {
                // If the user cannot be read from the context, SeagedException is thrown, and it
                // also leads to the error result.
                String user = getUserFromContext().getUsername();
                // The stored titular is compared through toString, so any value whose text equals
                // the username passes; the authority check runs only when the names differ.
                if(!user.equals(tareaDocumentDTO.getDetalle().get("titularExpediente").toString())
                    && !esOficialSecretario()){
                    setErrorStatus(result);
                } else {
                    result.setError(false);
                    result.setCodigo(HttpStatus.OK.toString());
                }
            } catch (SeagedException seagedException) {
                setErrorStatus(result);
            }
            return result;
        }
        setErrorStatus(result);
        return result;
    }

    /**
     * Shared failure result: the error flag, the INTERNAL_SERVER_ERROR status text as code, and
     * the message that the expediente is not assigned to this user.
     */
    private void setErrorStatus(RuleMessageDTO result) {
        result.setError(true);
        result.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
        result.setMessage("No puede finalizar la actuación si el expediente no se encuentra asignado a este usuario");
    }

    /**
     * True when any granted authority of the current user is exactly ASISTENTE_EJECUTOR_TAREA; it
     * reads the context again, so it can also throw SeagedException.
     */
    private boolean esOficialSecretario() throws SeagedException {
        return getUserFromContext().getAuthorities().stream().anyMatch(grantedAuthority ->
                grantedAuthority.getAuthority().equals("ASISTENTE_EJECUTOR_TAREA"));
    }
}

/*
 * Checks, as a rule constraint on a DiligenciaDto, that at least one stored document exists for
 * the diligencia's folio. execute asks the SeagedContentFeingService client for the documents of
 * that folio and builds a RuleMessageDTO. That message is left unset when documents are found, and
 * is filled as a precondition error when none come back or the call throws DrarenorException.
 * getRuleExtractor looks up the named extractor bean in the Spring context, which arrives through
 * setter injection.
 */
package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.DocumentoAlmacenadoDTO;
import com.drarenor.diligencias.dtos.rules.HelloWorldRuleValuesDTO;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
public class AlmenosUnDocumentoGeneradoRuleConstraintService extends RuleConstraintBase<DiligenciaDto, DiligenciaConfigDTO,
        HelloWorldRuleValuesDTO, RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private ApplicationContext context;
    private SeagedContentFeingService seagedContentFeingService;
    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }
    @Autowired
    public void setSeagedContentFeingService(SeagedContentFeingService seagedContentFeingService) {
        this.seagedContentFeingService = seagedContentFeingService;
    }

    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO diligenciaConfigDTO, ConstraintConfig constraintConfig,
                                  HelloWorldRuleValuesDTO ruleValues) {
        RuleMessageDTO result = new RuleMessageDTO();

        // Requires a non-null folio; slashes become hyphens before the lookup, so A/7 is sent as
        // A-7.
        String folio = input.getFolio().replaceAll("/", "-");
        boolean error=false;
        try {
            System.out.println(folio);
            // getFeignData unwraps the client response into the document list; a DrarenorException
            // raised in this block is treated as a failed check.
            List<DocumentoAlmacenadoDTO> documentos = getFeignData(seagedContentFeingService
                    .showDocumentos(folio));
            System.out.println(documentos.size());
            // An empty list sets the same flag as a failed call, so both cases produce the same
            // message.
            if(isEmpty(documentos)){
            error=true;
            }
        } catch (DrarenorException e) {
            e.printStackTrace();
            error = true;
        }
        // On error the message names the diligencia and the code is the PRECONDITION_REQUIRED
        // status text; without an error the new RuleMessageDTO is returned with no field set here.
        if(error) {
            result.setError(Boolean.TRUE);
            result.setMessage("Se necesita por lo menos un documento generado para finalizar la actuación " + (input.getNombreDiligencia()) + ".");
            result.setCodigo(HttpStatus.PRECONDITION_REQUIRED.toString());
            result.setActivo(Boolean.TRUE);
            result.setDetalle(input);
        }
        return result;
    }

    @Override
    public RuleExtractorBase<HelloWorldRuleValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        // The extractor is fetched by bean name on each call, so the name must refer to a bean
        // that is a RuleExtractorBase, or the lookup or cast fails.
        RuleExtractorBase extractor = (RuleExtractorBase) context.getBean(name);
        return extractor;
    }
}

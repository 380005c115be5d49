/*
 * Builds a CrearTareaDiligenciaValuesDTO carrying the config and the input's expediente. When the
 * input names a parent diligencia and the action runs in the RESPONDER phase, it also looks up the
 * parent's TareaDocumentDTO by business id through the injected TareaDocumentShowService and
 * records that document's id.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.CrearTareaDiligenciaValuesDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.rules.config.model.FaseEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrearTareaDiligenciaEventExtractorService
        extends ActionExtractorBase<CrearTareaDiligenciaValuesDTO,DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<CrearTareaDiligenciaValuesDTO,DiligenciaDto, DiligenciaConfigDTO>{

    /**
     * Read only on the parent-reply branch of extractActionValues; injected through its setter.
     */
    private TareaDocumentShowService tareaDocumentShowService;

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Override
    public CrearTareaDiligenciaValuesDTO extractActionValues(DiligenciaDto input,
                                                             DiligenciaConfigDTO config,
                                                             ActionConfig actionConfig) {
        CrearTareaDiligenciaValuesDTO values = new CrearTareaDiligenciaValuesDTO();
        // The config is passed through as is, so null config yields a null config in the result.
        values.setConfig(config);
        values.setExpediente(input.getExpediente());
        // Both conditions must hold; the && stops after an empty parent id, so getPhase() is read
        // only when a parent exists. Example: parent id set but phase not RESPONDER leaves
        // idTareaRespondida unset.
        if(!isEmpty(input.getIdDiligenciaPadre()) && actionConfig.getPhase().equals(FaseEnum.RESPONDER)){
            TareaDocumentDTO respondida = tareaDocumentShowService.findByIdNegocio(input.getIdDiligenciaPadre());
            // respondida is dereferenced unchecked, so the lookup must return a document for the
            // parent id or this line throws NullPointerException.
            values.setIdTareaRespondida(respondida.getId());
        }
        return values;
    }
}

/*
 * Implements an event action that gets a folio from a builder chosen by bean name and stores it on
 * the diligencia. It then reports the outcome as an ActionMessageDTO instead of propagating the
 * builder's or updater's GlobalException. getActionExtractor always hands out the same extractor,
 * whose value type, CrearFolioActionValuesDTO, is what run receives. The three collaborators are
 * injected through setters. run reads only folioBuilderService and diligenciaSimpleUpdateService,
 * and it writes the new folio in a fixed order: first to the store, then to the input.
 */
package com.drarenor.diligencias.services.events.actions;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.CrearFolioActionValuesDTO;
import com.drarenor.diligencias.services.events.extractor.CrearFolioActionExtractorService;
import com.drarenor.diligencias.services.updates.DiligenciaSimpleUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.services.custom.FolioBuilderService;
import com.drarenor.services.events.actions.ActionConstraint;
import com.drarenor.services.events.actions.ActionConstraintBase;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;
import com.drarenor.services.events.model.ActionMessageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * Acción que pide un folio al foliador con los valores de CrearFolioActionExtractorService
 * (sigla, id de la diligencia, máscara opcional), lo guarda en la diligencia y lo pone en la entrada.
 */
@Service
public class CrearFolioActionConstraintService
        extends ActionConstraintBase<DiligenciaDto, DiligenciaConfigDTO, CrearFolioActionValuesDTO,
        ActionExtractorBase<CrearFolioActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements ActionConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    /**
     * Returned by getActionExtractor; run itself never calls it.
     */
    private CrearFolioActionExtractorService crearFolioActionExtractorService;
    private FolioBuilderService<CrearFolioActionValuesDTO> folioBuilderService;
    private DiligenciaSimpleUpdateService diligenciaSimpleUpdateService;

    @Autowired
    public void setCrearFolioActionExtractorService(CrearFolioActionExtractorService crearFolioActionExtractorService) {
        this.crearFolioActionExtractorService = crearFolioActionExtractorService;
    }

    /**
     * The qualifier binds this field to the bean named eventFolioDiligenciaBuilderServiceImpl, no
     * matter which other FolioBuilderService beans exist.
     */
    @Autowired
    public void setFolioBuilderService(@Qualifier("eventFolioDiligenciaBuilderServiceImpl") FolioBuilderService<CrearFolioActionValuesDTO> folioBuilderService) {
        this.folioBuilderService = folioBuilderService;
    }

    @Autowired
    public void setDiligenciaSimpleUpdateService(DiligenciaSimpleUpdateService diligenciaSimpleUpdateService) {
        this.diligenciaSimpleUpdateService = diligenciaSimpleUpdateService;
    }

    /**
     * The name argument is ignored, so every action name gets the same extractor instance.
     */
    @Override
    public ActionExtractorBase<CrearFolioActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> getActionExtractor(String name) {
        return crearFolioActionExtractorService;
    }

    /**
     * Si el foliador o la actualización fallan, el mensaje lleva error TRUE y código 500, y la
     * diligencia queda sin folio nuevo.
     */
    @Override
    public ActionMessageDTO run(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig, CrearFolioActionValuesDTO values) {
        // A new message is created for each call, and only one of the two branches below fills its
        // fields.
        ActionMessageDTO response = new ActionMessageDTO();
        try {
            // The folio is generated before anything is stored. If the builder throws, neither the
            // stored diligencia nor input is changed.
            FolioBaseBuilderDTO folio = folioBuilderService.getFolio(values);
            // The stored diligencia is found by the id carried in values, not by input's id. If
            // this update throws, the catch runs and input keeps its previous folio, because
            // setFolio comes after this call.
            diligenciaSimpleUpdateService.updateFolio(values.getIdDiligencia(), folio.getFolio());
            // input is changed only after the store succeeds, so the returned respuesta carries
            // the folio that was saved.
            input.setFolio(folio.getFolio());
            response.setError(false);
            // The status code is stored as the string form of the Spring HttpStatus constant, not
            // as an integer.
            response.setCodigo(HttpStatus.CREATED.toString());
            response.setMessage("Folio asignado: " + folio.getFolio());
            response.setRespuesta(input);
        } catch (GlobalException e) {
            // Passing the exception as the last logger argument keeps its stack trace in the log.
            getLogger().error("Error al crear el folio de la diligencia {}", values.getIdDiligencia(), e);
            response.setError(true);
            response.setCodigo(HttpStatus.INTERNAL_SERVER_ERROR.toString());
            response.setMessage("Error al crear el folio: " + e.getMessage());
        }
        // On the error path respuesta stays unset, so the caller gets the message without the
        // diligencia.
        return response;
    }
}

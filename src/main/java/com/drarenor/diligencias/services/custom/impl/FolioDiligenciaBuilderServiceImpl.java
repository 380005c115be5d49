/*
 * Assigns a folio number to a diligencia through the foliador client service. Most methods supply
 * fixed or input-derived pieces: a type, a mask, a business id, a sigla-plus-year discriminator
 * and a data map. getFolio takes the builder DTO from getRequest, reads those pieces from it, and
 * asks the foliador for a folio. It then copies the assigned consecutivo, folio and id back onto
 * that same DTO and returns it.
 */
package com.drarenor.diligencias.services.custom.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.seaged.producto.foliador.model.Folio;
import com.drarenor.seaged.producto.foliador.model.FolioCategoria;
import com.drarenor.seaged.producto.foliador.model.FolioEstatus;
import com.drarenor.seaged.producto.foliador.service.FoliadorClientService;
import com.drarenor.services.custom.FolioBuilderService;

import java.time.LocalDate;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FolioDiligenciaBuilderServiceImpl implements FolioBuilderService<DiligenciaDto> {

    /**
     * Set through setter injection; getFolio dereferences it, so it must be injected before any
     * folio is requested.
     */
    private FoliadorClientService foliadorClientService;

    @Autowired
    public void setFoliadorClientService(FoliadorClientService foliadorClientService) {
        this.foliadorClientService = foliadorClientService;
    }

    @Override
    public String getDiscriminador(DiligenciaDto input) throws GlobalException {
        // Throws NullPointerException if the diligencia has no clasificacion. For example, sigla
        // AB gives "AB|" followed by the current year.
        String sigla = input.getClasificacion().getSigla();
        // Reads the year from the system clock in the default time zone, so the same sigla yields
        // a different discriminator in each calendar year.
        LocalDate localDate = LocalDate.now();
        int anio = localDate.getYear();
        return sigla + '|' + anio;
    }

    @Override
    public String getTipo() {
        return "DILIGENCIA";
    }

    @Override
    public String getMascara() {
        // getDatos fills only the sigla key; the {cons} and {anio} placeholders get no entry in
        // that map here.
        return "{sigla}/FGJ/{cons}/{anio}";
    }

    @Override
    public String getIdNegocio(DiligenciaDto input) {
        return input.getId();
    }

    @Override
    public HashMap<String, Object> getDatos(DiligenciaDto input) throws GlobalException {
        HashMap<String, Object> mapa = new HashMap<>();
        mapa.put("sigla", input.getClasificacion().getSigla());
        return mapa;
    }

    @Override
    public FolioBaseBuilderDTO getFolio(DiligenciaDto input) throws GlobalException {
        // This empty Folio is always replaced by the result of generarFolio below.
        Folio foliador = new Folio();
        Request<FolioBaseBuilderDTO> request = getRequest(input);
        FolioBaseBuilderDTO folioBuilder = request.getData();
        // The elapsed time is measured only for the debug log line that follows the call.
        long startTime = System.currentTimeMillis();
        getLogger().debug("Solicitando folio: "+folioBuilder);
        // Status ASIGNADO and category DILIGENCIAS are fixed for every request from this builder.
        foliador = foliadorClientService
                .generarFolio(folioBuilder.getTipo(),
                        folioBuilder.getDiscriminadorConsecutivo(),
                        folioBuilder.getIdNegocio(),
                        FolioEstatus.ASIGNADO, FolioCategoria.DILIGENCIAS,
                        folioBuilder.getMascara(),
                        folioBuilder.getDatos());
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        getLogger().debug("Folio asignado: "+foliador+", total time: "+totalTime);
        // Writes the assigned values back into the DTO taken from the request, so the caller gets
        // the request data plus the assignment.
        folioBuilder.setConsecutivo(foliador.getConsecutivo());
        folioBuilder.setFolio(foliador.getFolio());
        folioBuilder.setId(foliador.getId());
        return folioBuilder;
    }
}

/*
 * Deprecated Spring component, registered with @Component rather than @Service, whose extractor
 * copies one field of the diligencia into a HelloWorldActionValuesDTO.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.events.HelloWorldActionValuesDTO;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import org.springframework.stereotype.Component;

@Deprecated
@Component
public class HelloWorldEventExtractorService extends ActionExtractorBase<HelloWorldActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> implements ActionExtractor<HelloWorldActionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    public HelloWorldEventExtractorService() {
    }

    /**
     * Only getNombreDiligencia is read, and both configuration arguments are ignored. A null input
     * raises NullPointerException, while a null name is passed on as is to setHelloName.
     */
    @Override
    public HelloWorldActionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {

        HelloWorldActionValuesDTO v = new HelloWorldActionValuesDTO();
        v.setHelloName(input.getNombreDiligencia());
        return v;
    }
}

/*
 * Builds the value object for promotion rules. It holds the incoming diligencia and the
 * organization user that the catalog Feign client returns for the value of the diligencia's
 * usuarioOrigen. The lookup passes from searchUsuario to SeagedCatalogosFeignService.searchUsuario
 * and then to getFeignData from the base class, which is declared to throw DrarenorException. The
 * config and constraintConfig arguments are not read. The Feign service arrives through the setter
 * and must be set before any extraction.
 */
package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.UsuarioOrganizacionDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaPromocionRuleDTO;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DiligenciaPromocionRuleExtractorImpl extends RuleExtractorBase<DiligenciaPromocionRuleDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements RuleExtractor<DiligenciaPromocionRuleDTO, DiligenciaDto, DiligenciaConfigDTO> {
    /**
     * Set only through the injected setter and read only by searchUsuario.
     */
    private SeagedCatalogosFeignService seagedCatalogosFeignService;

    @Autowired
    public void setSeagedCatalogosFeignService(SeagedCatalogosFeignService seagedCatalogosFeignService) {
        this.seagedCatalogosFeignService = seagedCatalogosFeignService;
    }

    @Override
    public DiligenciaPromocionRuleDTO extractRulesValues(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig) {
        // Only DrarenorException is caught and logged; the returned DTO then has no user but still
        // carries the diligencia.
        DiligenciaPromocionRuleDTO diligenciaPromocionRuleDTO = new DiligenciaPromocionRuleDTO();
        try {
            diligenciaPromocionRuleDTO.setUsuarioOrganizacionDTO(searchUsuario(input));
        } catch (DrarenorException e) {
            getLogger().error("El error ocurrio en el metodo extractRulesValues: ", e);
        }
        // The diligencia is set after the lookup, so it is present whether or not the user was
        // found.
        diligenciaPromocionRuleDTO.setDiligenciaDto(input);
        return diligenciaPromocionRuleDTO;
    }

    /**
     * <p>
     *     Metodo para buscar un usuario usando el id
     * </p>
     * @param dto DiligenciaDto con los datos de usuarios
     * @return UsuarioOrganizacionDTO
     * @throws DrarenorException
     */
    private UsuarioOrganizacionDTO searchUsuario(DiligenciaDto dto) throws DrarenorException {
        // A null usuarioOrigen throws NullPointerException here, which extractRulesValues does not
        // catch, so the caller gets that exception instead of a DTO.
        return getFeignData(seagedCatalogosFeignService.searchUsuario(dto.getUsuarioOrigen().getValue()));
    }
}

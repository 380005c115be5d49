package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.UsuarioOrganizacionDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaAudienciaInicialRuleDTO;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Builds the values for the audiencia inicial rule: the originating user looked up through the
 * catalogs service, plus the diligencia itself.
 */
@Component
public class DiligenciaAudienciaInicialRuleExtractorImpl extends RuleExtractorBase<DiligenciaAudienciaInicialRuleDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements RuleExtractor<DiligenciaAudienciaInicialRuleDTO, DiligenciaDto, DiligenciaConfigDTO> {
    private SeagedCatalogosFeignService seagedCatalogosFeignService;

    @Autowired
    public void setSeagedCatalogosFeignService(SeagedCatalogosFeignService seagedCatalogosFeignService) {
        this.seagedCatalogosFeignService = seagedCatalogosFeignService;
    }

    @Override
    public DiligenciaAudienciaInicialRuleDTO extractRulesValues(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig) {
        // A lookup failure reported as DrarenorException is only logged, so the DTO still comes
        // back with a null user and the rule sees no user. A null usuarioOrigen would instead
        // throw a NullPointerException that is not caught here.
        DiligenciaAudienciaInicialRuleDTO diligenciaAudienciaInicialRuleDTO = new DiligenciaAudienciaInicialRuleDTO();
        try{
            diligenciaAudienciaInicialRuleDTO.setUsuarioOrganizacionDTO(searchUsuario(input));
        } catch (DrarenorException e){
            getLogger().error("El error ocurrio en el metodo extractRulesValues: ", e);
        }
        diligenciaAudienciaInicialRuleDTO.setDiligenciaDto(input);
        return diligenciaAudienciaInicialRuleDTO;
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
        // Requires dto and its usuarioOrigen to be non-null, since the value is read with no
        // check.
        return getFeignData(seagedCatalogosFeignService.searchUsuario(dto.getUsuarioOrigen().getValue()));
    }
}

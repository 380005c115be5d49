/*
 * Gathers the values the associated-diligencia rule checks: the general cardinality from the
 * constraint definition, the required associated diligencia types read from the definition's
 * constants, and the diligencia's own associations grouped by configuration id. extractRulesValues
 * calls three helpers and sets their results on one DiligenciaAsociadaRuleDTO. The helpers load
 * entities through the diligencia and diligencia-config repositories and turn them into DTOs
 * through the two mapper services. A null constraint configuration or diligencia gives a null
 * cardinality, an empty list or an empty map rather than an exception.
 */
package com.drarenor.diligencias.services.rules.extractor.impl;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.rules.DiligenciaAsociadaRequeridaDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaAsociadaRuleDTO;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.enumerations.ConstantesRulesEnum;
import com.drarenor.diligencias.mappers.DiligenciaConfigMapperService;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.services.rules.config.model.CardinalidadEnum;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.extractor.RuleExtractor;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleDefinitionDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered under an explicit bean name; the type parameters only bound R, D and C, while the
 * overridden method returns the plain DiligenciaAsociadaRuleDTO.
 */
@Component("diligenciaAsociadaRuleExtractorImpl")
public class DiligenciaAsociadaRuleExtractorImpl<R extends DiligenciaAsociadaRuleDTO,D extends DiligenciaDto,C extends DiligenciaConfigDTO>
    extends RuleExtractorBase<R,D,C> implements RuleExtractor<R,D,C> {

    /**
     * Used only by getDiligenciaDTO to load each associated diligencia by its id.
     */
    @Autowired
    private DiligenciaRepository diligenciaRepository;
    /**
     * Used only by getDiligenciaConfigDTO to load each required configuration named in the
     * constants.
     */
    @Autowired
    private DiligenciaConfigRepository diligenciaConfigRepository;
    /**
     * The mappers turn the loaded entities into the DTOs placed in the result.
     */
    @Autowired
    private DiligenciaConfigMapperService diligenciaConfigMapperService;
    @Autowired
    private DiligenciaMapperService diligenciaMapperService;

    /**
     * The three helpers do not depend on each other, so their order does not matter; there is one
     * repository lookup per configured entry and one per associated id, with nothing cached
     * between calls.
     */
    @Override
    public DiligenciaAsociadaRuleDTO extractRulesValues(DiligenciaDto dDto, DiligenciaConfigDTO config, ConstraintConfig constraintConfig) {
        DiligenciaAsociadaRuleDTO resultado = new DiligenciaAsociadaRuleDTO();
        //Carga la cardinalidad que se configuró a nivel general
        CardinalidadEnum cardinalidad = getCardinalidadGeneral(constraintConfig);
        //Carga las diligencias que se configuraron como requeridas para asociarse a la diligencia.
        List<DiligenciaAsociadaRequeridaDTO> diligenciasRequeridas = getDiligenciasRequeridas(constraintConfig);
        //agrupa las diligencias asociadas a la diligencia por el id de la diligencia config (agrupadas por tipo).
        Map<String, List<String>> diligenciasAsociadas = getDiligenciasAsociadas(dDto);
        resultado.setCardinalidad(cardinalidad);
        resultado.setDiligenciasRequeridas(diligenciasRequeridas);
        resultado.setDiligenciasAsociadas(diligenciasAsociadas);
        return resultado;
    }

    /**
     * Metodo que carga las diligencias requeridas
     * @param constraintConfig
     * @return
     */
    private List<DiligenciaAsociadaRequeridaDTO> getDiligenciasRequeridas(ConstraintConfig constraintConfig) {
        // Entries keep the order of the configured list; entries that are inactive, lack a value
        // or name a configuration that is not found yield null and are left out.
        List<DiligenciaAsociadaRequeridaDTO> resultado = new ArrayList<>();
        if(!isEmpty(constraintConfig)){
            RuleDefinitionDTO ruleDefinitionDTO = constraintConfig.getDefinition();
            if(!isEmpty(ruleDefinitionDTO)){
                Map<String,Object> constantes = ruleDefinitionDTO.getConstantes();
                if(!isEmpty(constantes)){
                    Object diligenciasRequeridasObj = constantes.get(ConstantesRulesEnum.DILIGENCIAS_ASOCIADAS.getKeyParameter());
                    // The constants map is untyped, so anything other than a List under this key
                    // is ignored and the result stays empty.
                    if(!isEmpty(diligenciasRequeridasObj) && diligenciasRequeridasObj instanceof List){
                        // Each element is expected to be a JSON object parsed into a Map; an
                        // element of another type throws ClassCastException in the loop.
                        List<Map> diligenciasRequeridas = (List<Map>)diligenciasRequeridasObj;
                        for (Map diligenciaRequerida: diligenciasRequeridas) {
                            DiligenciaAsociadaRequeridaDTO diligenciaAsociadaRequeridaDTO = getDiligenciaAsociadaRequeridaDTO(diligenciaRequerida);
                            if(!isEmpty(diligenciaAsociadaRequeridaDTO)){
                                resultado.add(diligenciaAsociadaRequeridaDTO);
                            }
                        }
                    }
                }
            }
        }
        return resultado;
    }

    /**
     * Metodo que convierte la diligencia requerida(JSON) a object dto (DiligenciaAsociadaRequeridaDTO) de tipo DiligenciaAsociadaRequeridaDTO
     * @param diligenciaRequerida
     * @return DiligenciaAsociadaRequeridaDTO
     */
    private DiligenciaAsociadaRequeridaDTO getDiligenciaAsociadaRequeridaDTO(Map diligenciaRequerida) {
        DiligenciaAsociadaRequeridaDTO diligenciaAsociadaRequeridaDTO = null;
        if(!isEmpty(diligenciaRequerida)){
            boolean active = true;
            // A missing "active" key, or a value that is not a Boolean, counts as active; only an
            // explicit false skips the entry, so {"value":"cfg1","active":false} returns null.
            Object val = diligenciaRequerida.getOrDefault("active", true);
            if(!isEmpty(val) && val instanceof Boolean){
                active = (Boolean)val;
            }
            if(active) {
                // The "value" entry holds the DiligenciaConfig id and must be a String, or the
                // cast throws ClassCastException.
                String diligenciaConfigID = (String) diligenciaRequerida.get("value");
                if (!isEmpty(diligenciaConfigID)) {
                    // If no configuration exists for the id, no DTO is built and the entry is
                    // dropped by the caller.
                    DiligenciaConfigDTO diligenciaConfigDTO = getDiligenciaConfigDTO(diligenciaConfigID);
                    if (!isEmpty(diligenciaConfigDTO)) {
                        CardinalidadEnum cardinalidad = null;
                        boolean requerida = false;
                        diligenciaAsociadaRequeridaDTO = new DiligenciaAsociadaRequeridaDTO();
                        // The per-entry cardinality stays null when it is absent or not a String;
                        // a String must match a CardinalidadEnum constant name exactly, because
                        // valueOf throws IllegalArgumentException otherwise.
                        val = diligenciaRequerida.get("cardinalidad");
                        if (!isEmpty(val) && val instanceof String) {
                            String valor = (String) val;
                            cardinalidad = CardinalidadEnum.valueOf(valor);
                        }
                        // requerida defaults to false when it is missing or not a Boolean.
                        val = diligenciaRequerida.getOrDefault("requerida", false);
                        if (!isEmpty(val) && val instanceof Boolean) {
                            requerida = (boolean) val;
                        }
                        diligenciaAsociadaRequeridaDTO.setCardinalidad(cardinalidad);
                        diligenciaAsociadaRequeridaDTO.setRequerida(requerida);
                        diligenciaAsociadaRequeridaDTO.setDiligenciaConfigDTO(diligenciaConfigDTO);
                    }
                }
            }
        }
        return diligenciaAsociadaRequeridaDTO;
    }

    /**
     * Metodo que permite obtener una mapa con llave id de diligencia config  y valor la lista de ids de las diligencias reales.
     * @param dDto
     * @return
     */
    private Map<String, List<String>> getDiligenciasAsociadas(DiligenciaDto dDto) {
        // Example: associated ids [d1, d2, d3], where d1 and d3 belong to config A and d2 to
        // config B, give {A:[d1,d3], B:[d2]}; ids keep their input order within each list, and ids
        // whose diligencia is not found are skipped.
        Map<String, List<String>> resultado = new HashMap<>();
        if(!isEmpty(dDto)){
            List<String> diligenciasAsociadas = dDto.getDiligenciasAsociadas();
            if(!isEmpty(diligenciasAsociadas)){
                for (String diligenciaID:diligenciasAsociadas) {
                    DiligenciaDto diligenciaDto = getDiligenciaDTO(diligenciaID);
                    if(!isEmpty(diligenciaDto)){
                        String diligenciaConfigID = diligenciaDto.getIdDiligenciaConfig();
                        // The list for a configuration is created on first sight and put back each
                        // time, and putting back an existing list is harmless. HashMap accepts a
                        // null key, so diligencias without a config id are grouped under null.
                        List<String> diligencias = resultado.get(diligenciaConfigID);
                        if(isEmpty(diligencias)){
                            diligencias = new ArrayList<>();
                        }
                        diligencias.add(diligenciaID);
                        resultado.put(diligenciaConfigID,diligencias);
                    }
                }
            }
        }
        return resultado;
    }

    /**
     * Metodo que carga la cardinalidad configurada a nivel general para reglas diligencia asociada.
     * @param constraintConfig
     * @return
     */
    private CardinalidadEnum getCardinalidadGeneral(ConstraintConfig constraintConfig) {
        // Only the definition-level cardinality is read here; per-entry cardinalities are read
        // separately in getDiligenciaAsociadaRequeridaDTO.
        CardinalidadEnum resultado = null;
        if(!isEmpty(constraintConfig) && !isEmpty(constraintConfig.getDefinition())){
            resultado = constraintConfig.getDefinition().getCardinalidad();
        }
        return resultado;
    }

    /**
     * Metodo que convierte la entidad en DTO de Diligencia
     * @param diligenciaID
     * @return DiligenciaDto
     */
    private DiligenciaDto getDiligenciaDTO(String diligenciaID) {
        DiligenciaDto resultado = null;
        if(!isEmpty(diligenciaID)){
            // Returns null when the id is empty or no entity is found, and getDiligenciasAsociadas
            // then skips that id.
            Optional<Diligencia> entityOptional = diligenciaRepository.findById(diligenciaID);
            if(!isEmpty(entityOptional)){
                if(entityOptional.isPresent()){
                    Diligencia entity = entityOptional.get();
                    if(!isEmpty(entity)){
                        resultado = diligenciaMapperService.documentToDto(entity);
                    }
                }
            }
        }
        return resultado;
    }

    /**
     * Metodo que convierte la entidad en DTO de tipo DiligenciaConfigDTO
     * @param diligenciaConfigID
     * @return DiligenciaConfigDTO
     */
    private DiligenciaConfigDTO getDiligenciaConfigDTO(String diligenciaConfigID) {
        DiligenciaConfigDTO resultado = null;
        if(!isEmpty(diligenciaConfigID)){
            // Returns null when the id is empty or no configuration is found, and
            // getDiligenciaAsociadaRequeridaDTO then builds nothing for that entry.
            Optional<DiligenciaConfig> entityOptional = diligenciaConfigRepository.findById(diligenciaConfigID);
            if(!isEmpty(entityOptional)){
                if(entityOptional.isPresent()){
                    DiligenciaConfig entity = entityOptional.get();
                    if(!isEmpty(entity)){
                        resultado = diligenciaConfigMapperService.documentToDto(entity);
                    }
                }
            }
        }
        return resultado;
    }




}

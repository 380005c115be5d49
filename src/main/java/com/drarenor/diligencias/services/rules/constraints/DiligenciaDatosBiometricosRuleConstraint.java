package com.drarenor.diligencias.services.rules.constraints;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.io.DocumentoAlfrescoDTO;
import com.drarenor.diligencias.dtos.rules.DiligenciaAudienciaInicialRuleDTO;
import com.drarenor.diligencias.enumerations.MessageRuleEnum;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.services.rules.config.model.ConstraintConfig;
import com.drarenor.services.rules.constraint.RuleConstraint;
import com.drarenor.services.rules.constraint.RuleConstraintBase;
import com.drarenor.services.rules.extractor.RuleExtractorBase;
import com.drarenor.services.rules.model.RuleMessageDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Implementacion de ConstrainBase<>
 */
@Component
public class DiligenciaDatosBiometricosRuleConstraint extends RuleConstraintBase<DiligenciaDto, DiligenciaConfigDTO, DiligenciaAudienciaInicialRuleDTO,RuleExtractorBase<DiligenciaAudienciaInicialRuleDTO, DiligenciaDto, DiligenciaConfigDTO>>
        implements RuleConstraint<DiligenciaDto, DiligenciaConfigDTO> {

    private ApplicationContext context;
    private SeagedContentFeingService seagedContentFeingService;

    @Autowired
    public void setSeagedContentFeingService(SeagedContentFeingService seagedContentFeingService) {
        this.seagedContentFeingService = seagedContentFeingService;
    }
    @Autowired
    public void setContext(ApplicationContext context) {
        this.context = context;
    }
    /**
     * Rescatar la instancia del extractor de reglas
     *
     * @param name
     * @return
     */
    @Override
    public RuleExtractorBase<DiligenciaAudienciaInicialRuleDTO, DiligenciaDto, DiligenciaConfigDTO> getRuleExtractor(String name) {
        //se obtiene el bean por medio del applicationContext que contiene la implementacion del extractor clase
        RuleExtractorBase<DiligenciaAudienciaInicialRuleDTO, DiligenciaDto, DiligenciaConfigDTO> ruleExtractor =
                (RuleExtractorBase<DiligenciaAudienciaInicialRuleDTO, DiligenciaDto, DiligenciaConfigDTO>) context.getBean(name);
        return ruleExtractor;
    }
    /**
     * Agregar las validaciones de reglas requeridas
     *
     * @param input
     * @param config
     * @param constraintConfig
     * @param values
     * @return
     */
    @Override
    public RuleMessageDTO execute(DiligenciaDto input, DiligenciaConfigDTO config, ConstraintConfig constraintConfig, DiligenciaAudienciaInicialRuleDTO values) {
        // On an DrarenorException the result comes back marked as error, with the rule code
        // and the exception message.
        RuleMessageDTO resultado = new RuleMessageDTO();
        try {
            String descTipoDocumento = "Huellas dactilares";
            String relativePath = "";
            List<String> listaCIB = new ArrayList();
            // The folder name comes from the NUC when present, otherwise from the NIC. If both are
            // null, the path starts at "/Diligencias/".
            if (values.getDiligenciaDto().getExpediente().getFolioNuc() != null) {
                // Slashes inside a folio become "-" so that only the path separators added here
                // are later encoded. For example, NUC "A/1" and folio "D/2" give
                // "A-1/Diligencias/D-2".
                String nuc = values.getDiligenciaDto().getExpediente().getFolioNuc().replace("/", "-");
                relativePath = relativePath.concat(nuc);
            }else if(values.getDiligenciaDto().getExpediente().getFolioNic()!=null){
                String nic = values.getDiligenciaDto().getExpediente().getFolioNic().replace("/", "-");
                relativePath = relativePath.concat(nic);
            }
            relativePath = relativePath.concat("/Diligencias/");
            String folio = values.getDiligenciaDto().getFolio().replace("/", "-");
            relativePath = relativePath.concat(folio);
            //obtener CIB de formulario de  huellas dactilares
            if (values.getDiligenciaDto().getAdicionalFormData() != null && values.getDiligenciaDto().getAdicionalFormData().containsKey("datosSubreporteCIB")) {
                List<Map<String, Object>> datosCIB = (List<Map<String, Object>>) values.getDiligenciaDto().getAdicionalFormData().get("datosSubreporteCIB");
                if (datosCIB != null) {
                    Map<String,Object> cib;
                    for (Map<String, Object> elemnt : datosCIB) {
                        cib = (Map<String, Object> ) elemnt.get("cib");
                        listaCIB.add((String) cib.get("value"));
                    }
                }
            }
            // The separators are percent-encoded for the content service call, so
            // "A-1/Diligencias/D-2" becomes "A-1%2FDiligencias%2FD-2".
            relativePath = relativePath.replace("/","%2F");
            //obtener documentos por alfresco
            List<DocumentoAlfrescoDTO> listDocuments = getFeignData(seagedContentFeingService.listDocumentos(relativePath, true, true, descTipoDocumento, 0, 100));
            String mensajeError="";
            // The branches are checked in order. A non-null but empty document list with CIBs
            // present falls to case three, which reports every CIB. Two empty lists also reach
            // case three, which finds nothing to report.
            if (listDocuments==null && listaCIB.size()>0){
                validaCasoUno(resultado, listaCIB, mensajeError);
            }else  if (listDocuments!=null && listDocuments.size()>0 && listaCIB.isEmpty()) {
                validaCasoDos(resultado, listDocuments, mensajeError);
            } else if (listDocuments == null) {
                //sin documentos adjuntos ni CIB registrados
                resultado.setError(Boolean.FALSE);
            } else if(listaCIB.size()>=listDocuments.size()){
                validaCasoTres(resultado, listDocuments, listaCIB, mensajeError);
            }else if(listaCIB.size()<=listDocuments.size()){
                validaCasoCuatro(resultado, listDocuments, listaCIB, mensajeError);
            }else{
                resultado.setError(Boolean.FALSE);
            }
            // The duplicate check runs only when no earlier case set an error and both lists have
            // entries, so at most one message is returned.
            if (!resultado.getError() && !isEmpty(listDocuments) && !isEmpty(listaCIB)) {
                validaCasoCinco(resultado, listDocuments, listaCIB);
            }
        } catch (DrarenorException e) {
            getLogger().error("El error ocurrio en el metodo extractRulesValues: ", e);
            resultado.setError(Boolean.TRUE);
            resultado.setActivo(true);
            resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_DATOS_BIOMETRICOS.getCode()));
            resultado.setMessage(e.getMessage());
        }
        return resultado;
    }

    /**
     * la lista de CIB por formulario es mayor a cero y los documentos adjuntos alfresco es null
     * @param resultado
     * @param listaCIB
     * @param mensajeError
     */
    private void validaCasoUno(RuleMessageDTO resultado, List<String> listaCIB, String mensajeError) {
        //los documentos del alfresco son null y la lista de CIB mayor a 0, se marca error que no cuentan con documentos adjuntos lo CIB
        for (String cib:listaCIB)
        {
            if (mensajeError.equals("")) {
                mensajeError =mensajeError.concat(cib);
            }else{
                mensajeError =mensajeError.concat(", "+cib);
            }
        }
        resultado.setError(Boolean.TRUE);
        resultado.setActivo(true);
        resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_DATOS_BIOMETRICOS.getCode()));
        resultado.setMessage("Los siguientes CIB no cuentan con documento adjunto: "+ mensajeError);
    }

    /**
     * los documentos adjuntos alfresco existen y es mayor que cero y no existe ningún CIB por formulario
     * @param resultado
     * @param listDocuments
     * @param mensajeError
     */
    private void validaCasoDos(RuleMessageDTO resultado, List<DocumentoAlfrescoDTO> listDocuments, String mensajeError) {
        for (DocumentoAlfrescoDTO documentoAlfresco:listDocuments)
        {
            if (mensajeError.equals("")) {
                mensajeError =mensajeError.concat(documentoAlfresco.getName());
            }else{
                mensajeError =mensajeError.concat(", "+documentoAlfresco.getName());
            }
        }
        resultado.setError(Boolean.TRUE);
        resultado.setActivo(true);
        resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_DATOS_BIOMETRICOS.getCode()));
        resultado.setMessage("Los siguientes documentos adjuntos no cuentan con un CIB registrado: "+ mensajeError);
    }


    /**
     * La lista de CIB por formulario es mayor o igual que la lista de documentos adjuntos alfresco
     * @param resultado
     * @param listDocuments
     * @param listaCIB
     * @param mensajeError
     */
    private void validaCasoTres(RuleMessageDTO resultado, List<DocumentoAlfrescoDTO> listDocuments, List<String> listaCIB, String mensajeError) {
        for (String cib: listaCIB)
        {
            Boolean tieneFormato=false;
            for (DocumentoAlfrescoDTO documentoAlfresco:listDocuments){
                if (documentoAlfresco.getName().contains(cib)){
                    tieneFormato=true;
                }
            }
            if (!tieneFormato){
                if (mensajeError.equals("")) {
                    mensajeError =mensajeError.concat(cib);
                }else{
                    mensajeError =mensajeError.concat(", "+cib);
                }
            }
        }
        if (mensajeError.equals(""))
        {
            resultado.setError(Boolean.FALSE);
        }else{
            resultado.setError(Boolean.TRUE);
            resultado.setActivo(true);
            resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_DATOS_BIOMETRICOS.getCode()));
            resultado.setMessage("Los siguientes CIB no cuentan con documento adjunto: "+ mensajeError);
        }
    }
    /**
     * La lista de documentos adjuntos de alfresco es mayor o igual que la lista de CIB por formulario
     * @param resultado
     * @param listDocuments
     * @param listaCIB
     * @param mensajeError
     */
    private void validaCasoCuatro(RuleMessageDTO resultado, List<DocumentoAlfrescoDTO> listDocuments, List<String> listaCIB, String mensajeError) {
        //se marca error por cada documento adjunto que no coincide con ningun CIB
        for (DocumentoAlfrescoDTO documentoAlfresco : listDocuments) {
            Boolean tieneFormato = false;
            for (String cib : listaCIB) {
                if (documentoAlfresco.getName().contains(cib)) {
                    tieneFormato = true;
                }
            }
            if (!tieneFormato) {
                if (mensajeError.equals("")) {
                    mensajeError = mensajeError.concat(documentoAlfresco.getName());
                } else {
                    mensajeError = mensajeError.concat(", " + documentoAlfresco.getName());
                }
            }
        }
        if (mensajeError.equals("")) {
            resultado.setError(Boolean.FALSE);
        } else {
            resultado.setError(Boolean.TRUE);
            resultado.setActivo(true);
            resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_DATOS_BIOMETRICOS.getCode()));
            resultado.setMessage(MessageRuleEnum.DILIGENCIA_DATOS_BIOMETRICOS.getStaticMessage().concat(mensajeError));
        }
    }

    /**
     * Validar que los documentos no tengan los mismos CIB de referencia
     * @param resultado
     * @param listDocuments
     * @param listaCIB
     */
    private void validaCasoCinco(RuleMessageDTO resultado, List<DocumentoAlfrescoDTO> listDocuments, List<String> listaCIB) {
        String nombreDocumento="";
        Map<String, Object> apollo= new HashMap<>();
        for (DocumentoAlfrescoDTO documentoAlfresco:listDocuments){
            for (String cib: listaCIB){
                if (documentoAlfresco.getName().contains(cib)) {
                    if (!apollo.containsKey(cib)) {
                        apollo.put (cib, documentoAlfresco.getName());
                    }else{
                        if(nombreDocumento.equals("")) {
                            nombreDocumento = nombreDocumento.concat(documentoAlfresco.getName());
                        }else{
                            nombreDocumento = nombreDocumento.concat("," + documentoAlfresco.getName());
                        }
                    }
                }
            }
        }
        if(nombreDocumento.equals("")) {
            resultado.setError(Boolean.FALSE);
        }else{
            resultado.setError(Boolean.TRUE);
            resultado.setActivo(true);
            resultado.setCodigo(String.valueOf(MessageRuleEnum.DILIGENCIA_DATOS_BIOMETRICOS.getCode()));
            resultado.setMessage("Los siguientes documentos adjuntos cuentan con CIB iguales: " + nombreDocumento);
        }
    }
}

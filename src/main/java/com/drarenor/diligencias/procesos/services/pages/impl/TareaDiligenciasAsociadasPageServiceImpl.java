/*
 * Pages the tasks under a parent task and attaches the stored document found for each task's
 * folio. customConstraints narrows the query to one parent task reference. afterPage then takes
 * the mapped page and collects the folios. It fetches the matching stored documents in a single
 * remote call through SeagedContentFeingService and writes the result into each task's detalle
 * map. The three dependencies arrive through the constructor, so they are set before any method
 * runs.
 */
package com.drarenor.diligencias.procesos.services.pages.impl;

import com.drarenor.diligencias.dtos.DocumentoAlmacenadoDTO;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.filters.TareaDocumentFiltro;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.services.pages.TareaDiligenciasAsociadasPageService;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.stereotype.Service;

@Service
public class TareaDiligenciasAsociadasPageServiceImpl implements TareaDiligenciasAsociadasPageService {

    private MongoTemplate mongoTemplate;
    private TareaDocumentMapperService tareaDocumentMapperService;
    private SeagedContentFeingService seagedContentFeingService;

    @Autowired
    public TareaDiligenciasAsociadasPageServiceImpl(MongoTemplate mongoTemplate, TareaDocumentMapperService tareaDocumentMapperService, SeagedContentFeingService seagedContentFeingService) {
        this.mongoTemplate = mongoTemplate;
        this.tareaDocumentMapperService = tareaDocumentMapperService;
        this.seagedContentFeingService = seagedContentFeingService;
    }

    @Override
    public Class<TareaDocument> getClazz() {
        return TareaDocument.class;
    }

    @Override
    public MongoTemplate getMongoTemplate() {
        return mongoTemplate;
    }

    @Override
    public MongoBaseMapper<TareaDocumentDTO, TareaDocument> getMapperService() {
        return tareaDocumentMapperService;
    }

    @Override
    public List<CriteriaDefinition> customConstraints(TareaDocumentFiltro filtros) {
        List<CriteriaDefinition> criteriaDefinitions = TareaDiligenciasAsociadasPageService.super.customConstraints(filtros);
        if (filtros.getIdTareaPadre() != null){
            // tareaPadre is matched through its $id subfield as an ObjectId, so the filter value
            // must be a 24-character hexadecimal string. new ObjectId throws
            // IllegalArgumentException for anything else.
            criteriaDefinitions.add(Criteria.where("tareaPadre.$id").is(new ObjectId(filtros.getIdTareaPadre())));
        }
        return criteriaDefinitions;
    }

    @Override
    public Page<TareaDocumentDTO> afterPage(Page<TareaDocumentDTO> page, TareaDocumentFiltro filtro) throws GlobalException {
        // A page without content skips every lookup and is returned unchanged at the end.
        if (page.hasContent()) {

            List<String> idDiligencias = new ArrayList<>();
            page.getContent().forEach(tareaDocumentDTO -> {
                // Only folios that pass the inherited isEmpty check are sent. Tasks skipped here
                // still receive a documento entry below.
                if (!isEmpty(tareaDocumentDTO.getDetalle().get("folio"))){
                    String folio = (String) tareaDocumentDTO.getDetalle().get("folio");
                    // The remote service receives folios with slashes replaced by dashes, so A/7/3
                    // becomes A-7-3. In the replaceAll regex, the slash matches itself literally.
                    String NuevoFolio = folio.replaceAll("/","-");
                    idDiligencias.add(NuevoFolio);
                }
            });
            // No task with a folio: no remote call, the tasks come back as they are.
            if (idDiligencias.isEmpty()) {
                return page;
            }
            // One remote call covers the whole page. getFeignData unwraps the response, and any
            // GlobalException it raises propagates out of afterPage.
            List<DocumentoAlmacenadoDTO> documentoAlmacenadoDTOS = getFeignData(seagedContentFeingService.listDocumentoAlmacenadoByIdDiligencias(idDiligencias));
            page.forEach(tareaDocumentDTO -> {
               // getFolioNegocio is compared with the folio as stored in detalle, slashes
               // included, not the dashed form that was sent. With several matches, the first in
               // response order wins.
               Optional<DocumentoAlmacenadoDTO> documentoAlmacenadoDTO =  documentoAlmacenadoDTOS.stream().filter(documentoAlmacenadoDTO1 -> documentoAlmacenadoDTO1.getFolioNegocio().equals(tareaDocumentDTO.getDetalle().get("folio"))).findFirst();
               // The Optional itself is stored, and it is empty when nothing matched. So each task
               // on the page, with or without a folio, gets a documento key.
               tareaDocumentDTO.getDetalle().put("documento",documentoAlmacenadoDTO);
            });
        }
        return page;
    }
}

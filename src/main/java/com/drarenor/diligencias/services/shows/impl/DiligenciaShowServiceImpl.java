/*
 * Reads diligence records from MongoDB and returns them as DTOs, looked up by id, folio, type with
 * file, file folio number, or file with party and configuration. Only showByFolio converts
 * underscores back to slashes. datosUsuarioCreacion builds on showByFolio and showAdicionalData on
 * the inherited findById, so their behavior follows those lookups. Repository and mapper are
 * constructor-injected and exposed to the generic show contract through the two getters.
 */
package com.drarenor.diligencias.services.shows.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.OptionString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaShowServiceImpl implements DiligenciaShowService {

    private DiligenciaRepository diligenciaRepository;

    private DiligenciaMapperService diligenciaMapperService;

    @Autowired
    public DiligenciaShowServiceImpl(DiligenciaRepository diligenciaRepository,
                                     DiligenciaMapperService diligenciaMapperService){
        this.diligenciaRepository =diligenciaRepository;
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Override
    public MongoRepository<Diligencia, String> getCrudRepository() {
        return diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }

    @Override
    public Map<String, Object> showAdicionalData(String idDiligencia) throws GlobalException {
        // findById comes from the shared show contract. Its result is read directly with no null
        // check, so this relies on findById returning a DTO for the given id.
        DiligenciaDto diligenciaDTO = findById(idDiligencia);

        return diligenciaDTO.getAdicionalFormData();
    }


    @Override
    public DiligenciaDto showByFolio(String folio) throws GlobalException {
        // Underscores stand in for slashes, e.g. "A_12_B" becomes "A/12/B". Only the first active
        // diligence with that folio is taken.
        String newFolio = folio.replaceAll("_", "/");
        Diligencia diligencia = diligenciaRepository.findFirstByFolioAndActivoTrue(newFolio);
        DiligenciaDto diligenciaDto = diligenciaMapperService.documentToDto(diligencia);

        // Returns null when no active diligence matches, as judged by the inherited isEmpty check
        // on the mapped DTO.
        if (!isEmpty(diligenciaDto)){
            return diligenciaDto;
        }
        return null;
    }

    @Override
    public DiligenciaDto showByTipoAndExpediente(String tipo, Long idExpediente) throws GlobalException {
        // The null check comes before mapping, so a missing diligence returns null without calling
        // the mapper.
        Diligencia diligencia = diligenciaRepository.findByTipoAndExpedienteId(tipo, idExpediente);

        if(diligencia == null){
            return null;
        }
        return diligenciaMapperService.documentToDto(diligencia);
    }

    @Override
    public DiligenciaDto showByIdDiligencia(String idDiligencia) throws GlobalException {
        Optional<Diligencia> diligencia = diligenciaRepository.findById(idDiligencia);

        if (diligencia.isPresent()) {
            return diligenciaMapperService.documentToDto(diligencia.get());
        }
        return null;
    }

    @Override
    public List<DiligenciaDto> showDiligenciasByFolioNuc(String folio) throws GlobalException {

        // The folio is used as given, and no active filter appears in the query name.
        List<Diligencia> diligenciaList = diligenciaRepository.findDiligenciasByExpediente_FolioNuc(folio);
        return diligenciaMapperService.documentListToDtoList(diligenciaList);
    }

    @Override
    public List<OptionString> datosUsuarioCreacion(String folio) throws GlobalException {

        // Reuses showByFolio, so the underscore conversion and active filter apply here too. No
        // match gives an empty list.
        DiligenciaDto diligenciaDto = showByFolio(folio);

        List<OptionString> datosUsuario = new ArrayList<>();
        if(diligenciaDto!=null){
            // Only the first task state is read. The list needs at least one entry, and that entry
            // must be an EstadoTareaDocumentDTO or the cast throws. The result holds two options:
            // the assigned user first, then the organization.
            datosUsuario.add(((EstadoTareaDocumentDTO) diligenciaDto.getTarea().getEstadoTarea().get(0)).getUsuarioAsignado());
            OptionString usuarioOrganizacion = new OptionString();
            usuarioOrganizacion.setLabel(((EstadoTareaDocumentDTO) diligenciaDto.getTarea().getEstadoTarea().get(0)).getOrganizacion().getLabel());
            // The organization value must really be a Long, which is cast and turned into text,
            // e.g. 42L becomes "42".
            usuarioOrganizacion.setValue(((Long) ((EstadoTareaDocumentDTO) diligenciaDto.getTarea().getEstadoTarea().get(0)).getOrganizacion().getValue()).toString());
            usuarioOrganizacion.setActive(true);
            datosUsuario.add(usuarioOrganizacion);
        }

        return datosUsuario;
    }


    @Override
    public List<DiligenciaDto> findAllByFolio(String folio) throws GlobalException {
        // The folio is not converted from underscores here, and every active match is returned
        // rather than the first.
        List<Diligencia> diligencias = diligenciaRepository.findAllByFolioAndActivoTrue(folio);

        return diligenciaMapperService.documentListToDtoList(diligencias);

    }

    @Override
    public DiligenciaDto showByIdExpedientesAndIdIntervinienteAndIdDiligenciaConfig(Long idExpediente, Long idInterviniente, String idDiligenciaConfig) throws GlobalException {
        // Arguments are passed in the query's order: file, configuration, then party. The query
        // sorts by creation date descending, so with three matches index 0 below is the newest.
        List<Diligencia> diligencias = diligenciaRepository.findByExpedienteIdAndIdDiligenciaConfigAndIntervinientesIdOrderByCreatedDesc(idExpediente, idDiligenciaConfig, idInterviniente);

        if(!isEmpty(diligencias)){
            return diligenciaMapperService.documentToDto(diligencias.get(0));
        }
        return null;
    }
}

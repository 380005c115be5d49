/*
 * Serves read queries over Diligencia records, keyed by colaboracion, expediente, folio, estatus,
 * id lists and configuration ids, and returns them as DiligenciaDto lists. Nearly every method
 * passes its arguments to one repository query and converts the entities with the mapper. The
 * exceptions shape the input first, as with the folio search pattern and the underscore
 * replacement, or the output, as with the copy into a new list. validaEnvio returns the
 * repository's existence answer directly, and the repository and mapper come from the constructor
 * and are also exposed through the interface's getters.
 */
package com.drarenor.diligencias.services.lists.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.IterableUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * Implementacion del servicio que controla la entidad Diligencia
 *
 */
@Service
public class DiligenciaListeServiceImpl
        implements DiligenciaListService {

    private DiligenciaRepository diligenciaRepository;
    private DiligenciaMapperService diligenciaMapperService;

    @Autowired
    public DiligenciaListeServiceImpl(DiligenciaRepository diligenciaRepository, DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaRepository = diligenciaRepository;
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Override
    public CrudRepository<Diligencia, ?> getCrudRepository(){
        return this.diligenciaRepository;
    }

    @Override
    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return this.diligenciaMapperService;
    }

    @Override
    public List<DiligenciaDto> findByIdColaboracion(Long id) {
        // Only records flagged active for that colaboracion id come back, as the repository query
        // is named.
        return diligenciaMapperService.documentListToDtoList(diligenciaRepository.findAllByColaboracionIdAndActivoTrue(id));
    }

    @Override
    public List<DiligenciaDto> findDiligenciaExternaByFolio(String numOficio) {
        // The folio fragment is wrapped as ".*fragment.*" so the query matches it anywhere in the
        // value. The fragment is quoted inside the pattern, so characters such as "." or "("
        // match literally instead of acting as regex syntax.
        String regex = ".*" + Pattern.quote(numOficio) + ".*";
        // For example, numOficio "OF.7" becomes ".*\QOF.7\E.*", which matches "XOF.7Y" but not
        // "XOF77Y". A null numOficio fails inside Pattern.quote before any query runs.
        return diligenciaMapperService.documentListToDtoList(diligenciaRepository.findDiligenciaExternaByFolio(regex));
    }

    /**
     * Metodo que valida si puede enviar una colaboracion
     */
    @Override
    public Boolean validaEnvio(Long idColaboracion) {
        // The result is the repository's existence check on the colaboracion id, returned with no
        // further conditions applied here.
        return diligenciaRepository.existsAllByColaboracionId(idColaboracion);
    }

    @Override
    public List<DiligenciaDto> listDiligenciasByIdExpediente(Long idExpediente, String idDiligencia) {
        // idDiligencia is passed along with the expediente id, and how it narrows the result is
        // decided by the repository query, not here.
        List<Diligencia> diligenciaList = diligenciaRepository.listDiligenciasByIdExpediente(idExpediente, idDiligencia);
        return diligenciaMapperService.documentListToDtoList(diligenciaList);
    }

    @Override
    public List<DiligenciaDto> diligenciasByIdExpediente(Long idExpediente) {
        List<Diligencia> diligenciaList = diligenciaRepository.findByExpedienteIdAndActivoTrue(idExpediente);
        return diligenciaMapperService.documentListToDtoList(diligenciaList);
    }

    @Override
    public List<DiligenciaDto> diligenciasByIdExpedienteAndIdInterviniente(Long idExpediente, Long idInterviniente) {
        List<Diligencia> diligenciaList = diligenciaRepository.findByIdExpedienteAndIdInterviniente(idExpediente, idInterviniente);
        return diligenciaMapperService.documentListToDtoList(diligenciaList);
    }

    @Override
    public List<DiligenciaDto> findByIdColaboracionAndEstatus(Long id, String estatus) {
        return diligenciaMapperService
                .documentListToDtoList(diligenciaRepository.findByIdColaboracionAndEstatus(id,estatus));
    }

    @Override
    public List<DiligenciaDto> findByExpedienteIdAndActivoTrueAndNombreDiligencia(Long idExpediente, String diligencias) {
        // Result order comes from the repository query, whose name requests descending created
        // order, so the newest record comes first.
        return diligenciaMapperService
                .documentListToDtoList(diligenciaRepository
                        .findByExpedienteIdAndActivoTrueAndNombreDiligenciaOrderByCreatedDesc(idExpediente, diligencias));
    }

    @Override
    public List<DiligenciaDto> findByIdIn(List<String> ids) {
        return diligenciaMapperService
                .documentListToDtoList(diligenciaRepository.findByIdIn(ids));
    }

    @Override
    public List<DiligenciaDto> findDiligenciaFinalizadaYFirmada(Long idExpediente, String estado, String idDiligenciaCondig) {
        // IterableUtils.toList copies the mapper's result into a new list, and a null mapper
        // result yields an empty list instead of null.
        return IterableUtils.toList(
                diligenciaMapperService.documentListToDtoList(diligenciaRepository.findDiligenciaFinalizadaYFirmada(idExpediente, estado, idDiligenciaCondig)));
    }

    @Override
    public List<DiligenciaDto> diligenciasByFolio(String idFolio) {
        // Every underscore becomes a slash before the lookup; for example, "FOL_12_B" is searched
        // as "FOL/12/B". The pattern "_" has no special regex meaning, so only the literal
        // character is replaced, and a null idFolio throws here.
        String newFolio = idFolio.replaceAll("_", "/");
        List<Diligencia> copiaCreada = diligenciaRepository.findAllByFolioAndActivoTrue(newFolio);

        return  diligenciaMapperService
                .documentListToDtoList(copiaCreada);
    }

    @Override
    public List<DiligenciaDto> diligenciasFinalizadasByIdExpediente(List<Long> idExpediente) {
        List<Diligencia> copiaCreada = diligenciaRepository.findDiligenciasFinalizadasByFolio(idExpediente);
        return  diligenciaMapperService
                .documentListToDtoList(copiaCreada);
    }

    @Override
    public List<DiligenciaDto> showDiligenciasByIdInAndIdDiligenciaConfigIn(List<String> ids, List<String> idsDiligenciaConfig) throws GlobalException {
        // A record is returned only when it matches both an id in ids and a configuration id in
        // idsDiligenciaConfig, as the repository query is named.
        List<Diligencia> diligenciaList = diligenciaRepository.findByIdInAndIdDiligenciaConfigIn(ids,idsDiligenciaConfig);
        return diligenciaMapperService.documentListToDtoList(diligenciaList);
    }
}

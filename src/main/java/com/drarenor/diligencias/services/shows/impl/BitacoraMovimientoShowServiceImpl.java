/*
 * Reads movement-log records from MongoDB and returns them as DTOs. It implements a generic
 * show-service contract that gets its repository and mapper through getCrudRepository and
 * getMapperService. Both collaborators are injected by setter, so they stay null until Spring has
 * wired the bean. findById maps the single record from a custom repository query.
 * findLastBitacoraByFolio turns an underscore folio back into its slash form, loads every record
 * for it and copies a few fields from the last one into a fresh DTO.
 */
package com.drarenor.diligencias.services.shows.impl;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.mappers.BitacoraMovimientoMapperService;
import com.drarenor.diligencias.repositories.BitacoraMovimientoRepository;
import com.drarenor.diligencias.services.shows.BitacoraMovimientoShowService;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class BitacoraMovimientoShowServiceImpl implements BitacoraMovimientoShowService {

    private BitacoraMovimientoMapperService bitacoraMovimientoMapperService;
    private BitacoraMovimientoRepository bitacoraMovimientoRepository;

    @Autowired
    public void setBitacoraMovimientoMapperService(BitacoraMovimientoMapperService bitacoraMovimientoMapperService) {
        this.bitacoraMovimientoMapperService = bitacoraMovimientoMapperService;
    }

    @Autowired
    public void setBitacoraMovimientoRepository(BitacoraMovimientoRepository bitacoraMovimientoRepository) {
        this.bitacoraMovimientoRepository = bitacoraMovimientoRepository;
    }

    @Override
    public MongoRepository<BitacoraMovimiento, String> getCrudRepository() {
        return bitacoraMovimientoRepository;
    }

    @Override
    public MongoBaseMapper<BitacoraMovimientoDTO, BitacoraMovimiento> getMapperService() {
        return bitacoraMovimientoMapperService;
    }

    @Override
    public BitacoraMovimientoDTO findById(String id) {
        // The repository result goes straight to the mapper with no presence check, so the
        // mapper's handling of a missing record decides what is returned.
        BitacoraMovimientoDTO bitacoraMovimientoDTO = bitacoraMovimientoMapperService.documentToDto(
                bitacoraMovimientoRepository.findBitacoraById(id));
        return bitacoraMovimientoDTO;
    }

    @Override
    public Object findLastBitacoraByFolio(String idNegocio) {
        // Folios arrive with underscores in place of slashes, e.g. "A_12_B" becomes "A/12/B"
        // before the lookup. replaceAll takes a regex, but the underscore has no special meaning
        // in one.
        String folioFinal = idNegocio.replaceAll("_", "/");

        List<BitacoraMovimientoDTO> bitacoraMovimientoDTOList = bitacoraMovimientoMapperService
                .documentListToDtoList(bitacoraMovimientoRepository.findByIdNegocio(folioFinal));
        // The result starts as an empty DTO, so a folio with no records yields a DTO with unset
        // fields rather than null.
        BitacoraMovimientoDTO bitacoraMovimientoDTO = new BitacoraMovimientoDTO();

        if (!isEmpty(bitacoraMovimientoDTOList)) {
            // Takes the last element in the order the repository returned, with no sorting here,
            // so "last" depends on that query's order; with three records it reads index 2.
            BitacoraMovimientoDTO ultimaBitacora = bitacoraMovimientoDTOList.get(bitacoraMovimientoDTOList.size() - 1);
            // Only the id, zip UUID, state and folder name are copied, and every other field of
            // the result stays unset.
            bitacoraMovimientoDTO.setId(ultimaBitacora.getId());
            bitacoraMovimientoDTO.setUuIdZip(ultimaBitacora.getUuIdZip());
            bitacoraMovimientoDTO.setEstado(ultimaBitacora.getEstado());
            bitacoraMovimientoDTO.setNombreCarpeta(ultimaBitacora.getNombreCarpeta());
        }
        return bitacoraMovimientoDTO;
    }

}

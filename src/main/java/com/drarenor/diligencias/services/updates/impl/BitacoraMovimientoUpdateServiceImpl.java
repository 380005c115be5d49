/*
 * Updates movement log (BitacoraMovimiento) records in MongoDB in two ways. update looks a record
 * up by id and uuIdZip through the repository, marks it "Descargado" with the current time, maps
 * it back to an entity, saves it and returns the saved record as a DTO. When there is no match,
 * update returns the caller's DTO and writes nothing. updateEstadoMovimiento skips the repository
 * and mapper and performs a single find-and-modify through MongoTemplate that changes only the
 * estado field.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.mappers.BitacoraMovimientoMapperService;
import com.drarenor.diligencias.repositories.BitacoraMovimientoRepository;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.diligencias.services.updates.BitacoraMovimientoUpdateService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.FindAndModifyOptions;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

@Service
public class BitacoraMovimientoUpdateServiceImpl implements BitacoraMovimientoUpdateService {
    private BitacoraMovimientoMapperService bitacoraMovimientoMapperService;
    private BitacoraMovimientoRepository bitacoraMovimientoRepository;
    private SeagedContentFeingService seagedContentFeingService;
    @Autowired
    private MongoTemplate mongoTemplate;

    public void setMongoTemplate(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Autowired
    public void setBitacoraMovimientoMapperService(BitacoraMovimientoMapperService bitacoraMovimientoMapperService) {
        this.bitacoraMovimientoMapperService = bitacoraMovimientoMapperService;
    }

    @Autowired
    public void setBitacoraMovimientoRepository(BitacoraMovimientoRepository bitacoraMovimientoRepository) {
        this.bitacoraMovimientoRepository = bitacoraMovimientoRepository;
    }

    @Override
    public CrudRepository<BitacoraMovimiento, ?> getCrudRepository() {
        return bitacoraMovimientoRepository;
    }

    @Autowired
    public void setSeagedContentFeingService(SeagedContentFeingService seagedContentFeingService) {
        this.seagedContentFeingService = seagedContentFeingService;
    }

    @Override
    public MongoBaseMapper<BitacoraMovimientoDTO, BitacoraMovimiento> getMapperService() {
        return bitacoraMovimientoMapperService;
    }

    @Override
    public BitacoraMovimientoDTO update(BitacoraMovimientoDTO dto) throws GlobalException {
        // The lookup must match both the id and the uuIdZip of the given DTO; a null result below
        // means no record matched.
        BitacoraMovimientoDTO  bitacoraMovimientoDTO = bitacoraMovimientoMapperService
                .documentToDto(
                        bitacoraMovimientoRepository.findByIdAndUuIdZip(dto
                                .getId(), dto.getUuIdZip()));

        if(bitacoraMovimientoDTO != null){
            // Apart from estado and updated, every value saved comes from the stored record, so
            // any other changes in the caller's DTO are ignored.
            bitacoraMovimientoDTO.setEstado("Descargado");
            bitacoraMovimientoDTO.setUpdated(new Date());
            BitacoraMovimiento bitacoraMovimiento = bitacoraMovimientoMapperService.dtoToDocument(bitacoraMovimientoDTO);

            // Mapping the result of save back to a DTO makes the return value reflect what was
            // actually written.
            bitacoraMovimientoDTO = bitacoraMovimientoMapperService.documentToDto(
                    bitacoraMovimientoRepository.save(bitacoraMovimiento));
            return bitacoraMovimientoDTO;
        }
        // No matching record: nothing is saved and the caller gets its own DTO back unchanged.
        return dto;
    }

    @Override
    public BitacoraMovimiento updateEstadoMovimiento(String estatus, String idRegistro) {
        /** Encuentra el registro para actulizar su estatus*/
        Query query = new Query(Criteria.where("id").is(idRegistro));
        // Only estado is set, so other fields stay as stored. With returnNew(true),
        // findAndModifyValue returns the document after the change; if no document has the given
        // id, it returns null and nothing is inserted.
        Update update = new Update().set("estado",estatus);
        BitacoraMovimiento updated = mongoTemplate.update(BitacoraMovimiento.class).matching(query)
                .apply(update).withOptions(FindAndModifyOptions.options().returnNew(true))
                .findAndModifyValue();
        return updated;
    }
}

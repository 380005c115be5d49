/*
 * Creates BitacoraMovimiento records that track a zip of an expediente's documents. Before the
 * save, beforeSave clears each expediente's configuration and collects the uuids of their
 * ubicaciones. It then asks the content service, through Feign, to build a zip from them, and
 * stamps the DTO with the returned zip id, the estado "En proceso" and a timestamped file name.
 * After the save, afterSave publishes the DTO through the JMS sender so that the zip's progress
 * can be followed. beforeSave throws DrarenorException with code "500" when there are no folder
 * ids, no zip id comes back, or idNegocio is missing.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.entities.BitacoraMovimiento;
import com.drarenor.diligencias.entities.ExpedienteElectronico;
import com.drarenor.diligencias.mappers.BitacoraMovimientoMapperService;
import com.drarenor.diligencias.repositories.BitacoraMovimientoRepository;
import com.drarenor.diligencias.services.creates.BitacoraMovimientoCreateService;
import com.drarenor.diligencias.services.feign.SeagedContentFeingService;
import com.drarenor.diligencias.services.jms.impl.GenerarZipJMSSenderService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class BitacoraMovimientoCreateServiceImpl implements BitacoraMovimientoCreateService {


    private BitacoraMovimientoMapperService bitacoraMovimientoMapperService;
    private BitacoraMovimientoRepository bitacoraMovimientoRepository;
    private SeagedContentFeingService seagedContentFeingService;
    private GenerarZipJMSSenderService generarZipJMSSenderService;
    /**
     * Shared static formatter. SimpleDateFormat is not thread-safe, so generaNombreCarpeta
     * synchronizes on it while formatting.
     */
    private static SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");

    @Autowired
    public void setBitacoraMovimientoRepository(BitacoraMovimientoRepository bitacoraMovimientoRepository) {
        this.bitacoraMovimientoRepository = bitacoraMovimientoRepository;
    }

    @Autowired
    public void setBitacoraMovimientoMapperService(BitacoraMovimientoMapperService bitacoraMovimientoMapperService) {
        this.bitacoraMovimientoMapperService = bitacoraMovimientoMapperService;
    }

    @Autowired
    public void setSeagedContentFeingService(SeagedContentFeingService seagedContentFeingService) {
        this.seagedContentFeingService = seagedContentFeingService;
    }

    @Autowired
    public void setGenerarZipJMSSenderService(GenerarZipJMSSenderService generarZipJMSSenderService) {
        this.generarZipJMSSenderService = generarZipJMSSenderService;
    }


    @Override
    public MongoRepository<BitacoraMovimiento, ?> getCrudRepository() {
        return this.bitacoraMovimientoRepository;
    }

    @Override
    public MongoBaseMapper<BitacoraMovimientoDTO, BitacoraMovimiento> getMapperService() {
        return this.bitacoraMovimientoMapperService;
    }

    /**
     * Solicita a content la generacion del zip con los documentos del expediente
     * y completa los datos de la bitacora.
     *
     * @param bitacoraMovimientoDTO
     * @return la bitacora con el id del zip, estado y nombre de carpeta
     */
    @Override
    public BitacoraMovimientoDTO beforeSave(BitacoraMovimientoDTO bitacoraMovimientoDTO) throws GlobalException {
        // Clears configuracion in place on each non-null expediente, so the objects inside the
        // caller's DTO are changed, not copies of them.
        for (ExpedienteElectronico expedienteElectronico : bitacoraMovimientoDTO.getExpedienteElectronico()) {
            if (expedienteElectronico != null) expedienteElectronico.setConfiguracion(null);
        }
        // Gathers one ubicacion uuid per expediente, in list order; these are the folder ids whose
        // documents go into the zip.
        List<String> idsCarpeta = bitacoraMovimientoDTO.getExpedienteElectronico().stream()
                .map(expedienteElectronico -> expedienteElectronico.getUbicacion().getUuid()).collect(Collectors.toList());
        // An empty expediente list yields no ids, which takes the else branch and throws a code
        // "500" exception before content is ever called.
        if(!isEmpty(idsCarpeta)) {
            // The inherited getFeignDataObject unwraps the Feign result, which is then cast to a
            // raw Map; a usable reply holds an "entry" map whose "id" string is the zip id.
            Map respuesta = (Map) this.getFeignDataObject(seagedContentFeingService.saveZipNew(idsCarpeta));
            if (!isEmpty(respuesta) && !isEmpty(respuesta.get("entry"))) {
                this.getLogger().debug("Respuesta de generaxion de xip : " + respuesta);
                Map entry = (Map) respuesta.get("entry");
                String id = (String) entry.get("id");
                // Zip id, estado and folder name are set only after a valid reply, and the same
                // DTO instance is returned.
                bitacoraMovimientoDTO.setUuIdZip(id);
                bitacoraMovimientoDTO.setEstado("En proceso");
                // The name is built after content has already been asked for the zip, so a missing
                // idNegocio fails here with that request already sent.
                bitacoraMovimientoDTO.setNombreCarpeta(generaNombreCarpeta(bitacoraMovimientoDTO));
                this.getLogger().debug("Bitacora Movimiento beforeSave: " + bitacoraMovimientoDTO);
                return bitacoraMovimientoDTO;
            } else {
                this.getLogger().error("Ocurrio un error al generar el archivo zip en content, no se recibio el ID del zip");
                throw new DrarenorException("500", "Ocurrio un error, no se recibio el ID del archivo zip");
            }
        }else{
            this.getLogger().error("Ocurrio un error no se cuenta con documentos para agregar al archivo zip");
            throw new DrarenorException("500", "Ocurrio un error no se cuenta con documentos para agregar al archivo zip");
        }

    }
    /**
     * Builds the zip file name as idNegocio, the current time in the pattern yyyy-MM-dd HH:mm:ssZ,
     * and ".zip", joined with no separator; for idNegocio "N1" the result has the form "N1" +
     * timestamp + ".zip".
     */
    private String generaNombreCarpeta(BitacoraMovimientoDTO b) throws DrarenorException {
        if(!isEmpty(b.getIdNegocio())){
            this.getLogger().debug("Generando nombre de la carpeta");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(b.getIdNegocio());
            Date date = new Date();
            synchronized (simpleDateFormat) {
                // format appends the date directly to the buffer after idNegocio; the
                // FieldPosition argument is required by the signature and its result is not read.
                simpleDateFormat.format(date, stringBuffer, new FieldPosition(0));
            }
            stringBuffer.append(".zip");
            this.getLogger().debug("Nombre de la carpeta:"+stringBuffer.toString());
            return stringBuffer.toString();
        }else{
            // An idNegocio that isEmpty rejects stops the save with code "500".
            this.getLogger().error("No se recibio el idNegocio con el folio del nuc al generar la bitacora");
            throw new DrarenorException("500", "No se recibió el folio nuc al guardar la bitacora");
        }
    }

    /**
     * Publica el mensaje para dar seguimiento a la generacion del zip.
     *
     * @param returnDTO
     * @param inputDTO
     * @return la bitacora guardada
     */
    @Override
    public BitacoraMovimientoDTO afterSave(BitacoraMovimientoDTO returnDTO, BitacoraMovimientoDTO inputDTO) throws GlobalException {
        this.getLogger().debug("AfterSave publicando seguimiento de proceso de zip : " + returnDTO);
        // The message carries the whole DTO; its uuIdZip, filled in by beforeSave, is logged next
        // as the number being followed.
        generarZipJMSSenderService.send(returnDTO);
        this.getLogger().debug("Mensaje publicado, iniciando seguimiento #:"+returnDTO.getUuIdZip());
        return returnDTO;
    }
}

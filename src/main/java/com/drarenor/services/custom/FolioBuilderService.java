package com.drarenor.services.custom;

import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.Request;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.services.CommonElementsService;
import com.drarenor.utilities.EmptyValidatorUtil;

import java.util.HashMap;

/**
 * Construye el folio de un objeto de negocio T: cada implementación dice el tipo, el discriminador
 * del consecutivo, el dueño, la máscara y los datos con que se llena, y cómo se obtiene el folio.
 *
 * @param <T> objeto al que se le asigna el folio
 */
public interface FolioBuilderService<T> extends EmptyValidatorUtil, CommonElementsService {

    /**
     * This value picks which consecutive counter the folio draws from.
     */
    String getDiscriminador(T input) throws GlobalException;

    /**
     * getTipo and getMascara take no input, so every object this builder handles shares them.
     */
    String getTipo();

    String getMascara();

    String getIdNegocio(T input);

    HashMap<String, Object> getDatos(T input) throws GlobalException;

    FolioBaseBuilderDTO getFolio(T input) throws GlobalException;

    /**
     * Arma la petición de folio con el discriminador, tipo, idNegocio, máscara y datos del builder.
     */
    default Request<FolioBaseBuilderDTO> getRequest(T input) throws GlobalException {
        // Each getter is called once, in this order. An exception from getDiscriminador or
        // getDatos stops the build before any request exists.
        FolioBaseBuilderDTO folioBaseBuilderDTO = new FolioBaseBuilderDTO();
        folioBaseBuilderDTO.setDiscriminadorConsecutivo(getDiscriminador(input));
        folioBaseBuilderDTO.setTipo(getTipo());
        folioBaseBuilderDTO.setIdNegocio(getIdNegocio(input));
        folioBaseBuilderDTO.setMascara(getMascara());
        folioBaseBuilderDTO.setDatos(getDatos(input));
        Request<FolioBaseBuilderDTO> request = new Request<>();
        request.setData(folioBaseBuilderDTO);
        return request;
    }
}

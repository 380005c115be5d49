/*
 * Builds the values for rejecting an authorization. It loads the task whose business id is the
 * diligencia id and reads the name of its first active state. Only when that name is
 * EN_AUTORIZACION does it reassign the task and switch the target state to EN_CORRECCIÓN. The
 * estado document found by the chosen name is returned together with the task, which may have been
 * modified, in a RechazarAutorizacionValuesDTO.
 */
package com.drarenor.diligencias.services.events.extractor;

import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.dtos.events.RechazarAutorizacionValuesDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.EstadoTareaDocumentDTO;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.services.events.extractor.ActionExtractor;
import com.drarenor.services.events.extractor.ActionExtractorBase;
import com.drarenor.services.events.model.ActionConfig;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnviarNotificacionRechazarAutorizacionActionExtractorService extends ActionExtractorBase<RechazarAutorizacionValuesDTO, DiligenciaDto, DiligenciaConfigDTO>
        implements ActionExtractor<RechazarAutorizacionValuesDTO, DiligenciaDto, DiligenciaConfigDTO> {

    private TareaDocumentShowService tareaDocumentShowService;
    private EstadoDocumentShowService estadoDocumentShowService;
    private SeagedCatalogosFeignService seagedCatalogosFeignService;

    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }

    @Autowired
    public void setSeagedCatalogosFeignService(SeagedCatalogosFeignService seagedCatalogosFeignService) {
        this.seagedCatalogosFeignService = seagedCatalogosFeignService;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Override
    public RechazarAutorizacionValuesDTO extractActionValues(DiligenciaDto input, DiligenciaConfigDTO config, ActionConfig actionConfig) {
        RechazarAutorizacionValuesDTO rechazarAutorizacionValuesDTO = new RechazarAutorizacionValuesDTO();
        TareaDocumentDTO tareaDocumentDTO = tareaDocumentShowService.findByIdNegocio(input.getId());
        // Null when no state is flagged active. The equals check below then fails and no
        // reassignment happens.
        String estatusActivo = validaEstatusActivo(tareaDocumentDTO.getEstadoTarea());
        // Keeps this initial value unless the authorization branch runs. The findByNombre lookup
        // below runs with it either way.
        String estatus = "";

        if (EstadoEnum.EN_AUTORIZACION.getNombre().equals(estatusActivo)) {
            // The list cannot be empty here, since an active entry was found in it. The last
            // element need not be the active one, though. Example: for states [A inactive, B
            // active, C inactive], B decides the branch while C supplies the creator.
            EstadoTareaDocumentDTO lastEstado = tareaDocumentDTO.getEstadoTarea().get(tareaDocumentDTO.getEstadoTarea().size() - 1);
            OptionString optionString = new OptionString();
            // getTipoTarea() must be non-null, because equals is called on it. Any type other than
            // exactly "EXTERNA" takes the last state's creator.
            if (tareaDocumentDTO.getTipoTarea().equals("EXTERNA")) {
                optionString.setValue(tareaDocumentDTO.getCreatedBy());
            }else {
                optionString.setValue(lastEstado.getCreatedBy());
            }
            // The label is the name of the user in the value: the creator's, from the detalle
            // map (it throws if "nombreCompletoCreacion" is missing), or the catálogo's.
            optionString.setLabel(tareaDocumentDTO.getTipoTarea().equals("EXTERNA")
                    ? tareaDocumentDTO.getDetalle().get("nombreCompletoCreacion").toString()
                    : nombreCompleto(lastEstado.getCreatedBy()));
            // Changes the fetched task DTO in place, and that same object is placed in the result.
            tareaDocumentDTO.setUsuarioAsignado(optionString);
            estatus = EstadoEnum.EN_CORRECCIÓN.getNombre();
        }
        EstadoDocumentDTO estadoDocumentDTO = estadoDocumentShowService.findByNombre(estatus);
        rechazarAutorizacionValuesDTO.setEstadoDocumentDTO(estadoDocumentDTO);
        rechazarAutorizacionValuesDTO.setTareaDocumentDTO(tareaDocumentDTO);

        return rechazarAutorizacionValuesDTO;
    }

    /**
     * Turns a username into a full name by passing the searchUsuario Feign response through the
     * inherited getFeignData and reading getNombreCompleto. A DrarenorException becomes a
     * RuntimeException with it as cause.
     */
    private String nombreCompleto(String username) {
        try {
            return getFeignData(seagedCatalogosFeignService.searchUsuario(username)).getNombreCompleto();
        } catch (DrarenorException e) {
            throw new RuntimeException("Error al extraer datos", e);
        }
    }

    private String validaEstatusActivo(List<EstadoTareaDocumentDTO> estadoTareaDTOList) {
        // Boolean.TRUE.equals treats a null activo as inactive. When several entries are active,
        // only the first in list order counts.
        Optional<EstadoTareaDocumentDTO> estadoTareaDTO = estadoTareaDTOList.stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
        // Gives the name of that entry's estado, or null when no entry is active.
        return estadoTareaDTO.map(estadoTareaDocument -> estadoTareaDocument.getEstado().getNombre()).orElse(null);
    }
}

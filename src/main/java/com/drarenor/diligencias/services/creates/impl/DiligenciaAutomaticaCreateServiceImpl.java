/*
 * Builds, stores and refreshes one automatic diligencia per expediente, and supplies the before-
 * and after-save hooks for diligencias. generaDiligenciaAuto reads the expediente through the
 * Feign client and picks a form name from its tipo de solicitud. It then loads the matching config
 * and reuses the first active diligencia with that name, or starts a new one. buildDiligencia and
 * addInformacionExpediente fill it from the expediente. A diligencia without an id goes through
 * save; an existing one goes through the update service and then the ACTUALIZAR events.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.Firma;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.enumerations.NombreDiligenciaAutomaticas;
import com.drarenor.diligencias.enumerations.TipoSolicitudEnum;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.creates.DiligenciaAutomaticaCreateService;
import com.drarenor.diligencias.services.events.DiligenciasEventBusinessEngineService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.lists.DiligenciaListService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateV2Service;
import com.drarenor.exceptions.DrarenorException;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.OptionLong;
import com.drarenor.security.dto.UserSeagedSecurity;
import com.drarenor.services.rules.config.model.FaseEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaAutomaticaCreateServiceImpl implements DiligenciaAutomaticaCreateService {

    private DiligenciaRepository diligenciaRepository;
    private DiligenciaMapperService diligenciaMapperService;
    private DiligenciaConfigShowService diligenciaConfigShowService;
    private SeagedExpedientesFeignService seagedExpedientesFeignService;
    private DiligenciaListService diligenciaListService;
    private DiligenciasEventBusinessEngineService eventBusinessEngineService;
    private DiligenciaUpdateV2Service diligenciaUpdateV2Service;

    @Autowired
    public void setDiligenciaUpdateV2Service(DiligenciaUpdateV2Service diligenciaUpdateV2Service) {
        this.diligenciaUpdateV2Service = diligenciaUpdateV2Service;
    }

    @Autowired
    public void setEventBusinessEngineService(DiligenciasEventBusinessEngineService eventBusinessEngineService) {
        this.eventBusinessEngineService = eventBusinessEngineService;
    }

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Autowired
    public void  setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Autowired
    public void setDiligenciaListService(DiligenciaListService diligenciaListService) {
        this.diligenciaListService = diligenciaListService;
    }

    /**
     * Returns the repository under the generic MongoRepository type, with the id type left as a
     * wildcard.
     */
    public MongoRepository<Diligencia, ?> getCrudRepository() {
        return this.diligenciaRepository;
    }

    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return this.diligenciaMapperService;
    }

    @Override
    public DiligenciaDto beforeSave(DiligenciaDto input) throws GlobalException {
        // Only tipo "AUTOMATICA" is forced active and FINALIZADA; other tipos keep their estado.
        // The tipo must be non-null, since equals is called on it. buildDiligencia sets tipo
        // "SIMPLE", so diligencias built by generaDiligenciaAuto never take this branch.
        if (input.getTipo().equals("AUTOMATICA")) {
            input.setActivo(true);
            input.setEstado(EstadoEnum.FINALIZADA.getNombre());
        }
        // createdBy is the username from the security context. The full display name is copied
        // only when it is non-empty; otherwise it is set to null.
        UserSeagedSecurity user = getUserFromContext();
        input.setCreatedBy(user.getUsername());
        input.setNombreCompletoCreacion(!isEmpty(user) && !isEmpty(user.getNombreCompleto()) ? user.getNombreCompleto(): null);
        return input;
    }

    @Override
    public DiligenciaDto afterSave(DiligenciaDto input, DiligenciaDto original) throws GlobalException {
        // The config is looked up by the input's idDiligenciaConfig, so that id must point to an
        // existing config before the CREAR events run. The input is returned unchanged.
        DiligenciaConfigDTO config = diligenciaConfigShowService.findById(input.getIdDiligenciaConfig());
        eventBusinessEngineService.executeEvents(input, config, FaseEnum.CREAR);
        return input;
    }

    @Override
    public DiligenciaDto generaDiligenciaAuto(Long idExpediente) throws GlobalException {
        // Any failure in the Feign call or in getFeignData stops generation before anything is
        // written.
        ExpedienteDTO expediente = getFeignData(seagedExpedientesFeignService.show(idExpediente));
        String nombre = "";
        // An expediente whose tipo de solicitud matches CARPETA_INVESTIGACION gets the
        // FORMATO_DE_DENUNCIA form; every other tipo, including an unknown one, falls back to
        // FORMATO_DE_REGISTRO. The id must be non-null because equals is called on it.
        if (expediente.getIdTipoSolicitud().equals(TipoSolicitudEnum.CARPETA_INVESTIGACION.getIdTipoSolicitud())) {
            nombre = NombreDiligenciaAutomaticas.FORMATO_DE_DENUNCIA.getNombre();
        } else {
            nombre = NombreDiligenciaAutomaticas.FORMATO_DE_REGISTRO.getNombre();
        }
        DiligenciaConfigDTO diligenciaConfigDTO = diligenciaConfigShowService.findByNombre(nombre);

        // Reuse the active diligencia of the expediente if one already exists
        List<DiligenciaDto> diligenciaDtoList = diligenciaListService.findByExpedienteIdAndActivoTrueAndNombreDiligencia(expediente.getId(), nombre);
        // When several active diligencias share this name, only the first one in the list is
        // refreshed. An empty result starts a fresh DTO with no id, and that missing id later
        // selects the create path.
        DiligenciaDto diligenciaDTO = !isEmpty(diligenciaDtoList) ? diligenciaDtoList.get(0) : new DiligenciaDto();
        // Building runs on reused diligencias too, so each regeneration overwrites their tipo,
        // estado, origin, creator and expediente data with the current expediente values.
        buildDiligencia(diligenciaDTO, expediente, diligenciaConfigDTO, nombre);
        addInformacionExpediente(diligenciaDTO, expediente);
        // The id alone decides between insert and update. A new DTO has no id, while a reused one
        // kept the id it was stored with.
        if (isEmpty(diligenciaDTO.getId())) {
            diligenciaDTO = save(diligenciaDTO);
            // procedencia is set on the object returned by save, after saving, so this method does
            // not write it to the store.
            diligenciaDTO.setProcedencia("SIIJ");
        } else {
            // The update path fires ACTUALIZAR events with the updated result. The caller still
            // receives the locally built diligenciaDTO, not diligenciaUpdated.
            DiligenciaDto diligenciaUpdated = diligenciaUpdateV2Service.updateDatosGeneralesAndAdicionales(diligenciaDTO);
            eventBusinessEngineService.executeEvents(diligenciaUpdated, diligenciaConfigDTO, FaseEnum.ACTUALIZAR);
        }

        return diligenciaDTO;
    }

    /**
     * Fills the fixed fields that every generated diligencia gets: tipo SIMPLE, estado FINALIZADA,
     * not associated, not a response, and an empty Firma. The expediente's titularActual, its
     * usuarioTitular and its organizacion must all be non-null, or this throws partway through the
     * assignments.
     */
    private void buildDiligencia(DiligenciaDto diligenciaDTO, ExpedienteDTO expediente, DiligenciaConfigDTO diligenciaConfigDTO, String nombre) throws GlobalException {
        diligenciaDTO.setNombreDiligencia(nombre);
        diligenciaDTO.setTipo("SIMPLE");
        diligenciaDTO.setEstado(EstadoEnum.FINALIZADA.getNombre());
        diligenciaDTO.setEsDiligenciaAsociada(false);
        diligenciaDTO.setEsDiligenciaRespuesta(false);
        diligenciaDTO.setIdDiligenciaConfig(diligenciaConfigDTO.getId());
        diligenciaDTO.setExpediente(expediente);
        diligenciaDTO.setFirma(new Firma());
        diligenciaDTO.setClasificacion(diligenciaConfigDTO.getClasificacionDiligencia());
        diligenciaDTO.setUsuarioOrigen(diligenciaDTO.getExpediente().getTitularActual().getUsuarioTitular());
        OptionLong optionLong = new OptionLong();
        optionLong.setActive(true);
        optionLong.setLabel(diligenciaDTO.getExpediente().getTitularActual().getOrganizacion().getLabel());
        // The organization value is passed through Long.valueOf; if it is text, it must be a plain
        // number such as "42", or a NumberFormatException is thrown.
        optionLong.setValue(Long.valueOf(diligenciaDTO.getExpediente().getTitularActual().getOrganizacion().getValue()));
        diligenciaDTO.setUnidadOrigen(optionLong);
        diligenciaDTO.setNombreCompletoCreacion(diligenciaDTO.getExpediente().getTitularActual().getUsuarioTitular().getLabel());
        // The creator is taken from the expediente's last updater, not from the security context
        // as in beforeSave.
        diligenciaDTO.setCreatedBy(expediente.getUpdatedBy());
        diligenciaDTO.setActivo(true);
    }

    /**
     * Makes six separate Feign calls, all keyed by the expediente id. If any of them fails, the
     * exception propagates and none of the lists below are assigned.
     */
    private void addInformacionExpediente(DiligenciaDto diligenciaDto, ExpedienteDTO expedienteDTO) throws DrarenorException {
        List<Interviniente> intervinientes = getFeignData(seagedExpedientesFeignService.listIntervinienteByExpediente(expedienteDTO.getId()));
        List<ArmaExpedienteDTO> armas = getFeignData(seagedExpedientesFeignService.listArmaByExpediente(expedienteDTO.getId()));
        List<Lugar> lugares = getFeignData(seagedExpedientesFeignService.listLugaresByExpediente(expedienteDTO.getId()));
        List<VehiculoExpedienteDTO> vehiculos = getFeignData(seagedExpedientesFeignService.listVehiculoByExpediente(expedienteDTO.getId()));
        List<ObjetoExpedienteDTO> objetos = getFeignData(seagedExpedientesFeignService.listObjetoByExpediente(expedienteDTO.getId()));
        List<Delito> delitos = getFeignData(seagedExpedientesFeignService.listDelitoByExpediente(expedienteDTO.getId()));

        // A null or empty result is replaced with a new ArrayList, so each of the six lists on the
        // DTO is non-null afterwards.
        diligenciaDto.setIntervinientes(!isEmpty(intervinientes) ? intervinientes : new ArrayList<>());
        diligenciaDto.setLugares(!isEmpty(lugares) ? lugares : new ArrayList<>());
        diligenciaDto.setArmas(!isEmpty(armas) ? armas : new ArrayList<>());
        diligenciaDto.setVehiculos(!isEmpty(vehiculos) ? vehiculos : new ArrayList<>());
        diligenciaDto.setObjetos(!isEmpty(objetos) ? objetos : new ArrayList<>());
        diligenciaDto.setDelitos(!isEmpty(delitos) ? delitos : new ArrayList<>());

    }

}

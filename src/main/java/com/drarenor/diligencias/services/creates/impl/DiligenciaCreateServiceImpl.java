/*
 * Creates diligencia documents in MongoDB and the work items that follow from them. save sets
 * timestamps, then beforeSave runs the creation rules, fills defaults and decodes croquis images.
 * save then stores the entity, stamps a folio with a second save, and passes the stored result to
 * afterSave. afterSave opens a task for the diligencia and may notify the current file holder, ask
 * the expedientes service about MASC susceptibility, post a determinación, register a judicial
 * folder and queue the electronic file record. Two copy methods duplicate an existing diligencia:
 * one together with a new task, the other together with its existing task document.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.CarpetaJudicialDTO;
import com.drarenor.diligencias.dtos.ConfiguracionDiligencia;
import com.drarenor.diligencias.dtos.CopiarDiligenciaDTO;
import com.drarenor.diligencias.dtos.DetalleDiligencia;
import com.drarenor.diligencias.dtos.DeterminacionDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.PersonaLocalizacionDTO;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.dtos.notifications.BaseDetalle;
import com.drarenor.diligencias.dtos.notifications.Message;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.enumerations.NombreDiligenciaDeterminacionEnum;
import com.drarenor.diligencias.enumerations.NombreDiligenciaMascEnum;
import com.drarenor.diligencias.enumerations.TipoDiligenciaEnum;
import com.drarenor.diligencias.enumerations.TipoSolicitudEnum;
import com.drarenor.diligencias.mappers.DiligenciaMapperService;
import com.drarenor.diligencias.mappers.NotificacionDiligenciaMapperService;
import com.drarenor.diligencias.procesos.documents.EstadoTareaDocument;
import com.drarenor.diligencias.procesos.documents.TareaDocument;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.procesos.enumerations.EstadoEnum;
import com.drarenor.diligencias.procesos.mappers.EstadoDocumentMapperService;
import com.drarenor.diligencias.procesos.mappers.TareaDocumentMapperService;
import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.creates.TareaDocumentCreateService;
import com.drarenor.diligencias.procesos.services.shows.EstadoDocumentShowService;
import com.drarenor.diligencias.procesos.services.shows.TareaDocumentShowService;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.async.ExpedienteElectronicoAsyncService;
import com.drarenor.diligencias.services.creates.DiligenciaCreateService;
import com.drarenor.diligencias.services.custom.GenerarFormatoAutomatico;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.notifications.EnviarNotificacionService;
import com.drarenor.diligencias.services.shows.DiligenciaConfigShowService;
import com.drarenor.diligencias.services.shows.DiligenciaShowService;
import com.drarenor.enumerations.ErrorResponseEnum;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.exceptions.TransaccionalException;
import com.drarenor.mappers.MongoBaseMapper;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.models.Request;
import com.drarenor.models.Response;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.services.custom.FolioBuilderService;
import com.drarenor.services.rules.config.model.FaseEnum;
import com.drarenor.services.rules.engine.RuleBusinessEngine;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose collaborators arrive through the setter injection below. getCrudRepository and
 * getMapperService expose the repository and mapper that save works through.
 */
@Service
public class DiligenciaCreateServiceImpl implements DiligenciaCreateService {

    private static final String tipoTarea = "Diligencia";
    /**
     * Default state that beforeSave applies only when the incoming DTO carries no estado of its
     * own.
     */
    private static final String estado = "CREADA";

    private DiligenciaRepository diligenciaRepository;
    private DiligenciaConfigRepository diligenciaConfigRepository;
    private DiligenciaConfigShowService diligenciaConfigShowService;
    private DiligenciaMapperService diligenciaMapperService;
    /**
     * Client used for the reads in this class: showTitularActual in beforeSave, and show in
     * afterSave and diligenciaCreateCopy.
     */
    private SeagedExpedientesFeignService expedientesFeignService;
    private EnviarNotificacionService enviarNotificacionService;
    private NotificacionDiligenciaMapperService notificacionDiligenciaMapperService;
    /**
     * Second reference of the same client type, used here for the writes: isSusceptibleMasc,
     * saveDeterminacion and saveIfNotExist.
     */
    private SeagedExpedientesFeignService seagedExpedientesFeignService;
    private GenerarFormatoAutomatico generarFormatoAutomatico;
    private RuleBusinessEngine diligenciasRuleBusinessEngineService;
    private TareaDocumentCreateService tareaDocumentCreateService;
    private TareaDocumentShowService tareaDocumentShowService;
    private DiligenciaShowService diligenciaShowService;
    /**
     * Builds the folio string from a DTO of an already stored diligencia; both save and
     * diligenciaCreateCopy call it between their two repository saves.
     */
    private FolioBuilderService<DiligenciaDto> folioBuilderService;
    private ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService;
    private TareaDocumentRepository tareaDocumentRepository;
    private TareaDocumentMapperService tareaDocumentMapperService;

    private EstadoDocumentShowService estadoDocumentShowService;
    private EstadoDocumentMapperService estadoDocumentMapperService;
    /**
     * Shared Jackson mapper that createTarea uses to turn the detail and configuration beans into
     * plain maps; convertValue on an already configured ObjectMapper may be called from concurrent
     * requests.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    @Autowired
    public void setDiligenciaConfigRepository(DiligenciaConfigRepository diligenciaConfigRepository) {
        this.diligenciaConfigRepository = diligenciaConfigRepository;
    }

    @Autowired
    public void setDiligenciaConfigShowService(DiligenciaConfigShowService diligenciaConfigShowService) {
        this.diligenciaConfigShowService = diligenciaConfigShowService;
    }

    @Autowired
    public void setDiligenciaMapperService(DiligenciaMapperService diligenciaMapperService) {
        this.diligenciaMapperService = diligenciaMapperService;
    }

    @Autowired
    public void setExpedientesFeignService(SeagedExpedientesFeignService expedientesFeignService) {
        this.expedientesFeignService = expedientesFeignService;
    }

    @Autowired
    public void setEnviarNotificacionService(EnviarNotificacionService enviarNotificacionService) {
        this.enviarNotificacionService = enviarNotificacionService;
    }

    @Autowired
    public void setNotificacionDiligenciaMapperService(NotificacionDiligenciaMapperService notificacionDiligenciaMapperService) {
        this.notificacionDiligenciaMapperService = notificacionDiligenciaMapperService;
    }

    @Autowired
    public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
        this.seagedExpedientesFeignService = seagedExpedientesFeignService;
    }

    @Autowired
    public void setGenerarFormatoAutomatico(GenerarFormatoAutomatico generarFormatoAutomatico) {
        this.generarFormatoAutomatico = generarFormatoAutomatico;
    }

    @Autowired
    public void setDiligenciasRuleBusinessEngineService(RuleBusinessEngine diligenciasRuleBusinessEngineService) {
        this.diligenciasRuleBusinessEngineService = diligenciasRuleBusinessEngineService;
    }

    @Autowired
    public void setTareaDocumentCreateService(TareaDocumentCreateService tareaDocumentCreateService) {
        this.tareaDocumentCreateService = tareaDocumentCreateService;
    }

    @Autowired
    public void setTareaDocumentShowService(TareaDocumentShowService tareaDocumentShowService) {
        this.tareaDocumentShowService = tareaDocumentShowService;
    }

    @Autowired
    public void setDiligenciaShowService(DiligenciaShowService diligenciaShowService) {
        this.diligenciaShowService = diligenciaShowService;
    }
    /**
     * The qualifier selects the FolioBuilderService bean registered under this name, so this class
     * receives the diligencia folio builder when other builders of the same interface exist.
     */
    @Autowired
    public void setFolioBuilderService(@Qualifier("folioDiligenciaBuilderServiceImpl") FolioBuilderService<DiligenciaDto> folioBuilderService) {
        this.folioBuilderService = folioBuilderService;
    }

    @Autowired
    public void setExpedienteElectronicoAsyncService(ExpedienteElectronicoAsyncService expedienteElectronicoAsyncService) {
        this.expedienteElectronicoAsyncService = expedienteElectronicoAsyncService;
    }
    @Autowired
    public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
        this.tareaDocumentRepository = tareaDocumentRepository;
    }
    @Autowired
    public void setTareaDocumentMapperService(TareaDocumentMapperService tareaDocumentMapperService) {
        this.tareaDocumentMapperService = tareaDocumentMapperService;
    }
    @Autowired
    public void setEstadoDocumentShowService(EstadoDocumentShowService estadoDocumentShowService) {
        this.estadoDocumentShowService = estadoDocumentShowService;
    }
    @Autowired
    public void setEstadoDocumentMapperService(EstadoDocumentMapperService estadoDocumentMapperService) {
        this.estadoDocumentMapperService = estadoDocumentMapperService;
    }

    /**
     * Typed as MongoRepository here, but save reads it only through the CrudRepository view it
     * needs for save.
     */
    public MongoRepository<Diligencia, ?> getCrudRepository() {
        return diligenciaRepository;
    }

    public MongoBaseMapper<DiligenciaDto, Diligencia> getMapperService() {
        return diligenciaMapperService;
    }

    /**
     * Looks up the configuration by idDiligenciaConfig and runs the CREAR-phase rules before any
     * field is touched, so if the rule engine throws, the DTO is left exactly as the caller sent
     * it.
     */
    @Override
    public DiligenciaDto beforeSave(DiligenciaDto input) throws GlobalException {
        DiligenciaConfigDTO config = diligenciaConfigShowService.findByIdConfig(input.getIdDiligenciaConfig());
        diligenciasRuleBusinessEngineService.executeRules(input, config, FaseEnum.CREAR );

        input.setActivo(true);
        // A caller may send its own state such as POR ENVIAR or FINALIZADA; createTarea later
        // copies those two values onto the task, and any other value leaves the task state to the
        // task service.
        if (input.getEstado() == null) {
            input.setEstado(estado);
        }
        // With an oficial secretario user present, authorship is reassigned to the current holder
        // of the expediente: createdBy takes the holder's option value, the full name takes its
        // label, and usuarioOrigen takes the whole option.
        if (!isEmpty(input.getOficialSecretario()) && !isEmpty(input.getOficialSecretario().getUsuario())){
            TitularExpedienteDTO titularExpedienteDTO = (TitularExpedienteDTO) getFeignData(
                    expedientesFeignService.showTitularActual(input.getExpediente().getId()));
            input.setCreatedBy((String)titularExpedienteDTO.getUsuarioTitular().getValue());
            input.setNombreCompletoCreacion(titularExpedienteDTO.getUsuarioTitular().getLabel());
            input.setUsuarioOrigen(titularExpedienteDTO.getUsuarioTitular());
            OptionLong nuevoUnidadOrigen = new OptionLong();
            nuevoUnidadOrigen.setActive(true);
            nuevoUnidadOrigen.setLabel(titularExpedienteDTO.getOrganizacion().getLabel());
            // The organization value comes back as a String and is parsed into the Long option, so
            // "15" becomes 15L; a non-numeric value raises NumberFormatException and the save
            // stops here.
            nuevoUnidadOrigen.setValue(Long.valueOf((String) titularExpedienteDTO.getOrganizacion().getValue()));
            input.setUnidadOrigen(nuevoUnidadOrigen);
        }
        // Both flags depend only on whether the parent or answered task id is present. For
        // example, idTareaPadre "t1" with no idTareaRespondida gives asociada true and respuesta
        // false.
        input.setEsDiligenciaAsociada(input.getIdTareaPadre() != null);
        input.setEsDiligenciaRespuesta(input.getIdTareaRespondida() != null);
        // Any user list or image data sent by the client is discarded, and the DTO starts with
        // empty lists.
        input.setUsuariosExpedientes(new ArrayList<>());
        input.setImageData(new ArrayList<>());
        // The MASC expediente id is inherited from the parent first. Then the IO flag and the
        // croquis conversion run on the same DTO, which save then maps to the entity.
        input = agregarFolioPadreMasc(input);
        marcarSiDiligenciaEsDeIo(input, config);
        procesarCroquis(input);
        return input;
    }

    /**
     * Marca la diligencia como de integración operativa si su configuración lo indica
     *
     * @param input Informacion de la diligencia
     * @param config Configuracion de la diligencia
     */
    public void marcarSiDiligenciaEsDeIo(DiligenciaDto input, DiligenciaConfigDTO config) {
        // Only ever sets the flag to true. A DTO that already arrives flagged stays flagged even
        // when the configuration says false.
        boolean perteneceAIo = config.getEsDiligenciaIo();
        if (perteneceAIo) {
            input.setEsDiligenciaIo(true);
        }
    }

    /**
     * Converts each Base64 croquis text on the places, and then on every interviniente's
     * locations, into bytes. The text field is then cleared, so only the binary form reaches the
     * entity.
     */
    public void procesarCroquis(DiligenciaDto input){
        List<Lugar> lugares = input.getLugares();
        if(lugares!=null && !lugares.isEmpty()){
            for (Lugar lugar : lugares) {
                String croquis = lugar.getCroquisBase64();
                if(croquis!=null && !croquis.trim().isEmpty()){
                    String partSeparator = ",";
                    // Splitting on the comma drops a data-URL header. "data:image/png;base64,AAAA"
                    // keeps "AAAA", which decodes to three zero bytes. A string without a comma is
                    // decoded whole.
                    String[] array = croquis.split(partSeparator);
                    if(array.length>1){
                        croquis = array[1];
                    }
                    // Text that is not valid Base64 makes the decoder throw
                    // IllegalArgumentException, which ends beforeSave and therefore save. Null or
                    // blank croquis are skipped and left unchanged.
                    lugar.setCroquis(Base64.getDecoder().decode(croquis.getBytes(StandardCharsets.UTF_8)));
                    lugar.setCroquisBase64(null);
                }

            }
        }
        // The same conversion and clearing as for places, applied to every location of every
        // interviniente. Lists that are null or empty are skipped.
        List<Interviniente> intervinietes = input.getIntervinientes();
        if(intervinietes!=null && !intervinietes.isEmpty()){
            for (Interviniente interviniete : intervinietes) {
                List<PersonaLocalizacionDTO> localizaciones = interviniete.getDatosLocalizacion();
                if(localizaciones!=null && !localizaciones.isEmpty()){
                    for (PersonaLocalizacionDTO localizacion : localizaciones) {
                        String croquis = localizacion.getCroquisBase64();
                        if(croquis!=null && !croquis.trim().isEmpty()){
                            String partSeparator = ",";
                            String[] array = croquis.split(partSeparator);
                            if(array.length>1){
                                croquis = array[1];
                            }
                            localizacion.setCroquis(Base64.getDecoder().decode(croquis.getBytes(StandardCharsets.UTF_8)));
                            localizacion.setCroquisBase64(null);
                        }

                    }
                }
            }
        }
    }

    /**
     * Copies the parent's MASC expediente id onto the input only when four things hold: the input
     * names a parent, the input has no MASC id yet, the parent exists, and the parent uses the
     * OFICIO_DERIVACION configuration and carries a MASC id. In every other case, including a
     * missing parent, the input is returned as is.
     */
    @Override
    public DiligenciaDto agregarFolioPadreMasc(DiligenciaDto input) throws GlobalException {
        if(!isEmpty(input.getIdDiligenciaPadre()) && input.getIdExpedienteMasc() == null) {
            Optional<Diligencia> diligencia = diligenciaRepository.findById(input.getIdDiligenciaPadre());
            if(diligencia.isPresent()) {
                DiligenciaDto diligenciaPadre = diligenciaMapperService.documentToDto(diligencia.get());
                if (diligenciaPadre.getIdDiligenciaConfig().equals(NombreDiligenciaMascEnum.OFICIO_DERIVACION.getIdDiligncia())
                && diligenciaPadre.getIdExpedienteMasc() != null) {
                    input.setIdExpedienteMasc(diligenciaPadre.getIdExpedienteMasc());
                }
            }
        }

        return input;
    }

    @Override
    public DiligenciaDto save(DiligenciaDto dto) throws GlobalException {
        CrudRepository<Diligencia, ?> repository = getCrudRepository();
        // Both timestamps are set before beforeSave, so the rules run against a DTO that already
        // has created and updated dates.
        dto.setCreated(new Date());
        dto.setUpdated(new Date());
        dto = beforeSave(dto);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String periodo = sdf.format(new Date());
        // fromDesglose is read from the prepared DTO and set again on the result. The result is
        // rebuilt from the stored entity, and afterSave reads the flag to choose between the
        // embedded expediente and a remote lookup.
        Boolean fromDesglose = dto.getFromDesglose();

        DiligenciaDto result;
        try {
            Diligencia entity = getMapperService().dtoToDocument(dto);
            // The first save gives the entity its generated id. The folio is then computed from a
            // DTO of that stored entity and written with a second save.
            entity = repository.save(entity);
           // Diligencias whose expediente comes from MASC skip folio generation and keep only the
           // single save.
           if (!dto.isOrigenExpedienetMASC()){
               FolioBaseBuilderDTO folio = folioBuilderService
               .getFolio(getMapperService().documentToDto(entity));
               entity.setFolio(folio.getFolio());
               entity = repository.save(entity);
            }
            result = getMapperService().documentToDto(entity);
            result.setFromDesglose(fromDesglose);
        }catch (Exception ex){
            throw new TransaccionalException(ErrorResponseEnum.SAVE.getCodigo(),
                    ErrorResponseEnum.SAVE.getMensaje() + ex.getCause());
        }
        // afterSave runs outside the try, so its exceptions reach the caller unwrapped. It
        // receives both the stored result and the DTO as prepared by beforeSave, which createTarea
        // reads for the parent and answered task ids.
        result = afterSave(result, dto);
        return result;
    }

    @Override
    public DiligenciaDto afterSave(DiligenciaDto input, DiligenciaDto original)
            throws GlobalException {
        // In the internal-task branch below, the configuration is read with get(). That branch
        // therefore requires the configuration to exist, or NoSuchElementException is thrown.
        Optional<DiligenciaConfig> diligenciaConfig = diligenciaConfigRepository
                .findById(input.getIdDiligenciaConfig());
        // Tasks, the holder notification and the MASC check all depend on a creator being set. The
        // later steps run for every diligencia whatever its creator.
        if (input.getCreatedBy()!=null) {
            // Any type other than EXTERNA or EVENTO gets an internal task. EXTERNA goes to
            // createTareaExterna, and EVENTO gets no task at all.
            if(!input.getTipo().equals(TipoDiligenciaEnum.EXTERNA.getTipoDiligencia()) && !input.getTipo().equals(TipoDiligenciaEnum.EVENTO.getTipoDiligencia())) {
                    //expediente
                ExpedienteDTO expedienteDTO = null;
                // Diligencias coming from desglose or turnador use the expediente already embedded
                // in the DTO instead of fetching it from the expedientes service.
                if((input.getFromDesglose() != null && input.getFromDesglose()) || (input.getFromTurnador() != null && input.getFromTurnador())) {
                    expedienteDTO = input.getExpediente();
                }
                else {
                    expedienteDTO = (ExpedienteDTO) expedientesFeignService
                        .show(input.getExpediente().getId())
                        .getBody()
                        .getData();
                }
                //creacion de tarea
                createTarea(input, expedienteDTO, diligenciaConfig.get(),original);
                //Notificación a titular actual
                if(
                    expedienteDTO.getTitularActual()!=null &&
                    !expedienteDTO.getTitularActual().getUserNameTitular().equals(input.getCreatedBy()) &&
                    (input.getFromDesglose() == null || !input.getFromDesglose() )
                ) {
                    Message<BaseDetalle> message = notificacionDiligenciaMapperService.toMessageNotificacion(input, expedienteDTO);
                    enviarNotificacionService.enviaNotificacion(message);
                }
                //Susceptible de MASC
                if(
                    input.getExpediente().getFolioNuc() != null &&
                    input.getExpediente().getFolioNuc().split("-").length > 0 &&
                    diligenciaConfig.get().getIsSusceptibleMasc()!=null &&
                    diligenciaConfig.get().getIsSusceptibleMasc() &&
                    !input.getExpediente().getFolioNuc().startsWith("MASC")
                ) {
                        Response<ExpedienteDTO> expedienteDTORequest = new Response<>();
                        expedienteDTORequest.setData(expedienteDTO);
                        seagedExpedientesFeignService.isSusceptibleMasc(expedienteDTORequest);
                    }
            } else if(!input.getTipo().equals(TipoDiligenciaEnum.EVENTO.getTipoDiligencia())) {
                createTareaExterna(input);
            }
        }
        //Si es Acto de investigación o Solicitud Generar Formato Automatico
        if(input.getTipo().equals(TipoDiligenciaEnum.ACTO_INVESTIGACION.getTipoDiligencia()) || input.getTipo().equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia())) {
            generarFormatoAutomatico.generarFormatoAutomatico(input);
        }
        // SI ES ACTO DE INVESTIGACIÓN CON DILIGENCIA PADRE Y SE FINALIZA
        if(input.getEstado().equals(EstadoEnum.FINALIZADA.getNombre()) && input.getTipo().equals(TipoDiligenciaEnum.ACTO_INVESTIGACION.getTipoDiligencia()) && input.getIdDiligenciaPadre() != null) {
           if(input.getFromDesglose() == null || !input.getFromDesglose()) {
               DeterminacionDTO determinacionDTO = new DeterminacionDTO();
               //Si es Informe Masc
               if(input.getNombreDiligencia().equals(NombreDiligenciaDeterminacionEnum.INFORME_MASC.getNombre())) {
                   determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.INFORME_MASC.getAcronimo());
               }
               // Si es Conclusion Anticipada
               else if(input.getNombreDiligencia().equals(NombreDiligenciaDeterminacionEnum.CONCLUSION_ANTICIPADA.getNombre())){
                   determinacionDTO.setTipoDeterminacion(NombreDiligenciaDeterminacionEnum.CONCLUSION_ANTICIPADA.getAcronimo());
               }
               determinacionDTO.setIdExpediente(input.getExpediente().getId());
               determinacionDTO.setIdDiligencia(input.getId());
               determinacionDTO.setActivo(true);
               Request<DeterminacionDTO> determinacionDTORequest = new Request<>();
               determinacionDTORequest.setData(determinacionDTO);
               determinacionDTO = seagedExpedientesFeignService.saveDeterminacion(determinacionDTORequest).getBody().getData();
               System.out.print(determinacionDTO.getIdExpediente());
           }
        }

        // Registering the judicial folder needs a configuration that exists and has the flag true;
        // a null flag is treated as false.
        if(diligenciaConfig.isPresent() && diligenciaConfig.get().getCanRegistrarCarpetaJudicial() != null
                && diligenciaConfig.get().getCanRegistrarCarpetaJudicial()) {
            guardadoCarpetaAdministrativa(input);

        }
        // A failure to record the electronic file is logged and not rethrown, so the diligencia
        // and its task stay saved and afterSave still returns the input.
        try {
            expedienteElectronicoAsyncService.save(input);
        } catch (GlobalException e) {
            getLogger().error("Sucedio un error al registrar Expediente electronico", e);
        }
        return input;
    }

    /**
     * Sends a judicial folder record only when the additional form data exists and contains the
     * carpetaAdministrativa key. The folder number, the acuse id and the unidad de control are
     * read from that same map.
     */
    public void guardadoCarpetaAdministrativa (DiligenciaDto diligenciaSolicitudDto) throws GlobalException {
        if(diligenciaSolicitudDto.getAdicionalFormData() != null
                && diligenciaSolicitudDto.getAdicionalFormData().containsKey("carpetaAdministrativa")) {
            String idDiligencia = diligenciaSolicitudDto.getId();
            String nombreMotivo = diligenciaSolicitudDto.getNombreDiligencia();
            // When the diligencia has a parent, the record points at the parent's id and uses the
            // parent's name as the motive instead of those of the diligencia itself.
            if (!isEmpty(diligenciaSolicitudDto.getIdDiligenciaPadre())) {
                DiligenciaDto diligenciaPadre = diligenciaShowService.findById(diligenciaSolicitudDto.getIdDiligenciaPadre());
                idDiligencia = diligenciaPadre.getId();
                nombreMotivo = diligenciaPadre.getNombreDiligencia();
            }

            CarpetaJudicialDTO carpetaJudicialDTO = new CarpetaJudicialDTO();
            // Each map value is cast to String, so a non-text value under one of these keys raises
            // ClassCastException; a missing key gives null.
            carpetaJudicialDTO.setIdAcuse((String) diligenciaSolicitudDto.getAdicionalFormData().get("idCtrProcedimiento"));
            carpetaJudicialDTO.setIdDiligencia(idDiligencia);
            carpetaJudicialDTO.setIdExpediente(diligenciaSolicitudDto.getExpediente().getId());
            carpetaJudicialDTO.setMotivoRegistro(nombreMotivo);
            carpetaJudicialDTO.setNumeroCarpetaJudicial((String) diligenciaSolicitudDto.getAdicionalFormData().get("carpetaAdministrativa"));
            carpetaJudicialDTO.setUnidadControl((String) diligenciaSolicitudDto.getAdicionalFormData().get("unidadControl"));
            carpetaJudicialDTO.setActivo(true);
            Request<CarpetaJudicialDTO> request = new Request<>();
            request.setData(carpetaJudicialDTO);

            seagedExpedientesFeignService.saveIfNotExist(request);
        }

    }

    /**
     * Copies the diligencia named by idNegocio. The loaded entity itself is reused with its id
     * cleared, so the Spring Data save inserts a new document instead of overwriting the source.
     */
    @Override
    public CopiarDiligenciaDTO diligenciaCreateCopy(CopiarDiligenciaDTO tarea) throws GlobalException {
        Diligencia diligenciaCopy = null;
        Optional<Diligencia> diligencia = diligenciaRepository.findById(tarea.getIdNegocio());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String periodo = sdf.format(new Date());

        if (diligencia.isPresent()) {
            try {
                diligenciaCopy = diligencia.get();
                diligenciaCopy.setId(null);
                Date fecha = new Date();
                diligenciaCopy.setCreated(fecha);
                diligenciaCopy.setUpdated(fecha);
                // The copy is attributed to the requesting user and unit. Collaboration,
                // associations, both association flags, the postfix, the signature and the user
                // list are reset; every other field keeps the source value.
                diligenciaCopy.setUpdatedBy((String) tarea.getUsuario().getValue());
                diligenciaCopy.setCreatedBy((String) tarea.getUsuario().getValue());
                diligenciaCopy.setNombreCompletoCreacion(tarea.getUsuario().getLabel());
                diligenciaCopy.setUnidadOrigen(tarea.getUnidadOrigen());
                diligenciaCopy.setColaboracion(null);
                diligenciaCopy.setDiligenciasAsociadas(new ArrayList<>());
                diligenciaCopy.setEsDiligenciaAsociada(null);
                diligenciaCopy.setEsDiligenciaRespuesta(null);
                diligenciaCopy.setPostFijo(null);
                diligenciaCopy.setUsuariosExpedientes(new ArrayList<>());
                diligenciaCopy.setFirma(null);

                // The same two-save sequence as save: insert to get an id, then store the folio
                // built from that stored copy.
                diligenciaCopy = diligenciaRepository.save(diligenciaCopy);
                FolioBaseBuilderDTO folio = folioBuilderService
                        .getFolio(getMapperService().documentToDto(diligenciaCopy));
                diligenciaCopy.setFolio(folio.getFolio());
                diligenciaCopy = diligenciaRepository.save(diligenciaCopy);
            } catch (Exception ex) {
                throw new TransaccionalException(ErrorResponseEnum.SAVE.getCodigo(),
                        ErrorResponseEnum.SAVE.getMensaje() + ex.getCause());
            }
        }

        DiligenciaDto diligenciaDto = this.diligenciaMapperService.documentToDto(diligenciaCopy);
        Optional<DiligenciaConfig> diligenciaConfig = diligenciaConfigRepository
                .findById(diligenciaDto.getIdDiligenciaConfig());
        // Unlike afterSave, this check ignores createdBy and EVENTO. Any non-EXTERNA copy whose
        // configuration exists gets a full task, and the rest go to createTareaExterna; no
        // notification is sent.
        if(!diligenciaDto.getTipo().equals(TipoDiligenciaEnum.EXTERNA.getTipoDiligencia())
                && diligenciaConfig.isPresent()) {

            ExpedienteDTO expedienteDTO = (ExpedienteDTO)((Response)this.expedientesFeignService
                    .show(diligenciaDto.getExpediente().getId())
                    .getBody()).getData();

            // The copy is passed both as input and as original, so its parent and answered task
            // ids come from the source diligencia's stored values.
            this.createTarea(diligenciaDto, expedienteDTO, diligenciaConfig.get(),diligenciaDto);

        } else {
            this.createTareaExterna(diligenciaDto);
        }

        // The request object is returned unchanged; the new diligencia id is not written back into
        // it.
        return tarea;
    }

    /**
     * Builds the task for an internal diligencia. The detail and configuration beans are turned
     * into generic maps and stored inside a TareaDocumentDTO, which is linked to the diligencia
     * through idNegocio.
     */
    private void createTarea(DiligenciaDto input, ExpedienteDTO expedienteDTO,
                             DiligenciaConfig diligenciaConfig, DiligenciaDto original) throws GlobalException {
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        ConfiguracionDiligencia configuracionDiligencia = new ConfiguracionDiligencia();
        detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
        if (!isEmpty(input.getOficialSecretario()) && !isEmpty(input.getOficialSecretario().getUsuario())){
        	detalleDiligencia.setNombreCompletoCreacionOficial(!isEmpty(input.getOficialSecretario().getNombreCompleto())? input.getOficialSecretario().getNombreCompleto(): "");
        }  
        detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia());
        
        // Carpeta de investigación expedientes expose their NUC folio in the detail; every other
        // request type exposes the NIC folio instead.
        if(input.getExpediente().getIdTipoSolicitud().equals(TipoSolicitudEnum.CARPETA_INVESTIGACION.getIdTipoSolicitud())){
            String nuc = input.getExpediente().getFolioNuc();
            detalleDiligencia.setNuc(nuc);
        } else {
        	detalleDiligencia.setNic(input.getExpediente().getFolioNic());
        }
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        detalleDiligencia.setTipo(input.getTipo());
        detalleDiligencia.setIdExpediente(input.getExpediente().getId());
        // The holder's user name is filled only when the expediente has a current holder, while
        // the turno is copied in every case.
        if(expedienteDTO.getTitularActual() != null ) {
        	detalleDiligencia.setTitularExpediente(expedienteDTO.getTitularActual().getUserNameTitular());
        }
        detalleDiligencia.setIdTurno(expedienteDTO.getIdTurno());
        detalleDiligencia.setFolio(input.getFolio());
        detalleDiligencia.setIdDiligenciaPadre(input.getIdDiligenciaPadre());
        configuracionDiligencia.setOrganizacionBandeja(diligenciaConfig.getOrganizacionBandeja());
        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>(){});
        Map<String, Object> configuracion = objectMapper.convertValue(configuracionDiligencia, new TypeReference<Map<String, Object>>(){});
        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setConfiguracion(configuracion);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea(input.getTipo());
        tareaDTO.setOrganizacion(input.getUnidadOrigen());
        tareaDTO.setUsuarioAsignado(input.getUsuarioOrigen());
        tareaDTO.setCreatedBy(input.getCreatedBy());
        // The parent and answered task ids are read from original, the DTO as prepared by
        // beforeSave, rather than from the rebuilt input.
        tareaDTO.setIdTareaPadre(original.getIdTareaPadre());
        tareaDTO.setIdTareaRespondida(original.getIdTareaRespondida());
        tareaDTO.setActivo(true);
        // tieneTurnado is true only for a non-empty organization type for the turnador. For
        // example, a null value or an empty value gives false.
        boolean tieneTurnado = diligenciaConfig != null && 
                diligenciaConfig.getTipoOrganizacionTurnador() != null && 
                !diligenciaConfig.getTipoOrganizacionTurnador().isEmpty();
        tareaDTO.setTieneTurnado(tieneTurnado);
        if (!isEmpty(input.getOficialSecretario()) && !isEmpty(input.getOficialSecretario().getUsuario())){
            tareaDTO.setUsuarioDelegado(input.getOficialSecretario().getUsuario());
        }
        // Only POR ENVIAR and FINALIZADA are passed through. For example, CREADA leaves the task
        // state unset, and the task service decides it.
        if (input.getEstado() != null && (input.getEstado().equals("POR ENVIAR") || input.getEstado().equals("FINALIZADA"))) {
            tareaDTO.setEstado(input.getEstado());
        }
        // A non-empty answered task id routes the task through saveRespuesta; otherwise it is
        // saved as an ordinary task.
        if (!isEmpty(original.getIdTareaRespondida())){
            tareaDocumentCreateService.saveRespuesta(tareaDTO);
        } else {
            tareaDocumentCreateService.save(tareaDTO);
        }
    }

    /**
     * Formats sigla, consecutive and period with the fixed middle segment. For example,
     * consecutive 42 is padded to "00042", giving "sigla/FGJ/00042/period"; numbers longer than
     * five digits are kept whole, since leftPad never truncates.
     */
    private String estructraFolio(Long conecutivo, String periodo, String sigla){
       return  String.format("%s/FGJ/%s/%s", sigla, StringUtils.leftPad(conecutivo.toString(), 5, "0"), periodo);
    }

    @Deprecated
    private String getSilga(String tipoTarea){
        if(tipoTarea.equals(TipoDiligenciaEnum.ACTO_INVESTIGACION.getTipoDiligencia())){
            return "ADI";
        } else if(tipoTarea.equals(TipoDiligenciaEnum.EXTERNA.getTipoDiligencia())){
            return "SLE";
        } else if(tipoTarea.equals(TipoDiligenciaEnum.SOLICITUD.getTipoDiligencia())){
            return "SIF";
        } else if(tipoTarea.equals(TipoDiligenciaEnum.DETERMINACION.getTipoDiligencia())){
            return "DTN";
        } else if(tipoTarea.equals(TipoDiligenciaEnum.RESOLUCION.getTipoDiligencia())){
            return "RSN";
        } else if(tipoTarea.equals(TipoDiligenciaEnum.EVENTO.getTipoDiligencia())){
            return "EVE";
        } else if(tipoTarea.equals(TipoDiligenciaEnum.SOLICITUD_IO.getTipoDiligencia())){
            return "SLIO";
        } else if(tipoTarea.equals(TipoDiligenciaEnum.ORDEN_JUDICIAL.getTipoDiligencia())){
            return "ORDJ";
        }else {
            return null;
        }
    }

    /**
     * Builds the task for an external diligencia, assigned to its creator. The creator option
     * takes the full name as its label and createdBy as its value.
     */
    private void createTareaExterna(DiligenciaDto input) throws GlobalException{
        OptionString usuarioAsignado = new OptionString();
        usuarioAsignado.setLabel(input.getNombreCompletoCreacion());
        usuarioAsignado.setValue(input.getCreatedBy());
        usuarioAsignado.setActive(true);
        DetalleDiligencia detalleDiligencia = new DetalleDiligencia();
        detalleDiligencia.setNombreCompletoCreacion(input.getNombreCompletoCreacion());
        detalleDiligencia.setNombreDiligencia(input.getNombreDiligencia());
        detalleDiligencia.setIdDiligenciaConfig(input.getIdDiligenciaConfig());
        // Detail and task type are both forced to EXTERNA, whatever the input type.
        // diligenciaCreateCopy can route a non-external type here when its configuration is
        // missing.
        detalleDiligencia.setTipo("EXTERNA");
        detalleDiligencia.setFolio(input.getFolio());
        // Unlike createTarea, this task has no configuration map, no parent or answered task ids
        // and no state, and it always goes through the ordinary save.
        ObjectMapper objectMapper = new ObjectMapper();
        Map<String, Object> detalle = objectMapper.convertValue(detalleDiligencia, new TypeReference<Map<String, Object>>(){});
        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        tareaDTO.setDetalle(detalle);
        tareaDTO.setIdNegocio(input.getId());
        tareaDTO.setTipoTarea("EXTERNA");
        tareaDTO.setOrganizacion(input.getUnidadOrigen());
        tareaDTO.setActivo(true);
        tareaDTO.setCreatedBy(input.getCreatedBy());
        tareaDTO.setUsuarioAsignado(usuarioAsignado);
        tareaDocumentCreateService.save(tareaDTO);

    }

    @Deprecated
    public void createDeterminacion(DiligenciaDto diligenciaDto) {
        NombreDiligenciaDeterminacionEnum.getIdsDiligencias().forEach(idDiligencia ->{
            if(idDiligencia.equals(diligenciaDto.getIdDiligenciaConfig())) {
                diligenciaDto.setTipo("DETERMINACIÓN");
            }
        });


    }


    @Override
    public DiligenciaDto diligenciaCreateCopyFull(DiligenciaDto diligencia) throws GlobalException {
        Diligencia diligenciaCopy = null;
        TareaDocument tareaDocumentCopy = null;
        Optional<TareaDocument> tareaDocument = tareaDocumentRepository.findByIdNegocio(diligencia.getId());

        if (diligencia != null) {
            try {
                diligenciaCopy = diligenciaMapperService.dtoToDocument(diligencia);
                // Clearing the id makes the repository save insert a new diligencia built from the
                // DTO's current contents.
                diligenciaCopy.setId(null);
                diligenciaCopy = diligenciaRepository.save(diligenciaCopy);

                tareaDocumentCopy = tareaDocument.get();
                tareaDocumentCopy.setId(null);

                // The first active state entry of the copied task is switched off, and a new
                // active FINALIZADA entry is appended. The copy therefore ends finalized and
                // assigned to the DTO's usuarioOrigen.
                Optional<EstadoTareaDocument> estadoTareaDocumentActivo = tareaDocument.get().getEstadoTarea().stream().filter(estado -> Boolean.TRUE.equals(estado.getActivo())).findFirst();
                estadoTareaDocumentActivo.get().setActivo(false);
                EstadoTareaDocument estadoTarea = new EstadoTareaDocument();
                estadoTarea.setUsuarioAsignado(diligencia.getUsuarioOrigen());
                estadoTarea.setOrganizacion(diligencia.getUnidadOrigen());
                estadoTarea.setEstado(estadoDocumentMapperService.dtoToDocument(estadoDocumentShowService.findByNombre(EstadoEnum.FINALIZADA.getNombre())));
                estadoTarea.setActivo(true);
                estadoTarea.setCreatedBy((String)diligencia.getUsuarioOrigen().getValue());
                tareaDocumentCopy.getEstadoTarea().add(estadoTarea);
                tareaDocumentCopy.setIdNegocio(diligenciaCopy.getId());
                tareaDocumentCopy.setUsuarioAsignado(diligencia.getUsuarioOrigen());
                tareaDocumentCopy.setOrganizacion(diligencia.getUnidadOrigen());
                // These detail keys are overwritten on the copied map. The nic key takes the
                // expediente's NUC folio, and titularExpediente takes usuarioOrigen's value.
                tareaDocumentCopy.getDetalle().put("idExpediente", diligencia.getExpediente().getId());
                tareaDocumentCopy.getDetalle().put("nombreCompletoCreacion", diligencia.getUsuarioOrigen().getLabel());
                tareaDocumentCopy.getDetalle().put("titularExpediente", diligencia.getUsuarioOrigen().getValue());
                tareaDocumentCopy.getDetalle().put("nic", diligencia.getExpediente().getFolioNuc());
                tareaDocumentCopy.setCreatedBy((String)diligencia.getUsuarioOrigen().getValue());

                tareaDocumentCopy = tareaDocumentRepository.save(tareaDocumentCopy);
            } catch (Exception ex) {
                throw new TransaccionalException(ErrorResponseEnum.SAVE.getCodigo(),
                        ErrorResponseEnum.SAVE.getMensaje() +
                                ex.getCause());
            }
        }

        return diligenciaMapperService.documentToDto(diligenciaCopy);
    }

    /**
     * Returns true only when the key holds a non-null Boolean true. An absent or null entry gives
     * false, and a non-Boolean value raises ClassCastException.
     */
    public boolean getPropertyBoolean(Map<String, Object> datosAdicionales, String propiedad){
        return (datosAdicionales.get(propiedad) != null && (Boolean) datosAdicionales.get(propiedad));
    }

}

/*
 * Converts DiligenciaConfig entities into DiligenciaConfigDTO objects and back, either one at a
 * time or as lists, and the list methods loop over the single-object methods. On the way out, the
 * nested ClasificacionDiligencia is spread into several DTO fields: tipo and subtipo
 * OptionStrings, a sigla string and a ClasificacionDiligenciaDTO. Three booleans are also derived
 * from whether certain lists hold entries. On the way in, a ClasificacionDiligencia is always
 * rebuilt from the tipo, subtipo and sigla fields, and the derived booleans are not read. Most
 * list fields are copied into new ArrayLists with null turned into an empty list, while a few are
 * set only when present; the class holds no fields, so every result depends only on the argument
 * passed.
 */
package com.drarenor.diligencias.mappers;

import com.drarenor.diligencias.dtos.ClasificacionDiligenciaDTO;
import com.drarenor.diligencias.dtos.DiligenciaConfigDTO;
import com.drarenor.diligencias.entities.ClasificacionDiligencia;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.entities.FirmaConfig;
import com.drarenor.diligencias.entities.SeccionConfig;
import com.drarenor.models.OptionString;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so the mapper can be injected wherever the
 * DiligenciaConfigMapperService interface is required.
 */
@Component
public class DiligenciaConfigMapperServiceImpl implements DiligenciaConfigMapperService {

    /**
     * Maps each entity, in order, through documentToDto. A null list yields null rather than an
     * empty list, and a null element yields a null entry, so callers must check both cases. An
     * input of three entries always gives an output of three entries.
     */
    @Override
    public List<DiligenciaConfigDTO> documentListToDtoList(List<DiligenciaConfig> documentList) {
        if ( documentList == null ) {
            return null;
        }

        // Sizing the list to the input avoids regrowth while adding; the size is only a starting
        // capacity, not a limit on the list.
        List<DiligenciaConfigDTO> list = new ArrayList<DiligenciaConfigDTO>( documentList.size() );
        for ( DiligenciaConfig diligenciaConfig : documentList ) {
            list.add( documentToDto( diligenciaConfig ) );
        }

        return list;
    }

    /**
     * Mirrors documentListToDtoList. A null input gives null, and each DTO, including null ones,
     * goes through dtoToDocument in the same order.
     */
    @Override
    public List<DiligenciaConfig> dtoListToDocumentList(List<DiligenciaConfigDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        List<DiligenciaConfig> list = new ArrayList<DiligenciaConfig>( dtoList.size() );
        for ( DiligenciaConfigDTO diligenciaConfigDTO : dtoList ) {
            list.add( dtoToDocument( diligenciaConfigDTO ) );
        }

        return list;
    }

    /**
     * Builds a fresh DTO field by field from the entity, and a null entity gives null. Nullable
     * Boolean flags fall back to false, and most list fields fall back to an empty list, so
     * readers of the DTO can iterate them without a null check. The lists set further down only
     * when non-null keep whatever value the new DTO holds by default.
     */
    @Override
    public DiligenciaConfigDTO documentToDto(DiligenciaConfig entity) {
        if ( entity == null ) {
            return null;
        }

        DiligenciaConfigDTO diligenciaConfigDTO = new DiligenciaConfigDTO();

        // Both calls read the same ClasificacionDiligencia, and with none set, tipoDiligencia and
        // subTipoDiligencia stay null. With tipo "A" and subTipo "B", the DTO gets one option with
        // value "A" and label "A", and another with value "B" and label "B".
        diligenciaConfigDTO.setTipoDiligencia( clasificacionDiligenciaToOptionString( entity.getClasificacionDiligencia() ) );
        diligenciaConfigDTO.setSubTipoDiligencia( clasificacionDiligenciaToSubTipoOptionString( entity.getClasificacionDiligencia() ) );
        // A missing flag becomes false here, so the DTO never carries null for esDiligenciaIo;
        // canRegistrarCarpetaJudicial below follows the same rule.
        if ( entity.getEsDiligenciaIo() != null ) {
            diligenciaConfigDTO.setEsDiligenciaIo( entity.getEsDiligenciaIo() );
        }
        else {
            diligenciaConfigDTO.setEsDiligenciaIo( false );
        }
        // The sigla is lifted out of the nested classification and is null whenever either the
        // classification or its sigla is missing.
        diligenciaConfigDTO.setSigla( entityClasificacionDiligenciaSigla( entity ) );
        // Each list in this run is wrapped in a new ArrayList holding the same elements, and a
        // null source becomes an empty list rather than null.
        List<OptionString> tipoOrganizacionReceptor = entity.getTipoOrganizacionReceptor();
        if ( tipoOrganizacionReceptor != null ) {
            diligenciaConfigDTO.setTipoOrganizacionReceptor( new ArrayList<OptionString>( tipoOrganizacionReceptor ) );
        }
        else {
            diligenciaConfigDTO.setTipoOrganizacionReceptor( new ArrayList<OptionString>() );
        }
        List<String> tiposPatron = entity.getTiposPatron();
        if ( tiposPatron != null ) {
            diligenciaConfigDTO.setTiposPatron( new ArrayList<String>( tiposPatron ) );
        }
        else {
            diligenciaConfigDTO.setTiposPatron( new ArrayList<String>() );
        }
        if ( entity.getCanRegistrarCarpetaJudicial() != null ) {
            diligenciaConfigDTO.setCanRegistrarCarpetaJudicial( entity.getCanRegistrarCarpetaJudicial() );
        }
        else {
            diligenciaConfigDTO.setCanRegistrarCarpetaJudicial( false );
        }
        List<OptionString> rolesViewCarpeta = entity.getRolesViewCarpeta();
        if ( rolesViewCarpeta != null ) {
            diligenciaConfigDTO.setRolesViewCarpeta( new ArrayList<OptionString>( rolesViewCarpeta ) );
        }
        else {
            diligenciaConfigDTO.setRolesViewCarpeta( new ArrayList<OptionString>() );
        }
        List<OptionString> formatos = entity.getFormatos();
        if ( formatos != null ) {
            diligenciaConfigDTO.setFormatos( new ArrayList<OptionString>( formatos ) );
        }
        else {
            diligenciaConfigDTO.setFormatos( new ArrayList<OptionString>() );
        }
        List<OptionString> etapas = entity.getEtapas();
        if ( etapas != null ) {
            diligenciaConfigDTO.setEtapas( new ArrayList<OptionString>( etapas ) );
        }
        else {
            diligenciaConfigDTO.setEtapas( new ArrayList<OptionString>() );
        }
        List<String> diligenciasConfigSolicitud = entity.getDiligenciasConfigSolicitud();
        if ( diligenciasConfigSolicitud != null ) {
            diligenciaConfigDTO.setDiligenciasConfigSolicitud( new ArrayList<String>( diligenciasConfigSolicitud ) );
        }
        else {
            diligenciaConfigDTO.setDiligenciasConfigSolicitud( new ArrayList<String>() );
        }
        List<String> tipoOrganizacionReceptorRol = entity.getTipoOrganizacionReceptorRol();
        if ( tipoOrganizacionReceptorRol != null ) {
            diligenciaConfigDTO.setTipoOrganizacionReceptorRol( new ArrayList<String>( tipoOrganizacionReceptorRol ) );
        }
        else {
            diligenciaConfigDTO.setTipoOrganizacionReceptorRol( new ArrayList<String>() );
        }
        List<OptionString> diligenciasRespuestas = entity.getDiligenciasRespuestas();
        if ( diligenciasRespuestas != null ) {
            diligenciaConfigDTO.setDiligenciasRespuestas( new ArrayList<OptionString>( diligenciasRespuestas ) );
        }
        else {
            diligenciaConfigDTO.setDiligenciasRespuestas( new ArrayList<OptionString>() );
        }
        List<FirmaConfig> firma = entity.getFirma();
        if ( firma != null ) {
            diligenciaConfigDTO.setFirma( new ArrayList<FirmaConfig>( firma ) );
        }
        else {
            diligenciaConfigDTO.setFirma( new ArrayList<FirmaConfig>() );
        }
        List<OptionString> tipoOrganizacionTurnador = entity.getTipoOrganizacionTurnador();
        if ( tipoOrganizacionTurnador != null ) {
            diligenciaConfigDTO.setTipoOrganizacionTurnador( new ArrayList<OptionString>( tipoOrganizacionTurnador ) );
        }
        else {
            diligenciaConfigDTO.setTipoOrganizacionTurnador( new ArrayList<OptionString>() );
        }
        List<SeccionConfig> secciones = entity.getSecciones();
        if ( secciones != null ) {
            diligenciaConfigDTO.setSecciones( new ArrayList<SeccionConfig>( secciones ) );
        }
        else {
            diligenciaConfigDTO.setSecciones( new ArrayList<SeccionConfig>() );
        }
        List<OptionString> rolesCreacion = entity.getRolesCreacion();
        if ( rolesCreacion != null ) {
            diligenciaConfigDTO.setRolesCreacion( new ArrayList<OptionString>( rolesCreacion ) );
        }
        else {
            diligenciaConfigDTO.setRolesCreacion( new ArrayList<OptionString>() );
        }
        // Audit fields and the remaining scalar fields are passed through without defaults, so a
        // null in the entity stays null in the DTO.
        diligenciaConfigDTO.setCreated( entity.getCreated() );
        diligenciaConfigDTO.setUpdated( entity.getUpdated() );
        diligenciaConfigDTO.setCreatedBy( entity.getCreatedBy() );
        diligenciaConfigDTO.setUpdatedBy( entity.getUpdatedBy() );
        diligenciaConfigDTO.setActivo( entity.getActivo() );
        diligenciaConfigDTO.setEvents( entity.getEvents() );
        diligenciaConfigDTO.setRules( entity.getRules() );
        diligenciaConfigDTO.setId( entity.getId() );
        diligenciaConfigDTO.setCrearAsociarEvento( entity.isCrearAsociarEvento() );
        diligenciaConfigDTO.setNombre( entity.getNombre() );
        diligenciaConfigDTO.setTipoExpediente( entity.getTipoExpediente() );
        diligenciaConfigDTO.setAddDocumentos( entity.isAddDocumentos() );
        // From here on, tipoOrganizacionAutorizador, accionPrevia, organizacionBandeja,
        // estatusShow and diligenciasAsociadas are set only when the entity holds a list, unlike
        // the lists above. A null source leaves the DTO's own value in place instead of an empty
        // list.
        List<OptionString> tipoOrganizacionAutorizador = entity.getTipoOrganizacionAutorizador();
        if ( tipoOrganizacionAutorizador != null ) {
            diligenciaConfigDTO.setTipoOrganizacionAutorizador( new ArrayList<OptionString>( tipoOrganizacionAutorizador ) );
        }
        diligenciaConfigDTO.setNarrativaHechos( entity.isNarrativaHechos() );
        diligenciaConfigDTO.setValidacion( entity.isValidacion() );
        diligenciaConfigDTO.setNumRespuestas( entity.getNumRespuestas() );
        diligenciaConfigDTO.setIdMetadataForm( entity.getIdMetadataForm() );
        diligenciaConfigDTO.setRequiereFirmaE( entity.getRequiereFirmaE() );
        List<String> accionPrevia = entity.getAccionPrevia();
        if ( accionPrevia != null ) {
            diligenciaConfigDTO.setAccionPrevia( new ArrayList<String>( accionPrevia ) );
        }
        diligenciaConfigDTO.setDispatcher( entity.getDispatcher() );
        List<OptionString> organizacionBandeja = entity.getOrganizacionBandeja();
        if ( organizacionBandeja != null ) {
            diligenciaConfigDTO.setOrganizacionBandeja( new ArrayList<OptionString>( organizacionBandeja ) );
        }
        List<String> estatusShow = entity.getEstatusShow();
        if ( estatusShow != null ) {
            diligenciaConfigDTO.setEstatusShow( new ArrayList<String>( estatusShow ) );
        }
        diligenciaConfigDTO.setIdEvento( entity.getIdEvento() );
        diligenciaConfigDTO.setRuleDispatcher( entity.getRuleDispatcher() );
        diligenciaConfigDTO.setRuleDispatcherUpdate( entity.getRuleDispatcherUpdate() );
        diligenciaConfigDTO.setRuleDispatcherFinish( entity.getRuleDispatcherFinish() );
        List<OptionString> diligenciasAsociadas = entity.getDiligenciasAsociadas();
        if ( diligenciasAsociadas != null ) {
            diligenciaConfigDTO.setDiligenciasAsociadas( new ArrayList<OptionString>( diligenciasAsociadas ) );
        }
        diligenciaConfigDTO.setPlataformaVehiculos( entity.getPlataformaVehiculos() );
        diligenciaConfigDTO.setTipoEvento( entity.getTipoEvento() );
        diligenciaConfigDTO.setFinalizaExpediente( entity.getFinalizaExpediente() );
        diligenciaConfigDTO.setPermitirFirma( entity.getPermitirFirma() );
        // The full classification is also exposed as its own DTO, alongside the flattened tipo,
        // subtipo and sigla fields, so the same data appears in the DTO in two shapes.
        diligenciaConfigDTO.setClasificacionDiligencia( clasificacionDiligenciaToClasificacionDiligenciaDTO( entity.getClasificacionDiligencia() ) );
        diligenciaConfigDTO.setRespuestaIoDispatcher( entity.getRespuestaIoDispatcher() );
        diligenciaConfigDTO.setPathGuiaLlenado( entity.getPathGuiaLlenado() );
        diligenciaConfigDTO.setTipoConfiguracionEnvio( entity.getTipoConfiguracionEnvio() );
        diligenciaConfigDTO.setCategoriaReceptora( entity.getCategoriaReceptora() );
        // These three flags are computed rather than copied: each is true only when the entity
        // list is non-null and holds at least one element. For example, an entity with two
        // FirmaConfig entries gives requiereFirmaDigital true, while a null firma gives false even
        // though the DTO still gets an empty firma list. The flags read the entity's lists, not
        // the copies made above.
        diligenciaConfigDTO.setMostrarDetalleExpediente( entity.getRolesViewCarpeta() != null && !entity.getRolesViewCarpeta().isEmpty() );
        diligenciaConfigDTO.setRequiereFirmaDigital( entity.getFirma() != null && !entity.getFirma().isEmpty() );
        diligenciaConfigDTO.setRequiereAdjuntarEvidencia( entity.getTiposPatron() != null && !entity.getTiposPatron().isEmpty() );

        return diligenciaConfigDTO;
    }

    /**
     * Builds a fresh entity from the DTO, and a null DTO gives null. The DTO's
     * clasificacionDiligencia object is not read, and neither are its three computed flags
     * (mostrarDetalleExpediente, requiereFirmaDigital, requiereAdjuntarEvidencia), so none of
     * those values reach the entity.
     */
    @Override
    public DiligenciaConfig dtoToDocument(DiligenciaConfigDTO dto) {
        if ( dto == null ) {
            return null;
        }

        DiligenciaConfig diligenciaConfig = new DiligenciaConfig();

        // Only the value of the tipo option is kept and its label is dropped. A DTO whose
        // tipoDiligencia has value "A" and label "Tipo A" gives a classification with tipo "A".
        if ( dto.getTipoDiligencia() != null ) {
            // This null check lets tipo and subtipo share one classification object, created by
            // whichever of the two runs first.
            if ( diligenciaConfig.getClasificacionDiligencia() == null ) {
                diligenciaConfig.setClasificacionDiligencia( new ClasificacionDiligencia() );
            }
            optionStringToClasificacionDiligencia( dto.getTipoDiligencia(), diligenciaConfig.getClasificacionDiligencia() );
        }
        if ( dto.getSubTipoDiligencia() != null ) {
            if ( diligenciaConfig.getClasificacionDiligencia() == null ) {
                diligenciaConfig.setClasificacionDiligencia( new ClasificacionDiligencia() );
            }
            optionStringToClasificacionDiligenciaSubTipo( dto.getSubTipoDiligencia(), diligenciaConfig.getClasificacionDiligencia() );
        }
        // This check makes sure the entity always ends up with a classification, even when both
        // options are null, because the sigla is written unconditionally on the next line,
        // including a null sigla.
        if ( diligenciaConfig.getClasificacionDiligencia() == null ) {
            diligenciaConfig.setClasificacionDiligencia( new ClasificacionDiligencia() );
        }
        diligenciaConfigDTOToClasificacionDiligencia( dto, diligenciaConfig.getClasificacionDiligencia() );
        // As on the way out, a missing Boolean flag becomes false, and the first run of lists
        // below turns null into an empty list.
        if ( dto.getEsDiligenciaIo() != null ) {
            diligenciaConfig.setEsDiligenciaIo( dto.getEsDiligenciaIo() );
        }
        else {
            diligenciaConfig.setEsDiligenciaIo( false );
        }
        List<OptionString> tipoOrganizacionReceptor = dto.getTipoOrganizacionReceptor();
        if ( tipoOrganizacionReceptor != null ) {
            diligenciaConfig.setTipoOrganizacionReceptor( new ArrayList<OptionString>( tipoOrganizacionReceptor ) );
        }
        else {
            diligenciaConfig.setTipoOrganizacionReceptor( new ArrayList<OptionString>() );
        }
        List<String> tiposPatron = dto.getTiposPatron();
        if ( tiposPatron != null ) {
            diligenciaConfig.setTiposPatron( new ArrayList<String>( tiposPatron ) );
        }
        else {
            diligenciaConfig.setTiposPatron( new ArrayList<String>() );
        }
        if ( dto.getCanRegistrarCarpetaJudicial() != null ) {
            diligenciaConfig.setCanRegistrarCarpetaJudicial( dto.getCanRegistrarCarpetaJudicial() );
        }
        else {
            diligenciaConfig.setCanRegistrarCarpetaJudicial( false );
        }
        List<OptionString> rolesViewCarpeta = dto.getRolesViewCarpeta();
        if ( rolesViewCarpeta != null ) {
            diligenciaConfig.setRolesViewCarpeta( new ArrayList<OptionString>( rolesViewCarpeta ) );
        }
        else {
            diligenciaConfig.setRolesViewCarpeta( new ArrayList<OptionString>() );
        }
        List<OptionString> formatos = dto.getFormatos();
        if ( formatos != null ) {
            diligenciaConfig.setFormatos( new ArrayList<OptionString>( formatos ) );
        }
        else {
            diligenciaConfig.setFormatos( new ArrayList<OptionString>() );
        }
        List<OptionString> etapas = dto.getEtapas();
        if ( etapas != null ) {
            diligenciaConfig.setEtapas( new ArrayList<OptionString>( etapas ) );
        }
        else {
            diligenciaConfig.setEtapas( new ArrayList<OptionString>() );
        }
        List<String> diligenciasConfigSolicitud = dto.getDiligenciasConfigSolicitud();
        if ( diligenciasConfigSolicitud != null ) {
            diligenciaConfig.setDiligenciasConfigSolicitud( new ArrayList<String>( diligenciasConfigSolicitud ) );
        }
        else {
            diligenciaConfig.setDiligenciasConfigSolicitud( new ArrayList<String>() );
        }
        List<String> tipoOrganizacionReceptorRol = dto.getTipoOrganizacionReceptorRol();
        if ( tipoOrganizacionReceptorRol != null ) {
            diligenciaConfig.setTipoOrganizacionReceptorRol( new ArrayList<String>( tipoOrganizacionReceptorRol ) );
        }
        else {
            diligenciaConfig.setTipoOrganizacionReceptorRol( new ArrayList<String>() );
        }
        List<OptionString> diligenciasRespuestas = dto.getDiligenciasRespuestas();
        if ( diligenciasRespuestas != null ) {
            diligenciaConfig.setDiligenciasRespuestas( new ArrayList<OptionString>( diligenciasRespuestas ) );
        }
        else {
            diligenciaConfig.setDiligenciasRespuestas( new ArrayList<OptionString>() );
        }
        List<FirmaConfig> firma = dto.getFirma();
        if ( firma != null ) {
            diligenciaConfig.setFirma( new ArrayList<FirmaConfig>( firma ) );
        }
        else {
            diligenciaConfig.setFirma( new ArrayList<FirmaConfig>() );
        }
        List<OptionString> tipoOrganizacionTurnador = dto.getTipoOrganizacionTurnador();
        if ( tipoOrganizacionTurnador != null ) {
            diligenciaConfig.setTipoOrganizacionTurnador( new ArrayList<OptionString>( tipoOrganizacionTurnador ) );
        }
        else {
            diligenciaConfig.setTipoOrganizacionTurnador( new ArrayList<OptionString>() );
        }
        List<SeccionConfig> secciones = dto.getSecciones();
        if ( secciones != null ) {
            diligenciaConfig.setSecciones( new ArrayList<SeccionConfig>( secciones ) );
        }
        else {
            diligenciaConfig.setSecciones( new ArrayList<SeccionConfig>() );
        }
        List<OptionString> rolesCreacion = dto.getRolesCreacion();
        if ( rolesCreacion != null ) {
            diligenciaConfig.setRolesCreacion( new ArrayList<OptionString>( rolesCreacion ) );
        }
        else {
            diligenciaConfig.setRolesCreacion( new ArrayList<OptionString>() );
        }
        // Scalar fields are handed to the setters as they stand, with no defaults applied by this
        // code, so a null here reaches the entity as null.
        diligenciaConfig.setActivo( dto.getActivo() );
        diligenciaConfig.setCreated( dto.getCreated() );
        diligenciaConfig.setUpdated( dto.getUpdated() );
        diligenciaConfig.setCreatedBy( dto.getCreatedBy() );
        diligenciaConfig.setUpdatedBy( dto.getUpdatedBy() );
        diligenciaConfig.setId( dto.getId() );
        diligenciaConfig.setNombre( dto.getNombre() );
        diligenciaConfig.setTipoExpediente( dto.getTipoExpediente() );
        diligenciaConfig.setAddDocumentos( dto.isAddDocumentos() );
        diligenciaConfig.setIdMetadataForm( dto.getIdMetadataForm() );
        diligenciaConfig.setRules( dto.getRules() );
        diligenciaConfig.setEvents( dto.getEvents() );
        // These lists, along with tipoOrganizacionAutorizador, organizacionBandeja and
        // accionPrevia below, are copied only when present. A null leaves the new entity's own
        // value untouched.
        List<OptionString> diligenciasAsociadas = dto.getDiligenciasAsociadas();
        if ( diligenciasAsociadas != null ) {
            diligenciaConfig.setDiligenciasAsociadas( new ArrayList<OptionString>( diligenciasAsociadas ) );
        }
        List<String> estatusShow = dto.getEstatusShow();
        if ( estatusShow != null ) {
            diligenciaConfig.setEstatusShow( new ArrayList<String>( estatusShow ) );
        }
        diligenciaConfig.setCrearAsociarEvento( dto.isCrearAsociarEvento() );
        diligenciaConfig.setRequiereFirmaE( dto.getRequiereFirmaE() );
        diligenciaConfig.setPermitirFirma( dto.getPermitirFirma() );
        List<OptionString> tipoOrganizacionAutorizador = dto.getTipoOrganizacionAutorizador();
        if ( tipoOrganizacionAutorizador != null ) {
            diligenciaConfig.setTipoOrganizacionAutorizador( new ArrayList<OptionString>( tipoOrganizacionAutorizador ) );
        }
        List<OptionString> organizacionBandeja = dto.getOrganizacionBandeja();
        if ( organizacionBandeja != null ) {
            diligenciaConfig.setOrganizacionBandeja( new ArrayList<OptionString>( organizacionBandeja ) );
        }
        diligenciaConfig.setNumRespuestas( dto.getNumRespuestas() );
        diligenciaConfig.setDispatcher( dto.getDispatcher() );
        diligenciaConfig.setTipoEvento( dto.getTipoEvento() );
        List<String> accionPrevia = dto.getAccionPrevia();
        if ( accionPrevia != null ) {
            diligenciaConfig.setAccionPrevia( new ArrayList<String>( accionPrevia ) );
        }
        diligenciaConfig.setValidacion( dto.isValidacion() );
        diligenciaConfig.setIdEvento( dto.getIdEvento() );
        diligenciaConfig.setRuleDispatcher( dto.getRuleDispatcher() );
        diligenciaConfig.setRuleDispatcherUpdate( dto.getRuleDispatcherUpdate() );
        diligenciaConfig.setRuleDispatcherFinish( dto.getRuleDispatcherFinish() );
        diligenciaConfig.setPlataformaVehiculos( dto.getPlataformaVehiculos() );
        diligenciaConfig.setNarrativaHechos( dto.isNarrativaHechos() );
        diligenciaConfig.setFinalizaExpediente( dto.getFinalizaExpediente() );
        diligenciaConfig.setRespuestaIoDispatcher( dto.getRespuestaIoDispatcher() );
        diligenciaConfig.setPathGuiaLlenado( dto.getPathGuiaLlenado() );
        diligenciaConfig.setTipoConfiguracionEnvio( dto.getTipoConfiguracionEnvio() );
        diligenciaConfig.setCategoriaReceptora( dto.getCategoriaReceptora() );

        return diligenciaConfig;
    }

    /**
     * Turns the classification's tipo into an option whose value and label are the same string. A
     * null tipo gives an option with null value and null label, not a null option.
     */
    protected OptionString clasificacionDiligenciaToOptionString(ClasificacionDiligencia clasificacionDiligencia) {
        if ( clasificacionDiligencia == null ) {
            return null;
        }

        OptionString optionString = new OptionString();

        optionString.setValue( clasificacionDiligencia.getTipo() );
        optionString.setLabel( clasificacionDiligencia.getTipo() );

        return optionString;
    }

    /**
     * Builds the same shape as the tipo option, but from subTipo; documentToDto calls both methods
     * on the same classification.
     */
    protected OptionString clasificacionDiligenciaToSubTipoOptionString(ClasificacionDiligencia clasificacionDiligencia) {
        if ( clasificacionDiligencia == null ) {
            return null;
        }

        OptionString optionString = new OptionString();

        optionString.setValue( clasificacionDiligencia.getSubTipo() );
        optionString.setLabel( clasificacionDiligencia.getSubTipo() );

        return optionString;
    }

    /**
     * Walks from the entity to its classification and then to the sigla, returning null at the
     * first missing link, so documentToDto needs no null checks of its own for this field.
     */
    private String entityClasificacionDiligenciaSigla(DiligenciaConfig diligenciaConfig) {

        if ( diligenciaConfig == null ) {
            return null;
        }
        ClasificacionDiligencia clasificacionDiligencia = diligenciaConfig.getClasificacionDiligencia();
        if ( clasificacionDiligencia == null ) {
            return null;
        }
        String sigla = clasificacionDiligencia.getSigla();
        if ( sigla == null ) {
            return null;
        }
        return sigla;
    }

    /**
     * Copies tipo, subTipo and sigla into a new ClasificacionDiligenciaDTO. dtoToDocument does not
     * read this DTO on the way back, so edits made to it do not reach the entity.
     */
    protected ClasificacionDiligenciaDTO clasificacionDiligenciaToClasificacionDiligenciaDTO(ClasificacionDiligencia clasificacionDiligencia) {
        if ( clasificacionDiligencia == null ) {
            return null;
        }

        ClasificacionDiligenciaDTO clasificacionDiligenciaDTO = new ClasificacionDiligenciaDTO();

        clasificacionDiligenciaDTO.setTipo( clasificacionDiligencia.getTipo() );
        clasificacionDiligenciaDTO.setSubTipo( clasificacionDiligencia.getSubTipo() );
        clasificacionDiligenciaDTO.setSigla( clasificacionDiligencia.getSigla() );

        return clasificacionDiligenciaDTO;
    }

    /**
     * Writes the option's value into the target's tipo and leaves the label unused; a null option
     * leaves the target unchanged. The target must be non-null, which dtoToDocument ensures by
     * creating the classification first.
     */
    protected void optionStringToClasificacionDiligencia(OptionString optionString, ClasificacionDiligencia mappingTarget) {
        if ( optionString == null ) {
            return;
        }

        mappingTarget.setTipo( optionString.getValue() );
    }

    /**
     * Works like the tipo variant but for subTipo. It is called after the tipo variant on the same
     * target, so the two fields never overwrite each other.
     */
    protected void optionStringToClasificacionDiligenciaSubTipo(OptionString optionString, ClasificacionDiligencia mappingTarget) {
        if ( optionString == null ) {
            return;
        }

        mappingTarget.setSubTipo( optionString.getValue() );
    }

    /**
     * Sets the sigla even when the DTO holds null, which clears any sigla already on the target. A
     * null DTO leaves the target as it is.
     */
    protected void diligenciaConfigDTOToClasificacionDiligencia(DiligenciaConfigDTO diligenciaConfigDTO, ClasificacionDiligencia mappingTarget) {
        if ( diligenciaConfigDTO == null ) {
            return;
        }

        mappingTarget.setSigla( diligenciaConfigDTO.getSigla() );
    }
}

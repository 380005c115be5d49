/*
 * Holds the data of one case file as plain fields with getters and setters, on top of BaseDTO,
 * plus one derived view. getNarrativa is the only method with logic. It reads the
 * narrative-related fields and the request type at the moment it is called and packs them into a
 * new NarrativaDTO. For the other fields there is no validation, defaulting or cross-field
 * checking, so callers must fill in whatever a consumer expects. The narrative and type fields
 * must be set before getNarrativa is called, because later changes are not reflected in an already
 * built narrative.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionString;

import com.drarenor.diligencias.procesos.dtos.NarrativaDTO;
import com.drarenor.models.dtos.BaseDTO;

import java.util.Date;
import java.util.List;

/**
 * Every field starts as null except carpetaInvestigacion, so readers of this DTO must handle null
 * for any value that was never set.
 */
public class ExpedienteDTO extends BaseDTO {

    private Long id;

    private String numeroCarpeta;

    private Long idTipoCarpeta;

    private String pathEcm;

    private String folioSolicitud;

    private Long idOrganizacion;

    private Long idTurno;

    private Date fechaHecho;

    /**
     * Kept as a String, and getNarrativa compares it with "1" using equals, so a value such as
     * "01" or " 1" is not treated as type 1.
     */
    private String idTipoSolicitud;

    private String idEstatusExpediente;

    private String folioNuc;

    private String folioNic;


    /**
     * Copied into the narrative only when idTipoSolicitud is not exactly "1", including when it is
     * null.
     */
    private String descCompletaNarrativa;

    private OptionString tipoRecepcionDenuncia;

    private OptionString procedibilidadDenuncia;

    /**
     * tiempo, modo and lugar go into the narrative only for request type "1", and are ignored by
     * getNarrativa for every other type.
     */
    private String tiempo;

    private String modo;

    private String lugar;

    private String folioAcumulado;

    /**
     * The date and the hour of the narrative are stored separately, the hour as free text, and
     * both are copied into every narrative regardless of type.
     */
    private Date fechaNarrativaHechos;

    private String horaNarrativaHechos;

    /**
     * Defaults to false, so the getter returns false rather than null on a fresh instance, while
     * the setter still accepts null and can override it.
     */
    private Boolean carpetaInvestigacion = false;

    /**
     * The setter stores the list reference it is given, so later changes to that list are visible
     * through getPersonaAtendida.
     */
    private List<PersonaAtendidaDTO> personaAtendida;

    private String tiempoAtencion;

    private Long tabActiva;

    /**
     * A wrapper Boolean with no default, so it can be null, true or false, and callers unboxing it
     * must check for null first.
     */
    private Boolean ajustesTurno;

    private String nombreCompleto;

    private OptionString organizacion;

    private String idEstatusAdministrativo;

    private String folioDiligenciaOrigen;

    /**
     * lastTimeTitular and titularActual are set independently, and nothing in this class keeps
     * them consistent with each other.
     */
    private TitularExpedienteDTO lastTimeTitular;

    private TitularExpedienteDTO titularActual;

    /**
     * Like ajustesTurno, this has no default and may be null.
     */
    private Boolean narrativaEditada;

    /**
     * idExpedientePadre and numeroNivel are stored as given, and no rule here ties a parent id to
     * a particular level number.
     */
    private Long idExpedientePadre;

    private Long numeroNivel;

    private String claveDesglose;

    private String notasDeTurnador;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumeroCarpeta() {
        return numeroCarpeta;
    }

    public void setNumeroCarpeta(String numeroCarpeta) {
        this.numeroCarpeta = numeroCarpeta;
    }

    public Long getIdTipoCarpeta() {
        return idTipoCarpeta;
    }

    public void setIdTipoCarpeta(Long idTipoCarpeta) {
        this.idTipoCarpeta = idTipoCarpeta;
    }

    public String getPathEcm() {
        return pathEcm;
    }

    public void setPathEcm(String pathEcm) {
        this.pathEcm = pathEcm;
    }

    public String getFolioSolicitud() {
        return folioSolicitud;
    }

    public void setFolioSolicitud(String folioSolicitud) {
        this.folioSolicitud = folioSolicitud;
    }

    public Long getIdOrganizacion() {
        return idOrganizacion;
    }

    public void setIdOrganizacion(Long idOrganizacion) {
        this.idOrganizacion = idOrganizacion;
    }

    public Long getIdTurno() {
        return idTurno;
    }

    public void setIdTurno(Long idTurno) {
        this.idTurno = idTurno;
    }

    public Date getFechaHecho() {
        return fechaHecho;
    }

    public void setFechaHecho(Date fechaHecho) {
        this.fechaHecho = fechaHecho;
    }

    public String getIdTipoSolicitud() {
        return idTipoSolicitud;
    }

    public void setIdTipoSolicitud(String idTipoSolicitud) {
        this.idTipoSolicitud = idTipoSolicitud;
    }

    public String getIdEstatusExpediente() {
        return idEstatusExpediente;
    }

    public void setIdEstatusExpediente(String idEstatusExpediente) {
        this.idEstatusExpediente = idEstatusExpediente;
    }

    public String getFolioNuc() {
        return folioNuc;
    }

    public void setFolioNuc(String folioNuc) {
        this.folioNuc = folioNuc;
    }

    public String getFolioNic() {
        return folioNic;
    }

    public void setFolioNic(String folioNic) {
        this.folioNic = folioNic;
    }

    public String getDescCompletaNarrativa() {
        return descCompletaNarrativa;
    }

    public void setDescCompletaNarrativa(String descCompletaNarrativa) {
        this.descCompletaNarrativa = descCompletaNarrativa;
    }

    public OptionString getTipoRecepcionDenuncia() {
        return tipoRecepcionDenuncia;
    }

    public void setTipoRecepcionDenuncia(OptionString tipoRecepcionDenuncia) {
        this.tipoRecepcionDenuncia = tipoRecepcionDenuncia;
    }

    public OptionString getProcedibilidadDenuncia() {
        return procedibilidadDenuncia;
    }

    public void setProcedibilidadDenuncia(OptionString procedibilidadDenuncia) {
        this.procedibilidadDenuncia = procedibilidadDenuncia;
    }

    public String getTiempo() {
        return tiempo;
    }

    public void setTiempo(String tiempo) {
        this.tiempo = tiempo;
    }

    public String getModo() {
        return modo;
    }

    public void setModo(String modo) {
        this.modo = modo;
    }

    public String getLugar() {
        return lugar;
    }

    public void setLugar(String lugar) {
        this.lugar = lugar;
    }

    public Date getFechaNarrativaHechos() {
        return fechaNarrativaHechos;
    }

    public void setFechaNarrativaHechos(Date fechaNarrativaHechos) {
        this.fechaNarrativaHechos = fechaNarrativaHechos;
    }

    public String getHoraNarrativaHechos() {
        return horaNarrativaHechos;
    }

    public void setHoraNarrativaHechos(String horaNarrativaHechos) {
        this.horaNarrativaHechos = horaNarrativaHechos;
    }

    public Boolean getCarpetaInvestigacion() {
        return carpetaInvestigacion;
    }

    /**
     * Passing null here replaces the false default, after which getCarpetaInvestigacion returns
     * null.
     */
    public void setCarpetaInvestigacion(Boolean carpetaInvestigacion) {
        this.carpetaInvestigacion = carpetaInvestigacion;
    }

    public List<PersonaAtendidaDTO> getPersonaAtendida() {
        return personaAtendida;
    }

    public void setPersonaAtendida(List<PersonaAtendidaDTO> personaAtendida) {
        this.personaAtendida = personaAtendida;
    }

    public String getTiempoAtencion() {
        return tiempoAtencion;
    }

    public void setTiempoAtencion(String tiempoAtencion) {
        this.tiempoAtencion = tiempoAtencion;
    }

    public Long getTabActiva() {
        return tabActiva;
    }

    public void setTabActiva(Long tabActiva) {
        this.tabActiva = tabActiva;
    }

    public Boolean getAjustesTurno() {
        return ajustesTurno;
    }

    public void setAjustesTurno(Boolean ajustesTurno) {
        this.ajustesTurno = ajustesTurno;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public OptionString getOrganizacion() {
        return organizacion;
    }

    public void setOrganizacion(OptionString organizacion) {
        this.organizacion = organizacion;
    }

    public TitularExpedienteDTO getLastTimeTitular() {
        return lastTimeTitular;
    }

    public void setLastTimeTitular(TitularExpedienteDTO lastTimeTitular) {
        this.lastTimeTitular = lastTimeTitular;
    }

    public TitularExpedienteDTO getTitularActual() {
        return titularActual;
    }

    public void setTitularActual(TitularExpedienteDTO titularActual) {
        this.titularActual = titularActual;
    }

    public String getIdEstatusAdministrativo() {
        return idEstatusAdministrativo;
    }

    public void setIdEstatusAdministrativo(String idEstatusAdministrativo) {
        this.idEstatusAdministrativo = idEstatusAdministrativo;
    }

    public String getFolioDiligenciaOrigen() {
        return folioDiligenciaOrigen;
    }

    public void setFolioDiligenciaOrigen(String folioDiligenciaOrigen) {
        this.folioDiligenciaOrigen = folioDiligenciaOrigen;
    }

    /**
     * Builds a fresh NarrativaDTO on each call, so edits to the returned object never change this
     * DTO's fields. The request type decides whether the structured time, manner and place fields
     * or the single full description are carried over.
     */
    public NarrativaDTO getNarrativa(){
        NarrativaDTO narrativaDTO = new NarrativaDTO();
        //Datos comunes en la narrativa
        narrativaDTO.setFechaNarrativaHechos(this.getFechaNarrativaHechos());
        narrativaDTO.setHoraNarrativaHechos(this.getHoraNarrativaHechos());
        narrativaDTO.setIdTipoSolicitud(this.getIdTipoSolicitud());
        narrativaDTO.setExpedienteId(this.getId());
        //Datos segun el tipo de solicitud
        String idTipo = this.getIdTipoSolicitud();
        // The null check comes first so a missing type does not throw, and falls through to the
        // description branch. For example, idTipoSolicitud "1" copies modo, lugar and tiempo,
        // while "2" or null copies descCompletaNarrativa instead.
        if(idTipo != null && idTipo.equals("1")){
            narrativaDTO.setModo(this.getModo());
            narrativaDTO.setLugar(this.getLugar());
            narrativaDTO.setTiempo(this.getTiempo());
        }
        else{
            // In this branch modo, lugar and tiempo are left unset on the narrative even if this
            // DTO holds values for them.
            narrativaDTO.setDescCompletaNarrativa(this.getDescCompletaNarrativa());
        }
        // For type "1" the returned narrative has no full description, and for any other type it
        // has no time, manner or place.
        return narrativaDTO;
    }

    public Boolean getNarrativaEditada() {
        return narrativaEditada;
    }

    public void setNarrativaEditada(Boolean narrativaEditada) {
        this.narrativaEditada = narrativaEditada;
    }

    public Long getIdExpedientePadre() {
        return idExpedientePadre;
    }

    public void setIdExpedientePadre(Long idExpedientePadre) {
        this.idExpedientePadre = idExpedientePadre;
    }

    public Long getNumeroNivel() {
        return numeroNivel;
    }

    public void setNumeroNivel(Long numeroNivel) {
        this.numeroNivel = numeroNivel;
    }

    public String getClaveDesglose() {
        return claveDesglose;
    }

    public void setClaveDesglose(String claveDesglose) {
        this.claveDesglose = claveDesglose;
    }

    /**
     * folioAcumulado has its accessors here rather than next to its field, and getNarrativa does
     * not copy it.
     */
    public String getFolioAcumulado() {
        return folioAcumulado;
    }

    public void setFolioAcumulado(String folioAcumulado) {
        this.folioAcumulado = folioAcumulado;
    }

    /**
     * The notes are stored as plain text with no length or content check.
     */
    public String getNotasDeTurnador() {
        return notasDeTurnador;
    }

    public void setNotasDeTurnador(String notasDeTurnador) {
        this.notasDeTurnador = notasDeTurnador;
    }
}

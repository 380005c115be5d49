/*
 * Case-record document, extending EntryDocument, that keeps identifiers, folios, status codes,
 * narrative pieces, hierarchy links and two assignment snapshots as plain fields. Most fields have
 * one getter and one setter that store and return the value unchanged. getNarrativa is the only
 * derived view: it assembles a fresh NarrativaDTO from the flattened narrative fields and picks
 * structured or free-text content by idTipoSolicitud. The current and previous
 * TitularExpedienteDTO are held by reference, so changes made to those objects after setting are
 * seen through this record.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.models.OptionString;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.procesos.dtos.NarrativaDTO;
import com.drarenor.documents.EntryDocument;

import java.util.Date;

public class Expediente extends EntryDocument {

   private Long id;
   private String numeroCarpeta;
   private Long idTipoCarpeta;
   private String pathEcm;
   private String folioSolicitud;
   private Long idOrganizacion;
   private Long idTurno;
   private Date fechaHecho;
   /**
    * String code, not a number: getNarrativa compares it with the exact text "1".
    */
   private String idTipoSolicitud;
   private String idEstatusExpediente;
   private String folioNuc;
   private String folioNic;
   private String folioAcumulado;
   /**
    * Free-text narrative that getNarrativa uses whenever idTipoSolicitud is not "1"; tiempo, modo
    * and lugar below are the structured alternative, used only when it is "1".
    */
   private String descCompletaNarrativa;
   private OptionString tipoRecepcionDenuncia;
   private OptionString procedibilidadDenuncia;
   private String tiempo;
   private String modo;
   private String lugar;
   /**
    * Date and time of the narrative are held apart, the time as a String with no enforced format;
    * getNarrativa copies both whatever the type.
    */
   private Date fechaNarrativaHechos;
   private String horaNarrativaHechos;
   private String tiempoAtencion;
   private Long tabActiva;
   /**
    * Boxed, so besides true and false it can be null when never set.
    */
   private Boolean narrativaEditada;
   /**
    * Two independent references; setting the same TitularExpedienteDTO into both makes them one
    * object, so editing the current holder would also change the previous one.
    */
   private TitularExpedienteDTO lastTimeTitular;
   private TitularExpedienteDTO titularActual;
   /**
    * Hierarchy fields are stored independently; nothing here checks that numeroNivel or
    * claveDesglose agree with idExpedientePadre.
    */
   private Long idExpedientePadre;
   private Long numeroNivel;
   private String claveDesglose;
   private String folioDiligenciaOrigen;
   /**
    * Starts as Boolean.FALSE, whereas the other Boolean fields, narrativaEditada and ajustesTurno,
    * start as null.
    */
   private Boolean carpetaInvestigacion = false;
   private Boolean ajustesTurno;
   private String nombreCompleto;
   private OptionString organizacion;
   private String idEstatusAdministrativo;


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

   public Boolean getNarrativaEditada() {
      return narrativaEditada;
   }

   public void setNarrativaEditada(Boolean narrativaEditada) {
      this.narrativaEditada = narrativaEditada;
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
    * Builds a new NarrativaDTO on every call, so edits to the result never reach this record and
    * repeated calls return distinct objects. Date, time, request type and record id are always
    * copied; the content then depends on idTipoSolicitud.
    */
   public NarrativaDTO getNarrativa(){
      NarrativaDTO narrativaDTO = new NarrativaDTO();
      narrativaDTO.setFechaNarrativaHechos(this.getFechaNarrativaHechos());
      narrativaDTO.setHoraNarrativaHechos(this.getHoraNarrativaHechos());
      narrativaDTO.setIdTipoSolicitud(this.getIdTipoSolicitud());
      narrativaDTO.setExpedienteId(this.getId());
      // The null check has to come before equals, otherwise a record with no type would throw
      // NullPointerException here.
      String idTipo = this.getIdTipoSolicitud();
      // Exact, case-sensitive match: for "1" the DTO gets modo, lugar and tiempo, and its full
      // description stays at whatever NarrativaDTO's constructor leaves there; "01", " 1" or null
      // all go to the else branch.
      if(idTipo!=null && idTipo.equals("1")){
         narrativaDTO.setModo(this.getModo());
         narrativaDTO.setLugar(this.getLugar());
         narrativaDTO.setTiempo(this.getTiempo());
      } else {
         // Any other type, a null one included, gets only the free-text narrative, leaving modo,
         // lugar and tiempo unset on the DTO.
         narrativaDTO.setDescCompletaNarrativa(this.getDescCompletaNarrativa());
      }
      return narrativaDTO;
   }

   public String getFolioDiligenciaOrigen() {
      return folioDiligenciaOrigen;
   }

   public void setFolioDiligenciaOrigen(String folioDiligenciaOrigen) {
      this.folioDiligenciaOrigen = folioDiligenciaOrigen;
   }

   public String getFolioAcumulado() {
      return folioAcumulado;
   }

   public void setFolioAcumulado(String folioAcumulado) {
      this.folioAcumulado = folioAcumulado;
   }
}

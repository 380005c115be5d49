/*
 * Holds the criteria of a diligence search in a bean that extends Filtro, with a getter and setter
 * per field and no checks on the values given. Two fields are public, and folioMasc is read both
 * as text and as a flag, so some criteria can be reached in more than one way.
 */
package com.drarenor.diligencias.filtros;

import com.drarenor.models.pages.Filtro;

import java.util.List;

public class DiligenciaFiltro extends Filtro {

      private String id;

      private Long idColaboracion;

      /**
       * Public, like tipo, so it can be written directly without setIdExpediente.
       */
      public Long idExpediente;

      public List<String> tipo;

      private String estado;

      private String usuarioEmisor;

      private String nombrePersona;

      /**
       * Kept as text; isFolioMasc reads the same value as a boolean.
       */
      private String folioMasc;

      /**
       * A plain flag, unlike folioMasc, which is text.
       */
      private boolean numeroExpedienteMasc;

      /**
       * Starts true and stays so unless setActivo(false) is called.
       */
      private boolean activo = true;

      /**
       * Starts false like any boolean field; the explicit value changes nothing.
       */
      private boolean newDiligencia = false;

      private String nombreDiligencia;

      private String query;

      /**
       * Si es true, el filtro por id excluye esa diligencia en lugar de buscarla.
       */
      private boolean notId;

      /**
       * Si es true, la paginación no filtra por el estado de la tarea.
       */
      private boolean skipAggregation;



    public boolean isNumeroExpedienteMasc() {
        return numeroExpedienteMasc;
    }

    public String getNombreDiligencia() {
        return nombreDiligencia;
    }

    public void setNombreDiligencia(String nombreDiligencia) {
        this.nombreDiligencia = nombreDiligencia;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setNumeroExpedienteMasc(boolean numeroExpedienteMasc) {
        this.numeroExpedienteMasc = numeroExpedienteMasc;
    }

    public String getNombrePersona() {
        return nombrePersona;
    }

    public void setNombrePersona(String nombrePersona) {
        this.nombrePersona = nombrePersona;
    }

    public String getFolioMasc() {
        return folioMasc;
    }

    public void setFolioMasc(String folioMasc) {
        this.folioMasc = folioMasc;
    }

    /**
     * folioMasc=true restringe la búsqueda a las diligencias MASC.
     */
    public boolean isFolioMasc() {
        // Boolean.parseBoolean ignores case and yields false for anything else: "TRUE" gives true,
        // while null, "1" or "yes" give false.
        return Boolean.parseBoolean(folioMasc);
    }

    public boolean isNotId() {
        return notId;
    }

    public void setNotId(boolean notId) {
        this.notId = notId;
    }

    public boolean isSkipAggregation() {
        return skipAggregation;
    }

    public void setSkipAggregation(boolean skipAggregation) {
        this.skipAggregation = skipAggregation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getIdColaboracion() {
        return idColaboracion;
    }

    public void setIdColaboracion(Long idColaboracion) {
        this.idColaboracion = idColaboracion;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    /**
     * Returns the stored list itself, so changing it changes this filter.
     */
    public List<String> getTipo() {
        return tipo;
    }

    /**
     * Keeps the caller's list reference rather than a copy; null is stored as given.
     */
    public void setTipo(List<String> tipo) {
        this.tipo = tipo;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public boolean isNewDiligencia() {
        return newDiligencia;
    }

    public void setNewDiligencia(boolean newDiligencia) {
        this.newDiligencia = newDiligencia;
    }

    public String getUsuarioEmisor() {
        return usuarioEmisor;
    }

    public void setUsuarioEmisor(String usuarioEmisor) {
        this.usuarioEmisor = usuarioEmisor;
    }
}

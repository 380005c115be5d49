/*
 * Wraps an aggregation result made of a metadata list with totals and a list of rows. Each row
 * pairs a UsuariosExpedienteDTO with the diligence name, id and array index it came from. getData
 * flattens the rows by copying those three values into each nested DTO, so the stored rows change
 * as a side effect.
 */
package com.drarenor.diligencias.dtos;

import java.util.List;
import java.util.stream.Collectors;

public class UsuariosExpedienteAgregationDTO {
    private List<Metadata> metadata;
    private List<InnerData> data;
    public List<Metadata> getMetadata() {
        return metadata;
    }
    public void setMetadata(List<Metadata> metadata) {
        this.metadata = metadata;
    }
    /**
     * Builds a new list on every call. For a row with id "d1", nombreDiligencia "Alta" and
     * arrayIndex 3, the nested DTO ends with idDilgencia "d1", nombreDiligencia "Alta" and
     * arrayIndex 3. Throws NullPointerException if data was never set or a row lacks
     * usuariosExpedientes.
     */
    public List<UsuariosExpedienteDTO> getData() {
        List<UsuariosExpedienteDTO> lista = data.stream().map(data -> {
            data.getUsuariosExpedientes().setIdDilgencia(data.id);
            data.getUsuariosExpedientes().setNombreDiligencia(data.getNombreDiligencia());
            data.getUsuariosExpedientes().setArrayIndex(data.getArrayIndex());
            return data.getUsuariosExpedientes();
        }).collect(Collectors.toList());
        return lista;
    }
    public void setData(List<InnerData> data) {
        this.data = data;
    }

    /**
     * Inner, not static, so each instance needs an enclosing aggregation instance.
     */
    public class Metadata{
        private Integer total;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }
    }
    public class InnerData{

        private UsuariosExpedienteDTO usuariosExpedientes;
        private String nombreDiligencia;
        private String id;
        private Long arrayIndex;

        public UsuariosExpedienteDTO getUsuariosExpedientes() {
            return usuariosExpedientes;
        }

        public void setUsuariosExpedientes(UsuariosExpedienteDTO usuariosExpedientes) {
            this.usuariosExpedientes = usuariosExpedientes;
        }

        public String getNombreDiligencia() {
            return nombreDiligencia;
        }

        public void setNombreDiligencia(String nombreDiligencia) {
            this.nombreDiligencia = nombreDiligencia;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Long getArrayIndex() {
            return arrayIndex;
        }

        public void setArrayIndex(Long arrayIndex) {
            this.arrayIndex = arrayIndex;
        }
    }
}

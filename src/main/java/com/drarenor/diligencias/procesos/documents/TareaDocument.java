package com.drarenor.diligencias.procesos.documents;

import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.diligencias.entities.DiligenciaTarea;
import com.drarenor.documents.EntryDocument;

import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document(collection = "tarea")
public class TareaDocument extends EntryDocument {
    @Id
    private String id;
    private String cargoTxt;
    /**
     * Informacion del cargo
     */
    private OptionString cargoDestino;
    private OptionString usuarioAsignado;
    private OptionLong tipoOrganizacion;
    private OptionLong organizacion;
    private String idNegocio;
    private String usuarioDelegado;
    private String tipoTarea;
    /**
     * These are stored as references to separate documents, not embedded, so the referenced
     * documents must be saved on their own.
     */
    @DBRef
    private List<RespuestaDocument> respuesta;
    private List<EstadoTareaDocument> estadoTarea;
    private Map<String, Object> detalle;
    private Map<String, Object> configuracion;
    /**
     * tareaPadre and tareaRespuestas link tasks to each other. They are left out of the generated
     * toString/equals/hashCode so a loaded cycle does not recurse.
     */
    @DBRef
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private TareaDocument tareaPadre;
    @DBRef
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<TareaDocument> tareaRespuestas;
    /**
     * Cuando la tarea derivada tiene una tarea turnada
     */
    private Boolean tieneTurnado;
    private Boolean turnadoMultiple;
    /**
     * Spring Data MongoDB ignores the JPA @Transient, so this copy of the diligencia is stored
     * with the task, and the diligencia updates write to it.
     */
    @Transient
    private DiligenciaTarea diligencia;

    private OptionString categoriaOrganizacion;
    private Boolean contieneFormatosParaGenerar;



}

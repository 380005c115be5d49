package com.drarenor.diligencias.entities;

import com.drarenor.diligencias.dtos.DatoContactoDTO;
import com.drarenor.diligencias.dtos.DatoIdentificacionDTO;
import com.drarenor.diligencias.dtos.PersonaLocalizacionDTO;
import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionString;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Interviniente (sujeto procesal) de una diligencia; va embebido en Diligencia.intervinientes y se
 * envía tal cual al servicio de expedientes para darlo de alta o actualizarlo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Interviniente extends EntryDocument {
    /**
     * Id del interviniente en el servicio de expedientes (se guarda como intervinientes._id).
     */
    private Long id;
    /**
     * Equality and hashCode use only the fields declared here, such as id and idPersona, because
     * callSuper = false ignores the fields inherited from EntryDocument.
     */
    private Long idPersona;
    private OptionString tipoInterviniente;
    private OptionString categoriaInterviniente;
    /**
     * Con mayúscula inicial, como lo guarda el expediente; las consultas usan "intervinientes.NombrePersona".
     */
    private String NombrePersona;
    private Persona persona;
    /**
     * "nuevo" o "editado" cuando el interviniente cambió en la diligencia; null si no cambió.
     */
    private String estatus;
    /**
     * This is a Boolean, so it can be null as well as true or false. Unboxing a null value throws
     * an exception.
     */
    private Boolean fromDiligencia;
    private List<PersonaLocalizacionDTO> datosLocalizacion;
    private List<DatoContactoDTO> datosContacto;
    private List<DatoIdentificacionDTO> datosIdentificacion;
}

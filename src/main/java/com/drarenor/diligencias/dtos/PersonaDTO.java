/*
 * Person data passed between services through Lombok accessors. Catalog values travel as options:
 * text-keyed ones as OptionString, and numeric-keyed geography and religion as OptionLong.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Datos generales de una persona física o moral (mismos campos que la entidad Persona).
 */
@Getter
@Setter
public class PersonaDTO extends BaseActivoDTO {
    private Long id;
    private String nombreRazonSocial;
    private String primerApellido;
    private String segundoApellido;
    private String rfc;
    private String curp;
    private Date fechaNacimiento;
    private String otroNombre;
    private OptionString genero;
    private OptionString tipoPersona;
    /**
     * Set independently of fechaNacimiento; nothing in this class derives one from the other.
     */
    private Integer edad;
    private OptionString nacionalidad;
    private OptionLong pais;
    private OptionLong municipio;
    private OptionLong estado;
    private OptionString estadoCivil;
    private String otroEstado;
    private String otroMunicipio;
    private OptionString sexo;
    /**
     * Each alias carries its own idPersona; with no default, the list is null when none are sent.
     */
    private List<PersonaAliasDTO> alias;
    private OptionLong religion;
}

/*
 * Holds a person entry: names, rfc and curp, birth date, age, location and other option values,
 * and an alias list. The getters and setters store and return references directly, with no
 * validation, copying or derivation between fields.
 */
package com.drarenor.diligencias.entities;

import com.drarenor.diligencias.dtos.PersonaAliasDTO;
import com.drarenor.documents.EntryDocument;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;

import java.util.Date;
import java.util.List;

public class Persona extends EntryDocument {
    private Long id;
    private String nombreRazonSocial;
    private String primerApellido;
    private String segundoApellido;
    /**
     * Plain strings, like curp; no format, length or uniqueness check happens here.
     */
    private String rfc;
    private String curp;
    /**
     * java.util.Date is mutable and is stored and returned without copying, so any holder of the
     * same instance can change this person's date.
     */
    private Date fechaNacimiento;
    private String otroNombre;
    private OptionString genero;
    private OptionString tipoPersona;
    /**
     * Stored independently of fechaNacimiento; nothing here computes age from the birth date, so
     * the two can disagree.
     */
    private Integer edad;
    private OptionString nacionalidad;
    /**
     * pais, municipio, estado and religion use OptionLong, while genero, tipoPersona,
     * nacionalidad, estadoCivil and sexo use OptionString, so their ids have different types.
     */
    private OptionLong pais;
    private OptionLong municipio;
    private OptionLong estado;
    private OptionString estadoCivil;
    /**
     * Free-text companions to the estado and municipio options; the class does not require either
     * side to be filled.
     */
    private String otroEstado;
    private String otroMunicipio;
    /**
     * Separate from genero; each one is set and read on its own.
     */
    private OptionString sexo;
    /**
     * Held and returned as the same list instance, so adding to the returned list changes this
     * entity; it stays null if never set.
     */
    private List<PersonaAliasDTO> alias;
    private OptionLong religion;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNombreRazonSocial() {
        return nombreRazonSocial;
    }

    public void setNombreRazonSocial(String nombreRazonSocial) {
        this.nombreRazonSocial = nombreRazonSocial;
    }

    public String getPrimerApellido() {
        return primerApellido;
    }

    public void setPrimerApellido(String primerApellido) {
        this.primerApellido = primerApellido;
    }

    public String getSegundoApellido() {
        return segundoApellido;
    }

    public void setSegundoApellido(String segundoApellido) {
        this.segundoApellido = segundoApellido;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getCurp() {
        return curp;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    public Date getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(Date fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    public String getOtroNombre() {
        return otroNombre;
    }

    public void setOtroNombre(String otroNombre) {
        this.otroNombre = otroNombre;
    }

    public OptionString getGenero() {
        return genero;
    }

    public void setGenero(OptionString genero) {
        this.genero = genero;
    }

    public OptionString getTipoPersona() {
        return tipoPersona;
    }

    public void setTipoPersona(OptionString tipoPersona) {
        this.tipoPersona = tipoPersona;
    }

    public Integer getEdad() {
        return edad;
    }

    public void setEdad(Integer edad) {
        this.edad = edad;
    }

    public OptionString getNacionalidad() {
        return nacionalidad;
    }

    public void setNacionalidad(OptionString nacionalidad) {
        this.nacionalidad = nacionalidad;
    }

    public OptionLong getPais() {
        return pais;
    }

    public void setPais(OptionLong pais) {
        this.pais = pais;
    }

    public OptionLong getMunicipio() {
        return municipio;
    }

    public void setMunicipio(OptionLong municipio) {
        this.municipio = municipio;
    }

    public OptionLong getEstado() {
        return estado;
    }

    public void setEstado(OptionLong estado) {
        this.estado = estado;
    }

    public OptionString getEstadoCivil() {
        return estadoCivil;
    }

    public void setEstadoCivil(OptionString estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    public String getOtroEstado() {
        return otroEstado;
    }

    public void setOtroEstado(String otroEstado) {
        this.otroEstado = otroEstado;
    }

    public String getOtroMunicipio() {
        return otroMunicipio;
    }

    public void setOtroMunicipio(String otroMunicipio) {
        this.otroMunicipio = otroMunicipio;
    }

    public OptionString getSexo() {
        return sexo;
    }

    public void setSexo(OptionString sexo) {
        this.sexo = sexo;
    }

    public List<PersonaAliasDTO> getAlias() {
        return alias;
    }

    public void setAlias(List<PersonaAliasDTO> alias) {
        this.alias = alias;
    }

    public OptionLong getReligion() {
        return religion;
    }

    public void setReligion(OptionLong religion) {
        this.religion = religion;
    }
}

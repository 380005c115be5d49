/*
 * Describes one legal basis combining a delito, a modalidad and an elemento legal, each as a Long
 * id and as a nested DTO, plus a list of elementos and a sustentoCompleto text. The text is only
 * stored through its setter; nothing here composes it from the parts. The ids and nested objects
 * are not kept in step.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.List;

public class SustentoLegalDTO extends BaseActivoDTO {

    private Long id;
    private Long idDelito;
    private Long idModalidad;
    private Long idElementoLegal;

    private DelitoDTO delito;
    private ModalidadDTO modalidad;
    private ElementoLegalDTO elementoLegal;

    private String sustentoCompleto;
    /**
     * A single elementoLegal sits beside this list, and the class does not require that one to
     * appear in it. The list is stored and returned by reference.
     */
    private List<ElementoLegalDTO> elementos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdDelito() {
        return idDelito;
    }

    public void setIdDelito(Long idDelito) {
        this.idDelito = idDelito;
    }

    public Long getIdModalidad() {
        return idModalidad;
    }

    public void setIdModalidad(Long idModalidad) {
        this.idModalidad = idModalidad;
    }

    public Long getIdElementoLegal() {
        return idElementoLegal;
    }

    public void setIdElementoLegal(Long idElementoLegal) {
        this.idElementoLegal = idElementoLegal;
    }

    public DelitoDTO getDelito() {
        return delito;
    }

    public void setDelito(DelitoDTO delito) {
        this.delito = delito;
    }

    public ModalidadDTO getModalidad() {
        return modalidad;
    }

    public void setModalidad(ModalidadDTO modalidad) {
        this.modalidad = modalidad;
    }

    public ElementoLegalDTO getElementoLegal() {
        return elementoLegal;
    }

    public void setElementoLegal(ElementoLegalDTO elementoLegal) {
        this.elementoLegal = elementoLegal;
    }

    public String getSustentoCompleto() {
        return sustentoCompleto;
    }

    public void setSustentoCompleto(String sustentoCompleto) {
        this.sustentoCompleto = sustentoCompleto;
    }

    public List<ElementoLegalDTO> getElementos() {
        return elementos;
    }

    public void setElementos(List<ElementoLegalDTO> elementos) {
        this.elementos = elementos;
    }
}

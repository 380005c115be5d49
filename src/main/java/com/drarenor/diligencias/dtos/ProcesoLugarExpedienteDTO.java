/*
 * Joins a process to one place of the case record by id, optionally with the loaded
 * LugarExpedienteDTO, and can render that place's address as a single line. buildDireccion reads
 * the nested DireccionDTO using the isEmpty checks inherited from EmptyValidatorUtil and writes
 * the text into direccionCompleta. As a result, getDireccionCompleta reflects a build only after
 * buildDireccion has run with both a place and an address present.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.dtos.BaseActivoDTO;
import com.drarenor.utilities.EmptyValidatorUtil;

public class ProcesoLugarExpedienteDTO extends BaseActivoDTO implements EmptyValidatorUtil {

    private Long id;
    private Long idProceso;
    private Long idLugarExpediente;

    private LugarExpedienteDTO lugarExpediente;
    /**
     * Filled by buildDireccion or by the setter. When buildDireccion finds no place or no address,
     * it leaves the field untouched, so any earlier value survives.
     */
    private String direccionCompleta;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProceso() {
        return idProceso;
    }

    public void setIdProceso(Long idProceso) {
        this.idProceso = idProceso;
    }

    public Long getIdLugarExpediente() {
        return idLugarExpediente;
    }

    public void setIdLugarExpediente(Long idLugarExpediente) {
        this.idLugarExpediente = idLugarExpediente;
    }

    public LugarExpedienteDTO getLugarExpediente() {
        return lugarExpediente;
    }

    public void setLugarExpediente(LugarExpedienteDTO lugarExpediente) {
        this.lugarExpediente = lugarExpediente;
    }

    public String getDireccionCompleta() {
        return direccionCompleta;
    }

    public void setDireccionCompleta(String direccionCompleta) {
        this.direccionCompleta = direccionCompleta;
    }

    /**
     * Builds text beginning with "Dirección: ". It takes the catalogue branch when colonia is
     * present. Otherwise it takes the free-text branch: otraColonia, cp, otroMunicipio, an
     * optional otraLocalidad, otroEstado, and the country label.
     */
    public void buildDireccion(){
        if (!isEmpty(lugarExpediente) && !isEmpty( lugarExpediente.getDireccion())){
            DireccionDTO direccion = lugarExpediente.getDireccion();
            StringBuilder direccionBuilder = new StringBuilder();
            direccionBuilder.append("Dirección: ");
            // Street part: calle, then the exterior number, then the interior number when present,
            // each followed by ", ". The exterior number is appended unchecked, so a null value
            // prints as "null".
            if(!isEmpty(direccion.getCalle())){
                direccionBuilder.append(direccion.getCalle());
                direccionBuilder.append(", ");
                direccionBuilder.append(direccion.getNumeroExterior());
                direccionBuilder.append(", ");
                direccionBuilder.append(isEmpty(direccion.getNumeroInterior()) ? "" : direccion.getNumeroInterior() + ", ");
            }
            // Example: calle Juárez, exterior 12, no interior number, colonia labelled Centro, cp
            // 50000 and no localidad gives "Dirección: Juárez, 12,  Col. Centro, C.P. 50000". The
            // two spaces before Col. come from the trailing ", " of the street part.
            if (!isEmpty(direccion.getColonia())){
                direccionBuilder.append(" Col. ");
                direccionBuilder.append(direccion.getColonia().getLabel());
                direccionBuilder.append(", C.P. ");
                direccionBuilder.append(direccion.getCp());
                // The municipality is printed only inside this check, and its label is read with
                // no check of its own, so getMunicipio() must be non-null whenever localidad is
                // set.
                if(!isEmpty(direccion.getLocalidad())){
                    direccionBuilder.append(", ");
                    direccionBuilder.append(direccion.getMunicipio().getLabel());
                    direccionBuilder.append(", ");
                    direccionBuilder.append(direccion.getLocalidad().getLabel());
                }
            } else {
                // Free-text branch, taken whenever colonia is empty. The country label is read
                // unconditionally, so getPais() must be non-null here.
                direccionBuilder.append(" Col. ");
                direccionBuilder.append(direccion.getOtraColonia());
                direccionBuilder.append(", C.P. ");
                direccionBuilder.append(direccion.getCp());
                direccionBuilder.append(", ");
                direccionBuilder.append(direccion.getOtroMunicipio());
                if (!isEmpty(direccion.getOtraLocalidad())){
                    direccionBuilder.append(", ");
                    direccionBuilder.append(direccion.getOtraLocalidad());
                }
                direccionBuilder.append(", ");
                direccionBuilder.append(direccion.getOtroEstado());
                direccionBuilder.append(", ");
                direccionBuilder.append(direccion.getPais().getLabel());
            }
            // The field is assigned only after the whole text is built.
            direccionCompleta = direccionBuilder.toString();
        }
    }

}

/*
 * Holds one record's ids, catalog selections, yes/no flags, dates and free text, plus a nested
 * PersonaDTO and MediaFiliacionDTO, along with whatever BaseActivoDTO adds. Every field has one
 * plain getter and one plain setter, and valido also has a second reader. None of them validate,
 * default, copy or derive anything, so the object returns exactly what the last setter stored. No
 * call order is needed: every field here starts as null and stays null until set. Related fields,
 * such as a flag and the catalog value or name that goes with it, are stored separately, and
 * nothing in the class keeps them consistent.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;
import com.drarenor.models.dtos.BaseActivoDTO;

import java.util.Date;

/**
 * Because this extends BaseActivoDTO, any state and accessors declared there travel with each
 * instance alongside the fields below. This class adds no constructor of its own.
 */
public class IntervinienteDTO extends BaseActivoDTO {
    /**
     * The three ids are wrapper Longs, so null means "not assigned" rather than zero. Nothing here
     * checks that idPersona agrees with the nested persona object stored further down.
     */
    private Long id;
    private Long idExpediente;
    private Long idPersona;
    /**
     * Catalog-style choices are held as OptionString references exactly as given; this class never
     * looks inside them, so an empty or partly filled option is kept unchanged.
     */
    private OptionString tipoInterviniente;
    /**
     * detenido can be true, false or null, and it is null until set. Unboxing it directly, as in
     * if (dto.getDetenido()), throws NullPointerException when it was never set. It is also not
     * tied to tipoDetencion, fechaDetencion or horaDetencion.
     */
    private Boolean detenido;
    private OptionString estadoPsicofisico;
    /**
     * Date is mutable, and the getter hands back the very instance that was stored. Calling
     * setTime on the returned value therefore changes this DTO as well.
     */
    private Date fechaPuestaDisposicion;
    private String descripcionFisica;
    private OptionString situacionMigratoria;
    private OptionString hablaEspaniol;
    private OptionString sabeLeerEscribir;
    private OptionString nivelEscolaridad;
    private OptionString ocupacion;
    /**
     * The counts of children and dependents are Longs with no range check, so a negative value or
     * null is stored and returned as is.
     */
    private Long numCantidadHijos;
    private OptionString relacionImputadoVictima;
    private OptionString principalFuenteIngresos;
    private OptionString rangoIngresosMensual;
    private Long numCantidadDependientes;
    /**
     * tipoAtencionBrindada is the only field typed OptionLong instead of OptionString, so code
     * that walks this DTO's catalog values has to handle it on its own.
     */
    private OptionLong tipoAtencionBrindada;
    private OptionString tipoDetencion;

    /**
     * The detention hour is a separate String, not part of fechaDetencion. No format is enforced,
     * so joining the two into one instant is left to callers.
     */
    private String horaDetencion;
    private Date fechaDetencion;
    private OptionString tipoDiscapacidad;
    private OptionString nivelDiscapacidad;
    /**
     * This OptionString is a different field from the Boolean isHablaLenguaExtranjera below. Their
     * accessors are getHablaLenguaExtranjera and getIsHablaLenguaExtranjera, and setting one never
     * changes the other.
     */
    private OptionString hablaLenguaExtranjera;
    private OptionString comunidadIndigenaPertenece;
    private OptionString tipoLenguaIndigena;
    private String nombreAlias;
    private OptionString categoriaInterviniente;

    /**
     * The representative's name is kept apart from hasContoAbogadoRepLegal, so a name can be
     * present while that flag is false or null.
     */
    private String nombreAbogadoRepLegal;

    /* Complementar victima */
    private Boolean isRecibioAtencionMedica;
    private Boolean isRecibioAtencionPsicologica;
    private Boolean hasAntecedentesViolencia;
    private Boolean hasContoAbogadoRepLegal;
    private Boolean hasDatosContacto;
    private Boolean hasDatosUbicacion;
    private Boolean hasDatosIdentificacion;
    private Boolean isPersonaExtranjera;
    private Boolean isUtilizoInterpreteLengua;
    private Boolean isPertenenciaComunidadExtranjera;
    /**
     * hasDiscapacidad is independent of tipoDiscapacidad and nivelDiscapacidad. Clearing the flag
     * leaves any stored type or level in place.
     */
    private Boolean hasDiscapacidad;
    private Boolean isPerteneceGrupoLgbttti;
    /**
     * grupoPertenece is a catalog value stored separately from the surrounding flags, so no flag
     * here controls whether it is filled.
     */
    private OptionString grupoPertenece;
    private Boolean hasUtilizoInterMedioTecnologico;
    private Boolean hasPertenecePoblacionSitCalle;
    private Boolean isHablaLenguaExtranjera;
    private Boolean isPerteneceComunidadIndigena;
    private Boolean isHablaLenguaIndigena;
    /**
     * hasContoAsesorJuridico and nombreAsesorJuridico are stored independently; a name can exist
     * while the flag is false or null.
     */
    private Boolean hasContoAsesorJuridico;
    private String nombreAsesorJuridico;

    /* Complementar imputado*/
    private Boolean isPerteneceGrupoDelictivo;
    private String nombreGrupoPertenece;
    private OptionString gradoParticipacionDelito;
    private OptionString antecedenteAutoridad;
    private OptionString antecedentePenal;
    /**
     * isAdiccion and tipoAdiccion are independent, so a tipoAdiccion value can remain after
     * isAdiccion is set to false.
     */
    private Boolean isAdiccion;
    private OptionString tipoAdiccion;
    private Boolean isServidorPublico;
    private Boolean isProcesado;
    private Boolean isSentenciado;
    /**
     * isContoDefensor and nombreDefensor are stored separately; nothing checks that a name exists
     * when the flag is true.
     */
    private Boolean isContoDefensor;
    private String nombreDefensor;


    /**
     * The field name starts with a capital N, but its accessors are getNombrePersona and
     * setNombrePersona, so bean introspection reports the property as nombrePersona.
     */
    private String NombrePersona;
    /**
     * Three ages use three types: edadPersona is an Integer, edadComisionDelito a Long and
     * edadRespondiente a String. Converting between them is left to callers, for example reading
     * 35 from edadPersona and parsing "35" from edadRespondiente.
     */
    private Integer edadPersona;
    private String sexo;
    /**
     * valido is read through both getValido and isValido, and both return this same wrapper.
     * Standard bean introspection accepts an is-prefixed reader only for primitive boolean, so it
     * exposes valido through getValido.
     */
    private Boolean valido;

    private Long numeroDesconocido;

    /**
     * persona and mediaFiliacion are held by reference. Changes made to those objects after
     * setPersona or setMediaFiliacion show up through the getters.
     */
    private PersonaDTO persona;

    private MediaFiliacionDTO mediaFiliacion;

    private Long edadComisionDelito;

    /**
     * tiempoAtencion is free text with no enforced format, and tabActiva is a plain Long with no
     * range; both are returned exactly as stored.
     */
    private String tiempoAtencion;

    private Long tabActiva;

    /**
     * esElDenunciante and esDatoDenunciante are separate flags, and neither is derived from the
     * other or from any other field.
     */
    private Boolean esElDenunciante;

    /**
     * The fields for this respondent, including age, phone and identification folio, are plain
     * Strings apart from this OptionString. None are checked for format or length, so an empty
     * string is stored as given.
     */
    private OptionString tipoPrimerRespondiente;
    private String autoridadExpide;
    private String numeroPlaca;
    private String numeroPatrulla;
    private String edadRespondiente;
    private String folioIdentificacionRespondiente;
    private String tipoIdentificacionRespondiente;
    private String telefonoRespondiente;
    private String domicilioRespondiente;


    /**
     * esTurista is independent of isPersonaExtranjera and situacionMigratoria, so the three can
     * disagree without any error here.
     */
    private Boolean esTurista;


    private Boolean esDatoDenunciante;




    /**
     * Like every getter in this class, this returns the stored reference directly, or null if the
     * field was never set.
     */
    public OptionString getTipoPrimerRespondiente() {
        return tipoPrimerRespondiente;
    }

    public void setTipoPrimerRespondiente(OptionString tipoPrimerRespondiente) {
        this.tipoPrimerRespondiente = tipoPrimerRespondiente;
    }

    public String getAutoridadExpide() {
        return autoridadExpide;
    }

    public void setAutoridadExpide(String autoridadExpide) {
        this.autoridadExpide = autoridadExpide;
    }

    public String getNumeroPlaca() {
        return numeroPlaca;
    }

    public void setNumeroPlaca(String numeroPlaca) {
        this.numeroPlaca = numeroPlaca;
    }

    public String getNumeroPatrulla() {
        return numeroPatrulla;
    }

    public void setNumeroPatrulla(String numeroPatrulla) {
        this.numeroPatrulla = numeroPatrulla;
    }

    public String getEdadRespondiente() {
        return edadRespondiente;
    }

    public void setEdadRespondiente(String edadRespondiente) {
        this.edadRespondiente = edadRespondiente;
    }

    public String getFolioIdentificacionRespondiente() {
        return folioIdentificacionRespondiente;
    }

    public void setFolioIdentificacionRespondiente(String folioIdentificacionRespondiente) {
        this.folioIdentificacionRespondiente = folioIdentificacionRespondiente;
    }

    public String getTipoIdentificacionRespondiente() {
        return tipoIdentificacionRespondiente;
    }

    public void setTipoIdentificacionRespondiente(String tipoIdentificacionRespondiente) {
        this.tipoIdentificacionRespondiente = tipoIdentificacionRespondiente;
    }

    public String getTelefonoRespondiente() {
        return telefonoRespondiente;
    }

    public void setTelefonoRespondiente(String telefonoRespondiente) {
        this.telefonoRespondiente = telefonoRespondiente;
    }

    public String getDomicilioRespondiente() {
        return domicilioRespondiente;
    }

    public void setDomicilioRespondiente(String domicilioRespondiente) {
        this.domicilioRespondiente = domicilioRespondiente;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public Long getIdPersona() {
        return idPersona;
    }

    public void setIdPersona(Long idPersona) {
        this.idPersona = idPersona;
    }

    public OptionString getTipoInterviniente() {
        return tipoInterviniente;
    }

    public void setTipoInterviniente(OptionString tipoInterviniente) {
        this.tipoInterviniente = tipoInterviniente;
    }

    /**
     * This returns the stored Date itself, not a copy, so a caller that shifts the returned date
     * changes the value held here.
     */
    public Date getFechaPuestaDisposicion() {
        return fechaPuestaDisposicion;
    }

    public void setFechaPuestaDisposicion(Date fechaPuestaDisposicion) {
        this.fechaPuestaDisposicion = fechaPuestaDisposicion;
    }

    public String getDescripcionFisica() {
        return descripcionFisica;
    }

    public void setDescripcionFisica(String descripcionFisica) {
        this.descripcionFisica = descripcionFisica;
    }

    public OptionString getSituacionMigratoria() {
        return situacionMigratoria;
    }

    public void setSituacionMigratoria(OptionString situacionMigratoria) {
        this.situacionMigratoria = situacionMigratoria;
    }

    public Long getNumCantidadHijos() {
        return numCantidadHijos;
    }

    public void setNumCantidadHijos(Long numCantidadHijos) {
        this.numCantidadHijos = numCantidadHijos;
    }

    public Long getNumCantidadDependientes() {
        return numCantidadDependientes;
    }

    public void setNumCantidadDependientes(Long numCantidadDependientes) {
        this.numCantidadDependientes = numCantidadDependientes;
    }


    public OptionLong getTipoAtencionBrindada() {
        return tipoAtencionBrindada;
    }

    public void setTipoAtencionBrindada(OptionLong tipoAtencionBrindada) {
        this.tipoAtencionBrindada = tipoAtencionBrindada;
    }

    public String getHoraDetencion() {
        return horaDetencion;
    }

    public void setHoraDetencion(String horaDetencion) {
        this.horaDetencion = horaDetencion;
    }

    /**
     * This shares the same Date instance as the field, so modifying the result changes
     * fechaDetencion for every holder of this DTO.
     */
    public Date getFechaDetencion() {
        return fechaDetencion;
    }

    public void setFechaDetencion(Date fechaDetencion) {
        this.fechaDetencion = fechaDetencion;
    }

    public String getNombreAlias() {
        return nombreAlias;
    }

    public void setNombreAlias(String nombreAlias) {
        this.nombreAlias = nombreAlias;
    }

    public void setCategoriaInterviniente(OptionString categoriaInterviniente) {
        this.categoriaInterviniente = categoriaInterviniente;
    }

    public OptionString getCategoriaInterviniente() {
        return categoriaInterviniente;
    }

    public String getNombreAbogadoRepLegal() {
        return nombreAbogadoRepLegal;
    }

    public void setNombreAbogadoRepLegal(String nombreAbogadoRepLegal) {
        this.nombreAbogadoRepLegal = nombreAbogadoRepLegal;
    }

    public Boolean getIsRecibioAtencionMedica() {
        return isRecibioAtencionMedica;
    }

    /**
     * The parameter drops the is prefix, so it does not shadow the field and the assignment needs
     * no this qualifier. Other setters that use the field's exact name as the parameter do need
     * this.
     */
    public void setIsRecibioAtencionMedica(Boolean recibioAtencionMedica) {
        isRecibioAtencionMedica = recibioAtencionMedica;
    }

    public Boolean getIsRecibioAtencionPsicologica() {
        return isRecibioAtencionPsicologica;
    }

    public void setIsRecibioAtencionPsicologica(Boolean recibioAtencionPsicologica) {
        isRecibioAtencionPsicologica = recibioAtencionPsicologica;
    }

    public Boolean getHasAntecedentesViolencia() {
        return hasAntecedentesViolencia;
    }

    public void setHasAntecedentesViolencia(Boolean hasAntecedentesViolencia) {
        this.hasAntecedentesViolencia = hasAntecedentesViolencia;
    }

    /**
     * This returns the Boolean wrapper, so callers must allow for null before using it in a
     * condition.
     */
    public Boolean getDetenido() {
        return detenido;
    }

    public void setDetenido(Boolean detenido) {
        this.detenido = detenido;
    }

    public Boolean getHasContoAbogadoRepLegal() {
        return hasContoAbogadoRepLegal;
    }

    public void setHasContoAbogadoRepLegal(Boolean hasContoAbogadoRepLegal) {
        this.hasContoAbogadoRepLegal = hasContoAbogadoRepLegal;
    }

    public Boolean getHasDatosContacto() {
        return hasDatosContacto;
    }

    public void setHasDatosContacto(Boolean hasDatosContacto) {
        this.hasDatosContacto = hasDatosContacto;
    }

    public Boolean getHasDatosUbicacion() {
        return hasDatosUbicacion;
    }

    public void setHasDatosUbicacion(Boolean hasDatosUbicacion) {
        this.hasDatosUbicacion = hasDatosUbicacion;
    }

    public Boolean getHasDatosIdentificacion() {
        return hasDatosIdentificacion;
    }

    public void setHasDatosIdentificacion(Boolean hasDatosIdentificacion) {
        this.hasDatosIdentificacion = hasDatosIdentificacion;
    }

    public Boolean getIsPersonaExtranjera() {
        return isPersonaExtranjera;
    }

    public void setIsPersonaExtranjera(Boolean personaExtranjera) {
        isPersonaExtranjera = personaExtranjera;
    }

    public Boolean getIsUtilizoInterpreteLengua() {
        return isUtilizoInterpreteLengua;
    }

    public void setIsUtilizoInterpreteLengua(Boolean utilizoInterpreteLengua) {
        isUtilizoInterpreteLengua = utilizoInterpreteLengua;
    }

    public Boolean getIsPertenenciaComunidadExtranjera() {
        return isPertenenciaComunidadExtranjera;
    }

    public void setIsPertenenciaComunidadExtranjera(Boolean pertenenciaComunidadExtranjera) {
        isPertenenciaComunidadExtranjera = pertenenciaComunidadExtranjera;
    }

    public Boolean getHasDiscapacidad() {
        return hasDiscapacidad;
    }

    public void setHasDiscapacidad(Boolean hasDiscapacidad) {
        this.hasDiscapacidad = hasDiscapacidad;
    }

    public Boolean getIsPerteneceGrupoLgbttti() {
        return isPerteneceGrupoLgbttti;
    }

    public void setIsPerteneceGrupoLgbttti(Boolean perteneceGrupoLgbttti) {
        isPerteneceGrupoLgbttti = perteneceGrupoLgbttti;
    }

    public OptionString getGrupoPertenece() {
        return grupoPertenece;
    }

    public void setGrupoPertenece(OptionString grupoPertenece) {
        this.grupoPertenece = grupoPertenece;
    }

    public Boolean getHasUtilizoInterMedioTecnologico() {
        return hasUtilizoInterMedioTecnologico;
    }

    public void setHasUtilizoInterMedioTecnologico(Boolean hasUtilizoInterMedioTecnologico) {
        this.hasUtilizoInterMedioTecnologico = hasUtilizoInterMedioTecnologico;
    }

    public Boolean getHasPertenecePoblacionSitCalle() {
        return hasPertenecePoblacionSitCalle;
    }

    public void setHasPertenecePoblacionSitCalle(Boolean hasPertenecePoblacionSitCalle) {
        this.hasPertenecePoblacionSitCalle = hasPertenecePoblacionSitCalle;
    }

    public Boolean getIsHablaLenguaExtranjera() {
        return isHablaLenguaExtranjera;
    }

    public void setIsHablaLenguaExtranjera(Boolean hablaLenguaExtranjera) {
        isHablaLenguaExtranjera = hablaLenguaExtranjera;
    }

    public Boolean getIsPerteneceComunidadIndigena() {
        return isPerteneceComunidadIndigena;
    }

    public void setIsPerteneceComunidadIndigena(Boolean perteneceComunidadIndigena) {
        isPerteneceComunidadIndigena = perteneceComunidadIndigena;
    }

    public Boolean getIsHablaLenguaIndigena() {
        return isHablaLenguaIndigena;
    }

    public void setIsHablaLenguaIndigena(Boolean hablaLenguaIndigena) {
        isHablaLenguaIndigena = hablaLenguaIndigena;
    }

    public Boolean getHasContoAsesorJuridico() {
        return hasContoAsesorJuridico;
    }

    public void setHasContoAsesorJuridico(Boolean hasContoAsesorJuridico) {
        this.hasContoAsesorJuridico = hasContoAsesorJuridico;
    }

    public String getNombreAsesorJuridico() {
        return nombreAsesorJuridico;
    }

    public void setNombreAsesorJuridico(String nombreAsesorJuridico) {
        this.nombreAsesorJuridico = nombreAsesorJuridico;
    }

    public Boolean getIsPerteneceGrupoDelictivo() {
        return isPerteneceGrupoDelictivo;
    }

    public void setIsPerteneceGrupoDelictivo(Boolean perteneceGrupoDelictivo) {
        isPerteneceGrupoDelictivo = perteneceGrupoDelictivo;
    }

    public String getNombreGrupoPertenece() {
        return nombreGrupoPertenece;
    }

    public void setNombreGrupoPertenece(String nombreGrupoPertenece) {
        this.nombreGrupoPertenece = nombreGrupoPertenece;
    }

    public Boolean getIsAdiccion() {
        return isAdiccion;
    }

    /**
     * The assignment works without this because the parameter name adiccion differs from the field
     * name isAdiccion.
     */
    public void setIsAdiccion(Boolean adiccion) {
        isAdiccion = adiccion;
    }

    public Boolean getIsServidorPublico() {
        return isServidorPublico;
    }

    public void setIsServidorPublico(Boolean servidorPublico) {
        isServidorPublico = servidorPublico;
    }

    public Boolean getIsProcesado() {
        return isProcesado;
    }

    public void setIsProcesado(Boolean procesado) {
        isProcesado = procesado;
    }

    public Boolean getIsSentenciado() {
        return isSentenciado;
    }

    public void setIsSentenciado(Boolean sentenciado) {
        isSentenciado = sentenciado;
    }

    public Boolean getIsContoDefensor() {
        return isContoDefensor;
    }

    public void setIsContoDefensor(Boolean contoDefensor) {
        isContoDefensor = contoDefensor;
    }

    public String getNombreDefensor() {
        return nombreDefensor;
    }

    public void setNombreDefensor(String nombreDefensor) {
        this.nombreDefensor = nombreDefensor;
    }

    public String getNombrePersona() {
        return NombrePersona;
    }

    /**
     * The assignment needs no this qualifier because the parameter is lower case while the field
     * NombrePersona is capitalised.
     */
    public void setNombrePersona(String nombrePersona) {
        NombrePersona = nombrePersona;
    }

    public Integer getEdadPersona() {
        return edadPersona;
    }

    public void setEdadPersona(Integer edadPersona) {
        this.edadPersona = edadPersona;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public OptionString getEstadoPsicofisico() {
        return estadoPsicofisico;
    }

    public void setEstadoPsicofisico(OptionString estadoPsicofisico) {
        this.estadoPsicofisico = estadoPsicofisico;
    }

    public OptionString getHablaEspaniol() {
        return hablaEspaniol;
    }

    public void setHablaEspaniol(OptionString hablaEspaniol) {
        this.hablaEspaniol = hablaEspaniol;
    }

    public OptionString getSabeLeerEscribir() {
        return sabeLeerEscribir;
    }

    public void setSabeLeerEscribir(OptionString sabeLeerEscribir) {
        this.sabeLeerEscribir = sabeLeerEscribir;
    }

    public OptionString getNivelEscolaridad() {
        return nivelEscolaridad;
    }

    public void setNivelEscolaridad(OptionString nivelEscolaridad) {
        this.nivelEscolaridad = nivelEscolaridad;
    }

    public OptionString getOcupacion() {
        return ocupacion;
    }

    public void setOcupacion(OptionString ocupacion) {
        this.ocupacion = ocupacion;
    }

    public OptionString getRelacionImputadoVictima() {
        return relacionImputadoVictima;
    }

    public void setRelacionImputadoVictima(OptionString relacionImputadoVictima) {
        this.relacionImputadoVictima = relacionImputadoVictima;
    }

    public OptionString getPrincipalFuenteIngresos() {
        return principalFuenteIngresos;
    }

    public void setPrincipalFuenteIngresos(OptionString principalFuenteIngresos) {
        this.principalFuenteIngresos = principalFuenteIngresos;
    }

    public OptionString getRangoIngresosMensual() {
        return rangoIngresosMensual;
    }

    public void setRangoIngresosMensual(OptionString rangoIngresosMensual) {
        this.rangoIngresosMensual = rangoIngresosMensual;
    }

    public OptionString getTipoDiscapacidad() {
        return tipoDiscapacidad;
    }

    public void setTipoDiscapacidad(OptionString tipoDiscapacidad) {
        this.tipoDiscapacidad = tipoDiscapacidad;
    }

    public OptionString getNivelDiscapacidad() {
        return nivelDiscapacidad;
    }

    public void setNivelDiscapacidad(OptionString nivelDiscapacidad) {
        this.nivelDiscapacidad = nivelDiscapacidad;
    }

    public OptionString getHablaLenguaExtranjera() {
        return hablaLenguaExtranjera;
    }

    public void setHablaLenguaExtranjera(OptionString hablaLenguaExtranjera) {
        this.hablaLenguaExtranjera = hablaLenguaExtranjera;
    }

    public OptionString getComunidadIndigenaPertenece() {
        return comunidadIndigenaPertenece;
    }

    public void setComunidadIndigenaPertenece(OptionString comunidadIndigenaPertenece) {
        this.comunidadIndigenaPertenece = comunidadIndigenaPertenece;
    }

    public OptionString getTipoLenguaIndigena() {
        return tipoLenguaIndigena;
    }

    public void setTipoLenguaIndigena(OptionString tipoLenguaIndigena) {
        this.tipoLenguaIndigena = tipoLenguaIndigena;
    }

    public OptionString getGradoParticipacionDelito() {
        return gradoParticipacionDelito;
    }

    public void setGradoParticipacionDelito(OptionString gradoParticipacionDelito) {
        this.gradoParticipacionDelito = gradoParticipacionDelito;
    }

    public OptionString getAntecedenteAutoridad() {
        return antecedenteAutoridad;
    }

    public void setAntecedenteAutoridad(OptionString antecedenteAutoridad) {
        this.antecedenteAutoridad = antecedenteAutoridad;
    }

    public OptionString getAntecedentePenal() {
        return antecedentePenal;
    }

    public void setAntecedentePenal(OptionString antecedentePenal) {
        this.antecedentePenal = antecedentePenal;
    }

    public OptionString getTipoAdiccion() {
        return tipoAdiccion;
    }

    public void setTipoAdiccion(OptionString tipoAdiccion) {
        this.tipoAdiccion = tipoAdiccion;
    }

    public Boolean getValido() {
        return valido;
    }

    /**
     * This returns the same Boolean as getValido, including null when valido was never set.
     */
    public Boolean isValido() {
        return valido;
    }

    public void setValido(Boolean valido) {
        this.valido = valido;
    }

    public Long getNumeroDesconocido() {
        return numeroDesconocido;
    }

    public void setNumeroDesconocido(Long numeroDesconocido) {
        this.numeroDesconocido = numeroDesconocido;
    }

    /**
     * This returns the object passed to setPersona, not a copy, so it is null until a persona is
     * supplied.
     */
    public PersonaDTO getPersona() {
        return persona;
    }

    public void setPersona(PersonaDTO persona) {
        this.persona = persona;
    }

    public MediaFiliacionDTO getMediaFiliacion() {
        return mediaFiliacion;
    }

    public void setMediaFiliacion(MediaFiliacionDTO mediaFiliacion) {
        this.mediaFiliacion = mediaFiliacion;
    }

    public Long getEdadComisionDelito() {
        return edadComisionDelito;
    }

    public void setEdadComisionDelito(Long edadComisionDelito) {
        this.edadComisionDelito = edadComisionDelito;
    }

    public String getTiempoAtencion() {
        return tiempoAtencion;
    }

    /**
     * This getter sits between the tiempoAtencion accessors, but method order has no effect. It
     * returns tabActiva as stored.
     */
    public Long getTabActiva() {
        return tabActiva;
    }

    public void setTiempoAtencion(String tiempoAtencion) {
        this.tiempoAtencion = tiempoAtencion;
    }

    public void setTabActiva(Long tabActiva) {
        this.tabActiva = tabActiva;
    }


    public OptionString getTipoDetencion() {
        return tipoDetencion;
    }

    public void setTipoDetencion(OptionString tipoDetencion) {
        this.tipoDetencion = tipoDetencion;
    }

    public Boolean getEsElDenunciante() {
        return esElDenunciante;
    }

    public void setEsElDenunciante(Boolean esElDenunciante) {
        this.esElDenunciante = esElDenunciante;
    }

    public Boolean getEsTurista() {
        return esTurista;
    }

    public void setEsTurista(Boolean esTurista) {
        this.esTurista = esTurista;
    }

    public Boolean getEsDatoDenunciante() {
        return esDatoDenunciante;
    }

    public void setEsDatoDenunciante(Boolean esDatoDenunciante) {
        this.esDatoDenunciante = esDatoDenunciante;
    }

    /**
     * These accessors come before the field declarations at the end of the class. Java resolves
     * instance fields regardless of where they appear in the class body.
     */
    public String getFolioRND() {
        return folioRND;
    }

    public void setFolioRND(String folioRND) {
        this.folioRND = folioRND;
    }

    public String getFolioRNDExterna() {
        return folioRNDExterna;
    }

    public void setFolioRNDExterna(String folioRNDExterna) {
        this.folioRNDExterna = folioRNDExterna;
    }

    /**
     * folioRND and folioRNDExterna are independent Strings with no rule linking them, and both are
     * null until their setters are called.
     */
    private String folioRND;
    private String folioRNDExterna;



}

/*
 * Mutable carrier of a user account extending BaseActivoDTO, with its organizations, personal
 * attributes, contact data and assigned profile. Each accessor plainly reads or writes one private
 * field, with no validation, defaulting or copying, so an unset field stays null except
 * resetPassword, which defaults to false. Each organization appears in three independent shapes:
 * an OptionLong, a raw Long id and a full OrganizacionDTO. Nothing here keeps those shapes
 * consistent, so callers must fill whichever form the consumer reads.
 */
package com.drarenor.diligencias.dtos;

import com.drarenor.models.OptionLong;

import com.drarenor.models.dtos.BaseActivoDTO;

public class UsuarioOrganizacionDTO extends BaseActivoDTO {
	private String username;
	/**
	 * Organization held as an option; it is stored apart from idOrgFisica and organizacionFisica,
	 * and setting one does not touch the others.
	 */
	private OptionLong orgFisica;
	private OptionLong orgLogica;
	/**
	 * Held as a plain String exactly as set; no hashing or masking happens in this class.
	 */
	private String password;
	private String descIdentificadorAgente;
	/**
	 * Boxed Long, so an unknown age can be null rather than 0.
	 */
	private Long edad;
	/**
	 * Each valor field pairs with the discriminador field of the same suffix, but the two are
	 * stored separately and no setter updates its partner.
	 */
	private String valorSexo;
	private String valorNivelSocioeconomico;
	private String valorNivelEducativo;
	private String nombreCompleto;
	private String discriminadorSexo;
	private String discriminadorNivelSocioeconomico;
	private String discriminadorNivelEducativo;
	/**
	 * Raw ids that match orgLogica and orgFisica only if the caller sets both; reading one never
	 * falls back to the other.
	 */
	private Long idOrgLogica;
	private Long idOrgFisica;
	private OrganizacionDTO organizacionLogica;
	private OrganizacionDTO organizacionFisica;
	/**
	 * Primitive, so it reads false when never set or when the incoming data omits it.
	 */
	private boolean resetPassword;
	private OptionLong perfil;
	private String rfc;
	private String correoElectronico;
	private String cargo;
	private String numeroPlaca;
	private String numeroPatrulla;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public OptionLong getOrgFisica() {
		return orgFisica;
	}

	public void setOrgFisica(OptionLong orgFisica) {
		this.orgFisica = orgFisica;
	}

	public OptionLong getOrgLogica() {
		return orgLogica;
	}

	public void setOrgLogica(OptionLong orgLogica) {
		this.orgLogica = orgLogica;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDescIdentificadorAgente() {
		return descIdentificadorAgente;
	}

	public void setDescIdentificadorAgente(String descIdentificadorAgente) {
		this.descIdentificadorAgente = descIdentificadorAgente;
	}

	public Long getEdad() {
		return edad;
	}

	public void setEdad(Long edad) {
		this.edad = edad;
	}

	public String getValorSexo() {
		return valorSexo;
	}

	public void setValorSexo(String valorSexo) {
		this.valorSexo = valorSexo;
	}

	public String getValorNivelSocioeconomico() {
		return valorNivelSocioeconomico;
	}

	public void setValorNivelSocioeconomico(String valorNivelSocioeconomico) {
		this.valorNivelSocioeconomico = valorNivelSocioeconomico;
	}

	public String getValorNivelEducativo() {
		return valorNivelEducativo;
	}

	public void setValorNivelEducativo(String valorNivelEducativo) {
		this.valorNivelEducativo = valorNivelEducativo;
	}

	public String getNombreCompleto() {
		return nombreCompleto;
	}

	public void setNombreCompleto(String nombreCompleto) {
		this.nombreCompleto = nombreCompleto;
	}

	public String getDiscriminadorSexo() {
		return discriminadorSexo;
	}

	public void setDiscriminadorSexo(String discriminadorSexo) {
		this.discriminadorSexo = discriminadorSexo;
	}

	public String getDiscriminadorNivelSocioeconomico() {
		return discriminadorNivelSocioeconomico;
	}

	public void setDiscriminadorNivelSocioeconomico(String discriminadorNivelSocioeconomico) {
		this.discriminadorNivelSocioeconomico = discriminadorNivelSocioeconomico;
	}

	public String getDiscriminadorNivelEducativo() {
		return discriminadorNivelEducativo;
	}

	public void setDiscriminadorNivelEducativo(String discriminadorNivelEducativo) {
		this.discriminadorNivelEducativo = discriminadorNivelEducativo;
	}

	public Long getIdOrgLogica() {
		return idOrgLogica;
	}

	public void setIdOrgLogica(Long idOrgLogica) {
		this.idOrgLogica = idOrgLogica;
	}

	public Long getIdOrgFisica() {
		return idOrgFisica;
	}

	public void setIdOrgFisica(Long idOrgFisica) {
		this.idOrgFisica = idOrgFisica;
	}

	public OrganizacionDTO getOrganizacionLogica() {
		return organizacionLogica;
	}

	public void setOrganizacionLogica(OrganizacionDTO organizacionLogica) {
		this.organizacionLogica = organizacionLogica;
	}

	public OrganizacionDTO getOrganizacionFisica() {
		return organizacionFisica;
	}

	public void setOrganizacionFisica(OrganizacionDTO organizacionFisica) {
		this.organizacionFisica = organizacionFisica;
	}

	/**
	 * Uses the is prefix allowed for a boolean, so bean-style mappers expose the property as
	 * resetPassword.
	 */
	public boolean isResetPassword() {
		return resetPassword;
	}

	public void setResetPassword(boolean resetPassword) {
		this.resetPassword = resetPassword;
	}

	public OptionLong getPerfil() {
		return perfil;
	}

	public void setPerfil(OptionLong perfil) {
		this.perfil = perfil;
	}

	public String getRfc() {
		return rfc;
	}

	public void setRfc(String rfc) {
		this.rfc = rfc;
	}

	public String getCorreoElectronico() {
		return correoElectronico;
	}

	public void setCorreoElectronico(String correoElectronico) {
		this.correoElectronico = correoElectronico;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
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

	/**
	 * Last of the free-text fields from rfc through numeroPatrulla; none is trimmed or
	 * format-checked here.
	 */
	public void setNumeroPatrulla(String numeroPatrulla) {
		this.numeroPatrulla = numeroPatrulla;
	}
}

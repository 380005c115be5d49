/*
 * Maps each kind of diligence to a display label set by its constructor; ACTO_INVESTIGACION
 * carries SIMPLE, and several labels use spaces or accents.
 */
package com.drarenor.diligencias.enumerations;

public enum TipoDiligenciaEnum {
	
	SOLICITUD("SOLICITUD"),
	ACTO_INVESTIGACION("SIMPLE"),
	EXTERNA("EXTERNA"),
	RESOLUCION("RESOLUCIÓN"),
	DETERMINACION("DETERMINACIÓN"),
	EVENTO("EVENTO"),
	ORDEN_JUDICIAL("ORDEN JUDICIAL"),
	SOLICITUD_IO("SOLICITUD IO");
	
	private String tipoDiligencia;
	
	TipoDiligenciaEnum(String tipoDiligencia){
		
		this.tipoDiligencia = tipoDiligencia;
	}

	public String getTipoDiligencia() {
		return tipoDiligencia;
	}

	/**
	 * The label lives on the single constant instance, so a change here is seen everywhere that
	 * constant is used.
	 */
	public void setTipoDiligencia(String tipoDiligencia) {
		this.tipoDiligencia = tipoDiligencia;
	}

}

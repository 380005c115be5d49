/*
 * Builds a folio by expanding the input's mask: getFolio passes the mask to replaceMask, which
 * finds each {name} placeholder and asks getProperty for its value, then stores the result on the
 * input. Implementers supply only the consecutive service.
 */
package com.drarenor.diligencias.services.custom;

import com.drarenor.diligencias.dtos.ConsecutivoDTO;
import com.drarenor.diligencias.services.creates.ConsecutivoCreateService;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.utilities.EmptyValidatorUtil;

import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public interface FoliadorService<F extends FolioBaseBuilderDTO> extends EmptyValidatorUtil {

	ConsecutivoCreateService getConsecutivoCreateService();

	default FolioBaseBuilderDTO getFolio(F input) {
		input.setFolio(replaceMask(input.getMascara(), input));
		return input;
	}

	// Sustituye cada {propiedad} de la máscara por su valor
	default String replaceMask(String mask, F input) {
		// x is the index of the open brace, or -1 outside a placeholder; text inside braces is
		// dropped, so "{a{b}" yields only b's value and an unclosed "{x" drops the tail.
		int x = -1;

		StringBuilder result = new StringBuilder();
		int l = mask.length();
		for( int i = 0; i < l; i++ ) {
			char c = mask.charAt(i);
			if( c == '{' ) {
				x = i;
			} else if( x >= 0 && c == '}' ){
				int y = i;
				String propertyName= mask.substring(x+1, y);
				result.append(getProperty(propertyName, input));
				x=-1;
			} else if (x == -1) {
				result.append(c);
			}
		}

		return result.toString();
	}

	default String getProperty(String propertyName, F input) {

		LocalDate localDate = LocalDate.now();
		String result;
		switch (propertyName) {
			case "cons":
				// Each {cons} draws a new consecutive and stores it on the input, so two {cons}
				// consume two numbers.
				ConsecutivoDTO consecutivoDTO = getConsecutivoCreateService().generaConsecutivo(input.getDiscriminadorConsecutivo(), input.getTipo(), input.getIdNegocio(), 0);
				input.setConsecutivo(consecutivoDTO.getConsecutivo());
				// 42 becomes "000042"; longer numbers stay unpadded.
				result = StringUtils.leftPad(consecutivoDTO.getConsecutivo().toString(), 6, "0");
				break;
			case "mes":
				String mes = String.valueOf(localDate.getMonthValue());
				result = StringUtils.leftPad(mes, 2, "0");
				break;
			case "anio":
				int anio = localDate.getYear();
				result = Integer.toString(anio);
				break;
			default:
				// Other names read the datos map, and both absent keys and null values give "".
				result = input.getDatos().getOrDefault(propertyName, "") != null ?input.getDatos().getOrDefault(propertyName, "").toString() : "";
				break;
		}

		return result;
	}

}

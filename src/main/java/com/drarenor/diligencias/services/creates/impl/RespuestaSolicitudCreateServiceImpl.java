/*
 * Routes an incoming response message to a Spring bean picked at run time: the message's
 * "dispatcher" entry names the bean, which is cast to ProcesarRespuestaAssambler and handed the
 * whole message.
 */
package com.drarenor.diligencias.services.creates.impl;

import com.drarenor.diligencias.dtos.io.MensajeIoDTO;
import com.drarenor.diligencias.services.assemblers.ProcesarRespuestaAssambler;
import com.drarenor.diligencias.services.creates.RespuestaSolicitudCreateService;
import com.drarenor.exceptions.GlobalException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class RespuestaSolicitudCreateServiceImpl implements RespuestaSolicitudCreateService {

	private ApplicationContext applicationContext;

	@Autowired
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	@Override
	public MensajeIoDTO procesarRespuesta(MensajeIoDTO mensajeIoDTO) throws GlobalException {

		// Both casts throw ClassCastException if the entry is not a String or the bean is another
		// type.
		ProcesarRespuestaAssambler solicitudService = (ProcesarRespuestaAssambler)
				applicationContext.getBean((String)mensajeIoDTO.getMensaje().get("dispatcher") );

		solicitudService.assembler(mensajeIoDTO);		

		// The caller always gets a fresh empty message, not the assembler's output.
		return new MensajeIoDTO();
	}
}

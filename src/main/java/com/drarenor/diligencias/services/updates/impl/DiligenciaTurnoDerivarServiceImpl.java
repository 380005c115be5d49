/*
 * Updates a diligencia's expediente through two Feign clients. atender attaches the given reason
 * as turn notes and asks the expedientes service to assign the turn. derivar looks up the
 * organizational unit of the user who created the diligencia and registers a new titular record
 * that hands the expediente to that unit. Both methods read everything they send from the passed
 * DiligenciaDto and keep no state beyond the injected clients.
 */
package com.drarenor.diligencias.services.updates.impl;

import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.OrganizacionDTO;
import com.drarenor.diligencias.dtos.TitularExpedienteDTO;
import com.drarenor.diligencias.services.feign.SeagedCatalogosFeignService;
import com.drarenor.diligencias.services.feign.SeagedExpedientesFeignService;
import com.drarenor.diligencias.services.updates.DiligenciaTurnoDerivarService;
import com.drarenor.exceptions.GlobalException;
import com.drarenor.models.OptionString;
import com.drarenor.models.Request;

import java.util.ArrayList;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiligenciaTurnoDerivarServiceImpl implements DiligenciaTurnoDerivarService {

	private SeagedCatalogosFeignService seagedCatalogosFeignService;

	private SeagedExpedientesFeignService seagedExpedientesFeignService;


	@Autowired
	public void setSeagedCatalogosFeignService(SeagedCatalogosFeignService seagedCatalogosFeignService) {
		this.seagedCatalogosFeignService = seagedCatalogosFeignService;
	}

	@Autowired
	public void setSeagedExpedientesFeignService(SeagedExpedientesFeignService seagedExpedientesFeignService) {
		this.seagedExpedientesFeignService = seagedExpedientesFeignService;
	}





	@Override
	public void atender(DiligenciaDto diligenciaDto, String motivo) throws GlobalException {
		// The expediente object inside the diligencia is changed in place, so the caller's DTO
		// also carries the new notes after this call.
		ExpedienteDTO expedienteDTO = diligenciaDto.getExpediente();
		expedienteDTO.setNotasDeTurnador(motivo);
		Request<ExpedienteDTO> request = new Request<>();
		request.setData(expedienteDTO);
		seagedExpedientesFeignService.asignarTurnoExpediente(request);
	}

	@Override
	public void derivar(DiligenciaDto diligenciaDto, String motivo) throws GlobalException {
		// The unit is resolved from the creator's username, not from the current user. If isEmpty
		// reports the lookup result as empty, the method returns without sending anything or
		// raising an error.
		OrganizacionDTO organizacionDTO = getFeignData(seagedCatalogosFeignService.showUnidadUgaByUsername(diligenciaDto.getCreatedBy()));
		if(!isEmpty(organizacionDTO)) {
			// A single-element list is built because titularesSave takes a list of assignments.
			ArrayList<TitularExpedienteDTO> arrayListUsuariosAsignacion = new ArrayList<>();
			TitularExpedienteDTO titularExpedienteDTO = new TitularExpedienteDTO();
			titularExpedienteDTO.setActivo(true);
			titularExpedienteDTO.setActualizaExpediente(false);
			titularExpedienteDTO.setCreatedBy(diligenciaDto.getCreatedBy());
			titularExpedienteDTO.setExpedienteId(diligenciaDto.getExpediente().getId());
			titularExpedienteDTO.setFechaAsignacion(new Date());
			titularExpedienteDTO.setIdOrganizacion(organizacionDTO.getId());
			OptionString organizacion = new OptionString();
			organizacion.setLabel(organizacionDTO.getNombre());
			organizacion.setValue(organizacionDTO.getId().toString());
			organizacion.setActive(true);
			titularExpedienteDTO.setOrganizacion(organizacion);
			// The previous organization and previous titular come from the expediente's current
			// titular, so getTitularActual must not be null here.
			titularExpedienteDTO.setOrganizacionAnterior(diligenciaDto.getExpediente().getTitularActual().getOrganizacion());
			titularExpedienteDTO.setUsuarioAsignacion(diligenciaDto.getExpediente().getTitularActual().getUsuarioTitular());
			titularExpedienteDTO.setUsuarioTitularAnterior(diligenciaDto.getExpediente().getTitularActual().getUsuarioTitular());
			// The titular user and username are cleared, which leaves the new record assigned to
			// the unit with no named person.
			titularExpedienteDTO.setUsuarioTitular(null);
			titularExpedienteDTO.setUserNameTitular(null);
			titularExpedienteDTO.setMotivoSeguimiento(motivo);
			arrayListUsuariosAsignacion.add(titularExpedienteDTO);
			Request<ArrayList<TitularExpedienteDTO>> request =  new Request<>();
			request.setData(arrayListUsuariosAsignacion);
			seagedExpedientesFeignService.titularesSave(request);

		}
	}
}

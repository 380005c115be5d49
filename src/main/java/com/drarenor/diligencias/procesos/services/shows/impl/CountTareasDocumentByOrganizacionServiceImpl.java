package com.drarenor.diligencias.procesos.services.shows.impl;

import com.drarenor.diligencias.procesos.repositories.TareaDocumentRepository;
import com.drarenor.diligencias.procesos.services.shows.CountTareasDocumentByOrganizacionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Cuenta las tareas activas de una organización que no tienen usuario asignado (desasignadas).
 */
@Service
public class CountTareasDocumentByOrganizacionServiceImpl implements CountTareasDocumentByOrganizacionService {

	private TareaDocumentRepository tareaDocumentRepository;

	@Autowired
	public void setTareaDocumentRepository(TareaDocumentRepository tareaDocumentRepository) {
		this.tareaDocumentRepository = tareaDocumentRepository;
	}

	/**
	 * Tareas de la colección "tarea" con organizacion.value igual al id dado, activas y sin
	 * usuarioAsignado.
	 */
	@Override
	public Integer countTareasDesasignadasByOrganizacion(Long idOrganizacion) {
		// Spring Data builds this count from the method name, with each part joined by And adding
		// one condition. Renaming the repository method therefore changes which tasks are counted.
		return tareaDocumentRepository.countAllByOrganizacionValueAndUsuarioAsignadoIsNullAndActivoIsTrue(idOrganizacion);
	}
}

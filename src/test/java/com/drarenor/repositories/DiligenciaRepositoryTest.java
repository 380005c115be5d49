/*
 * Gives the Diligencia repository to the shared create-test contract and has a method that fills a
 * new Diligencia with sample values: a name, a send date, origin and destination units and users
 * as option objects, an empty list for each related collection, and a postfix. The repository
 * arrives by setter injection and is handed out through getCrudRepository.
 */
package com.drarenor.repositories;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BaseCreateTestRepository;
import com.drarenor.diligencias.dtos.ArmaExpedienteDTO;
import com.drarenor.diligencias.dtos.ExpedienteDTO;
import com.drarenor.diligencias.dtos.ObjetoExpedienteDTO;
import com.drarenor.diligencias.dtos.VehiculoExpedienteDTO;
import com.drarenor.diligencias.entities.Colaboracion;
import com.drarenor.diligencias.entities.Delito;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.entities.Documento;
import com.drarenor.diligencias.entities.Interviniente;
import com.drarenor.diligencias.entities.Lugar;
import com.drarenor.diligencias.entities.Persona;
import com.drarenor.diligencias.entities.Relacion;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;

public class DiligenciaRepositoryTest extends BaseTestContext implements BaseCreateTestRepository<Diligencia> {


    /**
     * Repositorio para persistenciaDiligencia
     */
    private DiligenciaRepository diligenciaRepository;

    @Autowired
    public void setDiligenciaRepository(DiligenciaRepository diligenciaRepository) {
        this.diligenciaRepository = diligenciaRepository;
    }

    /**
     * Exposes the injected repository to BaseCreateTestRepository.
     */
    @Override
    public CrudRepository<Diligencia, ?> getCrudRepository() {
        return diligenciaRepository;
    }

    /**
     * Arma una Diligencia con datos de prueba
     */
    public void saveDiligenciaRepository() {
        Diligencia diligencia = new Diligencia();

        diligencia.setNombreDiligencia("Diligencia x");
        // The config id is a literal text value, not one read from a stored DiligenciaConfig.
        diligencia.setIdDiligenciaConfig("idDiigenciaConfig");
        // Stamped with the current time at the moment the method runs.
        diligencia.setFechaEnvio(new Date());
        diligencia.setTipo("Tipo");

        // Colaboracion and expediente are attached with none of their fields set.
        Colaboracion colaboracion = new Colaboracion();
        diligencia.setColaboracion(colaboracion);

        ExpedienteDTO expediente = new ExpedienteDTO();
        diligencia.setExpediente(expediente);

        // Units use OptionLong, whose value is a number, while the users below use OptionString
        // with a text value; origin and destination unit both carry value 1 and label "label".
        OptionLong optionLong = new OptionLong();
        optionLong.setActive(true);
        optionLong.setLabel("label");
        optionLong.setValue(1L);
        diligencia.setUnidadDestino(optionLong);

        OptionLong optionLongUnidadOrigen = new OptionLong();
        optionLongUnidadOrigen.setActive(true);
        optionLongUnidadOrigen.setLabel("label");
        optionLongUnidadOrigen.setValue(1L);
        diligencia.setUnidadOrigen(optionLongUnidadOrigen);

        // This OptionString becomes usuarioDestino; usuarioOrigen below gets one with the same
        // active flag, label and value.
        OptionString optionLongUnidadDestino = new OptionString();
        optionLongUnidadDestino.setActive(true);
        optionLongUnidadDestino.setLabel("label");
        optionLongUnidadDestino.setValue("value");
        diligencia.setUsuarioDestino(optionLongUnidadDestino);

        OptionString optionLongUsuarioOrigen = new OptionString();
        optionLongUsuarioOrigen.setActive(true);
        optionLongUsuarioOrigen.setLabel("label");
        optionLongUsuarioOrigen.setValue("value");
        diligencia.setUsuarioOrigen(optionLongUsuarioOrigen);

        // Each related collection below is given its own new, empty ArrayList.
        List<Persona> personaList = new ArrayList<>();
        diligencia.setPersonas(personaList);

        List<Interviniente> intervinientes = new ArrayList<>();
        diligencia.setIntervinientes(intervinientes);

        List<Lugar> lugarList = new ArrayList<>();
        diligencia.setLugares(lugarList);

        // Vehicles, objects and weapons use the expediente DTO types rather than entity classes.
        List<VehiculoExpedienteDTO> vehiculos = new ArrayList<>();
        diligencia.setVehiculos(vehiculos);

        List<ObjetoExpedienteDTO> objetos = new ArrayList<>();
        diligencia.setObjetos(objetos);

        List<ArmaExpedienteDTO> armas = new ArrayList<>();
        diligencia.setArmas(armas);

        List<Delito> delitos = new ArrayList<>();
        diligencia.setDelitos(delitos);

        List<Relacion> relacions = new ArrayList<>();
        diligencia.setRelaciones(relacions);

        List<Documento> documentos = new ArrayList<>();
        diligencia.setDocumentos(documentos);

        diligencia.setNombreCompletoCreacion("Nombre completo Creacion");

        diligencia.setPostFijo("POS-FIJO");
    }
}

/*
 * Builds a DiligenciaConfig with a name, option values, a creation role and one section, and
 * persists it with save from the shared create-test contract, which gets this repository through
 * getCrudRepository. Each OptionString is given a value, an active flag and a label before it is
 * attached.
 */
package com.drarenor.repositories;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BaseCreateTestRepository;
import com.drarenor.diligencias.entities.DiligenciaConfig;
import com.drarenor.diligencias.entities.DiligenciaFormato;
import com.drarenor.diligencias.entities.SeccionConfig;
import com.drarenor.diligencias.repositories.DiligenciaConfigRepository;
import com.drarenor.models.OptionString;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.CrudRepository;

/**
 * Clase para probar la creacion de Diligencia Config
 */
public class DiligenciaConfigRepositoryTest
        extends BaseTestContext
        implements BaseCreateTestRepository<DiligenciaConfig> {

    /**
     * Repositorio para Diligencia Config
     */
    @Autowired
    private DiligenciaConfigRepository diligenciaConfigRepository;

    /**
     * Supplies the injected repository that the inherited contract asks for.
     */
    @Override
    public CrudRepository<DiligenciaConfig, ?> getCrudRepository() {
        return diligenciaConfigRepository;
    }


    /**
     * Se guarda Diligencia Config
     */
    @Test
    public void saveDiligenciaConfigRepository() {
        // The name is the only plain-text field set on the config; the rest are option objects,
        // boolean flags and lists.
        DiligenciaConfig diligenciaConfig = new DiligenciaConfig();
        diligenciaConfig.setNombre("Entrevista V");

        // Option values are strings, so the numeric-looking codes are stored as text, such as "3".
        OptionString tipoExpediente = new OptionString();
        tipoExpediente.setValue("3");
        tipoExpediente.setActive(true);
        tipoExpediente.setLabel("Expediente 03");
        diligenciaConfig.setTipoExpediente(tipoExpediente);

        OptionString tipoDiligencia = new OptionString();
        tipoDiligencia.setValue("2");
        tipoDiligencia.setActive(true);
        tipoDiligencia.setLabel("Diligencia 02");
        diligenciaConfig.setAddDocumentos(true);

        OptionString tipoOrganizacionTurnador = new OptionString();
        tipoOrganizacionTurnador.setValue("6");
        tipoOrganizacionTurnador.setActive(true);
        tipoOrganizacionTurnador.setLabel("Organización Turnadora 06");
        // The turnador organisation and the creation roles are lists; each gets a single entry
        // here.
        List<OptionString> lista = new ArrayList<>();
        lista.add(tipoOrganizacionTurnador);
        diligenciaConfig.setTipoOrganizacionTurnador(lista);

        OptionString rolCreacion = new OptionString();
        rolCreacion.setValue("Ejecutor");
        rolCreacion.setActive(true);
        rolCreacion.setLabel("Ejecutor");
        List<OptionString> roles = new ArrayList<>();
        roles.add(rolCreacion);

        diligenciaConfig.setRolesCreacion(roles);
        // narrativaHechos, like addDocumentos above, is a plain boolean flag set to true.
        diligenciaConfig.setNarrativaHechos(true);

        // One section, first in order (orden 1) with cardinalidad 1.
        List<SeccionConfig> secciones = new ArrayList<>();
        SeccionConfig seccion = new SeccionConfig();
        seccion.setTitulo("Titilo de sección");
        seccion.setOrigen("Origen de sección");
        seccion.setOrden(1L);
        seccion.setCardinalidad(1L);
        secciones.add(seccion);
        diligenciaConfig.setSecciones(secciones);

        List<DiligenciaFormato> formatos = new ArrayList<>();
        DiligenciaFormato diligenciaFormato = new DiligenciaFormato();
        OptionString formato = new OptionString();
        formato.setValue("7");
        formato.setActive(true);
        formato.setLabel("Formato de entrevista a imputado 07");
        diligenciaFormato.setFormato(formato);
        diligenciaFormato.setFormatoAutomatico(true);

        formatos.add(diligenciaFormato);

        // Persists the config through the inherited save; this is the only step in the method that
        // touches the repository.
        save(diligenciaConfig);
    }
}

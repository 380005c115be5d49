/*
 * Checks that copying a Diligencia returns a DTO whose usuario value is the requesting user. A
 * nested test configuration registers DiligenciaCreateServiceImpl as the service bean. The
 * repository is replaced by a Mockito mock, stubbed in setUp before each test: lookup by the
 * source id returns a first instance, and saves return a second, stored instance.
 */
package com.drarenor.services;

import com.drarenor.BaseTestContext;
import com.drarenor.diligencias.dtos.CopiarDiligenciaDTO;
import com.drarenor.diligencias.entities.ClasificacionDiligencia;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.procesos.dtos.TareaDocumentDTO;
import com.drarenor.diligencias.repositories.DiligenciaRepository;
import com.drarenor.diligencias.services.creates.DiligenciaCreateService;
import com.drarenor.diligencias.services.creates.impl.DiligenciaCreateServiceImpl;
import com.drarenor.models.OptionLong;
import com.drarenor.models.OptionString;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Optional;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.annotation.Bean;

public class DiligenciaCreateServiceTest extends BaseTestContext {

    /**
     * Adds this bean to the test context, so the service under test is the concrete implementation
     * created here.
     */
    @TestConfiguration
    static class DiligenciaCreateServiceTestContextConfiguration  {

        @Bean
        DiligenciaCreateService diligenciaCreateService(){
            return new DiligenciaCreateServiceImpl();
        }
    }

    @Autowired
    DiligenciaCreateService diligenciaCreateService;

    /**
     * MockBean puts a Mockito mock in place of the DiligenciaRepository bean, so no data store is
     * read or written; calls not stubbed in setUp return Mockito defaults, such as null for
     * objects and an empty Optional.
     */
    @MockBean
    private DiligenciaRepository diligenciaRepository;


    /**
     * Runs before each test, so every test starts from the same stubs.
     */
    @Before
    public void setUp() throws IOException, ParseException {
        Diligencia diligencia = new Diligencia();
        diligencia.setCreatedBy("alguien");
        diligencia.setUpdatedBy("alguien");
        // The source record; its id matches the idNegocio that the test sends.
        diligencia.setId("5ee79fb526327b6907053dab");
        Diligencia diligencia1 = new Diligencia();
        diligencia1.setId("ffffffffffffffffffffffff");
        diligencia1.setUpdatedBy("usuario.prueba");
        diligencia1.setCreatedBy("usuario.prueba");
        diligencia1.setCreated(new Date());
        diligencia1.setUpdated(new Date());
        // The stored copy: its clasificacion gives the folio its sigla, and tipo EXTERNA with a
        // configuration that is not stored gives it an external tarea.
        ClasificacionDiligencia clasificacion = new ClasificacionDiligencia();
        clasificacion.setSigla("OFM");
        diligencia1.setClasificacion(clasificacion);
        diligencia1.setTipo("EXTERNA");
        diligencia1.setIdDiligenciaConfig("sin-configuracion");
        // Stubbed only for this id, so a request for any other idNegocio gets an empty Optional.
        Mockito.when(diligenciaRepository.findById(diligencia.getId())).thenReturn(Optional.of(diligencia));
        // Stubbed for these two instances: the copy is saved once to get diligencia1, and once
        // more with its folio.
        Mockito.when(diligenciaRepository.save(diligencia)).thenReturn(diligencia1);
        Mockito.when(diligenciaRepository.save(diligencia1)).thenReturn(diligencia1);
    }

    private Diligencia diligencia;


    @Test
    public void seCreaCopia() {
        TareaDocumentDTO tareaDTO = new TareaDocumentDTO();
        // Of this DTO, only createdBy is read, as the expected value in the assertion below.
        tareaDTO.setIdNegocio("5ee79fb526327b6907053dab");
        tareaDTO.setCreatedBy("usuario.prueba");
        tareaDTO.setUpdatedBy("usuario.prueba");

        OptionLong organizacion = new OptionLong();
        organizacion.setLabel("organizacion");
        organizacion.setValue(1L);
        tareaDTO.setOrganizacion(organizacion);

        CopiarDiligenciaDTO copiarDiligenciaDTO = new CopiarDiligenciaDTO();
        // Matches the id stubbed for findById in setUp.
        copiarDiligenciaDTO.setIdNegocio("5ee79fb526327b6907053dab");
        OptionString optionString = new OptionString();
        optionString.setValue("usuario.prueba");
        optionString.setLabel("usuario.prueba");
        copiarDiligenciaDTO.setUsuario(optionString);

        try{

            CopiarDiligenciaDTO diligenciaDto = diligenciaCreateService.diligenciaCreateCopy(copiarDiligenciaDTO);
            // Both sides are "usuario.prueba", the user set on the request.
            Assert.assertEquals(tareaDTO.getCreatedBy(),diligenciaDto.getUsuario().getValue());
        }catch(Exception e){
            e.printStackTrace();
            Assert.fail("Copy failed: " + e);
        }

    }

}

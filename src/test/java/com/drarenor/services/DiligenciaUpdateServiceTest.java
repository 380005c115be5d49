/*
 * Each test reads a DiligenciaDto from a JSON fixture on the classpath with Jackson and logs it
 * pretty-printed. It then hands the DTO to one operation of the injected DiligenciaUpdateService
 * and asserts only that the returned DTO is not null. Any exception on that path, from a missing
 * fixture to a failing service call, is caught, printed and turned into Assert.fail, so every
 * failure shows up as an assertion error carrying the exception text. The overrides give
 * BaseUpdateTestService the service, fixture path and DTO class, and getClazz also drives the
 * mapper in each test.
 */
package com.drarenor.services;

import com.drarenor.BaseTestContext;
import com.drarenor.bases.BaseUpdateTestService;
import com.drarenor.diligencias.dtos.DiligenciaDto;
import com.drarenor.diligencias.entities.Diligencia;
import com.drarenor.diligencias.services.updates.DiligenciaUpdateService;
import com.drarenor.mongo.service.MongoUpdateService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DiligenciaUpdateServiceTest extends BaseTestContext implements BaseUpdateTestService<DiligenciaDto, Diligencia> {

    private DiligenciaUpdateService diligenciaUpdateService;

    @Autowired
    public void setDiligenciaUpdateService(DiligenciaUpdateService diligenciaUpdateService) {
        this.diligenciaUpdateService = diligenciaUpdateService;
    }

    @Override
    public MongoUpdateService<DiligenciaDto, Diligencia> getUpdateService() {
        // Raw cast, so the generic type arguments are not checked at compile time; if the bean is
        // not a MongoUpdateService the cast throws ClassCastException when this method runs.
        return (MongoUpdateService) diligenciaUpdateService;
    }

    @Override
    public String getPathJson() {
        // Classpath resource path handed to the base contract; the tests below load their own
        // fixtures by name instead.
        return "/json/DiligenciaUpdate.json";
    }

    @Override
    public Class<DiligenciaDto> getClazz() {
        return DiligenciaDto.class;
    }

    @Test
    public void actualizacionEstatusEnviar() {

    }

    @Test
    public void DesasignarDiligenciaService () {
        try {
            // getResource returns null when the file is missing from the classpath, so the
            // NullPointerException lands in the catch below and fails the test.
            File file = new File(getClass().getResource("/json/DiligenciaUpdateDesasignar.json").getFile());
            ObjectMapper mapper = new ObjectMapper();
            DiligenciaDto dto = mapper.readValue(file, getClazz());
            // One pretty-printing writer serializes both the input and the result, so the before
            // and after log entries share a layout and can be compared line by line.
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String jsonBefore = ow.writeValueAsString(dto);
            logger.info("Before Object: {}", jsonBefore);
            DiligenciaDto newObject = diligenciaUpdateService.desasignarDiligencia(dto);
            String jsonAfter = ow.writeValueAsString(newObject);
            logger.info("After Object: {}", jsonAfter);
            // Only non-null is checked; the fields of the returned DTO are not compared with the
            // input.
            Assert.assertNotNull("El objeto retornado al guardar es nulo.", newObject);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception's toString goes into the failure message, so the report names the
            // exception type and its message.
            Assert.fail("Update failed: " + e);
        }
    }

    @Test
    public void actualizacionEstatusEnviarService () {
        try {
            File file = new File(getClass().getResource("/json/DiligenciaUpdateEnviar.json").getFile());
            ObjectMapper mapper = new ObjectMapper();
            DiligenciaDto dto = mapper.readValue(file, getClazz());
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String jsonBefore = ow.writeValueAsString(dto);
            logger.info("Before Object: {}", jsonBefore);
           // Same service call as the enviarDiligencias test below, fed from a different fixture.
           DiligenciaDto newObject = diligenciaUpdateService.enviarDiligencias(dto);
              String jsonAfter = ow.writeValueAsString(newObject);
                logger.info("After Object: {}", jsonAfter);
                Assert.assertNotNull("El objeto retornado al guardar es nulo.", newObject);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Update failed: " + e);
        }
    }

    @Test
    public void AsignarDiligenciaService () {
        try {
            File file = new File(getClass().getResource("/json/DiligenciaUpdateAsignar.json").getFile());
            ObjectMapper mapper = new ObjectMapper();
            DiligenciaDto dto = mapper.readValue(file, getClazz());
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String jsonBefore = ow.writeValueAsString(dto);
            logger.info("Before Object: {}", jsonBefore);
           DiligenciaDto newObject = diligenciaUpdateService.asignarReceptor(dto);
              // The result is serialized but not logged; the call still makes the test fail
              // through the catch if Jackson cannot write the returned DTO.
              ow.writeValueAsString(newObject);
                Assert.assertNotNull("El objeto retornado al guardar es nulo.", newObject);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Update failed: " + e);
        }
    }


    @Test
    public void enviarDiligencias() {
        try {
            File file = new File(getClass().getResource("/json/enviarDiligencias.json").getFile());
            ObjectMapper mapper = new ObjectMapper();
            DiligenciaDto dto = mapper.readValue(file, getClazz());
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String jsonBefore = ow.writeValueAsString(dto);
            logger.info("Before Object: {}", jsonBefore);
            DiligenciaDto diligenciaDto = diligenciaUpdateService.enviarDiligencias(dto);
            String jsonAfter = ow.writeValueAsString(diligenciaDto);
            logger.info("After Object: {}", jsonAfter);
            Assert.assertNotNull("El objeto retornado al guardar es nulo.", diligenciaDto);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Update failed: " + e);
        }
    }

    @Test
    public void actualizarEstatus(){
        try {
            // Fixture for the status update; as above, a missing file fails the test.
            File file = new File(getClass().getResource("/json/actualizarEstatus.json").getFile());
            ObjectMapper mapper = new ObjectMapper();
            DiligenciaDto dto = mapper.readValue(file, getClazz());
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String jsonBefore = ow.writeValueAsString(dto);
            logger.info("Before Object: {}", jsonBefore);
            // actualizarEstatus receives the fixture exactly as read; nothing is set on the DTO
            // before the call.
            DiligenciaDto diligenciaDto = diligenciaUpdateService.actualizarEstatus(dto);
            String jsonAfter = ow.writeValueAsString(diligenciaDto);
            logger.info("After Object: {}", jsonAfter);
            Assert.assertNotNull("El objeto retornado al guardar es nulo.", diligenciaDto);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Update failed: " + e);
        }
    }
}

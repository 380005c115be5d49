package com.drarenor.diligencias.services.creates;

import com.drarenor.diligencias.dtos.ConsecutivoDTO;
import com.drarenor.diligencias.dtos.ControlConsecutivosDTO;
import com.drarenor.diligencias.entities.Consecutivo;
import com.drarenor.diligencias.entities.ControlConsecutivos;
import com.drarenor.diligencias.mappers.ConsecutivoMapperService;
import com.drarenor.diligencias.mappers.ControlConsecutivosMapperService;
import com.drarenor.diligencias.repositories.ConsecutivoRepository;
import com.drarenor.diligencias.repositories.ConsecutivosPendientesRepository;
import com.drarenor.diligencias.repositories.ControlConsecutivosRepository;
import com.drarenor.diligencias.services.shows.ConsecutivosPendientesShowService;
import com.drarenor.diligencias.services.shows.ControlConsecutivosShowService;
import com.drarenor.models.dtos.FolioBaseBuilderDTO;
import com.drarenor.services.CommonElementsService;
import com.drarenor.utilities.EmptyValidatorUtil;
import org.springframework.dao.DuplicateKeyException;

import java.util.Date;
import java.util.Optional;

/**
 * Define e implementa el método base para la creación
 * de un registro {@link Consecutivo}
 *
 */
public interface ConsecutivoCreateService
        extends EmptyValidatorUtil, CommonElementsService {

    ConsecutivoRepository getConsecutivoRepository();
    ControlConsecutivosRepository getControlConsecutivosRepository();
    ConsecutivoMapperService getConsecutivoMapperService();
    ConsecutivosPendientesShowService getConsecutivosPendientesShowService();
    ControlConsecutivosShowService getControlConsecutivosShowService();
    ControlConsecutivosMapperService getControlConsecutivosMapperService();
    ConsecutivosPendientesRepository getConsecutivosPendientesRepository();


    /**
     * Hands out the next consecutive number for a period and type. A pending number for that
     * period and type is reused first, and an owner that has one already gets it back. Otherwise a
     * new one is saved, and a duplicate key retries
     * with intento raised by one. The fourth call throws SecurityException, so intento should
     * start at 0.
     */
    default ConsecutivoDTO generaConsecutivo(String periodo, String tipo, String propietarioId,
                                             int intento){
      // Reutiliza primero un consecutivo pendiente, si existe
      FolioBaseBuilderDTO folioBaseBuilderDTO = getConsecutivosPendientesShowService()
        .findByPeriodoAndTipo(periodo, tipo);
      // The pending entry is removed only after actualizaControl returns a Consecutivo. If it
      // finds none, the pending entry stays and a new number is made.
      if(!isEmpty(folioBaseBuilderDTO)){
        Consecutivo consecutivo = actualizaControl(folioBaseBuilderDTO,propietarioId);
        if(!isEmpty(consecutivo)) {
          getConsecutivosPendientesRepository().removeById(folioBaseBuilderDTO.getId());
          return getConsecutivoMapperService().documentToDto(consecutivo);
        }
      }
      Consecutivo consecutivo = getConsecutivo(periodo,tipo, propietarioId);
      ControlConsecutivos controlConsecutivos = generaControlConsecutivos(consecutivo, propietarioId);
      // A stored control record (it has an id) gives the owner its own number back, and the
      // counter is not saved.
      if (!isEmpty(controlConsecutivos.getId())) {
        return getConsecutivoMapperService().documentToDto(consecutivo);
      }
      // With intento starting at 0, up to three save rounds are tried before giving up.
      int intentos = 3;
      try{
        if(++intento <= intentos) {
          // The Consecutivo is saved before the control record, so a duplicate key on the counter
          // leaves no control behind and the retry below draws a new number.
          getConsecutivoRepository().save(consecutivo);
          getControlConsecutivosRepository().save(controlConsecutivos);
        }else{
          throw new SecurityException("Ocurrrieron demasiados intentos ");
        }
      }catch (DuplicateKeyException de){
        // Ante una llave duplicada se reintenta con un nuevo consecutivo
        return generaConsecutivo(periodo, tipo, propietarioId, intento);
      }
      return getConsecutivoMapperService().documentToDto(consecutivo);
    }

    /**
     * Turns the lookup into the Consecutivo to save. If nothing exists for the period and type,
     * the first number is 1.
     */
    default Consecutivo getConsecutivo(String periodo, String tipo, String propietarioId) {
        Optional <Consecutivo> consecutivoOptional = buscaConsecutivo(periodo, tipo, propietarioId);
        Consecutivo consecutivo;
        if (consecutivoOptional.isPresent()) {
            consecutivo = consecutivoOptional.get();
            // A Consecutivo built from a control record has no id: it takes the id of the stored
            // counter of the period and type.
            if (isEmpty(consecutivo.getId())) {
              Optional<Consecutivo> temp = getConsecutivoRepository()
                .findFirstByPeriodoAndTipoOrderByConsecutivoDesc(periodo, tipo);
              temp.ifPresent(consecutivoDos -> consecutivo.setId(consecutivoDos.getId()));
            }
        } else {
            consecutivo = new Consecutivo();
            consecutivo.setPeriodo(periodo);
            consecutivo.setTipo(tipo);
            consecutivo.setConsecutivo(1L);
        }
        return consecutivo;
    }

    /**
     * An existing control for this owner gives back its own number unchanged. Otherwise the
     * highest stored number is raised by one, for example 41 becomes 42.
     */
    default Optional<Consecutivo> buscaConsecutivo(String periodo, String tipo, String propietarioId) {
      Optional <ControlConsecutivos> controlConsecutivosOptionalNegocio = buscaControl(periodo, tipo, propietarioId);
      Optional<Consecutivo> consecutivoOptional;
        if (controlConsecutivosOptionalNegocio.isPresent()) {
          Consecutivo nuevo = new Consecutivo();
          nuevo.setConsecutivo(controlConsecutivosOptionalNegocio.get().getConsecutivo());
          nuevo.setPeriodo(controlConsecutivosOptionalNegocio.get().getPeriodo());
          nuevo.setTipo(controlConsecutivosOptionalNegocio.get().getTipo());
          consecutivoOptional = Optional.of(nuevo);
        }else{
            consecutivoOptional = getConsecutivoRepository()
              .findFirstByPeriodoAndTipoOrderByConsecutivoDesc(
                periodo, tipo);
          consecutivoOptional.ifPresent( consecutivoDos -> consecutivoDos.setConsecutivo(
            consecutivoDos.getConsecutivo() + 1L
          ));
        }
        return consecutivoOptional;
    }

    /**
     * An existing control for this owner is returned as is. A new one copies period, type and
     * number and records the owner as idNegocio.
     */
    default ControlConsecutivos generaControlConsecutivos(Consecutivo consecutivo,
                                                          String propietarioId){
      Optional <ControlConsecutivos> controlConsecutivosOptionalNegocio = buscaControl(consecutivo.getPeriodo(), consecutivo.getTipo(),
        propietarioId);
      if (controlConsecutivosOptionalNegocio.isPresent()) {
        return controlConsecutivosOptionalNegocio.get();
      } else {
          ControlConsecutivos controlConsecutivos = new ControlConsecutivos();
          controlConsecutivos.setTipo(consecutivo.getTipo());
          controlConsecutivos.setPeriodo(consecutivo.getPeriodo());
          controlConsecutivos.setConsecutivo(consecutivo.getConsecutivo());
          controlConsecutivos.setIdNegocio(propietarioId);
          controlConsecutivos.setCreated(new Date());
          controlConsecutivos.setUpdated(new Date());
          return controlConsecutivos;
      }
    }

    /**
     * The query is ordered by consecutive number, descending, so the first match has the highest
     * number.
     */
    default Optional <ControlConsecutivos> buscaControl(String periodo, String tipo, String propietarioId){
      return getControlConsecutivosRepository().findFirstByPeriodoAndTipoAndIdNegocioOrderByConsecutivoDesc(periodo, tipo,
        propietarioId);
    }

    /**
     * Moves an existing control record to the new owner and returns the matching Consecutivo.
     * Returns null when either record is absent.
     */
    default  Consecutivo actualizaControl(FolioBaseBuilderDTO folioBaseBuilderDTO, String propietarioId){
      ControlConsecutivosDTO controlConsecutivosDTO = getControlConsecutivosShowService()
        .findByPeriodoAndTipoAndConsecutivo(folioBaseBuilderDTO.getDiscriminadorConsecutivo(),
          folioBaseBuilderDTO.getTipo(),folioBaseBuilderDTO.getConsecutivo());
      if (!isEmpty(controlConsecutivosDTO)) {
        controlConsecutivosDTO.setIdNegocio(propietarioId);
        getControlConsecutivosRepository().save(getControlConsecutivosMapperService().dtoToDocument(controlConsecutivosDTO));
        Optional <Consecutivo> consecutivoDos = getConsecutivoRepository()
          .findByPeriodoAndTipoAndConsecutivo(controlConsecutivosDTO.getPeriodo(),
            controlConsecutivosDTO.getTipo(), controlConsecutivosDTO.getConsecutivo());
        return consecutivoDos.orElse(null);
      }
      return null;
    }

}

/*
 * Produces folio numbers and switches their checked state over messaging. generarFolio packs the
 * request fields into a Folio and gets the consecutive number back through the blocking gateway.
 * It then expands the mask locally with that number and the caller's data to fill in the folio
 * text. checkFolio and uncheckFolio put the id as a string payload on their one-way channels. The
 * mask is expanded only after the reply arrives, since the consecutive number comes from it.
 */
package com.drarenor.seaged.producto.foliador.service;

import com.drarenor.seaged.producto.foliador.model.Folio;
import com.drarenor.seaged.producto.foliador.model.FolioCategoria;
import com.drarenor.seaged.producto.foliador.model.FolioEstatus;

import java.time.LocalDate;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.support.MessageBuilder;
import org.springframework.messaging.Message;
import org.springframework.messaging.MessageChannel;
import org.springframework.stereotype.Service;

@Service
public class FoliadorClientService {
    Logger logger = LoggerFactory.getLogger(FoliadorClientService.class);

    @Autowired
    MessageChannel checkFolioChannel;

    @Autowired
    MessageChannel uncheckFolioChannel;

    @Autowired
    FoliadorGateway foliadorGateway;

    public Folio generarFolio(String tipo, String periodo, String uuid, FolioEstatus estatus, FolioCategoria categoria, String mascara, HashMap<String, Object> datos) {
        logger.debug("Generando folio: "+tipo+","+periodo+","+uuid+","+estatus+","+categoria);
        long startTime = System.currentTimeMillis();
        Folio folio = new Folio();
        folio.setTipo(tipo);
        folio.setPeriodo(periodo);
        folio.setCategoria(categoria);
        folio.setIdNegocio(uuid);
        folio.setEstatus(estatus);
        folio.setMascara(mascara);
        folio.setDatos(datos);
        // Blocks until the reply arrives and replaces the local object with it, so every later
        // read uses the reply's fields.
        folio = foliadorGateway.generarFolio(folio);
        long replaceStart = System.currentTimeMillis();
        // The mask and the data come from the arguments, not from the reply.
        String folioMask = replaceMask(mascara, datos, folio.getConsecutivo());
        long replaceTime = System.currentTimeMillis() - replaceStart;
        logger.debug("Mascara generada: "+folioMask + ", total time : " + replaceTime);
        folio.setFolio(folioMask);
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        logger.debug("Folio generado: "+ folio + ", total time : " + totalTime);
        return folio;
    }

    public void checkFolio(String id) {
        Message<String> message = MessageBuilder.withPayload(id).build();
        checkFolioChannel.send(message);
    }

    public void uncheckFolio(String id) {
        Message<String> message = MessageBuilder.withPayload(id).build();
        uncheckFolioChannel.send(message);
    }

    // Replaces each {property} placeholder in the mask with its resolved value.
    String replaceMask(String mask, HashMap<String, Object> datos, Long consecutivo) {
        // openIndex is -1 outside braces. Plain text is copied, a '{' starts a placeholder, and
        // the matching '}' swaps the name for its value; for example "{area}/{cons}" with area X
        // and consecutivo 42 gives "X/000042". A later '{' restarts the name, text after an
        // unclosed '{' is dropped, and a '}' outside braces is kept.
        int openIndex   = -1;
        StringBuilder result    = new StringBuilder();
        for( int i = 0, length = mask.length( ); i < length; i++ ) {
            char ch = mask.charAt( i );
            if( ch == '{' )
                openIndex   = i;
            else if( openIndex >= 0 && ch == '}' ) {
                int closeIndex  = i;
                String propertyName = mask.substring( openIndex + 1, closeIndex);
                result.append( getProperty(propertyName, datos, consecutivo) );
                openIndex = -1;
            }
            else if ( openIndex == -1 )
                result.append( ch );
        }
        return result.toString( );
    }

    String getProperty(String propertyName, HashMap<String, Object> datos, Long consecutivo) {
        LocalDate localDate;
        int anio;
        String result;
        // The names cons, mes and anio are resolved here first, so datos entries under those keys
        // are never used.
        switch(propertyName) {
            case "cons":
                if(datos.containsKey("padSize")) {
                    // padSize must be an Integer. leftPad only pads and never trims, so 1234567
                    // with size 6 stays seven digits.
                    result = StringUtils.leftPad(consecutivo.toString(), (int)datos.get("padSize"), "0");
                } else {
                    result = StringUtils.leftPad(consecutivo.toString(), 6, "0");
                };
                break;
            case "mes":
                localDate = LocalDate.now();
                String mes = String.valueOf(localDate.getMonthValue());
                // The month of the current date is padded to two digits, so 3 becomes 03.
                result = StringUtils.leftPad(mes, 2, "0");;
                break;
            case "anio":
                localDate = LocalDate.now();
                anio = localDate.getYear();
                result = Integer.toString(anio);
                break;
            default:
                // A missing key and a null value both give an empty string.
                result = datos.getOrDefault(propertyName,"") != null? datos.getOrDefault(propertyName,"").toString(): "";
                break;
        }
        return result;
    }
}

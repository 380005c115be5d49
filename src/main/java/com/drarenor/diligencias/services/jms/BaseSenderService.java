/*
 * Gives queue senders a default send that publishes a message through the implementor's
 * AmqpTemplate, using its exchange and destination, and returns the same object.
 */
package com.drarenor.diligencias.services.jms;

import com.drarenor.services.CommonElementsService;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.stereotype.Component;

@Component
public interface BaseSenderService<O>  extends CommonElementsService {


    public AmqpTemplate getJmsTemplate();
    public String getDestino();
    public String getExchange();

    /**
     * Método que envia el mensaje al servidor RabbitMQ
     * @param sendRecibirDTO
     * @return el mismo mensaje recibido
     */
default O send(O sendRecibirDTO){

    try {
        // The destination is passed as the routing key; the template's message converter turns the
        // object into the message body. Any failure is logged and rethrown unchanged.
        getJmsTemplate().convertAndSend(getExchange(),getDestino(), sendRecibirDTO);
        getLogger().debug(getJmsTemplate().toString());
    }catch ( Exception e ){
        getLogger().error(e.getMessage(), sendRecibirDTO);
        throw e;
    }
    return sendRecibirDTO;
}
}

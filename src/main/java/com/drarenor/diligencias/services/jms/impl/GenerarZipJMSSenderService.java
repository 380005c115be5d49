/*
 * Supplies the target for sending BitacoraMovimientoDTO messages: the rabbitTemplate bean, plus
 * the exchange and queue name read from configuration, which the inherited default send uses.
 */
package com.drarenor.diligencias.services.jms.impl;

import com.drarenor.diligencias.dtos.BitacoraMovimientoDTO;
import com.drarenor.diligencias.services.jms.BaseSenderService;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class GenerarZipJMSSenderService implements BaseSenderService<BitacoraMovimientoDTO> {

    private AmqpTemplate jmsTemplate;

    /**
     * Used as the routing key in send; GenerarZipJMSService listens on the same property, so
     * messages sent here reach it when the exchange routes that key to that queue.
     */
    @Value("${spring.rabbitmq.queue}")
    private String destino;

    @Value("${spring.rabbitmq.exchange}")
    private String exchange;

    /**
     * Asignador del componente jmsTemplate con configuración especial
     * @param jmsTemplate
     */
    @Autowired
    public void setJmsTemplate(@Qualifier("rabbitTemplate") AmqpTemplate jmsTemplate) {
        this.jmsTemplate = jmsTemplate;
    }

    @Override
    public AmqpTemplate getJmsTemplate() {
        return jmsTemplate;
    }

    @Override
    public String getDestino() {
        return destino;
    }

    @Override
    public String getExchange() {
        return exchange;
    }


}

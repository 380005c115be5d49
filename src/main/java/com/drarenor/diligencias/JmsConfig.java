/*
 * Declares the RabbitMQ topology and listener settings. A durable incoming queue is bound to a
 * direct exchange, with the queue's own name as the routing key. A durable dead-letter queue
 * receives messages that the incoming queue rejects. Listener containers get consumer limits and a
 * stateless retry advice; once retries run out, it rejects the message without requeue, which
 * dead-letters it. Every name and number comes from a property, and messages convert to and from
 * JSON with Jackson.
 */
package com.drarenor.diligencias;

import org.aopalliance.aop.Advice;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.QueueBuilder;
import org.springframework.amqp.rabbit.config.RetryInterceptorBuilder;
import org.springframework.amqp.rabbit.config.SimpleRabbitListenerContainerFactory;
import org.springframework.amqp.rabbit.retry.RejectAndDontRequeueRecoverer;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JmsConfig {

    @Value("${spring.rabbitmq.queue}")
    private String queue;

    @Value("${spring.rabbitmq.exchange}")
    private String exchangue;

    @Value(("${spring.rabbitmq.deadletter}"))
    private String deadLetter;

    @Value("${reintentos.rabbit}")
    public Integer reintentos;

    @Value(("${reintentos.maximos.rabbit}"))
    public Integer reintentosMaximos;
    @Value(("${tiempo.inicial.reintento.rabbit}"))
    public Integer tiempoInicialReintento;
    @Value(("${tiempo.maximo.reintento.rabbit}"))
    public Integer tiempoMaximoReintento;

    @Value(("${spring.rabbitmq.concurrency}"))
    public Integer concurrencia;
    @Value(("${spring.rabbitmq.max-concurrency}"))
    public Integer concurrenciaMaxima;

    /**
     * Takes the listener container factory already present in the context, adds the retry advice
     * and the consumer minimum and maximum to that same instance, and returns it.
     */
    @Bean
    public SimpleRabbitListenerContainerFactory myRabbitListenerContainerFactory(SimpleRabbitListenerContainerFactory simpleRabbitListenerContainerFactory){
        simpleRabbitListenerContainerFactory.setAdviceChain(getAdvice());
        simpleRabbitListenerContainerFactory.setConcurrentConsumers(concurrencia);
        simpleRabbitListenerContainerFactory.setMaxConcurrentConsumers(concurrenciaMaxima);
        return simpleRabbitListenerContainerFactory;
    }

    private Advice[] getAdvice(){
        // reintentosMaximos counts the first delivery as well. reintentos is the back-off
        // multiplier: with 1000 ms initial, multiplier 2 and a 5000 ms maximum, the waits between
        // attempts are 1000, 2000, 4000, then 5000.
        return new Advice[]{RetryInterceptorBuilder.stateless()
                .recoverer(new RejectAndDontRequeueRecoverer())
                .maxAttempts(reintentosMaximos)
                .backOffOptions(tiempoInicialReintento,reintentos,tiempoMaximoReintento)
                .build()};
    }

    @Bean
    DirectExchange exchange() {
        return new DirectExchange(exchangue);
    }

    @Bean
    Queue incomingQueue() {
        // Rejected messages are dead-lettered with routing key deadLetter, the same name that
        // deadLetterQueue declares.
        return QueueBuilder.durable(queue).withArgument("x-dead-letter-exchange","")
                .withArgument("x-dead-letter-routing-key",deadLetter)
                .build();
    }

    @Bean
    Binding binding() {
        // Inside this configuration class these calls return the queue and exchange beans, not
        // fresh copies.
        return BindingBuilder.bind(incomingQueue()).to(exchange()).with(queue);
    }

    @Bean
    Queue deadLetterQueue() {
        return QueueBuilder.durable(deadLetter).build();
    }

    @Bean
    public Jackson2JsonMessageConverter jackson2JsonMessageConverter() {
        return new Jackson2JsonMessageConverter();
    }


}

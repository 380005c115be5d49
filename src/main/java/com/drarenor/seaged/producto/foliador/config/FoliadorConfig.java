/*
 * Declares the outbound messaging for folios: one RabbitTemplate publishing to the seaged-foliador
 * exchange, and three flows that move messages from internal channels to the broker with a routing
 * key per operation. The generar flow reads the channel named generarFolioGateway, which the
 * messaging gateway writes to, and waits for the broker's reply. The check and uncheck flows read
 * their DirectChannel beans and return nothing.
 */
package com.drarenor.seaged.producto.foliador.config;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.SimpleMessageConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.amqp.dsl.Amqp;
import org.springframework.integration.channel.DirectChannel;
import org.springframework.integration.dsl.IntegrationFlow;
import org.springframework.integration.dsl.IntegrationFlows;
import org.springframework.messaging.MessageChannel;

@Configuration
public class FoliadorConfig {
    public static final String SEAGED_FOLIADOR_EXCHANGE_NAME = "seaged-foliador.exchange";
    public static final String SEAGED_FOLIADOR_GENERAR_QUEUE_NAME = "seaged-foliador.queue";

    public static final String SEAGED_FOLIADOR_CHECK_QUEUE_NAME = "seaged-foliador.check.queue";
    public static final String SEAGED_FOLIADOR_UNCHECK_QUEUE_NAME = "seaged-foliador.uncheck.queue";

    @Autowired
    private ConnectionFactory rabbitConnectionFactory;

    @Bean
    public AmqpTemplate amqpTemplate() {
        RabbitTemplate rabbitTemplate = new RabbitTemplate(rabbitConnectionFactory);
        // The reply is a Java-serialized Folio: its classes must be allowed to deserialize.
        SimpleMessageConverter messageConverter = new SimpleMessageConverter();
        // Only classes matching these patterns are deserialized from a Java-serialized reply, and
        // a reply holding any other class is refused. String payloads, as sent by the check and
        // uncheck flows, go out as text rather than as serialized objects.
        messageConverter.addAllowedListPatterns("com.drarenor.seaged.producto.foliador.model.*", "java.util.*", "java.lang.*");
        rabbitTemplate.setMessageConverter(messageConverter);
        // Mandatory publishing asks the broker to return a message that no queue is bound for,
        // instead of dropping it silently.
        rabbitTemplate.setMandatory(true);
        return rabbitTemplate;
    }

    @Bean
    public MessageChannel generarFolioChannel() {
        return new DirectChannel();
    }

    /**
     * A DirectChannel runs its subscriber on the sender's thread, so a send here publishes to the
     * broker before send returns.
     */
    @Bean
    public MessageChannel checkFolioChannel() {
        return new DirectChannel();
    }

    @Bean
    public MessageChannel uncheckFolioChannel() {
        return new DirectChannel();
    }

    // Request/reply flow: sends the folio request to the broker and waits for the generated folio.
    @Bean
    public IntegrationFlow generarFolioFlow() {
        // The channel is looked up by name and matches the gateway's requestChannel. Each flow
        // calls amqpTemplate(), and the proxied configuration class resolves that call to the same
        // singleton bean.
        return IntegrationFlows.from("generarFolioGateway")
                .log()
                .handle(Amqp.outboundGateway(amqpTemplate()).exchangeName(SEAGED_FOLIADOR_EXCHANGE_NAME)
                        .routingKey(SEAGED_FOLIADOR_GENERAR_QUEUE_NAME)
                ).get();
    }

    // One-way flows: publish check/uncheck notifications without waiting for a reply.
    @Bean
    public IntegrationFlow checkFolioFlow(MessageChannel checkFolioChannel) {
        return IntegrationFlows.from(checkFolioChannel)
                .log()
                .handle(Amqp.outboundAdapter(amqpTemplate()).exchangeName(SEAGED_FOLIADOR_EXCHANGE_NAME)
                        .routingKey(SEAGED_FOLIADOR_CHECK_QUEUE_NAME)
                ).get();
    }

    @Bean
    public IntegrationFlow uncheckFolioFlow(MessageChannel uncheckFolioChannel) {
        return IntegrationFlows.from(uncheckFolioChannel)
                .log()
                .handle(Amqp.outboundAdapter(amqpTemplate()).exchangeName(SEAGED_FOLIADOR_EXCHANGE_NAME)
                        .routingKey(SEAGED_FOLIADOR_UNCHECK_QUEUE_NAME)
                ).get();
    }
}

// Stands in for the platform library (elephant basecommon): RabbitMQ sender over Spring AMQP.
package com.calnelor.elephant.basecommon.rabbitmq;

import com.alibaba.fastjson.JSON;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Publishes to the durable direct exchange "directExchange" with the queue name as routing key.
 * Before the first send to a queue, the exchange, the durable queue and its binding (under the
 * queue's own name) are declared. The body is the fastjson JSON text of the payload (a String
 * payload becomes a JSON string), content type application/json, persistent.
 * The project proxies this bean with CGLIB: keep the class non-final, with a no-arg constructor
 * and field injection.
 */
@Component
public class RabbitmqUtils {

    public static final String EXCHANGE = "directExchange";

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private AmqpAdmin amqpAdmin;

    private final Set<String> declaredQueues = ConcurrentHashMap.newKeySet();

    public void sendByDirectExchange(String queueName, Object message) {
        declare(queueName);
        MessageProperties properties = new MessageProperties();
        properties.setContentType(MessageProperties.CONTENT_TYPE_JSON);
        properties.setContentEncoding(StandardCharsets.UTF_8.name());
        byte[] body = JSON.toJSONString(message).getBytes(StandardCharsets.UTF_8);
        rabbitTemplate.send(EXCHANGE, queueName, new Message(body, properties));
    }

    private void declare(String queueName) {
        if (declaredQueues.contains(queueName)) {
            return;
        }
        DirectExchange exchange = new DirectExchange(EXCHANGE, true, false);
        Queue queue = new Queue(queueName, true);
        amqpAdmin.declareExchange(exchange);
        amqpAdmin.declareQueue(queue);
        amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(exchange).with(queueName));
        declaredQueues.add(queueName);
    }
}

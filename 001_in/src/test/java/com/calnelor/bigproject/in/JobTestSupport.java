package com.calnelor.bigproject.in;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.stubs.outside.OutsideServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Boots the service on a random port against the real Redis and RabbitMQ and the stand-in outside
 * server, and calls its routes as a client would.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class JobTestSupport {

    protected static final HttpServer OUTSIDE;

    static {
        try {
            OUTSIDE = OutsideServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void outsidePort(DynamicPropertyRegistry registry) {
        registry.add("outside.port", () -> OUTSIDE.getAddress().getPort());
    }

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected PlainEntityServiceWrapper store;

    @Autowired
    protected RabbitTemplate rabbit;

    @Autowired
    protected AmqpAdmin amqpAdmin;

    /** Calls a route as the signed-in user 1001 of tenant 10001 and answers the JSON body. */
    protected JSONObject call(HttpMethod method, String path, Object body) {
        return exchange(method, path, body, true);
    }

    protected JSONObject post(String path, Object body) {
        return exchange(HttpMethod.POST, path, body, true);
    }

    /** Calls a route without the sign-in headers. */
    protected JSONObject postAnonymous(String path, Object body) {
        return exchange(HttpMethod.POST, path, body, false);
    }

    protected String text(HttpMethod method, String path, Object body, boolean signedIn) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (signedIn) {
            headers.set("X-User-Id", "1001");
            headers.set("X-User-Name", "zhangsan");
            headers.set("X-Tenant-Id", "10001");
        }
        String json = body == null ? null : body instanceof String ? (String) body : JSON.toJSONString(body);
        return rest.exchange(path, method, new HttpEntity<>(json, headers), String.class).getBody();
    }

    private JSONObject exchange(HttpMethod method, String path, Object body, boolean signedIn) {
        return JSON.parseObject(text(method, path, body, signedIn));
    }

    protected long insert(String entityCode, Map<String, Object> row) {
        return store.create(store.loadByCode(entityCode), row);
    }

    protected Map<String, Object> row(String entityCode, long id) {
        return store.findOne(store.loadByCode(entityCode), id);
    }

    /** Empties the queues, declaring them as the service does when they don't exist yet. */
    protected void purge(String... queues) {
        for (String queue : queues) {
            amqpAdmin.declareQueue(new Queue(queue));
            amqpAdmin.purgeQueue(queue, false);
        }
    }

    /** The next message body on the queue, or null after a few seconds. */
    protected String receive(String queue) {
        Message message = rabbit.receive(queue, 5000);
        return message == null ? null : new String(message.getBody(), StandardCharsets.UTF_8);
    }
}

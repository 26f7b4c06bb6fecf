/*
 * Base class for the service's integration tests. It starts the outside HTTP server once per JVM
 * in a static block and hands its port to Spring as outside.port before the context is built. It
 * also injects a REST client, the entity store wrapper, and the RabbitMQ template and admin.
 * Subclasses call routes through call, post, postAnonymous, upload or text, and each of these ends
 * in one TestRestTemplate exchange. They seed and read rows through insert and row, and empty or
 * read queues with purge and receive. The sheet and fields helpers build upload files and rows.
 */
package com.calnelor.bigproject.in;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.stubs.outside.OutsideServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Boots the service on a random port against the real Redis and RabbitMQ and the stand-in outside
 * server, and calls its routes as a client would.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class JobTestSupport {

    /**
     * Shared by every subclass. It is started in the static block, before any Spring context, so
     * that outsidePort can read the port it actually bound.
     */
    protected static final HttpServer OUTSIDE;

    static {
        try {
            // Port 0 is passed in, so the port in use is known only after start; outsidePort reads
            // it back through getAddress.
            OUTSIDE = OutsideServer.start(0);
        } catch (IOException e) {
            // A static initializer cannot throw a checked IOException, so it is wrapped. If the
            // server fails to start, the class fails to load and every test in a subclass errors.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs while the test context is being built, so the service's outside.port property points at
     * the port OUTSIDE actually bound rather than a fixed one.
     */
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
        HttpHeaders headers = signedIn ? signedInHeaders() : new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A String body is sent as it is, so tests can post raw JSON such as a top-level array;
        // any other object is serialized by fastjson; null sends no body. The content type is JSON
        // even for anonymous calls.
        String json = body == null ? null : body instanceof String ? (String) body : JSON.toJSONString(body);
        return rest.exchange(path, method, new HttpEntity<>(json, headers), String.class).getBody();
    }

    /** The sign-in headers of user 1001 of tenant 10001. */
    protected static HttpHeaders signedInHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-User-Id", "1001");
        headers.set("X-User-Name", "zhangsan");
        headers.set("X-Tenant-Id", "10001");
        return headers;
    }

    /** Posts a file as the multipart part "file", signed in. */
    protected JSONObject upload(String path, String fileName, byte[] content) {
        HttpHeaders headers = signedInHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The anonymous subclass supplies the file name, because a plain ByteArrayResource reports
        // none and the multipart part would then carry no filename.
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(form, headers), String.class));
    }

    /** An .xlsx workbook whose first sheet holds the rows; empty strings leave the cell out. */
    protected static byte[] sheet(String[]... rows) throws IOException {
        try (Workbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet("导入");
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // An empty string skips only that cell; the row is still created. For example,
                    // the row {"a", "", "c"} gets cells in columns 0 and 2 only.
                    if (!rows[r][c].isEmpty()) {
                        row.createCell(c).setCellValue(rows[r][c]);
                    }
                }
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }

    /** A row or patch from key, value pairs. */
    protected static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        // Arguments are read as key, value pairs. For example, fields("a", 1, "b", 2) gives {a=1,
        // b=2}. An odd count fails on the last key with ArrayIndexOutOfBoundsException, and a
        // non-String key fails with ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private JSONObject exchange(HttpMethod method, String path, Object body, boolean signedIn) {
        return JSON.parseObject(text(method, path, body, signedIn));
    }

    protected long insert(String entityCode, Map<String, Object> row) {
        // Looks up the entity class by its code on each call and answers the id of the new row.
        return store.create(store.loadByCode(entityCode), row);
    }

    protected Map<String, Object> row(String entityCode, long id) {
        return store.findOne(store.loadByCode(entityCode), id);
    }

    /** Empties the queues, declaring them as the service does when they don't exist yet. */
    protected void purge(String... queues) {
        for (String queue : queues) {
            // Declaring the queue first keeps purgeQueue from failing on a queue the service has
            // not declared yet.
            amqpAdmin.declareQueue(new Queue(queue));
            // false means the call waits for the purge to finish rather than returning at once.
            amqpAdmin.purgeQueue(queue, false);
        }
    }

    /** The next message body on the queue, or null after a few seconds. */
    protected String receive(String queue) {
        // Waits up to 5000 ms. Tests use the null result to show that nothing more was queued.
        Message message = rabbit.receive(queue, 5000);
        // Bodies are decoded as UTF-8, so Chinese text in a queued message reads back intact.
        return message == null ? null : new String(message.getBody(), StandardCharsets.UTF_8);
    }
}

// Stands in for the outside systems the service calls over HTTP: the SAP/EPM gateway ("jc"), the
// cooperation gateway (routed by the "action" header), the image/file service, the user centre
// and the org service. One small server on this machine.
package com.calnelor.stubs.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Start from the repo root: {@code java -jar stubs/outside/target/outside-stubs-1.0.0-SNAPSHOT-exec.jar [port]};
 * the port comes from the first argument, else the system property outside.port, else 18090.
 * It listens on the loopback address only.
 *
 * <p>Answers are built from the request and from outside-data.json (users, orgs, companies).
 * Refusal rule of the gateways (SAP/EPM, cooperation gateway, return ticket): a request is refused
 * when a text value anywhere in its JSON body, or its serialNo header, contains the data file's
 * refuseMarker ("REFUSEME").
 */
public class OutsideServer {

    private static final int DEFAULT_PORT = 18090;

    private final JSONObject data;
    private final String refuseMarker;
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong(1);

    private static final class StoredFile {
        final String name;
        final byte[] content;

        StoredFile(String name, byte[] content) {
            this.name = name;
            this.content = content;
        }
    }

    /** A small failure answered as JSON with the given status. */
    private static final class HttpFailure extends RuntimeException {
        final int status;

        HttpFailure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public OutsideServer(JSONObject data) {
        this.data = data;
        this.refuseMarker = data.getString("refuseMarker");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("outside.port", DEFAULT_PORT);
        HttpServer server = start(port);
        System.out.println("outside stand-in listening on port " + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address (port 0 picks a free port) and returns it. */
    public static HttpServer start(int port) throws IOException {
        OutsideServer outside = new OutsideServer(loadData());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", outside::handle);
        server.setExecutor(Executors.newFixedThreadPool(8, task -> {
            Thread thread = new Thread(task, "outside-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    private static JSONObject loadData() throws IOException {
        try (InputStream in = OutsideServer.class.getResourceAsStream("/outside-data.json")) {
            if (in == null) {
                throw new IOException("outside-data.json is not on the classpath");
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (method.equals("GET") && path.startsWith("/image/files/")) {
                status = serveFile(exchange, path);
                return;
            }
            Object answer = route(exchange, method, path, new String(body, StandardCharsets.UTF_8));
            sendJson(exchange, 200, answer);
        } catch (HttpFailure e) {
            status = e.status;
            sendJson(exchange, status, failure(e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            sendJson(exchange, status, failure("stand-in error: " + e));
        } finally {
            System.out.println(method + " " + exchange.getRequestURI() + " -> " + status);
            exchange.close();
        }
    }

    private Object route(HttpExchange exchange, String method, String path, String body) {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] p = path.split("/");
        // SAP/EPM gateway
        if (path.startsWith("/jc/")) {
            requirePost(method);
            return jc(path.substring(3), body);
        }
        // cooperation gateway
        if (path.equals("/janus/gateway")) {
            return janus(exchange, method, query, body);
        }
        // image/file service
        if (path.equals("/image/upload")) {
            requirePost(method);
            return upload(exchange, body);
        }
        if (path.equals("/image/backTicket")) {
            requirePost(method);
            return backTicket(body);
        }
        // user centre
        if (path.equals("/user-center/token")) {
            requirePost(method);
            parseObject(body);
            return new JSONObject().fluentPut("code", 1).fluentPut("message", "成功")
                    .fluentPut("data", "stand-in-token-" + sequence.getAndIncrement());
        }
        if (p.length == 4 && path.startsWith("/user-center/users/")) {
            return userInfo(p[3]);
        }
        if (p.length == 5 && path.startsWith("/user-center/users/") && p[4].equals("orgs")) {
            return userCurrentOrgs(p[3]);
        }
        // org service
        if (path.equals("/org/organizations")) {
            return organizations(query);
        }
        if (p.length == 4 && path.startsWith("/org/companies/")) {
            return company(p[3]);
        }
        if (p.length == 7 && path.startsWith("/org/tenants/") && p[4].equals("users") && p[6].equals("org-ids")) {
            return userOrgIds(p[3], p[5]);
        }
        if (p.length == 5 && path.startsWith("/org/tenants/") && p[4].equals("orgs")) {
            return tenantOrgs(p[3], query);
        }
        throw new HttpFailure(404, "no such path: " + path);
    }

    // ------------------------------------------------------------------ SAP/EPM gateway

    private Object jc(String path, String body) {
        JSONObject request = parseObject(body);
        boolean refused = refused(request, null);
        switch (path) {
            case "/coordination/settlementLockStatus": {
                // every IT_JSD row comes back with RTYPE S (accepted) or E (refused) and RMSG
                JSONArray rows = request.getJSONArray("IT_JSD");
                JSONArray answered = new JSONArray();
                if (rows != null) {
                    for (int i = 0; i < rows.size(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        boolean rowRefused = refused(row, null);
                        row.put("RTYPE", rowRefused ? "E" : "S");
                        row.put("RMSG", rowRefused ? "SAP拒绝:单据" + row.getString("ZJSDH") + "不允许此操作" : "");
                        answered.add(row);
                    }
                }
                return ok(new JSONObject().fluentPut("IT_JSD", answered));
            }
            case "/purseller/matchOrder/initiateApproval": {
                JSONObject result = new JSONObject();
                result.put("op", refused ? "F" : "S");
                result.put("msg", refused ? "EPM拒绝发起审批" : "调用成功");
                result.put("processId", refused ? "" : "EPM" + sequence.getAndIncrement());
                return new JSONObject().fluentPut("code", refused ? "0" : "1").fluentPut("result", result);
            }
            case "/purseller/matchOrder/syncEpmBillData": {
                JSONObject result = new JSONObject();
                result.put("isSuccess", refused ? "0" : "1");
                result.put("returnRequisitionid", refused ? "" : "EPMR" + sequence.getAndIncrement());
                return new JSONObject().fluentPut("code", refused ? 0 : 1).fluentPut("result", result);
            }
            case "/purseller/matchOrder/resultSync":
            case "/coordination/settlementPushStatus":
            case "/coordination/logisticsSettlementPushStatus":
            case "/coordination/logisticsCPSettlementPushStatus":
            case "/coordination/settlementDifference":
            case "/purseller/pursellerInvoice":
            case "/purseller/sap/pushSettlementStatus": {
                JSONObject result = new JSONObject();
                result.put("RTYPE", refused ? "E" : "S");
                result.put("RMSG", refused ? "SAP拒绝接收" : "");
                return new JSONObject().fluentPut("code", refused ? 0 : 1)
                        .fluentPut("message", refused ? "SAP拒绝接收" : "成功").fluentPut("result", result);
            }
            default:
                throw new HttpFailure(404, "no such gateway path: /jc" + path);
        }
    }

    // ------------------------------------------------------------------ cooperation gateway

    private Object janus(HttpExchange exchange, String method, Map<String, String> query, String body) {
        String action = exchange.getRequestHeaders().getFirst("action");
        String serialNo = exchange.getRequestHeaders().getFirst("serialNo");
        if (action == null || action.isEmpty()) {
            return new JSONObject().fluentPut("code", "0").fluentPut("message", "缺少action");
        }
        switch (action) {
            case "updateBill":
            case "uploadNegativeBill":
            case "addPaymentSchedule":
            case "associateBill":
            case "sendEmail": {
                requirePost(method);
                JSONObject request = parseObject(body);
                if (refused(request, serialNo)) {
                    return new JSONObject().fluentPut("code", "0")
                            .fluentPut("message", "协同平台拒绝:" + (serialNo == null ? "" : serialNo));
                }
                return new JSONObject().fluentPut("code", "1").fluentPut("message", "成功");
            }
            case "queryUserEmail": {
                JSONObject user = find("users", "userCode", query.get("userCode"));
                if (user == null) {
                    return new JSONObject().fluentPut("code", "0").fluentPut("message", "用户不存在");
                }
                return new JSONObject().fluentPut("code", "1").fluentPut("message", "成功")
                        .fluentPut("result", new JSONObject().fluentPut("userEmail", user.getString("email")));
            }
            default:
                return new JSONObject().fluentPut("code", "0").fluentPut("message", "未知的action:" + action);
        }
    }

    // ------------------------------------------------------------------ image/file service

    private Object upload(HttpExchange exchange, String body) {
        JSONObject request = parseObject(body);
        String fileName = request.getString("fileName");
        String base64 = request.getString("imageBase64");
        if (fileName == null || fileName.isEmpty() || base64 == null || base64.isEmpty()) {
            return new JSONObject().fluentPut("code", 0).fluentPut("message", "fileName和imageBase64不能为空");
        }
        byte[] content;
        try {
            content = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return new JSONObject().fluentPut("code", 0).fluentPut("message", "imageBase64不是有效的Base64");
        }
        String id = String.valueOf(sequence.getAndIncrement());
        files.put(id, new StoredFile(fileName, content));
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "localhost:" + exchange.getLocalAddress().getPort();
        }
        String url = "http://" + host + "/image/files/" + id + "/"
                + URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
        JSONArray result = new JSONArray();
        result.add(new JSONObject().fluentPut("imgUrl", url));
        return new JSONObject().fluentPut("code", 1).fluentPut("message", "上传成功").fluentPut("result", result);
    }

    /** Sends the stored file back and returns the status sent. */
    private int serveFile(HttpExchange exchange, String path) throws IOException {
        String[] p = path.split("/");
        StoredFile file = p.length >= 4 ? files.get(p[3]) : null;
        if (file == null) {
            sendJson(exchange, 404, failure("no such file"));
            return 404;
        }
        String type = URLConnection.guessContentTypeFromName(file.name);
        if (file.name.endsWith(".xlsx")) {
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, file.content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.content);
        }
        return 200;
    }

    private Object backTicket(String body) {
        JSONObject request = parseObject(body);
        if (refused(request, null)) {
            return new JSONObject().fluentPut("code", 0)
                    .fluentPut("message", "影像系统拒绝退票:" + request.getString("imageId"));
        }
        return new JSONObject().fluentPut("code", 1).fluentPut("message", "退票成功");
    }

    // ------------------------------------------------------------------ user centre

    private Object userInfo(String userId) {
        JSONObject user = find("users", "userId", userId);
        if (user == null) {
            return failure("用户不存在:" + userId);
        }
        return ok(new JSONObject().fluentPut("businessExtensionAttribute", user.getJSONArray("businessExtensionAttribute")));
    }

    private Object userCurrentOrgs(String userId) {
        JSONObject user = find("users", "userId", userId);
        if (user == null) {
            return failure("用户不存在:" + userId);
        }
        JSONArray currentOrgs = new JSONArray();
        for (Object orgId : user.getJSONArray("orgIds")) {
            currentOrgs.add(new JSONObject().fluentPut("orgId", orgId));
        }
        return ok(new JSONObject().fluentPut("currentOrgs", currentOrgs));
    }

    // ------------------------------------------------------------------ org service

    /** Companies by taxNum and/or companyNo (each filter only when given), within tenantCode when given. */
    private Object organizations(Map<String, String> query) {
        String taxNum = query.get("taxNum");
        String companyNo = query.get("companyNo");
        String tenantCode = query.get("tenantCode");
        Long tenantId = null;
        if (tenantCode != null && !tenantCode.isEmpty()) {
            JSONObject tenant = find("tenants", "tenantCode", tenantCode);
            tenantId = tenant == null ? -1L : tenant.getLong("tenantId");
        }
        JSONArray content = new JSONArray();
        for (Object o : data.getJSONArray("companies")) {
            JSONObject company = (JSONObject) o;
            JSONObject org = find("orgs", "orgId", company.getString("orgId"));
            if (taxNum != null && !taxNum.equals(company.getString("taxNum"))) {
                continue;
            }
            if (companyNo != null && !company.getJSONArray("companyNos").contains(companyNo)) {
                continue;
            }
            if (tenantId != null && (org == null || !tenantId.equals(org.getLong("tenantId")))) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("orgId", company.getLong("orgId"));
            row.put("companyId", company.getLong("companyId"));
            row.put("taxNum", company.getString("taxNum"));
            row.put("companyNos", company.getJSONArray("companyNos"));
            content.add(row);
        }
        return ok(new JSONObject().fluentPut("content", content));
    }

    private Object company(String companyId) {
        JSONObject company = find("companies", "companyId", companyId);
        if (company == null) {
            return failure("公司不存在:" + companyId);
        }
        JSONObject result = new JSONObject();
        for (String key : new String[]{"companyId", "companyName", "companyPhone", "locationAddr", "bankName", "bankNo"}) {
            result.put(key, company.get(key));
        }
        return ok(result);
    }

    /** The user's org ids; empty when the user is unknown or belongs to another tenant. */
    private Object userOrgIds(String tenantId, String userId) {
        JSONObject user = find("users", "userId", userId);
        JSONArray orgIds = new JSONArray();
        if (user != null && user.getString("tenantId").equals(tenantId)) {
            orgIds.addAll(user.getJSONArray("orgIds"));
        }
        return ok(new JSONObject().fluentPut("orgIds", orgIds));
    }

    /**
     * The tenant's orgs (only those of the given status, at most row of them); with userId and
     * withUserBoundFlag=true each carries userBound: whether that user belongs to it.
     */
    private Object tenantOrgs(String tenantId, Map<String, String> query) {
        String status = query.get("status");
        int row = query.containsKey("row") ? Integer.parseInt(query.get("row")) : Integer.MAX_VALUE;
        JSONObject user = query.get("userId") == null ? null : find("users", "userId", query.get("userId"));
        boolean withBound = "true".equals(query.get("withUserBoundFlag"));
        JSONArray content = new JSONArray();
        for (Object o : data.getJSONArray("orgs")) {
            JSONObject org = (JSONObject) o;
            if (!org.getString("tenantId").equals(tenantId)) {
                continue;
            }
            if (status != null && !status.equals(org.getString("status"))) {
                continue;
            }
            if (content.size() >= row) {
                break;
            }
            JSONObject answer = new JSONObject();
            answer.put("orgId", org.getLong("orgId"));
            if (withBound) {
                answer.put("userBound", user != null && user.getJSONArray("orgIds").contains(org.getInteger("orgId")));
            }
            content.add(answer);
        }
        return ok(new JSONObject().fluentPut("content", content));
    }

    // ------------------------------------------------------------------ helpers

    /** The refusal rule: a text value (at any depth) or the serialNo header contains refuseMarker. */
    private boolean refused(Object value, String serialNo) {
        if (serialNo != null && serialNo.contains(refuseMarker)) {
            return true;
        }
        if (value instanceof String) {
            return ((String) value).contains(refuseMarker);
        }
        if (value instanceof JSONObject) {
            for (Object v : ((JSONObject) value).values()) {
                if (refused(v, null)) {
                    return true;
                }
            }
        }
        if (value instanceof List) {
            for (Object v : (List<?>) value) {
                if (refused(v, null)) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : data.getJSONArray(list)) {
            JSONObject item = (JSONObject) o;
            if (value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject ok(Object result) {
        return new JSONObject().fluentPut("code", 1).fluentPut("message", "成功").fluentPut("result", result);
    }

    private static JSONObject failure(String message) {
        return new JSONObject().fluentPut("code", 0).fluentPut("message", message);
    }

    private static void requirePost(String method) {
        if (!method.equals("POST")) {
            throw new HttpFailure(405, "POST only");
        }
    }

    /** The body as a JSON object; an empty body gives an empty object, anything else not JSON a 400. */
    private static JSONObject parseObject(String body) {
        if (body == null || body.isBlank()) {
            return new JSONObject();
        }
        Object parsed;
        try {
            parsed = JSON.parse(body);
        } catch (RuntimeException e) {
            throw new HttpFailure(400, "body is not JSON");
        }
        if (parsed instanceof JSONObject) {
            return (JSONObject) parsed;
        }
        // a JSON array body (e.g. the invoice authentication push) is wrapped so the rules can read it
        return new JSONObject().fluentPut("items", parsed);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

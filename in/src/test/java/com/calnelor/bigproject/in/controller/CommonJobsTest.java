/*
 * Exercises shared endpoints end to end: attachment upload and download, clearing the two
 * user-authority caches in Redis, the generic /data save, find, delete, import and export routes,
 * detail-filtered searches under /ui, and the posting-status process called directly with its
 * queue read back. Each test seeds its own state through the inherited helpers (post, call, text,
 * insert, purge, receive). It then checks both the answer and the side effect in Redis, the store
 * or the message queue. The private helpers build the search body and the posting request, so
 * tests differ only in the values that matter.
 */
package com.calnelor.bigproject.in.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.JobTestSupport;
import com.calnelor.bigproject.openapi.client.model.UploadBillPostingStatusRequest;
import com.calnelor.bigproject.openapi.controller.bill.process.UploadBillPostingStatusProcess;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;

class CommonJobsTest extends JobTestSupport {

    /**
     * Read directly so the test can see the cache keys the export writes and confirm that the
     * clean route removed them; keys are the cache name, two colons, then the user id.
     */
    @Autowired
    private StringRedisTemplate redis;

    /**
     * The bean is called without an HTTP route; its output is read back from the queue this test
     * purges first.
     */
    @Autowired
    private UploadBillPostingStatusProcess uploadBillPostingStatusProcess;

    @Test
    void uploadedFileIsServedBackFromItsUrl() throws IOException {
        // The payload is base64 of UTF-8 bytes, and the same text is compared after download, so a
        // charset mismatch on either side fails the test.
        String base64 = Base64.getEncoder().encodeToString("附件内容".getBytes(StandardCharsets.UTF_8));
        JSONObject answer = post("/api/in/v1/uploadFile", "{\"fileName\":\"note.txt\",\"imageBase64\":\"" + base64 + "\",\"imageType\":\"100\"}");
        assertEquals("上传成功", answer.getString("message"));
        // The result field carries a URL the stored file can be fetched from; reading it with a
        // plain stream checks the stored bytes, not just the upload answer.
        try (InputStream in = new URL(answer.getString("result")).openStream()) {
            assertEquals("附件内容", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // The same request without imageBase64 is answered with the empty-feedback message.
        JSONObject refused = post("/api/in/v1/uploadFile", "{\"fileName\":\"note.txt\",\"imageType\":\"100\"}");
        assertEquals("调用上传附件接口反馈为空", refused.getString("message"));
    }

    @Test
    void cacheCleanEmptiesBothUserAuthorityCaches() {
        // a full material export reads user 1001's and user 1004's extension attributes through the caches
        for (String user : Arrays.asList("1001", "1004")) {
            post("/api/in/v1/material/exportMaterialDocument", "{\"isAll\":true,\"loginUserId\":\"" + user + "\",\"fields\":{\"fields\":[]}}");
        }
        // User 1001 ends up in the hit cache and 1004 in the miss cache, so the clean route is
        // checked against both caches, each holding an entry.
        assertTrue(redis.hasKey("getUserExtendAuthorityHitCache::1001"));
        assertTrue(redis.hasKey("getUserExtendAuthorityMissCache::1004"));

        // GET with no body; the pattern scans after it require entries for any user to be gone,
        // not only the two seeded here.
        JSONObject answer = call(HttpMethod.GET, "/cache/clean/userExtendAuthority", null);
        assertEquals("清理用户扩展权限缓存成功", answer.getString("message"));
        assertTrue(redis.keys("getUserExtendAuthorityHitCache::*").isEmpty());
        assertTrue(redis.keys("getUserExtendAuthorityMissCache::*").isEmpty());
    }

    @Test
    void dataRoutesSaveFindUpdateDeleteImportAndExport() {
        // banks is a model whose loaded field list includes identifier_no; the first assertion
        // stops the test early if that field is missing.
        String code = "banks";
        String field = "identifier_no";
        assertTrue(JSON.parseArray(rest.getForObject("/data/load/" + code, String.class)).contains(field));
        // Saving the same value twice gives two rows with different ids, so save without an id
        // does not deduplicate on this field; the count of 2 below depends on it.
        long first = Long.parseLong(text(HttpMethod.POST, "/data/save/" + code, "{\"" + field + "\":\"DATA-1\"}", true));
        long second = Long.parseLong(text(HttpMethod.POST, "/data/save/" + code, "{\"" + field + "\":\"DATA-1\"}", true));
        // Conditions go as a JSON array in the params query value, passed through the {p} template
        // variable so the client encodes the brackets and quotes.
        String condition = "[{\"field\":\"" + field + "\",\"op\":\"eq\",\"values\":\"DATA-1\"}]";
        assertEquals(2, JSON.parseObject(rest.getForObject("/data/" + code + "?params={p}", String.class, condition)).getIntValue("total"));

        // Saving with an existing id updates that row in place instead of adding one.
        text(HttpMethod.POST, "/data/save/" + code, "{\"id\":" + first + ",\"" + field + "\":\"DATA-2\"}", true);
        assertEquals("DATA-2", JSON.parseObject(rest.getForObject("/data/" + code + "/" + first, String.class)).getString(field));
        // Delete takes ids as an ids[] query parameter and answers the text true; the deleted id
        // then reads back as null.
        assertEquals("true", text(HttpMethod.DELETE, "/data/delete/" + code + "?ids[]=" + second, null, true));
        assertNull(rest.getForObject("/data/" + code + "/" + second, String.class));

        // Import keeps duplicates too: two rows with DATA-3 come back as two results.
        JSONArray imported = JSON.parseArray(text(HttpMethod.POST, "/data/import/" + code, "[{\"" + field + "\":\"DATA-3\"},{\"" + field + "\":\"DATA-3\"}]", true));
        String both = "[{\"field\":\"" + field + "\",\"op\":\"in\",\"values\":\"DATA-2,DATA-3\"}]";
        // The in-condition finds the updated DATA-2 row plus both imported DATA-3 rows, 1 + 2 = 3.
        assertEquals(3, JSON.parseArray(rest.getForObject("/data/export/" + code + "?params={p}", String.class, both)).size());
        assertEquals(2, imported.size());
        // The bare /data route lists the models, and invoiceMain must be among them.
        assertTrue(rest.getForObject("/data", String.class).contains("\"code\":\"invoiceMain\""));
    }

    @Test
    void detailSearchesFilterConsignmentBillsByTheDetailItem() {
        // Two bills of type J and type A get the same PO rows below, so their different counts
        // come from the bill.
        insert("salesbill", new HashMap<>(Map.of("salesbill_no", "DT-J-1", "salesbill_type", "J")));
        insert("salesbill", new HashMap<>(Map.of("salesbill_no", "DT-A-1", "salesbill_type", "A")));
        // Only the J bill gets a detail row; its id is sent as the id condition in every search.
        long detail = insert("salesBillDetails", new HashMap<>(Map.of("salesbill_no", "DT-J-1", "item_code", "ITEM-A")));
        // Each of the three models gets the same five rows, and the model code is the assertion
        // message, so a failure names the model.
        for (String code : Arrays.asList("lossTrace", "goodsReceive", "adjustmentAmount")) {
            for (String[] r : new String[][]{{"DT-J-1", "PO-1", "ITEM-A"}, {"DT-J-1", "PO-2", "ITEM-A"}, {"DT-J-1", "PO-1", "ITEM-B"},
                    {"DT-A-1", "PO-1", "ITEM-A"}, {"DT-A-1", "PO-2", "ITEM-A"}}) {
                insert(code, new HashMap<>(Map.of("salesbill_no", r[0], "purchasing_document_number", r[1], "item_code", r[2])));
            }
            // The expected counts match the J rows with the detail's ITEM-A (PO-1 and PO-2, so 2)
            // and the A rows with PO-1 (so 1).
            assertEquals(2, search(code, "DT-J-1", detail, true).getJSONObject("result").getIntValue("total"), code);
            assertEquals(1, search(code, "DT-A-1", detail, true).getJSONObject("result").getIntValue("total"), code);
            // Without a signed-in user each model answers with the log-in message instead of
            // results.
            assertEquals("获取用户信息为空，请重新登陆", search(code, "DT-J-1", detail, false).getString("message"));
        }
    }

    @Test
    void postingStatusListIsCheckedAndQueued() {
        // Purged first so messages left by other tests cannot be read as this test's.
        purge("in.uploadBillPostingStatusQueue");
        // The C entry has no postingDate yet passes, while an S entry without a date is refused
        // below; the expected text ends in a period and a space and must match exactly.
        assertEquals("记账状态上传成功. ", uploadBillPostingStatusProcess.execute(Arrays.asList(
                posting("PS-1", "S", "20240105"), posting("PS-2", "C", null))).getMessage());
        // Both entries arrive as one JSON array message, in request order.
        JSONArray queued = JSON.parseArray(receive("in.uploadBillPostingStatusQueue"));
        assertEquals("PS-1", queued.getJSONObject(0).getString("salesbillNo"));
        assertEquals("PS-2", queued.getJSONObject(1).getString("salesbillNo"));

        // Each invalid list is refused with a message naming the field that failed.
        assertEquals("单据编号【salesbillNo】不能为空", uploadBillPostingStatusProcess.execute(Arrays.asList(posting(null, "S", "20240105"))).getMessage());
        assertEquals("记账日期【postingDate】不能为空", uploadBillPostingStatusProcess.execute(Arrays.asList(posting("PS-3", "S", null))).getMessage());
        assertEquals("记账日期【postingDate】格式不正确,列：20200202",
                uploadBillPostingStatusProcess.execute(Arrays.asList(posting("PS-4", "S", "2024年"))).getMessage());
        // A null here shows that none of the three refused calls put anything on the queue.
        assertNull(receive("in.uploadBillPostingStatusQueue"));
    }

    /**
     * Builds a /ui search body with three eq conditions: bill number, the detail id under the id
     * code, and PO-1; a page size of 10 is above any count the test expects.
     */
    private JSONObject search(String code, String salesbillNo, long detailId, boolean signedIn) {
        String body = "{\"pageNo\":1,\"pageSize\":10,\"conditions\":{\"fields\":[{\"code\":\"salesbill_no\",\"operation\":\"eq\",\"value\":[\""
                + salesbillNo + "\"]},{\"code\":\"id\",\"operation\":\"eq\",\"value\":[\"" + detailId
                + "\"]},{\"code\":\"purchasing_document_number\",\"operation\":\"eq\",\"value\":[\"PO-1\"]}]}}";
        return JSON.parseObject(text(HttpMethod.POST, "/ui/" + code + "/search?pageCode=" + code, body, signedIn));
    }

    /**
     * Null arguments are set as given, which the refusal cases rely on.
     */
    private static UploadBillPostingStatusRequest posting(String salesbillNo, String status, String postingDate) {
        UploadBillPostingStatusRequest request = new UploadBillPostingStatusRequest();
        request.setSalesbillNo(salesbillNo);
        request.setStatus(status);
        request.setPostingDate(postingDate);
        return request;
    }
}

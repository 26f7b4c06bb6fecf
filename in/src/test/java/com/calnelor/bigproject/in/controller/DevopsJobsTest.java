/*
 * Seeds salesbill and invoiceMain rows through the store, calls the devops routes as a signed-in
 * client, and checks three effects: the answer code and message, the message put on the matching
 * queue, and the devopsAudit rows written for the business code. The bill and invoice helpers fix
 * every column except those a test varies. audits flattens each audit row to function code and
 * result, so one list comparison checks both how many audits were written and what they say. Tests
 * purge their queue before acting and end with a null receive when a route must send nothing
 * further.
 */
package com.calnelor.bigproject.in.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.JobTestSupport;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The eleven /devops jobs, run through their routes on bills and invoices put in the store. */
class DevopsJobsTest extends JobTestSupport {

    /**
     * Every route in this class hangs under this prefix; postNo adds it for routes whose body is
     * only salesBillNo.
     */
    private static final String DEVOPS = "/api/in/v1/devops";

    /** A coordination bill (cooperate_flag 1) with the given status, configuration status and syn status. */
    private long bill(String no, int status, int cooperateFlag, int configurationStatus, int synStatus) {
        // Tax numbers and create_user_sap are fixed; the sync test expects create_user_sap to come
        // back as ext2 of the uploaded main record.
        Map<String, Object> row = new HashMap<>();
        row.put("salesbill_no", no);
        row.put("salesbill_type", "A");
        row.put("status", status);
        row.put("cooperate_flag", cooperateFlag);
        row.put("configuration_status", configurationStatus);
        row.put("syn_status", synStatus);
        row.put("seller_tax_no", "91310000MA1K000001");
        row.put("purchaser_tax_no", "91440100MA5K000002");
        row.put("create_user_sap", "SAPU1");
        return insert("salesbill", row);
    }

    /**
     * invoice_id and invoice_no are set after copying more, so they override same-named keys in
     * it; invoice_code is always the same.
     */
    private long invoice(String invoiceId, String invoiceNo, Map<String, Object> more) {
        Map<String, Object> row = new HashMap<>(more);
        row.put("invoice_id", invoiceId);
        row.put("invoice_no", invoiceNo);
        row.put("invoice_code", "3100001");
        return insert("invoiceMain", row);
    }

    /** operation_function_code + ":" + operation_result of the devopsAudit rows for a business code. */
    private List<String> audits(String businessCode) {
        // Reads the store directly rather than through a route, so audits are visible even when
        // the route answered with an error.
        return store.findByCondition(store.loadByCode("devopsAudit"),
                new RequestBuilder().field("business_code", ConditionOp.eq, businessCode).build())
            .getRows().stream()
            .map(r -> r.get("operation_function_code") + ":" + r.get("operation_result"))
            .collect(Collectors.toList());
    }

    /**
     * Sends the bare salesBillNo body most bill routes take; an empty string exercises the blank
     * check.
     */
    private JSONObject postNo(String route, String salesBillNo) {
        return post(DEVOPS + route, "{\"salesBillNo\":\"" + salesBillNo + "\"}");
    }

    @Test
    void sapLockAsksTheGatewayAndAuditsSuccessAndRefusal() {
        // Both bills are identical coordination bills with status 1; only the REFUSEME number
        // differs, and it alone leads to the refusal answer.
        bill("DVT-LOCK-1", 1, 1, 0, 0);
        bill("DVT-LOCK-REFUSEME", 1, 1, 0, 0);

        assertEquals("1", postNo("/bill/sap/lock", "DVT-LOCK-1").getString("code"));
        // Lock audits under function code 2 with the plain success text as its result.
        assertEquals(List.of("2:操作成功"), audits("DVT-LOCK-1"));

        JSONObject refused = postNo("/bill/sap/lock", "DVT-LOCK-REFUSEME");
        assertEquals("0", refused.getString("code"));
        assertTrue(refused.getString("message").startsWith("操作异常：发送sap锁单请求处理失败:SAP拒绝"));
        // A refusal is still audited, and the audit result equals the message returned to the
        // client.
        assertEquals(List.of("2:" + refused.getString("message")), audits("DVT-LOCK-REFUSEME"));

        JSONObject anonymous = postAnonymous(DEVOPS + "/bill/sap/lock", "{\"salesBillNo\":\"DVT-LOCK-1\"}");
        assertEquals("获取用户信息为空，请重新登陆", anonymous.getString("message"));
        // Without a user the route writes no audit: the count stays at one, the row from the
        // earlier successful lock.
        assertEquals(1, audits("DVT-LOCK-1").size());
    }

    @Test
    void sapUnlockAsksTheGatewayAndAuditsSuccessAndRefusal() {
        bill("DVT-UNLOCK-1", 1, 1, 0, 0);
        bill("DVT-UNLOCK-REFUSEME", 1, 1, 0, 0);

        assertEquals("1", postNo("/bill/sap/unlock", "DVT-UNLOCK-1").getString("code"));
        // Unlock audits under function code 3.
        assertEquals(List.of("3:操作成功"), audits("DVT-UNLOCK-1"));

        JSONObject refused = postNo("/bill/sap/unlock", "DVT-UNLOCK-REFUSEME");
        assertTrue(refused.getString("message").startsWith("操作异常：发送sap解锁请求处理失败:SAP拒绝"));
        // An empty bill number gets the required-field message.
        assertEquals("业务单号【salesBillNo】不能为空", postNo("/bill/sap/unlock", "").getString("message"));
    }

    @Test
    void billSyncCloudQueuesTheUploadOnceAndRefusesByState() {
        // Purged so the single receive and the final null receive see only this test's messages.
        purge("in.uploadBillQueue");
        bill("DVT-SYNC-1", 1, 1, 0, 0);
        Map<String, Object> detail = new HashMap<>();
        detail.put("salesbill_no", "DVT-SYNC-1");
        // One detail row, so the uploaded payload must carry exactly one detail.
        detail.put("salesbill_item_no", "000010");
        insert("salesBillDetails", detail);

        assertEquals("1", postNo("/bill/sync/cloud", "DVT-SYNC-1").getString("code"));
        // The queue message wraps the bill number and a json string holding the main record and
        // details; json is parsed a second time because it arrives as a string field.
        JSONObject msg = JSON.parseObject(receive("in.uploadBillQueue"));
        assertEquals("DVT-SYNC-1", msg.getString("salesbillNo"));
        JSONObject json = JSON.parseObject(msg.getString("json"));
        assertEquals("SAPU1", json.getJSONObject("salesBillMain").getString("ext2"));
        assertEquals(1, json.getJSONArray("salesBillDetails").size());
        assertEquals(List.of("1:操作成功"), audits("DVT-SYNC-1"));

        // a voided bill skips the state checks and is uploaded once
        bill("DVT-SYNC-VOID", 0, 1, 1, 0);
        // Configuration status 1 refuses a normal bill (the MATCHED case in the next test), yet
        // this status-0 bill passes.
        assertEquals("1", postNo("/bill/sync/cloud", "DVT-SYNC-VOID").getString("code"));
        // The queued status is the bill's own 0.
        assertEquals(0, JSON.parseObject(receive("in.uploadBillQueue")).getIntValue("status"));
        // Null: the voided bill produced no second upload.
        assertNull(rabbit.receive("in.uploadBillQueue", 1000));
    }

    @Test
    void billSyncCloudRefusalsAreAuditedAndQueueNothing() {
        purge("in.uploadBillQueue");
        // Each bill breaks exactly one rule: cooperate_flag 0, configuration_status 1 or 4, or
        // status 2 or 3; DVT-REF-NONE is never inserted.
        bill("DVT-REF-NONCOOP", 1, 0, 0, 0);
        bill("DVT-REF-MATCHED", 1, 1, 1, 0);
        bill("DVT-REF-REVIEW", 1, 1, 4, 0);
        bill("DVT-REF-INVOICED", 2, 1, 0, 0);
        bill("DVT-REF-REFUSED", 3, 1, 0, 0);
        Map<String, String> expected = Map.of(
            "DVT-REF-NONCOOP", "上传失败：非协同单据",
            "DVT-REF-MATCHED", "上传失败：单据已匹配",
            "DVT-REF-REVIEW", "上传失败：单据正在审核中",
            "DVT-REF-INVOICED", "上传失败：单据已开票",
            "DVT-REF-REFUSED", "上传失败：单据已拒绝",
            "DVT-REF-NONE", "上传失败：单据不存在");
        // Each refusal answers code 0 with its reason, and the same reason is audited under
        // function code 1.
        expected.forEach((no, reason) -> {
            JSONObject answer = postNo("/bill/sync/cloud", no);
            assertEquals("0", answer.getString("code"), no);
            assertEquals(reason, answer.getString("message"));
            assertEquals(List.of("1:" + reason), audits(no));
        });
        // After all six refusals the upload queue is still empty.
        assertNull(rabbit.receive("in.uploadBillQueue", 1000));
    }

    @Test
    void billUpdateSyncCloudPostsTheUpdateAndReportsTheGatewayAnswer() {
        bill("DVT-UPD-1", 1, 1, 0, 0);
        invoice("DVT-UPD-INV-1", "93000001", Map.of("salesbill_no", "DVT-UPD-1"));
        invoice("DVT-UPD-INV-2", "93000002", Map.of("salesbill_no", "DVT-UPD-1"));
        // Update sync reports the gateway's answer: the plain success text here, and below the
        // refusal text ending in the bill number.
        JSONObject ok = postNo("/bill/update/sync/cloud", "DVT-UPD-1");
        assertEquals("1", ok.getString("code"));
        assertEquals("操作成功", ok.getString("message"));
        assertEquals(List.of("1:操作成功"), audits("DVT-UPD-1"));

        bill("DVT-UPD-REFUSEME", 1, 1, 0, 0);
        JSONObject refused = postNo("/bill/update/sync/cloud", "DVT-UPD-REFUSEME");
        assertEquals("0", refused.getString("code"));
        assertEquals("发生异常：协同平台拒绝:DVT-UPD-REFUSEME", refused.getString("message"));
        assertEquals(List.of("1:" + refused.getString("message")), audits("DVT-UPD-REFUSEME"));

        bill("DVT-UPD-VOID", 0, 1, 0, 0);
        // A voided bill (status 0) is refused by update sync, whereas the upload route above
        // accepts voided bills.
        assertEquals("上传失败：单据已作废", postNo("/bill/update/sync/cloud", "DVT-UPD-VOID").getString("message"));
    }

    @Test
    void invoiceRetreatSendsScanThenRetreatForADeletedCooperationInvoice() {
        // Purged so scan and retreat are the first two messages read.
        purge("in.invoiceStatusChangeQueue");
        // Both invoices have invoice_status_type 2 and differ only in system_source, 1 against 2,
        // which is what decides whether messages are sent.
        invoice("DVT-RET-1", "94000001", Map.of("system_source", 1, "invoice_status_type", 2));
        invoice("DVT-RET-2", "94000002", Map.of("system_source", 2, "invoice_status_type", 2));

        // One call queues two messages in order, type 1 then type 2, for the same invoice; the
        // audit is keyed by invoice number, not invoice id.
        assertEquals("1", post(DEVOPS + "/invoice/retreat/sync/cloud", "{\"invoiceId\":\"DVT-RET-1\"}").getString("code"));
        JSONObject scan = JSON.parseObject(receive("in.invoiceStatusChangeQueue"));
        JSONObject retreat = JSON.parseObject(receive("in.invoiceStatusChangeQueue"));
        assertEquals("94000001", scan.getString("invoiceNo"));
        assertEquals(1, scan.getIntValue("type"));
        assertEquals(2, retreat.getIntValue("type"));
        assertEquals(List.of("8:操作成功"), audits("94000001"));

        // not a cooperation invoice: answered ok, only the audit tells
        assertEquals("1", post(DEVOPS + "/invoice/retreat/sync/cloud", "{\"invoiceId\":\"DVT-RET-2\"}").getString("code"));
        // The non-cooperation reason appears only as the audit result under function code 8.
        assertEquals(List.of("8:非协同发票"), audits("94000002"));
        // Null: no message was queued for the second invoice.
        assertNull(rabbit.receive("in.invoiceStatusChangeQueue", 1000));
        // An unknown invoiceId is named in the error text.
        assertEquals("发票【DVT-RET-NONE】不存在",
            post(DEVOPS + "/invoice/retreat/sync/cloud", "{\"invoiceId\":\"DVT-RET-NONE\"}").getString("message"));
    }

    @Test
    void invoiceSyncCloudQueuesEachInvoiceByIdsAndByConditionsAcrossPages() {
        // Purged so the three receives below are this call's three invoices.
        purge("in.invoicePoolQueue");
        invoice("DVT-POOL-1", "95000001", Map.of());
        invoice("DVT-POOL-2", "95000002", Map.of());
        invoice("DVT-POOL-3", "95000003", Map.of());
        // By ids, messages come out in the order the ids were sent, each audited under function
        // code 7 by invoice number.
        JSONObject byIds = post(DEVOPS + "/invoice/sync/cloud", "{\"invoiceIds\":[\"DVT-POOL-1\",\"DVT-POOL-2\",\"DVT-POOL-3\"]}");
        assertEquals("1", byIds.getString("code"));
        for (int i = 1; i <= 3; i++) {
            assertEquals("9500000" + i, JSON.parseObject(receive("in.invoicePoolQueue")).getString("invoiceNo"));
            assertEquals(List.of("7:操作成功"), audits("9500000" + i));
        }

        // more than one page of 1000: every invoice goes out exactly once
        for (int i = 0; i < 1001; i++) {
            // 1001 rows share a bill_code, one more than a page of 1000, so a last page that is
            // dropped or sent twice shows up in the count.
            invoice("DVT-PAGE-" + i, "DVT-PAGE-NO-" + i, Map.of("bill_code", "DVT-PAGE"));
        }
        String byConditions = "{\"conditions\":{\"fields\":[{\"code\":\"bill_code\",\"operation\":\"eq\",\"value\":[\"DVT-PAGE\"]}]}}";
        assertEquals("1", post(DEVOPS + "/invoice/sync/cloud", byConditions).getString("code"));
        Set<String> sent = new HashSet<>();
        String body;
        // Drains until receive gives null; Set.add returning false flags a duplicate message.
        while ((body = receive("in.invoicePoolQueue")) != null) {
            assertTrue(sent.add(JSON.parseObject(body).getString("invoiceNo")), body);
        }
        // Exactly 1001 distinct numbers, so none was lost across the page boundary.
        assertEquals(1001, sent.size());

        // An empty field list is refused instead of selecting every invoice.
        assertEquals("必须指定查询条件",
            post(DEVOPS + "/invoice/sync/cloud", "{\"conditions\":{\"fields\":[]}}").getString("message"));
        assertEquals("获取用户信息为空，请重新登陆",
            postAnonymous(DEVOPS + "/invoice/sync/cloud", "{\"invoiceId\":\"DVT-POOL-1\"}").getString("message"));
    }

    @Test
    void matchAutoQueuesTheBill() {
        purge("in.disOrderQueue");
        bill("DVT-AUTO-1", 1, 1, 0, 0);
        // Match auto queues an object with salesBillNo and audits under function code 4; an
        // unknown bill is named in the error.
        assertEquals("1", postNo("/match/auto", "DVT-AUTO-1").getString("code"));
        assertEquals("DVT-AUTO-1", JSON.parseObject(receive("in.disOrderQueue")).getString("salesBillNo"));
        assertEquals(List.of("4:操作成功"), audits("DVT-AUTO-1"));
        assertEquals("业务单【DVT-AUTO-NONE】不存在", postNo("/match/auto", "DVT-AUTO-NONE").getString("message"));
    }

    @Test
    void matchCalcAmountQueuesTheBillNumber() {
        purge("in.updateMatchingAmountQueue");
        bill("DVT-CALC-1", 1, 1, 0, 0);
        assertEquals("1", postNo("/match/calc/amount", "DVT-CALC-1").getString("code"));
        // This queue carries the bill number as a bare JSON string, so JSON.parse yields a String
        // to compare with.
        assertEquals("DVT-CALC-1", JSON.parse(receive("in.updateMatchingAmountQueue")));
        assertEquals(List.of("5:操作成功"), audits("DVT-CALC-1"));
        assertEquals("获取用户信息为空，请重新登陆",
            postAnonymous(DEVOPS + "/match/calc/amount", "{\"salesBillNo\":\"DVT-CALC-1\"}").getString("message"));
    }

    @Test
    void billExpressCalcQueuesTheBillNumber() {
        purge("in.billExpressInfoQueue");
        // No bill is inserted, yet express calc queues the number.
        assertEquals("1", postNo("/bill/express/calc", "DVT-EXP-1").getString("code"));
        assertEquals("DVT-EXP-1", JSON.parse(receive("in.billExpressInfoQueue")));
        assertEquals("业务单号【salesBillNo】不能为空", postNo("/bill/express/calc", "").getString("message"));
        assertNull(rabbit.receive("in.billExpressInfoQueue", 1000));
    }

    @Test
    void matchSyncSapResetsTheSynStatusAndQueuesTheBill() {
        purge("in.disOrderSynSapQueue");
        // syn_status starts at 1 so the reset to 0 is visible.
        long id = bill("DVT-SAP-1", 1, 1, 0, 1);
        assertEquals("1", postNo("/match/sync/sap", "DVT-SAP-1").getString("code"));
        assertEquals(0, ((Number) row("salesbill", id).get("syn_status")).intValue());
        assertEquals("DVT-SAP-1", JSON.parseObject(receive("in.disOrderSynSapQueue")).getString("salesBillNo"));
        assertEquals(List.of("6:操作成功"), audits("DVT-SAP-1"));
        assertEquals("业务单【DVT-SAP-NONE】不存在", postNo("/match/sync/sap", "DVT-SAP-NONE").getString("message"));
    }

    @Test
    void settlementStatusSyncQueuesTheBillId() {
        purge("in.settlementStatusUploadQueue");
        long id = bill("DVT-SET-1", 1, 1, 0, 0);
        assertEquals("1", postNo("/settlement/status/sync", "DVT-SET-1").getString("code"));
        // This queue carries the bill's store id as billId, not its number.
        assertEquals(id, JSON.parseObject(receive("in.settlementStatusUploadQueue")).getLongValue("billId"));
        assertEquals("业务单【DVT-SET-NONE】不存在", postNo("/settlement/status/sync", "DVT-SET-NONE").getString("message"));
    }
}

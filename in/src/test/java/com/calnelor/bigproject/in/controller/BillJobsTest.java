/*
 * These integration tests seed rows in the entity store, post to the bill routes and the salesbill
 * search, and assert on the results. They check the JSON answer, the queued export messages, the
 * rows a job rewrites and the text inside a generated PDF. Rows are not removed after a test,
 * except the large export set, so each test uses its own bill-number prefix and filters on it.
 * Most tests also send an empty, malformed or anonymous request and compare the refusal message
 * character for character.
 */
package com.calnelor.bigproject.in.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.JobTestSupport;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.service.InMemoryEntityService;
import com.lowagie.text.pdf.PRTokeniser;
import com.lowagie.text.pdf.PdfReader;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/** The nine /api/in/v1/bill jobs and the salesbill search handler, called as a client does. */
class BillJobsTest extends JobTestSupport {

    /** The store itself, for the 50001 rows that the wrapper would log one by one. */
    @Autowired
    private InMemoryEntityService entities;

    /**
     * A minimal salesbill row with status 1. A null orgId leaves org_id out entirely, which gives
     * the org-id job a row to fill.
     */
    private static Map<String, Object> bill(String no, String type, Object orgId) {
        Map<String, Object> row = new HashMap<>();
        row.put("salesbill_no", no);
        row.put("salesbill_type", type);
        row.put("status", 1);
        if (orgId != null) {
            row.put("org_id", orgId);
        }
        return row;
    }

    /**
     * Answers only the bill numbers, sorted, so the assertions don't depend on the order the
     * search returns them in.
     */
    private List<String> searchNos(String pageCode, String... extraConditions) {
        JSONObject answer = searchRows(pageCode, extraConditions);
        return answer.getJSONObject("result").getJSONArray("rows").stream()
                .map(r -> ((JSONObject) r).getString("salesbill_no")).sorted().collect(Collectors.toList());
    }

    private JSONObject searchRows(String pageCode, String... conditions) {
        // The conditions are raw JSON fragments joined into one fields array; with none, the array
        // is empty. The filters used name at most four bills, well under the page size of 20.
        String body = "{\"pageNo\":1,\"pageSize\":20,\"conditions\":{\"fields\":[" + String.join(",", conditions) + "]}}";
        return post("/ui/salesbill/search?pageCode=" + pageCode, body);
    }

    @Test
    void matchStatusListsBillsWithNormalRedOrReplaceInvoices() {
        // Statuses 1 and 2 count as matched invoices and status 0 does not. So SB-MS-1 has two
        // matches, SB-MS-2 has none, and SB-MS-3 has no invoice at all.
        insert("invoiceMain", fields("invoice_no", "MS-1", "salesbill_no", "SB-MS-1", "status", 1));
        insert("invoiceMain", fields("invoice_no", "MS-2", "salesbill_no", "SB-MS-1", "status", 2));
        insert("invoiceMain", fields("invoice_no", "MS-3", "salesbill_no", "SB-MS-2", "status", 0));

        JSONObject answer = post("/api/in/v1/bill/getMatchStatus",
                "[{\"salesbillNo\":\"SB-MS-1\"},{\"salesbillNo\":\"SB-MS-2\"},{\"salesbillNo\":\"SB-MS-3\"}]");
        assertEquals("1", answer.getString("code"));
        assertTrue(answer.getJSONObject("result").getBooleanValue("matchInvoice"));
        // The list has one entry per matching invoice, not per bill: SB-MS-1 appears twice because
        // both MS-1 and MS-2 name it.
        assertEquals(Arrays.asList("SB-MS-1", "SB-MS-1"),
                answer.getJSONObject("result").getJSONArray("matchSalesBillNo").toJavaList(String.class));

        JSONObject none = post("/api/in/v1/bill/getMatchStatus", "[{\"salesbillNo\":\"SB-MS-2\"}]");
        assertEquals(false, none.getJSONObject("result").getBooleanValue("matchInvoice"));

        // One empty number anywhere in the list refuses the whole request with code 0, even though
        // SB-MS-1 alone would have matched.
        JSONObject refused = post("/api/in/v1/bill/getMatchStatus", "[{\"salesbillNo\":\"\"},{\"salesbillNo\":\"SB-MS-1\"}]");
        assertEquals("0", refused.getString("code"));
        assertEquals("单据编号【salesbillNo】不能为空", refused.getString("message"));
    }

    @Test
    void exportBillDataCountsThroughTheHandlerAndQueuesTheRequest() {
        // Emptied first, so receive reads the message from this call and not one left by an
        // earlier test.
        purge("in.exportInvoiceBillQueue");
        Map<String, Object> seen = bill("SB-EXB-1", "A", 2001);
        seen.put("remark", "EXB");
        insert("salesbill", seen);

        // The fields object carries the search conditions, here remark = EXB. The route counts the
        // matching bills before it queues the request.
        String body = "{\"isAll\":true,\"loginUserId\":\"1001\",\"fields\":{\"fields\":[{\"code\":\"remark\",\"operation\":\"eq\",\"value\":[\"EXB\"]}]}}";
        JSONObject answer = post("/api/in/v1/bill/exportBillData", body);
        assertEquals("1", answer.getString("code"));
        assertEquals("文件正在导出......导出结果请通过消息中心查看！", answer.getString("message"));
        // The queued message keeps loginUserId, isAll and the fields conditions as they were sent.
        JSONObject message = JSON.parseObject(receive("in.exportInvoiceBillQueue"));
        assertEquals("1001", message.getString("loginUserId"));
        assertTrue(message.getBooleanValue("isAll"));
        assertTrue(message.getString("fields").contains("EXB"));
    }

    @Test
    void exportSalesBillDataQueuesOnTheSalesBillQueue() {
        purge("in.exportSalesbillQueue");
        String body = "{\"isAll\":false,\"loginUserId\":\"1001\",\"fields\":{\"ids\":[1,2]}}";
        JSONObject answer = post("/api/in/v1/bill/exportSalesBillData", body);
        assertEquals("1", answer.getString("code"));
        JSONObject message = JSON.parseObject(receive("in.exportSalesbillQueue"));
        assertEquals("[1,2]", message.getJSONObject("fields").getString("ids"));
        // A single call queues a single message; this second receive waits out its timeout and
        // gets null.
        assertNull(receive("in.exportSalesbillQueue"));
    }

    @Test
    void exportsRefuseTooLargeCountsAndNoUser() {
        purge("in.exportInvoiceBillQueue", "in.exportSalesbillQueue");
        IEntityClass salesbill = store.loadByCode("salesbill");
        List<Long> ids = new ArrayList<>();
        try {
            // i runs from 0 to 50000 inclusive, which creates 50001 rows, one over the limit. They
            // are created on the in-memory service directly so the wrapper does not log each one.
            for (int i = 0; i <= 50000; i++) {
                Map<String, Object> row = bill("SB-BIG-" + i, "A", 2001);
                row.put("remark", "EXBIG");
                ids.add(entities.create(salesbill, row));
            }
            String big = "{\"isAll\":true,\"loginUserId\":\"1001\",\"fields\":{\"fields\":[{\"code\":\"remark\",\"operation\":\"eq\",\"value\":[\"EXBIG\"]}]}}";
            assertEquals("您导出的数据大于5万条，不允许导出", post("/api/in/v1/bill/exportBillData", big).getString("message"));
            assertEquals("您导出的数据大于5万条，不允许导出", post("/api/in/v1/bill/exportSalesBillData", big).getString("message"));
            // 50000 rows exactly are still allowed
            String limit = big.replace("]}]}", "]},{\"code\":\"salesbill_no\",\"operation\":\"ne\",\"value\":[\"SB-BIG-0\"]}]}");
            // The ne condition is spliced in after the remark condition and drops SB-BIG-0,
            // leaving exactly 50000 matching rows, which the route accepts and queues.
            assertEquals("1", post("/api/in/v1/bill/exportSalesBillData", limit).getString("code"));
            assertNotNull(receive("in.exportSalesbillQueue"));
        } finally {
            // Deleted in finally, so the 50001 rows cannot reach later tests' searches even when
            // an assertion above fails.
            ids.forEach(id -> entities.deleteOne(salesbill, id));
        }

        JSONObject anonymous = postAnonymous("/api/in/v1/bill/exportSalesBillData",
                "{\"isAll\":true,\"loginUserId\":\"1001\",\"fields\":{\"fields\":[]}}");
        // Without the sign-in headers the route refuses the export, even though the body carries
        // loginUserId 1001.
        assertEquals("结算单导出异常：获取用户信息为空，请重新登陆", anonymous.getString("message"));
        // After the purge at the start, none of the refused calls, whether too large or anonymous,
        // left anything on the bill queue.
        assertNull(receive("in.exportInvoiceBillQueue"));
    }

    @Test
    void salesBillPdfIsUploadedAndShowsTheBillLines() throws Exception {
        Map<String, Object> head = bill("SB-PDF-1", "A", 2001);
        head.put("seller_name", "供应商甲");
        head.put("amount_with_tax", 1130);
        insert("salesbill", head);
        // Two lines of one bill, each tied to its own purchase order. Each line has one adjustment
        // row; the second adjustment has a reason but no amount.
        insert("salesBillDetails", fields("salesbill_no", "SB-PDF-1", "salesbill_item_no", "10", "purchasing_document_number", "PO-PDF-A",
                "item_name", "大豆油", "tax_rate", 13, "quantity", 10, "amount_with_tax", 565, "order_quantity", "10", "receive_quantity", "10"));
        insert("salesBillDetails", fields("salesbill_no", "SB-PDF-1", "salesbill_item_no", "20", "purchasing_document_number", "PO-PDF-B",
                "item_name", "菜籽油", "tax_rate", 13, "quantity", 5, "amount_with_tax", 565));
        insert("adjustmentAmount", fields("salesbill_no", "SB-PDF-1", "purchasing_document_number", "PO-PDF-A", "salesbill_item_no", "10",
                "differences_amount", "-12.50", "differences_reasons", "质量扣款"));
        insert("adjustmentAmount", fields("salesbill_no", "SB-PDF-1", "purchasing_document_number", "PO-PDF-B", "salesbill_item_no", "20",
                "differences_reasons", "待核定"));
        // The invoice number INVPDF01 from this row is expected to appear in the PDF text.
        insert("preOrder", fields("salesbill_no", "SB-PDF-1", "invoice_no", "INVPDF01", "invoice_code", "3100211130", "status", 1));

        JSONObject answer = post("/api/in/v1/bill/exportSalesBillPdf", "{\"salesbillNo\":\"SB-PDF-1\"}");
        assertEquals("1", answer.getString("code"));
        assertEquals("结算单PDF导出成功", answer.getString("message"));
        String url = answer.getString("result");
        // The URL holds the bill number followed by a percent-encoded part, so it is matched in
        // its encoded form.
        assertTrue(url.contains("SB-PDF-1-%E6%99%AE%E9%80%9A"), url);

        // Fetches the uploaded PDF as raw bytes from the URL the route answered, using the test's
        // own RestTemplate.
        byte[] pdf = rest.getRestTemplate().getForObject(URI.create(url), byte[].class);
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        // STSong-Light with UniGB-UCS2-H: every shown string is UCS-2 big-endian text
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            PRTokeniser tokens = new PRTokeniser(reader.getPageContent(page));
            while (tokens.nextToken()) {
                if (tokens.getTokenType() == PRTokeniser.TK_STRING) {
                    // getStringValue holds each byte as one char, so ISO-8859-1 turns it back into
                    // the same bytes before UTF-16BE decodes them. The text of all pages is joined
                    // without separators.
                    text.append(new String(tokens.getStringValue().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_16BE));
                }
            }
        }
        // Amounts appear formatted: tax rate 13 as 13%, 1130 as 1,130.00 with grouping and two
        // decimals, and the adjustment kept as given, -12.50.
        for (String expected : Arrays.asList("SB-PDF-1", "PO-PDF-A", "PO-PDF-B", "大豆油", "菜籽油", "13%", "-12.50", "1,130.00", "INVPDF01")) {
            assertTrue(text.toString().contains(expected), expected + " in " + text);
        }

        JSONObject missing = post("/api/in/v1/bill/exportSalesBillPdf", "{\"salesbillNo\":\"SB-PDF-NONE\"}");
        // An unknown bill number is refused with a message instead of producing an empty PDF.
        assertEquals("结算单PDF导出失败,未查询到该结算单", missing.getString("message"));
    }

    @Test
    void billDetailsMergeTheSupplierUnderTheBill() {
        insert("supplier", fields("identifier_no", "SUP-BD-1", "enterprise_name", "供应商甲有限公司", "tax_no", "91310000SUPBD0001"));
        Map<String, Object> head = bill("SB-BD-1", "A", 2001);
        head.put("seller_company_no", "SUP-BD-1");
        insert("salesbill", head);

        // The supplier is found through the bill's seller_company_no, which equals the supplier's
        // identifier_no. The supplier's columns come back merged into the same object as the
        // bill's.
        JSONObject answer = post("/api/in/v1/bill/getBillDetails", "{\"salesbillNo\":\"SB-BD-1\"}");
        assertEquals("1", answer.getString("code"));
        JSONObject merged = answer.getJSONObject("result");
        assertEquals("供应商甲有限公司", merged.getString("enterprise_name"));
        assertEquals("SB-BD-1", merged.getString("salesbill_no"));

        // A body without salesbillNo is refused with a message that names the missing key.
        assertEquals("业务单号【salesbillNo】不能为空", post("/api/in/v1/bill/getBillDetails", "{}").getString("message"));
    }

    @Test
    void billMatchingAmountAnswersProgressAndPreMatch() {
        Map<String, Object> head = bill("SB-MA-1", "A", 2001);
        head.put("match_progress", 500);
        head.put("pre_match_amount", 300);
        insert("salesbill", head);

        JSONObject answer = post("/api/in/v1/bill/getBillMatchingAmount", "{\"salesbillNo\":\"SB-MA-1\"}");
        assertEquals("1", answer.getString("code"));
        // The answer keeps the store's snake_case column names, unlike the report route below,
        // which answers camelCase such as autoNum.
        assertEquals(500, answer.getJSONObject("result").getIntValue("match_progress"));
        assertEquals(300, answer.getJSONObject("result").getIntValue("pre_match_amount"));

        // An empty string is refused the same way as a missing key.
        assertEquals("业务单号【salesbillNo】不能为空", post("/api/in/v1/bill/getBillMatchingAmount", "{\"salesbillNo\":\"\"}").getString("message"));
    }

    @Test
    void orgIdsAreFilledFromTheOrgServiceElseFromAnInvoice() {
        // There are three bills. The first has no org_id and a tax number for which the org
        // service gives 2003. The second has no org_id, and its tax number is known only to an
        // invoiceMain row, with org 2999. The third already has 2001 and must keep it, even though
        // its tax number would give 2003.
        Map<String, Object> byOrgService = bill("SB-ORG-1", "A", null);
        byOrgService.put("purchaser_tax_no", "91610100MA6K000003");
        long first = insert("salesbill", byOrgService);
        Map<String, Object> byInvoice = bill("SB-ORG-2", "A", null);
        byInvoice.put("purchaser_tax_no", "91000000ORGTEST002");
        long second = insert("salesbill", byInvoice);
        insert("invoiceMain", fields("invoice_no", "ORG-INV-1", "purchaser_tax_no", "91000000ORGTEST002", "org_id", 2999));
        Map<String, Object> kept = bill("SB-ORG-3", "A", 2001);
        kept.put("purchaser_tax_no", "91610100MA6K000003");
        long third = insert("salesbill", kept);

        JSONObject answer = post("/api/in/v1/bill/salesBillDataToOrgId", "{}");
        assertEquals("处理成功", answer.getString("message"));
        // org_id is compared through String.valueOf, so the check does not depend on the number
        // type the store hands back.
        assertEquals("2003", String.valueOf(row("salesbill", first).get("org_id")));
        assertEquals("2999", String.valueOf(row("salesbill", second).get("org_id")));
        assertEquals("2001", String.valueOf(row("salesbill", third).get("org_id")));
    }

    @Test
    void sabillTypesComeFromTheUserCentreThroughBillTypeMap() {
        JSONObject answer = post("/api/in/v1/bill/getSabillType", null);
        assertEquals("1", answer.getString("code"));
        // The signed-in user's bill types, in the order they are answered. The request sends no
        // body.
        assertEquals(Arrays.asList("A", "J"), answer.getJSONArray("result").toJavaList(String.class));

        assertEquals("获取用户信息为空，请重新登陆", postAnonymous("/api/in/v1/bill/getSabillType", null).getString("message"));
    }

    @Test
    void matchBillReportAnswersTheRowsOfTheMonth() {
        insert("matchBillReport", fields("report_month", "2099-01", "business_category", "普通", "auto_num", 10, "manual_num", 4));
        // The 2099-01 rows add up to 10 + 5 = 15 auto matches. The 2099-02 row with 99 must be
        // left out, and the second row still counts although it has no manual_num.
        insert("matchBillReport", fields("report_month", "2099-01", "business_category", "寄售", "auto_num", 5));
        insert("matchBillReport", fields("report_month", "2099-02", "business_category", "普通", "auto_num", 99));

        JSONObject answer = post("/api/in/v1/bill/getMatchBillReport", "{\"reportMonth\":\"2099-01\"}");
        assertEquals("1", answer.getString("code"));
        JSONArray rows = answer.getJSONArray("result");
        assertEquals(2, rows.size());
        // The result keys are camelCase (autoNum), although the rows were stored as auto_num.
        assertEquals(15, rows.stream().mapToInt(r -> ((JSONObject) r).getIntValue("autoNum")).sum());

        assertEquals("【reportMonth】不能为空", post("/api/in/v1/bill/getMatchBillReport", "{}").getString("message"));
        assertEquals("获取用户信息为空，请重新登陆",
                postAnonymous("/api/in/v1/bill/getMatchBillReport", "{\"reportMonth\":\"2099-01\"}").getString("message"));
    }

    @Test
    void salesbillSearchFiltersByTheUsersOrgsAndBillTypes() {
        // The four bills are: SB-HS-1, type A, org 2001; SB-HS-2, type J, org 2002, status 2;
        // SB-HS-3, type A, org 2003; SB-HS-4, type F, org 2002. The assertions below show which of
        // them the signed-in user's filters let through.
        insert("salesbill", bill("SB-HS-1", "A", 2001));
        Map<String, Object> refused = bill("SB-HS-2", "J", 2002);
        refused.put("status", 2);
        insert("salesbill", refused);
        insert("salesbill", bill("SB-HS-3", "A", 2003));
        insert("salesbill", bill("SB-HS-4", "F", 2002));
        String mine = "{\"code\":\"salesbill_no\",\"operation\":\"in\",\"value\":[\"SB-HS-1\",\"SB-HS-2\",\"SB-HS-3\",\"SB-HS-4\"]}";

        // Status -1 drops the status filter, so both SB-HS-1 (status 1) and SB-HS-2 (status 2)
        // come back. SB-HS-3 (org 2003) and SB-HS-4 (type F) are still left out.
        assertEquals(Arrays.asList("SB-HS-1", "SB-HS-2"), searchNos("salesbill", mine, "{\"code\":\"status\",\"operation\":\"eq\",\"value\":[\"-1\"]}"));
        assertEquals(Arrays.asList("SB-HS-1"), searchNos("salesbill", mine, "{\"code\":\"status\",\"operation\":\"eq\",\"value\":[\"1\"]}"));
        // An explicit salesbill_type condition replaces the user's default bill types, so the
        // type-F bill, hidden above, is now found.
        assertEquals(Arrays.asList("SB-HS-4"), searchNos("salesbill", mine, "{\"code\":\"salesbill_type\",\"operation\":\"in\",\"value\":[\"F\"]}"));
        // The devOpsForSa page applies neither the org filter nor the type filter, so all four
        // bills match.
        assertEquals(4, searchNos("devOpsForSa", mine).size());

        // Goes through text with signedIn false. The whole search is refused with a message rather
        // than answering an empty page.
        String anonymous = text(HttpMethod.POST, "/ui/salesbill/search?pageCode=salesbill", "{\"pageNo\":1,\"pageSize\":10}", false);
        assertEquals("获取用户信息为空，请重新登陆", JSON.parseObject(anonymous).getString("message"));
    }

    @Test
    void billMatchDetailReportAddsPackageDifferencesAndHours() {
        // This supplier belongs to SB-RP-1 through seller_tax_no, and its package fields give the
        // packageName asserted below. SB-RP-2's tax number has no supplier row, and that bill
        // comes out with 基础套餐.
        insert("supplier", fields("identifier_no", "SUP-RP-1", "tax_no", "91310000SUPRP0001", "cooperate_flag", "1", "package_code", "1",
                "package_start_time", 1600000000000L, "package_end_time", 4000000000000L));
        Map<String, Object> head = bill("SB-RP-1", "A", 2003);
        head.put("seller_tax_no", "91310000SUPRP0001");
        head.put("amount_with_tax", 1130);
        head.put("match_progress", 1000);
        long id = insert("salesbill", head);
        long created = Long.parseLong(String.valueOf(row("salesbill", id).get("create_time")));
        // confirm_time is set 100 hours after create_time. diffHour is the whole hours between the
        // two, 100, which is over three days, so diffDay is >3.
        store.updateById(store.loadByCode("salesbill"), id, fields("confirm_time", created + 100L * 3600 * 1000));
        Map<String, Object> other = bill("SB-RP-2", "J", 2003);
        other.put("seller_tax_no", "91310000SUPRP0002");
        long otherId = insert("salesbill", other);
        long otherCreated = Long.parseLong(String.valueOf(row("salesbill", otherId).get("create_time")));
        // refuse_time is set 2 hours after creation, which gives diffHour 2 and diffDay <3. So a
        // refused bill is timed by its refuse_time.
        store.updateById(store.loadByCode("salesbill"), otherId, fields("refuse_time", otherCreated + 2L * 3600 * 1000));

        JSONObject answer = searchRows("billMatchDetailReport",
                "{\"code\":\"salesbill_no\",\"operation\":\"in\",\"value\":[\"SB-RP-1\",\"SB-RP-2\"]}");
        assertEquals("1", answer.getString("code"));
        Map<String, JSONObject> rows = answer.getJSONObject("result").getJSONArray("rows").stream().map(r -> (JSONObject) r)
                .collect(Collectors.toMap(r -> r.getString("salesbill_no"), r -> r));
        JSONObject first = rows.get("SB-RP-1");
        assertEquals("标准套餐", first.getString("packageName"));
        // Consistent with match_progress minus amount_with_tax: 1000 - 1130 = -130.
        assertEquals(-130, first.getIntValue("diffAmount"));
        assertEquals(100, first.getIntValue("diffHour"));
        assertEquals(">3", first.getString("diffDay"));
        // createMonth holds the raw create_time. createDate is that same time cut to midnight in
        // the default time zone.
        assertEquals(created, first.getLongValue("createMonth"));
        ZonedDateTime createDay = Instant.ofEpochMilli(created).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);
        assertEquals(createDay.toInstant().toEpochMilli(), first.getLongValue("createDate"));
        JSONObject second = rows.get("SB-RP-2");
        assertEquals("基础套餐", second.getString("packageName"));
        assertEquals(2, second.getIntValue("diffHour"));
        assertEquals("<3", second.getString("diffDay"));
    }
}

/*
 * Integration tests for the invoice-main endpoints. Each test seeds rows through the inherited
 * insert helper, calls an API endpoint or the UI search, and then checks one of three things: the
 * JSON answer, the stored rows read back with row, or the messages on named queues. The invoice
 * helper gives each seeded invoice a shared set of default fields and lets the caller override
 * them with key-value pairs. The cond, search and numbers helpers build search requests and reduce
 * each answer to a sorted list of invoice numbers. Queue tests purge their queue first so that
 * receive sees only messages caused by the test.
 */
package com.calnelor.bigproject.in.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.JobTestSupport;
import com.calnelor.bigproject.in.controller.invoicemain.process.ExportInvoiceProcess;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

class InvoiceMainJobsTest extends JobTestSupport {

    /**
     * Path prefix for the controller endpoints. The UI search uses its own path instead.
     */
    private static final String API = "/api/in/v1/invoiceMain/";

    /**
     * Injected so the export test can change its excelMaxSize field through reflection. The bean
     * is shared by the test context, so every change must be undone.
     */
    @Autowired
    private ExportInvoiceProcess exportInvoiceProcess;

    /** An invoice that no status check blocks, plus the given fields. */
    private long invoice(String invoiceNo, Object... keyValues) {
        // Default fields that none of the status checks reject. The org_id 2001 is visible to the
        // logged-in test user, while rows moved to 2003 drop out of the searches and the export
        // count below.
        Map<String, Object> row = fields("invoice_no", invoiceNo, "invoice_code", "3100201130", "invoice_type", "s",
                "status", 1, "org_id", 2001L, "invoice_allocation_status", 0, "auth_sync_status", "0",
                "bookkeeping_status", 0, "paper_drew_date", 1709596800000L);
        // The caller's pairs are put after the defaults, so they replace them. For example,
        // invoice("X", "status", 0) stores status 0 instead of 1.
        row.putAll(fields(keyValues));
        // The returned id is later used to read the row back, or as the invoice_id of salesList
        // rows.
        return insert("invoiceMain", row);
    }

    /**
     * Builds one search condition. The varargs always become the value array, so
     * cond("purchaser_no", "eq", "P-EXP") serialises code, operation and a one-element value
     * array.
     */
    private static String cond(String code, String op, Object... values) {
        return JSON.toJSONString(fields("code", code, "operation", op, "value", values));
    }

    private JSONObject search(String pageCode, String... conditions) {
        // Always asks for the first page of up to 50 rows. The conditions are comma-joined into
        // the fields array, and an empty array results when none are given.
        return post("/ui/invoiceMain/search?pageCode=" + pageCode,
                "{\"pageNo\":1,\"pageSize\":50,\"conditions\":{\"fields\":[" + String.join(",", conditions) + "]}}");
    }

    private static List<String> numbers(JSONObject answer) {
        List<String> numbers = new ArrayList<>();
        answer.getJSONObject("result").getJSONArray("rows").forEach(r -> numbers.add(((JSONObject) r).getString("invoice_no")));
        // Sorting in natural order makes the assertions independent of the row order the search
        // returns.
        numbers.sort(null);
        return numbers;
    }

    @Test
    void alertInvoiceImageReturnSortsTheList() {
        // Three bills with configuration_status 1, 4 and 0. Only an image tied to the status-0
        // bill (A5) is expected to stay returnable.
        insert("salesbill", fields("salesbill_no", "SB-AL-1", "configuration_status", 1));
        insert("salesbill", fields("salesbill_no", "SB-AL-2", "configuration_status", 4));
        insert("salesbill", fields("salesbill_no", "SB-AL-3", "configuration_status", 0));
        JSONObject answer = post(API + "alertInvoiceImageReturn", "{\"dataList\":["
                + "{\"imageId\":\"\"},{\"imageId\":\"A1\",\"invoiceStatusType\":\"1\"},{\"imageId\":\"A2\",\"authSyncStatus\":8},"
                + "{\"imageId\":\"A3\",\"salesbillNo\":\"SB-AL-1\"},{\"imageId\":\"A4\",\"salesbillNo\":\"SB-AL-2\"},"
                + "{\"imageId\":\"A5\",\"salesbillNo\":\"SB-AL-3\"},{\"imageId\":\"A6\",\"invoiceAllocationStatus\":0}]}");
        assertEquals("1", answer.getString("code"));
        JSONArray returnable = answer.getJSONObject("result").getJSONArray("returnableList");
        JSONArray blocked = answer.getJSONObject("result").getJSONArray("noReturnableList");
        // A6 stays returnable because invoiceAllocationStatus 0 blocks nothing. The blocked list
        // keeps input order: blank imageId, invoiceStatusType 1, authSyncStatus 8, then the bills
        // with status 1 and 4.
        assertEquals("[A5, A6]", returnable.stream().map(o -> ((JSONObject) o).getString("imageId")).toList().toString());
        assertEquals("[无影像信息, 此票已退回, 发票已保存 ，已勾选或已记账, 已匹配, 审核中]",
                blocked.stream().map(o -> ((JSONObject) o).getString("configurationStatusName")).toList().toString());

        // An empty dataList is rejected with a message rather than an empty result.
        assertEquals("数据格式dataList无参数", post(API + "alertInvoiceImageReturn", "{\"dataList\":[]}").getString("message"));
    }

    @Test
    void csInvoiceQueuesTheInvoice() {
        // Purging first ensures the message read below was produced by this call.
        purge("in.invoicePoolQueue");
        JSONObject answer = post(API + "csInvoice", "{\"invoiceNo\":\"CS-1\",\"invoiceCode\":\"3100201130\"}");
        assertEquals("抛送成功", answer.getString("message"));
        JSONObject message = JSON.parseObject(receive("in.invoicePoolQueue"));
        assertEquals("CS-1", message.getString("invoiceNo"));
        assertEquals("3100201130", message.getString("invoiceCode"));
    }

    @Test
    void exportInvoiceCountsThroughTheHandlerBeforeQueueing() {
        for (int i = 1; i <= 3; i++) {
            // Three invoices in the default org share purchaser P-EXP. A fourth is placed in org
            // 2003, outside the user's orgs.
            invoice("EXP-" + i, "purchaser_no", "P-EXP");
        }
        invoice("EXP-9", "purchaser_no", "P-EXP", "org_id", 2003L);
        purge("in.exportInvoiceQueue");
        String body = "{\"isAll\":true,\"loginUserId\":\"1001\",\"fields\":{\"fields\":[" + cond("purchaser_no", "eq", "P-EXP") + "]}}";
        // With a limit of "2", the three visible rows exceed it and the export is refused. Raising
        // the limit to "3" then succeeds, which shows a count equal to the limit is accepted. It
        // also shows the 2003 row is not counted, since four would exceed three.
        ReflectionTestUtils.setField(exportInvoiceProcess, "excelMaxSize", "2");
        try {
            assertEquals("您导出的数据大于2条，不允许导出", post(API + "exportInvoice", body).getString("message"));
            ReflectionTestUtils.setField(exportInvoiceProcess, "excelMaxSize", "3");
            // three of the four rows are in the user's orgs
            assertEquals("1", post(API + "exportInvoice", body).getString("code"));
        } finally {
            // The limit is reset to "10000" in finally so that a failed assertion cannot leave the
            // shared bean altered for other tests.
            ReflectionTestUtils.setField(exportInvoiceProcess, "excelMaxSize", "10000");
        }
        // Only the accepted call queues a message. The assertNull below shows the refused call
        // queued nothing.
        JSONObject message = JSON.parseObject(receive("in.exportInvoiceQueue"));
        assertEquals("1001", message.getString("loginUserId"));
        assertTrue(message.getJSONObject("fields").toJSONString().contains("P-EXP"));
        assertNull(receive("in.exportInvoiceQueue"));

        // Without a user the export fails, and the no-user message is prefixed with the export
        // error text.
        assertEquals("发票数据导出异常：获取用户信息为空，请重新登陆", postAnonymous(API + "exportInvoice", body).getString("message"));
    }

    @Test
    void getInvoiceDataAnswersTheInvoiceWithItsDetails() {
        invoice("GD-1");
        // Two detail rows share the invoice's number and code, so both are expected with the
        // invoice.
        insert("invoiceDetails", fields("invoice_no", "GD-1", "invoice_code", "3100201130", "cargo_name", "大豆"));
        insert("invoiceDetails", fields("invoice_no", "GD-1", "invoice_code", "3100201130", "cargo_name", "玉米"));
        JSONObject result = post(API + "getInvoiceData", "{\"invoiceNo\":\"GD-1\",\"invoiceCode\":\"3100201130\"}").getJSONObject("result");
        assertEquals("GD-1", result.getJSONObject("invoiceMain").getString("invoiceNo"));
        assertEquals(2, result.getJSONArray("invoiceDetails").size());
    }

    @Test
    void getInvoiceImageUrlPrefixesBothUrls() {
        // Both URLs are stored as relative paths. The answer is expected to prefix each with the
        // host and /image/files/.
        invoice("IU-1", "image_url", "a/iu1.jpg", "deduction_invoice_url", "d/iu1.jpg");
        JSONObject result = post(API + "getInvoiceImageUrl", "{\"invoiceNo\":\"IU-1\"}").getJSONObject("result");
        // The port varies between runs, so it is matched with \d+ rather than fixed.
        assertTrue(result.getString("imageUrl").matches("http://localhost:\\d+/image/files/a/iu1.jpg"));
        assertTrue(result.getString("deductionInvoiceUrl").endsWith("/image/files/d/iu1.jpg"));

        // A blank invoiceNo is rejected with a validation message.
        assertEquals("请求参数发票号码【invoiceNo】不能为空", post(API + "getInvoiceImageUrl", "{\"invoiceNo\":\"\"}").getString("message"));
    }

    @Test
    void getSalesListPrefixesEachUrl() {
        long id = invoice("SL-1");
        // The salesList rows point at the invoice through its generated id.
        insert("salesList", fields("invoice_id", id, "sales_url", "sl/a.pdf"));
        insert("salesList", fields("invoice_id", id, "sales_url", "sl/b.pdf"));
        JSONArray list = post(API + "getSalesList", "{\"id\":\"" + id + "\"}").getJSONObject("result").getJSONArray("salesList");
        assertEquals(2, list.size());
        // Index 1 holds b.pdf, so the list is expected in insertion order, with each URL prefixed.
        assertTrue(list.getString(1).matches("http://localhost:\\d+/image/files/sl/b.pdf"));

        // Adding 100000 to the id is assumed to reach no invoice, which yields the not-found
        // message.
        assertEquals("未查询到售货清单信息", post(API + "getSalesList", "{\"id\":\"" + (id + 100000) + "\"}").getString("message"));
        assertEquals("请求参数【id】不能为空", post(API + "getSalesList", "{}").getString("message"));
    }

    @Test
    void importTemplateDownloadUploadsAWorkbookWithTheTwoHeaders() throws Exception {
        // The GET answers with a URL for the generated template in result. The file is then
        // downloaded from that URL as raw bytes.
        JSONObject answer = call(HttpMethod.GET, API + "importTemplateDownload", null);
        assertEquals("查询成功", answer.getString("message"));
        byte[] file = rest.getForObject(java.net.URI.create(answer.getString("result")), byte[].class);
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(file))) {
            Sheet sheet = workbook.getSheetAt(0);
            assertEquals("发票导入", sheet.getSheetName());
            assertEquals("发票代码", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("发票号码", sheet.getRow(0).getCell(1).getStringCellValue());
            // A last row number of 0 means the sheet holds only the two-column header row.
            assertEquals(0, sheet.getLastRowNum());
        }
    }

    @Test
    void invoiceImageReturnReturnsTheWholeBillOrNothing() {
        // Invoices a and b share bill BC-RT-1. Invoices c and d share BC-RT-2, where d is already
        // booked. RT-5 is marked is_public "1".
        long a = invoice("RT-1", "image_id", "IMG-RT-1", "bill_code", "BC-RT-1");
        long b = invoice("RT-2", "image_id", "IMG-RT-2", "bill_code", "BC-RT-1");
        long c = invoice("RT-3", "image_id", "IMG-RT-3", "bill_code", "BC-RT-2");
        long d = invoice("RT-4", "image_id", "IMG-RT-4", "bill_code", "BC-RT-2", "bookkeeping_status", 1);
        invoice("RT-5", "image_id", "IMG-RT-5", "bill_code", "BC-RT-3", "is_public", "1");
        String rest = ",\"tenantId\":\"10001\",\"userId\":\"1001\",\"userName\":\"zhangsan\",\"handleType\":\"1\"";

        // Returning one image of bill BC-RT-1 sets invoice_status_type 1 on both of its invoices,
        // not just the one named.
        assertEquals("退票成功", post(API + "invoiceImageReturn", "{\"imageId\":\"IMG-RT-1\",\"returnRemark\":\"模糊\"" + rest + "}").getString("message"));
        assertEquals("1", String.valueOf(row("invoiceMain", a).get("invoice_status_type")));
        assertEquals("1", String.valueOf(row("invoiceMain", b).get("invoice_status_type")));

        // Returning c is blocked because d, on the same bill, is booked. The call still answers
        // success but carries the blocked list.
        JSONObject blocked = post(API + "invoiceImageReturn", "{\"imageId\":\"IMG-RT-3\"" + rest + "}");
        assertEquals("操作成功", blocked.getString("message"));
        assertEquals("发票已记账", blocked.getJSONObject("result").getJSONArray("noReturnableList").getJSONObject(0).getString("msg"));
        // Neither invoice of the blocked bill is changed, so returns are all-or-nothing per bill.
        assertNull(row("invoiceMain", c).get("invoice_status_type"));
        assertNull(row("invoiceMain", d).get("invoice_status_type"));

        // An invoice with is_public "1" is refused with its own message.
        assertEquals("EPM提交的发票不允许退回原件", post(API + "invoiceImageReturn", "{\"imageId\":\"IMG-RT-5\"" + rest + "}").getString("message"));
        // An image id that matches no invoice still answers with the success message.
        assertEquals("退票成功", post(API + "invoiceImageReturn", "{\"imageId\":\"IMG-RT-NONE\"" + rest + "}").getString("message"));
    }

    @Test
    void invoiceImageReturnRefusedByTheImageServiceKeepsOnlyTheReturnsMade() {
        // Per the asserted message, the remark REFUSEME makes the image service refuse. The answer
        // carries code 0, and the invoice keeps a null status.
        long a = invoice("RF-1", "image_id", "IMG-RF-1", "bill_code", "BC-RF-1");
        JSONObject answer = post(API + "invoiceImageReturn",
                "{\"imageId\":\"IMG-RF-1\",\"tenantId\":\"10001\",\"returnRemark\":\"REFUSEME\",\"handleType\":\"1\"}");
        assertEquals("0", answer.getString("code"));
        assertEquals("影像系统拒绝退票:IMG-RF-1", answer.getString("message"));
        assertNull(row("invoiceMain", a).get("invoice_status_type"));

        // Two invoices on one bill, where only the second image id carries the refusal marker.
        long returned = invoice("RF-2", "image_id", "IMG-RF-2", "bill_code", "BC-RF-2");
        long refused = invoice("RF-3", "image_id", "IMG-RF-3-REFUSEME", "bill_code", "BC-RF-2");
        JSONObject second = post(API + "invoiceImageReturn", "{\"imageId\":\"IMG-RF-2\",\"tenantId\":\"10001\",\"handleType\":\"1\"}");
        // RF-2 was returned before RF-3 was refused, and its status 1 is kept, not rolled back,
        // while RF-3 stays null.
        assertEquals("影像系统拒绝退票:IMG-RF-3-REFUSEME", second.getString("message"));
        assertEquals("1", String.valueOf(row("invoiceMain", returned).get("invoice_status_type")));
        assertNull(row("invoiceMain", refused).get("invoice_status_type"));
    }

    @Test
    void invoiceReturnCheckClassifiesTheOtherInvoicesOfTheBill() {
        // BC-CK-1 holds two clean invoices. BC-CK-2 pairs CK-3 with a matched invoice (CK-4) and
        // one with auth_sync_status "4" (CK-5). The AP bill holds two booked invoices.
        invoice("CK-1", "image_id", "IMG-CK-1", "bill_code", "BC-CK-1");
        invoice("CK-2", "image_id", "IMG-CK-2", "bill_code", "BC-CK-1");
        invoice("CK-3", "image_id", "IMG-CK-3", "bill_code", "BC-CK-2");
        invoice("CK-4", "image_id", "IMG-CK-4", "bill_code", "BC-CK-2", "invoice_allocation_status", 1, "match_no", "M1");
        invoice("CK-5", "image_id", "IMG-CK-5", "bill_code", "BC-CK-2", "auth_sync_status", "4");
        invoice("CK-6", "image_id", "IMG-CK-6", "bill_code", "AP20240300077", "bookkeeping_status", 1);
        invoice("CK-7", "image_id", "IMG-CK-7", "bill_code", "AP20240300077", "bookkeeping_status", 1);

        JSONObject free = post(API + "invoiceReturnCheck", "{\"imageId\":\"IMG-CK-1\"}").getJSONObject("result");
        // Checking CK-1 lists the other invoice of its bill, CK-2, as returnable.
        assertEquals("CK-2", free.getJSONArray("returnableList").getJSONObject(0).getString("invoiceNo"));
        // The default paper_drew_date is answered as an eight-digit date string.
        assertEquals("20240305", free.getJSONArray("returnableList").getJSONObject(0).getString("paperDrewDate"));

        JSONObject held = post(API + "invoiceReturnCheck", "{\"imageId\":\"IMG-CK-3\"}").getJSONObject("result");
        assertEquals(0, held.getJSONArray("returnableList").size());
        // CK-4 and CK-5 each give their own reason, in the order of the asserted list. No invoice
        // of that bill is returnable.
        assertEquals("[发票已匹配, 发票已勾选]", held.getJSONArray("noReturnableList").stream()
                .map(o -> ((JSONObject) o).getString("msg")).toList().toString());

        // AP/BK bills: the others are returnable whatever their status
        JSONObject ap = post(API + "invoiceReturnCheck", "{\"imageId\":\"IMG-CK-6\"}").getJSONObject("result");
        // CK-7 is offered even though its bookkeeping_status is 1.
        assertEquals("CK-7", ap.getJSONArray("returnableList").getJSONObject(0).getString("invoiceNo"));

        JSONObject none = post(API + "invoiceReturnCheck", "{\"imageId\":\"IMG-CK-NONE\"}").getJSONObject("result");
        // An unknown image id leaves both lists empty rather than failing.
        assertEquals(0, none.getJSONArray("returnableList").size() + none.getJSONArray("noReturnableList").size());
    }

    @Test
    void updateInvoiceOrgIdQueuesInvoicesWithoutAnOrg() {
        // Rows are inserted directly, skipping the invoice defaults. OG-1 has no org_id, OG-2 has
        // 0, OG-3 has 2001, and OG-4 belongs to another purchaser.
        insert("invoiceMain", fields("invoice_no", "OG-1", "purchaser_no", "P-OG"));
        insert("invoiceMain", fields("invoice_no", "OG-2", "purchaser_no", "P-OG", "org_id", 0L));
        insert("invoiceMain", fields("invoice_no", "OG-3", "purchaser_no", "P-OG", "org_id", 2001L));
        insert("invoiceMain", fields("invoice_no", "OG-4", "purchaser_no", "P-OTHER"));
        purge("in.updateInvoiceOrgIdQueue");
        assertEquals("修改成功", post(API + "updateInvoiceOrgId", "{\"flag\":true,\"purchaserNo\":\"P-OG\"}").getString("message"));
        // Only the rows without an org (OG-1 with none, OG-2 with 0) are queued, one message each,
        // in this order.
        assertEquals("OG-1", JSON.parseObject(receive("in.updateInvoiceOrgIdQueue")).getString("invoiceNo"));
        assertEquals("OG-2", JSON.parseObject(receive("in.updateInvoiceOrgIdQueue")).getString("invoiceNo"));
        assertNull(receive("in.updateInvoiceOrgIdQueue"));

        // a creation window in the future holds none of them
        post(API + "updateInvoiceOrgId", "{\"flag\":true,\"purchaserNo\":\"P-OG\",\"startCreateTime\":\"9999999999998\",\"endCreateTime\":\"9999999999999\"}");
        assertNull(receive("in.updateInvoiceOrgIdQueue"));
    }

    @Test
    void updateInvoiceTaxRateQueuesOnlyWhenFlagged() {
        purge("in.handleInvoiceTaxRateQueue");
        // With flag true, one empty JSON object is queued. Note that this endpoint's success
        // message ends in a full-width exclamation mark.
        assertEquals("修改成功！", post(API + "updateInvoiceTaxRate", "{\"flag\":true}").getString("message"));
        assertEquals("{}", receive("in.handleInvoiceTaxRateQueue"));
        post(API + "updateInvoiceTaxRate", "{\"flag\":false}");
        assertNull(receive("in.handleInvoiceTaxRateQueue"));
    }

    @Test
    void handlerStayMatchViewOfABill() {
        // SB-SM-1 is type A and names its seller through seller_company_no. Its detail row gives
        // currency_key CNY.
        insert("salesbill", fields("salesbill_no", "SB-SM-1", "salesbill_type", "A", "seller_company_no", "S-SM", "purchaser_no", "P-SM", "configuration_status", 0));
        insert("salesBillDetails", fields("salesbill_no", "SB-SM-1", "currency_key", "CNY"));
        // SB-SM-2 is type F with seller_no, and its detail row has settlement_currency USD next to
        // currency_key CNY.
        insert("salesbill", fields("salesbill_no", "SB-SM-2", "salesbill_type", "F", "seller_no", "S-SM", "purchaser_no", "P-SM", "configuration_status", 0));
        insert("salesBillDetails", fields("salesbill_no", "SB-SM-2", "settlement_currency", "USD", "currency_key", "CNY"));
        // SB-SM-3 has no detail rows, so no currency can be derived for it.
        insert("salesbill", fields("salesbill_no", "SB-SM-3", "salesbill_type", "A", "seller_no", "S-SM", "purchaser_no", "P-SM", "configuration_status", 0));
        // Fields shared by every candidate invoice. concat appends overrides after them, and the
        // test relies on those later pairs replacing the earlier ones.
        Object[] view = {"seller_no", "S-SM", "purchaser_no", "P-SM", "business_type", 1, "image_to_exist", 1, "currency_type", "CNY"};
        invoice("SM-1", view);
        invoice("SM-2", concat(view, "invoice_type", "qc", "org_id", 2002L));
        invoice("SM-3", concat(view, "invoice_type", "j"));
        invoice("SM-4", concat(view, "org_id", 2003L));
        invoice("SM-5", concat(view, "status", 0));
        invoice("SM-6", concat(view, "invoice_status_type", 1));
        invoice("SM-7", concat(view, "currency_type", "USD", "invoice_type", "x"));
        invoice("SM-8", concat(view, "image_to_exist", 0));
        String page = cond("arg_page_code", "eq", "invoiceConfiguration");
        String stay = cond("arg_configuration_status", "eq", "0");
        String allocation = cond("invoice_allocation_status", "eq", "0");

        // For SB-SM-1, SM-1 and SM-2 (type qc in org 2002) match. The rest are left out by invoice
        // type j, org 2003, status 0, invoice_status_type 1, USD currency, and image_to_exist 0.
        assertEquals(List.of("SM-1", "SM-2"), numbers(search("invoiceConfiguration", page, stay, allocation, cond("arg_salesbill_no", "eq", "SB-SM-1"))));
        // For the F bill only the USD invoice SM-7 matches, so the currency comes from
        // settlement_currency rather than currency_key.
        assertEquals(List.of("SM-7"), numbers(search("invoiceConfiguration", page, stay, allocation, cond("arg_salesbill_no", "eq", "SB-SM-2"))));
        // a bill without details: no error, nothing matches its missing currency
        JSONObject noDetails = search("invoiceConfiguration", page, stay, allocation, cond("arg_salesbill_no", "eq", "SB-SM-3"));
        assertEquals("1", noDetails.getString("code"));
        assertEquals(List.of(), numbers(noDetails));
        // An unknown bill number answers a failure message instead of an empty page.
        assertEquals("查询失败，业务单无效", search("invoiceConfiguration", page, stay, allocation, cond("arg_salesbill_no", "eq", "SB-SM-NONE")).getString("message"));
    }

    @Test
    void handlerStatusAndOrgFilters() {
        // A bill with configuration_status 3 is used, unlike the status-0 view test above.
        insert("salesbill", fields("salesbill_no", "SB-SF-1", "salesbill_type", "A", "seller_no", "S-SF", "purchaser_no", "P-SF", "configuration_status", 3));
        insert("salesBillDetails", fields("salesbill_no", "SB-SF-1", "currency_key", "CNY"));
        Object[] view = {"seller_no", "S-SF", "purchaser_no", "P-SF", "business_type", 1, "image_to_exist", 1, "currency_type", "CNY"};
        // already matched to the bill as a "c" invoice: only the c/ce family is offered
        invoice("SF-1", concat(view, "invoice_type", "c", "salesbill_no", "SB-SF-1", "invoice_allocation_status", 1, "complate_sign", 0));
        // Only SF-2 survives the filters. SF-1 fails the allocation-status-0 condition, SF-3 is
        // type s, and SF-4 sits in org 2003.
        invoice("SF-2", concat(view, "invoice_type", "ce", "status", 3));
        invoice("SF-3", concat(view, "invoice_type", "s"));
        invoice("SF-4", concat(view, "invoice_type", "c", "org_id", 2003L));
        String[] stay = {cond("arg_page_code", "eq", "invoiceConfiguration"), cond("arg_configuration_status", "eq", "3"),
                cond("invoice_allocation_status", "eq", "0"), cond("arg_salesbill_no", "eq", "SB-SF-1")};
        assertEquals(List.of("SF-2"), numbers(search("invoiceConfiguration", stay)));

        String purchaser = cond("purchaser_no", "eq", "P-SF");
        // The invoiceMain page drops SF-4 by org, while devOpsForSa returns all four.
        assertEquals(List.of("SF-1", "SF-2", "SF-3"), numbers(search("invoiceMain", purchaser)));
        assertEquals(List.of("SF-1", "SF-2", "SF-3", "SF-4"), numbers(search("devOpsForSa", purchaser)));
        // With arg_invoice_allocation_status 2, only SF-1 is returned, the invoice with allocation
        // status 1 and complate_sign 0.
        assertEquals(List.of("SF-1"), numbers(search("invoiceMain", purchaser, cond("arg_invoice_allocation_status", "eq", "2"))));
        assertEquals("获取用户信息为空，请重新登陆",
                JSON.parseObject(text(HttpMethod.POST, "/ui/invoiceMain/search?pageCode=invoiceMain", "{\"pageNo\":1,\"pageSize\":5,\"conditions\":{\"fields\":[]}}", false)).getString("message"));
    }

    @Test
    void handlerBatchQueryByImportedUuid() throws Exception {
        // BQ-2 has a different code, and BQ-3 lies outside the user's orgs.
        invoice("BQ-1");
        invoice("BQ-2", "invoice_code", "4400");
        invoice("BQ-3", "org_id", 2003L);
        purge("in.exportErrorInvoiceQueue");
        // Uploads four code/number pairs. The answer carries a UUID that later searches use to
        // find the imported set.
        String uuid = upload(new String[][] {{"3100201130", "BQ-1"}, {"4400", "BQ-2"}, {"3100201130", "BQ-3"}, {"9999", "BQ-MISSING"}})
                .getJSONObject("result").getString("UUID");

        String byUuid = cond("UUID", "eq", uuid);
        // BQ-3 exists but is filtered by org, so it is dropped without error. Only the pair
        // matching no invoice at all is reported on the error queue.
        assertEquals(List.of("BQ-1", "BQ-2"), numbers(search("invoiceMain", byUuid)));
        JSONObject error = JSON.parseObject(receive("in.exportErrorInvoiceQueue"));
        assertEquals("[{\"invoiceNo\":\"BQ-MISSING\",\"invoiceCode\":\"9999\"}]", error.getString("errorInvoiceStr"));
        assertEquals("1001", error.getString("loginUserId"));
        // the second query takes the cached ids and queues nothing
        assertEquals(List.of("BQ-1", "BQ-2"), numbers(search("invoiceMain", byUuid)));
        assertNull(receive("in.exportErrorInvoiceQueue"));

        // A sheet holding only the header counts as empty content.
        assertEquals("文件内容为空，请检查", upload(new String[0][]).getString("message"));
    }

    private JSONObject upload(String[]... rows) throws Exception {
        // Room for the fixed header row plus the caller's rows. An empty input gives a header-only
        // sheet.
        String[][] withHeader = new String[rows.length + 1][];
        withHeader[0] = new String[] {"发票代码", "发票号码"};
        // Copies the row references after the header, without cloning each row.
        System.arraycopy(rows, 0, withHeader, 1, rows.length);
        return upload("/api/in/v1/batchImport/batchImportNumberToCode", "batch.xlsx", sheet(withHeader));
    }

    private static Object[] concat(Object[] base, Object... more) {
        // Keeps base first and more after it, so later pairs land after the shared view fields.
        Object[] all = new Object[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }
}

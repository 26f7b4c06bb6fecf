/*
 * Drives the disOrder matching routes with the JSON a client sends, checks the resulting salesbill
 * and invoiceMain rows and the queue messages each step emits, and calls the handling-method rule
 * table directly. Seeding goes through bill, invoice, matchedBill and matchedInvoice, which build
 * rows in the states the routes expect: waiting, attached or already matched. The store is patched
 * afterwards when a test needs a state those helpers don't produce. Queues are purged before a
 * route runs so each receive reads that route's message. data wraps arguments in the
 * complateDisOrderData envelope most routes take.
 */
package com.calnelor.bigproject.in.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.JobTestSupport;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.DisposerOrderUtils;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The ten matching jobs under /api/in/v1/disOrder, called as a client calls them, and the
 * handling-method branches they rest on.
 */
class DisOrderJobsTest extends JobTestSupport {

    /**
     * Queue names are shared across tests; each test purges the ones it reads so messages from
     * earlier tests don't leak in.
     */
    private static final String CHANGE_Q = "in.updateMatchingAmountQueue";
    private static final String EXPRESS_Q = "in.billExpressInfoQueue";
    private static final String LOCKING_Q = "in.lockingBillQueue";
    private static final String SYN_SAP_Q = "in.disOrderSynSapQueue";
    private static final String POOL_Q = "in.invoicePoolQueue";

    /**
     * A single attachment entry, added to a confirm body only in cases that need attachments.
     */
    private static final String ATTACHS = "[{\"name\":\"差异说明.pdf\",\"url\":\"http://files/x/差异说明.pdf\"}]";

    @Test
    void saveOrderRelationAttachesInvoicesAndRefusesMatchedOnes() {
        // A bill of 200 and two invoices of 100, types c and ce; both are accepted together, while
        // a type-s invoice is refused below as a different type.
        bill("SB-T-SAVE", "A", "T101", "200.00", null);
        long a = invoice("T-SAVE-1", "c", "T101", "100.00", null);
        long b = invoice("T-SAVE-2", "ce", "T101", "100.00", null);
        purge(CHANGE_Q, EXPRESS_Q);

        // Attaching sets salesbill_no, allocation status 1 and complate_sign 0 on each invoice and
        // queues the bill on both the amount and the express queue.
        JSONObject ok = post(path("saveOrderRelation"), data("SB-T-SAVE", null, a, b));
        assertEquals("1", ok.getString("code"));
        for (long id : new long[] {a, b}) {
            Map<String, Object> inv = row("invoiceMain", id);
            assertEquals("SB-T-SAVE", inv.get("salesbill_no"));
            assertEquals(1, num(inv.get("invoice_allocation_status")));
            assertEquals(0, num(inv.get("complate_sign")));
        }
        assertTrue(receive(CHANGE_Q).contains("SB-T-SAVE"));
        assertTrue(receive(EXPRESS_Q).contains("SB-T-SAVE"));

        // Repeating the request is refused, and the result lists both already attached invoices,
        // the first being T-SAVE-1.
        JSONObject again = post(path("saveOrderRelation"), data("SB-T-SAVE", null, a, b));
        assertEquals("操作失败,部分发票已被配单,如下：", again.getString("message"));
        assertEquals(2, again.getJSONArray("result").size());
        assertEquals("T-SAVE-1", again.getJSONArray("result").getJSONObject(0).getString("invoiceNo"));

        long other = invoice("T-SAVE-3", "s", "T101", "100.00", null);
        // A lone type-s invoice sent to a bill already holding c-type invoices is refused for
        // mixing types.
        JSONObject family = post(path("saveOrderRelation"), data("SB-T-SAVE", null, other));
        assertEquals("提交的发票中存在不同的发票类型,请检查!", family.getString("message"));
        // With an unknown bill the same invoice gets the missing-bill message instead.
        JSONObject missing = post(path("saveOrderRelation"), data("SB-T-NONE", null, other));
        assertEquals("操作异常：单据不存在,请检查", missing.getString("message"));
    }

    @Test
    void cancelSaveOrderRelationDetachesInvoices() {
        bill("SB-T-UNSAVE", "A", "T102", "100.00", null);
        // The invoice starts attached; the cancel request names only its id, no bill number, yet
        // the bill is still found and queued below.
        long a = invoice("T-UNSAVE-1", "c", "T102", "100.00", "SB-T-UNSAVE");
        purge(CHANGE_Q, EXPRESS_Q);

        JSONObject ok = post(path("cancelSaveOrderRelation"), data(null, null, a));
        assertEquals("1", ok.getString("code"));
        Map<String, Object> inv = row("invoiceMain", a);
        // Detaching writes an empty string to salesbill_no rather than leaving the column unset.
        assertEquals("", inv.get("salesbill_no"));
        assertEquals(0, num(inv.get("invoice_allocation_status")));
        assertEquals(0, num(inv.get("invoice_abnormal_sign")));
        assertTrue(receive(CHANGE_Q).contains("SB-T-UNSAVE"));
        assertTrue(receive(EXPRESS_Q).contains("SB-T-UNSAVE"));

        // An empty id list is refused with the required-field message.
        JSONObject none = post(path("cancelSaveOrderRelation"), data(null, null));
        assertEquals("发票主键id【invoicePrimaryIds】不能为空", none.getString("message"));
    }

    @Test
    void complateDisOrderWorksOutTheHandlingMethod() {
        // A bill of 200 with tax 20 against two invoices of 100 with tax 10 each: the totals are
        // equal, so the method is 01 and not an exception method.
        bill("SB-T-METHOD", "A", "T103", "200.00", null);
        invoice("T-METHOD-1", "c", "T103", "100.00", "SB-T-METHOD");
        invoice("T-METHOD-2", "c", "T103", "100.00", "SB-T-METHOD");

        JSONObject ok = post(path("complateDisOrder"), data("SB-T-METHOD", null));
        assertEquals("1", ok.getString("code"));
        assertEquals("01", ok.getJSONObject("result").getString("handlingMethod"));
        assertEquals(false, ok.getJSONObject("result").getBoolean("isExceptionHandlingMethod"));

        // An unknown bill has no attached invoices, so the message reports an empty match.
        JSONObject missing = post(path("complateDisOrder"), data("SB-T-NONE", null));
        assertEquals("获取处理方式异常：配单为空,无法获取发票列表", missing.getString("message"));
    }

    @Test
    void complateConfirmMatchesTheBillAndNumbersIt() {
        // SB-T-CONFIRM-EMPTY has no attached invoices and is used for the unticked case.
        bill("SB-T-CONFIRM", "A", "T104", "200.00", null);
        long a = invoice("T-CONFIRM-1", "c", "T104", "100.00", "SB-T-CONFIRM");
        long b = invoice("T-CONFIRM-2", "c", "T104", "100.00", "SB-T-CONFIRM");
        bill("SB-T-CONFIRM-EMPTY", "A", "T104", "100.00", null);
        purge(CHANGE_Q, SYN_SAP_Q, POOL_Q);

        // Confirm with method 01 marks the bill matched and stamps every attached invoice with the
        // new match number.
        JSONObject ok = post(path("complateConfirm"), data("SB-T-CONFIRM", "01"));
        assertEquals("1", ok.getString("code"), ok.toJSONString());
        Map<String, Object> bill = billRow("SB-T-CONFIRM");
        assertEquals(1, num(bill.get("configuration_status")));
        assertEquals("01", bill.get("handling_method"));
        assertEquals(0, num(bill.get("audit_status")));
        String matchNo = (String) bill.get("match_no");
        // The match number is P, the purchaser number, six digits, then a four-digit sequence
        // starting at 0001; max_match_no records the same value.
        assertTrue(matchNo.matches("PT104\\d{6}0001"), matchNo);
        assertEquals(matchNo, bill.get("max_match_no"));
        for (long id : new long[] {a, b}) {
            Map<String, Object> inv = row("invoiceMain", id);
            assertEquals(matchNo, inv.get("match_no"));
            assertEquals(1, num(inv.get("complate_sign")));
            // disorder_user_name must equal the signed-in caller's name.
            assertEquals("zhangsan", inv.get("disorder_user_name"));
        }
        // Confirm emits three messages: the bill to SAP sync, an invoice to the pool queue and the
        // bill to the amount queue.
        assertTrue(receive(SYN_SAP_Q).contains("SB-T-CONFIRM"));
        assertTrue(receive(POOL_Q).contains("T-CONFIRM-1"));
        assertTrue(receive(CHANGE_Q).contains("SB-T-CONFIRM"));

        // A bill with no attached invoices fails as unticked; an unknown bill gets its own
        // not-found message.
        JSONObject empty = post(path("complateConfirm"), data("SB-T-CONFIRM-EMPTY", "01"));
        assertEquals("配单异常：发票未勾选", empty.getString("message"));
        JSONObject missing = post(path("complateConfirm"), data("SB-T-NONE", "01"));
        assertEquals("业务单不存在", missing.getString("message"));
    }

    @Test
    void matchConfirmOnlyChecksThatInvoicesAreTicked() {
        bill("SB-T-MATCHC", "A", "T105", "100.00", null);
        invoice("T-MATCHC-1", "c", "T105", "100.00", "SB-T-MATCHC");

        // matchConfirm leaves configuration_status at 0 after success, and an unknown bill yields
        // the unticked message, not a missing-bill one.
        assertEquals("1", post(path("matchConfirm"), data("SB-T-MATCHC", "01")).getString("code"));
        assertEquals(0, num(billRow("SB-T-MATCHC").get("configuration_status")));
        assertEquals("配单异常：发票未勾选", post(path("matchConfirm"), data("SB-T-NONE", "01")).getString("message"));
    }

    @Test
    void cancelDisOrderUndoesAConfirmedMatch() {
        // Already matched under PT106CANCEL0001, not booked, no error type; the invoice's tax of
        // 10 equals the bill's tenth of 100.
        long billId = matchedBill("SB-T-CANCEL", "T106", "PT106CANCEL0001", 0, 0);
        long a = matchedInvoice("T-CANCEL-1", "SB-T-CANCEL", "PT106CANCEL0001", "10.00");
        purge(CHANGE_Q, POOL_Q);

        // Cancel resets configuration_status, clears match_no and handling_method to empty
        // strings, detaches each listed invoice, and queues both the bill and the invoice.
        JSONObject ok = post(path("cancelDisOrder"), data("SB-T-CANCEL", null, a));
        assertEquals("1", ok.getString("code"), ok.toJSONString());
        Map<String, Object> bill = row("salesbill", billId);
        assertEquals(0, num(bill.get("configuration_status")));
        assertEquals("", bill.get("match_no"));
        assertEquals("", bill.get("handling_method"));
        Map<String, Object> inv = row("invoiceMain", a);
        assertEquals(0, num(inv.get("invoice_allocation_status")));
        assertEquals("", inv.get("match_no"));
        assertTrue(receive(CHANGE_Q).contains("SB-T-CANCEL"));
        assertTrue(receive(POOL_Q).contains("T-CANCEL-1"));

        // The same invoice id sent with an unknown bill number gives the not-found message.
        JSONObject missing = post(path("cancelDisOrder"), data("SB-T-NONE", null, a));
        assertEquals("操作异常：业务单未找到", missing.getString("message"));
    }

    @Test
    void addReplaceInvoiceReplacesAVoidedInvoice() {
        // Booked, with error type 1; the original is then voided with status 0, and a free invoice
        // T-ADDR-2 waits to replace it.
        matchedBill("SB-T-ADDR", "T107", "PT107ADDR0001", 1, 1);
        long original = matchedInvoice("T-ADDR-1", "SB-T-ADDR", "PT107ADDR0001", "10.00");
        store.updateById(store.loadByCode("invoiceMain"), original, Map.of("status", 0));
        long replacement = invoice("T-ADDR-2", "c", "T107", "100.00", null);
        purge(CHANGE_Q);

        // The request names the replacement by number and code and the original by invoice_id; the
        // original gets replace_invoice_id, and the replacement gets the bill, status 3,
        // allocation 1 and origin_invoice_no.
        JSONObject ok = post(path("addReplaceInvoice"), replace("SB-T-ADDR", "T-ADDR-2", "ID-T-ADDR-1"));
        assertEquals("1", ok.getString("code"), ok.toJSONString());
        assertEquals("ID-T-ADDR-2", row("invoiceMain", original).get("replace_invoice_id"));
        Map<String, Object> rep = row("invoiceMain", replacement);
        assertEquals("SB-T-ADDR", rep.get("salesbill_no"));
        assertEquals(3, num(rep.get("status")));
        assertEquals(1, num(rep.get("invoice_allocation_status")));
        assertEquals("T-ADDR-1", rep.get("origin_invoice_no"));
        assertTrue(receive(CHANGE_Q).contains("SB-T-ADDR"));

        // Sending the same replacement again is refused as a repeat.
        assertEquals("保存异常：不能重复替票",
                post(path("addReplaceInvoice"), replace("SB-T-ADDR", "T-ADDR-2", "ID-T-ADDR-1")).getString("message"));
        JSONObject noCode = post(path("addReplaceInvoice"),
                "{\"salesBillNo\":\"SB-T-ADDR\",\"replaceInvoiceNo\":\"T-ADDR-2\",\"invoiceId\":\"ID-T-ADDR-1\"}");
        // Without replaceInvoiceCode the required-field message comes back.
        assertEquals("发票代码【replaceInvoiceCode】不能为空", noCode.getString("message"));
    }

    @Test
    void removeReplaceInvoiceDetachesTheReplacement() {
        matchedBill("SB-T-REMR", "T108", "PT108REMR0001", 1, 1);
        long original = matchedInvoice("T-REMR-1", "SB-T-REMR", "PT108REMR0001", "10.00");
        // A hand-built replaced pair in the state addReplaceInvoice leaves: the original voided
        // and pointing at ID-T-REMR-2, the replacement with status 3 and origin_invoice_no.
        store.updateById(store.loadByCode("invoiceMain"), original, Map.of("status", 0, "replace_invoice_id", "ID-T-REMR-2"));
        long replacement = matchedInvoice("T-REMR-2", "SB-T-REMR", "PT108REMR0001", "10.00");
        store.updateById(store.loadByCode("invoiceMain"), replacement, Map.of("status", 3, "origin_invoice_no", "T-REMR-1"));
        purge(CHANGE_Q);

        // Removal takes the replacement's invoice_id; both links are cleared to empty strings and
        // the replacement goes back to status 1, unattached.
        JSONObject ok = post(path("removeReplaceInvoice"), "{\"salesBillNo\":\"SB-T-REMR\",\"invoiceId\":\"ID-T-REMR-2\"}");
        assertEquals("1", ok.getString("code"), ok.toJSONString());
        assertEquals("", row("invoiceMain", original).get("replace_invoice_id"));
        Map<String, Object> rep = row("invoiceMain", replacement);
        assertEquals("", rep.get("salesbill_no"));
        assertEquals(1, num(rep.get("status")));
        assertEquals(0, num(rep.get("invoice_allocation_status")));
        assertEquals("", rep.get("origin_invoice_no"));
        assertTrue(receive(CHANGE_Q).contains("SB-T-REMR"));

        // A missing invoiceId gets the required-field message.
        JSONObject none = post(path("removeReplaceInvoice"), "{\"salesBillNo\":\"SB-T-REMR\"}");
        assertEquals("发票号码【invoiceId】不能为空", none.getString("message"));
    }

    @Test
    void complateReplaceInvoiceRestoresTheMatch() {
        long billId = matchedBill("SB-T-CREP", "T109", "PT109CREP0001", 1, 1);
        long original = matchedInvoice("T-CREP-1", "SB-T-CREP", "PT109CREP0001", "10.00");
        // The original is voided with no replacement linked, so completion refuses it first.
        store.updateById(store.loadByCode("invoiceMain"), original, Map.of("status", 0));
        purge(SYN_SAP_Q, CHANGE_Q, POOL_Q);

        JSONObject missing = post(path("complateReplaceInvoice"), "{\"salesBillNo\":\"SB-T-CREP\"}");
        // The result lists the invoices still lacking a replacement.
        assertEquals("操作失败,部分发票还未替票,如下：", missing.getString("message"));
        assertEquals("T-CREP-1", missing.getJSONArray("result").getJSONObject(0).getString("invoiceNo"));

        // The replacement is attached with an empty match number; completion must copy the bill's
        // match number onto it.
        long replacement = matchedInvoice("T-CREP-2", "SB-T-CREP", "", "10.00");
        store.updateById(store.loadByCode("invoiceMain"), replacement, Map.of("status", 3));
        // Linking through replace_invoice_id is what lets the second completion pass.
        store.updateById(store.loadByCode("invoiceMain"), original, Map.of("replace_invoice_id", "ID-T-CREP-2"));
        JSONObject ok = post(path("complateReplaceInvoice"), "{\"salesBillNo\":\"SB-T-CREP\"}");
        // Success sets replace_status 1, clears error_type, gives the replacement the match number
        // and bookkeeping_status 1, and sends the three messages.
        assertEquals("1", ok.getString("code"), ok.toJSONString());
        Map<String, Object> bill = row("salesbill", billId);
        assertEquals(1, num(bill.get("replace_status")));
        assertEquals("", bill.get("error_type"));
        Map<String, Object> rep = row("invoiceMain", replacement);
        assertEquals("PT109CREP0001", rep.get("match_no"));
        assertEquals(1, num(rep.get("bookkeeping_status")));
        assertTrue(receive(POOL_Q).contains("T-CREP-2"));
        assertTrue(receive(SYN_SAP_Q).contains("SB-T-CREP"));
        assertTrue(receive(CHANGE_Q).contains("SB-T-CREP"));
    }

    @Test
    void commitAuditAnswersOkAndChangesNothing() {
        bill("SB-T-AUDIT", "A", "T110", "100.00", null);
        // commitAudit leaves configuration_status at 0 after success.
        assertEquals("1", post(path("commitAudit"), data("SB-T-AUDIT", null)).getString("code"));
        assertEquals(0, num(billRow("SB-T-AUDIT").get("configuration_status")));
        // A missing salesBillNo is the refusal case shown here.
        assertEquals("业务单号【salesBillNo】不能为空", post(path("commitAudit"), data(null, null)).getString("message"));
    }

    /** The rule table, called directly: one case per branch of each bill type. */
    @Test
    void ruleTableGivesTheHandlingMethodByAmounts() {
        // pending confirmation (A): equal amounts, issuing party, special-invoice tax gaps, amount gaps
        assertEquals("01", rule("A", "100", "10", "c", "100", "10", true));
        // With makeout false the same equal amounts give 02.
        assertEquals("02", rule("A", "100", "10", "c", "100", "10", false));
        // Type s with a tax gap of +1 (11 against 10) still gives 01; at +1.01 it becomes 03 and
        // at -1.01 refund, so 1 is the inclusive limit either way.
        assertEquals("01", rule("A", "100", "10", "s", "100", "11", true));
        assertEquals("03", rule("A", "100", "10", "s", "100", "11.01", true));
        assertEquals("refund", rule("A", "100", "10", "s", "100", "8.99", true));
        // Amount gaps on type c: +3.01 gives 03 and +3 the combined 05/03/02; -3 gives 06 and
        // -3.01 gives 04, so 3 is the inclusive limit each way.
        assertEquals("03", rule("A", "100", "10", "c", "103.01", "10", true));
        assertEquals("05/03/02", rule("A", "100", "10", "c", "103", "10", true));
        assertEquals("06", rule("A", "100", "10", "c", "97", "10", true));
        assertEquals("04", rule("A", "100", "10", "c", "96.99", "10", true));
        // Type j with an amount gap of 1 gets no handling method.
        assertEquals(null, rule("A", "100", "10", "j", "101", "10", true));
        // non-trade (N): the small positive gap is split by the sign of the tax gap
        assertEquals("03", rule("N", "100", "10", "c", "102", "10", true));
        assertEquals("05", rule("N", "100", "10", "c", "102", "9", true));
        // consignment (J): 0.2 tolerance, else rematch
        assertEquals("01", rule("J", "100", "10", "c", "100.2", "10", true));
        assertEquals("rematch", rule("J", "100", "10", "c", "100.21", "10", true));
        assertEquals("rematch", rule("J", "100", "10", "s", "100", "10.3", true));
        // fee (F)
        assertEquals("05/03/02", rule("F", "100", "10", "x", "101", "10", true));
        assertEquals("04", rule("F", "100", "10", "t", "90", "10", true));
        // logistics (W): no issuing-party split; unequal amounts go by the tax gap
        assertEquals("01", rule("W", "100", "10", "c", "100", "10", false));
        // A gap of +1 with tax +0.1 gives 05, -1 with -0.1 gives 06, and +1 with tax +1 gives
        // nothing.
        assertEquals("05", rule("W", "100", "10", "c", "101", "10.1", true));
        assertEquals("06", rule("W", "100", "10", "c", "99", "9.9", true));
        assertEquals(null, rule("W", "100", "10", "c", "101", "11", true));
        // other types have no rule
        assertEquals(null, rule("K", "100", "10", "c", "100", "10", true));
    }

    /** The handling-method answers and the confirm branches chosen by the method and purchaser. */
    @Test
    void confirmBranchesFollowTheHandlingMethod() {
        // central kitchen (K) is matched with the pending-confirmation rule; refund is an exception method
        bill("SB-T-BR-REFUND", "K", "T111", "100.00", null);
        // Tax cut to 8 against the bill's 10, a gap of 2 past the limit of 1 for type s, so the
        // method is refund and is flagged as an exception with its message.
        long s = invoice("T-BR-REFUND-1", "s", "T111", "100.00", "SB-T-BR-REFUND");
        store.updateById(store.loadByCode("invoiceMain"), s, Map.of("tax_amount", new BigDecimal("8.00")));
        JSONObject refund = post(path("complateDisOrder"), data("SB-T-BR-REFUND", null)).getJSONObject("result");
        assertEquals(true, refund.getBoolean("isExceptionHandlingMethod"));
        assertEquals("发票税额小于结算单税额,且差异大于1元,请退票", refund.getString("exceptionMsg"));

        // several methods park the bill as pending handling
        bill("SB-T-BR-MULTI", "A", "T112", "100.00", null);
        // One invoice of 102 against 100: the gap of +2 gives 05/03/02, and confirming with it
        // stores configuration_status 3 and keeps the combination in mult_handling_method.
        invoice("T-BR-MULTI-1", "c", "T112", "102.00", "SB-T-BR-MULTI");
        assertEquals("05/03/02", post(path("complateDisOrder"), data("SB-T-BR-MULTI", null))
                .getJSONObject("result").getString("handlingMethod"));
        assertEquals("1", post(path("complateConfirm"), data("SB-T-BR-MULTI", "05/03/02")).getString("code"));
        Map<String, Object> multi = billRow("SB-T-BR-MULTI");
        assertEquals(3, num(multi.get("configuration_status")));
        assertEquals("05/03/02", multi.get("mult_handling_method"));
        assertEquals("匹配到多个处理方式", multi.get("error_msg"));

        // high-price reception needs attachments and a cause, then goes to EPM approval
        bill("SB-T-BR-HIGH", "A", "T113", "200.00", null);
        // Two invoices of 110 against 200: a gap of +20 is past 3, so the method is 03.
        invoice("T-BR-HIGH-1", "c", "T113", "110.00", "SB-T-BR-HIGH");
        invoice("T-BR-HIGH-2", "c", "T113", "110.00", "SB-T-BR-HIGH");
        assertEquals("03", post(path("complateDisOrder"), data("SB-T-BR-HIGH", null))
                .getJSONObject("result").getString("handlingMethod"));
        // Attachments alone are not enough for 03; with a cause added the bill goes to
        // configuration_status 4 and audit_status 2 with a workflow id beginning EPM.
        JSONObject noCause = data("SB-T-BR-HIGH", "03");
        noCause.getJSONObject("complateDisOrderData").put("attachs", JSONObject.parseArray(ATTACHS));
        assertEquals("配单原因【cause】不能为空", post(path("complateConfirm"), noCause).getString("message"));
        noCause.getJSONObject("complateDisOrderData").put("cause", "高价进货");
        assertEquals("1", post(path("complateConfirm"), noCause).getString("code"));
        Map<String, Object> high = billRow("SB-T-BR-HIGH");
        assertEquals(4, num(high.get("configuration_status")));
        assertEquals(2, num(high.get("audit_status")));
        assertNotNull(high.get("business_id"));
        assertTrue(String.valueOf(high.get("workflow_id")).startsWith("EPM"));
        assertEquals("高价进货", high.get("cause"));

        // purchaser HR always needs attachments, whatever the method
        bill("SB-T-BR-HR", "A", "HR", "100.00", null);
        // Equal amounts give 01, yet purchaser HR is refused without attachments.
        invoice("T-BR-HR-1", "c", "HR", "100.00", "SB-T-BR-HR");
        assertEquals("附件未上传", post(path("complateConfirm"), data("SB-T-BR-HR", "01")).getString("message"));
    }

    /** Coordination bills notify the cooperation gateway and the locking queue; refusals roll back. */
    @Test
    void coordinationAndRefusalsInConfirmAndCancel() {
        // cooperateFlag 1 makes this a coordination bill; confirm sends status 2 to the locking
        // queue and cancel sends status 1.
        bill("SB-T-COOP", "A", "T114", "100.00", 1);
        long a = invoice("T-COOP-1", "c", "T114", "100.00", "SB-T-COOP");
        purge(LOCKING_Q);
        assertEquals("1", post(path("complateConfirm"), data("SB-T-COOP", "01")).getString("code"));
        assertEquals(1, num(billRow("SB-T-COOP").get("configuration_status")));
        assertTrue(receive(LOCKING_Q).contains("\"status\":\"2\""));
        assertEquals("1", post(path("cancelDisOrder"), data("SB-T-COOP", null, a)).getString("code"));
        Map<String, Object> cancelled = billRow("SB-T-COOP");
        // Cancelling a coordination bill leaves configuration_status 3 with error_type 4, where
        // the plain cancel test ends at 0.
        assertEquals(3, num(cancelled.get("configuration_status")));
        assertEquals(4, num(cancelled.get("error_type")));
        assertTrue(receive(LOCKING_Q).contains("\"status\":\"1\""));

        // the cooperation gateway refuses: nothing is written
        bill("SB-T-REFUSEME", "A", "T115", "100.00", 1);
        invoice("T-REFUSE-1", "c", "T115", "100.00", "SB-T-REFUSEME");
        // Only the REFUSEME bill number differs from the success case, and the refusal leaves
        // configuration_status at 0.
        JSONObject refused = post(path("complateConfirm"), data("SB-T-REFUSEME", "01"));
        assertTrue(refused.getString("message").startsWith("配单失败：完成配单失败 "), refused.getString("message"));
        assertEquals(0, num(billRow("SB-T-REFUSEME").get("configuration_status")));

        // SAP refuses the cancel: nothing is undone
        matchedBill("SB-T-SAPNO", "T116", "PREFUSEME0001", 0, 0);
        // The match number PREFUSEME0001 is what sets this apart from the plain cancel test; the
        // refused cancel leaves the invoice attached.
        long b = matchedInvoice("T-SAPNO-1", "SB-T-SAPNO", "PREFUSEME0001", "10.00");
        JSONObject sapNo = post(path("cancelDisOrder"), data("SB-T-SAPNO", null, b));
        assertTrue(sapNo.getString("message").startsWith("操作异常：不允许取消配单:"), sapNo.getString("message"));
        assertEquals(1, num(row("invoiceMain", b).get("invoice_allocation_status")));

        // a farmer bill whose invoices were not all recalculated can be cancelled
        long farmer = matchedBill("SB-T-FARMER", "T117", "PT117FARMER0001", 0, 0);
        // farmer_cooperative 1, with one invoice at tax 0 marked calculated and one taxed invoice
        // left unmarked; cancel still succeeds and detaches the taxed one.
        store.updateById(store.loadByCode("salesbill"), farmer, Map.of("farmer_cooperative", 1));
        long calculated = matchedInvoice("T-FARMER-1", "SB-T-FARMER", "PT117FARMER0001", "0");
        store.updateById(store.loadByCode("invoiceMain"), calculated, Map.of("calculate_mark", 1));
        long taxed = matchedInvoice("T-FARMER-2", "SB-T-FARMER", "PT117FARMER0001", "10.00");
        assertEquals("1", post(path("cancelDisOrder"), data("SB-T-FARMER", null, calculated, taxed)).getString("code"));
        assertEquals(0, num(row("invoiceMain", taxed).get("invoice_allocation_status")));
    }

    private static String path(String job) {
        return "/api/in/v1/disOrder/" + job;
    }

    /**
     * Returns the envelope so callers can add fields such as attachs and cause to
     * complateDisOrderData before posting; ids go into invoicePrimaryIds as strings.
     */
    private static JSONObject data(String salesBillNo, String handlingMethod, long... ids) {
        JSONObject data = new JSONObject();
        data.put("salesBillNo", salesBillNo);
        data.put("handlingMethod", handlingMethod);
        data.put("invoicePrimaryIds", Arrays.stream(ids).mapToObj(String::valueOf).collect(Collectors.toList()));
        JSONObject request = new JSONObject();
        request.put("complateDisOrderData", data);
        return request;
    }

    private static String replace(String salesBillNo, String replaceInvoiceNo, String invoiceId) {
        // The fixed replaceInvoiceCode equals the code invoice() gives every invoice.
        return "{\"salesBillNo\":\"" + salesBillNo + "\",\"replaceInvoiceNo\":\"" + replaceInvoiceNo
                + "\",\"replaceInvoiceCode\":\"3100000001\",\"invoiceId\":\"" + invoiceId + "\"}";
    }

    /**
     * Store values come back as some Number subtype, so they are compared as int.
     */
    private static int num(Object value) {
        return ((Number) value).intValue();
    }

    /**
     * Builds an unsaved bill and a map-shaped invoice with amounts as strings, then returns the
     * first result's handlingMethod, or null when the list is empty.
     */
    private String rule(String type, String amount, String tax, String invoiceType, String invoiceAmount,
            String invoiceTax, boolean makeout) {
        SalesbillEntity bill = new SalesbillEntity();
        bill.setSalesbillType(type);
        bill.setAmountWithTax(new BigDecimal(amount));
        bill.setTaxAmount(new BigDecimal(tax));
        Map<String, Object> invoice = new HashMap<>();
        invoice.put("invoiceType", invoiceType);
        invoice.put("amountWithTax", invoiceAmount);
        invoice.put("taxAmount", invoiceTax);
        invoice.put("makeout", makeout);
        List<Object> result = DisposerOrderUtils.getMatchOrderMethod(bill, invoice);
        return result.isEmpty() ? null : ((JSONObject) result.get(0)).getString("handlingMethod");
    }

    /** A bill waiting for matching: manual, normal, not booked; tax is a tenth of the amount. */
    private long bill(String salesBillNo, String type, String purchaserNo, String amount, Integer cooperateFlag) {
        BigDecimal withTax = new BigDecimal(amount);
        Map<String, Object> row = new HashMap<>();
        row.put("salesbill_no", salesBillNo);
        row.put("salesbill_type", type);
        row.put("seller_no", "S100");
        row.put("purchaser_no", purchaserNo);
        row.put("amount_with_tax", withTax);
        // Dividing by ten always terminates, so divide needs no scale: 100.00 gives tax 10.00 and
        // net 90.00.
        row.put("tax_amount", withTax.divide(BigDecimal.TEN));
        row.put("amount_without_tax", withTax.subtract(withTax.divide(BigDecimal.TEN)));
        row.put("currency_key", "CNY");
        row.put("status", 1);
        row.put("makeout_status", 1);
        // A null flag stores 0, a non-coordination bill.
        row.put("cooperate_flag", cooperateFlag == null ? 0 : cooperateFlag);
        row.put("bookkeeping_status", 0);
        row.put("no_certification", 0);
        row.put("farmer_cooperative", 0);
        row.put("configuration_method", 0);
        row.put("configuration_status", 0);
        return insert("salesbill", row);
    }

    /** An invoice with image, tax 10; attached (matched, not completed) when salesBillNo is given. */
    private long invoice(String invoiceNo, String type, String purchaserNo, String amount, String salesBillNo) {
        Map<String, Object> row = new HashMap<>();
        // invoice_id is the number with an ID- prefix; replace requests and expected
        // replace_invoice_id values rely on that.
        row.put("invoice_id", "ID-" + invoiceNo);
        row.put("invoice_no", invoiceNo);
        row.put("invoice_code", "3100000001");
        row.put("invoice_type", type);
        row.put("business_type", 1);
        row.put("status", 1);
        row.put("seller_no", "S100");
        row.put("seller_tax_no", "91440100MA5K000002");
        row.put("purchaser_no", purchaserNo);
        row.put("currency_type", "CNY");
        row.put("amount_with_tax", new BigDecimal(amount));
        // Tax is 10.00 whatever the amount, so an invoice of 110 still carries 10.
        row.put("tax_amount", new BigDecimal("10.00"));
        row.put("amount_without_tax", new BigDecimal(amount).subtract(BigDecimal.TEN));
        row.put("image_to_exist", 1);
        row.put("identify_status", 2);
        // Attached invoices start with allocation 1 and complate_sign 0; free ones get allocation
        // 0 and no salesbill_no key at all.
        row.put("invoice_allocation_status", salesBillNo == null ? 0 : 1);
        if (salesBillNo != null) {
            row.put("salesbill_no", salesBillNo);
            row.put("complate_sign", 0);
        }
        return insert("invoiceMain", row);
    }

    /** A bill already matched (handling method 01) under the given match number. */
    private long matchedBill(String salesBillNo, String purchaserNo, String matchNo, int booked, int errorType) {
        long id = bill(salesBillNo, "A", purchaserNo, "100.00", null);
        Map<String, Object> patch = new HashMap<>();
        patch.put("configuration_status", 1);
        patch.put("handling_method", "01");
        patch.put("match_no", matchNo);
        patch.put("bookkeeping_status", booked);
        // Error type 0 is written as an empty string, any other value as the number.
        patch.put("error_type", errorType == 0 ? "" : errorType);
        store.updateById(store.loadByCode("salesbill"), id, patch);
        return id;
    }

    /** A completed matched invoice of the bill, amount 100 with the given tax. */
    private long matchedInvoice(String invoiceNo, String salesBillNo, String matchNo, String tax) {
        // Uses purchaser T100 whatever the bill's purchaser; the match number, complate_sign 1 and
        // the given tax are patched in after the insert.
        long id = invoice(invoiceNo, "c", "T100", "100.00", salesBillNo);
        store.updateById(store.loadByCode("invoiceMain"), id, Map.of("match_no", matchNo, "complate_sign", 1,
                "tax_amount", new BigDecimal(tax)));
        return id;
    }

    private Map<String, Object> billRow(String salesBillNo) {
        // Takes the first row with that number; callers insert each number once, and an unknown
        // number fails on get(0).
        return store.findByCondition(store.loadByCode("salesbill"),
                new RequestBuilder().field("salesbill_no", ConditionOp.eq, salesBillNo).build()).getRows().get(0);
    }
}

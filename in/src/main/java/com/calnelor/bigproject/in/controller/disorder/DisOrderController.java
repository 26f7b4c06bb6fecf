/*
 * Exposes the abnormal order operations of DisOrderApi by handing each request body to one
 * injected process bean and returning that bean's CommonResponse unchanged. The controller holds
 * no state and does no checks of its own; validation, transactions and messaging all happen inside
 * the process beans' execute calls. Ten process fields map one to one onto the ten endpoint
 * methods, so adding an endpoint means adding both a bean field and a delegating method.
 */
package com.calnelor.bigproject.in.controller.disorder;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.DisOrderApi;
import com.calnelor.bigproject.in.client.model.AddReplaceInvoiceRequest;
import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.client.model.ComplateReplaceInvoiceRequest;
import com.calnelor.bigproject.in.client.model.RemoveReplaceInvoiceRequest;
import com.calnelor.bigproject.in.controller.disorder.process.AddReplaceInvoiceProcess;
import com.calnelor.bigproject.in.controller.disorder.process.CancelDisOrderProcess;
import com.calnelor.bigproject.in.controller.disorder.process.CancelSaveOrderRelationProcess;
import com.calnelor.bigproject.in.controller.disorder.process.CommitAuditProcess;
import com.calnelor.bigproject.in.controller.disorder.process.ComplateConfirmProcess;
import com.calnelor.bigproject.in.controller.disorder.process.ComplateReplaceInvoiceProcess;
import com.calnelor.bigproject.in.controller.disorder.process.HandingMethodProcess;
import com.calnelor.bigproject.in.controller.disorder.process.MatchConfirmProcess;
import com.calnelor.bigproject.in.controller.disorder.process.RemoveReplaceInvoiceProcess;
import com.calnelor.bigproject.in.controller.disorder.process.SaveOrderRelationProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 异常订单
 */
@ApiV1In
public class DisOrderController implements DisOrderApi {

    /**
     * Every process field is injected by Spring and never reassigned, so each endpoint always
     * reaches the same bean.
     */
    @Autowired
    private ComplateConfirmProcess complateConfirmProcess;

    @Autowired
    private HandingMethodProcess handingMethodProcess;

    @Autowired
    private SaveOrderRelationProcess saveOrderRelationProcess;

    @Autowired
    private CancelSaveOrderRelationProcess cancelSaveOrderRelationProcess;

    @Autowired
    private CancelDisOrderProcess cancelDisOrderProcess;

    @Autowired
    private MatchConfirmProcess matchConfirmProcess;

    @Autowired
    private AddReplaceInvoiceProcess addReplaceInvoiceProcess;

    @Autowired
    private RemoveReplaceInvoiceProcess removeReplaceInvoiceProcess;

    @Autowired
    private ComplateReplaceInvoiceProcess complateReplaceInvoiceProcess;

    @Autowired
    private CommitAuditProcess commitAuditProcess;

    /**
     * 单据关联订单
     * @param request
     * @return
     */
    public CommonResponse saveOrderRelation(@RequestBody ComplateDisOrderRequest request) {
        return saveOrderRelationProcess.execute(request);
    }

    /**
     * 删除发票关联订单
     * @param request
     * @return
     */
    public CommonResponse cancelSaveOrderRelation(@RequestBody ComplateDisOrderRequest request) {
        // CancelSaveOrderRelationProcess only requires invoicePrimaryIds in the body; the bill
        // number it works on is read from the invoices themselves.
        return cancelSaveOrderRelationProcess.execute(request);
    }

    /**
     * Despite its name, this endpoint is served by HandingMethodProcess, not
     * ComplateConfirmProcess; complateConfirm below is the one that reaches the confirm process.
     */
    public CommonResponse complateDisOrder(@RequestBody ComplateDisOrderRequest request) {
        return handingMethodProcess.execute(request);
    }

    public CommonResponse complateConfirm(@RequestBody ComplateDisOrderRequest request) {
        return complateConfirmProcess.execute(request);
    }

    /**
     * Like most endpoints here, this takes the shared ComplateDisOrderRequest body; only the three
     * replace-invoice endpoints use their own request types.
     */
    public CommonResponse matchConfirm(@RequestBody ComplateDisOrderRequest request) {

        return matchConfirmProcess.execute(request);
    }

    public CommonResponse cancelDisOrder(@RequestBody ComplateDisOrderRequest request) {

        // CancelDisOrderProcess rejects the body unless both the bill number and invoicePrimaryIds
        // are present, and it also needs a logged-in user.
        return cancelDisOrderProcess.execute(request);
    }

    public CommonResponse addReplaceInvoice(@RequestBody AddReplaceInvoiceRequest request) {

        // AddReplaceInvoiceProcess requires the bill number and the replacement invoice number,
        // plus the invoice code unless that number has 20 characters.
        return addReplaceInvoiceProcess.execute(request);
    }

    public CommonResponse removeReplaceInvoice(@RequestBody RemoveReplaceInvoiceRequest request) {

        return removeReplaceInvoiceProcess.execute(request);
    }

    public CommonResponse complateReplaceInvoice(@RequestBody ComplateReplaceInvoiceRequest request) {

        return complateReplaceInvoiceProcess.execute(request);
    }

    /**
     * 提交审核
     * @param request
     * @return
     */
    public CommonResponse commitAudit(@RequestBody ComplateDisOrderRequest request) {

        return commitAuditProcess.execute(request);
    }
}

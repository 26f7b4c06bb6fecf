/*
 * Exposes the invoice-pool API by passing each incoming request body to one injected process bean
 * and returning that bean's CommonResponse unchanged. The controller holds no logic or per-request
 * state of its own. Each of its eleven endpoints is backed by its own process field, and every
 * call goes through that process's execute method. The checks and the shape of each result come
 * from the process classes. Those classes override check and process: some reject empty
 * parameters, and most turn exceptions into failed responses. To add an endpoint, inject another
 * process and delegate to it in the same way.
 */
package com.calnelor.bigproject.in.controller.invoicemain;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.InvoiceMainApi;
import com.calnelor.bigproject.in.client.model.AlertInvoiceImageReturnRequest;
import com.calnelor.bigproject.in.client.model.CsInvoiceRequest;
import com.calnelor.bigproject.in.client.model.ExportInvoiceRequest;
import com.calnelor.bigproject.in.client.model.GetInvoiceDataRequest;
import com.calnelor.bigproject.in.client.model.GetInvoiceImageUrlRequest;
import com.calnelor.bigproject.in.client.model.GetSalesListRequest;
import com.calnelor.bigproject.in.client.model.InvoiceImageReturnRequest;
import com.calnelor.bigproject.in.client.model.InvoiceReturnCheckRequest;
import com.calnelor.bigproject.in.client.model.UpdateInvoiceOrgIdRequest;
import com.calnelor.bigproject.in.client.model.UpdateInvoiceTaxRateRequest;
import com.calnelor.bigproject.in.controller.invoicemain.process.AlertInvoiceImageReturnProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.CsInvoiceDataProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.ExportInvoiceProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.GetInvoiceDataProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.GetInvoiceImageUrlProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.GetSalesListProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.ImportTemplateDownloadProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.InvoiceImageReturnProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.InvoiceReturnCheckProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.UpdateInvoiceOrgIdProcess;
import com.calnelor.bigproject.in.controller.invoicemain.process.UpdateInvoiceTaxRateProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 对外接口api服务
 *
 */
@ApiV1In
public class InvoiceMainController implements InvoiceMainApi {


    /**
     * Process beans are field-injected Spring singletons shared by every request, so none of them
     * may keep per-request data in fields.
     */
    @Autowired
    private InvoiceImageReturnProcess invoiceImageReturnProcess;
    @Autowired
    private GetInvoiceDataProcess getInvoiceDataProcess;
    @Autowired
    private AlertInvoiceImageReturnProcess alertInvoiceImageReturnProcess;
    @Autowired
    private CsInvoiceDataProcess csInvoiceDataProcess;
    @Autowired
    private GetInvoiceImageUrlProcess getInvoiceImageUrlProcess;
    @Autowired
    private GetSalesListProcess getSalesListProcess;
    @Autowired
    private ExportInvoiceProcess exportInvoiceProcess;
    @Autowired
    private UpdateInvoiceOrgIdProcess updateInvoiceOrgIdProcess;
    @Autowired
    private UpdateInvoiceTaxRateProcess updateInvoiceTaxRateProcess;
    @Autowired
    private ImportTemplateDownloadProcess importTemplateDownloadProcess;
    @Autowired
    private InvoiceReturnCheckProcess invoiceReturnCheckProcess;


    /**
     * Sorts the submitted invoices into returnable and non-returnable groups for the return
     * dialog, without changing any stored data.
     */
    @Override
    public CommonResponse alertInvoiceImageReturn(@RequestBody AlertInvoiceImageReturnRequest request) {
        return alertInvoiceImageReturnProcess.execute(request);
    }

    /**
     * Only queues the invoice number and code for later handling, so a success result means the
     * message was sent, not that the invoice was processed.
     */
    @Override
    public CommonResponse csInvoice(@RequestBody CsInvoiceRequest request) {
        return csInvoiceDataProcess.execute(request);
    }

    /**
     * For full exports the size limit is checked first; the export itself runs asynchronously from
     * a queue.
     */
    @Override
    public CommonResponse exportInvoice(@RequestBody ExportInvoiceRequest request) {
        return exportInvoiceProcess.execute(request);
    }

    /**
     * Returns the invoice header and its detail lines together, looked up by invoice number and
     * code.
     */
    @Override
    public CommonResponse getInvoiceData(@RequestBody GetInvoiceDataRequest request) {
        return getInvoiceDataProcess.execute(request);
    }

    /**
     * The process rejects a request without an invoice number before any lookup.
     */
    @Override
    public CommonResponse getInvoiceImageUrl(@RequestBody GetInvoiceImageUrlRequest request) {
        return getInvoiceImageUrlProcess.execute(request);
    }

    /**
     * The process requires an id and fails when no sales list rows exist for it.
     */
    @Override
    public CommonResponse getSalesList(@RequestBody GetSalesListRequest request) {
        return getSalesListProcess.execute(request);
    }

    /**
     * Takes no request body and passes null to execute, so the process behind it receives no
     * request object.
     */
    @Override
    public  CommonResponse  importTemplateDownload( ){
        return importTemplateDownloadProcess.execute(null);
    }

    /**
     * Delegates directly to the process; this controller adds nothing before or after the call.
     */
    @Override
    public CommonResponse invoiceImageReturn(@RequestBody InvoiceImageReturnRequest request) {
        return invoiceImageReturnProcess.execute(request);
    }

    /**
     * Delegates directly to the process; the request body is passed through unchanged.
     */
    @Override
    public CommonResponse invoiceReturnCheck(@RequestBody InvoiceReturnCheckRequest request) {
        return invoiceReturnCheckProcess.execute(request);
    }

    /**
     * Delegates directly to the process, whose CommonResponse is returned as is.
     */
    @Override
    public CommonResponse updateInvoiceOrgId(@RequestBody UpdateInvoiceOrgIdRequest request) {
        return updateInvoiceOrgIdProcess.execute(request);
    }

    /**
     * Delegates directly to the process, whose CommonResponse is returned as is.
     */
    @Override
    public CommonResponse updateInvoiceTaxRate(@RequestBody UpdateInvoiceTaxRateRequest request) {
        return updateInvoiceTaxRateProcess.execute(request);
    }
}

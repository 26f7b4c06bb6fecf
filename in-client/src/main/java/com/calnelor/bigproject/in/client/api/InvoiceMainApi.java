/*
 * Declares the HTTP contract for invoice operations: querying invoice data, image addresses and
 * sales lists, exporting, returning invoice images, and correcting the orgId and tax rate of
 * stored invoices. Every operation produces JSON, returns CommonResponse and declares the
 * X-Access-Token and X-Operation-Token authorizations. Each argument is a distinct request type
 * marked @Valid, and none uses @RequestBody, so as declared Spring binds it from request
 * parameters and runs bean validation first. importTemplateDownload is the one GET and the one
 * method without an argument.
 */
package com.calnelor.bigproject.in.client.api;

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
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "invoiceMain", description = "the invoiceMain API", tags = {"invoiceMain"})
public interface InvoiceMainApi {

    // Supplies the data for the invoice-image-return pop-up dialog, while the return action itself
    // is invoiceImageReturn.
    @ApiOperation(value = "发票影像退回弹窗", notes = "发票影像退回弹窗", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/alertInvoiceImageReturn",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse alertInvoiceImageReturn(@ApiParam(value = "request" ,required=true )  @Valid AlertInvoiceImageReturnRequest request);


    // Test endpoint that, according to its notes, pushes invoices to the cloud. It is mapped and
    // authorized like every other operation here.
    @ApiOperation(value = "测试发票抛云端", notes = "测试发票抛云端", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/csInvoice",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse csInvoice(@ApiParam(value = "request" ,required=true )  @Valid CsInvoiceRequest request);


    // Exports invoice data but is declared to produce application/json and return CommonResponse,
    // so any file content or download address has to travel inside that envelope.
    @ApiOperation(value = "导出发票数据", notes = "导出发票数据", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/exportInvoice",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse exportInvoice(@ApiParam(value = "request" ,required=true ) @Valid ExportInvoiceRequest request);


    // Queries invoice data by the criteria in GetInvoiceDataRequest, and @Valid rejects a request
    // that breaks the type's constraints before the method runs.
    @ApiOperation(value = "查询发票数据", notes = "查询发票数据", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/getInvoiceData",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse getInvoiceData(@ApiParam(value = "request" ,required=true )  @Valid GetInvoiceDataRequest request);


    // Looks up where an invoice's image is stored and returns the address in the response payload.
    @ApiOperation(value = "查询发票影像地址", notes = "查询发票影像地址", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/getInvoiceImageUrl",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse getInvoiceImageUrl(@ApiParam(value = "request" ,required=true )  @Valid GetInvoiceImageUrlRequest request);


    // Queries the sales list, meaning the goods listing, attached to an invoice.
    @ApiOperation(value = "查询售货清单", notes = "查询售货清单", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/getSalesList",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse getSalesList(@ApiParam(value = "request" ,required=true )  @Valid GetSalesListRequest request);


    // Downloads the import template through a GET with no parameters. The /invoiceMain path keeps
    // it apart from MaterialApi's method of the same name.
    @ApiOperation(value = "导入模板下载", notes = "导入模板下载", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/importTemplateDownload",
        produces = {"application/json"},
        method = RequestMethod.GET)
    CommonResponse importTemplateDownload();


    // Sends invoice images back; the related dialog data comes from alertInvoiceImageReturn.
    @ApiOperation(value = "发票影像退回", notes = "发票影像退回", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/invoiceImageReturn",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse invoiceImageReturn(@ApiParam(value = "request" ,required=true ) @Valid InvoiceImageReturnRequest request);


    // Checks the original documents when an invoice is returned.
    @ApiOperation(value = "发票退回原件校验", notes = "发票退回原件校验", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/invoiceReturnCheck",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse invoiceReturnCheck(@ApiParam(value = "request" ,required=true )  @Valid InvoiceReturnCheckRequest request);


    // Changes the orgId of invoices already held in the invoice pool.
    @ApiOperation(value = "修改发票池中的orgId", notes = "修改发票池中的orgId", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/updateInvoiceOrgId",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse updateInvoiceOrgId(@ApiParam(value = "request" ,required=true )  @Valid UpdateInvoiceOrgIdRequest request);


    // Refreshes the tax rate stored on invoices, taking its scope from
    // UpdateInvoiceTaxRateRequest.
    @ApiOperation(value = "刷发票税率", notes = "刷发票税率", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/invoiceMain/updateInvoiceTaxRate",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse updateInvoiceTaxRate(@ApiParam(value = "request" ,required=true )  @Valid UpdateInvoiceTaxRateRequest request);

}

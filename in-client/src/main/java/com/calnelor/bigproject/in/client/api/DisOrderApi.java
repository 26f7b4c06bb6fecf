/*
 * Declares the HTTP contract for manually matching sales bills with invoices and for handling
 * replacement invoices, as a Spring MVC mapping interface that carries Swagger documentation. Each
 * operation is a POST under the /disOrder prefix that produces JSON and returns the shared
 * CommonResponse envelope. Seven of the ten operations take the same ComplateDisOrderRequest, and
 * their Swagger notes list which of its fields each one needs, such as salesBillNo,
 * invoicePrimaryIds, cause or handlingMethod. Three arguments are marked @Valid without
 * @RequestBody, and the rest are @RequestBody without @Valid, which decides both where the
 * argument is read from and whether bean validation runs.
 */
package com.calnelor.bigproject.in.client.api;

import com.calnelor.bigproject.in.client.model.AddReplaceInvoiceRequest;
import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.client.model.ComplateReplaceInvoiceRequest;
import com.calnelor.bigproject.in.client.model.RemoveReplaceInvoiceRequest;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "disOrder", description = "dis order API", tags = {"disOrder"})
public interface DisOrderApi {

    // Saves the link between a sales bill and the chosen invoices during manual matching, and the
    // notes require invoicePrimaryIds and salesBillNo. Because there is no @RequestBody, Spring
    // binds this argument from request parameters rather than from the JSON body unless an
    // implementation says otherwise. The @Valid annotation makes a constraint failure reject the
    // call before the method runs.
    @ApiOperation(value = "保存", notes = "手动配单-保存业务单&发票关系，必传参数：invoicePrimaryIds、salesBillNo", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/saveOrderRelation",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse saveOrderRelation(@ApiParam(value = "request" ,required=true )  @Valid ComplateDisOrderRequest request);

    // Undoes saveOrderRelation for the given invoices, and the notes require only
    // invoicePrimaryIds. Unlike saveOrderRelation, the request is read from the JSON body and has
    // no @Valid, so binding does not check any constraints declared on the type.
    @ApiOperation(value = "取消保存", notes = "手动配单-取消保存业务单&发票关系，必传参数：invoicePrimaryIds", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/cancelSaveOrderRelation",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse cancelSaveOrderRelation(@RequestBody ComplateDisOrderRequest request);


    // Finishes matching for one sales bill, with salesBillNo as the only required field. According
    // to its response message, it returns the handling method and related information inside the
    // CommonResponse payload.
    @ApiOperation(value = "完成配单", notes = "完成配单行为-返回处理方式，必传参数：salesBillNo", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回处理方式等信息") })
    @RequestMapping(value = "/disOrder/complateDisOrder",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse complateDisOrder(@ApiParam(value = "request" ,required=true )  @Valid ComplateDisOrderRequest request);

    // Confirms a manual match, and the notes require cause, salesBillNo and handlingMethod. It is
    // bound and validated in the same way as saveOrderRelation.
    @ApiOperation(value = "确认", notes = "手动配单-确认，必传参数：cause、salesBillNo、handlingMethod", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/complateConfirm",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse complateConfirm(@ApiParam(value = "request" ,required=true )  @Valid ComplateDisOrderRequest request);

    // Confirms a match without a cause, and the notes require only salesBillNo and handlingMethod.
    // The request is read from the JSON body with no @Valid.
    @ApiOperation(value = "匹配确认", notes = "匹配确认，必传参数：salesBillNo、handlingMethod", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/matchConfirm",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse matchConfirm(@RequestBody ComplateDisOrderRequest request);

    // Cancels a match for a sales bill, and the notes require both salesBillNo and
    // invoicePrimaryIds, while cancelSaveOrderRelation needs only the invoice ids.
    @ApiOperation(value = "取消匹配", notes = "取消匹配，必传参数：salesBillNo、invoicePrimaryIds", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/cancelDisOrder",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse cancelDisOrder(@RequestBody ComplateDisOrderRequest request);


    // Adds a replacement invoice using its own AddReplaceInvoiceRequest, which is read from the
    // JSON body, and the notes list no required fields.
    @ApiOperation(value = "添加替票", notes = "添加替票", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/addReplaceInvoice",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse addReplaceInvoice(@RequestBody AddReplaceInvoiceRequest request);
    // Removes a replacement invoice, taking a RemoveReplaceInvoiceRequest from the JSON body
    // without validation.
    @ApiOperation(value = "移除替票", notes = "移除替票", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/removeReplaceInvoice",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse removeReplaceInvoice(@RequestBody RemoveReplaceInvoiceRequest request);
    // Completes replacement-invoice handling with a ComplateReplaceInvoiceRequest from the JSON
    // body. The three replacement-invoice operations each use a distinct request type, not the
    // shared ComplateDisOrderRequest.
    @ApiOperation(value = "完成替票", notes = "完成替票", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/complateReplaceInvoice",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse complateReplaceInvoice(@RequestBody ComplateReplaceInvoiceRequest request);
    // Submits a sales bill for audit, and the notes require only salesBillNo from the shared
    // request, which is read from the JSON body.
    @ApiOperation(value = "提交审核", notes = "提交审核,必传参数：salesBillNo", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作信息") })
    @RequestMapping(value = "/disOrder/commitAudit",
            produces = {"application/json"},
            method = RequestMethod.POST)
    CommonResponse commitAudit(@RequestBody ComplateDisOrderRequest request);
}

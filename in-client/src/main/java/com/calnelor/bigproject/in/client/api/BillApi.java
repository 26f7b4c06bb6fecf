/*
 * Declares the HTTP contract for bill and matching queries, exports and maintenance: nine POST
 * operations, each producing JSON and returning a CommonResponse, with Swagger listing
 * X-Access-Token and X-Operation-Token as authorizations. Every parameter carries @Valid, which
 * marks each argument for bean validation against the constraints on its request model.
 * GetBillDetailsRequest is shared: getBillDetails takes one and getMatchStatus takes a list, so a
 * field added to that model changes both endpoints.
 */
package com.calnelor.bigproject.in.client.api;

import com.calnelor.bigproject.in.client.model.ExportBillDataRequest;
import com.calnelor.bigproject.in.client.model.ExportSalesBillDataRequest;
import com.calnelor.bigproject.in.client.model.ExportSalesBillPdfRequest;
import com.calnelor.bigproject.in.client.model.GetBillDetailsRequest;
import com.calnelor.bigproject.in.client.model.GetBillMatchingAmountRequest;
import com.calnelor.bigproject.in.client.model.GetMatchBillReportRequest;
import com.calnelor.bigproject.in.client.model.SalesBillDataToOrgIdRequest;
import com.calnelor.elephant.basecommon.process.request.BaseRequest;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Groups these operations under the "bill" tag in the generated Swagger documentation.
 */
@Api(value = "bill", description = "the bill API", tags = "bill")
public interface BillApi {

    /**
     * Looks up the matching status for business documents; the body is a list, so one call can
     * cover several GetBillDetailsRequest entries.
     */
    @ApiOperation(value = "根据业务单查询配单状态", notes = "根据业务单查询配单状态", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/bill/getMatchStatus",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse getMatchStatus(@ApiParam(value = "request" ,required=true )  @Valid List<GetBillDetailsRequest> request);


    /**
     * Exports invoice matching data selected by ExportBillDataRequest; the result comes back
     * inside a JSON CommonResponse rather than as a raw file stream.
     */
    @ApiOperation(value = "导出发票配单数据", notes = "导出发票配单数据", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/bill/exportBillData",
        produces = { "application/json" },
        method = RequestMethod.POST)
    CommonResponse exportBillData(@ApiParam(value = "request", required = true) @Valid ExportBillDataRequest request);


    /**
     * Exports settlement-bill data chosen by ExportSalesBillDataRequest, with the result wrapped
     * in the same JSON response type.
     */
    @ApiOperation(value = "导出结算单数据", notes = "导出结算单数据", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/bill/exportSalesBillData",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse exportSalesBillData(@ApiParam(value = "request" ,required=true )  @Valid ExportSalesBillDataRequest request);


    /**
     * Exports a settlement bill as PDF; the outcome still arrives wrapped in a JSON
     * CommonResponse, since the produces list names only application/json.
     */
    @ApiOperation(value = "结算单PDF导出", notes = "结算单PDF导出", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/bill/exportSalesBillPdf",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse exportSalesBillPdf(@ApiParam(value = "request" ,required=true )  @Valid ExportSalesBillPdfRequest request);


    /**
     * Returns matching details for a single document, using the same request model that
     * getMatchStatus receives in list form.
     */
    @ApiOperation(value = "配单详情查询", notes = "配单详情查询", authorizations = {
        @Authorization( value = "X-Access-Token" ) ,
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/bill/getBillDetails",
        produces = { "application/json" },
        method = RequestMethod.POST)
    CommonResponse getBillDetails(@ApiParam(value = "request", required = true) @Valid GetBillDetailsRequest request);


    /**
     * Queries the amounts already matched and pre-matched for the bill described by
     * GetBillMatchingAmountRequest.
     */
    @ApiOperation(value = "查询已匹配/预匹配金额", notes = "查询已匹配/预匹配金额", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = {  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/bill/getBillMatchingAmount",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse getBillMatchingAmount(@ApiParam(value = "request" ,required=true )  @Valid GetBillMatchingAmountRequest request);


    /**
     * Processes organisation-id data on settlement bills according to SalesBillDataToOrgIdRequest.
     */
    @ApiOperation(value = "结算单orgId数据处理", notes = "结算单orgId数据处理", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/bill/salesBillDataToOrgId",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse salesBillDataToOrgId(@ApiParam(value = "request" ,required=true )  @Valid SalesBillDataToOrgIdRequest request);


    @ApiOperation(value = "获取用户结算单类型", notes = "获取用户结算单类型", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/bill/getSabillType",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse getSabillType(@Valid BaseRequest request);


    /**
     * Queries the matching report; its success response is documented with the report name instead
     * of the generic data-list message used by the other operations.
     */
    @ApiOperation(value = "配单报表查询", notes = "配单报表查询", authorizations = {
            @Authorization( value = "X-Access-Token" ),
            @Authorization( value = "X-Operation-Token" )
    }, tags = { })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "配单报表查询") })
    @RequestMapping(value = "/bill/getMatchBillReport",
            produces = { "application/json" },
            method = RequestMethod.POST)
    CommonResponse getMatchBillReport(@ApiParam(value = "request" ,required=true )  @Valid GetMatchBillReportRequest request);
}

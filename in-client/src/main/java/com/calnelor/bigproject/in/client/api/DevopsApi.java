/*
 * Declares the operational maintenance contract: eleven POST endpoints under /devops that trigger
 * individual steps of the bill, invoice and matching workflows, such as cloud sync, SAP locking,
 * automatic matching and recalculation. Each endpoint produces JSON, returns a CommonResponse,
 * marks its argument for bean validation and lists X-Access-Token and X-Operation-Token for
 * Swagger. Request models are shared in pairs, so changing BillSapLockRequest,
 * BillSyncCloudRequest or InvoiceSyncCloudRequest alters two endpoints at once.
 */
package com.calnelor.bigproject.in.client.api;

import com.calnelor.bigproject.in.client.model.BillExpressCalcRequest;
import com.calnelor.bigproject.in.client.model.BillSapLockRequest;
import com.calnelor.bigproject.in.client.model.BillSyncCloudRequest;
import com.calnelor.bigproject.in.client.model.InvoiceSyncCloudRequest;
import com.calnelor.bigproject.in.client.model.MatchAutoRequest;
import com.calnelor.bigproject.in.client.model.MatchCalcAmountRequest;
import com.calnelor.bigproject.in.client.model.MatchSyncSapRequest;
import com.calnelor.bigproject.in.client.model.SettlementStatusRequest;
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

@Api(value = "devops", description = "the devops API", tags = "devops")
public interface DevopsApi {

    /**
     * Mapped to /devops/bill/sap/lock; it takes the same BillSapLockRequest as the unlock endpoint
     * below, so both read the same fields.
     */
    @ApiOperation(value = "结算单-作废-上传协同", notes = "结算单-作废-上传协同", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/bill/sap/lock",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse billSapLock(@ApiParam(value = "request" ,required=true )  @Valid BillSapLockRequest request);


    /**
     * Counterpart of the lock endpoint above, at /devops/bill/sap/unlock with an identical request
     * type, so callers choose the direction by path alone.
     */
    @ApiOperation(value = "结算单-SAP-加锁", notes = "结算单-SAP-加锁", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/bill/sap/unlock",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse billSapUnlock(@ApiParam(value = "request" ,required=true )  @Valid BillSapLockRequest request);


    /**
     * Uploads a settlement bill to the collaboration platform, as described by
     * BillSyncCloudRequest.
     */
    @ApiOperation(value = "结算单-上传协同", notes = "结算单-上传协同", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/bill/sync/cloud",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse billSyncCloud(@ApiParam(value = "request" ,required=true )  @Valid BillSyncCloudRequest request);


    /**
     * Sends an updated settlement bill to the collaboration platform; it reuses
     * BillSyncCloudRequest, so the first upload and the update differ only in path.
     */
    @ApiOperation(value = "结算单-更新上传协同", notes = "结算单-更新上传协同", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/bill/update/sync/cloud",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse billUpdateSyncCloud(@ApiParam(value = "request" ,required=true )  @Valid BillSyncCloudRequest request);


    /**
     * Syncs a returned invoice to the middle platform; the request model is shared with the next
     * endpoint, and only the retreat path segment tells the two apart.
     */
    @ApiOperation(value = "发票退回-同步中台", notes = "发票退回-同步中台", authorizations = {
            @Authorization( value = "X-Access-Token" ),
            @Authorization( value = "X-Operation-Token" )
    }, tags = { })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/invoice/retreat/sync/cloud",
            produces = { "application/json" },
            method = RequestMethod.POST)
    CommonResponse invoiceRetreatSyncCloud(@ApiParam(value = "request" ,required=true )  @Valid InvoiceSyncCloudRequest request);

    /**
     * Syncs an invoice to the middle platform using InvoiceSyncCloudRequest.
     */
    @ApiOperation(value = "发票-同步中台", notes = "发票-同步中台", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/invoice/sync/cloud",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse invoiceSyncCloud(@ApiParam(value = "request" ,required=true )  @Valid InvoiceSyncCloudRequest request);


    /**
     * Starts automatic matching for the scope given by MatchAutoRequest.
     */
    @ApiOperation(value = "配单-自动配单", notes = "配单-自动配单", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/match/auto",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse matchAuto(@ApiParam(value = "request" ,required=true )  @Valid MatchAutoRequest request);


    /**
     * Recalculates the amounts of a match, as described by MatchCalcAmountRequest.
     */
    @ApiOperation(value = "配单-重算金额", notes = "配单-重算金额", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/match/calc/amount",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse matchCalcAmount(@ApiParam(value = "request" ,required=true )  @Valid MatchCalcAmountRequest request);


    /**
     * Recalculates a bill's express delivery information; its path sits under /devops/bill, not
     * /devops/match.
     */
    @ApiOperation(value = "重算快递信息", notes = "重算快递信息", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/bill/express/calc",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse billExpressCalc(@ApiParam(value = "request" ,required=true )  @Valid BillExpressCalcRequest request);


    /**
     * Pushes matching results to SAP based on MatchSyncSapRequest.
     */
    @ApiOperation(value = "配单-同步SAP", notes = "配单-同步SAP", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/match/sync/sap",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse matchSyncSap(@ApiParam(value = "request" ,required=true )  @Valid MatchSyncSapRequest request);


    /**
     * Sends settlement-bill status to the operations platform through the status sync path, using
     * SettlementStatusRequest.
     */
    @ApiOperation(value = "结算单下发运营平台", notes = "结算单下发运营平台", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/devops/settlement/status/sync",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse settlementStatusSync(@ApiParam(value = "request" ,required=true )  @Valid SettlementStatusRequest request);

}

package com.calnelor.bigproject.openapi.client.api;

import com.calnelor.bigproject.openapi.client.model.GetSalesbillRequest;
import com.calnelor.bigproject.openapi.client.model.UploadBillPostingStatusRequest;
import com.calnelor.bigproject.openapi.client.model.UploadSalesbillRequest;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.validation.Valid;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 单据接口
 */

@Api(value = "bill", description = "the bill API", tags = {"bill",})
public interface BillApi {

    /**
     * 根据业务单查询（供影像调用）
     */
    @ApiOperation(value = "根据业务单查询（供影像调用）", notes = "根据业务单查询（供影像调用）", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/bill/getSalesbill",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse getSalesbill(@ApiParam(value = "request", required = true) @Valid GetSalesbillRequest request);


    /**
     * 上传单据
     */
    @ApiOperation(value = "上传单据", notes = "上传单据", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/bill/uploadBillData",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse uploadBillData(@ApiParam(value = "request", required = true) @Valid UploadSalesbillRequest request);


    /**
     * 记账状态上传(单据)
     */
    @ApiOperation(value = "记账状态上传(单据)", notes = "记账状态上传(单据)", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/bill/uploadBillPostingStatus",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse uploadBillPostingStatus(@ApiParam(value = "request", required = true) @Valid List<UploadBillPostingStatusRequest> request);

}

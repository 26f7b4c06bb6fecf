package com.calnelor.bigproject.openapi.client.api;

import com.calnelor.bigproject.openapi.client.model.AuditResultDataRequest;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.validation.Valid;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 配单结果接口
 */

@Api(value = "disorder", description = "the disorder API", tags = {"disorder",})
public interface DisorderApi {

    /**
     * 接收配单审批结果
     */
    @ApiOperation(value = "接收配单审批结果", notes = "接收配单审批结果", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/disorder/receiveAuditResult",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse receiveAuditResult(@ApiParam(value = "request", required = true) @Valid AuditResultDataRequest request);


}

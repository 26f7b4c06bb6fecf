package com.calnelor.bigproject.openapi.client.api;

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
 * 扫描接口
 */

@Api(value = "scanInvoice", description = "the scanInvoice API", tags = {"scanInvoice",})
public interface ScanInvoiceApi {

    /**
     * 接收影像数据
     */
    @ApiOperation(value = "接收影像数据", notes = "接收影像数据", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/scanInvoice/receiveImageData",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse receiveImageData(@ApiParam(value = "获取影像及发票数据Request", required = true) @Valid List<Object> request);


}

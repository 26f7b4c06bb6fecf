package com.calnelor.bigproject.openapi.client.api;

import com.calnelor.bigproject.openapi.client.model.BookkeepingStatusChangeRequest;
import com.calnelor.bigproject.openapi.client.model.ImageStatusChangeRequest;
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
 * 发票接口
 */

@Api(value = "invoiceMain", description = "the invoiceMain API", tags = {"invoiceMain",})
public interface InvoiceMainApi {

    /**
     * 发票记账状态变更
     */
    @ApiOperation(value = "发票记账状态变更", notes = "发票记账状态变更", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/invoiceMain/BookkeepingStatusChange",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse bookkeepingStatusChange(@ApiParam(value = "request", required = true) @Valid List<BookkeepingStatusChangeRequest> request);


    /**
     * 影像发票状态变更
     */
    @ApiOperation(value = "影像发票状态变更", notes = "影像发票状态变更", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/invoiceMain/imageStatusChange",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse imageStatusChange(@ApiParam(value = "request", required = true) @Valid List<ImageStatusChangeRequest> request);


}

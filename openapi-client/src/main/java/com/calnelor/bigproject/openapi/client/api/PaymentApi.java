package com.calnelor.bigproject.openapi.client.api;

import com.calnelor.bigproject.openapi.client.model.PaymentStatusUploadRequest;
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
 * 收款情况接口
 */

@Api(value = "payment", description = "the payment API", tags = {"payment",})
public interface PaymentApi {

    /**
     * 付款状态上传数据
     */
    @ApiOperation(value = "付款状态上传数据", notes = "付款状态上传数据", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/payment/paymentStatusUpload",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse paymentStatusUpload(@ApiParam(value = "付款状态上传数据Request", required = true) @Valid List<PaymentStatusUploadRequest> request);


}

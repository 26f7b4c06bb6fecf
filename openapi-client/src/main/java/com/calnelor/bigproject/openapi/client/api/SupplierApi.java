package com.calnelor.bigproject.openapi.client.api;

import com.calnelor.bigproject.openapi.client.model.GetSupplierDataRequest;
import com.calnelor.bigproject.openapi.client.model.SaveSupplierDataRequest;
import com.calnelor.bigproject.openapi.client.model.UpdateCentralUserRequest;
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
 * 供应商接口
 */

@Api(value = "supplier", description = "the supplier API", tags = {"supplier",})
public interface SupplierApi {

    /**
     * 获取供应商信息
     */
    @ApiOperation(value = "获取供应商信息", notes = "获取供应商信息", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/supplier/getSupplierData",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse getSupplierData(@ApiParam(value = "request", required = true) @Valid GetSupplierDataRequest request);

    /**
     * 保存供应商
     */
    @ApiOperation(value = "保存供应商", notes = "保存供应商", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/supplier/saveSupplierData",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse saveSupplierData(@ApiParam(value = "request", required = true) @Valid List<SaveSupplierDataRequest> request);

    /**
     * 更新中心用户信息
     */
    @ApiOperation(value = "更新中心用户信息", notes = "更新中心用户信息", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表")})
    @RequestMapping(value = "/supplier/updateCentralUser",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = {RequestMethod.POST})
    CommonResponse updateCentralUser(@ApiParam(value = "request", required = true) @Valid UpdateCentralUserRequest request);

}

/*
 * Declares the supplier lookup contract as a Spring MVC interface. An implementing controller
 * serves both POST paths. Each call takes a request object checked by @Valid and answers with a
 * CommonResponse rendered as JSON.
 */
package com.calnelor.bigproject.in.client.api;

import com.calnelor.bigproject.in.client.model.GetBanksRequest;
import com.calnelor.bigproject.in.client.model.GetCentralUserRequest;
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

/**
 * The supplier tag groups both operations in the generated Swagger docs. Every operation lists
 * X-Access-Token and X-Operation-Token as authorizations, and only a 200 response is documented. A
 * new lookup added here should copy these annotations so it shows up and is secured like the
 * existing two.
 */
@Api(value = "supplier", description = "the supplier API", tags = {"supplier"})
public interface SupplierApi {

    // Mapped to /supplier/banks rather than the method name; returns a supplier's bank details.
    @ApiOperation(value = "查询供应商银行信息", notes = "查询供应商银行信息", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/supplier/banks",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse getBanks(@ApiParam(value = "request" ,required=true ) @Valid GetBanksRequest request);

    // Mapped to /supplier/centralUser; finds the central user that corresponds to a supplier.
    @ApiOperation(value = "查询供应商对应中心用户", notes = "查询供应商对应中心用户", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/supplier/centralUser",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse getCentralUser(@ApiParam(value = "request" ,required=true ) @Valid GetCentralUserRequest request);
}

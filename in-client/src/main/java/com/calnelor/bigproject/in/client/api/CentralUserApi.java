/*
 * Declares a single POST endpoint at /centralUser that takes a validated GetCentralUserRequest and
 * returns, as JSON inside a CommonResponse, the central user linked to a supplier.
 */
package com.calnelor.bigproject.in.client.api;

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

@Api(value = "centralUser", description = "the centralUser API", tags = "centralUser")
public interface CentralUserApi {

    /**
     * The path is the bare resource name with no sub-path, so any further operation added to this
     * interface needs a path of its own.
     */
    @ApiOperation(value = "查询供应商对应中心用户", notes = "查询供应商对应中心用户", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/centralUser",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonResponse getCentralUser(@ApiParam(value = "request" ,required=true )  @Valid GetCentralUserRequest request);

}

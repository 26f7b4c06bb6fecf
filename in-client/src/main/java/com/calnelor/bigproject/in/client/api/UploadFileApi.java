/*
 * Declares a single file-upload endpoint, a POST mapped at the root path /uploadFile without a
 * resource prefix, that returns the CommonResponse JSON envelope.
 */
package com.calnelor.bigproject.in.client.api;

import com.calnelor.bigproject.in.client.model.UploadFileRequest;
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

@Api(value = "uploadFile", description = "the uploadFile API", tags = {"uploadFile"})
public interface UploadFileApi {

    // The UploadFileRequest argument is marked @Valid and has no @RequestBody, so as declared
    // Spring binds it from request parameters, including multipart form fields, and validates it
    // before the method runs.
    @ApiOperation(value = "上传文件", notes = "上传文件", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/uploadFile",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse uploadFile(@ApiParam(value = "request" ,required=true )  @Valid UploadFileRequest request);
}

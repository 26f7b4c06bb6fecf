/*
 * Declares two material endpoints under /material: a POST that exports material documents and a
 * GET with no parameters that downloads the import template. Both produce JSON, return
 * CommonResponse and list the X-Access-Token and X-Operation-Token authorizations.
 */
package com.calnelor.bigproject.in.client.api;

import com.calnelor.bigproject.in.client.model.ExportMaterialDocumentRequest;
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

@Api(value = "material", description = "the material API", tags = {"material"})
public interface MaterialApi {

    // Exports material data, with the result carried in the CommonResponse JSON envelope. The
    // @Valid argument has no @RequestBody, so as declared it is bound from request parameters and
    // validated before the method runs.
    @ApiOperation(value = "导出物料数据", notes = "导出物料数据", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/material/exportMaterialDocument",
        produces = {"application/json"},
        method = RequestMethod.POST)
    CommonResponse exportMaterialDocument(@ApiParam(value = "request" ,required=true )  @Valid ExportMaterialDocumentRequest request);


    // The /material prefix keeps this GET apart from InvoiceMainApi's template download, which has
    // the same method name.
    @ApiOperation(value = "导入模板下载", notes = "导入模板下载", authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/material/importTemplateDownload",
        produces = {"application/json"},
        method = RequestMethod.GET)
    CommonResponse importTemplateDownload();

}

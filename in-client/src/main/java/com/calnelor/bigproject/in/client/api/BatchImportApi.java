/*
 * Declares the HTTP contract for two batch-import endpoints. Each is a POST that accepts one
 * uploaded file from the multipart part named "file" and returns a CommonResponse. Swagger
 * annotations document each operation and list X-Access-Token and X-Operation-Token as its
 * authorizations, while the Spring mapping annotations decide routing. The two mappings use
 * identical header and consumes conditions, so a request reaches either method only when it
 * matches both.
 */
package com.calnelor.bigproject.in.client.api;

import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "batchImport", description = "the batchImport API", tags = "batchImport")
public interface BatchImportApi {

    @ApiOperation(value = "批量导入号码代码", notes = "批量导入号码代码", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/batchImport/batchImportNumberToCode",
        headers = "content-type=multipart/from-data",
        consumes = {"multipart/*"},
        method = RequestMethod.POST)
    CommonResponse batchImportNumberToCode(@RequestParam(value="file") MultipartFile file);


    /**
     * Batch import of material documents, mapped like the method above and differing only in path
     * and documentation.
     */
    @ApiOperation(value = "批量导入物料", notes = "批量导入物料", authorizations = {
        @Authorization( value = "X-Access-Token" ),
        @Authorization( value = "X-Operation-Token" )
         }, tags = { })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "数据列表") })
    @RequestMapping(value = "/batchImport/batchImportMaterialDocument",
        headers = "content-type=multipart/from-data",
        consumes = {"multipart/*"},
        method = RequestMethod.POST)
    CommonResponse batchImportMaterialDocument(@RequestParam(value="file") MultipartFile file);


}

package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 获取供应商信息Request
 */
@ApiModel(description = "获取供应商信息Request")
public class GetSupplierDataRequest {
}

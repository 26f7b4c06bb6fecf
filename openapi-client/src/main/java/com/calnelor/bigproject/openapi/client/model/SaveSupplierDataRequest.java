package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 保存供应商Request
 */
@ApiModel(description = "保存供应商Request")
public class SaveSupplierDataRequest {
}

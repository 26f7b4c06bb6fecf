package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 根据业务单查询Request
 */
@ApiModel(description = "根据业务单查询Request")
public class GetSalesbillRequest {
}

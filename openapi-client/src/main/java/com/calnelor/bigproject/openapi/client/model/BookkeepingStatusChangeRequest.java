package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 发票记账状态变更Request
 */
@ApiModel(description = "发票记账状态变更Request")
public class BookkeepingStatusChangeRequest {
}

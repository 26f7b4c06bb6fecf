package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 配单审批结果Request
 */
@ApiModel(description = "配单审批结果Request")
public class AuditResultDataRequest {
}

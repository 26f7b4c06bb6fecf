package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 更新中心用户信息Request
 */
@ApiModel(description = "更新中心用户信息Request")
public class UpdateCentralUserRequest {
}

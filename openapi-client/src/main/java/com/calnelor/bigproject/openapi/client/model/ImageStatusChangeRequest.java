package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 影像发票状态变更Request
 */
@ApiModel(description = "影像发票状态变更Request")
public class ImageStatusChangeRequest {
}

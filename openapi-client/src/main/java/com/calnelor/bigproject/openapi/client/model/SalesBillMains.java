package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 结算单主信息
 */
@ApiModel(description = "结算单主信息")
public class SalesBillMains {
}

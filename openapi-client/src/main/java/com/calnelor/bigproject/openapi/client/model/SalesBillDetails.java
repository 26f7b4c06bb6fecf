package com.calnelor.bigproject.openapi.client.model;

import io.swagger.annotations.ApiModel;

/**
 * 结算单明细
 */
@ApiModel(description = "结算单明细")
public class SalesBillDetails {
}

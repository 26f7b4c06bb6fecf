package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 结算单明细
 */

@ApiModel(description = "结算单明细")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SalesBillDetails   {
  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  @JsonProperty("purchasingDocumentNumber")
  private String purchasingDocumentNumber = null;

  @JsonProperty("salesbillItemNo")
  private String salesbillItemNo = null;

  @JsonProperty("purchasingDocumentItemNumber")
  private String purchasingDocumentItemNumber = null;

  @JsonProperty("adjustmentAmount")
  private List<AdjustmentAmount> adjustmentAmount = new ArrayList<AdjustmentAmount>();

  @JsonProperty("goodsReceive")
  private List<GoodsReceive> goodsReceive = new ArrayList<GoodsReceive>();

  @JsonProperty("lossTrace")
  private List<LossTrace> lossTrace = new ArrayList<LossTrace>();

  /**
   * 结算单号
   */
  @JsonIgnore
  public SalesBillDetails salesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
    return this;
  }

   /**
   * 结算单号
   * @return salesbillNo
  **/
  @ApiModelProperty("结算单号")
  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  /**
   * 采购凭证号
   */
  @JsonIgnore
  public SalesBillDetails purchasingDocumentNumber(String purchasingDocumentNumber) {
    this.purchasingDocumentNumber = purchasingDocumentNumber;
    return this;
  }

   /**
   * 采购凭证号
   * @return purchasingDocumentNumber
  **/
  @ApiModelProperty("采购凭证号")
  public String getPurchasingDocumentNumber() {
    return purchasingDocumentNumber;
  }

  public void setPurchasingDocumentNumber(String purchasingDocumentNumber) {
    this.purchasingDocumentNumber = purchasingDocumentNumber;
  }

  /**
   * 采购凭证的项目编号
   */
  @JsonIgnore
  public SalesBillDetails salesbillItemNo(String salesbillItemNo) {
    this.salesbillItemNo = salesbillItemNo;
    return this;
  }

   /**
   * 采购凭证的项目编号
   * @return salesbillItemNo
  **/
  @ApiModelProperty("采购凭证的项目编号")
  public String getSalesbillItemNo() {
    return salesbillItemNo;
  }

  public void setSalesbillItemNo(String salesbillItemNo) {
    this.salesbillItemNo = salesbillItemNo;
  }

  /**
   * 采购订单行项目号
   */
  @JsonIgnore
  public SalesBillDetails purchasingDocumentItemNumber(String purchasingDocumentItemNumber) {
    this.purchasingDocumentItemNumber = purchasingDocumentItemNumber;
    return this;
  }

   /**
   * 采购订单行项目号
   * @return purchasingDocumentItemNumber
  **/
  @ApiModelProperty("采购订单行项目号")
  public String getPurchasingDocumentItemNumber() {
    return purchasingDocumentItemNumber;
  }

  public void setPurchasingDocumentItemNumber(String purchasingDocumentItemNumber) {
    this.purchasingDocumentItemNumber = purchasingDocumentItemNumber;
  }

  /**
   * 金额调整明细
   */
  @JsonIgnore
  public SalesBillDetails adjustmentAmount(List<AdjustmentAmount> adjustmentAmount) {
    this.adjustmentAmount = adjustmentAmount;
    return this;
  }

  public SalesBillDetails addAdjustmentAmountItem(AdjustmentAmount adjustmentAmountItem) {
    this.adjustmentAmount.add(adjustmentAmountItem);
    return this;
  }

   /**
   * 金额调整明细
   * @return adjustmentAmount
  **/
  @ApiModelProperty("金额调整明细")
  public List<AdjustmentAmount> getAdjustmentAmount() {
    return adjustmentAmount;
  }

  public void setAdjustmentAmount(List<AdjustmentAmount> adjustmentAmount) {
    this.adjustmentAmount = adjustmentAmount;
  }

  /**
   * 收货明细
   */
  @JsonIgnore
  public SalesBillDetails goodsReceive(List<GoodsReceive> goodsReceive) {
    this.goodsReceive = goodsReceive;
    return this;
  }

  public SalesBillDetails addGoodsReceiveItem(GoodsReceive goodsReceiveItem) {
    this.goodsReceive.add(goodsReceiveItem);
    return this;
  }

   /**
   * 收货明细
   * @return goodsReceive
  **/
  @ApiModelProperty("收货明细")
  public List<GoodsReceive> getGoodsReceive() {
    return goodsReceive;
  }

  public void setGoodsReceive(List<GoodsReceive> goodsReceive) {
    this.goodsReceive = goodsReceive;
  }

  /**
   * 损耗跟踪单
   */
  @JsonIgnore
  public SalesBillDetails lossTrace(List<LossTrace> lossTrace) {
    this.lossTrace = lossTrace;
    return this;
  }

  public SalesBillDetails addLossTraceItem(LossTrace lossTraceItem) {
    this.lossTrace.add(lossTraceItem);
    return this;
  }

   /**
   * 损耗跟踪单
   * @return lossTrace
  **/
  @ApiModelProperty("损耗跟踪单")
  public List<LossTrace> getLossTrace() {
    return lossTrace;
  }

  public void setLossTrace(List<LossTrace> lossTrace) {
    this.lossTrace = lossTrace;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SalesBillDetails salesBillDetails = (SalesBillDetails) o;
    return Objects.equals(this.salesbillNo, salesBillDetails.salesbillNo) &&
        Objects.equals(this.purchasingDocumentNumber, salesBillDetails.purchasingDocumentNumber) &&
        Objects.equals(this.salesbillItemNo, salesBillDetails.salesbillItemNo) &&
        Objects.equals(this.purchasingDocumentItemNumber, salesBillDetails.purchasingDocumentItemNumber) &&
        Objects.equals(this.adjustmentAmount, salesBillDetails.adjustmentAmount) &&
        Objects.equals(this.goodsReceive, salesBillDetails.goodsReceive) &&
        Objects.equals(this.lossTrace, salesBillDetails.lossTrace);
  }

  @Override
  public int hashCode() {
    return Objects.hash(salesbillNo, purchasingDocumentNumber, salesbillItemNo, purchasingDocumentItemNumber, adjustmentAmount, goodsReceive, lossTrace);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SalesBillDetails {\n");
    
    sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
    sb.append("    purchasingDocumentNumber: ").append(toIndentedString(purchasingDocumentNumber)).append("\n");
    sb.append("    salesbillItemNo: ").append(toIndentedString(salesbillItemNo)).append("\n");
    sb.append("    purchasingDocumentItemNumber: ").append(toIndentedString(purchasingDocumentItemNumber)).append("\n");
    sb.append("    adjustmentAmount: ").append(toIndentedString(adjustmentAmount)).append("\n");
    sb.append("    goodsReceive: ").append(toIndentedString(goodsReceive)).append("\n");
    sb.append("    lossTrace: ").append(toIndentedString(lossTrace)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

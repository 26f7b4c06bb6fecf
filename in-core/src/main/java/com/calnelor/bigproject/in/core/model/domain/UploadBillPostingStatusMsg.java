/*
 * Carries one posting-status upload for a bill as a mutable JSON bean. Each field is a String that
 * starts as null and is filled either through the chained methods, which return this, or through
 * plain setters, then read back through getters that carry Swagger labels. Jackson binds the JSON
 * names given on the fields. Because of the class-level NON_NULL rule, any field still null is
 * left out of the serialized output. Equality, hashing and the debug text all cover the same
 * thirteen fields, so two messages built from the same values compare equal and hash alike.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * With the NON_NULL rule below, a message that has only matchNo and status set serializes to just
 * those two keys, never to keys holding null.
 */
@ApiModel(description = "记账状态上传(单据)Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadBillPostingStatusMsg {

    /**
     * 匹配单流水号
     **/
    @JsonProperty("matchNo")
    private String matchNo = null;

    @JsonProperty("status")
    private String status = null;

    @JsonProperty("salesbillNo")
    private String salesbillNo = null;

    @JsonProperty("purchaserNo")
    private String purchaserNo = null;

    @JsonProperty("accountNo")
    private String accountNo = null;

    @JsonProperty("accountYear")
    private String accountYear = null;

    @JsonProperty("postingDate")
    private String postingDate = null;

    @JsonProperty("remark")
    private String remark = null;

    @JsonProperty("purchaseOrder")
    private String purchaseOrder = null;

    /**
     *采购单号
     **/
    @JsonProperty("purchaseNo")
    private String purchaseNo = null;

    /**
     * 发票校验金额
     **/
    @JsonProperty("invoiceAmount")
    private String invoiceAmount = null;

    /**
     * 采购订单行项目号
     **/
    @JsonProperty("purchaseOrderItem")
    private String purchaseOrderItem;
    /**
     * 计划付款时间
     **/
    @JsonProperty("planPayTime")
    private String planPayTime;

    
    /**
     * 匹配单流水号
    **/
    @JsonIgnore
    public UploadBillPostingStatusMsg matchNo(String matchNo) {
        // Returns this so calls can be chained, for example new
        // UploadBillPostingStatusMsg().matchNo(m).status(s); every other fluent method below
        // follows the same pattern of assigning and returning this.
        this.matchNo = matchNo;
        return this;
    }

    
    /**
     * The Swagger label sits on the getter, so it is the text the generated API model shows for
     * matchNo; the later getters use the same scheme for their own fields.
     */
    @ApiModelProperty("匹配单流水号")
    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    @JsonIgnore
    public UploadBillPostingStatusMsg status(String status) {
        this.status = status;
        return this;
    }

    
    @ApiModelProperty("发票校验记账状态")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @JsonIgnore
    public UploadBillPostingStatusMsg salesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
        return this;
    }

    
    @ApiModelProperty("结算单号")
    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    @JsonIgnore
    public UploadBillPostingStatusMsg purchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
        return this;
    }

    
    @ApiModelProperty("公司代码")
    public String getPurchaserNo() {
        return purchaserNo;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    @JsonIgnore
    public UploadBillPostingStatusMsg accountNo(String accountNo) {
        this.accountNo = accountNo;
        return this;
    }

    
    @ApiModelProperty("发票对应的会计凭证号")
    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    @JsonIgnore
    public UploadBillPostingStatusMsg accountYear(String accountYear) {
        this.accountYear = accountYear;
        return this;
    }

    
    @ApiModelProperty("凭证年度")
    public String getAccountYear() {
        return accountYear;
    }

    public void setAccountYear(String accountYear) {
        this.accountYear = accountYear;
    }

    @JsonIgnore
    public UploadBillPostingStatusMsg postingDate(String postingDate) {
        this.postingDate = postingDate;
        return this;
    }

    
    @ApiModelProperty("记账日期")
    public String getPostingDate() {
        return postingDate;
    }

    public void setPostingDate(String postingDate) {
        this.postingDate = postingDate;
    }

    @JsonIgnore
    public UploadBillPostingStatusMsg remark(String remark) {
        this.remark = remark;
        return this;
    }

    
    @ApiModelProperty("消息文本")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @JsonIgnore
    public UploadBillPostingStatusMsg purchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
        return this;
    }

    
    @ApiModelProperty("采购订单号（AP/费用）")
    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    /**
     * 采购订单行项目号
     **/
    @JsonIgnore
    public UploadBillPostingStatusMsg  purchaseOrderItem(String purchaseOrderItem) {
        this.purchaseOrderItem = purchaseOrderItem;
        return this;
    }


    @ApiModelProperty("采购订单行项目号（AP/费用）")
    public String getPurchaseOrderItem() {
        return purchaseOrderItem;
    }

    public void setPurchaseOrderItem(String purchaseOrderItem) {
        this.purchaseOrderItem = purchaseOrderItem;
    }
    /**
     * 发票校验金额
     **/
    @JsonIgnore
    public UploadBillPostingStatusMsg invoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
        return this;
    }


    @ApiModelProperty("发票校验金额")
    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getPlanPayTime() {
        return planPayTime;
    }

    /**
     * planPayTime has no chained variant, so in code it is set only through this setter, or by
     * Jackson from the planPayTime key.
     */
    public void setPlanPayTime(String planPayTime) {
        this.planPayTime = planPayTime;
    }

    /**
     * Compares all thirteen fields with Objects.equals, so two nulls count as equal while a null
     * against any value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass() rather than instanceof means an instance of a subclass is never equal
        // to an instance of this class, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast cannot fail here because the class check above has already matched.
        UploadBillPostingStatusMsg uploadBillPostingStatusReq = (UploadBillPostingStatusMsg) o;
        // The && chain stops at the first field that differs, so later fields are not compared
        // once a mismatch is found.
        return Objects.equals(this.matchNo, uploadBillPostingStatusReq.matchNo) &&
            Objects.equals(this.status, uploadBillPostingStatusReq.status) &&
            Objects.equals(this.salesbillNo, uploadBillPostingStatusReq.salesbillNo) &&
            Objects.equals(this.purchaserNo, uploadBillPostingStatusReq.purchaserNo) &&
            Objects.equals(this.accountNo, uploadBillPostingStatusReq.accountNo) &&
            Objects.equals(this.accountYear, uploadBillPostingStatusReq.accountYear) &&
            Objects.equals(this.postingDate, uploadBillPostingStatusReq.postingDate) &&
            Objects.equals(this.remark, uploadBillPostingStatusReq.remark) &&
            Objects.equals(this.purchaseOrder, uploadBillPostingStatusReq.purchaseOrder)&&
            Objects.equals(this.purchaseNo, uploadBillPostingStatusReq.purchaseNo)&&
                Objects.equals(this.invoiceAmount, uploadBillPostingStatusReq.invoiceAmount)&&
                    Objects.equals(this.purchaseOrderItem, uploadBillPostingStatusReq.purchaseOrderItem)&&
                    Objects.equals(this.planPayTime, uploadBillPostingStatusReq.planPayTime);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps equal messages at equal hash
        // codes. The argument order differs from the order in equals, but the contract only needs
        // the same set of fields.
        return Objects.hash(matchNo, status, salesbillNo, purchaserNo, accountNo, accountYear, postingDate, remark, purchaseOrder,purchaseNo,purchaseOrderItem,invoiceAmount,planPayTime);
    }

    @Override
    public String toString() {
        // Builds one line per field in a fixed order, wrapped in a class header and a closing
        // brace. Each value passes through toIndentedString, so a value that contains line breaks
        // stays indented under its field name.
        StringBuilder sb = new StringBuilder();
        sb.append("class UploadBillPostingStatusMsg {\n");
        sb.append("    matchNo: ").append(toIndentedString(matchNo)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
        sb.append("    purchaserNo: ").append(toIndentedString(purchaserNo)).append("\n");
        sb.append("    accountNo: ").append(toIndentedString(accountNo)).append("\n");
        sb.append("    accountYear: ").append(toIndentedString(accountYear)).append("\n");
        sb.append("    postingDate: ").append(toIndentedString(postingDate)).append("\n");
        sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
        sb.append("    purchaseOrder: ").append(toIndentedString(purchaseOrder)).append("\n");
        sb.append("    purchaseNo: ").append(toIndentedString(purchaseNo)).append("\n");
        sb.append("    purchaseOrderItem: ").append(toIndentedString(purchaseOrderItem)).append("\n");
        sb.append("    invoiceAmount: ").append(toIndentedString(invoiceAmount)).append("\n");
        sb.append("    planPayTime: ").append(toIndentedString(planPayTime)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field is printed as the text null instead of failing on a toString() call.
        if (o == null) {
            return "null";
        }
        // Example: a remark of a\nb becomes a\n    b, so its second line sits four spaces in,
        // level with the field lines inside the braces.
        return o.toString().replace("\n", "\n    ");
    }
}

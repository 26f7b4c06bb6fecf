/*
 * Collects the data for returning an invoice image: tenant, image id, invoice number and code, a
 * remark, the acting user's id and name, and a handle type, each a String under its own JSON key.
 * Each field has a chainable method and a bean setter, and any field left null is omitted from the
 * JSON by the NON_NULL rule. equals compares all eight fields, hashCode hashes the same eight, and
 * toString prints them one per line. The class itself neither checks nor requires any field, so a
 * partly filled request still serializes.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "发票影像退回Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvoiceImageReturnRequest {

    @JsonProperty("tenantId")
    private String tenantId = null;

    @JsonProperty("imageId")
    private String imageId = null;

    @JsonProperty("invoiceNo")
    private String invoiceNo = null;

    @JsonProperty("invoiceCode")
    private String invoiceCode = null;

    @JsonProperty("returnRemark")
    private String returnRemark = null;

    @JsonProperty("userId")
    private String userId = null;

    @JsonProperty("userName")
    private String userName = null;

    @JsonProperty("handleType")
    private String handleType = null;


    /**
     * 租户id
     **/
    @JsonIgnore
    public InvoiceImageReturnRequest tenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    @ApiModelProperty(value = "租户id")
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * 影像id
     **/
    @JsonIgnore
    public InvoiceImageReturnRequest imageId(String imageId) {
        this.imageId = imageId;
        return this;
    }

    @ApiModelProperty(value = "影像id")
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * 发票号码
     **/
    @JsonIgnore
    public InvoiceImageReturnRequest invoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
        return this;
    }

    @ApiModelProperty(value = "发票号码")
    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * 发票代码
     **/
    @JsonIgnore
    public InvoiceImageReturnRequest invoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
        return this;
    }

    @ApiModelProperty(value = "发票代码")
    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    /**
     * 退回备注
     **/
    @JsonIgnore
    public InvoiceImageReturnRequest returnRemark(String returnRemark) {
        this.returnRemark = returnRemark;
        return this;
    }

    @ApiModelProperty(value = "退回备注")
    public String getReturnRemark() {
        return returnRemark;
    }

    public void setReturnRemark(String returnRemark) {
        this.returnRemark = returnRemark;
    }

    /**
     * 用户id
     **/
    @JsonIgnore
    public InvoiceImageReturnRequest userId(String userId) {
        this.userId = userId;
        return this;
    }

    @ApiModelProperty(value = "用户id")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 用户名称
     **/
    @JsonIgnore
    public InvoiceImageReturnRequest userName(String userName) {
        this.userName = userName;
        return this;
    }

    @ApiModelProperty(value = "用户名称")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 处理类型
     **/
    @JsonIgnore
    public InvoiceImageReturnRequest handleType(String handleType) {
        this.handleType = handleType;
        return this;
    }

    @ApiModelProperty(value = "处理类型")
    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and other classes first, so the cast below is always valid.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InvoiceImageReturnRequest invoiceImageReturnRequest = (InvoiceImageReturnRequest) o;
        // Every field must match; two requests that differ only in returnRemark or userName are
        // unequal.
        return Objects.equals(tenantId, invoiceImageReturnRequest.tenantId) &&
                Objects.equals(imageId, invoiceImageReturnRequest.imageId) &&
                Objects.equals(invoiceNo, invoiceImageReturnRequest.invoiceNo) &&
                Objects.equals(invoiceCode, invoiceImageReturnRequest.invoiceCode) &&
                Objects.equals(returnRemark, invoiceImageReturnRequest.returnRemark) &&
                Objects.equals(userId, invoiceImageReturnRequest.userId) &&
                Objects.equals(userName, invoiceImageReturnRequest.userName) &&
                Objects.equals(handleType, invoiceImageReturnRequest.handleType);
    }

    @Override
    public int hashCode() {
        // Covers the same eight fields as equals, so equal requests always produce the same hash.
        return Objects.hash(tenantId, imageId, invoiceNo, invoiceCode, returnRemark, userId, userName, handleType);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class InvoiceImageReturnRequest {\n");

        // Fields are printed in declaration order, with unset ones shown as "null".
        sb.append("    tenantId: ").append(toIndentedString(tenantId)).append("\n");
        sb.append("    imageId: ").append(toIndentedString(imageId)).append("\n");
        sb.append("    invoiceNo: ").append(toIndentedString(invoiceNo)).append("\n");
        sb.append("    invoiceCode: ").append(toIndentedString(invoiceCode)).append("\n");
        sb.append("    returnRemark: ").append(toIndentedString(returnRemark)).append("\n");
        sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
        sb.append("    userName: ").append(toIndentedString(userName)).append("\n");
        sb.append("    handleType: ").append(toIndentedString(handleType)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Multi-line values such as a remark with several lines stay indented four spaces under
        // their label.
        return o.toString().replace("\n", "\n    ");
    }
}

/*
 * Carries six values for one row of an invoice-image return dialog: an image id, a status string,
 * three Integer status codes and a business bill number. Values go in through the chained methods,
 * which set a field and return the same instance, or through the plain setters. The getters carry
 * the Swagger descriptions. Every field starts null, and NON_NULL makes Jackson leave any field
 * that is still null out of the JSON. equals, hashCode and toString all read the same six fields,
 * so a new field must be added to all three.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "发票影像退回弹窗数据")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlertReturnDataList {

    /**
     * The JSON key comes from this annotation, so renaming the Java field does not change the key
     * on the wire.
     */
    @JsonProperty("imageId")
    private String imageId = null;

    @JsonProperty("invoiceStatusType")
    private String invoiceStatusType = null;

    /**
     * Integer rather than int, so "not given" (null, left out of the JSON) stays distinct from a
     * status code of 0.
     */
    @JsonProperty("invoiceAllocationStatus")
    private Integer invoiceAllocationStatus = null;

    @JsonProperty("authSyncStatus")
    private Integer authSyncStatus = null;

    @JsonProperty("bookkeepingStatus")
    private Integer bookkeepingStatus = null;

    @JsonProperty("salesbillNo")
    private String salesbillNo = null;


    /**
     * 影像id
     **/
    @JsonIgnore
    public AlertReturnDataList imageId(String imageId) {
        // Returns this so calls chain, e.g. new
        // AlertReturnDataList().imageId("i1").salesbillNo("s1") sets two fields in one expression;
        // Jackson goes through the getter and setter, not this method.
        this.imageId = imageId;
        return this;
    }

    @ApiModelProperty(value = "影像id")
    public String getImageId() {
        return imageId;
    }

    /**
     * Plain void setter following bean conventions; unlike the chained method above it cannot be
     * chained.
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * 发票状态
     **/
    @JsonIgnore
    public AlertReturnDataList invoiceStatusType(String invoiceStatusType) {
        this.invoiceStatusType = invoiceStatusType;
        return this;
    }

    @ApiModelProperty(value = "发票状态")
    public String getInvoiceStatusType() {
        return invoiceStatusType;
    }

    public void setInvoiceStatusType(String invoiceStatusType) {
        this.invoiceStatusType = invoiceStatusType;
    }

    /**
     * 发票配单状态
     **/
    @JsonIgnore
    public AlertReturnDataList invoiceAllocationStatus(Integer invoiceAllocationStatus) {
        // Passing null clears the status, and the key then drops out of the serialized output.
        this.invoiceAllocationStatus = invoiceAllocationStatus;
        return this;
    }

    @ApiModelProperty(value = "发票配单状态")
    public Integer getInvoiceAllocationStatus() {
        return invoiceAllocationStatus;
    }

    public void setInvoiceAllocationStatus(Integer invoiceAllocationStatus) {
        this.invoiceAllocationStatus = invoiceAllocationStatus;
    }

    /**
     * 认证状态
     **/
    @JsonIgnore
    public AlertReturnDataList authSyncStatus(Integer authSyncStatus) {
        this.authSyncStatus = authSyncStatus;
        return this;
    }

    @ApiModelProperty(value = "认证状态")
    public Integer getAuthSyncStatus() {
        return authSyncStatus;
    }

    public void setAuthSyncStatus(Integer authSyncStatus) {
        this.authSyncStatus = authSyncStatus;
    }

    /**
     * 记账状态
     **/
    @JsonIgnore
    public AlertReturnDataList bookkeepingStatus(Integer bookkeepingStatus) {
        this.bookkeepingStatus = bookkeepingStatus;
        return this;
    }

    @ApiModelProperty(value = "记账状态")
    public Integer getBookkeepingStatus() {
        return bookkeepingStatus;
    }

    public void setBookkeepingStatus(Integer bookkeepingStatus) {
        this.bookkeepingStatus = bookkeepingStatus;
    }

    /**
     * 业务单号
     **/
    @JsonIgnore
    public AlertReturnDataList salesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
        return this;
    }

    @ApiModelProperty(value = "业务单号")
    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    @Override
    public boolean equals(Object o) {
        // The identity shortcut skips the field comparison when an object is compared with itself.
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so a subclass instance never equals an
        // AlertReturnDataList and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlertReturnDataList alertReturnDataList = (AlertReturnDataList) o;
        // Objects.equals is null-safe and compares Integer values with equals, so two separately
        // boxed statuses of 1000 match even where == on them would not.
        return Objects.equals(imageId, alertReturnDataList.imageId) &&
                Objects.equals(invoiceStatusType, alertReturnDataList.invoiceStatusType) &&
                Objects.equals(invoiceAllocationStatus, alertReturnDataList.invoiceAllocationStatus) &&
                Objects.equals(authSyncStatus, alertReturnDataList.authSyncStatus) &&
                Objects.equals(bookkeepingStatus, alertReturnDataList.bookkeepingStatus) &&
                Objects.equals(salesbillNo, alertReturnDataList.salesbillNo);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects hash alike; changing a
        // field after the object is a HashSet element or HashMap key changes its hash, and the
        // entry can no longer be found.
        return Objects.hash(imageId, invoiceStatusType, invoiceAllocationStatus, authSyncStatus, bookkeepingStatus, salesbillNo);
    }


    @Override
    public String toString() {

        // Writes one line per field, indented four spaces; with only imageId "i1" set, the output
        // is a header line, "imageId: i1", "null" for each of the other five fields, then a
        // closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class AlertReturnDataList {\n");

        sb.append("    imageId: ").append(toIndentedString(imageId)).append("\n");
        sb.append("    invoiceStatusType: ").append(toIndentedString(invoiceStatusType)).append("\n");
        sb.append("    invoiceAllocationStatus: ").append(toIndentedString(invoiceAllocationStatus)).append("\n");
        sb.append("    authSyncStatus: ").append(toIndentedString(authSyncStatus)).append("\n");
        sb.append("    bookkeepingStatus: ").append(toIndentedString(bookkeepingStatus)).append("\n");
        sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Each newline inside a nested value gains four spaces so its later lines sit under the
        // field label; the first line is not shifted because it follows the label directly.
        return o.toString().replace("\n", "\n    ");
    }
}

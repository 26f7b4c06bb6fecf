/*
 * Carries the data for one completed matching action: a bill number, a handling method, a cause
 * text, a list of Attach items and a list of invoice primary-key ids. It is nested inside
 * ComplateDisOrderRequest. Both lists start as empty ArrayLists, so items can be added at once
 * with the add…Item methods, while the three strings start null. Because Jackson leaves nulls out,
 * an untouched instance writes both lists as empty arrays and no string keys.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "配单数据")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ComplateDisOrderData {

    @JsonProperty("salesBillNo")
    private String salesBillNo = null;

    @JsonProperty("handlingMethod")
    private String handlingMethod = null;

    @JsonProperty("cause")
    private String cause = null;

    /**
     * Starts empty rather than null, so NON_NULL still writes attachs as [] unless a caller sets
     * it to null.
     */
    @JsonProperty("attachs")
    private List<Attach> attachs = new ArrayList<>();

    /**
     * Same empty-list start as attachs; these are plain strings with no format checked here.
     */
    @JsonProperty("invoicePrimaryIds")
    private List<String> invoicePrimaryIds = new ArrayList<>();


    /**
     * 业务单号
     **/
    @JsonIgnore
    public ComplateDisOrderData salesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
        return this;
    }

    @ApiModelProperty(value = "业务单号")
    public String getSalesBillNo() {
        return salesBillNo;
    }

    public void setSalesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
    }

    /**
     * 处理方式
     **/
    @JsonIgnore
    public ComplateDisOrderData handlingMethod(String handlingMethod) {
        this.handlingMethod = handlingMethod;
        return this;
    }

    @ApiModelProperty(value = "处理方式")
    public String getHandlingMethod() {
        return handlingMethod;
    }

    public void setHandlingMethod(String handlingMethod) {
        this.handlingMethod = handlingMethod;
    }

    /**
     * 配单原因
     **/
    @JsonIgnore
    public ComplateDisOrderData cause(String cause) {
        this.cause = cause;
        return this;
    }

    @ApiModelProperty(value = "配单原因")
    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * 附件
     **/
    @JsonIgnore
    public ComplateDisOrderData attachs(List<Attach> attachs) {
        // Stores the caller's list itself, not a copy, so later changes on either side show in
        // both. After null, addAttachsItem throws NullPointerException; after an unmodifiable
        // list, it throws UnsupportedOperationException.
        this.attachs = attachs;
        return this;
    }

    public ComplateDisOrderData addAttachsItem(Attach attachsItem) {
        // Appends in call order and keeps duplicates; equals later compares the list in this
        // order.
        this.attachs.add(attachsItem);
        return this;
    }

    @ApiModelProperty(value = "附件")
    public List<Attach> getAttachs() {
        return attachs;
    }

    /**
     * Same reference rules as the chained attachs method: the list is shared, not copied.
     */
    public void setAttachs(List<Attach> attachs) {
        this.attachs = attachs;
    }

    /**
     * 发票主键id
     **/
    @JsonIgnore
    public ComplateDisOrderData invoicePrimaryIds(List<String> invoicePrimaryIds) {
        // Replaces the whole list by reference; earlier items added with addInvoicePrimaryIdsItem
        // are dropped from this object.
        this.invoicePrimaryIds = invoicePrimaryIds;
        return this;
    }

    public ComplateDisOrderData addInvoicePrimaryIdsItem(String invoicePrimaryIdsItem) {
        // Works only while the list is non-null and modifiable; the same id added twice appears
        // twice.
        this.invoicePrimaryIds.add(invoicePrimaryIdsItem);
        return this;
    }

    @ApiModelProperty(value = "发票主键id")
    public List<String> getInvoicePrimaryIds() {
        return invoicePrimaryIds;
    }

    public void setInvoicePrimaryIds(List<String> invoicePrimaryIds) {
        this.invoicePrimaryIds = invoicePrimaryIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ComplateDisOrderData complateDisOrderData = (ComplateDisOrderData) o;
        // List.equals checks size and order, so ids [a, b] and [b, a] make two otherwise identical
        // objects unequal; attachments compare item by item through Attach.equals.
        return Objects.equals(salesBillNo, complateDisOrderData.salesBillNo) &&
                Objects.equals(handlingMethod, complateDisOrderData.handlingMethod) &&
                Objects.equals(cause, complateDisOrderData.cause) &&
                Objects.equals(attachs, complateDisOrderData.attachs) &&
                Objects.equals(invoicePrimaryIds, complateDisOrderData.invoicePrimaryIds);
    }

    @Override
    public int hashCode() {
        // The list hashes depend on order and content too, so adding an item changes this hash.
        return Objects.hash(salesBillNo, handlingMethod, cause, attachs, invoicePrimaryIds);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class ComplateDisOrderData {\n");

        sb.append("    salesBillNo: ").append(toIndentedString(salesBillNo)).append("\n");
        sb.append("    handlingMethod: ").append(toIndentedString(handlingMethod)).append("\n");
        sb.append("    cause: ").append(toIndentedString(cause)).append("\n");
        // List.toString wraps the multi-line text of each Attach in brackets, and toIndentedString
        // shifts the inner lines four more spaces.
        sb.append("    attachs: ").append(toIndentedString(attachs)).append("\n");
        sb.append("    invoicePrimaryIds: ").append(toIndentedString(invoicePrimaryIds)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}

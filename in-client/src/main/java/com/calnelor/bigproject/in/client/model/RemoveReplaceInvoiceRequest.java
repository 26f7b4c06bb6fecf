/*
 * Request body naming one invoice within one business bill. It holds two string fields,
 * salesBillNo and invoiceId, each bound by Jackson under that JSON name. Either field is dropped
 * from the JSON while null. Each field has its own chained setter, bean setter and getter. equals,
 * hashCode and toString use both fields, so two requests match only when bill and invoice both
 * match.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "移除替票请求数据")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RemoveReplaceInvoiceRequest {

    @JsonProperty("salesBillNo")
    private String salesBillNo = null;

    /**
     * Kept as text, so an invoice identifier passes through unchanged without numeric parsing.
     */
    @JsonProperty("invoiceId")
    private String invoiceId = null;


    /**
     * 业务单号
     **/
    @JsonIgnore
    public RemoveReplaceInvoiceRequest salesBillNo(String salesBillNo) {
        // Returns this so both fields can be set in one chain, e.g.
        // .salesBillNo("B1").invoiceId("I9").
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
     * 发票id
     **/
    @JsonIgnore
    public RemoveReplaceInvoiceRequest invoiceId(String invoiceId) {
        // Setting invoiceId leaves salesBillNo untouched; the two fields are independent.
        this.invoiceId = invoiceId;
        return this;
    }

    @ApiModelProperty(value = "发票id")
    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never compares equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RemoveReplaceInvoiceRequest removeReplaceInvoiceRequest = (RemoveReplaceInvoiceRequest) o;
        // Both fields must agree; requests for bill B1 with invoices I1 and I2 differ, and nulls
        // on both sides count as equal.
        return Objects.equals(salesBillNo, removeReplaceInvoiceRequest.salesBillNo) &&
                Objects.equals(invoiceId, removeReplaceInvoiceRequest.invoiceId);
    }

    @Override
    public int hashCode() {
        // Combines both fields in the order bill then invoice, consistent with equals.
        return Objects.hash(salesBillNo, invoiceId);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class RemoveReplaceInvoiceRequest {\n");

        sb.append("    salesBillNo: ").append(toIndentedString(salesBillNo)).append("\n");
        // Each field prints on its own indented line, with null shown as the word null.
        sb.append("    invoiceId: ").append(toIndentedString(invoiceId)).append("\n");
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
        // Adds four spaces after each line break so wrapped values stay under their label: "A\nB"
        // becomes "A\n    B".
        return o.toString().replace("\n", "\n    ");
    }
}

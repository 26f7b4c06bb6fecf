/*
 * Carries four strings, two replacement-invoice identifiers, a sales bill number and an invoice
 * id, as a JSON request body whose keys come from each field's @JsonProperty name. Each value can
 * be set through a chaining method that returns this or through a plain setter. Both write the
 * same field, so the last call wins. equals and hashCode compare all four fields by value, and
 * toString prints them one per line for logs.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * With NON_NULL, any field still at its null default is left out of the serialized JSON, so a
 * request with only invoiceId set is written as a one-key object.
 */
@ApiModel(description = "添加替票请求数据")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddReplaceInvoiceRequest {

    /**
     * Each field starts null, so a value that was never set stays apart from an empty string: the
     * first is omitted from the output, and the second is written as "".
     */
    @JsonProperty("replaceInvoiceNo")
    private String replaceInvoiceNo = null;

    @JsonProperty("replaceInvoiceCode")
    private String replaceInvoiceCode = null;

    @JsonProperty("salesBillNo")
    private String salesBillNo = null;

    @JsonProperty("invoiceId")
    private String invoiceId = null;


    /**
     * 发票id
     **/
    @JsonIgnore
    public AddReplaceInvoiceRequest invoiceId(String invoiceId) {
        // Has the same effect as setInvoiceId but returns this, so a request can be built in one
        // expression, e.g. new AddReplaceInvoiceRequest().invoiceId("a").salesBillNo("b") leaves
        // the other two fields null.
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

    /**
     * 结算单号
     **/
    @JsonIgnore
    public AddReplaceInvoiceRequest salesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
        return this;
    }

    @ApiModelProperty(value = "结算单号")
    public String getSalesBillNo() {
        return salesBillNo;
    }

    public void setSalesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
    }

    /**
     * 发票号码
     **/
    @JsonIgnore
    public AddReplaceInvoiceRequest replaceInvoiceNo(String replaceInvoiceNo) {
        this.replaceInvoiceNo = replaceInvoiceNo;
        return this;
    }

    @ApiModelProperty(value = "发票号码")
    public String getReplaceInvoiceNo() {
        return replaceInvoiceNo;
    }

    public void setReplaceInvoiceNo(String replaceInvoiceNo) {
        this.replaceInvoiceNo = replaceInvoiceNo;
    }

    /**
     * 发票代码
     **/
    @JsonIgnore
    public AddReplaceInvoiceRequest replaceInvoiceCode(String replaceInvoiceCode) {
        this.replaceInvoiceCode = replaceInvoiceCode;
        return this;
    }

    @ApiModelProperty(value = "发票代码")
    public String getReplaceInvoiceCode() {
        return replaceInvoiceCode;
    }

    public void setReplaceInvoiceCode(String replaceInvoiceCode) {
        this.replaceInvoiceCode = replaceInvoiceCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AddReplaceInvoiceRequest addReplaceInvoiceRequest = (AddReplaceInvoiceRequest) o;
        // The field order here differs from hashCode, which does no harm because both use the same
        // four fields. A field added to one must also be added to the other, or equal objects
        // could hash differently.
        return Objects.equals(replaceInvoiceNo, addReplaceInvoiceRequest.replaceInvoiceNo) &&
                Objects.equals(invoiceId, addReplaceInvoiceRequest.invoiceId) &&
                Objects.equals(replaceInvoiceCode, addReplaceInvoiceRequest.replaceInvoiceCode) &&
                Objects.equals(salesBillNo, addReplaceInvoiceRequest.salesBillNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(replaceInvoiceNo, replaceInvoiceCode, salesBillNo, invoiceId);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class AddReplaceInvoiceRequest {\n");

        sb.append("    replaceInvoiceNo: ").append(toIndentedString(replaceInvoiceNo)).append("\n");
        sb.append("    replaceInvoiceCode: ").append(toIndentedString(replaceInvoiceCode)).append("\n");
        sb.append("    salesBillNo: ").append(toIndentedString(salesBillNo)).append("\n");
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
        // Indents every line after the first by four spaces so a multi-line value lines up under
        // its label. A string without line breaks comes back unchanged, and null prints as the
        // text null.
        return o.toString().replace("\n", "\n    ");
    }
}

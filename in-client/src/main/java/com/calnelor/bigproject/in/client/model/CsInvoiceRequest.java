/*
 * Request body with an invoice number and an invoice code, described as a test of sending an
 * invoice to the cloud. The two strings are set by chained or plain setters. A null string is left
 * out of the JSON. Both values take part in equals, hashCode and toString.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "测试发票抛云端Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CsInvoiceRequest {

    /**
     * Kept apart from invoiceCode; nothing in this class checks that the two are given together.
     */
    @JsonProperty("invoiceNo")
    private String invoiceNo = null;

    @JsonProperty("invoiceCode")
    private String invoiceCode = null;


    /**
     * 发票号码
     **/
    @JsonIgnore
    public CsInvoiceRequest invoiceNo(String invoiceNo) {
        // Returns this, so new CsInvoiceRequest().invoiceNo("n").invoiceCode("c") fills both
        // fields in one expression.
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
    public CsInvoiceRequest invoiceCode(String invoiceCode) {
        // Passing null clears the code, and the key is then omitted from the output.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CsInvoiceRequest csInvoiceRequest = (CsInvoiceRequest) o;
        // Both fields must match; the same number under a different code makes a different
        // request.
        return Objects.equals(invoiceNo, csInvoiceRequest.invoiceNo) &&
                Objects.equals(invoiceCode, csInvoiceRequest.invoiceCode);
    }

    @Override
    public int hashCode() {
        // Hashes the two strings in field order; a request with only one of them set still hashes
        // without error.
        return Objects.hash(invoiceNo, invoiceCode);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class CsInvoiceRequest {\n");

        // Each value prints on its own line, or as null when unset.
        sb.append("    invoiceNo: ").append(toIndentedString(invoiceNo)).append("\n");
        sb.append("    invoiceCode: ").append(toIndentedString(invoiceCode)).append("\n");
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

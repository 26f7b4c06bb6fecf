/*
 * Request body holding a single business bill number, mapped by Jackson under the name
 * salesBillNo. The field is omitted from JSON output while null, so a request built without a
 * number goes out as {}. Fluent setter, bean setter and getter all share the one field. Equality,
 * hashing and the text form depend on that field alone.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "配单重算金额Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MatchCalcAmountRequest {

    @JsonProperty("salesBillNo")
    private String salesBillNo = null;


    /**
     * 业务单号
     **/
    @JsonIgnore
    public MatchCalcAmountRequest salesBillNo(String salesBillNo) {
        // Returning this lets the bill number be set inline, e.g. new
        // MatchCalcAmountRequest().salesBillNo("B1").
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An object of another class, including a subclass, is never equal, because the classes
        // must match exactly.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MatchCalcAmountRequest matchCalcAmountRequest = (MatchCalcAmountRequest) o;
        // Two instances with null numbers compare equal here, since Objects.equals accepts nulls
        // on both sides.
        return Objects.equals(salesBillNo, matchCalcAmountRequest.salesBillNo);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the one field keeps hashCode consistent with equals; a null number
        // still hashes without error.
        return Objects.hash(salesBillNo);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class MatchCalcAmountRequest {\n");

        sb.append("    salesBillNo: ").append(toIndentedString(salesBillNo)).append("\n");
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
        // Continuation lines get four extra spaces, e.g. "A\nB" prints as "A\n    B"; null prints
        // as the word null.
        return o.toString().replace("\n", "\n    ");
    }
}

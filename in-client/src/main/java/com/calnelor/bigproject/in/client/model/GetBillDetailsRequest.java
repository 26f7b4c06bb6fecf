/*
 * Names the bill whose matching details are queried, through the salesbillNo field, which is
 * serialized under that same key. It is filled fluently with salesbillNo(...) or with
 * setSalesbillNo, and a null value drops the key from the JSON. equals and hashCode are based only
 * on salesbillNo.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "配单详情查询Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetBillDetailsRequest {

    @JsonProperty("salesbillNo")
    private String salesbillNo = null;


    /**
     * 业务单号
     **/
    @JsonIgnore
    public GetBillDetailsRequest salesbillNo(String salesbillNo) {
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
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetBillDetailsRequest getBillDetailsRequest = (GetBillDetailsRequest) o;
        // Objects.equals treats two nulls as equal, so two requests with no number compare equal
        // and share a hash.
        return Objects.equals(salesbillNo, getBillDetailsRequest.salesbillNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(salesbillNo);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class GetBillDetailsRequest {\n");

        sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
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

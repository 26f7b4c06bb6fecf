/*
 * Request body carrying one optional Boolean, serialized under the key flag. The value has three
 * states: true, false, or null. A null flag is dropped from the JSON by NON_NULL, so "not set" and
 * "false" stay distinguishable. The chained flag(...) call and the bean accessors share the field,
 * and equality, hashing and toString depend on it alone.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "刷发票税率Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateInvoiceTaxRateRequest {

    /**
     * Boxed rather than primitive, so it can hold null; unboxing a null getFlag() result into
     * boolean throws NullPointerException.
     */
    @JsonProperty("flag")
    private Boolean flag = null;


    /**
     * 是否处理
     **/
    @JsonIgnore
    public UpdateInvoiceTaxRateRequest flag(Boolean flag) {
        // Returns this, e.g. new UpdateInvoiceTaxRateRequest().flag(true).
        this.flag = flag;
        return this;
    }

    @ApiModelProperty(value = "是否处理")
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateInvoiceTaxRateRequest updateInvoiceTaxRateRequest = (UpdateInvoiceTaxRateRequest) o;
        // true equals true and null equals null, but a null flag never equals false.
        return Objects.equals(flag, updateInvoiceTaxRateRequest.flag);
    }

    @Override
    public int hashCode() {
        // Hashes the one Boolean, so the three states generally give different hashes.
        return Objects.hash(flag);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class UpdateInvoiceTaxRateRequest {\n");

        // Prints true, false or null after the label.
        sb.append("    flag: ").append(toIndentedString(flag)).append("\n");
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

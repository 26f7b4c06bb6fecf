/*
 * Wraps one ComplateDisOrderData under the JSON key complateDisOrderData, so the body is an object
 * holding that nested object. The key is omitted while the nested object is null. equals, hashCode
 * and toString all pass through to the nested object's own methods.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "配单请求数据")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ComplateDisOrderRequest {

    @JsonProperty("complateDisOrderData")
    private ComplateDisOrderData complateDisOrderData = null;


    /**
     * 配单数据
     **/
    @JsonIgnore
    public ComplateDisOrderRequest complateDisOrderData(ComplateDisOrderData complateDisOrderData) {
        // Holds the given instance by reference, so changes made later through that
        // ComplateDisOrderData show up in this request.
        this.complateDisOrderData = complateDisOrderData;
        return this;
    }

    @ApiModelProperty(value = "配单数据")
    public ComplateDisOrderData getComplateDisOrderData() {
        return complateDisOrderData;
    }

    public void setComplateDisOrderData(ComplateDisOrderData complateDisOrderData) {
        this.complateDisOrderData = complateDisOrderData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, as in the nested model.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ComplateDisOrderRequest complateDisOrderRequest = (ComplateDisOrderRequest) o;
        // Defers to ComplateDisOrderData.equals, so two requests match only when every nested
        // field and both nested lists match, in order.
        return Objects.equals(complateDisOrderData, complateDisOrderRequest.complateDisOrderData);
    }

    @Override
    public int hashCode() {
        // Hash of the nested object, so it changes whenever a nested field or list item changes.
        return Objects.hash(complateDisOrderData);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class ComplateDisOrderRequest {\n");

        // Nested lines gain four spaces here, so the inner "salesBillNo:" line, already indented
        // four by the nested toString, prints with eight.
        sb.append("    complateDisOrderData: ").append(toIndentedString(complateDisOrderData)).append("\n");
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
        // Applied to the whole nested text, which is what produces the extra indent level.
        return o.toString().replace("\n", "\n    ");
    }
}

/*
 * Request body with no fields. Every instance equals every other instance of exactly this class,
 * and all instances share one hash code. toString prints only the class header and closing brace.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

@ApiModel(description = "结算单orgId数据处理Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SalesBillDataToOrgIdRequest {


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // With no fields to compare, any two instances of this exact class are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash() with no arguments hashes an empty array, which gives 1 for every
        // instance.
        return Objects.hash();
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class SalesBillDataToOrgIdRequest {\n");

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

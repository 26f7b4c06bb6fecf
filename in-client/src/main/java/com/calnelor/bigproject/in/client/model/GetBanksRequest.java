/*
 * Request body for looking up a supplier's bank details, keyed by the single identifierNo field,
 * which is serialized as "identifierNo". The value is set fluently or through the setter, and when
 * it stays null the key is omitted from the JSON. equals, hashCode and toString all depend on
 * identifierNo alone, so two requests for the same number compare equal.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "查询供应商银行信息Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetBanksRequest {

    @JsonProperty("identifierNo")
    private String identifierNo = null;


    /**
     * 客商编号
     **/
    @JsonIgnore
    public GetBanksRequest identifierNo(String identifierNo) {
        this.identifierNo = identifierNo;
        return this;
    }

    @ApiModelProperty(value = "客商编号")
    public String getIdentifierNo() {
        return identifierNo;
    }

    public void setIdentifierNo(String identifierNo) {
        this.identifierNo = identifierNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetBanksRequest getBanksRequest = (GetBanksRequest) o;
        return Objects.equals(identifierNo, getBanksRequest.identifierNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifierNo);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class GetBanksRequest {\n");

        sb.append("    identifierNo: ").append(toIndentedString(identifierNo)).append("\n");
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

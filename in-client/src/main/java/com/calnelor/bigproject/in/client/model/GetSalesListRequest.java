/*
 * Request for the sales list of one invoice, identified by its primary key in the id field and
 * serialized under "id". The id is set fluently or with setId, and it is omitted from the JSON
 * when null. equals and hashCode use only the id.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "查询售货清单Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetSalesListRequest {

    @JsonProperty("id")
    private String id = null;


    /**
     * 发票主键id
     **/
    @JsonIgnore
    public GetSalesListRequest id(String id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(value = "发票主键id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetSalesListRequest getSalesListRequest = (GetSalesListRequest) o;
        // Two requests are equal exactly when their ids are equal, or when both ids are null.
        return Objects.equals(id, getSalesListRequest.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class GetSalesListRequest {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
        // Returns the input's own toString when it has no line breaks, because replace then leaves
        // the text unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}

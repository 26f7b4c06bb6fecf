/*
 * Request for checking the original document before an invoice return, carrying only the image id
 * in imageId. The id is set fluently or through the setter and is serialized under "imageId"
 * unless it is null. equals, hashCode and toString all rely on imageId alone.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "发票退回原件校验Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvoiceReturnCheckRequest {

    @JsonProperty("imageId")
    private String imageId = null;


    /**
     * 影像id
     **/
    @JsonIgnore
    public InvoiceReturnCheckRequest imageId(String imageId) {
        this.imageId = imageId;
        return this;
    }

    @ApiModelProperty(value = "影像id")
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InvoiceReturnCheckRequest invoiceReturnCheckRequest = (InvoiceReturnCheckRequest) o;
        // Two requests with equal image ids, or with both ids null, are equal.
        return Objects.equals(imageId, invoiceReturnCheckRequest.imageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageId);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class InvoiceReturnCheckRequest {\n");

        sb.append("    imageId: ").append(toIndentedString(imageId)).append("\n");
        sb.append("}");
        // Output ends with "}" and no newline, so an enclosing toString can add its own line
        // ending.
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

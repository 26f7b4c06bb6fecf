/*
 * Carries the business bill number for a sales-bill PDF export request as its single JSON field
 * "salesbillNo". It can be built fluently with salesbillNo(...) or through the setter, and a null
 * number is left out of the serialized JSON by the NON_NULL rule. Equality and hashing depend only
 * on that number.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "结算单PDF导出Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExportSalesBillPdfRequest {

    @JsonProperty("salesbillNo")
    private String salesbillNo = null;


    /**
     * 业务单号
     **/
    @JsonIgnore
    public ExportSalesBillPdfRequest salesbillNo(String salesbillNo) {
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
        // Requiring exactly the same class keeps equals symmetric when subclasses are involved.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExportSalesBillPdfRequest exportSalesBillPdfRequest = (ExportSalesBillPdfRequest) o;
        return Objects.equals(salesbillNo, exportSalesBillPdfRequest.salesbillNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(salesbillNo);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class ExportSalesBillPdfRequest {\n");

        sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}

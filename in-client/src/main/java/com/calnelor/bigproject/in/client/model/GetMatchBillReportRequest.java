/*
 * Holds a single reportMonth string as a JSON request body for a report query, and leaves the key
 * out while the value is null. Only a getter and a setter exist. equals and hashCode depend on
 * reportMonth alone, so two requests with the same month text are equal. The text is stored as
 * given, with no parsing of a month format.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "查询配单报表Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetMatchBillReportRequest {

    @JsonProperty("reportMonth")
    private String reportMonth = null;


    /**
     * 报表月份
     **/
    @ApiModelProperty(value = "报表月份")
    public String getReportMonth() {
        return reportMonth;
    }

    public void setReportMonth(String reportMonth) {
        this.reportMonth = reportMonth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetMatchBillReportRequest that = (GetMatchBillReportRequest) o;
        return Objects.equals(reportMonth, that.reportMonth);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reportMonth);
    }

}

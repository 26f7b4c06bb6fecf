/*
 * Carries two lists for an invoice image return call: AlertReturnDataList entries and sales bill
 * number strings, which Jackson writes under dataList and salesbillNos. Both lists start empty
 * rather than null, so even with NON_NULL they are written as empty arrays unless a caller sets
 * them to null. Items can be appended one at a time, or a whole list can be swapped in. equals,
 * hashCode and toString all work over both lists.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "发票影像退回Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlertInvoiceImageReturnRequest {

    /**
     * The initial empty ArrayList is what lets addDataListItem work on a fresh instance before any
     * list has been set.
     */
    @JsonProperty("dataList")
    private List<AlertReturnDataList> dataList = new ArrayList<>();

    //结算单号集合
    @JsonProperty("salesbillNos")
    private List<String> salesbillNos = new ArrayList<>();


    @JsonIgnore
    public AlertInvoiceImageReturnRequest dataList(List<AlertReturnDataList> dataList) {
        // Stores the caller's list itself, not a copy, so later changes to that list show up here.
        // After null is passed, addDataListItem throws NullPointerException, and after an
        // unmodifiable list is passed it throws UnsupportedOperationException.
        this.dataList = dataList;
        return this;
    }

    public AlertInvoiceImageReturnRequest addDataListItem(AlertReturnDataList dataListItem) {
        this.dataList.add(dataListItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<AlertReturnDataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<AlertReturnDataList> dataList) {
        this.dataList = dataList;
    }

    @JsonIgnore
    public AlertInvoiceImageReturnRequest salesbillNos(List<String> salesbillNos) {
        this.salesbillNos = salesbillNos;
        return this;
    }

    /**
     * Appends to whichever list is current and keeps duplicates, so adding the same bill number
     * twice sends it twice.
     */
    public AlertInvoiceImageReturnRequest addSalesbillNosItem(String salesbillNosItem) {
        this.salesbillNos.add(salesbillNosItem);
        return this;
    }

    @ApiModelProperty(value = "")
    public List<String> getSalesbillNos() {
        return salesbillNos;
    }

    public void setSalesbillNos(List<String> salesbillNos) {
        this.salesbillNos = salesbillNos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlertInvoiceImageReturnRequest alertInvoiceImageReturnRequest = (AlertInvoiceImageReturnRequest) o;
        // Lists compare element by element in order, so the same bill numbers in a different order
        // make two requests unequal.
        return Objects.equals(dataList, alertInvoiceImageReturnRequest.dataList) &&
                Objects.equals(salesbillNos, alertInvoiceImageReturnRequest.salesbillNos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataList, salesbillNos);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class AlertInvoiceImageReturnRequest {\n");

        sb.append("    dataList: ").append(toIndentedString(dataList)).append("\n");
        sb.append("    salesbillNos: ").append(toIndentedString(salesbillNos)).append("\n");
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

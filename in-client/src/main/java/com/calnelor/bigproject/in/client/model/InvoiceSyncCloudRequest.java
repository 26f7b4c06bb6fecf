/*
 * Carries the selection for syncing invoices, either a single invoiceId or a list in invoiceIds,
 * on top of an inherited query, so one object can serve both uses. The list can be replaced as a
 * whole with invoiceIds(...) or setInvoiceIds, or grown one entry at a time with
 * addInvoiceIdsItem. equals, hashCode and toString combine the two own fields with the five
 * inherited values. Own fields follow the NON_NULL rule, so a null invoiceId is left out of the
 * JSON.
 */
package com.calnelor.bigproject.in.client.model;

import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extends the query request, so besides invoiceId and invoiceIds it carries pageNo, pageSize,
 * conditions, sort and entity, and can be passed on as the query itself.
 */
@ApiModel(description = "发票同步中台Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvoiceSyncCloudRequest extends ConditionQueryRequest {

    @JsonProperty("invoiceId")
    private String invoiceId = null;

    /**
     * Starts as an empty mutable list so addInvoiceIdsItem works without a prior set; because the
     * list is not null, the NON_NULL rule still writes "invoiceIds": [] when nothing was added.
     */
    @JsonProperty("invoiceIds")
    private List<String> invoiceIds = new ArrayList<>();


    /**
     * 发票id
     **/
    @JsonIgnore
    public InvoiceSyncCloudRequest invoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
        return this;
    }

    @ApiModelProperty(value = "发票id")
    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * 发票id集合
     **/
    @JsonIgnore
    public InvoiceSyncCloudRequest invoiceIds(List<String> invoiceIds) {
        // Stores the given list itself rather than a copy, so later changes by the caller show up
        // here; passing null makes a later addInvoiceIdsItem throw NullPointerException.
        this.invoiceIds = invoiceIds;
        return this;
    }

    public InvoiceSyncCloudRequest addInvoiceIdsItem(String invoiceIdsItem) {
        // Appends to whatever list is current; if that list came from the caller and is
        // unmodifiable, the add throws UnsupportedOperationException.
        this.invoiceIds.add(invoiceIdsItem);
        return this;
    }

    @ApiModelProperty(value = "发票id集合")
    public List<String> getInvoiceIds() {
        // Returns the live list, so changing it through this reference also changes this request's
        // equals and hashCode results.
        return invoiceIds;
    }

    public void setInvoiceIds(List<String> invoiceIds) {
        this.invoiceIds = invoiceIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            // Because of the getClass check, a plain ConditionQueryRequest with the same query
            // values is never equal to this request.
            return false;
        }
        InvoiceSyncCloudRequest invoiceSyncCloudRequest = (InvoiceSyncCloudRequest) o;
        // The query part is compared through its getters, as the parent class does not define
        // equals.
        return Objects.equals(invoiceId, invoiceSyncCloudRequest.invoiceId) &&
                Objects.equals(invoiceIds, invoiceSyncCloudRequest.invoiceIds) &&
                Objects.equals(getPageNo(), invoiceSyncCloudRequest.getPageNo()) &&
                Objects.equals(getPageSize(), invoiceSyncCloudRequest.getPageSize()) &&
                Objects.equals(getConditions(), invoiceSyncCloudRequest.getConditions()) &&
                Objects.equals(getSort(), invoiceSyncCloudRequest.getSort()) &&
                Objects.equals(getEntity(), invoiceSyncCloudRequest.getEntity());
    }

    @Override
    public int hashCode() {
        // Includes the inherited values so that the hash agrees with equals, which compares them
        // as well.
        return Objects.hash(invoiceId, invoiceIds, getPageNo(), getPageSize(), getConditions(), getSort(), getEntity());
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class InvoiceSyncCloudRequest {\n");

        sb.append("    invoiceId: ").append(toIndentedString(invoiceId)).append("\n");
        sb.append("    invoiceIds: ").append(toIndentedString(invoiceIds)).append("\n");
        // Inherited values are printed after the own fields through the same indentation helper,
        // so multi-line conditions or entities stay aligned under their labels.
        sb.append("    pageNo: ").append(toIndentedString(getPageNo())).append("\n");
        sb.append("    pageSize: ").append(toIndentedString(getPageSize())).append("\n");
        sb.append("    conditions: ").append(toIndentedString(getConditions())).append("\n");
        sb.append("    sort: ").append(toIndentedString(getSort())).append("\n");
        sb.append("    entity: ").append(toIndentedString(getEntity())).append("\n");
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
        // A list field is rendered with the list's own toString, for example "[a, b]", and
        // indented only if that text contains line breaks.
        return o.toString().replace("\n", "\n    ");
    }
}

/*
 * Bundles one bill header and its list of detail lines into the request body for a bill upload,
 * serialized by Jackson under salesBillMain and salesBillDetails. The detail list starts empty, so
 * lines can be appended one at a time with addSalesBillDetailsItem. The header starts as null and
 * is omitted from JSON until set. equals, hashCode and toString cover both fields.
 */
package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 上传单据Request
 */

@ApiModel(description = "上传单据Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadSalesbillRequest   {
  @JsonProperty("salesBillMain")
  private SalesBillMains salesBillMain = null;

  @JsonProperty("salesBillDetails")
  private List<SalesBillDetails> salesBillDetails = new ArrayList<SalesBillDetails>();

  @JsonIgnore
  public UploadSalesbillRequest salesBillMain(SalesBillMains salesBillMain) {
    this.salesBillMain = salesBillMain;
    return this;
  }

   /**
   * Get salesBillMain
   * @return salesBillMain
  **/
  @ApiModelProperty(value = "")
  public SalesBillMains getSalesBillMain() {
    return salesBillMain;
  }

  public void setSalesBillMain(SalesBillMains salesBillMain) {
    this.salesBillMain = salesBillMain;
  }

  @JsonIgnore
  public UploadSalesbillRequest salesBillDetails(List<SalesBillDetails> salesBillDetails) {
    // Stores the caller's list itself, not a copy, so later adds through this request also change
    // that list.
    this.salesBillDetails = salesBillDetails;
    return this;
  }

  public UploadSalesbillRequest addSalesBillDetailsItem(SalesBillDetails salesBillDetailsItem) {
    // Appends to whatever list is held now; if it was replaced by null this throws
    // NullPointerException, and an unmodifiable list throws UnsupportedOperationException.
    this.salesBillDetails.add(salesBillDetailsItem);
    return this;
  }

   /**
   * Get salesBillDetails
   * @return salesBillDetails
  **/
  @ApiModelProperty(value = "")
  public List<SalesBillDetails> getSalesBillDetails() {
    return salesBillDetails;
  }

  public void setSalesBillDetails(List<SalesBillDetails> salesBillDetails) {
    this.salesBillDetails = salesBillDetails;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UploadSalesbillRequest uploadSalesbillRequest = (UploadSalesbillRequest) o;
    // Lists compare element by element in order, so the same details in a different order make the
    // requests unequal.
    return Objects.equals(this.salesBillMain, uploadSalesbillRequest.salesBillMain) &&
        Objects.equals(this.salesBillDetails, uploadSalesbillRequest.salesBillDetails);
  }

  @Override
  public int hashCode() {
    return Objects.hash(salesBillMain, salesBillDetails);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UploadSalesbillRequest {\n");
    
    sb.append("    salesBillMain: ").append(toIndentedString(salesBillMain)).append("\n");
    sb.append("    salesBillDetails: ").append(toIndentedString(salesBillDetails)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

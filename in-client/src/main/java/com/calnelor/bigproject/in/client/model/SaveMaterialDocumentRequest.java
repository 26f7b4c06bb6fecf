/*
 * Carries three strings describing a material document, namely its number, description and tax
 * code, as a JSON request body whose keys come from the @JsonProperty names. Each value can be set
 * through a chaining method that returns this or through a standard setter, and both write the
 * same field. equals, hashCode and toString all cover the same three fields in the same order.
 * Fields that are still null are omitted when the object is serialized.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "保存物料Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaveMaterialDocumentRequest {

    /**
     * All three fields default to null and are passed through as plain text, with no length,
     * format or presence check here. A blank tax code is sent as an empty string, while an unset
     * one is left out.
     */
    @JsonProperty("materialDocumentNumber")
    private String materialDocumentNumber = null;

    @JsonProperty("materialDocumentDescription")
    private String materialDocumentDescription = null;

    @JsonProperty("materialDocumentTaxCode")
    private String materialDocumentTaxCode = null;


    /**
     * 物料号
     **/
    @JsonIgnore
    public SaveMaterialDocumentRequest materialDocumentNumber(String materialDocumentNumber) {
        this.materialDocumentNumber = materialDocumentNumber;
        return this;
    }

    @ApiModelProperty(value = "物料号")
    public String getMaterialDocumentNumber() {
        return materialDocumentNumber;
    }

    public void setMaterialDocumentNumber(String materialDocumentNumber) {
        this.materialDocumentNumber = materialDocumentNumber;
    }

    /**
     * 物料描述
     **/
    @JsonIgnore
    public SaveMaterialDocumentRequest materialDocumentDescription(String materialDocumentDescription) {
        // Returns this so it can be chained with the other two methods, e.g. new
        // SaveMaterialDocumentRequest().materialDocumentNumber("M1").materialDocumentTaxCode("T1")
        // leaves the description null and therefore absent from the JSON.
        this.materialDocumentDescription = materialDocumentDescription;
        return this;
    }

    @ApiModelProperty(value = "物料描述")
    public String getMaterialDocumentDescription() {
        return materialDocumentDescription;
    }

    public void setMaterialDocumentDescription(String materialDocumentDescription) {
        this.materialDocumentDescription = materialDocumentDescription;
    }

    /**
     * 物料税编
     **/
    @JsonIgnore
    public SaveMaterialDocumentRequest materialDocumentTaxCode(String materialDocumentTaxCode) {
        this.materialDocumentTaxCode = materialDocumentTaxCode;
        return this;
    }

    @ApiModelProperty(value = "物料税编")
    public String getMaterialDocumentTaxCode() {
        return materialDocumentTaxCode;
    }

    public void setMaterialDocumentTaxCode(String materialDocumentTaxCode) {
        this.materialDocumentTaxCode = materialDocumentTaxCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SaveMaterialDocumentRequest saveMaterialDocumentRequest = (SaveMaterialDocumentRequest) o;
        // Objects.equals treats two nulls as equal, so two requests that set only the number
        // compare equal when their numbers match.
        return Objects.equals(materialDocumentNumber, saveMaterialDocumentRequest.materialDocumentNumber) &&
                Objects.equals(materialDocumentDescription, saveMaterialDocumentRequest.materialDocumentDescription) &&
                Objects.equals(materialDocumentTaxCode, saveMaterialDocumentRequest.materialDocumentTaxCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(materialDocumentNumber, materialDocumentDescription, materialDocumentTaxCode);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class SaveMaterialDocumentRequest {\n");

        // Each value goes through toIndentedString, so a null field prints as null rather than
        // being skipped as it is in the JSON output.
        sb.append("    materialDocumentNumber: ").append(toIndentedString(materialDocumentNumber)).append("\n");
        sb.append("    materialDocumentDescription: ").append(toIndentedString(materialDocumentDescription)).append("\n");
        sb.append("    materialDocumentTaxCode: ").append(toIndentedString(materialDocumentTaxCode)).append("\n");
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
        // Replacing each line break with a break plus four spaces keeps a multi-line value
        // indented under its label. A single-line value comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}

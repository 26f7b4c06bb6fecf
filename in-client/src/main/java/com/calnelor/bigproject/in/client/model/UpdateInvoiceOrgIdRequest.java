/*
 * Carries four request values, a Boolean flag, a purchaser number and start and end creation
 * times, as a JSON body from which null fields are dropped. Chaining methods return this, and the
 * setters write the same fields. equals, hashCode and toString all cover the four fields, so two
 * requests built with the same values compare equal and produce the same hash.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "修改发票池中的orgId")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateInvoiceOrgIdRequest {

    /**
     * A boxed Boolean has three states. Null leaves the flag out of the JSON, while true and false
     * are both written. Code that reads getFlag into a primitive boolean must check for null
     * first, or unboxing throws NullPointerException.
     */
    @JsonProperty("flag")
    private Boolean flag = null;

    @JsonProperty("purchaserNo")
    private String purchaserNo = null;

    /**
     * Both time bounds are plain strings stored exactly as given. No parsing or start-before-end
     * comparison happens here, so format and ordering rest with the caller.
     */
    @JsonProperty("startCreateTime")
    private String startCreateTime = null;

    @JsonProperty("endCreateTime")
    private String endCreateTime = null;

    /**
     * 是否处理
     **/
    @JsonIgnore
    public UpdateInvoiceOrgIdRequest flag(Boolean flag) {
        this.flag = flag;
        return this;
    }

    @ApiModelProperty(value = "是否处理")
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    /**
     * 购方公司编号
     **/
    @JsonIgnore
    public UpdateInvoiceOrgIdRequest purchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
        return this;
    }

    @ApiModelProperty(value = "购方公司编号")
    public String getPurchaserNo() {
        return purchaserNo;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    /**
     * 起始时间
     **/
    @JsonIgnore
    public UpdateInvoiceOrgIdRequest startCreateTime(String startCreateTime) {
        // Setting only one bound leaves the other null, so the serialized request carries just
        // that one key.
        this.startCreateTime = startCreateTime;
        return this;
    }

    @ApiModelProperty(value = "起始时间")
    public String getStartCreateTime() {
        return startCreateTime;
    }

    public void setStartCreateTime(String startCreateTime) {
        this.startCreateTime = startCreateTime;
    }

    /**
     * 结束时间
     **/
    @JsonIgnore
    public UpdateInvoiceOrgIdRequest endCreateTime(String endCreateTime) {
        this.endCreateTime = endCreateTime;
        return this;
    }

    @ApiModelProperty(value = "结束时间")
    public String getEndCreateTime() {
        return endCreateTime;
    }

    public void setEndCreateTime(String endCreateTime) {
        this.endCreateTime = endCreateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateInvoiceOrgIdRequest updateInvoiceOrgIdRequest = (UpdateInvoiceOrgIdRequest) o;
        // Objects.equals compares the Boolean by value, so flags of true set by separate calls
        // still match, and a null flag equals only another null flag.
        return Objects.equals(flag, updateInvoiceOrgIdRequest.flag) &&
                Objects.equals(purchaserNo, updateInvoiceOrgIdRequest.purchaserNo) &&
                Objects.equals(startCreateTime, updateInvoiceOrgIdRequest.startCreateTime) &&
                Objects.equals(endCreateTime, updateInvoiceOrgIdRequest.endCreateTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(flag, purchaserNo, startCreateTime, endCreateTime);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class UpdateInvoiceOrgIdRequest {\n");

        // A null flag prints as the word null, while true and false print as their literal text.
        sb.append("    flag: ").append(toIndentedString(flag)).append("\n");
        sb.append("    purchaserNo: ").append(toIndentedString(purchaserNo)).append("\n");
        sb.append("    startCreateTime: ").append(toIndentedString(startCreateTime)).append("\n");
        sb.append("    endCreateTime: ").append(toIndentedString(endCreateTime)).append("\n");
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

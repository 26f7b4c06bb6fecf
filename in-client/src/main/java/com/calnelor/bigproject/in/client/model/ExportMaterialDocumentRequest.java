/*
 * Request body for exporting material-document data, with the same three fields as the other
 * export requests: a tri-state Boolean flag, untyped query conditions and a login user id. Jackson
 * writes the keys isAll, fields and loginUserId, skipping any that are null. Values can be set by
 * chaining or by bean setters. All three fields feed equals, hashCode and toString.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "导出物料数据Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExportMaterialDocumentRequest {

    /**
     * Boolean wrapper, so a missing flag deserializes to null rather than false.
     */
    @JsonProperty("isAll")
    private Boolean isAll = null;

    /**
     * Typed Object, so any JSON value binds here; a JSON object becomes a LinkedHashMap under
     * Jackson's default untyped handling.
     */
    @JsonProperty("fields")
    private Object fields = null;

    @JsonProperty("loginUserId")
    private String loginUserId = null;


    /**
     * 是否按查询条件全部导出
     **/
    @JsonIgnore
    public ExportMaterialDocumentRequest isAll(Boolean isAll) {
        // Chained form of setIsAll; returns this.
        this.isAll = isAll;
        return this;
    }

    /**
     * Bean getter getIsAll maps to the property isAll, the same name the field annotation gives.
     */
    @ApiModelProperty(value = "是否按查询条件全部导出")
    public Boolean getIsAll() {
        return isAll;
    }

    public void setIsAll(Boolean isAll) {
        this.isAll = isAll;
    }

    /**
     * 导出查询条件
     **/
    @JsonIgnore
    public ExportMaterialDocumentRequest fields(Object fields) {
        // The object is held as given, not copied, so a caller changing it afterwards also changes
        // this request.
        this.fields = fields;
        return this;
    }

    @ApiModelProperty(value = "导出查询条件")
    public Object getFields() {
        return fields;
    }

    public void setFields(Object fields) {
        this.fields = fields;
    }

    /**
     * 登录用户id
     **/
    @JsonIgnore
    public ExportMaterialDocumentRequest loginUserId(String loginUserId) {
        // Returns this; null clears the id and drops the key from the JSON.
        this.loginUserId = loginUserId;
        return this;
    }

    @ApiModelProperty(value = "登录用户id")
    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match: an ExportInvoiceRequest with identical values is still not equal to
        // this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExportMaterialDocumentRequest exportMaterialDocumentRequest = (ExportMaterialDocumentRequest) o;
        // Null-safe on all three values; two requests with every field unset are equal.
        return Objects.equals(isAll, exportMaterialDocumentRequest.isAll) &&
                Objects.equals(fields, exportMaterialDocumentRequest.fields) &&
                Objects.equals(loginUserId, exportMaterialDocumentRequest.loginUserId);
    }

    @Override
    public int hashCode() {
        // Hash over the same three values; a null field contributes 0 at its position.
        return Objects.hash(isAll, fields, loginUserId);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class ExportMaterialDocumentRequest {\n");

        sb.append("    isAll: ").append(toIndentedString(isAll)).append("\n");
        // The conditions print through their own toString, e.g. a LinkedHashMap as {key=value}.
        sb.append("    fields: ").append(toIndentedString(fields)).append("\n");
        sb.append("    loginUserId: ").append(toIndentedString(loginUserId)).append("\n");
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
        // Shifts every line after the first by four spaces so nested text lines up under its field
        // label.
        return o.toString().replace("\n", "\n    ");
    }
}

/*
 * Request body for one file, sent as text: a file name, the file content encoded as base64, and a
 * type string. Jackson binds the three string fields under their own names, and NON_NULL leaves
 * out any field still null. Each field has a chained setter returning this plus ordinary bean
 * accessors. equals, hashCode and toString use all three fields, including the full base64
 * content.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "上传文件Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadFileRequest {

    @JsonProperty("fileName")
    private String fileName = null;

    /**
     * Holds the encoded content as one string, so its length grows with the file: base64 needs
     * four characters per three bytes.
     */
    @JsonProperty("imageBase64")
    private String imageBase64 = null;

    /**
     * A free-form string; no check ties it to the file name or content.
     */
    @JsonProperty("imageType")
    private String imageType = null;


    /**
     * 文件名称
     **/
    @JsonIgnore
    public UploadFileRequest fileName(String fileName) {
        // Each fluent setter returns this, so a request can be built in one chain such as
        // .fileName("a.pdf").imageBase64(data).imageType("pdf").
        this.fileName = fileName;
        return this;
    }

    @ApiModelProperty(value = "文件名称")
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 附件base64内容
     **/
    @JsonIgnore
    public UploadFileRequest imageBase64(String imageBase64) {
        // Stores the string as given, with no decoding or validation of the base64 text.
        this.imageBase64 = imageBase64;
        return this;
    }

    @ApiModelProperty(value = "附件base64内容")
    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    /**
     * 文件类型
     **/
    @JsonIgnore
    public UploadFileRequest imageType(String imageType) {
        // Last of the three chained setters; any subset may be set, and unset fields stay null and
        // are omitted from JSON.
        this.imageType = imageType;
        return this;
    }

    @ApiModelProperty(value = "文件类型")
    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            // Only an instance of exactly this class can be equal; subclasses are rejected.
            return false;
        }
        UploadFileRequest uploadFileRequest = (UploadFileRequest) o;
        // All three fields must match; comparing imageBase64 walks the whole encoded string, so
        // cost rises with file size.
        return Objects.equals(fileName, uploadFileRequest.fileName) &&
                Objects.equals(imageBase64, uploadFileRequest.imageBase64) &&
                Objects.equals(imageType, uploadFileRequest.imageType);
    }

    @Override
    public int hashCode() {
        // Hashing also reads the full base64 text on every call, as no hash is cached.
        return Objects.hash(fileName, imageBase64, imageType);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class UploadFileRequest {\n");

        sb.append("    fileName: ").append(toIndentedString(fileName)).append("\n");
        // Writes the entire encoded content into the output, so toString of a large upload is
        // correspondingly long.
        sb.append("    imageBase64: ").append(toIndentedString(imageBase64)).append("\n");
        sb.append("    imageType: ").append(toIndentedString(imageType)).append("\n");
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
        // Base64 without line breaks is returned unchanged; text wrapped with newlines gets four
        // spaces after each break, e.g. "A\nB" becomes "A\n    B".
        return o.toString().replace("\n", "\n    ");
    }
}

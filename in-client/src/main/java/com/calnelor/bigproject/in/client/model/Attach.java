/*
 * Mutable model for one attachment: a name and a URL string, set through chained or plain setters
 * and serialized by Jackson with null fields left out; equals, hashCode and toString each use both
 * fields.
 */
package com.calnelor.bigproject.in.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "附件")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Attach {

    @JsonProperty("name")
    private String name = null;

    @JsonProperty("url")
    private String url = null;


    /**
     * 附件名称
     **/
    @JsonIgnore
    public Attach name(String name) {
        // Returns this so name and url can be set in one expression, e.g. new
        // Attach().name("a.pdf").url("u").
        this.name = name;
        return this;
    }

    @ApiModelProperty(value = "附件名称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 附件地址
     **/
    @JsonIgnore
    public Attach url(String url) {
        this.url = url;
        return this;
    }

    @ApiModelProperty(value = "附件地址")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so an instance of a subclass never equals an Attach.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Attach attach = (Attach) o;
        // Both values must match; two attachments with the same name but different URLs are
        // different.
        return Objects.equals(name, attach.name) &&
                Objects.equals(url, attach.url);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields equals checks; a change to either after the object is
        // placed in a hash-based collection changes its hash.
        return Objects.hash(name, url);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // With name "a.pdf" and no url, the output is the header, "name: a.pdf", "url: null" and a
        // closing brace, each on its own line.
        sb.append("class Attach {\n");

        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    url: ").append(toIndentedString(url)).append("\n");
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

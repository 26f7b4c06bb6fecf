// Stands in for the platform library (elephant basecommon): JSON response envelope.
package com.calnelor.elephant.basecommon.process.response;

/** {@code code} is "1" when the call succeeded and "0" when it failed. */
public class CommonResponse<T> {

    public static final String OK = "1";
    public static final String FAILED = "0";

    private String code;
    private String message;
    private T result;

    public CommonResponse() {
    }

    public CommonResponse(String code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public static <T> CommonResponse<T> ok(String message) {
        return new CommonResponse<>(OK, message, null);
    }

    public static <T> CommonResponse<T> ok(String message, T result) {
        return new CommonResponse<>(OK, message, result);
    }

    public static <T> CommonResponse<T> failed(String message) {
        return new CommonResponse<>(FAILED, message, null);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

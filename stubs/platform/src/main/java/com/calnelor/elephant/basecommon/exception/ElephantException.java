// Stands in for the platform library (elephant basecommon): business error with a user-facing message.
package com.calnelor.elephant.basecommon.exception;

public class ElephantException extends RuntimeException {

    public ElephantException(String message) {
        super(message);
    }

    public ElephantException(String message, Throwable cause) {
        super(message, cause);
    }
}

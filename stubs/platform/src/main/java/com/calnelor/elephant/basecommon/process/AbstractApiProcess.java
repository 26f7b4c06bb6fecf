// Stands in for the platform library (elephant basecommon): base of the API processes.
package com.calnelor.elephant.basecommon.process;

import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.validation.ValidationException;

/**
 * Runs {@link #check} then {@link #process}. A ValidationException or ElephantException thrown by either
 * becomes {@code CommonResponse.failed(message)}; any other exception goes on to the caller.
 */
public abstract class AbstractApiProcess<REQ, RESP> {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    public CommonResponse<RESP> execute(REQ request) {
        try {
            check(request);
            return process(request);
        } catch (ValidationException | ElephantException e) {
            logger.warn("{} refused: {}", getClass().getSimpleName(), e.getMessage());
            return CommonResponse.failed(e.getMessage());
        }
    }

    /** Accepts any request, null included; subclasses add their checks. */
    protected void check(REQ request) throws ValidationException {
    }

    protected abstract CommonResponse<RESP> process(REQ request) throws RuntimeException;
}

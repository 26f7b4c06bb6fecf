// Stands in for the platform library (elephant basecommon): writes the call log of @LogApi methods.
package com.calnelor.elephant.basecommon.log;

import com.calnelor.elephant.basecommon.annotation.LogApi;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Logs one line per call of a {@link LogApi} method, with the record the method filled through
 * {@link MyThreadLocal}. The result and any exception pass through unchanged.
 */
@Aspect
@Component
public class LogApiAspect {

    private static final Logger logger = LoggerFactory.getLogger(LogApiAspect.class);

    @Around("@annotation(logApi)")
    public Object around(ProceedingJoinPoint joinPoint, LogApi logApi) throws Throwable {
        MainHeader outer = MyThreadLocal.get();
        MyThreadLocal.set(null);
        long start = System.currentTimeMillis();
        try {
            Object result = joinPoint.proceed();
            MainHeader header = MyThreadLocal.get();
            if (header != null && header.isFailed()) {
                logger.warn("api {} ({}) {}->{} failed in {} ms: {}", logApi.methodCode(), logApi.methodDescription(),
                        logApi.sender(), logApi.receiver(), System.currentTimeMillis() - start, header);
            } else {
                logger.info("api {} ({}) {}->{} done in {} ms: {}", logApi.methodCode(), logApi.methodDescription(),
                        logApi.sender(), logApi.receiver(), System.currentTimeMillis() - start, header);
            }
            return result;
        } catch (Throwable e) {
            logger.warn("api {} ({}) {}->{} threw after {} ms: {} [{}]", logApi.methodCode(), logApi.methodDescription(),
                    logApi.sender(), logApi.receiver(), System.currentTimeMillis() - start, e.toString(),
                    MyThreadLocal.get());
            throw e;
        } finally {
            MyThreadLocal.set(outer);
        }
    }
}

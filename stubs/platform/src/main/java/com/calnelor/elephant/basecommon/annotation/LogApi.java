// Stands in for the platform library (elephant basecommon): marks a call to an outside system for the call log.
package com.calnelor.elephant.basecommon.annotation;

import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LogApi {

    String methodCode();

    String methodDescription() default "";

    SystemTypeEnum systemType();

    int isRetry() default 0;

    SenderEnum sender();

    ReceiverEnum receiver();
}

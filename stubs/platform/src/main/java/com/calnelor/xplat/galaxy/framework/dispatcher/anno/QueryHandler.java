// Stands in for the platform library (galaxy framework): marks a bean method that ServiceDispatcher may pick for a command.
package com.calnelor.xplat.galaxy.framework.dispatcher.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QueryHandler {

    /** A Spring expression over the command, named msg, e.g. "msg.getMetaData().get('code').equals('salesbill')". */
    String condition();
}

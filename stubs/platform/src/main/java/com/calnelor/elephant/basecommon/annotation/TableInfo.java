// Stands in for the platform library (elephant basecommon): table of an entity class.
package com.calnelor.elephant.basecommon.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableInfo {

    String tableName();

    String keyName() default "id";

    String keyFieldName() default "id";
}

/*
 * Defines a runtime-retained, documented annotation for classes that combines Spring's
 * @RestController with a class-level @RequestMapping on PATH, so that one annotation turns a class
 * into a REST controller under that prefix.
 */
package com.calnelor.bigproject.in.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(value = ApiV1In.PATH)
public @interface ApiV1In {
    String PATH = "/api/in/v1";
    String NAME = "in-service";
}

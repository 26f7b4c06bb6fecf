/*
 * Marks a type as a Spring REST controller whose request mappings sit under the PATH prefix.
 * Runtime retention lets Spring read the meta-annotations from any class that carries it.
 */
package com.calnelor.bigproject.openapi.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * V1 API
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@RestController
@RequestMapping(ApiV1ProjectOpenapi.PATH)

public @interface ApiV1ProjectOpenapi {
    String PATH = "/api/bigproject/openapi/v1";
    String NAME = "bigproject-openapi";
}

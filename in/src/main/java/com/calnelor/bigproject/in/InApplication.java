package com.calnelor.bigproject.in;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

/**
 * Starts the in service: the controllers, processes and handlers of in, the services of in-core
 * and the platform stand-ins, all under com.calnelor.
 */
@EnableCaching
@SpringBootApplication(scanBasePackages = "com.calnelor")
public class InApplication {

    public static void main(String[] args) {
        SpringApplication.run(InApplication.class, args);
    }
}

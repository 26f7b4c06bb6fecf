/*
 * Serializable row of nine String fields; Lombok @Data generates their accessors, equals, hashCode
 * and toString.
 */
package com.calnelor.bigproject.in.core.expand.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class ITJSD implements Serializable {
    private String ZJSDH;
    private String ZTYPE;
    private String ZJSLX;
    private String ZLOCK;
    private String UDATE;
    private String UTIME;
    private String UNAME;
    private String RTYPE;
    private String RMSG;
}

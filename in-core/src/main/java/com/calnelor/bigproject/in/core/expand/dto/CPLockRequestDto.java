/*
 * Serializable wrapper whose only content is a public list of ITJSD rows.
 */
package com.calnelor.bigproject.in.core.expand.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CPLockRequestDto implements Serializable {
    public List<ITJSD> IT_JSD;
}

/*
 * Declares lock, unlock and cancel-check requests on CPLockRequestDto, each returning a String.
 */
package com.calnelor.bigproject.in.core.expand;

import com.calnelor.bigproject.in.core.expand.dto.CPLockRequestDto;

import java.util.Map;

public interface LockCPExpandService {

    String lockCPSalesbillNo(CPLockRequestDto req);

    String checkCancelDisOrderCPRequest(CPLockRequestDto req);

    String unLockCPRequest(CPLockRequestDto req);

    String lockCPRequest(CPLockRequestDto req);

    /**
     * Builds that DTO from a Map<String,String>, the parameter type LockSapExpandService takes.
     */
    CPLockRequestDto packageLockCPRequest(Map<String, String> lockSapRequestParams);
}

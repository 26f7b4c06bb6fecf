/*
 * Declares create, update, delete and lookup operations for central user records. Lookups go by
 * identifier number, by identifier and company number together, by company tax number, and by
 * company number.
 */
package com.calnelor.bigproject.in.core.domain.centraluser;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.CentralUserEntity;

import java.util.List;

public interface CentralUserService {
    List<Long> insertCentralUserData(List<CentralUserEntity> entityList);

    Integer updateCentralUserData(long id, com.alibaba.fastjson.JSONObject jsonObject);

    List<CentralUserEntity> selectByIdentifierNo(String entityList);
    int deleteCentralUserData(long id);
    CentralUserEntity selectByIdentifierNo(String identifierNo, String companyNo);
    List<CentralUserEntity> selectByCompanyTaxNo(String companyTaxNo);
    List<CentralUserEntity> selectByCompanyNo(String companyNo);
}

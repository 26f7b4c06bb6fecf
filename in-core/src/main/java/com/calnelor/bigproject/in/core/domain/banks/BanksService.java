/*
 * Declares create, update, lookup-by-identifier and delete operations for bank records, with
 * records addressed by long ids.
 */
package com.calnelor.bigproject.in.core.domain.banks;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.BanksEntity;

import java.util.List;

public interface BanksService {
    List<Long> insertBanksData(List<BanksEntity> entityList);

    Integer updateBanksData(long id, com.alibaba.fastjson.JSONObject jsonObject);

    List<BanksEntity> selectByIdentifierNo(String entityList);
    int deleteBanksData(long id);
}

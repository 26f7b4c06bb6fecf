/*
 * Stores and reads bank records through the generic entity service wrapper, always against the
 * entity class loaded under the code "banks". Entities become JSON before creation. Query rows
 * come back as maps and are converted to BanksEntity. Update and delete address one record by its
 * long id.
 */
package com.calnelor.bigproject.in.core.domain.banks.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.banks.BanksService;
import com.calnelor.bigproject.in.core.repository.model.BanksEntity;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BanksServiceImpl implements BanksService {

    @Autowired
    private PlainEntityServiceWrapper entityService;

    /**
     * Looked up on every call with no caching, so each service method starts with a fresh lookup
     * by code.
     */
    private IEntityClass entityClass() {
        IEntityClass entityOpt = entityService.loadByCode("banks");
        return entityOpt;
    }

    @Override
    public List<Long> insertBanksData(List<BanksEntity> entities) {
        List<Long> result = entities.stream().map(entity -> {
            JSONObject obj = BeanUtils.convertJSON(entity);
            Long either = entityService.create(entityClass(), obj);
            return either;
        }).collect(Collectors.toList());
        return result;
    }

    @Override
    public Integer updateBanksData(long id, com.alibaba.fastjson.JSONObject jsonObject) {
        Integer either = entityService.updateById(entityClass(), id, jsonObject);
        return either;
    }

    @Override
    public List<BanksEntity> selectByIdentifierNo(String identifierNo) {
        ConditionQueryRequest request = new RequestBuilder()
                .field("identifier_no", ConditionOp.eq, identifierNo)
                .build();

        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass(), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        List<BanksEntity> banksEntityList = BeanUtils.convertObject(tuple2Either.getRows(), BanksEntity.class);
        return banksEntityList;
    }

    @Override
    public int deleteBanksData(long id) {
        Integer either = entityService.deleteOne(entityClass(), id);
        return either;
    }
}

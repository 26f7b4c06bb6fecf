/*
 * Stores and reads central user records through the generic entity service wrapper, against the
 * entity class loaded under the code "centralUser". Every lookup builds an equality condition
 * request on one or two fields, runs it through findByCondition and converts the returned row maps
 * to CentralUserEntity. When nothing matches, a lookup returns null instead of an empty result.
 * Inserts convert each entity to JSON first, while update and delete address one record by its
 * long id.
 */
package com.calnelor.bigproject.in.core.domain.centraluser.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.centraluser.CentralUserService;
import com.calnelor.bigproject.in.core.repository.model.CentralUserEntity;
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
public class CentralUserServiceImpl implements CentralUserService {

    @Autowired
    private PlainEntityServiceWrapper entityService;

    /**
     * Looked up again on each call; no result is cached in this class.
     */
    private IEntityClass entityClass() {
        IEntityClass entityOpt = entityService.loadByCode("centralUser");
        return entityOpt;
    }

    @Override
    public List<Long> insertCentralUserData(List<CentralUserEntity> entities) {
        List<Long> result = entities.stream().map(entity -> {
            JSONObject obj = BeanUtils.convertJSON(entity);
            Long either = entityService.create(entityClass(), obj);
            return either;
        }).collect(Collectors.toList());
        return result;
    }

    @Override
    public Integer updateCentralUserData(long id, com.alibaba.fastjson.JSONObject jsonObject) {
        Integer either = entityService.updateById(entityClass(), id, jsonObject);
        return either;
    }

    @Override
    public List<CentralUserEntity> selectByIdentifierNo(String identifierNo) {
        ConditionQueryRequest request = new RequestBuilder()
                .field("identifier_no", ConditionOp.eq, identifierNo)
                .build();

        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass(), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        List<CentralUserEntity> centralUserEntityList = BeanUtils.convertObject(tuple2Either.getRows(), CentralUserEntity.class);
        return centralUserEntityList;
    }

    @Override
    public int deleteCentralUserData(long id) {
        Integer either = entityService.deleteOne(entityClass(), id);
        return either;
    }

    @Override
    public CentralUserEntity selectByIdentifierNo(String identifierNo, String companyNo) {
        ConditionQueryRequest request = new RequestBuilder()
                .field("identifier_no", ConditionOp.eq, identifierNo)
                .field("company_no", ConditionOp.eq, companyNo)
                .build();
        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass(), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(tuple2Either.getRows().get(0), CentralUserEntity.class);
    }

    @Override
    public List<CentralUserEntity> selectByCompanyTaxNo(String companyTaxNo) {
        ConditionQueryRequest request = new RequestBuilder()
                .field("company_tax_no", ConditionOp.eq, companyTaxNo)
                .pageSize(1)
                .build();
        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass(), request);
        if(ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        List<CentralUserEntity> centralUserEntityList = BeanUtils.convertObject(tuple2Either.getRows(), CentralUserEntity.class);
        return centralUserEntityList;
    }

    @Override
    public List<CentralUserEntity> selectByCompanyNo(String companyNo) {
        ConditionQueryRequest request = new RequestBuilder()
                .field("company_no", ConditionOp.eq, companyNo)
                .build();
        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass(), request);
        if(ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        List<CentralUserEntity> centralUserEntityList = BeanUtils.convertObject(tuple2Either.getRows(), CentralUserEntity.class);
        return centralUserEntityList;
    }
}

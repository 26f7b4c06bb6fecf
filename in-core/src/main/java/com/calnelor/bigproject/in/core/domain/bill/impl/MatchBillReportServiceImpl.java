/*
 * Reads and writes match-bill report rows through the generic entity service wrapper, against the
 * entity class loaded under the code "matchBillReport". Reads filter by report month and convert
 * the returned row maps into entities. Saves convert each entity to JSON and choose between create
 * and update row by row.
 */
package com.calnelor.bigproject.in.core.domain.bill.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.core.domain.bill.MatchBillReportService;
import com.calnelor.bigproject.in.core.repository.model.MatchBillReportEntity;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MatchBillReportServiceImpl implements MatchBillReportService {
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private PlainEntityServiceWrapper entityService;

    private IEntityClass entityClass() {
        IEntityClass entityOpt = entityService.loadByCode("matchBillReport");
        return entityOpt;
    }

    @Override
    public List<MatchBillReportEntity> query(String reportMonth) {
        ConditionQueryRequest request = new RequestBuilder()
                .field("report_month", ConditionOp.eq, reportMonth)
                .build();

        DataCollection<Map<String, Object>> either = entityService.findByCondition(entityClass(), request);
        if(ValidatorUtil.isEmpty(either.getRows())) {
            return Lists.newArrayList();
        }
        List<MatchBillReportEntity> matchBillReportEntityList = BeanUtils.convertObject(either.getRows(), MatchBillReportEntity.class);
        return matchBillReportEntityList;
    }

    @Override
    public void save(List<MatchBillReportEntity> datas) {
            datas.stream().forEach(o -> {
                JSONObject obj = BeanUtils.convertJSON(o);
                if(o.getId() == null) {
                    entityService.create(entityClass(),obj);
                } else {
                    entityService.updateById(entityClass(),o.getId(),obj);
                }
            });
    }
}

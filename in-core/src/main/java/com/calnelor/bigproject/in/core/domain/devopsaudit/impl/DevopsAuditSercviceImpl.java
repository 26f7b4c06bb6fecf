/*
 * Persists devops audit records through the entity wrapper. save resolves the entity class by a
 * fixed code, turns the audit bean into JSON, and hands both to create. The Long that create gives
 * back is returned unchanged.
 */
package com.calnelor.bigproject.in.core.domain.devopsaudit.impl;

import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.repository.model.DevopsAuditEntity;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DevopsAuditSercviceImpl implements DevopsAuditService {

    private  Logger  logger= LoggerFactory.getLogger(this.getClass());

    @Autowired
    private PlainEntityServiceWrapper entityService;


    /**
     * Looks the class up by code on every call; nothing is cached between calls.
     */
    private IEntityClass getBillEntityClass() {
        IEntityClass optionalEntityClass = entityService.loadByCode("devopsAudit");
        return optionalEntityClass;
    }
    /**
     * 检查是否有目标实体
     *
     * @return
     */
    private IEntityClass entityClass(String ticketCode) {
        IEntityClass entityOpt = entityService.loadByCode(ticketCode);

        return entityOpt;
    }

    @Override
    public Long save(DevopsAuditEntity devopsAuditEntity) {
        // The Long from create is returned without any check, so whatever create reports, null
        // included, reaches the caller as is.
        Long either = entityService.create(getBillEntityClass(), BeanUtils.convertJSON(devopsAuditEntity));
        return either;
    }
}

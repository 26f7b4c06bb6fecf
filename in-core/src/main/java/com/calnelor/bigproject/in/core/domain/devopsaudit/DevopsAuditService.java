/*
 * Declares saving a devops audit entity and getting a Long back from the store.
 */
package com.calnelor.bigproject.in.core.domain.devopsaudit;

import com.calnelor.bigproject.in.core.repository.model.DevopsAuditEntity;

public interface DevopsAuditService {

    /**
     * 保存
     * @param devopsAuditEntity
     * @return
     */
    Long save(DevopsAuditEntity devopsAuditEntity);
}

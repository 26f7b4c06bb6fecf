/*
 * Declares reading match-bill report rows for a given report month and saving a list of them.
 */
package com.calnelor.bigproject.in.core.domain.bill;

import com.calnelor.bigproject.in.core.repository.model.MatchBillReportEntity;

import java.util.List;

/**
 * 匹配统计报表
 */
public interface MatchBillReportService {
    
    List<MatchBillReportEntity> query(String reportMonth);
    
    void save(List<MatchBillReportEntity> datas);
    
}

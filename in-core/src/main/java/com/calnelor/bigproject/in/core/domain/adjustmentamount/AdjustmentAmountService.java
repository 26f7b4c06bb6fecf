package com.calnelor.bigproject.in.core.domain.adjustmentamount;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.AdjustmentAmountEntity;

import java.util.List;

/**
 * The list lookups return null, not an empty list, when nothing matches. Callers must check for
 * null before iterating.
 */
public interface AdjustmentAmountService {

    /**
     * 更新调整金额明细信息
     * @param id
     * @param jsonObject
     * @return
     */
    Integer updateAdjustmentAmountData(long id, JSONObject jsonObject);

    /**
     * 根据销售单号获取调整金额明细信息
     * @param salesBillNo
     * @return
     */
    List<AdjustmentAmountEntity> getAdjustmentAmountToSalesBillNo(String salesBillNo);

    /**
     * 删除调整金额
     * @param ids
     * @return
     */
    boolean deleteAdjustmentAmount(List<Long> ids);

    /**
     * 获取匹配金额信息
     * @param salesBillNo
     * @param purchasingDocumentNumber
     * @param salesbillItemNo
     * @return
     */
    List<AdjustmentAmountEntity> getAdjustmentAmountToExport(String salesBillNo, String purchasingDocumentNumber,String salesbillItemNo);

    /**
     * 根据物料编号获取调整金额
     * @param salesBillNo
     * @param itemCode
     * @return
     */
    List<AdjustmentAmountEntity> getAdjustmentAmountToItemCode(String salesBillNo, String itemCode);
}

package com.calnelor.bigproject.in.core.domain.goodsreceive;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.GoodsReceiveEntity;

import java.util.List;

/**
 * Access to goods-receive records. The finder methods return null rather than an empty list when
 * no row matches.
 */
public interface GoodsReceiveService {

    /**
     * Returns the update count for the record with this id.
     */
    Integer updateGoodsReceiveData(long id, JSONObject request);

    /**
     * 根据业务单号查询
     * @param salesBillNo
     * @return
     */
    List<GoodsReceiveEntity> getGoodsReceiveToSalesBillNo(String salesBillNo);

    /**
     * 根据接收单id删除
     * @param ids
     * @return
     */
    boolean deleteGoodsReceive(List<Long> ids);

    /**
     * 根据业务单号、采购凭证号和业务单明细号查找接收单
     * @param salesBillNo
     * @param purchasingDocumentNumber
     * @param salesbillItemNo
     * @return
     */
    List<GoodsReceiveEntity> getGoodsReceiveToExport(String salesBillNo, String purchasingDocumentNumber, String salesbillItemNo);

    /**
     * 根据费用项编码查找接收单
     * @param salesBillNo
     * @param itemCode
     * @return
     */
    List<GoodsReceiveEntity> getGoodsReceiveToItemCode(String salesBillNo, String itemCode);

}

/*
 * Declares the sales bill operations in groups. A bill is created from raw JSON, and its detail,
 * loss-trace, goods-receive and adjustment records from entity lists. Single bills are looked up
 * by number, business id, id or match number, and are updated and deleted by long id.
 * Tenant-scoped page, export and count queries take a JSON condition object, and the upload calls
 * report back as a String.
 */
package com.calnelor.bigproject.in.core.domain.bill;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.repository.model.AdjustmentAmountEntity;
import com.calnelor.bigproject.in.core.repository.model.GoodsReceiveEntity;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.LossTraceEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;

import java.util.Date;
import java.util.List;

public interface BillService {

    /**
     * Unlike the list inserts below, the bill itself arrives as raw JSON and yields a single Long
     * id.
     */
    Long insertSalesbillData(JSONObject salesbill);

    List<Long> insertSalesBillDetailsData(List<SalesBillDetailsEntity> list);

    List<Long> insertLossTraceData(List<LossTraceEntity> list);

    List<Long> insertGoodsReceiveData(List<GoodsReceiveEntity> list);

    List<Long> insertAdjustmentAmountData(List<AdjustmentAmountEntity> list);

    /**
     * 根据结算单号查询结算单
     *
     * @param salesbillNo 结算单
     * @return SalesbillEntity
     */
    SalesbillEntity selectSalesbillBySalesbillNo(String salesbillNo);

    SalesbillEntity selectSalesbillByBusinessId(String businessId);

    SalesbillEntity selectSalesbillById(Long id);

    /**
     * 根据id重试查询结算单
     *
     * @param id id
     * @return SalesbillEntity
     */
    SalesbillEntity retrySelectSalesbillById(Long id);

    SalesbillEntity selectSalesbillByMatchNo(String matchNo);


    /**
     * Takes a primitive long id and returns an int, while the updates return an Integer.
     */
    int deleteSalesbillDate(long id);

    /**
     * 查询业务号
     *
     * @return List<Long>
     */
    List<Long> selectSalesbill();

    SalesBillDetailsEntity selectSalesBillDetailsBySalesbillNo(String salesbillNo);

    /**
     * Takes a JSON object of field values rather than an entity.
     */
    Integer updateSalesbillData(long id, JSONObject data);

    /**
     * Like the plain update, but also takes a ConfigurationStatusEnum alongside the id and data.
     */
    Integer updateSalesbillDataByCondition(long id, ConfigurationStatusEnum condition, JSONObject jsonObject);

    /**
     * 查询核销单信息并过滤数据
     * @param salesbillNoList 核销单号列表
     * @param lossTypeList 损失类型列表
     * @return 核销单信息集合
     */
    List<SalesbillEntity> getSalesbillNoList(List<String> salesbillNoList, List<Integer> lossTypeList);

    /**
     * 根据销售单id及日期获取流水号
     * @param salesbillId 销售单id
     * @param date 日期
     * @return 流水号
     */
    Integer getMaxSequence(String salesbillId, String date);

    /**
     * 插入销售单明细
     * @param jsonObject 销售单明细数据
     * @return 销售单明细id
     */
    Long insertSalesBillDetails(JSONObject jsonObject);

    /**
     * 分页查询销售单在手动维护发票页面显示
     *
     * @param request 　条件集合
     * @param tenantId 租户ID
     */
    List<SalesbillEntity> getSalesbillScreen(JSONObject request, final String tenantId, long startLine);

    /**
     * 分页查询销售单在销售单导出页面显示
     *
     * @param tenantId 租户ID
     */
    List<SalesbillEntity> getSalesbillExport(JSONObject request, final String tenantId, long size);

    /**
     * 查询总条数在手动维护发票页面显示
     *
     * @param tenantId 租户ID
     */
    Integer countBillInvoive(JSONObject request, final String tenantId);

    /**
     * 查询总条数
     *
     * @param tenantId 租户ID
     */
    Integer count(JSONObject request, final String tenantId);

    /**
     * Takes no argument, so any filtering is left to the implementation.
     */
    List<SalesbillEntity> getSalesbillNoToOrgId();

    /**
     * Takes a bill plus an invoice list and returns a String, as do the other two upload methods.
     */
    String uploadBillMatch(SalesbillEntity salesbillEntity, List<InvoiceMainEntity> needUploadInvoiceList);

    /**
     * Takes only a bill number rather than a loaded entity.
     */
    String uploadBillDisMatch(String salesbillNo);

    String uploadPaymentStatus(SalesbillEntity salesbillEntity, List<SalesBillDetailsEntity> details);

    /**
     * Takes two lists of Integer codes and returns whole bills.
     */
    List<SalesbillEntity> getSalesBillListNeedDispose(List<Integer> billStatusList, List<Integer> matchSourceList);

    /**
     * The tenant id is a Long here, while the paging and count methods take it as a String.
     */
    List<String> getUserSalesBillTypeList(Long tenantId);

    void invalidBill(SalesbillEntity salesbillEntity);

    List<SalesbillEntity> findMatchBill(Date curDate);

    List<SalesbillEntity> findPendingBill();

}

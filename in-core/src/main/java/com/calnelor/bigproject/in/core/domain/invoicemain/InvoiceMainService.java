/*
 * Declares the operations on invoice main records. It covers lookups by invoice id, image id,
 * record id, sales bill number, tax number, org, tenant and import message id. It also covers
 * inserts from an entity or raw JSON, single and bulk updates keyed by record id, deletion and
 * counts. Several reads return nested lists or take page arguments.
 */
package com.calnelor.bigproject.in.core.domain.invoicemain;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.List;
import java.util.Map;

/**
 * <p>
 *  业务接口
 *  发票主表
 * </p>
 */
public interface InvoiceMainService {

    /**
     * 根据invoiceId查询invoiceMain
     * @param invoiceId
     * @return
     */
    InvoiceMainEntity selectInvoiceMainByInvoiceId(String invoiceId);

    /**
     * Bulk form of the invoice-id lookup, taking many ids and returning a list instead of one
     * entity.
     */
    List<InvoiceMainEntity> selectInvoiceMainByInvoiceIdList(List<String> invoiceIdList);

    /**
     * 根据replaceInvoiceId查询invoiceMain
     * @param replaceInvoiceId
     * @return
     */
    InvoiceMainEntity selectInvoiceMainByReplaceInvoiceId(String replaceInvoiceId);

    /**
     * With a status argument this overload returns Long values, while the one-argument form below
     * returns full entities.
     */
    List<Long> selectInvoiceMainBySalesBillNo(String salesBillNo, Integer status);

    List<InvoiceMainEntity> selectInvoiceMainBySalesBillNo(String salesBillNo);

    /**
     * 插入发票主表数据
     * @param invoiceEntity
     * @return
     */
    public Long insertInvoiceMainData(InvoiceMainEntity invoiceEntity);


    /**
     * 插入发票主表数据
     * @param invoiceEntity
     * @return
     */
    public Long insertInvoiceMainData(JSONObject invoiceEntity);

    /**
     * 修改发票主表数据
     */
    public Integer updateInvoiceMain(Long id, JSONObject invoiceEntity);

    /**
     * Bulk form of updateInvoiceMain: each map key is a record id and its value is the JSON of
     * fields for that record.
     */
    public Integer updateInvoiceMainDatas(Map<Long,JSONObject> collect);

    /**
     * 通过id删除一条发票主表数据，认证状态修改为已删除
     * @param id
     * @return
     */
    public int deleteInvoiceMainData(long id);

    /**
     * Takes the same invoice number and code pair as the details lookup, but returns a single main
     * entity.
     */
    InvoiceMainEntity selectInvoiceMainByInvoiceNoOnCode(String invoiceNo, String invoiceCode);
    /**
     * A call with only a tax number and a status binds here, because Java prefers a non-varargs
     * overload to a varargs one.
     */
    List<InvoiceMainEntity> getInvoiceMainList(String purchaserTaxNo, Integer status);

    /**
     * Chosen only when at least one invoiceStatus value is passed, or when an array is passed
     * explicitly.
     */
    List<InvoiceMainEntity> getInvoiceMainList(String purchaserTaxNo, Integer status, Integer ... invoiceStatus);

    /**
     * 单条发票信息查询
     *
     * @param purchaserTaxNo purchaserTaxNo
     * @param status status
     */
    InvoiceMainEntity getInvoiceMainOne(String purchaserTaxNo, Integer status, Integer ... invoiceStatus);

    /**
     * 根据imageId查询invoiceMain
     *
     * @param imageId 影像ID
     * @return  InvoiceMainEntity
     */
    public InvoiceMainEntity selectInvoiceMainByImageId(String imageId);

    /**
     * 根据id查询invoiceMain
     *
     */
    public InvoiceMainEntity selectInvoiceMainById(Long id);

    /**
     * Overload taking only an invoice id, with no tax number or status.
     */
    List<InvoiceMainEntity> getInvoiceMainList(String invoiceId);

    /**
     * Takes a JSON filter plus a tax number and returns nested lists; the overload below takes
     * record ids and returns a flat list.
     */
    List<List<InvoiceMainEntity>> getExcelInvoice(JSONObject data, String taxNo);

    List<InvoiceMainEntity> getExcelInvoice(List<Long> invoiceIdList);

    List<InvoiceMainEntity> testInvoice();

    /**
     * Counts with the same JSON filter and tax number arguments as getExcelInvoice.
     */
    Integer count(JSONObject data, String taxNo);

    List<InvoiceMainEntity> getInvoiceMainBillCode(String billCode);

    /**
     * The tax-only form returns nested lists, while the overload below returns one page for a time
     * range.
     */
    List<List<InvoiceMainEntity>> getInvoiceMainAll(String taxNo);

    List<InvoiceMainEntity> getInvoiceMainAll(String taxNo, String startTime, String endTime, long pageNum);

    /**
     * Takes the same tax number and time range as the paged getInvoiceMainAll, without the page
     * number.
     */
    Integer invoiceMainAllCount(String taxNo, String startTime, String endTime);

    /**
     * 获取同步调单到平台状态的发票
     * */
    List<List<InvoiceMainEntity>> getInvoiceMainToSystemSourceImageToExist(Integer businessNoToSystemStatus, Integer importType);

    /**
     * 分页查询
     * */
    List<InvoiceMainEntity> getExcelInvoice(JSONObject data, String taxNo, int pageNo, long pageSize);

    /**
     * 根据导入ID查询发票主表
     * @param msgId
     * @return
     */
    InvoiceMainEntity selectInvoiceMainJcMsgid(String msgId);

    /**
     * 根据状态查询发票主表
     * @param flag
     * @return
     */
    List<InvoiceMainEntity> selectInvoiceMainJcFlag(String flag);

    /**
     * 根据混淆码查询发票主表
     * @param code
     * @return
     */
    List<InvoiceMainEntity> testSelectInvoice(long code);

    /**
     * 根据orgId查询发票
     * */
    List<InvoiceMainEntity> selectInvoiceOrgId(long orgId, long status);

    /**
     * Counts by org id alone, without the status that selectInvoiceOrgId takes.
     */
    Integer orgIdCount(long orgId);


    /**
     * 分页查询
     * */
    List<InvoiceMainEntity> selectInvoicePurchaser(Integer pageNo, Integer pageSize, long tenantId);

    /**
     * 统计
     * */
    Integer selectInvoicePurchaserCount(Integer pageNo, Integer pageSize);

    /**
     * 查询税号
     * */
    InvoiceMainEntity getPurchaserTaxNo(String id);

    /**
     * 导出
     * */
    List<List<InvoiceMainEntity>> getInvoiceMainToExport(List<String> list);

    /**
     * Accepts a request already built by the caller, so any set of conditions can be run against
     * invoice main records.
     */
    List<InvoiceMainEntity> findByCondition(ConditionQueryRequest request);

    /**
     * All four parameters are boxed types, so callers can pass null for any of them.
     */
    List<InvoiceMainEntity> selectBookkeepingStatusUnSyncInvoice(Long id, Integer pageSize, Long bookkeeperSyncStatus, Long purchaserId);
}

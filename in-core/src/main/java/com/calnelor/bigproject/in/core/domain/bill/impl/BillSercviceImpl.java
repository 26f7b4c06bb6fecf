/*
 * Implements the sales bill service on top of a generic entity store. Bills and their detail, loss
 * trace, goods receive and adjustment records are created, read, updated and deleted through
 * PlainEntityServiceWrapper, using entity classes looked up by code. Queries are built with
 * RequestBuilder, and result maps are turned into entity objects by BeanUtils. Screen, export and
 * count queries share one filter builder, which turns a JSON filter object and the user's
 * organisations into conditions. Status updates can send a settlement message when configuration
 * allows it. Coordinated bills are reported to an outside service on match, unmatch and payment
 * upload; each of these returns an empty string for success or skip and a message otherwise.
 */
package com.calnelor.bigproject.in.core.domain.bill.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.apollo.client.http.HttpClientFactory;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.domain.preorder.PreOrderService;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.CooperateFlagEnum;
import com.calnelor.bigproject.in.core.enums.bill.ErrorTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.StatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.SystemSourceEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.PreOrderExistEnum;
import com.calnelor.bigproject.in.core.model.domain.UploadBillMatchMsg;
import com.calnelor.bigproject.in.core.model.domain.UploadPaymentMsg;
import com.calnelor.bigproject.in.core.repository.model.AdjustmentAmountEntity;
import com.calnelor.bigproject.in.core.repository.model.BaseEntity;
import com.calnelor.bigproject.in.core.repository.model.GoodsReceiveEntity;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.LossTraceEntity;
import com.calnelor.bigproject.in.core.repository.model.PreOrderEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.CooperateUtil;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.bigproject.in.core.util.UserOrgListUtil;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.business.meta.service.BusinessFacade;
import com.calnelor.ultraman.oqsengine.sdk.query.dsl.ExpFactory;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import io.vavr.Tuple2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean; the upload methods reach outside endpoints whose addresses and header
 * values come from the injected property fields below.
 */
@Service
public class BillSercviceImpl implements BillService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private PlainEntityServiceWrapper entityService;
    /**
     * The service's own bean injected into itself; invalidBill calls updateSalesbillData through
     * this reference rather than directly on this object.
     */
    @Autowired
    private BillService billService;
    @Autowired
    private UserOrgListUtil userOrgListUtil;
    @Autowired
    private InvoiceMainService invoiceMainService;
    @Autowired
    private CooperateUtil cooperateUtil;
    @Autowired
    private MsgService msgService;

    /**
     * Sent as the tenant-id header by uploadPaymentStatus; empty when the property is not set.
     */
    @Value("${xforce.janus.groupFlag:}")
    private String groupFlag;
    @Value("${xforce.janus.coop.backFill.associateBill-action:}")
    private String action;
    /**
     * Used twice in uploadPaymentStatus: to create the HTTP client and as the Authentication
     * header.
     */
    @Value("${xforce.janus.authentication:}")
    private String authentication;
    /**
     * Base address given to HttpClientFactory in uploadPaymentStatus.
     */
    @Value("${xforce.janus.postUrl:}")
    private String postUrl;
    /**
     * Used twice in uploadPaymentStatus: as the action header and as the path passed to post.
     */
    @Value("${xforce.janus.coop.billOperation.addPaymentSchedule:}")
    private String addPaymentSchedule;

    /**
     * When false, which is the default, updateSalesbillData does no pre-read and sends no
     * settlement status message.
     */
    @Value("${xforce.janus.uploadSettlementStatus.push:false}")
    private boolean pushSettlementStatus;

    @Autowired
    private PreOrderService preOrderService;
    @Autowired
    private BusinessFacade businessFacade;

    /**
     * Maps a user's extend-authority key to a bill type; it is filled from a SpEL map expression
     * in the billTypeMap property and read by getUserSalesBillTypeList.
     */
    @Value("#{${billTypeMap:}}")
    private Map<String, String> billTypeMap;

    /**
     * Loads the metadata for the "salesbill" entity again on every call; each bill query, insert,
     * update and delete passes this to the entity store.
     */
    private IEntityClass getBillEntityClass() {
        IEntityClass optionalEntityClass = entityService.loadByCode("salesbill");
        return optionalEntityClass;
    }

    /**
     * The same lookup for any other entity code; used for detail, loss trace, goods receive and
     * adjustment records.
     */
    private IEntityClass entityClass(String ticketCode) {
        IEntityClass entityOpt =  entityService.loadByCode(ticketCode);
        return entityOpt;
    }

    @Override
    public Long insertSalesbillData(final JSONObject jsonObject) {
        // Returns the id the store gives the new bill record.
        Long either = entityService.create(getBillEntityClass(), jsonObject);
        return either;
    }

    /**
     * Converts each bean to JSON and creates one record per element, so ids come back in input
     * order. An empty list gives an empty list without touching the store. The entity class is
     * looked up again for every element.
     */
    @Override
    public List<Long> insertSalesBillDetailsData(final List<SalesBillDetailsEntity> entities) {
        final List<Long> result = entities.stream().map(entity -> {
            final JSONObject obj = BeanUtils.convertJSON(entity);
            Long either = entityService.create(entityClass("salesBillDetails"), obj);
            return either;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * Same pattern as insertSalesBillDetailsData, for loss trace records.
     */
    @Override
    public List<Long> insertLossTraceData(final List<LossTraceEntity> entities) {
        final List<Long> result = entities.stream().map(entity -> {
            final JSONObject obj = BeanUtils.convertJSON(entity);
            Long either = entityService.create(entityClass("lossTrace"), obj);
            return either;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * Same pattern as insertSalesBillDetailsData, for goods receive records.
     */
    @Override
    public List<Long> insertGoodsReceiveData(final List<GoodsReceiveEntity> entities) {
        final List<Long> result = entities.stream().map(entity -> {
            final JSONObject obj = BeanUtils.convertJSON(entity);
            Long either = entityService.create(entityClass("goodsReceive"), obj);
            return either;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * Same pattern as insertSalesBillDetailsData, for adjustment amount records.
     */
    @Override
    public List<Long> insertAdjustmentAmountData(final List<AdjustmentAmountEntity> entities) {
        final List<Long> result = entities.stream().map(entity -> {
            final JSONObject obj = BeanUtils.convertJSON(entity);
            Long either = entityService.create(entityClass("adjustmentAmount"), obj);
            return either;
        }).collect(Collectors.toList());
        return result;
    }

    @Override
    public SalesbillEntity selectSalesbillBySalesbillNo(final String salesbillNo) {
        // Page size 1 means that when several bills share a number, only the first row the store
        // returns is used; no rows yields null.
        final ConditionQueryRequest request = new RequestBuilder().field("salesbill_no", ConditionOp.eq, salesbillNo).pageSize(1).build();
        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(tuple2Either.getRows().get(0), SalesbillEntity.class);
    }

    @Override
    public SalesbillEntity selectSalesbillByBusinessId(String businessId) {
        // Same lookup as by bill number, keyed on business_id; null when nothing matches.
        ConditionQueryRequest request = new RequestBuilder().field("business_id", ConditionOp.eq, businessId).pageSize(1).build();
        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(tuple2Either.getRows().get(0), SalesbillEntity.class);
    }

    @Override
    public SalesbillEntity selectSalesbillById(final Long id) {
        // An empty map from the store is treated as not found and gives null.
        Map<String, Object> tuple2Either = entityService.findOne(getBillEntityClass(), id);
        if (ValidatorUtil.isEmpty(tuple2Either)) {
            return null;
        }
        return BeanUtils.convertObject(tuple2Either, SalesbillEntity.class);
    }

    /**
     * Retries only when selectSalesbillById throws. A normal result, including null for a missing
     * bill, returns at once. After ten failed attempts, each one logged, the method returns null,
     * so a caller cannot tell a missing bill from repeated failures.
     */
    @Override
    public SalesbillEntity retrySelectSalesbillById(final Long id) {
        for (int i = 0; i < 10; i++) {
            try {
                final SalesbillEntity salesbillEntity = selectSalesbillById(id);
                return salesbillEntity;
            } catch (Exception e) {
                logger.info("retrySelectSalesbillById fail, id:{},error:{}", id, e.getStackTrace());
            }
        }
        return null;
    }

    @Override
    public SalesbillEntity selectSalesbillByMatchNo(String matchNo) {
        // First bill whose match_no equals the given value, or null.
        final ConditionQueryRequest request = new RequestBuilder().field("match_no", ConditionOp.eq, matchNo).pageSize(1).build();
        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getBillEntityClass(), request);

        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(tuple2Either.getRows().get(0), SalesbillEntity.class);
    }

    @Override
    public int deleteSalesbillDate(final long id) {
        // Deletes the bill record by id and hands back the store's result as an int.
        Integer either = entityService.deleteOne(getBillEntityClass(), id);
        return either;
    }

    @Override
    public List<Long> selectSalesbill() {
        // No filter and a page size of 100, so this returns ids for at most the first 100 bills
        // the store gives back.
        final ConditionQueryRequest request = new RequestBuilder().pageSize(100).build();

        DataCollection<Map<String, Object>> either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(either.getRows())) {
            return Lists.newArrayList();
        }
        List<SalesbillEntity> SalesbillEntityList = BeanUtils.convertObject(either.getRows(), SalesbillEntity.class);
        List<Long> billIds = SalesbillEntityList.stream().map(BaseEntity::getId).collect(Collectors.toList());
        return billIds;
    }

    @Override
    public SalesBillDetailsEntity selectSalesBillDetailsBySalesbillNo(final String salesbillNo) {
        final ConditionQueryRequest request = new RequestBuilder().field("salesbill_no", ConditionOp.eq, salesbillNo).pageSize(1).build();
        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass("salesBillDetails"), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(tuple2Either.getRows().get(0), SalesBillDetailsEntity.class);
    }

    @Override
    public Integer updateSalesbillData(long id, JSONObject jsonObject) {
        final SalesbillEntity salesbillEntity;
        // The old record is read before the update only when pushing is on and the payload touches
        // configuration_status or status, because the comparison after the update needs the prior
        // values.
        if(pushSettlementStatus && jsonObject != null && (jsonObject.containsKey("configuration_status") || jsonObject.containsKey("status"))){
            salesbillEntity = selectSalesbillById(id);
        } else {
            salesbillEntity = null;
        }

        // The update runs in every case. Message errors are caught further down, so they never
        // undo the update or change the returned value.
        Integer either = entityService.updateById(getBillEntityClass(), id, jsonObject);

        if(pushSettlementStatus && salesbillEntity != null && jsonObject != null && (jsonObject.containsKey("configuration_status")|| jsonObject.containsKey("status"))){
            try {
                boolean changeFlag = false;
                // A change counts when the new value differs from the stored one or when either
                // side is null. Example: stored 1 and payload 2 is a change; stored 2 and payload
                // 2 is not; a null payload value is always a change.
                if(jsonObject != null && jsonObject.containsKey("configuration_status")) {
                    final Integer configurationStatus = jsonObject.getInteger("configuration_status");

                    if(salesbillEntity.getConfigurationStatus() == null || configurationStatus == null){
                        changeFlag = true;
                    } else if(configurationStatus != null && !configurationStatus.equals(salesbillEntity.getConfigurationStatus())){
                        changeFlag = true;
                    }
                }

                // Same test as above, applied to status; either field changing is enough.
                if(jsonObject != null && jsonObject.containsKey("status")) {
                    final Integer status = jsonObject.getInteger("status");

                    if(salesbillEntity.getStatus() == null || status == null){
                        changeFlag = true;
                    } else if(status != null && !status.equals(salesbillEntity.getStatus())){
                        changeFlag = true;
                    }
                }

                // A single message carries the bill id, even when both fields changed.
                if(changeFlag){
                    msgService.sendSettlementStatusMsg(id);
                }
            } catch (Exception e){
                logger.error("updateSalesbillData更新异常", e);
            }
        }

        return either;
    }

    @Override
    public Integer updateSalesbillDataByCondition(long id, ConfigurationStatusEnum neStatusEnum,JSONObject jsonObject) {
        // The update applies only to the record with this id whose configuration_status is not the
        // given code, so a bill already in that status is left as it is.
        final ConditionQueryRequest request = new RequestBuilder().field("id", ConditionOp.eq, id).field("configuration_status", ConditionOp.ne, neStatusEnum.getCode())
                .build();
        Integer either = entityService.updateByCondition(getBillEntityClass(),request,jsonObject);
        return either;
    }

    @Override
    public List<SalesbillEntity> getSalesbillNoList(List<String> salesbillNos, List<Integer> configurationStatus) {
        // Returns bills whose number and configuration status both fall in the given lists; no
        // rows gives an empty list.
        final ConditionQueryRequest request = new RequestBuilder()
                .field("salesbill_no", ConditionOp.in, salesbillNos)
                .field("configuration_status", ConditionOp.in, configurationStatus)
                .build();
        DataCollection<Map<String, Object>> either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(either.getRows())) {
            return Lists.newArrayList();
        }
        List<SalesbillEntity> salesbillEntityList = BeanUtils.convertObject(either.getRows(), SalesbillEntity.class);
        return salesbillEntityList;
    }

    @Override
    public Integer getMaxSequence(String purchaserNo, String preMatchNO) {
        // Finds the highest sequence among the purchaser's bills whose max_match_no is like the
        // prefix, sorted by sequence descending and limited to one row. If nothing is found, it
        // searches again on match_no. Returns null when both searches are empty.
        ConditionQueryRequest request = new RequestBuilder().field("purchaser_no", ConditionOp.in, purchaserNo)
                .field("max_match_no", ConditionOp.like, preMatchNO).sort("sequence", "desc").pageSize(1).build();
        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            request = new RequestBuilder().field("purchaser_no", ConditionOp.in, purchaserNo)
                    .field("match_no", ConditionOp.like, preMatchNO).sort("sequence", "desc").pageSize(1).build();
            tuple2Either = entityService.findByCondition(getBillEntityClass(), request);
        }
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(tuple2Either.getRows().get(0), SalesbillEntity.class).getSequence();
    }

    @Override
    public Long insertSalesBillDetails(final JSONObject jsonObject) {
        // Single-record form of insertSalesBillDetailsData, taking JSON already built by the
        // caller.
        Long either = entityService.create(entityClass("salesBillDetails"), jsonObject);
        return either;
    }

    @Override
    public List<SalesbillEntity> getSalesbillScreen(JSONObject jsonObject, String userId, long id) {
        // Shared filter built from the JSON object and the user's organisations; see
        // requestBuilder.
        RequestBuilder requestBuilder = requestBuilder(jsonObject, userId);

        // With a positive id, only bills with larger ids are fetched, so a caller can pass the
        // last id seen to move forward 100 bills at a time. An id of 0 or less adds no bound.
        if(id > 0){
            requestBuilder.field("id",  ConditionOp.gt, id);
        }

        // Voided bills are left out of screen results, unlike getSalesbillExport.
        requestBuilder.field("status",  ConditionOp.ni, StatusEnum.ALREADY_VOIDED.getCode());
        ConditionQueryRequest request = requestBuilder.pageNo(1).pageSize(100).build();
        DataCollection<Map<String, Object>> either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(either.getRows())) {
            return Lists.newArrayList();
        }
        List<SalesbillEntity> salesbillEntityList = BeanUtils.convertObject(either.getRows(), SalesbillEntity.class);
        return salesbillEntityList;
    }

    /**
     * Same query as getSalesbillScreen except that voided bills are kept.
     */
    @Override
    public List<SalesbillEntity> getSalesbillExport(JSONObject jsonObject, String userId, long id) {
        RequestBuilder requestBuilder = requestBuilder(jsonObject, userId);

        if(id > 0){
            requestBuilder.field("id",  ConditionOp.gt, id);
        }
        ConditionQueryRequest request = requestBuilder.pageNo(1).pageSize(100).build();
        DataCollection<Map<String, Object>> either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(either.getRows())) {
            return Lists.newArrayList();
        }
        List<SalesbillEntity> salesbillEntityList = BeanUtils.convertObject(either.getRows(), SalesbillEntity.class);
        return salesbillEntityList;
    }

    /**
     * Counts with the same filter as getSalesbillScreen, voided bills excluded, across all pages
     * rather than one.
     */
    @Override
    public Integer countBillInvoive(JSONObject jsonObject, String userId) {
        RequestBuilder requestBuilder = requestBuilder(jsonObject, userId);
        requestBuilder.field("status", ConditionOp.ni, StatusEnum.ALREADY_VOIDED.getCode());
        ConditionQueryRequest request = requestBuilder.pageSize(1).build();
        Integer count = entityService.count(getBillEntityClass(), request);
        return count;
    }

    /**
     * Counts with the shared filter only, voided bills included, matching getSalesbillExport.
     */
    @Override
    public Integer count(JSONObject jsonObject, String userId) {
        RequestBuilder requestBuilder = requestBuilder(jsonObject, userId);

        ConditionQueryRequest request = requestBuilder.pageSize(1).build();
        Integer count = entityService.count(getBillEntityClass(), request);
        return count;
    }

    @Override
    public List<SalesbillEntity> getSalesbillNoToOrgId() {
        // No conditions at all, so the result is whatever single page the store returns by
        // default.
        final ConditionQueryRequest request = new RequestBuilder()
                .build();
        DataCollection<Map<String, Object>> either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(either.getRows())) {
            return Lists.newArrayList();
        }
        List<SalesbillEntity> salesbillEntityList = BeanUtils.convertObject(either.getRows(), SalesbillEntity.class);
        return salesbillEntityList;
    }

    /**
     * Reports a matched coordinated bill together with its matched invoices. It returns "" when
     * there is nothing to send or when the outside service answers with code "1". Otherwise it
     * returns the service's message, or a fixed text when the call throws.
     */
    @Override
    public String uploadBillMatch(SalesbillEntity salesbillEntity, List<InvoiceMainEntity> invalidInvoiceMainList) {
        if(null == salesbillEntity){
            return "";
        }
        // Bills of the ALREADY_INVOICED bill type are never reported.
        if(SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(salesbillEntity.getSalesbillType())){
            return "";
        }
        logger.info("uploadBillMatch {} begin", salesbillEntity.getSalesbillNo());
        // 非协同单据
        if (!CooperateFlagEnum.COORDINATION.getCode().equals(salesbillEntity.getCooperateFlag())) {
            logger.info("uploadBillMatch {} 非协同单据", salesbillEntity.getSalesbillNo());
            return "";
        }
        // 未匹配
        if (!ConfigurationStatusEnum.ALREADY_MATCHING.getCode().equals(salesbillEntity.getConfigurationStatus())) {
            logger.info("uploadBillMatch {} 未匹配", salesbillEntity.getSalesbillNo());
            return "";
        }

        // Counters for the matched normal invoices: the total, those not from the teamwork source,
        // and those of one of six accepted types. AtomicInteger lets the lambda below change them.
        AtomicInteger invoiceNum = new AtomicInteger();
        AtomicInteger notCoopInvoicNum = new AtomicInteger();

        AtomicInteger onlyTypeInvoiceNum = new AtomicInteger();

        // Only invoices in NORMAL status with ALREADY_MATCHING allocation are counted and sent;
        // the rest of the passed list is ignored.
        List<InvoiceMainEntity> invoiceMainEntities = invalidInvoiceMainList.stream().filter(a -> InvoiceStatusEnum.NORMAL.getCode().equals(a.getStatus()))
                .filter(a -> InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode().equals(a.getInvoiceAllocationStatus()))
                .collect(Collectors.toList());
        invoiceMainEntities.stream().forEach(inv -> {
            invoiceNum.getAndIncrement();
            if(!SystemSourceEnum.SOURC_TEAMWORK.getCode().equals(inv.getSystemSource())){
                notCoopInvoicNum.getAndIncrement();
            }
            if(InvoiceTypeEnum.S.getCode().equals(inv.getInvoiceType()) || InvoiceTypeEnum.SE.getCode().equals(inv.getInvoiceType()) || InvoiceTypeEnum.C.getCode().equals(inv.getInvoiceType())
                    || InvoiceTypeEnum.CE.getCode().equals(inv.getInvoiceType()) || InvoiceTypeEnum.QC.getCode().equals(inv.getInvoiceType()) || InvoiceTypeEnum.QS.getCode().equals(inv.getInvoiceType())
            ){
                onlyTypeInvoiceNum.getAndIncrement();
            }
        });

        // Fewer non-teamwork invoices than invoices means at least one came from the teamwork
        // source, so the upload is skipped. Example: three invoices with one from teamwork give 2
        // < 3 and return "". An empty list gives 0 and 0 and continues to the upload.
        if(notCoopInvoicNum.get() < invoiceNum.get()){
            logger.info("uploadBillMatch 不同步 {} 存在协同发票", salesbillEntity.getSalesbillNo());
            return "";
        }

        // The upload is likewise skipped when any invoice type lies outside S, SE, C, CE, QC and
        // QS.
        if(onlyTypeInvoiceNum.get() < invoiceNum.get()){
            logger.info("uploadBillMatch 不同步 {} 发票类型不对", salesbillEntity.getSalesbillNo());
            return "";
        }

        // Bills whose status is the already-invoiced code are not uploaded; the values are
        // compared with ==.
        if (StatusEnum.ALREADY_INVOICED.getCode() == salesbillEntity.getStatus()){
            return "";
        }

        logger.info("uploadBillMatch {} begin upload", salesbillEntity.getSalesbillNo());
        try {
            UploadBillMatchMsg uploadBillMatchMsg = new UploadBillMatchMsg(salesbillEntity, invoiceMainEntities);
            String jsonObj = JSONObject.toJSONString(uploadBillMatchMsg);
            // Sends the bill number and the serialized message through CooperateUtil and gets back
            // the raw response text.
            String resp = cooperateUtil.checkMatchByCooperate(salesbillEntity.getSalesbillNo(), jsonObj);
            logger.info("uploadBillMatch {} response {}", salesbillEntity.getSalesbillNo(), resp);
            // The response is parsed as a map, and code "1" means success. A response that cannot
            // be parsed into a map throws here and ends in the general catch below.
            final Map respMap = JSON.parseObject(resp, Map.class);
            final String code = String.valueOf(respMap.get("code"));
            final String errorMsg =  String.valueOf(respMap.get("message"));
            if("1".equals(code)){
                logger.info("uploadBillMatch success:{} response:{}", salesbillEntity.getSalesbillNo(), resp);
                return "";
            } else {
                logger.info("uploadBillMatch failed:{} response:{}", salesbillEntity.getSalesbillNo(), resp);
                return errorMsg;
            }
        } catch (IOException e) {
            logger.error("uploadBillMatch network error:" + salesbillEntity.getSalesbillNo() + " msg:" + e.getMessage());
            return "网络异常";
        } catch (Exception e) {
            logger.error("uploadBillMatch failed:" + salesbillEntity.getSalesbillNo() + " msg:" + e.getMessage());
            return "未知异常";
        }
    }

    /**
     * The reverse of uploadBillMatch: it loads the bill by number and reports it as no longer
     * matched. It uses the same return convention.
     */
    @Override
    public String uploadBillDisMatch(String salesBillNo) {
        final SalesbillEntity salesbillEntity = selectSalesbillBySalesbillNo(salesBillNo);
        if(null == salesbillEntity){
            return "";
        }
        if(SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(salesbillEntity.getSalesbillType())){
            return "";
        }
        // 非协同单据
        if (!CooperateFlagEnum.COORDINATION.getCode().equals(salesbillEntity.getCooperateFlag())) {
            logger.info("uploadBillDisMatch {} 非协同单据", salesBillNo);
            return "";
        }
        // 已匹配
        if (ConfigurationStatusEnum.ALREADY_MATCHING.getCode().equals(salesbillEntity.getConfigurationStatus())) {
            logger.info("uploadBillDisMatch {} 已匹配", salesBillNo);
            return "";
        }

        AtomicInteger invoiceNum = new AtomicInteger();

        // Any normal invoice still in matched allocation for this bill blocks the report; the
        // first such invoice number is logged.
        List<InvoiceMainEntity> invoiceMainEntities = invoiceMainService.selectInvoiceMainBySalesBillNo(salesBillNo)
                .stream().filter(a -> InvoiceStatusEnum.NORMAL.getCode().equals(a.getStatus()))
                .filter(a -> InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode().equals(a.getInvoiceAllocationStatus()))
                .collect(Collectors.toList());

        if(invoiceMainEntities.size() > 0){
            logger.info("uploadBillDisMatch 不同步 {} 存在已发票: {}", salesBillNo, invoiceMainEntities.get(0).getInvoiceNo());
            return "";
        }
        logger.info("uploadBillDisMatch {} begin", salesBillNo);
        try {
            // This message is built from the bill alone, with no invoices.
            UploadBillMatchMsg uploadBillMatchMsg = new UploadBillMatchMsg(salesbillEntity);
            String jsonObj = JSONObject.toJSONString(uploadBillMatchMsg);
            logger.info("uploadBillDisMatch {} request {}", salesBillNo, JSONObject.toJSONString(jsonObj));
            String resp = cooperateUtil.checkMatchByCooperate(salesbillEntity.getSalesbillNo(), jsonObj);
            final Map respMap = JSON.parseObject(resp, Map.class);
            final String code = String.valueOf(respMap.get("code"));
            final String errorMsg =  String.valueOf(respMap.get("message"));
            if("1".equals(code)){
                logger.info("uploadBillDisMatch success:{} response:{}", salesBillNo, resp);
                return "";
            } else {
                logger.info("uploadBillDisMatch failed:{} response:{}", salesBillNo, resp);
                return errorMsg;
            }
        } catch (IOException e) {
            logger.info("uploadBillDisMatch network error:" + salesBillNo, e);
            return "网络异常";
        } catch (Exception e) {
            logger.info("uploadBillDisMatch failed:" + salesBillNo, e);
            return "未知异常";
        }
    }

    /**
     * Sends the bill and its details as a payment schedule to the configured endpoint, with
     * headers taken from configuration. It uses the same return convention as the match uploads.
     */
    @Override
    public String uploadPaymentStatus(SalesbillEntity salesbillEntity, List<SalesBillDetailsEntity> salesBillDetailsEntities) {
        logger.info("uploadPaymentStatus {} begin", salesbillEntity.getSalesbillNo());
        // 寄售类不上传付款计划
        if(SalesbillTypeEnum.TO_BE_INVOICED.getCode().equalsIgnoreCase(salesbillEntity.getSalesbillType())) {
            logger.info("uploadPaymentStatus {} end 寄售类不上传付款计划", salesbillEntity.getSalesbillNo());
            return "";
        }

        try {
            // Creates a client for postUrl with the authentication value.
            HttpClientFactory httpClientFactory = HttpClientFactory.getHttpClientFactory(postUrl, authentication);

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/json;charset=UTF-8");
            headerMap.put("rpcType", "http");
            headerMap.put("Authentication", authentication);
            headerMap.put("action", addPaymentSchedule);
            headerMap.put("Accept-Encoding", "deflate");
            headerMap.put("tenant-id", groupFlag);
            // The serialNo header carries the bill number, one request per bill.
            headerMap.put("serialNo", salesbillEntity.getSalesbillNo());

            UploadPaymentMsg uploadPaymentMsg = new UploadPaymentMsg(salesbillEntity, salesBillDetailsEntities);
            String jsonObj = JSONObject.toJSONString(uploadPaymentMsg);
            logger.info("uploadPaymentStatus {} request {}", salesbillEntity.getSalesbillNo(), JSONObject.toJSONString(jsonObj));
            // Posts to the addPaymentSchedule path, which is the same value sent in the action
            // header.
            String resp = httpClientFactory.post(addPaymentSchedule, headerMap, jsonObj, "");
            final Map respMap = JSON.parseObject(resp, Map.class);
            final String code = String.valueOf(respMap.get("code"));
            final String errorMsg =  String.valueOf(respMap.get("message"));
            if("1".equals(code)){
                logger.info("uploadPaymentStatus success:{} response:{}", salesbillEntity.getSalesbillNo(), resp);
                return "";
            } else {
                logger.info("uploadPaymentStatus failed:{} response:{}", salesbillEntity.getSalesbillNo(), resp);
                return errorMsg;
            }
        } catch (IOException e) {
            logger.info("uploadPaymentStatus network error:" + salesbillEntity.getSalesbillNo(), e);
            return "网络异常";
        } catch (Exception e) {
            logger.info("uploadPaymentStatus failed:" + salesbillEntity.getSalesbillNo(), e);
            return "未知异常";
        }
    }

    /**
     * Turns a filter object and a user into query conditions, and every key in the JSON becomes a
     * condition. The caller adds paging and status conditions afterwards.
     */
    public RequestBuilder requestBuilder(JSONObject jsonObject, String userId){
        RequestBuilder requestBuilder = new RequestBuilder();
        if (ValidatorUtil.isNotEmpty(jsonObject)) {
            Iterator<String> keys = jsonObject.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Amount keys expect a two-element array of lower and upper bound, and an empty
                // bound is skipped. Example: amount_with_tax [100, ""] gives only amount_with_tax
                // >= 100.
                if (key.equals("tax_amount") || key.equals("amount_without_tax") || key.equals("amount_with_tax") ) {
                    if (ValidatorUtil.isNotEmpty(jsonObject.getJSONArray(key).get(0))) {
                        requestBuilder.field(key, ConditionOp.ge, jsonObject.getJSONArray(key).get(0));
                    }
                    if (ValidatorUtil.isNotEmpty(jsonObject.getJSONArray(key).get(1))) {
                        requestBuilder.field(key, ConditionOp.le, jsonObject.getJSONArray(key).get(1));
                    }
                } else if (key.equals("audit_date") || key.equals("posting_date") || key.equals("create_time")) {
                    // Date keys pass the whole array to a single ge_le range condition.
                    requestBuilder.field(key, ConditionOp.ge_le, jsonObject.getJSONArray(key));
                } else {
                    // Any other key becomes an in condition, with its value read as a string.
                    requestBuilder.field(key, ConditionOp.in, jsonObject.getString(key));
                }
            }
        } else {
            // With no filter object, only bills created from the start of the day one year ago
            // onward are included.
            String string = DateTimeUtil.dateToStr(DateTimeUtil.beforeOneYear(), "yyyyMMdd");
            requestBuilder.field("create_time", ConditionOp.ge, DateTimeUtil.dayToLong(string));
        }
        // Organisations restrict the query only when a user id is given and the first value of the
        // lookup is false; true means no organisation filter.
        if (ValidatorUtil.isNotEmpty(userId)) {
            Tuple2<Boolean, List<Long>> tuple = userOrgListUtil.getCurrentUserOrgIds(Long.valueOf(userId));
            if (Boolean.FALSE.equals(tuple._1)) {
                List<Long> orgIds = tuple._2;
                // An empty organisation list gets -100 added before use, so the in condition
                // always has an element.
                if(ValidatorUtil.isEmpty(orgIds)){
                    logger.info("发票配单导出获取组织id集合为空,userId=={}",userId);
                    orgIds.add(-100L);
                }
                requestBuilder.field("org_id", ConditionOp.in, orgIds);
            }
        }
        return requestBuilder;
    }

    /**
     * Returns bills with a match error whose status is not in billStatus and whose configuration
     * status is in the given list, up to 200 per call.
     */
    @Override
    public List<SalesbillEntity> getSalesBillListNeedDispose(List<Integer> configurationStatus, List<Integer> billStatus) {
        final ConditionQueryRequest request = new RequestBuilder()
                .field("status", ConditionOp.ni, billStatus)
                .field("configuration_status", ConditionOp.in, configurationStatus)
                .field("error_type", ConditionOp.eq, ErrorTypeEnum.MATCH_ERROR.getCode())
                .pageSize(200).build();
        DataCollection<Map<String, Object>> either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(either.getRows())) {
            return Lists.newArrayList();
        }
        List<SalesbillEntity> salesbillEntityList = BeanUtils.convertObject(either.getRows(), SalesbillEntity.class);
        return salesbillEntityList;
    }

    /**
     * Converts the user's extend-authority keys into bill types through billTypeMap. Keys missing
     * from the map are skipped, duplicates are kept, and no authorities gives an empty list.
     */
    @Override
    public List<String> getUserSalesBillTypeList(Long userId) {
        List<String> list = com.google.api.client.util.Lists.newArrayList();
        final Map<String,String> initDataMap = billTypeMap;

        List<String> objTypeList = userOrgListUtil.getUserExtendAuthority(userId);
        if(ValidatorUtil.isEmpty(objTypeList)) {
            return list;
        }
        for(String key:objTypeList) {
            if(initDataMap.containsKey(key)){
                list.add(initDataMap.get(key));
            }

        }
        return list;
    }

    /**
     * Voids the bill and then releases its matched pre-orders and invoices. The status update goes
     * through billService, so when pushing is on, updateSalesbillData compares the old status and
     * sends a settlement message as it would for any caller.
     */
    @Override
    public void invalidBill(SalesbillEntity salesbillEntity) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", StatusEnum.ALREADY_VOIDED.getCode());
        billService.updateSalesbillData(salesbillEntity.getId(), jsonObject);

        //预订单作废、清空关联单号，状态更新为待匹配
        releaseInvoice(salesbillEntity.getSalesbillNo());
    }

    // 释放已匹配预订单和发票
    private void releaseInvoice(String salesbillNo) {
        // Every pre-order returned for the bill number is deleted one at a time.
        List<PreOrderEntity> preOrderList = preOrderService.selectPreOrdersBySalesbillNo(salesbillNo, 1);
        if (ValidatorUtil.isNotEmpty(preOrderList)) {
            for (PreOrderEntity preOrder : preOrderList) {
                preOrderService.deletePreOrderData(preOrder.getId());
            }
        }

        // Each invoice linked to the bill is detached, with its bill number cleared, no pre-order
        // and allocation set back to STAY_MATCHING.
        List<InvoiceMainEntity> invoiceMainList = invoiceMainService.getInvoiceMainList(salesbillNo);
        if (ValidatorUtil.isNotEmpty(invoiceMainList)) {
            for (InvoiceMainEntity invoiceMain : invoiceMainList) {

                // A new entity carries only the values to change; it is converted to JSON for the
                // update by id.
                InvoiceMainEntity invoiceMainJson = new InvoiceMainEntity();
                invoiceMainJson.setSalesbillNo("");
                invoiceMainJson.setPreOrderExist(PreOrderExistEnum.NO_EXISTENT.getCode());
                invoiceMainJson.setInvoiceAllocationStatus(InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode());

                invoiceMainService.updateInvoiceMain(invoiceMain.getId(),
                        BeanUtils.convertJSON(invoiceMainJson));
            }
        }
    }

    /**
     * Builds a one-month window from the given date. Example: any day in March gives the first of
     * March inclusive to the first of April exclusive, as millisecond times compared against
     * match_time.
     */
    @Override
    public List<SalesbillEntity> findMatchBill(Date date) {
        long startTime = DateTimeUtil.getFirstDayOfMonth(date).getTime();
        long endTime = DateTimeUtil.getFirstDayOfNextMonth(date).getTime();


        List<SalesbillEntity> result = new ArrayList<>();
        //销售单据类型
        List<String> salesBillTypeList = new ArrayList<>(Arrays.asList(
                SalesbillTypeEnum.TO_BE_CONFIRMED.getCode(),SalesbillTypeEnum.TO_BE_INVOICED.getCode(),
                SalesbillTypeEnum.NOT_TRADE.getCode(),SalesbillTypeEnum.CENTRAL_KITCHEN.getCode(),
                SalesbillTypeEnum.ORIGINAL_FOOD.getCode(),SalesbillTypeEnum.TRADE.getCode()));


        // 协同销售单据：所给日期当月内匹配成功的单据
        final ConditionQueryRequest request = new RequestBuilder()
                .field("cooperate_flag",  ConditionOp.eq, CooperateFlagEnum.COORDINATION.getCode())
                .field("salesbill_type",  ConditionOp.in, salesBillTypeList)
                .field("configuration_status",  ConditionOp.eq, ConfigurationStatusEnum.ALREADY_MATCHING.getCode())
                .field("match_time",  ConditionOp.ge, startTime)
                .field("match_time",  ConditionOp.lt, endTime)
                .item("salesbill_no","seller_tax_no","match_progress","amount_with_tax","configuration_method")
                .build();

        // findAllStream reads every matching record rather than a single page, so the list holds
        // every coordinated bill matched in that month.
        List<Map<String, Object>> salesBillList = entityService.findAllStream(getBillEntityClass(),
                ExpFactory.createFrom(request));
        if(!CollectionUtils.isEmpty(salesBillList)){

            for (Map<String, Object> map : salesBillList){
                SalesbillEntity salesbillEntity = BeanUtils.convertObject(map, SalesbillEntity.class);
                result.add(salesbillEntity);
            }
        }

        return result;
    }

    /**
     * Returns NOT_TRADE bills that are neither voided nor refused and whose configuration status
     * is STAY_HANDLE. No page size is set, so one page of the builder's default size comes back.
     */
    @Override
    public List<SalesbillEntity> findPendingBill() {
        List<Integer> billStatusList = Lists.newArrayList(StatusEnum.ALREADY_VOIDED.getCode(), StatusEnum.REFUSED.getCode());
        final ConditionQueryRequest request = new RequestBuilder()
                .field("salesbill_type",  ConditionOp.eq, SalesbillTypeEnum.NOT_TRADE.getCode())
                .field("status",  ConditionOp.ni, billStatusList)
                .field("configuration_status",  ConditionOp.eq, ConfigurationStatusEnum.STAY_HANDLE.getCode())
                .build();
        DataCollection<Map<String, Object>> either = entityService.findByCondition(getBillEntityClass(), request);
        if (ValidatorUtil.isEmpty(either.getRows())) {
            return Lists.newArrayList();
        }
        List<SalesbillEntity> salesbillEntityList = BeanUtils.convertObject(either.getRows(), SalesbillEntity.class);
        return salesbillEntityList;
    }


}

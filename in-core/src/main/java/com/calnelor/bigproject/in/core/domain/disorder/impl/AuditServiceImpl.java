/*
 * Builds an approval request for one sales bill, sends it to EPM, and writes the outcome back onto
 * the bill row. autoAudit is the only public entry. It calls commitAudit, which gathers data from
 * the bill, its invoices and the injected services into one JSONObject with nine sections.
 * doPostAudit then sends that object through OpenApiService, or through a rotating canned
 * responder when mocking is switched on. Any exception during building or sending is caught in
 * autoAudit and turned into a stored failure state. The bill row is then updated once through
 * BillService. The only state kept between calls is the mock counter, which this singleton service
 * shares across all requests.
 */
package com.calnelor.bigproject.in.core.domain.disorder.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.core.domain.adjustmentamount.AdjustmentAmountService;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.AuditService;
import com.calnelor.bigproject.in.core.domain.goodsreceive.GoodsReceiveService;
import com.calnelor.bigproject.in.core.domain.losstrace.LossTraceService;
import com.calnelor.bigproject.in.core.domain.salesbilldetails.SalesBillDetailsService;
import com.calnelor.bigproject.in.core.enums.bill.AuditStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.ErrorTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.HandlingMethodEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.IdentifyStatusEnum;
import com.calnelor.bigproject.in.core.expand.OpenApiService;
import com.calnelor.bigproject.in.core.repository.model.AdjustmentAmountEntity;
import com.calnelor.bigproject.in.core.repository.model.GoodsReceiveEntity;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.LossTraceEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.ConvertUtils;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.in.core.util.FormatUtil;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import freemarker.template.utility.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 闲杂发起epm审核
 *
 */
@Service
public class AuditServiceImpl implements AuditService {

    private static final Logger logger = LoggerFactory.getLogger(AuditServiceImpl.class);

    @Autowired
    private BillService billService;
    @Autowired
    private LossTraceService lossTraceService;
    @Autowired
    private GoodsReceiveService goodsReceiveService;
    @Autowired
    private AdjustmentAmountService adjustmentAmountService;
    @Autowired
    private SalesBillDetailsService salesBillDetailsService;

    /**
     * Resolves to an empty string when the property is absent.
     */
    @Value("${xforce.jc.jcUrl:}")
    private String jcUrl;
    /**
     * The placeholder has no default, so the injected value replaces the false initializer.
     */
    @Value("${xforce.mock.enabled}")
    private Boolean enableMockForUat = false;
    /**
     * Shared by every call to this service; each mocked post takes the next value, so successive
     * mocked audits cycle through the canned outcomes. AtomicInteger keeps concurrent calls from
     * picking the same value.
     */
    private AtomicInteger mockAuditValue = new AtomicInteger(0);
    @Autowired
    private OpenApiService openApiService;

    /**
     * Returns null when the audit was started and the bill is now under review. Returns the error
     * text when building or sending failed and the bill was set back to pending. It throws only
     * when the final row update touches no rows, so the caller learns about an EPM failure from
     * the return value, not from an exception.
     */
    @Override
    public String autoAudit(SalesbillEntity salesBillEntity, List<InvoiceMainEntity> invoiceMainEntities) {
        MyThreadLocal.setObject(0L, "", salesBillEntity.getSalesbillNo());
        String salesBillNo = salesBillEntity.getSalesbillNo();
        logger.info("autoAudit start,salesbillNo:{}", salesBillNo);
        if (ValidatorUtil.isEmpty(salesBillEntity)) {
            logger.error("salesBillEntity not exists,salesBillNo:{}", salesBillNo);
            throw new ElephantException("业务单不存在");
        }
        // A bill that failed before keeps its businessId, because the failure branch stores it
        // too; a resubmission therefore reuses the same id. Only a bill without one gets a newly
        // generated id.
        String businessId = ValidatorUtil.isEmpty(salesBillEntity.getBusinessId())?
                genBusinessId():salesBillEntity.getBusinessId();
        // Must happen before commitAudit, because getInvVldApv reads businessId from the entity to
        // fill the request.
        salesBillEntity.setBusinessId(businessId);
        // These status values exist only in memory until updateSalesbillData below persists the
        // final choice.
        salesBillEntity.setConfigurationStatus(ConfigurationStatusEnum.UNDER_REVIEW.getCode());
        salesBillEntity.setAuditStatus(AuditStatusEnum.ING.getCode());
        String errorMsg = null;
        try {
            // On success, commitAudit has also stored EPM's processId as the entity's workflowId.
            commitAudit(salesBillEntity, invoiceMainEntities);
        } catch (Exception e) {
            logger.error("commit auto audit fail,salesbillNo:"+salesBillEntity.getSalesbillNo() + " " + e.getMessage());
            // Falls back to toString for exceptions without a message, such as a
            // NullPointerException while building the payload. Since toString is never empty, any
            // caught exception leads to the failure branch.
            if(ValidatorUtil.isNotEmpty(e.getMessage())){
                errorMsg = e.getMessage();
            } else {
                errorMsg = e.toString();
            }
        }
        JSONObject salesJsonObj = new JSONObject();
        // Chooses the branch only by whether errorMsg was set; the JSON keys below are column
        // names passed to the row update.
        if (ValidatorUtil.isNotEmpty(errorMsg)) {
            /**
             * 如果审核失败，则更新配置状态为待处理，审核状态为待审核
             */
            salesJsonObj.put("configuration_status", ConfigurationStatusEnum.STAY_HANDLE.getCode());
            salesJsonObj.put("business_id", businessId);
            salesJsonObj.put("audit_status", AuditStatusEnum.STAY.getCode());
            salesJsonObj.put("error_msg", errorMsg);
            salesBillEntity.setConfigurationStatus(ConfigurationStatusEnum.STAY_HANDLE.getCode());
            salesBillEntity.setBusinessId(businessId);
            salesBillEntity.setAuditStatus(AuditStatusEnum.STAY.getCode());
            salesBillEntity.setErrorMsg(errorMsg);

            // Exact text match: the network-interruption message thrown by doPostAudit and
            // mockPostAudit is classed as AUDIT_FAIL. Every other message, including EPM
            // rejections and payload errors such as a bad attachment or an unknown invoice type,
            // is classed as EPM_RETURN_ERROR. Changing that thrown text silently moves those
            // failures to the other type.
            if("发起EPM审核网络中断,请重试".equalsIgnoreCase(errorMsg)){
                salesJsonObj.put("error_type", ErrorTypeEnum.AUDIT_FAIL.getCode());
                salesBillEntity.setErrorType(ErrorTypeEnum.AUDIT_FAIL.getCode());
            }else {
                salesJsonObj.put("error_type", ErrorTypeEnum.EPM_RETURN_ERROR.getCode());
                salesBillEntity.setErrorType(ErrorTypeEnum.EPM_RETURN_ERROR.getCode());
            }
            logger.warn("发起epm审批超时,且重试失败,将单据置位待处理,异常类型为发起审批失败,salesBillEntity:{},errorMsg:{},salesJsonObj:{}",
                    salesBillEntity.getSalesbillNo(),errorMsg,salesJsonObj);
        }else {
            /**
             * 如果审核发起成功，则更新配置状态和审核状态为审核中，清空错误信息
             */
            salesJsonObj.put("configuration_status", ConfigurationStatusEnum.UNDER_REVIEW.getCode());
            salesJsonObj.put("business_id", businessId);
            // workflowId here is the processId that doPostAudit copied from EPM's response.
            salesJsonObj.put("workflow_id", salesBillEntity.getWorkflowId());
            salesJsonObj.put("audit_status", AuditStatusEnum.ING.getCode());
            // Empty strings clear the stored error columns of an earlier failed attempt; the
            // entity's error type is nulled instead.
            salesJsonObj.put("error_type", "");
            salesJsonObj.put("error_msg", "");
            salesBillEntity.setConfigurationStatus(ConfigurationStatusEnum.UNDER_REVIEW.getCode());
            salesBillEntity.setBusinessId(businessId);
            salesBillEntity.setAuditStatus(AuditStatusEnum.ING.getCode());
            salesBillEntity.setErrorType(null);
            salesBillEntity.setErrorMsg("");
        }
        //更新业务单信息
        Integer salCount = billService.updateSalesbillData(salesBillEntity.getId(), salesJsonObj);
        if (salCount == 0) {
            logger.error("updateSalesbillData fail ,salesBillEntity:{}", salesBillEntity);
            throw new ElephantException("更新配单状态异常");
        }
        return errorMsg;
    }

    /**
     * Builds every section in memory first and posts only at the end, so an exception in any
     * builder stops the call before anything is sent. Of the two goods-receipt sections, only one
     * is filled for a given bill; the other is still sent as an empty list.
     */
    private void commitAudit(SalesbillEntity salesbillEntity, List<InvoiceMainEntity> invoiceMainEntityList) {
        logger.info("commitAudit start,salesbillNo:{}", salesbillEntity.getSalesbillNo());
        String salesBillNo = salesbillEntity.getSalesbillNo();
        JSONObject jsonObject = new JSONObject();
        List<Map> invItemsRsm = new ArrayList();
        List<Map> invItemsRcd = new ArrayList();
        //封装主信息
        Map<String, String> invVldApv = getInvVldApv(salesbillEntity, invoiceMainEntityList);
        //封装附件信息
        List<Map> invAttachments = getInvAttachments(salesbillEntity);
        //封装损益转嫁信息
        List<Map> invChangesumdiff = getInvChangesumdiff(salesBillNo);
        //封装发票信息
        List<Map> invItems = getInvItems(salesbillEntity, invoiceMainEntityList);
        //封装mf信息
        List<Map> invItemsMf = getInvItemsMf(salesbillEntity);
        //展示不同入账信息
        if (SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesbillEntity.getSalesbillType())) {
            // Bills of type TO_BE_INVOICED send the receipts as consumption lines (dt* keys). All
            // other types send the same goods-receipt rows as receipt lines (recid* keys).
            invItemsRsm = getInvItemsRsm(salesBillNo);
        } else {
            invItemsRcd = getInvItemsRcd(salesBillNo);
        }
        //封装调增调减信息和不合格品信息
        List<AdjustmentAmountEntity> adjustmentAmountEntityList = adjustmentAmountService.getAdjustmentAmountToSalesBillNo(salesBillNo);
        //封装其他费用
        List<Map> invOtheramounts = getInvOtheramounts(adjustmentAmountEntityList);
        //封装不合格品
        List<Map> invUnqualifiedaudit = getInvUnqualifiedaudit(adjustmentAmountEntityList);
        jsonObject.put("invVldApv", invVldApv);
        jsonObject.put("invAttachments", invAttachments);
        jsonObject.put("invChangesumdiff", invChangesumdiff);
        jsonObject.put("invItems", invItems);
        jsonObject.put("invItemsMf", invItemsMf);
        jsonObject.put("invItemsRcd", invItemsRcd);
        jsonObject.put("invItemsRsm", invItemsRsm);
        jsonObject.put("invOtheramounts", invOtheramounts);
        jsonObject.put("invUnqualifiedaudit", invUnqualifiedaudit);
        // The string form is used for logging and handed to the mock. The live call below receives
        // the JSONObject itself. WriteMapNullValue keeps null-valued keys such as the placeholder
        // fields in the logged text.
        String synJson = JSON.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue);
        doPostAudit(salesbillEntity, salesBillNo, synJson,jsonObject);
    }

    /**
     * Returns normally only when the response has op "S" and a non-empty processId. Every other
     * outcome throws an ElephantException whose message autoAudit stores on the bill.
     */
    private void doPostAudit(SalesbillEntity salesbillEntity, String salesBillNo, String synJson,JSONObject jsonObject) throws ElephantException {
        logger.info("commit audit,salesBillNo:{}, request:{}", salesBillNo, synJson);
        String responseStr = null;
        JSONObject responseObj = null;
        if (shouldMock(salesBillNo)) {
            responseStr = mockPostAudit(salesbillEntity, salesBillNo, synJson);
            responseObj = JSON.parseObject(responseStr);
            logger.info("commit audit,salesBillNo:{}, response:{}", salesBillNo, responseStr);
        } else {
            responseStr = openApiService.autoAudit(salesBillNo, jsonObject);
            logger.info("commit audit,salesBillNo:{}, response:{}", salesBillNo, responseStr);
            // A null response and an unparseable one both get the same network-interruption text,
            // which autoAudit classes as AUDIT_FAIL.
            if(null == responseStr){
                throw new ElephantException("发起EPM审核网络中断,请重试");
            }
            try {
                responseObj = JSON.parseObject(responseStr);
            }catch (Exception e){
                throw new ElephantException("发起EPM审核网络中断,请重试");
            }
        }
        // Expects a body shaped like {"result":{"op":..,"msg":..,"processId":..}}. A body without
        // a result object causes a NullPointerException on the next line, which autoAudit records
        // through toString as an EPM_RETURN_ERROR.
        JSONObject proObj = responseObj.getJSONObject("result");
        String resultType = proObj.getString("op");
        String resultMsg = proObj.getString("msg");
        String processId = proObj.getString("processId");
        // Any op other than "S", including a missing one, is a rejection. The EPM message is
        // appended, or a fixed "no reason given" text when msg is empty.
        if (!"S".equals(resultType)) {
            String msg = ValidatorUtil.isNotEmpty(resultMsg) ? resultMsg : "具体原因没有反馈";
            logger.error("commit audit fail,resultMsg:{},salesbillNo:{}", msg, salesbillEntity.getSalesbillNo());

            throw new ElephantException("EPM未处理成功," + msg);
        }
        // An "S" reply without a processId still counts as failure, since the bill could not be
        // linked to an approval.
        if (ValidatorUtil.isEmpty(processId)) {
            logger.error("commit audit fail,salesbillNo:{}", salesbillEntity.getSalesbillNo(), "EPM未返回审批单号");

            throw new ElephantException("EPM未返回审批单号");
        }
        // Only set on the entity; autoAudit writes it to the row as workflow_id.
        salesbillEntity.setWorkflowId(processId);
        logger.info("commit audit success:" + synJson);
    }


    /**
     * Mocks only when the flag is on and the system property env is not PROD, compared without
     * case. With the flag on, env "prod" gives false, while env "uat" or no env property gives
     * true.
     */
    private boolean shouldMock(String salesBillNo) {
        if (enableMockForUat) {
            logger.info("commit audit {} should mock: {}", salesBillNo, System.getProperty("env"));
            return !"PROD".equalsIgnoreCase(System.getProperty("env"));
        }
        // Reached only when the flag is off, so this returns false.
        return enableMockForUat;
    }

    /**
     * Builds a response in the same shape the live service returns. The counter picks one of four
     * outcomes in turn. For example, value 5 gives 5 % 4 = 1, which is a failure with the "too
     * long" text. The network case throws instead of returning, matching the live network-failure
     * path.
     */
    private String mockPostAudit(SalesbillEntity salesbillEntity, String salesBillNo, String synJson) {
        logger.info("commit audit mock result {}", salesbillEntity.getSalesbillNo());
        List<String> mockResult = Lists.newArrayList();
        mockResult.add("成功");
        mockResult.add("error: string \"xxx-xxxxxx\" is too long");
        mockResult.add("域账号没有权限");
        mockResult.add("网络异常");
        JSONObject errorDetail = new JSONObject();
        errorDetail.put("msg", mockResult.get(mockAuditValue.getAndIncrement() % mockResult.size()));
        JSONObject result = new JSONObject();
        result.put("transId", UUID.randomUUID().toString());
        // Only the success outcome gets op "S" and a fixed processId. The two failure texts stay
        // in msg, so doPostAudit throws with that text appended.
        if ("成功".equalsIgnoreCase(errorDetail.getString("msg"))) {
            result.put("code", "1");
            errorDetail.put("op", "S");
            errorDetail.put("msg", "调用成功");
            errorDetail.put("processId", "KI2102F040000090");
        } else if("网络异常".equalsIgnoreCase(errorDetail.getString("msg"))){
            throw new ElephantException("发起EPM审核网络中断,请重试");
        } else {
            result.put("code", "0");
            errorDetail.put("op", "F");
            errorDetail.put("processId", "");
        }
        result.put("result", errorDetail);
        return result.toJSONString();
    }

    /**
     * Produces "NQP", then a 17-digit timestamp down to milliseconds, then a three-digit random
     * suffix, for 23 characters in all.
     */
    private String genBusinessId() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("NQP");
        stringBuffer.append(DateTimeUtil.longToStr(System.currentTimeMillis(), "yyyyMMddHHmmssSSS"));
        // nextDouble is in [0,1), so the product truncates to 0..999. For example, 0.0427 gives
        // 42.7, cast to 42, then padded to "042".
        stringBuffer.append(StringUtil.leftPad("" + (int) (new Random().nextDouble() * 1000), 3, "0"));
        return stringBuffer.toString();
    }

    /**
     * The invoice tax total is always the sum of invoice taxAmount values. The payment total
     * depends on the handling method. NORMAL, OTHER, LOW and NEGATIVE sum the invoice
     * amountWithTax values. HIGH and POSITIVE take the bill's own amountWithTax. Any other method
     * leaves it at zero.
     */
    private Map getInvVldApv(SalesbillEntity salesbillEntity, List<InvoiceMainEntity> invoiceMainEntityList) {
        Map<String, String> map = new HashMap<>();
        BigDecimal totalTaxAmount = new BigDecimal(0);
        BigDecimal totalAmountWithTax = new BigDecimal(0);
        String handlingMethod = salesbillEntity.getHandlingMethod();
        //handlingMethod 为 NORMAL、OTHER、LOW、NEGATIVE 入账方式时，支付总金额取发票含税金额合计
        boolean isConditionA = HandlingMethodEnum.NORMAL_RECEPTION.getCode().equals(handlingMethod)
                || HandlingMethodEnum.OTHER_RECEPTION.getCode().equals(handlingMethod)
                || HandlingMethodEnum.LOW_RECEPTION.getCode().equals(handlingMethod)
                || HandlingMethodEnum.NEGATIVE_RECEPTION.getCode().equals(handlingMethod);

        //handlingMethod 是【高价进货自动入账】或者【正差自动入账】
        boolean isConditionB = HandlingMethodEnum.HIGH_RECEPTION.getCode().equals(handlingMethod)
                || HandlingMethodEnum.POSITIVE_RECEPTION.getCode().equals(handlingMethod);

        // For example, a HIGH bill of 300 with invoices of 113 and 226 sends 300 as the payment
        // total, while a NORMAL bill with the same invoices sends 339.
        if (isConditionB) {
            //取业务单含税金额
            totalAmountWithTax = totalAmountWithTax.add(salesbillEntity.getAmountWithTax());
        }

        // With an empty invoice list, both totals stay zero unless condition B added the bill
        // amount.
        for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntityList) {
            totalTaxAmount = totalTaxAmount.add(invoiceMainEntity.getTaxAmount());
            if (isConditionA) {
                //取电子发票计算结果
                totalAmountWithTax = totalAmountWithTax.add(invoiceMainEntity.getAmountWithTax());
            }
        }
        map.put("businessId", salesbillEntity.getBusinessId());
        // Falls back to the literal system user name when the bill has no creator account.
        map.put("applicant", ValidatorUtil.isEmpty(salesbillEntity.getCreateUserSap()) ? "系统" : salesbillEntity.getCreateUserSap());
        map.put("companyCode", salesbillEntity.getPurchaserNo());
        map.put("companyTxt", salesbillEntity.getPurchaserName());

        String salesbillType = salesbillEntity.getSalesbillType();
        //物流单据类型传“已开票”
        if(SalesbillTypeEnum.LOGISTICS.getCode().equals(salesbillType)){
            salesbillType = SalesbillTypeEnum.ALREADY_INVOICED.getCode();
        }

        //AP结算类单据在提单时传"待确认",其余情况保持正常传值
        if (ConvertUtils.whetherAPSettlement(salesbillType)) {
            salesbillType = SalesbillTypeEnum.TO_BE_CONFIRMED.getCode();
        }
        map.put("consignmentFlag", salesbillType);
        map.put("vendor", salesbillEntity.getSellerName());
        map.put("vendorNo", salesbillEntity.getSellerNo());
        map.put("paytotalamount", FormatUtil.formatDecimalTwo(totalAmountWithTax));
        map.put("invoiceAmount", FormatUtil.formatDecimalTwo(totalTaxAmount));
        map.put("invoiceVendorContact", salesbillEntity.getSellerTel());

        return map;
    }

    /**
     * 附件信息
     *
     * @param salesbillEntity
     * @return
     */
    private List<Map> getInvAttachments(SalesbillEntity salesbillEntity) {
        // attachs must be a JSON array of objects; each element's name and url become the file
        // name and path. Empty text or an empty array gives an empty section. Unparseable text
        // aborts the audit with a "check the attachments" message. An element without name or url
        // fails with a NullPointerException from toString.
        String attachs = salesbillEntity.getAttachs();
        List<Map> invAttachments = new ArrayList<>();
        if(ValidatorUtil.isEmpty(attachs)){
            return invAttachments;
        }
        List<Map> attachList = null;
        try {
            attachList = JSON.parseArray(attachs, Map.class);
        }catch (Exception e){
            logger.warn("附件格式有问题,salesbillNo:{},attachs:{}",salesbillEntity.getSalesbillNo(),attachs);
            throw new ElephantException("发起审核失败,请检查附件是否存在");
        }
        if(ValidatorUtil.isEmpty(attachList)){
            return invAttachments;
        }
        for (Map attach : attachList) {
            Map<String, String> map = new HashMap<>();
            map.put("attachmentImgFilename", attach.get("name").toString());
            map.put("attachmentImgPwd", attach.get("url").toString());
            invAttachments.add(map);
        }
        return invAttachments;
    }

    /**
     * 封装损益转嫁信息
     *
     * @param salesBillNo
     * @return
     */
    private List<Map> getInvChangesumdiff(String salesBillNo) {
        // One entry per loss-trace row of the bill; values are passed through unformatted.
        List<LossTraceEntity> lossTraceEntityList = lossTraceService.getLossTraceToSalesBillNo(salesBillNo);
        List<Map> invChangesumdiff = new ArrayList<>();
        if(ValidatorUtil.isEmpty(lossTraceEntityList)){
            return invChangesumdiff;
        }
        for (LossTraceEntity lossTraceEntity : lossTraceEntityList) {
            Map<String, String> map = new HashMap<>();
            map.put("csdMaterialvoucher", lossTraceEntity.getPurchasingDocumentNumber());
            map.put("csdVoucherlineid", lossTraceEntity.getSalesbillItemNo());
            map.put("csdChangesumdiff", lossTraceEntity.getLossNumber());
            invChangesumdiff.add(map);
        }
        return invChangesumdiff;
    }

    /**
     * 其他费用
     *
     * @param adjustmentAmountEntityList
     * @return
     */
    private List<Map> getInvOtheramounts(List<AdjustmentAmountEntity> adjustmentAmountEntityList) {
        // Keeps only adjustment rows with a non-empty other-cost number; rows that carry only an
        // unqualified number are skipped here.
        List<Map> invOtheramounts = new ArrayList<>();
        if(ValidatorUtil.isEmpty(adjustmentAmountEntityList)){
            return invOtheramounts;
        }
        for (AdjustmentAmountEntity adjustmentAmountEntity : adjustmentAmountEntityList) {
            if(ValidatorUtil.isEmpty(adjustmentAmountEntity.getOtherCostNumber())){
                continue;
            }
            Map<String, String> map = new HashMap<>();
            map.put("otaOrderno", adjustmentAmountEntity.getPurchasingDocumentNumber());
            map.put("otaOrderlineid", adjustmentAmountEntity.getSalesbillItemNo());
            map.put("otaOtheramounts", adjustmentAmountEntity.getOtherCostNumber());
            invOtheramounts.add(map);
        }
        return invOtheramounts;
    }

    /**
     * 不合格品信息
     *
     * @param adjustmentAmountEntityList
     * @return
     */
    private List<Map> getInvUnqualifiedaudit(List<AdjustmentAmountEntity> adjustmentAmountEntityList) {
        // Keeps only adjustment rows with a non-empty unqualified number; rows that carry only an
        // other-cost number are skipped here.
        List<Map> invUnqualifiedaudit = new ArrayList<>();
        if(ValidatorUtil.isEmpty(adjustmentAmountEntityList)){
            return invUnqualifiedaudit;
        }
        for (AdjustmentAmountEntity adjustmentAmountEntity : adjustmentAmountEntityList) {
            if(ValidatorUtil.isEmpty(adjustmentAmountEntity.getUnqualifiedNumber())){
                continue;
            }
            Map<String, String> map = new HashMap<>();
            map.put("uqaMaterialvoucher", adjustmentAmountEntity.getPurchasingDocumentNumber());
            map.put("uqaUnqualifiedaudit", adjustmentAmountEntity.getUnqualifiedNumber());
            map.put("uqaVoucherlineid", adjustmentAmountEntity.getSalesbillItemNo());
            invUnqualifiedaudit.add(map);
        }
        return invUnqualifiedaudit;
    }

    /**
     * Mf信息
     *
     * @param salesbillEntity
     * @return
     */
    private List<Map> getInvItemsMf(SalesbillEntity salesbillEntity) {
        // One entry per detail row. Amounts, quantity and unit price go through
        // FormatUtil.formatDecimalTwo, while identifiers and names are passed as they are.
        List<SalesBillDetailsEntity> salesBillDetailsEntityList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbillEntity.getSalesbillNo());
        List<Map> invItemsMf = new ArrayList<>();
        if(ValidatorUtil.isEmpty(salesBillDetailsEntityList)){
            return invItemsMf;
        }
        //一个salesbillNo可以存在多笔salesBillDetailsEntity
        for (SalesBillDetailsEntity salesBillDetailsEntity : salesBillDetailsEntityList) {
            // The null-valued keys below are still put into the map, so the section always carries
            // the full key set, with nulls where the bill has no value.
            Map<String, String> map = new HashMap<>();
            //完整进销存添加字段
            map.put("mateCashierchanger", null);
            //取“业务单明细”表【销售方不含税金额】
            map.put("mateCashiernetamount", FormatUtil.formatDecimalTwo(salesBillDetailsEntity.getAmountWithoutTax()));
            //完整进销存添加字段
            map.put("mateCashiernetprice", null);
            //取“业务单明细”表【业务单号】
            map.put("mateCashierno", salesBillDetailsEntity.getSalesbillNo());
            //取“业务单明细”表【数量】
            map.put("mateCashiersum", FormatUtil.formatDecimalTwo(salesBillDetailsEntity.getQuantity()));
            //取“业务单明细”表【含税金额】
            map.put("mateCashiertaxamount", FormatUtil.formatDecimalTwo(salesBillDetailsEntity.getAmountWithTax()));
            //取“业务单明细”表【含税单价】
            map.put("mateCashiertaxprice", FormatUtil.formatDecimalTwo(salesBillDetailsEntity.getUnitPriceWithTax()));
            //取“业务单明细”表【物料名称】
            map.put("mateMaterialdesc", salesBillDetailsEntity.getItemName());
            //取“业务单明细”表【物料编号】
            map.put("mateMaterialid", salesBillDetailsEntity.getItemCode());
            //取“业务单明细”表【采购单号】
            map.put("mateOrderid", salesBillDetailsEntity.getPurchasingDocumentNumber());
            //取“业务单明细”表【采购单行号】
            map.put("mateOrderlineid", salesBillDetailsEntity.getSalesbillItemNo());
            //取“业务单明细”表【税收编码】
            map.put("mateTaxno", salesBillDetailsEntity.getTaxCode());
            //取“业务单明细”表【税额】
            map.put("mateTotaltaxamount", FormatUtil.formatDecimalTwo(salesBillDetailsEntity.getTaxAmount()));
            // Lines are sent in the order the details service returns them.
            invItemsMf.add(map);
        }
        return invItemsMf;
    }

    /**
     * rcd信息
     *
     * @param salesBillNo
     * @return
     */
    private List<Map> getInvItemsRcd(String salesBillNo) {
        // Receipt values are copied as they are, without FormatUtil formatting, unlike the invoice
        // and detail sections.
        List<GoodsReceiveEntity> goodsReceiveEntityList = goodsReceiveService.getGoodsReceiveToSalesBillNo(salesBillNo);
        List<Map> invItemsRcd = new ArrayList<>();
        if(ValidatorUtil.isEmpty(goodsReceiveEntityList)){
            return invItemsRcd;
        }
        for (GoodsReceiveEntity goodsReceiveEntity : goodsReceiveEntityList) {
            // recidOrderprice and recidUnits are sent as explicit nulls.
            Map<String, String> map = new HashMap<>();
            //取“收货信息”【凭证过账日期】
            map.put("recidDate", goodsReceiveEntity.getDocumentCompareTime());
            //取“收货信息”【物料凭证号】
            map.put("recidMaterialvoucher", goodsReceiveEntity.getMaterialDocumentNumber());
            //取“收货信息”【物料凭证行号】
            map.put("recidVoucherlineid", goodsReceiveEntity.getMaterialDocumentItem());
            //取“收货信息”【净额】
            map.put("recidNetamount", goodsReceiveEntity.getLocalCurrencyAmount());
            //取“收货信息”【订单行号】
            map.put("recidOrderlineid", goodsReceiveEntity.getSalesbillItemNo());
            //取“收货信息”【订单号】
            map.put("recidOrderno", goodsReceiveEntity.getPurchasingDocumentNumber());
            //完整进销存添加参数
            map.put("recidOrderprice", null);
            // 取“收货信息”【收货单位】
            map.put("recidOrderunits", goodsReceiveEntity.getEntryUnit());
            // 取“收货信息”【收货量】
            map.put("recidSum", goodsReceiveEntity.getReceiveQuantity());
            //完整进销存添加参数
            map.put("recidUnits", null);
            invItemsRcd.add(map);
        }
        return invItemsRcd;
    }

    /**
     * rsm信息
     *
     * @param salesBillNo
     * @return
     */
    private List<Map> getInvItemsRsm(String salesBillNo) {
        // Reads the same goods-receipt rows as getInvItemsRcd but maps them to the
        // consumption-line keys.
        List<GoodsReceiveEntity> goodsReceiveEntityList = goodsReceiveService.getGoodsReceiveToSalesBillNo(salesBillNo);
        List<Map> invItemsRsm = new ArrayList<>();
        if(ValidatorUtil.isEmpty(goodsReceiveEntityList)){
            return invItemsRsm;
        }
        for (GoodsReceiveEntity goodsReceiveEntity : goodsReceiveEntityList) {
            // The dtItemname key carries the material document line number, and dtTaxno and
            // dtUnits are sent as null.
            Map<String, String> map = new HashMap<>();
            //取“收货信息”【业务单号】
            map.put("dtSettlementno", goodsReceiveEntity.getSalesbillNo());
            //取“收货信息”【物料凭证号】
            map.put("dtConsumeproof", goodsReceiveEntity.getMaterialDocumentNumber());
            //取“收货信息”（物料凭证行号）
            map.put("dtItemname", goodsReceiveEntity.getMaterialDocumentItem());
            //取“收货信息”【物料编号】
            map.put("dtMaterialno", goodsReceiveEntity.getItemCode());
            //取“收货信息”【物料名称】
            map.put("dtMaterialdesc", goodsReceiveEntity.getItemName());
            //取“收货信息”【凭证过账日期】
            map.put("dtConsumedate", goodsReceiveEntity.getDocumentCompareTime());
            //取“收货信息”【收货量】
            map.put("dtConsumesum", goodsReceiveEntity.getReceiveQuantity());
            //取“收货信息”【收货单位】
            map.put("dtConsumeunits", goodsReceiveEntity.getEntryUnit());
            //完整进销存添加参数
            map.put("dtTaxno", null);
            //完整进销存添加参数
            map.put("dtUnits", null);
            //取“收货信息”【本位币金额】
            map.put("dtConsumeamount", goodsReceiveEntity.getLocalCurrencyAmount());
            // Lines keep the order the goods-receipt service returns.
            invItemsRsm.add(map);
        }
        return invItemsRsm;
    }

    /**
     * invoice信息
     *
     * @param salesbillEntity
     * @param invoiceMainEntityList
     * @return
     */
    private List<Map> getInvItems(SalesbillEntity salesbillEntity, List<InvoiceMainEntity> invoiceMainEntityList) {
        // Returns before the handling-method lookup when there are no invoices, so an unknown
        // method is only reached with at least one invoice.
        List<Map> invItems = new ArrayList<>();
        if(ValidatorUtil.isEmpty(invoiceMainEntityList)){
            return invItems;
        }
        String handlingMethod = salesbillEntity.getHandlingMethod();
        String cause = salesbillEntity.getCause();
        System.out.println("===============handlingMethod:"+handlingMethod);
        // Looked up once and repeated on every invoice line, together with the bill's cause.
        String handlingMethodDesc = HandlingMethodEnum.fromCode(handlingMethod).getName();
        for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntityList) {
            Map<String, String> map = new HashMap<>();
            //取“发票信息”【认证状态】
            IdentifyStatusEnum identifyStatusEnum = IdentifyStatusEnum.fromCode(invoiceMainEntity.getIdentifyStatus());
            // An invoice whose identify status maps to no enum value aborts the whole audit.
            // autoAudit records the "status empty" message as an EPM_RETURN_ERROR.
            if(ValidatorUtil.isEmpty(identifyStatusEnum)){
                throw new ElephantException("认证状态为空");
            }
            map.put("invoiceCerstatus", String.valueOf(identifyStatusEnum.getCode()));
            //取“发票信息”【认证状态备注】
            map.put("invoiceStatusdesc", identifyStatusEnum.getName());
            //取“发票信息”【币种】
            map.put("invoiceCurrency", invoiceMainEntity.getCurrencyType());
            //取“发票信息”【发票号码】
            map.put("invoiceId", invoiceMainEntity.getInvoiceNo());
            //取“发票信息”【不含税金额】
            map.put("invoiceNetamount", FormatUtil.formatDecimalTwo(invoiceMainEntity.getAmountWithoutTax()));
            //取“发票信息”【发票代码】
            map.put("invoiceNo", invoiceMainEntity.getInvoiceCode());
            //取“业务单”【处理方式】（key-value）
            map.put("invoiceProsmode", handlingMethod);
            //取“业务单”【处理方式备注】
            map.put("invoiceProsmodedesc", handlingMethodDesc);
            //取“业务单”【提单原因】
            map.put("invoiceRceidreason", cause);
            //取“发票信息”【合计金额】
            map.put("invoiceTalamount", FormatUtil.formatDecimalTwo(invoiceMainEntity.getAmountWithTax()));
            //取“发票信息”【税额】
            map.put("invoiceTaxamount", FormatUtil.formatDecimalTwo(invoiceMainEntity.getTaxAmount()));
            //取“发票信息”【发票类型】
            InvoiceTypeEnum invoiceTypeEnum = InvoiceTypeEnum.fromCode(invoiceMainEntity.getInvoiceType());
            // An invoice type that maps to no enum value also aborts the audit, with the "type
            // empty" message.
            if(ValidatorUtil.isEmpty(invoiceTypeEnum)){
                throw new ElephantException("发票类型为空");
            }
            // The enum code is sent upper-cased, while the description keeps the enum's name.
            map.put("invoiceType", invoiceTypeEnum.getCode().toUpperCase());
            //取“发票信息”【发票类型描述】
            map.put("invoiceTypedesc", invoiceTypeEnum.getName());
            //取“发票信息”【发票备注】，最多500字
            String invoiceRemark = invoiceMainEntity.getRemark();
            // Remarks longer than 500 characters are cut to their first 500; a 620-character
            // remark sends characters 0..499. Null, blank or shorter remarks pass through
            // unchanged.
            if(StringUtils.isNotBlank(invoiceRemark) && invoiceRemark.length() > 500){
                invoiceRemark = invoiceRemark.substring(0, 500);
            }
            map.put("invoiceRemark", invoiceRemark);
            // One line per invoice, in the order of the given list.
            invItems.add(map);
        }
        return invItems;
    }


}

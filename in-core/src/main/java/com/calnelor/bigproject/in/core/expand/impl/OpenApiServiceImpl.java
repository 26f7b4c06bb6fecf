/*
 * Builds logistics settlement-bill data and posts JSON bodies to several remote endpoints, all
 * under one configured base URL, jcUrl. prepareEpmBillData reads a settlement bill, its detail
 * rows and its matched invoices with their line items through three injected services and returns
 * them as one map. syncEpmBillData serializes whatever map it is given and posts it. Each other
 * public method posts a ready JSONObject to its own path. Most of them register a per-thread log
 * header through MyThreadLocal before posting, and three use isSuccess to mark that header failed
 * and return null.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.bigproject.in.core.domain.invoicedetails.InvoiceDetailsService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.domain.salesbilldetails.SalesBillDetailsService;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.expand.OpenApiService;
import com.calnelor.bigproject.in.core.model.domain.SettlementResultMsg;
import com.calnelor.bigproject.in.core.repository.model.InvoiceDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.BigDecimalUtil;
import com.calnelor.bigproject.in.core.util.ConvertUtils;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.in.core.util.InvoiceUtil;
import com.calnelor.elephant.basecommon.annotation.LogApi;
import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.log.MainHeader;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OpenApiServiceImpl implements OpenApiService {

    /**
     * Looks up settlement-bill detail rows by bill number for the fee list.
     */
    @Autowired
    private SalesBillDetailsService salesBillDetailsService;

    /**
     * Looks up the invoice headers matched to a bill number.
     */
    @Autowired
    private InvoiceMainService invoiceMainService;

    /**
     * Looks up invoice line items by invoice number and code.
     */
    @Autowired
    private InvoiceDetailsService invoiceDetailsService;

    private Logger logger = LoggerFactory.getLogger(getClass());

    //目标服务结算地址
    @Value("${xforce.jc.jcUrl:}")
    private String jcUrl;


    /**
     * Returns an empty map unless the bill is non-null, has the LOGISTICS bill type and is
     * ALREADY_MATCHING. Otherwise it returns exactly three keys: logicFeeHead, logicFeeList and
     * invoiceList. An empty result is therefore how a caller can tell the bill is not ready to
     * push.
     */
    @Override
    public Map<String, Object> prepareEpmBillData(SalesbillEntity salesBillEntity) {
        // Created before the checks so that both early exits return an empty, non-null map.
        Map<String, Object> resultMap = Maps.newHashMap();
        // 物流费结算单配单完成，推送给EPM
        if (null == salesBillEntity
                || !SalesbillTypeEnum.LOGISTICS.getCode().equals(salesBillEntity.getSalesbillType())) {
            return resultMap;
        }
        // 以匹配到发票，才推送给EPM
        if (!ConfigurationStatusEnum.ALREADY_MATCHING.getCode().equals(salesBillEntity.getConfigurationStatus())) {
            return resultMap;
        }
        // Detail rows are fetched only after both checks pass, so bills that are not eligible cost
        // no lookup.
        List<SalesBillDetailsEntity> salesBillDetailsEntityList
                = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesBillEntity.getSalesbillNo());
        JSONObject head = prepareEPMBillHeadData(salesBillEntity);
        List<JSONObject> logicFeeList = prepareEPMBillLogicFeeList(salesBillEntity, salesBillDetailsEntityList);
        // Invoices are loaded by bill number on their own, not through the detail rows, so this
        // list can be filled even when the fee list is empty, and the reverse.
        List<Map<String, Object>> invoiceList = prepareEPMBillInvoiceList(salesBillEntity.getSalesbillNo());

        resultMap.put("logicFeeHead", head);
        resultMap.put("logicFeeList", logicFeeList);
        resultMap.put("invoiceList", invoiceList);

        return resultMap;
    }

    /**
     * 获取完整的发票数据(包含明细)
     * @param salesbillNo
     * @return
     */
    private List<Map<String, Object>> prepareEPMBillInvoiceList(String salesbillNo) {
        // When no invoice is found, an empty list is returned, so invoiceList is [] rather than
        // null.
        List<Map<String, Object>> invoiceList = Lists.newArrayList();
        List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainList(salesbillNo);
        if (ValidatorUtil.isEmpty(invoiceMainEntityList)) {
            return invoiceList;
        }
        BigDecimal hundredNum = new BigDecimal(100);
        for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntityList) {
            Map<String, Object> itemMap = Maps.newHashMap();
            JSONObject invoice = new JSONObject();
            invoice.put("invoiceType", invoiceMainEntity.getInvoiceType());
            invoice.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
            invoice.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
            // The paper drawn date is converted with DateTimeUtil.getDate, not with the yyyy-MM-dd
            // pattern the fee rows use.
            invoice.put("paperDrewDate", DateTimeUtil.getDate(invoiceMainEntity.getPaperDrewDate()));
            invoice.put("sellerName", invoiceMainEntity.getSellerName());
            invoice.put("sellerTaxNo", invoiceMainEntity.getSellerTaxNo());
            invoice.put("purchaserName", invoiceMainEntity.getPurchaserName());
            invoice.put("purchaserTaxNo", invoiceMainEntity.getPurchaserTaxNo());
            // The rate goes through InvoiceUtil.generateEpmRate here and in the detail loop, while
            // fee rows divide their rate by 100 instead.
            invoice.put("taxRate", InvoiceUtil.generateEpmRate(invoiceMainEntity.getTaxRate()));
            invoice.put("taxAmount", invoiceMainEntity.getTaxAmount());
            invoice.put("amountWithTax", invoiceMainEntity.getAmountWithTax());
            invoice.put("amountWithoutTax", invoiceMainEntity.getAmountWithoutTax());
            // Falls back to the deduction invoice URL only when the image URL is empty. If both
            // are empty, the deduction value is sent as it is.
            String imageUrl = ValidatorUtil.isNotEmpty(invoiceMainEntity.getImageUrl()) ? invoiceMainEntity.getImageUrl() : invoiceMainEntity.getDeductionInvoiceUrl();
            invoice.put("imageUrl", imageUrl);
            invoice.put("invoiceSheet", invoiceMainEntity.getInvoiceSheet());

            List<JSONObject> detailList = Lists.newArrayList();
            // Line items are matched by the invoice number and code pair, so two invoices that
            // share a number but differ in code keep their own details.
            List<InvoiceDetailsEntity> invoiceDetailsEntities = invoiceDetailsService.selectInvoiceDetailsByInvoiceNoOnCode(invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
            for (InvoiceDetailsEntity detailsEntity : invoiceDetailsEntities) {
                JSONObject detail = new JSONObject();
                detail.put("cargoName", detailsEntity.getCargoName());
                detail.put("quantityUnit", detailsEntity.getQuantityUnit());
                detail.put("quantity", detailsEntity.getQuantity());
                detail.put("taxRate", InvoiceUtil.generateEpmRate(detailsEntity.getTaxRate()));
                detail.put("unitPrice", detailsEntity.getUnitPrice());
                detail.put("amountWithoutTax",detailsEntity.getAmountWithoutTax());
                detail.put("taxAmount",detailsEntity.getTaxAmount());
                detail.put("amountWithTax", detailsEntity.getAmountWithTax());
                detailList.add(detail);
            }
            // Each list element pairs the header and its lines under invoiceMain and
            // invoiceDetails, one element per invoice header.
            itemMap.put("invoiceMain", invoice);
            itemMap.put("invoiceDetails", detailList);
            invoiceList.add(itemMap);
        }
        return invoiceList;
    }

    /**
     * 构造物流费明细信息
     *1、物流费结算单配单完成，推送给EPM
     * 2、对象字段对应关系为BOS表中【结算单、结算单明细、发票、发票明细
     * @param salesBillEntity
     * @param salesBillDetailsEntityList
     * @return
     */
    private List<JSONObject> prepareEPMBillLogicFeeList(SalesbillEntity salesBillEntity, List<SalesBillDetailsEntity> salesBillDetailsEntityList) {
        // Returns an empty list when the bill has no detail rows. The head and invoice list are
        // still built and sent.
        List<JSONObject> logicFeeList = new ArrayList<>();
        if (ValidatorUtil.isEmpty(salesBillDetailsEntityList)) {
            return logicFeeList;
        }

        // Divisor used to turn a percentage rate into a fraction, e.g. a stored 13 is sent as 13
        // divided by 100.
        BigDecimal hundredNum = new BigDecimal(100);
        for (SalesBillDetailsEntity detailsEntity : salesBillDetailsEntityList) {
            JSONObject jsonObject = new JSONObject();
            // Stays an empty string when the compare time is empty. Otherwise the string is parsed
            // and rewritten with only its day part, in yyyy-MM-dd.
            String chargeDate =  "";
            if (ValidatorUtil.isNotEmpty(detailsEntity.getDocumentCompareTime())) {
                Date chargeDateD  = DateTimeUtil.getStrDate(detailsEntity.getDocumentCompareTime());
                chargeDate    = DateTimeUtil.dateToStr(chargeDateD,"yyyy-MM-dd");
            }
            jsonObject.put("chargeDate",chargeDate);

            // Same rule as chargeDate: an empty end time sends "", and any other value is reduced
            // to yyyy-MM-dd.
            String endDate="";
            if (ValidatorUtil.isNotEmpty(detailsEntity.getDocumentEndTime())) {
                Date endDateD    = DateTimeUtil.getStrDate(detailsEntity.getDocumentEndTime());
                endDate    = DateTimeUtil.dateToStr(endDateD,"yyyy-MM-dd");
            }
            jsonObject.put("endDate", endDate);
            // 费用类型
            jsonObject.put("costType",detailsEntity.getBusinessType2());
            // 费用子类
            jsonObject.put("costSubType",detailsEntity.getBusinessType3());
            // 物料类型1
            jsonObject.put("materialType1",detailsEntity.getMaterialType1());
            // 物料类型2
            jsonObject.put("materialType2",detailsEntity.getMaterialType2());
            // 物料编码
            jsonObject.put("material", detailsEntity.getItemCode());
            // 物料名称
            jsonObject.put("materialTxt", detailsEntity.getItemName());
            //工厂
            jsonObject.put("factory", detailsEntity.getPlant());
            // 含税金额--自有数据库
            jsonObject.put("amount", detailsEntity.getAmountWithTax());
            // 税率（百分数转小数）
            jsonObject.put("taxRate",BigDecimalUtil.divide(detailsEntity.getTaxRate(),hundredNum));
            // 说明
            jsonObject.put("description",detailsEntity.getRemark());
            //成本中心
            jsonObject.put("costCenter",detailsEntity.getCostCenter());
            //商务组织
            jsonObject.put("businessUnit",detailsEntity.getBusinessUnit());
            //客户
            jsonObject.put("customer",detailsEntity.getCustomerCode());
            // 供应商
            jsonObject.put("vendor",salesBillEntity.getSellerNo());
            //内部订单
            jsonObject.put("internalOrder",detailsEntity.getInternalOrder());
            // 销售订单
            jsonObject.put("saleOrder",detailsEntity.getSaleOrder());
            // 销售订单明细
            jsonObject.put("saleOrderItem",detailsEntity.getSaleOrderItem());
            // 采购订单，自有数据库采购订单抬头
            String purchaserOrder = "";
            // 如果是KI
            if ("KI".equals(salesBillEntity.getPurchaserNo())) {
                // The purchase order number is filled only when the bill's purchaser number is
                // exactly "KI". Every other purchaser gets an empty string, but the item number
                // below is still sent.
                purchaserOrder = detailsEntity.getPurchasingDocumentNumber();
            }
            jsonObject.put("purchaseOrder", purchaserOrder);
            //采购订单项次
            jsonObject.put("purchaseOrderItem",detailsEntity.getPurchasingDocumentNumberItem());

           // 税额--自有数据库
            BigDecimal taxAmount = detailsEntity.getTaxAmount();
            // For invoice types C and CE the tax amount is forced to zero, while amount still
            // carries the stored amount with tax. For example, a row with amountWithTax 106 and
            // taxAmount 6 is sent as amount 106 and taxAmount 0.
            if (InvoiceTypeEnum.C.getCode().equals(salesBillEntity.getInvoiceType()) || InvoiceTypeEnum.CE.getCode().equals(salesBillEntity.getInvoiceType())) {
                taxAmount = BigDecimal.ZERO;
            }
            jsonObject.put("taxAmount",taxAmount);

            // One JSON object per detail row, in the order the service returned them.
            logicFeeList.add(jsonObject);
        }
        return logicFeeList;
    }

    /**
     * 获取抬头信息
     * @param salesBillEntity
     * @return
     */
    private JSONObject prepareEPMBillHeadData(SalesbillEntity salesBillEntity) {
        // Every value is copied straight from the bill with no conversion. The keys are sent
        // exactly as written, including the spelling of invioceDifferenceType, so renaming a key
        // changes the payload.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("freightNum", salesBillEntity.getSalesbillNo());
        jsonObject.put("companyCode", salesBillEntity.getPurchaserNo());
        jsonObject.put("adAccountNo", salesBillEntity.getCreateUserSap());
        jsonObject.put("paymentMethod", salesBillEntity.getPaymentMethod());
        jsonObject.put("vendor", salesBillEntity.getSellerNo());
        // The due date is passed as returned by getDueDate, with no yyyy-MM-dd formatting applied.
        jsonObject.put("expectPayDate", salesBillEntity.getDueDate());
        jsonObject.put("currency", salesBillEntity.getCurrencyKey());
        jsonObject.put("totalAmount", salesBillEntity.getAmountWithTax());
        jsonObject.put("description", salesBillEntity.getRemark());
        jsonObject.put("bankAccount", salesBillEntity.getBankAccount());
        jsonObject.put("invioceDifferenceType", salesBillEntity.getHandlingMethod());

        return jsonObject;
    }

    /**
     * 物流费结算单配单完成推送EPM
     *
     * @param salesbillNo
     * @param paramMap
     * @return
     */
    @Override
    @LogApi(methodCode = "syncEpmBillData", methodDescription = "物流费结算单配单完成推送EPM",
            systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.EPM)
    public String syncEpmBillData(String salesbillNo, Map<String, Object> paramMap) {
        // setObject returns the per-thread header that this method later fills with the URL and,
        // on failure, the failure record.
        MainHeader mainHeader = MyThreadLocal.setObject(0L, salesbillNo, salesbillNo);

        // Plain string concatenation; with the empty default for jcUrl this becomes just the path.
        String url = jcUrl + "/purseller/matchOrder/syncEpmBillData";
        mainHeader.setMethodUrl(url);

        logger.info("syncEpmBillData接口请求地址：{}，请求参数：{}", url, JSON.toJSONString(paramMap));
        // fastjson's default serialization leaves out null-valued map entries, so null fields are
        // absent from this body. procSynData and autoAudit keep such entries.
        String responseStr = HttpUtils.doJsonPost(url,  JSON.toJSONString(paramMap));
        logger.info("syncEpmBillData接口返回结果：{}", responseStr);

        // A response that isSuccess rejects marks the header failed and makes the method return
        // null, so callers must treat null as a failed push.
        if (!isSuccess(responseStr)) {
            mainHeader.fail("接口返回结果异常", responseStr);
            return null;
        }

        return responseStr;
    }


    /**
     * 结算单反馈给sap
     *
     * @param settlementResultMsg
     * @return String
     */
    @Override
    @LogApi(methodCode = "billResult", methodDescription = "结算单反馈给sap",
            systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.SAP)
    public String billResult(SettlementResultMsg settlementResultMsg) {
        // The header is set here but not kept, so neither the URL nor a failure is recorded on it.
        MyThreadLocal.setObject(0L, settlementResultMsg.getSalesbillNo(), settlementResultMsg.getSalesbillNo());
        JSONObject jsonObject = new JSONObject();
        List<Map> list = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("ZJSDH", settlementResultMsg.getSalesbillNo());
        // ZJSLX is sent blank when ConvertUtils.whetherAPSettlement accepts the bill type;
        // otherwise it carries the type code itself.
        params.put("ZJSLX", ConvertUtils.whetherAPSettlement(settlementResultMsg.getSalesbillType()) ? "" : settlementResultMsg.getSalesbillType());
        params.put("STATUS", settlementResultMsg.getStatus());
        params.put("RTYPE", settlementResultMsg.getRtype());
        params.put("RMSG", settlementResultMsg.getRmsg());
        list.add(params);
        // The body has the shape {"IT_JSDZT":[{...}]}, a list that always holds this single entry.
        jsonObject.put("IT_JSDZT", list);

        logger.info("结算单反馈，请求地址：{}，返回格式：{}", jcUrl + "/coordination/settlementPushStatus", jsonObject.toJSONString());
        // No success check follows, so the raw response, whatever it is, goes back to the caller.
        String responseStr = HttpUtils.doJsonPost(jcUrl + "/coordination/settlementPushStatus", jsonObject.toJSONString());
        logger.info("结算单反馈，返回结果settlementPushStatus：{}", responseStr);
        return responseStr;
    }

    /**
     * 物流费结算单配单完成反馈WGO
     *
     * @param salesBillNo
     * @param jsonObject
     * @return
     */
    @Override
    @LogApi(methodCode = "syncLogisticsBillResult", methodDescription = "物流费结算单反馈给WGO",
            systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.WGO)
    public String syncLogisticsBillResult(String salesBillNo, JSONObject jsonObject) {
        // Same flow as syncEpmBillData, but it posts a prepared JSONObject to the WGO feedback
        // path.
        MainHeader mainHeader = MyThreadLocal.setObject(0L, salesBillNo, salesBillNo);

        String url = jcUrl + "/coordination/logisticsSettlementPushStatus";
        mainHeader.setMethodUrl(url);

        logger.info("-----syncLogisticsBillResult prams:{}", jsonObject.toJSONString());
        String responseStr = HttpUtils.doJsonPost(url, jsonObject.toJSONString());
        logger.info("-----syncLogisticsBillResult result:{}", responseStr);

        // Rejected or null responses mark the header failed and return null.
        if (!isSuccess(responseStr)) {
            mainHeader.fail("接口返回结果异常", responseStr);
            return null;
        }

        return responseStr;
    }

    /**
     * 物流费结算单配单完成反馈CP
     *
     * @param salesBillNo
     * @param jsonObject
     * @return
     */
    @Override
    @LogApi(methodCode = "syncLogisticsCPBillResult", methodDescription = "物流费结算单反馈给CP",
            systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.CP)
    public String syncLogisticsCPBillResult(String salesBillNo, JSONObject jsonObject) {
        // Same flow as syncLogisticsBillResult, but for the CP feedback path.
        MainHeader mainHeader = MyThreadLocal.setObject(0L, salesBillNo, salesBillNo);

        String url = jcUrl + "/coordination/logisticsCPSettlementPushStatus";
        mainHeader.setMethodUrl(url);

        logger.info("-----syncLogisticsCPBillResult prams:{}", jsonObject.toJSONString());
        String responseStr = HttpUtils.doJsonPost(url, jsonObject.toJSONString());
        logger.info("-----syncLogisticsCPBillResult result:{}", responseStr);

        // As in the WGO method, a response isSuccess rejects yields null and a failed header.
        if (!isSuccess(responseStr)) {
            mainHeader.fail("接口返回结果异常", responseStr);
            return null;
        }

        return responseStr;
    }

    /**
     * Decides success from the response body alone. The result is true only when the body parses
     * as JSON, "code" reads as 1 and "result" is present and non-null. For example,
     * {"code":1,"result":"ok"} is accepted, while {"code":1}, {"code":0,"result":"ok"} and null
     * are all rejected.
     */
    private boolean isSuccess(String responseStr) {
        // A cheap substring test rejects null bodies and bodies without "code" before any parsing.
        // A body that contains "code" but is not a JSON object makes parseObject throw, and that
        // exception reaches the caller.
        if (null == responseStr || ! responseStr.contains("code")) {
            return false;
        }
        JSONObject json = JSONObject.parseObject(responseStr);
        // getIntValue gives 0 for a missing or null code, so such bodies fail the code == 1 test.
        return null != json && json.getIntValue("code") == 1 && json.get("result") != null;
    }

    /**
     * 同步数据sap
     *
     * @param jsonObject
     * @return
     */
    @Override
    @LogApi(methodCode = "procSynData", methodDescription = "配单完成同步sap",
            systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.SAP)
    public String procSynData(String salesbillNo, JSONObject jsonObject) {
        // WriteMapNullValue keeps null-valued entries as explicit nulls in the body.
        String synJson = JSON.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue);
        logger.info("配单同步sap,salesbillNo:{},request:{}", salesbillNo, synJson);
        // Unlike the other senders, no thread-local header is registered before this post.
        String responseStr = HttpUtils.doJsonPost(jcUrl + "/purseller/matchOrder/resultSync", synJson);
        logger.info("配单同步sap,response:{}, salesbillNo: {}", responseStr, salesbillNo);
        // An empty or null response throws ElephantException instead of returning. A non-empty
        // response is returned without any check of its content.
        if (ValidatorUtil.isEmpty(responseStr)) {
            logger.error("配单同步请求超时,返回结果空，responseStr:{},salesbillNo: {}", responseStr, salesbillNo);
            throw new ElephantException("配单同步请求超时,返回结果空,salesbillNo:" + salesbillNo);
        }
        return responseStr;
    }

    @Override
    @LogApi(methodCode = "differenceAdjustment", methodDescription = "传输结算单差异调整信息到SAP",
            systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.SAP)
    public String differenceAdjustment(String salesbillNo, JSONObject jsonObject) {
        // The header records the URL, but the response is never checked and is returned as
        // received.
        MainHeader mainHeader = MyThreadLocal.setObject(0L, salesbillNo, salesbillNo);

        String url = jcUrl + "/coordination/settlementDifference";
        mainHeader.setMethodUrl(url);
        logger.info("结算单差异调整信息，请求地址：{}，返回格式：{}", url, jsonObject.toJSONString());
        String responseStr = HttpUtils.doJsonPost(url, jsonObject.toJSONString());
        logger.info("结算单差异调整信息返回结果settlementDifference：{}", responseStr);
        return responseStr;
    }

    @Override
    @LogApi(methodCode = "autoAudit", methodDescription = "自动提交审核用",
            systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.EPM)
    public String autoAudit(String salesbillNo, JSONObject jsonObject) {
        // Records the approval URL on the per-thread header before posting.
        MainHeader mainHeader = MyThreadLocal.setObject(0L, salesbillNo, salesbillNo);

        String url = jcUrl + "/purseller/matchOrder/initiateApproval";
        mainHeader.setMethodUrl(url);

        // Like procSynData, this keeps null-valued entries in the serialized body.
        String synJson = JSON.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue);
        logger.info("commit audit,salesBillNo:{}, request:{}", salesbillNo, synJson);
        String responseStr = HttpUtils.doJsonPost(url, synJson);
        logger.info("commit audit,salesBillNo:{}, response:{}", salesbillNo, responseStr);
        // No success check: the raw response, which may be null, goes back to the caller.
        return responseStr;
    }


}

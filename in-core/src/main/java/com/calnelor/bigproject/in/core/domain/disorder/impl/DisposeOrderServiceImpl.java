/*
 * Matches invoices to a settlement bill and then runs what follows: working out a handling method,
 * saving the match, auditing, replacement invoices and pushing results downstream. Automatic
 * matching starts from the bill's pre-order relations, while the manual path starts from invoice
 * ids the caller picked. Both filter invoices, build one rule-input map, and run otherBusiness and
 * disOrderEnd inside entityService.transactionalExecute, then report failures by reading the Left
 * text of the returned Either. disOrderEnd sets the bill's configuration status, may create a
 * match number under a per-purchaser daily lock, and may lock the bill externally or start an
 * audit. The SalesbillEntity passed around is changed in memory alongside every database write, so
 * later steps and sendMsgByDisOrderEnd (which releases the match-number lock and sends messages)
 * see the new state.
 */
package com.calnelor.bigproject.in.core.domain.disorder.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.AuditService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.domain.preorder.PreOrderService;
import com.calnelor.bigproject.in.core.domain.supplier.SupplierService;
import com.calnelor.bigproject.in.core.enums.bill.AuditStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.BookkeepingStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.BusinessTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.CalculateMarkEnum;
import com.calnelor.bigproject.in.core.enums.bill.CompanyNumberEnum;
import com.calnelor.bigproject.in.core.enums.bill.ComplateSignEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConditionTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationMethodEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConflictStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.CooperateFlagEnum;
import com.calnelor.bigproject.in.core.enums.bill.ErrorTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.ExceptionHandlingMethodEnum;
import com.calnelor.bigproject.in.core.enums.bill.HandlingMethodEnum;
import com.calnelor.bigproject.in.core.enums.bill.HandlingRuleEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceAbnormalSignEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.MakeoutStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.ReplaceStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.StatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.SynStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.TagEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.IdentifyStatusEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.ImageToExistEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.InvoiceStatusTypeEnum;
import com.calnelor.bigproject.in.core.expand.InvoiceMainExpandService;
import com.calnelor.bigproject.in.core.expand.LockSapExpandService;
import com.calnelor.bigproject.in.core.expand.OpenApiService;
import com.calnelor.bigproject.in.core.model.domain.HandlingMethodDO;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.PreOrderEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.ConvertUtils;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.in.core.util.DisposerOrderUtils;
import com.calnelor.bigproject.in.core.util.FormatUtil;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.help.RedisUtils;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.system.paas.DroolsUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;

import io.vavr.control.Either;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.ValidationException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DisposeOrderServiceImpl implements DisposeOrderService {
    /**
     * The logger is named after the DisposeOrderService interface rather than this class, so log
     * filters must use the interface name.
     */
    final Logger logger = LoggerFactory.getLogger(DisposeOrderService.class);

    @Autowired
    private EntityService entityService;


    @Autowired
    private PreOrderService preOrderService;

    @Autowired
    private BillService billService;

    @Autowired
    private AuditService auditService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private DroolsUtils droolsUtils;

    @Autowired
    private LockSapExpandService lockSapExpandService;

    @Autowired
    private SupplierService supplierService;

    @Autowired
    private MsgService msgService;

    @Value("${xforce.jc.jcUrl:}")
    private String jcUrl;

    /**
     * Used by getMaxSequence as the first sequence of a day when no match number exists yet for
     * the purchaser and date; when the property is unset it stays null and the first sequence
     * becomes 1.
     */
    @Value("${xforce.start.sequence:}")
    private Integer startSequence;

    /**
     * Supplies the distributed lock that getMaxSequence takes and the releaseLock methods free.
     */
    @Autowired
    private RedisUtils redisUtils;

    /**
     * When false, checkAndAdjustData does nothing, so invoices left in PRE_MATCHING under a
     * matched bill are not reset.
     */
    @Value("${xforce.disposeOrder.adjustEnable:true}")
    private boolean adjustEnable;

    @Autowired
    private OpenApiService openApiService;

    @Autowired
    private InvoiceMainExpandService invoiceMainExpandService;

    /**
     * 根据业务单号配单
     *
     * @param salesBillNo
     */
    @Override
    public void disposeOrder(String salesBillNo) {
        // Automatic, message-driven entry. Each check below returns without throwing when the bill
        // cannot be matched, so nothing is written and sendMsgByDisOrderEnd is not called on those
        // paths. The pre-order query only takes relations whose invoice status is NORMAL, REPLACE
        // or RED.
        logger.info("DisposeOrderServiceImpl disposeOrder salesBillNo:{} begin",salesBillNo);
        // 1 根据业务单号获取预配单关系列表
        List<PreOrderEntity> preOrderEntityList = preOrderService.selectPreOrdersBySalesbillNo(salesBillNo, InvoiceStatusEnum.NORMAL.getCode(), InvoiceStatusEnum.REPLACE.getCode(), InvoiceStatusEnum.RED.getCode());
        if (ValidatorUtil.isEmpty(preOrderEntityList)) {
            logger.error("协同配单,根据业务单据获取预配单关系列表失败,无效消息自动消费掉,salesBillNo: {}", salesBillNo);
            return;
        }
        // 2 根据业务单号获取业务单据
        SalesbillEntity salesBillEntity = getSalesbillEntity(salesBillNo);
        // getSalesbillEntity returns null when no bill has this number, which ends the call here.
        // For a manual bill outside STAY_MATCHING it throws instead, and that exception leaves
        // this method before any error is written to the bill.
        if (ValidatorUtil.isEmpty(salesBillEntity)) {
            logger.error("协同配单,业务单据不存在,无效消息自动消费掉,salesBillNo: {}", salesBillNo);
            return;
        }
        // The three guards below stop matching for bills that are already matched, voided or under
        // review. These states are final or owned by another flow, and matching again would
        // overwrite their match data.
        logger.info("协同配单,业务单据信息,salesBillEntity:{}", salesBillEntity.toString());
        // 3 如果是已匹配状态，不允许 配单
        if (salesBillEntity.getConfigurationStatus().intValue() == ConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue()) {
            logger.warn("协同配单,禁止操作已匹配的业务单据,无效消息自动消费掉,salesBillNo: {}", salesBillNo);
            return;
        }
        if (StatusEnum.ALREADY_VOIDED.getCode().intValue() == salesBillEntity.getStatus().intValue()) {
            logger.warn("协同配单,禁止操作已作废的业务单据,无效消息自动消费掉,salesBillNo: {}", salesBillNo);
            return;
        }
        // 4 如果是审核中状态，不允许 配单
        if (ConfigurationStatusEnum.UNDER_REVIEW.getCode().intValue() == salesBillEntity.getConfigurationStatus().intValue()) {
            logger.warn("协同配单,禁止操作审核中的业务单据,无效消息自动消费掉,salesBillNo: {}", salesBillNo);
            return;
        }
        //先解锁SAP
        try {
            // Clears any external lock left by an earlier attempt whose transaction did not
            // commit. A failure is only logged so matching can go on, and unLockSap does nothing
            // for logistics or coordination bills.
            unLockSap(salesBillEntity, false);
            logger.info("协同配单,第一次事务未提交成功取消sap锁单成功", salesBillNo);
        } catch (Exception e) {
            logger.warn("协同配单,第一次事务未提交成功取消sap锁单失败,salesBillNo: {},exception:{}", salesBillNo, e.getMessage());
        }
        if (StatusEnum.ALREADY_VOIDED.getCode().intValue() == salesBillEntity.getStatus().intValue()) {
            logger.warn("协同配单,业务单据已作废,不再处理,salesBillNo: {}", salesBillNo);
            return;
        }
        // 获取处理方式
        logger.info("----disOrder 2 salesBillNo: {}",salesBillNo);
        // Both values stay null if anything in the try block throws. The catch then stores the
        // exception message on the bill through updateSalesbillStay, and the null checks after the
        // block end the method.
        HandlingMethodDO handlingMethodDO = null;
        List<InvoiceMainEntity> invoiceMainEntities = null;
        try {
            // 6.1获取本地可配的发票列表
            // 6.1.1过滤不可配的发票
            invoiceMainEntities = getInvoiceMainEntitysFromPre(salesBillEntity,salesBillNo,preOrderEntityList);
            if (ValidatorUtil.isEmpty(invoiceMainEntities)){
                logger.warn("协同配单,过滤作废/红冲/影像未到后发票列表为空无法配单,salesBillNo: {}",salesBillNo);
                return;
            }
            // 已匹配发票数与可配发票数不一致时不允许配单
            List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainList(salesBillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode(),
                    InvoiceStatusEnum.NORMAL.getCode(), InvoiceStatusEnum.REPLACE.getCode(), InvoiceStatusEnum.RED.getCode());
            // If some of the bill's invoices are already ALREADY_MATCHING, their count must equal
            // the eligible count. For example, 3 eligible with 2 already matched throws, 3 and 3
            // passes, and no matched invoices at all skips the check.
            if (ValidatorUtil.isNotEmpty(invoiceMainEntityList) && invoiceMainEntities.size() != invoiceMainEntityList.size()) {
                throw new ElephantException("部分发票手动配单部分自动配单");
            }
            // 6.1.2组装基础试算参数
            Map<String,Object> invoiceMainJsonObject = getInvoiceMainJsonObject(salesBillEntity, invoiceMainEntities);
            // 6.2试算处理方式
            handlingMethodDO = getHandlingMethod(salesBillEntity,invoiceMainJsonObject);
        } catch(Exception e) {
            logger.error("配单异常",e);
            String msg = e.getMessage();
            updateSalesbillStay(salesBillEntity,msg);
        }
        //再次判断有没有发票列表可以配，没有的话 return
        if (ValidatorUtil.isEmpty(invoiceMainEntities)){
            logger.warn("协同配单,过滤作废/红冲/影像未到后发票列表为空无法配单,salesBillNo: {}",salesBillNo);
            return;
        }
        // A null handling method here means the try block failed after loading invoices, and the
        // error is already stored on the bill.
        if (ValidatorUtil.isEmpty(handlingMethodDO)){
            logger.warn("协同配单,获取处理方式失败,不再处理,salesBillNo: {}",salesBillNo);
            return;
        }
        logger.info("----disOrder 3 salesBillNo: {}",salesBillNo);

        // 中间业务处理及配单结束逻辑，需要使用事务的保持原子性
        HandlingMethodDO finalHandlingMethodDO = handlingMethodDO;
        List<InvoiceMainEntity> finalInvoiceMainEntities = invoiceMainEntities;
        // otherBusiness and disOrderEnd share one transaction, so farmer tax figures, identify
        // flags, bill status and invoice match data are committed together or not at all.
        Either<String, Object> objects = entityService.transactionalExecute(() -> {
            try {
                logger.info("----disOrder 4 salesBillNo: {}",salesBillNo);
                // 中间业务
                otherBusiness(salesBillEntity, finalInvoiceMainEntities);
                // 走配单结束逻辑
                logger.info("----disOrder 5 salesBillNo: {} {}",salesBillNo, finalHandlingMethodDO);
                disOrderEnd(salesBillEntity, finalHandlingMethodDO, finalInvoiceMainEntities,false);
                logger.info("----disOrder a1 salesBillNo: {}",salesBillNo);

            } catch (Exception e) {
                // Rethrowing lets transactionalExecute see the failure and return a Left instead
                // of a Right.
                logger.error("协同配单,salesBillNo: {},disOrderEnd auto exception:{}", salesBillNo, e.getStackTrace());
                throw e;
            }
            return null;
        });
        boolean isException = false;
        try {
            // The Left text is sorted into three cases: commit failure or invalid transaction
            // becomes a retry-later message, text containing CONFLICT becomes a concurrent-edit
            // message, and anything else becomes a generic failure. All three are thrown only to
            // be caught below and written onto the bill.
            if (!objects.isRight()) {
                logger.warn("协同配单,操作超时,请重试,salesBillNo: {},error:{}", salesBillNo, objects.getLeft());
                if (ValidatorUtil.isNotEmpty(objects.getLeft()) && ( objects.getLeft().indexOf("事务提交失败") > -1  || objects.getLeft().indexOf("Invalid transaction") > -1)) {
                    throw new ElephantException("协同配单,操作超时,请重试");
                }
                if (ValidatorUtil.isNotEmpty(objects.getLeft()) && objects.getLeft().indexOf("CONFLICT") > -1) {
                    throw new ElephantException("协同配单,此单据正被其他人员操作中,请重试");
                }
                throw new ElephantException("配单失败：" + objects.getLeft());
            }
        } catch (Exception e) {
            logger.error("配单异常",e);
            isException = true;
            String msg = e.getMessage();
            // updateSalesbillStay reloads the bill and leaves it untouched if storage already
            // shows ALREADY_MATCHING, so a late failure cannot downgrade a completed match.
            updateSalesbillStay(salesBillEntity,msg);
        }finally {
            // Runs on success and on failure. It releases the match-number lock, unlocks
            // externally when isException is true and a business id is set, and sends the status
            // messages.
            sendMsgByDisOrderEnd(salesBillEntity, isException);
        }
        logger.info("DisposeOrderServiceImpl disposeOrder salesBillNo: {} end",salesBillNo);
    }



    /**
     * 根据发票号码和代码查找预配单关系后配单
     *
     * @param invoiceNo
     * @param invoiceCode
     */
    @Override
    public void disposeOrder(String invoiceNo, String invoiceCode) {
        // Finds the single pre-order relation for one invoice and reruns bill-level matching for
        // its bill. Unlike the bill-number entry, a missing relation throws here instead of
        // returning.
        PreOrderEntity preOrderEntity = preOrderService.selectPreOrderByInvoiceNoAndCode(invoiceNo, invoiceCode);
        if (ValidatorUtil.isEmpty(preOrderEntity)) {
            logger.error("不存在预配单关系,invoiceNo:{},invoiceCode{}",invoiceNo,invoiceCode);
            throw new ElephantException("不存在预配单关系");
        }
        disposeOrder(preOrderEntity.getSalesbillNo());
    }

    /**
     * 按指定发票和处理方式配单
     * @param salesBillEntity
     * @param invoicePrimaryIdList
     * @param handlingMethod
     */
    @Override
    public void disposeOrder(SalesbillEntity salesBillEntity, List<Long> invoicePrimaryIdList,String handlingMethod) {
        // The return value is ignored. The call is made for its check, which throws when a manual
        // bill is not in STAY_MATCHING. Unlike automatic matching, the state guards below throw so
        // the caller sees the reason.
        getSalesbillEntity(salesBillEntity);
        String salesBillNo = salesBillEntity.getSalesbillNo();
        //3判断单据是否已作废、审核中或已匹配，是则不可操作
        if (StatusEnum.ALREADY_VOIDED.getCode().intValue() == salesBillEntity.getStatus().intValue()) {
            throw new ElephantException("禁止操作已作废的业务单据");
        }
        if (ConfigurationStatusEnum.UNDER_REVIEW.getCode() == salesBillEntity.getConfigurationStatus()) {
            throw new ElephantException("禁止操作审核中的业务单据");
        }
        if (ConfigurationStatusEnum.ALREADY_MATCHING.getCode() == salesBillEntity.getConfigurationStatus()) {
            throw new ElephantException("禁止操作已匹配的业务单据");
        }
        //先解锁SAP
        try {
            // Clears a lock left by an earlier attempt, as in automatic matching. Unlock errors
            // are only logged.
            unLockSap(salesBillEntity, false);
            logger.info("解锁成功", salesBillNo);
        } catch (Exception e) {
            logger.warn("解锁失败,salesBillNo: {},exception:{}", salesBillNo, e.getMessage());
        }

        // getInvoiceMainEntitys runs before the transaction and throws rather than skipping when a
        // chosen invoice has no image, is abnormal, or when nothing usable is left.
        logger.info("----disOrder 3 salesBillNo: {}",salesBillNo);

        // 第三步骤 获取发票列表
        List<InvoiceMainEntity> invoiceMainEntities = getInvoiceMainEntitys(salesBillEntity, invoicePrimaryIdList);
        // 第四步骤 中间业务处理
        // 第五步骤 走配单结束逻辑
        // 需要使用事务的保持原子性
        Either<String, Object> objects = entityService.transactionalExecute(() -> {
            try {
                logger.info("----disOrder 4 salesBillNo: {}",salesBillNo);
                otherBusiness(salesBillEntity, invoiceMainEntities);
                logger.info("----disOrder 5 salesBillNo: {}",salesBillNo);
                // The handling method comes from the caller, so rule and error message stay null.
                // The NOT_TRADE rule exemption in disOrderEnd cannot apply, and
                // clickComplateConfirm is true, which lets review cases go straight to auto audit.
                HandlingMethodDO handlingMethodDO = new HandlingMethodDO();
                handlingMethodDO.setHandlingMethod(handlingMethod);
                disOrderEnd(salesBillEntity, handlingMethodDO, invoiceMainEntities,true);
                logger.info("----disOrder a1 salesBillNo: {}",salesBillNo);
            } catch (Exception e) {
                logger.error("disOrderEnd exception:{}", e.getStackTrace());
                throw e;
            }
            return null;
        });
        logger.info("----disOrder a2 salesBillNo: {}",salesBillNo);
        // This variant neither writes the error onto the bill nor calls sendMsgByDisOrderEnd.
        // Every failure reaches the caller as an ElephantException, and an empty Left is reported
        // as an unknown error.
        if (!objects.isRight()) {
            if (ValidatorUtil.isNotEmpty(objects.getLeft()) && ( objects.getLeft().indexOf("事务提交失败") > -1  || objects.getLeft().indexOf("Invalid transaction") > -1)) {
                logger.warn("操作超时,请重试,salesBillNo: {},error:{}", salesBillNo, objects.getLeft());
                throw new ElephantException("操作超时,请重试");
            }
            if (ValidatorUtil.isNotEmpty(objects.getLeft()) && objects.getLeft().indexOf("CONFLICT") > -1) {
                throw new ElephantException("此单据正被其他人员操作中,请重试");
            }
            throw new ElephantException("配单失败："+(ValidatorUtil.isNotEmpty(objects.getLeft())?objects.getLeft():"未知错误"));
        }
    }

    /**
     * 取消配单
     *
     * @param userName
     * @param salesbillEntity
     * @param invoicePrimaryIds
     */
    @Override
    public void cancelDisposeOrder(String userName, SalesbillEntity salesbillEntity, List<String> invoicePrimaryIds) throws Exception{
        // Cancellation order: validate the bill, reset each listed invoice, reset the bill, clear
        // completion marks on invoices still matched to it, then unlock externally. Any failed
        // update throws and stops the sequence at that point.
        if (ValidatorUtil.isEmpty(salesbillEntity)){
            logger.error("业务单未找到");
            throw new Exception("业务单未找到");
        }
        //3 判断当前单据是否可以取消配单==》是否记账成功，若已经记账，不允许取消配单
        checkIsCancelDisOrder(salesbillEntity);
        //5 根据发票id列表查询待配单发票列表,根据查询的列表记录每一张票配单编号信息
        //6 修改发票配单状态，配单号置空
        JSONObject jsonObj = new JSONObject();
        // checkIsCancelDisOrder has already rejected booked bills and bills whose booking failed,
        // and has passed the external cancel check. One JSON object is reused for every listed
        // invoice.
        jsonObj.put("invoice_allocation_status", InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode());
        jsonObj.put("match_no", "");
        // Reverses otherBusiness, which set identify_flag to NOT on every invoice of a
        // no-certification bill during matching.
        if(salesbillEntity.getNoCertification() == TagEnum.YES.getCode()){
            jsonObj.put("identify_flag", IdentifyStatusEnum.DEFAULT.getCode());
        }
        boolean isFarmer =  salesbillEntity.getFarmerCooperative() == TagEnum.YES.getCode();
        for (String invoicePrimaryId : invoicePrimaryIds) {
            jsonObj.remove("tax_amount");
            jsonObj.remove("amount_without_tax");
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainById(Long.valueOf(invoicePrimaryId));
            // Invoices in statuses other than NORMAL, REPLACE, RED or INVALID are left as they
            // are. The tax keys are removed at the top of each pass so farmer values written for
            // one invoice do not carry over to the next.
            if (InvoiceStatusEnum.NORMAL.getCode().intValue() != invoiceMainEntity.getStatus().intValue() && InvoiceStatusEnum.REPLACE.getCode().intValue() != invoiceMainEntity.getStatus().intValue() && InvoiceStatusEnum.RED.getCode().intValue() != invoiceMainEntity.getStatus().intValue() && InvoiceStatusEnum.INVALID.getCode().intValue() != invoiceMainEntity.getStatus().intValue()) {
                continue;
            }
            // For a farmer bill whose invoice has calculate mark YES, stored tax becomes 0 and the
            // amount without tax becomes the full amount with tax. For example, an invoice of
            // 109.00 is saved with tax 0 and without-tax 109.00.
            if(isFarmer && CalculateMarkEnum.YES.getCode().equals(invoiceMainEntity.getCalculateMark())){
                jsonObj.put("tax_amount", new BigDecimal(0));
                jsonObj.put("amount_without_tax", invoiceMainEntity.getAmountWithTax());
            }
            jsonObj.put("match_no", "");
            Integer count = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObj);
            // Zero updated rows counts as failure and aborts with a checked Exception.
            if(count == 0){
                logger.error("更新发票配单状态失败,id:{},jsonObj:{}",invoiceMainEntity.getId(),jsonObj);
                throw new Exception("更新发票配单状态失败");
            }
        }
        //7 业务单据更新
        JSONObject salesJsonObj = new JSONObject();
        // Coordination bills go to STAY_HANDLE with a CONFLICT_CANCELLED error so they show up for
        // handling. Other bills return to STAY_MATCHING with their error fields cleared further
        // down.
        if (CooperateFlagEnum.COORDINATION.getCode().equals(salesbillEntity.getCooperateFlag())) {
            salesJsonObj.put("configuration_status",ConfigurationStatusEnum.STAY_HANDLE.getCode());
            salesbillEntity.setConfigurationStatus(ConfigurationStatusEnum.STAY_HANDLE.getCode());
            salesJsonObj.put("error_type",ErrorTypeEnum.CONFLICT_CANCELLED.getCode());
            salesJsonObj.put("error_msg","协同单据被取消匹配");
        }else{
            salesJsonObj.put("configuration_status", ConfigurationStatusEnum.STAY_MATCHING.getCode());
            salesbillEntity.setConfigurationStatus(ConfigurationStatusEnum.STAY_MATCHING.getCode());
        }
        // Handling method, sync flag, match time, business id, workflow id and match number are
        // all reset so the bill can be matched again from scratch. Zero is stored as the empty
        // time.
        salesJsonObj.put("handling_method", "");
        salesJsonObj.put("syn_status", SynStatusEnum.NO.getCode());
        salesJsonObj.put("match_time",0);
        if (!CooperateFlagEnum.COORDINATION.getCode().equals(salesbillEntity.getCooperateFlag())) {
            salesJsonObj.put("error_type", "");
            salesJsonObj.put("error_msg", "");
        }
        salesJsonObj.put("business_id", "");
        salesJsonObj.put("workflow_id", "");
        // 清空匹配单号
        salesJsonObj.put("match_no","");
        // Zero updated rows means the bill was not reset, and cancellation stops before completion
        // marks are cleared and before the unlock.
        Integer salCount = billService.updateSalesbillData(salesbillEntity.getId(), salesJsonObj);
        if(salCount == 0){
            logger.error("更新业务单状态失败,id:{},jsonObj:{}",salesbillEntity.getId(),salesJsonObj);
            throw new Exception("更新业务单状态失败");
        }
        // The in-memory bill is kept in step with the stored row because unLockSap and the caller
        // read it after this method.
        salesbillEntity.setHandlingMethod("");
        salesbillEntity.setSynStatus(SynStatusEnum.NO.getCode());
        salesbillEntity.setErrorType(null);
        salesbillEntity.setErrorMsg(null);
        salesbillEntity.setBusinessId(null);
        salesbillEntity.setWorkflowId(null);
        //8 更新发票完成标记
        //根据业务单据号获取已保存发票的列表
        List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainList(salesbillEntity.getSalesbillNo(), InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode(),
                InvoiceStatusEnum.NORMAL.getCode(), InvoiceStatusEnum.REPLACE.getCode(), InvoiceStatusEnum.RED.getCode(),InvoiceStatusEnum.INVALID.getCode());
        // The listed invoices were already set to STAY_MATCHING above, so this pass reaches other
        // invoices still ALREADY_MATCHING on the bill, including INVALID ones, and clears their
        // match number, matcher, dates and completion sign.
        JSONObject jsonObj2 = new JSONObject();
        jsonObj2.put("match_no","");
        jsonObj2.put("disorder_user_name","");
        jsonObj2.put("disorder_complate_date",0);
        jsonObj2.put("disorder_audit_date",0);
        jsonObj2.put("complate_sign", ComplateSignEnum.NO.getCode());
        for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntityList) {
            invoiceMainEntity.setMatchNo("");
            invoiceMainEntity.setDisOrderUserName("");
            invoiceMainEntity.setDisOrderComplateDate(null);
            invoiceMainEntity.setDisOrderAuditDate(null);
            invoiceMainEntity.setComplateSign(ComplateSignEnum.NO.getCode());
            Integer result = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObj2);
            if (result == 0) {
                logger.error("更新发票完成标记失败,id:" + invoiceMainEntity.getId());
                throw new ElephantException("更新发票完成标记失败");
            }
        }
        // 9 解锁sap锁单
        unLockSap(salesbillEntity, false);
    }


    /**
     * 获取处理方式
     *
     * @param salesBillNo
     * @param invoicePrimaryIdList
     * @return
     */
    @Override
    public HandlingMethodDO getHandlingMethod(String salesBillNo, List<Long> invoicePrimaryIdList) {
        // 第一步骤 获取业务单据
        SalesbillEntity salesBillEntity = getSalesbillEntity(salesBillNo);
        // Previews the handling method for a chosen set of invoices. It only reads storage, but
        // the first invoice's type is converted in memory while the rule input is built.
        logger.info("获取业务单, salesBillNo: {},salesBillEntity:{}", salesBillNo, salesBillEntity);
        // 第二步骤 获取发票列表
        List<InvoiceMainEntity> invoiceMainEntities = getInvoiceMainEntitys(salesBillEntity, invoicePrimaryIdList);
        // 6.1组装试算处理方式到规则参数
        logger.info("获取发票信息, salesBillNo: {}", salesBillNo);
        Map<String,Object> invoiceMainJsonObject = getInvoiceMainJsonObject(salesBillEntity, invoiceMainEntities);
        // 6.1.2试算处理方式
        HandlingMethodDO handlingMethodDO = getHandlingMethod(salesBillEntity,invoiceMainJsonObject);
        logger.info("getHandlingMethod:{}, salesBillNo: {},invoicePrimaryIdList:{}", handlingMethodDO.toString(), salesBillNo, invoicePrimaryIdList);
        return handlingMethodDO;
    }

    /**
     * Returns null when the bill does not exist; otherwise the manual-state check in the overload
     * decides between returning and throwing.
     */
    private SalesbillEntity getSalesbillEntity(String salesBillNo) {
        SalesbillEntity salesBillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);
        if (ValidatorUtil.isEmpty(salesBillEntity)) {
            return null;
        }
        return getSalesbillEntity(salesBillEntity);
    }

    private SalesbillEntity getSalesbillEntity(SalesbillEntity salesBillEntity) {
        // STAY_HANDLE and ALREADY_MATCHING bills are returned unchanged, and so are all automatic
        // bills. A manual bill in any state other than STAY_MATCHING, such as UNDER_REVIEW, is
        // taken as being edited by someone else and throws.
        if (salesBillEntity.getConfigurationStatus() == ConfigurationStatusEnum.STAY_HANDLE.getCode() || salesBillEntity.getConfigurationStatus() == ConfigurationStatusEnum.ALREADY_MATCHING.getCode()) {
            return salesBillEntity;
        }
        if (salesBillEntity.getConfigurationMethod() == ConfigurationMethodEnum.MANUAL.getCode()) {
            /**
             * 为手动匹配时 非待匹配状态说明单据正被操作
             */
            if(salesBillEntity.getConfigurationStatus() != ConfigurationStatusEnum.STAY_MATCHING.getCode()) {

                throw new ElephantException("此单据正被其他人员操作中，请检查！");
            }
        }
        return salesBillEntity;
    }

    /**
     * Work that must happen inside the matching transaction before disOrderEnd: farmer tax
     * calculation per invoice, and marking invoices as not identified for no-certification bills.
     */
    private void otherBusiness(SalesbillEntity salesBillEntity, List<InvoiceMainEntity> invoiceMainEntities) {
        //农产品计算税额以发票为维度
        if (salesBillEntity.getFarmerCooperative() == TagEnum.YES.getCode()) {
            // Only the bill's details row is read. Its tax rate and condition type apply to every
            // invoice of the bill.
            SalesBillDetailsEntity detailsEntity = billService.selectSalesBillDetailsBySalesbillNo(salesBillEntity.getSalesbillNo());
            boolean isInner = ConditionTypeEnum.MWCN.getCode().equals(detailsEntity.getConditionType());
            // A percentage rate becomes a fraction with two decimals, for example 9 becomes 0.09.
            BigDecimal taxRate = detailsEntity.getTaxRate().divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
            for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntities) {
                // Only invoices carrying zero tax get a calculated figure. Invoices with a printed
                // tax amount keep it.
                if (invoiceMainEntity.getTaxAmount().compareTo(BigDecimal.ZERO) == 0) {
                    BigDecimal taxAmount = null;
                    if (isInner) {
                        taxAmount = invoiceMainEntity.getAmountWithTax().multiply(taxRate);
                    } else {
                        // MWCN condition type: tax = amount with tax × rate, so 109.00 at 0.09
                        // gives 9.81 and leaves 99.19. Otherwise tax is taken out of the gross:
                        // 109.00 / 1.09 = 100.00, then × 0.09 = 9.00, leaving 100.00.
                        taxAmount = invoiceMainEntity.getAmountWithTax().divide(taxRate.add(new BigDecimal(1)), 2, BigDecimal.ROUND_HALF_UP).multiply(taxRate);
                    }
                    // Rounding to two places half-up is applied after the multiply, so the stored
                    // tax and the derived amount without tax always have cent precision.
                    taxAmount = taxAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal withoutTax = invoiceMainEntity.getAmountWithTax().subtract(taxAmount);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("agricultural_tax_amount", taxAmount);
                    jsonObject.put("agricultural_amount_without_tax", withoutTax);
                    jsonObject.put("calculate_mark", CalculateMarkEnum.YES.getCode());
                    // The result goes to the agricultural_* columns and the calculate mark, not to
                    // tax_amount, so the printed invoice figures stay as they are in storage.
                    Integer count = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObject);
                    if(count == 0){
                        logger.error("发票税额更新失败,id:{},jsonObject:{}",invoiceMainEntity.getId(),jsonObject);
                        throw new ElephantException("发票税额更新失败");
                    }
                    // The in-memory entity does get the calculated tax and amount without tax, so
                    // disOrderEnd and the audit started from it work with the derived figures.
                    invoiceMainEntity.setTaxAmount(taxAmount);
                    invoiceMainEntity.setAmountWithoutTax(withoutTax);
                    invoiceMainEntity.setCalculateMark(CalculateMarkEnum.YES.getCode());
                }
            }
        }
        // No-certification bills mark every invoice as not identified. The same JSON object is
        // mapped to each invoice id for one batch update.
        if(salesBillEntity.getNoCertification() == TagEnum.YES.getCode()){
            Map<Long,JSONObject> jsonObjectMap = Maps.newHashMap();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("identify_flag", IdentifyStatusEnum.NOT.getCode());
            for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntities) {
                jsonObjectMap.put(invoiceMainEntity.getId(),jsonObj);
                invoiceMainEntity.setIdentifyFlag(IdentifyStatusEnum.NOT.getCode());
            }
            // The batch must report exactly one updated row per invoice. Any other count aborts
            // the transaction.
            Integer count = invoiceMainService.updateInvoiceMainDatas(jsonObjectMap);
            if(count != invoiceMainEntities.size()){
                logger.error("不认证业务计算更新发票认证状态失败,jsonObjectMap:{}",jsonObjectMap);
                throw new ElephantException("不认证业务计算更新发票认证状态失败");
            }
        }
    }

    /**
     * 配单同步sap
     *
     * @param salesBillNo
     */
    @Override
    public void procSynData(String salesBillNo) {
        // The bill number is stored in MyThreadLocal before anything else, so the log lines of
        // this sync carry it.
        MyThreadLocal.setObject(0L, salesBillNo, salesBillNo);
        SalesbillEntity salesBillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);
        boolean isException = false;
        // A missing bill throws, so isException is only set on a path that leaves the method.
        if (ValidatorUtil.isEmpty(salesBillEntity)) {
            isException = true;
            logger.error("配单同步sap,业务单不存在,salesBillNo: {}", salesBillNo);
            throw new ElephantException("配单同步sap,业务单不存在,salesBillNo:" + salesBillNo);
        }
        logger.info("配单同步sap procSynData,salesBillEntity:{}", salesBillEntity.toString());
        // 仅已匹配的单据同步
        if (salesBillEntity.getConfigurationStatus().intValue() != ConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue()) {
            // Only ALREADY_MATCHING bills are pushed. A bill whose syn_status is already SUCCESS
            // is skipped, so a repeated sync message does not send the match twice.
            logger.info("配单同步sap,configurationStatus not already_matching,salesBillNo: {},configurationStatus:{}", salesBillNo, salesBillEntity.getConfigurationStatus());
            return;
        }
        if (isException) {
            logger.error("配单同步sap,异常被吃,自动终止,salesBillNo: {}", salesBillNo);
            return;
        }
        if (ValidatorUtil.isNotEmpty(salesBillEntity.getSynStatus()) && SynStatusEnum.SUCCESS.getCode().intValue() == salesBillEntity.getSynStatus().intValue()) {
            logger.error("配单同步sap,已被同步成功,本次自动终止,salesBillNo: {}", salesBillNo);
            return;
        }
        List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainList(salesBillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode(),
                InvoiceStatusEnum.NORMAL.getCode(), InvoiceStatusEnum.REPLACE.getCode(), InvoiceStatusEnum.RED.getCode());
        // Returns quietly when the bill has no matched invoices in NORMAL, REPLACE or RED status.
        if (ValidatorUtil.isEmpty(invoiceMainEntityList)) {
            logger.error("配单同步sap,所配发票为空,salesBillNo: {}", salesBillNo);
            return;
        }
        // 已被替换的原票不同步
        invoiceMainEntityList.removeIf(invoiceMainEntity -> StringUtils.isNotBlank(invoiceMainEntity.getReplaceInvoiceId()));
        // Original invoices with a replacement id set are removed, so a replaced invoice is sent
        // only through its REPLACE-status successor. The SUCCESS mark and the outbound request
        // share one transaction: if synDataRequest throws, the lambda rethrows and the transaction
        // reports failure.
        Either<String, Object> objects = entityService.transactionalExecute(() -> {
            try {
                JSONObject salesJsonObj = new JSONObject();
                salesJsonObj.put("syn_status", SynStatusEnum.SUCCESS.getCode());
                // syn_status is set to SUCCESS before the request. Zero updated rows stops the
                // sync before anything is sent.
                Integer salCount = billService.updateSalesbillData(salesBillEntity.getId(), salesJsonObj);
                if (salCount == 0) {
                    logger.error("配单同步sap,更新同步状态失败,id:{},jsonObj:{}", salesBillEntity.getId(), salesJsonObj);
                    throw new ElephantException("更新sap配单同步状态失败");
                }
                synDataRequest(salesBillEntity, invoiceMainEntityList);
            } catch (Exception e) {
                logger.error("配单同步sap,发起请求失败,salesBillNo: {},exception:{}", salesBillNo, e.getStackTrace());
                throw e;
            }
            return null;
        });
        // Only a commit failure gets the retry-later message. Every other Left is rethrown with
        // its text appended.
        if (!objects.isRight()) {
            logger.warn("配单同步sap失败,salesBillNo: {},error:{}", salesBillNo, objects.getLeft());
            if (ValidatorUtil.isNotEmpty(objects.getLeft()) && objects.getLeft().indexOf("事务提交失败") > -1) {
                throw new ElephantException("配单同步sap,操作超时,请重试");
            }
            throw new ElephantException("配单同步sap,失败：" + objects.getLeft());
        }
    }

    /**
     * 组装同步sap请求并校验响应
     *
     * @param salesBillEntity
     * @param invoiceMainEntityList
     */
    private void synDataRequest(SalesbillEntity salesBillEntity, List<InvoiceMainEntity> invoiceMainEntityList) {
        // The payload has two lists: IT_IMPORT with one header row for the bill and IT_INVOICE
        // with one row per sendable invoice.
        JSONObject jsonObject = new JSONObject();
        List<Map> importList = new ArrayList<>();
        Map<String, String> importMap = new HashMap<>();
        importMap.put("ZPPDH", salesBillEntity.getMatchNo());
        // AP-settlement bill types are sent as the literal A; every other type is sent as its own
        // code.
        importMap.put("PPFLAG", ConvertUtils.whetherAPSettlement(salesBillEntity.getSalesbillType()) ? "A" : salesBillEntity.getSalesbillType());
        importMap.put("CLFS", salesBillEntity.getHandlingMethod());
        importMap.put("ZJSDH", salesBillEntity.getSalesbillNo());
        importMap.put("BUDAT", DateTimeUtil.getDate(salesBillEntity.getPostingDate()));
        // The match time is split into a yyyyMMdd date field and an HHmmss time field, so 14:05:09
        // becomes 140509. A bill with no match time omits both fields.
        Date matchTime = salesBillEntity.getMatchTime();
        if (ValidatorUtil.isNotEmpty(matchTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
            String date = dateFormat.format(matchTime);
            String time = timeFormat.format(matchTime);
            importMap.put("CDATE", date);
            importMap.put("CTIME", time);
        }
        // Falls back to the literal 系统 when the bill has no update user name; lockSap, unLockSap
        // and disOrderEnd use the same fallback.
        importMap.put("CNAME", ValidatorUtil.isEmpty(salesBillEntity.getUpdateUserName()) ? "系统" : salesBillEntity.getUpdateUserName());
        importList.add(importMap);
        jsonObject.put("IT_IMPORT", importList);
        List<Map> invoiceList = new ArrayList<>();
        for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntityList) {
            // An invoice with no match number under a matched bill is logged and left out of the
            // payload instead of failing the whole sync.
            if (ValidatorUtil.isEmpty(invoiceMainEntity.getMatchNo())) {
                logger.error("sap同步时已匹配单据挂接了新的发票属非法操作，请检查，salesbillNo: {},invoiceNo:{},invoiceCode:{}",
                        salesBillEntity.getSalesbillNo(), invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
                continue;
            }
            Map<String, String> invoiceMap = new HashMap<>();
            invoiceMap.put("ZPPDH", salesBillEntity.getMatchNo());
            invoiceMap.put("ZFPPH", invoiceMainEntity.getInvoiceCode());
            invoiceMap.put("ZFPBH", invoiceMainEntity.getInvoiceNo());
            // Replacement invoices also carry the code and number of the invoice they replace. All
            // others send null for those two fields.
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getStatus()) && InvoiceStatusEnum.REPLACE.getCode() == invoiceMainEntity.getStatus()) {
                invoiceMap.put("ZFPPH_S", invoiceMainEntity.getOriginInvoiceCode());
                invoiceMap.put("ZFPBH_S", invoiceMainEntity.getOriginInvoiceNo());
            } else {
                invoiceMap.put("ZFPPH_S", null);
                invoiceMap.put("ZFPBH_S", null);
            }
            // 农产品且发票税额为0时取计算后的农产品税额
            if (salesBillEntity.getFarmerCooperative() == TagEnum.YES.getCode() && invoiceMainEntity.getTaxAmount().compareTo(BigDecimal.ZERO) == 0) {
                // Farmer invoices with zero printed tax send the agricultural figures computed in
                // otherBusiness. The list was reloaded from storage, so tax_amount there is still
                // zero.
                invoiceMap.put("ZHSE", FormatUtil.formatDecimalTwo(invoiceMainEntity.getAgriculturalTaxAmount()));
                invoiceMap.put("ZHJE", FormatUtil.formatDecimalTwo(invoiceMainEntity.getAgriculturalAmountWithoutTax()));
            } else {
                invoiceMap.put("ZHSE", FormatUtil.formatDecimalTwo(invoiceMainEntity.getTaxAmount()));
                invoiceMap.put("ZHJE", FormatUtil.formatDecimalTwo(invoiceMainEntity.getAmountWithoutTax()));
            }
            invoiceMap.put("ZFPLX", invoiceMainEntity.getInvoiceType());
            invoiceMap.put("WAERS", invoiceMainEntity.getCurrencyType());
            invoiceList.add(invoiceMap);
        }
        jsonObject.put("IT_INVOICE", invoiceList);
        // The request goes through openApiService under the bill number. A success needs a
        // non-empty response whose code is the string "1"; then result.RTYPE must be S, otherwise
        // RMSG goes into the thrown message.
        String responseStr = openApiService.procSynData(salesBillEntity.getSalesbillNo(), jsonObject);
        JSONObject responseObj = JSON.parseObject(responseStr);
        if (responseObj.isEmpty() || !"1".equals(responseObj.getString("code"))) {
            logger.error("配单同步sap,error,responseObj empty or code 1,salesbillNo: {}", salesBillEntity.getSalesbillNo());
            throw new ElephantException("配单同步sap失败,salesbillNo" + salesBillEntity.getSalesbillNo());
        }
        JSONObject proObj = responseObj.getJSONObject("result");
        String resultType = proObj.getString("RTYPE");
        String resultMsg = proObj.getString("RMSG");
        if (!"S".equals(resultType)) {
            logger.error("配单同步sap,error,RTYPE:{},salesbillNo: {}", resultType, salesBillEntity.getSalesbillNo());
            throw new ElephantException("配单同步sap失败:" + resultMsg + ",salesbillNo:" + salesBillEntity.getSalesbillNo());
        }
        logger.info("配单同步sap,success,salesbillNo:{}", salesBillEntity.getSalesbillNo());
    }

    /**
     * 根据预配单关系获取可配的发票列表
     *
     * @param salesbillEntity
     * @param salesBillNo
     * @param preOrderEntityList
     * @return
     */
    private List<InvoiceMainEntity> getInvoiceMainEntitysFromPre(SalesbillEntity salesbillEntity, String salesBillNo, List<PreOrderEntity> preOrderEntityList) {
        // Callers have already rejected an empty relation list, so the throw here only protects
        // direct use. The result may be empty, and the caller has to check for that.
        if (ValidatorUtil.isEmpty(preOrderEntityList)) {
            logger.warn("配单为空，无法获取发票列表");
            throw new ElephantException("配单为空，无法获取发票列表");
        }
        List<InvoiceMainEntity> invoiceMainEntityList = Lists.newArrayList();
        // Each relation is resolved to its invoice by number and code, and the invoice is run
        // through filters in order. Most filters skip the invoice; the abnormal flag aborts the
        // whole build.
        for (PreOrderEntity preOrderEntity : preOrderEntityList) {
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByInvoiceNoOnCode(preOrderEntity.getInvoiceNo(), preOrderEntity.getInvoiceCode());
            // A relation whose invoice is missing or whose image is NO_EXISTENT is skipped, so a
            // bill can be matched with fewer invoices than relations.
            if (ValidatorUtil.isEmpty(invoiceMainEntity) || ImageToExistEnum.NO_EXISTENT.getCode() == invoiceMainEntity.getImageToExist()) {
                logger.warn("影像未到，暂无法进行配单,invoiceNo:{},invoiceCode:{}", preOrderEntity.getInvoiceNo(), preOrderEntity.getInvoiceCode());
                continue;
            }
            // An invoice whose stored bill number differs from this bill belongs to another bill's
            // match and is dropped.
            if (!salesBillNo.equals(invoiceMainEntity.getSalesbillNo())) {
                logger.warn("协同配单,过滤无效发票,此发票已被其他单据配单,salesBillNo: {},invoiceNo:{},invoiceCode:{},invoiceMainSalesBillNo",
                        salesBillNo, preOrderEntity.getInvoiceNo(), preOrderEntity.getInvoiceCode(), invoiceMainEntity.getSalesbillNo());
                continue;
            }
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getInvoiceStatusType())
                    && (InvoiceStatusTypeEnum.RETURN.getCode().equals(invoiceMainEntity.getInvoiceStatusType()) || InvoiceStatusTypeEnum.DELETE.getCode().equals(invoiceMainEntity.getInvoiceStatusType()))) {
                logger.warn("配单过滤掉退回&影像删除的票,invoiceNo:{},invoiceCode:{}", invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
                continue;
            }
            // INVALID invoices are kept here, unlike getInvoiceMainEntitys, so automatic matching
            // can still see voided invoices bound to the bill.
            if (InvoiceStatusEnum.NORMAL.getCode().intValue() != invoiceMainEntity.getStatus().intValue() && InvoiceStatusEnum.REPLACE.getCode().intValue() != invoiceMainEntity.getStatus().intValue()
                    && InvoiceStatusEnum.RED.getCode().intValue() != invoiceMainEntity.getStatus().intValue() && InvoiceStatusEnum.INVALID.getCode().intValue() != invoiceMainEntity.getStatus().intValue()) {
                continue;
            }
            // One abnormal invoice fails the whole automatic match rather than being skipped.
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getInvoiceAbnormalSign()) && InvoiceAbnormalSignEnum.ABNORMAL.getCode() == invoiceMainEntity.getInvoiceAbnormalSign()) {
                throw new ElephantException("发票与结算单不符合匹配条件");
            }
            invoiceMainEntityList.add(invoiceMainEntity);
        }
        return invoiceMainEntityList;
    }

    /**
     * 自动配单发票校验，校验不通过时返回原因
     *
     * @param salesbillEntity
     * @param invoiceMainEntity
     * @param salesBillDetailsEntity
     * @return
     */
    @Override
    public String checkInvoice(SalesbillEntity salesbillEntity, InvoiceMainEntity invoiceMainEntity, SalesBillDetailsEntity salesBillDetailsEntity) {
        // Returns the first failed rule as a readable reason, or null when every rule passes.
        // Order matters because only one reason is reported. Any runtime error, such as a missing
        // seller number, is rethrown as ElephantException with the original message.
        logger.info("自动配单发票校验开始,salesbillNo: {},invoiceNo: {}", salesbillEntity.getSalesbillNo(), invoiceMainEntity.getInvoiceNo());
        try {
            // The image flag must be EXISTENT; a null flag fails as well.
            if (ValidatorUtil.isEmpty(invoiceMainEntity.getImageToExist()) || ImageToExistEnum.EXISTENT.getCode().intValue() != invoiceMainEntity.getImageToExist().intValue()) {
                return "影像未到";
            }
            // Bill-level states are checked per invoice, so a voided, matched or under-review bill
            // rejects every candidate with the same reason.
            if (StatusEnum.ALREADY_VOIDED.getCode().intValue() == salesbillEntity.getStatus().intValue()) {
                logger.warn("发票校验,已作废单据不能进行配单,salesBillNo: {}", salesbillEntity.getSalesbillNo());
                return "已作废单据不能进行配单";
            }
            if (ConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue() == salesbillEntity.getConfigurationStatus().intValue()) {
                logger.warn("发票校验,已匹配单据不能进行配单,salesBillNo: {}", salesbillEntity.getSalesbillNo());
                return "已匹配单据不能进行配单";
            }
            if (ConfigurationStatusEnum.UNDER_REVIEW.getCode().intValue() == salesbillEntity.getConfigurationStatus().intValue()) {
                logger.warn("发票校验,审核中单据不能进行配单,salesBillNo: {}", salesbillEntity.getSalesbillNo());
                return "审核中单据不能进行配单";
            }
            // Voided invoices are rejected outright here, although automatic matching from
            // relations keeps them.
            if (InvoiceStatusEnum.INVALID.getCode().intValue() == invoiceMainEntity.getStatus().intValue()) {
                logger.warn("发票校验,已作废发票不能进行配单,invoiceNo: {},invoiceCode: {}", invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
                return "已作废发票不能进行配单";
            }
            if (InvoiceStatusTypeEnum.RETURN.getCode().equals(invoiceMainEntity.getInvoiceStatusType()) || InvoiceStatusTypeEnum.DELETE.getCode().equals(invoiceMainEntity.getInvoiceStatusType())) {
                logger.warn("发票校验,已作废发票不能进行配单,invoiceNo: {},invoiceCode: {}", invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
                return "已退回/删除影像的发票不能进行配单";
            }
            // 有开票方时按开票方编号校验销方
            if (ValidatorUtil.isNotEmpty(salesbillEntity.getSellerCompanyNo())) {
                String sellerCompanyNo = salesbillEntity.getSellerCompanyNo();
                if (!invoiceMainEntity.getSellerNo().equals(sellerCompanyNo)) {
                    return "开票方业务发票销方编号和单据开票方编号不一致";
                }
            } else if (!salesbillEntity.getSellerNo().equals(invoiceMainEntity.getSellerNo())) {
                return "非开票方业务发票销方编号和单据销方编号不一致";
            }
            // After the seller check (seller company number when the bill has one, else seller
            // number), purchaser numbers must be equal.
            if (!salesbillEntity.getPurchaserNo().equals(invoiceMainEntity.getPurchaserNo())) {
                return "发票和单据购方公司编号不一致";
            }
            // Only invoices whose business type is PURCHASE can be matched; a null type fails.
            if (ValidatorUtil.isEmpty(invoiceMainEntity.getBusinessType()) || BusinessTypeEnum.PURCHASE.getCode().intValue() != invoiceMainEntity.getBusinessType().intValue()) {
                return "发票业务类型非采购类";
            }
            // A bill without a details row cannot be checked further, since currency comes from
            // its details.
            if (ValidatorUtil.isEmpty(salesBillDetailsEntity)) {
                return "结算单没有明细";
            }
            // ALREADY_INVOICED bills take their currency from the settlement currency; every other
            // bill type uses the currency key.
            String currency = SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(salesbillEntity.getSalesbillType()) ? salesBillDetailsEntity.getSettlementCurrency() : salesBillDetailsEntity.getCurrencyKey();
            // 外币只能配形式发票，人民币只能配指定票种
            if (ValidatorUtil.isNotEmpty(salesBillDetailsEntity) && !"CNY".equals(currency)) {
                // Foreign currency allows only types X and T. CNY allows the eight listed types.
                // The invoice currency must then match exactly, so a CNY bill with an S invoice in
                // USD passes the type check but fails here.
                if (!InvoiceTypeEnum.X.getCode().equals(invoiceMainEntity.getInvoiceType()) && !InvoiceTypeEnum.T.getCode().equals(invoiceMainEntity.getInvoiceType())) {
                    return "当业务单的币种为外币时只能展示形式发票";
                }
            } else if (!InvoiceTypeEnum.S.getCode().equals(invoiceMainEntity.getInvoiceType())
                    && !InvoiceTypeEnum.C.getCode().equals(invoiceMainEntity.getInvoiceType())
                    && !InvoiceTypeEnum.X.getCode().equals(invoiceMainEntity.getInvoiceType())
                    && !InvoiceTypeEnum.T.getCode().equals(invoiceMainEntity.getInvoiceType())
                    && !InvoiceTypeEnum.CE.getCode().equals(invoiceMainEntity.getInvoiceType())
                    && !InvoiceTypeEnum.SE.getCode().equals(invoiceMainEntity.getInvoiceType())
                    && !InvoiceTypeEnum.QS.getCode().equals(invoiceMainEntity.getInvoiceType())
                    && !InvoiceTypeEnum.QC.getCode().equals(invoiceMainEntity.getInvoiceType())) {
                return "当业务单的币种为人民币时只能展示s+c+x+t+ce+se+qs+qc类型发票";
            }
            if (!currency.equals(invoiceMainEntity.getCurrencyType())) {
                return "发票币种与单据上的币种不相同";
            }
            // 与已保存发票的票种保持一致
            if (ValidatorUtil.isNotEmpty(salesbillEntity.getSalesbillNo())) {
                // The first already-matched invoice on the bill fixes the family for later ones.
                // C, CE and QC are one group and S, SE and QS another; any other type must match
                // exactly. A saved CE accepts a QC candidate but rejects S.
                InvoiceMainEntity imainEntity = invoiceMainService.getInvoiceMainOne(salesbillEntity.getSalesbillNo(), InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode(),
                        InvoiceStatusEnum.NORMAL.getCode(), InvoiceStatusEnum.REPLACE.getCode(), InvoiceStatusEnum.RED.getCode());
                if (ValidatorUtil.isNotEmpty(imainEntity)) {
                    if (imainEntity.getInvoiceType().equals(InvoiceTypeEnum.C.getCode()) || imainEntity.getInvoiceType().equals(InvoiceTypeEnum.CE.getCode())
                            || imainEntity.getInvoiceType().equals(InvoiceTypeEnum.QC.getCode())) {
                        if (!InvoiceTypeEnum.C.getCode().equals(invoiceMainEntity.getInvoiceType()) && !InvoiceTypeEnum.CE.getCode().equals(invoiceMainEntity.getInvoiceType())
                                && !InvoiceTypeEnum.QC.getCode().equals(invoiceMainEntity.getInvoiceType())) {
                            return "自动匹配时此单据已保存的发票票种（普票）与当前的发票票种不同";
                        }
                    } else if (imainEntity.getInvoiceType().equals(InvoiceTypeEnum.S.getCode()) || imainEntity.getInvoiceType().equals(InvoiceTypeEnum.SE.getCode())
                            || imainEntity.getInvoiceType().equals(InvoiceTypeEnum.QS.getCode())) {
                        if (!InvoiceTypeEnum.S.getCode().equals(invoiceMainEntity.getInvoiceType()) && !InvoiceTypeEnum.SE.getCode().equals(invoiceMainEntity.getInvoiceType())
                                && !InvoiceTypeEnum.QS.getCode().equals(invoiceMainEntity.getInvoiceType())) {
                            return "自动匹配时此单据已保存的发票票种（专票）与当前的发票票种不同";
                        }
                    } else if (!imainEntity.getInvoiceType().equals(invoiceMainEntity.getInvoiceType())) {
                        return "自动匹配时此单据已保存的发票票种与当前的发票票种不同";
                    }
                }
            }
        } catch (Exception e) {
            logger.error("自动配单发票校验异常,salesbillNo: {},invoiceNo: {},exception: {}", salesbillEntity.getSalesbillNo(), invoiceMainEntity.getInvoiceNo(), e.getStackTrace());
            throw new ElephantException(e.getMessage());
        }
        logger.info("自动配单发票校验结束,salesbillNo: {},invoiceNo: {}", salesbillEntity.getSalesbillNo(), invoiceMainEntity.getInvoiceNo());
        // Null is the pass signal; callers treat any non-null string as the reason for rejection.
        return null;
    }

    /**
     * 根据发票主键获取可配的发票列表
     *
     * @param salesbillEntity
     * @param invoicePrimaryIdList
     * @return
     */
    private List<InvoiceMainEntity> getInvoiceMainEntitys(SalesbillEntity salesbillEntity, List<Long> invoicePrimaryIdList) {
        // Manual counterpart of getInvoiceMainEntitysFromPre. It is stricter: a missing image
        // throws, INVALID is skipped, and an empty result throws, so it never returns an empty
        // list.
        if (ValidatorUtil.isEmpty(invoicePrimaryIdList)) {
            logger.warn("配单为空,无法获取发票列表");
            throw new ElephantException("配单为空,无法获取发票列表");
        }
        List<InvoiceMainEntity> invoiceMainEntityList = Lists.newArrayList();
        for (Long invoicePrimaryId : invoicePrimaryIdList) {
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainById(invoicePrimaryId);
            // A missing invoice throws with the same message as a missing image.
            if (ValidatorUtil.isEmpty(invoiceMainEntity) || ImageToExistEnum.NO_EXISTENT.getCode() == invoiceMainEntity.getImageToExist()) {
                logger.warn("影像未到,暂无法进行配单,invoicePrimaryId:{}", invoicePrimaryId);
                throw new ElephantException("影像未到,暂无法进行配单");
            }
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getInvoiceStatusType())
                    && (InvoiceStatusTypeEnum.RETURN.getCode().equals(invoiceMainEntity.getInvoiceStatusType()) || InvoiceStatusTypeEnum.DELETE.getCode().equals(invoiceMainEntity.getInvoiceStatusType()))) {
                logger.warn("配单过滤掉退回&影像删除的票,invoiceNo: {},invoiceCode: {}", invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
                continue;
            }
            // Only NORMAL, REPLACE and RED invoices pass; voided ones are silently skipped.
            if (InvoiceStatusEnum.NORMAL.getCode().intValue() != invoiceMainEntity.getStatus().intValue() && InvoiceStatusEnum.REPLACE.getCode().intValue() != invoiceMainEntity.getStatus().intValue()
                    && InvoiceStatusEnum.RED.getCode().intValue() != invoiceMainEntity.getStatus().intValue()) {
                continue;
            }
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getInvoiceAbnormalSign()) && InvoiceAbnormalSignEnum.ABNORMAL.getCode() == invoiceMainEntity.getInvoiceAbnormalSign()) {
                throw new ElephantException("此单据已保存发票中含有异常发票,无法完成配单,请检查！");
            }
            invoiceMainEntityList.add(invoiceMainEntity);
        }
        // Fires when every chosen invoice was skipped as returned, deleted or in an unsupported
        // status.
        if (ValidatorUtil.isEmpty(invoiceMainEntityList)) {
            logger.warn("过滤作废/红冲票后,发票列表为空无法配单");
            throw new ElephantException("过滤作废/红冲票后,发票列表为空无法配单");
        }
        return invoiceMainEntityList;
    }

    /**
     * 以第一张发票为基础，汇总金额组装试算参数
     *
     * @param salesBillEntity
     * @param invoiceMainEntityList
     * @return
     */
    private Map<String, Object> getInvoiceMainJsonObject(SalesbillEntity salesBillEntity, List<InvoiceMainEntity> invoiceMainEntityList) {
        // Null for no invoices. Both callers have already ensured the list is non-empty.
        if (ValidatorUtil.isEmpty(invoiceMainEntityList)) {
            return null;
        }
        // The totals start at zero and absorb every invoice; a null amount on any invoice aborts
        // the build.
        BigDecimal totalTaxAmount = new BigDecimal(0);
        BigDecimal totalAmountWithTax = new BigDecimal(0);
        BigDecimal totalAmountWithoutTax = new BigDecimal(0);
        // The first invoice's type is rewritten in place with ConvertUtils.getType before the bean
        // becomes a map. The changed type stays on that entity for the rest of the call.
        invoiceMainEntityList.get(0).setInvoiceType(ConvertUtils.getType(invoiceMainEntityList.get(0).getInvoiceType()));
        // The map keeps every other field of the first invoice as is; only the three amount keys
        // are overwritten with totals below.
        Map<String, Object> jsonObject = ConvertUtils.beanToMap(invoiceMainEntityList.get(0));
        for (InvoiceMainEntity item : invoiceMainEntityList) {
            if (ValidatorUtil.isEmpty(item.getTaxAmount()) || ValidatorUtil.isEmpty(item.getAmountWithTax()) || ValidatorUtil.isEmpty(item.getAmountWithoutTax())) {
                throw new ElephantException("发票税额/含税金额/不含税金额不能为空");
            }
            totalTaxAmount = totalTaxAmount.add(item.getTaxAmount());
            totalAmountWithTax = totalAmountWithTax.add(item.getAmountWithTax());
            totalAmountWithoutTax = totalAmountWithoutTax.add(item.getAmountWithoutTax());
        }
        jsonObject.put("taxAmount", totalTaxAmount);
        jsonObject.put("amountWithTax", totalAmountWithTax);
        jsonObject.put("amountWithoutTax", totalAmountWithoutTax);
        // Two invoices of 100+9 and 200+18 produce amountWithoutTax 300, taxAmount 27 and
        // amountWithTax 327. makeout is true when the bill has no seller company number.
        boolean isMakeout = ValidatorUtil.isEmpty(salesBillEntity.getSellerCompanyNo());
        jsonObject.put("makeout", isMakeout);
        return jsonObject;
    }


    /**
     * 自动配单结束、人工配单生产匹配单号
     *
     * @param salesbillEntity
     * @param handlingMethodDO
     * @param clickComplateConfirm 手动点确认才能走自动审核流程
     * @return
     */
    private boolean disOrderEnd(SalesbillEntity salesbillEntity, HandlingMethodDO handlingMethodDO, List<InvoiceMainEntity> invoiceMainEntities,boolean clickComplateConfirm) {
        //获取该结算单下的发票列表

        boolean hasValidInvoice = false;
        // All invoices of the bill are loaded here. The same list goes to uploadBillMatch below.
        List<InvoiceMainEntity> invalidInvoiceMainList = invoiceMainService.selectInvoiceMainBySalesBillNo(salesbillEntity.getSalesbillNo());
        // Counts INVALID invoices still marked ALREADY_MATCHING on this bill. Even one sends the
        // bill to STAY_HANDLE with the red-letter or void error, ahead of every other outcome
        // except the branches whose conditions also require hasValidInvoice to be false.
        long invalidNum = invalidInvoiceMainList.stream().filter(a->{
            return (InvoiceStatusEnum.INVALID.getCode().intValue() == a.getStatus().intValue() &&
                    null != a.getInvoiceAllocationStatus() &&
                    a.getInvoiceAllocationStatus().intValue() == InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue());
        }).count();
        if(invalidNum > 0){
            logger.info("{} 结算单下存在作废发票，请先从已保存里移除作废发票再提交配单",salesbillEntity.getSalesbillNo());
            hasValidInvoice = true;
        }

        // 准备抬头参数组装
        ConfigurationStatusEnum  configurationStatusEnum = null;
        // Collects every column change to the bill. It is written once after the branches, with
        // the in-memory entity mirrored field by field.
        JSONObject billInfoJsonObj = new JSONObject();
        // 获取处理方式
        String handlingMethod = handlingMethodDO.getHandlingMethod();
        // The branches below are tried in order: conflicting pre-order relations, several handling
        // methods, REFUND or REMATCH, voided matched invoices, and finally completion. Every
        // branch except the last ends in STAY_HANDLE.
        Integer confilictStatus = salesbillEntity.getConflictStatus();
        boolean isAutoAudit = false;
        logger.info("----disOrder 6 salesBillNo: {}",salesbillEntity.getSalesbillNo());
        // The conflict branch applies only to automatic matching; a manual confirm bypasses it.
        if (!hasValidInvoice && !clickComplateConfirm && ValidatorUtil.isNotEmpty(confilictStatus) && ConflictStatusEnum.CONFLICT.getCode() == confilictStatus) {
            // 协同发票配单 配单冲突 发票有不同的预配单关系
            configurationStatusEnum = ConfigurationStatusEnum.STAY_HANDLE;
            billInfoJsonObj.put("error_type",ErrorTypeEnum.CONFLICT_ERROR.getCode());
            billInfoJsonObj.put("error_msg","发票有不同的预配单关系");
            billInfoJsonObj.put("handling_method","");
            salesbillEntity.setHandlingMethod(null);
            salesbillEntity.setErrorType(ErrorTypeEnum.CONFLICT_ERROR.getCode());
            salesbillEntity.setErrorMsg("发票有不同的预配单关系");
        }else if(!hasValidInvoice && handlingMethod.indexOf("/")>-1){
            // 匹配到多个方式
            configurationStatusEnum = ConfigurationStatusEnum.STAY_HANDLE;
            // A rule result such as A/B means several methods matched. It is kept in
            // mult_handling_method so a user can choose, and handling_method is cleared.
            billInfoJsonObj.put("mult_handling_method", handlingMethod);
            billInfoJsonObj.put("error_type",ErrorTypeEnum.MATCH_ERROR.getCode());
            billInfoJsonObj.put("error_msg","匹配到多个处理方式");
            billInfoJsonObj.put("handling_method", "");
            salesbillEntity.setHandlingMethod(null);
            salesbillEntity.setMultHandlingMethod(handlingMethod);
            salesbillEntity.setErrorType(ErrorTypeEnum.MATCH_ERROR.getCode());
            salesbillEntity.setErrorMsg("匹配到多个处理方式");

        }else if(!hasValidInvoice && (ExceptionHandlingMethodEnum.REFUND.getCode().equals(handlingMethod) || ExceptionHandlingMethodEnum.REMATCH.getCode().equals(handlingMethod))){

            // 重新匹配退票信息
            configurationStatusEnum = ConfigurationStatusEnum.STAY_HANDLE;
            // Uses the rule's own error message when it has one, otherwise the display name of the
            // REFUND or REMATCH enum.
            String errorMsg = ValidatorUtil.isEmpty(handlingMethodDO.getErrorMsg())? ExceptionHandlingMethodEnum.fromCode(handlingMethod).getName():handlingMethodDO.getErrorMsg();
            logger.info("重新匹配/退票信息,salesbillNo: {},handlingMethod:", salesbillEntity.getSalesbillNo(),handlingMethodDO.toString());
            billInfoJsonObj.put("error_msg",errorMsg);
            billInfoJsonObj.put("error_type",ErrorTypeEnum.MATCH_ERROR.getCode());
            billInfoJsonObj.put("handling_method", "");
            salesbillEntity.setHandlingMethod(null);
            salesbillEntity.setErrorType(ErrorTypeEnum.MATCH_ERROR.getCode());
            salesbillEntity.setErrorMsg(errorMsg);
        }else if (hasValidInvoice ) {
            //配单存在红冲或作废需异常处理
            isAutoAudit = false;
            // Unlike the other STAY_HANDLE branches, this one leaves handling_method unchanged.
            configurationStatusEnum = ConfigurationStatusEnum.STAY_HANDLE;
            billInfoJsonObj.put("error_type",ErrorTypeEnum.MATCH_ERROR.getCode());
            billInfoJsonObj.put("error_msg","已匹配单据存在红冲或作废发票");
            salesbillEntity.setErrorType(ErrorTypeEnum.MATCH_ERROR.getCode());
            salesbillEntity.setErrorMsg("已匹配单据存在红冲或作废发票");

        } else {
            // 进入生单流程 ： 指定的业务方判断是否需要审核，若审核进入匹配中状态，否则直接完成
            String number = salesbillEntity.getPurchaserNo();
            // Review is needed for purchasers KI, WT or HR and for OTHER, HIGH or LOW reception
            // methods.
            boolean isReview = CompanyNumberEnum.KI.getCode().equals(number) || CompanyNumberEnum.WT.getCode().equals(number) || CompanyNumberEnum.HR.getCode().equals(number)
                    || HandlingMethodEnum.OTHER_RECEPTION.getCode().equals(handlingMethod) || HandlingMethodEnum.HIGH_RECEPTION.getCode().equals(handlingMethod)
                    || HandlingMethodEnum.LOW_RECEPTION.getCode().equals(handlingMethod) ;
            // 物流业务的正负码单走审核流程
            if(SalesbillTypeEnum.LOGISTICS.getCode().equals(salesbillEntity.getSalesbillType()) &&
                    (HandlingMethodEnum.POSITIVE_RECEPTION.getCode().equals(handlingMethod) || HandlingMethodEnum.NEGATIVE_RECEPTION.getCode().equals(handlingMethod))){
                // Logistics bills with positive or negative reception also go through review.
                isReview = true;
            }
            boolean ntAutoAuditFlag = false;
            String handlingRule = handlingMethodDO.getRule();
            // NOT_TRADE bills under rule NT_RULE_NOT02 or NT_RULE_NOT03 skip review and complete
            // directly, even when the checks above asked for one. Manual matching carries no rule,
            // so this never fires there.
            if(SalesbillTypeEnum.NOT_TRADE.getCode().equals(salesbillEntity.getSalesbillType())
                    && (HandlingRuleEnum.NT_RULE_NOT02.getCode().equals(handlingRule) || HandlingRuleEnum.NT_RULE_NOT03.getCode().equals(handlingRule))){
                logger.info("---普通类非贸这两种场景不需要审核直接配单成功");
                isReview = false;
                ntAutoAuditFlag = false;
            }
            Integer configurationMethod = salesbillEntity.getConfigurationMethod();
            // Review is split into three sub-cases. The first condition groups as (automatic and a
            // reception method) or logistics, so every logistics bill under review lands in the
            // first sub-case whether matched automatically or by hand.
            if (isReview) {
                configurationStatusEnum = ConfigurationStatusEnum.UNDER_REVIEW;
                if(ConfigurationMethodEnum.AUTO.getCode().intValue() == configurationMethod.intValue() && (HandlingMethodEnum.OTHER_RECEPTION.getCode().equals(handlingMethod) || HandlingMethodEnum.HIGH_RECEPTION.getCode().equals(handlingMethod)
                    || HandlingMethodEnum.LOW_RECEPTION.getCode().equals(handlingMethod))
                    || SalesbillTypeEnum.LOGISTICS.getCode().equals(salesbillEntity.getSalesbillType())){
                    // A manual confirm starts the audit at once. Automatic matching waits in
                    // STAY_HANDLE: LOW_RECEPTION is marked as awaiting confirmation, the rest as
                    // awaiting completion with audit status STAY.
                    if(clickComplateConfirm){
                        isAutoAudit = true;
                    }else{
                        configurationStatusEnum = ConfigurationStatusEnum.STAY_HANDLE;
                        if(HandlingMethodEnum.LOW_RECEPTION.getCode().equals(handlingMethod)){
                            billInfoJsonObj.put("error_type", ErrorTypeEnum.MATCH_ERROR.getCode());
                            billInfoJsonObj.put("error_msg", "自动配单待确认");
                            salesbillEntity.setErrorType(ErrorTypeEnum.MATCH_ERROR.getCode());
                            salesbillEntity.setErrorMsg("自动配单待确认");
                        }else{
                            billInfoJsonObj.put("error_type", ErrorTypeEnum.MATCH_ERROR.getCode());
                            billInfoJsonObj.put("error_msg", "自动配单待完成");
                            salesbillEntity.setErrorType(ErrorTypeEnum.MATCH_ERROR.getCode());
                            salesbillEntity.setErrorMsg("自动配单待完成");
                            billInfoJsonObj.put("audit_status", AuditStatusEnum.STAY.getCode());
                            salesbillEntity.setAuditStatus(AuditStatusEnum.STAY.getCode());
                        }
                    }
                }else if(ConfigurationMethodEnum.AUTO.getCode().intValue() == configurationMethod.intValue() && (CompanyNumberEnum.KI.getCode().equals(number) || CompanyNumberEnum.WT.getCode().equals(number) || CompanyNumberEnum.HR.getCode().equals(number))){
                    // 指定购方自动配单时以待处理状态等待补充配单原因和附件
                    if(clickComplateConfirm) {
                        // Automatic matching for purchasers KI, WT or HR waits in STAY_HANDLE
                        // until a cause and attachments are supplied. Audit status STAY is set in
                        // both cases.
                        isAutoAudit = true;
                    }else{
                        configurationStatusEnum = ConfigurationStatusEnum.STAY_HANDLE;
                        billInfoJsonObj.put("error_type", ErrorTypeEnum.MATCH_ERROR.getCode());
                        billInfoJsonObj.put("error_msg", "配单原因和附件未填写");
                        salesbillEntity.setErrorType(ErrorTypeEnum.MATCH_ERROR.getCode());
                        salesbillEntity.setErrorMsg("配单原因和附件未填写");
                    }
                    billInfoJsonObj.put("audit_status", AuditStatusEnum.STAY.getCode());
                    salesbillEntity.setAuditStatus(AuditStatusEnum.STAY.getCode());
                }else{
                    // 审核 走流程引擎
                    isAutoAudit = true;
                }
            }else {
                // Completion with no review: posting_date is stored as the start of the current
                // day from DateTimeUtil, and match_time as the current epoch milliseconds.
                configurationStatusEnum = ConfigurationStatusEnum.ALREADY_MATCHING;
                // 完成 匹配时间
                long currentDay = DateTimeUtil.dayToLong(DateTimeUtil.getCurrentStrDay());
                long currentTimeMillis = System.currentTimeMillis();
                Date currentDate = DateTimeUtil.longToDate(currentDay);
                // The stored columns take epoch-millisecond longs, while the entity gets Date
                // objects built from the same values.
                billInfoJsonObj.put("posting_date", currentDay);
                billInfoJsonObj.put("match_time",currentTimeMillis);
                billInfoJsonObj.put("audit_status", AuditStatusEnum.NOT.getCode());
                salesbillEntity.setPostingDate(currentDate);
                salesbillEntity.setAuditStatus(AuditStatusEnum.NOT.getCode());
                salesbillEntity.setMatchTime(new Date(currentTimeMillis));
            }
            billInfoJsonObj.put("handling_method", handlingMethod);
            salesbillEntity.setHandlingMethod(handlingMethod);
        }
        // 更新状态
        billInfoJsonObj.put("configuration_status", configurationStatusEnum.getCode());
        // configurationStatusEnum is assigned in every branch above, so it is never null here.
        salesbillEntity.setConfigurationStatus(configurationStatusEnum.getCode());
        // 同步状态
        billInfoJsonObj.put("syn_status", SynStatusEnum.NO.getCode());
        // Every outcome resets syn_status to NO, so a later procSynData pushes the new state
        // again.
        salesbillEntity.setSynStatus(SynStatusEnum.NO.getCode());
        logger.info("----disOrder 6.5 salesBillNo: {} 配单状态:{}",salesbillEntity.getSalesbillNo(),configurationStatusEnum.getCode());
        // An ALREADY_MATCHING result is uploaded first. A non-blank error reply writes STAY_HANDLE
        // with the message and throws, which rolls the transaction back through the rethrowing
        // lambda.
        if(configurationStatusEnum.getCode().equals(ConfigurationStatusEnum.ALREADY_MATCHING.getCode())){
            String errMsg = billService.uploadBillMatch(salesbillEntity,invalidInvoiceMainList);
            if(StringUtils.isNotBlank(errMsg)){
                salesbillEntity.setConfigurationStatus(ConfigurationStatusEnum.STAY_HANDLE.getCode());
                JSONObject updateJson = new JSONObject();
                updateJson.put("configuration_status",salesbillEntity.getConfigurationStatus());
                updateJson.put("error_msg",errMsg);
                updateJson.put("error_type", ErrorTypeEnum.MATCH_ERROR.getCode());
                billService.updateSalesbillData(salesbillEntity.getId(),updateJson);
                logger.error("完成配单失败 协同返回错误 {} {} ",salesbillEntity.getSalesbillNo(),errMsg);
                throw new ElephantException("完成配单失败 "+errMsg);
            }
        }

        // Attachments and cause are copied onto the bill only when the entity carries them.
        if (ValidatorUtil.isNotEmpty(salesbillEntity.getAttachs())) {
            billInfoJsonObj.put("attachs", salesbillEntity.getAttachs());
        }
        if (ValidatorUtil.isNotEmpty(salesbillEntity.getCause())) {
            billInfoJsonObj.put("cause", salesbillEntity.getCause());
        }
        // 已匹配状态时生成匹配单号
        if (configurationStatusEnum == ConfigurationStatusEnum.ALREADY_MATCHING) {
            // genMatchNo takes the per-purchaser daily lock and sets the entity's sequence. The
            // lock stays held until sendMsgByDisOrderEnd releases it after the transaction.
            String matchNo = genMatchNo(salesbillEntity);
            // The new number is looked up with the bill-number query; a hit aborts with a
            // duplicate error.
            SalesbillEntity salesbillEntity1 = billService.selectSalesbillBySalesbillNo(matchNo);
            if(ValidatorUtil.isNotEmpty(salesbillEntity1)){
                logger.error("协同配单,生成匹配单号重复,salesBillNo: {},matchNo:{}",salesbillEntity.getSalesbillNo(),matchNo);
                throw new ElephantException("生成匹配单号重复");
            }
            //配单编号
            billInfoJsonObj.put("match_no", matchNo);
            // 最大配单编号
            billInfoJsonObj.put("max_match_no", matchNo);
            // 匹配单号流水
            billInfoJsonObj.put("sequence",salesbillEntity.getSequence());
            // A completed match clears any earlier error, so the unlock rule at the end leaves the
            // bill locked.
            billInfoJsonObj.put("error_type","");
            billInfoJsonObj.put("error_msg","");
            salesbillEntity.setErrorType(null);
            salesbillEntity.setErrorMsg(null);
            // 回写配单编号
            salesbillEntity.setMatchNo(matchNo);
            salesbillEntity.setMaxMatchNo(matchNo);
        }
        //更新结算单
        Integer count = billService.updateSalesbillData(salesbillEntity.getId(), billInfoJsonObj);
        // Zero updated rows aborts the transaction, so none of the invoice updates below are made.
        if(count == 0){
            logger.error("协同配单,更新业务单据失败,salesBillNo: {},id:{}",salesbillEntity.getSalesbillNo(),salesbillEntity.getId());
            throw new ElephantException("更新业务单据失败,id:" + salesbillEntity.getId());
        }
        logger.info("----disOrder 7 salesBillNo: {}",salesbillEntity.getSalesbillNo());
        //已匹配状态的，同步更新匹配单相关字段「完成标记」，
        if (configurationStatusEnum == ConfigurationStatusEnum.ALREADY_MATCHING) {
            // One JSON object is shared by every invoice. It sets the allocation to
            // ALREADY_MATCHING, the bill number, posting date, match number, matcher and today's
            // completion date, and the completion sign YES.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("invoice_allocation_status", InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
            jsonObj.put("salesbill_no",salesbillEntity.getSalesbillNo());
            jsonObj.put("posting_date", ValidatorUtil.isEmpty(salesbillEntity.getPostingDate()) ? null : salesbillEntity.getPostingDate().getTime());
            jsonObj.put("match_no",salesbillEntity.getMatchNo());
            // The current day is read again here, so invoice completion dates and the bill's
            // posting date come from separate reads of the clock.
            long currentDay = DateTimeUtil.dayToLong(DateTimeUtil.getCurrentStrDay());
            String userName = ValidatorUtil.isEmpty(salesbillEntity.getUpdateUserName())?"系统":salesbillEntity.getUpdateUserName();
            jsonObj.put("disorder_user_name",userName);
            jsonObj.put("disorder_complate_date",currentDay);
            jsonObj.put("complate_sign", ComplateSignEnum.YES.getCode());

            // The passed entities are updated in memory as well, because autoAudit and later
            // callers read them.
            for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntities) {
                invoiceMainEntity.setSalesbillNo(salesbillEntity.getSalesbillNo());
                invoiceMainEntity.setInvoiceAllocationStatus(InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
                invoiceMainEntity.setPostingDate(salesbillEntity.getPostingDate());
                invoiceMainEntity.setMatchNo(salesbillEntity.getMatchNo());
                invoiceMainEntity.setDisOrderUserName(userName);
                Date currentDate = DateTimeUtil.longToDate(currentDay);
                invoiceMainEntity.setDisOrderComplateDate(currentDate);
                invoiceMainEntity.setComplateSign(ComplateSignEnum.YES.getCode());
                Integer result = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObj);
                if (result == 0) {
                    logger.error("协同配单,更新发票配单状态失败,salesBillNo: {},id:{}",salesbillEntity.getSalesbillNo(),invoiceMainEntity.getId());
                    throw new ElephantException("更新发票配单状态失败,id:" + invoiceMainEntity.getId());
                }

            }

        }
        logger.info("----disOrder 8 salesBillNo: {}",salesbillEntity.getSalesbillNo());
        // 已匹配或需发起审核时锁单
        if (configurationStatusEnum == ConfigurationStatusEnum.ALREADY_MATCHING || isAutoAudit) {
            // Locks externally only when the bill completed or an audit is about to start; lockSap
            // itself skips logistics and coordination bills.
            logger.info("----disOrder 9 salesBillNo: {}",salesbillEntity.getSalesbillNo());
            lockSap(salesbillEntity,isAutoAudit);
            logger.info("----disOrder 10 salesBillNo: {}",salesbillEntity.getSalesbillNo());
        }
        // 发起审核
        if (isAutoAudit) {
            // Starts the audit with the bill and the matched invoices inside the same transaction.
            logger.info("----disOrder 11 salesBillNo: {}",salesbillEntity.getSalesbillNo());
            auditService.autoAudit(salesbillEntity,invoiceMainEntities);
            logger.info("----disOrder 12 salesBillNo: {}",salesbillEntity.getSalesbillNo());
        }
        // Any error type other than AUDIT_FAIL left on the bill means it is waiting in
        // STAY_HANDLE, so it is unlocked. A completed bill has no error and stays locked.
        if(null != salesbillEntity.getErrorType() && salesbillEntity.getErrorType() != ErrorTypeEnum.AUDIT_FAIL.getCode()){
            unLockSap(salesbillEntity, false);
        }
        logger.info("----disOrder 13 salesBillNo: {}",salesbillEntity.getSalesbillNo());
        return true;
    }



    /**
     * 配单异常时信息（未完成状态）修改
     *
     * @param salesbillEntity
     */
    private void updateSalesbillStay(SalesbillEntity salesbillEntity,String errorMsg) {
        // Records a failure as STAY_HANDLE with MATCH_ERROR and the message. Handling method and
        // business id are written back only when the entity has them, so they are not blanked.
        JSONObject billInfoJsonObj = new JSONObject();
        billInfoJsonObj.put("error_msg", errorMsg);
        billInfoJsonObj.put("error_type", ErrorTypeEnum.MATCH_ERROR.getCode());
        billInfoJsonObj.put("configuration_status",ConfigurationStatusEnum.STAY_HANDLE.getCode());
        if (ValidatorUtil.isNotEmpty(salesbillEntity.getHandlingMethod())) {
            billInfoJsonObj.put("handling_method", salesbillEntity.getHandlingMethod());
        }
        if (ValidatorUtil.isNotEmpty(salesbillEntity.getBusinessId())) {
            billInfoJsonObj.put("business_id", salesbillEntity.getBusinessId());
        }
        //已匹配的单子不应该更新
        //获取最新的业务单据
        SalesbillEntity sale = billService.retrySelectSalesbillById(salesbillEntity.getId());
        // The bill is reread by id because the caller's copy may be stale. A missing bill or one
        // already ALREADY_MATCHING in storage is left as it is.
        if(ValidatorUtil.isEmpty(sale)){
            logger.error("协同配单,获取业务单位空, salesBillNo: {},id", salesbillEntity.getSalesbillNo(),salesbillEntity.getId());
            return;
        }
        if(ConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue() == sale.getConfigurationStatus().intValue()){
            logger.warn("协同配单,更新单据状态为待处理非法操作,此单据已配单,id:{},salesBillNo: {}",salesbillEntity.getId(), salesbillEntity.getSalesbillNo());
            return;
        }
        //更新结算单
        Integer count = billService.updateSalesbillData(salesbillEntity.getId(), billInfoJsonObj);
        // The in-memory bill changes only when the write touched a row, so sendMsgByDisOrderEnd
        // sees STAY_HANDLE only when it was really stored.
        if(count == 0){
            logger.info("协同配单,更新业务单据为待处理失败,id:{},salesBillNo: {}",salesbillEntity.getId(), salesbillEntity.getSalesbillNo());
        }else{
            salesbillEntity.setErrorMsg(errorMsg);
            salesbillEntity.setErrorType(ErrorTypeEnum.MATCH_ERROR.getCode());
            salesbillEntity.setConfigurationStatus(ConfigurationStatusEnum.STAY_HANDLE.getCode());
            logger.info("协同配单,更新业务单据为待处理成功, salesBillNo: {}", salesbillEntity.getSalesbillNo());
        }
    }

    @Override
    public void updateSalesbillBusinessId(SalesbillEntity salesbillEntity,boolean isUpdate){
        // Nothing happens unless the bill and its business id exist and isUpdate is true. Errors
        // are only logged, so callers never see this update fail.
        if(ValidatorUtil.isEmpty(salesbillEntity) || ValidatorUtil.isEmpty(salesbillEntity.getBusinessId())  || !isUpdate){
            return;
        }
        try {
            JSONObject billInfoJsonObj = new JSONObject();
            billInfoJsonObj.put("business_id", salesbillEntity.getBusinessId());
            // The update is made through updateSalesbillDataByCondition with ALREADY_MATCHING as
            // the condition. Zero rows is only logged.
            Integer count = billService.updateSalesbillDataByCondition(salesbillEntity.getId(), ConfigurationStatusEnum.ALREADY_MATCHING,billInfoJsonObj);
            if(count == 0){
                logger.info("协同配单,更新业务单据申请单号失败,id:{},salesBillNo: {}",salesbillEntity.getId(), salesbillEntity.getSalesbillNo());
            }
        }catch (Exception e){
            logger.info("updateSalesbillBusinessId error, salesBillNo: {},exception:{}", salesbillEntity.getSalesbillNo(),e.getStackTrace());
        }
    }


    /**
     * 配单结束发送消息
     *
     * @param salesbillEntity
     */
    @Override
    public void sendMsgByDisOrderEnd(SalesbillEntity salesbillEntity,boolean isException) {
        // Post-match cleanup and notification, called from the finally block of automatic matching
        // whatever the outcome.
        logger.info("DisposeOrderServiceImpl sendMsgByDisOrderEnd salesBillNo: {} begin",null == salesbillEntity ? "":salesbillEntity.getSalesbillNo());
        if(ValidatorUtil.isEmpty(salesbillEntity)){
            return;
        }
        // Releases the match-number lock only when this bill was given a sequence, after the
        // five-second wait inside releaseLock.
        releaseLock(salesbillEntity);
        // After a failure, a bill that already has a business id is unlocked externally; unlock
        // errors are only logged.
        if(isException && ValidatorUtil.isNotEmpty(salesbillEntity.getBusinessId())){
            try {
                unLockSap(salesbillEntity, false);
                logger.info("配单发起审核失败取消sap锁单成功,salesBillNo:{},workflowId",salesbillEntity.getSalesbillNo(),salesbillEntity.getWorkflowId());
            } catch (Exception e) {
                logger.warn("配单发起审核失败取消sap锁单失败,salesBillNo: {},exception:{}", salesbillEntity.getSalesbillNo(), e.getMessage());
            }
        }

        // Matched or under-review bills send the coordination lock message. Only matched bills
        // also send the sync message, and both send the sendYun message.
        if(salesbillEntity.getConfigurationStatus() == ConfigurationStatusEnum.ALREADY_MATCHING.getCode() || salesbillEntity.getConfigurationStatus() == ConfigurationStatusEnum.UNDER_REVIEW.getCode()){
            logger.info("----disOrder 11 salesBillNo: {}",salesbillEntity.getSalesbillNo());
            msgService.sendLockCoordinationMsg(salesbillEntity);
            logger.info("----disOrder 12 salesBillNo: {}",salesbillEntity.getSalesbillNo());
            if(salesbillEntity.getConfigurationStatus() == ConfigurationStatusEnum.ALREADY_MATCHING.getCode()){
                // 已匹配时发送同步sap消息
                msgService.sendSynDataMsg(salesbillEntity.getSalesbillNo());
            }
            logger.info("----disOrder 13 salesBillNo: {}",salesbillEntity.getSalesbillNo());
            // 业财一体
            msgService.sendYun(salesbillEntity.getSalesbillNo());
        }
        // The bill-change message is sent in every case, including failures and STAY_HANDLE
        // outcomes.
        logger.info("----disOrder 14 salesBillNo: {}",salesbillEntity.getSalesbillNo());
        msgService.sendSalesbillChangeMsg(salesbillEntity.getSalesbillNo());
        logger.info("----disOrder 15 salesBillNo: {}",salesbillEntity.getSalesbillNo());
        //已匹配单据下仍为预配状态的发票，将其恢复为待配单并删除预配单关系
        checkAndAdjustData(salesbillEntity);
        logger.info("DisposeOrderServiceImpl sendMsgByDisOrderEnd salesBillNo: {} end",null == salesbillEntity ? "":salesbillEntity.getSalesbillNo());
    }

    private String genMatchNo(SalesbillEntity salesbillEntity){
        // Number format: P, purchaser number, the date text from DateTimeUtil.getDate("YYMMdd"),
        // then a four-digit sequence. Purchaser 1000 with sequence 7 gives P1000, the date text,
        // then 0007.
        String date = DateTimeUtil.getDate("YYMMdd");
        String purchaserNo = salesbillEntity.getPurchaserNo();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("P");

        // A bill without a purchaser number cannot get a match number.
        if(ValidatorUtil.isEmpty(purchaserNo)){
            throw new ElephantException("购方编号不能为空");
        }else{
            stringBuffer.append(purchaserNo);
        }

        stringBuffer.append(date);
        // getMaxSequence takes the daily lock and records the chosen sequence on the entity, which
        // later decides whether releaseLock frees that lock.
        String water = getMaxSequence(salesbillEntity, purchaserNo, date);
        stringBuffer.append(water);
        return stringBuffer.toString();
    }

    private String getMaxSequence(SalesbillEntity salesbillEntity, String purchaserNo, String date) {
        // One lock per purchaser per day, with the key itself as the lock value. The lock is not
        // released here but by releaseLock(SalesbillEntity) after the transaction, so a concurrent
        // match cannot read the same maximum before this number is stored.
        String lockKey = "in:maxSequence:"+purchaserNo+":"+date;
        // The maximum is taken over stored numbers that start with P, the purchaser number and the
        // date.
        if(redisUtils.tryGetDistributedLock(lockKey, lockKey, 15000,20, 100L)){
            Integer num = billService.getMaxSequence(purchaserNo,"P"+purchaserNo+date);
            logger.info("生产匹配单号，获取锁成功,salesbillNo: {},lockKey:{},num:{}",salesbillEntity.getSalesbillNo(), lockKey,num);
            // No stored number yet gives startSequence, or 1 when that is unset; otherwise the
            // maximum plus one, so 12 becomes 13.
            num = ValidatorUtil.isEmpty(num) ? (ValidatorUtil.isEmpty(startSequence)?1:startSequence) :num+1;
            salesbillEntity.setSequence(num);
            // Pads the number with spaces to width four and then turns the spaces into zeros, so
            // 13 becomes 0013. Numbers longer than four digits are not cut.
            String water = String.format("%4s", String.valueOf(num)).replaceAll("\\s","0");
            logger.info("生产匹配单号，获取锁成功,新的序列,salesbillNo: {},lockKey:{},water:{},startSequence:{}",salesbillEntity.getSalesbillNo(), lockKey,water,startSequence);
            return water;
        }else{
            logger.warn("生产匹配单号，获取锁失败,salesbillNo: {},lockKey:{}",salesbillEntity.getSalesbillNo(), lockKey);
        }
        // Reached only when the lock could not be taken; matching fails and asks for a retry.
        throw new ElephantException("生成唯一匹配单号超时,请重新配单");
    }


    /**
     * 锁单
     *
     * @param salesBillEntityNew
     */
    @Override
    public void lockSap(SalesbillEntity salesBillEntityNew,boolean isAutoAudit){
        //当类型为物流业务时，直接返回
        if(SalesbillTypeEnum.LOGISTICS.getCode().equals(salesBillEntityNew.getSalesbillType())){
            // Logistics and coordination bills are never locked externally; unLockSap has the same
            // exemptions.
            return;
        }

        if(CooperateFlagEnum.COORDINATION.getCode() == salesBillEntityNew.getCooperateFlag())return;

        // Lock request by bill number with flag L, type J, bill type and cooperate flag.
        Map<String, String> map = new HashMap<>();
        //锁单
        map.put("salesbillNo", salesBillEntityNew.getSalesbillNo());
        map.put("ztype", "J");
        map.put("salesbillType", salesBillEntityNew.getSalesbillType());
        map.put("lockFlag", "L");
        map.put("cooperateFlag", String.valueOf(salesBillEntityNew.getCooperateFlag()));
        // The SAP creator user name is sent, falling back to 系统.
        map.put("uname",ValidatorUtil.isEmpty(salesBillEntityNew.getCreateUserSap())?"系统":salesBillEntityNew.getCreateUserSap());
        lockSapExpandService.lockSapRequest(map);

    }

    private void checkIsCancelDisOrder(SalesbillEntity salesbillEntity) {
        // Booked bills and bills whose booking failed cannot be cancelled.
        if (BookkeepingStatusEnum.YES.getCode() == salesbillEntity.getBookkeepingStatus()) {
            logger.error("此单据记账成功，不允许取消配单,salesbillEntity:{}",salesbillEntity);
            throw new ElephantException("当前单据已记账，无法取消配单，请检查");
        } else if (BookkeepingStatusEnum.FAIL.getCode().equals(salesbillEntity.getBookkeepingStatus())) {
            logger.error("当前单据记账失败，请联系共享中心重新记账或检查，谢谢,salesbillEntity:{}",salesbillEntity);
            throw new ElephantException("当前单据记账失败，请联系共享中心重新记账或检查，谢谢。");
        }
        // The external cancel check is keyed by the match number, not the bill number, with flag C
        // and type P. Cancellation continues only if checkCancelDisOrderRequest returns normally.
        Map<String, String> map = new HashMap<>();
        map.put("salesbillNo", salesbillEntity.getMatchNo());
        map.put("lockFlag", "C");
        map.put("ztype", "P");
        map.put("salesbillType", salesbillEntity.getSalesbillType());
        map.put("cooperateFlag", String.valueOf(salesbillEntity.getCooperateFlag()));
        map.put("uname",ValidatorUtil.isEmpty(salesbillEntity.getCreateUserSap())?"系统":salesbillEntity.getCreateUserSap());

        lockSapExpandService.checkCancelDisOrderRequest(map);
    }

    /**
     * 解锁
     *
     * @param salesbillEntity
     */
    @Override
    public void unLockSap(SalesbillEntity salesbillEntity, boolean isUndeReview) {
        //当类型为物流业务时，直接返回
        if(SalesbillTypeEnum.LOGISTICS.getCode().equals(salesbillEntity.getSalesbillType())){
            // Same exemptions as lockSap, so unlocking a logistics or coordination bill does
            // nothing.
            return;
        }

        if(CooperateFlagEnum.COORDINATION.getCode() == salesbillEntity.getCooperateFlag())return;

        // Unlock request by bill number with flag N and type J. The isUndeReview argument does not
        // change the request.
        Map<String, String> map = new HashMap<>();
        map.put("salesbillNo", salesbillEntity.getSalesbillNo());
        map.put("lockFlag", "N");
        map.put("ztype", "J");
        map.put("salesbillType", salesbillEntity.getSalesbillType());
        map.put("cooperateFlag", String.valueOf(salesbillEntity.getCooperateFlag()));
        map.put("uname",ValidatorUtil.isEmpty(salesbillEntity.getCreateUserSap())?"系统":salesbillEntity.getCreateUserSap());
        lockSapExpandService.unLockSapRequest(map);
    }

    /**
     * 获取处理方式
     *
     * @param salesBillEntity
     * @param invoiceMainMap
     * @return
     */
    @Override
    public HandlingMethodDO getHandlingMethod(SalesbillEntity salesBillEntity, Map<String, Object> invoiceMainMap) {
        // paramList is built only for the request log; the rule call receives the copied bill and
        // the invoice map directly.
        List paramList = Lists.newArrayList();
        // Works on a copy so that changing an AP-settlement type to TO_BE_CONFIRMED for the rule
        // does not change the caller's bill.
        SalesbillEntity modifySalesBillEntity = new SalesbillEntity();
        BeanUtils.copyProperties(salesBillEntity,modifySalesBillEntity);
        //AP结算单匹配时按待确认类型处理
        if(ConvertUtils.whetherAPSettlementMatching(modifySalesBillEntity.getSalesbillType())){
            modifySalesBillEntity.setSalesbillType(SalesbillTypeEnum.TO_BE_CONFIRMED.getCode());
        }
        Map paramMap = Maps.newHashMap();
        paramMap.put("salesBillEntity",modifySalesBillEntity);
        paramMap.put("invoiceEntity",invoiceMainMap);
        paramList.add(paramMap);
        String useID = "0";

        logger.info("获取处理方式请求,salesbillNo: {},paramList:{}",salesBillEntity.getSalesbillNo(),paramList);
        // DisposerOrderUtils.getMatchOrderMethod evaluates the rules. An empty result throws, and
        // only the first result is used.
        JSONArray results = DisposerOrderUtils.getMatchOrderMethod(modifySalesBillEntity, invoiceMainMap);
        logger.info("获取处理方式响应,salesbillNo: {},results:{}",salesBillEntity.getSalesbillNo(),results);
        if(ValidatorUtil.isEmpty(results)) {
            logger.error("匹配处理方式失败,请重新匹配,salesbillNo: {}",salesBillEntity.getSalesbillNo());
            throw new ElephantException("匹配处理方式失败,请重新匹配");
        }
        JSONObject obj = results.getJSONObject(0);
        String method = obj.getString("handlingMethod");
        String errorMsg = obj.getString("error_msg");
        String rule = obj.getString("rule");
        // 校验处理方式
        if(method.indexOf("/") > -1){
            // A combined result such as A/B is split and each part is checked, so one unknown code
            // rejects the whole result.
            String [] methods = method.split("/");
            for (String m : methods) {
                validatorMethod(m,salesBillEntity.getSalesbillNo());
            }
        }else{
            validatorMethod(method,salesBillEntity.getSalesbillNo());
        }
        HandlingMethodDO handlingMethodDO = new HandlingMethodDO();
        handlingMethodDO.setHandlingMethod(method);
        handlingMethodDO.setErrorMsg(errorMsg);
        handlingMethodDO.setRule(rule);
        return handlingMethodDO;
    }

    /**
     * 完成替票
     * @param salesBillEntity
     * @param invoiceMainEntities
     */
    @Override
    public void complateReplace(SalesbillEntity salesBillEntity, List<InvoiceMainEntity> invoiceMainEntities) {
        // Replacement completion marks the bill matched again, with syn_status NO so the new
        // invoice set is synced, errors cleared and replace status YES.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("configuration_status", ConfigurationStatusEnum.ALREADY_MATCHING.getCode());
        jsonObj.put("syn_status", SynStatusEnum.NO.getCode());
        jsonObj.put("error_type", "");
        jsonObj.put("error_msg", "");
        jsonObj.put("replace_status",ReplaceStatusEnum.YES.getCode());
        //更新结算单
        int count = billService.updateSalesbillData(salesBillEntity.getId(), jsonObj);
        // Invoices are touched only after the bill row update succeeds; zero rows throws the
        // generic failure.
        if(count > 0){
            salesBillEntity.setConfigurationStatus(ConfigurationStatusEnum.ALREADY_MATCHING.getCode());
            salesBillEntity.setSynStatus(SynStatusEnum.NO.getCode());
            salesBillEntity.setErrorType(null);
            salesBillEntity.setErrorMsg(null);
            salesBillEntity.setReplaceStatus(ReplaceStatusEnum.YES.getCode());
            // 已冲销的记账状态回到未记账
            Integer bookkeepingStatus = ValidatorUtil.isNotEmpty(salesBillEntity.getBookkeepingStatus()) &&
                    salesBillEntity.getBookkeepingStatus() == BookkeepingStatusEnum.WRITE_OFF.getCode() ?
                    BookkeepingStatusEnum.NO.getCode():salesBillEntity.getBookkeepingStatus();
            // A write-off booking status is reset to NO for the replacement invoices; any other
            // status is copied as is. For example, WRITE_OFF becomes NO and YES stays YES.
            Long longPostIngDate = ValidatorUtil.isEmpty(salesBillEntity.getPostingDate()) ? null : salesBillEntity.getPostingDate().getTime();
            for(InvoiceMainEntity invoiceMainEntity:invoiceMainEntities){
                // REPLACE invoices get booking status, match number and, when present, posting
                // date, and are then pushed to the cloud invoice pool.
                if(InvoiceStatusEnum.REPLACE.getCode() == invoiceMainEntity.getStatus()){
                    JSONObject replaceJsonObj = new JSONObject();
                    replaceJsonObj.put("bookkeeping_status",bookkeepingStatus);
                    replaceJsonObj.put("match_no",salesBillEntity.getMatchNo());
                    if(ValidatorUtil.isNotEmpty(longPostIngDate)){
                        replaceJsonObj.put("posting_date",longPostIngDate);
                    }
                    int result = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), replaceJsonObj);
                    if (result == 0) {
                        throw new ElephantException("更新替票信息异常");
                    }
                    invoiceMainEntity.setBookkeepingStatus(bookkeepingStatus);
                    invoiceMainEntity.setPostingDate(salesBillEntity.getPostingDate());
                    //同步云发票池信息
                    syncCloudInvoicePool(invoiceMainEntity);
                }else{
                    // Every other invoice only gets the current match number.
                    JSONObject invoiceJsonObj = new JSONObject();
                    invoiceJsonObj.put("match_no", salesBillEntity.getMatchNo());
                    int result = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), invoiceJsonObj);
                    if (result == 0) {
                        throw new ElephantException("更新替票信息异常");
                    }
                }
            }
        }else{
            throw new ElephantException("操作失败");
        }

    }

    /**
     * 移除添加的替票
     *
     * @param salesBillNo
     * @param invoiceId
     */
    @Override
    public void removeReplace(String salesBillNo, String invoiceId) {
        // Removing a replacement needs a matched bill that has been booked.
        SalesbillEntity salesBillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);
        if (ValidatorUtil.isEmpty(salesBillEntity)) {
            throw new ElephantException("业务单不存在");
        }
        if (ConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue() != salesBillEntity.getConfigurationStatus().intValue()) {
            throw new ElephantException("非法操作,配单状态非已匹配");
        }
        if(salesBillEntity.getBookkeepingStatus() != BookkeepingStatusEnum.YES.getCode()){
            throw new ValidationException("非法操作,未记账单据不能进行移除替票操作");
        }
        //b.根据选中的替票查询发票列表

        InvoiceMainEntity replaceInvoiceMainEntity = invoiceMainService.selectInvoiceMainByInvoiceId(invoiceId);
        // The replacement must exist and already be bound to this bill.
        if (ValidatorUtil.isEmpty(replaceInvoiceMainEntity) || !replaceInvoiceMainEntity.getSalesbillNo().equals(salesBillNo)) {
            throw new ElephantException("替票不存在");
        }

        //获取原票详情
        InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByReplaceInvoiceId(replaceInvoiceMainEntity.getInvoiceId());
        // The original invoice is the one whose replace_invoice_id points at this replacement.
        if (ValidatorUtil.isEmpty(invoiceMainEntity)) {
            throw new ElephantException("原票不存在");
        }
        // 2、填写参数，调用方法，更新字段：  replace_invoice_id（替票id置空）
        JSONObject jsonObj = new JSONObject();
        // The original is unlinked first, then the replacement returns to NORMAL and STAY_MATCHING
        // with no bill, origin or completion data.
        jsonObj.put("replace_invoice_id", "");
        int count = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObj);
        if (count == 0) {
            throw new ElephantException("更新原票信息异常");
        }

        // 3、填写参数，调用方法，更新字段：  结算单号 status  发票配单状态 原票号  重置完成标记
        JSONObject replaceJsonObj = new JSONObject();
        replaceJsonObj.put("salesbill_no", "");
        replaceJsonObj.put("status", InvoiceStatusEnum.NORMAL.getCode());
        replaceJsonObj.put("invoice_allocation_status", InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode());
        replaceJsonObj.put("origin_invoice_no", "");
        replaceJsonObj.put("origin_invoice_code", "");
        replaceJsonObj.put("complate_sign", ComplateSignEnum.NO.getCode());
        replaceJsonObj.put("disorder_user_name", "");
        replaceJsonObj.put("disorder_complate_date", 0);
        int result = invoiceMainService.updateInvoiceMain(replaceInvoiceMainEntity.getId(), replaceJsonObj);
        if (result == 0) {
            throw new ElephantException("更新替票信息异常");
        }
    }

    /**
     * 添加替票
     *
     * @param salesBillNo
     * @param replaceInvoiceNo
     * @param replaceInvoiceCode
     * @param invoiceId
     */
    @Override
    public void addReplace(String salesBillNo, String replaceInvoiceNo, String replaceInvoiceCode, String invoiceId) {
        // Adding a replacement needs a matched bill; the booking check happens in valReplace.
        SalesbillEntity salesBillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);
        if (ValidatorUtil.isEmpty(salesBillEntity)) {
            throw new ElephantException("业务单不存在");
        }
        if (ConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue() != salesBillEntity.getConfigurationStatus().intValue()) {
            throw new ElephantException("非法操作,配单状态非已匹配");
        }
        //1.1根据原发票ID,查询 发票库。赋值给"替换原发票类"，原发票详情。
        InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByInvoiceId(invoiceId);
        // fromCode may find no enum for the stored status; that case is rejected together with
        // statuses other than INVALID or RED.
        InvoiceStatusEnum invoiceStatusEnum = ValidatorUtil.isEmpty(invoiceMainEntity) ? null : InvoiceStatusEnum.fromCode(invoiceMainEntity.getStatus());
        if(ValidatorUtil.isEmpty(invoiceMainEntity) || ValidatorUtil.isEmpty(invoiceStatusEnum) || ( InvoiceStatusEnum.INVALID != invoiceStatusEnum && InvoiceStatusEnum.RED != invoiceStatusEnum)){
            throw new ElephantException("参数异常");
        }
        // An original can carry only one replacement at a time.
        if(ValidatorUtil.isNotEmpty(invoiceMainEntity.getReplaceInvoiceId())){
            throw new ElephantException("不能重复替票");
        }
        //1.2根据用户输入的需要进行替换的票号码，查询发票库，赋值给"被替换票类"
        InvoiceMainEntity replaceInvoiceMainEntity = invoiceMainService.selectInvoiceMainByInvoiceNoOnCode(replaceInvoiceNo, replaceInvoiceCode);
        // The replacement is looked up by invoice number and code.
        if (ValidatorUtil.isEmpty(replaceInvoiceMainEntity)) {
            throw new ElephantException("替票不存在");
        }
        //1.3判断替换发票类是否满足以下条件：
        valReplace(salesBillEntity, invoiceMainEntity, replaceInvoiceMainEntity);
        // 填写参数，调用方法，修改原发票配单信息  替票ID（字段赋值）
        JSONObject jsonObj = new JSONObject();
        // The original is linked first; the replacement then takes over the original's bill,
        // matcher and completion date, with status REPLACE and allocation ALREADY_MATCHING.
        jsonObj.put("replace_invoice_id", replaceInvoiceMainEntity.getInvoiceId());
        int count = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObj);
        if (count == 0) {
            throw new ElephantException("更新原票信息异常");
        }

        //填写参数，调用方法，修改替票的配单信息  结算单号 status配单状态  原票号  重置完成标记
        JSONObject replaceJsonObj = new JSONObject();
        replaceJsonObj.put("salesbill_no", invoiceMainEntity.getSalesbillNo());
        replaceJsonObj.put("status", InvoiceStatusEnum.REPLACE.getCode());
        replaceJsonObj.put("invoice_allocation_status", InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
        replaceJsonObj.put("origin_invoice_no", invoiceMainEntity.getInvoiceNo());
        replaceJsonObj.put("origin_invoice_code", invoiceMainEntity.getInvoiceCode());
        replaceJsonObj.put("disorder_user_name", invoiceMainEntity.getDisOrderUserName());
        if(ValidatorUtil.isNotEmpty(invoiceMainEntity.getDisOrderComplateDate())){
            replaceJsonObj.put("disorder_complate_date", invoiceMainEntity.getDisOrderComplateDate().getTime());
        }
        replaceJsonObj.put("complate_sign", ComplateSignEnum.YES.getCode());
        int result = invoiceMainService.updateInvoiceMain(replaceInvoiceMainEntity.getId(), replaceJsonObj);
        if (result == 0) {
            throw new ElephantException("更新替票信息异常");
        }
    }

    private void valReplace(SalesbillEntity salesBillEntity, InvoiceMainEntity invoiceMainEntity, InvoiceMainEntity replaceInvoiceMainEntity) {
        // Checks run in order and the first failure throws. The booking check raises
        // ValidationException, the rest ElephantException.
        if(salesBillEntity.getBookkeepingStatus() != BookkeepingStatusEnum.YES.getCode()){
            throw new ValidationException("非法操作,未记账单据不能进行添加替票操作");
        }
        // Purchaser number and seller tax number must be present before any comparison.
        if (ValidatorUtil.isEmpty(replaceInvoiceMainEntity.getPurchaserNo())
                || ValidatorUtil.isEmpty(replaceInvoiceMainEntity.getSellerTaxNo())) {
            throw new ElephantException("替票购销方公司不能为空");
        }
        if (!replaceInvoiceMainEntity.getPurchaserNo().equals(salesBillEntity.getPurchaserNo())) {
            throw new ElephantException("替票购方公司编号需与单据上的购方公司编号相同");
        }

        // The seller check works like checkInvoice: the seller company number when the bill has
        // one, otherwise the bill's seller number.
        if(ValidatorUtil.isNotEmpty(salesBillEntity.getSellerCompanyNo())){
            String sellerCompanyNo = salesBillEntity.getSellerCompanyNo();
            if(!replaceInvoiceMainEntity.getSellerNo().equals(sellerCompanyNo)){
                throw new ElephantException("替票销方编号需与单据上的开票方编号相同");
            }
        }else{
            if (!replaceInvoiceMainEntity.getSellerNo().equals(salesBillEntity.getSellerNo())) {
                throw new ElephantException("替票销方编号需与单据上的销方编号相同");
            }
        }

        // The business type of the original and the replacement must be equal.
        if (!invoiceMainEntity.getBusinessType().equals(replaceInvoiceMainEntity.getBusinessType())) {
            throw new ElephantException("替票业务类型需与原发票相同");
        }
        // Amounts are compared through longValue, which keeps only the whole-unit part, so 100.40
        // and 100.90 count as equal.
        if (!(invoiceMainEntity.getAmountWithTax().longValue() == replaceInvoiceMainEntity.getAmountWithTax().longValue()
                && invoiceMainEntity.getAmountWithoutTax().longValue() == replaceInvoiceMainEntity.getAmountWithoutTax().longValue()
                && invoiceMainEntity.getTaxAmount().longValue() == replaceInvoiceMainEntity.getTaxAmount().longValue())) {
            throw new ElephantException("替票金额需与原发票相同");
        }
        //c.替票影像到位
        if (ValidatorUtil.isEmpty(replaceInvoiceMainEntity.getImageToExist()) || ImageToExistEnum.NO_EXISTENT.getCode() == replaceInvoiceMainEntity.getImageToExist()) {
            throw new ElephantException("影像未到");
        }

        //d.发票配单状态为未匹配
        if (InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode().intValue() != replaceInvoiceMainEntity.getInvoiceAllocationStatus().intValue()) {
            throw new ElephantException("不是未匹配发票");
        }

        //e.不可以是红冲作废的发票
        if (InvoiceStatusEnum.INVALID.getCode().intValue() == replaceInvoiceMainEntity.getStatus().intValue() || InvoiceStatusEnum.RED.getCode().intValue() == replaceInvoiceMainEntity.getStatus().intValue()) {
            throw new ElephantException("不可是红冲作废的发票");
        }

        if (InvoiceStatusTypeEnum.RETURN.getCode() == replaceInvoiceMainEntity.getInvoiceStatusType() || InvoiceStatusTypeEnum.DELETE.getCode() == replaceInvoiceMainEntity.getInvoiceStatusType()) {
            throw new ElephantException("不能选择已删除或已退回的发票");
        }
    }

    /**
     * 审核通过处理
     *
     * @param salesBillEntity
     * @param systemOrig
     * @param handleRemark
     * @param workflowId
     */
    @Override
    public void auditPass(SalesbillEntity salesBillEntity, String systemOrig, String handleRemark, String workflowId,String strPostDate) {
        // Audit pass moves an UNDER_REVIEW bill to ALREADY_MATCHING, gives it a match number,
        // updates its matched invoices, then uploads the result.
        if(ValidatorUtil.isEmpty(salesBillEntity)){
            logger.error("业务单据不存在");
            throw new ElephantException("业务单据不存在");
        }
        // Only bills in UNDER_REVIEW can pass.
        if (ConfigurationStatusEnum.UNDER_REVIEW.getCode().intValue() != salesBillEntity.getConfigurationStatus().intValue()) {
            throw new ElephantException("禁止操作非审核中状态的业务单据");
        }
        String salesBillNo = salesBillEntity.getSalesbillNo();
        //改变结算单配单状态-已匹配
        JSONObject salesJsonObj = new JSONObject();
        salesJsonObj.put("configuration_status", ConfigurationStatusEnum.ALREADY_MATCHING.getCode());
        salesJsonObj.put("audit_status", AuditStatusEnum.PASS.getCode());
        salesJsonObj.put("audit_remark", handleRemark);
        salesJsonObj.put("audit_system_orig", systemOrig);
        salesJsonObj.put("workflow_id", workflowId);
        // The audit date is the start of the current day, while the match time keeps milliseconds.
        long longAuditDate = DateTimeUtil.dayToLong(DateTimeUtil.getCurrentStrDay());
        Date auditDate = DateTimeUtil.longToDate(longAuditDate);
        long longCurrentTimeMillis = System.currentTimeMillis();
        // The posting date comes from the caller's string through DateTimeUtil, both as a stored
        // long and as a Date for the entity.
        long longPostDate = DateTimeUtil.dayToLong(strPostDate);
        Date postDate = DateTimeUtil.getStrDate(strPostDate);
        // 匹配时间
        salesJsonObj.put("match_time", longCurrentTimeMillis);
        // 审核日期
        salesJsonObj.put("audit_date", longAuditDate);
        // 记账日期
        salesJsonObj.put("posting_date", longPostDate);
        //配单编号新增
        String matchNo = genMatchNo(salesBillEntity);
        // genMatchNo takes the daily sequence lock here as well, and this method does not release
        // it.
        SalesbillEntity salesbillEntity1 = billService.selectSalesbillBySalesbillNo(matchNo);
        if(ValidatorUtil.isNotEmpty(salesbillEntity1)){
            throw new ElephantException("生成匹配单号重复");
        }
        //配单编号
        salesJsonObj.put("match_no", matchNo);
        salesJsonObj.put("max_match_no", matchNo);
        salesJsonObj.put("sequence",salesBillEntity.getSequence());
        salesJsonObj.put("error_type","");
        salesJsonObj.put("error_msg","");
        //回写配单编号
        salesBillEntity.setErrorType(null);
        salesBillEntity.setErrorMsg(null);
        salesBillEntity.setMatchNo(matchNo);
        salesBillEntity.setMaxMatchNo(matchNo);
        //满足条件时开票状态置为本地匹配、单据状态置为已开票
        if(CooperateFlagEnum.COORDINATION.getCode().intValue() == salesBillEntity.getFarmerCooperative().intValue()){
            // Makeout status LOCAL_MATCH and bill status ALREADY_INVOICED are set only when the
            // farmer-cooperative flag equals the COORDINATION code.
            salesJsonObj.put("makeout_status", MakeoutStatusEnum.LOCAL_MATCH.getCode());
            salesJsonObj.put("status", StatusEnum.ALREADY_INVOICED.getCode());
        }
        Integer count = billService.updateSalesbillData(salesBillEntity.getId(), salesJsonObj);
        if(count == 0){
            logger.error("审核通过处理异常,更新业务单据失败,salesBillId: {},salesJsonObj{}",salesBillEntity.getId(),salesJsonObj);
            throw new ElephantException("审核通过处理异常,更新业务单据失败");
        }
        // The entity is updated only after the row write succeeds.
        salesBillEntity.setConfigurationStatus(ConfigurationStatusEnum.ALREADY_MATCHING.getCode());
        salesBillEntity.setAuditStatus(AuditStatusEnum.PASS.getCode());
        salesBillEntity.setAuditRemark(handleRemark);
        salesBillEntity.setAuditSystemOrig(systemOrig);
        salesBillEntity.setWorkflowId(workflowId);
        salesBillEntity.setAuditDate(auditDate);
        salesBillEntity.setPostingDate(postDate);
        salesBillEntity.setMatchTime(new Date(longCurrentTimeMillis));

        //发票更新记账信息、记账日期
        List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainList(salesBillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode(),
                InvoiceStatusEnum.NORMAL.getCode(), InvoiceStatusEnum.REPLACE.getCode(), InvoiceStatusEnum.RED.getCode());
        // One JSON object for every matched invoice: posting date, match number, audit and
        // completion dates, completion sign and user.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("posting_date", longPostDate);
        jsonObj.put("match_no",matchNo);
        jsonObj.put("disorder_audit_date",longAuditDate);
        jsonObj.put("disorder_complate_date",longAuditDate);
        jsonObj.put("complate_sign", ComplateSignEnum.YES.getCode());
        String userName = ValidatorUtil.isEmpty(salesBillEntity.getUpdateUserName())?"系统":salesBillEntity.getUpdateUserName();
        jsonObj.put("disorder_user_name",userName);
        for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntityList) {
            invoiceMainEntity.setPostingDate(postDate);
            invoiceMainEntity.setMatchNo(matchNo);
            invoiceMainEntity.setDisOrderAuditDate(auditDate);
            invoiceMainEntity.setDisOrderComplateDate(auditDate);
            invoiceMainEntity.setDisOrderUserName(userName);
            invoiceMainEntity.setComplateSign(ComplateSignEnum.YES.getCode());
            Integer result = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObj);
            if (result == 0) {
                logger.error("更新发票记账信息失败,id:" + invoiceMainEntity.getId());
                throw new ElephantException("更新发票记账信息失败");
            }

        }

        // 完成配单，上传匹配结果
        List<InvoiceMainEntity> invalidInvoiceMainList = invoiceMainService.selectInvoiceMainBySalesBillNo(salesBillEntity.getSalesbillNo());
        // All invoices of the bill are uploaded. An error reply turns the bill into STAY_HANDLE
        // with the message and throws.
        String errMsg = billService.uploadBillMatch(salesBillEntity,invalidInvoiceMainList);
        if(StringUtils.isNotBlank(errMsg)){
            JSONObject updateJson = new JSONObject();
            updateJson.put("configuration_status",ConfigurationStatusEnum.STAY_HANDLE.getCode());
            updateJson.put("error_msg",errMsg);
            updateJson.put("error_type", ErrorTypeEnum.MATCH_ERROR.getCode());
            billService.updateSalesbillData(salesBillEntity.getId(),updateJson);
            logger.error("完成配单失败 协同返回错误 {} {} ",salesBillEntity.getSalesbillNo(),errMsg);
            throw new ElephantException("完成配单失败 "+errMsg);
        }
    }

    /**
     * 审核不通过处理
     *
     * @param salesBillEntity
     * @param systemOrig
     * @param handleRemark
     * @param workflowId
     */
    @Override
    public void auditNotPass(SalesbillEntity salesBillEntity, String systemOrig, String handleRemark, String workflowId,String strAuditDate) {
        // Audit rejection returns an UNDER_REVIEW bill to STAY_HANDLE with audit status REJECT and
        // error type EPM_REJECT, then unlocks it externally.
        if(ValidatorUtil.isEmpty(salesBillEntity)){
            throw new ElephantException("业务单据不存在");
        }
        if (ConfigurationStatusEnum.UNDER_REVIEW.getCode().intValue() != salesBillEntity.getConfigurationStatus().intValue()) {
            throw new ElephantException("禁止操作非审核中状态的业务单据");
        }
        //改变结算单配单状态-待处理
        long longAuditDate = DateTimeUtil.dayToLong(DateTimeUtil.getCurrentStrDay());
        // The audit date is always today; the date string passed in is not used.
        Date auditDate = DateTimeUtil.longToDate(longAuditDate);
        JSONObject salesJsonObj = new JSONObject();
        salesJsonObj.put("configuration_status", ConfigurationStatusEnum.STAY_HANDLE.getCode());
        salesJsonObj.put("audit_status", AuditStatusEnum.REJECT.getCode());
        salesJsonObj.put("audit_remark", handleRemark);
        salesJsonObj.put("audit_system_orig", systemOrig);
        salesJsonObj.put("workflow_id", workflowId);
        // 审核时间
        salesJsonObj.put("audit_date", longAuditDate);
        salesJsonObj.put("error_msg","配单未完成");
        salesJsonObj.put("error_type",ErrorTypeEnum.EPM_REJECT.getCode());

        logger.info("审核不通过,更新异常类型,异常原因:"+salesJsonObj.toJSONString());

        Integer count = billService.updateSalesbillData(salesBillEntity.getId(), salesJsonObj);
        if(count == 0){
            logger.error("审核不通过处理异常,更新业务单据失败,salesBillId:{},salesJsonObj{}",salesBillEntity.getId(),salesJsonObj);
            throw new ElephantException("审核不通过处理异常,更新业务单据失败");
        }
        // The entity mirrors the stored row before the unlock.
        salesBillEntity.setConfigurationStatus(ConfigurationStatusEnum.STAY_HANDLE.getCode());
        salesBillEntity.setAuditStatus(AuditStatusEnum.REJECT.getCode());
        salesBillEntity.setAuditRemark(handleRemark);
        salesBillEntity.setAuditSystemOrig(systemOrig);
        salesBillEntity.setWorkflowId(workflowId);
        salesBillEntity.setAuditDate(auditDate);
        // 审核不通过解锁sap
        unLockSap(salesBillEntity,true);
    }

    /**
     * 释放redis锁
     * @param lockKey
     */
    @Override
    public void releaseLock(String lockKey){
        // Empty keys are ignored.
        if(ValidatorUtil.isEmpty(lockKey)) {return;}
        try {
            logger.info("disOrderProcess releaseDistributedLock ,lockKey:"+lockKey);
            // The value passed matches how getMaxSequence takes its locks, so only locks taken
            // that way are freed. Errors are only logged.
            redisUtils.releaseDistributedLock(lockKey, lockKey);
        }catch (Exception e2){
            logger.error("disOrderProcess releaseDistributedLock err:"+e2);
        }
    }

    /**
     * 释放配单时生成匹配单号获得的锁
     * @param salesBillEntity
     */
    @Override
    public void releaseLock(SalesbillEntity salesBillEntity) {
        try {
            // The key is rebuilt from the purchaser and today's date, the same way getMaxSequence
            // built it.
            if (ValidatorUtil.isNotEmpty(salesBillEntity) && ValidatorUtil.isNotEmpty(salesBillEntity.getSequence())) {
                String date = DateTimeUtil.getDate("YYMMdd");
                String lockKey = "in:maxSequence:"+salesBillEntity.getPurchaserNo()+":"+date;
                // Waits five seconds before releasing. An interruption or release error is only
                // logged.
                Thread.sleep(5000);
                redisUtils.releaseDistributedLock(lockKey, lockKey);
                logger.info("----释放匹配单号生成获得的锁 salesBillNo: {}",salesBillEntity.getSalesbillNo());
            }
        } catch (Exception e){
            logger.error("releaseDistributedLock error:{}",e);
        }
    }

    private void validatorMethod(String method, String salesBillNo) {
        // A code must be known to HandlingMethodEnum or ExceptionHandlingMethodEnum; otherwise the
        // rule result is rejected.
        HandlingMethodEnum handlingMethodEnum = HandlingMethodEnum.fromCode(method);
        ExceptionHandlingMethodEnum exceptionHandlingMethodEnum = ExceptionHandlingMethodEnum.fromCode(method);
        if(null == handlingMethodEnum && null == exceptionHandlingMethodEnum){
            logger.info("处理方式获取异常, salesBillNo: {},method:{}", salesBillNo, method);
            throw new ElephantException("处理方式获取异常,method：" + method);
        }
    }

    private  void checkAndAdjustData(SalesbillEntity salesbillEntity){
        // Runs only when adjustEnable is true and only for bills already ALREADY_MATCHING.
        if(!adjustEnable) return;
        if(salesbillEntity == null) return;
        logger.info("-----checkAndAdjustData:{}",salesbillEntity.getSalesbillNo());
        if(!ConfigurationStatusEnum.ALREADY_MATCHING.getCode().equals(salesbillEntity.getConfigurationStatus())) return;
        // Finds invoices of the bill still in PRE_MATCHING.
        List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainList(salesbillEntity.getSalesbillNo(), InvoiceConfigurationStatusEnum.PRE_MATCHING.getCode());
        if(ValidatorUtil.isEmpty(invoiceMainEntityList)) return;
        for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntityList) {
            logger.info("-----checkAndAdjustData salesbillNo:{},invoiceCode:{},invoiceNo:{}",salesbillEntity.getSalesbillNo(),
                    invoiceMainEntity.getInvoiceCode(),invoiceMainEntity.getInvoiceNo());
            // Each one is unbound from the bill and set to STAY_MATCHING; the update count is not
            // checked.
            JSONObject updateJson = new JSONObject();
            updateJson.put("salesbill_no","");
            updateJson.put("invoice_allocation_status", InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode());
            invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(),updateJson);

            // The pre-order relation is deleted only when one exists for this bill, number and
            // code.
            PreOrderEntity preOrderEntity = preOrderService.selectPreOrder(salesbillEntity.getSalesbillNo(), invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
            if(null == preOrderEntity){
                continue;
            }
            preOrderService.deletePreOrderData(preOrderEntity.getId());
        }
    }

    /**
     * 配单完成后根据业务单据号向下游同步数据
     * @param salesBillNo
     */
    @Override
    public void syncDataOnOrderComplete(String salesBillNo) {
        // A blank number or missing bill ends quietly.
        if(ValidatorUtil.isEmpty(salesBillNo)) return;
        SalesbillEntity salesBillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);
        if(ValidatorUtil.isEmpty(salesBillEntity)) {
            logger.info("配单完成往下游下发数据,业务单不存在,salesBillNo: {}", salesBillNo);
            return;
        }
        // 物流业务同步EPM，其他同步SAP
        if(SalesbillTypeEnum.LOGISTICS.getCode().equals(salesBillEntity.getSalesbillType())){
            // Logistics bills go to processSyncEpmBillData, which never throws on a failed reply.
            // Others go to procSynData, which throws on failure.
            processSyncEpmBillData(salesBillEntity);
        }
        else{
            procSynData(salesBillNo);
        }

    }

    private void processSyncEpmBillData(SalesbillEntity salesBillEntity) {
        // The payload is built and sent by openApiService.
        Map<String, Object> paramMap = openApiService.prepareEpmBillData(salesBillEntity);
        String responseStr = openApiService.syncEpmBillData(salesBillEntity.getSalesbillNo(),paramMap);
        // An empty reply, a code other than 1 or an isSuccess other than "1" all end without an
        // error.
        if(ValidatorUtil.isEmpty(responseStr)){
            return;
        }
        JSONObject jsonObject = JSON.parseObject(responseStr);
        if(jsonObject == null || jsonObject.getInteger("code").intValue() != 1){
            return;
        }
        JSONObject bizJSONObject = jsonObject.getJSONObject("result");
        // On success, returnRequisitionid is stored as epm_bill_no.
        if(bizJSONObject != null && "1".equals(bizJSONObject.getString("isSuccess"))){
            String epmBillNo =  bizJSONObject.getString("returnRequisitionid");
            JSONObject updateJSONObject = new JSONObject();
            updateJSONObject.put("epm_bill_no",epmBillNo);
            billService.updateSalesbillData(salesBillEntity.getId(),updateJSONObject);
        }
    }

    /**
     * 同步云发票池对应发票信息
     * @param invoiceMainEntity
     */
    public void syncCloudInvoicePool(InvoiceMainEntity invoiceMainEntity){
        // Pushes the invoice by number and code through invoiceMainExpandService.sendMesg.
        invoiceMainExpandService.sendMesg(invoiceMainEntity.getInvoiceNo(),invoiceMainEntity.getInvoiceCode());
    }

}

/*
 * Completes manual order matching for one business document. It first refuses the request when any
 * matched invoice has been voided. It then takes a Redis lock keyed by the document number, loads
 * the document, and enforces the bookkeeping, attachment and reason rules. Next it collects the
 * matched invoice ids and passes them to DisposeOrderService.disposeOrder. Any exception in the
 * locked section becomes a failure response after the business id is reconciled. On every path,
 * the finally block sends the end-of-order message and then releases the lock.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.Attach;
import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.BookkeepingStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.CompanyNumberEnum;
import com.calnelor.bigproject.in.core.enums.bill.HandlingMethodEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.help.RedisUtils;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.List;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ComplateConfirmProcess extends AbstractApiProcess<ComplateDisOrderRequest, Boolean> {


    private static final Logger logger = LoggerFactory.getLogger(ComplateConfirmProcess.class);

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private BillService billService;

    @Autowired
    private MsgService msgService;

    @Autowired
    private RedisUtils redisUtils;

    @Override
    protected void check(ComplateDisOrderRequest request) throws ValidationException {
        // Both the document number and the handling method are required, because the handling
        // method later decides which attachment and reason rules apply.
        super.check(request);
        String handlingMethod = request.getComplateDisOrderData().getHandlingMethod();
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getSalesBillNo())) {
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }
        if (ValidatorUtil.isEmpty(handlingMethod)) {
            throw new ValidationException("处理方式【handlingMethod】不能为空");
        }
    }

    @Override
    protected CommonResponse<Boolean> process(ComplateDisOrderRequest request) throws RuntimeException {
        String salesBillNo = request.getComplateDisOrderData().getSalesBillNo();
        logger.info("ComplateConfirmProcess begin salesBillNo: {}", salesBillNo);

        List<InvoiceMainEntity> invalidInvoiceMainList = invoiceMainService.selectInvoiceMainBySalesBillNo(salesBillNo);
        // This check runs before the lock is taken. An invoice that is both voided (INVALID) and
        // still allocated as ALREADY_MATCHING blocks submission. Invoices with a null allocation
        // status are filtered out before intValue() is called, so they never trigger an unboxing
        // failure.
        long invalidNum = invalidInvoiceMainList.stream()
                .filter(invoiceMain -> InvoiceStatusEnum.INVALID.getCode().intValue() == invoiceMain.getStatus().intValue()
                        && null != invoiceMain.getInvoiceAllocationStatus()
                        && invoiceMain.getInvoiceAllocationStatus().intValue() == InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue())
                .count();
        if(invalidNum > 0){
            return CommonResponse.failed("结算单下存在作废发票，请先从已保存里移除作废发票再提交配单");
        }
        String handlingMethod = request.getComplateDisOrderData().getHandlingMethod();
        List<Attach> attachs = request.getComplateDisOrderData().getAttachs();
        String cause = request.getComplateDisOrderData().getCause();
        SalesbillEntity salesBillEntity = null;
        boolean isException = false;
        //加分布式锁
        String lockKey = "in:disOrderProcess:process:" + salesBillNo;
        String businessId = null;
        try {
            // The lock uses its key as its own value. If the lock is not acquired, lockKey is
            // cleared so that finally passes null to releaseLock rather than the key another
            // caller holds. The thrown ElephantException is then caught below and returned as a
            // failure response.
            if (!redisUtils.tryGetDistributedLock(lockKey, lockKey, 15000, 10, 60L)) {
                logger.warn("disOrderProcess,获取锁失败,lockKey:{}", lockKey);
                lockKey = null;
                throw new ElephantException("此单据正被其他人员操作中,请重试!");
            }

            //获取待保存-业务单信息，判断是否可以生成业务单状态
            logger.info("ComplateConfirmProcess 1 salesBillNo: {}", salesBillNo);
            salesBillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);
            // Returning from inside try still runs finally. In that case sendMsgByDisOrderEnd is
            // called with salesBillEntity null and isException false.
            if (ValidatorUtil.isEmpty(salesBillEntity)) {
                logger.info("ComplateConfirmProcess bill not exists salesBillNo: {}", salesBillNo);
                return CommonResponse.failed("业务单不存在");
            }

            logger.info("手动配单业务单信息,{}", salesBillEntity);
            // The business id is captured before disposeOrder runs, so the catch block can tell
            // whether the id was assigned during this call.
            businessId = salesBillEntity.getBusinessId();
            // A document already marked as booked (BookkeepingStatusEnum.YES) cannot be matched
            // again. The ValidationException is caught below and its message is returned.
            if (ValidatorUtil.isNotEmpty(salesBillEntity.getBookkeepingStatus()) &&
                    salesBillEntity.getBookkeepingStatus() == BookkeepingStatusEnum.YES.getCode()) {
                logger.info("ComplateConfirmProcess already postbooking salesBillNo: {}", salesBillNo);
                throw new ValidationException("非法操作,已记账单据不能进行配单操作");
            }



            //特定购方或处理方式需要校验附件和原因
            String number = salesBillEntity.getPurchaserNo();
            // isReview covers the KI, WT and HR purchasers. Attachments and a reason become
            // mandatory when isReview is true, or the handling method is OTHER, HIGH or LOW, or
            // the document is a logistics one handled as POSITIVE or NEGATIVE reception. Example:
            // a logistics document with POSITIVE_RECEPTION needs both, while the same method on a
            // non-logistics document from another purchaser needs neither.
            boolean isReview = (CompanyNumberEnum.KI.getCode().equals(number) || CompanyNumberEnum.WT.getCode().equals(number) || CompanyNumberEnum.HR.getCode().equals(number));
            boolean logisticsAuditFlag = SalesbillTypeEnum.LOGISTICS.getCode().equals(salesBillEntity.getSalesbillType())
                    && (HandlingMethodEnum.POSITIVE_RECEPTION.getCode().equals(handlingMethod) || HandlingMethodEnum.NEGATIVE_RECEPTION.getCode().equals(handlingMethod));
            if (isReview
                    || HandlingMethodEnum.OTHER_RECEPTION.getCode().equals(handlingMethod)
                    || HandlingMethodEnum.HIGH_RECEPTION.getCode().equals(handlingMethod)
                    || HandlingMethodEnum.LOW_RECEPTION.getCode().equals(handlingMethod)
                    || logisticsAuditFlag) {
                valAttach(request, salesBillNo);
                valCause(request, salesBillNo);
            }

            String attachsJson = null;
            // Attachments are stored as a JSON string, and a non-empty list whose serialized form
            // is shorter than 20 characters is rejected. With no attachments, attachsJson stays
            // null and is written onto the entity as null.
            if (ValidatorUtil.isNotEmpty(attachs)) {
                attachsJson = JSONObject.toJSONString(attachs);
                if (attachsJson.length() < 20) {
                    throw new ValidationException("附件上传失败,attachsJson:" + attachsJson + ",attachs:" + attachs);
                }
            }

            //获取已匹配-发票信息
            List<Long> saveInvoicePrimaryIds = invoiceMainService.selectInvoiceMainBySalesBillNo(salesBillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
            if (ValidatorUtil.isEmpty(saveInvoicePrimaryIds)) {
                logger.info("ComplateConfirmProcess exception not select salesBillNo: {}", salesBillNo);
                return CommonResponse.failed("配单异常：发票未勾选");
            }
            salesBillEntity.setAttachs(attachsJson);
            salesBillEntity.setCause(cause);

            //设置修改人
            IAuthorizedUser authorizedUser = UserInfoHolder.get();
            if (null != authorizedUser) {
                salesBillEntity.setUpdateUserName(authorizedUser.getUsername());
            }

            logger.info("ComplateConfirmProcess 2 salesBillNo: {}", salesBillNo);
            // Attachments, reason and user are set on the entity first, so disposeOrder receives
            // them together with the invoice ids and the handling method.
            disposeOrderService.disposeOrder(salesBillEntity, saveInvoicePrimaryIds, handlingMethod);
            logger.info("ComplateConfirmProcess b salesBillNo: {}", salesBillNo);
        } catch (Exception e) {
            // isException tells sendMsgByDisOrderEnd in finally that the order failed. isUpdate is
            // true only when the business id was blank on load but the entity now holds one,
            // meaning it was filled in during this call.
            isException = true;
            logger.error("complateConfirmProcess,salesBillNo: {}, exception:{}", salesBillNo, e.getStackTrace());
            if (ValidatorUtil.isNotEmpty(salesBillEntity)) {
                boolean isUpdate = ValidatorUtil.isEmpty(businessId) && ValidatorUtil.isNotEmpty(salesBillEntity.getBusinessId());
                disposeOrderService.updateSalesbillBusinessId(salesBillEntity, isUpdate);
            }
            // The finally block runs before this failure response reaches the caller.
            return CommonResponse.failed(e.getMessage());
        } finally {
            try {
                // Errors from sending the end message are logged and swallowed, so releaseLock
                // below still runs.
                disposeOrderService.sendMsgByDisOrderEnd(salesBillEntity, isException);
            } catch (Exception e) {
                logger.warn("sendMsgByDisOrderEnd error,salesBillNo: {},exception:{}", salesBillEntity.getSalesbillNo(), e.getStackTrace());
            }

            // lockKey is null here when the lock was never acquired.
            disposeOrderService.releaseLock(lockKey);
        }

        logger.info("ComplateConfirmProcess end salesBillNo: {}", salesBillNo);
        return CommonResponse.ok("操作成功.");
    }

    /**
     * Requires a non-empty attachment list in which every entry is non-null and has both a name
     * and a url. The first bad entry stops the check with a ValidationException.
     */
    private void valAttach(ComplateDisOrderRequest request, String salesBillNo) {
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getAttachs())) {
            throw new ValidationException("附件未上传");
        } else {
            for (Attach attach : request.getComplateDisOrderData().getAttachs()) {
                if (ValidatorUtil.isEmpty(attach) || ValidatorUtil.isEmpty(attach.getName())
                        || ValidatorUtil.isEmpty(attach.getUrl())) {
                    logger.error("附件上传失败,salesBillNo: {},attach:{}", salesBillNo, ValidatorUtil.isEmpty(attach) ? attach : attach.toString());
                    throw new ValidationException("附件上传失败");
                }
            }
        }
    }

    /**
     * Requires a non-blank reason. valAttach runs first, so a request missing both reports the
     * attachment error.
     */
    private void valCause(ComplateDisOrderRequest request, String salesBillNo) {
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getCause())) {
            throw new ValidationException("配单原因【cause】不能为空");
        }
    }


}

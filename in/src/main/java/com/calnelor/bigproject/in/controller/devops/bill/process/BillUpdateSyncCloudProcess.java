/*
 * Pushes an edited sales bill straight to the cloud platform when a devops request asks for it.
 * check requires a bill number. process loads the bill and rejects it unless it is cooperative and
 * not voided, matched, under review, invoiced or refused. It then builds an update message from
 * the bill and its invoices and sends it synchronously through CooperateUtil, where any non-empty
 * returned string counts as failure. Each call to process ends by saving one audit record in
 * finally, whether the outcome is a rejection, an error or success.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.BillSyncCloudRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.DevopsOperateEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.CooperateFlagEnum;
import com.calnelor.bigproject.in.core.enums.bill.StatusEnum;
import com.calnelor.bigproject.in.core.repository.model.DevopsAuditEntity;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.CooperateUtil;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * BillUpdateSyncCloudProcess
 *
 * @description: 票据修改回传云平台处理提供的http接口
 */
@Service
public class BillUpdateSyncCloudProcess extends AbstractApiProcess<BillSyncCloudRequest, JSONObject> {

    @Autowired
    private BillService billService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    /**
     * Supplies the invoices linked to the bill, which go into the update message alongside the
     * bill itself.
     */
    @Autowired
    private InvoiceMainService invoiceMainService;
 
   /**
    * This instance performs the send in process, while buildBillUpdateUploadMsg is called
    * statically on the class.
    */
   @Autowired
    private CooperateUtil cooperateUtil;

    @Autowired
    private DevopsAuditService devopsAuditService;


    /**
     * The base class checks run first; after them an empty salesBillNo is rejected with a
     * ValidationException whose message spells the field salesbillNo.
     */
    @Override
    protected void check(BillSyncCloudRequest request) throws ValidationException {
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }
    }

    /**
     * 票据修改回传云平台处理
     *
     * @param request
     * @return
     * @throws RuntimeException
     */
    @Override
    protected CommonResponse<JSONObject> process(BillSyncCloudRequest request) throws RuntimeException {
        // 审核记录
        DevopsAuditEntity devopsAuditEntity = new DevopsAuditEntity();
        // The request's bill number is stored as the business code even when no bill has that
        // number, so failed lookups still appear in the audit log under the requested number.
        devopsAuditEntity.setBusinessCode(request.getSalesBillNo());
        // The audit entry uses the BILL_SYNC_CLOUD code, the same code the upload process records.
        devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.BILL_SYNC_CLOUD.getCode() + "");
        // Every rejection returns inside try, so finally saves the audit record with that branch's
        // reason.
        try {
            // A null result means no bill matches this number and leads to the not-found rejection
            // below.
            SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesBillNo());
            if (null == salesbillEntity) {
                devopsAuditEntity.setOperationResult("上传失败：单据不存在");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            } else if (CooperateFlagEnum.COORDINATION.getCode() != salesbillEntity.getCooperateFlag()) {
                devopsAuditEntity.setOperationResult("上传失败：非协同单据");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            } else if (StatusEnum.ALREADY_VOIDED.getCode().equals(salesbillEntity.getStatus())) {
                // Unlike the plain re-upload process, which lets voided bills through to be
                // uploaded once, an update for a voided bill is refused here.
                devopsAuditEntity.setOperationResult("上传失败：单据已作废");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            } else if (ConfigurationStatusEnum.ALREADY_MATCHING.getCode() == salesbillEntity.getConfigurationStatus()) {
                // The checks run in order and the first match decides the message, so a bill that
                // is both matched and invoiced is reported as 已匹配.
                devopsAuditEntity.setOperationResult("上传失败：单据已匹配");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            } else if (ConfigurationStatusEnum.UNDER_REVIEW.getCode() == salesbillEntity.getConfigurationStatus()) {
                devopsAuditEntity.setOperationResult("上传失败：单据正在审核中");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            } else if (StatusEnum.ALREADY_INVOICED.getCode() == salesbillEntity.getStatus()) {
                devopsAuditEntity.setOperationResult("上传失败：单据已开票");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            } else if (StatusEnum.REFUSED.getCode() == salesbillEntity.getStatus()) {
                devopsAuditEntity.setOperationResult("上传失败：单据已拒绝");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            }
            // The bill's invoices are looked up and built into the update message together with
            // the bill.
            List<InvoiceMainEntity> invoiceMainEntities = invoiceMainService.selectInvoiceMainBySalesBillNo(salesbillEntity.getSalesbillNo());
            // Built through a static call on CooperateUtil, while the send below goes through the
            // injected instance; the message object is turned into a JSON string before it is
            // sent.
            JSONObject uploadMsg = CooperateUtil.buildBillUpdateUploadMsg(salesbillEntity, invoiceMainEntities);
            // Sent directly instead of through a queue, so an exception from the send, or the
            // gateway's refusal text, reaches the catch below and is audited.
            String cloudMsg = cooperateUtil.billUpdateSyncToCloud(salesbillEntity.getSalesbillNo(), JSONObject.toJSONString(uploadMsg));
            // A null or empty return means success; any text is rethrown, so a returned text X
            // reaches the caller as 发生异常：X and is audited the same way.
            if (ValidatorUtil.isNotEmpty(cloudMsg)) throw new ElephantException(cloudMsg);
            devopsAuditEntity.setOperationResult("操作成功");
        } catch (Exception e) {
            // Errors here are prefixed 发生异常, while the other processes use 操作异常.
            String errorMsg = "发生异常：" + e.getMessage();
            // If e.getMessage() is null, string concatenation yields 发生异常：null in both the audit
            // record and the response.
            devopsAuditEntity.setOperationResult(errorMsg);
            return CommonResponse.failed(devopsAuditEntity.getOperationResult());
        } finally {
            //记录操作
            devopsAuditService.save(devopsAuditEntity);
        }
        // On this path the audit result is always 操作成功, so the success response carries the same
        // text that was saved.
        return CommonResponse.ok(devopsAuditEntity.getOperationResult());
    }

}

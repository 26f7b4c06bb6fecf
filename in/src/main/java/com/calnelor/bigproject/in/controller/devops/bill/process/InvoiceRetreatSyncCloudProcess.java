/*
 * Handles a manual retreat-sync request for one invoice. It confirms a logged-in user and loads
 * the invoice by id. Only when the invoice comes from the teamwork source and is in DELETE status
 * does it publish two status-change messages to in.invoiceStatusChangeQueue. Every path past the
 * invoice lookup writes one DevopsAuditEntity keyed by invoice number, with the outcome text as
 * its operation result. check guards the invoiceId that process looks up.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.InvoiceSyncCloudRequest;
import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.DevopsOperateEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusChangeEnum;
import com.calnelor.bigproject.in.core.enums.bill.SystemSourceEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.InvoiceStatusTypeEnum;
import com.calnelor.bigproject.in.core.repository.model.DevopsAuditEntity;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.HashMap;
import java.util.Map;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 发票回滚协同
 **/
@Service
public class InvoiceRetreatSyncCloudProcess extends AbstractApiProcess<InvoiceSyncCloudRequest, JSONObject> {

    @Autowired
    private DevopsAuditService devopsAuditService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected void check(InvoiceSyncCloudRequest request) throws ValidationException {
        super.check(request);

        // Rejects a request without an invoiceId, the single key process uses to find the invoice.
        if (ValidatorUtil.isEmpty(request.getInvoiceId())) {
            throw new ValidationException("发票【invoiceId】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(InvoiceSyncCloudRequest request) throws RuntimeException {
        // Throws a ValidationException when no user is bound to the current context; the audit
        // entity is not yet created, so such calls leave no audit row.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }

        InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByInvoiceId(request.getInvoiceId());
        // A missing invoice also throws before the audit entity exists, so unknown ids leave no
        // audit trace.
        if (null == invoiceMainEntity) {
            throw new ValidationException("发票【" + request.getInvoiceId() + "】不存在");
        }

        DevopsAuditEntity devopsAuditEntity = new DevopsAuditEntity();
        // The audit row is keyed by invoice number rather than the requested invoiceId, and the
        // numeric operation code is stored as a string via code + "".
        devopsAuditEntity.setBusinessCode(invoiceMainEntity.getInvoiceNo());
        devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.INVOICE_RETREAT_SYNC_CLOUD.getCode() + "");
        try {
            // The two guard cases below record why nothing was sent and publish no message. Both
            // still fall through to the success response at the end, so only the audit result
            // tells them apart from a real push.
            if (!SystemSourceEnum.SOURC_TEAMWORK.getCode().equals(invoiceMainEntity.getSystemSource())) {
                devopsAuditEntity.setOperationResult("非协同发票");
            } else if (!InvoiceStatusTypeEnum.DELETE.getCode().equals(invoiceMainEntity.getInvoiceStatusType())) {
                devopsAuditEntity.setOperationResult("发票不是退票状态");
            } else {

                // Both messages carry the same invoice number, code and tax numbers and differ
                // only in type. The first uses SCAN and the second RETREAT, and they are sent in
                // that order to one queue.
                Map invoicePoolMap = new HashMap();
                invoicePoolMap.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
                invoicePoolMap.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
                invoicePoolMap.put("type", InvoiceStatusChangeEnum.SCAN.getCode());
                invoicePoolMap.put("sellerTaxNo", invoiceMainEntity.getSellerTaxNo());
                invoicePoolMap.put("purchaserTaxNo", invoiceMainEntity.getPurchaserTaxNo());
                logger.info("INVOICE_STATUS_CHANGE 删除影像推送协同：{} 号码: {}", invoiceMainEntity.getInvoiceCode(), invoiceMainEntity.getInvoiceNo());
                // If this first send throws, the RETREAT message below is never sent and the catch
                // records the exception text instead.
                rabbitmqUtils.sendByDirectExchange("in.invoiceStatusChangeQueue", invoicePoolMap);

                Map invoicePoolMap1 = new HashMap();
                invoicePoolMap1.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
                invoicePoolMap1.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
                invoicePoolMap1.put("type", InvoiceStatusChangeEnum.RETREAT.getCode());
                invoicePoolMap1.put("sellerTaxNo", invoiceMainEntity.getSellerTaxNo());
                invoicePoolMap1.put("purchaserTaxNo", invoiceMainEntity.getPurchaserTaxNo());
                logger.info("INVOICE_STATUS_CHANGE 发票退回推送协同：{} 号码: {}", invoiceMainEntity.getInvoiceCode(), invoiceMainEntity.getInvoiceNo());
                rabbitmqUtils.sendByDirectExchange("in.invoiceStatusChangeQueue", invoicePoolMap1);
                // Set only after both sends return without throwing.
                devopsAuditEntity.setOperationResult("操作成功");
            }
        } catch (Exception e) {
            // An exception yields a failed response whose message equals the audit result; e.g. a
            // send error "timeout" gives "发生异常：timeout" in both.
            devopsAuditEntity.setOperationResult("发生异常：" + e.getMessage());
            return CommonResponse.failed(devopsAuditEntity.getOperationResult());
        } finally {
            // Runs on every path out of the try, including the return in catch, so one audit row
            // is saved per call that got past the lookups. If save itself throws, that exception
            // replaces the response.
            devopsAuditService.save(devopsAuditEntity);
        }

        // Reached for the pushed case and for both skipped cases alike.
        return CommonResponse.ok("操作成功");
    }
}

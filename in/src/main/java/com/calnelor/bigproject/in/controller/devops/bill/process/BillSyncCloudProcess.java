/*
 * Re-sends a sales bill to the cloud platform by publishing an upload message, once the bill's
 * state allows it. process loads the bill and runs an ordered chain of rejections. For accepted
 * bills it builds an UploadBillMsg with generateUploadMsg and sends it to "in.uploadBillQueue".
 * Each path inside the try, including rejections and exceptions, sets a result text on a
 * DevopsAuditEntity that the finally block saves.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.BillSyncCloudRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.domain.salesbilldetails.SalesBillDetailsService;
import com.calnelor.bigproject.in.core.enums.DevopsOperateEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.CooperateFlagEnum;
import com.calnelor.bigproject.in.core.enums.bill.StatusEnum;
import com.calnelor.bigproject.in.core.model.domain.UploadBillMsg;
import com.calnelor.bigproject.in.core.repository.model.DevopsAuditEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.CooperateUtil;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * BillSyncCloudProcess
 *
 * @description: 单据重新上传到云平台处理提供的http接口
 */
@Service
public class BillSyncCloudProcess extends AbstractApiProcess<BillSyncCloudRequest, JSONObject> {

    @Autowired
    private BillService billService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Autowired
    private SalesBillDetailsService salesBillDetailsService;

    @Autowired
    private DevopsAuditService devopsAuditService;

    @Override
    protected void check(BillSyncCloudRequest request) throws ValidationException {
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }
    }

    /**
     * 重新上传到云平台处理
     *
     * @param request
     * @return
     * @throws RuntimeException
     */
    @Override
    protected CommonResponse<JSONObject> process(BillSyncCloudRequest request) throws RuntimeException {
        // 审核记录
        DevopsAuditEntity devopsAuditEntity = new DevopsAuditEntity();
        devopsAuditEntity.setBusinessCode(request.getSalesBillNo());
        devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.BILL_SYNC_CLOUD.getCode() + "");
        try {
            // The lookup sits inside the try, unlike in the SAP lock processes, so a missing bill
            // is still saved as an audit record with "上传失败：单据不存在".
            SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesBillNo());
            if (null == salesbillEntity) {
                devopsAuditEntity.setOperationResult("上传失败：单据不存在");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            } else if (CooperateFlagEnum.COORDINATION.getCode() != salesbillEntity.getCooperateFlag()) {
                devopsAuditEntity.setOperationResult("上传失败：非协同单据");
                return CommonResponse.failed(devopsAuditEntity.getOperationResult());
            } else if (StatusEnum.ALREADY_VOIDED.getCode().equals(salesbillEntity.getStatus())) {
                // 作废单据跳过下列状态校验，由下方统一上传一次
            } else if (ConfigurationStatusEnum.ALREADY_MATCHING.getCode() == salesbillEntity.getConfigurationStatus()) {
                // The voided test comes first, so a voided bill never reaches this check. For
                // example, status ALREADY_VOIDED with configurationStatus ALREADY_MATCHING goes
                // straight to the send.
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
            // The message holds a snapshot of the bill and its details as read here, unlike the
            // freight queue, which receives only the number.
            rabbitmqUtils.sendByDirectExchange("in.uploadBillQueue", generateUploadMsg(salesbillEntity));
            devopsAuditEntity.setOperationResult("操作成功");
        } catch (Exception e) {
            // Exceptions from the lookup, the message building or the send become a failed
            // response made of "操作异常：" plus the message, which is also the saved audit result.
            String errorMsg = "操作异常：" + e.getMessage();
            devopsAuditEntity.setOperationResult(errorMsg);
            return CommonResponse.failed(errorMsg);
        } finally {
            //记录操作
            devopsAuditService.save(devopsAuditEntity);
        }
        return CommonResponse.ok("操作成功");
    }

    /**
     * 封装上传MQ队列消息json
     *
     * @param salesbillEntity
     * @return
     */
    private UploadBillMsg generateUploadMsg(SalesbillEntity salesbillEntity) {
        // Details are fetched by the bill's own number and placed beside the main bill. For
        // example, a bill with three detail rows yields a "salesBillDetails" array of three
        // objects.
        List<SalesBillDetailsEntity> salesBillDetailsEntityList = salesBillDetailsService
                .getSalesBillDetailsToSalesBillNo(salesbillEntity.getSalesbillNo());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("salesBillMain", JSON.toJSON(salesbillEntity));
        jsonObject.put("salesBillDetails", JSON.toJSON(salesBillDetailsEntityList));
        // JSON.toJSON of a bean yields a JSONObject, so this put edits the nested main object in
        // place, and ext2 in the sent JSON is replaced by createUserSap.
        jsonObject.getJSONObject("salesBillMain").put("ext2", salesbillEntity.getCreateUserSap());
        UploadBillMsg uploadBillMsg = new UploadBillMsg();
        uploadBillMsg.setSalesbillNo(salesbillEntity.getSalesbillNo());
        // intValue needs a non-null status. A null status would throw here and surface through the
        // catch in process as an "操作异常" failure.
        uploadBillMsg.setStatus(salesbillEntity.getStatus().intValue());
        uploadBillMsg.setSalesbillType(salesbillEntity.getSalesbillType());
        uploadBillMsg.setSellerTaxNo(salesbillEntity.getSellerTaxNo());
        // dealForCoopBillDetailsItemNo receives the assembled object before serialization, so any
        // change it makes to it ends up in the json string.
        CooperateUtil.dealForCoopBillDetailsItemNo(jsonObject);
        uploadBillMsg.setJson(jsonObject.toJSONString());
        return uploadBillMsg;
    }
}

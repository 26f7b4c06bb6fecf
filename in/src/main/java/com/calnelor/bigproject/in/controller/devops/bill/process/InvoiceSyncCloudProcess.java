/*
 * Pushes one or more invoices to in.invoicePoolQueue by invoice number and code, saving one
 * DevopsAuditEntity per invoice. process picks its source in priority order: a single invoiceId,
 * else a list of invoiceIds, else paged queries built from the request's conditions. The gathered
 * invoices are then sent one at a time, and the first send failure ends the method with a failed
 * response. check rejects a request that gives none of these selectors.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.client.model.InvoiceSyncCloudRequest;
import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.DevopsOperateEnum;
import com.calnelor.bigproject.in.core.repository.model.DevopsAuditEntity;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.util.RequestParser;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 发票协同云
 **/
@Service
public class InvoiceSyncCloudProcess extends AbstractApiProcess<InvoiceSyncCloudRequest, JSONObject> {

    @Autowired
    private DevopsAuditService devopsAuditService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected void check(InvoiceSyncCloudRequest request) throws ValidationException {
        super.check(request);

        // Passes when any one of invoiceId, invoiceIds or conditions is present; process then uses
        // the first present one in that order.
        if (ValidatorUtil.isEmpty(request.getInvoiceId())
            && ValidatorUtil.isEmpty(request.getInvoiceIds())
            && ValidatorUtil.isEmpty(request.getConditions())
            && ValidatorUtil.isEmpty(request.getInvoiceId())
        ) {
            throw new ValidationException("发票【invoiceId】不能为空或指定查询条件");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(InvoiceSyncCloudRequest request) throws RuntimeException {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }

        List<InvoiceMainEntity> list = Lists.newArrayList();
        // A single id wins even if ids or conditions are also given. An unknown single id throws,
        // whereas the list lookup below adds whatever it returns without checking each id.
        if (ValidatorUtil.isNotEmpty(request.getInvoiceId())) {
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByInvoiceId(request.getInvoiceId());
            if (null == invoiceMainEntity) {
                throw new ValidationException("发票【" + request.getInvoiceId() + "】不存在");
            }
            list.add(invoiceMainEntity);
        } else if (ValidatorUtil.isNotEmpty(request.getInvoiceIds())) {
            list.addAll(invoiceMainService.selectInvoiceMainByInvoiceIdList(request.getInvoiceIds()));
        } else {
            // 根据条件
            Long lastInvId = 0L;
            // Pages by an id cursor rather than by offset. The page size is fixed at 1000, and
            // each round replaces the id > lastInvId filter, starting from 0.
            RequestParser requestParser = RequestParser.parse(request);
            requestParser.pageSize(1000);

            // An empty field list is refused before any query, with ElephantException rather than
            // ValidationException.
            if (request.getConditions().getFields().size() == 0) throw new ElephantException("必须指定查询条件");
            while (true) {
                // The previous round's id filter is removed first so that only one id bound
                // applies to each query.
                requestParser.removeField("id");
                // 记录上次最后一条id
                requestParser.field("id", ConditionOp.gt, lastInvId);

                logger.info("sync invoice by condition {}", JSONObject.toJSONString(request.getConditions()));
                // 分页查询发票列表
                List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.findByCondition(request);
                list.addAll(invoiceMainEntityList);
                // 少于页长，结束查询
                if (invoiceMainEntityList.size() < 1000) break;

                // 记录最后一条id
                lastInvId = invoiceMainEntityList.get(invoiceMainEntityList.size() - 1).getId();
            }

        }

        // An empty list sends nothing, saves no audit rows and still returns success.
        for (InvoiceMainEntity invoiceMainEntity : list) {
            DevopsAuditEntity devopsAuditEntity = new DevopsAuditEntity();
            devopsAuditEntity.setBusinessCode(invoiceMainEntity.getInvoiceNo());
            devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.INVOICE_SYNC_CLOUD.getCode() + "");
            try {
                // The message holds just invoiceNo and invoiceCode in a raw HashMap, with no type
                // field.
                Map invoicePoolMap = new HashMap();
                invoicePoolMap.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
                invoicePoolMap.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
                rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue", invoicePoolMap);

                devopsAuditEntity.setOperationResult("操作成功");
            } catch (Exception e) {
                String errorMsg = "发生异常：" + e.getMessage();
                devopsAuditEntity.setOperationResult(errorMsg);
                // Returning here stops the loop. Invoices already sent keep their success audit
                // rows, this one gets the error row through finally, and later invoices are
                // neither sent nor audited.
                return CommonResponse.failed(errorMsg);
            } finally {
                devopsAuditService.save(devopsAuditEntity);
            }

        }

        // Reached only when every gathered invoice, or none, was sent without an exception.
        return CommonResponse.ok("操作成功");
    }
}

/*
 * Attaches a list of invoices to a sales bill as already matched, then notifies this bill and the
 * bills those invoices used to belong to. check requires a bill number and a non-empty id list.
 * process validates the bill's state and checks that every submitted invoice shares one invoice
 * type. It also collects invoices already in the matched state and builds one update per id, and
 * nothing is written until all checks pass. The update then runs inside transactionalExecute, and
 * change messages and express-info queue notices are sent only on success.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.ComplateSignEnum;
import com.calnelor.bigproject.in.core.enums.bill.CooperateFlagEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.MakeoutStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.StatusEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.ConvertUtils;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SaveOrderRelationProcess extends AbstractApiProcess<ComplateDisOrderRequest, Boolean> {

    private static final Logger logger = LoggerFactory.getLogger(SaveOrderRelationProcess.class);

    @Autowired
    private EntityService entityService;

    @Autowired
    private ContextService contextService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private MsgService msgService;

    @Autowired
    private BillService billService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected void check(ComplateDisOrderRequest request) throws ValidationException {
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getSalesBillNo())) {
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getInvoicePrimaryIds())) {
            throw new ValidationException("发票主键id【invoicePrimaryIds】不能为空");
        }
    }

    @Override
    protected CommonResponse<Boolean> process(ComplateDisOrderRequest request) throws RuntimeException {
        String salesBillNo = request.getComplateDisOrderData().getSalesBillNo();
        List<String> invoicePrimaryIds = request.getComplateDisOrderData().getInvoicePrimaryIds();

        // Maps each invoice primary key to the field values to write; it is filled during
        // validation and used only after every check passes.
        Map<Long, JSONObject> jsonObjectMap = Maps.newHashMap();
        List<String> preSalesBillNoList = new ArrayList<>();//记录修改前发票对应的结算单号
        // Holds the number and code of each submitted invoice already in the matched state; this
        // list becomes the failure payload.
        List<Msg> errMsgList = new LinkedList<>();
        try {
            SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);
            if(ValidatorUtil.isEmpty(salesbillEntity)){
                // This exception and the state exceptions below are caught by this method's own
                // catch block. They reach the caller as a failed response carrying the message,
                // not as a thrown ValidationException.
                throw new ValidationException("单据不存在,请检查");
            }
            // A coordination bill is rejected only while its makeout status is PART_ISSUE; any
            // other bill must have status NORMAL, and otherwise its status name goes into the
            // message.
            if(CooperateFlagEnum.COORDINATION.getCode().equals(salesbillEntity.getCooperateFlag())) {
                if(MakeoutStatusEnum.PART_ISSUE.getCode().equals(salesbillEntity.getMakeoutStatus())){
                    String makeoutStatusEnum = MakeoutStatusEnum.getName(salesbillEntity.getMakeoutStatus());
                    throw new ValidationException("非法操作,当前单据开票状态：" + makeoutStatusEnum);
                }
            }else{
                if(StatusEnum.NORMAL.getCode().intValue() != salesbillEntity.getStatus().intValue()){
                    String statusEnum = StatusEnum.getName(salesbillEntity.getStatus());
                    throw new ValidationException("非法操作,当前单据状态：" + statusEnum);
                }
            }

            //获取结算单已配单的发票
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.getInvoiceMainOne(salesBillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode(),
                    new Integer[]{InvoiceStatusEnum.NORMAL.getCode(), InvoiceStatusEnum.REPLACE.getCode(), InvoiceStatusEnum.RED.getCode()});

            // One JSONObject instance is shared by every map entry. Each invoice gets the same
            // target bill number, matched allocation status and complate_sign NO.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("salesbill_no", salesBillNo);
            jsonObj.put("invoice_allocation_status", InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
            jsonObj.put("complate_sign", ComplateSignEnum.NO.getCode());
            //发票类型
            String invoiceType = ValidatorUtil.isNotEmpty(invoiceMainEntity) ? ConvertUtils.getType(invoiceMainEntity.getInvoiceType()): null;

            for (String invoicePrimaryId : invoicePrimaryIds) {
                // Long.valueOf throws on a non-numeric id, and the catch below turns that into a
                // failed response.
                invoiceMainEntity = invoiceMainService.selectInvoiceMainById(Long.valueOf(invoicePrimaryId));
                if(ValidatorUtil.isEmpty(invoiceType)){//对已配单发票类型判断为空(结算单暂无配单发票)时,根据第一个提交的发票类型对比
                    invoiceType = ConvertUtils.getType(invoiceMainEntity.getInvoiceType());
                }
                //发票类型对比
                if(!invoiceType.equals(ConvertUtils.getType(invoiceMainEntity.getInvoiceType()))){
                    // Returning here leaves the map unwritten. Example: with reference type A and
                    // submitted types A then B, the second id ends the request and nothing is
                    // saved.
                    return CommonResponse.failed("提交的发票中存在不同的发票类型,请检查!");
                }
                //修改前对应的结算单
                if(ValidatorUtil.isNotEmpty(invoiceMainEntity.getSalesbillNo()) && !salesBillNo.equals(invoiceMainEntity.getSalesbillNo())){
                    preSalesBillNoList.add(invoiceMainEntity.getSalesbillNo());
                }
                //判断已配单发票
                if(ValidatorUtil.isNotEmpty(invoiceMainEntity.getInvoiceAllocationStatus())
                        && InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode() == invoiceMainEntity.getInvoiceAllocationStatus()){
                    Msg msg = new Msg(invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
                    errMsgList.add(msg);
                }
                jsonObjectMap.put(Long.valueOf(invoicePrimaryId), jsonObj);
            }
        } catch (Exception e) {
            logger.error("saveOrderRelationProcess exception:{}", e);
            return CommonResponse.failed("操作异常："+ e.getMessage());
        }

        //存在已配单的发票时返回失败
        if(ValidatorUtil.isNotEmpty(errMsgList)){
            CommonResponse commonResponse  = CommonResponse.failed("操作失败,部分发票已被配单,如下：");
            commonResponse.setResult(errMsgList);
            return commonResponse;
        }

        // The rethrow inside the lambda hands any update failure to transactionalExecute, which
        // reports the outcome as an Either.
        Either<String, Object>  objects = entityService.transactionalExecute(() -> {
            try {
                invoiceMainService.updateInvoiceMainDatas(jsonObjectMap);

            } catch (Exception e) {
                logger.error("saveOrderRelationProcess exception:{}", e);
                throw  e;
            }
            return null;
        });
        if(objects.isRight()) {
            //发送结算单变更消息
            msgService.sendSalesbillChangeMsg(salesBillNo);
            //通知更新物流信息
            rabbitmqUtils.sendByDirectExchange("in.billExpressInfoQueue", salesBillNo);
            //通知原关联的结算单
            Map<String, String> duplicateMap = new HashMap<>();
            // Previous bill numbers are deduplicated through the map keys, so each old bill is
            // notified once. Example: the list A, A, B yields keys A and B, which means two change
            // messages and two queue sends.
            preSalesBillNoList.forEach(billNo->{
                if(ValidatorUtil.isNotEmpty(billNo)){
                    duplicateMap.put(billNo, billNo);
                }
            });
            for (String oldBillNo : duplicateMap.keySet()) {
                msgService.sendSalesbillChangeMsg(oldBillNo);
                rabbitmqUtils.sendByDirectExchange("in.billExpressInfoQueue", oldBillNo);
            }
            return CommonResponse.ok("操作成功.");
        }
        // A Left text containing the commit-failure phrase is reported as a timeout the caller can
        // retry. Any other Left text is passed on after the generic prefix.
        if (ValidatorUtil.isNotEmpty(objects.getLeft()) && objects.getLeft().indexOf("事务提交失败")>-1) {
            logger.warn("操作超时,请重试,salesBillNo:{},error:{}",salesBillNo,objects.getLeft());
            return CommonResponse.failed("操作超时,请重试");
        }
        return CommonResponse.failed("配单异常："+objects.getLeft());
    }
}

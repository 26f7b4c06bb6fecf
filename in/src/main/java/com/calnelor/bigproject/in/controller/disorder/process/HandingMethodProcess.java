/*
 * Answers a manual order-matching request by working out how the given sales bill should be
 * handled. check rejects a request without a bill number. process first refuses a coordination
 * bill whose makeout status is partial issue. It then loads the ids of invoices already matched to
 * the bill and asks DisposeOrderService for a handling method based on them. The result is a map
 * that gives the caller either that method or an exception message, and any exception in the
 * lookup becomes a failed response instead of propagating.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.google.common.collect.Maps;
import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.CooperateFlagEnum;
import com.calnelor.bigproject.in.core.enums.bill.ExceptionHandlingMethodEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.MakeoutStatusEnum;
import com.calnelor.bigproject.in.core.model.domain.HandlingMethodDO;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import java.util.List;
import java.util.Map;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HandingMethodProcess extends AbstractApiProcess<ComplateDisOrderRequest, Map<String, Object>> {

    private static final Logger logger = LoggerFactory.getLogger(HandingMethodProcess.class);

    @Autowired
    private ContextService contextService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private BillService billService;

    @Override
    protected void check(ComplateDisOrderRequest request) throws ValidationException {
        // Base checks run first; the bill number is then required because every lookup in process
        // is keyed by it.
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getSalesBillNo())) {
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<Map<String, Object>> process(ComplateDisOrderRequest request) throws RuntimeException {
        String salesBillNo = request.getComplateDisOrderData().getSalesBillNo();
        SalesbillEntity salesBillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);
        // A bill is refused here only if it exists, is flagged for coordination and has makeout
        // status PART_ISSUE; a missing bill falls through and is left to the lookup below.
        if(null != salesBillEntity && CooperateFlagEnum.COORDINATION.getCode().equals(salesBillEntity.getCooperateFlag())
            && null!= salesBillEntity.getMakeoutStatus() && MakeoutStatusEnum.PART_ISSUE.getCode().equals(salesBillEntity.getMakeoutStatus())){
            return CommonResponse.failed("此结算单在协同平台上未完成发票开具，无法完成配单，请稍后再试");
        }
        logger.info("---start手动配单-获取处理方式, salesBillNo:{}",salesBillNo);
        Map<String, Object> result = Maps.newHashMap();
        try{
            //查询已选中的发票
            List<Long> saveInvoicePrimaryIds = invoiceMainService.selectInvoiceMainBySalesBillNo(salesBillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
            logger.info("---start手动配单-获取处理方式--已保存的发票, salesBillNo:{}",salesBillNo);

            HandlingMethodDO handlingMethodDO = disposeOrderService.getHandlingMethod(salesBillNo, saveInvoicePrimaryIds);
            logger.info("手动配单-获取处理方式, salesBillNo:{},result:{}", salesBillNo, handlingMethodDO);

            // The emptiness test comes first, so getHandlingMethod is never called on a null
            // object; a method code that ExceptionHandlingMethodEnum recognises also counts as an
            // exception case. Example: a null result gives exceptionMsg with the retry text and
            // isExceptionHandlingMethod true, while an ordinary code gives handlingMethod and
            // isExceptionHandlingMethod false.
            boolean isException = ValidatorUtil.isEmpty(handlingMethodDO) || null != ExceptionHandlingMethodEnum.fromCode(handlingMethodDO.getHandlingMethod());
            if(isException){
                if(ValidatorUtil.isEmpty(handlingMethodDO)){
                    result.put("exceptionMsg", "未匹配到处理方式,请重新匹配");
                }else{
                    result.put("exceptionMsg", handlingMethodDO.getErrorMsg());
                }
            }else{
                result.put("handlingMethod", handlingMethodDO.getHandlingMethod());
            }
            // The flag is put in every successful result, so callers can branch on it without
            // checking which of the other two keys exists.
            result.put("isExceptionHandlingMethod", isException);
        } catch (Exception e) {
            logger.error("handingMethodProcess exception:{}", e);
            // The exception message is concatenated into the failure text, so a null message shows
            // up as the word null.
            return CommonResponse.failed("获取处理方式异常："+e.getMessage());
        }
        return CommonResponse.ok("操作成功",result);

    }
}

/*
 * Tells the caller, before an image return, which other invoices on the same bill would go back
 * with it and which of them block the return. process finds the invoice by image id. For a bill
 * code outside the AP/BK pattern, it sorts each other invoice on the bill as returnable or not by
 * its matching, checking and bookkeeping states. For an AP/BK code, it lists every other invoice
 * as returnable without checks. assembleMap builds the entry used in both lists, and any exception
 * becomes a failed response.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.InvoiceReturnCheckRequest;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.AuthSyncStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.BookkeepingStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @Description 调用影像退票接口前校验
 */
@Service
public class InvoiceReturnCheckProcess extends AbstractApiProcess<InvoiceReturnCheckRequest, JSONObject> {

    @Value("${xforce.image.imageBackTicketUrl:}")
    private String imageBackTicketUrl;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Override
    protected void check(InvoiceReturnCheckRequest request)
            throws ValidationException {
        super.check(request);
    }

    @Override
    protected CommonResponse<JSONObject> process(InvoiceReturnCheckRequest request) throws RuntimeException {

        try {
            List<Map<String, String>> returnableList = new ArrayList<>();
            List<Map<String, String>> noReturnableList = new ArrayList<>();
            // An invoice that is missing, or that has no bill code, yields an ok response with two
            // empty lists.
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByImageId(request.getImageId());
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity) && ValidatorUtil.isNotEmpty(invoiceMainEntity.getBillCode())) {
                logger.info("billCode: {} 发票代码：{} 号码: {}", invoiceMainEntity.getBillCode(), invoiceMainEntity.getInvoiceCode(),invoiceMainEntity.getInvoiceNo());
                // The same AP/BK-plus-eleven-digits pattern used by the image return process
                // decides which branch runs.
                Pattern patten = Pattern.compile("^(AP|BK)\\d{6}\\d{5}$");
                Matcher matcher = patten.matcher(invoiceMainEntity.getBillCode());
                logger.info("matcher.matches: {} 发票代码：{} 号码: {}", matcher.find(), invoiceMainEntity.getInvoiceCode(),invoiceMainEntity.getInvoiceNo());
                // The bill's invoices are loaded before the branch because both branches walk
                // them.
                List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainBillCode(invoiceMainEntity.getBillCode());
                if (!matcher.matches()) {

                    /**
                     * 非AP/BK单据：同一单据下的其他发票需校验状态
                     */
                    logger.info("进入校验影像billCode：{} 发票代码：{} 号码: {}", invoiceMainEntity.getBillCode(), invoiceMainEntity.getInvoiceCode(),invoiceMainEntity.getInvoiceNo());
                    if (ValidatorUtil.isNotEmpty(invoiceMainEntityList)) {
                        //校验状态
                        for (InvoiceMainEntity invoiceMainEntity1 : invoiceMainEntityList) {
                            // The invoice being returned is skipped by matching both code and
                            // number, so only its siblings are listed.
                            if (!(invoiceMainEntity1.getInvoiceCode().equals(invoiceMainEntity.getInvoiceCode()) && invoiceMainEntity1.getInvoiceNo().equals(invoiceMainEntity.getInvoiceNo()))) {
                                Map<String, String> map = assembleMap(invoiceMainEntity1);
                                // An invoice blocks the return when its allocation status is
                                // ALREADY_MATCHING, when its auth sync status is CHECKED or
                                // SIGNATURE_CONFIRMATION, or when its bookkeeping status is YES;
                                // any one of these is enough.
                                Boolean booFlag = invoiceMainEntity1.getInvoiceAllocationStatus().intValue() == InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue()
                                        || invoiceMainEntity1.getAuthSyncStatus().equals(String.valueOf(AuthSyncStatusEnum.CHECKED.getCode()))
                                        || invoiceMainEntity1.getAuthSyncStatus().equals(String.valueOf(AuthSyncStatusEnum.SIGNATURE_CONFIRMATION.getCode()))
                                        || invoiceMainEntity1.getBookkeepingStatus().intValue() == BookkeepingStatusEnum.YES.getCode().intValue();
                                if (booFlag) {
                                    // 不可退回原件
                                    if (ValidatorUtil.isNotEmpty(invoiceMainEntity1.getInvoiceAllocationStatus()) && invoiceMainEntity1.getInvoiceAllocationStatus().intValue() == InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue()) {
                                        String msg = ValidatorUtil.isNotEmpty(invoiceMainEntity1.getMatchNo()) ? "已匹配" : "已保存";
                                        map.put("msg", "发票" + msg);
                                    } else if (ValidatorUtil.isNotEmpty(invoiceMainEntity1.getAuthSyncStatus()) && (invoiceMainEntity1.getAuthSyncStatus().equals(String.valueOf(AuthSyncStatusEnum.CHECKED.getCode()))
                                            || invoiceMainEntity1.getAuthSyncStatus().equals(String.valueOf(AuthSyncStatusEnum.SIGNATURE_CONFIRMATION.getCode())))) {
                                        map.put("msg", "发票已勾选");
                                    } else if (ValidatorUtil.isNotEmpty(invoiceMainEntity1.getBookkeepingStatus()) && invoiceMainEntity1.getBookkeepingStatus().intValue() == BookkeepingStatusEnum.YES.getCode().intValue()) {
                                        map.put("msg", "发票已记账");
                                    }
                                    noReturnableList.add(map);
                                } else {
                                    // Invoices that pass every check are listed as returnable
                                    // without a msg key.
                                    returnableList.add(map);
                                }
                            }
                        }
                    }
                } else {
                    logger.info("无需校验影像billCode：{}", invoiceMainEntity.getBillCode());
                    // For an AP/BK bill no status is checked; each other invoice on the bill goes
                    // straight into the returnable list.
                    for (InvoiceMainEntity invoiceMainEntity1 : invoiceMainEntityList) {
                        if (!(invoiceMainEntity1.getInvoiceCode().equals(invoiceMainEntity.getInvoiceCode()) && invoiceMainEntity1.getInvoiceNo().equals(invoiceMainEntity.getInvoiceNo()))) {
                            Map<String, String> map = assembleMap(invoiceMainEntity1);
                            returnableList.add(map);
                        }
                    }
                }
            }
            // One blocking invoice empties the returnable list, so the caller gets either a full
            // returnable list or only the blockers. For example, three siblings with one booked
            // give an empty returnable list and one blocked entry with its reason.
            if (ValidatorUtil.isNotEmpty(noReturnableList)) {
                returnableList = new ArrayList<>();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("returnableList", returnableList);
            jsonObject.put("noReturnableList", noReturnableList);
            return CommonResponse.ok("操作成功", jsonObject);
        } catch (Exception e) {
            return CommonResponse.failed("退票原价校验异常" + e.getMessage());
        }
    }

    /**
     * 组装返回
     */
    public Map<String, String> assembleMap(InvoiceMainEntity invoiceMainEntity) {
        // Each entry holds invoiceCode, invoiceNo and paperDrewDate, with the date written as
        // eight yyyyMMdd digits; blocked entries add a msg key on top.
        Map<String, String> map = new HashMap<>();
        map.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
        map.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
        map.put("paperDrewDate", DateTimeUtil.dateToStr(invoiceMainEntity.getPaperDrewDate(), "yyyyMMdd"));
        return map;
    }
}

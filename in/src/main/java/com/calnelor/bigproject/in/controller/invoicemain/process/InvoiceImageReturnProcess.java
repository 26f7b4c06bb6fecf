/*
 * Returns the scanned image of an invoice to the image service, and when the bill code calls for
 * it, also every other invoice filed under the same bill. process looks up the invoice by image id
 * inside entityService.transactionalExecute and picks the single-invoice or whole-bill path from
 * the public flag and the bill code. It then calls invoiceImageReturn for each invoice to send;
 * that method posts to the configured URL and marks the local record as returned. The lambda
 * reports through the errors and noReturnableList lists, which process reads after the block to
 * choose the response.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.client.model.InvoiceImageReturnRequest;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.invoiceMain.HandleTypeEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.InvoiceStatusTypeEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.IsPublicEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.util.InvoiceUtil;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.validation.ValidationException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @Description 发票退回
 */
@Service
public class InvoiceImageReturnProcess extends AbstractApiProcess<InvoiceImageReturnRequest, JSONObject> {

    /**
     * Target of the return post; the default after the colon is empty and applies when the
     * property is not set.
     */
    @Value("${xforce.image.imageBackTicketUrl:}")
    private String imageBackTicketUrl;

    @Autowired
    private EntityService entityService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Override
    protected void check(InvoiceImageReturnRequest request)
            throws ValidationException {
        super.check(request);
    }

    @Override
    protected CommonResponse<JSONObject> process(InvoiceImageReturnRequest request) throws RuntimeException {
        //返回
        JSONObject jsonObject = new JSONObject();
        List<Map<String, String>> noReturnableList = new ArrayList<>();
        // The list is stored by reference, so maps added during the block appear in the response
        // without another put.
        jsonObject.put("noReturnableList", noReturnableList);

        // Collects messages from inside the lambda; only the first is reported, and any entry
        // turns the call into a failure even when the block completed.
        List<String> errors = Lists.newArrayList();

        Either<String, String> objects = entityService.transactionalExecute(() -> {
            try {
                InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByImageId(request.getImageId());
                // When no invoice has this image id, nothing is sent and neither list is filled.
                if (ValidatorUtil.isNotEmpty(invoiceMainEntity)) {
                    if (!ValidatorUtil.isNotEmpty(invoiceMainEntity.getBillCode())) {
                        logger.info("billCode为空发票代码：{} 号码: {}", invoiceMainEntity.getInvoiceCode(),invoiceMainEntity.getInvoiceNo());
                        invoiceImageReturn(request);
                        return null;
                    }
                    // Invoices whose public flag is EPM are never sent here; they can only add an
                    // error message further down.
                    if (!IsPublicEnum.EPM.getCode().equals(invoiceMainEntity.getIsPublic())) {
                        // The pattern accepts AP or BK followed by exactly eleven digits:
                        // AP12345678901 matches, while AP1234 and XY12345678901 do not.
                        Pattern patten = Pattern.compile("^(AP|BK)\\d{6}\\d{5}$");
                        Matcher matcher = patten.matcher(invoiceMainEntity.getBillCode());
                        // Bill codes outside that pattern are returned as a whole bill: every
                        // invoice sharing the code must pass the returnable check before any of
                        // them is sent.
                        if (!matcher.matches()) {
                            logger.info("billCode: {} 发票代码：{} 号码: {}", invoiceMainEntity.getBillCode(), invoiceMainEntity.getInvoiceCode(),invoiceMainEntity.getInvoiceNo());
                            /**
                             * 影像退回时，同一单据下的发票一并退回
                             */
                            List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainBillCode(invoiceMainEntity.getBillCode());
                            if (ValidatorUtil.isNotEmpty(invoiceMainEntityList)) {
                                boolean hasError = false;
                                //校验状态
                                for (InvoiceMainEntity invoiceMainEntity1 : invoiceMainEntityList) {
                                    // A blank result from checkInvoiceReturnable means the invoice
                                    // may be returned; any other text is the reason it may not.
                                    String error = InvoiceUtil.checkInvoiceReturnable(invoiceMainEntity1);
                                    if (!StringUtils.isNotBlank(error)) {
                                        continue;
                                    }
                                    // 不可退回原件
                                    Map<String, String> map = InvoiceUtil.assembleMap(invoiceMainEntity1);
                                    map.put("msg", error);
                                    noReturnableList.add(map);
                                    hasError = true;
                                    break;
                                }
                                if (!hasError) {
                                    for (InvoiceMainEntity invoiceMainEntity1 : invoiceMainEntityList) {
                                        // The same request object is overwritten for each invoice,
                                        // so after the loop it holds the last invoice's image id,
                                        // code and number; tenant, remark, user and handle type
                                        // are shared by every post.
                                        request.setImageId(invoiceMainEntity1.getImageId());
                                        request.setInvoiceCode(invoiceMainEntity1.getInvoiceCode());
                                        request.setInvoiceNo(invoiceMainEntity1.getInvoiceNo());
                                        //影像退回
                                        try {
                                            invoiceImageReturn(request);
                                        } catch (ValidationException e) {
                                            logger.error("退票异常：" + e.getMessage());
                                            errors.add(e.getMessage());
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            logger.info("billCode为AP/BK发票代码：{} 号码: {}", invoiceMainEntity.getInvoiceCode(),invoiceMainEntity.getInvoiceNo());
                            // A bill code of the AP/BK form sends only this invoice's image, and
                            // the other invoices on the bill are not checked.
                            invoiceImageReturn(request);
                        }
                    } else {
                        // The request's handle type is compared as a string with the text of each
                        // enum code; a type that matches neither code adds no error and sends
                        // nothing.
                        if (HandleTypeEnum.RETURN_INVOICE.getCode().toString().equals(request.getHandleType())) {
                            errors.add("EPM提交的发票不允许退回原件");
                        }
                        if (HandleTypeEnum.RETURN_CHECK.getCode().toString().equals(request.getHandleType())) {
                            errors.add("EPM提交的发票不允许信息复核");
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("退票异常：" + e.getMessage());
                // Rethrowing after logging lets the exception leave the transactional block
                // instead of ending there.
                throw e;
            }
            return null;
        });

        if (errors.size() > 0) {
            return CommonResponse.failed(errors.get(0));
        }
        if (objects.isRight()) {
            // A bill blocked by a non-returnable invoice still answers ok, but it carries the
            // blocking invoice in the data instead of the plain success message.
            if (noReturnableList.size() > 0) {
                return CommonResponse.ok("操作成功", jsonObject);
            }
            return CommonResponse.ok("退票成功");
        }

        return CommonResponse.failed(objects.getLeft());
    }

    /**
     * 退票
     */
    public void invoiceImageReturn(InvoiceImageReturnRequest request) {
        //影像退回
        Map<String, String> headers = new HashMap<>();
        // Posts one image return and throws ValidationException when the reply is empty or its
        // code is not 1. Called from process, this leaves the transactional block, except in the
        // loop over a bill's invoices, where it stops the loop and the earlier returns are kept.
        headers.put("Content-Type", "application/json");
        // The payload carries tenant, image id, remark, user and handle type; invoice code and
        // number are not sent and serve only the local update below.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tenantId", request.getTenantId());
        jsonObject.put("imageId", request.getImageId());
        jsonObject.put("returnRemark", request.getReturnRemark());
        jsonObject.put("userId", request.getUserId());
        jsonObject.put("userName", request.getUserName());
        jsonObject.put("handleType", request.getHandleType());
        logger.info("进项发票退回，请求地址：{}，入参：{}", imageBackTicketUrl, jsonObject.toJSONString());
        // 进项退票
        String responseStr = HttpUtils.doJsonPost(imageBackTicketUrl, headers, jsonObject.toJSONString());
        logger.info("进项发票退回，返回结果：{} ", responseStr);
        if (ValidatorUtil.isEmpty(responseStr)) {
            throw new ValidationException("退票失败,推送影像退票接口返回为空");
        }
        JSONObject responseJson = JSONObject.parseObject(responseStr);
        Integer code = responseJson.getInteger("code");
        if (1 == code) {
            // The local invoice is found by number and code, in that argument order, not by image
            // id; if none matches, no status changes.
            InvoiceMainEntity invoiceMain = invoiceMainService.selectInvoiceMainByInvoiceNoOnCode(request.getInvoiceNo(), request.getInvoiceCode());
            if (null != invoiceMain) {
                //将发票状态修改为退回
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("invoice_status_type", InvoiceStatusTypeEnum.RETURN.getCode());
                invoiceMainService.updateInvoiceMain(invoiceMain.getId(), jsonObj);
            }
        } else {
            String message = responseJson.getString("message");
            // The service's message field becomes the exception text, which the whole-bill loop
            // puts into errors.
            throw new ValidationException(message);
        }
    }

    public static void main(String[] args) {
        Pattern patten = Pattern.compile("^(AP|BK)\\d{6}\\d{5}$");
        Matcher matcher = patten.matcher("A120082000018");
        if (!matcher.matches()) {
            System.out.println(matcher.find());
        } else {
            System.out.println(matcher.find());
        }
    }
}

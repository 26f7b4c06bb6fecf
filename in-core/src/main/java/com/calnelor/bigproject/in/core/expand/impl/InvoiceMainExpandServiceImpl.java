/*
 * Wraps InvoiceMainService writes so that each insert or update is followed by a RabbitMQ
 * direct-exchange message carrying the invoice number and code. Those write paths send to
 * in.invoicePoolStateTaxQueue when the invoice's system source equals SystemSourceEnum.STATE_TAX,
 * and to in.invoicePoolQueue otherwise. The sendMesg overloads skip the database and always use
 * in.invoicePoolQueue. updateIdentifyStatus stands apart: it works out an identify_status value
 * from the stored invoice's status and type, writes it, and turns any exception into a null
 * return.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.SystemSourceEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.IdentifyStatusEnum;
import com.calnelor.bigproject.in.core.expand.InvoiceMainExpandService;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InvoiceMainExpandServiceImpl implements InvoiceMainExpandService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    public Integer updateIdentifyStatus(String invoiceNo, String invoiceCode) {
        try {
            // The invoice is looked up by number and code; when nothing is found the method logs
            // both values and returns null.
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByInvoiceNoOnCode(
                invoiceNo, invoiceCode);
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity)){
                JSONObject jsonObject = new JSONObject();
                // Red or invalid status gives NOT. Type S with normal status and no identify
                // status gives NO. Type S with normal status and an identify status already set
                // adds no key. Every other case gives NOT.
                if (invoiceMainEntity.getStatus() == InvoiceStatusEnum.RED.getCode() ||
                    invoiceMainEntity.getStatus() == InvoiceStatusEnum.INVALID.getCode()){
                    jsonObject.put("identify_status", IdentifyStatusEnum.NOT.getCode());
                } else {
                    if (invoiceMainEntity.getInvoiceType().equals(InvoiceTypeEnum.S.getCode())
                        && invoiceMainEntity.getStatus() == InvoiceStatusEnum.NORMAL.getCode()) {
                        // When an identify status is already set, jsonObject stays empty and the
                        // update below receives no fields.
                        if (invoiceMainEntity.getIdentifyStatus() == null){
                            jsonObject.put("identify_status", IdentifyStatusEnum.NO.getCode());
                        }
                    }else {
                        jsonObject.put("identify_status", IdentifyStatusEnum.NOT.getCode());
                    }
                }
                // Returns the update service's result; null is returned when the invoice is not
                // found or anything throws.
                return invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObject);
            }
            else {
                logger.info("根据发票代码号码未查询到发票数据 代码：{} 号码：{}", invoiceCode, invoiceNo);
            }
        }catch (Exception e){
            // Any exception is caught and logged at info level, including a NullPointerException
            // from a null invoice type at the equals call. The method then falls through to return
            // null.
            logger.info("修改认证状态异常：{}", e);
        }
        return null;
    }

    @Override
    public Long insertInvoiceMainData(InvoiceMainEntity invoiceMainEntity) {
        // The insert runs before the message is built, and its returned id is handed back
        // unchanged; the message carries only number and code, not the id.
        Long aLong = invoiceMainService.insertInvoiceMainData(invoiceMainEntity);
        Map invoicePoolMap = new HashMap<>();
        invoicePoolMap.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
        invoicePoolMap.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
        // The queue is chosen from the entity's own system source, so a state-tax invoice is
        // announced on the state-tax queue.
        if(ValidatorUtil.isNotEmpty(invoiceMainEntity) && invoiceMainEntity.getSystemSource() == SystemSourceEnum.STATE_TAX.getCode()){
            rabbitmqUtils.sendByDirectExchange("in.invoicePoolStateTaxQueue", invoicePoolMap);
        }else {
            rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue", invoicePoolMap);
        }
        return aLong;
    }

    @Override
    public Long insertInvoiceMainData(JSONObject jsonObject) {
        Long aLong = invoiceMainService.insertInvoiceMainData(jsonObject);
        Map invoicePoolMap = new HashMap<>();
        invoicePoolMap.put("invoiceNo", jsonObject.getString("invoice_no"));
        invoicePoolMap.put("invoiceCode", jsonObject.getString("invoice_code"));
        // The cast requires system_source to be an Integer or absent; a value stored as another
        // type, such as a String, throws ClassCastException before anything is sent.
        Integer systemSource = (Integer) jsonObject.get("system_source");
        // An absent system_source skips the state-tax branch, so the message goes to the general
        // queue.
        if(ValidatorUtil.isNotEmpty(systemSource) && systemSource == SystemSourceEnum.STATE_TAX.getCode()){
            rabbitmqUtils.sendByDirectExchange("in.invoicePoolStateTaxQueue", invoicePoolMap);
        }else {
            rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue", invoicePoolMap);
        }
        return aLong;
    }

    @Override
    public Integer updateInvoiceMain(Long id, JSONObject jsonObject) {
        Integer integer = invoiceMainService.updateInvoiceMain(id, jsonObject);

        // The invoice is read back by id after the update, so the message uses the stored number,
        // code and source rather than only the fields present in jsonObject.
        InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainById(id);
        Map invoicePoolMap = new HashMap<>();
        invoicePoolMap.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
        invoicePoolMap.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
        if(invoiceMainEntity.getSystemSource() == SystemSourceEnum.STATE_TAX.getCode()){
            rabbitmqUtils.sendByDirectExchange("in.invoicePoolStateTaxQueue", invoicePoolMap);
        }else {
            rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue", invoicePoolMap);
        }
        return integer;
    }

    @Override
    public void sendMesg(String invoiceNo,String invoiceCode) {
        Map invoicePoolMap = new HashMap<>();
        invoicePoolMap.put("invoiceNo", invoiceNo);
        invoicePoolMap.put("invoiceCode", invoiceCode);
        // This overload does not look at system source, so even state-tax invoices announced here
        // go to in.invoicePoolQueue.
        rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue", invoicePoolMap);
    }

    @Override
    public void sendMesg(List<InvoiceMainEntity> list) {
        // One message is sent per entity in list order, and an empty list sends nothing.
        list.forEach(invoiceMainEntity -> {
            Map invoicePoolMap = new HashMap<>();
            invoicePoolMap.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
            invoicePoolMap.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
            rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue", invoicePoolMap);
        });
    }

    @Override
    public void sendMesg(InvoiceMainEntity invoiceMainEntity) {
        Map invoicePoolMap = new HashMap<>();
        invoicePoolMap.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
        invoicePoolMap.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
        rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue", invoicePoolMap);
    }

}

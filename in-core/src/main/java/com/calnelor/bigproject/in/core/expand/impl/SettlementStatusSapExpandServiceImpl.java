/*
 * Posts a settlement bill's status to SAP as JSON to a fixed path under a configured base URL and
 * returns the raw response text. No request is sent when the bill number is absent.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.expand.SettlementStatusSapExpandService;
import com.calnelor.elephant.basecommon.annotation.LogApi;
import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @Description 结算单状态推送给sap--实现
 */
@Service
public class SettlementStatusSapExpandServiceImpl implements SettlementStatusSapExpandService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Defaults to an empty string when the property is unset, so the request then goes to the bare
     * path.
     */
    @Value("${xforce.jc.jcUrl:}")
    private String jcUrl;

    @LogApi(methodCode = "settlementStatusSap", methodDescription = "结算单下发运营平台",
            systemType = SystemTypeEnum.PURCHASER,isRetry = 0,
            sender = SenderEnum.PURCHASER,
            receiver = ReceiverEnum.SAP)
    @Override
    public String settlementStatusSap(JSONObject jsonObject) {
        // A null payload or a missing bill number returns null, and no request is sent or logged.
        if (jsonObject == null) {
            return null;
        }
        //结算单号
        String salesbillNo = jsonObject.getString("salesbillNo");
        if(ValidatorUtil.isEmpty(salesbillNo)){
            return null;
        }
        // Records the bill number in thread-local context before the request is made.
        MyThreadLocal.setObject(Long.valueOf("0"),"",salesbillNo);
        logger.info("结算单状态推送给sap，请求地址：{}，请求格式：{}",jcUrl +"/purseller/sap/pushSettlementStatus",jsonObject);
        // The payload is sent unchanged as JSON text. The response is not parsed or checked, so
        // whatever the body holds, including an error, reaches the caller as plain text.
        String responseStr = HttpUtils.doJsonPost(jcUrl +"/purseller/sap/pushSettlementStatus", jsonObject.toJSONString());
        logger.info("结算单状态推送给sap返回格式pushSettlementStatus：{}",responseStr);
        return responseStr;
    }
}

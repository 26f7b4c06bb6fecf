/*
 * Routes a settlement result message to one of three handlers. Logistics bills with an empty bill
 * source get a receivePayableBills payload sent through OpenApiService.syncLogisticsBillResult.
 * Logistics bills whose source is "CP" have the payload built but not sent. Every other message
 * goes to OpenApiService.billResult. prepareLogisticsBillResult is the single place that maps a
 * message to that payload, and both logistics paths call it.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.expand.BillResultExpandService;
import com.calnelor.bigproject.in.core.expand.OpenApiService;
import com.calnelor.bigproject.in.core.model.domain.SettlementResultMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BillResultExpandServiceImpl implements BillResultExpandService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Value(value = "${xforce.jc.jcUrl:}")
    private String jcUrl;

    @Autowired
    private OpenApiService openApiService;

    @Override
    public void billResultProcess(SettlementResultMsg settlementResultMsg) {
        // The empty-source test runs before the "CP" test, so the branch order matters. A
        // logistics bill with any other non-empty source, or a message whose bill type is null,
        // falls through to the openapi branch.
        if (SalesbillTypeEnum.LOGISTICS.getCode().equals(settlementResultMsg.getSalesbillType())
            && StringUtils.isEmpty(settlementResultMsg.getBillSource())) {
            logisticsBillResult(settlementResultMsg);
        } else if (SalesbillTypeEnum.LOGISTICS.getCode().equals(settlementResultMsg.getSalesbillType())
            && "CP".equals(settlementResultMsg.getBillSource())) {
            logisticsCPBillResult(settlementResultMsg);
        } else {
            // openapi
            openApiService.billResult(settlementResultMsg);
        }

    }

    /**
     * logistics
     * @param settlementResultMsg
     */
    public String logisticsBillResult(SettlementResultMsg settlementResultMsg) {
        logger.info("-----logisticsBillResult:{}", JSON.toJSONString(settlementResultMsg));
        JSONObject jsonObject = prepareLogisticsBillResult(settlementResultMsg);
        String responseStr = openApiService.syncLogisticsBillResult(settlementResultMsg.getSalesbillNo(), jsonObject);
        return responseStr;
    }

    /**
     * logistics CP
     * @param settlementResultMsg
     */
    public String logisticsCPBillResult(SettlementResultMsg settlementResultMsg) {
        logger.info("-----logisticsCPBillResult:{}", JSON.toJSONString(settlementResultMsg));
        // The payload is built but not passed on, and this path returns an empty string for every
        // message.
        prepareLogisticsBillResult(settlementResultMsg);
        return "";
    }


    public JSONObject prepareLogisticsBillResult(SettlementResultMsg settlementResultMsg) {
        JSONObject jsonObject = new JSONObject();
        // The payload always holds a list with exactly one map, keyed by targetBillNo and status.
        List<Map> list = new ArrayList<>();
        Map<String,String> params = new HashMap<>();
        // R反馈
        params.put("targetBillNo", settlementResultMsg.getSalesbillNo());
        // Only an rtype of exactly "S" maps to status S; anything else becomes J, including null
        // or lowercase "s". For example, rtype "E" gives {"targetBillNo": <bill no>, "status":
        // "J"}.
        String status = "S".equals(settlementResultMsg.getRtype()) ? "S" : "J";
        // status  N R 已发起；P 已执行；S 跳过; C 已完成; J 需人工处理。
        params.put("status", status);
        list.add(params);
        jsonObject.put("receivePayableBills", list);
        return jsonObject;
    }

    /**
     * Succeeds only when the text contains "code", parses as a JSON object, has an integer code of
     * 1 and a non-null result. A missing code reads as 0 through getIntValue and so fails. Text
     * that contains "code" but is not valid JSON makes parseObject throw.
     */
    private boolean isSuccess(String responseStr) {
        if (null != responseStr && responseStr.contains("code")) {
            JSONObject json = JSONObject.parseObject(responseStr);
            if (null != json && json.getIntValue("code") == 1 && json.get("result") != null) {
                return true;
            }
        }
        return false;
    }

}

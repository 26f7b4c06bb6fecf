/*
 * Posts a JSON array of result records to the configured jcUrl base plus
 * "/purseller/pursellerInvoice" and returns the raw response text to the caller. Before posting,
 * authSap reads the ZFPBH value of the first record and passes it to MyThreadLocal.setObject along
 * with 0L and an empty string. The call is wrapped by the @LogApi annotation with the sender,
 * receiver and method code given there. The static main parses a hard-coded sample array and
 * prints the same field, exercising that extraction without any HTTP call.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.expand.AuthSapExpandService;
import com.calnelor.elephant.basecommon.annotation.LogApi;
import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class AuthSapExpandServiceImpl implements AuthSapExpandService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * The empty default after the colon means a missing property leaves jcUrl as "", so the
     * request URL becomes only the relative path.
     */
    @Value(value = "${xforce.jc.jcUrl:}")
    private String jcUrl;

    @Override
    @LogApi(methodCode = "authSap", methodDescription = "认证、预认证、手续费认证结果给sap", systemType =  SystemTypeEnum.PURCHASER, isRetry = 0,
            sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.SAP)
    public String authSap(JSONArray jsonArray) {
        String invoiceNo = "";
        // Only the first element is read; with an empty array invoiceNo stays "" and the post
        // still goes out with the body "[]".
        if (jsonArray.size() > 0){
            JSONObject object = jsonArray.getJSONObject(0);
            invoiceNo = object.getString("ZFPBH");
        }
        MyThreadLocal.setObject(0L, "", invoiceNo);
        logger.info("认证、预认证、手续费认证结果，请求地址：{}，请求格式：{}", jcUrl + "/purseller/pursellerInvoice",
                jsonArray.toJSONString());

        // The array is serialized once for the log line and again for the body, and the response
        // string is returned unchanged with no status check.
        String responseStr = HttpUtils.doJsonPost(jcUrl + "/purseller/pursellerInvoice",
                jsonArray.toJSONString());
        logger.info("认证、预认证、手续费认证返回格式pursellerInvoice：{}", responseStr);

        return responseStr;
    }

    public static void main(String[] args) {
        String string = "[{\"ZRZZT\":\"08\",\"BUSINESSID\":\"BK20073000006\",\"ZFPPH\":\"4403201130\",\"ZHSE\":\"2933" +
                ".93\",\"RZTYPE\":\"01\",\"EPMID\":\"\",\"BUDAT\":\"20200730\",\"BUSINESSTYPE\":1,\"BUKRS\":\"GL\"," +
                "\"WAERS\":\"CNY\",\"ZRZRQ\":\"20200730\",\"LIFNR\":\"9040008376\",\"MWSKZ\":\"\",\"ZFPBH\":\"14898598\"}]";
        JSONArray jsonArray = JSONArray.parseArray(string);
        if (jsonArray.size() > 0){
            JSONObject object = jsonArray.getJSONObject(0);
            System.out.println(object.getString("ZFPBH"));
        }
    }
}

/*
 * Sends a lock, unlock or cancel-match request for one settlement bill to the endpoint at jcUrl
 * plus "/coordination/settlementLockStatus". Each request is a JSON body whose IT_JSD array holds
 * a single row built from the caller's map. lockSalesbillNo turns the reply into an operation map,
 * or null when the reply code is not 1. The three void entry points all delegate to
 * settlementLockStatus, which throws ElephantException on any non-success reply. They also convert
 * a NullPointerException into an ElephantException with a method-specific message. Which action
 * SAP performs is set by the map's lockFlag, not by which entry point is called.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.expand.LockSapExpandService;
import com.calnelor.bigproject.in.core.util.ConvertUtils;
import com.calnelor.elephant.basecommon.annotation.LogApi;
import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LockSapExpandServiceImpl implements LockSapExpandService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Defaults to an empty string when the property is unset, so the posted URL is then just the
     * path.
     */
    @Value("${xforce.jc.jcUrl:}")
    private String jcUrl;


    /**
     * Result: operationType "5" plus RMSG when RTYPE is "S". It is "6" plus RMSG when RTYPE is "E"
     * and confirmFlag is present and non-empty. Any other RTYPE gives an empty map, and a reply
     * code other than 1 gives null, so callers must handle both.
     */
    @Override
    @LogApi(methodCode = "lockSalesbillNo", methodDescription = "SAP锁单&解锁", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.SAP)
    public Map lockSalesbillNo(Map<String,String> map) {
        // Stores the bill number in MyThreadLocal before the request is sent.
        MyThreadLocal.setObject(Long.valueOf(0L), "", map.get("salesbillNo"));
        Map<String, String> resultMap = new HashMap<>();
        // A new formatter per call, since SimpleDateFormat is not thread-safe. The 14-character
        // output splits into yyyyMMdd (0-8) and HHmmss (8-14).
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = formatter.format(new Date());
        System.out.println(str.substring(0, 8) + "=====" + str.substring(8, 14));
        List<Map> itJsdList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        String salesbillType = map.get("salesbillType");
        params.put("ZJSDH", map.get("salesbillNo"));
        params.put("ZTYPE", map.get("ztype"));
        // ZJSLX is blank when ConvertUtils.whetherAPSettlement accepts the type; otherwise it
        // carries the raw salesbillType.
        params.put("ZJSLX", ConvertUtils.whetherAPSettlement(salesbillType) ? "" : salesbillType);
        params.put("ZLOCK", map.get("lockFlag"));//操作(L-锁定/,N-不锁定)
        params.put("UDATE", str.substring(0, 8));//当期时间(yyyyMMdd)
        params.put("UTIME", str.substring(8, 14));//当期时间(HHmmss)
        params.put("UNAME", map.get("uname"));//操作人
        // RTYPE and RMSG go out empty; SAP fills them in the same row of the reply, where they are
        // read back below.
        params.put("RTYPE", "");//操作结果(S-成功/E-失败)
        params.put("RMSG", "");//返回错误结果
        // The request always carries exactly one row, so only the first row of the reply is read.
        itJsdList.add(params);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("IT_JSD", itJsdList);
        logger.info("发送结算单锁定请求，请求地址：{}，请求格式：{}", jcUrl + "/coordination/settlementLockStatus", jsonObject.toJSONString());
        String responseStr = HttpUtils.doJsonPost(jcUrl + "/coordination/settlementLockStatus", jsonObject.toJSONString());

        // An empty reply is treated as a timeout. The message is chosen by lockFlag: "L" means
        // lock, "N" unlock, and anything else the cancel-match text. A null lockFlag throws
        // NullPointerException here.
        if(ValidatorUtil.isEmpty(responseStr)){
            String msg = "sap取消匹配请求超时";
            if (map.get("lockFlag").equals("L")){
                msg = "sap锁单请求超时";
            }else if (map.get("lockFlag").equals("N")){
                msg = "sap解锁请求超时";
            }
            throw new ElephantException(msg);
        }

        logger.info("发送结算单锁定请求返回结果：{}", responseStr);
        Map responseStrMap = JSON.parseObject(responseStr, Map.class);
        // If "code" is missing, unboxing in the comparison below throws NullPointerException.
        Integer code = (Integer)responseStrMap.get("code");
        if (code == 1) {
            // "result" is turned into text and parsed twice, first into a JSON object and then
            // into a Map. IT_JSD is read the same way, from its text into a List.
            Object resultObject = JSON.parseObject(responseStrMap.get("result").toString());
            Map result = JSON.parseObject(resultObject.toString(), Map.class);
            List<Map> JsdList = JSON.parseObject(result.get("IT_JSD").toString(),List.class);
            String rtype = JsdList.get(0).get("RTYPE").toString();
            String rmsg = JsdList.get(0).get("RMSG").toString();
            if ("S".equals(rtype)) {
                resultMap.put("operationType", "5");
                resultMap.put("operationRemark", rmsg);
            }else if ("E".equals(rtype) && map.containsKey("confirmFlag") && ValidatorUtil.isNotEmpty(map.get("confirmFlag"))){
                resultMap.put("operationType", "6");
                resultMap.put("operationRemark", rmsg);
            }
            return resultMap;
        } else {
            logger.info("发送结算单锁定请求返回锁定失败：{}", responseStr);
            return null;
        }

    }


    /**
     * Wraps settlementLockStatus. ElephantExceptions from it pass through unchanged, while a
     * NullPointerException from a missing request or reply field becomes the cancel-match
     * "malformed response" error.
     */
    @Override
    @LogApi(methodCode = "checkCancelDisOrderRequest", methodDescription = "SAP取消匹配请求", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.SAP)
    public void checkCancelDisOrderRequest(Map<String,String> map) {
        try {
            settlementLockStatus(map);
        }catch (NullPointerException e){
            logger.error("SAP取消匹配请求响应报文不合规,salesbillNo:{}, exception:{}", map.get("salesbillNo"), e);
            throw new ElephantException("SAP取消匹配请求响应报文不合规");
        }
    }

    /**
     * Same delegation as above; only the log and error text differ, and lockFlag in the map
     * decides the action.
     */
    @Override
    @LogApi(methodCode = "unLockSapRequest", methodDescription = "SAP解锁请求", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.SAP)
    public void unLockSapRequest(Map<String,String> map) {
        try {
            settlementLockStatus(map);
        }catch (NullPointerException e){
            logger.error("SAP解锁请求响应报文不合规,salesbillNo:{}, exception:{}", map.get("salesbillNo"), e);
            throw new ElephantException("SAP解锁请求响应报文不合规");
        }
    }

    /**
     * Same delegation as above, with lock-specific log and error text.
     */
    @Override
    @LogApi(methodCode = "lockSapRequest", methodDescription = "SAP锁单请求", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.SAP)
    public void lockSapRequest(Map<String,String> map) {
        try {
            settlementLockStatus(map);
        }catch (NullPointerException e){
            logger.error("SAP锁单请求响应报文不合规,salesbillNo:{}, exception:{}", map.get("salesbillNo"), e);
            throw new ElephantException("SAP锁单请求响应报文不合规");
        }
    }


    /**
     * Builds the same request as lockSalesbillNo but signals every outcome except success by
     * throwing. Success requires both code 1 and RTYPE "S".
     */
    private void settlementLockStatus(Map<String,String> map) {
        String msg = "发送sap取消匹配请求";
        // lockFlag must be present; a null value throws NullPointerException, which the callers
        // report as a malformed response.
        if (map.get("lockFlag").equals("L")){
            msg = "发送sap锁单请求";
        }else if (map.get("lockFlag").equals("N")){
            msg = "发送sap解锁请求";
        }
        logger.info("{},args:{}",msg,map);
        MyThreadLocal.setObject(Long.valueOf(0L), "", map.get("salesbillNo"));
        Map<String, String> resultMap = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = formatter.format(new Date());
        System.out.println(str.substring(0, 8) + "=====" + str.substring(8, 14));
        List<Map> itJsdList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        String salesbillType = map.get("salesbillType");
        params.put("ZJSDH", map.get("salesbillNo"));
        params.put("ZTYPE", map.get("ztype"));
        params.put("ZJSLX", ConvertUtils.whetherAPSettlement(salesbillType) ? "" : salesbillType);
        params.put("ZLOCK", map.get("lockFlag"));
        params.put("UDATE", str.substring(0, 8));//当期时间(yyyyMMdd)
        params.put("UTIME", str.substring(8, 14));//当期时间(HHmmss)
        params.put("UNAME", map.get("uname"));//操作人
        params.put("RTYPE", "");//操作结果(S-成功/E-失败)
        params.put("RMSG", "");//返回错误结果
        itJsdList.add(params);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("IT_JSD", itJsdList);
        String url = jcUrl + "/coordination/settlementLockStatus";
        logger.info("{},request：{},url：{}",msg,jsonObject.toJSONString(),url);
        String responseStr = HttpUtils.doJsonPost(url, jsonObject.toJSONString());
        logger.info("{},response：{},salesbillNo：{}",msg,responseStr,map.get("salesbillNo"));
        // An empty reply becomes the chosen message plus a "timed out, please retry" suffix.
        if(ValidatorUtil.isEmpty(responseStr)){
            throw new ElephantException(msg+"超时,请重试");
        }
        Map responseStrMap = JSON.parseObject(responseStr, Map.class);
        Integer code = (Integer)responseStrMap.get("code");
        // Only code 1 means SAP handled the request; the row's RTYPE then decides success or
        // failure.
        if (code == 1) {
            Object resultObject = JSON.parseObject(responseStrMap.get("result").toString());
            Map result = JSON.parseObject(resultObject.toString(), Map.class);
            List<Map> JsdList = JSON.parseObject(result.get("IT_JSD").toString(),List.class);
            String rtype = JsdList.get(0).get("RTYPE").toString();
            String rmsg = JsdList.get(0).get("RMSG").toString();
            if ("S".equals(rtype)) {
                resultMap.put("operationType", "5");
                resultMap.put("operationRemark", rmsg);
                logger.info("{}处理成功,salesbillNo:{}",msg,map.get("salesbillNo"));
            }else {
                logger.error("{}处理失败,salesbillNo:{}",rmsg,map.get("salesbillNo"));
                if (map.get("lockFlag").equals("C")) {
                    throw new ElephantException("不允许取消配单:"+rmsg);
                } else {
                    throw new ElephantException(msg+"处理失败:"+rmsg);
                }
            }
        } else {
            logger.info("{}处理失败,sap未处理：{}",msg,responseStr,map.get("salesbillNo"));
            // A code other than 1 means SAP did not process the request, so the call fails without
            // reading any row.
            throw new ElephantException(msg+",sap未处理");
        }

    }

}

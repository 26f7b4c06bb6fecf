/*
 * Calls an HTTP gateway configured by JanusSettings with two operations: a GET that looks up a
 * user's email by user code, and a JSON POST that sends a templated email. Both requests get their
 * headers from defaultHeader, which adds fixed content headers, the configured authentication,
 * uiaSign and tenant code, an action name and a serial number. Both calls hit the same getHttpUrl,
 * so the action header is what tells the operations apart.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.common.JanusSettings;
import com.calnelor.bigproject.in.core.common.OpenApiResponse;
import com.calnelor.bigproject.in.core.expand.JanusService;
import com.calnelor.elephant.basecommon.enums.common.YesOrNoEnum;
import com.calnelor.elephant.basecommon.help.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Janus接口
 *
 * @className JanusServiceImpl
 */
@Service
public class JanusServiceImpl implements JanusService {

    /**
     * Janus通用配置
     */
    @Autowired
    private JanusSettings janusSettings;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * serialNo carries the caller's argument: the user code for the email lookup and the template
     * code for an email send.
     */
    public Map<String, String> defaultHeader(String action, String serialNo) {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("Authentication", janusSettings.getAuthentication());
        header.put("uiaSign", janusSettings.getUiaSign());
        header.put("action", action);
        header.put("rpcType", "http");
        header.put("serialNo", serialNo);
        header.put("Accept-Encoding", "deflate");
        header.put("tenantCode", janusSettings.getTenantCode());
        return header;
    }

    @Override
    public String queryUserEmail(String userCode) {
        Map<String, String> headers = defaultHeader(janusSettings.getQueryUserAction(), userCode);
        String url = janusSettings.getHttpUrl() + "?userCode=" + userCode;
        String responseStr = HttpUtils.doGet(url, headers, new HashMap<>());
        // A null or blank response returns "" without attempting to parse.
        if (StringUtils.isBlank(responseStr)){
            return "";
        }
        String userEmail = "";
        OpenApiResponse<JSONObject> openApiResponse
                = (OpenApiResponse<JSONObject>)JSONObject.parseObject(responseStr, OpenApiResponse.class);
        // Success needs the response code to equal the string form of YesOrNoEnum.YES's code and a
        // non-null result. Otherwise "" is returned. A successful result without a userEmail key
        // returns null, not "".
        if (YesOrNoEnum.YES.getCode().toString().equals(openApiResponse.getCode())
                && openApiResponse.getResult() != null){
            JSONObject userJSON = openApiResponse.getResult();
            userEmail = userJSON.getString("userEmail");
        }
        return userEmail;
    }


    @Override
    public void sendEmail(String senderName, String templateCode, Map<String, String> templateParams,
                          List<String> receivers) {

        Map<String, String> headers = defaultHeader(janusSettings.getSendEmailAction(), templateCode);
        JSONObject body = new JSONObject();
        body.put("senderName", senderName);
        body.put("appCode", "20");
        body.put("templateCode", templateCode);
        body.put("templateParams", templateParams);
        body.put("receivers", receivers);
        // The response is only logged; the method returns nothing, so callers never learn whether
        // the send succeeded.
        String responseStr = HttpUtils.doJsonPost(janusSettings.getHttpUrl(), headers, body.toJSONString());
        logger.info("-----sendEmail:{}", responseStr);
    }
}

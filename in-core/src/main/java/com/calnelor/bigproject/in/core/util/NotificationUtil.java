/*
 * Spring service that sends in-app messages to a tenant's users over HTTP. sendMessage validates
 * the request and builds a JSON body. It gets an app token through getToken, posts to a
 * tenant-specific URL and returns true only when the response code is NTCTZZ0001. Every failure,
 * exceptions included, comes back as false or null instead of being thrown.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.log.MainHeader;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.system.paas.SystemPaasSettings;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class NotificationUtil {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private SystemPaasSettings systemPaasSettings;

    /**
     * 应用id
     */
    @Value("${xforce.tenant_security.appid:0}")
    private String appId;
    /**
     * 中心用户token url
     */
    @Value("${tower.userCenter.url:}")
    private String userCenterUrl;
    /**
     * 中心用户clientId
     */
    @Value("${tower.userCenter.clientId:}")
    private String clientId;
    /**
     * 中心用户 秘钥
     */
    @Value("${tower.userCenter.secret:}")
    private String secret ;

    /**
     * 发送站内信方法
     * @param tenantId 租户id
     * @param receiverIds 接收者id集合
     * @param title 站内信标题
     * @param content 站内信内容
     * @return 发送结果
     */
    public boolean sendSingleMessage(Long tenantId, List<Long> receiverIds, String title, String content) {
        // Personal message with scope SINGLE, type 0, no sender and no tags; an empty receiverIds
        // makes it return false.
        return sendMessage(tenantId, "SINGLE", 0 , null, receiverIds, title, content, null);
    }

    public boolean sendMessage(Long tenantId, String scope, Integer type, Long senderId, List<Long> receiverIds, String title, String content, List<String> tags) {
        try {
            // The header returned here is later given the request URL and, on a failed reply, the
            // message and raw response.
            MainHeader mainHeader = MyThreadLocal.setObject(tenantId, title);
            if ("SINGLE".equals(scope)) {
                // This exception is caught below, so a SINGLE message without receivers logs an
                // error and returns false.
                if (ValidatorUtil.isEmpty(receiverIds)) {
                    throw new ElephantException("个人消息不能缺少接收者");
                }
            }
            // A null type is sent as 0.
            type = type!=null?type : 0;
            JSONObject params = new JSONObject();
            params.put("scope", scope);
            params.put("type", type);
            // senderId, receiverIds and tags are left out of the body when absent instead of being
            // sent as null.
            if (senderId != null) {
                params.put("senderId", senderId);
            }
            if (ValidatorUtil.isNotEmpty(receiverIds)) {
                params.put("receiverIds", receiverIds);
            }
            params.put("title", title);
            params.put("content", content);
            if (ValidatorUtil.isNotEmpty(tags)) {
                params.put("tags", tags);
            }

            // getToken returns null on any failure; the post still goes ahead with that value in
            // x-app-token.
            String token = getToken();
            Map<String, String> headerParam = new HashMap<>();
            headerParam.put("Content-Type","application/json");
            headerParam.put("x-app-token",token);

            // {tenantId} in the configured URL is replaced by the tenant id, so a template ending
            // in /{tenantId}/messages becomes /42/messages for tenant 42; appId is then appended.
            String url = systemPaasSettings.getNotificationInsertUrl().replace("{tenantId}", String.valueOf(tenantId));
            url += "?appId=" + appId;
            logger.info("添加站内信信息，租户ID：{}，请求地址：{}，入参：{}", tenantId, url, params);
            mainHeader.setMethodUrl(url);

            String response = HttpUtils.doJsonPost(url, headerParam, params.toJSONString());
            JSONObject resultObject = JSONObject.parseObject(response);

            // A null or non-JSON response makes parsing or getString fail, which the catch turns
            // into false.
            String respCode = resultObject.getString("code");
            String respMsg = resultObject.getString("message");

            if ("NTCTZZ0001".equals(respCode)) {
                return true;
            } else {
                // The thread's log header records the failure message and raw response before
                // false is returned.
                mainHeader.fail(respMsg, response);
                return false;
            }
        }catch (Exception e) {
            logger.error("添加站内信信息异常，租户ID：" + tenantId + "，异常原因：" + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Returns data from the reply when its code is 1, otherwise null. A missing code unboxes null
     * in 1 == code and throws, which the catch also turns into null.
     */
    public String getToken() {
        try {
            Map<String, String> comMap = new HashMap<>();
            comMap.put("secret", secret);
            comMap.put("clientId", clientId);
            // Only the URL is logged here, and only the code from the reply, keeping the secret
            // and the token out of the log.
            logger.info("获取token，请求地址：{}", userCenterUrl);
            String result = HttpUtils.doJsonPost(userCenterUrl, JSON.toJSONString(comMap));
            if (ValidatorUtil.isNotEmpty(result)) {
                JSONObject resultObj = JSON.parseObject(result);
                Integer code = resultObj.getInteger("code");
                // 返回结果含token，只记录返回码
                logger.info("获取token，返回code：{}", code);
                if (1 == code) {
                    return resultObj.getString("data");
                }
            }
            return null;
        } catch (Exception e) {
            // Only the exception message is logged, without the stack trace.
            logger.error("获取中心用户token异常: " + e.getMessage());
        }
        return null;
    }



}

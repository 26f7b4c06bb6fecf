/*
 * Resolves which organizations a user belongs to and which business extension attribute types the
 * user holds, by calling remote services. getCurrentUserOrgIds picks its source from the
 * userOrgModel setting. Model "1" asks OrgUtils directly. Any other value lists the tenant's
 * organizations and keeps those flagged userBound. getUserOrgListUrl and getUserExtendAuthority
 * each get a token from ObtainPurchaser, fill the userId into a configured URL template, issue a
 * GET and read a reply whose code "1" marks success. Both return an empty list, not null, when the
 * body is blank, the code differs or nothing is listed, and only non-empty results are cached per
 * userId.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.util.tools.ObtainPurchaser;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.system.paas.OrgUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;

@Service
public class UserOrgListUtil {
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * URL template with a literal {userId} placeholder that getUserOrgListUrl replaces; every
     * other part of the URL is used unchanged.
     */
    @Value("${xforce.org.getUserOrgListUrl:}")
    private String getUserOrgListUrl;
    @Value("${tower.userCenter.clientId:}")
    private String clientId;
    @Value("${tower.userCenter.secret:}")
    private String secret;
    /**
     * Parsed with Long.valueOf on each getCurrentUserOrgIds call in either model, so it must be
     * numeric; the empty default throws NumberFormatException there.
     */
    @Value("${xforce.org.tenantId:}")
    private String tenantId;
    /**
     * Chooses the lookup path in getCurrentUserOrgIds: "1" delegates to OrgUtils, while the
     * default "0" or any other value uses the organization list with userBound filtering.
     */
    @Value("${xforce.userOrg.model:0}")
    private String userOrgModel;
    @Autowired
    private ObtainPurchaser obtainPurchaser;
    @Autowired
    private OrgUtils orgUtils;

    /**
     * Uses the same {userId} template convention as getUserOrgListUrl and is read by
     * getUserExtendAuthority.
     */
    @Value("${xforce.org.getUserInfoUrl:}")
    private String getUserInfoUrl;

    /**
     * @param userId
     * userId
     * @return Tuple2
     * <p> _1 userId下是否全是主体</p>
     * <p>_2 userId 组织列表</p>
     */
    public Tuple2<Boolean, List<Long>> getCurrentUserOrgIds(String userId) {
       // Parses the id with Long.valueOf, so a non-numeric id throws NumberFormatException before
       // any remote call is made.
       return getCurrentUserOrgIds(Long.valueOf(userId));
    }

    /**
     * @param userId
     * userId
     * @return Tuple2
     * <p> _1 userId下是否全是主体</p>
     * <p>_2 userId 组织列表</p>
     */
    public Tuple2<Boolean, List<Long>> getCurrentUserOrgIds(Long userId) {
        logger.info("getCurrentUserOrgIds {}:{} model:{}",tenantId,userId,userOrgModel);
         // Model "1" returns the OrgUtils list as it is and always reports false for the first
         // element, without any userBound check.
         if("1".equals(userOrgModel)){
             List<Long> ids = orgUtils.getCurrentUserOrgIds(Long.valueOf(tenantId),userId);
             logger.info("getCurrentUserOrgIds {}:{} model:{} result1:{}",tenantId,userId,userOrgModel, JSONObject.toJSONString(ids));
             return new Tuple2<>(false,ids);
        }

        // Asks the organization listing for bound-user flags (withUserBoundFlag) and passes row
        // 1000 and status "1" along with the tenant and user ids.
        Map<String, String> params = new HashMap<>();
        params.put("tenantId", tenantId);
        params.put("userId", String.valueOf(userId));
        params.put("withUserBoundFlag", "true");
        params.put("row", "1000");
        params.put("status", "1");

        JSONArray orgs = orgUtils.getOrgs(Long.valueOf(tenantId), params);
        logger.info("--------++++orgs:{}", JSON.toJSONString(orgs));
        List<Long> orgIds = new ArrayList<>();
        // With no organizations the result is (false, empty list), so a false first element covers
        // both the empty case and a partial binding.
        if (ValidatorUtil.isEmpty(orgs)) {
            return new Tuple2<>(false,orgIds);
        }

        /**
         * 是否全是主体
         */
        boolean isAll = true;
        JSONObject org;
        // isAll stays true only if every listed organization has userBound true, and a missing
        // flag counts as false; e.g. three orgs flagged true, false, true give isAll false and two
        // ids.
        for (int i = 0; i < orgs.size(); i++) {
            org = orgs.getJSONObject(i);
            if (org.getBooleanValue("userBound")) {
                orgIds.add(org.getLong("orgId"));
            }else {
                   isAll =false;
            }
        }
        logger.info("-----isAll:{}",isAll);
        logger.info("getCurrentUserOrgIds {}:{} model:{} isAll:{} result2:{}"
                ,tenantId,userId,userOrgModel,isAll,JSONObject.toJSONString(orgIds));
        return new Tuple2<>(isAll,orgIds);
    }


    /**
     * 接口调用，通过用户id查询组织id集合信息
     */
    @Cacheable(cacheNames = "getUserOrgListUrlRedis", key = "#root.args[0]", unless = "#result == null || #result.size() == 0")
    public List<Long> getUserOrgListUrl(Long userId) {
        // The result is cached per userId only when it is non-empty, so an empty list from a blank
        // or failed reply is fetched again on the next call.
        List<Long> longList = new ArrayList<>();
        Map<String, String> headers = new HashMap<>();
        // A fresh token is requested on every uncached call; when it is null or empty, the GET
        // goes out without the x-app-token header.
        String token = obtainPurchaser.getToken();
        if (ValidatorUtil.isNotEmpty(token)) {
            headers.put("x-app-token", token);
        }
        // e.g. a template ending in /users/{userId}/orgs with userId 42 becomes /users/42/orgs.
        String url = this.getUserOrgListUrl.replace("{userId}", String.valueOf(userId));
        logger.info("通过购方税号获取组织id集合，请求地址：{}，入参：{}", url);
        String result=HttpUtils.doGet(url, headers, null);
        logger.info("通过购方税号获取组织id集合，返回结果：{}", result);
        if (ValidatorUtil.isNotEmpty(result)) {
            JSONObject resultJson = JSONObject.parseObject(result);
            String code = resultJson.getString("code");
            // Only code "1" is read. Entries in currentOrgs without an orgId are skipped, and each
            // present orgId must parse as a long.
            if ("1".equals(code)) {
                JSONObject resultobj = resultJson.getJSONObject("result");
                JSONArray currentOrgsJsonArray=resultobj.getJSONArray("currentOrgs");
                if (ValidatorUtil.isNotEmpty(currentOrgsJsonArray)) {
                    for (int i = 0;i < currentOrgsJsonArray.size(); i++) {
                        JSONObject contentObj = JSONObject.parseObject(currentOrgsJsonArray.get(i).toString());
                        String orgId = contentObj.getString("orgId");
                        if(ValidatorUtil.isNotEmpty(orgId)){
                            longList.add(Long.valueOf(orgId));
                        }
                    }
                }
            }
        }
        return longList;
    }


    /**
     * 接口调用，通过用户id查询用户信息属性
     */
    @Caching(cacheable = {
            @Cacheable(cacheNames = "getUserExtendAuthorityHitCache", key = "#root.args[0]", unless = "#result == null || #result.size() == 0"),
            @Cacheable(cacheNames = "getUserExtendAuthorityMissCache", key = "#root.args[0]", condition = "#result == null || #result.size() == 0")
    })
    public List<String> getUserExtendAuthority(Long userId) {
        // The hit cache keeps only non-empty lists under the userId key, so each early empty
        // return below is fetched again next time.
        List<String> list = new ArrayList<>();
        Map<String, String> headers = new HashMap<>();
        String token = obtainPurchaser.getToken();
        if (ValidatorUtil.isNotEmpty(token)) {
            headers.put("x-app-token", token);
        }
        String url = this.getUserInfoUrl.replace("{userId}", String.valueOf(userId));
        logger.info("-----getUserExtendAuthority,{}",url);
        String result = HttpUtils.doGet(url, headers, null);
        logger.info("-----getUserExtendAuthority,result:{}",result);

        // Each early return yields an empty list, never null: on a blank body, a code other than
        // "1", or no businessExtensionAttribute entries.
        if (ValidatorUtil.isEmpty(result)) {
            return list;
        }
        JSONObject resultJson = JSONObject.parseObject(result);
        String code = resultJson.getString("code");
        if (!"1".equals(code)) {
            return list;
        }
        JSONObject bizJsonObject = resultJson.getJSONObject("result");
        JSONArray jsonArray = bizJsonObject.getJSONArray("businessExtensionAttribute");
        if (ValidatorUtil.isEmpty(jsonArray)) {
            return list;
        }
        // Collects the objType of each attribute in response order; blank types are dropped and
        // duplicates are kept.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject contentObj = jsonArray.getJSONObject(i);
            String objType = contentObj.getString("objType");
            if(ValidatorUtil.isNotEmpty(objType)){
                list.add(objType);
            }
        }
        return list;
    }

}

// Stands in for the platform library (elephant basecommon): client of the org service (a user's orgs, the orgs of a tenant).
package com.calnelor.elephant.basecommon.system.paas;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks the org service over HTTP. Both URLs hold "{tenantId}" (and the first "{userId}"); the
 * answer is {code:"1", result:{...}}. A failed or refused call gives an empty, mutable result.
 */
@Component
public class OrgUtils {

    private static final Logger logger = LoggerFactory.getLogger(OrgUtils.class);

    /** Answers {code:"1", result:{orgIds:[...]}}. */
    @Value("${platform.org.user-org-ids-url:}")
    private String userOrgIdsUrl;

    /** Answers {code:"1", result:{content:[{orgId, userBound, ...}]}}; the params go in the query string. */
    @Value("${platform.org.orgs-url:}")
    private String orgsUrl;

    public List<Long> getCurrentUserOrgIds(Long tenantId, Long userId) {
        List<Long> ids = new ArrayList<>();
        String url = userOrgIdsUrl.replace("{tenantId}", String.valueOf(tenantId))
                .replace("{userId}", String.valueOf(userId));
        JSONObject result = resultOf(HttpUtils.doGet(url, null, null));
        JSONArray orgIds = result == null ? null : result.getJSONArray("orgIds");
        if (orgIds != null) {
            for (int i = 0; i < orgIds.size(); i++) {
                ids.add(orgIds.getLong(i));
            }
        }
        return ids;
    }

    public JSONArray getOrgs(Long tenantId, Map<String, String> params) {
        String url = orgsUrl.replace("{tenantId}", String.valueOf(tenantId));
        JSONObject result = resultOf(HttpUtils.doGet(url, null, params));
        JSONArray content = result == null ? null : result.getJSONArray("content");
        return content == null ? new JSONArray() : content;
    }

    private JSONObject resultOf(String response) {
        if (response == null || response.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = JSONObject.parseObject(response);
            if (json == null || !"1".equals(json.getString("code"))) {
                logger.info("org service refused: {}", response);
                return null;
            }
            return json.getJSONObject("result");
        } catch (RuntimeException e) {
            logger.error("org service answer unreadable: {}", response);
            return null;
        }
    }
}

/*
 * Looks up purchaser company details in a remote organization service and supplies the token that
 * this class and UserOrgListUtil send as the x-app-token header. getToken posts the configured
 * clientId and secret and returns the data field of a code 1 reply. gainPurchaserCompany turns a
 * tax number into orgId, companyId and a company code, and falls back to the local invoice table
 * for just the orgId when the remote lookup yields nothing. gainPurchaserCompany1 turns a company
 * number into a companyId and tax number, then getPurchaserCompanies fetches that company's record
 * and maps it to purchaser fields. Each method logs any exception and returns null instead of
 * throwing.
 */
package com.calnelor.bigproject.in.core.util.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class ObtainPurchaser {
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Value("${xforce.org.getOrganizationUrl:}")
    private String getOrganizationUrl;
    /**
     * Token endpoint to which getToken posts the clientId and secret.
     */
    @Value("${tower.userCenter.url:}")
    private String userCenterUrl;
    @Value("${tower.userCenter.clientId:}")
    private String clientId;
    @Value("${tower.userCenter.secret:}")
    private String secret;
    /**
     * Base URL to which getPurchaserCompanies appends the company id directly, with no separator
     * added; e.g. a base ending in /companies/ and id 88 give /companies/88.
     */
    @Value("${xforce.org.getCompaniesUrl:}")
    private String getCompaniesUrl;
    /**
     * Sent as the tenantCode parameter in both organization queries.
     */
    @Value("${xforce.janus.groupFlag:}")
    private String groupFlag;
    @Autowired
    private InvoiceMainService invoiceMainService;

    /**
     * 接口调用，通过购方税号查询组织分页信息
     */
    @Cacheable(cacheNames = "gainPurchaserCompanyRedis", key = "#root.args[0]", unless = "#result == null || #result.size() == 0")
    public JSONObject gainPurchaserCompany(String purchaserTaxNo) {
        // Cached per tax number unless the result is null or empty. The fallback object holding
        // only orgId is non-empty, so it is cached too.
        try {
            JSONObject jsonObject=new JSONObject();
            Map<String, String> headers = new HashMap<>();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("taxNum", purchaserTaxNo);
            // Requesting companyNos here matches the companyNos array read from the first entry
            // below; status "1" and tenantCode narrow the search.
            paramMap.put("withExtendParams", "companyNos");
            paramMap.put("status", "1");
            paramMap.put("tenantCode", groupFlag);
            String token = getToken();
            if (ValidatorUtil.isNotEmpty(token)) {
                headers.put("x-app-token", token);
            }
            logger.info("通过购方税号获取组织分页信息，请求地址：{}，入参：{}", getOrganizationUrl, JSON.toJSONString(paramMap));
            String result = HttpUtils.doGet(getOrganizationUrl, headers, paramMap);
            logger.info("通过购方税号获取组织分页信息，返回结果：{}", result);
            if (ValidatorUtil.isNotEmpty(result)) {
                JSONObject resultJson = JSONObject.parseObject(result);
                String code = resultJson.getString("code");
                if ("1".equals(code)) {
                    JSONObject resultobj = resultJson.getJSONObject("result");
                    JSONArray contentJson=resultobj.getJSONArray("content");
                    // Only the first entry is used; e.g. content with two organizations yields the
                    // first one's orgId and companyId. companyCode is the first of its companyNos,
                    // or an empty string when it has none.
                    if (null != contentJson && contentJson.size() > 0) {
                        JSONObject contentObj = JSONObject.parseObject(contentJson.get(0).toString());
                        String companyId = contentObj.getString("companyId");
                        String orgId = contentObj.getString("orgId");
                        jsonObject.put("orgId",orgId);
                        String companyCode = "";
                        jsonObject.put("companyId",companyId);
                        if (ValidatorUtil.isNotEmpty(contentObj.getJSONArray("companyNos"))) {
                            companyCode = contentObj.getJSONArray("companyNos").get(0).toString();
                        }
                        jsonObject.put("companyCode",companyCode);
                        return jsonObject;
                    }
                }
            }
            // Reached when the body is blank, the code is not "1" or content is empty; the local
            // query reads at most one invoice with an equal purchaser_tax_no.
            logger.info("调用用户中心失败，从本地数据补偿购方信息：{}",purchaserTaxNo);
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.findByCondition(new RequestBuilder().field("purchaser_tax_no", ConditionOp.eq, purchaserTaxNo).pageNo(1).pageSize(1).build()).stream().findFirst().orElse(null);
            if(null == invoiceMainEntity){
                return null;
            }
            // The fallback object carries only orgId, with no companyId or companyCode keys, so
            // callers must not rely on them in this case.
            jsonObject.put("orgId",invoiceMainEntity.getOrgId());
            return jsonObject;
        } catch (Exception e) {
            // Any exception, including one from the local query, is logged with its message only
            // and returns null, which the cache does not store.
            logger.error("根据购方税号获取购方公司id异常: " + e.getMessage());
            return null;
        }
    }

    public String getToken() {
        try {
            Map<String, String> comMap = new HashMap<>();
            comMap.put("secret", secret);
            comMap.put("clientId", clientId);
            logger.info("获取token，请求地址：{}", userCenterUrl);
            // Posts a JSON body holding secret and clientId. Nothing here caches the token, so
            // every caller triggers its own POST.
            String result = HttpUtils.doJsonPost(userCenterUrl, JSON.toJSONString(comMap));
            if (!ValidatorUtil.isNotEmpty(result)) {
                return null;
            }
            JSONObject resultObj = JSON.parseObject(result);
            Integer code = resultObj.getInteger("code");
            logger.info("获取token，返回码：{}", code);
            // A code other than 1 returns null. A reply with no code unboxes null here and throws,
            // and the catch also returns null.
            if (1 != code) {
                return null;
            }
            // The token is the string value of the data member.
            return resultObj.getString("data");
        } catch (Exception e) {
            logger.error("获取中心用户token异常: " + e.getMessage());
            return null;
        }
    }


    /**
     * 接口调用，通过购方编号查询组织分页信息
     */
    @Cacheable(cacheNames = "gainPurchaserCompany", key = "#root.args[0]", unless = "#result == null || #result.size() == 0")
    public Map gainPurchaserCompany1(String purchaserNo) {
        // Cached per company number unless null or empty; the token fetched here is reused for the
        // follow-up companies call.
        try {
            Map<String, String> resultMap = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("companyNo", purchaserNo);
            paramMap.put("tenantCode", groupFlag);
            String token = getToken();
            if (ValidatorUtil.isNotEmpty(token)) {
                headers.put("x-app-token", token);
            }
            logger.info("通过购方编号获取组织分页信息，请求地址：{}，入参：{}", getOrganizationUrl, JSON.toJSONString(paramMap));
            String result = HttpUtils.doGet(getOrganizationUrl, headers, paramMap);
            logger.info("通过购方编号获取组织分页信息，返回结果：{}", result);
            // Each of these checks returns null: a blank body, a code other than "1", or no
            // content entries.
            if (!ValidatorUtil.isNotEmpty(result)) {
                return null;
            }
            JSONObject resultJson = JSONObject.parseObject(result);
            String code = resultJson.getString("code");
            if (!"1".equals(code)) {
                return null;
            }
            JSONObject resultobj = resultJson.getJSONObject("result");
            JSONArray contentJson=resultobj.getJSONArray("content");
            if (null == contentJson || contentJson.size() <= 0) {
                return null;
            }
            // Only the first content entry supplies companyId and taxNum, and whatever
            // getPurchaserCompanies returns, null included, is returned as is.
            JSONObject contentObj = JSONObject.parseObject(contentJson.get(0).toString());
            String companyId = contentObj.getString("companyId");
            String taxNum = contentObj.getString("taxNum");
            resultMap = getPurchaserCompanies(companyId, taxNum, token);
            return resultMap;
        } catch (Exception e) {
            logger.error("根据购方编号获取购方公司信息异常: " + e.getMessage());
            return null;
        }
    }

    /**
     * The tax number comes from the caller, not from the companies response, so purchaserTaxNo
     * mirrors the organization entry used to find the company.
     */
    public Map getPurchaserCompanies(String companyId, String taxNum, String token) {
        try {
            Map<String, String> resultMap = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            if (ValidatorUtil.isNotEmpty(token)) {
                headers.put("x-app-token", token);
            }
            logger.info("通过企业编码,公司id,税号获取公司分页信息，请求地址：{}", getCompaniesUrl+companyId);
            String companiesResult = HttpUtils.doGet(getCompaniesUrl+companyId, headers, null);
            logger.info("通过企业编码,公司id,税号获取公司分页信息，返回结果：{}", companiesResult);
            // Returns null on a blank body, a code other than "1", or an absent or empty result
            // object.
            if (!ValidatorUtil.isNotEmpty(companiesResult)) {
                return null;
            }
            JSONObject resultObj = JSONObject.parseObject(companiesResult);
            String codeObj = resultObj.getString("code");
            if (!"1".equals(codeObj)) {
                return null;
            }
            JSONObject resultTwo = resultObj.getJSONObject("result");
            if (null == resultTwo || resultTwo.size() <= 0) {
                return null;
            }
            String purchaserName = resultTwo.getString("companyName");
            String purchaserTel = resultTwo.getString("companyPhone");
            String purchaserAddress = resultTwo.getString("locationAddr");
            String purchaserBankName = resultTwo.getString("bankName");
            String purchaserBankAccount = resultTwo.getString("bankNo");
            String purchaserId = resultTwo.getString("companyId");

            // Each missing or empty field becomes an empty string, so a non-null map always holds
            // all seven keys. purchaserId is read from the response's companyId, not from the
            // argument.
            resultMap.put("purchaserName", ValidatorUtil.isNotEmpty(purchaserName) ? purchaserName : "");
            resultMap.put("purchaserTaxNo", ValidatorUtil.isNotEmpty(taxNum) ? taxNum : "");
            resultMap.put("purchaserTel", ValidatorUtil.isNotEmpty(purchaserTel) ? purchaserTel : "");
            resultMap.put("purchaserAddress", ValidatorUtil.isNotEmpty(purchaserAddress) ? purchaserAddress : "");
            resultMap.put("purchaserBankName", ValidatorUtil.isNotEmpty(purchaserBankName) ? purchaserBankName : "");
            resultMap.put("purchaserBankAccount", ValidatorUtil.isNotEmpty(purchaserBankAccount) ? purchaserBankAccount : "");
            resultMap.put("purchaserId", ValidatorUtil.isNotEmpty(purchaserId) ? purchaserId : "");
            return resultMap;
        } catch (Exception e) {
            // Exceptions are logged with their message only and yield null, as in the other
            // lookups.
            logger.error("根据公司编号,公司id,税号调用获取公司分页接口查询出购方公司信息异常: " + e.getMessage());
            return null;
        }
    }

}

/*
 * Checks the supplier lookup endpoints. Each test inserts rows with a given identifier_no and
 * posts that identifier. It expects code 1 with the rows in result.data, which is JSON text
 * checked by substring. It then posts an unknown identifier and expects code 0 and a not-found
 * message.
 */
package com.calnelor.bigproject.in.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.JobTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SupplierJobsTest extends JobTestSupport {

    @Test
    void banksAreFoundByIdentifierNumber() {
        Map<String, Object> bank = new HashMap<>();
        bank.put("identifier_no", "ID-BANK-1");
        bank.put("bank_name", "招商银行");
        bank.put("bank_account", "6225000011112222");
        insert("banks", bank);

        JSONObject found = post("/api/in/v1/supplier/banks", "{\"identifierNo\":\"ID-BANK-1\"}");
        assertEquals("1", found.getString("code"));
        // The account number appearing in the data text is enough to show the inserted row was
        // returned.
        assertTrue(found.getJSONObject("result").getString("data").contains("6225000011112222"));

        JSONObject missing = post("/api/in/v1/supplier/banks", "{\"identifierNo\":\"ID-NONE\"}");
        assertEquals("0", missing.getString("code"));
        assertEquals("未查询到银行信息", missing.getString("message"));
    }

    @Test
    void centralUsersAreFoundByIdentifierNumber() {
        Map<String, Object> user = new HashMap<>();
        user.put("identifier_no", "ID-CU-1");
        user.put("company_no", "3001");
        user.put("company_tax_no", "91310000MA1K000001");
        insert("centralUser", user);
        // The same map is inserted again with only company_no changed, so two rows share ID-CU-1.
        user.put("company_no", "3002");
        insert("centralUser", user);

        JSONObject found = post("/api/in/v1/supplier/centralUser", "{\"identifierNo\":\"ID-CU-1\"}");
        assertEquals("1", found.getString("code"));
        String data = found.getJSONObject("result").getString("data");
        // Both rows must come back, with keys in camelCase (companyNo) rather than the column
        // names.
        assertTrue(data.contains("\"companyNo\":\"3001\"") && data.contains("\"companyNo\":\"3002\""));

        JSONObject missing = post("/api/in/v1/supplier/centralUser", "{\"identifierNo\":\"ID-NONE\"}");
        assertEquals("0", missing.getString("code"));
        assertEquals("未查询到对应的中心用户信息", missing.getString("message"));
    }
}

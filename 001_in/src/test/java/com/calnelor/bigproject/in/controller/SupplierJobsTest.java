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
        assertTrue(found.getJSONObject("result").getString("data").contains("6225000011112222"));

        JSONObject missing = post("/api/in/v1/supplier/banks", "{\"identifierNo\":\"ID-NONE\"}");
        assertEquals("0", missing.getString("code"));
        assertEquals("未查询到银行信息", missing.getString("message"));
    }
}

package com.calnelor.bigproject.in.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.util.ConvertUtils;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class ConvertUtilsTest {

    @Test
    void invoiceTypeFamiliesAndSettlementSets() {
        for (String paper : Arrays.asList("c", "ce", "qc")) {
            assertEquals("c", ConvertUtils.getType(paper));
        }
        for (String special : Arrays.asList("s", "se", "qs")) {
            assertEquals("s", ConvertUtils.getType(special));
        }
        assertEquals("x", ConvertUtils.getType("x"));
        assertEquals("C", ConvertUtils.getType("C"));
        assertNull(ConvertUtils.getType(null));

        JSONObject paperForm = new JSONObject().fluentPut("invoiceType", "sz");
        ConvertUtils.convertElectricPaperTicket(paperForm);
        assertEquals("s", paperForm.getString("invoiceType"));

        for (String type : Arrays.asList("A", "N", "K", "Y", "T")) {
            assertTrue(ConvertUtils.whetherAPSettlement(type), type);
            assertEquals(!"N".equals(type), ConvertUtils.whetherAPSettlementMatching(type), type);
        }
        for (String type : Arrays.asList("J", "F", "W", "a", null)) {
            assertFalse(ConvertUtils.whetherAPSettlement(type));
            assertFalse(ConvertUtils.whetherAPSettlementMatching(type));
        }
    }

    @Test
    void billDateComesFromAVirtualNumberElseFromTheCreateDay() {
        long aug20 = new GregorianCalendar(2020, 7, 20).getTimeInMillis();
        long mar5Noon = new GregorianCalendar(2024, 2, 5, 12, 30).getTimeInMillis();
        long mar5 = new GregorianCalendar(2024, 2, 5).getTimeInMillis();

        assertEquals(aug20, ConvertUtils.getBillDate("AP20082000018", mar5Noon));
        assertEquals(aug20, ConvertUtils.getBillDate("BK20082012345", 0));
        assertEquals(mar5, ConvertUtils.getBillDate("AP20132000018", mar5Noon));
        assertEquals(mar5, ConvertUtils.getBillDate("AP2008200001", mar5Noon));
        assertEquals(mar5, ConvertUtils.getBillDate("SB-001", mar5Noon));
        assertNull(ConvertUtils.getBillDate("SB-001", 0));
        assertNull(ConvertUtils.getBillDate(null, -1));
    }
}

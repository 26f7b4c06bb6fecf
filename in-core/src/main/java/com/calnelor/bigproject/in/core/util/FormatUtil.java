/*
 * Formatting helpers for invoice data. formatDecimalTwo renders an amount with two decimals.
 * formatInvoice rewrites the data object of an invoice JSON string: it clears one invoice-code
 * marker and converts CZ and SZ types. It returns the input string unchanged when neither case
 * applies.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceTypeEnum;

import java.math.BigDecimal;

public class FormatUtil {

    /**
     * 全电发票常量
     */
    public static String ELECTRIC_INVOICE_CODE = "全电发票";

    /**
     * 格式化bigDecimal
     *
     * @param bigDecimal bigDecimal
     * @return 返回
     */
    public static String formatDecimalTwo(BigDecimal bigDecimal) {
        // Null renders as "0.00"; BigDecimal formatting rounds half up, so 1.005 becomes "1.01".
        if (null == bigDecimal) {
            return String.format("%.2f", BigDecimal.ZERO);
        }
        return String.format("%.2f", bigDecimal);
    }

    /**
     * 格式化发票json
     *
     * @param json 发票json
     * @return 格式化后的结果
     */
    public static String formatInvoice(String json){
        // OrderedField keeps keys in received order so re-serialised JSON matches the input
        // layout; malformed JSON throws from parseObject.
        JSONObject jsonObject = JSON.parseObject(json, Feature.OrderedField);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            JSONObject invoiceJson = jsonObject.getJSONObject("data");
            //去掉全电发票代码
            if (null != invoiceJson) {
                String invoiceCode = invoiceJson.getString("invoiceCode");
                //全电发票代码去掉
                if(ELECTRIC_INVOICE_CODE.equals(invoiceCode)){
                    invoiceJson.put("invoiceCode", "");
                    // JSON is re-serialised only after a change; WriteNullStringAsEmpty writes
                    // null string fields as "".
                    json = JSONObject.toJSONString(jsonObject, SerializerFeature.WriteNullStringAsEmpty);
                }
                //CZ、SZ类型转换电子纸票格式
                if(invoiceJson.containsKey("invoiceType")){
                    String invoiceType = invoiceJson.getString("invoiceType");
                    if(InvoiceTypeEnum.CZ.getCode().equals(invoiceType) || InvoiceTypeEnum.SZ.getCode().equals(invoiceType)){
                        // The return value is unused; jsonObject is serialised right after, so any
                        // in-place change to invoiceJson reaches the result.
                        ConvertUtils.convertElectricPaperTicket(invoiceJson);
                        json = JSONObject.toJSONString(jsonObject, SerializerFeature.WriteNullStringAsEmpty);
                    }
                }
            }
        }
        return json;
    }

    public static void main(String[] args) {
        System.out.println(formatDecimalTwo(null));
    }

}

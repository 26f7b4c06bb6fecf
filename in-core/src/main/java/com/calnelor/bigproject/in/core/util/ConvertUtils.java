package com.calnelor.bigproject.in.core.util;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类型转换工具类: bill-type groups, invoice-type families and small conversions.
 */
public class ConvertUtils {

    /**
     * AP结算(普通)类单据类型: the pending-confirmation type itself and the sales types that are
     * settled like it. Logistics, consignment (待开票) and fee (已开票) bills are not AP.
     */
    private static final List<String> AP_SETTLEMENT_TYPES = Collections.unmodifiableList(Arrays.asList(
            SalesbillTypeEnum.TO_BE_CONFIRMED.getCode(),
            SalesbillTypeEnum.NOT_TRADE.getCode(),
            SalesbillTypeEnum.CENTRAL_KITCHEN.getCode(),
            SalesbillTypeEnum.ORIGINAL_FOOD.getCode(),
            SalesbillTypeEnum.TRADE.getCode()));

    /**
     * AP types that are matched with the pending-confirmation rule. NOT_TRADE is left out because
     * it has a matching rule of its own.
     */
    private static final List<String> AP_SETTLEMENT_MATCHING_TYPES = Collections.unmodifiableList(Arrays.asList(
            SalesbillTypeEnum.TO_BE_CONFIRMED.getCode(),
            SalesbillTypeEnum.CENTRAL_KITCHEN.getCode(),
            SalesbillTypeEnum.ORIGINAL_FOOD.getCode(),
            SalesbillTypeEnum.TRADE.getCode()));

    /**
     * Virtual bill numbers: AP or BK, the yyMMdd date of the bill, then a 5-digit serial, e.g.
     * "AP20082000018" is dated 2020-08-20. InvoiceUtil checks the same form.
     */
    private static final Pattern DATED_BILL_NO = Pattern.compile("^(AP|BK)(\\d{6})\\d{5}$");

    /**
     * 是否AP结算类单据. Exact, case-sensitive match on the bill type code; null or an unknown
     * code gives false.
     */
    public static boolean whetherAPSettlement(String salesbillType) {
        return null != salesbillType && AP_SETTLEMENT_TYPES.contains(salesbillType);
    }

    /**
     * AP结算单匹配时是否按待确认类型处理. True for the AP types except NOT_TRADE; null or an
     * unknown code gives false.
     */
    public static boolean whetherAPSettlementMatching(String salesbillType) {
        return null != salesbillType && AP_SETTLEMENT_MATCHING_TYPES.contains(salesbillType);
    }

    /**
     * 发票类型归类: C, CE and QC give "c"; S, SE and QS give "s". Any other type, and null, is
     * returned unchanged, so those must match exactly.
     */
    public static String getType(String invoiceType) {
        if (InvoiceTypeEnum.C.getCode().equals(invoiceType)
                || InvoiceTypeEnum.CE.getCode().equals(invoiceType)
                || InvoiceTypeEnum.QC.getCode().equals(invoiceType)) {
            return InvoiceTypeEnum.C.getCode();
        }
        if (InvoiceTypeEnum.S.getCode().equals(invoiceType)
                || InvoiceTypeEnum.SE.getCode().equals(invoiceType)
                || InvoiceTypeEnum.QS.getCode().equals(invoiceType)) {
            return InvoiceTypeEnum.S.getCode();
        }
        return invoiceType;
    }

    /**
     * One entry per readable bean property, keyed by the camelCase property name, values as the
     * getters return them (nulls included). The map is a new mutable HashMap; a null bean gives an
     * empty map.
     */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (null == bean) {
            return map;
        }
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass(), Object.class);
            for (PropertyDescriptor descriptor : beanInfo.getPropertyDescriptors()) {
                Method getter = descriptor.getReadMethod();
                if (null != getter) {
                    map.put(descriptor.getName(), getter.invoke(bean));
                }
            }
        } catch (IntrospectionException | ReflectiveOperationException e) {
            throw new ElephantException("beanToMap error," + e.getMessage());
        }
        return map;
    }

    /**
     * 开票日期 of a bill, as epoch millis at midnight (default time zone). A virtual bill number
     * (AP/BK + yyMMdd + serial) carries its own date; any other number takes the day of
     * createTime. Null when neither gives a date (createTime 0 or less).
     */
    public static Long getBillDate(String salesbillNo, long createTime) {
        if (ValidatorUtil.isNotEmpty(salesbillNo)) {
            Matcher matcher = DATED_BILL_NO.matcher(salesbillNo);
            if (matcher.matches()) {
                SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
                format.setLenient(false);
                try {
                    return format.parse(matcher.group(2)).getTime();
                } catch (ParseException e) {
                    // not a real date, e.g. month 13: fall back to the create time
                }
            }
        }
        if (createTime <= 0) {
            return null;
        }
        return DateTimeUtil.getBeginOfDay(new Date(createTime)).getTime();
    }

    /**
     * 电子纸票格式转换, in place: a CZ or SZ invoice is given the type of its paper form, "c" or
     * "s", so it is read like any other paper invoice. Other types, a missing type and null are
     * left as they are.
     */
    public static void convertElectricPaperTicket(JSONObject invoiceJson) {
        if (null == invoiceJson) {
            return;
        }
        String invoiceType = invoiceJson.getString("invoiceType");
        if (InvoiceTypeEnum.CZ.getCode().equals(invoiceType)) {
            invoiceJson.put("invoiceType", InvoiceTypeEnum.C.getCode());
        } else if (InvoiceTypeEnum.SZ.getCode().equals(invoiceType)) {
            invoiceJson.put("invoiceType", InvoiceTypeEnum.S.getCode());
        }
    }
}

/*
 * Static invoice checks. checkInvoiceReturnable returns a blocking reason or an empty string.
 * assembleMap copies an invoice's code, number and paper date into a map. checkBillCoverType
 * classifies a sales bill number as NONE, VIRTUAL or ENTITY, and the two checkSalebill helpers
 * test its result. generateEpmRate divides comma-separated percentage rates by 100.
 */
package com.calnelor.bigproject.in.core.util;

import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.core.enums.bill.AuthSyncStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.BookkeepingStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class InvoiceUtil {
    // 回款类型，NONE-未覆盖，VIRTUAL-虚拟编号，ENTITY-真实编号
    public static String Bill_COVER_NONE = "NONE";

    public static String Bill_COVER_VIRTUAL = "VIRTUAL";

    public static String Bill_COVER_ENTITY = "ENTITY";

    // 校验发票是否可操作，不可操作时返回原因，可操作时返回空串
    public static String checkInvoiceReturnable(InvoiceMainEntity invoiceMainEntity) {
        if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getInvoiceAllocationStatus()) && invoiceMainEntity.getInvoiceAllocationStatus().intValue() == InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode().intValue()) {
            // An allocated invoice reads "已匹配" when it has a match number and "已保存" otherwise.
            String msg = ValidatorUtil.isNotEmpty(invoiceMainEntity.getMatchNo()) ? "已匹配" : "已保存";
            return "发票"+msg;
        }
        // 发票已勾选或发票金额确认不允许操作发票。
        if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getAuthSyncStatus()) && (invoiceMainEntity.getAuthSyncStatus().equals(String.valueOf(AuthSyncStatusEnum.CHECKED.getCode())) || invoiceMainEntity.getAuthSyncStatus().equals(String.valueOf(AuthSyncStatusEnum.SIGNATURE_CONFIRMATION.getCode())))){
            // The auth sync status is a string compared with each enum code turned into text, so
            // both CHECKED and SIGNATURE_CONFIRMATION block the invoice.
            return "发票已勾选";
        }
        // 发票已记账
        if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getBookkeepingStatus()) && invoiceMainEntity.getBookkeepingStatus().intValue() == BookkeepingStatusEnum.YES.getCode().intValue()){
            return "发票已记账";
        }
        return "";
    }

    /**
     * 将传入的提交的发票类型取出发票信息
     */
    public static Map<String, String> assembleMap(InvoiceMainEntity invoiceMainEntity ){
        Map<String, String> map = new HashMap<>();
        map.put("invoiceCode", invoiceMainEntity.getInvoiceCode());
        map.put("invoiceNo", invoiceMainEntity.getInvoiceNo());
        // The paper date is written as eight digits, year then month then day.
        map.put("paperDrewDate", DateTimeUtil.dateToStr(invoiceMainEntity.getPaperDrewDate(), "yyyyMMdd"));
        return map;
    }

    /**
     * 判断是否为真实编号ENTITY
     *
     * @param billCode 销售单号
     * @return Boolean
     */
    public static boolean checkSalebillEntityCover(String billCode){
        // checkBillCoverType never returns null, so equals here cannot throw.
        return checkBillCoverType(billCode).equals(Bill_COVER_ENTITY);
    }

    /**
     * 判断是否为虚拟编码VIRTUAL
     *
     * @param billCode 销售单号
     * @return Boolean
     */
    public static boolean checkSalebillVirtulCover(String billCode){
        return checkBillCoverType(billCode).equals(Bill_COVER_VIRTUAL);
    }


    /**
     * 判断销售单号回款类型
     * @param billCode 销售单号
     * @return /
     */
    public static String checkBillCoverType(String billCode) {
        // 判断回款单覆盖类型，虚拟编号，真实编号
        if (StringUtils.isBlank(billCode)) {
            // 销售单号为空，覆盖类型为未覆盖
            return Bill_COVER_NONE;
        }
        // 判断是否为虚拟单号
        Pattern p = Pattern.compile("^(AP|BK)\\d{6}\\d{5}$");
        // A null, empty or whitespace-only number returns NONE. Otherwise the pattern needs AP or
        // BK followed by exactly eleven digits, so "AP12345678901" is VIRTUAL, while "AP123" or a
        // lowercase "ap" prefix counts as ENTITY.
        Matcher m = p.matcher(billCode);
        if (m.matches()) {
            return Bill_COVER_VIRTUAL;
        }
        return Bill_COVER_ENTITY;
    }

    /**
     * 将传入的税率（百分数，逗号分隔）除以100后以逗号拼接返回
     *
     * @param rate 税率
     * @return /
     */
    public static String generateEpmRate(String rate) {
        // Empty input returns an empty string.
        String result = "";
        if (ValidatorUtil.isEmpty(rate)) {
            return result;
        }
        BigDecimal hundredNum = new BigDecimal(100);
        // Each item must be a plain number: spaces, as in "13, 9", or an empty middle item make
        // new BigDecimal throw NumberFormatException. The scale of each result depends on
        // BigDecimalUtil.divide.
        String[] array = rate.split(",");
        List<String> taxRateList = Lists.newArrayList();
        for (String str : array) {
            String rateStr = BigDecimalUtil.divide(new BigDecimal(str), hundredNum).toString();
            taxRateList.add(rateStr);
        }
        // A rate made only of commas splits into no items, leaving the result empty.
        if(ValidatorUtil.isNotEmpty(taxRateList)){
            result = taxRateList.stream().collect(Collectors.joining(","));
        }
        return result;
    }
}

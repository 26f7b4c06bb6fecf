/*
 * Decides how an invoice should be handled against a settlement bill by comparing their
 * tax-inclusive totals, their tax amounts and the invoice type code. getMatchOrderMethod reads the
 * bill's type and hands the pair to one of five rule methods. Each rule reads the invoice values
 * from the map and walks an ordered chain of threshold checks. On the first match it returns a
 * JSONObject holding a handlingMethod code and a rule tag, plus an error_msg for refund or rematch
 * outcomes. A rule returns null when an input is null, when the bill type is not its own (all but
 * FYRule check this), or when no check matches.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.enums.bill.HandlingRuleEnum;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 寻找匹配订单
 */
public class DisposerOrderUtils {

	/**
	 * Handling code written when an equal-total invoice of type "s" has tax more than 1 below the
	 * bill's tax; used by APRule, NTRule and FYRule.
	 */
	private static String REFUND = "refund";
	/**
	 * Error text paired with REFUND: the invoice tax is lower than the bill tax by more than 1
	 * yuan, so the invoice should be returned.
	 */
	private static String GT_ONE_MSG = "发票税额小于结算单税额,且差异大于1元,请退票";
	
    /**
     * Used only by getMatchOrderMethod to record each outcome.
     */
    private static final Logger logger = LoggerFactory.getLogger(DisposerOrderUtils.class);
	
	/**
     * 结算单
     * @param salesBillEntity 结算单数据
     * @param invoiceEntity 发票数据
     * @return 匹配方式
     */
    public static JSONArray getMatchOrderMethod(SalesbillEntity salesBillEntity, Map<String, Object> invoiceEntity) {
    	
    	// Holds at most one rule result, so the caller gets an empty array when the bill type fits
    	// no branch or the chosen rule returns null.
    	JSONArray jsonArray = new JSONArray();
    	
    	
    	// Each branch below calls equals on the enum code, so a null bill type matches nothing and
    	// yields an empty array.
    	String salesBillType = salesBillEntity.getSalesbillType();

    	JSONObject jsonObject = null;
        // The ALREADY_INVOICED code goes to FYRule, the fee-bill rule. Every rule except FYRule
        // rechecks the bill type itself.
        if (SalesbillTypeEnum.TO_BE_CONFIRMED.getCode().equals(salesBillType)) {
        	// 待认定订单规则
        	jsonObject = APRule(salesBillEntity, invoiceEntity);
        	
        }else if (SalesbillTypeEnum.NOT_TRADE.getCode().equals(salesBillType)) {
        	// 非贸易类订单规则
        	jsonObject = NTRule(salesBillEntity, invoiceEntity);
        	
        }else if (SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesBillType)) {
        	// 待开票-销售订单
        	jsonObject = JSRule(salesBillEntity, invoiceEntity);
        	
        }else if (SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(salesBillType)) {
        	// 费用订单
        	jsonObject = FYRule(salesBillEntity, invoiceEntity);
        	
        }else if (SalesbillTypeEnum.LOGISTICS.getCode().equals(salesBillType)) {
        	// 物流订单
        	jsonObject = WLRule(salesBillEntity, invoiceEntity);
        	
        }
        
        if(jsonObject != null) {
        	jsonArray.add(jsonObject);
        }
        
        // Logged after the array is filled, so an empty result is recorded too.
        logger.info("-----getMatchOrderMethod salesbillNo:{},result:{}", salesBillEntity.getSalesbillNo(), JSON.toJSONString(jsonArray));
        return jsonArray;
    }

    /**
     * 待认定订单规则
     */
    public static JSONObject APRule(SalesbillEntity salesBillEntity, Map<String, Object> invoiceEntity) {

    	// A null result here is dropped by getMatchOrderMethod rather than added to the array.
    	if(salesBillEntity == null || invoiceEntity == null) {
    		return null;
    	}
    	  	
    	// Repeats the dispatcher's type check, so a direct call with another bill type returns
    	// null.
    	if (SalesbillTypeEnum.TO_BE_CONFIRMED.getCode().equals(salesBillEntity.getSalesbillType())) {
    		JSONObject jsonObject = new JSONObject();
    		
    		BigDecimal amountWithTax = salesBillEntity.getAmountWithTax();
            BigDecimal taxAmount = salesBillEntity.getTaxAmount();
            // Missing keys fall back to "" for the type, "0" for amounts and true for makeout. A
            // present amount that is not numeric makes the BigDecimal constructor throw
            // NumberFormatException.
            String invoiceType = MapUtils.getString(invoiceEntity,"invoiceType","");
            BigDecimal invoiceAmountWithTax = new BigDecimal(MapUtils.getString(invoiceEntity,"amountWithTax","0"));
            BigDecimal invoiceTaxAmount = new BigDecimal(MapUtils.getString(invoiceEntity,"taxAmount","0"));
            // In the equal-total branches, true selects "01" and false selects "02".
            boolean makeout = MapUtils.getBoolean(invoiceEntity,"makeout",true);
            
            // 结算单[1万] 发票[1万] 发票类型不是-代开 
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && !"s".equals(invoiceType)) {
            	// compareTo ignores scale, so a bill of 10000.00 and an invoice of 10000 count as
            	// equal here, where equals would not.
            	jsonObject.put("handlingMethod", makeout ? "01" : "02");
            	jsonObject.put("rule", "salesbill_type_common_yes_01");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 结算单税额与发票税额的差异不大于1元
            BigDecimal diffTaxAmount = BigDecimalUtil.subtract(invoiceTaxAmount,taxAmount);
            // The absolute value drives the next branch, the signed value the two after it. With a
            // bill tax of 566.04, an invoice tax of 566.90 gives 0.86 and passes. 567.50 gives
            // +1.46 and becomes "03". 564.50 gives -1.54 and ends in refund.
            BigDecimal absDiffTaxAmount = diffTaxAmount.abs();
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && absDiffTaxAmount.compareTo(BigDecimal.ONE) <= 0) {
            	jsonObject.put("handlingMethod", makeout ? "01" : "02");
            	jsonObject.put("rule", "salesbill_type_common_yes_02");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 发票税额-结算单税额 > 1元
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && 
            		diffTaxAmount.compareTo(BigDecimal.ONE) > 0) {
            	// Reached only for equal totals, type "s" and a tax difference above 1.
            	jsonObject.put("handlingMethod", "03");
            	jsonObject.put("rule", "salesbill_type_common_yes_03");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 发票税额-结算单税额 < -1元
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && 
            		diffTaxAmount.compareTo(new BigDecimal(-1)) < 0) {
            	// With the three branches above, every tax difference of an equal-total invoice is
            	// covered, so past this point the totals always differ.
            	jsonObject.put("handlingMethod", REFUND);
            	jsonObject.put("error_msg", GT_ONE_MSG);
            	jsonObject.put("rule", "salesbill_type_common_yes_04");
            	return jsonObject;
            }
            
            // The four bands below cover every nonzero total difference. So from here null is
            // returned only when the invoice type is outside this list.
            List<String> invoiceTypeList = new ArrayList<>(Arrays.asList("s","c","x","t"));
            // 发票金额 - 结算单金额
            BigDecimal diffAmountWithTax = BigDecimalUtil.subtract(invoiceAmountWithTax, amountWithTax);
            
            // 发票金额 - 结算单金额 > 3元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(new BigDecimal(3)) > 0 && invoiceTypeList.contains(invoiceType)) {
            	// A difference of exactly 3 is not caught here; it falls into the next band.
            	jsonObject.put("handlingMethod", "03");
            	jsonObject.put("rule", "salesbill_type_common_not_01");
            	return jsonObject;
            }

            // 0 < 发票金额 - 结算单金额 <= 3元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(BigDecimal.ZERO) > 0 && diffAmountWithTax.compareTo(new BigDecimal(3)) <= 0 
            		&& invoiceTypeList.contains(invoiceType)) {
            	// For example, invoice 10002.50 against bill 10000 gives 2.50. The value stored is
            	// the composite string "05/03/02", not a single code.
            	jsonObject.put("handlingMethod", "05/03/02");
            	jsonObject.put("rule", "salesbill_type_common_not_02");
            	return jsonObject;
            }
            
            // -3 <= 发票金额 - 结算单金额 < 0元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(new BigDecimal(-3)) >= 0 && diffAmountWithTax.compareTo(BigDecimal.ZERO) < 0
            		&& invoiceTypeList.contains(invoiceType)) {
            	// The lower bound is inclusive: -3 lands here, while -3.01 goes on to "04".
            	jsonObject.put("handlingMethod", "06");
            	jsonObject.put("rule", "salesbill_type_common_not_03");
            	return jsonObject;
            }
            
            // 发票金额 - 结算单金额 < -3元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(new BigDecimal(-3)) < 0 && invoiceTypeList.contains(invoiceType)) {
            	// For example, invoice 9996 against bill 10000 gives -4.
            	jsonObject.put("handlingMethod", "04");
            	jsonObject.put("rule", "salesbill_type_common_not_04");
            	return jsonObject;
            }
            
    	}
    	// Reached for another bill type, or for differing totals with an invoice type outside the
    	// list.
    	return null;
    }

    /**
     * 非贸易类订单规则
     */
    public static JSONObject NTRule(SalesbillEntity salesBillEntity, Map<String, Object> invoiceEntity) {
    	// Same guards, thresholds and order as APRule. Rule tags carry an "NT-" prefix, except two
    	// bands that take codes from HandlingRuleEnum.
    	if(salesBillEntity == null || invoiceEntity == null) {
    		return null;
    	}
    	  	
    	if (SalesbillTypeEnum.NOT_TRADE.getCode().equals(salesBillEntity.getSalesbillType())) {
    		JSONObject jsonObject = new JSONObject();
    		BigDecimal amountWithTax = salesBillEntity.getAmountWithTax();
            BigDecimal taxAmount = salesBillEntity.getTaxAmount();
            String invoiceType = MapUtils.getString(invoiceEntity,"invoiceType","");
            BigDecimal invoiceAmountWithTax = new BigDecimal(MapUtils.getString(invoiceEntity,"amountWithTax","0"));
            BigDecimal invoiceTaxAmount = new BigDecimal(MapUtils.getString(invoiceEntity,"taxAmount","0"));
            boolean makeout = MapUtils.getBoolean(invoiceEntity,"makeout",true);
            
            // 结算单[1万] 发票[1万] 发票类型不是-代开 
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && !"s".equals(invoiceType)) {
            	jsonObject.put("handlingMethod", makeout ? "01" : "02");
            	jsonObject.put("rule", "NT-salesbill_type_common_yes_01");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 结算单税额与发票税额的差异不大于1元
            BigDecimal diffTaxAmount = BigDecimalUtil.subtract(invoiceTaxAmount,taxAmount);
            BigDecimal absDiffTaxAmount = diffTaxAmount.abs();
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && absDiffTaxAmount.compareTo(BigDecimal.ONE) <= 0) {
            	jsonObject.put("handlingMethod", makeout ? "01" : "02");
            	jsonObject.put("rule", "NT-salesbill_type_common_yes_02");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 发票税额-结算单税额 > 1元
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && 
            		diffTaxAmount.compareTo(BigDecimal.ONE) > 0) {
            	jsonObject.put("handlingMethod", "03");
            	jsonObject.put("rule", "NT-salesbill_type_common_yes_03");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 发票税额-结算单税额 < -1元
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && 
            		diffTaxAmount.compareTo(new BigDecimal(-1)) < 0) {
            	jsonObject.put("handlingMethod", REFUND);
            	jsonObject.put("error_msg", GT_ONE_MSG);
            	jsonObject.put("rule", "NT-salesbill_type_common_yes_04");
            	return jsonObject;
            }
            
            // As in APRule, these bands cover every nonzero total difference for the listed types.
            List<String> invoiceTypeList = new ArrayList<>(Arrays.asList("s","c","x","t"));
            // 发票金额 - 结算单金额
            BigDecimal diffAmountWithTax = BigDecimalUtil.subtract(invoiceAmountWithTax, amountWithTax);
            
            // 发票金额 - 结算单金额 > 3元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(new BigDecimal(3)) > 0 && invoiceTypeList.contains(invoiceType)) {
            	jsonObject.put("handlingMethod", "03");
            	jsonObject.put("rule", "NT-salesbill_type_common_not_01");
            	return jsonObject;
            }

            // 0 < 发票金额 - 结算单金额 <= 3元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(BigDecimal.ZERO) > 0 && diffAmountWithTax.compareTo(new BigDecimal(3)) <= 0 
            		&& invoiceTypeList.contains(invoiceType)) {
            	
            	// Unlike APRule, this band also uses the tax difference computed earlier. Invoice
            	// 10002 against 10000 with tax +0.10 gives "03", with tax -0.05 gives "05". A tax
            	// difference of exactly 0 counts as "03".
            	if(diffTaxAmount.compareTo(BigDecimal.ZERO) >= 0) {
            		jsonObject.put("handlingMethod", "03");
            		jsonObject.put("rule", HandlingRuleEnum.NT_RULE_NOT02.getCode());
            	}else {
            		// Both outcomes of this band carry the same NT_RULE_NOT02 tag, so only
            		// handlingMethod tells them apart.
            		jsonObject.put("handlingMethod", "05");
            		jsonObject.put("rule", HandlingRuleEnum.NT_RULE_NOT02.getCode());
            	}
            	return jsonObject;
            }
            
            // -3 <= 发票金额 - 结算单金额 < 0元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(new BigDecimal(-3)) >= 0 && diffAmountWithTax.compareTo(BigDecimal.ZERO) < 0
            		&& invoiceTypeList.contains(invoiceType)) {
            	// Rule tag comes from HandlingRuleEnum rather than a literal string.
            	jsonObject.put("handlingMethod", "06");
            	jsonObject.put("rule", HandlingRuleEnum.NT_RULE_NOT03.getCode());
            	return jsonObject;
            }
            
            // 发票金额 - 结算单金额 < -3元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(new BigDecimal(-3)) < 0 && invoiceTypeList.contains(invoiceType)) {
            	jsonObject.put("handlingMethod", "04");
            	jsonObject.put("rule", "NT-salesbill_type_common_not_04");
            	return jsonObject;
            }
            
    	}
    	// Reached for another bill type, or for differing totals with an invoice type outside the
    	// list.
    	return null;
    }

    /**
     * 待开票-销售订单
     */
    public static JSONObject JSRule(SalesbillEntity salesBillEntity, Map<String, Object> invoiceEntity) {
    	// Same guard pattern, but the tolerance is 0.2 instead of 1 and 3. Out-of-tolerance cases
    	// return "rematch" rather than "03", "04" or refund.
    	if(salesBillEntity == null || invoiceEntity == null) {
    		return null;
    	}
    	  	
    	if (SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesBillEntity.getSalesbillType())) {
    		JSONObject jsonObject = new JSONObject();
    		BigDecimal amountWithTax = salesBillEntity.getAmountWithTax();
            BigDecimal taxAmount = salesBillEntity.getTaxAmount();
            String invoiceType = MapUtils.getString(invoiceEntity,"invoiceType","");
            BigDecimal invoiceAmountWithTax = new BigDecimal(MapUtils.getString(invoiceEntity,"amountWithTax","0"));
            BigDecimal invoiceTaxAmount = new BigDecimal(MapUtils.getString(invoiceEntity,"taxAmount","0"));
            boolean makeout = MapUtils.getBoolean(invoiceEntity,"makeout",true);
            
            // 结算单[1万]  发票[1万] 发票类型为 c
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "c".equals(invoiceType)) {
            	// Only type "c" is accepted outright on equal totals. An equal-total invoice whose
            	// type is neither "c" nor "s" passes every branch and gets null.
            	jsonObject.put("handlingMethod", makeout ? "01" : "02");
            	jsonObject.put("rule", "salesbill_type_sale_yes_01");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && abs（发票税额-结算单税额）<= 0.2元
            BigDecimal diffTaxAmount = BigDecimalUtil.subtract(invoiceTaxAmount,taxAmount);
            // With a bill tax of 900, invoice tax 900.15 gives 0.15 and is accepted. 900.25 gives
            // rematch with tag yes_03, and 899.75 gives rematch with tag yes_04.
            BigDecimal absDiffTaxAmount = diffTaxAmount.abs();
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && absDiffTaxAmount.compareTo(new BigDecimal(0.2)) <= 0) {
            	jsonObject.put("handlingMethod", makeout ? "01" : "02");
            	jsonObject.put("rule", "salesbill_type_sale_yes_02");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 发票税额-结算单税额 > 0.2元
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && 
            		diffTaxAmount.compareTo(new BigDecimal(0.2)) > 0) {
            	// The error text asks for a re-match because the difference is too large.
            	jsonObject.put("handlingMethod", "rematch");
            	jsonObject.put("error_msg", "差异过大，请重新匹配");
            	jsonObject.put("rule", "salesbill_type_sale_yes_03");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 发票税额-结算单税额 < -0.2元
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && 
            		diffTaxAmount.compareTo(new BigDecimal(-0.2)) < 0) {
            	jsonObject.put("handlingMethod", "rematch");
            	jsonObject.put("error_msg", "差异过大，请重新匹配");
            	jsonObject.put("rule", "salesbill_type_sale_yes_04");
            	return jsonObject;
            }
            
            // Only "s" and "c" are accepted in the amount bands. Equal totals of both types were
            // already handled above, so the first band sees only differences between 0 and 0.2 in
            // size.
            List<String> invoiceTypeList = new ArrayList<>(Arrays.asList("s","c"));
            // 发票金额 - 结算单金额
            BigDecimal diffAmountWithTax = BigDecimalUtil.subtract(invoiceAmountWithTax, amountWithTax);
            
            // abs（发票金额 - 结算单金额）<= 0.2元 && 发票类型在 invoiceTypeList 中
            BigDecimal absDiffAmountWithTax = diffAmountWithTax.abs();
            // For example, invoice 10000.15 against bill 10000 with type "c" gives 0.15 and is
            // treated like an exact match.
            if(absDiffAmountWithTax.compareTo(new BigDecimal(0.2)) <= 0 && invoiceTypeList.contains(invoiceType)) {
            	jsonObject.put("handlingMethod", makeout ? "01" : "02");
            	jsonObject.put("rule", "salesbill_type_sale_not_01");
            	return jsonObject;
            }

            // 发票金额 - 结算单金额 > 0.2元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(new BigDecimal(0.2)) > 0 && invoiceTypeList.contains(invoiceType)) {
            	// For example, invoice 10000.30 against 10000 gives 0.30 and asks for a re-match
            	// because the amounts disagree.
            	jsonObject.put("handlingMethod", "rematch");
            	jsonObject.put("error_msg", "匹配金额不一致，请重新匹配");
            	jsonObject.put("rule", "salesbill_type_sale_not_02");
            	return jsonObject;
            }
            
            // 发票金额 - 结算单金额 < -0.2元 && 发票类型在 invoiceTypeList 中
            if(diffAmountWithTax.compareTo(new BigDecimal(-0.2)) < 0 && invoiceTypeList.contains(invoiceType)) {
            	// For example, invoice 9999.70 against 10000 gives -0.30 and lands here.
            	jsonObject.put("handlingMethod", "rematch");
            	jsonObject.put("error_msg", "匹配金额不一致，请重新匹配");
            	jsonObject.put("rule", "salesbill_type_sale_not_03");
            	return jsonObject;
            }
            
    	}
    	// Reached for another bill type, or for an invoice type other than "s" or "c".
    	return null;
    }

    /**
     * 费用订单
     */
    public static JSONObject FYRule(SalesbillEntity salesBillEntity, Map<String, Object> invoiceEntity) {
    	// Unlike the other rules there is no bill-type check, so any bill passed in is judged by
    	// the fee-bill thresholds.
    	if(salesBillEntity == null || invoiceEntity == null) {
    		return null;
    	}
    	  	
    	JSONObject jsonObject = new JSONObject();
		BigDecimal amountWithTax = salesBillEntity.getAmountWithTax();
        BigDecimal taxAmount = salesBillEntity.getTaxAmount();
        String invoiceType = MapUtils.getString(invoiceEntity,"invoiceType","");
        BigDecimal invoiceAmountWithTax = new BigDecimal(MapUtils.getString(invoiceEntity,"amountWithTax","0"));
        BigDecimal invoiceTaxAmount = new BigDecimal(MapUtils.getString(invoiceEntity,"taxAmount","0"));
        boolean makeout = MapUtils.getBoolean(invoiceEntity,"makeout",true);
        
        // 结算单[1万] 发票[1万] 发票类型不是-代开 
        if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && !"s".equals(invoiceType)) {
        	jsonObject.put("handlingMethod", makeout ? "01" : "02");
        	jsonObject.put("rule", "salesbill_type_fee_yes_01");
        	return jsonObject;
        }
        
        // 结算单[1万] 发票[1万] && 发票类型是代开 && 结算单税额与发票税额的差异不大于1元
        BigDecimal diffTaxAmount = BigDecimalUtil.subtract(invoiceTaxAmount,taxAmount);
        BigDecimal absDiffTaxAmount = diffTaxAmount.abs();
        if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && absDiffTaxAmount.compareTo(BigDecimal.ONE) <= 0) {
        	jsonObject.put("handlingMethod", makeout ? "01" : "02");
        	jsonObject.put("rule", "salesbill_type_fee_yes_02");
        	return jsonObject;
        }
        
        // 结算单[1万] 发票[1万] && 发票类型是代开 && 发票税额-结算单税额 > 1元
        if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && 
        		diffTaxAmount.compareTo(BigDecimal.ONE) > 0) {
        	jsonObject.put("handlingMethod", "03");
        	jsonObject.put("rule", "salesbill_type_fee_yes_03");
        	return jsonObject;
        }
        
        // 结算单[1万] 发票[1万] && 发票类型是代开 && 发票税额-结算单税额 < -1元
        if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && 
        		diffTaxAmount.compareTo(new BigDecimal(-1)) < 0) {
        	jsonObject.put("handlingMethod", REFUND);
        	jsonObject.put("error_msg", GT_ONE_MSG);
        	jsonObject.put("rule", "salesbill_type_fee_yes_04");
        	return jsonObject;
        }
        
        // Same bands as APRule, but the band from 0 to 3 is tested before the one above 3. Since
        // the bands do not overlap, this order does not change the result.
        List<String> invoiceTypeList = new ArrayList<>(Arrays.asList("s","c","x","t"));
        // 发票金额 - 结算单金额
        BigDecimal diffAmountWithTax = BigDecimalUtil.subtract(invoiceAmountWithTax, amountWithTax);
        
        // 0 < 发票金额 - 结算单金额 <= 3元 && 发票类型在 invoiceTypeList 中
        if(diffAmountWithTax.compareTo(BigDecimal.ZERO) > 0 && diffAmountWithTax.compareTo(new BigDecimal(3)) <= 0 
        		&& invoiceTypeList.contains(invoiceType)) {
        	// A difference of exactly 3 lands here. The stored value is the composite string
        	// "05/03/02".
        	jsonObject.put("handlingMethod", "05/03/02");
        	jsonObject.put("rule", "salesbill_type_fee_not_01");
        	return jsonObject;
        }
        
        // 发票金额 - 结算单金额 > 3元 && 发票类型在 invoiceTypeList 中
        if(diffAmountWithTax.compareTo(new BigDecimal(3)) > 0 && invoiceTypeList.contains(invoiceType)) {
        	jsonObject.put("handlingMethod", "03");
        	jsonObject.put("rule", "salesbill_type_fee_not_02");
        	return jsonObject;
        }
        
        // -3 <= 发票金额 - 结算单金额 < 0元 && 发票类型在 invoiceTypeList 中
        if(diffAmountWithTax.compareTo(new BigDecimal(-3)) >= 0 && diffAmountWithTax.compareTo(BigDecimal.ZERO) < 0
        		&& invoiceTypeList.contains(invoiceType)) {
        	jsonObject.put("handlingMethod", "06");
        	jsonObject.put("rule", "salesbill_type_fee_not_03");
        	return jsonObject;
        }
        
        // 发票金额 - 结算单金额 < -3元 && 发票类型在 invoiceTypeList 中
        if(diffAmountWithTax.compareTo(new BigDecimal(-3)) < 0 && invoiceTypeList.contains(invoiceType)) {
        	// For example, invoice 9996 against bill 10000 gives -4.
        	jsonObject.put("handlingMethod", "04");
        	jsonObject.put("rule", "salesbill_type_fee_not_04");
        	return jsonObject;
        }
        
    	// Reached only when totals differ and the invoice type is outside the list.
    	return null;
    }

    /**
     * 物流订单
     */
    public static JSONObject WLRule(SalesbillEntity salesBillEntity, Map<String, Object> invoiceEntity) {
    	// Uses a 0.2 tax tolerance. The two equal-total branches always give "01", whatever the
    	// makeout flag.
    	if(salesBillEntity == null || invoiceEntity == null) {
    		return null;
    	}
    	  	
    	if (SalesbillTypeEnum.LOGISTICS.getCode().equals(salesBillEntity.getSalesbillType())) {
    		JSONObject jsonObject = new JSONObject();
    		BigDecimal amountWithTax = salesBillEntity.getAmountWithTax();
            BigDecimal taxAmount = salesBillEntity.getTaxAmount();
            String invoiceType = MapUtils.getString(invoiceEntity,"invoiceType","");
            BigDecimal invoiceAmountWithTax = new BigDecimal(MapUtils.getString(invoiceEntity,"amountWithTax","0"));
            BigDecimal invoiceTaxAmount = new BigDecimal(MapUtils.getString(invoiceEntity,"taxAmount","0"));
            boolean makeout = MapUtils.getBoolean(invoiceEntity,"makeout",true);
            
            // 结算单[1万] 发票[1万] 发票类型不是-代开 (无论开票方开票)
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && !"s".equals(invoiceType)) {
            	// Any type other than "s" with equal totals ends here.
            	jsonObject.put("handlingMethod", "01");
            	jsonObject.put("rule", "salesbill_type_common_yes_05");
            	return jsonObject;
            }
            
            // 结算单[1万] 发票[1万] && 发票类型是代开 && 结算单税额与发票税额的差异不大于0.2元
            BigDecimal diffTaxAmount = BigDecimalUtil.subtract(invoiceTaxAmount,taxAmount);
            BigDecimal absDiffTaxAmount = diffTaxAmount.abs();
            // An equal-total "s" invoice whose tax differs by more than 0.2 matches none of the
            // later branches, since they require differing totals, and gets null.
            if(amountWithTax.compareTo(invoiceAmountWithTax) == 0 && "s".equals(invoiceType) && absDiffTaxAmount.compareTo(new BigDecimal(0.2)) <= 0) {
            	jsonObject.put("handlingMethod", "01");
            	jsonObject.put("rule", "salesbill_type_common_yes_06");
            	return jsonObject;
            }

            // 发票类型在 invoiceTypeList 中   0 < 发票税额-结算单税额 <= 0.2元 
            List<String> invoiceTypeList = new ArrayList<>(Arrays.asList("s","c","x","t"));
            // When totals differ, only the tax difference is tested, not the size of the total
            // gap. Bill 10000 with tax 900 against invoice 10001 with tax 900.10 gives +0.10 and
            // "05".
            if(amountWithTax.compareTo(invoiceAmountWithTax) != 0 && 
            		diffTaxAmount.compareTo(BigDecimal.ZERO) > 0 && diffTaxAmount.compareTo(new BigDecimal(0.2)) <= 0 && 
            		invoiceTypeList.contains(invoiceType)) {
            	jsonObject.put("handlingMethod", "05");
            	jsonObject.put("rule", "salesbill_type_common_not_05");
            	return jsonObject;
            }
            
            // 发票类型在 invoiceTypeList 中   -0.2元 <= 发票税额-结算单税额 <= 0 
            if(amountWithTax.compareTo(invoiceAmountWithTax) != 0 && 
            		diffTaxAmount.compareTo(new BigDecimal(-0.2)) >= 0 && diffTaxAmount.compareTo(BigDecimal.ZERO) <= 0 && 
            		invoiceTypeList.contains(invoiceType)) {
            	// A tax difference of exactly 0 with differing totals lands here. A tax difference
            	// beyond ±0.2 matches no branch.
            	jsonObject.put("handlingMethod", "06");
            	jsonObject.put("rule", "salesbill_type_common_not_06");
            	return jsonObject;
            }
            
    	}
    	// Reached for another bill type, for the unmatched cases above, or for an invoice type
    	// outside the list.
    	return null;
    }

}

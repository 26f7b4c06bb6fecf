/*
 * Static BigDecimal helpers that round each result to two decimal places using half-up rounding.
 */
package com.calnelor.bigproject.in.core.util;

import java.math.BigDecimal;

public class BigDecimalUtil {

	/**
	 * BigDecimal类型除法，结果保留两位小数（四舍五入）
	 * @param left 被除数
	 * @param right 除数
	 * @return 运算结果
	 */
	public static BigDecimal divide(BigDecimal left, BigDecimal right) {
		// Rounds during the division, e.g. 2 / 3 gives 0.67 and 1 / 3 gives 0.33; a zero divisor
		// throws ArithmeticException.
		BigDecimal result = left.divide(right, 2, BigDecimal.ROUND_HALF_UP);
		return result;
	}
	
	public static BigDecimal multiply(BigDecimal leftAmount, BigDecimal rightAmount) {
		BigDecimal result = leftAmount.multiply(rightAmount);
		// Scale is fixed after the exact product, e.g. 1.005 × 1 = 1.005 becomes 1.01.
		result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
		return result;
	}
	
	public static BigDecimal subtract(BigDecimal leftAmount, BigDecimal rightAmount) {
		BigDecimal result = leftAmount.subtract(rightAmount);
		result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
		return result;
	}
	
	
	/**
	 * The first line prints 0.00, since even a zero product is given two decimal places.
	 */
	public static void main(String[] args) {
		System.out.println(multiply(new BigDecimal(0), new BigDecimal(100)));
		System.out.println(new BigDecimal("0.03333"));
	}
}

/*
 * Shared DecimalFormat patterns for showing amounts and percentages, such as yuan with two
 * decimals, rounded integers and grouped thousands.
 */
package com.calvevan.module.withdraworder;

import java.text.DecimalFormat;

/**
 * 金额、百分比格式化工具类
 * 
 */
public class Util_Format {
	public static final DecimalFormat RMBMoneyFormat = new DecimalFormat("￥ 0.00");
	public static final DecimalFormat percentFormat = new DecimalFormat("0.00%");
	public static final DecimalFormat zeroFormat = new DecimalFormat("0");
	public static final DecimalFormat decimalMoneyFormat = new DecimalFormat("0.00");
	public static final DecimalFormat longDecimalMoneyFormat = new DecimalFormat("#,##0.00");//设置保留位数

	
}

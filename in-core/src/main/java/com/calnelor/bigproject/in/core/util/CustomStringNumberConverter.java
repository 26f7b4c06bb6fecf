/*
 * Writes String fields to Excel as numbers: commas are stripped and the rest is parsed as a
 * BigDecimal, so "1,234.50" becomes 1234.50.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.excel.converters.string.StringNumberConverter;
import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.math.BigDecimal;

public class CustomStringNumberConverter extends StringNumberConverter {
    @Override
    public CellData convertToExcelData(String value, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        // Empty values become zero; other non-numeric text throws NumberFormatException.
        return new CellData(ValidatorUtil.isNotEmpty(value)? new BigDecimal(value.replace(",","")):BigDecimal.ZERO);
    }

}

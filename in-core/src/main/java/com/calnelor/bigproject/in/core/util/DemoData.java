package com.calnelor.bigproject.in.core.util;

import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;

/**
 * EasyExcel demo row written by ExcelUtils.aa(): a number column and a name column.
 */
@Data
public class DemoData {

    @ExcelProperty(value = {"编号"}, index = 0)
    private Integer sno;

    @ExcelProperty(value = {"名称"}, index = 1)
    private String sname;
}

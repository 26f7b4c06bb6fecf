/*
 * Row model for a materials Excel sheet. Each field maps to one column by a fixed index, and
 * Lombok's @Data generates the accessors. The class-level annotations set the header fill and font
 * and a width of 25 for the columns.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.alibaba.excel.annotation.write.style.HeadStyle;
import com.alibaba.excel.metadata.BaseRowModel;

import lombok.Data;

import org.apache.poi.ss.usermodel.FillPatternType;

@HeadStyle(fillPatternType= FillPatternType.SOLID_FOREGROUND, fillForegroundColor=44)
@ColumnWidth(25)
@HeadFontStyle(fontHeightInPoints = 11 )
@Data
public class MaterialDocumentData extends BaseRowModel {
    @ExcelProperty (value={"物料号"} ,index=0)
    private String materialDocumentNumber;

    @ExcelProperty (value={"物料描述"} ,index=1)
    private String materialDocumentDescription;

    @ExcelProperty (value={"物料税编"} ,index=2)
    private String materialDocumentTaxCode;

    /**
     * This is the last column, index 3, and the other fields use 0 to 2, so a new column needs the
     * next free index.
     */
    @ExcelProperty (value={"校验结果"} ,index=3)
    private String errorInfo;

}

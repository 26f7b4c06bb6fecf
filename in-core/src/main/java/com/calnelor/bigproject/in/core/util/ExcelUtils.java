/*
 * Writes tabular string data into Excel workbooks. Each exportExcel call adds one new sheet to a
 * workbook the caller owns, writes the headers as row 0 and each inner list of result as the next
 * row, and leaves writing and closing the workbook to the caller. The XSSFWorkbook variant writes
 * every value as text. The SXSSFWorkbook variant turns chosen column indexes into numbers with a
 * two- or three-decimal format. Because sheetNum goes to setSheetName right after createSheet,
 * callers must add sheets in order with sheetNum equal to the number of sheets already present, as
 * main does with 0 and then 1.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.calnelor.elephant.basecommon.help.StringHelp;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelUtils {

    /**
     * Per-instance logger, used mainly to log each data row index as it is written.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 导出
     * <p>
     *
     * @param workbook sheet创建
     * @param sheetNum 第几个工作簿
     * @param sheetTitle 工作簿名称
     * @param headers 列名
     * @param result 数据集
     * @param out io流
     */
    public void exportExcel(XSSFWorkbook workbook, int sheetNum, String sheetTitle, String[] headers,
                            List<List<String>> result, OutputStream out) throws Exception {
        // index stays 0 when result is null, so only the header row is written.
        int index = 0;
        // 生成一个sheet表
        XSSFSheet sheet = workbook.createSheet();
        // setSheetName renames by position, so sheetNum must be the index the sheet just created
        // received: a workbook that already holds two sheets needs sheetNum 2, and an index that
        // is out of range fails.
        workbook.setSheetName(sheetNum, sheetTitle);

        Font titleFont = workbook.createFont();
        titleFont.setFontName("黑体");
        titleFont.setFontHeightInPoints((short) 14);
        // 表头字体
        Font rowFont = workbook.createFont();
        rowFont.setFontName("黑体");
        rowFont.setFontHeightInPoints((short) 10);
        // 正文样式
        Font contentFont = workbook.createFont();
        contentFont.setFontHeightInPoints((short) 10);

        // 创建cell样式
        CellStyle titleStyle = workbook.createCellStyle();
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        titleStyle.setAlignment(HorizontalAlignment.CENTER);
        titleStyle.setBorderBottom(BorderStyle.THIN);
        titleStyle.setBorderLeft(BorderStyle.THIN);
        titleStyle.setBorderTop(BorderStyle.THIN);
        titleStyle.setBorderRight(BorderStyle.THIN);
        // 把字体应用到当前样式
        titleStyle.setFont(titleFont);

        // 表头样式
        CellStyle rowStyle = workbook.createCellStyle();
        rowStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        rowStyle.setBorderBottom(BorderStyle.THIN);
        rowStyle.setBorderLeft(BorderStyle.THIN);
        rowStyle.setBorderTop(BorderStyle.THIN);
        rowStyle.setBorderRight(BorderStyle.THIN);
        // The grey fill only shows because the next line sets a solid foreground pattern; without
        // a pattern the colour is not drawn.
        rowStyle.setFillForegroundColor(IndexedColors.GREY_40_PERCENT.getIndex());
        rowStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        // 把字体应用到当前样式
        rowStyle.setFont(rowFont);

        CellStyle style = workbook.createCellStyle();
        // 创建样式
        // 设置单元格内容垂直居中
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        // 边框
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);

        // 把字体应用到当前样式
        // 设置字体对象
        style.setFont(contentFont);
        // Format "@" is Excel's text format, so values typed into these columns later stay text
        // instead of being read as numbers or dates.
        DataFormat format = workbook.createDataFormat();
        style.setDataFormat(format.getFormat("@"));

        // Only the first two columns get the text style as their column default; other columns get
        // none.
        sheet.setDefaultColumnStyle(0, style);
        sheet.setDefaultColumnStyle(1, style);

        // 产生表格标题行
        XSSFRow row = sheet.createRow(0);
        // Each header becomes one cell in row 0 with the grey bordered rowStyle; the rich text
        // wrapper is turned straight back into its plain string.
        for (int i = 0; i < headers.length; i++) {
            XSSFCell cell = row.createCell(i);
            cell.setCellStyle(rowStyle);
            HSSFRichTextString text = new HSSFRichTextString(headers[i]);
            cell.setCellValue(text.toString());
        }

        // 遍历集合数据，产生数据行
        if (result != null) {
            // Data rows start at 1, directly below the header row.
            index = 1;
            for (List<String> m : result) {
                // One info log line is written per row, so a large export produces as many log
                // lines as rows.
                logger.info("index>>> {}", index);
                row = sheet.createRow(index);
                int cellIndex = 0;
                // Cells are filled left to right from column 0, so a row longer than headers runs
                // past the header columns, and a null element makes str.toString() throw a
                // NullPointerException.
                for (String str : m) {
                    XSSFCell cell = row.createCell(cellIndex);
                    cell.setCellValue(str.toString());
                    cellIndex++;
                }
                index++;
            }
        }
    }

    /**
     * 导出
     * <p>
     *
     * @param workbook sheet创建
     * @param sheetNum 第几个工作簿
     * @param sheetTitle 工作簿名称
     * @param headers 列名
     * @param result 数据集
     * @param out io流
     * @param numericalList 按数字格式导出的列下标
     */
    public void exportExcel(SXSSFWorkbook workbook, int sheetNum, String sheetTitle, String[] headers,
                            List<List<String>> result, OutputStream out, Integer[] numericalList) throws Exception {
        // 生成一个sheet表
        Sheet sheet = workbook.createSheet();
        // The same positional sheetNum rule applies here. Rows are created in ascending order
        // only, which a streaming workbook needs, because rows flushed out of its in-memory window
        // can no longer be reached.
        workbook.setSheetName(sheetNum, sheetTitle);

        // 设置标题样式
        Font titleFont= workbook.createFont();
        // Headers use bold 11pt; content cells use the same face without bold.
        titleFont.setFontName("宋体");
        titleFont.setBold(true);
        titleFont.setFontHeightInPoints((short) 11);
        // 设置内容样式
        Font contentFont= workbook.createFont();
        contentFont.setFontName("宋体");
        contentFont.setFontHeightInPoints((short) 11);
        // 创建cell样式
        CellStyle titleStyle = workbook.createCellStyle();
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        // 边框
        titleStyle.setBorderBottom(BorderStyle.THIN);
        titleStyle.setBorderLeft(BorderStyle.THIN);
        titleStyle.setBorderTop(BorderStyle.THIN);
        titleStyle.setBorderRight(BorderStyle.THIN);
        // 填充前景色,淡蓝
        titleStyle.setFillForegroundColor(IndexedColors.PALE_BLUE.getIndex());
        // 填充模式
        titleStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        // 把字体应用到当前样式
        titleStyle.setFont(titleFont);

        // 产生表格标题行
        Row row = sheet.createRow(0);
        for (int i = 0; i < headers.length; i++) {
            Cell cell = row.createCell(i);
            // 样式
            cell.setCellStyle(titleStyle);
            HSSFRichTextString text = new HSSFRichTextString(headers[i]);
            cell.setCellValue(text.toString());
        }

        // 金额格式0.000,单元数据格式
        DataFormat df = workbook.createDataFormat();
        // style000 and style00 share contentFont and differ only in decimal places; the "_ "
        // suffix leaves a space-wide gap after the number. Both are built once per sheet and
        // reused for every numeric cell instead of one style per cell, which keeps within Excel's
        // limit on the number of cell styles.
        CellStyle style000 = workbook.createCellStyle();
        // 设置内容样式
        style000.setFont(contentFont);
        style000.setDataFormat(df.getFormat("#,##0.000_ "));

        // 金额格式0.00
        CellStyle style00 = workbook.createCellStyle();
        // 设置内容样式
        style00.setFont(contentFont);
        style00.setDataFormat(df.getFormat("#,##0.00_ "));

        // 遍历集合数据，产生数据行
        if (result != null) {
            int index = 1;
            for (List<String> m : result) {
                logger.info("index>>> {}", index);
                row = sheet.createRow(index);
                int cellIndex = 0;
                // 标记判断数字格式或文本格式
                Boolean booldf;
                // 当 booldf类型为true时,判断是否进入数字格式if -> style
                CellStyle style;
                // 默认值0.00
                double initial;
                // For each cell i, numericalList decides whether column i is numeric and which of
                // the two formats it takes.
                for (int i = 0; i < m.size(); i++) {
                    // 默认文本格式
                    booldf = false;
                    // style and initial are reset with booldf so one column's decision never
                    // carries into the next.
                    style = null;
                    initial = 0.00;
                    // 当传入参数不为null时调用循环遍历提供的结果封装集合中的存在数字单元格
                    if (ValidatorUtil.isNotEmpty(numericalList)) {
                        // i == numerical unboxes the Integer, so a null entry in numericalList
                        // throws a NullPointerException.
                        for (Integer numerical : numericalList) {
                            // 传入的进行数字判断的列是否存在
                            if (i == numerical) {
                                // 长度大于3时才可能带三位小数
                                if (ValidatorUtil.isNotEmpty(m.get(i)) && m.get(i).length() > 3){
                                    // 倒数第四位为小数点，即三位小数
                                    if (".".equals(m.get(i).substring(m.get(i).length()-4, m.get(i).length()-3))) {
                                        // 金额单元 0.000
                                        initial = 0.00;
                                        booldf = true;
                                        style = style000;
                                    } else {
                                        booldf = true;
                                        style = style00;
                                    }
                                } else {
                                    // 金额单元 0.00
                                    booldf = true;
                                    // Empty values and values of at most three characters, such as
                                    // "12", also take the two-decimal style.
                                    style = style00;
                                }
                                // The loop stops at the first matching index, so duplicate entries
                                // in numericalList change nothing.
                                break;
                            }
                        }
                    }
                    // cellIndex always equals i, so cells line up with list positions.
                    Cell cell = row.createCell(cellIndex);
                    // 判断是否为数字类型单元格
                    if (booldf) {
                        cell.setCellStyle(style);
                        try {
                            // A non-empty value goes through StringHelp.safeTrim, loses its commas
                            // and is parsed: "1,234.50" becomes 1234.5, displayed as 1,234.50. An
                            // empty value becomes initial, 0.0.
                            cell.setCellValue(ValidatorUtil.isNotEmpty(m.get(i)) ? Double.parseDouble(StringHelp.safeTrim(m.get(i)).replace(",", "").toString()) : initial);
                        } catch (Exception e) {
                            // A value that cannot be parsed, such as "N/A", is logged and written
                            // as text, and the cell keeps the numeric style set above.
                            logger.error("导出设置单元格内容为double类型非金额类型:{} ,异常:{}", m.get(i).toString(), e);
                            cell.setCellValue(m.get(i).toString());
                        }
                    } else {
                        cell.setCellStyle(style);
                        // Text cells get a null style, which leaves them on the workbook default;
                        // a null element throws here and the exception leaves exportExcel.
                        cell.setCellValue(m.get(i).toString());
                    }
                    cellIndex++;
                }
                index++;
            }
        }
    }

    /**
     * Builds two sheets in one streaming workbook, writes it to a local file, then closes the
     * stream and disposes the workbook.
     */
    public static void main(String[] args) {

        try {
            OutputStream out =new FileOutputStream("E:\\test1123.xlsx");

            //测试数据集合
            List<List<String>> data1 = new ArrayList<>();
            List<List<String>> data2 = new ArrayList<>();
            //导出列名
            String[] headers1 ={ "ID", "年龄", "用户名"};
            String[] headers2 ={ "ID", "用户名"};

            for(int i =1; i < 5; i++){
                // 每一个元素
                List rowData = new ArrayList();
                rowData.add(String.valueOf(i));

                rowData.add(String.valueOf(i + 20));

                // An empty third value leaves the user-name column blank on the first sheet.
                rowData.add("");
                // 把每行数据添加到集合
                data1.add(rowData);
            }

            for(int i =1; i < 5; i++){
                // 每一个元素
                List rowData = new ArrayList();
                rowData.add(String.valueOf(i));

                rowData.add("小明" + i + "号");

                data2.add(rowData);
            }

            // 创建对象
            ExcelUtils eeu =  new ExcelUtils();
            // Keeps 1000 rows in memory per sheet; older rows are flushed to temporary files.
            SXSSFWorkbook workbook = new SXSSFWorkbook(1000);

            //生成的excel标题
            eeu.exportExcel(workbook, 0,"测试1", headers1, data1, out, null);
            // Sheet indexes 0 and 1 follow creation order, as setSheetName requires.
            eeu.exportExcel(workbook, 1, "测试2", headers2, data2, out, null);

            //导出格式
            workbook.write(out);
            out.close();
            // dispose runs after write because it deletes the temporary files that write reads the
            // flushed rows from.
            workbook.dispose();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes a one-row list to an in-memory XLSX with EasyExcel and prints the file as a Base64
     * string.
     */
    public static void aa() throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ExcelWriter excelWriter = new ExcelWriter(outputStream, ExcelTypeEnum.XLSX);
        WriteSheet writeSheet = EasyExcel.writerSheet("发票主信息").build();
        // 测试自动创建头
        List<DemoData> list = new ArrayList<DemoData>();
        DemoData demoData = new DemoData();
        demoData.setSno(1);
        demoData.setSname("aaaa");
        list.add(demoData);
        excelWriter.write(list, writeSheet);
        // finish must come before toByteArray, since it completes the file inside outputStream.
        excelWriter.finish();
        InputStream excelStream = new ByteArrayInputStream(outputStream.toByteArray());
        byte[] bytes = IOUtils.toByteArray(excelStream);
        String encoded = Base64.getEncoder().encodeToString(bytes);
        System.out.println(encoded);
    }
}

/*
 * Renders a settlement bill as a landscape A4 PDF in memory and returns it Base64-encoded, or null
 * when any step throws. createPdf builds one Chinese base font and writes a title. It then has
 * headTable add a borderless nine-column block of header fields, and calls billDetailTable once
 * per detail section. The bill type code decides which sections appear and what their captions
 * say. salesbillTypeJudge supplies the type prefix used in both the header title and a caption,
 * and twoAmount formats the settlement amount. Everything goes into one Document, which must be
 * opened before tables are added and closed before its bytes are read.
 */
package com.calnelor.bigproject.in.core.util;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.RectangleReadOnly;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.help.StringHelp;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * Holds static helpers only and keeps no state between calls, so each createPdf call builds its
 * own Document and output stream.
 */
public class CreatePdfUtils {
    /**
     * 生成结算单PDF，返回Base64编码内容，失败时返回null
     * @param salesbillData      结算单单头数据
     * @param headcount          单据明细表头
     * @param billDetailsDataList 单据明细数据
     * @param headcountOne       数量调整明细表头
     * @param numberDetailsListOne 数量调整明细表数据
     * @param headcountTwo       金额调整表头
     */
    public static String createPdf(SalesbillEntity salesbillData,String[] headcount,List<List<String>> billDetailsDataList
            ,String[] headcountOne,List<List<String>> numberDetailsListOne,String[] headcountTwo
            ,List<List<String>> numberDetailsListTwo,String[] headcountThree,List<List<String>> numberDetailsListThree){
        //建立字体，因为iText默认不支持中文，所以得引入外部中文字体
        BaseFont bf = null;
        // bf and font start as null and stay null if font creation fails; the exception is only
        // printed and the method goes on building the document with them.
        Font font = null;
        try {
            // Uses iText's built-in Chinese font STSong-Light with the horizontal UniGB UCS-2
            // encoding, not embedded in the file. Every Font created in this class derives from bf
            // or font, so all the Chinese labels depend on this call.
            bf = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H",false);
            font = new Font(bf,12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //A4横板
        Document document = new Document(new RectangleReadOnly(842,595));
        try {
            // The PDF is buffered only in memory; nothing is written to disk.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            //pdf写入器
            PdfWriter.getInstance(document, outputStream);
            //打开文档
            document.open();
            //设置字体颜色
            Color rgb = new Color(42,62,133);
            //设置标题格式 Paragraph 绘制段落
            Paragraph p = new Paragraph(salesbillData.getPurchaserName(), new Font(bf,17,0,rgb));
            // 设置段落位置（1代表居中）
            p.setAlignment(1);

            //向pdf文档写入标题
            document.add(p);

            //单据头
            headTable(font,bf,document,salesbillData);

            // Caption of the first detail section. The TO_BE_INVOICED code gets a fixed
            // consignment-consumption caption. Every other code gets the salesbillTypeJudge prefix
            // plus the detail suffix, so an empty or unrecognised code yields the suffix alone.
            String billDetailTableName = null;
            if (SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesbillData.getSalesbillType()) ) {
                billDetailTableName = "寄售结算单消耗明细";
            }else{
                billDetailTableName = salesbillTypeJudge(salesbillData.getSalesbillType()) +"结算单明细";
            }
            // Each section caption is 11 pt in the title colour, centred, with 24 points of space
            // above it to separate it from the previous table.
            Paragraph p1 = new Paragraph(billDetailTableName, new Font(bf,11,0,rgb));
            p1.setAlignment(1);
            p1.setSpacingBefore(24);
            document.add(p1);

            // The first detail table is drawn for every bill type; its column count comes from
            // headcount.length.
            billDetailTable(bf,document,headcount,billDetailsDataList);

            // Second caption: AP settlement codes (per ConvertUtils.whetherAPSettlement) get
            // quantity adjustments, TO_BE_INVOICED gets amount adjustments and ALREADY_INVOICED
            // gets invoice details. Any other code leaves the name null. The AP test runs first,
            // so it wins if a code matched more than one branch.
            String billPTwoName = null;
            if( ConvertUtils.whetherAPSettlement(salesbillData.getSalesbillType()) ){
                billPTwoName = "数量调整明细";
            }else if( SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesbillData.getSalesbillType())  ){
                billPTwoName = "金额调整明细";
            }else if(  SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(salesbillData.getSalesbillType()) ){
                billPTwoName = "发票明细";
            }

            Paragraph p2 = new Paragraph(billPTwoName, new Font(bf,11,0,rgb));
            p2.setAlignment(1);
            p2.setSpacingBefore(24);
            document.add(p2);
            // The second table is also drawn for every type, from headcountOne and
            // numberDetailsListOne.
            billDetailTable(bf,document,headcountOne,numberDetailsListOne);

            // Sections three and four exist only for AP settlements and TO_BE_INVOICED. An
            // ALREADY_INVOICED bill ends after two tables, and headcountTwo, headcountThree and
            // their lists are never read for it.
            if( ConvertUtils.whetherAPSettlement(salesbillData.getSalesbillType()) || SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesbillData.getSalesbillType()) ){
                String billPThreeName = null;
                // AP bills use the third table for amount adjustments, while TO_BE_INVOICED uses
                // it for statistics ("统计"), its amount adjustments having already appeared as the
                // second table.
                if( ConvertUtils.whetherAPSettlement(salesbillData.getSalesbillType()) ){
                    billPThreeName = "金额调整明细";
                }else if( SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesbillData.getSalesbillType())  ){
                    billPThreeName = "统计";
                }
                Paragraph p3 = new Paragraph(billPThreeName, new Font(bf,11,0,rgb));
                p3.setAlignment(1);
                p3.setSpacingBefore(24);
                document.add(p3);
                billDetailTable(bf,document,headcountTwo,numberDetailsListTwo);

                // Only AP settlements get a fourth table of invoice details, so for TO_BE_INVOICED
                // headcountThree and numberDetailsListThree are unused. The invoice section sits
                // second for ALREADY_INVOICED but fourth here.
                if( ConvertUtils.whetherAPSettlement(salesbillData.getSalesbillType()) ){
                    String invoiceDetailName = "发票明细";
                    Paragraph p4 = new Paragraph(invoiceDetailName, new Font(bf,11,0,rgb));
                    p4.setAlignment(1);
                    p4.setSpacingBefore(24);
                    document.add(p4);

                    billDetailTable(bf,document,headcountThree,numberDetailsListThree);
                }
            }

            //关闭文档
            document.close();
            // The bytes are read only after close(), which makes the writer finish the PDF
            // structure; reading them earlier would give an incomplete file.
            InputStream excelStream = new ByteArrayInputStream(outputStream.toByteArray());
            byte[] bytes = IOUtils.toByteArray(excelStream);
            // Standard Base64 with padding and no line breaks, so the whole PDF comes back as one
            // string.
            String encoded = Base64.getEncoder().encodeToString(bytes);
            outputStream.close();
            excelStream.close();
            return encoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds one borderless nine-column table of header fields. Cells fill columns left to right, so
     * each row's spans must add up to 9; adding, removing or widening a cell shifts every later
     * cell into the wrong column. The eight rows are: title, seller name, seller code and tax
     * number, seller contacts, purchaser name, purchaser code and tax number, purchaser contacts,
     * then times and amount. font is used only for some empty spacer cells, and bf for all text.
     */
    public static void headTable(Font font,BaseFont bf,Document document,SalesbillEntity salesbillData) throws DocumentException{
        //单据头列宽
        float[] widths = {21f, 42f, 23f, 5f, 39f, 14f, 20f, 12f, 25f};
        // 在PDF创建表格。这里规定行列数
        PdfPTable table = new PdfPTable(widths);
        // 设置距离上一个元素的距离。
        table.setSpacingBefore(2);
        //设置宽度
        table.setWidthPercentage(97);

        //设置字体颜色
        Color rgb = new Color(42,62,133);
        //填充表格
        PdfPCell cell = null;

        // Row 1 is a blank spanning columns 1–2, the type title in column 3, a separator in column
        // 4, the bill number spanning 5–6 and a blank spanning 7–9, which adds up to 9. The widths
        // are relative: column 4 has 5 of the 201 total units, so it stays narrow for the
        // separator and for the empty gaps in later rows.
        cell = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        //合并2个格
        cell.setColspan(2);
        // Turning off all four sides makes the cell borderless. Every cell in this table repeats
        // this step, so a new cell added without it would show iText's default box border.
        cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell);

        //单据标题

        cell = new PdfPCell(new Paragraph( salesbillTypeJudge(salesbillData.getSalesbillType()) + "结算单", new Font(bf,13.5f,0,rgb)));
        //设置水平居右
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        //设置垂直居中
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell);

        // The "|" sits in the narrow fourth column, between the type title and the bill number.
        cell = new PdfPCell(new Paragraph( "|", new Font(bf,13.5f,0,rgb)));
        //设置水平居中
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell);

        // The bill number is joined to its label by string concatenation, so a null number prints
        // as the text "null".
        cell = new PdfPCell(new Paragraph( "结算单号： "+ salesbillData.getSalesbillNo(), new Font(bf,13.5f,0,rgb)));
        //设置水平居左
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        //设置垂直居中
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        //合并2个格
        cell.setColspan(2);
        cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell);

        // This three-column blank fills columns 7–9 and completes row 1.
        cell = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell);

        //销方公司
        PdfPCell cell2 = null;
        // Row 2 is a label, the seller name and a seven-column blank: 1 + 1 + 7 = 9.
        cell2 = new PdfPCell(new Paragraph( "销方公司:", new Font(bf,9,0)));
        //设置水平居中
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell2.setVerticalAlignment(Element.ALIGN_CENTER);
        cell2.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell2);

        cell2 = new PdfPCell(new Paragraph( salesbillData.getSellerName(), new Font(bf,9,0)));
        //设置水平居中
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell2.setVerticalAlignment(Element.ALIGN_CENTER);
        cell2.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell2);

        cell2 = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell2.setVerticalAlignment(Element.ALIGN_CENTER);
        cell2.setColspan(7);
        cell2.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell2);


        //销方公司代码
        PdfPCell cell3 = null;
        // Row 3 is the code label, the code, the tax label, a blank in narrow column 4, the tax
        // number in column 5, and a blank spanning columns 6–9.
        cell3 = new PdfPCell(new Paragraph( "销方代码:", new Font(bf,9,0)));
        //设置水平居中
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell3.setVerticalAlignment(Element.ALIGN_CENTER);
        cell3.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell3);

        cell3 = new PdfPCell(new Paragraph( salesbillData.getSellerNo(), new Font(bf,9,0)));
        //设置水平居中
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell3.setVerticalAlignment(Element.ALIGN_CENTER);
        cell3.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell3);

        cell3 = new PdfPCell(new Paragraph( "销方税号:", new Font(bf,9,0)));
        //设置水平居中
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell3.setVerticalAlignment(Element.ALIGN_CENTER);
        cell3.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell3);

        cell3 = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell3.setVerticalAlignment(Element.ALIGN_CENTER);
        cell3.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell3);

        cell3 = new PdfPCell(new Paragraph( salesbillData.getSellerTaxNo(), new Font(bf,9,0)));
        //设置水平居中
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell3.setVerticalAlignment(Element.ALIGN_CENTER);
        cell3.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell3);

        cell3 = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell3.setVerticalAlignment(Element.ALIGN_CENTER);
        cell3.setColspan(4);
        cell3.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell3);

        //销方公司联系方式
        PdfPCell cell4 = null;
        // Row 4 has nine single cells. The fax, contact and email values are empty strings; only
        // the phone value in column 5 comes from the entity.
        cell4 = new PdfPCell(new Paragraph( "传真:", new Font(bf,9,0)));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);

        cell4 = new PdfPCell(new Paragraph( "", new Font(bf,9,0)));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);

        cell4 = new PdfPCell(new Paragraph( "电话:", new Font(bf,9,0)));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);

        cell4 = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);

        cell4 = new PdfPCell(new Paragraph( salesbillData.getSellerTel(), new Font(bf,9,0)));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);

        cell4 = new PdfPCell(new Paragraph( "联系人:", new Font(bf,9,0)));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);

        cell4 = new PdfPCell(new Paragraph("", new Font(bf,9,0)));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);

        cell4 = new PdfPCell(new Paragraph( "邮箱:", new Font(bf,9,0)));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);

        cell4 = new PdfPCell(new Paragraph( "", new Font(bf,9,0)));
        //设置水平居中
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell4);


        //购方公司
        PdfPCell cell5 = null;
        // Row 5 repeats the layout of row 2 for the purchaser.
        cell5 = new PdfPCell(new Paragraph( "购方公司:", new Font(bf,9,0)));
        //设置水平居中
        cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell5.setVerticalAlignment(Element.ALIGN_CENTER);
        cell5.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell5);

        cell5 = new PdfPCell(new Paragraph( salesbillData.getPurchaserName(), new Font(bf,9,0)));
        //设置水平居中
        cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell5.setVerticalAlignment(Element.ALIGN_CENTER);
        cell5.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell5);

        cell5 = new PdfPCell(new Paragraph("", new Font(bf,9,0)));
        //设置水平居中
        cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell5.setVerticalAlignment(Element.ALIGN_CENTER);
        cell5.setColspan(7);
        cell5.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell5);


        //购方公司代码
        PdfPCell cell6 = null;
        // Row 6 repeats the layout of row 3, with the purchaser's code and tax number.
        cell6 = new PdfPCell(new Paragraph( "购方代码:", new Font(bf,9,0)));
        //设置水平居中
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell6.setVerticalAlignment(Element.ALIGN_CENTER);
        cell6.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell6);

        cell6 = new PdfPCell(new Paragraph( salesbillData.getPurchaserNo(), new Font(bf,9,0)));
        //设置水平居中
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell6.setVerticalAlignment(Element.ALIGN_CENTER);
        cell6.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell6);

        cell6 = new PdfPCell(new Paragraph( "购方税号:", new Font(bf,9,0)));
        //设置水平居中
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell6.setVerticalAlignment(Element.ALIGN_CENTER);
        cell6.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell6);

        cell6 = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell6.setVerticalAlignment(Element.ALIGN_CENTER);
        cell6.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell6);

        cell6 = new PdfPCell(new Paragraph( salesbillData.getPurchaserTaxNo(), new Font(bf,9,0)));
        //设置水平居中
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell6.setVerticalAlignment(Element.ALIGN_CENTER);
        cell6.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell6);

        cell6 = new PdfPCell(new Paragraph("", new Font(bf,9,0)));
        //设置水平居中
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell6.setVerticalAlignment(Element.ALIGN_CENTER);
        cell6.setColspan(4);
        cell6.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell6);


        //购方公司联系方式
        PdfPCell cell7 = null;
        // Row 7 repeats the layout of row 4, except that the contact value in column 7 is filled
        // from getCreateUserSap.
        cell7 = new PdfPCell(new Paragraph( "传真:", new Font(bf,9,0)));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        cell7 = new PdfPCell(new Paragraph( "", new Font(bf,9,0)));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        cell7 = new PdfPCell(new Paragraph( "电话:", new Font(bf,9,0)));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        cell7 = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        cell7 = new PdfPCell(new Paragraph( salesbillData.getPurchaserTel(), new Font(bf,9,0)));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        cell7 = new PdfPCell(new Paragraph( "联系人:", new Font(bf,9,0)));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        cell7 = new PdfPCell(new Paragraph(  salesbillData.getCreateUserSap(), new Font(bf,9,0)));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        cell7 = new PdfPCell(new Paragraph( "邮箱:", new Font(bf,9,0)));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        cell7 = new PdfPCell(new Paragraph( "", new Font(bf,9,0)));
        //设置水平居中
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell7.setVerticalAlignment(Element.ALIGN_CENTER);
        cell7.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell7);

        //创建时间
        PdfPCell cell8 = null;
        // Row 8 is the create-time label and value, the update-time label, a blank in column 4,
        // the update time in column 5, the amount label and value in columns 6–7, and a blank
        // spanning 8–9.
        cell8 = new PdfPCell(new Paragraph( "创建时间:", new Font(bf,9,0)));
        //设置水平居中
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell8.setVerticalAlignment(Element.ALIGN_CENTER);
        cell8.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell8);

        // Both timestamps go through DateTimeUtil.dateToStr with the same pattern, which is
        // precise to the second.
        cell8 = new PdfPCell(new Paragraph( DateTimeUtil.dateToStr(salesbillData.getCreateTime(), "yyyy-MM-dd HH:mm:ss") , new Font(bf,9,0)));
        //设置水平居中
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell8.setVerticalAlignment(Element.ALIGN_CENTER);
        cell8.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell8);

        cell8 = new PdfPCell(new Paragraph( "修改时间:", new Font(bf,9,0)));
        //设置水平居中
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell8.setVerticalAlignment(Element.ALIGN_CENTER);
        cell8.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell8);

        cell8 = new PdfPCell(new Paragraph("", font));
        //设置水平居中
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell8.setVerticalAlignment(Element.ALIGN_CENTER);
        cell8.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell8);

        cell8 = new PdfPCell(new Paragraph( DateTimeUtil.dateToStr(salesbillData.getUpdateTime(), "yyyy-MM-dd HH:mm:ss") , new Font(bf,9,0)));
        //设置水平居中
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell8.setVerticalAlignment(Element.ALIGN_CENTER);
        cell8.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell8);

        cell8 = new PdfPCell(new Paragraph( "结算金额:", new Font(bf,9,0)));
        //设置水平居中
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell8.setVerticalAlignment(Element.ALIGN_CENTER);
        cell8.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell8);

        // toString() is called on getAmountWithTax, so the amount must not be null. twoAmount with
        // false cuts it to two decimals and adds grouping, so 12345.678 shows as 12,345.67.
        cell8 = new PdfPCell(new Paragraph(twoAmount(salesbillData.getAmountWithTax().toString(),false), new Font(bf,9,0)));
        //设置水平居中
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell8.setVerticalAlignment(Element.ALIGN_CENTER);
        cell8.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell8);

        cell8 = new PdfPCell(new Paragraph("", new Font(bf,9,0)));
        //设置水平居中
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        //设置垂直居中
        cell8.setVerticalAlignment(Element.ALIGN_CENTER);
        cell8.setColspan(2);
        cell8.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
        table.addCell(cell8);


        //向document添加表格
        document.add(table);
    }

    /**
     * Adds one bordered table with a shaded header row from headcount, then the cells of each
     * inner list in order. Because cells flow left to right, each inner list should hold
     * headcount.length values; a shorter or longer list shifts later cells into other rows. For
     * example, 3 headers with rows [a,b,c] and [d,e,f] give a 3-by-3 grid. A null list gives a
     * header-only table.
     */
    public static void billDetailTable(BaseFont bf,Document document,String[] headcount,List<List<String>> billDetailsDataList) throws DocumentException{
        //表头背景色
        Color rgb = new Color(242,244,255);
        // 在PDF创建表格。这里规定行列数
        PdfPTable table = new PdfPTable(headcount.length);
        // 设置距离上一个元素的距离。
        table.setSpacingBefore(10);
        //设置宽度
        table.setWidthPercentage(100);
        //灰色边框
        Color rngHui = new Color(230, 229, 229);// 灰色
        for (String headData : headcount) {
            PdfPCell cell = new PdfPCell(new Paragraph(headData, new Font(bf, 9, 0)));
            //设置水平居中
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            //设置垂直居中
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // Only the header cells get the pale background; the data cells below keep the
            // default.
            cell.setBackgroundColor(rgb);
            cell.setBorderColor(rngHui);
            // Thin grey borders of 0.02 pt go on every side, unlike headTable, which removes them.
            cell.setBorderWidth(0.02f);
            table.addCell(cell);
        }
        // A null or empty list adds no data rows.
        if(billDetailsDataList!=null){
            for (List<String> mList : billDetailsDataList) {
                for (String str : mList) {
                    PdfPCell cell = new PdfPCell(new Paragraph(str, new Font(bf, 9, 0)));
                    //设置水平居中
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    //设置垂直居中
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorderColor(rngHui);
                    cell.setBorderWidth(0.02f);
                    table.addCell(cell);
                }
        }

        }

        //向document添加表格
        document.add(table);
    }


    /**
     * 保留两位小数/保留三位小数
     */
    public static String twoAmount(String amount,Boolean flag){
        // An input that is empty after safeTrim is replaced by "0", so it formats as "0.00", or
        // "0.000" when flag is true.
        if( ValidatorUtil.isEmpty(StringHelp.safeTrim(amount)) ){//空值赋默认值0
            amount = "0";
        }
        //默认保留两位小数
        DecimalFormat format = new DecimalFormat("###,##0.00");
        // flag selects three decimals. It is unboxed here, so a null flag throws
        // NullPointerException outside the try below.
        if( flag ){
            format = new DecimalFormat("###,##0.000");
        }
        BigDecimal big = null;
        try {
            big = new BigDecimal(StringHelp.safeTrim(amount));
            // ROUND_DOWN truncates toward zero rather than rounding: "2.999" with flag false gives
            // 2.99 and "-1.005" gives -1.00. The pattern then adds grouping, so "1234567.891" with
            // flag true becomes "1,234,567.891".
            return format.format( big.setScale( flag ? 3 : 2 ,BigDecimal.ROUND_DOWN) );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text that BigDecimal cannot parse, such as "12a", is returned as passed in, untrimmed,
        // after the stack trace is printed.
        return amount;
    }

    //单据类型判断
    public static String salesbillTypeJudge(String typeCode){
        // Maps a type code to the Chinese prefix shown in titles: AP settlement codes give "普通",
        // TO_BE_INVOICED gives "寄售" and ALREADY_INVOICED gives "费用". An empty or unrecognised code
        // gives "", leaving only the caller's suffix. The AP check comes first, as in createPdf.
        if( ValidatorUtil.isNotEmpty(typeCode) ){
            if( ConvertUtils.whetherAPSettlement(typeCode) ){
               return "普通";
            }else if( SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(typeCode) ){
                return "寄售";
            }else if( SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(typeCode) ){
                return "费用";
            }
        }
        return "";
    }

}

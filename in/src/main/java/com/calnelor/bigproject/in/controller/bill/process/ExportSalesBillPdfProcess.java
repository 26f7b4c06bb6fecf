/*
 * Exports one settlement bill as a PDF and uploads it. process loads the bill by its number, picks
 * one of three table layouts from the bill type, builds each table as rows of display strings,
 * passes headers and rows to CreatePdfUtils.createPdf, and uploads the result under
 * '<salesbillNo>-<type label>'. The table builders share no state: each reads the bill's detail
 * lines again by bill number, then queries loss traces, adjustment amounts or goods receipts per
 * line, or pre-orders for the bill. Every builder except the invoice one ends with a '合计' total
 * row whose cells line up with its header array, and twoAmount and taxRate produce the number and
 * tax text in the cells.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.calnelor.bigproject.in.client.model.ExportSalesBillPdfRequest;
import com.calnelor.bigproject.in.core.domain.adjustmentamount.AdjustmentAmountService;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.goodsreceive.GoodsReceiveService;
import com.calnelor.bigproject.in.core.domain.losstrace.LossTraceService;
import com.calnelor.bigproject.in.core.domain.preorder.PreOrderService;
import com.calnelor.bigproject.in.core.domain.salesbilldetails.SalesBillDetailsService;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.repository.model.AdjustmentAmountEntity;
import com.calnelor.bigproject.in.core.repository.model.GoodsReceiveEntity;
import com.calnelor.bigproject.in.core.repository.model.LossTraceEntity;
import com.calnelor.bigproject.in.core.repository.model.PreOrderEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.ConvertUtils;
import com.calnelor.bigproject.in.core.util.CreatePdfUtils;
import com.calnelor.bigproject.in.core.util.UploadEnclosureApiUtil;
import com.calnelor.elephant.basecommon.help.StringHelp;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service built on AbstractApiProcess: it takes an ExportSalesBillPdfRequest and answers
 * with a CommonResponse whose payload is the string returned by the upload helper.
 */
@Service
public class ExportSalesBillPdfProcess extends AbstractApiProcess<ExportSalesBillPdfRequest, String> {

    /**
     * Used once in process, to load the bill header whose type picks the layout and whose number
     * keys every later query.
     */
    @Autowired
    private BillService billService;

    /**
     * Read by every table builder except transPreInvoiceData, and each call fetches the bill's
     * detail lines again by bill number, so the builders do not depend on one another or on call
     * order.
     */
    @Autowired
    private SalesBillDetailsService salesBillDetailsService;

    /**
     * Queried only in transLossTraceApData, once per detail line, with that line's bill number,
     * order number and item number.
     */
    @Autowired
    private LossTraceService lossTraceService;

    /**
     * Queried two ways: by bill, order and item number for the normal main table and money
     * adjustment table, and by bill number and item code for the consignment deduction table.
     */
    @Autowired
    private AdjustmentAmountService adjustmentAmountService;

    /**
     * Uploads the string produced by createPdf; its return value becomes the payload of the
     * success response.
     */
    @Autowired
    private UploadEnclosureApiUtil uploadEnclosureApiUtil;

    /**
     * Supplies goods receipts per detail line, looked up by bill number and item code, for the
     * consignment consumption table.
     */
    @Autowired
    private GoodsReceiveService goodsReceiveService;

    /**
     * Supplies the pre-orders whose invoice code and invoice number fill the invoice table.
     */
    @Autowired
    private PreOrderService preOrderService;

    /**
     * Loads the bill, builds the tables its type needs, renders and uploads the PDF. A missing
     * bill, a type that matches no branch (strBase stays null), or an empty createPdf result each
     * end in a failed response with its own message.
     */
    @Override
    protected CommonResponse<String> process(ExportSalesBillPdfRequest request) throws RuntimeException {
        // Any Exception from a lookup, from parsing a number, from PDF building or from the upload
        // is caught below and turned into a failed response carrying the exception message.
        try {
            // 根据salesbillNo获取对账单信息
            SalesbillEntity salesbill = billService.selectSalesbillBySalesbillNo(request.getSalesbillNo());
            // A null result means no bill has this number; the else branch answers with a failure
            // instead of building empty tables.
            if(null != salesbill ){
                // imageUpload stays null until the upload runs; strBase stays null when none of
                // the three type branches matches.
                String imageUpload = null;
                String strBase = null;
                // whetherAPSettlement is tested before the two enum codes, so any code it accepts
                // takes the normal layout. That layout has four tables: detail lines (17 columns),
                // quantity adjustments from loss traces (16), money adjustments (8) and invoices
                // (2).
                if(ConvertUtils.whetherAPSettlement(salesbill.getSalesbillType())){
                    //普通结算单
                    //结算单数据表头
                    String[] headcount = new String[]{"订单号","项目号","销售合同号","物料名称","币种","单位","税率","订单数量","含税单价","收货/发货数量","结算数量调整",
                            "收货/发货金额","结算金额调整","结算数量","结算金额(含税)","折扣金额（含税）","结算单价(含税)"};
                    //结算单数据
                    List<List<String>> billDetailsDataList = salesBillDetailsApData(salesbill);
                    //数量调整表头
                    String[] numberHeadcount = new String[]{"订单号","项目号","物料名称","运输段数","收货数量","双方确认收货数量","发货数量","双方确认发货数量","差异数",
                            "合理损耗率%","合理损耗","超损耗","我方应承担","我方实际承担","供应商应承担","供应商实际承担"};
                    //数量调整数据
                    List<List<String>> numberBillDetailsDataList = transLossTraceApData(salesbill.getSalesbillNo());
                    //金额调整表头
                    String[] moneyHeadcount = new String[]{"订单号","项目号","物料名称","差异原因","差异金额","差异类型","税率","不合格评审单"};
                    //金额调整数据
                    List<List<String>> moneyBillDetailsDataList = transAdjustmentAmountApData(salesbill.getSalesbillNo());
                    //发票表头
                    String[] invoiceDetailHead = new String[]{"发票代码","发票号码"};
                    //发票数据
                    List<List<String>> invoiceOrgDataList = transPreInvoiceData(salesbill.getSalesbillNo());
                    // The arguments are the bill followed by four header and rows pairs, in the
                    // order main, quantity, money, invoice. Each rows list must hold as many cells
                    // per row as its header array.
                    strBase = CreatePdfUtils.createPdf(salesbill,headcount,
                            billDetailsDataList,
                            numberHeadcount,
                            numberBillDetailsDataList,
                            moneyHeadcount,
                            moneyBillDetailsDataList,
                            invoiceDetailHead,
                            invoiceOrgDataList);
                }else if(SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(salesbill.getSalesbillType())){
                    //费用结算单
                    //结算单数据表头
                    String[] headcount = new String[]{"订单号","项目号","物料名称","物料凭证号","行项目","收货过账日","收货数量","收货金额","币种",
                            "条件类型名称","条件价格","定价值","定价汇率","预提金额","结算金额(含税)","折扣金额（含税）","结算币种","税率",
                            "税额","差异金额"};
                    //结算单数据
                    List<List<String>> billDetailsDataList = salesBillDetailsFyData(salesbill);
                    //发票表头
                    String[] invoiceDetailHead = new String[]{"发票代码","发票号码"};
                    //发票数据
                    List<List<String>> invoiceOrgDataList = transPreInvoiceData(salesbill.getSalesbillNo());
                    // The fee bill fills only two pairs: its 20-column detail table first, then
                    // the invoice header and rows in the second slot. The last two pairs are null.
                    strBase = CreatePdfUtils.createPdf(salesbill,headcount,
                            billDetailsDataList,
                            invoiceDetailHead,
                            invoiceOrgDataList,
                            null,
                            null,
                            null,
                            null);
                }else if(SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesbill.getSalesbillType())){
                    //寄售结算单
                    //SAP消耗登记表头
                    String[] headcount = new String[]{"消耗凭证","消耗行项目","物料名称","币种","单位","税率","消耗数量","预估结算金额","折扣金额（含税）"};
                    //SAP消耗登记数据
                    List<List<String>> billDetailsDataList = transGoodsReceiveJsData(salesbill.getSalesbillNo());
                    //不合格扣款凭证表头
                    String[] numberHeadcount = new String[]{"物料号","物料描述","差异原因","差异金额","差异类型","备注","货币类型","不合格评审单"};
                    //不合格扣款凭证数据
                    List<List<String>> numberBillDetailsDataList = transAdjustmentAmountJData(salesbill.getSalesbillNo());
                    //结算单数据表头
                    String[] moneyHeadcount = new String[]{"物料名称","币种","单位","税率","结算数量","预估结算金额","结算调整","结算金额"};
                    //结算单数据
                    List<List<String>> moneyBillDetailsDataList = salesBillDetailsJsData(salesbill);
                    // The consignment bill fills three pairs: consumption rows, deduction rows,
                    // then the per-line settlement table. It passes null for the fourth pair, so
                    // it has no invoice table.
                    strBase = CreatePdfUtils.createPdf(salesbill,headcount,
                            billDetailsDataList,
                            numberHeadcount,
                            numberBillDetailsDataList,
                            moneyHeadcount,
                            moneyBillDetailsDataList,
                            null,
                            null);
                }
                // An empty or null strBase, including when no type branch matched, stops here with
                // a generation failure and nothing is uploaded.
                if(ValidatorUtil.isNotEmpty(strBase)){
                    // The upload name joins the bill number and the label from salesbillTypeJudge:
                    // a normal bill 'S100' is uploaded as 'S100-普通'.
                    imageUpload = uploadEnclosureApiUtil.uploadEnclosureNoNameApi(strBase,salesbill.getSalesbillNo()+"-"+salesbillTypeJudge(salesbill.getSalesbillType()));
                }else{
                    return CommonResponse.failed("结算单PDF生成失败");
                }
                // The payload is exactly what uploadEnclosureNoNameApi returned.
                return CommonResponse.ok("结算单PDF导出成功",imageUpload);
            }else{
                return CommonResponse.failed("结算单PDF导出失败,未查询到该结算单");
            }
        } catch (Exception e){
            // The stack trace and the log line both record the exception. The response text uses
            // only getMessage(), which is null for exceptions created without a message.
            e.printStackTrace();
            logger.error("结算单PDF导出异常："+e);
            return CommonResponse.failed("结算单PDF导出异常："+e.getMessage());
        }
    }

    /**
     * 普通结算单data
     */
    private List<List<String>> salesBillDetailsApData(SalesbillEntity salesbill){
        // Builds the normal settlement table: one 17-cell row per detail line, then a total row.
        // Both branches add a total row, so the returned list is never empty.
        List<List<String>> data = new ArrayList<>();
        // The same detail query runs again in transLossTraceApData and transAdjustmentAmountApData
        // for the same bill.
        List<SalesBillDetailsEntity> salesBillDetailsList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbill.getSalesbillNo());
        if (ValidatorUtil.isNotEmpty(salesBillDetailsList)){
            // Seven running totals, one per summed column. Each starts at zero, so a column with
            // no values shows 0.000 or 0.00 after twoAmount.
            BigDecimal orderQuantitySum = new BigDecimal(0.00);
            BigDecimal receiveQuantitySum = new BigDecimal(0.00);
            BigDecimal receiveTaxExcludedAmountSum = new BigDecimal(0.00);
            BigDecimal amountAdjustmentSum = new BigDecimal(0.00);
            BigDecimal quantitySum = new BigDecimal(0.00);
            BigDecimal amountWithTaxSum = new BigDecimal(0.00);
            BigDecimal amountInnerDiscountSum = new BigDecimal(0.00);
            for(SalesBillDetailsEntity salesBillDetails:salesBillDetailsList){
                // Cells are added strictly in header order. Adding or removing one shifts every
                // later column against headcount in process. Blank fields become empty cells,
                // quantities use three decimals and money uses two.
                List<String> rowData = new ArrayList<>();
                //订单号
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getPurchasingDocumentNumber()) ? salesBillDetails.getPurchasingDocumentNumber().toString():"");
                //项目号
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getSalesbillItemNo()) ? salesBillDetails.getSalesbillItemNo().toString():"");
                //销售合同号
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getSalesContract()) ? salesBillDetails.getSalesContract().toString():"");
                //物料名称
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getItemName()) ? salesBillDetails.getItemName().toString():"");
                //币种
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getCurrencyKey()) ? salesBillDetails.getCurrencyKey().toString():"");
                //单位
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getQuantityUnit()) ? salesBillDetails.getQuantityUnit().toString():"");
                //税率
                rowData.add(null != salesBillDetails.getTaxRate() ? taxRate(salesBillDetails.getTaxRate().toString()): "");
                //订单数量
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getOrderQuantity()) ? twoAmount(salesBillDetails.getOrderQuantity().toString(),true):"");
                //含税单价
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getTaxIncludedPrice()) ? twoAmount(salesBillDetails.getTaxIncludedPrice().toString(),false):"");
                //收货/发货数量
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getReceiveQuantity()) ? twoAmount(salesBillDetails.getReceiveQuantity().toString(),true):"");
                //结算数量调整
                rowData.add("0");
                //收货/发货金额
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getReceiveTaxExcludedAmount()) ? twoAmount(salesBillDetails.getReceiveTaxExcludedAmount().toString(),false):"");
                //结算金额调整（差异金额合计）
                List<AdjustmentAmountEntity> adjustmentAmountList = adjustmentAmountService.getAdjustmentAmountToExport(salesBillDetails.getSalesbillNo(),
                        salesBillDetails.getPurchasingDocumentNumber(),salesBillDetails.getSalesbillItemNo());
                // Per-line settlement amount adjustment: the sum of this line's adjustment
                // amounts, looked up with the same bill, order and item numbers as the money
                // adjustment table uses, so both tables match. Amounts '12.5' and '-2' give 10.5,
                // shown as '10.50'.
                BigDecimal differencesAmountSum = new BigDecimal(0.00);
                if(ValidatorUtil.isNotEmpty(adjustmentAmountList)){
                    for(AdjustmentAmountEntity adjustmentAmount:adjustmentAmountList){
                        // Blank amounts are skipped. A present amount is trimmed before parsing,
                        // like the totals below.
                        if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(adjustmentAmount.getDifferencesAmount()))){
                            // new BigDecimal throws NumberFormatException for non-numeric text
                            // such as '12,5'; the exception reaches the catch in process and fails
                            // the whole export.
                            differencesAmountSum = differencesAmountSum.add(new BigDecimal(StringHelp.safeTrim(adjustmentAmount.getDifferencesAmount())));
                        }
                    }
                }
                // Added even when the line has no adjustments, in which case the cell reads
                // '0.00'.
                rowData.add(twoAmount(differencesAmountSum.toString(), false));
                //结算数量
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getQuantity()) ? twoAmount(salesBillDetails.getQuantity().toString(),true):"");
                //结算金额(含税)
                rowData.add(null != salesBillDetails.getAmountWithTax() ? twoAmount(salesBillDetails.getAmountWithTax().toString(),false):"");
                //折扣金额（含税）
                rowData.add(null != salesBillDetails.getInnerDiscountWithTax() ? twoAmount(salesBillDetails.getInnerDiscountWithTax().toString(),false):"0.00");
                //结算单价(含税)
                rowData.add(null != salesBillDetails.getUnitPriceWithTax()? twoAmount(salesBillDetails.getUnitPriceWithTax().toString(),false):"");
                // The totals below add the raw values, not the truncated cell text. For two lines
                // of 1.239 the cells read 1.23 each, but the total is 2.478 and shows as 2.47, not
                // 2.46.
                data.add(rowData);

                // Order and receive quantities are read as text, so they are trimmed and parsed;
                // blank values add nothing to their sums.
                if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(salesBillDetails.getOrderQuantity()))){
                    orderQuantitySum = orderQuantitySum.add(new BigDecimal(StringHelp.safeTrim(salesBillDetails.getOrderQuantity())));
                }
                if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(salesBillDetails.getReceiveQuantity()))){
                    receiveQuantitySum = receiveQuantitySum.add(new BigDecimal(StringHelp.safeTrim(salesBillDetails.getReceiveQuantity())));
                }
                // Receive amount, settlement quantity, tax-inclusive amount and discount are added
                // as numbers directly when present.
                if(null != salesBillDetails.getReceiveTaxExcludedAmount()){
                    receiveTaxExcludedAmountSum = receiveTaxExcludedAmountSum.add(salesBillDetails.getReceiveTaxExcludedAmount());
                }
                // differencesAmountSum is this line's adjustment computed above; it starts at zero
                // and is never null, so every line's value goes into the adjustment total.
                if(ValidatorUtil.isNotEmpty(differencesAmountSum)){
                    amountAdjustmentSum = amountAdjustmentSum.add(differencesAmountSum);
                }
                if(ValidatorUtil.isNotEmpty(salesBillDetails.getQuantity())){
                    quantitySum = quantitySum.add(salesBillDetails.getQuantity());
                }
                if(ValidatorUtil.isNotEmpty(salesBillDetails.getAmountWithTax())){
                    amountWithTaxSum = amountWithTaxSum.add(salesBillDetails.getAmountWithTax());
                }
                if(ValidatorUtil.isNotEmpty(salesBillDetails.getInnerDiscountWithTax())){
                    amountInnerDiscountSum = amountInnerDiscountSum.add(salesBillDetails.getInnerDiscountWithTax());
                }
            }
            // Total row layout: the label, six blanks under the text and tax columns, then order
            // quantity, a blank under unit price, receive quantity, the constant '0' mirroring the
            // rows, receive amount, adjustment, settlement quantity, tax-inclusive amount,
            // discount and a blank under the settlement unit price.
            List<String> totalRowData = new ArrayList<>();
            //合计
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add(twoAmount(orderQuantitySum.toString(),true));
            totalRowData.add("");
            totalRowData.add(twoAmount(receiveQuantitySum.toString(),true));
            totalRowData.add("0");
            totalRowData.add(twoAmount(receiveTaxExcludedAmountSum.toString(),false));
            totalRowData.add(twoAmount(amountAdjustmentSum.toString(),false));
            totalRowData.add(twoAmount(quantitySum.toString(),true));
            totalRowData.add(twoAmount(amountWithTaxSum.toString(),false));
            totalRowData.add(twoAmount(amountInnerDiscountSum.toString(),false));
            totalRowData.add("");
            data.add(totalRowData);
        }else{
            //普通结算合计行（为0.00）
            List<String> totalRowData = new ArrayList<>();
            //合计
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // These literals match what twoAmount gives for zero: '0.000' under quantity columns
            // and '0.00' under money columns. An empty bill therefore looks the same as one whose
            // sums are zero.
            totalRowData.add("0.000");
            totalRowData.add("");
            totalRowData.add("0.000");
            totalRowData.add("0");
            totalRowData.add("0.00");
            totalRowData.add("0.00");
            totalRowData.add("0.000");
            totalRowData.add("0.00");
            totalRowData.add("0.00");
            totalRowData.add("");
            data.add(totalRowData);
        }
        return data;
    }

    /**
     * 普通结算-数量调整单data
     */
    private List<List<String>> transLossTraceApData(String salesbillNo){
        // Builds the quantity adjustment table from loss traces. Each loss trace found for a
        // detail line's bill, order and item number becomes a 16-cell row, and a total row
        // follows.
        List<List<String>> data = new ArrayList<>();
        List<SalesBillDetailsEntity> salesBillDetailsList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbillNo);
        if (ValidatorUtil.isNotEmpty(salesBillDetailsList)){
            // Only the four bearing columns are summed. Received, delivered and confirmed
            // quantities and the loss figures are shown but not totalled.
            BigDecimal ourSideQuantitySum = new BigDecimal(0.00);
            BigDecimal actualQuantitySum = new BigDecimal(0.00);
            BigDecimal yourSideQuantitySum = new BigDecimal(0.00);
            BigDecimal actualLossSum = new BigDecimal(0.00);
            for(SalesBillDetailsEntity salesBillDetails:salesBillDetailsList){
                // One lookup per detail line; a line without loss traces adds no rows.
                List<LossTraceEntity> lossTraceList = lossTraceService.getLossTraceToExport(salesBillDetails.getSalesbillNo(),
                        salesBillDetails.getPurchasingDocumentNumber(), salesBillDetails.getSalesbillItemNo());
                if (ValidatorUtil.isNotEmpty(lossTraceList)){
                    for(LossTraceEntity lossTrace:lossTraceList){
                        // The four loss figures (difference, reasonable loss rate, reasonable
                        // loss, excess loss) are only trimmed and shown as stored. The eight
                        // quantity columns go through twoAmount with three decimals.
                        List<String> rowData = new ArrayList<>();
                        //订单号
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getPurchasingDocumentNumber()) ? lossTrace.getPurchasingDocumentNumber().toString():"");
                        //项目号
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getSalesbillItemNo()) ? lossTrace.getSalesbillItemNo().toString():"");
                        //物料名称
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getItemName()) ? lossTrace.getItemName().toString():"");
                        //运输段数
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getSegements()) ? lossTrace.getSegements().toString():"");
                        //收货数量
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getReceiveQuantity()) ? twoAmount(lossTrace.getReceiveQuantity().trim().toString(),true):"");
                        //双方确认收货数量
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getConfirmedReceiveQuantity()) ? twoAmount(lossTrace.getConfirmedReceiveQuantity().trim().toString(),true):"");
                        //发货数量
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getDeliveryQuantity()) ? twoAmount(lossTrace.getDeliveryQuantity().trim().toString(),true):"");
                        //双方确认发货数量
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getConfirmedDeliveryQuantity()) ? twoAmount(lossTrace.getConfirmedDeliveryQuantity().trim().toString(),true):"");
                        //差异数
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getDifference()) ? lossTrace.getDifference().trim().toString():"");
                        //合理损耗率
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getResonableLossRate()) ? lossTrace.getResonableLossRate().trim().toString():"");
                        //合理损耗
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getResonableLoss()) ? lossTrace.getResonableLoss().trim().toString():"");
                        //超损耗
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getExceedLoss()) ? lossTrace.getExceedLoss().trim().toString():"");
                        //我方应承担
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getOurSideQuantity()) ? twoAmount(lossTrace.getOurSideQuantity().trim().toString(),true):"");
                        //我方实际承担
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getActualQuantity()) ? twoAmount(lossTrace.getActualQuantity().trim().toString(),true):"");
                        //供应商应承担
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getYourSideQuantity()) ? twoAmount(lossTrace.getYourSideQuantity().trim().toString(),true):"");
                        //供应商实际承担
                        rowData.add(ValidatorUtil.isNotEmpty(lossTrace.getActualLoss()) ? twoAmount(lossTrace.getActualLoss().toString().trim(),true):"");
                        data.add(rowData);
                        // Sums parse the trimmed text: a blank value adds nothing, and a
                        // non-numeric one throws and fails the export through the catch in
                        // process.
                        if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(lossTrace.getOurSideQuantity()))){
                            ourSideQuantitySum = ourSideQuantitySum.add(new BigDecimal(StringHelp.safeTrim(lossTrace.getOurSideQuantity())));
                        }
                        if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(lossTrace.getActualQuantity()))){
                            actualQuantitySum = actualQuantitySum.add(new BigDecimal(StringHelp.safeTrim(lossTrace.getActualQuantity())));
                        }
                        if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(lossTrace.getYourSideQuantity()))){
                            yourSideQuantitySum = yourSideQuantitySum.add(new BigDecimal(StringHelp.safeTrim(lossTrace.getYourSideQuantity())));
                        }
                        if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(lossTrace.getActualLoss()))){
                            actualLossSum = actualLossSum.add(new BigDecimal(StringHelp.safeTrim(lossTrace.getActualLoss())));
                        }
                    }
                }
            }
            //合计赋值项
            List<String> totalRowData = new ArrayList<>();
            // Eleven blanks after the label put the four bearing sums under the last four headers.
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add(twoAmount(ourSideQuantitySum.toString(),true));
            totalRowData.add(twoAmount(actualQuantitySum.toString(),true));
            totalRowData.add(twoAmount(yourSideQuantitySum.toString(),true));
            totalRowData.add(twoAmount(actualLossSum.toString(),true));
            // After this the list holds at least the total row. The emptiness check that follows
            // therefore only fires when no detail lines were found, even if no line had any loss
            // trace.
            data.add(totalRowData);
        }if(ValidatorUtil.isEmpty(data)){
            //数量调整单合计行（为0.00）
            List<String> totalRowData = new ArrayList<>();
            //合计
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // Zero totals with three decimals, matching twoAmount("0", true) for these quantity
            // columns.
            totalRowData.add("0.000");
            totalRowData.add("0.000");
            totalRowData.add("0.000");
            totalRowData.add("0.000");
            data.add(totalRowData);
        }
        return data;
    }

    /**
     * 普通结算-金额调整单data
     */
    private List<List<String>> transAdjustmentAmountApData(String salesbillNo) {
        // Builds the money adjustment table: every adjustment amount for a detail line's bill,
        // order and item number becomes an 8-cell row, then a total under 差异金额.
        List<List<String>> data = new ArrayList<>();
        List<SalesBillDetailsEntity> salesBillDetailsList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbillNo);
        if (ValidatorUtil.isNotEmpty(salesBillDetailsList)) {
            // One running total of difference amounts across all lines and rows; it feeds only the
            // total row.
            BigDecimal differencesAmountSum = new BigDecimal(0.00);
            for (SalesBillDetailsEntity salesBillDetails : salesBillDetailsList) {
                List<AdjustmentAmountEntity> adjustmentAmountList = adjustmentAmountService.getAdjustmentAmountToExport(salesBillDetails.getSalesbillNo(),
                        salesBillDetails.getPurchasingDocumentNumber(),salesBillDetails.getSalesbillItemNo());
                if (ValidatorUtil.isNotEmpty(adjustmentAmountList)){
                    for (AdjustmentAmountEntity adjustmentAmount : adjustmentAmountList) {
                        // These fields are added without toString. The tax rate goes through
                        // taxRate only after the isNotEmpty check, because taxRate reads the first
                        // character.
                        List<String> rowData = new ArrayList<>();
                        //订单号
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getPurchasingDocumentNumber()) ? adjustmentAmount.getPurchasingDocumentNumber():"");
                        //项目号
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getSalesbillItemNo()) ? adjustmentAmount.getSalesbillItemNo():"");
                        //物料名称
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getItemName()) ? adjustmentAmount.getItemName():"");
                        //差异原因
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getDifferencesReasons()) ? adjustmentAmount.getDifferencesReasons():"");
                        //差异金额
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getDifferencesAmount()) ? twoAmount(adjustmentAmount.getDifferencesAmount(), false):"");
                        //差异类型
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getDifferenceType()) ? adjustmentAmount.getDifferenceType():"");
                        //税率
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getTaxRate()) ? taxRate(adjustmentAmount.getTaxRate()):"");
                        //不合格评审单
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getUnqualifiedNumber()) ? adjustmentAmount.getUnqualifiedNumber():"");
                        data.add(rowData);
                        // The row shows the difference amount truncated to two decimals, while the
                        // sum uses the full parsed value.
                        if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(adjustmentAmount.getDifferencesAmount()))){
                            differencesAmountSum = differencesAmountSum.add(new BigDecimal(StringHelp.safeTrim(adjustmentAmount.getDifferencesAmount())));
                        }
                    }
                }
            }
            //合计赋值项
            List<String> totalRowData = new ArrayList<>();
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // The sum sits in the fifth cell, under 差异金额; the other seven cells are the label and
            // blanks.
            totalRowData.add(twoAmount(differencesAmountSum.toString(), false));
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // When detail lines exist the list is not empty after this, even if none had
            // adjustments. The check below then fires only for a bill without detail lines.
            data.add(totalRowData);
        }if(ValidatorUtil.isEmpty(data)){
            //金额调整单合计行（为0.00）
            List<String> totalRowData = new ArrayList<>();
            //合计
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // '0.00' is twoAmount("0", false), the same text a computed zero total would show.
            totalRowData.add("0.00");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            data.add(totalRowData);
        }
        return data;
    }

    /**
     * 费用结算单data
     */
    private List<List<String>> salesBillDetailsFyData(SalesbillEntity salesbill){
        // Builds the fee settlement table: one 20-cell row per detail line plus a total row. With
        // an empty detail list a zero total row is returned instead.
        List<List<String>> data = new ArrayList<>();
        List<SalesBillDetailsEntity> salesBillDetailsList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbill.getSalesbillNo());
        if (ValidatorUtil.isNotEmpty(salesBillDetailsList)) {
            // Seven totals. The receipt quantity column is filled from getQuantity, so quantitySum
            // also sums getQuantity.
            BigDecimal quantitySum = new BigDecimal(0.00);
            BigDecimal receiveTaxExcludedAmountSum = new BigDecimal(0.00);
            BigDecimal amountWithoutTaxSum = new BigDecimal(0.00);
            BigDecimal amountWithTaxSum = new BigDecimal(0.00);
            BigDecimal taxAmountSum = new BigDecimal(0.00);
            BigDecimal differenceAmountSum = new BigDecimal(0.00);
            BigDecimal amountInnerDiscountSum = new BigDecimal(0.00);
            for (SalesBillDetailsEntity salesBillDetails : salesBillDetailsList) {
                // Condition price, pre-accrued, tax-inclusive and tax amounts are tested against
                // null rather than emptiness. Fixed value and difference amount are text passed to
                // twoAmount. The pricing rate is shown unformatted, and the settlement currency
                // cell repeats the currency key.
                List<String> rowData = new ArrayList<>();
                //订单号
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getPurchasingDocumentNumber()) ? salesBillDetails.getPurchasingDocumentNumber().toString():"");
                //项目号
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getSalesbillItemNo()) ? salesBillDetails.getSalesbillItemNo().toString():"");
                //物料名称
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getItemName()) ? salesBillDetails.getItemName().toString():"");
                //物料凭证号
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getMaterialDocumentNumber()) ? salesBillDetails.getMaterialDocumentNumber().toString():"");
                //行项目
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getMaterialDocumentItem()) ? salesBillDetails.getMaterialDocumentItem().toString():"");
                //收货过账日
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getDocumentCompareTime()) ? salesBillDetails.getDocumentCompareTime().toString():"");
                //收货数量
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getQuantity()) ? twoAmount(salesBillDetails.getQuantity().toString(),true):"");
                //收货金额
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getReceiveTaxExcludedAmount()) ? twoAmount(salesBillDetails.getReceiveTaxExcludedAmount().toString(),false):"");
                //币种
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getCurrencyKey()) ? salesBillDetails.getCurrencyKey().toString():"");
                //条件类型名称
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getConditionTypeName()) ? salesBillDetails.getConditionTypeName().toString():"");
                //条件价格
                rowData.add(null != salesBillDetails.getUnitPrice() ? twoAmount(salesBillDetails.getUnitPrice().toString(),false):"");
                //定价值
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getFixedValue()) ? twoAmount(salesBillDetails.getFixedValue(),false):"");
                //定价汇率
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getConditionRate()) ? salesBillDetails.getConditionRate(): "");
                //预提金额
                rowData.add(null != salesBillDetails.getAmountWithoutTax() ? twoAmount(salesBillDetails.getAmountWithoutTax().toString(),false):"");
                //结算金额(含税)
                rowData.add(null != salesBillDetails.getAmountWithTax() ? twoAmount(salesBillDetails.getAmountWithTax().toString(),false):"");
                //折扣金额（含税）
                rowData.add(null != salesBillDetails.getInnerDiscountWithTax() ? twoAmount(salesBillDetails.getInnerDiscountWithTax().toString(),false):"0.00");
                //结算币种
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getCurrencyKey()) ? salesBillDetails.getCurrencyKey().toString():"");
                //税率
                rowData.add(null != salesBillDetails.getTaxRate() ? taxRate(salesBillDetails.getTaxRate().toString()): "");
                //税额
                rowData.add(null != salesBillDetails.getTaxAmount() ? twoAmount(salesBillDetails.getTaxAmount().toString(),false):"");
                //差异金额
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getDifferenceAmount()) ? twoAmount(salesBillDetails.getDifferenceAmount(), false):"");
                // The row is stored first; the totals below use the raw field values, not the
                // formatted cells.
                data.add(rowData);

                // Numeric fields are added directly when non-null. The difference amount is text,
                // so it is trimmed and parsed before being added.
                if(null != salesBillDetails.getQuantity()){
                    quantitySum = quantitySum.add(salesBillDetails.getQuantity());
                }
                if(null != salesBillDetails.getReceiveTaxExcludedAmount()){
                    receiveTaxExcludedAmountSum = receiveTaxExcludedAmountSum.add(salesBillDetails.getReceiveTaxExcludedAmount());
                }
                if(null != salesBillDetails.getAmountWithoutTax()){
                    amountWithoutTaxSum = amountWithoutTaxSum.add(salesBillDetails.getAmountWithoutTax());
                }
                if(null != salesBillDetails.getAmountWithTax()){
                    amountWithTaxSum = amountWithTaxSum.add(salesBillDetails.getAmountWithTax());
                }
                if(null != salesBillDetails.getTaxAmount()){
                    taxAmountSum = taxAmountSum.add(salesBillDetails.getTaxAmount());
                }
                if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(salesBillDetails.getDifferenceAmount()))){
                    differenceAmountSum = differenceAmountSum.add(new BigDecimal(StringHelp.safeTrim(salesBillDetails.getDifferenceAmount())));
                }
                if(ValidatorUtil.isNotEmpty(salesBillDetails.getInnerDiscountWithTax())){
                    amountInnerDiscountSum = amountInnerDiscountSum.add(salesBillDetails.getInnerDiscountWithTax());
                }
            }
            //合计赋值项
            List<String> totalRowData = new ArrayList<>();
            // Label plus five blanks puts quantity and receive amount under 收货数量 and 收货金额. Five
            // blanks skip currency through pricing rate, then come pre-accrued, tax-inclusive and
            // discount, two blanks for settlement currency and tax rate, then tax amount and
            // difference.
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add(twoAmount(quantitySum.toString(),true));
            totalRowData.add(twoAmount(receiveTaxExcludedAmountSum.toString(),false));
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add(twoAmount(amountWithoutTaxSum.toString(),false));
            totalRowData.add(twoAmount(amountWithTaxSum.toString(),false));
            totalRowData.add(twoAmount(amountInnerDiscountSum.toString(),false));
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add(twoAmount(taxAmountSum.toString(),false));
            totalRowData.add(twoAmount(differenceAmountSum.toString(), false));
            data.add(totalRowData);
        }else{
            //费用结算合计行（为0.00）
            List<String> totalRowData = new ArrayList<>();
            //合计
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // Quantity zero has three decimals and the money zeros have two, the same as twoAmount
            // gives for a zero sum.
            totalRowData.add("0.000");
            totalRowData.add("0.00");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("0.00");
            totalRowData.add("0.00");
            totalRowData.add("0.00");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("0.00");
            totalRowData.add("0.00");
            data.add(totalRowData);
        }
        return data;
    }

    /**
     * 寄售结算单-SAP消耗data
     */
    private List<List<String>> transGoodsReceiveJsData(String salesbillNo) {
        // Builds the consignment consumption table from goods receipts. For each detail line,
        // receipts found by bill number and item code become 9-cell rows, then a total row
        // follows.
        List<List<String>> data = new ArrayList<>();
        List<SalesBillDetailsEntity> salesBillDetailsList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbillNo);
        if (ValidatorUtil.isNotEmpty(salesBillDetailsList)) {
            BigDecimal receiveQuantitySum = new BigDecimal(0.00);
            BigDecimal localCurrencyAmountSum = new BigDecimal(0.00);
            BigDecimal amountInnerDiscountSum = new BigDecimal(0.00);
            for (SalesBillDetailsEntity salesBillDetails : salesBillDetailsList) {
                // Receipts are matched by item code, not by order and item number. Two detail
                // lines with the same item code therefore query with identical arguments.
                List<GoodsReceiveEntity> goodsReceiveList = goodsReceiveService.getGoodsReceiveToItemCode(salesBillDetails.getSalesbillNo(), salesBillDetails.getItemCode());
                if (ValidatorUtil.isNotEmpty(goodsReceiveList)) {
                    for (GoodsReceiveEntity goodsReceive : goodsReceiveList) {
                        // The first eight cells come from the receipt. The discount cell comes
                        // from the detail line, so every receipt under one line shows that line's
                        // discount.
                        List<String> rowData = new ArrayList<>();
                        //消耗凭证
                        rowData.add(ValidatorUtil.isNotEmpty(goodsReceive.getMaterialDocumentNumber()) ? goodsReceive.getMaterialDocumentNumber().toString():"");
                        //消耗行项目
                        rowData.add(ValidatorUtil.isNotEmpty(goodsReceive.getMaterialDocumentItem()) ? goodsReceive.getMaterialDocumentItem().toString():"");
                        //物料名称
                        rowData.add(ValidatorUtil.isNotEmpty(goodsReceive.getItemName()) ? goodsReceive.getItemName().toString():"");
                        //币种
                        rowData.add(ValidatorUtil.isNotEmpty(goodsReceive.getCurrencyKey()) ? goodsReceive.getCurrencyKey().toString():"");
                        //单位
                        rowData.add(ValidatorUtil.isNotEmpty(goodsReceive.getEntryUnit()) ? goodsReceive.getEntryUnit().toString():"");
                        //税率
                        rowData.add(ValidatorUtil.isNotEmpty(goodsReceive.getTaxRate()) ? taxRate(goodsReceive.getTaxRate()): "");
                        //消耗数量
                        rowData.add(ValidatorUtil.isNotEmpty(goodsReceive.getReceiveQuantity()) ? twoAmount(goodsReceive.getReceiveQuantity().toString(),true):"");
                        //预估结算金额
                        rowData.add(ValidatorUtil.isNotEmpty(goodsReceive.getLocalCurrencyAmount()) ? twoAmount(goodsReceive.getLocalCurrencyAmount().toString(),false):"");
                        //折扣金额（含税）
                        rowData.add(null != salesBillDetails.getInnerDiscountWithTax() ? twoAmount(salesBillDetails.getInnerDiscountWithTax().toString(),false):"0.00");
                        data.add(rowData);
                        if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(goodsReceive.getReceiveQuantity()))){
                            receiveQuantitySum = receiveQuantitySum.add(new BigDecimal(StringHelp.safeTrim(goodsReceive.getReceiveQuantity())));
                        }
                        if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(goodsReceive.getLocalCurrencyAmount()))){
                            localCurrencyAmountSum = localCurrencyAmountSum.add(new BigDecimal(StringHelp.safeTrim(goodsReceive.getLocalCurrencyAmount())));
                        }
                        // The line's discount is added once per receipt row: a line with discount
                        // 10.00 and three receipts adds 30.00 to the discount total.
                        if(ValidatorUtil.isNotEmpty(salesBillDetails.getInnerDiscountWithTax())){
                            amountInnerDiscountSum = amountInnerDiscountSum.add(salesBillDetails.getInnerDiscountWithTax());
                        }
                    }
                }
            }
            //合计赋值项
            List<String> totalRowData = new ArrayList<>();
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // Receipt quantity and local currency amount are text parsed in the loop; their sums
            // are formatted here with three and two decimals.
            totalRowData.add(twoAmount(receiveQuantitySum.toString(),true));
            totalRowData.add(twoAmount(localCurrencyAmountSum.toString(),false));
            totalRowData.add(twoAmount(amountInnerDiscountSum.toString(),false));
            // If detail lines exist but none has receipts, data holds only this computed zero
            // total ('0.000', '0.00', '0.00'), and the check below is skipped.
            data.add(totalRowData);
        }if(ValidatorUtil.isEmpty(data)){
            //SAP消耗登记合计行（为0.00）
            List<String> totalRowData = new ArrayList<>();
            //合计
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // Same zero texts as the computed total, used only when the bill has no detail lines.
            totalRowData.add("0.000");
            totalRowData.add("0.00");
            totalRowData.add("0.00");
            data.add(totalRowData);
        }
        return data;
    }

    /**
     * 寄售结算单-不合格扣款凭证data
     */
    private List<List<String>> transAdjustmentAmountJData(String salesbillNo) {
        // Builds the consignment deduction table: adjustment amounts fetched per detail line by
        // bill number and item code become 8-cell rows, then a total under 差异金额.
        List<List<String>> data = new ArrayList<>();
        List<SalesBillDetailsEntity> salesBillDetailsList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbillNo);
        if (ValidatorUtil.isNotEmpty(salesBillDetailsList)) {
            BigDecimal differencesAmountSum = new BigDecimal(0.00);
            for (SalesBillDetailsEntity salesBillDetails : salesBillDetailsList) {
                // The lookup key is the item code, unlike the normal table. The rows show item
                // code, remark and currency instead of order number, item number and tax rate.
                List<AdjustmentAmountEntity> adjustmentAmountList = adjustmentAmountService.getAdjustmentAmountToItemCode(salesBillDetails.getSalesbillNo(), salesBillDetails.getItemCode());
                if (ValidatorUtil.isNotEmpty(adjustmentAmountList)){
                    for (AdjustmentAmountEntity adjustmentAmount : adjustmentAmountList) {
                        List<String> rowData = new ArrayList<>();
                        //物料号
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getItemCode()) ? adjustmentAmount.getItemCode():"");
                        //物料描述
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getItemName()) ? adjustmentAmount.getItemName():"");
                        //差异原因
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getDifferencesReasons()) ? adjustmentAmount.getDifferencesReasons():"");
                        //差异金额
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getDifferencesAmount()) ? twoAmount(adjustmentAmount.getDifferencesAmount(), false):"");
                        //差异类型
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getDifferenceType()) ? adjustmentAmount.getDifferenceType():"");
                        //备注
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getRemark()) ? adjustmentAmount.getRemark():"");
                        //币种
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getCurrencyKey()) ? adjustmentAmount.getCurrencyKey():"");
                        //不合格评审单
                        rowData.add(ValidatorUtil.isNotEmpty(adjustmentAmount.getUnqualifiedNumber()) ? adjustmentAmount.getUnqualifiedNumber():"");
                        data.add(rowData);
                        // Blank amounts add nothing; non-numeric text throws and fails the export
                        // through process.
                        if (ValidatorUtil.isNotEmpty(StringHelp.safeTrim(adjustmentAmount.getDifferencesAmount()))){
                            differencesAmountSum = differencesAmountSum.add(new BigDecimal(StringHelp.safeTrim(adjustmentAmount.getDifferencesAmount())));
                        }
                    }
                }
            }
            //合计赋值项
            List<String> totalRowData = new ArrayList<>();
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            // The sum is the fourth cell, under 差异金额.
            totalRowData.add(twoAmount(differencesAmountSum.toString(), false));
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // Once this total is added, the emptiness check below cannot fire; it covers only
            // bills without detail lines.
            data.add(totalRowData);
        }if(ValidatorUtil.isEmpty(data)){
            //不合格扣款凭证合计行（为0.00）
            List<String> totalRowData = new ArrayList<>();
            //合计
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            // '0.00' matches twoAmount("0", false) for the difference column.
            totalRowData.add("0.00");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            data.add(totalRowData);
        }
        return data;
    }

    /**
     * 寄售结算单data
     */
    private List<List<String>> salesBillDetailsJsData(SalesbillEntity salesbill){
        // Builds the consignment settlement table from detail lines: one 8-cell row per line and a
        // total row. An empty detail list yields the zero total row.
        List<List<String>> data = new ArrayList<>();
        List<SalesBillDetailsEntity> salesBillDetailsList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbill.getSalesbillNo());
        if (ValidatorUtil.isNotEmpty(salesBillDetailsList)) {
            BigDecimal quantitySum = new BigDecimal(0.00);
            BigDecimal amountWithTaxSum = new BigDecimal(0.00);
            BigDecimal receiveTaxExcludedAmountSum = new BigDecimal(0.00); //预估结算金额取自收货金额
            BigDecimal amountAdjustmentSum = new BigDecimal(0.00);  //结算调整取自差异金额
            for (SalesBillDetailsEntity salesBillDetails : salesBillDetailsList) {
                // The adjustment cell shows the difference amount text as stored, while its total
                // goes through twoAmount. A stored '5.5' appears as '5.5' in the row, but a sum of
                // 5.5 appears as '5.50'.
                List<String> rowData = new ArrayList<>();
                //物料名称
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getItemName()) ? salesBillDetails.getItemName().toString():"");
                //币种
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getCurrencyKey()) ? salesBillDetails.getCurrencyKey().toString():"");
                //单位
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getQuantityUnit()) ? salesBillDetails.getQuantityUnit().toString():"");
                //税率
                rowData.add(null != salesBillDetails.getTaxRate() ? taxRate(salesBillDetails.getTaxRate().toString()): "");
                //结算数量
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getQuantity()) ? twoAmount(salesBillDetails.getQuantity().toString(),true):"");
                //预估结算金额(取收货金额)
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getReceiveTaxExcludedAmount()) ? twoAmount(salesBillDetails.getReceiveTaxExcludedAmount().toString(), false):"");
                //结算调整(取差异金额)
                rowData.add(ValidatorUtil.isNotEmpty(salesBillDetails.getDifferenceAmount()) ? salesBillDetails.getDifferenceAmount().toString():"");
                //结算金额(含税)
                rowData.add(null != salesBillDetails.getAmountWithTax() ? twoAmount(salesBillDetails.getAmountWithTax().toString(),false):"");
                data.add(rowData);

                // The estimated amount total uses the receive amount and the adjustment total uses
                // the parsed difference amount, matching the two cells above.
                if(null != salesBillDetails.getReceiveTaxExcludedAmount()){
                    receiveTaxExcludedAmountSum = receiveTaxExcludedAmountSum.add(salesBillDetails.getReceiveTaxExcludedAmount());
                }
                if(ValidatorUtil.isNotEmpty(StringHelp.safeTrim(salesBillDetails.getDifferenceAmount()))){
                    amountAdjustmentSum = amountAdjustmentSum.add(new BigDecimal(StringHelp.safeTrim(salesBillDetails.getDifferenceAmount())));
                }
                if(ValidatorUtil.isNotEmpty(salesBillDetails.getQuantity())){
                    quantitySum = quantitySum.add(salesBillDetails.getQuantity());
                }
                if(ValidatorUtil.isNotEmpty(salesBillDetails.getAmountWithTax())){
                    amountWithTaxSum = amountWithTaxSum.add(salesBillDetails.getAmountWithTax());
                }
            }
            //合计赋值项
            List<String> totalRowData = new ArrayList<>();
            // Three blanks follow the label so the four sums land under settlement quantity,
            // estimated amount, adjustment and settlement amount.
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add(twoAmount(quantitySum.toString(),true));
            totalRowData.add(twoAmount(receiveTaxExcludedAmountSum.toString(),false));
            totalRowData.add(twoAmount(amountAdjustmentSum.toString(),false));
            totalRowData.add(twoAmount(amountWithTaxSum.toString(),false));
            data.add(totalRowData);
        }else{
            //寄售结算合计行（为0.00）
            List<String> totalRowData = new ArrayList<>();
            //合计
            totalRowData.add("合计");
            totalRowData.add("");
            totalRowData.add("");
            totalRowData.add("");
            // Quantity zero with three decimals, the three money zeros with two.
            totalRowData.add("0.000");
            totalRowData.add("0.00");
            totalRowData.add("0.00");
            totalRowData.add("0.00");
            data.add(totalRowData);
        }
        return data;
    }

    /**
     * 发票data
     */
    private List<List<String>> transPreInvoiceData(String salesbillNo) {
        // Builds the invoice table: one 2-cell row per pre-order returned for the bill, with no
        // total row. With no pre-orders the list stays empty and createPdf receives an empty list.
        List<List<String>> data = new ArrayList<>();
        // The second argument is a one-element Integer array holding 1, passed as given to the
        // service as an extra filter.
        List<PreOrderEntity> preOrderList = preOrderService.selectPreOrdersBySalesbillNo(salesbillNo,new Integer[]{1});
        if (ValidatorUtil.isNotEmpty(preOrderList)){
            for (PreOrderEntity preOrder : preOrderList) {
                List<String> rowData = new ArrayList<>();
                //发票代码
                rowData.add(ValidatorUtil.isNotEmpty(preOrder.getInvoiceCode()) ? preOrder.getInvoiceCode().toString():"");
                //发票号码
                rowData.add(ValidatorUtil.isNotEmpty(preOrder.getInvoiceNo()) ? preOrder.getInvoiceNo().toString():"");
                data.add(rowData);
            }
        }
        return data;
    }

    /**
     * 转换数据格式
     * @param flag true：数量（保留小数点后3位） false：金额（保留小数点后2位）
     */
    public String twoAmount(String amount, Boolean flag){
        // Formats a number string for display. Blank input counts as 0, the value is truncated
        // toward zero to 3 decimals for quantities or 2 for money, and digits are grouped with
        // commas. '1234.5678' gives '1,234.56' as money and '1,234.567' as quantity; '-1.239'
        // gives '-1.23'.
        if(ValidatorUtil.isEmpty(StringHelp.safeTrim(amount))){
            amount = "0";
        }
        // Pattern '###,##0.00' prints at least one integer digit and exactly two decimals; the
        // flag switches to the three-decimal pattern. flag must not be null, since unboxing a null
        // Boolean throws.
        DecimalFormat format = new DecimalFormat("###,##0.00");
        if(flag){
            format = new DecimalFormat("###,##0.000");
        }
        BigDecimal big = null;
        try {
            big = new BigDecimal(StringHelp.safeTrim(amount));
            // setScale with ROUND_DOWN truncates before format, so DecimalFormat's default
            // HALF_EVEN rounding never changes the digits. Without it 0.126 would show as '0.13'
            // instead of '0.12'.
            return format.format(big.setScale(flag?3:2, BigDecimal.ROUND_DOWN));
        }catch (Exception e){
            e.printStackTrace();
            // Unparseable text is returned unchanged, so the cell shows the raw value and the
            // export goes on.
            return amount;
        }
    }

    /**
     * 转换税率，以0开头或含*的税率转换为免税，其他转换为百分比
     */
    public String taxRate(String taxRate){
        // Needs a non-empty string, because substring(0,1) throws on ''. Any value starting with
        // '0' (such as '0' or '0.00') or containing '*' is shown as tax-exempt.
        if(taxRate.substring(0,1).equals("0") || taxRate.contains("*")){
            return "免税";
        }else{
            // Strips '.00' and then '.0' before adding '%': '13.00' becomes '13%', '9.0' becomes
            // '9%', and '6' becomes '6%'.
            return taxRate.replace(".00","").replace(".0","")+"%";
        }
    }

    /**
     * Maps a bill type code to the label used in the upload name, testing in the same order as
     * process: an AP settlement code gives '普通', TO_BE_INVOICED gives '寄售' and ALREADY_INVOICED
     * gives '费用'. A null, empty or unmatched code gives '', which would leave the name ending in a
     * bare '-'.
     */
    public static String salesbillTypeJudge(String typeCode){
        if(ValidatorUtil.isNotEmpty(typeCode)){
            if (ConvertUtils.whetherAPSettlement(typeCode)) {
                return "普通";
            }else if (SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(typeCode)){
                return "寄售";
            }else if (SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(typeCode)){
                return "费用";
            }
        }
        return "";
    }
}

/*
 * Builds a string-only message that reports a sales bill's invoice matching state, with one
 * invoice record per matched invoice. The two outer constructors fix the mode: one marks the bill
 * matched and locked and converts each invoice entity through the nested record's constructor, and
 * the other marks it unmatched and unlocked with no invoices. Every value is stored as a String,
 * so numeric entity fields are turned into text and null numbers become empty strings.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lombok generates the accessors, and with chain enabled each setter returns this. Because
 * constructors are declared here, only the constructors written below exist.
 */
@Data
@Accessors(chain = true)
public class UploadBillMatchMsg {
    @Description("单据编号")
    private String salesbillNo;
    @Description("销方税号")
    private String sellerTaxNo;
    @Description("购方税号")
    private String purchaserTaxNo;
    @Description("操作类型 1-已配单 0-取消配单")
    private String opType;
    @Description("结算单锁定状态 1-锁定 0-未锁定")
    private String lockStatus;
    /**
     * Holds the invoice count as text, for example "3", rather than as a number.
     */
    @Description("配单发票总数，已配单时必填")
    private String invoiceNum;
    @Description("配单发票主信息")
    private List<MatchInvoiceMainInfo> invoices = Lists.newArrayList();


    @Data
    @Accessors(chain = true)
    public static class MatchInvoiceMainInfo{
        @Description("含税金额")
        private String amountWithTax;
        @Description("不含税金额")
        private String amountWithoutTax;
        @Description("收款人")
        private String cashierName;
        @Description("校验码")
        private String checkCode;
        @Description("复核人")
        private String checkerName;
        @Description("密文")
        private String cipherText;
        @Description("发票代码")
        private String invoiceCode;
        @Description("红蓝标识 1-蓝票 2-红票 3-红冲票")
        private String invoiceColor;
        @Description("发票号码")
        private String invoiceNo;
        @Description("发票类型")
        private String invoiceType;
        @Description("开票人")
        private String invoicerName;
        @Description("机器码")
        private String machineCode;
        @Description("开票日期YYYYMMDD")
        private String paperDrewDate;
        private String pdfPath;
        @Description("购方地址.电话")
        private String purchaserAddrTel;
        @Description("购方地址")
        private String purchaserAddress;
        @Description("购方银行账号")
        private String purchaserBankAccount;
        @Description("购方开户行及账号")
        private String purchaserBankInfo;
        @Description("购方银行名称")
        private String purchaserBankName;
        @Description("购方名称")
        private String purchaserName;
        @Description("购方税号")
        private String purchaserTaxNo;
        @Description("购方电话")
        private String purchaserTel;
        @Description("红冲状态 0-默认 1-待红冲 2-待部分红冲3-已红冲4-部分红冲5-红冲票")
        private String redFlag;
        @Description("红字表信息")
        private String redNotificationNo;
        @Description("备注")
        private String remark;
        @Description("销货清单文件打印标志（0-否,1-是）默认0")
        private String saleListFileFlag;
        @Description("销方地址电话")
        private String sellerAddrTel;
        @Description("销方地址")
        private String sellerAddress;
        @Description("销方银行账号")
        private String sellerBankAccount;
        @Description("销方开户行及账号")
        private String sellerBankInfo;
        @Description("销方银行名称")
        private String sellerBankName;
        @Description("销方名称")
        private String sellerName;
        @Description("销方税号")
        private String sellerTaxNo;
        @Description("销方电话")
        private String sellerTel;
        @Description("特殊发票标记 0-默认 1-通行费 2-成品油")
        private String specialInvoiceFlag;
        @Description("发票状态 0-已作废 1-正常")
        private String status;
        @Description("税额")
        private String taxAmount;

        /**
         * Copies one entity field by field. Text fields pass through as they are, so a null stays
         * null, while the three amounts and the red flag become "" when null instead of failing on
         * toString. A null entity throws NullPointerException on the first getter.
         */
        public MatchInvoiceMainInfo(InvoiceMainEntity invoiceMainEntity) {
            setAmountWithTax(null!=invoiceMainEntity.getAmountWithTax()?invoiceMainEntity.getAmountWithTax().toString():"");
            setAmountWithoutTax(null!=invoiceMainEntity.getAmountWithoutTax()?invoiceMainEntity.getAmountWithoutTax().toString():"");
            setCashierName(invoiceMainEntity.getCashierName());
            setCheckCode(invoiceMainEntity.getCheckCode());
            setCheckerName(invoiceMainEntity.getCheckerName());
            setCipherText(invoiceMainEntity.getCipherText());
            setInvoiceCode(invoiceMainEntity.getInvoiceCode());
            // The colour flag is not read from the entity and is always sent empty.
            setInvoiceColor("");
            setInvoiceNo(invoiceMainEntity.getInvoiceNo());
            setInvoiceType(invoiceMainEntity.getInvoiceType());
            setInvoicerName(invoiceMainEntity.getInvoicerName());
            setMachineCode(invoiceMainEntity.getMachineCode());
            // The date's text form comes entirely from DateTimeUtil.getDate.
            setPaperDrewDate(DateTimeUtil.getDate(invoiceMainEntity.getPaperDrewDate()));
            // No PDF location is sent; the path is always empty.
            setPdfPath("");
            setPurchaserAddrTel(invoiceMainEntity.getPurchaserAddrTel());
            setPurchaserAddress(invoiceMainEntity.getPurchaserAddress());
            setPurchaserBankAccount(invoiceMainEntity.getPurchaserBankAccount());
            setPurchaserBankInfo(invoiceMainEntity.getPurchaserBankInfo());
            setPurchaserBankName(invoiceMainEntity.getPurchaserBankName());
            setPurchaserName(invoiceMainEntity.getPurchaserName());
            setPurchaserTaxNo(invoiceMainEntity.getPurchaserTaxNo());
            setPurchaserTel(invoiceMainEntity.getPurchaserTel());
            // Null becomes "", and any other value becomes its toString text.
            setRedFlag(null!=invoiceMainEntity.getRedFlag()?invoiceMainEntity.getRedFlag().toString():"");
            setRedNotificationNo(invoiceMainEntity.getRedNotificationNo());
            setRemark(invoiceMainEntity.getRemark());
            // Every record is sent with the sales list print flag "0", whatever the entity holds.
            setSaleListFileFlag("0");
            setSellerAddrTel(invoiceMainEntity.getSellerAddrTel());
            setSellerAddress(invoiceMainEntity.getSellerAddress());
            setSellerBankAccount(invoiceMainEntity.getSellerBankAccount());
            setSellerBankInfo(invoiceMainEntity.getSellerBankInfo());
            setSellerBankName(invoiceMainEntity.getSellerBankName());
            setSellerName(invoiceMainEntity.getSellerName());
            setSellerTaxNo(invoiceMainEntity.getSellerTaxNo());
            setSellerTel(invoiceMainEntity.getSellerTel());
            setSpecialInvoiceFlag(invoiceMainEntity.getSpecialInvoiceFlag());
            // Status is always "1" here, whatever state the entity holds.
            setStatus("1");
            setTaxAmount(null!=invoiceMainEntity.getTaxAmount()?invoiceMainEntity.getTaxAmount().toString():"");
        }
    }

    /**
     * Match message: operation "1" and lock "1". With three entities, invoiceNum becomes "3" and
     * invoices holds three records in the list's order, because the stream keeps encounter order.
     * An empty list still gives operation "1", with count "0" and no records. Either argument
     * being null throws NullPointerException.
     */
    public UploadBillMatchMsg(SalesbillEntity salesbillEntity,List<InvoiceMainEntity> invoiceMainEntities){
        setSalesbillNo(salesbillEntity.getSalesbillNo());
        setSellerTaxNo(salesbillEntity.getSellerTaxNo());
        setPurchaserTaxNo(salesbillEntity.getPurchaserTaxNo());
        setOpType("1");
        setLockStatus("1");
        setInvoiceNum(""+invoiceMainEntities.size());
        setInvoices(invoiceMainEntities.stream().map(invoiceMainEntity -> new MatchInvoiceMainInfo(invoiceMainEntity)).collect(Collectors.toList()));
    }

    /**
     * Cancel message: operation "0", lock "0" and count "0". The invoices field keeps its empty
     * default. The same bill fields are copied as in the match constructor, so both messages
     * identify the bill in the same way.
     */
    public UploadBillMatchMsg(SalesbillEntity salesbillEntity){
        setSalesbillNo(salesbillEntity.getSalesbillNo());
        setSellerTaxNo(salesbillEntity.getSellerTaxNo());
        setPurchaserTaxNo(salesbillEntity.getPurchaserTaxNo());
        setOpType("0");
        setLockStatus("0");
        setInvoiceNum("0");
    }
}

/*
 * Turns one sales bill and its detail rows into a payment upload message that carries the seller
 * and purchaser tax numbers. The constructors nest: the outer message builds a single bill
 * payment, and that bill payment builds one payment detail per detail row. Each payment detail is
 * fixed as a bank-transfer payment that has not yet been paid. Lombok generates the accessors, and
 * its chained setters return the same object.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;
import java.util.stream.Collectors;

@Data
@Accessors(chain = true)
public class UploadPaymentMsg {

    @Description("销方税号")
    private String sellerTaxNo;

    @Description("购方税号")
    private String purchaserTaxNo;

    @Description("配单发票主信息")
    private List<UploadBillPayment> models = Lists.newArrayList();

    public UploadPaymentMsg (SalesbillEntity salesbillEntity,
                             List<SalesBillDetailsEntity> salesBillDetailsEntities) {
        sellerTaxNo = salesbillEntity.getSellerTaxNo();
        purchaserTaxNo = salesbillEntity.getPurchaserTaxNo();
        // After construction, models holds exactly one element, because the list starts empty and
        // only this add fills it.
        models.add(new UploadBillPayment (salesbillEntity, salesBillDetailsEntities));
    }


    @Data
    @Accessors(chain = true)
    public static class UploadBillPayment {
        @Description("结算单号")
        private String salesbillNo;

        @Description("付款批次号（保留字段，根据该字段更新付款计划，为空时只作新增）")
        private String payNo;

        @Description("配单发票主信息")
        private List<UploadBillPaymentDetail> details = Lists.newArrayList();

        public UploadBillPayment (SalesbillEntity salesbillEntity, List<SalesBillDetailsEntity> salesBillDetailsEntities) {
            salesbillNo = salesbillEntity.getSalesbillNo();
            // The payment batch number reuses the sales bill number, so the two fields hold the
            // same value.
            payNo = salesbillEntity.getSalesbillNo();
            // This replaces the default list, and an empty detail list yields an empty details
            // list.
            details = salesBillDetailsEntities.stream().map(salesBillDetailsEntity -> new UploadBillPaymentDetail(salesbillEntity, salesBillDetailsEntity)).collect(Collectors.toList());
        }
    }

    @Data
    @Accessors(chain = true)
    public static class UploadBillPaymentDetail {

        @Description("结算单明细号")
        private String salesbillItemNo;

        @Description("付款批次明细号（保留字段）")
        private String payItemNo;

        @Description("商品或服务名称")
        private String itemName;

        @Description("付款金额")
        private String payAmount;

        @Description("银行流水号")
        private String bankNo;

        @Description("银行账号")
        private String bankAccount;

        @Description("付款方式 1-现金 2-银行转账 3-支票 4-银行汇票 5-银行承兑汇票 6-柜面支付 7-混合支付")
        private Integer payType;

        @Description("付款类型 1-预付款 2-付款")
        private Integer payMode;

        @Description("付款状态 0-未付款 1-已付款")
        private Integer status = 0;

        @Description("预计付款时间（时间戳）")
        private Long planPayTime;

        @Description("实际付款时间（时间戳）")
        private Long actualPayTime;

        public UploadBillPaymentDetail (SalesbillEntity salesbillEntity, SalesBillDetailsEntity salesBillDetailsEntity) {
            // Joins the purchasing document number and the item number with a hyphen; for example,
            // "PO1" and "3" give "PO1-3". A null part appears as the text "null".
            salesbillItemNo = salesBillDetailsEntity.getPurchasingDocumentNumber() + "-" + salesBillDetailsEntity.getSalesbillItemNo();
            payItemNo = salesbillItemNo;
            payAmount = salesBillDetailsEntity.getInvoiceAmount();
            // 2: bank transfer
            payType = 2;
            // 2: payment (not prepayment)
            payMode = 2;
            itemName = salesBillDetailsEntity.getItemName();
            // Throws a NullPointerException when the planned pay time is null; bank number, bank
            // account and actual pay time stay unset.
            planPayTime = salesBillDetailsEntity.getPlanPayTime().getTime();
        }
    }


}

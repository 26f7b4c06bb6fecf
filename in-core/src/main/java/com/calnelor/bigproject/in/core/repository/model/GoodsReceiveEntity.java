/*
 * Holds one row of the goodsReceive table, keyed by id: a goods receipt booked against a
 * settlement bill line, naming the plant, the material document with its year and item, the
 * posting date, quantity and unit, local-currency amount, movement type, the referenced document
 * and the debit/credit flag. Every field is a String copied unchanged by its setter, so dates,
 * years, quantities and amounts carry whatever format the filler used.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

@TableInfo(
        tableName = "goodsReceive",
        keyName = "id",
        keyFieldName = "id"
)
public class GoodsReceiveEntity extends BaseEntity {

    /**
     * Labelled settlement bill number; with purchasingDocumentNumber and salesbillItemNo it names
     * the bill line this receipt belongs to, the same keys the adjustment and loss-trace rows use.
     */
    @Description("结算单号")
    private String salesbillNo;
    @Description("采购凭证号")
    private String purchasingDocumentNumber;
    @Description("采购凭证的项目编号")
    private String salesbillItemNo;
    @Description("工厂")
    private String plant;
    /**
     * Labelled material document number; together with materialDocumentYear and
     * materialDocumentItem it identifies the posting, and all three are kept as text.
     */
    @Description("物料凭证编号")
    private String materialDocumentNumber;
    @Description("物料凭证年度")
    private String materialDocumentYear;
    @Description("物料凭证中的项目")
    private String materialDocumentItem;
    /**
     * Labelled posting date in the document, whatever the field name suggests; it is a String, so
     * no date parsing or time zone is applied.
     */
    @Description("凭证中的过帐日期")
    private String documentCompareTime;
    @Description("物料号")
    private String itemCode;
    @Description("物料描述（短文本）")
    private String itemName;
    /**
     * Labelled amount in local currency; it is text, so totals need parsing, and currencyKey gives
     * its currency.
     */
    @Description("按本位币计的金额")
    private String localCurrencyAmount;
    @Description("车船号")
    private String carBoatNumber;
    @Description("项目文本")
    private String itemText;
    @Description("条目单位")
    private String entryUnit;
    /**
     * Labelled received quantity, measured in entryUnit; both are text and nothing here converts
     * units.
     */
    @Description("收货数量")
    private String receiveQuantity;
    /**
     * Labelled loss tracking number, the same field LossTraceEntity carries, so a receipt and a
     * loss-trace row can be matched on this value.
     */
    @Description("损耗跟踪单编号")
    private String lossNumber;
    /**
     * Labelled nonconformity approval number, a field AdjustmentAmountEntity also has.
     */
    @Description("不合格审批单号")
    private String unqualifiedNumber;
    /**
     * Labelled movement type; no list of allowed codes is enforced.
     */
    @Description("移动类型")
    private String movementType;
    /**
     * Labelled fiscal year of the reference document; with referenceDocumentNumber and
     * referenceDocumentItem it points at the document this receipt refers to.
     */
    @Description("参考凭证会计年度")
    private String referenceDocumentYear;
    @Description("参考凭证的凭证号")
    private String referenceDocumentNumber;
    @Description("参考凭证项目")
    private String referenceDocumentItem;
    /**
     * Labelled debit/credit flag, S for debit and H for credit; any other value is accepted as is,
     * so code that signs amounts by it must handle unknown values.
     */
    @Description("借贷标记（借S/贷H）")
    private String debitCreditIndicator;
    /**
     * Labelled detail id, the settlement bill detail reference shared with the adjustment and
     * loss-trace rows.
     */
    @Description("明细id")
    private String salesbillDetailsId;
    /**
     * Labelled currency code; taxRate below is plain text too, and nothing here fixes whether it
     * holds a fraction or a percent.
     */
    @Description("货币码")
    private String currencyKey;
    @Description("税率")
    private String taxRate;

    public String getCurrencyKey() {
        return currencyKey;
    }

    public void setCurrencyKey(String currencyKey) {
        this.currencyKey = currencyKey;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getSalesbillDetailsId() {
        return salesbillDetailsId;
    }

    public void setSalesbillDetailsId(String salesbillDetailsId) {
        this.salesbillDetailsId = salesbillDetailsId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getPurchasingDocumentNumber() {
        return purchasingDocumentNumber;
    }

    public void setPurchasingDocumentNumber(String purchasingDocumentNumber) {
        this.purchasingDocumentNumber = purchasingDocumentNumber;
    }

    public String getSalesbillItemNo() {
        return salesbillItemNo;
    }

    public void setSalesbillItemNo(String salesbillItemNo) {
        this.salesbillItemNo = salesbillItemNo;
    }

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }

    public String getMaterialDocumentNumber() {
        return materialDocumentNumber;
    }

    public void setMaterialDocumentNumber(String materialDocumentNumber) {
        this.materialDocumentNumber = materialDocumentNumber;
    }

    public String getMaterialDocumentYear() {
        return materialDocumentYear;
    }

    public void setMaterialDocumentYear(String materialDocumentYear) {
        this.materialDocumentYear = materialDocumentYear;
    }

    public String getMaterialDocumentItem() {
        return materialDocumentItem;
    }

    public void setMaterialDocumentItem(String materialDocumentItem) {
        this.materialDocumentItem = materialDocumentItem;
    }

    public String getDocumentCompareTime() {
        return documentCompareTime;
    }

    public void setDocumentCompareTime(String documentCompareTime) {
        this.documentCompareTime = documentCompareTime;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getLocalCurrencyAmount() {
        return localCurrencyAmount;
    }

    public void setLocalCurrencyAmount(String localCurrencyAmount) {
        this.localCurrencyAmount = localCurrencyAmount;
    }

    public String getCarBoatNumber() {
        return carBoatNumber;
    }

    public void setCarBoatNumber(String carBoatNumber) {
        this.carBoatNumber = carBoatNumber;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getEntryUnit() {
        return entryUnit;
    }

    public void setEntryUnit(String entryUnit) {
        this.entryUnit = entryUnit;
    }

    public String getReceiveQuantity() {
        return receiveQuantity;
    }

    public void setReceiveQuantity(String receiveQuantity) {
        this.receiveQuantity = receiveQuantity;
    }

    public String getLossNumber() {
        return lossNumber;
    }

    public void setLossNumber(String lossNumber) {
        this.lossNumber = lossNumber;
    }

    public String getUnqualifiedNumber() {
        return unqualifiedNumber;
    }

    public void setUnqualifiedNumber(String unqualifiedNumber) {
        this.unqualifiedNumber = unqualifiedNumber;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public String getReferenceDocumentYear() {
        return referenceDocumentYear;
    }

    public void setReferenceDocumentYear(String referenceDocumentYear) {
        this.referenceDocumentYear = referenceDocumentYear;
    }

    public String getReferenceDocumentNumber() {
        return referenceDocumentNumber;
    }

    public void setReferenceDocumentNumber(String referenceDocumentNumber) {
        this.referenceDocumentNumber = referenceDocumentNumber;
    }

    public String getReferenceDocumentItem() {
        return referenceDocumentItem;
    }

    public void setReferenceDocumentItem(String referenceDocumentItem) {
        this.referenceDocumentItem = referenceDocumentItem;
    }

    public String getDebitCreditIndicator() {
        return debitCreditIndicator;
    }

    public void setDebitCreditIndicator(String debitCreditIndicator) {
        this.debitCreditIndicator = debitCreditIndicator;
    }
}

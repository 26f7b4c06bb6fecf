/*
 * Holds a business bill's header fields: identifiers, party names and tax numbers as strings,
 * several Integer lists and an Integer status. Every String and the status start as null, while
 * each List field starts as its own empty ArrayList, so the list getters return a non-null list
 * until a setter replaces it. The accessors only read and write fields, with no validation or
 * derived values.
 */
package com.calnelor.bigproject.in.core.model.domain;

import java.util.ArrayList;
import java.util.List;

public class FieldsMsg {
    /**
     * This is a String, unlike status, so checks must compare against the text "1" or "0" rather
     * than numbers.
     */
    private String configurationStatus = null;		// 字段配置状态 1:已完成  0：未完成
    private String salesbillNo = null;			//业务单号
    private String sellerNo = null;				//销方编号
    private String purchaserNo = null;			//购方编号
    private String cooperateFlag = null;		//协议价
    private String salesbillType = null;		//业务单类型
    private String sellerName = null;			//销方名称
    private String purchaserName = null;		//购方名称
    private String sellerTaxNo = null;			//销方税号
    private String purchaserTaxNo = null;		//购方税号

    /**
     * The three amount lists are separate instances, and nothing in this class keeps them the same
     * length or ties an entry in one to an entry in another.
     */
    private List<Integer> amountWithTax = new ArrayList<Integer>();
    private List<Integer> taxAmount = new ArrayList<Integer>();
    private List<Integer> amountWithoutTax = new ArrayList<Integer>();
    private String matchNo = null;

    private String handlingMethod = null;		//办理方式
    private String farmerCooperative = null;	//对应农合社

    /**
     * Each list field gets a fresh empty list for each instance, so two FieldsMsg objects never
     * share a list when they are constructed.
     */
    private List<Integer> createTime = new ArrayList<Integer>();		//上传时间
    private List<Integer> bookkeepingStatus = new ArrayList<Integer>();//过账状态  ,记账状态
    private List<Integer> postingDate = new ArrayList<Integer>();	//过账日期
    private List<Integer> auditDate = new ArrayList<Integer>();	//审核日期
    private String workflowId = null;			//发票流程编号
    private String noCertification = null;		//是否免认证
    private String sellerCompanyNo = null;		//做发票公司代码
    /**
     * This is an Integer rather than an int, so an unset status stays null and can be told apart
     * from 0.
     */
    private Integer status = null;              //1已提交，0作废

    public Integer getStatus() {
        return status;
    }

    /**
     * Accepts null, which puts the status back into the unset state.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getConfigurationStatus() {
        return configurationStatus;
    }

    public void setConfigurationStatus(String configurationStatus) {
        this.configurationStatus = configurationStatus;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getPurchaserNo() {
        return purchaserNo;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    public String getCooperateFlag() {
        return cooperateFlag;
    }

    public void setCooperateFlag(String cooperateFlag) {
        this.cooperateFlag = cooperateFlag;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public void setSalesbillType(String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean.
     */
    public List<Integer> getAmountWithTax() {
        return amountWithTax;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through here.
     * Passing null makes the getter return null instead of an empty list.
     */
    public void setAmountWithTax(List<Integer> amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    /**
     * The same reference rules as the amount-with-tax accessors apply to every List field below.
     */
    public List<Integer> getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(List<Integer> taxAmount) {
        this.taxAmount = taxAmount;
    }

    public List<Integer> getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(List<Integer> amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public String getHandlingMethod() {
        return handlingMethod;
    }

    public void setHandlingMethod(String handlingMethod) {
        this.handlingMethod = handlingMethod;
    }

    public String getFarmerCooperative() {
        return farmerCooperative;
    }

    public void setFarmerCooperative(String farmerCooperative) {
        this.farmerCooperative = farmerCooperative;
    }

    public List<Integer> getCreateTime() {
        return createTime;
    }

    /**
     * Replacing the list drops the empty default, so code that iterates createTime must handle a
     * null list if a setter ever passes null.
     */
    public void setCreateTime(List<Integer> createTime) {
        this.createTime = createTime;
    }

    public List<Integer> getBookkeepingStatus() {
        return bookkeepingStatus;
    }

    public void setBookkeepingStatus(List<Integer> bookkeepingStatus) {
        this.bookkeepingStatus = bookkeepingStatus;
    }

    public List<Integer> getPostingDate() {
        return postingDate;
    }

    public void setPostingDate(List<Integer> postingDate) {
        this.postingDate = postingDate;
    }

    public List<Integer> getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(List<Integer> auditDate) {
        this.auditDate = auditDate;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getNoCertification() {
        return noCertification;
    }

    public void setNoCertification(String noCertification) {
        this.noCertification = noCertification;
    }

    public String getSellerCompanyNo() {
        return sellerCompanyNo;
    }

    public void setSellerCompanyNo(String sellerCompanyNo) {
        this.sellerCompanyNo = sellerCompanyNo;
    }
}

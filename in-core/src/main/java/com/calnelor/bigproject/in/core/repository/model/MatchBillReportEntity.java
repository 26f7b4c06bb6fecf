/*
 * Holds one row of a monthly matching report for a business category and package: how many bills
 * were matched automatically and manually, and how those counts split by difference level. It is a
 * plain data holder mapped through @TableInfo and filled either field by field through setters or
 * all at once through the twelve-argument constructor; no method here computes or checks a value.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

/**
 * Maps the class to the table named here, with key column and key field both named id; the id
 * field itself is not declared in this class.
 */
@TableInfo(tableName = "matchBillReportEntity" , keyName = "id",keyFieldName = "id")
public class MatchBillReportEntity extends BaseEntity {

    @Description("业务分类")
    private String businessCategory;

    @Description("套餐包编码")
    private String packageCode;

    @Description("套餐包名称")
    private String packageName;

    /**
     * Kept as a String; no format is checked here.
     */
    @Description("报表月份")
    private String reportMonth;

    /**
     * Start of the automatic group: autoNum is the total and the next three fields count automatic
     * matches by difference level. As Long wrappers each stays null until set, and nothing here
     * makes the three parts add up to autoNum.
     */
    @Description("自动配单数")
    private Long autoNum;

    @Description("自动配单无差异数量")
    private Long autoNoDiffNum;

    @Description("自动配单合理范围差异数量")
    private Long autoReasonableDiffNum;

    @Description("自动配单超合理范围差异数量")
    private Long autoUnreasonableDiffNum;


    /**
     * The manual group mirrors the automatic one, but its three difference counts carry no auto
     * prefix in name or description.
     */
    @Description("手工配单数")
    private Long manualNum;

    @Description("无差异数量")
    private Long noDiffNum;

    @Description("合理范围差异数量")
    private Long reasonableDiffNum;

    @Description("超合理范围差异数量")
    private Long unreasonableDiffNum;

    /**
     * Leaves every field null. Because the twelve-argument constructor exists, Java supplies no
     * implicit no-argument constructor, so this one must stay for any code that creates an empty
     * instance.
     */
    public MatchBillReportEntity() {
    }

    /**
     * Arguments are positional and eight are Long, so swapping two counts still compiles; the
     * order is category, package code, package name, month, the four automatic counts, then the
     * manual total and its three difference counts.
     */
    public MatchBillReportEntity(String businessCategory, String packageCode, String packageName, String reportMonth, Long autoNum, Long autoNoDiffNum, Long autoReasonableDiffNum, Long autoUnreasonableDiffNum, Long manualNum, Long noDiffNum, Long reasonableDiffNum, Long unreasonableDiffNum) {
        this.businessCategory = businessCategory;
        this.packageCode = packageCode;
        this.packageName = packageName;
        this.reportMonth = reportMonth;
        this.autoNum = autoNum;
        this.autoNoDiffNum = autoNoDiffNum;
        this.autoReasonableDiffNum = autoReasonableDiffNum;
        this.autoUnreasonableDiffNum = autoUnreasonableDiffNum;
        this.manualNum = manualNum;
        this.noDiffNum = noDiffNum;
        this.reasonableDiffNum = reasonableDiffNum;
        this.unreasonableDiffNum = unreasonableDiffNum;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReportMonth() {
        return reportMonth;
    }

    public void setReportMonth(String reportMonth) {
        this.reportMonth = reportMonth;
    }

    public Long getAutoNum() {
        return autoNum;
    }

    public void setAutoNum(Long autoNum) {
        this.autoNum = autoNum;
    }

    public Long getManualNum() {
        return manualNum;
    }

    public void setManualNum(Long manualNum) {
        this.manualNum = manualNum;
    }

    public Long getNoDiffNum() {
        return noDiffNum;
    }

    public void setNoDiffNum(Long noDiffNum) {
        this.noDiffNum = noDiffNum;
    }

    public Long getReasonableDiffNum() {
        return reasonableDiffNum;
    }

    public void setReasonableDiffNum(Long reasonableDiffNum) {
        this.reasonableDiffNum = reasonableDiffNum;
    }

    public Long getUnreasonableDiffNum() {
        return unreasonableDiffNum;
    }

    public void setUnreasonableDiffNum(Long unreasonableDiffNum) {
        this.unreasonableDiffNum = unreasonableDiffNum;
    }

    public Long getAutoNoDiffNum() {
        return autoNoDiffNum;
    }

    public void setAutoNoDiffNum(Long autoNoDiffNum) {
        this.autoNoDiffNum = autoNoDiffNum;
    }

    public Long getAutoReasonableDiffNum() {
        return autoReasonableDiffNum;
    }

    public void setAutoReasonableDiffNum(Long autoReasonableDiffNum) {
        this.autoReasonableDiffNum = autoReasonableDiffNum;
    }

    public Long getAutoUnreasonableDiffNum() {
        return autoUnreasonableDiffNum;
    }

    public void setAutoUnreasonableDiffNum(Long autoUnreasonableDiffNum) {
        this.autoUnreasonableDiffNum = autoUnreasonableDiffNum;
    }
}

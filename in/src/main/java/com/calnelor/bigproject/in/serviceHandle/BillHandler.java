/*
 * Runs the salesbill condition search, scoping it to what the current user may see, and afterwards
 * enriches rows for the billMatchDetailReport page. Before searching, it reads status and
 * salesbill_type from the incoming fields and drops the status filter when it equals the ALL code.
 * For every page except devOpsForSa and billMatchDetailReport, it adds org_id and salesbill_type
 * IN conditions. The inherited search then runs on the modified command, and postHandle adds
 * derived columns to the returned row maps in place. A StopWatch times the three phases and logs
 * them together.
 */
package com.calnelor.bigproject.in.serviceHandle;

import com.alibaba.fastjson.JSON;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.supplier.SupplierService;
import com.calnelor.bigproject.in.core.enums.bill.StatusEnum;
import com.calnelor.bigproject.in.core.util.BigDecimalUtil;
import com.calnelor.bigproject.in.core.util.ConvertUtils;
import com.calnelor.bigproject.in.core.util.RequestParser;
import com.calnelor.bigproject.in.core.util.UserOrgListUtil;
import com.calnelor.elephant.basecommon.help.StringHelp;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.ultraman.oqsengine.sdk.command.ConditionSearchCmd;
import com.calnelor.ultraman.oqsengine.sdk.handler.DefaultEntityServiceHandler;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldCondition;
import com.calnelor.xplat.galaxy.framework.dispatcher.anno.QueryHandler;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
public class BillHandler extends DefaultEntityServiceHandler {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private UserOrgListUtil userOrgListUtil;
    @Autowired
    private BillService billService;
    @Autowired
    private SupplierService supplierService;

    @Override
    @QueryHandler(condition = "msg.getMetaData().get('code').equals('salesbill')")
    public Either<String, Tuple2<Integer, List<Map<String, Object>>>> conditionSearch(ConditionSearchCmd cmd) {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }
        logger.info("======conditionSearch");
        StopWatch watch = new StopWatch("耗时统计");
        watch.start("数据初始化");
        String status = null;
        String pageCode = cmd.getPageCode();
        List<String> salesBillTypeList = null;
        logger.info("-----pageCode:{}", pageCode);
        List<FieldCondition> fieldConditions = cmd.getConditionQueryRequest().getConditions().getFields();
        if (ValidatorUtil.isNotEmpty(fieldConditions)) {
            for (FieldCondition fields : fieldConditions) {
                if ("status".equals(fields.getCode())) {
                    // Only the first value of the status field is read, so a multi-valued status
                    // filter is judged by its first entry.
                    status = fields.getValue().get(0);
                }
                if ("salesbill_type".equals(fields.getCode())) {
                    // A type filter sent by the caller is kept as is. It is only filled from the
                    // user's allowed types further down when it is absent or empty.
                    salesBillTypeList = fields.getValue();
                    logger.info("-----billHandler pageCode:{},salesBillTypeList:{}", pageCode, JSON.toJSONString(salesBillTypeList));
                }
            }
        }
        RequestParser requestParser = RequestParser.parse(cmd.getConditionQueryRequest());
        // Selecting the ALL status code removes the status condition entirely, so rows of every
        // status match.
        if (String.valueOf(StatusEnum.ALL.getCode()).equals(status)) {
            requestParser.removeField("status");
        }
        watch.stop();
        watch.start("获取用户orgId耗时");
        // The two pages named here skip org and type scoping, so their results are not restricted
        // by these conditions.
        if (!("devOpsForSa".equals(pageCode) || "billMatchDetailReport".equals(pageCode))) {
            Tuple2<Boolean, List<Long>> tuple = userOrgListUtil.getCurrentUserOrgIds(authorizedUser.getId());
            // A first tuple element of FALSE means the user's org list must be applied. TRUE
            // leaves org_id unfiltered.
            if (Boolean.FALSE.equals(tuple._1)) {
                List<Long> orgIds = tuple._2;
                if (ValidatorUtil.isEmpty(orgIds)) {
                    logger.info("isEmpty结算单页面 获取组织id集合为空,userId=={}", authorizedUser.getId());
                    // -100 is added so the org_id IN condition is never built from an empty list.
                    orgIds.add(-100L);
                }
                requestParser.field("org_id", ConditionOp.in, orgIds);
            }
            //结算单页面
            if (ValidatorUtil.isEmpty(salesBillTypeList)) {
                salesBillTypeList = billService.getUserSalesBillTypeList(authorizedUser.getId());
            }
            // With neither a requested nor a configured type, the single value "-1" keeps the
            // salesbill_type IN condition non-empty.
            if (ValidatorUtil.isEmpty(salesBillTypeList)) {
                salesBillTypeList = new ArrayList<>(Arrays.asList("-1"));
            }
            requestParser.field("salesbill_type", ConditionOp.in, salesBillTypeList);
        }
        watch.stop();
        watch.start("OQS耗时");
        // Runs on cmd, whose condition request now carries the changes made through requestParser
        // above.
        Either<String, Tuple2<Integer, List<Map<String, Object>>>> either = super.conditionSearch(cmd);
        //逻辑扩展
        postHandle(pageCode, either);
        watch.stop();
        logger.info("总耗时：{}", watch.prettyPrint());
        return either;
    }

    /**
     * Runs after every search. It mutates the row maps inside either, so the added columns reach
     * the caller through the same object conditionSearch returns.
     */
    public void postHandle(String pageCode, Either<String, Tuple2<Integer, List<Map<String, Object>>>> either) {
        //【配货匹配明细报表】
        handleBillMatchDetailReportExtend(pageCode, either);
    }

    public void handleBillMatchDetailReportExtend(String pageCode, Either<String, Tuple2<Integer, List<Map<String, Object>>>> either) {
        // Only the report page with a successful (Right) result is enriched. An error result is
        // left untouched.
        if (!"billMatchDetailReport".equals(pageCode) || either.isLeft()) {
            return;
        }
        // Collects every row's seller tax number so supplier packages are fetched in one call
        // rather than once per row.
        List<String> sellerTaxNoList = either.get()._2.stream().filter(map -> ValidatorUtil.isNotEmpty(map.get("seller_tax_no"))).
                map(map -> StringHelp.safeToString(map.get("seller_tax_no"))).collect(Collectors.toList());
        Map<String, String> packageMap = supplierService.queryCooperSupplierPackage(sellerTaxNoList);
        for (Map<String, Object> map : either.get()._2) {
            if (ValidatorUtil.isNotEmpty(map.get("seller_tax_no"))) {
                // Rows without a seller tax number get no packageName key. A tax number with no
                // package gets null.
                map.put("packageName", packageMap.get(StringHelp.safeToString(map.get("seller_tax_no"))));
            }
            BigDecimal matchProgress = StringHelp.safeStringToBigDecimal(StringHelp.safeToString(map.get("match_progress")));
            BigDecimal amountWithTax = StringHelp.safeStringToBigDecimal(StringHelp.safeToString(map.get("amount_with_tax")));
            BigDecimal diffAmount = BigDecimalUtil.subtract(matchProgress, amountWithTax);
            String salesbillNo = StringHelp.safeToString(map.get("salesbill_no"));
            map.put("diffAmount", diffAmount);//差异金额
            long createTime = StringHelp.safeStringToLong(StringHelp.safeToString(map.get("create_time")));
            String confirmTime = StringHelp.safeToString(map.get("confirm_time"));
            String refuseTime = StringHelp.safeToString(map.get("refuse_time"));
            // The operate time is the confirm time when one is present, otherwise the refuse time.
            long operateTime = ValidatorUtil.isNotEmpty(confirmTime) ? StringHelp.safeStringToLong(confirmTime) : StringHelp.safeStringToLong(refuseTime);
            // The divisor 60 * 60 * 1000 = 3,600,000 is the milliseconds in an hour. For example,
            // a 90-hour gap of 324,000,000 ms gives 90, and diffDay becomes ">3".
            BigDecimal diffHour = BigDecimalUtil.divide(BigDecimal.valueOf(operateTime - createTime), BigDecimal.valueOf(60 * 60 * 1000));
            map.put("diffHour", diffHour);//时间差(小时)
            // Exactly 72 hours yields "<3", because only values strictly above 72 give ">3".
            String diffDay = diffHour.compareTo(BigDecimal.valueOf(72)) > 0 ? ">3" : "<3";//时间差(天)
            Long createDate = ConvertUtils.getBillDate(salesbillNo, createTime);//开票时间
            map.put("diffDay", diffDay);//时间差(天)
            // createMonth receives the unformatted create_time value.
            map.put("createMonth", createTime);//创建月份
            map.put("createDate", createDate);//开票日期
        }
    }

    public static void main(String[] args) {
    }
}

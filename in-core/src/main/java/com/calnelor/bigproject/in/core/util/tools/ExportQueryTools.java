/*
 * Builds condition-search requests for sales bills, the invoice pool and material documents, adds
 * per-user filters, and runs them through the ServiceDispatcher against DefaultUiService's
 * conditionSearch for exports. Each request starts as the caller's fields JSON, which
 * requestFormatHandle wraps into a paged ConditionQueryRequest sorted by create_time descending.
 * dealQueryCond (bills and material) or dealInvoiceQueryCond (invoices) then edits the command's
 * conditions before it is sent. The query*Data methods ask for page 1 with 100 rows; when the
 * total reaches 100 they fetch every page and concatenate the converted entities. The query*Total
 * methods send one 10-row request and return only the total.
 */
package com.calnelor.bigproject.in.core.util.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.enums.bill.ComplateSignEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusNewEnum;
import com.calnelor.bigproject.in.core.enums.bill.StatusEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.ImageToExistEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.PreOrderExistEnum;
import com.calnelor.bigproject.in.core.model.domain.ExportInvoice;
import com.calnelor.bigproject.in.core.model.domain.ExportMaterialDocument;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.MaterialDocumentEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.RequestParser;
import com.calnelor.bigproject.in.core.util.UserOrgListUtil;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.command.ConditionSearchCmd;
import com.calnelor.ultraman.oqsengine.sdk.ui.DefaultUiService;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldCondition;
import com.calnelor.wilmar.metadata.PageMeta;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceDispatcher;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Keeps no per-request state: the fields are injected beans and configuration values, so one
 * instance serves every export call.
 */
@Service
public class ExportQueryTools {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Gives the user's org ids together with the flag that decides whether an org_id filter is
     * applied.
     */
    @Autowired
    private UserOrgListUtil userOrgListUtil;

    /**
     * Id and version from configuration that every sales-bill ConditionSearchCmd in this class is
     * built with.
     */
    @Value("${xforce.export.invoicebill.orderBoId:}")
    private String orderBoId;
    @Value("${xforce.export.invoicebill.orderVersion:}")
    private String orderVersion;

    /**
     * Id and version from configuration for invoice-pool commands, used by queryInvoiceData and
     * queryInvocieTotal.
     */
    @Value("${xforce.export.invoicemain.invoiceBoId:}")
    private String invoiceBoId;
    @Value("${xforce.export.invoicemain.invoiceVersion:}")
    private String invoiceVersion;

    /**
     * Id and version from configuration for material-document commands, used by
     * queryMaterialDocument and queryMaterialTotal.
     */
    @Value("${xforce.export.material.materialBoId:}")
    private String materialBoId;
    @Value("${xforce.export.material.materialVersion:}")
    private String materialVersion;

    @Autowired
    private ServiceDispatcher dispatcher;
    /**
     * Supplies the user's sales-bill types when a bill or material request carries no
     * salesbill_type condition.
     */
    @Autowired
    private BillService billService;

    /**
     * Returns every sales bill that matches the fields JSON for the user. It returns null when the
     * dispatch result is empty, when a page result is empty, or on any exception. A null total
     * gives an empty list. Totals under 100 use the first response alone; otherwise the first
     * response's rows are not kept and the loop fetches again from page 1.
     */
    public List<SalesbillEntity> queryBillData(ExportInvoice exportMsg) {
        try {
            logger.info("ExportQueryTools.queryBillData()-导出查询结算单：{}", exportMsg.getFields().toString());
            // Parsing and re-serializing turns the fields' toString into a JSON object string that
            // requestFormatHandle can parse again; input that is not a JSON object fails here and
            // ends in the catch.
            JSONObject fieldsJson = JSONObject.parseObject(exportMsg.getFields().toString());
            String conditionStr = fieldsJson.toJSONString();
            // Page size for every request in this method, and also the threshold that chooses
            // between the single-response path and the paging loop.
            Integer count = 100;
            String requestData = requestFormatHandle(conditionStr, 1, count);
            logger.error("组装请求参数requestData1:" + requestData);
            ConditionQueryRequest condition = JSONObject.parseObject(requestData, ConditionQueryRequest.class);
        	ConditionSearchCmd cmd = new ConditionSearchCmd(orderBoId,
                    condition,
                    orderVersion, PageMeta.Salesbill.code());
            // Adds the status, org_id and salesbill_type handling; a loginUserId that is not
            // numeric throws NumberFormatException, which the catch turns into null.
            dealQueryCond(cmd, Long.valueOf(exportMsg.getLoginUserId()));
            Either<String, Tuple2<Integer, List<Map<String, Object>>>> result = dispatcher.querySync(cmd, DefaultUiService.class, "conditionSearch");
            if (ValidatorUtil.isEmpty(result)) {
                logger.info("导出查询为null：{}", result);
                return null;
            }
            // Either.get() throws on a Left, so a failed search surfaces as an exception that the
            // catch turns into null rather than as an empty value.
            if (ValidatorUtil.isEmpty(result.get())) {
                logger.info("导出查询result.get()为null");
                return null;
            }
            List<SalesbillEntity> salesbillList = new ArrayList<>();
            // The total counts all matches, not only the at most 100 rows carried in this
            // response.
            Integer countNum = result.get()._1();
            logger.info("导出查询总数：{}", countNum);
            if (null != countNum) {
                // Example: a total of 42 is below 100, so the 42 rows already in the first
                // response are converted and returned with no further requests.
                if(countNum < count){
                    salesbillList = BeanUtils.convertObject(result.get()._2(), SalesbillEntity.class);
                    return salesbillList;
                }
                // Ceiling division: 250 rows gives 250 % 100 = 50, so 2 + 1 = 3 pages; 200 rows
                // gives exactly 2; a total of exactly 100 gives 1 page, which requests page 1
                // again.
                int page = countNum % count == 0 ? countNum / count : (countNum / count) + 1;
                logger.info("发票配单,结算单导出查询总数：{} 分页次数：{}", countNum, page);
                for (int i = 1; i <= page; i++) {
                    // Each page request is rebuilt from the original conditionStr, not from the
                    // first command, so dealQueryCond has to be applied again to every page
                    // command.
                    String requestDatas = requestFormatHandle(conditionStr, i, count);
                    logger.error("组装请求参数requestDatas2:" + requestDatas);
                    ConditionQueryRequest conditions = JSONObject.parseObject(requestDatas, ConditionQueryRequest.class);
                    ConditionSearchCmd cmds = new ConditionSearchCmd(orderBoId,
                            conditions,
                            orderVersion, PageMeta.Salesbill.code());
                    dealQueryCond(cmds, Long.valueOf(exportMsg.getLoginUserId()));
                    Either<String, Tuple2<Integer, List<Map<String, Object>>>> results = dispatcher.querySync(cmds, DefaultUiService.class, "conditionSearch");
                    // An empty page result ends the whole export with null, and the pages already
                    // collected are dropped.
                    if (ValidatorUtil.isEmpty(results)) {
                        return null;
                    }
                    List<SalesbillEntity> salesbillEntityList = BeanUtils.convertObject(results.get()._2(), SalesbillEntity.class);
                    // Pages are appended in request order, so the list keeps the create_time
                    // descending order across pages.
                    salesbillList.addAll(salesbillEntityList);
                }
                return salesbillList;
            }
            return salesbillList;
        } catch (Exception e) {
            // The exception is concatenated into the message, so only its toString is logged,
            // without a stack trace.
            logger.error("导出查询异常:" + e);
            return null;
        }

    }

    /**
     * Returns the user's org ids from UserOrgListUtil. When the flag is FALSE, an empty list gets
     * -100 added to that same list, so it is non-empty for an org_id in-condition. For any other
     * flag value the list is returned as it came, possibly empty.
     */
    private List<Long> getUserAuthedOrgIds(String userId){
        Tuple2<Boolean,List<Long>> tuple = userOrgListUtil.getCurrentUserOrgIds(userId);
        if(Boolean.FALSE.equals(tuple._1)){
            List<Long> orgIds = tuple._2;
            if(ValidatorUtil.isEmpty(orgIds)) {
                orgIds.add(-100L);
            }
            return orgIds;
        }
        return tuple._2;
    }

    /**
     * Same paging and null rules as queryBillData, for the invoice pool. Page requests get the same
     * authedOrgIds in-condition as the first request, plus the org filter from
     * dealInvoiceQueryCond.
     */
    public List<InvoiceMainEntity> queryInvoiceData(ExportInvoice exportMsg) {
        // Unlike queryBillData, the fields' toString goes straight to requestFormatHandle without
        // a JSONObject round trip.
        try {
            logger.info("ExportQueryTools.queryBillData 导出查询发票池：{}", JSONObject.toJSONString(exportMsg));
            String conditionStr = exportMsg.getFields().toString();
            Integer count = 100;
            String requestData = requestFormatHandle(conditionStr, 1, count);
            logger.error("组装查询发票池导出请求参数requestData1:" + requestData);
            ConditionQueryRequest condition = JSONObject.parseObject(requestData, ConditionQueryRequest.class);
            // Looked up once here and reused for every page request below.
            List<Long> authedOrgIds = getUserAuthedOrgIds(exportMsg.getLoginUserId());
            logger.info("ExportQueryTools.queryBillData auth orgIds：{} {}",exportMsg.getLoginUserId(), JSONObject.toJSONString(authedOrgIds));
            // Null or empty only when the user is not flagged as restricted: the org in-condition
            // is then left out, as in queryInvocieTotal and on the invoice pool page.
            RequestParser requestParser = RequestParser.parse(condition);
            if(ValidatorUtil.isNotEmpty(authedOrgIds)){
                requestParser.field("org_id", ConditionOp.in,authedOrgIds);
            }

            ConditionSearchCmd cmd = new ConditionSearchCmd(invoiceBoId,
                    condition,
                    invoiceVersion, PageMeta.InvoiceMain.code());
            // dealInvoiceQueryCond then adds its own org_id condition from a second
            // UserOrgListUtil lookup, after the one set just above.
            dealInvoiceQueryCond(cmd, Long.valueOf(exportMsg.getLoginUserId()));
            Either<String, Tuple2<Integer, List<Map<String, Object>>>> result = dispatcher.querySync(cmd, DefaultUiService.class, "conditionSearch");
            if (ValidatorUtil.isEmpty(result)) {
                logger.info("导出查询发票池为null：{}", result);
                return null;
            }
            if (ValidatorUtil.isEmpty(result.get())) {
                logger.info("导出查询发票池result.get()为null");
                return null;
            }
            List<InvoiceMainEntity> invoiceList = new ArrayList<>();
            Integer countNum = result.get()._1();
            logger.info("发票池导出查询总数：{}", countNum);
            if (null != countNum) {
                // Same threshold as queryBillData: with fewer than 100 rows, the converted first
                // response is the result.
                if(countNum < count){
                    invoiceList = BeanUtils.convertObject(result.get()._2(), InvoiceMainEntity.class);
                    return invoiceList;
                }
                // Example: 1000 rows gives 1000 % 100 = 0, so exactly 10 page requests, pages 1 to
                // 10.
                int page = countNum % count == 0 ? countNum / count : (countNum / count) + 1;
                logger.info("发票池导出查询总数：{} 分页次数：{}", countNum, page);
                for (int i = 1; i <= page; i++) {
                    String requestDatas = requestFormatHandle(conditionStr, i, count);
                    logger.error("发票池组装请求参数requestDatas2:" + requestDatas);
                    ConditionQueryRequest conditions = JSONObject.parseObject(requestDatas, ConditionQueryRequest.class);
                    // The page requests are freshly parsed from conditionStr, which never carried
                    // the org filter, so it must be added to each one here.
                    if(ValidatorUtil.isNotEmpty(authedOrgIds)){
                        RequestParser.parse(conditions).field("org_id", ConditionOp.in, authedOrgIds);
                    }
                    ConditionSearchCmd cmds = new ConditionSearchCmd(invoiceBoId,
                            conditions,
                            invoiceVersion, PageMeta.InvoiceMain.code());
                    dealInvoiceQueryCond(cmds, Long.valueOf(exportMsg.getLoginUserId()));
                    Either<String, Tuple2<Integer, List<Map<String, Object>>>> results = dispatcher.querySync(cmds, DefaultUiService.class, "conditionSearch");
                    if (ValidatorUtil.isEmpty(results)) {
                        return null;
                    }
                    List<InvoiceMainEntity> invoiceEntityList = BeanUtils.convertObject(results.get()._2(), InvoiceMainEntity.class);
                    invoiceList.addAll(invoiceEntityList);
                }
                return invoiceList;
            }
            return invoiceList;
        } catch (Exception e) {
            logger.error("发票池导出查询异常:" + e);
            return null;
        }
    }

    /**
     * Uses the same paging and null rules as queryBillData, with the material id and version. Its
     * conditions go through dealQueryCond, so material requests also get the status, org_id and
     * salesbill_type handling written there.
     */
    public List<MaterialDocumentEntity> queryMaterialDocument(ExportMaterialDocument exportMsg) {
        try {
            logger.info("ExportQueryTools.queryMaterialDocument()-导出查询物料：{}", exportMsg.getFields().toString());
            JSONObject fieldsJson = JSONObject.parseObject(exportMsg.getFields().toString());
            String conditionStr = fieldsJson.toJSONString();
            Integer count = 100;
            String requestData = requestFormatHandle(conditionStr, 1, count);
            logger.error("组装请求参数requestData1:" + requestData);
            ConditionQueryRequest condition = JSONObject.parseObject(requestData, ConditionQueryRequest.class);
            ConditionSearchCmd cmd = new ConditionSearchCmd(materialBoId,
                    condition,
                    materialVersion,
                    PageMeta.MaterialDocument.code());
            dealQueryCond(cmd, Long.valueOf(exportMsg.getLoginUserId()));
            final Either<String, Tuple2<Integer, List<Map<String, Object>>>> result = dispatcher.querySync(cmd, DefaultUiService.class, "conditionSearch");
            if (ValidatorUtil.isEmpty(result)) {
                logger.info("导出查询为null：{}", result);
                return null;
            }
            if (ValidatorUtil.isEmpty(result.get())) {
                logger.info("导出查询result.get()为null");
                return null;
            }
            List<MaterialDocumentEntity> materialDocumentList = new ArrayList<>();
            Integer countNum = result.get()._1();
            logger.info("导出查询总数：{}", countNum);
            if (null != countNum) {
                if(countNum < count){
                    materialDocumentList = BeanUtils.convertObject(result.get()._2(), MaterialDocumentEntity.class);
                    return materialDocumentList;
                }
                // Example: 101 rows gives 101 / 100 = 1 plus 1 for the remainder, so 2 pages, the
                // second holding one row.
                int page = countNum % count == 0 ? countNum / count : (countNum / count) + 1;
                logger.info("物料导出查询总数：{} 分页次数：{}", countNum, page);
                for (int i = 1; i <= page; i++) {
                    String requestDatas = requestFormatHandle(conditionStr, i, count);
                    logger.error("组装请求参数requestDatas2:" + requestDatas);
                    ConditionQueryRequest conditions = JSONObject.parseObject(requestDatas, ConditionQueryRequest.class);
                    ConditionSearchCmd cmds = new ConditionSearchCmd(materialBoId,
                            conditions,
                            materialVersion, PageMeta.MaterialDocument.code());
                    dealQueryCond(cmds, Long.valueOf(exportMsg.getLoginUserId()));
                    final Either<String, Tuple2<Integer, List<Map<String, Object>>>> results = dispatcher.querySync(cmds, DefaultUiService.class, "conditionSearch");
                    if (ValidatorUtil.isEmpty(results)) {
                        return null;
                    }
                    List<MaterialDocumentEntity> materialDocumentEntityList = BeanUtils.convertObject(results.get()._2(), MaterialDocumentEntity.class);
                    materialDocumentList.addAll(materialDocumentEntityList);
                }
                return materialDocumentList;
            }
            return materialDocumentList;
        } catch (Exception e) {
            logger.error("导出查询异常:" + e);
            return null;
        }
    }


    /**
     * Wraps a conditions JSON string into the ConditionQueryRequest JSON shape: one sort on
     * create_time descending, an entity with empty fields and entities arrays, the page number and
     * size, and the parsed conditions. Every page carries the same sort, so pages concatenated by
     * the callers share one order. Example: pageNo 3 with pageSize 100 asks for the third block of
     * 100.
     */
    public String requestFormatHandle(String conditions, Integer pageNo, Integer pageSize) {
        JSONObject jsonObject = new JSONObject();
        JSONArray sortArray = new JSONArray();
        JSONObject sortJson = new JSONObject();
        sortJson.put("field", "create_time");
        sortJson.put("order", "desc");
        sortArray.add(sortJson);
        jsonObject.put("sort", sortArray);
        JSONObject entityJson = new JSONObject();
        entityJson.put("fields", new JSONArray());
        entityJson.put("entities", new JSONArray());
        jsonObject.put("entity", entityJson);
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        // The conditions are embedded as a parsed JSON object, not as an escaped string, so the
        // input must parse as a JSON object.
        jsonObject.put("conditions", JSONObject.parseObject(conditions));
        return jsonObject.toJSONString();
    }


    /**
     * Rewrites the command's own request through RequestParser; nothing is returned. A status
     * condition equal to StatusEnum.ALL is dropped. For users whose org flag is FALSE, an org_id
     * in-condition is added, with -100 when their list is empty. A salesbill_type in-condition is
     * added on every call, taken from the request, else from BillService, else the single value
     * "-1".
     */
    public void dealQueryCond(ConditionSearchCmd cmd, Long userId) {
        System.out.println("======conditionSearch");
        String status = null;
        List<String> salesBillTypeList = null;
        List<FieldCondition> fieldConditions = cmd.getConditionQueryRequest().getConditions().getFields();
        if (ValidatorUtil.isNotEmpty(fieldConditions)) {
            for (FieldCondition fields : fieldConditions) {
                // Only the first value of a status condition is read; a status condition with an
                // empty value list throws here, and a later status condition overwrites an earlier
                // one.
                if ("status".equals(fields.getCode())) {
                    status = (String) fields.getValue().get(0);
                }
                if ("salesbill_type".equals(fields.getCode())) {
                    salesBillTypeList = fields.getValue();
                    logger.info("-----dealQueryCond salesBillTypeList:{}", JSON.toJSONString(salesBillTypeList));
                }
            }
        }
        RequestParser requestParser = RequestParser.parse(cmd.getConditionQueryRequest());
        // Calling equals on the constant side means a null status, where no status condition was
        // sent, simply does not match.
        if (String.valueOf(StatusEnum.ALL.getCode()).equals(status)) {
            requestParser.removeField("status");
        }

        //设置组织信息查询条件
        final Tuple2<Boolean, List<Long>> tuple = userOrgListUtil.getCurrentUserOrgIds(userId);
        // Boolean.FALSE.equals treats a null flag like TRUE, so no org filter is added in that
        // case.
        if (Boolean.FALSE.equals(tuple._1)) {
            final List<Long> orgIds = tuple._2;
            if (ValidatorUtil.isEmpty(orgIds)) {
                logger.info("isEmpty结算单页面 获取组织id集合为空,userId=={}", userId);
                orgIds.add(-100L);
            }
            requestParser.field("org_id", ConditionOp.in, orgIds);
        }

        //设置结算单类型过滤
        if (ValidatorUtil.isEmpty(salesBillTypeList)) {
            // Types sent in the request take precedence; the user's configured types are looked up
            // only when none were given.
            salesBillTypeList = billService.getUserSalesBillTypeList(userId);
        }
        if (ValidatorUtil.isEmpty(salesBillTypeList)) {
            // The "-1" fallback keeps the salesbill_type in-condition non-empty when neither
            // source yields a type.
            salesBillTypeList = new ArrayList<>(Arrays.asList("-1"));
        }
        logger.info("------dealQueryCond salesBillTypeList:{}", JSON.toJSONString(salesBillTypeList));
        // Added on every call, so a request without any salesbill_type field still ends up
        // filtered by type.
        requestParser.field("salesbill_type", ConditionOp.in, salesBillTypeList);
    }

    /**
     * Adds every existing field condition again through RequestParser as an eq condition carrying
     * the same value list, with no org or type filtering.
     */
    public void dealMaterialQueryCond(ConditionSearchCmd cmd, Long userId) {
        System.out.println("======materialExcel");

        RequestParser requestParser = RequestParser.parse(cmd.getConditionQueryRequest());
        List<FieldCondition> fieldConditions = cmd.getConditionQueryRequest().getConditions().getFields();
        if (ValidatorUtil.isNotEmpty(fieldConditions)) {
            for (FieldCondition fields : fieldConditions) {
                requestParser.field(fields.getCode(), ConditionOp.eq, fields.getValue());
            }
        }
    }

    /**
     * Invoice-pool counterpart of dealQueryCond. It drops an image_to_exist condition equal to
     * ImageToExistEnum.WHOLE and expands an arg_invoice_allocation_status value into stored-field
     * conditions via invoiceStatus. It then adds the org_id in-condition for users flagged FALSE.
     * No type filter is applied.
     */
    public void dealInvoiceQueryCond(ConditionSearchCmd cmd, Long userId) {
        System.out.println("======invoiceMainExcel");
        String imageToExist = null;
        String invoiceConfigurationStatusNew = null;
        List<FieldCondition> fieldConditions = cmd.getConditionQueryRequest().getConditions().getFields();
        if (ValidatorUtil.isNotEmpty(fieldConditions)) {
            for (FieldCondition fields : fieldConditions) {
                // With else-if, each condition is checked against at most one of the two codes; as
                // in dealQueryCond, only the first value is taken and an empty value list throws.
                if ("image_to_exist".equals(fields.getCode())) {
                    imageToExist = (String) fields.getValue().get(0);
                } else if ("arg_invoice_allocation_status".equals(fields.getCode())) {
                    invoiceConfigurationStatusNew = (String) fields.getValue().get(0);
                }
            }
        }
        RequestParser requestParser = RequestParser.parse(cmd.getConditionQueryRequest());
        // The removal runs before invoiceStatus, so the PRE_NO_MATCHING case can still add its own
        // image_to_exist condition afterwards.
        if (String.valueOf(ImageToExistEnum.WHOLE.getCode()).equals(imageToExist)) {
            requestParser.removeField("image_to_exist");
        }
        // The value must be numeric text; Integer.valueOf throws NumberFormatException otherwise.
        if (ValidatorUtil.isNotEmpty(invoiceConfigurationStatusNew)) {
            invoiceStatus(cmd, requestParser,Integer.valueOf(invoiceConfigurationStatusNew));
        }

        //设置组织信息查询条件
        final Tuple2<Boolean, List<Long>> tuple = userOrgListUtil.getCurrentUserOrgIds(userId);
        // As in dealQueryCond, a null flag adds no org filter, and an empty list under a FALSE
        // flag gets -100 added in place.
        if (Boolean.FALSE.equals(tuple._1)) {
            final List<Long> orgIds = tuple._2;
            if (ValidatorUtil.isEmpty(orgIds)) {
                logger.info("isEmpty发票池页面 获取组织id集合为空,userId=={}", userId);
                orgIds.add(-100L);
            }
            requestParser.field("org_id", ConditionOp.in, orgIds);
        }
    }


    /**
     * Maps an InvoiceConfigurationStatusNewEnum code onto eq conditions over stored fields.
     * STAY_MATCHING becomes allocation status STAY_MATCHING, and SAVE_MATCHING becomes
     * ALREADY_MATCHING with complate_sign NO. PRE_NO_MATCHING becomes PRE_MATCHING with
     * image_to_exist NO_EXISTENT and pre_order_exist EXISTENT. ALREADY_MATCHING becomes
     * ALREADY_MATCHING with complate_sign YES. Any other code adds nothing.
     */
    private void invoiceStatus(ConditionSearchCmd cmd, RequestParser requestParser, Integer invoiceConfigurationStatusNew) {
        if (invoiceConfigurationStatusNew == InvoiceConfigurationStatusNewEnum.STAY_MATCHING.getCode()) {
            requestParser.field("invoice_allocation_status", ConditionOp.eq, InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode());
        } else if (invoiceConfigurationStatusNew == InvoiceConfigurationStatusNewEnum.SAVE_MATCHING.getCode()) {
            // SAVE_MATCHING and ALREADY_MATCHING share the same stored allocation status and are
            // told apart only by complate_sign.
            requestParser.field("invoice_allocation_status", ConditionOp.eq, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
            requestParser.field("complate_sign", ConditionOp.eq, ComplateSignEnum.NO.getCode());
        } else if (invoiceConfigurationStatusNew == InvoiceConfigurationStatusNewEnum.PRE_NO_MATCHING.getCode()) {
            requestParser.field("invoice_allocation_status", ConditionOp.eq, InvoiceConfigurationStatusEnum.PRE_MATCHING.getCode());
            requestParser.field("image_to_exist", ConditionOp.eq, ImageToExistEnum.NO_EXISTENT.getCode());
            requestParser.field("pre_order_exist", ConditionOp.eq, PreOrderExistEnum.EXISTENT.getCode());
        } else if (invoiceConfigurationStatusNew == InvoiceConfigurationStatusNewEnum.ALREADY_MATCHING.getCode()) {
            requestParser.field("invoice_allocation_status", ConditionOp.eq, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
            requestParser.field("complate_sign", ConditionOp.eq, ComplateSignEnum.YES.getCode());
        }
    }

    /**
     * Returns only the match count for a bill export, under the same conditions as queryBillData,
     * from one request with page size 10 whose rows are ignored. It returns -100 when the dispatch
     * result or its value is empty, and returns null if the total is null. There is no catch, so a
     * Left result or a non-numeric loginUserId throws to the caller.
     */
    public Integer queryBillTotal(Object fields, String loginUserId){
        Integer countNum = 0;
        // fields may be any object; it is serialized to JSON and parsed back, so
        // requestFormatHandle receives a JSON object string.
        JSONObject fieldsJson = JSONObject.parseObject(JSONObject.toJSONString(fields));
        String conditionStr = fieldsJson.toJSONString();
        Integer count = 10;
        String requestData = requestFormatHandle(conditionStr, 1, count);
        logger.error("bill导出接口组装请求参数requestData:" + requestData);
        ConditionQueryRequest condition = JSONObject.parseObject(requestData, ConditionQueryRequest.class);
        ConditionSearchCmd cmd = new ConditionSearchCmd(
                orderBoId,
                condition,
                orderVersion,
                PageMeta.Salesbill.code());
        dealQueryCond(cmd, Long.valueOf(loginUserId));
        Either<String, Tuple2<Integer, List<Map<String, Object>>>> result = dispatcher.querySync(cmd, DefaultUiService.class, "conditionSearch");
        if (ValidatorUtil.isEmpty(result)) {
            logger.info("导出查询为null：{}", result);
            countNum = -100;
            return countNum;
        }
        if (ValidatorUtil.isEmpty(result.get())) {
            logger.info("导出查询result.get()为null");
            countNum = -100;
            return countNum;
        }
        countNum = result.get()._1();
        logger.info("发票配单,结算单导出接口导出查询总数：{}", countNum);
        return countNum;
    }

    /**
     * Invoice-pool count built with dealInvoiceQueryCond alone: unlike queryInvoiceData it adds no
     * separate authedOrgIds condition. The -100, null and exception rules are the same as in
     * queryBillTotal.
     */
    public Integer queryInvocieTotal(Object fields, String loginUserId){
        Integer countNum = 0;
        JSONObject fieldsJson = JSONObject.parseObject(JSONObject.toJSONString(fields));
        String conditionStr = fieldsJson.toJSONString();
        Integer count = 10;
        String requestData = requestFormatHandle(conditionStr, 1, count);
        logger.error("Invoice导出接口组装请求参数requestData:" + requestData);
        ConditionQueryRequest condition = JSONObject.parseObject(requestData, ConditionQueryRequest.class);
        ConditionSearchCmd cmd = new ConditionSearchCmd(
                invoiceBoId,
                condition,
                invoiceVersion,
                PageMeta.InvoiceMain.code());
        dealInvoiceQueryCond(cmd, Long.valueOf(loginUserId));
        Either<String, Tuple2<Integer, List<Map<String, Object>>>> result = dispatcher.querySync(cmd, DefaultUiService.class, "conditionSearch");
        if (ValidatorUtil.isEmpty(result)) {
            logger.info("发票池导出查询为null：{}", result);
            countNum = -100;
            return countNum;
        }
        if (ValidatorUtil.isEmpty(result.get())) {
            logger.info("发票池导出查询result.get()为null");
            countNum = -100;
            return countNum;
        }
        countNum = result.get()._1();
        logger.info("发票池导出接口导出查询总数：{}", countNum);
        return countNum;
    }

    /**
     * Material-document count built like queryMaterialDocument's first request but with page size
     * 10 and no catch. It also goes through dealQueryCond, so the salesbill_type condition
     * applies. The -100, null and exception rules are the same as in queryBillTotal.
     */
    public Integer queryMaterialTotal(Object fields, String loginUserId){
        Integer countNum = 0;
        JSONObject fieldsJson = JSONObject.parseObject(JSONObject.toJSONString(fields));
        String conditionStr = fieldsJson.toJSONString();
        Integer count = 10;
        String requestData = requestFormatHandle(conditionStr, 1, count);
        logger.error("Invoice导出接口组装请求参数requestData:" + requestData);
        ConditionQueryRequest condition = JSONObject.parseObject(requestData, ConditionQueryRequest.class);
        ConditionSearchCmd cmd = new ConditionSearchCmd(
                materialBoId,
                condition,
                materialVersion,
                PageMeta.MaterialDocument.code());
        dealQueryCond(cmd, Long.valueOf(loginUserId));
        Either<String, Tuple2<Integer, List<Map<String, Object>>>> result = dispatcher.querySync(cmd, DefaultUiService.class, "conditionSearch");
        if (ValidatorUtil.isEmpty(result)) {
            logger.info("发票池导出查询为null：{}", result);
            countNum = -100;
            return countNum;
        }
        if (ValidatorUtil.isEmpty(result.get())) {
            logger.info("发票池导出查询result.get()为null");
            countNum = -100;
            return countNum;
        }
        countNum = result.get()._1();
        logger.info("发票池导出接口导出查询总数：{}", countNum);
        return countNum;
    }


}

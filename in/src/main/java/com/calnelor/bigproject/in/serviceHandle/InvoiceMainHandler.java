/*
 * Serves condition searches for the invoiceMain entity. It reads page parameters (the arg_ codes,
 * the status and type filters, UUID and the image flag) from the incoming command and turns them
 * into real field conditions through a RequestParser built from the command's request. It then
 * hands the command to the parent handler's search. Depending on the bill and invoice matching
 * states, it narrows invoices to those that fit one sales bill, or drops voided, returned and
 * deleted invoices. Unless the page is devOpsForSa, results are limited to the user's
 * organisations, and a UUID replaces the search with ids resolved from a batch import kept in
 * Redis.
 */
package com.calnelor.bigproject.in.serviceHandle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.domain.supplier.SupplierService;
import com.calnelor.bigproject.in.core.enums.bill.BusinessTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.ComplateSignEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusNewEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.ImageToExistEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.InvoiceStatusTypeEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.PreOrderExistEnum;
import com.calnelor.bigproject.in.core.model.domain.ExportErrorInvoiceMsg;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.in.core.util.RequestParser;
import com.calnelor.bigproject.in.core.util.UserOrgListUtil;
import com.calnelor.elephant.basecommon.help.RedisUtils;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

/**
 * 发票主 查询
 *
 */
@Service
public class InvoiceMainHandler extends DefaultEntityServiceHandler {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private BillService billService;
	@Autowired
	private SupplierService supplierService;
	@Autowired
	private InvoiceMainService invoiceMainService;
	@Autowired
	private UserOrgListUtil userOrgListUtil;
	@Autowired
	private RedisUtils redisUtils;
	@Autowired
	private RabbitmqUtils rabbitmqUtils;

	/**
	 * 条件查询发票主
	 */
	@Override
	@QueryHandler(condition = "msg.getMetaData().get('code').equals('invoiceMain')")
	public Either<String, Tuple2<Integer, List<Map<String, Object>>>> conditionSearch(ConditionSearchCmd cmd) {

		// 获取用户信息
		IAuthorizedUser authorizedUser = UserInfoHolder.get();
		// The search needs the logged-in user for the org filter and for error messages, so a
		// missing user stops it with a validation error before any query runs.
		if (null == authorizedUser) {
			throw new ValidationException("获取用户信息为空，请重新登陆");
		}
		logger.info("invoiceMain conditionSearch conditions userId= {} fields={}", authorizedUser.getId(), JSON.toJSONString(cmd.getConditionQueryRequest().getConditions().getFields()));
		// Times the setup phase separately from the OQS query; both phases are printed after the
		// search.
		StopWatch watch = new StopWatch("耗时统计");
		watch.start("数据初始化");
		// Each variable holds the first value of the matching condition code, or stays null when
		// the code is absent; a later duplicate code overwrites an earlier one.
		String pageCode = null;
		String configurationStatus = null;
		String salesbillNo = null;
		String invoiceAllocationStatus = null;
		String uuid = null;
		String invoiceConfigurationStatusNew = null;
		String invoiceTypeCondi = null;
		String invoiceStatusCondi = null;
		String imageToExist = null;

		List<FieldCondition> fieldConditions = cmd.getConditionQueryRequest().getConditions().getFields();
		// Only the first element of each condition's value list is read, cast to String, so a
		// non-string value would fail the cast.
		for (FieldCondition fields : fieldConditions) {

			// The four arg_ codes are page parameters and are removed from the query further down;
			// the other codes read here stay in the request as conditions.
			if ("arg_page_code".equals(fields.getCode())) {
				pageCode = (String) fields.getValue().get(0);
			} else if ("arg_configuration_status".equals(fields.getCode())) {
				// 单据配单状态
				configurationStatus = (String) fields.getValue().get(0);
			} else if ("arg_salesbill_no".equals(fields.getCode())) {
				salesbillNo = (String) fields.getValue().get(0);
			} else if ("invoice_allocation_status".equals(fields.getCode())) {// 发票配单状态
				invoiceAllocationStatus = (String) fields.getValue().get(0);
			} else if ("arg_invoice_allocation_status".equals(fields.getCode())) {
				invoiceConfigurationStatusNew = (String) fields.getValue().get(0);
			} else if ("invoice_type".equals(fields.getCode())) {// 发票发票类型 筛选项
				invoiceTypeCondi = (String) fields.getValue().get(0);
			} else if ("status".equals(fields.getCode())) {// 发票状态 筛选项
				invoiceStatusCondi = (String) fields.getValue().get(0);
			} else if ("UUID".equals(fields.getCode())) {
				uuid = (String) fields.getValue().get(0);
			} else if("image_to_exist".equals(fields.getCode())){
				imageToExist = (String) fields.getValue().get(0);
			}
		}


		logger.info("-----pageCode:{}", pageCode);
		logger.info("invoiceMain conditionSearch 1");
		logger.info("invoiceMain conditionSearch conditions 单据配单={} 发票影像={} 发票配单={}", configurationStatus, invoiceAllocationStatus, invoiceConfigurationStatusNew);
		// Parsed once here; every field added or removed below goes through this parser.
		RequestParser requestParser = RequestParser.parse(cmd.getConditionQueryRequest());
		//单据配单 待匹配、待操作
		if (((String.valueOf(ConfigurationStatusEnum.STAY_MATCHING.getCode()).equals(configurationStatus) || String.valueOf(ConfigurationStatusEnum.STAY_HANDLE.getCode()).equals(configurationStatus))
				&& ("invoiceConfiguration".equals(pageCode) && String.valueOf(InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode()).equals(invoiceAllocationStatus))
		)) {
			//待匹配 和 发票配单状态 待匹配的情况下
			logger.info("invoiceMain conditionSearch 2");
			// Reached only on the invoiceConfiguration page when the bill state is stay-matching
			// or stay-handle and the invoice state is stay-matching; the bill number then names
			// the bill whose seller, purchaser and currency the invoices must fit.
			SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(salesbillNo);

			if (ValidatorUtil.isEmpty(salesbillEntity)) {
				// An unknown bill number ends the search with a Left message, and no query is run.
				return Either.left("查询失败，业务单无效");
			}
			// Any exception while building the bill conditions is turned into a Left carrying its
			// message.
			try {
				this.buildStayMatchCondition(cmd, salesbillEntity, requestParser, invoiceTypeCondi);
			} catch (Exception e) {
				return Either.left(e.getMessage());
			}
		} else {
			// Outside that case the bill number, when given, becomes a plain equality condition on
			// the real salesbill_no field.
			if (ValidatorUtil.isNotEmpty(salesbillNo)) {
				requestParser.field("salesbill_no", ConditionOp.eq, salesbillNo);
			}
		}

		//发票影像为全部时，移除该查询条件
		if(String.valueOf(ImageToExistEnum.WHOLE.getCode()).equals(imageToExist)){
			// The whole option means no image filter, so the raw image_to_exist condition from the
			// request is dropped.
			requestParser.removeField("image_to_exist");
		}

		//发票配单  待匹配、预匹配
		//单据配单  待匹配、预匹配、待操作
		if ((String.valueOf(InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode()).equals(invoiceAllocationStatus) || String.valueOf(InvoiceConfigurationStatusEnum.PRE_MATCHING.getCode()).equals(invoiceAllocationStatus))
				&& (
				String.valueOf(ConfigurationStatusEnum.STAY_MATCHING.getCode()).equals(configurationStatus) || String.valueOf(ConfigurationStatusEnum.PRE_MATCHING.getCode()).equals(configurationStatus)
						|| String.valueOf(ConfigurationStatusEnum.STAY_HANDLE.getCode()).equals(configurationStatus)
		)
				) {
			// Runs for invoice state stay- or pre-matching combined with bill state stay-matching,
			// pre-matching or stay-handle; this overlaps the stay-match case above, so
			// invoice_type can be added by both.
			this.filterByStatus(requestParser, salesbillNo, invoiceTypeCondi, invoiceStatusCondi);
		}
		logger.info("invoiceMain conditionSearch 5");
		if (String.valueOf(InvoiceConfigurationStatusEnum.PRE_MATCHING.getCode()).equals(invoiceAllocationStatus)
				|| String.valueOf(InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode()).equals(invoiceAllocationStatus)) {

		} else if (String.valueOf(InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode()).equals(invoiceAllocationStatus)
		) {

		}
		// The arg_ page parameters have been consumed above and are removed so they are not
		// searched as entity fields.
		requestParser.removeField("arg_page_code");
		requestParser.removeField("arg_configuration_status");
		requestParser.removeField("arg_salesbill_no");
		requestParser.removeField("arg_invoice_allocation_status");
		logger.info("------cmd pageCode:{}", cmd.getPageCode());
		// Compares the command's own page code, not the arg_page_code value read above.
		if (!"devOpsForSa".equals(cmd.getPageCode())) {// 运维平台发票主详情与发票主页面，不加该过滤
			// 设置组织权限
			Tuple2<Boolean, List<Long>> tuple = userOrgListUtil.getCurrentUserOrgIds(authorizedUser.getId());
			// Only when the first element is FALSE is an org_id condition added; any other value,
			// including null, leaves the search without an org restriction.
			if (Boolean.FALSE.equals(tuple._1)) {
				logger.info("invoiceMain conditionSearch 6");
				List<Long> orgIds = tuple._2;
				if (ValidatorUtil.isEmpty(orgIds)) {
					logger.info("isEmpty结算单页面 获取组织id集合为空,userId=={}", authorizedUser.getId());
					// An empty org list gets -100 so the in condition is built with at least one
					// id.
					orgIds.add(-100L);
				}
				requestParser.field("org_id", ConditionOp.in, orgIds);
			}
		}
		logger.info("根据发票号码,代码批量导入查询处理判断UUID是否为空:" + uuid);
		if (ValidatorUtil.isNotEmpty(uuid)) {
			// The id condition from the import is added to the same query as the org condition
			// above.
			this.getUuidToInvoiceData(requestParser, uuid, authorizedUser);
		}
		if (ValidatorUtil.isNotEmpty(invoiceConfigurationStatusNew)) {
			// Integer.valueOf throws NumberFormatException for a non-numeric value, and that
			// exception is not caught here.
			this.invoiceStatus(cmd, requestParser, Integer.valueOf(invoiceConfigurationStatusNew));
		}
		logger.info("invoiceMain conditionSearch conditions executeCmd={}", JSON.toJSONString(cmd));
		watch.stop();
		watch.start("OQS耗时");
		// The parent runs the actual query with the command; its Either result is returned as is.
		Either<String, Tuple2<Integer, List<Map<String, Object>>>> either = super.conditionSearch(cmd);
		watch.stop();
		logger.info("总耗时：{}", watch.prettyPrint());
		return either;
	}

	/**
	 * Maps the new-style invoice state to stored fields: stay-matching filters the allocation
	 * state only; saved-matching is already-matched with complete sign NO; pre-no-matching is
	 * pre-matched with a pre-order present and no image; already-matching is already-matched with
	 * complete sign YES. Any other code adds nothing.
	 */
	private void invoiceStatus(ConditionSearchCmd cmd, RequestParser requestParser, Integer invoiceConfigurationStatusNew) {
		logger.info("invoiceMain conditionSearch 8");
		if (invoiceConfigurationStatusNew == InvoiceConfigurationStatusNewEnum.STAY_MATCHING.getCode()) { //待匹配发票
			requestParser.field("invoice_allocation_status", ConditionOp.eq, InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode());

		} else if (invoiceConfigurationStatusNew == InvoiceConfigurationStatusNewEnum.SAVE_MATCHING.getCode()) {//已保存匹配
			// Saved and already matched differ only in complate_sign, NO here versus YES below.
			requestParser.field("complate_sign", ConditionOp.eq, ComplateSignEnum.NO.getCode());
			requestParser.field("invoice_allocation_status", ConditionOp.eq, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
		} else if (invoiceConfigurationStatusNew == InvoiceConfigurationStatusNewEnum.PRE_NO_MATCHING.getCode()) {//待预匹配
			requestParser.field("invoice_allocation_status", ConditionOp.eq, InvoiceConfigurationStatusEnum.PRE_MATCHING.getCode());//预匹配状态
			requestParser.field("pre_order_exist", ConditionOp.eq, PreOrderExistEnum.EXISTENT.getCode());//存在预打批单
			requestParser.field("image_to_exist", ConditionOp.eq, ImageToExistEnum.NO_EXISTENT.getCode());//发票影像不存在
		} else if (invoiceConfigurationStatusNew == InvoiceConfigurationStatusNewEnum.ALREADY_MATCHING.getCode()) {//已匹配发票
			requestParser.field("invoice_allocation_status", ConditionOp.eq, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
			requestParser.field("complate_sign", ConditionOp.eq, ComplateSignEnum.YES.getCode());
		}
	}


	/**
	 * Limits invoices to those that fit the given sales bill: the same seller and purchaser,
	 * purchase business type, image present, and a currency and invoice type set taken from the
	 * bill details. Exceptions from the bill service propagate to the caller, which turns them
	 * into a Left.
	 */
	private void buildStayMatchCondition(ConditionSearchCmd cmd, SalesbillEntity salesbillEntity, RequestParser requestParser, String invoiceTypeCondi) throws Exception {
		logger.info("invoiceMain conditionSearch 3 buildStayMatchCondition");
		cmd.getConditionQueryRequest();

		// The seller company number takes precedence; the bill's seller number is used only when
		// it is empty.
		if (ValidatorUtil.isNotEmpty(salesbillEntity.getSellerCompanyNo())) {
			String sellerCompanyNo = salesbillEntity.getSellerCompanyNo();
			requestParser.field("seller_no", ConditionOp.eq, sellerCompanyNo);
		} else {
			requestParser.field("seller_no", ConditionOp.eq, salesbillEntity.getSellerNo());
		}
		requestParser.field("purchaser_no", ConditionOp.eq, salesbillEntity.getPurchaserNo());
		requestParser.field("business_type", ConditionOp.eq, BusinessTypeEnum.PURCHASE.getCode());//购方
		requestParser.field("image_to_exist", ConditionOp.eq, ImageToExistEnum.EXISTENT.getCode());//影像存在
		SalesBillDetailsEntity salesBillDetailsEntity = billService.selectSalesBillDetailsBySalesbillNo(salesbillEntity.getSalesbillNo());
		// Already-invoiced bills take the settlement currency and other bills take the currency
		// key; the value stays null when the bill has no details row. Example: an already-invoiced
		// bill with settlement currency USD gives USD.
		String currency = null == salesBillDetailsEntity ? null : SalesbillTypeEnum.ALREADY_INVOICED.getCode().equals(salesbillEntity.getSalesbillType()) ? salesBillDetailsEntity.getSettlementCurrency() : salesBillDetailsEntity.getCurrencyKey();//币种
		//不是CNY 的时候
		if (ValidatorUtil.isNotEmpty(salesBillDetailsEntity) && !"CNY".equals(currency)) {
			// A foreign-currency bill allows only types X and T.
			String[] args1 = new String[]{InvoiceTypeEnum.X.getCode(), InvoiceTypeEnum.T.getCode()};
			// With no type filter, both allowed types are searched. A chosen type inside the set
			// is used as is, and one outside it becomes -1, which keeps the filter from reaching
			// types outside the set. Example: a USD bill with filter S gives invoice_type = -1.
			if (ValidatorUtil.isEmpty(invoiceTypeCondi)) {
				requestParser.field("invoice_type", ConditionOp.in, args1);
			} else {
				if (Arrays.asList(args1).contains(invoiceTypeCondi)) {
					requestParser.field("invoice_type", ConditionOp.eq, invoiceTypeCondi);
				} else {
					requestParser.field("invoice_type", ConditionOp.eq, "-1");
				}
			}
		} else {
			// CNY bills, and bills with no details row, allow eight types that include X and T.
			String[] args1 = new String[]{InvoiceTypeEnum.S.getCode(), InvoiceTypeEnum.C.getCode(), InvoiceTypeEnum.X.getCode(), InvoiceTypeEnum.T.getCode(), InvoiceTypeEnum.CE.getCode(), InvoiceTypeEnum.SE.getCode(), InvoiceTypeEnum.QS.getCode(), InvoiceTypeEnum.QC.getCode()};
			if (ValidatorUtil.isEmpty(invoiceTypeCondi)) {
				requestParser.field("invoice_type", ConditionOp.in, args1);
			} else {
				if (Arrays.asList(args1).contains(invoiceTypeCondi)) {
					requestParser.field("invoice_type", ConditionOp.eq, invoiceTypeCondi);
				} else {
					requestParser.field("invoice_type", ConditionOp.eq, "-1");
				}
			}

		}
		// Added in every case, even when currency is null because the bill has no details row.
		requestParser.field("currency_type", ConditionOp.eq, currency);//币种
	}

	/**
	 * Drops voided invoices unless a specific non-void status is chosen, and always drops returned
	 * and deleted ones. When a bill number is given, it also limits invoice types to the family of
	 * the invoice already matched to that bill.
	 */
	private void filterByStatus(RequestParser requestParser, String salesbillNo, String invoiceTypeCondi, String statusCondi) {
		logger.info("invoiceMain conditionSearch 4 filterByStatus");
		// An empty filter and a filter of INVALID both become not-in INVALID, so voided invoices
		// are not listed here even when chosen.
		if (ValidatorUtil.isEmpty(statusCondi) || statusCondi.equals(String.valueOf(InvoiceStatusEnum.INVALID.getCode()))) {//筛选状态为空或为作废时
			requestParser.field("status", ConditionOp.ni, InvoiceStatusEnum.INVALID.getCode());//过滤作废的发票数据

		} else {
			requestParser.field("status", ConditionOp.eq, statusCondi);
		}
		/**
		 * 已退票、已删除的发票，展示到发票详情页面，但在最新的配单、结算单流程中，凡是出现发票信息的地方需要过滤掉这些票。
		 */
		requestParser.field("invoice_status_type", ConditionOp.ni, InvoiceStatusTypeEnum.RETURN.getCode(), InvoiceStatusTypeEnum.DELETE.getCode());//过滤已退票，已删除的发票数据

		// Without a bill number no type restriction is added here.
		if (ValidatorUtil.isNotEmpty(salesbillNo)) {
			//查询结算单号已匹配的 正常，已替换，红色的发票
			InvoiceMainEntity invoiceMainEntity = invoiceMainService.getInvoiceMainOne(salesbillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode(), new Integer[]{InvoiceStatusEnum.NORMAL.getCode(), InvoiceStatusEnum.REPLACE.getCode(), InvoiceStatusEnum.RED.getCode()});
			if (ValidatorUtil.isNotEmpty(invoiceMainEntity)) {
				// C and CE count as one family, as do S and SE, so either type keeps both in play.
				// Example: a matched CE with no type filter gives invoice_type in (C, CE), while a
				// filter of S gives -1.
				if (invoiceMainEntity.getInvoiceType().equals(InvoiceTypeEnum.C.getCode()) || invoiceMainEntity.getInvoiceType().equals(InvoiceTypeEnum.CE.getCode())) {
					//发票有两个类型 C,CE
					String[] args1 = new String[]{InvoiceTypeEnum.C.getCode(), InvoiceTypeEnum.CE.getCode()};
					if (ValidatorUtil.isEmpty(invoiceTypeCondi)) {
						requestParser.field("invoice_type", ConditionOp.in, args1);
					} else {
						if (Arrays.asList(args1).contains(invoiceTypeCondi)) {
							requestParser.field("invoice_type", ConditionOp.eq, invoiceTypeCondi);
						} else {
							requestParser.field("invoice_type", ConditionOp.eq, "-1");
						}
					}
				} else if (invoiceMainEntity.getInvoiceType().equals(InvoiceTypeEnum.S.getCode()) || invoiceMainEntity.getInvoiceType().equals(InvoiceTypeEnum.SE.getCode())) {
					//发票有两个类型 S,SE
					String[] args1 = new String[]{InvoiceTypeEnum.S.getCode(), InvoiceTypeEnum.SE.getCode()};
					if (ValidatorUtil.isEmpty(invoiceTypeCondi)) {
						requestParser.field("invoice_type", ConditionOp.in, args1);
					} else {
						if (Arrays.asList(args1).contains(invoiceTypeCondi)) {
							requestParser.field("invoice_type", ConditionOp.eq, invoiceTypeCondi);
						} else {
							requestParser.field("invoice_type", ConditionOp.eq, "-1");
						}
					}
				} else {
					// Any other type allows only that exact type: a different chosen type gives
					// -1, and no chosen type gives the matched type.
					if (!ValidatorUtil.isEmpty(invoiceTypeCondi) && !invoiceTypeCondi.equals(invoiceMainEntity.getInvoiceType())) {
						requestParser.field("invoice_type", ConditionOp.eq, "-1");
					} else {
						requestParser.field("invoice_type", ConditionOp.eq, invoiceMainEntity.getInvoiceType());
					}
				}
			}

		}
	}

	/**
	 * Turns a batch-import key into an id filter. Resolved ids are cached under the uuid plus A,
	 * and when that entry exists it is used directly. Otherwise the import stored under the uuid
	 * itself, a JSON array of objects with invoiceNo and invoiceCode, is resolved row by row
	 * through the invoice service.
	 */
	private void getUuidToInvoiceData(RequestParser requestParser, String uuid, IAuthorizedUser authorizedUser) {
		logger.info("invoiceMain conditionSearch 7");

		List<Long> idList = new ArrayList<>();
		logger.info("根据uuid获取发票信息处理,UUID:" + uuid);
		// The cast below assumes the cached value is a List of Long ids.
		if (ValidatorUtil.isNotEmpty(redisUtils.get(uuid + "A"))) {
			//结果集
			idList = (List<Long>) redisUtils.get(uuid + "A");
			requestParser.field("id", ConditionOp.in, idList);
		} else {
			// A null entry becomes a null string, so a missing import adds no id condition at all.
			Object cachedValue = redisUtils.get(uuid);
			String redisValue = null == cachedValue ? null : cachedValue.toString();
			if (ValidatorUtil.isNotEmpty(redisValue)) {
				JSONArray jsonArray = JSONArray.parseArray(redisValue);
				if (null != jsonArray) {
					logger.info("开始时间:{}", DateTimeUtil.longToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
					List<Map<String, String>> noInvoicelist = new ArrayList<>();
					for (int i = 0; i < jsonArray.size(); i++) {
						Map<String, String> map = new HashMap<>();
						JSONObject jsonObject = JSON.parseObject(jsonArray.get(i).toString());
						// A row that parses to null is skipped without being counted as found or
						// not found.
						if (null != jsonObject) {
							String invoiceNo = jsonObject.getString("invoiceNo");
							String invoiceCode = jsonObject.getString("invoiceCode");
							// Rows with no invoice number, and numbers with no matching invoice,
							// are both collected as not found together with their code.
							if (ValidatorUtil.isNotEmpty(invoiceNo)) {
								InvoiceMainEntity invoiceMain = invoiceMainService.selectInvoiceMainByInvoiceNoOnCode(invoiceNo, invoiceCode);
								if (null != invoiceMain) {
									idList.add(invoiceMain.getId());
								} else {
									map.put("invoiceNo", invoiceNo);
									map.put("invoiceCode", invoiceCode);
									noInvoicelist.add(map);
								}
							} else {
								map.put("invoiceNo", invoiceNo);
								map.put("invoiceCode", invoiceCode);
								noInvoicelist.add(map);
							}
						}
					}
					logger.info("结束时间:{}", DateTimeUtil.longToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
					// Found ids are cached so the next search with this uuid skips the per-row
					// lookups.
					if (ValidatorUtil.isNotEmpty(idList)) {
						//where in id数组类型
						requestParser.field("id", ConditionOp.in, idList);
						redisUtils.set(uuid + "A", idList);
					} else {
						//集合为空时按id=0查询，使查询结果为空
						requestParser.field("id", ConditionOp.eq, 0L);
						// The 0 is also cached, so later searches with the same uuid reuse the
						// empty result.
						idList.add(0L);
						redisUtils.set(uuid + "A", idList);
					}
					// Not-found rows go to in.exportErrorInvoiceQueue as a JSON string with the
					// tenant and user ids; this happens only on the first resolution, because
					// later calls take the cached branch.
					if (ValidatorUtil.isNotEmpty(noInvoicelist)) {
						ExportErrorInvoiceMsg errorInvoiceMsg = new ExportErrorInvoiceMsg();
						errorInvoiceMsg.setErrorInvoiceStr(JSONObject.toJSONString(noInvoicelist));
						errorInvoiceMsg.setTenantId(String.valueOf(authorizedUser.getTenantId()));
						errorInvoiceMsg.setLoginUserId(String.valueOf(authorizedUser.getId()));
						if (ValidatorUtil.isNotEmpty(errorInvoiceMsg.getLoginUserId()) && ValidatorUtil.isNotEmpty(errorInvoiceMsg.getTenantId())) {
							logger.info("InvoiceMainHandler.getUuidToInvoiceData()--存在未能查询到批量导入的发票数据处理,推送到批量导入查询为空导出");
							rabbitmqUtils.sendByDirectExchange("in.exportErrorInvoiceQueue", errorInvoiceMsg);
						}
					}
				}
			}

		}
	}
}

/*
 * Reads, creates, updates and deletes invoice-main records through a generic entity service,
 * describing each query as a condition request built with RequestBuilder against the entity class
 * loaded by code. Rows come back as maps and are converted into InvoiceMainEntity objects. The
 * list lookups by sales bill number fetch every match by keyset paging: sort by id ascending, ask
 * for 200 rows past an id lower bound, move that bound to the last id returned, and stop on an
 * empty page. Export and bulk methods instead count first and request numbered pages of 500, or
 * return one page of 100 past a caller-supplied id so the caller drives the loop. An update that
 * touches salesbill_no publishes the affected bill numbers to a message queue after the write.
 */
package com.calnelor.bigproject.in.core.domain.invoicemain.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.BookkeepingStatusEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.bigproject.in.core.util.UserOrgListUtil;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InvoiceMainServiceImpl implements InvoiceMainService {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private PlainEntityServiceWrapper entityService;
	@Autowired
	private UserOrgListUtil userOrgListUtil;
	@Autowired
	private RabbitmqUtils rabbitmqUtils;

	/**
	 * Loads the entity class by code on every call, with no caching here; each query, count and
	 * write in this class passes this result to the entity service, so all of them target the same
	 * "invoiceMain" definition.
	 */
	private IEntityClass getEntityClass(){
		IEntityClass optionalEntityClass = entityService.loadByCode("invoiceMain");
		return optionalEntityClass;
	}

	/**
	 * Asks for a single row by invoice_id with page size 1 and returns null when nothing matches.
	 * No sort is set, so if several rows share the id, the one returned is whichever the service
	 * lists first.
	 */
	@Override
	public InvoiceMainEntity selectInvoiceMainByInvoiceId(String invoiceId) {
		ConditionQueryRequest request = new RequestBuilder()
				.field("invoice_id", ConditionOp.eq, invoiceId)
				.pageSize(1)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), InvoiceMainEntity.class);
	}

	/**
	 * Splits the ids into chunks of 200 with Guava's partition and sends one in-query per chunk,
	 * with the page size set to the chunk size; for 450 ids that is three queries of 200, 200 and
	 * 50. Results are appended in chunk order, and an empty id list sends no query and returns an
	 * empty list.
	 */
	@Override
	public List<InvoiceMainEntity> selectInvoiceMainByInvoiceIdList(List<String> invoiceIds) {
		List<InvoiceMainEntity> list = Lists.newArrayList();
		for (List<String> idList : Iterables.partition(invoiceIds, 200)) {
			ConditionQueryRequest request = new RequestBuilder()
					.field("invoice_id", ConditionOp.in, idList)
					.pageSize(idList.size())
					.build();
			final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
			if (ValidatorUtil.isNotEmpty(tuple2Either.getRows())) {
				list.addAll(BeanUtils.convertObject(tuple2Either.getRows(), InvoiceMainEntity.class));
			}
		}
		return list;
	}

	/**
	 * Same single-row lookup as by invoice id, but on replace_invoice_id; null when nothing
	 * matches.
	 */
	@Override
	public InvoiceMainEntity selectInvoiceMainByReplaceInvoiceId(String replaceInvoiceId) {
		ConditionQueryRequest request = new RequestBuilder()
				.field("replace_invoice_id", ConditionOp.eq, replaceInvoiceId)
				.pageSize(1)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), InvoiceMainEntity.class);
	}

	/**
	 * Collects the ids of all invoices with the given sales bill number and allocation status by
	 * keyset paging, rather than returning the entities themselves.
	 */
	@Override
	public List<Long> selectInvoiceMainBySalesBillNo(String salesBillNo, Integer invoiceAllocationStatus) {
		List<InvoiceMainEntity> entityList = Lists.newArrayList();

		// The first round asks for id > 0, which takes in every row with a positive id.
		long beginId = 0L;
		RequestBuilder builder = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.field("invoice_allocation_status", ConditionOp.eq, invoiceAllocationStatus)
				.sort("id", "asc")
				.pageNo(1)
				.pageSize(200);

		// Each round moves the id lower bound forward while pageNo stays 1. With 450 matches the
		// rounds return 200, 200 and 50 rows, and a fourth, empty round ends the loop, so four
		// requests are sent in all.
		while (true) {
			// Drops the id condition from the previous round and adds one for the current cursor,
			// so each request is bounded only by the latest id.
			builder.removeField("id").field("id", ConditionOp.gt, beginId);
			ConditionQueryRequest request = builder.build();
			logger.info("查询发票: {}", JSONObject.toJSONString(request));
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
			// Stops when the page is empty; this empty page is the only exit from the loop.
			if (!ValidatorUtil.isNotEmpty(either.getRows())) break;
			List<InvoiceMainEntity> rowsThisLoop = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
			entityList.addAll(rowsThisLoop);
			// Relies on the ascending id sort: the last row of the page holds the largest id, so
			// the next round starts just after it and no row is returned twice.
			beginId = rowsThisLoop.get(rowsThisLoop.size() - 1).getId();
		}
		logger.info("查询发票成功>>>> entityList.size: {}", entityList.size());
		return entityList.stream().map(a -> a.getId()).collect(Collectors.toList());
	}


	/**
	 * Same keyset walk as the overload above, without the allocation-status condition, and returns
	 * the full entities.
	 */
	@Override
	public List<InvoiceMainEntity> selectInvoiceMainBySalesBillNo(String salesBillNo) {
		List<InvoiceMainEntity> entityList = Lists.newArrayList();

		long beginId = 0L;
		RequestBuilder builder = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.sort("id", "asc")
				.pageNo(1)
				.pageSize(200);

		while (true) {
			builder.removeField("id").field("id", ConditionOp.gt, beginId);
			ConditionQueryRequest request = builder.build();
			logger.info("查询发票: {}", JSONObject.toJSONString(request));
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
			if (!ValidatorUtil.isNotEmpty(either.getRows())) break;
			List<InvoiceMainEntity> rowsThisLoop = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
			entityList.addAll(rowsThisLoop);
			beginId = rowsThisLoop.get(rowsThisLoop.size() - 1).getId();
		}
		logger.info("查询发票成功>>>> entityList.size: {}", entityList.size());
		return entityList;
	}

	/**
	 * Serialises the entity to JSON with BeanUtils and creates a record from it; returns whatever
	 * Long the entity service's create call yields.
	 */
	@Override
	public Long insertInvoiceMainData(InvoiceMainEntity invoiceMainEntity) {
		final Long either = entityService.create(getEntityClass(), BeanUtils.convertJSON(invoiceMainEntity));
		return either;
	}

	/**
	 * Creates a record from a caller-built JSON payload, logging it first; a null payload fails at
	 * the log call, before any write is attempted.
	 */
	@Override
	public Long insertInvoiceMainData(JSONObject jsonObject) {
		logger.info("InvoiceMainServiceImpl insertInvoiceMainData {}", jsonObject.toJSONString());
		final Long either = entityService.create(getEntityClass(), jsonObject);
		return either;
	}

	/**
	 * Publishes bill numbers to the "in.billExpressInfoQueue" direct exchange, each only when
	 * non-empty and different from the other. Old "A", new "B" sends A then B; old and new both
	 * "A" sends nothing; old null, new "B" sends only B. Any exception is logged and swallowed, so
	 * a messaging failure never undoes or fails the update that has already been written.
	 */
	private void changeInvoiceBillNo(String oldSalesBillNo, String newSalesBillNo) {
		try {
			if(ValidatorUtil.isNotEmpty(oldSalesBillNo) && !oldSalesBillNo.equals(newSalesBillNo)){
				rabbitmqUtils.sendByDirectExchange("in.billExpressInfoQueue", oldSalesBillNo);
			}
			if(ValidatorUtil.isNotEmpty(newSalesBillNo) && !newSalesBillNo.equals(oldSalesBillNo)){
				rabbitmqUtils.sendByDirectExchange("in.billExpressInfoQueue", newSalesBillNo);
			}
		} catch (Exception e) {
			logger.info("changeInvoiceBillNo {} {}", oldSalesBillNo, newSalesBillNo);
			logger.error("重新计算业务单物流信息失败", e);
		}
	}

	/**
	 * Plain condition query on id with no page size; returns the first row or null.
	 * updateInvoiceMain uses it to read the stored record before overwriting it.
	 */
	public InvoiceMainEntity getById(Long id) {
		ConditionQueryRequest request = new RequestBuilder()
				.field("id", ConditionOp.eq, id)
				.build();
		final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		final InvoiceMainEntity invoiceMainEntity = BeanUtils.convertObject(tuple2Either.getRows().get(0), InvoiceMainEntity.class);
		return invoiceMainEntity;
	}

	/**
	 * The old bill number is read only when the payload contains salesbill_no and the stored
	 * record has a non-empty parcel number; otherwise oldSalesBillNo stays null, and only the new
	 * number, if non-empty, is published.
	 */
	@Override
	public Integer updateInvoiceMain(Long id, JSONObject jsonObject) {
		String newSalesBillNo = null;
		String oldSalesBillNo = null;

		// containsKey is true even when the key maps to null, so a payload that clears
		// salesbill_no still triggers the lookup. The stored value is read here, before
		// updateById, so it is the value from before the overwrite.
		if(jsonObject != null && jsonObject.containsKey("salesbill_no")){
			InvoiceMainEntity invoiceMainEntity = getById(id);
			newSalesBillNo = jsonObject.getString("salesbill_no");
			if(invoiceMainEntity != null && ValidatorUtil.isNotEmpty(invoiceMainEntity.getParcelNo())){
				oldSalesBillNo = invoiceMainEntity.getSalesbillNo();
			}
		}
		// The null check above guards only the lookup; this log call dereferences jsonObject, so
		// callers must pass a non-null payload.
		logger.info("InvoiceMainServiceImpl updateInvoiceMain {} {}", id, jsonObject.toJSONString());
		final Integer either = entityService.updateById(getEntityClass(), id, jsonObject);
		// Runs after updateById, so messages are sent only when the update call has returned
		// without throwing.
		changeInvoiceBillNo(oldSalesBillNo, newSalesBillNo);
		return either;
	}

	/**
	 * Issues one updateById per map entry and counts the entries whose returned Integer
	 * ValidatorUtil reports as non-empty; that count is returned. An empty map sends no update and
	 * returns 0.
	 */
	@Override
	public Integer updateInvoiceMainDatas(Map<Long, JSONObject> jsonObjectMap) {
		Integer count = 0;
		for (Long id : jsonObjectMap.keySet()) {
			logger.info("InvoiceMainServiceImpl updateInvoiceMain {} {}", id, jsonObjectMap.get(id));
			final Integer either = entityService.updateById(getEntityClass(), id, jsonObjectMap.get(id));
			if (ValidatorUtil.isNotEmpty(either)) {
				count++;
			}
		}
		if (count != jsonObjectMap.size()) {

		}
		return count;
	}

	/**
	 * The Integer from deleteOne is unboxed into the int return type, so a null result from the
	 * service would throw NullPointerException here.
	 */
	@Override
	public int deleteInvoiceMainData(long id) {
		final Integer either = entityService.deleteOne(getEntityClass(), id);
		return either;
	}

	/**
	 * Always filters on invoice_no and adds invoice_code only when one is given; with an empty
	 * code, the first row with that number is returned whatever its code is.
	 */
	@Override
	public InvoiceMainEntity selectInvoiceMainByInvoiceNoOnCode(String invoiceNo, String invoiceCode) {
		RequestBuilder request = new RequestBuilder()
				.field("invoice_no", ConditionOp.eq, invoiceNo);
		if (ValidatorUtil.isNotEmpty(invoiceCode)) {
			request.field("invoice_code", ConditionOp.eq, invoiceCode);
		}
		ConditionQueryRequest conditionQueryRequest = request
				.pageSize(1)
				.build();

		final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), conditionQueryRequest);

		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), InvoiceMainEntity.class);
	}

	/**
	 * Same keyset walk by sales bill number and allocation status as
	 * selectInvoiceMainBySalesBillNo, but returns the entities rather than their ids.
	 */
	@Override
	public List<InvoiceMainEntity> getInvoiceMainList(String salesBillNo, Integer invoiceAllocationStatus) {
		List<InvoiceMainEntity> entityList = Lists.newArrayList();

		long beginId = 0L;
		RequestBuilder builder = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.field("invoice_allocation_status", ConditionOp.eq, invoiceAllocationStatus)
				.sort("id", "asc")
				.pageNo(1)
				.pageSize(200);

		while (true) {
			builder.removeField("id").field("id", ConditionOp.gt, beginId);
			ConditionQueryRequest request = builder.build();
			logger.info("查询发票: {}", JSONObject.toJSONString(request));
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
			if (!ValidatorUtil.isNotEmpty(either.getRows())) break;
			List<InvoiceMainEntity> rowsThisLoop = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
			entityList.addAll(rowsThisLoop);
			beginId = rowsThisLoop.get(rowsThisLoop.size() - 1).getId();
		}
		logger.info("查询发票成功>>>> entityList.size: {}", entityList.size());
		return entityList;
	}

	/**
	 * Adds an in-condition on status from the varargs array to the keyset walk; unlike the
	 * overloads above, pageNo is not set on the builder.
	 */
	@Override
	public List<InvoiceMainEntity> getInvoiceMainList(String salesBillNo, Integer invoiceAllocationStatus, Integer... status) {
		List<InvoiceMainEntity> entityList = Lists.newArrayList();

		long beginId = 0L;
		RequestBuilder builder = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.field("invoice_allocation_status", ConditionOp.eq, invoiceAllocationStatus)
										.field("status", ConditionOp.in, status)
				.sort("id", "asc")
				.pageSize(200);

		while (true) {
			builder.removeField("id").field("id", ConditionOp.gt, beginId);
			ConditionQueryRequest request = builder.build();
			logger.info("查询发票: {}", JSONObject.toJSONString(request));
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
			if (!ValidatorUtil.isNotEmpty(either.getRows())) break;
			List<InvoiceMainEntity> rowsThisLoop = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
			entityList.addAll(rowsThisLoop);
			beginId = rowsThisLoop.get(rowsThisLoop.size() - 1).getId();
		}
		logger.info("查询发票成功>>>> entityList.size: {}", entityList.size());
		return entityList;
	}


	/**
	 * Single-row lookup by bill number, allocation status and a status set; returns null when
	 * nothing matches.
	 */
	@Override
	public InvoiceMainEntity getInvoiceMainOne(String salesBillNo, Integer invoiceAllocationStatus, Integer...status) {
		ConditionQueryRequest request = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.field("invoice_allocation_status", ConditionOp.eq, invoiceAllocationStatus)
				.field("status", ConditionOp.in, status)
				.pageSize(1)
				.build();
		final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), InvoiceMainEntity.class);
	}

	/**
	 * First row whose image_id matches, or null.
	 */
	@Override
	public InvoiceMainEntity selectInvoiceMainByImageId(String imageId) {
		ConditionQueryRequest request = new RequestBuilder()
				.field("image_id", ConditionOp.eq, imageId)
				.pageSize(1)
				.build();

		final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), InvoiceMainEntity.class);
	}

	/**
	 * Fetches by primary key with findOne instead of a condition query. Any exception is logged
	 * and turned into null, so callers get null both when the record is missing and when the
	 * lookup fails.
	 */
	@Override
	public InvoiceMainEntity selectInvoiceMainById(Long id) {
		try {
			final Map<String, Object> tuple2Either = entityService.findOne(getEntityClass(), id);
			if (null == tuple2Either) return null;
			return BeanUtils.convertObject(tuple2Either, InvoiceMainEntity.class);
		} catch (Exception e) {
			logger.info("selectInvoiceMainById fail, id:{},error:{}", id, e.getStackTrace());
		}
		return null;
	}

	/**
	 * Keyset walk on sales bill number alone; it matches the single-argument
	 * selectInvoiceMainBySalesBillNo except that pageNo is not set.
	 */
	@Override
	public List<InvoiceMainEntity> getInvoiceMainList(String salesBillNo) {
		List<InvoiceMainEntity> entityList = Lists.newArrayList();

		long beginId = 0L;
		RequestBuilder builder = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.sort("id", "asc")
				.pageSize(200);

		while (true) {
			builder.removeField("id").field("id", ConditionOp.gt, beginId);
			ConditionQueryRequest request = builder.build();
			logger.info("查询发票: {}", JSONObject.toJSONString(request));
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
			if (!ValidatorUtil.isNotEmpty(either.getRows())) break;
			List<InvoiceMainEntity> rowsThisLoop = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
			entityList.addAll(rowsThisLoop);
			beginId = rowsThisLoop.get(rowsThisLoop.size() - 1).getId();
		}
		logger.info("查询发票成功>>>> entityList.size: {}", entityList.size());
		return entityList;
	}

	/**
	 * Builds the filter with requestBuilder, limits the returned columns with item, counts the
	 * matches, then fetches numbered pages of 500 and returns each non-empty page as its own inner
	 * list.
	 */
	@Override
	public List<List<InvoiceMainEntity>> getExcelInvoice(JSONObject jsonObject, String userId) {

		RequestBuilder requestBuilder = requestBuilder(jsonObject, userId);
		Integer count = 500;
		List<InvoiceMainEntity> invoiceMainEntityList = new ArrayList<>();
		List<List<InvoiceMainEntity>> l = new ArrayList<>();
		 requestBuilder
				.item("id", "invoice_type", "invoice_code", "invoice_no", "business_type",
						 "seller_name", "purchaser_name", "seller_tax_no",
						"purchaser_tax_no", "seller_no", "purchaser_no", "amount_with_tax",
						"amount_without_tax", "tax_amount", "paper_drew_date", "invoice_category",
						"status", "identify_status", "invoice_allocation_status", "currency_type",
						"system_source", "invoice_status_type", "bookkeeping_status", "posting_date",
						"red_flag", "auth_sync_status", "auth_date", "auth_tax_period",
						"auth_use", "image_to_exist", "bill_code", "match_no");
		 ConditionQueryRequest request = requestBuilder
				.pageSize(1)
				.build();
		// The count is taken with page size 1 on the same builder; the loop below sets pageNo and
		// pageSize again on that builder before each build.
		final Integer countNum = entityService.count(getEntityClass(), request);
		 logger.info("导出发票池总条数 >>>> countNum:{}", countNum);
		 Long id = 0L;
		 // Rounds up: 1201 matches give 1201/500 = 2 with remainder 201, so 3 pages of 500, 500
		 // and 201; 1000 matches give exactly 2; 0 matches give no pages and an empty result.
		 int page = (countNum%count == 0) ? countNum/count : (countNum/count)+1;
		 for (int i = 0; i < page; i++) {
			 ConditionQueryRequest request1 = requestBuilder
					 .pageNo(i+1)
					 .pageSize(count)
					 .build();
			 System.out.println("i >>> " + (i+1));
			 final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request1);
			 // Pages that come back empty are skipped, so the result can hold fewer lists than the
			 // page count.
			 if (!ValidatorUtil.isEmpty(either.getRows())) {
				 invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
				 id = invoiceMainEntityList.get(invoiceMainEntityList.size() - 1).getId();
				 l.add(invoiceMainEntityList);
			 }
		 }
		return l;
	}

	/**
	 * Turns filter JSON into query conditions for the export and count methods. Amount keys add
	 * lower and upper bounds, date keys add one ge_le range from their array, and every other key
	 * adds an in-condition on its value's string form. A null or empty JSON instead adds a
	 * create_time lower bound taken from DateTimeUtil.beforeOneYear(). The user's organisation
	 * restriction is then applied on top.
	 */
	public RequestBuilder requestBuilder(JSONObject jsonObject, String userId){

		final RequestBuilder requestBuilder = new RequestBuilder();
		if (ValidatorUtil.isNotEmpty(jsonObject)) {
			Iterator<String> keys = jsonObject.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				// Amount keys must hold an array of at least two elements, since both index 0 and
				// index 1 are read. Each non-empty bound adds its own condition: [100, null] on
				// amount_with_tax gives only amount_with_tax >= 100.
				if (key.equals("amount_without_tax") || key.equals("tax_amount") || key.equals("amount_with_tax")) {
					//金额字段按上下限查询
					if(ValidatorUtil.isNotEmpty(jsonObject.getJSONArray(key).get(0))) {
						requestBuilder.field(key, ConditionOp.ge, jsonObject.getJSONArray(key).get(0));
					}
					if(ValidatorUtil.isNotEmpty(jsonObject.getJSONArray(key).get(1))) {
						requestBuilder.field(key, ConditionOp.le, jsonObject.getJSONArray(key).get(1));
					}
				}else if (key.equals("paper_drew_date") || key.equals("check_time") || key.equals("posting_date")
						|| key.equals("auth_date") || key.equals("auth_sync_time")) {
					//日期字段按起止区间查询
					requestBuilder.field(key, ConditionOp.ge_le, jsonObject.getJSONArray(key));
				}else {
					//其他字段按in查询
					requestBuilder.field(key, ConditionOp.in, jsonObject.getString(key));
				}
			}
		} else {
			// Formats the date from beforeOneYear as yyyyMMdd and converts it with dayToLong, so
			// the create_time bound is the numeric form of that day.
			String string = DateTimeUtil.dateToStr(DateTimeUtil.beforeOneYear(), "yyyyMMdd");
			//无查询条件时默认查询近一年创建的发票
			requestBuilder.field("create_time", ConditionOp.ge,DateTimeUtil.dayToLong(string));
		}

		// The organisation filter applies only when userId is non-empty, and userId must be
		// numeric for Long.valueOf. An org_id condition is added only when the tuple's first
		// element is FALSE; when it is TRUE or null, no org condition is added.
		if (ValidatorUtil.isNotEmpty(userId)) {
			Tuple2<Boolean, List<Long>> tuple = userOrgListUtil.getCurrentUserOrgIds(Long.valueOf(userId));
			if (Boolean.FALSE.equals(tuple._1)) {
				List<Long> orgIds = tuple._2;
				// An empty org list is given the single value -100 before it is used in the
				// in-condition, so the condition always carries at least one id.
				if (ValidatorUtil.isEmpty(orgIds)) {
					logger.info("发票池导出获取组织id集合为空,userId=={}", userId);
					orgIds.add(-100L);
				}
				requestBuilder.field("org_id", ConditionOp.in, orgIds);
			}
		}
		return requestBuilder;
	}

	/**
	 * One in-query on the given ids with no page size set; returns null, not an empty list, when
	 * nothing matches.
	 */
	@Override
	public List<InvoiceMainEntity> getExcelInvoice(List<Long> longList) {

		ConditionQueryRequest request = new RequestBuilder()
				.field("id", ConditionOp.in, longList)
				.build();

		final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(tuple2Either.getRows(), InvoiceMainEntity.class);
		return invoiceMainEntityList;
	}

	/**
	 * Pages through all rows with no conditions, 500 at a time with the export column list, for as
	 * long as each page comes back full. It returns the last page fetched: for 1200 rows the pages
	 * hold 500, 500 and 200, and the 200-row page is returned. It returns an empty list as soon as
	 * a page is empty, as happens on the third request when there are exactly 1000 rows.
	 */
	@Override
	public List<InvoiceMainEntity> testInvoice() {
		RequestBuilder requestBuilder = new RequestBuilder();

		 Integer count = 500;
		 List<InvoiceMainEntity> invoiceMainEntityList = new ArrayList<>();
		 List<List<InvoiceMainEntity>> l = new ArrayList<>();
		requestBuilder
				.item("id", "invoice_type", "invoice_code", "invoice_no", "business_type",
						 "seller_name", "purchaser_name", "seller_tax_no",
						"purchaser_tax_no", "seller_no", "purchaser_no", "amount_with_tax",
						"amount_without_tax", "tax_amount", "paper_drew_date", "invoice_category",
						"status", "identify_status", "invoice_allocation_status", "currency_type",
						"system_source", "invoice_status_type", "bookkeeping_status", "posting_date",
						"red_flag", "auth_sync_status", "auth_date", "auth_tax_period",
						"auth_use", "image_to_exist", "bill_code", "match_no");

			int i = 1;
			do {
				ConditionQueryRequest request = requestBuilder
						.pageNo(i)
						.pageSize(count)
						.build();
				System.out.println("i >>> " + i);
				logger.info("开始查询：>>> {}", DateTimeUtil.longToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
				final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
				logger.info("查询结束：>>> {}", DateTimeUtil.longToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
				if (ValidatorUtil.isEmpty(either.getRows())) {
					return Lists.newArrayList();
				}
				invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
				l.add(invoiceMainEntityList);
				i++;
			} while (count == invoiceMainEntityList.size());


		return invoiceMainEntityList;
	}

	/**
	 * Counts records under the same filters as the export via requestBuilder, with page size 1.
	 */
	@Override
	public Integer count(JSONObject jsonObject, String userId) {

		RequestBuilder requestBuilder = requestBuilder(jsonObject, userId);
		ConditionQueryRequest request = requestBuilder
				.pageSize(1)
				.build();
		final Integer count = entityService.count(getEntityClass(), request);
		return count;
	}

	/**
	 * Returns all rows with the given bill_code, with no page size set; null when nothing matches.
	 */
	@Override
	public List<InvoiceMainEntity> getInvoiceMainBillCode(String billCode) {
		ConditionQueryRequest request = new RequestBuilder()
				.field("bill_code", ConditionOp.eq, billCode)
				.build();
		final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(tuple2Either.getRows(), InvoiceMainEntity.class);
		return invoiceMainEntityList;
	}

	/**
	 * The count comes from count() with an empty userId, so no org filter applies. There a
	 * purchaser number becomes an in-condition and, since the JSON is then non-empty, no
	 * create_time bound is added. The page requests use a separate builder with purchaser_no eq
	 * and the one-year create_time bound always set. Pages of 500 that come back non-empty are
	 * returned as separate lists.
	 */
	@Override
	public List<List<InvoiceMainEntity>> getInvoiceMainAll(String purchaserNo) {
		Integer count = 500;

		JSONObject jsonObject = new JSONObject();
		if(ValidatorUtil.isNotEmpty(purchaserNo)){
			jsonObject.put("purchaser_no", purchaserNo);
		}
		Integer countNum = count(jsonObject, "");
		logger.info("修改OrgId总条数 >>>> countNum:{} , purchaserNo: {}", countNum, purchaserNo);
		int page = (countNum%count == 0) ? countNum/count : (countNum/count)+1;
		List<List<InvoiceMainEntity>> l = new ArrayList<>();
		List<InvoiceMainEntity> invoiceMainEntityList = new ArrayList<>();

		String string = DateTimeUtil.dateToStr(DateTimeUtil.beforeOneYear(), "yyyyMMdd");
		RequestBuilder requestBuilder = new RequestBuilder();
		if (ValidatorUtil.isNotEmpty(purchaserNo)) {
			requestBuilder.field("purchaser_no", ConditionOp.eq, purchaserNo);
		}
		requestBuilder.field("create_time", ConditionOp.ge,DateTimeUtil.dayToLong(string));
		for (int i = 0; i < page; i++) {
			ConditionQueryRequest request = requestBuilder
					.pageNo(i+1)
					.pageSize(count)
					.build();
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
			if(!ValidatorUtil.isEmpty(either.getRows())) {
				invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
				l.add(invoiceMainEntityList);
			}
		}
		return l;
	}

	/**
	 * Returns one page of at most 100 rows after the given id, so the caller moves through the
	 * data by passing in the last id it received; an id of 0 or less adds no id bound. Non-empty
	 * time strings must be numeric for Long.valueOf. Returns null when the page is empty.
	 */
	@Override
	public List<InvoiceMainEntity> getInvoiceMainAll(String purchaserNo, String startCreateTime, String endCreateTime, long id) {

		RequestBuilder requestBuilder = new RequestBuilder();
		if(id > 0L){
			requestBuilder.field("id", ConditionOp.gt, id);
		}
		if (ValidatorUtil.isNotEmpty(purchaserNo)) {
			requestBuilder.field("purchaser_no", ConditionOp.eq, purchaserNo);
		}
		if (ValidatorUtil.isNotEmpty(startCreateTime)) {
			requestBuilder.field("create_time", ConditionOp.ge, Long.valueOf(startCreateTime));
		}
		if (ValidatorUtil.isNotEmpty(endCreateTime)) {
			requestBuilder.field("create_time", ConditionOp.le, Long.valueOf(endCreateTime));
		}
		ConditionQueryRequest request = requestBuilder
				.pageNo(1)
				.pageSize(100)
				.build();

		final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
		if(ValidatorUtil.isEmpty(either.getRows())) return null;
		List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
		return invoiceMainEntityList;
	}

	/**
	 * Counts with the same purchaser and create_time conditions as the paged lookup above, without
	 * the id bound.
	 */
	@Override
	public Integer invoiceMainAllCount(String purchaserNo, String startCreateTime, String endCreateTime) {
		RequestBuilder requestBuilder = new RequestBuilder();

		if (ValidatorUtil.isNotEmpty(purchaserNo)) {
			requestBuilder.field("purchaser_no", ConditionOp.eq, purchaserNo);
		}
		if (ValidatorUtil.isNotEmpty(startCreateTime)) {
			requestBuilder.field("create_time", ConditionOp.ge, Long.valueOf(startCreateTime));
		}
		if (ValidatorUtil.isNotEmpty(endCreateTime)) {
			requestBuilder.field("create_time", ConditionOp.le, Long.valueOf(endCreateTime));
		}
		ConditionQueryRequest request = requestBuilder
				.pageSize(1)
				.build();
		final Integer count = entityService.count(getEntityClass(), request);
		return count;
	}

	/**
	 * Counts the rows with the given system_source and image_to_exist, then fetches them as
	 * numbered pages of 500; 1201 matches mean 3 requests. Each non-empty page is returned as its
	 * own list.
	 */
	@Override
	public List<List<InvoiceMainEntity>> getInvoiceMainToSystemSourceImageToExist(Integer systemSource, Integer imageToExist) {

		RequestBuilder requestBuilder = new RequestBuilder();

		requestBuilder.field("system_source", ConditionOp.eq, systemSource);
		requestBuilder.field("image_to_exist", ConditionOp.eq, imageToExist);

		ConditionQueryRequest requestCount = requestBuilder
				.pageSize(1)
				.build();

		Integer count = 500;
		final Integer countNum = entityService.count(getEntityClass(), requestCount);
		int page = (countNum%count == 0) ? countNum/count : (countNum/count)+1;
		List<List<InvoiceMainEntity>> l = new ArrayList<>();
		List<InvoiceMainEntity> invoiceMainEntityList = new ArrayList<>();

		// Offset pages of 500 over a count taken with the same system_source and image_to_exist
		// conditions.
		for (int i = 0; i < page; i++) {
			ConditionQueryRequest request = requestBuilder
					.pageNo(i+1)
					.pageSize(count)
					.build();
			System.out.println("i >>> " + (i+1));
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
			if(!ValidatorUtil.isEmpty(either.getRows())) {
				invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
				l.add(invoiceMainEntityList);
			}

		}

		return l;
	}

	/**
	 * Returns one page of at most 100 rows after the given id, under the export filters from
	 * requestBuilder. pageNo is only printed, and the request always uses page 1. Returns an empty
	 * list, not null, when nothing matches.
	 */
	@Override
	public List<InvoiceMainEntity> getExcelInvoice(JSONObject jsonObject, String userId, int pageNo, long id) {
		RequestBuilder requestBuilder = requestBuilder(jsonObject, userId);
		if(id > 0L){
			requestBuilder.field("id", ConditionOp.gt, id);
		}
		List<InvoiceMainEntity> invoiceMainEntityList = new ArrayList<>();
		ConditionQueryRequest request1 = requestBuilder
					.pageNo(1)
					.pageSize(100)
					.build();
		System.out.println("pageNo >>> " + pageNo);
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request1);
			if (ValidatorUtil.isNotEmpty(either.getRows())) {
				invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
			}
		return invoiceMainEntityList;
	}

	/**
	 * First row whose jc_msg_id matches, or null.
	 */
	@Override
	public InvoiceMainEntity selectInvoiceMainJcMsgid(String jcMsgId) {
		ConditionQueryRequest request = new RequestBuilder()
				.field("jc_msg_id", ConditionOp.eq, jcMsgId)
				.pageSize(1)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), InvoiceMainEntity.class);
	}

	/**
	 * Returns every row with the given jc_flag whose update_time lies between
	 * DateTimeUtil.date10ToLong() and the current time; null when nothing matches.
	 */
	@Override
	public List<InvoiceMainEntity> selectInvoiceMainJcFlag(String jcFlag) {
		// The upper bound is taken once, before the request is built, so both bounds stay fixed
		// for the query.
		long dateLong = System.currentTimeMillis();
		long date10Long = DateTimeUtil.date10ToLong();

		ConditionQueryRequest request = new RequestBuilder()
				.field("jc_flag", ConditionOp.eq, jcFlag)
					.field("update_time", ConditionOp.ge, date10Long)
					.field("update_time", ConditionOp.le, dateLong)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(tuple2Either.getRows(), InvoiceMainEntity.class);
		return invoiceMainEntityList;
	}

	/**
	 * Counts all rows, then walks them in pages of 3 sorted by id, moving an id cursor forward.
	 * With 7 rows there are 3 rounds: the first has no id bound because ids is still 0, and each
	 * later round asks for ids past the last one returned. The walk ends early if a round comes
	 * back empty.
	 */
	@Override
	public List<InvoiceMainEntity> testSelectInvoice(long id) {
		Long ids = 0L;
		List<InvoiceMainEntity> resultList = new ArrayList<>();
		RequestBuilder requestBuilder = new RequestBuilder().sort("id", "asc");

		ConditionQueryRequest request = requestBuilder
				.build();
		Integer count = 3;

		final Integer countNum = entityService.count(getEntityClass(), request);
		int page = (countNum%count == 0) ? countNum/count : (countNum/count)+1;
		for (int i = 0; i < page; i++) {
			// The cursor condition is replaced only once ids has been set by a previous round.
			if(ids > 0L){
				requestBuilder.removeField("id").field("id", ConditionOp.gt, ids);
			}

			ConditionQueryRequest request1 = requestBuilder
					.pageNo(1)
					.pageSize(count)
					.build();
			final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request1);
			if (ValidatorUtil.isEmpty(tuple2Either.getRows())) break;
			List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(tuple2Either.getRows(), InvoiceMainEntity.class);
			resultList.addAll(invoiceMainEntityList);
			ids = invoiceMainEntityList.get(invoiceMainEntityList.size()-1).getId();
			System.out.println(ids);
		}
		return resultList;
	}

	/**
	 * One page of at most 100 rows for the organisation, after the given id; the caller pages
	 * through by passing in the last id it received. Returns null when the page is empty.
	 */
	@Override
	public List<InvoiceMainEntity> selectInvoiceOrgId(long orgId, long id) {
		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.field("org_id", ConditionOp.eq, orgId);
		if(id > 0L){
			requestBuilder.field("id", ConditionOp.gt, id);
		}
		ConditionQueryRequest request = requestBuilder
				.pageNo(1)
				.pageSize(100)
				.build();
		final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(tuple2Either.getRows(), InvoiceMainEntity.class);
		return invoiceMainEntityList;
	}

	/**
	 * Counts the rows with this org_id, with page size 1.
	 */
	@Override
	public Integer orgIdCount(long orgId) {

		RequestBuilder requestBuilder = new RequestBuilder();

		requestBuilder.field("org_id", ConditionOp.eq, orgId);

		ConditionQueryRequest request = requestBuilder
				.pageSize(1)
				.build();
		final Integer count = entityService.count(getEntityClass(), request);
		return count;
	}

	/**
	 * One page of at most 100 rows with the given system_source and image_to_exist, after the
	 * given id; returns null when the page is empty.
	 */
	@Override
	public List<InvoiceMainEntity> selectInvoicePurchaser(Integer systemSource, Integer imageToExist, long id) {
		RequestBuilder requestBuilder = new RequestBuilder();

		requestBuilder.field("system_source", ConditionOp.eq, systemSource);
		requestBuilder.field("image_to_exist", ConditionOp.eq, imageToExist);
		if( id > 0L){
			requestBuilder.field("id", ConditionOp.gt, id);
		}
		ConditionQueryRequest request = requestBuilder
				.pageNo(1)
				.pageSize(100)
				.build();
		final DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(tuple2Either.getRows())) return null;
		List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(tuple2Either.getRows(), InvoiceMainEntity.class);
		return invoiceMainEntityList;
	}

	/**
	 * Counts with the same two conditions as selectInvoicePurchaser, without the id bound.
	 */
	@Override
	public Integer selectInvoicePurchaserCount(Integer systemSource, Integer imageToExist) {
		RequestBuilder requestBuilder = new RequestBuilder();

		requestBuilder.field("system_source", ConditionOp.eq, systemSource);
		requestBuilder.field("image_to_exist", ConditionOp.eq, imageToExist);

		ConditionQueryRequest request = requestBuilder
				.pageSize(1)
				.build();
		final Integer count = entityService.count(getEntityClass(), request);
		return count;
	}

	/**
	 * First row whose purchaser_tax_no matches, or null.
	 */
	@Override
	public InvoiceMainEntity getPurchaserTaxNo(String purchaserTaxNo) {
		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.field("purchaser_tax_no", ConditionOp.eq, purchaserTaxNo);

		ConditionQueryRequest request = requestBuilder.pageNo(1).pageSize(1).build();
		final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
		if (ValidatorUtil.isEmpty(either.getRows())) return null;
		return BeanUtils.convertObject(either.getRows().get(0), InvoiceMainEntity.class);
	}

	/**
	 * Splits the bill numbers into windows of 100 and queries salesbill_no in each window, adding
	 * each non-empty result as its own list. 250 numbers give 3 windows: [0,100), [100,200) and
	 * [200,250). 100 numbers give one window; an empty list gives none.
	 */
	@Override
	public List<List<InvoiceMainEntity>> getInvoiceMainToExport(List<String> list) {

		int endNum = 100;

		List<List<InvoiceMainEntity>> lists = new ArrayList<>();

		int count = 100;
		int page = (list.size()%count == 0) ? list.size()/count : (list.size()/count)+1;
		int start = 0;
		int end;
		// Sets the end of the first window: 100, or the whole list when it is shorter.
		if (list.size() > endNum) end = endNum;
		else end = list.size();

		for (int i = 0; i < page; i++) {
			// After the first window, start moves by 100, and end moves by 100 except on the last
			// window, where it is clamped to the list size.
			if(i > 0){
				start += 100;
				if((i+1) == page) end = list.size();
				else end += 100;
			}
			// subList returns a view backed by the caller's list, so that list must not be
			// structurally changed while this method runs.
			List<String> stringList = list.subList(start, end);
			logger.info("导出-查询发票信息 stringList: {}", stringList.toString());

			// No page size is set on the in-query for the window.
			ConditionQueryRequest request = new RequestBuilder()
					.field("salesbill_no", ConditionOp.in, stringList)
					.build();
			logger.info("导出-查询发票信息信息 stringList: {}", stringList);
			final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
			// A window with no matching invoices is logged and adds nothing to the result.
			if (ValidatorUtil.isEmpty(either.getRows())) {
				logger.info("未查询到发票信息>>>> stringList：{}", stringList.toString());
			} else {
				logger.info("导出-查询发票信息信息成功>>>> either.getRows: {}", either.getRows().size());
				List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
				logger.info("导出-查询发票信息信息成功>>>> invoiceDetailsEntityList.size: {}", invoiceMainEntityList.size());
				lists.add(invoiceMainEntityList);
			}
		}
		return lists;
	}

	/**
	 * Runs a caller-built condition unchanged and converts the rows, with no empty-result check of
	 * its own.
	 */
	@Override
	public List<InvoiceMainEntity> findByCondition(ConditionQueryRequest condition) {
		final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), condition);
		List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
		return invoiceMainEntityList;
	}

	/**
	 * Returns one page of rows marked bookkept (BookkeepingStatusEnum.YES) with posting_date in
	 * [startTime, endTime] and id greater than lastId, sorted by id ascending and limited to the
	 * listed columns. The caller passes the last id of each page back in as lastId; an empty list,
	 * not null, means there are no more rows.
	 */
	@Override
	public List<InvoiceMainEntity> selectBookkeepingStatusUnSyncInvoice(Long lastId, Integer pageSize, Long startTime, Long endTime) {

		RequestBuilder requestBuilder = new RequestBuilder()
				.field("bookkeeping_status", ConditionOp.eq, BookkeepingStatusEnum.YES.getCode())
				.field("posting_date", ConditionOp.ge, startTime)
				.field("posting_date", ConditionOp.le, endTime)
				.field("id", ConditionOp.gt, lastId)
				.sort("id", "asc");

		requestBuilder.item("id", "invoice_type", "invoice_code", "invoice_no", "bill_code",
				"salesbill_no", "bookkeeping_status", "posting_date");

		ConditionQueryRequest request = requestBuilder
				.pageSize(pageSize)
				.build();
		logger.info("开始查询：>>> {}", DateTimeUtil.longToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
		final DataCollection<Map<String, Object>> either = entityService.findByCondition(getEntityClass(), request);
		logger.info("查询结束：>>> {}", DateTimeUtil.longToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
		if (ValidatorUtil.isEmpty(either.getRows())) return Lists.newArrayList();
		List<InvoiceMainEntity> invoiceMainEntityList = BeanUtils.convertObject(either.getRows(), InvoiceMainEntity.class);
		return invoiceMainEntityList;
	}


}

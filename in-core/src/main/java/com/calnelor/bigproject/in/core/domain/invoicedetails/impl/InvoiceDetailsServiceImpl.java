/*
 * Stores and reads invoice detail records through a generic entity service, and every public
 * method works on the entity class loaded by the code invoiceDetails. That class is looked up
 * again on each call. Inserts create one record per entity. Lookups build condition requests with
 * RequestBuilder and convert the returned rows into InvoiceDetailsEntity objects. The bulk lookup
 * by invoice ids splits the ids into windows of 100, then reads each window in groups of up to 200
 * ids, paging by id with up to 1000 rows per query.
 */
package com.calnelor.bigproject.in.core.domain.invoicedetails.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.bigproject.in.core.domain.invoicedetails.InvoiceDetailsService;
import com.calnelor.bigproject.in.core.repository.model.InvoiceDetailsEntity;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InvoiceDetailsServiceImpl implements InvoiceDetailsService {

  private Logger logger = LoggerFactory.getLogger(getClass());

  /**
   * Generic entity store behind every create, query and delete here; each call passes the class
   * resolved by getEntityClass.
   */
  @Autowired
  private PlainEntityServiceWrapper entityService;


  /**
   * Resolves the class by the fixed code invoiceDetails without caching, so inserts load it once
   * per entity.
   */
  private IEntityClass getEntityClass() {
    IEntityClass optionalEntityClass = entityService.loadByCode("invoiceDetails");

    return optionalEntityClass;
  }

  /**
   * Same lookup as getEntityClass, but for a code supplied by the caller.
   */
  private IEntityClass entityClass(String ticketCode) {
    IEntityClass entityOpt = entityService.loadByCode(ticketCode);
    return entityOpt;
  }

  @Override
  public List<Long> insertInvoiceDetailsData(List<InvoiceDetailsEntity> invoiceDetailsEntityList) {
    // Creates records one by one in list order, so the returned ids match the input entities index
    // for index; an empty list makes no store calls and yields an empty result.
    List<Long> result = invoiceDetailsEntityList.stream().map(entity -> {
      JSONObject obj = BeanUtils.convertJSON(entity);
      Long id = entityService.create(getEntityClass(), obj);
      return id;
    }).collect(Collectors.toList());


    return result;
  }

  @Override
  public List<InvoiceDetailsEntity> selectInvoiceDetailsByInvoiceNoOnCode(String invoiceNo, String invoiceCode) {
    // invoice_no is always filtered, while invoice_code is added only when non-empty, so a blank
    // code matches every code for that number.
    RequestBuilder request = new RequestBuilder()
            .field("invoice_no", ConditionOp.eq, invoiceNo);
    if (ValidatorUtil.isNotEmpty(invoiceCode)) {
      request.field("invoice_code", ConditionOp.eq, invoiceCode);
    }
    ConditionQueryRequest conditionQueryRequest = request.build();


    DataCollection<Map<String, Object>> dataCollection = entityService.findByCondition(getEntityClass(), conditionQueryRequest);
    // A missing collection and an empty row list both yield a new empty list, so callers never
    // receive null from this method.
    if (ValidatorUtil.isEmpty(dataCollection) || ValidatorUtil.isEmpty(dataCollection.getRows())) {
      return Lists.newArrayList();
    }
    List<InvoiceDetailsEntity> list = BeanUtils.convertObject(dataCollection.getRows(), InvoiceDetailsEntity.class);
    return list;
  }

  @Override
  public int deleteInvoiceDetailsData(long id) {
    Integer deletedCount = entityService.deleteOne(getEntityClass(), id);
    return deletedCount;
  }

  /**
   * Window size shared by getInvoiceDetails and main.
   */
  final static int endNum = 100;
  @Override
  public List<List<InvoiceDetailsEntity>> getInvoiceDetails(List<String> list) {
    List<List<InvoiceDetailsEntity>> lists = new ArrayList<>();
    int count = endNum;
    // Page count is the ceiling of size over 100: 250 ids give 250 % 100 = 50, so 250 / 100 + 1 =
    // 3 pages; an empty list gives 0 pages and an empty result.
    int page = list.size() % count == 0 ? list.size() / count : (list.size() / count) + 1;

    int start = 0;
    int end;
    // The first window ends at 100, or at the list size when the list has 100 ids or fewer.
    if (list.size() > endNum) {
      end = endNum;
    } else {
      end = list.size();
    }
    for (int i = 0; i < page; i++) {
      // Later windows move forward by 100, and the final one is cut at the list size; for 250 ids
      // the windows are [0,100), [100,200) and [200,250).
      if (i > 0) {
        start += endNum;
        if ((i + 1) == page) {
          end = list.size();
        } else {
          end += endNum;
        }
      }
      // subList is a view of the caller's list; each result of getExcelDetails becomes one inner
      // list, so the outer list keeps window order.
      List<String> stringList = list.subList(start, end);
      lists.add(getExcelDetails(stringList));
    }
    return lists;
  }

    @Deprecated
    @Override
    public List<InvoiceDetailsEntity> getExcelDetails(List<String> allList) {
        logger.info("根据发票invoice_id查询明细：{}", JSONObject.toJSONString(allList));

        List<InvoiceDetailsEntity> invoiceDetailsEntityList = Lists.newArrayList();
        int batch = 0;
        // Ids are split into groups of 200; the 100-id windows from getInvoiceDetails each fit in
        // one group.
        for (List<String> list : Lists.partition(allList, 200)) {
            batch ++;
            logger.info("invoice_id 分批:{}", batch);
            // Lower id bound for paging, reset for each group and used with a strict greater-than
            // condition.
            long detailsIdBegin = 0;
            // The builder is reused across loops and the page number stays 1, because progress
            // comes from the id bound rather than from page numbers.
            final RequestBuilder builder = new RequestBuilder()
                .item("invoice_type", "invoice_code", "invoice_no", "cargo_name", "item_spec",
                    "quantity_unit", "quantity", "unit_price", "amount_without_tax", "tax_rate", "tax_amount")
                .field("invoice_id", ConditionOp.in, list)
                .pageNo(1).pageSize(1000);
            // 按id递增分页，直到查不到数据
            for (int loop = 1;; loop ++) {
                // Removing the previous id condition before adding the new one keeps a single id
                // bound in the request.
                builder.removeField("id")
                    .field("id", ConditionOp.gt, detailsIdBegin);
                final ConditionQueryRequest request = builder.build();
            logger.info("invoice_id 分批:{}:{} 查询发票明细: {}",
                    batch, loop
                    , JSONObject.toJSONString(request));
                DataCollection<Map<String, Object>> dataCollection = entityService.findByCondition(getEntityClass(), request);

                // An empty page ends the loop for this group.
                if (!ValidatorUtil.isNotEmpty(dataCollection.getRows())) {
                  break;
                }

                List<InvoiceDetailsEntity> detailsThisLoop = BeanUtils.convertObject(dataCollection.getRows(), InvoiceDetailsEntity.class);
                invoiceDetailsEntityList.addAll(detailsThisLoop);

                // The last row's id becomes the next lower bound; if a page ends with id 5230, the
                // next query asks for id > 5230.
                detailsIdBegin = detailsThisLoop.get(detailsThisLoop.size() - 1).getId();


                logger.info("invoice_id 分批:{}:{} 本次:{}", batch, loop, detailsThisLoop.size());
            }
        }

        logger.info("查询明细信息成功>>>> invoiceDetailsEntityList.size: {}",  invoiceDetailsEntityList.size());
        return invoiceDetailsEntityList;
    }

  /**
   * Prints the windows getInvoiceDetails would form: 880 strings give 880 / 100 + 1 = 9 pages,
   * eight windows of 100 and a last one from 800 to 880.
   */
  public static void main(String[] args) {
    List<String> list = new ArrayList<>();
    for (int i = 0; i < 880; i++) {
      list.add(i + "");
    }
    int count = endNum;
    int page = list.size() % count == 0 ? list.size() / count : (list.size() / count) + 1;
    int start = 0;
    int end;
    if (list.size() > endNum) {
      end = endNum;
    } else {
      end = list.size();
    }
    for (int i = 0; i < page; i++) {
      if (i > 0) {
        start += endNum;
        if ((i + 1) == page) {
          end = list.size();
        } else {
          end += endNum;
        }
      }
      List<String> stringList = list.subList(start, end);
      System.out.println(stringList.toString());
    }
  }
}

/*
 * Handles an invoice bookkeeping status message. Seller tax number and name come from the seller
 * number, and purchaser ones from the purchaser number. The status is applied to the invoice main
 * record found by invoice number and code, and that invoice's number and code are then queued to
 * the invoice pool. Status "A" marks the record booked with a posting date, updating it or
 * inserting a new one; "B" clears bookkeeping on an existing record only. With no record, "B" or
 * any other status sends nothing; an unknown status on an existing record changes nothing but
 * still sends.
 */
package com.calnelor.bigproject.in.core.domain.disorder.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.disorder.BookkeepingStateService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.domain.supplier.SupplierService;
import com.calnelor.bigproject.in.core.enums.bill.BookkeepingStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.SystemSourceEnum;
import com.calnelor.bigproject.in.core.model.domain.BookkeepingStatusChangeMsg;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SupplierEntity;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.in.core.util.tools.ObtainPurchaser;
import com.calnelor.elephant.basecommon.annotation.LogApi;
import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BookkeepingStateServiceImpl implements BookkeepingStateService {


    private static final Logger logger = LoggerFactory
            .getLogger(BookkeepingStateServiceImpl.class);

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private EntityService entityService;
    /**
     * Looks up, partially updates and inserts invoice main records.
     */
    @Autowired
    private InvoiceMainService invoiceMainService;
    /**
     * Maps a seller number to a supplier, used for its tax number and name.
     */
    @Autowired
    private SupplierService supplierService;
    /**
     * Resolves purchaser tax number and name from a purchaser number, and the company org id from
     * a tax number.
     */
    @Autowired
    private ObtainPurchaser obtainPurchaser;
    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    @LogApi(methodCode = "procBookkeepingStatusChangeMsg", methodDescription = "发票记账状态消息处理", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.PURCHASER)
    public void procBookkeepingStatusChangeMsg(BookkeepingStatusChangeMsg bookkeepingStatusChangeMsg) {

        // Puts the message's invoice number and code into the thread-local context before any
        // lookup or logging runs.
        MyThreadLocal.setObject(0L, "", bookkeepingStatusChangeMsg.getInvoiceNo(), bookkeepingStatusChangeMsg.getInvoiceCode());

        logger.info("开始处理发票记账状态消息,sendBookkeepingStateMsg:{}", bookkeepingStatusChangeMsg.toString());
        // May throw ElephantException when a write reports no change, in which case nothing is
        // queued.
        InvoiceMainEntity invoiceMainEntity = proc(bookkeepingStatusChangeMsg);

        // Null means no record existed and none was inserted, as with status "B" or an unknown
        // status for an unknown invoice; no pool message goes out then.
        if (invoiceMainEntity == null) {
            return;
        }

        // Reached only after the write in proc has returned normally.
        sendInvoicePool(invoiceMainEntity);


        logger.info("成功处理发票记账状态消息,sendBookkeepingStateMsg:{}", bookkeepingStatusChangeMsg.toString());
    }


    /**
     * 发票记账 消息
     *
     * @param request
     */
    private InvoiceMainEntity proc(BookkeepingStatusChangeMsg request) {
        String invoiceCode = request.getInvoiceCode();
        String status = request.getStatus();
        String invoiceNo = request.getInvoiceNo();
        String purchaserNo = request.getPurchaserNo();
        String sellerNo = request.getSellerNo();
        String invoiceCategory = request.getInvoiceCategory();
        //加载供应商信息
        String sellerTaxNo = "";
        // Seller and purchaser fields default to blank, so a missing number or failed lookup
        // writes blanks rather than null in the fill-in steps below.
        String sellerName = "";
        if (ValidatorUtil.isNotEmpty(sellerNo)) {
            // The supplier lookup runs only for a non-empty seller number; its tax number and name
            // are each taken only when non-empty.
            SupplierEntity supplierEntity = supplierService.selectSupplierByIdentifierNo(sellerNo);
            if (ValidatorUtil.isNotEmpty(supplierEntity)) {
                sellerTaxNo = ValidatorUtil.isNotEmpty(supplierEntity.getTaxNo()) ? supplierEntity.getTaxNo() : "";
                sellerName = ValidatorUtil.isNotEmpty(supplierEntity.getEnterpriseName()) ? supplierEntity.getEnterpriseName() : "";
            }
        }

        //获取到公司税号
        String purchaserTaxNo = "";
        String purchaserName = "";
        if (ValidatorUtil.isNotEmpty(purchaserNo)) {
            // Both values are read with toString, so a non-empty map is expected to hold non-null
            // values under purchaserTaxNo and purchaserName.
            Map m = obtainPurchaser.gainPurchaserCompany1(purchaserNo);
            if (ValidatorUtil.isNotEmpty(m)) {
                purchaserTaxNo = m.get("purchaserTaxNo").toString();
                purchaserName = m.get("purchaserName").toString();
            }
        }

        // Fetched once for both branches; status "A" reassigns this variable to a new entity when
        // nothing is found, and it is the method's result.
        InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainByInvoiceNoOnCode(invoiceNo, invoiceCode);
        //记账
        if ("A".equals(status)) {
            //过账日期
            Date postingDate = DateTimeUtil.getStrDate(request.getPostingDate());
            // Existing record: a partial update by column name, so only the columns put into the
            // JSON change.
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bookkeeping_status", BookkeepingStatusEnum.YES.getCode());
                // Stored as epoch milliseconds via getTime, so the message's posting date must
                // parse to a non-null Date here.
                jsonObject.put("posting_date", postingDate.getTime());
                //发票类型
                jsonObject.put("invoice_category", invoiceCategory);
                //税号为空时补全购销方信息
                if (ValidatorUtil.isEmpty(invoiceMainEntity.getSellerTaxNo())) {
                    // Seller fields are written only when the stored seller tax number is empty,
                    // so an existing value is never overwritten; a record lacking one gets both
                    // tax number and name from the resolved supplier.
                    jsonObject.put("seller_tax_no", sellerTaxNo);
                    jsonObject.put("seller_name", sellerName);
                }
                // Checked independently of the seller, so either party, both or neither may be
                // filled in one update.
                if (ValidatorUtil.isEmpty(invoiceMainEntity.getPurchaserTaxNo())) {
                    jsonObject.put("purchaser_tax_no", purchaserTaxNo);
                    jsonObject.put("purchaser_name", purchaserName);
                }
                int result = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObject);
                // A zero count from the update counts as failure and aborts with
                // ElephantException, which also skips the pool message.
                if (result == 0) {
                    throw new ElephantException("发票记账状态处理异常,id:" + invoiceMainEntity.getId());
                }
            } else {
                // No record yet, so one is built from the message and the resolved parties; its id
                // is never set here, but the pool message needs only number and code.
                invoiceMainEntity = new InvoiceMainEntity();
                invoiceMainEntity.setBookkeepingStatus(BookkeepingStatusEnum.YES.getCode());
                invoiceMainEntity.setPostingDate(postingDate);
                invoiceMainEntity.setInvoiceCategory(invoiceCategory);
                invoiceMainEntity.setInvoiceNo(invoiceNo);
                invoiceMainEntity.setInvoiceCode(invoiceCode);
                invoiceMainEntity.setSellerNo(sellerNo);
                invoiceMainEntity.setPurchaserNo(purchaserNo);
                invoiceMainEntity.setSellerTaxNo(sellerTaxNo);
                invoiceMainEntity.setSellerName(sellerName);
                invoiceMainEntity.setPurchaserTaxNo(purchaserTaxNo);
                invoiceMainEntity.setPurchaserName(purchaserName);
                // New records are marked as coming from another system and as awaiting matching.
                invoiceMainEntity.setSystemSource(SystemSourceEnum.OTHER.getCode());
                invoiceMainEntity.setInvoiceAllocationStatus(InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode());
                //注入公司id
                JSONObject relets = obtainPurchaser.gainPurchaserCompany(purchaserTaxNo);
                // Org id comes from a second lookup by purchaser tax number, which stays blank
                // when no purchaser was resolved; with no company returned the org id stays unset.
                if (ValidatorUtil.isNotEmpty(relets)) {
                    logger.info("发票记账状态,invoiceCode: {} , invoiceNo: {},通过购方税号获取公司信息:{}", invoiceCode, invoiceNo, relets.toString());
                    // Long.valueOf on the orgId string throws NumberFormatException if the value
                    // is missing or not numeric.
                    Long orgId = Long.valueOf(relets.getString("orgId"));
                    if (ValidatorUtil.isNotEmpty(orgId)) {
                        invoiceMainEntity.setOrgId(orgId);
                    }
                }
                Long id = invoiceMainService.insertInvoiceMainData(invoiceMainEntity);
                logger.info("发票记账状态新增,invoiceCode: {} , invoiceNo: {} ,purchaserTaxNo：{} ,purchaserName: {}", invoiceCode, invoiceNo, purchaserTaxNo, purchaserName);
                // An id of 0 from the insert counts as failure and aborts with ElephantException.
                if (id == 0) {
                    logger.info("发票记账状态新增异常,invoiceCode: {} , invoiceNo: {}", invoiceCode, invoiceNo);
                    throw new ElephantException("发票记账状态新增异常");
                }
            }
        } else if ("B".equals(status)) {
            // Reversal only touches an existing record; when none is found nothing is inserted and
            // null is returned.
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bookkeeping_status", BookkeepingStatusEnum.NO.getCode());
                // The posting date is set to 0 rather than removed, and the invoice category is
                // still overwritten from the message.
                jsonObject.put("posting_date", 0);
                jsonObject.put("invoice_category", invoiceCategory);
                //税号为空时补全购销方信息
                if (ValidatorUtil.isEmpty(invoiceMainEntity.getSellerTaxNo())) {
                    jsonObject.put("seller_tax_no", sellerTaxNo);
                    jsonObject.put("seller_name", sellerName);
                }
                if (ValidatorUtil.isEmpty(invoiceMainEntity.getPurchaserTaxNo())) {
                    jsonObject.put("purchaser_tax_no", purchaserTaxNo);
                    jsonObject.put("purchaser_name", purchaserName);
                }
                // Same zero-count failure rule as the posting update.
                int result = invoiceMainService.updateInvoiceMain(invoiceMainEntity.getId(), jsonObject);
                if (result == 0) {
                    throw new ElephantException("发票记账状态冲销处理异常,id:" + invoiceMainEntity.getId());
                }
            }
        }
        // Returns the looked-up record, the newly built one, or null; for a status other than "A"
        // or "B" it is the unmodified lookup result.
        return invoiceMainEntity;
    }


    /**
     * 发送发票到发票池队列
     * @param invoiceMainEntity
     */
    private void sendInvoicePool(InvoiceMainEntity invoiceMainEntity){
        // Only invoice number and code are sent, taken from the entity; for a new record these
        // came straight from the message.
        Map map=new HashMap();
        map.put("invoiceNo",invoiceMainEntity.getInvoiceNo());
        map.put("invoiceCode",invoiceMainEntity.getInvoiceCode());
        // Published with the direct-exchange helper, using in.invoicePoolQueue as the target.
        rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue",map);
    }





}

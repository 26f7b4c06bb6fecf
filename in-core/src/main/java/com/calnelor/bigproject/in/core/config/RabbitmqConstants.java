/*
 * Gathers the RabbitMQ exchange and queue names used across the module, so senders and listeners
 * share one string per destination. Three names are exchanges. Every other value is a queue name
 * starting with the in. prefix, and no two values repeat. Changing a value points all users of the
 * constant at a different broker destination.
 */
package com.calnelor.bigproject.in.core.config;

/**
 * Fields in an interface are implicitly public static final, so each name is a compile-time
 * constant. That lets it appear in annotation attributes such as listener queue lists, and callers
 * read it directly from the interface without implementing it.
 */
public interface RabbitmqConstants {

    /**
     * This is only a name string. Nothing here sets the exchange's type, durability or bindings,
     * which are decided where the exchange is declared.
     */
    String DIRECT_EXCHANGE = "directExchange";
    /**
     * This is likewise only a name. Routing keys and patterns for it come from the bindings that
     * use it, not from this interface.
     */
    String TOPIC_EXCHANGE = "topicExchange";
    /**
     * This is likewise only a name string with no binding information attached.
     */
    String FANOUT_EXCHANGE = "fanoutExchange";



    //订单数据发送产品账本
    String DIS_ORDER_QUEUE = "in.disOrderQueue";

    //订单数据同步SAP
    String DIS_ORDER_SYN_SAP_QUEUE = "in.disOrderSynSapQueue";

    //回传结算状态队列
    String SETTLEMENT_STATUS_UPLOAD_QUEUE = "in.settlementStatusUploadQueue";

    //回传记账状态队列
    String BOOKKEEPING_STATUS_CHANGE = "in.bookkeepingStatusChange";

    //更新发票调整金额
    String UPDATE_MATCHING_AMOUNT_QUEUE = "in.updateMatchingAmountQueue";

    //生成锁价单队列
    String LOCKING_BILL_QUEUE = "in.lockingBillQueue";

    //发票池数据流转给销项
    String INVOICE_POOL_QUEUE = "in.invoicePoolQueue";

    //上传锁价单到sap
    String UPLOAD_BILL_QUEUE = "in.uploadBillQueue";

    //开票成功后回调接口
    String LSSUE_INVOICE_QUEUE = "in.lssueInvoiceQueue";

    //同步付款数据队列
    String PAYMENT_UPLOAD_QUEUE = "in.paymentUploadQueue";

    //审批通过后更新状态 开启一个事物处理  结算确认书推送sap是否成功
    String SETTLEMENT_RESULT_SAP_QUEUE = "in.settlementResultSapQueue";

    //更新中心人员信息
    String UPDATE_CENTRAL_USER = "in.updateCentralUserQueue";

    //记录请求rqbos  返回rsbos 日志
    String LOG_RESUME_API_QUEUE = "in.logResumeApiQueue";

    //处理发票异常状态信息
    String HANDIE_INVOICE_USER = "in.handleInvoiceQueue";

    //开红票推送手工处理
    String EXPORT_INVOICE_QUERY = "in.exportInvoiceQueue";

    //开红票推送手工处理
    String EXPORT_INVOICE_BILL_QUERY = "in.exportInvoiceBillQueue";

    //物料凭证导出
    String EXPORT_MATERIAL_DOCUMENT_QUERY = "in.exportMaterialDocumentQueue";

    //物料文件导出推送手工处理
    String EXPORT_ERROR_MATERIAL_DOCUMENT_QUERY = "in.exportErrorMaterialDocumentQueue";

    //更新创建发票记录
    String EXPORT_SALES_BILL_QUERY = "in.exportSalesbillQueue";

    //更新单据快递信息
    String BILL_EXPRESS_INFO_QUERY = "in.billExpressInfoQueue";

    //供应商保存信息
    String SAVE_SUPPLIER_QUERY = "in.saveSupplierQuery";

    //企业税务状态队列
    String INVOICE_POOL_STATE_TAX_QUEUE = "in.invoicePoolStateTaxQueue";

    //更新发票公司ID队列
    String UPDATE_INVOICE_ORG_ID_QUEUE = "in.updateInvoiceOrgIdQueue";

    //核对发票税点队列
    String HANDLE_INVOICE_TAXRATE_QUEUE = "in.handleInvoiceTaxRateQueue";
    //上传单据过账状态
    String UPLOAD_BILL_POSTING_STATUS_QUEUE = "in.uploadBillPostingStatusQueue";

    //导出异常发票队列
    String EXPORT_ERROR_INVOICE_QUEUE = "in.exportErrorInvoiceQueue";

    //发票匹配公司ID userId表
    String UPDATE_INVOICE_ORG_ID_UPDATE_QUEUE = "in.updateInvoiceOrgIdUpdateQueue";

    //进销项同步采购单/收货单/质检单查值队列
    String PURCHASER_UPDATE_QUEUE = "in.purchaserUpdateQueue";

    //同步进销项发票队列
    String PURCHASER_INVOICE_SYNC_QUEUE = "in.purchaserInvoiceSyncQueue";
    //推送进销项发票净额表队列
    String PURCHASER_INVOICE_SYNC_BRANCH_QUEUE = "in.purchaserInvoiceSyncBranchQueue";
    //根据进销项税额更新进销项发票编码队列
    String PURCHASER_INVOICE_QUEUE = "in.purchaserInvoiceQueue";
    //进销项确认/取消进行负向操作
    String PURCHASER_INVOICE_EVEN_QUEUE = "in.purchaserInvoiceEvenQueue";
    //发票状态变更
    String INVOICE_STATUS_CHANGE = "in.invoiceStatusChangeQueue";
}

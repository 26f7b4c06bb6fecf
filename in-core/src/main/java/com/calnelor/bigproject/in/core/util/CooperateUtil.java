/*
 * Sends bill messages to a remote gateway over HTTP and reshapes bill JSON for it. Each of the
 * three instance methods gets an HttpClientFactory from the injected postUrl and authentication,
 * builds a header map carrying the tenant, the action and the bill number as serialNo, and posts a
 * body to the configured action; checkMatchByCooperate and uploadNegativeBill also record the raw
 * response on a MainHeader from MyThreadLocal. The static helpers use no injected state: two edit
 * a JSONObject in place and one builds a new update message from a SalesbillEntity and its
 * invoices.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.apollo.client.http.HttpClientFactory;
import com.calnelor.bigproject.in.core.enums.bill.OutsideSalesbillTypeEnum;
import com.calnelor.bigproject.in.core.model.domain.UploadNegativeBillMsg;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.annotation.LogApi;
import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;
import com.calnelor.elephant.basecommon.log.MainHeader;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CooperateUtil {

	private Logger logger  = LoggerFactory.getLogger(CooperateUtil.class);

	/**
	 * Each setting below is injected by Spring and falls back to an empty string when its key is
	 * absent, so a missing key yields an empty header or action rather than a startup failure.
	 */
	@Value("${xforce.janus.groupFlag:}")
	private String groupFlag;
	@Value("${xforce.janus.updateBill-action:}")
	private String action;
	@Value("${xforce.janus.uploadNegativeBillAction-action:}")
	private String uploadNegativeBillAction;
	@Value("${xforce.janus.uploadNegativeBillAction-uiaSign:}")
	private String uploadNegativeBillUiaSign;
	@Value("${xforce.janus.authentication:}")
	private String authentication;
	@Value("${xforce.janus.postUrl:}")
	private String postUrl;
	@Value("${xforce.janus.coop.billOperation.addPaymentSchedule:}")
	private String addPaymentSchedule;

	/**
	 * Posts a caller-built body to the shared action with the bill number as serialNo and stores
	 * the raw response on the thread's log header; the reply is returned unparsed, so callers read
	 * the outcome themselves.
	 */
	@LogApi(methodCode = "checkMatchByCooperate", methodDescription = "配单完成或取消通知协同", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.JANUS)
	public String checkMatchByCooperate(String salesBillNo, String postBody) throws Exception {
		HttpClientFactory httpClientFactory = HttpClientFactory.getHttpClientFactory(postUrl, authentication);
        Map<String, String> headerMap = new HashMap<>();
    	headerMap.put("Content-Type", "application/json;charset=UTF-8");
    	headerMap.put("rpcType", "http");
    	headerMap.put("Authentication", authentication);	
		headerMap.put("action", action);
		headerMap.put("Accept-EncodiLMethodng", "deflate");
		headerMap.put("tenant-id", groupFlag);
		headerMap.put("Content-Encoding", "application/octet-stream");
		headerMap.put("Accept-Encoding", "deflate");
		headerMap.put("serialNo", salesBillNo);
		// The log header is obtained before the post, so if the post throws, setResult is never
		// reached and the exception goes to the caller.
		MainHeader apiLog = MyThreadLocal.setObject(0L, "", salesBillNo);
		String resp = httpClientFactory.post(action, headerMap, postBody, "");
    	apiLog.setResult(resp);
		return resp;
	}

	/**
	 * Posts the serialized message to the negative-bill action, adding the uiaSign header that
	 * only this method sends, and records the raw response on the thread's log header.
	 */
	@LogApi(methodCode = "uploadNegativeBill", methodDescription = "负数业务单上传", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.JANUS)
	public String uploadNegativeBill(UploadNegativeBillMsg uploadNegativeBillMsg) throws Exception {
		// Fixed fields are written into the caller's object before serialization, so that instance
		// is changed and any values it held for these fields are overwritten.
		fillUploadNegativeBillMsg(uploadNegativeBillMsg);
		HttpClientFactory httpClientFactory = HttpClientFactory.getHttpClientFactory(postUrl, authentication);
        Map<String, String> headerMap = new HashMap<>();
    	headerMap.put("Content-Type", "application/json;charset=UTF-8");
    	headerMap.put("rpcType", "http");
    	headerMap.put("Authentication", authentication);	
		headerMap.put("action", uploadNegativeBillAction);
		headerMap.put("Accept-EncodiLMethodng", "deflate");
		headerMap.put("tenant-id", groupFlag);
		headerMap.put("Content-Encoding", "application/octet-stream");
		headerMap.put("Accept-Encoding", "deflate");
		headerMap.put("uiaSign", uploadNegativeBillUiaSign);
		headerMap.put("serialNo", uploadNegativeBillMsg.getSalesbillNo());
		logger.info("负数业务单上传postUrl{},uploadNegativeBillAction{},groupFlag{}", postUrl, uploadNegativeBillAction, groupFlag);
		
		MainHeader apiLog = MyThreadLocal.setObject(0L, "", uploadNegativeBillMsg.getSalesbillNo());
		// 日志中不输出认证信息和签名
		Map<String, String> loggedHeaders = new HashMap<>(headerMap);
		loggedHeaders.remove("Authentication");
		loggedHeaders.remove("uiaSign");
		logger.info("负数业务单上传{}", loggedHeaders.toString());
		logger.info("负数业务单上传json:{}", JSON.toJSONString(uploadNegativeBillMsg));
		String resp = httpClientFactory.post(uploadNegativeBillAction, headerMap, JSON.toJSONString(uploadNegativeBillMsg), "");
		logger.info("负数业务单上传{}:{}", uploadNegativeBillMsg.getSalesbillNo(), resp);
    	apiLog.setResult(resp);
		return resp;
	}
	
	/**
	 * Sends the same action as checkMatchByCooperate with a shorter header set and no thread log
	 * entry, then reads the reply: it returns an empty string when code is 1 and the reply's
	 * message otherwise, so an empty result means success.
	 */
	public String billUpdateSyncToCloud(String salesBillNo, String postBody) throws Exception {
		HttpClientFactory httpClientFactory = HttpClientFactory.getHttpClientFactory(postUrl, authentication);
		Map<String, String> headerMap = new HashMap<>();
		headerMap.put("Content-Type", "application/json;charset=UTF-8");
		headerMap.put("rpcType", "http");
		headerMap.put("Authentication", authentication);
		headerMap.put("action", action);
		headerMap.put("Accept-Encoding", "deflate");
		headerMap.put("tenant-id", groupFlag);
		headerMap.put("serialNo", salesBillNo);
		logger.info("CooperateUtil billUpdateSyncToCloud {} {}", salesBillNo, postBody);
		String resp = httpClientFactory.post(action, headerMap, postBody, "");
		logger.info("CooperateUtil billUpdateSyncToCloud {} {}", salesBillNo, resp);
		Map respMap = JSON.parseObject(resp, Map.class);
		// String.valueOf turns a missing key into the text null, so a reply without a message
		// returns "null" rather than an empty string.
		String code = String.valueOf(respMap.get("code"));
		String message= String.valueOf(respMap.get("message"));
		if("1".equals(code)){
			return "";
		}
		return message;
	}

	/**
	 * Replaces salesBillMain.salesbillType in place with its name from OutsideSalesbillTypeEnum
	 * and returns that name; it returns null and leaves the JSON untouched when the object or type
	 * is absent or empty or the enum gives no name.
	 */
	public static String dealSalesBillMain(JSONObject json) {
		JSONObject salesBillMain = json.getJSONObject("salesBillMain");
		if (null != salesBillMain) {
			String salesbillType = salesBillMain.getString("salesbillType");
			if (ValidatorUtil.isNotEmpty(salesbillType)) {
				String salesbillTypeName = OutsideSalesbillTypeEnum.getName(salesbillType);
				if (ValidatorUtil.isNotEmpty(salesbillTypeName)) {
					salesBillMain.put("salesbillType", salesbillTypeName);
					return salesbillTypeName;
				}
			}
		}
		return null;
	}

	/**
	 * Sets the constant fields each negative-bill upload carries: type AP, status 1, the source
	 * system, an empty customer number and version 4.0.
	 */
	private void fillUploadNegativeBillMsg(UploadNegativeBillMsg uploadNegativeBillMsg) {
		uploadNegativeBillMsg.setBusinessBillType("AP");
		uploadNegativeBillMsg.setStatus("1");
		uploadNegativeBillMsg.setSystemOrig("sampleclient");
		uploadNegativeBillMsg.setCustomNo("");
		uploadNegativeBillMsg.setVersionNo("4.0");
	}

	/**
	 * Builds a fresh update message: one additionalExtend entry per invoice, with bill number,
	 * invoice code and invoice number in ext1 to ext3 and type code JSDFP, plus four fields taken
	 * from the bill, which must not be null.
	 */
	public static JSONObject buildBillUpdateUploadMsg(SalesbillEntity salesbillEntity, List<InvoiceMainEntity> invoiceMainEntities) {
		JSONObject ret = new JSONObject();
		JSONArray additionalExtend = new JSONArray();
		// A null or empty invoice list still puts an empty additionalExtend array, never a missing
		// key.
		if (null != invoiceMainEntities && invoiceMainEntities.size() > 0) {
			for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntities) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("ext1", invoiceMainEntity.getSalesbillNo());
				jsonObj.put("ext2", invoiceMainEntity.getInvoiceCode());
				jsonObj.put("ext3", invoiceMainEntity.getInvoiceNo());
				jsonObj.put("typeCode", "JSDFP");
				additionalExtend.add(jsonObj);
			}
		}
		ret.put("additionalExtend", additionalExtend);   // 拒收发票
		ret.put("ext2", salesbillEntity.getCreateUserSap());             // 提交人的SAPID
		ret.put("purchaserTaxNo", salesbillEntity.getPurchaserTaxNo());
		ret.put("salesbillNo", salesbillEntity.getSalesbillNo());
		ret.put("sellerTaxNo", salesbillEntity.getSellerTaxNo());
		
		return ret;
	}

	/**
	 * Rewrites item numbers in place for each entry of salesBillDetails: the entry's
	 * salesbillItemNo is copied to purchasingDocumentItemNumber and then becomes document number,
	 * hyphen, item; e.g. document 4500 and item 10 give 10 and 4500-10, and a missing document
	 * number gives null-10.
	 */
	public static void dealForCoopBillDetailsItemNo(JSONObject json) {
		JSONArray salesBillDetails = json.getJSONArray("salesBillDetails");
		if (null != salesBillDetails) {
			for (int i = 0; i < salesBillDetails.size(); i++) { 
				JSONObject salesBill = salesBillDetails.getJSONObject(i);
				if (null != salesBill) {
					String salesbillItemNo = salesBill.getString("salesbillItemNo");
					String purchasingDocumentNumber = salesBill.getString("purchasingDocumentNumber");
					// Both values are read before either put, so the composed number uses the
					// original item number, not one already rewritten.
					salesBill.put("purchasingDocumentItemNumber", salesbillItemNo);
					salesBill.put("salesbillItemNo", purchasingDocumentNumber + "-" + salesbillItemNo);
				}
				// Null detail entries are skipped before any nested arrays are read from them.
				if (null == salesBill) {
					continue;
				}
				
				// In each nested array the key is moved rather than composed: salesbillItemNo is
				// removed and its value put under purchasingDocumentItemNumber, and the same loop
				// repeats for goodsReceive and lossTrace.
				JSONArray adjustmentAmount = salesBill.getJSONArray("adjustmentAmount");
				if (null != adjustmentAmount) {
					for (int a = 0; a < adjustmentAmount.size(); a++) {
						JSONObject row = adjustmentAmount.getJSONObject(a);
						String salesbillItemNo = row.getString("salesbillItemNo");
						row.remove("salesbillItemNo");
						row.put("purchasingDocumentItemNumber", salesbillItemNo);
					}
				}
				JSONArray goodsReceive = salesBill.getJSONArray("goodsReceive");
				if (null != goodsReceive) {
					for (int a = 0; a < goodsReceive.size(); a++) {
						JSONObject row = goodsReceive.getJSONObject(a);
						String salesbillItemNo = row.getString("salesbillItemNo");
						row.remove("salesbillItemNo");
						row.put("purchasingDocumentItemNumber", salesbillItemNo);
					}
				}
				JSONArray lossTrace = salesBill.getJSONArray("lossTrace");
				if (null != lossTrace) {
					for (int a = 0; a < lossTrace.size(); a++) {
						JSONObject row = lossTrace.getJSONObject(a);
						String salesbillItemNo = row.getString("salesbillItemNo");
						row.remove("salesbillItemNo");
						row.put("purchasingDocumentItemNumber", salesbillItemNo);
					}
				}
				
			}
		}
		
	}

}

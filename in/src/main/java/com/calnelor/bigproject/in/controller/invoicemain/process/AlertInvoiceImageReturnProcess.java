/*
 * Sorts each item of a return-dialog request into a returnable list or a non-returnable list, and
 * tags every item with a configurationStatusName reason string. Each item is copied into a map,
 * then run through checks in a fixed order: missing image id, invoice already returned,
 * allocation, auth-sync or bookkeeping status, and finally a sales bill lookup through
 * BillService. The first check that blocks an item decides its group, and later checks are skipped
 * with continue. Both lists come back together in one JSONObject. Any exception becomes a failed
 * response carrying its message.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calnelor.bigproject.in.client.model.AlertInvoiceImageReturnRequest;
import com.calnelor.bigproject.in.client.model.AlertReturnDataList;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.enums.bill.AuthSyncStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.BookkeepingStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.ConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.invoiceMain.InvoiceStatusTypeEnum;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 拦截退票弹窗请求.
 *
 */
@Service
public class AlertInvoiceImageReturnProcess extends AbstractApiProcess<AlertInvoiceImageReturnRequest, JSONObject> {

    @Autowired
    private BillService billService;

    @Override
    protected CommonResponse<JSONObject> process(AlertInvoiceImageReturnRequest request) throws RuntimeException {
        try {
            List<AlertReturnDataList> alertReturnDataLists = request.getDataList();
            // A null or empty dataList fails at once, before any item is examined or any query
            // runs.
            if (ValidatorUtil.isEmpty(alertReturnDataLists)) {
                return CommonResponse.failed("数据格式dataList无参数");
            }
            // This list grows across loop iterations and is never cleared. Each lookup therefore
            // also queries the bill numbers of earlier items, and the equals check below picks out
            // the row for the current item.
            List<String> salesbillNoList = new ArrayList<>();
            // Only sales bills in one of these two configuration statuses count as blocking a
            // return.
            List<Integer> configurationStatusList = new ArrayList<>();
            configurationStatusList.add(ConfigurationStatusEnum.ALREADY_MATCHING.getCode());
            configurationStatusList.add(ConfigurationStatusEnum.UNDER_REVIEW.getCode());

            // 可退票数据
            List<Map<String, String>> returnableList = new ArrayList<>();
            // 不可退票数据
            List<Map<String, String>> noReturnableList = new ArrayList<>();
            for (AlertReturnDataList alertReturnDataList : alertReturnDataLists) {
                // Serializing with WriteNullStringAsEmpty and parsing back turns null String
                // fields into empty strings. The returned map therefore carries every field of the
                // item.
                Map<String, String> map = JSON.parseObject(JSONObject.toJSONString(alertReturnDataList, SerializerFeature.WriteNullStringAsEmpty), Map.class);
                // 1.判断是否有影像信息，无，不可退票，有，进入第2步
                if (ValidatorUtil.isEmpty(alertReturnDataList.getImageId())) {
                    map.put("configurationStatusName", "无影像信息");
                    noReturnableList.add(map);
                    continue;
                }
                // 2.判断发票状态     InvoiceStatusTypeEnum
                // 3.判断发票配置状态     ConfigurationStatusEnum
                // 4.到销票表查询
                if (ValidatorUtil.isNotEmpty(alertReturnDataList.getInvoiceStatusType()) && alertReturnDataList.getInvoiceStatusType().equals(String.valueOf(InvoiceStatusTypeEnum.RETURN.getCode()))) {
                    map.put("configurationStatusName", "此票已退回");
                    noReturnableList.add(map);
                    continue;
                } else {
                    // Any one of these conditions blocks the return: allocation already matched,
                    // auth sync checked or signature-confirmed, or bookkeeping done.
                    if (alertReturnDataList.getInvoiceAllocationStatus() == InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode() || alertReturnDataList.getAuthSyncStatus() == AuthSyncStatusEnum.CHECKED.getCode()
                            || alertReturnDataList.getAuthSyncStatus() == AuthSyncStatusEnum.SIGNATURE_CONFIRMATION.getCode() || alertReturnDataList.getBookkeepingStatus() == BookkeepingStatusEnum.YES.getCode()) {
                        map.put("configurationStatusName", "发票已保存 ，已勾选或已记账");
                        noReturnableList.add(map);
                        continue;
                    } else {
                        // Items without a sales bill number skip the database lookup and are
                        // returnable with an empty reason.
                        if (ValidatorUtil.isEmpty(alertReturnDataList.getSalesbillNo())) {
                            map.put("configurationStatusName", "");
                            returnableList.add(map);
                            continue;
                        } else {
                            salesbillNoList.add(alertReturnDataList.getSalesbillNo());
                            // The flag stays true unless a returned row carries this item's own
                            // bill number.
                            Boolean flag = true;
                            List<SalesbillEntity> entities = billService.getSalesbillNoList(salesbillNoList, configurationStatusList);
                            if(ValidatorUtil.isNotEmpty(entities)){
                                for(SalesbillEntity entity : entities){
                                    if(entity.getSalesbillNo().equals(alertReturnDataList.getSalesbillNo())){
                                        // Any matching row whose status is not UNDER_REVIEW is
                                        // reported as ALREADY_MATCHING. That holds because the
                                        // query asked only for those two statuses.
                                        ConfigurationStatusEnum  status  = ConfigurationStatusEnum.UNDER_REVIEW.getCode() == entity.getConfigurationStatus()?ConfigurationStatusEnum.UNDER_REVIEW : ConfigurationStatusEnum.ALREADY_MATCHING ;
                                        map.put("configurationStatusName" , status.getName() );
                                        noReturnableList.add(map);
                                        flag = false;
                                        break;
                                    }
                                }
                            }
                            // No matching blocking bill was found, so the item is returnable with
                            // an empty reason.
                            if(flag){
                                map.put("configurationStatusName", "");
                                returnableList.add(map);
                            }
                        }

                    }
                }
            }
            // Both keys are always present; either list may be empty.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("returnableList", returnableList);
            jsonObject.put("noReturnableList", noReturnableList);
            return CommonResponse.ok("操作成功", jsonObject);

        } catch (
                Exception e) {
            return CommonResponse.failed("退票弹窗异常" + e.getMessage());
        }
    }


}

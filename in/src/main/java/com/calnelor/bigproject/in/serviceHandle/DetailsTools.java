/*
 * Adjusts the conditions of a detail query when the bill it names is to be invoiced. It scans the
 * fields for salesbill_no and id, then removes the id condition. When the named bill's type is
 * TO_BE_INVOICED, it loads the detail row with that id, adds an item_code match from it, and drops
 * the purchasing_document_number and salesbill_item_no filters. The adjustment, goods-receive and
 * loss-trace handlers call it before their default search.
 */
package com.calnelor.bigproject.in.serviceHandle;

import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.salesbilldetails.SalesBillDetailsService;
import com.calnelor.bigproject.in.core.enums.bill.SalesbillTypeEnum;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.RequestParser;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.command.ConditionSearchCmd;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldCondition;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DetailsTools {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BillService billService;
    @Autowired
    private SalesBillDetailsService salesBillDetailsService;


    public void checkCondition(ConditionSearchCmd cmd){
        String salesbillNo = null;
        Long defaulId = null;
        List<FieldCondition> fieldConditions = cmd.getConditionQueryRequest().getConditions().getFields();
        // Only the first value of each field is read, and a later duplicate field overwrites an
        // earlier one.
        for (FieldCondition fields : fieldConditions) {
            if ("salesbill_no".equals(fields.getCode())) {
                salesbillNo = fields.getValue().get(0);
                continue;
            }
            if ("id".equals(fields.getCode())) {
                // A non-numeric id value makes Long.valueOf throw NumberFormatException.
                defaulId = Long.valueOf(fields.getValue().get(0));
            }
        }
        RequestParser requestParser = RequestParser.parse(cmd.getConditionQueryRequest());
        // The id condition is removed even when no bill matches, so the search never filters by
        // id.
        requestParser.removeField("id");
        if (ValidatorUtil.isNotEmpty(salesbillNo)) {
            SalesbillEntity salesbill = billService.selectSalesbillBySalesbillNo(salesbillNo);
            if(null!=salesbill && SalesbillTypeEnum.TO_BE_INVOICED.getCode().equals(salesbill.getSalesbillType())){
                // defaulId stays null when no id field was sent, and that null is what the lookup
                // receives.
                SalesBillDetailsEntity salesBillDetails = salesBillDetailsService.getSalesBillDetailsToId(defaulId);
                if(null!=salesBillDetails){
                    requestParser.field("item_code", ConditionOp.eq, salesBillDetails.getItemCode());
                    requestParser.removeField("purchasing_document_number");
                    requestParser.removeField("salesbill_item_no");
                }
            }
        }
    }

}

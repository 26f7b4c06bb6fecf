/*
 * Deletes the records tied to one sales bill number from four stores: sales bill details, loss
 * traces, goods receipts and adjustment amounts. Each store follows the same pattern: look up its
 * entities by the bill number, gather their ids, and call the delete-by-ids method. The delete
 * runs only when the lookup found rows. The four steps run in fixed order and share nothing but
 * the bill number, so each block can be changed or reordered on its own.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.calnelor.bigproject.in.core.domain.adjustmentamount.AdjustmentAmountService;
import com.calnelor.bigproject.in.core.domain.goodsreceive.GoodsReceiveService;
import com.calnelor.bigproject.in.core.domain.losstrace.LossTraceService;
import com.calnelor.bigproject.in.core.domain.salesbilldetails.SalesBillDetailsService;
import com.calnelor.bigproject.in.core.expand.DeleteBillService;
import com.calnelor.bigproject.in.core.repository.model.AdjustmentAmountEntity;
import com.calnelor.bigproject.in.core.repository.model.GoodsReceiveEntity;
import com.calnelor.bigproject.in.core.repository.model.LossTraceEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 根据销项单号删除相关数据
 */
@Service
public class DeleteBillServiceImpl implements DeleteBillService {

    @Autowired
    private SalesBillDetailsService salesBillDetailsService;
    @Autowired
    private LossTraceService lossTraceService;
    @Autowired
    private GoodsReceiveService goodsReceiveService;
    @Autowired
    private AdjustmentAmountService adjustmentAmountService;

    @Override
    public void deleteSalesBillDetailsData(String salesbillNo) {
        List<SalesBillDetailsEntity> salesBillDetailsList = salesBillDetailsService.getSalesBillDetailsToSalesBillNo(salesbillNo);
        // When the lookup finds nothing, the delete call is skipped entirely rather than run with
        // no ids.
        if (ValidatorUtil.isNotEmpty(salesBillDetailsList)){
            List<Long> ids = new ArrayList<>();
            for (SalesBillDetailsEntity salesBillDetails:salesBillDetailsList){
                ids.add(salesBillDetails.getId());
            }
            salesBillDetailsService.deleteSalesBillDetails(ids);
        }

        // Loss traces follow the same lookup, collect-ids, delete pattern, starting from fresh id
        // and entity lists.
        List<LossTraceEntity> lossTraceList = lossTraceService.getLossTraceToSalesBillNo(salesbillNo);
        if (ValidatorUtil.isNotEmpty(lossTraceList)){
            List<Long> ids = new ArrayList<>();
            for (LossTraceEntity lossTrace:lossTraceList){
                ids.add(lossTrace.getId());
            }
            lossTraceService.deleteLossTrace(ids);
        }

        // Goods receipts are handled the same way, after the detail and loss-trace deletions have
        // already run.
        List<GoodsReceiveEntity> goodsReceiveList = goodsReceiveService.getGoodsReceiveToSalesBillNo(salesbillNo);
        if (ValidatorUtil.isNotEmpty(goodsReceiveList)){
            List<Long> ids = new ArrayList<>();
            for (GoodsReceiveEntity goodsReceive:goodsReceiveList){
                ids.add(goodsReceive.getId());
            }
            goodsReceiveService.deleteGoodsReceive(ids);
        }

        // Adjustment amounts come last; anything thrown by an earlier step stops the method before
        // this point.
        List<AdjustmentAmountEntity> adjustmentAmountList = adjustmentAmountService.getAdjustmentAmountToSalesBillNo(salesbillNo);
        if (ValidatorUtil.isNotEmpty(adjustmentAmountList)){
            List<Long> ids = new ArrayList<>();
            for (AdjustmentAmountEntity adjustmentAmount:adjustmentAmountList){
                ids.add(adjustmentAmount.getId());
            }
            adjustmentAmountService.deleteAdjustmentAmount(ids);
        }
    }
}

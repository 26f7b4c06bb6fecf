/*
 * Finds invoices of one purchaser, created within a time window, that have no organisation id, and
 * queues each of them on the org id update queue. process runs only when the request flag is set.
 * It counts the matching invoices, walks them page by page using the last id of each page as the
 * cursor for the next, and hands each page to updateInvoice. The response is the same success
 * message whether or not anything was queued.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.calnelor.bigproject.in.client.model.UpdateInvoiceOrgIdRequest;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateInvoiceOrgIdProcess extends AbstractApiProcess<UpdateInvoiceOrgIdRequest, Boolean> {

    /**
     * This class's own logger, named after the runtime class.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected CommonResponse<Boolean> process(UpdateInvoiceOrgIdRequest request) throws RuntimeException {
        if (request.getFlag()) {
            Integer countNum = invoiceMainService.invoiceMainAllCount(request.getPurchaserNo(), request.getStartCreateTime(), request.getEndCreateTime());
            logger.info("OrgId总条数 >>>> countNum:{} , purchaserNo: {}",countNum,request.getPurchaserNo());
            // The cursor starts at 0 and moves to the last id of each non-empty page; an empty
            // page leaves it unchanged for the next round.
            long id = 0;
            if (countNum > 0) {
                // 每页100条，按上一页最后一条id继续查询
                int page = countNum % 100 == 0 ? countNum / 100 : countNum / 100 + 1;
                for (int i = 0; i < page; i++) {
                    List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.getInvoiceMainAll(request.getPurchaserNo(), request.getStartCreateTime(), request.getEndCreateTime(), id);
                    if (ValidatorUtil.isNotEmpty(invoiceMainEntityList)) {
                        id = invoiceMainEntityList.get(invoiceMainEntityList.size() - 1).getId();
                        updateInvoice(invoiceMainEntityList);
                    }
                }
            }
        }

        return CommonResponse.ok("修改成功");
    }

    public void updateInvoice(List<InvoiceMainEntity> invoiceMainEntityList) {
        invoiceMainEntityList.forEach(invoiceMainEntity -> {
            // A null or empty org id and an org id of 0 both count as missing; invoices with any
            // other value are not queued.
            if (ValidatorUtil.isEmpty(invoiceMainEntity.getOrgId()) || invoiceMainEntity.getOrgId() == 0) {
                //发送消息
                rabbitmqUtils.sendByDirectExchange("in.updateInvoiceOrgIdQueue", invoiceMainEntity);
            }
        });
    }
}

/*
 * Accepts an invoice-bill matching export request and queues it for asynchronous export, replying
 * at once that the result will appear in the message center. Only full exports are counted first,
 * and they are refused when the query count is empty or above the row limit. Any exception is
 * logged and returned as a failed response.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.calnelor.bigproject.in.client.model.ExportBillDataRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.util.tools.ExportQueryTools;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportBillDataProcess extends AbstractApiProcess<ExportBillDataRequest, Boolean> {

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Autowired
    private BillService billService;

    /**
     * Upper bound on rows for a full export, matching the 50,000 named in the refusal message.
     */
    final static Integer num=50000;

    @Autowired
    private ExportQueryTools exportQueryTools;



    @Override
    protected CommonResponse<Boolean> process(ExportBillDataRequest request) throws RuntimeException {
        try {
            // Partial exports skip the count and are queued as is.
            if(request.getIsAll()){
                Integer countNum=exportQueryTools.queryBillTotal(request.getFields(),request.getLoginUserId());
                // The log and message treat -100 from queryBillTotal as "query came back empty".
                if(-100 == countNum){
                    logger.info("发票配单导出接口导出查询为空：{}",countNum);
                    return CommonResponse.failed("发票配单导出查询为空,请联系管理员");
                }
                // The comparison is strict, so exactly 50,000 rows is still allowed.
                if(countNum > num){
                    return CommonResponse.failed("您导出的数据大于5万条，不允许导出");
                }
            }
            rabbitmqUtils.sendByDirectExchange("in.exportInvoiceBillQueue", request);
            return CommonResponse.ok("文件正在导出......导出结果请通过消息中心查看！");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("发票配单导出异常："+e.getMessage());
            return CommonResponse.failed("发票配单导出异常："+e.getMessage());
        }

    }
}

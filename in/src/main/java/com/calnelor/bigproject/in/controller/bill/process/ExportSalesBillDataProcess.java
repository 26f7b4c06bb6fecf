/*
 * Queues a sales bill export request for asynchronous processing after, for full exports only,
 * checking the matching row count against a 50,000 limit. The flow mirrors the invoice-bill export
 * and counts rows with the same queryBillTotal call, differing in queue name and messages. The
 * client is told to look in the message center for the result. Errors are logged and returned as a
 * failed response.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.ExportSalesBillDataRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.util.tools.ExportQueryTools;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportSalesBillDataProcess extends AbstractApiProcess<ExportSalesBillDataRequest, JSONObject> {


    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Autowired
    private BillService billService;

    final static Integer num=50000;

    @Autowired
    private ExportQueryTools exportQueryTools;

    @Override
    protected void check(ExportSalesBillDataRequest request) throws ValidationException {
        super.check(request);
    }

    @Override
    protected CommonResponse<JSONObject> process(ExportSalesBillDataRequest request) throws RuntimeException {
        try {

            // When only some rows are selected, no count is made and the request goes straight to
            // the queue.
            if(request.getIsAll()){
                Integer countNum=exportQueryTools.queryBillTotal(request.getFields(),request.getLoginUserId());
                // A count of -100 is reported as an empty query rather than as zero rows.
                if(-100 == countNum){
                    logger.info("结算单导出接口导出查询为空：{}",countNum);
                    return CommonResponse.failed("结算单导出查询为空,请联系管理员");
                }
                if(countNum > num){
                    return CommonResponse.failed("您导出的数据大于5万条，不允许导出");
                }
            }
            // The response below only confirms queuing; export success or failure is not known
            // here.
            rabbitmqUtils.sendByDirectExchange("in.exportSalesbillQueue", request);
            return CommonResponse.ok("文件正在导出......导出结果请通过消息中心查看！");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("结算单导出异常："+e.getMessage());
            return CommonResponse.failed("结算单导出异常："+e.getMessage());
        }
    }
}

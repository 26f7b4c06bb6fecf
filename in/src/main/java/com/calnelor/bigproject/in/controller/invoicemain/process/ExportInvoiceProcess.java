/*
 * Queues an invoice export request on "in.exportInvoiceQueue" and tells the user to collect the
 * result from the message center. For full exports only, it first counts the matching invoices
 * through ExportQueryTools. It refuses the export when that count is -100 or larger than the
 * xforce.excelMaxSize limit. Any exception, including a failed parse of the limit, becomes a
 * failed response.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.calnelor.bigproject.in.client.model.ExportInvoiceRequest;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.util.tools.ExportQueryTools;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 发票数据导出.
 *
 */
@Service
public class ExportInvoiceProcess extends AbstractApiProcess<ExportInvoiceRequest, Boolean> {

    @Autowired
    private InvoiceMainService invoiceMainService;
    @Autowired
    private RabbitmqUtils rabbitmqUtils;
    /**
     * The default is empty, and Integer.parseInt on an empty string throws. A full export
     * therefore fails unless this property is set; partial exports never read it.
     */
    @Value("${xforce.excelMaxSize:}")
    private String excelMaxSize;
    @Autowired
    private ExportQueryTools exportQueryTools;


    @Override
    protected CommonResponse<Boolean> process(ExportInvoiceRequest request) throws RuntimeException {
        try {
            // 如果是全量导出则先查询是否大于导出最大值
            if (request.getIsAll()){
                Integer countNum = exportQueryTools.queryInvocieTotal(request.getFields(),request.getLoginUserId());
                // A count of -100 returned by the count query is answered with a failure before
                // the size limit is compared.
                if(-100 == countNum){
                    logger.info("发票池导出接口导出查询为空：{}",countNum);
                    return CommonResponse.failed("发票池导出查询为空,请联系管理员") ;
                }
                // The comparison is strictly greater. With a limit of 5000, a count of 5000 is
                // allowed and 5001 is refused.
                if(countNum > Integer.parseInt(excelMaxSize)){
                    return CommonResponse.failed("您导出的数据大于"+excelMaxSize+"条，不允许导出");
                }
            }
            // The whole request object is published, not only its field filters.
            rabbitmqUtils.sendByDirectExchange("in.exportInvoiceQueue", request);
            return CommonResponse.ok("文件正在导出......导出结果请通过消息中心查看！");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("发票数据导出异常："+e.getMessage());
            return CommonResponse.failed("发票数据导出异常："+e.getMessage());
        }
    }
}

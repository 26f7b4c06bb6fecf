/*
 * Checks a material export request and puts it on a message queue to be handled asynchronously. It
 * returns at once, telling the user to look in the message center for the result. When the request
 * asks for all records, the total is counted first. The export is refused if the count is -100,
 * which the code logs as an empty query, or if it is above the 50,000 cap. Any exception becomes a
 * failed response that carries the exception message.
 */
package com.calnelor.bigproject.in.controller.material.process;

import com.calnelor.bigproject.in.client.model.ExportMaterialDocumentRequest;
import com.calnelor.bigproject.in.core.util.tools.ExportQueryTools;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportMaterialDocumentProcess extends AbstractApiProcess<ExportMaterialDocumentRequest, Boolean> {

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    /**
     * Largest row count allowed for an all-records export. Because the check below is strictly
     * greater-than, exactly 50,000 rows still passes and 50,001 is refused.
     */
    final static Integer num = 50000;
    @Autowired
    private ExportQueryTools exportQueryTools;

    @Override
    protected CommonResponse<Boolean> process(ExportMaterialDocumentRequest request) throws RuntimeException {
        try {
            if (request.getIsAll()) {
                Integer countNum = exportQueryTools.queryMaterialTotal(request.getFields(), request.getLoginUserId());
                // -100 is a sentinel returned by the count query, not a real count, so it must be
                // checked before the size limit.
                if(-100 == countNum){
                    logger.info("物料导出接口导出查询为空：{}", countNum);
                    return CommonResponse.failed("物料导出查询为空,请联系管理员");
                }
                if (countNum > num) {
                    return CommonResponse.failed("您导出的数据大于5万条，不允许导出");
                }
            }
            // Exports of selected records skip the count and are queued unchanged. The queue
            // consumer produces the file, so this method never waits for it.
            rabbitmqUtils.sendByDirectExchange("in.exportMaterialDocumentQueue", request);
            return CommonResponse.ok("文件正在导出......导出结果请通过消息中心查看！");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("物料导出异常："+ e.getMessage());
            return CommonResponse.failed("物料导出异常：" + e.getMessage());
        }
    }
}

/*
 * Returns full URLs for every sales list image attached to one invoice id. check requires the id.
 * process then parses the id as a long, loads the SalesListEntity rows through SalesListService,
 * and puts the image URL prefix in front of each salesUrl. The URLs keep the service's order under
 * "salesList". Finding no rows is reported as a failure. Exceptions are logged and also returned
 * as a failed response.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.GetSalesListRequest;
import com.calnelor.bigproject.in.core.domain.saleslist.SalesListService;
import com.calnelor.bigproject.in.core.repository.model.SalesListEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 查询售货清单信息.
 *
 */
@Service
public class GetSalesListProcess extends AbstractApiProcess<GetSalesListRequest, JSONObject> {

    @Autowired
    private SalesListService salesListService;
    /**
     * Empty by default, in which case each stored salesUrl is returned without a prefix.
     */
    @Value("${xforce.image.imageUrlPrefix:}")
    private String imageUrlPrefix;

    @Override
    protected void check(GetSalesListRequest request) throws ValidationException {
        super.check(request);
        // Base validation runs first; then a missing or empty id is rejected before any parsing.
        if (ValidatorUtil.isEmpty(request.getId())) {
            throw new ValidationException("请求参数【id】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(GetSalesListRequest request) throws RuntimeException {
        try {
            List<String> list =  new ArrayList<>();
            // If the id is not numeric, for example "12a", Long.valueOf throws. The catch below
            // turns that into a failed response.
            List<SalesListEntity> salesListEntitys = salesListService.selectByInvoiceId(Long.valueOf(request.getId()));
            // 封装url
            if(ValidatorUtil.isNotEmpty(salesListEntitys)){
                // One URL is added per row, using plain string concatenation with no separator.
                salesListEntitys.forEach(salesListEntity-> list.add( imageUrlPrefix + salesListEntity.getSalesUrl()));
            }else {
                // An empty or null result ends the call with a failure, so a successful response
                // always holds at least one URL.
                return CommonResponse.failed("未查询到售货清单信息");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("salesList", list);
            return CommonResponse.ok("查询成功", jsonObject);
        } catch (Exception e) {
            // The full exception is passed to the logger, while the caller sees only its message.
            logger.info( "查询售货清单异常：{}" ,e );
            return CommonResponse.failed("查询售货清单异常：" + e.getMessage());
        }
    }
}

/*
 * Looks up bank records by the request's identifier number. It returns them as a JSON string under
 * the key "data", or a failure message when the lookup yields nothing.
 */
package com.calnelor.bigproject.in.controller.supplier.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.GetBanksRequest;
import com.calnelor.bigproject.in.core.domain.banks.BanksService;
import com.calnelor.bigproject.in.core.repository.model.BanksEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BanksProcess extends AbstractApiProcess<GetBanksRequest, JSONObject> {

    @Autowired
    private BanksService banksService;

    @Override
    protected CommonResponse<JSONObject> process(GetBanksRequest request) throws RuntimeException {
        List<BanksEntity> banksEntityList = banksService.selectByIdentifierNo(request.getIdentifierNo());

        JSONObject jsonObject = new JSONObject();
        // A null or empty list takes the failure branch, so success always carries at least one
        // record.
        if (ValidatorUtil.isNotEmpty(banksEntityList)) {
            // The list is stored as a serialized JSON string, not a nested array. Clients must
            // parse the "data" value a second time.
            jsonObject.put("data", JSON.toJSONString(banksEntityList));
            return CommonResponse.ok("操作成功", jsonObject);
        } else {
            return CommonResponse.failed("未查询到银行信息");
        }
    }
}

/*
 * Looks up central-user records by the request's identifier number. It returns them as a JSON
 * string under the key "data", or a failure message when nothing matches.
 */
package com.calnelor.bigproject.in.controller.supplier.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.GetCentralUserRequest;
import com.calnelor.bigproject.in.core.domain.centraluser.CentralUserService;
import com.calnelor.bigproject.in.core.repository.model.CentralUserEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SupplierProcess extends AbstractApiProcess<GetCentralUserRequest, JSONObject> {

    @Autowired
    private CentralUserService centralUserService;

    @Override
    protected CommonResponse<JSONObject> process(GetCentralUserRequest request) throws RuntimeException {
        List<CentralUserEntity> centralUserList = centralUserService.selectByIdentifierNo(request.getIdentifierNo());
        JSONObject jsonObject = new JSONObject();
        // A null or empty result takes the failure branch, so a successful response always holds
        // at least one record.
        if (ValidatorUtil.isNotEmpty(centralUserList)) {
            // The records are serialized into a string rather than put in as objects. The caller
            // therefore gets "data" as text and must parse it again to reach the fields.
            jsonObject.put("data", JSON.toJSONString(centralUserList));
            return CommonResponse.ok("操作成功", jsonObject);
        } else {
            return CommonResponse.failed("未查询到对应的中心用户信息");
        }
    }
}

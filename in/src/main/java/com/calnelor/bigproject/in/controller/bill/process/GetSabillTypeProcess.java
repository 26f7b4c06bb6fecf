/*
 * Returns the sales bill types of the logged-in user, taken from UserInfoHolder and looked up
 * through BillService by user id.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.request.BaseRequest;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.List;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GetSabillTypeProcess extends AbstractApiProcess<BaseRequest, List<String>> {

    @Autowired
    private BillService billService;

    @Override
    protected CommonResponse<List<String>> process(BaseRequest request) throws RuntimeException {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // With no user in the holder the call ends in a ValidationException rather than a
        // response, so the lookup below never gets a null user.
        if(null == authorizedUser){
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }
        List<String> list = billService.getUserSalesBillTypeList(authorizedUser.getId());

        // Logs the user id and the returned list serialized as JSON.
        logger.info("-----getUserExtendAuthority,userId:{},result:{}",authorizedUser.getId(),JSONObject.toJSONString(list));
        return CommonResponse.ok("查询成功 ",list);
    }
}

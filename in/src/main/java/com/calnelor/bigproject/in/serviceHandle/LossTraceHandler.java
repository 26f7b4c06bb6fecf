/*
 * Handles condition searches whose metadata code is lossTrace. A caller with no authorized user is
 * refused with a ValidationException. Otherwise the query conditions are adjusted by DetailsTools,
 * and the default entity search runs on the same command.
 */
package com.calnelor.bigproject.in.serviceHandle;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.ultraman.oqsengine.sdk.command.ConditionSearchCmd;
import com.calnelor.ultraman.oqsengine.sdk.handler.DefaultEntityServiceHandler;
import com.calnelor.xplat.galaxy.framework.dispatcher.anno.QueryHandler;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LossTraceHandler extends DefaultEntityServiceHandler {

    @Autowired
    private DetailsTools detailsTools;

    @Override
    @QueryHandler(condition = "msg.getMetaData().get('code').equals('lossTrace')")
    public Either<String, Tuple2<Integer, List<Map<String, Object>>>> conditionSearch(ConditionSearchCmd cmd) {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }
        System.out.println("======lossTrace");
        // Runs before the inherited search, because that search reads the conditions this call
        // modifies on cmd.
        detailsTools.checkCondition(cmd);
        return super.conditionSearch(cmd);
    }
}

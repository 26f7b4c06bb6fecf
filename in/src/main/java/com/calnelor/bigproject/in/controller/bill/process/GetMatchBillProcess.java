/*
 * Returns the match-bill report rows for one report month, copied from entities into DTOs. The
 * check step rejects a missing request or month. Processing then requires a logged-in user from
 * UserInfoHolder, but the query itself is filtered only by month. No rows give a successful
 * response with an empty list.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.calnelor.bigproject.in.client.model.GetMatchBillReportRequest;
import com.calnelor.bigproject.in.core.domain.bill.MatchBillReportService;
import com.calnelor.bigproject.in.core.model.domain.MatchBillReportDto;
import com.calnelor.bigproject.in.core.repository.model.MatchBillReportEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ValidationException;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GetMatchBillProcess extends AbstractApiProcess<GetMatchBillReportRequest, List<MatchBillReportDto>> {

  @Autowired
  private MatchBillReportService matchBillReportService;

  @Override
  protected void check(GetMatchBillReportRequest request) throws ValidationException {
    super.check(request);
    // The request is tested for emptiness after super.check has already received it, so a null
    // request relies on the inherited check tolerating it.
    if(ValidatorUtil.isEmpty(request) || ValidatorUtil.isEmpty(request.getReportMonth())){
      throw new ValidationException("【reportMonth】不能为空");
    }
  }

  @Override
  protected CommonResponse<List<MatchBillReportDto>> process(GetMatchBillReportRequest request) throws RuntimeException {

    // The user is only checked for presence; it is not passed to the query, so every user sees the
    // same month's rows.
    IAuthorizedUser authorizedUser = UserInfoHolder.get();
    if (null == authorizedUser) {
      // There is no try block here, so this exception leaves process instead of becoming a failed
      // response.
      throw new ValidationException("获取用户信息为空，请重新登陆");
    }
    List<MatchBillReportEntity> list = matchBillReportService.query(request.getReportMonth());
    List<MatchBillReportDto> result = new ArrayList<MatchBillReportDto>();
    if(ValidatorUtil.isNotEmpty(list)){
      for(MatchBillReportEntity entity:list){
        MatchBillReportDto dto = new MatchBillReportDto();
        // Spring's copyProperties copies only properties with matching names and compatible types;
        // anything else in the DTO keeps its default.
        BeanUtils.copyProperties(entity,dto);
        result.add(dto);
      }
    }
    // Always successful once past the user check; an empty list means no rows for that month.
    return CommonResponse.ok("查询成功 ", result);
  }
}

/*
 * Validates a batch of bill posting-status updates and publishes the whole batch to a RabbitMQ
 * direct exchange, routed as the posting-status upload queue. check rejects the batch at the first
 * entry with no bill number, or with a non-"C" status and a missing or unparseable posting date.
 * process only publishes and reports the outcome.
 */
package com.calnelor.bigproject.openapi.controller.bill.process;

import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.openapi.client.model.UploadBillPostingStatusRequest;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UploadBillPostingStatusProcess extends
	AbstractApiProcess<List<UploadBillPostingStatusRequest>, Boolean> {

	@Autowired
	private RabbitmqUtils rabbitmqUtils;

	@Override
	protected void check(final List<UploadBillPostingStatusRequest> requestList) throws ValidationException {
		super.check(requestList);

		for (final UploadBillPostingStatusRequest wrapper : requestList) {
			if (ValidatorUtil.isEmpty(wrapper.getSalesbillNo())) {
				throw new ValidationException("单据编号【salesbillNo】不能为空");
			}
			// Status "C" skips the date checks; any other status, including null, needs a
			// postingDate.
			if ("C".equals(wrapper.getStatus())) {
				continue;
			} else {
				if (ValidatorUtil.isNotEmpty(wrapper.getPostingDate())) {
					try {
						// The parsed value is discarded; the call only rejects dates that
						// DateTimeUtil.getStrDate cannot parse.
						DateTimeUtil.getStrDate(wrapper.getPostingDate());
					} catch (Exception e) {
						throw new ValidationException("记账日期【postingDate】格式不正确,列：20200202");
					}
				} else {
					throw new ValidationException("记账日期【postingDate】不能为空");
				}
			}
		}

	}

	@Override
	protected CommonResponse<Boolean> process(final List<UploadBillPostingStatusRequest> requestList)
		throws RuntimeException {
		try {
			// An empty or null list is not published but still returns the success response.
			if (ValidatorUtil.isNotEmpty(requestList)) {
				rabbitmqUtils.sendByDirectExchange("in.uploadBillPostingStatusQueue", requestList);
			}
			return CommonResponse.ok("记账状态上传成功. ");
		} catch (Exception e) {
			logger.info("记账状态上传异常,原因是：{}", e.getMessage(), e);
			return CommonResponse.failed("记账状态上传失败");
		}
	}

}

/*
 * Checks that a completion request carries a business document number, then runs one transactional
 * execution through the entity service and maps its Either result onto the API response. A Right
 * result gives a success response. A Left result gives a failure response whose message carries
 * the Left value.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.core.domain.disorder.AuditService;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import io.vavr.control.Either;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Deprecated
@Service
public class CommitAuditProcess extends AbstractApiProcess<ComplateDisOrderRequest, Boolean> {


    private static final Logger logger = LoggerFactory.getLogger(CommitAuditProcess.class);

    @Autowired
    private EntityService entityService;

    @Autowired
    private ContextService contextService;

    @Autowired
    private AuditService auditService;

    @Override
    protected void check(ComplateDisOrderRequest request) throws ValidationException {
        super.check(request);
        // Rejects a blank salesBillNo with a ValidationException. getComplateDisOrderData() is
        // dereferenced directly, so the request must carry its data block for this test to be
        // reached.
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<Boolean> process(ComplateDisOrderRequest request) throws RuntimeException {
        String salesBillNo = request.getComplateDisOrderData().getSalesBillNo();
        Either<String, Object> objects = entityService.transactionalExecute(() -> {
            return null;
        });

        // Right means the transactional call returned normally. Left holds the error text, which
        // is appended to the failure message.
        if (objects.isRight()) {
            return CommonResponse.ok("操作成功.");
        } else {
            return CommonResponse.failed("操作异常：" + objects.getLeft());
        }
    }
}

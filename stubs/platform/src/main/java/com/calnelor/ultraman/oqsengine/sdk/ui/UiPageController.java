// Stands in for the platform library (UI pages): the platform's list, create and update page endpoints, which dispatch page commands to the @QueryHandler handlers.
package com.calnelor.ultraman.oqsengine.sdk.ui;

import com.calnelor.ultraman.oqsengine.sdk.command.BaseCmd;
import com.calnelor.ultraman.oqsengine.sdk.command.ConditionSearchCmd;
import com.calnelor.ultraman.oqsengine.sdk.command.SingleCreateCmd;
import com.calnelor.ultraman.oqsengine.sdk.command.SingleUpdateCmd;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.Conditions;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.EntityItem;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceDispatcher;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /ui/{entityCode}/search?pageCode=..  (body: a ConditionQueryRequest) → conditionSearch;
 * POST /ui/{entityCode}  (body: the new row) → singleCreate;
 * PUT  /ui/{entityCode}/{id}  (body: the fields to change) → singleUpdate.
 * Each builds the command with metaData "code" = entityCode and dispatches it (DefaultUiService when
 * no handler takes it). Answer: {"code":"1","message":..,"result":..} on Right, where result is
 * {"total":..,"rows":[..]} for a search, the new id for a create and the rows changed for an update;
 * {"code":"0","message":..} on Left or when the handler throws.
 */
@RestController
public class UiPageController {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private ServiceDispatcher dispatcher;

    @PostMapping("/ui/{entityCode}/search")
    public Map<String, Object> search(@PathVariable("entityCode") String entityCode,
                                      @RequestParam(value = "pageCode", required = false) String pageCode,
                                      @RequestBody(required = false) ConditionQueryRequest request) {
        ConditionSearchCmd cmd = new ConditionSearchCmd(entityCode, complete(request), null, pageCode);
        return dispatch(cmd, "conditionSearch", (Tuple2<Integer, List<Map<String, Object>>> page) -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("total", page._1);
            result.put("rows", page._2);
            return result;
        });
    }

    @PostMapping("/ui/{entityCode}")
    public Map<String, Object> create(@PathVariable("entityCode") String entityCode,
                                      @RequestBody Map<String, Object> body) {
        return dispatch(new SingleCreateCmd(entityCode, body, null), "singleCreate", (Long id) -> id);
    }

    @PutMapping("/ui/{entityCode}/{id}")
    public Map<String, Object> update(@PathVariable("entityCode") String entityCode,
                                      @PathVariable("id") Long id,
                                      @RequestBody Map<String, Object> body) {
        return dispatch(new SingleUpdateCmd(entityCode, id, body, null), "singleUpdate", (Integer count) -> count);
    }

    private <R> Map<String, Object> dispatch(BaseCmd cmd, String method, Function<R, Object> result) {
        cmd.getMetaData().put("code", cmd.getBoId());
        Either<String, R> either;
        try {
            either = dispatcher.querySync(cmd, DefaultUiService.class, method);
        } catch (RuntimeException e) {
            logger.warn("{} on {} failed", method, cmd.getBoId(), e);
            return answer("0", e.getMessage() != null ? e.getMessage() : e.getClass().getName(), null);
        }
        if (either == null) {
            return answer("0", "no answer", null);
        }
        if (either.isLeft()) {
            return answer("0", either.getLeft(), null);
        }
        return answer("1", "操作成功", result.apply(either.get()));
    }

    private static Map<String, Object> answer(String code, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        if (result != null) {
            answer.put("result", result);
        }
        return answer;
    }

    /** Handlers read conditions.fields and the other lists without null checks. */
    private static ConditionQueryRequest complete(ConditionQueryRequest request) {
        if (request == null) {
            request = new ConditionQueryRequest();
        }
        if (request.getConditions() == null) {
            request.setConditions(new Conditions());
        }
        if (request.getConditions().getFields() == null) {
            request.getConditions().setFields(new ArrayList<>());
        }
        if (request.getConditions().getEntities() == null) {
            request.getConditions().setEntities(new ArrayList<>());
        }
        if (request.getSort() == null) {
            request.setSort(new ArrayList<>());
        }
        if (request.getEntity() == null) {
            request.setEntity(new EntityItem());
        }
        if (request.getEntity().getFields() == null) {
            request.getEntity().setFields(new ArrayList<>());
        }
        if (request.getEntity().getEntities() == null) {
            request.getEntity().setEntities(new ArrayList<>());
        }
        return request;
    }
}

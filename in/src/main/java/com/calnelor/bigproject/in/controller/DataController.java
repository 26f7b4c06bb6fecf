/*
 * Serves generic REST endpoints over the entity classes known to the injected EntityService:
 * listing entity classes, listing an entity's field names, and reading, saving, deleting,
 * importing and exporting its records. Each record endpoint resolves the entity code through load
 * and passes the resulting class to an EntityService call. Where a create or query result is
 * checked, a Left becomes an ElephantException; import instead skips failed rows, and the
 * single-record get returns null. The list and export endpoints parse the same JSON parameter
 * format into Param, and an id parameter switches them to a by-ids query. Update and delete log
 * the record's prior content together with the user from UserInfoHolder.
 */
package com.calnelor.bigproject.in.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.process.response.ListResult;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.autoscan.annotation.AuthorizedDefinition;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DataController extends BaseController {

    @Autowired
    private EntityService entityService;

    public EntityService getEntityService() {
        return entityService;
    }

    @AuthorizedDefinition(authorization = false)
    @RequestMapping(value = "/data", method = RequestMethod.GET)
    public List<Map<String, String>> allEntity(HttpServletRequest request) {

        List<IEntityClass> entityClasses = entityService.getEntityClasss();

        // Maps each entity class to a two-key map holding its code and name, in the order the
        // service returns them.
        return entityClasses.stream().map(entityClass -> {
            Map<String, String> entity = new HashMap<>();
            entity.put("code", entityClass.code());
            entity.put("name", entityClass.name());
            return entity;
        }).collect(Collectors.toList());
    }

    /**
     * Resolves an entity code to its class with loadByCode and takes the value with get() without
     * an empty check, so whatever get() does on an unknown code reaches the caller. Every record
     * endpoint goes through here, some more than once per request, and each call performs its own
     * lookup.
     */
    private IEntityClass load(String entityCode) {
        return getEntityService().loadByCode(entityCode).get();
    }

    @AuthorizedDefinition(authorization = false)
    @RequestMapping(value = "/data/load/{entityCode}", method = RequestMethod.GET)
    public List<String> loadByCode(@PathVariable("entityCode") String entityCode) {

        IEntityClass entityClass = load(entityCode);
        // The class's own field names come first, in the class's order; the parent class's names,
        // if there is one, are appended after them.
        List<String> fieldNames = entityClass.fields().stream().map(field -> {
            return field.name();}).collect(Collectors.toList());

        if (entityClass.extendEntityClass() != null) {
            fieldNames.addAll(entityClass.extendEntityClass().fields().stream().map(field -> {
                return field.name();}).collect(Collectors.toList()));
        }
        // removeAll drops every occurrence of id and tenant_id, and addAll then puts both at the
        // front, so each appears exactly once and first, even when the class does not define them.
        fieldNames.removeAll(Arrays.asList("id", "tenant_id"));
        fieldNames.addAll(0, Arrays.asList("id", "tenant_id"));
        List<String> defaults = Arrays.asList(
                "create_time",
                "create_user_id",
                "create_user_name",
                "update_time",
                "update_user_id",
                "update_user_name"
        );

        // The six audit columns are moved to the end only when at least one is missing: any that
        // are present are removed and all six are appended. When all six already exist, their
        // positions stay as they are. Example: [id, tenant_id, name, create_time] becomes [id,
        // tenant_id, name, create_time, create_user_id, create_user_name, update_time,
        // update_user_id, update_user_name].
        if (!fieldNames.containsAll(defaults)) {
            fieldNames.removeAll(defaults);
            fieldNames.addAll(defaults);
        }

        return fieldNames;
    }

    // 保存一条数据, id有值则更新，无值则新建
    @RequestMapping(value = "/data/save/{entityCode}", method = RequestMethod.POST)
    public Long save(@PathVariable("entityCode") String entityCode, @RequestBody JSONObject data) {
        // Only the update branch uses the user, for its log line.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // The presence of id decides the branch: null creates a new record, and any value updates
        // the record with that id.
        Long id = data.getLong("id");
        if (id == null) {
            Either<String, Long> either = getEntityService().create(load(entityCode), data);
            // A Left carries the error message and aborts the request; a Right carries the new id,
            // which is returned.
            if (either.isLeft())
                throw new ElephantException(either.getLeft());
            id = either.get();
        } else {
            String content = null;
            // Snapshot of the current record, taken before the update and used only for the log
            // line. A Left maps to null before serialization, and any exception is logged while
            // the update still proceeds.
            try {
                content = JSON.toJSONString(getEntityService()
                        .findOne(load(entityCode), id).map(m -> m).getOrElseGet((l -> null)));
            } catch (Exception e) {
                logger.error("插入操作日志异常", e);
            }

            logger.info("update:code:【{}】,userName:【{}】,oldValue:【{}】", entityCode, authorizedUser.getUsername(), content);
            // Looks the entity class up again through load; the endpoint then returns the id that
            // came in the request body.
            getEntityService().updateById(load(entityCode), id, data);
        }
        return id;
    }

    // 删除指定id的数据
    @RequestMapping(value = "/data/delete/{entityCode}", method = RequestMethod.DELETE)
    public Boolean delete(@PathVariable("entityCode") String entityCode, @RequestParam("ids[]") List<Long> ids) {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String content = null;
        try {
            // Reads all targeted rows with a default RequestBuilder before anything is deleted, so
            // the log line can record their old values; a failure here is only logged.
            content = JSON.toJSONString(getEntityService()
                    .findByConditionWithIds(load(entityCode), ids, new RequestBuilder().build()).map(m -> m).getOrElseGet((l -> null)));
        } catch (Exception e) {
            logger.error("插入操作日志异常", e);
        }
        // Deletes the ids one at a time. The endpoint returns true whenever this loop finishes
        // without an exception, whatever deleteOne reports.
        ids.forEach(id -> {
            getEntityService().deleteOne(load(entityCode), id);
        });
        logger.info("delete:code:【{}】,userName:【{}】,oldValue:【{}】", entityCode, authorizedUser.getUsername(), content);
        return true;
    }

    @AuthorizedDefinition(authorization = false)
    @RequestMapping(value = "/data/{entityCode}/{id}", method = RequestMethod.GET)
    public Map<String, Object> get(@PathVariable("entityCode") String entityCode, @PathVariable("id") Long id) {

        Either<String, Map<String, Object>> either = getEntityService().findOne(load(entityCode), id);
        // getOrNull yields null for a Left, so a failed lookup produces an empty response rather
        // than an error.
        return either.getOrNull();
    }

    @AuthorizedDefinition(authorization = false)
    @RequestMapping(value = "/data/{entityCode}", method = RequestMethod.GET)
    public ListResult<Map<String, Object>> get(@PathVariable("entityCode") String entityCode
            , Integer pageNo
            , Integer pageSize
            , @RequestParam("params") String paramStr) {
        // pageNo and pageSize are plain request parameters that may be null; they are passed to
        // RequestBuilder as received.
        RequestBuilder builder = new RequestBuilder().pageNo(pageNo).pageSize(pageSize);

        // params is a JSON array of Param objects, for example [{"field":"id","values":"3,7"}].
        List<Param> params = JSON.parseArray(paramStr, Param.class);
        // Only the first param whose field is id is used. Its comma-separated values go through
        // Long.parseLong, so "3,7" gives [3, 7] and a non-numeric value throws
        // NumberFormatException. ids stays null when there is no id param.
        List<Long> ids = params.stream().filter(param -> "id".equals(param.field))
                .map(param -> Arrays.stream(param.values.split(",")).map(Long::parseLong).collect(Collectors.toList()))
                .findFirst().orElse(null);
        //id查询需特殊查询
        if (ValidatorUtil.isNotEmpty(ids)) {
            // When ids are present, every other param is ignored and only the paging set on
            // builder applies.
            Either<String, Tuple2<Integer, List<Map<String, Object>>>> either = getEntityService().findByConditionWithIds(load(entityCode), ids, builder.build());
            if (either.isLeft())
                throw new ElephantException(either.getLeft());
            // The tuple's first element, the total count, is widened to long for ListResult; the
            // second element is the page of rows.
            return new ListResult((long) either.get()._1.intValue(), either.get()._2);
        }
        //条件查询
        params.forEach(param -> {
            // Each param becomes one field condition, and its values string is split on commas
            // into that condition's values, so "a,b" gives [a, b].
            builder.field(param.field, param.getOp(), param.getValues().split(","));
        });
        Either<String, Tuple2<Integer, List<Map<String, Object>>>> either = getEntityService().findByCondition(load(entityCode), builder.build());
        if (either.isLeft())
            throw new ElephantException(either.getLeft());
        return new ListResult((long) either.get()._1.intValue(), either.get()._2);

    }

    // 导入多条数据
    @RequestMapping(value = "/data/import/{entityCode}", method = RequestMethod.POST)
    public List<Long> importData(@PathVariable("entityCode") String entityCode, @RequestBody List<JSONObject> array) {

        List<Long> ids = new ArrayList<>();
        Either<String, Long> either = null;
        // Rows are created one by one in request order, and a Left is dropped without an error.
        // The returned list therefore holds only the ids of rows that succeeded, and once any row
        // fails those ids can no longer be matched to input positions.
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj = array.get(i);
            either = getEntityService().create(load(entityCode), obj);
            if (either.isRight()) {
                ids.add(either.get());
            }
        }

        return ids;
    }


    // 按条件或指定id导出数据
    @AuthorizedDefinition(authorization = false)
    @RequestMapping(value = "/data/export/{entityCode}", method = RequestMethod.GET)
    public List<Map<String, Object>> exportData(@PathVariable("entityCode") String entityCode
            , @RequestParam("params") String paramStr) {

        // No paging is set, so the query runs with the RequestBuilder defaults, and only the rows
        // are returned, not the total.
        RequestBuilder builder = new RequestBuilder();

        List<Param> params = JSON.parseArray(paramStr, Param.class);
        // Uses the same id extraction as the list endpoint: the first id param's comma-separated
        // values, or null.
        List<Long> ids = params.stream().filter(param -> "id".equals(param.field))
                .map(param -> Arrays.stream(param.values.split(",")).map(Long::parseLong).collect(Collectors.toList()))
                .findFirst().orElse(null);
        if (ValidatorUtil.isNotEmpty(ids)) {//id查询需特殊查询
            Either<String, Tuple2<Integer, List<Map<String, Object>>>> either = getEntityService().findByConditionWithIds(load(entityCode), ids, builder.build());
            if (either.isLeft())
                throw new ElephantException(either.getLeft());
            return either.get()._2;
        }
        //条件查询
        params.forEach((param) -> {
            builder.field(param.field, param.getOp(), param.getValues().split(","));
        });
        Either<String, Tuple2<Integer, List<Map<String, Object>>>> either = getEntityService().findByCondition(load(entityCode), builder.build());
        if (either.isLeft()) throw new ElephantException(either.getLeft());
        return either.get()._2;
    }


    /**
     * One filter entry from the params JSON: a field name, a condition operator, and a
     * comma-separated values string that the endpoints split before use. For the id field the
     * operator is ignored.
     */
    public class Param {
        String field;
        ConditionOp op;
        String values;

        public Param(String field, ConditionOp op, String values) {
            this.field = field;
            this.op = op;
            this.values = values;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public ConditionOp getOp() {
            return op;
        }

        public void setOp(ConditionOp op) {
            this.op = op;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}

/*
 * Creates a material record from a save request. The check override first runs the base-class
 * validation. It then requires a material number, a description and a tax code, throwing
 * ValidationException with a message that names the missing field. The process override refuses
 * the request if a record with the same material number already exists. Otherwise it inserts a new
 * entity converted from the request and reports failure if the insert returns id 0.
 */
package com.calnelor.bigproject.in.controller.material.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.SaveMaterialDocumentRequest;
import com.calnelor.bigproject.in.core.domain.MaterialDocument.MaterialDocumentService;
import com.calnelor.bigproject.in.core.repository.model.MaterialDocumentEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SaveMaterialDocumentProcess extends AbstractApiProcess<SaveMaterialDocumentRequest, JSONObject> {

    @Autowired
    private MaterialDocumentService materialDocumentService;

    @Override
    protected void check(SaveMaterialDocumentRequest request) throws ValidationException {
        super.check(request);

        // The checks stop at the first empty field. A request missing several fields reports only
        // the first one, in the order number, description, tax code.
        if (ValidatorUtil.isEmpty(request.getMaterialDocumentNumber())) {
            throw new ValidationException("物料号【materialDocumentNumber】不能为空");
        }

        if (ValidatorUtil.isEmpty(request.getMaterialDocumentDescription())) {
            throw new ValidationException("物料描述【materialDocumentDescription】不能为空");
        }

        if (ValidatorUtil.isEmpty(request.getMaterialDocumentTaxCode())) {
            throw new ValidationException("物料税编【materialDocumentTaxCode】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(SaveMaterialDocumentRequest request) throws RuntimeException {
        // A non-null result means the material number is already taken, so nothing is inserted.
        MaterialDocumentEntity materialDocumentLoad = materialDocumentService.selectMaterialDocumentByNumber(request.getMaterialDocumentNumber());
        if(materialDocumentLoad != null) {
            return CommonResponse.failed("物料号已存在，请检查");
        }
        // The request is converted to the entity by serializing it to JSON and parsing it back.
        // Properties map by matching JSON names, and entity fields with no counterpart in the
        // request stay unset.
        Long id = materialDocumentService.insertMaterialDocumentEntity(JSONObject.parseObject(JSONObject.toJSONString(request), MaterialDocumentEntity.class));
        if(id == 0) {
            return CommonResponse.failed("插入失败");
        }
        return CommonResponse.ok("操作成功");
    }
}

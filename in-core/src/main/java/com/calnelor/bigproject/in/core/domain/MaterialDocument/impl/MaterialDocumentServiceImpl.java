/*
 * Implements the material document contract on top of the generic entity store wrapper. Each call
 * first resolves the materialDocument entity class by its code. It then queries, creates or
 * fetches rows held as maps, and BeanUtils converts between those maps and MaterialDocumentEntity.
 * When nothing is found the methods return null rather than throwing.
 */
package com.calnelor.bigproject.in.core.domain.MaterialDocument.impl;

import com.calnelor.bigproject.in.core.domain.MaterialDocument.MaterialDocumentService;
import com.calnelor.bigproject.in.core.repository.model.MaterialDocumentEntity;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MaterialDocumentServiceImpl implements MaterialDocumentService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private PlainEntityServiceWrapper entityService;


    /**
     * The class is resolved again on every call instead of being cached, so each public method
     * makes one extra lookup.
     */
    private IEntityClass getEntityClass(){
        IEntityClass optionalEntityClass = entityService.loadByCode("materialDocument");
        return optionalEntityClass;
    }

    @Override
    public MaterialDocumentEntity selectMaterialDocumentByNumber(String materialDocumentNumber) {

        // pageSize(1) fetches only the first match. If several rows share a number, which one
        // comes back depends on how the store orders results.
        ConditionQueryRequest request = new RequestBuilder()
                .field("material_document_number", ConditionOp.eq, materialDocumentNumber).pageSize(1).build();

        DataCollection<Map<String, Object>> result = entityService.findByCondition(getEntityClass(), request);

        // Callers must check for null: an empty result returns null.
        if (ValidatorUtil.isEmpty(result.getRows())) {
            return null;
        }

        MaterialDocumentEntity entity = BeanUtils.convertObject(result.getRows().get(0), MaterialDocumentEntity.class);

        return entity;
    }

    @Override
    public Long insertMaterialDocumentEntity(MaterialDocumentEntity materialDocumentEntity) {

        // The entity is turned into JSON before it is stored. The id the store assigns is returned
        // and can be passed to selectMaterialDocumentById.
        Long id = entityService.create(getEntityClass(), BeanUtils.convertJSON(materialDocumentEntity));
        return id;
    }

    @Override
    public MaterialDocumentEntity selectMaterialDocumentById(Long id) {
        Map<String, Object> row = entityService.findOne(getEntityClass(), id);

        // An empty map counts as not found, just like null.
        if (ValidatorUtil.isEmpty(row)) {
            return null;
        }

        MaterialDocumentEntity entity = BeanUtils.convertObject(row, MaterialDocumentEntity.class);
        return entity;
    }
}

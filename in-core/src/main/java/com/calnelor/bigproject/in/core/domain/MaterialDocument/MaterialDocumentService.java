/*
 * Defines how material document records are read and stored: looked up by their document number,
 * or by the numeric id that insert returns.
 */
package com.calnelor.bigproject.in.core.domain.MaterialDocument;

import com.calnelor.bigproject.in.core.repository.model.MaterialDocumentEntity;

public interface MaterialDocumentService {

    /**
     * 根据物料凭证号
     * @param materialDocumentNumber
     * @return
     */
    MaterialDocumentEntity selectMaterialDocumentByNumber(String materialDocumentNumber);

    /**
     * 插入物料
     * @param materialDocumentEntity
     */
    Long insertMaterialDocumentEntity(MaterialDocumentEntity materialDocumentEntity);

    /**
     * 根据ID
     * @param id
     * @return
     */
    MaterialDocumentEntity selectMaterialDocumentById(Long id);
}

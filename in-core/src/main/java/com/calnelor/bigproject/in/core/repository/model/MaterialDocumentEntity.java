/*
 * Holds one material record, its number, description and tax code, as three strings mapped to the
 * materialDocument table through @TableInfo, with plain getters and setters.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

@TableInfo(tableName = "materialDocument" , keyName = "id",keyFieldName = "id")
public class MaterialDocumentEntity extends BaseEntity {

    @Description("物料号")
    private String materialDocumentNumber;

    @Description("物料描述")
    private String materialDocumentDescription;

    /**
     * Stored as given; the entity checks neither presence nor format of this or the other two
     * fields, so each may be null.
     */
    @Description("物料税编")
    private String materialDocumentTaxCode;

    public String getMaterialDocumentNumber() {
        return materialDocumentNumber;
    }

    public void setMaterialDocumentNumber(String materialDocumentNumber) {
        this.materialDocumentNumber = materialDocumentNumber;
    }

    public String getMaterialDocumentDescription() {
        return materialDocumentDescription;
    }

    public void setMaterialDocumentDescription(String materialDocumentDescription) {
        this.materialDocumentDescription = materialDocumentDescription;
    }

    public String getMaterialDocumentTaxCode() {
        return materialDocumentTaxCode;
    }

    public void setMaterialDocumentTaxCode(String materialDocumentTaxCode) {
        this.materialDocumentTaxCode = materialDocumentTaxCode;
    }
}

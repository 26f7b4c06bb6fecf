package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;

import java.util.List;

/**
 * 物料批量导入失败数据导出消息 (queue in.exportErrorMaterialDocumentQueue). Each row keeps its
 * validation result in errorInfo.
 */
@Data
public class ExportErrorMaterialDocument {
    @Description("导入失败的物料")
    private List<MaterialDocumentData> errorMaterialDocumentDataList;
    @Description("登录用户id")
    private String loginUserId;
    @Description("租户id")
    private String tenantId;
}

/*
 * Serves the material API by handing each endpoint to a process bean. Export requests go to the
 * export process. The import-template download calls the template process with a null request,
 * because that process's process method never reads its argument.
 */
package com.calnelor.bigproject.in.controller.material;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.MaterialApi;
import com.calnelor.bigproject.in.client.model.ExportMaterialDocumentRequest;
import com.calnelor.bigproject.in.controller.material.process.ExportMaterialDocumentProcess;
import com.calnelor.bigproject.in.controller.material.process.MaterialTemplateDownloadProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1In
public class MaterialDocumentController implements MaterialApi {

    @Autowired
    private MaterialTemplateDownloadProcess materialTemplateDownloadProcess;
    @Autowired
    private ExportMaterialDocumentProcess exportMaterialDocumentProcess;

    /**
     * Returns whatever response the export process builds. That is either a refusal or a notice
     * that the export has been queued.
     */
    @Override
    public CommonResponse exportMaterialDocument(@RequestBody ExportMaterialDocumentRequest request) {
        return exportMaterialDocumentProcess.execute(request);
    }

    @Override
    public CommonResponse importTemplateDownload() {
        return materialTemplateDownloadProcess.execute(null);
    }
}

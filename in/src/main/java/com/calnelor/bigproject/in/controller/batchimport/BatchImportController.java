/*
 * Implements the batch import API by handing each uploaded file to a process bean: one endpoint
 * goes to the number-to-code importer, the other to the material document importer. It holds no
 * state of its own. Validation, parsing and the response content all come from that process's
 * execute method, and its result is returned unchanged.
 */
package com.calnelor.bigproject.in.controller.batchimport;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.BatchImportApi;
import com.calnelor.bigproject.in.controller.batchimport.process.BatchImportMaterialDocumentProcess;
import com.calnelor.bigproject.in.controller.batchimport.process.BatchImportNumberToCodeProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.multipart.MultipartFile;

@ApiV1In
public class BatchImportController implements BatchImportApi {

    @Autowired
    private BatchImportNumberToCodeProcess batchImportNumberToCodeProcess;
    @Autowired
    private BatchImportMaterialDocumentProcess batchImportMaterialDocumentProcess;



    @Override
    public CommonResponse batchImportNumberToCode(MultipartFile file) {
        return batchImportNumberToCodeProcess.execute(file);
    }

    @Override
    public CommonResponse batchImportMaterialDocument(MultipartFile file) {
        return batchImportMaterialDocumentProcess.execute(file);
    }
}

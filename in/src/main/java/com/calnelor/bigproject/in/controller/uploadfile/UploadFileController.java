/*
 * Exposes the upload-file endpoint declared by UploadFileApi and passes each request body
 * unchanged to UploadFileProcess.
 */
package com.calnelor.bigproject.in.controller.uploadfile;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.UploadFileApi;
import com.calnelor.bigproject.in.client.model.UploadFileRequest;
import com.calnelor.bigproject.in.controller.uploadfile.process.UploadFileProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1In
public class UploadFileController implements UploadFileApi {

    @Autowired
    private UploadFileProcess uploadFileProcess;

    @Override
    public CommonResponse uploadFile(@RequestBody UploadFileRequest request) {
        // The CommonResponse from execute is returned as is, so every success or failure shape
        // seen by callers is decided inside the process.
        return uploadFileProcess.execute(request);
    }

}

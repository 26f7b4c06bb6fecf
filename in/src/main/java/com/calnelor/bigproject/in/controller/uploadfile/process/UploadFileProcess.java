/*
 * Forwards an upload request to an external image service and turns the service's JSON reply into
 * a CommonResponse that carries the uploaded file's URL. The request is serialised with fastjson
 * and posted to the configured URL. The reply is then read for a code field and a result array. A
 * code of 1 is success. Any other reply, including an empty one, falls through to a generic
 * failure. An exception becomes a failure whose text includes the exception message.
 */
package com.calnelor.bigproject.in.controller.uploadfile.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.UploadFileRequest;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class UploadFileProcess extends AbstractApiProcess<UploadFileRequest, String> {

    @Value("${xforce.image.enclosureUrlPrefix:}")
    private String enclosureUrlPrefix;

    @Value("${xforce.image.imageUploadFileUrl:}")
    private String imageUploadFileUrl;

    @Override
    protected CommonResponse<String> process(UploadFileRequest request) throws RuntimeException {
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type","application/json");
            logger.info("上传附件接口，请求地址：{}，入参：{}",imageUploadFileUrl,request);
            String responseStr = HttpUtils.doJsonPost(imageUploadFileUrl,headers,JSON.toJSONString(request));
            logger.info("上传附件接口，返回结果：{}",responseStr);
            if (ValidatorUtil.isNotEmpty(responseStr)) {
                JSONObject jsonObject = JSON.parseObject(responseStr);
                Integer code = jsonObject.getInteger("code");
                // Only code 1 counts as success, so a non-empty reply with code 0 or with no code
                // also ends at the final "empty feedback" failure.
                if (code != null && 1 == code) {
                    String imgUrl = "";
                    JSONArray resultArray = jsonObject.getJSONArray("result");
                    // Only the first result entry's imgUrl is used. A missing or empty array still
                    // yields success, with an empty URL.
                    if (resultArray != null && resultArray.size() > 0) {
                        JSONObject resultObj = JSON.parseObject(resultArray.get(0).toString());
                        imgUrl = resultObj.getString("imgUrl");
                    }
                    return CommonResponse.ok("上传成功", imgUrl);
                }
            }
        } catch (Exception e) {
            logger.error("调用上传附件接口异常:" + e.getMessage());
            return CommonResponse.failed("上传附件接口异常" + e.getMessage());
        }
        return CommonResponse.failed("调用上传附件接口反馈为空");
    }

}

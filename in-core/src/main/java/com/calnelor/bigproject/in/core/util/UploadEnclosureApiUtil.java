/*
 * Uploads a base64-encoded export file to a configured HTTP endpoint and returns the stored file's
 * URL. The three public shortcuts all feed uploadEnclosure. That method builds the file name from
 * the ExportEnum name or a supplied name, posts the content as JSON, and reads the first result's
 * imgUrl, prefixing it with enclosureUrlPrefix.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.enums.bill.ExportEnum;
import com.calnelor.elephant.basecommon.help.HttpUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 上传附件工具类
 * */
@Service
public class UploadEnclosureApiUtil {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Both properties default to an empty string when not configured.
     */
    @Value("${xforce.image.imageUploadFileUrl:}")
    private String imageUploadFileUrl;

    @Value("${xforce.image.enclosureUrlPrefix:}")
    private String enclosureUrlPrefix;

    /**
     * Timestamped upload with no explicit name; for a non-PDF flag the name is the ExportEnum name
     * plus menuType.
     */
    public String uploadEnclosureApi (String encoded, Integer excelFlag, String  menuType){
        return uploadEnclosure(encoded,excelFlag, false, "", menuType) ;
    }

    /**
     * No timestamp and no menuType, so a non-PDF flag yields just the ExportEnum name plus .xlsx.
     */
    public String uploadEnclosureNoTimeApi (String encoded, Integer excelFlag){

        return uploadEnclosure(encoded,excelFlag, true, "", "") ;
    }


    /**
     * Always uploads as BILL_PDF, named excName followed by the timestamp and .pdf.
     */
    public String uploadEnclosureNoNameApi (String encoded, String excName){
        return uploadEnclosure(encoded, ExportEnum.BILL_PDF.getCode(),
                false, excName, "");
    }

    /**
     * boolTiem true drops the timestamp. Non-PDF names are the ExportEnum name, then menuType,
     * then the optional timestamp from DateTimeUtil.dateToStrTwo, then .xlsx.
     */
    public String uploadEnclosure (String encoded, Integer excelFlag, boolean boolTiem, String excName, String menuType){
        String excelName = ExportEnum.getName(excelFlag);
        // 传递文件的参数 fileName；
        // 传递附件base64内容 imageBase64；
        // 传递文件类型 imageType，取100
        Map<String, String> uploadFile = new HashMap<>();
        if (ExportEnum.BILL_PDF.getCode() ==excelFlag) {
            if( boolTiem) {
                uploadFile.put("fileName", excName + ".pdf");
            }else {
                uploadFile.put("fileName", excName + DateTimeUtil.dateToStrTwo( new Date()) + ".pdf");
            }

        }else{
            if( boolTiem) {
                uploadFile.put("fileName", excelName + menuType +  ".xlsx");
            }else {
                uploadFile.put("fileName", excelName + menuType + DateTimeUtil.dateToStrTwo( new Date()) + ".xlsx");
            }
        }

        uploadFile.put("imageBase64", encoded);
        uploadFile.put("imageType", "100");
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        logger.info(excelName+",上传附件接口，请求地址：{}" , imageUploadFileUrl);
        String responseStr = HttpUtils.doJsonPost(imageUploadFileUrl, headers, JSON.toJSONString(uploadFile));
        logger.info(excelName+",上传附件接口，返回结果：{}" , responseStr);
        String imageUpload = "";
        // Returns an empty string unless the body is non-empty, code equals 1 and result has at
        // least one element. A body that is not JSON makes parseObject throw, and that exception
        // is not caught here.
        if(ValidatorUtil.isNotEmpty(responseStr)){
            JSONObject jsonObject = JSON.parseObject(responseStr);
            Integer code = jsonObject.getInteger("code");
            if(code != null && 1 == code){
                JSONArray resultArray = jsonObject.getJSONArray("result");
                if(resultArray != null && resultArray.size() > 0) {
                    // Only the first element is used; it is re-parsed from its string form to get
                    // a JSONObject.
                    JSONObject resultObj = JSON.parseObject(resultArray.get(0).toString());
                    imageUpload = resultObj.getString("imgUrl");
                    if(ValidatorUtil.isNotEmpty(imageUpload)){
                        // The prefix is added only when imgUrl passes isNotEmpty; otherwise
                        // whatever getString returned is passed back unprefixed.
                        imageUpload = enclosureUrlPrefix + imageUpload;
                    }
                }
            }
        }
        return imageUpload;
    }

}

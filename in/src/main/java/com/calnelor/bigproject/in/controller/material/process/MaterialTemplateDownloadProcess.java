/*
 * Builds an Excel import template with only the three header columns: material number, description
 * and tax code. It Base64-encodes the workbook, uploads it through the enclosure upload utility,
 * and returns that utility's result string as the response data. The workbook is written to memory
 * and disposed before its bytes are encoded. Any exception is turned into a failed response that
 * carries the exception message.
 */
package com.calnelor.bigproject.in.controller.material.process;

import com.calnelor.bigproject.in.core.enums.bill.ExportEnum;
import com.calnelor.bigproject.in.core.util.ExcelUtils;
import com.calnelor.bigproject.in.core.util.UploadEnclosureApiUtil;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MaterialTemplateDownloadProcess extends AbstractApiProcess<Object, String> {


    @Autowired
    private UploadEnclosureApiUtil uploadEnclosureApiUtil;

    @Override
    protected CommonResponse<String> process(Object request) throws RuntimeException {
        try {

            // The template carries no data rows, so this list stays empty.
            List<List<String>> data = new ArrayList<>();

            InputStream excelStream = null;

            String[] headers = {"物料号", "物料描述", "物料税编"};
            ExcelUtils eeu = new ExcelUtils();

            // SXSSFWorkbook buffers rows in temporary files. The dispose call in the finally block
            // deletes them even if building or writing the sheet throws.
            SXSSFWorkbook workbook = new SXSSFWorkbook();
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            try {
                eeu.exportExcel(workbook, 0, "物料导入", headers, data, null, null);
                workbook.write(byteArray);
            } finally {
                workbook.dispose();
            }
            // The buffer is wrapped in an input stream and read back by IOUtils. The resulting
            // bytes match byteArray's contents.
            excelStream = new ByteArrayInputStream(byteArray.toByteArray());

            //字节数组
            byte[] bytes = IOUtils.toByteArray(excelStream);

            //转成base64
            String encoded = Base64.getEncoder().encodeToString(bytes);
            // The upload receives the Base64 content, the material-document export type code and a
            // display name. Its returned string is what the client gets as data.
            String imageUpload = uploadEnclosureApiUtil.uploadEnclosureApi(encoded, ExportEnum.MATERIAL_DOCUMENT.getCode(), "导入模板");

            return CommonResponse.ok("查询成功", imageUpload);

        } catch (Exception e) {
            return CommonResponse.failed("数据退回异常：" + e.getMessage());
        }
    }
}

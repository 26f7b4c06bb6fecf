/*
 * Builds an empty Excel import template for invoices and returns the result of uploading it. The
 * request is ignored. process has ExcelUtils write one sheet that holds only two header columns,
 * serialises the workbook to bytes in memory, Base64 encodes them and passes the text to the
 * upload helper under the invoice batch export code. Any exception becomes a failed response
 * carrying its message.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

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
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportTemplateDownloadProcess extends AbstractApiProcess<Object,String> {

    @Autowired
    private UploadEnclosureApiUtil uploadEnclosureApiUtil;

    @Override
    protected CommonResponse<String> process(Object request) throws RuntimeException {
        try {
            List<List<String>> data = new ArrayList<>();
            InputStream excelStream = null;
            String[] headers = new String[]{"发票代码","发票号码"};
            ExcelUtils eeu = new ExcelUtils();
            XSSFWorkbook workbook = new XSSFWorkbook();
            // The data list is empty, so the sheet gets a header row and no data rows.
            eeu.exportExcel(workbook, 0, "发票导入", headers, data, null);
            //转为文件流
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            workbook.write(byteArray);
            excelStream = new ByteArrayInputStream(byteArray.toByteArray());
            byte[] bytes = IOUtils.toByteArray(excelStream);
            // The workbook is sent as Base64 text because the upload method takes the file as a
            // String.
            String encoded = Base64.getEncoder().encodeToString(bytes);
            String imageUpload = uploadEnclosureApiUtil.uploadEnclosureNoTimeApi(encoded,ExportEnum.INVOICE_BATCH.getCode());
            return CommonResponse.ok("查询成功",imageUpload);
        }catch (Exception e){
            return CommonResponse.failed("数据退回异常："+e.getMessage());
        }
    }
}

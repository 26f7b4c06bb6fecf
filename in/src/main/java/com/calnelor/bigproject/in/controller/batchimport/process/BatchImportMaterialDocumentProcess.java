/*
 * Imports material records from an uploaded Excel file and reports the rows that fail. process
 * requires a logged-in user, accepts only .xls or .xlsx names, reads the first sheet through
 * readExcel, and rejects empty files or files with more than 500 data rows. Each row is checked
 * for required fields and tax code length, then for an existing record with the same number, and
 * is inserted otherwise. All rows that end up with an error are sent as one message, together with
 * the user and tenant ids, through rabbitmqUtils. The response states whether every row failed or
 * only some did.
 */
package com.calnelor.bigproject.in.controller.batchimport.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.MaterialDocument.MaterialDocumentService;
import com.calnelor.bigproject.in.core.model.domain.ExportErrorMaterialDocument;
import com.calnelor.bigproject.in.core.model.domain.MaterialDocumentData;
import com.calnelor.bigproject.in.core.repository.model.MaterialDocumentEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.validation.ValidationException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 物料导入
 *
 */

@Service
public class BatchImportMaterialDocumentProcess extends AbstractApiProcess<MultipartFile, JSONObject> {

    @Autowired
    private MaterialDocumentService materialDocumentService;
    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected CommonResponse<JSONObject> process(MultipartFile file) throws RuntimeException {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // This check sits before the try block, so a missing user surfaces as a thrown
        // ValidationException rather than a failed response.
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }
        try {
            logger.info("物料批量导入=========");
            //获取文件名
            String fileName = file.getOriginalFilename();
            //验证文件名是否合格
            if (ValidatorUtil.isEmpty(fileName) || !isExcel2003(fileName) && !isExcel2007(fileName)) {
                return CommonResponse.failed("不支持此文件格式，请检查");
            }
            //获取表格内的数据
            List<MaterialDocumentData> materialDocumentDataList = readExcel(file);
            if (materialDocumentDataList == null || materialDocumentDataList.size() == 0) {
                return CommonResponse.failed("文件内容为空，请检查");
            }
            List<MaterialDocumentData> errorMaterialDocumentDataList = new ArrayList<>();
            // The limit is checked only after the whole sheet has been read, and it counts
            // non-blank data rows, not the header: 500 rows pass, 501 fail.
            if (500 < materialDocumentDataList.size()) {
                return CommonResponse.failed("表格内不可超过500行，请检查");
            }
            for (int i = 0; i < materialDocumentDataList.size(); i++) {
                MaterialDocumentData materialDocumentData = materialDocumentDataList.get(i);
                // The checks run in order and the first error wins: missing required fields, then
                // a tax code rejected by ValidatorUtil.inLength with 19. A row with an error skips
                // the database steps below.
                if (ValidatorUtil.isEmpty(materialDocumentData.getMaterialDocumentNumber()) || ValidatorUtil.isEmpty(materialDocumentData.getMaterialDocumentTaxCode())
                        || ValidatorUtil.isEmpty(materialDocumentData.getMaterialDocumentDescription())) {
                    materialDocumentData.setErrorInfo("必填字段为空，请检查");
                } else if (!ValidatorUtil.inLength(materialDocumentData.getMaterialDocumentTaxCode(),19)) {
                    materialDocumentData.setErrorInfo("税编位数有误，请检查");
                }
                if(ValidatorUtil.isEmpty(materialDocumentData.getErrorInfo())){
                    // Uniqueness is checked by material number against stored records before each
                    // insert.
                    MaterialDocumentEntity materialDocumentLoad = materialDocumentService.selectMaterialDocumentByNumber(materialDocumentData.getMaterialDocumentNumber());
                    if (materialDocumentLoad != null) {
                        materialDocumentData.setErrorInfo("物料号已存在，请检查");
                    } else {
                        // The row is converted by serializing it to JSON and parsing that into
                        // MaterialDocumentEntity, so only properties with matching JSON names
                        // carry over. An id of 0 from the insert counts as a failure.
                        Long id = materialDocumentService.insertMaterialDocumentEntity(JSONObject.<MaterialDocumentEntity>parseObject(JSONObject.toJSONString(materialDocumentData), MaterialDocumentEntity.class));
                        if (id == 0) {
                            materialDocumentData.setErrorInfo("插入失败");
                        }
                    }
                }
                // Every row that picked up an error at any step, whether validation, duplicate or
                // insert, is collected for the failure export.
                if (ValidatorUtil.isNotEmpty(materialDocumentData.getErrorInfo())) {
                    errorMaterialDocumentDataList.add(materialDocumentData);
                }
            }
            if (errorMaterialDocumentDataList == null || errorMaterialDocumentDataList.size() == 0) {
                return CommonResponse.ok("批量导入成功");
            } else {
                // The message carries the login user and tenant ids as strings next to the failed
                // rows, and the request still returns a failed response.
                ExportErrorMaterialDocument exportErrorMaterialDocument = new ExportErrorMaterialDocument();
                exportErrorMaterialDocument.setLoginUserId(String.valueOf(authorizedUser.getId()));
                exportErrorMaterialDocument.setTenantId(String.valueOf(authorizedUser.getTenantId()));
                exportErrorMaterialDocument.setErrorMaterialDocumentDataList(errorMaterialDocumentDataList);
                //所有的错误数据都发送至队列，供导出失败数据
                rabbitmqUtils.sendByDirectExchange("in.exportErrorMaterialDocumentQueue", exportErrorMaterialDocument);
                // Fewer errors than rows means some rows were inserted. With 10 rows and 3 errors
                // the partial-failure message is returned; with 10 errors, the all-failed one.
                if (errorMaterialDocumentDataList.size() < materialDocumentDataList.size()) {
                    return CommonResponse.failed("部分物料信息导入失败，请通过消息中心下载查看导入失败物料");
                } else {
                    return CommonResponse.failed("所有物料信息导入失败，请通过消息中心下载查看导入失败物料");
                }
            }
        } catch (Exception e) {
            // Any exception inside the try, read failures included, becomes a failed response
            // whose message contains the exception text.
            logger.error("批量导入异常:" + e);
            return CommonResponse.failed("批量导入异常：" + e);
        }
    }
    /**
     * 判断Excel的版本
     */
    public static boolean isExcel2007(String filePath) {
        // Requires at least one character before the dot and matches the extension in any case:
        // a.xlsx and a.XLSX match, while .xlsx and a.xlsx.bak do not.
        return filePath.matches("^.+\\.(?i)(xlsx)$");
    }

    /**
     * Same rule for the .xls extension; a.xlsx does not match, because $ must follow xls.
     */
    public static boolean isExcel2003(String filePath) {
        return filePath.matches("^.+\\.(?i)(xls)$");
    }

    private List<MaterialDocumentData> readExcel(MultipartFile file) {
        Workbook wb = null;
        InputStream is = null;
        try {
            //创建Excel工作薄
            String fileName = file.getOriginalFilename();
            // HSSFWorkbook reads the binary .xls format and XSSFWorkbook the .xlsx format. Any
            // other name returns null, which process reports as empty content.
            if (ValidatorUtil.isNotEmpty(fileName) && isExcel2003(fileName)) {
                is = file.getInputStream();
                wb = new HSSFWorkbook(is);
            } else if (ValidatorUtil.isNotEmpty(fileName) && isExcel2007(fileName)) {
                is = file.getInputStream();
                wb = new XSSFWorkbook(is);
            } else {
                return null;
            }

            // Only the first sheet is read. Data starts at the row after getFirstRowNum, so the
            // first present row is treated as a header, and getLastRowNum is inclusive.
            Sheet sheet = wb.getSheetAt(0);
            //第一行不读
            int firstRowIndex = sheet.getFirstRowNum() + 1;
            int lastRowIndex = sheet.getLastRowNum();
            List<MaterialDocumentData> materialDocumentDataList = new ArrayList<>();
            for (int rIndex = firstRowIndex; rIndex <= lastRowIndex; rIndex++) {
                // Rows that are absent from the sheet come back null and are skipped.
                Row row = sheet.getRow(rIndex);
                if (row != null) {
                    MaterialDocumentData materialDocumentData = new MaterialDocumentData();
                    // getLastCellNum is one past the last cell index, hence the < bound. Both
                    // values are -1 for a row without cells, so the loop does not run for it.
                    int firstCellIndex = row.getFirstCellNum();
                    int lastCellIndex = row.getLastCellNum();
                    for (int cIndex = firstCellIndex; cIndex < lastCellIndex; cIndex++) {
                        Cell cell = row.getCell(cIndex);
                        if (cell != null) {
                            // Numeric cells are switched to string type so that toString returns
                            // their text instead of a double's rendering, which keeps number-like
                            // codes as written.
                            if (Cell.CELL_TYPE_NUMERIC == cell.getCellType()) {
                                cell.setCellType(Cell.CELL_TYPE_STRING);
                            }
                            if (ValidatorUtil.isNotEmpty(cell.toString())) {
                                // Column 0 is the material number, column 1 the description, and
                                // every later column is the tax code. Blank cells are skipped, and
                                // a later non-empty column overwrites an earlier one: with values
                                // in columns 2 and 3, the tax code is column 3's.
                                if (0 == cIndex) {
                                    materialDocumentData.setMaterialDocumentNumber(cell.toString());
                                } else if (1 == cIndex) {
                                    materialDocumentData.setMaterialDocumentDescription(cell.toString());
                                } else {
                                    materialDocumentData.setMaterialDocumentTaxCode(cell.toString());
                                }
                            }
                        }
                    }
                    //有数据时才放入list中
                    if (ValidatorUtil.isNotEmpty(materialDocumentData.getMaterialDocumentNumber())
                            || ValidatorUtil.isNotEmpty(materialDocumentData.getMaterialDocumentDescription())
                            || ValidatorUtil.isNotEmpty(materialDocumentData.getMaterialDocumentTaxCode())) {
                        materialDocumentDataList.add(materialDocumentData);
                    }
                }
            }
            return materialDocumentDataList;

        } catch (IOException e) {
            logger.error("BatchImportMaterialDocumentProcess读取excle失败:" + e);
            // The wrapped exception reaches the catch in process, which turns it into a failed
            // response.
            throw new RuntimeException("读取文件失败：" + e.getMessage(), e);
        } finally {
            // Runs on every exit, including the early null return, where neither resource was
            // opened.
            IOUtils.closeQuietly(wb);
            IOUtils.closeQuietly(is);
        }
    }

}

/*
 * Reads the first sheet of an uploaded .xls or .xlsx file into a list of invoice code and number
 * maps, stores that list as JSON in Redis under a random key, and returns the key. The file
 * extension alone, checked by isExcel2003 and isExcel2007, picks the POI workbook type. The header
 * row is skipped and rows with no usable cells are dropped. Between 1 and 500 such rows are
 * accepted. Any exception becomes a failed response instead of propagating.
 */
package com.calnelor.bigproject.in.controller.batchimport.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.elephant.basecommon.help.RedisUtils;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
 * @Description:发票池批量查询导入
 */
@Service
public class BatchImportNumberToCodeProcess extends AbstractApiProcess<MultipartFile, JSONObject> {

	@Autowired
	private RedisUtils redisUtils;

	@Override
	protected CommonResponse<JSONObject> process(MultipartFile file) throws RuntimeException {
		// 读取操作
		Workbook workbook = null;
		try{
			logger.info("发票池批量查询导入=========");
			String fileName = file.getOriginalFilename();
			if(ValidatorUtil.isNotEmpty(fileName) && isExcel2003(fileName)){
				// 针对以前的Excel的版本
				workbook = new HSSFWorkbook(file.getInputStream());
			}else if(ValidatorUtil.isNotEmpty(fileName) && isExcel2007(fileName)){
				//针对新的Excel的版本
				workbook = new XSSFWorkbook(file.getInputStream());
			}else{
				return CommonResponse.failed("文件格式必须为xls、xlsx，请检查");
			}
			Sheet sheet = workbook.getSheetAt(0);
			// The +1 skips the first row as a header, so a sheet holding only a header yields an
			// empty list and the "content empty" failure.
			int firstRowIndex = sheet.getFirstRowNum()+1;
			int lastRowIndex = sheet.getLastRowNum();
			List<Map<String,String>> list = new ArrayList<>();
			for(int rIndex = firstRowIndex ; rIndex <= lastRowIndex ; rIndex++){
				Row row = sheet.getRow(rIndex);
				if(row != null){
					Map map =new HashMap();
					int firstCellIndex = row.getFirstCellNum();
					int lastCellIndex = row.getLastCellNum();
					// getLastCellNum is one past the last cell index, hence the strict less-than;
					// an empty row reports -1 and skips the loop.
					for(int cIndex=firstCellIndex;cIndex<lastCellIndex;cIndex++){//遍历列
						Cell cell=row.getCell(cIndex);
						// Forcing numeric cells to string type makes toString give the digits
						// rather than a double rendering such as 12345.0.
						if(cell != null && cell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							cell.setCellType(Cell.CELL_TYPE_STRING);
						}
						if(cell!=null && ValidatorUtil.isNotEmpty(cell.toString())){
							// 第一列为发票代码，其余列为发票号码
							if(0 == cIndex){
								map.put("invoiceCode",cell.toString());
							}else{
								// Every later column writes the same key, so the last non-empty
								// one wins: code in A, "111" in B and "222" in C gives invoiceNo
								// 222.
								map.put("invoiceNo",cell.toString());
							}
						}
					}
					if(null != map && 0 < map.size()){
						list.add(map);
					}
				}
			}
			logger.info("发票池批量查询导入解析获取数量:"+list.size());
			if(1 > list.size()){
				return CommonResponse.failed("文件内容为空，请检查");
			}
			// The 500 limit counts parsed non-empty rows, not physical sheet rows.
			if(500 < list.size()){
				return CommonResponse.failed("表格内不可超过500行，请检查");
			}
			if(ValidatorUtil.isNotEmpty(list)){
				// The caller gets only this 32-character key and must use it to look up the stored
				// list.
				String uuid = UUID.randomUUID().toString().replace("-","");
				redisUtils.set(uuid, JSONObject.toJSONString(list));
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("UUID", uuid);
				return CommonResponse.ok("批量导入成功", jsonObj);
			}else{
				return CommonResponse.failed("批量导入失败,数据解析失败");
			}
		}catch (Exception e){
			logger.error("批量导入异常:"+ e);
			return CommonResponse.failed("批量导入异常："+ e);
		}finally{
			// Runs on every return path, including the early format failure where no workbook was
			// opened.
			IOUtils.closeQuietly(workbook);
		}
	}

	/**
	 * The whole name must match, with at least one character before the dot, and (?i) makes the
	 * extension case-insensitive: "DATA.XLSX" matches, ".xlsx" does not.
	 */
	public static boolean isExcel2007(String filePath){
		return filePath.matches("^.+\\.(?i)(xlsx)$");
	}

	public static boolean isExcel2003(String filePath){
		return filePath.matches("^.+\\.(?i)(xls)$");
	}
}

/*
 * Drives the material endpoints over HTTP through the JobTestSupport helpers and checks their
 * answers, stored rows, queue messages and Redis entries. Each test seeds rows with insert, then
 * calls an endpoint with post, call or upload. It asserts on the JSON code or message, reads rows
 * back through row or byNumber, or reads a queue with receive. The tests that read a queue call
 * purge on it first, so they read only what their own request produced.
 */
package com.calnelor.bigproject.in.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.JobTestSupport;
import com.calnelor.elephant.basecommon.help.RedisUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

class MaterialJobsTest extends JobTestSupport {

    /**
     * Queue on which the import test expects one message listing the rows it rejected.
     */
    private static final String ERROR_QUEUE = "in.exportErrorMaterialDocumentQueue";

    /**
     * Used only to read the list that the number-to-code import stores under the UUID it returns.
     */
    @Autowired
    private RedisUtils redisUtils;

    @Test
    void exportIsCountedLimitedAndQueued() {
        purge("in.exportMaterialDocumentQueue");
        List<Long> ids = new ArrayList<>();
        // Two rows share the description the first export filters on, so that request stays well
        // under the limit.
        for (int i = 0; i < 2; i++) {
            ids.add(insert("materialDocument", material("EXP-" + i, "导出物料", "1070101010000000001")));
        }
        // The request has isAll true, user 1001 and a single eq filter on
        // material_document_description; %s takes the description.
        String byDescription = "{\"isAll\":true,\"loginUserId\":\"1001\",\"fields\":{\"fields\":[{\"code\":"
                + "\"material_document_description\",\"operation\":\"eq\",\"value\":[\"%s\"]}]}}";

        JSONObject queued = post("/api/in/v1/material/exportMaterialDocument", String.format(byDescription, "导出物料"));
        assertEquals("1", queued.getString("code"));
        // The queued message carries the loginUserId from the request body.
        assertEquals("1001", JSON.parseObject(receive("in.exportMaterialDocumentQueue")).getString("loginUserId"));

        // This gives 50,001 matching rows, one over the 50,000 named in the refusal message.
        for (int i = 0; i < 50001; i++) {
            ids.add(insert("materialDocument", material("BIG-" + i, "超量物料", "1070101010000000001")));
        }
        JSONObject refused = post("/api/in/v1/material/exportMaterialDocument", String.format(byDescription, "超量物料"));
        // Cleanup runs before the assertions so the 50,003 rows are removed even when an assertion
        // fails.
        ids.forEach(id -> store.deleteOne(store.loadByCode("materialDocument"), id));
        assertEquals("您导出的数据大于5万条，不允许导出", refused.getString("message"));
        // A refused export must leave the queue empty, so receive gives null here.
        assertNull(receive("in.exportMaterialDocumentQueue"));
    }

    @Test
    void templateIsUploadedAndOpensWithItsHeaders() throws IOException {
        JSONObject answer = call(HttpMethod.GET, "/api/in/v1/material/importTemplateDownload", null);
        assertEquals("1", answer.getString("code"));
        // The result is a URL to the uploaded workbook, which is downloaded and opened with POI;
        // try-with-resources closes both the stream and the workbook.
        try (InputStream in = new URL(answer.getString("result")).openStream(); Workbook workbook = new XSSFWorkbook(in)) {
            // The header order (number, description, tax code) matches the columns the import test
            // uploads.
            Sheet sheet = workbook.getSheet("物料导入");
            Row header = sheet.getRow(0);
            assertEquals("物料号", header.getCell(0).getStringCellValue());
            assertEquals("物料描述", header.getCell(1).getStringCellValue());
            assertEquals("物料税编", header.getCell(2).getStringCellValue());
        }
    }

    @Test
    void numberToCodeImportKeepsItsListInRedisUnderTheUuid() throws IOException {
        String path = "/api/in/v1/batchImport/batchImportNumberToCode";
        // The second row has an empty cell between code and number, yet the assertions below
        // expect its invoiceNo to be 00000002.
        JSONObject answer = upload(path, "numbers.xlsx", sheet(new String[]{"发票代码", "发票号码"},
                new String[]{"3100000001", "00000001"}, new String[]{"3100000002", "", "00000002"}));
        assertEquals("批量导入成功", answer.getString("message"));
        // result.UUID is the Redis key, and its value is a JSON array string with one entry per
        // data row.
        JSONArray list = JSON.parseArray((String) redisUtils.get(answer.getJSONObject("result").getString("UUID")));
        assertEquals(2, list.size());
        assertEquals("00000002", list.getJSONObject(1).getString("invoiceNo"));
        assertEquals("3100000002", list.getJSONObject(1).getString("invoiceCode"));

        // A .txt name is refused by its extension, whatever the content.
        assertEquals("文件格式必须为xls、xlsx，请检查", upload(path, "numbers.txt", "3100000001".getBytes()).getString("message"));
    }

    @Test
    void materialImportInsertsGoodRowsAndQueuesBadOnes() throws IOException {
        // This pre-existing row makes the third sheet row a duplicate.
        insert("materialDocument", material("IMP-OLD", "已有", "1070101010000000001"));
        purge(ERROR_QUEUE);
        // There are two valid rows with 19-digit tax codes, one duplicate number, one 5-digit tax
        // code and one empty tax code.
        JSONObject answer = upload("/api/in/v1/batchImport/batchImportMaterialDocument", "materials.xlsx",
                sheet(new String[]{"物料号", "物料描述", "物料税编"},
                        new String[]{"IMP-NEW1", "钢材", "1070101010000000011"},
                        new String[]{"IMP-NEW2", "铝材", "1070101010000000012"},
                        new String[]{"IMP-OLD", "重复", "1070101010000000013"},
                        new String[]{"IMP-SHORT", "短税编", "10701"},
                        new String[]{"IMP-NOTAX", "无税编", ""}));
        assertEquals("部分物料信息导入失败，请通过消息中心下载查看导入失败物料", answer.getString("message"));
        assertEquals("钢材", byNumber("IMP-NEW1").get("material_document_description"));
        assertEquals("1070101010000000012", byNumber("IMP-NEW2").get("material_document_tax_code"));

        // The error rows are expected in sheet order (duplicate, wrong length, empty field), and
        // the message is expected to carry user 1001 even though the upload sends no user.
        JSONObject error = JSON.parseObject(receive(ERROR_QUEUE));
        assertEquals("1001", error.getString("loginUserId"));
        JSONArray rows = error.getJSONArray("errorMaterialDocumentDataList");
        assertEquals("物料号已存在，请检查", rows.getJSONObject(0).getString("errorInfo"));
        assertEquals("税编位数有误，请检查", rows.getJSONObject(1).getString("errorInfo"));
        assertEquals("必填字段为空，请检查", rows.getJSONObject(2).getString("errorInfo"));
    }

    @Test
    void handlerCreateChecksFieldsTaxCodeAndUniqueNumber() {
        JSONObject created = post("/ui/materialDocument", material("UI-C1", "界面物料", "1070101010000000021"));
        assertEquals("1", created.getString("code"));
        assertEquals("UI-C1", row("materialDocument", created.getLongValue("result")).get("material_document_number"));

        // A null description counts as an empty required field.
        assertEquals("必填字段为空，请检查", post("/ui/materialDocument", material("UI-C2", null, "1070101010000000022")).getString("message"));
        // A 12-digit tax code is refused, whereas the 19-digit codes above pass.
        assertEquals("税编位数有误，请检查", post("/ui/materialDocument", material("UI-C3", "短", "107010101000")).getString("message"));
        // On create, a duplicate number gets a different message text than on import or update.
        assertEquals("物料号已存在，无法创建", post("/ui/materialDocument", material("UI-C1", "重复", "1070101010000000023")).getString("message"));
    }

    @Test
    void handlerUpdateChecksANewNumberAndTheTaxCode() {
        long id = insert("materialDocument", material("UI-U1", "旧描述", "1070101010000000031"));
        insert("materialDocument", material("UI-U2", "其他", "1070101010000000032"));
        String path = "/ui/materialDocument/" + id;

        // Keeping the row's own number is allowed; only a number held by another row (UI-U2) is
        // refused.
        assertEquals("1", call(HttpMethod.PUT, path, material("UI-U1", "新描述", "1070101010000000031")).getString("code"));
        assertEquals("新描述", row("materialDocument", id).get("material_document_description"));
        assertEquals("物料号已存在，请检查", call(HttpMethod.PUT, path, material("UI-U2", "新描述", "1070101010000000031")).getString("message"));
        assertEquals("税编位数有误，请检查", call(HttpMethod.PUT, path, material("UI-U3", "新描述", "123")).getString("message"));
        // Neither refused update changed the stored number.
        assertEquals("UI-U1", row("materialDocument", id).get("material_document_number"));
    }

    /**
     * Builds a row keyed by column name; a null value is kept as a null entry.
     */
    private static Map<String, Object> material(String number, String description, String taxCode) {
        Map<String, Object> row = new HashMap<>();
        row.put("material_document_number", number);
        row.put("material_document_description", description);
        row.put("material_document_tax_code", taxCode);
        return row;
    }

    private Map<String, Object> byNumber(String number) {
        // The number is placed in the JSON without escaping, so it must not contain quotes or
        // backslashes.
        String params = "[{\"field\":\"material_document_number\",\"op\":\"eq\",\"values\":\"" + number + "\"}]";
        // The filter is passed as the {p} URI variable, which lets RestTemplate encode it.
        JSONObject found = JSON.parseObject(rest.getForObject("/data/materialDocument?params={p}", String.class, params));
        // Takes the first matching row; with no match this throws instead of returning null.
        return found.getJSONArray("rows").getJSONObject(0);
    }
}

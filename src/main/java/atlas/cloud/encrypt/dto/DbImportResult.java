/*
 * Collects the outcome of an import: running totals of processed and successful records, plus
 * error text grouped per table or per table/item/value combination. Callers add counts with
 * addTotal and addSuccess and add errors with addMessage or addTypedMessage. They read the errors
 * back with getMessages or probe them with hasMessage. Only table-level errors set the
 * hasTableError flag.
 */
package atlas.cloud.encrypt.dto;

import com.alibaba.fastjson.JSONArray;

import atlas.cloud.encrypt.importerror.ImportErrorType;
import lombok.Data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图斑导入结果
 */
@Data
public class DbImportResult {

    private Long total = 0L;

    private Long success = 0L;

    /**
     * 是否包含有表头信息验证不通过
     */
    private Boolean hasTableError = false;

    /**
     * LinkedHashMap keeps keys in first-insertion order, so getMessages returns one string per key
     * in that order; repeat messages for the same key are concatenated into its existing buffer.
     */
    private Map<String, StringBuffer> errors = new LinkedHashMap<>();

    public void addMessage(String tableName, String message) {
        StringBuffer sb = null;
        String table = "Table：" + tableName;
        if (errors.containsKey(table)) {
            sb = errors.get(table);
        } else {
            sb = new StringBuffer();
        }
        sb.append(message);
        errors.put(table, sb);
        // Only table-level messages set this flag; addTypedMessage leaves it unchanged.
        hasTableError = true;
    }

    public void addTypedMessage(String item,
                                String value, ImportErrorType type,
                                String key, String message) {
        StringBuffer sb = null;
        // Must match the key built in hasMessage: key "A", item "X", value "1" gives "Table：A,
        // X：1".
        String table = "Table："+ key + ", " + item + "：" + value;
        if (errors.containsKey(table)) {
            sb = errors.get(table);
        } else {
            sb = new StringBuffer();
        }
        // type must not be null because equals is called on it; a type matching no branch appends
        // nothing yet still stores the buffer, so hasMessage then returns true for that key.
        if (type.equals(ImportErrorType.NULL_VALUE)) {
            sb.append(String.format(key + "表：必填字段【%s】值为空；", message));
        } else if (type.equals(ImportErrorType.CHECK_NOT_PASS)) {
            sb.append(key + "表：数据校验不通过:" + message);
        } else if (type.equals(ImportErrorType.REVIEW_END)) {
            sb.append(key + "表：图斑已审核结束，不能导入");
        } else if (type.equals(ImportErrorType.OUTCOME_FAIL)) {
            sb.append(key + "表：生成台账失败");
        } else if (type.equals(ImportErrorType.NOT_IN_DIC)) {
            sb.append(String.format(key + "表：字典类型字段【%s】值错误；", message));
        } else if (type.equals(ImportErrorType.MEDIA_EXIST)) {
            sb.append(String.format(key + "表：附件【%s】已存在", message));
        } else if (type.equals(ImportErrorType.OTHER_ERROR)) {
            sb.append(message);
        }
        errors.put(table, sb);
    }

    public void addTotal(Long total) {
        // Unboxing a null argument throws NullPointerException.
        this.total += total;
    }

    public void addSuccess(Long success) {
        this.success += success;
    }

    public JSONArray getMessages() {
        JSONArray msgArray = new JSONArray();
        for (Map.Entry<String, StringBuffer> entry : errors.entrySet()) {
            String value = entry.getValue().toString();
            msgArray.add(value);
        }
        return msgArray;
    }

    public boolean hasMessage(String item, String value, String key) {
        String table = "Table：" + key + ", " + item + "：" + value;
        if (errors.containsKey(table)) {
            return true;
        }else {
            return false;
        }
    }

    public boolean isHasTableError() {
        return hasTableError;
    }
}

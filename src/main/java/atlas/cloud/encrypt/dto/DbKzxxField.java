/*
 * Describes one extension-info field, with its name, type, required flag, control type and
 * dictionary source kept as plain strings.
 */
package atlas.cloud.encrypt.dto;

import lombok.Data;

@Data
public class DbKzxxField {
    /**
     * 字段名称
     */
    private String fieldName;
    /**
     * 字段类型
     */
    private String fieldType;
    /**
     * 是否必填
     */
    private String required;
    /**
     * 控制类型
     */
    private String controlType;
    /**
     * 数据字典
     */
    private String sourceField;


    /**
     * 字段名称
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 字段类型
     */
    public String getFieldType() {
        return fieldType;
    }

    @Override
    public String toString() {
        // The labels printed here are abbreviations rather than the Java field names, so text
        // built from this output will not show fieldName, fieldType and the rest.
        return "DbKzxxField(ZDMC=" + fieldName + ", ZDLX=" + fieldType + ", SFBT=" + required + ", KZXXLX="
                + controlType + ", SJZD=" + sourceField + ")";
    }
}

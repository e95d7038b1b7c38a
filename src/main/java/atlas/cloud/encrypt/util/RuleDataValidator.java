/*
 * Validates an encrypted SQLite data package against a JSON rule set and appends one result line
 * per checked row to a log file. validateDatabase loads the rules from a local file, a given URL
 * or a URL built from the config code, then runs fixed steps in order: file size and table
 * presence, a JMXX read, DKJBXX and DKDCHSXX rows, and FJ rows. Each row pass threads a growing
 * error string through validateField, which checks presence by mustType and then content by type,
 * and may query the platform database through the config's JdbcTemplate. The config's tempDir is
 * shared state: the first writeLog turns it into a log file path so later lines go to the same
 * file.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.dto.EncryptConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.locationtech.jts.io.WKTReader;
import org.springframework.util.CollectionUtils;
import org.sqlite.mc.SQLiteMCConfig;
import org.sqlite.mc.SQLiteMCSqlCipherConfig;

/**
 * Every member is static except isDecimal, so the class is used without an instance apart from
 * that method.
 */
public class RuleDataValidator {
    /**
     * Codes tested by calcChangeType and validateLandChange. The field is static and mutable:
     * either method replaces it when handed both arrays, and the replacement then applies to every
     * later caller in the same class loader.
     */
    private static JSONArray changeLandCodes = new JSONArray();
    /**
     * Codes that calcChangeType treats as the farmland side; a before-code found here enters the
     * branch that yields 0, 2 or an exception.
     */
    private static JSONArray farmlandCodes = new JSONArray();
    /**
     * Single %s slot, filled with config.getCode() in loadRuleConfig when the config carries no
     * rule source of its own.
     */
    private static final String ruleUrlFormat = "https://rules-store.example/%s.json";

    // 地类代码表在类加载时填充
    static {
        // Filled once at class load. JSONArray.contains compares with equals, so suffixed entries
        // such as "0201K" match only that exact text, never "0201".
        changeLandCodes.add("0301");
        changeLandCodes.add("0302");
        changeLandCodes.add("0303");
        changeLandCodes.add("0304");
        changeLandCodes.add("0305");
        changeLandCodes.add("0306");
        changeLandCodes.add("0307");
        changeLandCodes.add("0201");
        changeLandCodes.add("0202");
        changeLandCodes.add("0203");
        changeLandCodes.add("0204");
        changeLandCodes.add("0401");
        changeLandCodes.add("0402");
        changeLandCodes.add("0403");
        changeLandCodes.add("0404");
        changeLandCodes.add("1006");
        changeLandCodes.add("1103");
        changeLandCodes.add("1104");
        changeLandCodes.add("1107");
        changeLandCodes.add("1202");
        changeLandCodes.add("1203");

        changeLandCodes.add("0201K");
        changeLandCodes.add("0202K");
        changeLandCodes.add("0203K");
        changeLandCodes.add("0204K");

        changeLandCodes.add("0301K");
        changeLandCodes.add("0302K");
        changeLandCodes.add("0307K");

        changeLandCodes.add("0403K");
        changeLandCodes.add("1104A");
        changeLandCodes.add("1104K");
        changeLandCodes.add("1107A");

        // None of these three codes is in changeLandCodes, so with the default lists the two
        // branches in calcChangeType cannot both apply to one code.
        farmlandCodes.add("0101");
        farmlandCodes.add("0102");
        farmlandCodes.add("0103");
    }

    /**
     * The steps run in order and share nothing but config and ruleJson; each opens its own
     * connection. Any step that throws stops the rest. Per-row field errors are only logged, not
     * thrown, so a returned status of true can still sit beside error lines in the log.
     */
    public static JSONObject validateDatabase(EncryptConfig config, String dbPath) {
        JSONObject resultJson = new JSONObject();

        // Rule loading comes first; if it fails it logs and throws, so the database file is never
        // opened.
        try {
            //1、获取业务配置
            JSONObject ruleJson = loadRuleConfig(config);

            ///2、校验tb表结构
            checkTableStructure(config, dbPath, config.getDb_pwd(), ruleJson);

            ///3、读取JMXX表数据
            checkCertificateInfo(config, dbPath, config.getDb_pwd(), ruleJson);

            //4、校验jbxx表数据
            validateTableRows(config, dbPath, config.getDb_pwd(), ruleJson, "jbxx");

            //5、校验hsxx表数据
            validateTableRows(config, dbPath, config.getDb_pwd(), ruleJson, "hsxx");

            //6、校验FJ表数据
            validateAttachmentRows(config, dbPath, config.getDb_pwd(), ruleJson);

            // Reached only when every step returned normally.
            resultJson.put("status", true);
        } catch (Exception ex) {
            // The exception text is dropped; the caller finds details through this path. Once
            // writeLog has run it holds the log file path, otherwise the original directory value.
            resultJson.put("status", false);
            resultJson.put("log", config.getTempDir());
        }
        return resultJson;
    }


    /**
     * Checks the file size limit from dbConfig, then lists tables from sqlite_master and demands
     * exactly one of each of the five required names. All table problems are collected into one
     * message, logged once and thrown, which stops validateDatabase.
     */
    private static void checkTableStructure(EncryptConfig config, String dbPath, String db_pwd, JSONObject ruleJson) {
        Connection connection = null;
        Statement statement = null;
        try {
            JSONObject dbConfig = ruleJson.getJSONObject("dbConfig");
            if (null != dbConfig) {
                Long maxSize = dbConfig.getLong("maxSize");
                Integer maxCount = dbConfig.getInteger("maxCount");
                // File.length is in bytes and returns 0 for a path that does not exist, so such a
                // path passes this size test and fails later when opened or queried.
                if (new File(dbPath).length() > maxSize) {
                    String result = "db文件大小超过限制";
                    writeLog(config, "error", null, result, null);
                    throw new RuntimeException(result);
                }
            }
            // Every step builds the same SQLCipher v3 default configuration keyed with the package
            // password and passes it to DriverManager as connection properties.
            SQLiteMCConfig con = SQLiteMCSqlCipherConfig.getV3Defaults().withKey(db_pwd).build();
            connection = DriverManager.getConnection("jdbc:sqlite:" + dbPath, con.toProperties());
            statement = connection.createStatement();
            //从sqlite_master表中查出所有的表名
            String queryTableNameSql = "select * from sqlite_master where type='table';";
            ResultSet rs = statement.executeQuery(queryTableNameSql);
            // Names are compared case-insensitively, so "fj" counts for FJ. A file without FJ
            // yields just "FJ表异常；"; several missing tables concatenate their messages in the order
            // below.
            int dbCount = 0;
            int jbxxCount = 0;
            int hsxxCount = 0;
            int fjCount = 0;
            int jmxxCount = 0;
            while (rs.next()) {
                String tableName = rs.getString("name");
                if ("DB_INFO".equalsIgnoreCase(tableName)) {
                    dbCount += 1;
                } else if ("FJ".equalsIgnoreCase(tableName)) {
                    fjCount += 1;
                } else if ("JMXX".equalsIgnoreCase(tableName)) {
                    jmxxCount += 1;
                } else if ("DKJBXX".equalsIgnoreCase(tableName)) {
                    jbxxCount += 1;
                } else if ("DKDCHSXX".equalsIgnoreCase(tableName)) {
                    hsxxCount += 1;
                }
            }
            String result = "";
            if (dbCount != 1) {
                result += "DB_INFO表异常；";
            }
            if (jmxxCount != 1) {
                result += "JMXX表异常；";
            }
            if (jbxxCount != 1) {
                result += "DKJBXX表异常；";
            }
            if (hsxxCount != 1) {
                result += "DKDCHSXX表异常；";
            }
            if (fjCount != 1) {
                result += "FJ表异常；";
            }
            // Checked after all counters so one log line reports every missing table rather than
            // the first one found.
            if (StringUtils.isNotBlank(result)) {
                writeLog(config, "error", null, result, null);
                throw new RuntimeException(result);
            }
        } catch (SQLException ex) {
            // Logged before rethrowing so the log file records why the run stopped; the
            // RuntimeException makes validateDatabase report status false.
            writeLog(config, "error", null, "DB解析错误，" + ex.getMessage(), null);
            throw new RuntimeException("DB解析错误，" + ex.getMessage());
        } finally {
            // Close failures are only printed, never rethrown, so they cannot replace an exception
            // already in flight from the try block.
            if (null != connection) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (null != statement) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the package and walks every JMXX row, reading four columns by name. A missing table or
     * column raises SQLException, which is rethrown with the DB解析错误 prefix and stops the remaining
     * steps; no log line is written here for that failure.
     */
    private static void checkCertificateInfo(EncryptConfig config, String dbPath, String db_pwd, JSONObject ruleJson) {
        Connection connection = null;
        Statement statement = null;
        try {
            SQLiteMCConfig con = SQLiteMCSqlCipherConfig.getV3Defaults().withKey(db_pwd).build();
            connection = DriverManager.getConnection("jdbc:sqlite:" + dbPath, con.toProperties());
            statement = connection.createStatement();
            String querySql = "select * from JMXX;";
            ResultSet rs = statement.executeQuery(querySql);
            while (rs.next()) {
                String ZSDM = rs.getString("ZSDM");
                String SZZS = rs.getString("SZZS");
                String ZSBFJGDM = rs.getString("ZSBFJGDM");
                String ZSBFJGGY = rs.getString("ZSBFJGGY");
            }
        } catch (SQLException ex) {
            throw new RuntimeException("DB解析错误，" + ex.getMessage());
        } finally {
            if (null != connection) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (null != statement) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Validates every row of one business table. tableType "hsxx" (any case) selects DKDCHSXX and
     * any other value DKJBXX, while the rule list comes from tbConfig under the same tableType
     * key. Each rule's field names the column to read. Rows are logged one by one, so a failure
     * partway leaves log lines for the rows already done.
     */
    private static void validateTableRows(EncryptConfig config, String dbPath, String db_pwd, JSONObject ruleJson, String tableType) {
        Connection connection = null;
        Statement statement = null;
        try {
            JSONObject tbConfig = ruleJson.getJSONObject("tbConfig");
            JSONArray array = tbConfig.getJSONArray(tableType);
            SQLiteMCConfig con = SQLiteMCSqlCipherConfig.getV3Defaults().withKey(db_pwd).build();
            connection = DriverManager.getConnection("jdbc:sqlite:" + dbPath, con.toProperties());
            statement = connection.createStatement();
            String tableName = "DKJBXX";
            if ("hsxx".equalsIgnoreCase(tableType)) {
                tableName = "DKDCHSXX";
            }
            String querySql = "select * from " + tableName + ";";
            ResultSet rs = statement.executeQuery(querySql);
            // Lives for one table pass; checkDictionaryCode stores each dictionary level under
            // "dicno_level", so a level is fetched once per pass instead of once per row.
            Map<String, List<Map<String, Object>>> cacheDict = new HashMap<>();
            while (rs.next()) {
                String result = "";
                String id = rs.getString("id");
                // Rules run in array order; each call receives the messages gathered so far and
                // returns them with its own appended, so the log line lists problems in rule
                // order.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    String field = json.getString("field");
                    // rs.getObject(field) reads the column named by the rule; a rule naming a
                    // column the table lacks raises SQLException and aborts the whole pass.
                    result = validateField(config, json, null, field, rs.getObject(field), rs, cacheDict, result);
                }
                // A blank accumulated result means every rule passed for this row and it is logged
                // as success with its id.
                writeLog(config, StringUtils.isBlank(result) ? "success" : "error", id, result, null);
            }
        } catch (SQLException | RuntimeException ex) {
            throw new RuntimeException("DB解析错误，" + ex.getMessage());
        } finally {
            if (null != connection) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (null != statement) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same row loop as validateTableRows but over the FJ table with rules from fjConfig under
     * "jbxx"; the row id is read from the ID column.
     */
    private static void validateAttachmentRows(EncryptConfig config, String dbPath, String db_pwd, JSONObject ruleJson) {
        Connection connection = null;
        Statement statement = null;
        try {
            JSONObject fjConfig = ruleJson.getJSONObject("fjConfig");
            JSONArray json_attachment_size = fjConfig.getJSONArray("sizeConfig");
            JSONArray json_attachment = fjConfig.getJSONArray("jbxx");
            SQLiteMCConfig con = SQLiteMCSqlCipherConfig.getV3Defaults().withKey(db_pwd).build();
            connection = DriverManager.getConnection("jdbc:sqlite:" + dbPath, con.toProperties());
            statement = connection.createStatement();
            String querySql = "select * from FJ;";
            ResultSet rs = statement.executeQuery(querySql);
            Map<String, List<Map<String, Object>>> cacheDict = new HashMap<>();
            while (rs.next()) {
                // Reset per row so each log line carries only that row's problems.
                String result = "";
                String id = rs.getString("ID");
                for (int i = 0; i < json_attachment.size(); i++) {
                    JSONObject json_attachment_data = json_attachment.getJSONObject(i);
                    String field = json_attachment_data.getString("field");
                    result = validateField(config, json_attachment_data, json_attachment_size, field, rs.getObject(field), rs, cacheDict, result);
                }
                writeLog(config, StringUtils.isBlank(result) ? "success" : "error", id, result, null);
            }
        } catch (SQLException | RuntimeException ex) {
            throw new RuntimeException("DB解析错误，" + ex.getMessage());
        } finally {
            if (null != connection) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (null != statement) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Two phases: first presence by mustType (M required, C required when a dependency holds, O
     * optional), then content checks by type. An early return stops only this field's checks; the
     * caller goes on to the next rule. A type matching no case is accepted without checks.
     */
    private static String validateField(EncryptConfig config, JSONObject json, JSONArray array, String field, Object obj, ResultSet rs, Map<String, List<Map<String, Object>>> cacheDict, String result) throws SQLException {
        //取出规则校验条件
        String type = json.getString("type"); //字段类型
        String mustType = json.getString("mustType");            //条件类型
        String depField = json.getString("depField");            //依赖字段名
        String depValue = json.getString("depValue");            //依赖字段值
        String depField2 = json.getString("depField2");
        String depValue2 = json.getString("depValue2");

        String dicno = json.getString("dicno");                  //字典关联id
        Integer level = json.getInteger("level");                //字典级别
        Integer len = json.getInteger("length");                  //长度
        String oper = json.getString("symbol");                   //数值比较符号
        String value = json.getString("value");                   //比较值
        String values = json.getString("values");                //取值范围

        Integer d = json.getInteger("decimal");
        Integer maxdecimal = json.getInteger("maxdecimal");
        Integer mindecimal = json.getInteger("mindecimal");
        String format = json.getString("format");                   //时间格式
        String gdlrlc = json.getString("gdlrlc");

        // Each message ends with ';' and most are prefixed with the field name, e.g. a null
        // required "tbmj" adds "tbmj字段值不能为null;".
        String nulResult = "字段值不能为null" + ";";
        String nulStringResult = "字段值不能为空" + ";";
        String typeResult = "字段值必须为整数类型" + ";";
        String validationResult = "字段值不符合要求" + ";";
        String sizeResult = "字段值不符合要求" + ";";
        String phoneResult = "字段值格式错误" + ";";
        String numberResult = "字段值必须为数字类型" + ";";
        String exceptionResult = "字段值疑似乱码" + ";";
        String formatResult = "字段值格式错误" + ";";
        String timeResult = "字段值时间格式错误" + ";";
        String timeExceptionResult = "字段值异常" + ";";
        String areaExceptionResult = "字段值校验失败" + ";";
        String gdlrlcResult = "字段值不符合规范要求" + ";";
        // The config code doubles as the task id in the region and approval queries below.
        String originId = config.getCode();

        String str = "";
        // M: null returns at once; a blank value records a message but falls through to the type
        // checks, most of which skip blank input.
        if (mustType.equalsIgnoreCase("M")) {
            if (null != obj) {
                str = obj.toString();
                if (StringUtils.isBlank(str)) {
                    result += field + nulStringResult;
                }
            } else {
                //字段值不能为空
                result += field + nulResult;
                return result;
            }
        } else if (mustType.equalsIgnoreCase("C")) {
            if (null != obj) {
                str = obj.toString();
            }
            // Special dependency: calcChangeType on this row's tbdl_n1 and bhdl decides whether
            // this field is required. depValue is treated as a string of digits tested with
            // contains, so depValue "01" makes the field required for types 0 and 1 and forbids a
            // value for types 2 and 3.
            if ("gdlrlc".equalsIgnoreCase(depField)) {
                //转变方式
                try {
                    Integer endType = calcChangeType(rs.getString("tbdl_n1"), rs.getString("bhdl"), null, null);
                    if (!"0123".contains(endType.toString())) {
                        result += "耕地流入流出类型不符合规范要求;";
                        return result;
                    } else {
                        //转变方式在依赖值内时本字段必填
                        if (depValue.contains(endType.toString())) {
                            if (null == obj) {
                                result += field + nulResult;
                                return result;
                            }
                        } else {
                            //转变方式不在依赖值内时本字段须为空
                            if (null != obj) {
                                result += field + "字段值不符合规范要求,请注意耕地流入流出类型;";
                                return result;
                            }
                        }
                    }
                } catch (Exception e) {
                    result += "审核相关字段值异常;";
                    return result;
                }
            } else {
                //条件类型为C     (判断是否依赖 depField ==depValue)
                Object depFieldObject = rs.getObject(depField);
                Object depFieldObject2 = null == depField2 ? null : rs.getObject(depField2);
                if (null != depFieldObject2) {
                    // containsValue splits comma lists, so a dependency column holding "1,3"
                    // satisfies depValue "3".
                    if (containsValue(depFieldObject, depValue) && containsValue(depFieldObject2, depValue2)) {
                        if (null != obj) {
                            str = obj.toString();
                            if (StringUtils.isBlank(str)) {
                                result += field + nulStringResult;
                            }
                        } else {
                            //dep字段满足条件  本字段必填
                            result += field + nulResult;
                            return result;
                        }
                    }
                } else {
                    if (containsValue(depFieldObject, depValue)) {
                        if (null != obj) {
                            str = obj.toString();
                            if (StringUtils.isBlank(str)) {
                                result += field + nulStringResult;
                            }
                        } else {
                            //dep字段满足条件  本字段必填
                            result += field + nulResult;
                            return result;
                        }
                    }
                }
            }
        } else if (mustType.equalsIgnoreCase("O")) {
            // O: nothing to check when absent.
            if (null == obj) {
                return result;
            }
            str = obj.toString();
        }
        // Covers a C field whose dependency did not hold and whose value is null; it is left
        // unchecked.
        if (null == obj) {
            return result;
        }
        switch (type) {
            // Requires an http or https prefix, then ties the extension to the row's FJLX column:
            // 1 or 13 need an image extension, 2 .mp4, 3 .mp3, 8 .pdf; other FJLX values get no
            // extension check. Matching is by substring, so FJLX 2 with ".../a.jpg" fails while
            // ".../a.mp4.bak" passes.
            case "PATH":
                if (!str.startsWith("https://") && !str.startsWith("http://")) {
                    result += field + "字段值格式异常;";
                }
                // FJLX is read from the current row, so a PATH rule works only on a table that has
                // that column.
                String typeValues = rs.getString("FJLX");
                if (StringUtils.isBlank(typeValues)) {
                    return result + "type字段值不能为空;";
                }
                if (!isInteger(typeValues)) {
                    return result + "type字段值必须为整数类型;";
                }
                //type和values值类型不一致
                if (Integer.parseInt(typeValues) == 1 || (Integer.parseInt(typeValues) == 13)) {
                    if (str.contains(".jpg") || str.contains(".jpeg") || str.contains(".png") || str.contains(".webp")) {
                    } else {
                        result += field + "字段值与type类型不符;";
                        return result;
                    }
                } else if (Integer.parseInt(typeValues) == 2) {
                    if (str.contains(".mp4")) {
                    } else {
                        result += field + "字段值与type类型不符;";
                        return result;
                    }
                } else if (Integer.parseInt(typeValues) == 3) {
                    if (str.contains(".mp3")) {
                    } else {
                        result += field + "字段值与type类型不符;";
                        return result;
                    }
                } else if (Integer.parseInt(typeValues) == 8) {
                    if (str.contains(".pdf")) {
                    } else {
                        result += field + "字段值与type类型不符;";
                        return result;
                    }
                }
                break;
            // Integer syntax first, then an optional comparison, then an optional whitelist. With
            // values "1,2,3", "4" is rejected and "2" accepted; whitelist entries are compared as
            // text, so "02" does not match "2".
            case "INT":
                if (StringUtils.isNotBlank(str)) {
                    //类型检查
                    if (!isInteger(str)) {
                        return result + field + typeResult;
                    }

                    //数值大小是否符合约束条件
                    if (null != oper && null != value) {
                        // compareDecimal(oper, value, str) tests str against the rule value: with
                        // symbol GT and value "0", "5" passes and "0" fails.
                        if (!compareDecimal(oper, value, str)) {
                            return result + field + validationResult;
                        }
                    }
                    if (StringUtils.isNotBlank(values)) {
                        if (!Arrays.asList(StringUtils.split(values, ",")).contains(str)) {
                            result += field + validationResult;
                        }
                    }
                }
                break;
            // Number syntax, a leading-zero rule, one precision rule, then range checks. Exactly
            // one precision branch runs: both max and min, max only, min only, or the exact
            // decimal count when neither bound is set.
            case "REAL":
            case "NUMBER":
                if (StringUtils.isNotBlank(str)) {
                    //类型检查
                    if (!isNumber(str)) {
                        return result + field + numberResult;
                    }
                    // Rejects padded integers: "007" and "01.5" fail, while "0", "0.5" and "10"
                    // pass. A signed value such as "-05" starts with '-' and is not caught here.
                    if (str.startsWith("0") && !str.startsWith("0.") && !"0".equals(str)) {
                        return result + field + formatResult;
                    }
                    if (null != maxdecimal && null != mindecimal) {
                        String message = checkMaxDecimalPrecision(field, str, maxdecimal);
                        if (StringUtils.isNotBlank(message)) {
                            return result + message + ";";
                        }
                        message = checkMinDecimalPrecision(field, str, mindecimal);
                        if (StringUtils.isNotBlank(message)) {
                            return result + message + ";";
                        }
                    } else if (null != maxdecimal) {
                        String message = checkMaxDecimalPrecision(field, str, maxdecimal);
                        if (StringUtils.isNotBlank(message)) {
                            return result + message + ";";
                        }
                    } else if (null != mindecimal) {
                        String message = checkMinDecimalPrecision(field, str, mindecimal);
                        if (StringUtils.isNotBlank(message)) {
                            return result + message + ";";
                        }
                    } else if (null != d) {
                        String message = checkExactDecimalPrecision(field, str, d);
                        if (StringUtils.isNotBlank(message)) {
                            return result + message + ";";
                        }
                    }

                    //数值大小是否符合约束条件
                    if (null != oper && null != value) {
                        if (!compareDecimal(oper, value, str)) {
                            return result + field + validationResult;
                        }
                    }
                    // Coordinate bounds are chosen by field name and are inclusive: lon from -180
                    // to 180, lat from -90 to 90, so "180" passes and "180.01" fails.
                    if ("lon".equalsIgnoreCase(field)) {
                        BigDecimal max = new BigDecimal("180");
                        BigDecimal min = new BigDecimal("-180");
                        BigDecimal newValue = new BigDecimal(str);
                        if (newValue.compareTo(min) < 0 || newValue.compareTo(max) > 0) {
                            return result + field + validationResult;
                        }
                    } else if ("lat".equalsIgnoreCase(field)) {
                        BigDecimal max = new BigDecimal("90");
                        BigDecimal min = new BigDecimal("-90");
                        BigDecimal newValue = new BigDecimal(str);
                        if (newValue.compareTo(min) < 0 || newValue.compareTo(max) > 0) {
                            return result + field + validationResult;
                        }
                    }
                }
                break;
            // Length is compared in Java chars and applies even to a blank value, so "" fails any
            // configured length above zero. Text containing two consecutive question marks is
            // flagged as probably garbled.
            case "STRING":
                //字符串长度、乱码检查
                if (null != len) {
                    if (str.length() != len) {
                        return result + field + sizeResult;
                    }
                }
                if (StringUtils.isNotBlank(str)) {
                    if (str.contains("??")) {
                        result += field + exceptionResult;
                    }
                }
                break;
            // Digits only and, if set, exactly len characters. parseEpochTime handles only len 10
            // (seconds) and 13 (milliseconds); any other len, including none, ends in the catch
            // below and the field is reported as a time format error.
            case "TIMESTAMP":
                if (StringUtils.isNotBlank(str)) {
                    if (null != len && str.length() != len) {
                        return result + field + timeResult;
                    }
                    if (!Pattern.matches("[0-9]+", str)) {
                        return result + field + timeResult;
                    }
                    try {
                        // Values are read at UTC+8 and compared with the local clock; a time after
                        // now is recorded but checks continue.
                        LocalDateTime ldt = parseEpochTime(str, len);
                        if (ldt.isAfter(LocalDateTime.now())) {
                            result += field + timeResult;
                        }
                        // For fields starting with "shsj" the row's committime must not be later
                        // than this value; committime's own length picks seconds or milliseconds.
                        if (field.startsWith("shsj")) {
                            String committime = rs.getString("committime");
                            int clen = committime.length();
                            LocalDateTime cldt = parseEpochTime(committime, clen);
                            if (cldt.isAfter(ldt)) {
                                result += field + timeExceptionResult;
                            }
                        }
                    } catch (Exception e) {
                        result += field + timeResult;
                    }
                }
                break;
            // isPhoneNumber accepts 11 digits starting with 1 whose second digit is 3, 4, 5, 7, 8
            // or 9. For shry and submit_user the row's xzqdmsys must also be a 12-character code
            // before the database region checks run.
            case "PHONE":
                if (StringUtils.isNotBlank(str)) {
                    if (!isPhoneNumber(str)) {
                        return result + field + phoneResult;
                    }
                    if ("shry".equalsIgnoreCase(field)) {
                        //账号地区身份校验
                        String xzqdmsys = rs.getString("xzqdmsys");
                        if (StringUtils.isBlank(xzqdmsys)) {
                            result += "xzqdmsys字段值不能为空;";
                        } else if (xzqdmsys.length() != 12) {
                            result += "xzqdmsys字段值不符合规范;";
                        } else {
                            // Reviewer path: the phone must belong to a role-2 user on this task
                            // in the row's county, city or province, with an area level allowed by
                            // getApprovalLevel.
                            Boolean flag = checkUserRegionAuth(config, originId, str, xzqdmsys);
                            if (!flag) {
                                result += field + areaExceptionResult;
                            }
                        }
                    } else if ("submit_user".equalsIgnoreCase(field)) {
                        String xzqdmsys = rs.getString("xzqdmsys");
                        if (StringUtils.isBlank(xzqdmsys)) {
                            result += "xzqdmsys字段值不能为空;";
                        } else if (xzqdmsys.length() != 12) {
                            result += "xzqdmsys字段值不符合规范;";
                        } else {
                            // Submitter path: the phone must appear in tbtsk_right_area for this
                            // task at one of the three region codes derived from xzqdmsys.
                            Boolean flag = checkRightArea(config, originId, str, xzqdmsys);
                            if (!flag) {
                                result += field + areaExceptionResult;
                            }
                        }

                    }
                }
                break;
            // Only the length is checked, and only when a length rule exists.
            case "REGION":
                if (null != len) {
                    if (str.length() == len) {

                    } else {
                        result += field + formatResult;
                    }
                }
                break;
            // Only WKT syntax is checked through JTS; the parsed geometry is discarded and not
            // tested for validity.
            case "WKT":
                try {
                    WKTReader reader = new WKTReader();
                    reader.read(str);
                } catch (org.locationtech.jts.io.ParseException e) {
                    result += field + formatResult;
                }
                break;
            // The regex runs first because SimpleDateFormat is lenient by default: a month of 13
            // matches the regex and still parses by rolling into the next year, so only the shape
            // is strictly enforced. A time later than now is flagged.
            case "DATE":
                if (StringUtils.isNotBlank(str)) {
                    if (null == format) {
                        format = "yyyy-MM-dd HH:mm:ss";
                    }
                    String regex = dateFormatToRegex(format);
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(str);
                    if (!m.matches()) {
                        return result + field + timeResult;
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    try {
                        Date time = sdf.parse(str);
                        if (time.after(new Date())) {
                            result += field + timeExceptionResult;
                        }
                    } catch (ParseException e) {
                        result += field + timeResult;
                    }
                }
                break;
            // Only the cast is performed; a non-byte[] value throws ClassCastException, which ends
            // the whole table pass through the caller's catch.
            case "BLOB":
                byte[] rst = (byte[]) obj;
                break;
            case "DICO":
                // tbdl_n1 is always checked against the dictionary level, even when blank, and a
                // blank value fails. Other fields use the values whitelist if present, otherwise a
                // count query against dicno.
                if ("tbdl_n1".equalsIgnoreCase(field)) {
                    if (!checkDictionaryCode(config, cacheDict, dicno, level, str)) {
                        return result + field + formatResult;
                    }
                } else if (StringUtils.isNotBlank(str)) {
                    if (StringUtils.isNotBlank(values)) {
                        if (!Arrays.asList(StringUtils.split(values, ",")).contains(str)) {
                            result += field + validationResult;
                        }
                    } else if (StringUtils.isNotBlank(dicno)) {
                        //字典校验
                        Long code = Long.parseLong(dicno);
                        String sql = "SELECT count(*) FROM tbdm_enumeratordomain where f_dicno=" + code + " and f_code = ?";

                        if (null != config.getJdbcTemplate()) {
                            int count = config.getJdbcTemplate().queryForObject(sql, Integer.class, str);
                            if (count == 0) {
                                result += field + validationResult;
                            }
                        }
                    }
                }
                break;
            // Expects a JSON array of objects with code and mj. Each code must exist in the
            // dictionary and appear once, each mj may have at most two decimals and must exceed
            // zero, and the sum must not exceed the row's tbmj. Items with mj 1.50 and 2.25 sum to
            // 3.75, so a tbmj of 3.70 fails.
            case "JSON":
                //开头符合JSON规则[]开头
                if (str.startsWith("[") && str.endsWith("]")) {
                    try {
                        JSONArray jsonArray = JSONArray.parseArray(str);
                        BigDecimal sumDecimal = new BigDecimal(0);

                        List<String> landCodeList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject item = (JSONObject) jsonArray.get(i);
                            // 校验地类链码
                            String dlCode = item.getString("code");
                            //校验字典表是否存在
                            if (!checkDictionaryCode(config, cacheDict, dicno, level, dlCode)) {
                                result += field + formatResult;
                                return result;
                            } else {
                                // Duplicate detection is by exact code text across the items of
                                // this one value.
                                if (!landCodeList.contains(dlCode)) {
                                    landCodeList.add(dlCode);
                                } else {
                                    result += field + formatResult;
                                    return result;
                                }
                            }
                            // 校验面积
                            String mj = item.getString("mj");
                            // The helper's message already carries the field name and separator,
                            // so it is appended as is.
                            String message = checkMaxDecimalPrecision(field, mj, 2);
                            if (StringUtils.isNotBlank(message)) {
                                result += message;
                                return result;
                            }
                            //面积必须大于0
                            if (!compareDecimal("GT", "0.00", mj)) {
                                result += field + formatResult;
                                return result;
                            }
                            BigDecimal areaMj = new BigDecimal(mj);
                            sumDecimal = sumDecimal.add(areaMj);
                        }

                        // A null or non-numeric tbmj throws here and lands in the catch, giving
                        // the generic format message.
                        String tbmj = rs.getString("tbmj");
                        BigDecimal tbmjDecimal = new BigDecimal(tbmj);
                        if (tbmjDecimal.compareTo(sumDecimal) < 0) {
                            result += field + formatResult;
                            return result;
                        }
                    } catch (Exception e) {
                        return result + field + formatResult;
                    }
                    // gdlrlc lists the allowed change types as digits, tested with contains. The
                    // type is computed with this field's value as the change list; type 0
                    // additionally requires validateLandChange to find every required attribute.
                    if (null != gdlrlc) {
                        //耕地流入流出
                        Integer endCode = null;
                        try {
                            endCode = calcChangeType(rs.getString("tbdl_n1"), str, null, null);
                            if (!gdlrlc.contains(endCode.toString())) {
                                result += field + gdlrlcResult;
                            }
                            if (endCode == 0) {
                                //耕地流出时校验变化地类必填属性
                                String errorMsg = validateLandChange(str, null, null);
                                if (StringUtils.isNotBlank(errorMsg)) {
                                    result += field + gdlrlcResult;
                                }
                            }
                        } catch (Exception ex) {
                            result += field + formatResult;
                        }
                    }
                } else {
                    return result + field + formatResult;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * A non-blank rule source starting with "http" is fetched as a URL, any other non-blank value
     * is read as a file path, and a blank one is fetched from the format URL with the config code.
     * Every failure becomes one logged generic message, so the underlying cause is not kept.
     */
    private static JSONObject loadRuleConfig(EncryptConfig config) {
        JSONObject ruleJson = new JSONObject();
        try {
            String ruleJsonStr = config.getRuleJson();
            String code = config.getCode();
            if (StringUtils.isNotBlank(ruleJsonStr)) {
                if (ruleJsonStr.startsWith("http")) {
                    ruleJson = fetchRemoteJson(ruleJsonStr);
                } else {
                    ruleJson = readLocalJson(ruleJsonStr);
                }
            } else {
                // 获取业务配置信息
                String ruleUrl = String.format(ruleUrlFormat, code);
                ruleJson = fetchRemoteJson(ruleUrl);
            }
        } catch (Exception ex) {
            String result = "获取业务配置失败";
            writeLog(config, "error", null, result, null);
            throw new RuntimeException(result);
        }
        return ruleJson;
    }

    /**
     * Appends one line per call. A tempDir not ending in ".log" is treated as a directory: a file
     * name made from "GTDCY_", the config code and the current milliseconds is appended and stored
     * back into config, so every later call in the run writes to that same file. A line looks like
     * "[<time>] [error] [id:7] [message:tbmj字段值不能为null;]"; blank parts are omitted.
     */
    private static void writeLog(EncryptConfig config, String status, String primaryCode, String reason, String attachment) {
        String dirUrl = config.getTempDir();
        if (!dirUrl.endsWith(".log")) {
            dirUrl = dirUrl + File.separator + "GTDCY_" + config.getCode() + "_" + System.currentTimeMillis() + ".log";
            config.setTempDir(dirUrl);
        }
        File file = new File(dirUrl);
        // A failed create is only printed; the FileWriter below then fails and raises the
        // RuntimeException that stops the caller.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter writer = null;
        String content = "[" + currentTimestamp() + "] [" + status + "]";
        if (StringUtils.isNotBlank(primaryCode)) {
            content += " [id:" + primaryCode + "]";
        }
        if (StringUtils.isNotBlank(reason)) {
            content += " [message:" + reason + "]";
        }
        if (StringUtils.isNotBlank(attachment)) {
            content += " [progress:" + attachment + "]";
        }
        try {
            // Opened in append mode and closed on every call, so nothing is buffered between
            // lines; each line ends with CRLF.
            writer = new FileWriter(file, true);
            writer.write(content + "\r\n");
        } catch (IOException e) {
            throw new RuntimeException("日志文件写入失败");
        } finally {
            if (writer != null){
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds local time without zero padding: month is Calendar.MONTH plus one because that field
     * counts from zero, and a time of nine past five shows as "9:5:" followed by the seconds.
     */
    private static String currentTimestamp() {
        Calendar c = Calendar.getInstance();
        int year, month, date, hour, minute, second;
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        date = c.get(Calendar.DATE);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
        return year + "-" + month + "-" + date + " " + hour + ":" + minute + ":" + second;
    }

    /**
     * Delegates to RestTemplateUtil.getJson; failures propagate to loadRuleConfig, which replaces
     * them with its own message.
     */
    public static JSONObject fetchRemoteJson(String ruleUrl) {
        return RestTemplateUtil.getJson(ruleUrl);
    }

    /**
     * Lines are joined without separators before parsing, which JSON tolerates since line breaks
     * are only whitespace there. Any read or parse failure is wrapped in RuntimeException after
     * the reader is closed.
     */
    public static JSONObject readLocalJson(String ruleJsonStr) {
        JSONObject ruleJson = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ruleJsonStr));
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            ruleJson = JSONObject.parseObject(builder.toString());
        } catch (Exception e) {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            throw new RuntimeException(e);
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ruleJson;
    }

    /**
     * 包含关系判断(用于逗号分隔字段)
     */
    public static Boolean containsValue(Object obj, String str) {
        // Splits only when a comma occurs after the first character, and elements are compared
        // exactly without trimming: "1,3" contains "3", but "1, 3" does not, because the element
        // is " 3". A null obj yields false.
        if (null != obj) {
            String[] strArray = new String[]{obj.toString()};
            if (obj.toString().indexOf(",") > 0) {
                strArray = obj.toString().split(",");
            }
            List<String> list = Arrays.asList(strArray);
            if (list.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数字判断
     *
     * @param symbol 符号类型
     * @param value1 数值1
     * @param value2 数值2
     */
    private static Boolean compareDecimal(String symbol, String value1, String value2) {
        // Answers whether value2 stands in the given relation to value1: LT means value2 < value1,
        // GE means value2 >= value1, and so on. An unknown symbol passes. Either string that is
        // not a valid number makes the BigDecimal constructor throw NumberFormatException.
        Boolean res = true;
        BigDecimal big1 = new BigDecimal(value1);
        BigDecimal big2 = new BigDecimal(value2);
        switch (symbol) {
            case "LT":
                if (big2.compareTo(big1) >= 0) {
                    res = false;
                }
                break;
            case "GT":
                if (big1.compareTo(big2) >= 0) {
                    res = false;
                }
                break;
            case "LE":
                if (big2.compareTo(big1) > 0) {
                    res = false;
                }
                break;
            case "GE":
                if (big1.compareTo(big2) > 0) {
                    res = false;
                }
                break;
            case "EQ":
                if (big1.compareTo(big2) != 0) {
                    res = false;
                }
                break;
            default:
                res = true;
                break;
        }
        return res;
    }

    /**
     * 实数判断
     */
    public static boolean isNumber(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Optional sign, at least one digit, and an optional fraction that itself needs digits:
        // "1.5" and "-2" pass; "1.", ".5" and "1e3" fail.
        String regex = "^(-|\\+)?\\d+(\\.\\d+)?$";
        Pattern p1 = Pattern.compile(regex);
        Matcher m = p1.matcher(str);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 字符串比较是否是整数
     */
    public static boolean isInteger(String str) {
        if (null == str || "".equals(str)) {
            return false;
        }
        // No length limit, so digit strings far beyond int range still match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }

    /**
     * 实体值比较是否是整数
     */
    public static boolean isIntegerValue(Integer val) {
        if (null == val) {
            return false;
        }
        // Any non-null Integer prints as an optional minus and digits, so the outcome rests on the
        // null check.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(val.toString()).matches();
    }

    /**
     * 比较是否为浮点类型
     */
    public boolean isDecimal(String str) {
        if (null == str || "".equals(str)) {
            return false;
        }
        // Requires digits on both sides of a dot: "2.0" passes, "2" and "2." fail.
        boolean isDecimal = Pattern.compile("[+-]?[0-9]+\\.([0-9]+)").matcher(str).matches();
        return isDecimal;
    }

    /**
     * 计算转变方式
     */
    public static Integer calcChangeType(String dlcode, String changeLandJson, JSONArray changeLandCodeArray, JSONArray farmlandCodeArray) throws Exception {
        // Replaces the shared static lists only when both arrays are supplied; validateField
        // passes nulls and so uses whatever lists are current.
        if (null != changeLandCodeArray && null != farmlandCodeArray) {
            changeLandCodes = changeLandCodeArray;
            farmlandCodes = farmlandCodeArray;
        }
        // Null becomes "" and all whitespace is removed, so " 0101 " is classified as "0101".
        dlcode = removeWhitespace(dlcode);
        List<String> changeLandCodeList = new ArrayList<>();
        // Default when the change list is non-empty but no rule fires. With the default lists:
        // before "0301" and a change to "0101" gives 1; before "0101" and a change to "0301" gives
        // 0; before "0101" and a change to any code in neither list gives 2; a blank value or "[]"
        // gives 3.
        Integer changeType = 2;
        if (StringUtils.isNotEmpty(changeLandJson)) {
            // Each element is cast to JSONObject, so an array of plain values throws
            // ClassCastException to the caller.
            JSONArray changeLandArray = JSONArray.parseArray(changeLandJson);
            //地类关联信息不为空
            if (changeLandArray.size() > 0) {
                for (int j = 0; j < changeLandArray.size(); j++) {
                    JSONObject item = (JSONObject) changeLandArray.get(j);
                    String mj = item.getString("mj");
                    // Every item must have a non-blank code and mj before any classification
                    // happens.
                    if (StringUtils.isBlank(item.getString("code"))) {
                        throw new RuntimeException("变化地类格式错误");
                    }
                    if (StringUtils.isBlank(mj)) {
                        throw new RuntimeException("变化地类格式错误");
                    }
                    changeLandCodeList.add(item.getString("code"));
                }
                //转变前为非耕地
                if (changeLandCodes.contains(dlcode)) {
                    for (int f = 0; f < changeLandCodeList.size(); f++) {
                        //转变为耕地
                        if (farmlandCodes.contains(changeLandCodeList.get(f))) {
                            changeType = 1;
                            break;
                        }
                    }
                }
                //转变前是耕地
                else if (farmlandCodes.contains(dlcode)) {
                    int sum = 0;
                    for (int i = 0; i < changeLandCodeList.size(); i++) {
                        //转变为非耕地
                        if (changeLandCodes.contains(changeLandCodeList.get(i))) {
                            changeType = 0;
                            break;
                        } else {
                            //转变为耕地
                            if (farmlandCodes.contains(changeLandCodeList.get(i))) {
                                sum += 1;
                            }
                        }
                    }
                    //耕地全部转为耕地异常
                    if (sum == changeLandCodeList.size()) {
                        throw new Exception("耕地流向耕地异常");
                    }
                }
            } else {
                //地类关联信息为空
                changeType = 3;
            }
        } else {
            //地类关联信息为空
            changeType = 3;
        }
        return changeType;
    }

    /**
     * 时间格式对应正则表达式
     */
    public static String dateFormatToRegex(String dateFormat) {
        // Also the fallback for any format not listed below, so an unlisted format is tested
        // against the full date-time shape.
        String regex = "[0-9]{4}-[0-9]{1,2}-[0-9]{1,2} [0-9]{2}:[0-9]{2}:[0-9]{2}";
        switch (dateFormat) {
            case "yyyy-MM-dd"://yyyy-MM-dd
                regex = "[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}";
                break;
            case "yyyy/MM/dd HH:mm:ss"://yyyy/MM/dd HH:mm:ss
                regex = "[0-9]{4}/[0-9]{1,2}/[0-9]{1,2} [0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}";
                break;
            case "yyyy/MM/dd"://yyyy/MM/dd
                regex = "[0-9]{4}/[0-9]{1,2}/[0-9]{1,2}";
                break;
            case "yyyy-MM-dd HH:mm:ss"://yyyy-MM-dd HH:mm:ss
                regex = "[0-9]{4}-[0-9]{1,2}-[0-9]{1,2} [0-9]{2}:[0-9]{2}:[0-9]{2}";
                break;
            case "yyyy年MM月dd日"://yyyy年MM月dd日
                regex = "[0-9]{4}年[0-9]{1,2}月[0-9]{1,2}日";
                break;
            case "yyyy.MM.dd"://yyyy.MM.dd
                regex = "[0-9]{4}\\.[0-9]{1,2}\\.[0-9]{1,2}";
                break;
            case "yyyyMMdd"://yyyyMMdd
                // Eight digits with no range check; the lenient parse in validateField accepts
                // values such as month 00.
                regex = "[0-9]{8}";
                break;
        }
        return regex;
    }


    /**
     * 清理空字符串
     */
    public static String removeWhitespace(String str) {
        String result = "";
        if (null != str) {
            // "\\s*" also matches empty runs, but replaceAll removes only whitespace, so " 01
            // 01\n" becomes "0101".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            result = m.replaceAll("");
        }
        return result;
    }

    /**
     * 校验变化地类信息必填属性
     */
    private static String validateLandChange(String changeLandJson, JSONArray changeLandCodeArray, JSONArray farmlandCodeArray) {
        if (null != changeLandCodeArray && null != farmlandCodeArray) {
            changeLandCodes = changeLandCodeArray;
            farmlandCodes = farmlandCodeArray;
        }
        // Returns the first problem found scanning items in order, or "" when all items pass or
        // the input is blank or empty.
        String message = "";
        if (StringUtils.isNotEmpty(changeLandJson)) {
            JSONArray changeLandArray = JSONArray.parseArray(changeLandJson);
            //地类关联信息不为空
            if (changeLandArray.size() > 0) {
                for (int j = 0; j < changeLandArray.size(); j++) {
                    JSONObject item = (JSONObject) changeLandArray.get(j);
                    String code = item.getString("code");
                    String mj = item.getString("mj");
                    String gdlcqx = item.getString("gdlcqx");
                    String gdlcqxtx = item.getString("gdlcqxtx");
                    String nysc = item.getString("nysc");
                    if (StringUtils.isEmpty(code)) {
                        return "未检测到变化地类必填属性";
                    }
                    if (StringUtils.isEmpty(mj)) {
                        return "未检测到变化地类面积必填属性";
                    }
                    if (!RuleDataValidator.isNumber(mj)) {
                        return "变化地类面积不是数值类型";
                    }
                    // Zero is allowed here, while validateField's JSON check separately requires
                    // each mj to exceed zero.
                    if (Double.parseDouble(mj) < 0) {
                        return "变化地类面积不能小于0";
                    }
                    // Only digits after the first dot are counted: "1.25" passes, "1.234" fails.
                    if (mj.indexOf(".") > 0) {
                        if (mj.split("\\.")[1].length() > 2) {
                            return "变化地类面积小数位数不能大于2";
                        }
                    }
                    //判断耕地出流
                    if (changeLandCodes.contains(code)) {
                        if (StringUtils.isBlank(gdlcqx)) {
                            return "未检测到耕地流出情形必填属性";
                        } else {
                            if ("6666".equals(gdlcqx)) {
                                //校验必填
                                if (StringUtils.isBlank(gdlcqxtx)) {
                                    return "未检测到耕地流出情形填写必填属性";
                                }
                            } else {
                                if (isValidCodePair(code, gdlcqx)) {
                                    //校验内业审查必填
                                    if (StringUtils.isBlank(nysc)) {
                                        return "未检测到内业审查必填属性";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return message;
    }

    /**
     * Six fixed groups; a pair is valid when the code is in a group's first list and gdlcqx in the
     * same group's second list. "1202" with "1201" is valid, "1202" with "1101" is not, and codes
     * listed in no group are never valid.
     */
    public static boolean isValidCodePair(String code, String gdlcqx) {
        //1
        String[] array1 = {"1104", "1104A", "1104K", "1103", "1107A", "1107"};
        String[] array1_1 = {"1101", "1102", "1104", "1103", "1105"};
        List<String> list1 = Arrays.asList(array1);
        List<String> list1_1 = Arrays.asList(array1_1);
        if (list1.contains(code) && list1_1.contains(gdlcqx)) {
            return true;
        }
        //2
        String[] array2 = {"1202"};
        String[] array2_1 = {"1201"};
        List<String> list2 = Arrays.asList(array2);
        List<String> list2_1 = Arrays.asList(array2_1);
        if (list2.contains(code) && list2_1.contains(gdlcqx)) {
            return true;
        }
        //3
        String[] array3 = {"1006"};
        String[] array3_1 = {"1001"};
        List<String> list3 = Arrays.asList(array3);
        List<String> list3_1 = Arrays.asList(array3_1);
        if (list3.contains(code) && list3_1.contains(gdlcqx)) {
            return true;
        }
        //4
        String[] array4 = {"0301", "0301K", "0302", "0302K", "0305", "0307", "0307K"};
        String[] array4_1 = {"0301", "0302", "0303", "0304"};
        List<String> list4 = Arrays.asList(array4);
        List<String> list4_1 = Arrays.asList(array4_1);
        if (list4.contains(code) && list4_1.contains(gdlcqx)) {
            return true;
        }
        //5
        String[] array5 = {"0401", "0403", "0403K", "0404"};
        String[] array5_1 = {"0401"};
        List<String> list5 = Arrays.asList(array5);
        List<String> list5_1 = Arrays.asList(array5_1);
        if (list5.contains(code) && list5_1.contains(gdlcqx)) {
            return true;
        }
        //6
        String[] array6 = {"0303", "0304", "0306", "0402", "0603", "1105", "1106", "1108"};
        String[] array6_1 = {"0001"};
        List<String> list6 = Arrays.asList(array6);
        List<String> list6_1 = Arrays.asList(array6_1);
        if (list6.contains(code) && list6_1.contains(gdlcqx)) {
            return true;
        }
        return false;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Eleven digits, first 1, second one of 3, 4, 5, 7, 8, 9: "13800000000" passes,
        // "12800000000" fails.
        String regex = "^[1][345789][0-9]{9}$";
        if (phoneNumber.matches(regex)) {
            return true;
        }
        return false;
    }

    /**
     * Derives three region codes from the 12-character xzqdmsys: "123456789012" gives county
     * "123456", city "123400" and province "120000".
     */
    private static Boolean checkUserRegionAuth(EncryptConfig config, String originId, String userPhoneNumber, String xzqdmsys) {
        Boolean verifAuth = false;
        String sCounty = xzqdmsys.substring(0, 6);
        String sCity = xzqdmsys.substring(0, 4) + "00";
        String sProvince = xzqdmsys.substring(0, 2) + "0000";
        String inPart = "select a.f_userid from tbtsk_user_audit_area a left join uis_biz_userbiz b on a.f_userid::NUMERIC=b.f_userid left join tbsys_user c on a.f_userid::NUMERIC=c.f_userid ";
        String wherePart1 = " WHERE b.f_role=2  ";
        String wherePart2 = inPart + wherePart1 + " and a.f_taskid = ? ";
        String wherePart3 = wherePart2 + " and a.f_regioncode in (?,?,?) ";
        String wherePart4 = wherePart3 + " and c.f_phonemobile = ? ";
        // Without a JdbcTemplate the check passes, matching the other database-backed checks.
        if (null != config.getJdbcTemplate()) {
            // Finds a role-2 user on this task in any of the three region codes with this phone;
            // only the first match's user id is used below.
            List<Map<String, Object>> list = config.getJdbcTemplate().queryForList(wherePart4, originId, sProvince, sCity, sCounty, userPhoneNumber);
            if (CollectionUtils.isEmpty(list)) {
                return false;
            } else {
                //用户账号绑定区域
                Object userId = list.get(0).get("f_userid");

                //任务办理此条件的最小区域级别
                Integer min = getApprovalLevel(config, originId, xzqdmsys);

                //获取用户最大区域
                String userAreaWherePart = "select f_regioncode from tbsys_user_area where f_codestate=1 and f_userid=?";
                // Passes when any active area of that user has a level from RegionCodeUtil
                // numerically at or below min; a user with no active areas fails.
                List<Map<String, Object>> userAreaList = config.getJdbcTemplate().queryForList(userAreaWherePart, userId);
                if (!CollectionUtils.isEmpty(userAreaList)) {
                    for (int j = 0; j < userAreaList.size(); j++) {
                        Object userArea = userAreaList.get(j).get("f_regioncode");
                        Integer userAreaLevel = RegionCodeUtil.getCodeLevel(userArea.toString());
                        if (userAreaLevel <= min) {
                            verifAuth = true;
                            break;
                        }
                    }
                } else {
                    verifAuth = false;
                }
            }
        } else {
            verifAuth = true;
        }
        return verifAuth;
    }

    /**
     * Returns the level limit used by checkUserRegionAuth. If the task remark JSON sets gdjcph
     * true, the limit is 1 when the province prefix occurs in the gdjcph_approve_config value and
     * 3 otherwise; else the task's flow name suffix chooses 1, 2 or 3.
     */
    private static Integer getApprovalLevel(EncryptConfig config, String originId, String xzqdmsys) {
        Boolean gdjcph = false;
        String remarkSql = "select remark from gzpt3_task where origin_id=?";
        List<Map<String, Object>> list1 = config.getJdbcTemplate().queryForList(remarkSql, originId);
        Object remark = CollectionUtils.isEmpty(list1) ? null : list1.get(0).get("remark");
        if (null != remark && StringUtils.isNotBlank(remark.toString())) {
            JSONObject jsonObject = JSONObject.parseObject(remark.toString());
            gdjcph = jsonObject.getBoolean("gdjcph");
        }

        // Also the result when no flow row exists or the flow name ends with none of the three
        // suffixes.
        Integer min = 3;
        if (null != gdjcph && gdjcph) {
            String provinceCodes = getSystemConfig(config, "gdjcph_approve_config");
            String province = xzqdmsys.substring(0, 2);
            // A substring test on the configured text, so prefix "11" is found in any value
            // containing those two digits, even across a separator.
            if (provinceCodes.contains(province)) {
                min = 1;
            } else {
                min = 3;
            }
        } else {
            String flowSql = "select a.f_name from tbtsk_flow_def a LEFT JOIN tbtsk_task_biz_flow b on a.f_id=b.f_flowid where b.f_taskid=?";
            List<Map<String, Object>> list = config.getJdbcTemplate().queryForList(flowSql, originId);
            String flowName = CollectionUtils.isEmpty(list) ? "" : list.get(0).get("f_name").toString();
            if (flowName.endsWith("省级审核")) {
                min = 1;
            } else if (flowName.endsWith("市级审核")) {
                min = 2;
            } else if (flowName.endsWith("县级审核")) {
                min = 3;
            }
        }
        return min;
    }

    /**
     * 精确位数
     */
    private static String checkExactDecimalPrecision(String field, String str, Integer decimal) {
        // With decimal 2: "3.14" returns "", "3.1" returns the precision message, and "3" or a
        // blank value returns the general message.
        if (StringUtils.isBlank(str)) {
            return field + "字段值不符合要求" + ";";
        } else {
            if (str.indexOf(".") < 0) {
                return field + "字段值不符合要求" + ";";
            } else {
                if (str.split("\\.")[1].length() != decimal) {
                    return field + "字段值精度不符合要求" + ";";
                }
            }
        }
        return "";
    }

    /**
     * Returns f_value of the first matching row; with no row the list access throws
     * IndexOutOfBoundsException.
     */
    public static String getSystemConfig(EncryptConfig config, String key) {
        String configSql = "select * from tbsys_config where f_key=?";
        List<Map<String, Object>> list = config.getJdbcTemplate().queryForList(configSql, key);
        return list.get(0).get("f_value").toString();
    }

    /**
     * 最多位数
     */
    private static String checkMaxDecimalPrecision(String field, String str, Integer maxdecimal) {
        // A value without a dot after the first character passes: with maxdecimal 2, "12" and
        // "12.34" pass, "12.345" fails.
        if (str.indexOf(".") > 0) {
            if (str.split("\\.")[1].length() > maxdecimal) {
                return field + "字段值精度不符合要求" + ";";
            }
        }
        return "";
    }

    /**
     * 最少位数
     */
    private static String checkMinDecimalPrecision(String field, String str, Integer mindecimal) {
        // Values without a dot pass even when mindecimal is positive: with mindecimal 2, "12"
        // passes and "12.3" fails.
        if (str.indexOf(".") > 0) {
            if (str.split("\\.")[1].length() < mindecimal) {
                return field + "字段值精度不符合要求" + ";";
            }
        }
        return "";
    }

    /**
     * 字典比较
     */
    private static Boolean checkDictionaryCode(EncryptConfig config, Map<String, List<Map<String, Object>>> cacheDict, String dicno, Integer level, String str) {
        // Blank input fails even without a JdbcTemplate; with no template any non-blank value is
        // accepted.
        if (StringUtils.isBlank(str)) {
            return false;
        }
        if (null != config.getJdbcTemplate()) {
            List<Map<String, Object>> list = new ArrayList<>();
            // The cache key pairs dicno and level, so rules that share both reuse one query within
            // a table pass; a null level appears as "null" in both the key and the SQL.
            if (cacheDict.containsKey(dicno + "_" + level)) {
                list = cacheDict.get(dicno + "_" + level);
            } else {
                // A non-numeric dicno throws NumberFormatException, which ends the table pass in
                // the caller's catch.
                Long code = Long.parseLong(dicno);
                String sql = "SELECT * FROM tbdm_enumeratordomain where f_dicno=" + code + " and f_level=" + level;
                list = config.getJdbcTemplate().queryForList(sql);
                cacheDict.put(dicno + "_" + level, list);
            }
            // Exact text match against f_code within the cached level.
            List<Map<String, Object>> collect = list.stream().filter((row) -> {
                return row.get("f_code").toString().equals(str);
            }).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(collect)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化时间
     */
    private static LocalDateTime parseEpochTime(String param, Integer len) {
        // 13 characters are read as epoch milliseconds and 10 as epoch seconds, both at UTC+8. Any
        // other length returns null, and a null len throws on unboxing; validateField catches both
        // cases as a time error.
        LocalDateTime ldt = null;
        if (len == 13) {
            long epochMilli = Long.parseLong(param); // 毫秒值
            ldt = Instant.ofEpochMilli(epochMilli).atZone(ZoneOffset.ofHours(8)).toLocalDateTime();
        } else if (len == 10) {
            long epochSecond = Long.parseLong(param); // 秒值
            ldt = LocalDateTime.ofEpochSecond(epochSecond, 0, ZoneOffset.ofHours(8));
        }
        return ldt;
    }

    private static Boolean checkRightArea(EncryptConfig config, String originId, String userPhoneNumber, String xzqdmsys) {
        // Without a JdbcTemplate the submitter is accepted.
        if (null == config.getJdbcTemplate()) {
            return true;
        }
        String sCounty = xzqdmsys.substring(0, 6);
        String sCity = xzqdmsys.substring(0, 4) + "00";
        String sProvince = xzqdmsys.substring(0, 2) + "0000";
        // Concatenating an empty string turns b.f_userid into text so it can be compared with
        // a.f_userid.
        String wherePart = "SELECT * FROM tbtsk_right_area a LEFT JOIN tbsys_user b on a.f_userid=b.f_userid||'' where a.f_taskid=? " +
                "and b.f_phonemobile=? and a.f_xzqdm in (?,?,?)";
        List<Map<String, Object>> list = config.getJdbcTemplate().queryForList(wherePart, originId, userPhoneNumber, sProvince, sCity, sCounty);
        // Any matching row is enough: task, phone and one of province, city or county.
        if (CollectionUtils.isEmpty(list)) {
            return false;
        } else {
            return true;
        }
    }
}

/*
 * Validates an encrypted SQLite survey package against a task's JSON rule configuration and
 * records its findings in a DbImportResult and a log file. importDatabase loads the rules from a
 * local file or a remote URL and enforces a size limit. It then opens the package with a SQLCipher
 * key and requires the tables DB_INFO, JMXX, DKJBXX, DKDCHSXX and FJ to exist once each, after
 * which validateAllTables checks them in that order. Per-column rules come from field configs and
 * are evaluated by checkFieldValue, which may query the platform database through the config's
 * JdbcTemplate for regions, dictionary codes, existing spots and user permissions. Shared state is
 * the two static land code lists, a static per-zone WGS84 transform cache, and a region cache
 * handed from the DKJBXX check to the DKDCHSXX check.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.dto.AppMedia;
import atlas.cloud.encrypt.dto.DbImportResult;
import atlas.cloud.encrypt.dto.EncryptConfig;
import atlas.cloud.encrypt.dto.ImportSpotDto;
import atlas.cloud.encrypt.exception.EncryptException;
import atlas.cloud.encrypt.importerror.ImportErrorType;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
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
import org.geotools.geometry.jts.JTS;
import org.geotools.referencing.CRS;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.locationtech.jts.geom.Geometry;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;
import org.springframework.util.Base64Utils;
import org.springframework.util.CollectionUtils;
import org.sqlite.mc.SQLiteMCConfig;
import org.sqlite.mc.SQLiteMCSqlCipherConfig;

/**
 * 导入数据库
 */
public class SqliteDataImporter {

    /**
     * Codes that calcChangeType and checkChangeLandJson test by exact string equality;
     * letter-suffixed codes such as 0201K are listed separately because no prefix or
     * case-insensitive matching is done.
     */
    private static JSONArray changeLandCodes = new JSONArray();
    /**
     * Second list used by calcChangeType: a TBDL in this list combined with a change code from
     * changeLandCodes gives type 0, and a TBDL from changeLandCodes combined with a change code in
     * this list gives type 1.
     */
    private static JSONArray farmlandCodes = new JSONArray();

    // 地类代码表在类加载时填充
    static {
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

        // Only three entries; a change array made up solely of these codes under a TBDL from this
        // same list makes calcChangeType throw.
        farmlandCodes.add("0101");
        farmlandCodes.add("0102");
        farmlandCodes.add("0103");
    }

    /**
     * Projected-to-WGS84 transforms keyed by the two-digit zone read from a geometry's centroid X;
     * filled lazily by transformToWgs84 and kept for the life of the class, so every import in the
     * JVM reuses them through this one plain HashMap.
     */
    private static Map<Integer, MathTransform> transformCache = new HashMap<>();

    /**
     * Remote rule file location used when EncryptConfig carries no ruleJson; %s is replaced by the
     * task code.
     */
    private static final String configUrlFormat = "https://config-storage.example/mdc/config/%s.gwz";

    /**
     * 数据加载
     */
    public static JSONObject importDatabase(EncryptConfig encryptConfig, String dbFile) throws Exception {
        // On normal return the object has status true, or status false plus log holding the log
        // file path when validation recorded any message.
        JSONObject result = new JSONObject();
        File file = new File(dbFile);
        DbImportResult dbImportResult = new DbImportResult();
        // Declared outside the try so the finally block can close it whichever step fails.
        Connection connection = null;
        try {
            // 获取task配置
            JSONObject configJson = loadTaskConfig(encryptConfig);
            // A missing dbConfig skips the size limit; when present it must carry maxSize, because
            // the comparison below unboxes it.
            JSONObject dbConfig = configJson.getJSONObject("dbConfig");
            if (null != dbConfig) {
                Long maxSize = dbConfig.getLong("maxSize");
                Integer maxCount = dbConfig.getInteger("maxCount");

                // File.length returns 0 for a path that does not exist, so this check only rejects
                // oversized files.
                if (file.length() > maxSize) {
                    throw new EncryptException("db文件大小超过限制");
                }
            }

            // The cipher settings and key must match those used to write the package; they reach
            // the JDBC driver as connection properties.
            SQLiteMCConfig config = SQLiteMCSqlCipherConfig.getV3Defaults().withKey(encryptConfig.getDb_pwd()).build();

            connection = DriverManager.getConnection("jdbc:sqlite:" + dbFile, config.toProperties());
            // 检查数据表个数和结构
            checkTableStructure(connection);
            // 数据导入
            validateAllTables(encryptConfig, connection, configJson, dbImportResult);
            //记录日志文件
            appendLog(encryptConfig, dbImportResult.getMessages().toJSONString());
            // appendLog has replaced tempDir with the log file path by now, which is what the log
            // entry below reports; the message list is written even when it is empty.
            result.put("status", true);
            if (dbImportResult.getMessages().size() > 0) {
                result.put("status", false);
                result.put("log", encryptConfig.getTempDir());
            }
        } catch (EncryptException e) {
            // Only EncryptException is logged here, then rethrown so callers still see the
            // failure; other exceptions leave without a log entry.
            appendLog(encryptConfig, e.getMessage());
            throw e;
        } finally {
            // Close failures are printed and swallowed so they never replace the result or the
            // exception already in flight.
            if (null != connection) {
                try {
                    connection.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 加载业务配置
     */
    private static JSONObject loadTaskConfig(EncryptConfig encryptConfig) {
        JSONObject configJson = new JSONObject();
        try {
            // A non-blank ruleJson starting with http, which also covers https, is fetched
            // remotely; any other non-blank value is read as a local file path; a blank one falls
            // back to the remote template filled with the task code.
            String ruleJson = encryptConfig.getRuleJson();
            String code = encryptConfig.getCode();
            // 优先加载指定的配置文件
            if (StringUtils.isNotBlank(ruleJson)) {
                // 获取远程配置文件
                if (ruleJson.startsWith("http")) {
                    configJson = loadRemoteConfig(ruleJson);
                }
                // 获取本地配置文件
                else {
                    configJson = loadLocalConfig(ruleJson);
                }
            } else {
                configJson = loadRemoteConfig(String.format(configUrlFormat, code));
            }
            return configJson;
        } catch (Exception e) {
            // Every failure, including the EncryptException thrown by loadLocalConfig and any
            // parse error, is replaced by one generic EncryptException, so the original cause is
            // not kept.
            throw new EncryptException("获取业务配置失败");
        }
    }

    /**
     * 加载远程业务配置
     */
    public static JSONObject loadRemoteConfig(String url) throws Exception {
        // Parses the text that fetchDecodedText returns for the URL as a JSON object; fetch and
        // decode errors propagate to loadTaskConfig.
        return JSONObject.parseObject(ObfuscatedTextCodec.fetchDecodedText(url));
    }

    /**
     * 加载本地业务配置
     */
    public static JSONObject loadLocalConfig(String url) {
        BufferedReader bis = null;
        try {
            // FileReader uses the platform default charset, so the rule file is decoded with
            // whatever encoding the JVM runs under.
            bis = new BufferedReader(new FileReader(url));
            StringBuilder builder = new StringBuilder();
            String temp;
            // Lines are joined without separators; the JSON stays valid because line breaks
            // between tokens are only whitespace.
            while ((temp = bis.readLine()) != null) {
                builder.append(temp);
            }
            return JSONObject.parseObject(builder.toString());
        } catch (Exception e) {
            // Any read or parse error becomes an EncryptException; the reader is still closed in
            // finally.
            throw new EncryptException("获取本地业务配置失败");
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查表个数是否存在异常
     */
    private static void checkTableStructure(Connection connection) throws SQLException {
        Statement statement = null;
        try {
            statement = connection.createStatement();
            // Lists every table in the package and counts how often each of the five required
            // names appears, ignoring case; any other table is ignored.
            ResultSet rs = statement.executeQuery("select * from sqlite_master where type='table';");
            int dbInfoCount = 0;
            int jmxxCount = 0;
            int dkjbxxCount = 0;
            int dkdchsxxCount = 0;
            int fjCount = 0;
            while (rs.next()) {
                String tableName = rs.getString("name");
                if ("DB_INFO".equalsIgnoreCase(tableName)) {
                    dbInfoCount++;
                } else if ("FJ".equalsIgnoreCase(tableName)) {
                    fjCount++;
                } else if ("JMXX".equalsIgnoreCase(tableName)) {
                    jmxxCount++;
                } else if ("DKJBXX".equalsIgnoreCase(tableName)) {
                    dkjbxxCount++;
                } else if ("DKDCHSXX".equalsIgnoreCase(tableName)) {
                    dkdchsxxCount++;
                }
            }
            // Each required table must be counted exactly once; every failing table adds its own
            // message so one exception reports them all.
            String errorTable = "";
            if (dbInfoCount != 1) {
                errorTable += "DB_INFO表异常；";
            }
            if (jmxxCount != 1) {
                errorTable += "JMXX表异常；";
            }
            if (dkjbxxCount != 1) {
                errorTable += "DKJBXX表异常；";
            }
            if (dkdchsxxCount != 1) {
                errorTable += "DKDCHSXX表异常；";
            }
            if (fjCount != 1) {
                errorTable += "FJ表异常；";
            }
            if (StringUtils.isNotBlank(errorTable)) {
                // A plain RuntimeException rather than EncryptException, so importDatabase's catch
                // does not log it.
                throw new RuntimeException(errorTable);
            }
        } finally {
            // Closing the statement also closes the ResultSet it produced, as JDBC requires.
            if (null != statement) {
                try {
                    statement.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }
    }

    /**
     * 逐表进行字段检查
     */
    public static void validateAllTables(EncryptConfig encryptConfig,
                                          Connection connection,
                                          JSONObject taskConfig,
                                          DbImportResult dbImportResult) throws Exception {

        // 检查DB_INFO表
        checkDbInfo(connection, taskConfig);
        // 检查JMXX表
        Map<String, String> publicKeys = loadCertificatePublicKeys(connection, dbImportResult);
        // 检查DKJBXX表
        Map<String, ImportSpotDto> allSpots = new HashMap<>();
        // Order matters: DB_INFO is checked first and throws on a version mismatch, JMXX yields
        // the public keys, and DKJBXX must run before DKDCHSXX because its BSM list decides which
        // DKBSM values are accepted. This region cache is filled by the DKJBXX pass and reused by
        // the DKDCHSXX pass, so each region code that was found is queried at most once.
        Map<String, Map<String, Object>> cache = new HashMap<>();
        // Returns the non-blank BSM values of DKJBXX in row order; duplicates are kept.
        List<String> parcelCodes = collectParcelCodes(encryptConfig, connection, taskConfig, allSpots, cache, dbImportResult);
        // 检查DKDCHSXX表
        validateDkHsTable(encryptConfig, connection, taskConfig, parcelCodes, allSpots, cache, dbImportResult);
        // 检查FJ表
        validateFjTable(encryptConfig, connection, taskConfig, publicKeys, parcelCodes, allSpots, dbImportResult);
    }

    /**
     * 检查FJ表
     */
    private static void validateFjTable(EncryptConfig encryptConfig,
                                        Connection connection,
                                        JSONObject taskConfig,
                                        Map<String, String> publicKeys,
                                        List<String> parcelCodes,
                                        Map<String, ImportSpotDto> allSpots,
                                        DbImportResult dbImportResult) throws Exception {

        JSONObject mapping = taskConfig.getJSONObject("taskConfig");
        JSONObject fjConfig = taskConfig.getJSONObject("fjConfig");
        // fjConfig and its jbxx list must be present; every FJ row is checked against each config
        // in that list.
        JSONArray fields = fjConfig.getJSONArray("jbxx");

        String tableName = "FJ";

        int rowNo = 0;
        String fjSql = "select * from " + tableName;
        // The statement and result set are closed only after the loop ends normally; closing the
        // connection in importDatabase releases them otherwise.
        PreparedStatement stmt = connection.prepareStatement(fjSql);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            // Only the BSM is set on the AppMedia, as its id.
            AppMedia appMedia = new AppMedia();
            // 行号
            String bsm = rs.getString("BSM");
            // Findings are keyed by the pair title and value, BSM and its value, until a blank BSM
            // switches the key to 行号 and the zero-based row number; findings from configs listed
            // before the BSM entry keep the original key.
            String title = "BSM";
            String value = bsm;
            for (int i = 0; i < fields.size(); i++) {
                JSONObject column = fields.getJSONObject(i);
                String column_field = column.getString("field");
                // BSM is handled here instead of in checkFieldValue so that a blank value can
                // change the row key.
                if ("BSM".equalsIgnoreCase(column_field)) {
                    if (StringUtils.isBlank(bsm)) {
                        // 为空
                        title = "行号";
                        value = String.valueOf(rowNo);
                        dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "BSM");
                    } else {
                        // 设置bsm
                        appMedia.setId(bsm);
                    }
                } else {
                    // Each non-BSM config is delegated to checkFieldValue; a non-blank return is
                    // recorded as OTHER_ERROR under the current row key.
                    String checkMessage = checkFieldValue(encryptConfig, taskConfig, rs, column, null, null, null);
                    if (StringUtils.isNotBlank(checkMessage)) {
                        dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, checkMessage);
                    }
                }
            }
            // Counted for every row, so it matches the zero-based position in the query result.
            rowNo++;
        }

        if (null != rs) {
            rs.close();
        }
        if (null != stmt) {
            stmt.close();
        }
    }

    /**
     * 检查ZDKDCHSXX表
     */
    private static void validateHsxxTable(EncryptConfig encryptConfig,
                                          Connection connection,
                                          JSONObject taskConfig,
                                          Map<String, String> zdkSpotDktMap,
                                          Map<String, ImportSpotDto> allSpots,
                                          DbImportResult dbImportResult) throws SQLException, ParseException {

        JSONObject mapping = taskConfig.getJSONObject("taskConfig");
        JSONObject tbConfig = taskConfig.getJSONObject("tbConfig");
        // hsxx configs supply the target field names for copied values; kzxx configs list the keys
        // expected inside the KZXX JSON.
        JSONArray hsxxFields = tbConfig.getJSONArray("hsxx");
        JSONArray kzxxFields = tbConfig.getJSONArray("kzxx");

        // Sub-parcel survey table; it is not among the five tables the structure check requires.
        String tableName = "ZDKDCHSXX";

        int rowNo = 0;
        String dkHsSql = "select * from " + tableName;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = connection.prepareStatement(dkHsSql);
            rs = stmt.executeQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (rs.next()) {
            // ZDKBSM links a row to a ZDKJBXX row; zdkSpotDktMap, as returned by
            // validateJbxxTable, maps that sub-parcel BSM to its DKBSM, so that method must run
            // first.
            String zdkbsm = rs.getString("ZDKBSM");
            // Collects the values this row contributes to its sub-spot.
            Map<String, Object> spotHsFieldsMap = new HashMap<>();
            // 行号
            String title = "ZDKBSM";
            String value = zdkbsm;
            if (StringUtils.isBlank(zdkbsm)) {
                // 为空
                title = "行号";
                value = String.valueOf(rowNo);
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "ZDKBSM");
            } else {
                // Reported but not fatal: the row is still validated, while the merge at the end
                // requires the key to be present.
                if (!zdkSpotDktMap.containsKey(zdkbsm)) {
                    dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, zdkbsm + "在ZDKJBXX表中不存在");
                }
            }

            // ===========从库表字段获取=========//
            String dcry = rs.getString("DCRY");
            // DCRY is required and is always copied to f_upload_userid.
            if (StringUtils.isBlank(dcry)) {
                // 为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "DCRY");
            } else {
                spotHsFieldsMap.put("f_upload_userid", dcry);
                // findFieldConfig matches ignoring case, so the value is also stored under the
                // DCRY spelling used in hsxx when such an entry exists.
                JSONObject column = findFieldConfig(hsxxFields, "DCRY");
                if (column != null) {
                    spotHsFieldsMap.put(column.getString("field"), dcry);
                }
            }
            String dcsj = rs.getString("DCSJ");
            if (StringUtils.isBlank(dcsj)) {
                // 为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "DCSJ");
            } else {
                // Only values that DateUtil.detectDateFormat reports as this pattern are accepted;
                // they are stored as f_committime, the string form of DateUtil.parseEpochSeconds's
                // result.
                String targetFormatDcsj = "yyyy-MM-dd HH:mm:ss";
                String formatDcsj = DateUtil.detectDateFormat(dcsj);
                if (!targetFormatDcsj.equals(formatDcsj)) {
                    dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "DCSJ格式不正确");
                } else {
                    spotHsFieldsMap.put("f_committime", String.valueOf(DateUtil.parseEpochSeconds(dcsj)));
                }
            }

            String kzxx = rs.getString("KZXX");
            // KZXX is optional, but when non-blank it must parse as a JSON object; a parse error
            // propagates out of the import.
            if (StringUtils.isNotBlank(kzxx)) {
                // KZXX校验
                JSONObject kzxxObject = JSONObject.parseObject(kzxx);
                for (int j = 0; j < kzxxFields.size(); j++) {
                    JSONObject column = kzxxFields.getJSONObject(j);
                    String must = column.getString("mustType");
                    Object kz_value = kzxxObject.get(column.getString("field"));
                    // Only mustType M entries are enforced; a missing key and a blank value are
                    // both reported.
                    if ("M".equals(must)) {
                        // 必填校验
                        if (kz_value == null || StringUtils.isBlank(kz_value.toString())) {
                            dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "KZXX中字段" + column.getString("field") + "不能为空");
                        }
                    }
                    // ================从KZXX获取字段=============//
                    JSONObject column_zdkdchsxx = findFieldConfig(hsxxFields, "KZXX");
                    if (null != column_zdkdchsxx) {
                        spotHsFieldsMap.put(column_zdkdchsxx.getString("field"), kz_value);
                    }
                }
            }

            // The row merges into its parent's sub-spots only when no table-level error exists and
            // nothing was recorded under this row's key.
            if (!dbImportResult.isHasTableError()) {
                if (!dbImportResult.hasMessage(title, value, tableName) && zdkSpotDktMap.containsKey(zdkbsm)) {
                    String dkbsm = zdkSpotDktMap.get(zdkbsm);
                    if (allSpots.containsKey(dkbsm)) {
                        ImportSpotDto importSpotDto = allSpots.get(zdkbsm);
                        Map<String, Object> importHsSpot = importSpotDto.getSubSpots().get(zdkbsm);
                        importHsSpot.putAll(spotHsFieldsMap);
                        importSpotDto.getSubSpots().put(zdkbsm, importHsSpot);
                        allSpots.put(dkbsm, importSpotDto);
                    }
                }
            }
            rowNo++;
        }

        if (null != rs) {
            rs.close();
        }
        if (null != stmt) {
            stmt.close();
        }
    }

    /**
     * 检查ZDKJBXX表
     */
    private static Map<String, String> validateJbxxTable(EncryptConfig encryptConfig,
                                                         Connection connection,
                                                         JSONObject taskConfig,
                                                         Map<String, Map<String, Object>> cache,
                                                         Map<String, ImportSpotDto> allSpots,
                                                         List<String> parcelCodes,
                                                         DbImportResult dbImportResult) throws SQLException, org.locationtech.jts.io.ParseException, FactoryException, TransformException {

        // 地块信息map<子地块标识码,地块标识码>
        Map<String, String> zdkSpotDktMap = new HashMap<>();

        JSONObject mapping = taskConfig.getJSONObject("taskConfig");
        JSONObject tbConfig = taskConfig.getJSONObject("tbConfig");
        JSONArray jbxxFields = tbConfig.getJSONArray("jbxx");
        JSONArray kzxxFields = tbConfig.getJSONArray("kzxx");

        String tableName = "ZDKJBXX";
        // One timestamp for the whole pass, so every new sub-spot created by this call gets the
        // same f_createtime and f_updatetime.
        String f_ts = String.valueOf(new Date().getTime());
        int rowNo = 0;
        String zdkJbxxSql = "select * from " + tableName;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = connection.prepareStatement(zdkJbxxSql);
            rs = stmt.executeQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (rs.next()) {
            String bsm = rs.getString("BSM");
            String dkbsm = rs.getString("DKBSM");
            // spot表字段map
            Map<String, Object> spotFieldsMap = new HashMap<>();
            // 行号
            String title = "BSM";
            String value = bsm;
            // BSM必填
            if (StringUtils.isBlank(bsm)) {
                // bsm为空
                title = "行号";
                value = String.valueOf(rowNo);
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "BSM");
            }

            // DKBSM必填
            if (StringUtils.isBlank(dkbsm)) {
                // dkbsm为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "DKBSM");
            } else {
                // dkbsm在DKJBXX中存在
                if (!parcelCodes.contains(dkbsm)) {
                    // parcelCodes is a list, so this membership test scans every DKJBXX BSM for
                    // each row.
                    dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "DKBSM:" + dkbsm + "在DKJBXX表中不存在");
                }
            }

            if (StringUtils.isNotBlank(bsm) && StringUtils.isNotBlank(dkbsm)) {
                // Only rows with both keys are mapped; a repeated BSM keeps the DKBSM of its last
                // row.
                zdkSpotDktMap.put(bsm, dkbsm);
            }

            // XZQDM
            String xzqdm = rs.getString("XZQDM");
            if (StringUtils.isBlank(xzqdm)) {
                // xzqdm为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "XZQDM");
            } else {
                // The lookup runs only for six-character codes and only when a JdbcTemplate is
                // configured; without one the row gets no region fields at all.
                if (xzqdm.length() != 6) {
                    // XZQDM长度必须为6位
                    dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "XZQD长度必须为6位");
                } else {
                    // 查询行政区划信息
                    if (null != encryptConfig.getJdbcTemplate()) {
                        Map<String, Object> spotXzqdmMap = null;
                        // cache优先
                        if (cache.containsKey(xzqdm)) {
                            // The cache stores only codes that were found, so an unknown code is
                            // queried again on every row that carries it.
                            spotXzqdmMap = cache.get(xzqdm);
                        } else {
                            // The region table name is built from regionVersion in the task
                            // config; the code itself is bound as a parameter.
                            String regionVersion = mapping.getString("regionVersion");
                            String xzqTableName = "tb_region_" + regionVersion;
                            String xzqdm_sql = "select f_xzqdm,f_xzqmc from " + xzqTableName + " where f_xzqdm=?";
                            List<Map<String, Object>> xzqdm_spots = encryptConfig.getJdbcTemplate().queryForList(xzqdm_sql, xzqdm);
                            if (CollectionUtil.isEmpty(xzqdm_spots)) {
                                dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "获取政区信息失败");
                            } else {
                                cache.put(xzqdm, xzqdm_spots.get(0));
                                spotXzqdmMap = xzqdm_spots.get(0);
                            }
                        }
                        if (spotXzqdmMap != null) {
                            // f_xzqdmsys holds the found region code padded by
                            // RegionCodeUtil.padCodeToLevel to level 5, and f_xzqmc1 the region
                            // name from the same row.
                            spotFieldsMap.put("f_xzqdmsys", RegionCodeUtil.padCodeToLevel(spotXzqdmMap.get("f_xzqdm").toString(), 5));
                            spotFieldsMap.put("f_xzqmc1", spotXzqdmMap.get("f_xzqmc").toString());
                        } else {
                            dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "政区代码" + xzqdm + "与任务政区不匹配");
                        }

                        // The raw six-character code is stored as f_xzqdm whether or not the
                        // lookup succeeded.
                        spotFieldsMap.put("f_xzqdm", xzqdm);
                        JSONObject column_xzqdm = findFieldConfig(jbxxFields, "XZQDM");
                        if (column_xzqdm != null) {
                            if (!"f_xzqdmsys".equals(column_xzqdm.getString("field"))) {
                                spotFieldsMap.put(column_xzqdm.getString("field"), xzqdm);
                            }
                        }
                    }
                }
            }

            // XMC
            String xmc = rs.getString("XMC");
            if (StringUtils.isBlank(xmc)) {
                // XMC为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "XMC");
            } else {
                JSONObject column_xmc = findFieldConfig(jbxxFields, "XMC");
                if (column_xmc != null) {
                    if (!"f_xzqmc1".equals(column_xmc.getString("field"))) {
                        spotFieldsMap.put(column_xmc.getString("field"), xmc);
                    }
                }
            }

            // ZDKBH
            String zdkbh = rs.getString("ZDKBH");
            if (StringUtils.isBlank(zdkbh)) {
                // ZDKBH为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "ZDKBH");
            } else {
                // ZDKBH feeds both f_tbbh and f_bsm, and is later the key of the uniqueness query.
                spotFieldsMap.put("f_tbbh", zdkbh);
                spotFieldsMap.put("f_bsm", zdkbh);
                JSONObject column_zdkbh = findFieldConfig(jbxxFields, "ZDKBH");
                if (column_zdkbh != null) {
                    spotFieldsMap.put(column_zdkbh.getString("field"), zdkbh);
                }
            }

            // ZDKMC
            String zdkmc = rs.getString("ZDKMC");
            // ZDKMC is optional; a blank value adds nothing and reports nothing.
            if (StringUtils.isNotBlank(zdkmc)) {
                spotFieldsMap.put("f_tbmc", zdkmc);
                JSONObject column_zdkmc = findFieldConfig(jbxxFields, "ZDKMC");
                if (column_zdkmc != null) {
                    spotFieldsMap.put(column_zdkmc.getString("field"), zdkmc);
                }
            }

            // ZDKMJ
            Double zdkmj = rs.getDouble("ZDKMJ");
            if (null == zdkmj) {
                // ZDKMJ为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "ZDKMJ");
            } else {
                spotFieldsMap.put("f_tbmj", zdkmj);
                JSONObject column_zdkmj = findFieldConfig(jbxxFields, "ZDKMJ");
                if (column_zdkmj != null) {
                    spotFieldsMap.put(column_zdkmj.getString("field"), zdkmj);
                }
            }

            // SFBHZDK
            String sfbhzdk = rs.getString("SFBHZDK");
            if (StringUtils.isBlank(sfbhzdk)) {
                // SFBHZDK为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "SFBHZDK");
            } else {
                // The check is case-sensitive, so y or n are rejected; SFBHZDK is validated only
                // and not copied to the spot.
                if (!"Y".equals(sfbhzdk) && !"N".equals(sfbhzdk)) {
                    dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "SFBHZDK只能取值Y或N");
                }
            }

            // XZB & YZB
            Double xzb = rs.getDouble("XZB");
            Double yzb = rs.getDouble("YZB");
            if (xzb == null) {
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "XZB");
            }
            if (yzb == null) {
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "YZB");
            }
            // Looked up before the transform so the converted coordinates can be stored under the
            // configured XZB and YZB names.
            JSONObject column_xzb = findFieldConfig(jbxxFields, "XZB");
            JSONObject column_yzb = findFieldConfig(jbxxFields, "YZB");
            if (xzb != null && yzb != null) {
                // 转换wkt字段
                Geometry wgs84Geom = transformToWgs84(WktUtil.parseWkt("POINT(" + xzb + " " + yzb + ")"));
                // The point is built as WKT from the raw values and reprojected by
                // transformToWgs84, whose zone comes from the X value's leading two digits; x and
                // y are the reprojected centroid.
                Double x = wgs84Geom.getCentroid().getX();
                Double y = wgs84Geom.getCentroid().getY();
                // 设置x,y
                if (column_xzb != null) {
                    spotFieldsMap.put(column_xzb.getString("field"), x);
                }
                if (column_yzb != null) {
                    spotFieldsMap.put(column_yzb.getString("field"), y);
                }
            }

            // ZDKFW(wgs84Geom)
            String zdkfw = rs.getString("ZDKFW");
            if (StringUtils.isBlank(zdkfw)) {
                // ZDKFW为空
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "ZDKFW");
            } else {
                // 转换wkt字段
                Geometry wgs84Geom = transformToWgs84(WktUtil.parseWkt(zdkfw));
                // f_shape gets the reprojected geometry as WKT, while the configured ZDKFW field
                // below keeps the original text.
                spotFieldsMap.put("f_shape", WktUtil.toWkt(wgs84Geom));
                // f_lon and f_lat come from the reprojected centroid and never overwrite values
                // already in the map.
                if (!spotFieldsMap.containsKey("f_lon")) {
                    spotFieldsMap.put("f_lon", wgs84Geom.getCentroid().getX());
                }
                if (!spotFieldsMap.containsKey("f_lat")) {
                    spotFieldsMap.put("f_lat", wgs84Geom.getCentroid().getY());
                }
                JSONObject column_zdkfw = findFieldConfig(jbxxFields, "ZDKFW");
                if (column_zdkfw != null) {
                    spotFieldsMap.put(column_zdkfw.getString("field"), zdkfw);
                }
            }

            String kzxx = rs.getString("KZXX");
            if (StringUtils.isNotBlank(kzxx)) {
                // KZXX校验
                JSONObject kzxxObject = JSONObject.parseObject(kzxx);
                for (int j = 0; j < kzxxFields.size(); j++) {
                    JSONObject column = kzxxFields.getJSONObject(j);
                    String must = column.getString("mustType");
                    Object kz_value = kzxxObject.get(column.getString("field"));
                    if ("M".equals(must)) {
                        // 必填校验
                        if (kz_value == null || StringUtils.isBlank(kz_value.toString())) {
                            dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "KZXX中字段" + column.getString("field") + "不能为空");
                        }
                    }
                    // ================从KZXX获取字段=============//
                    JSONObject column_zdkjbxx = findFieldConfig(jbxxFields, "KZXX");
                    if (null != column_zdkjbxx) {
                        spotFieldsMap.put(column_zdkjbxx.getString("field"), kz_value);
                    }
                }
            }

            // Merge phase: runs only while the package has no table-level error, the row has no
            // finding, and the parent DKBSM is a key of allSpots.
            if (!dbImportResult.isHasTableError()) {
                if (!dbImportResult.hasMessage(title, value, tableName) && allSpots.containsKey(dkbsm)) {
                    ImportSpotDto importSpotDto = allSpots.get(dkbsm);
                    // The parent's f_id becomes this sub-spot's f_pid.
                    String parentId = importSpotDto.getSpot().get("f_id").toString();
                    // 查询政区地块唯一性
                    JSONObject column_zdkbh = findFieldConfig(jbxxFields, "ZDKBH");
                    // Looks for an existing spot in the task's table with the same leading region
                    // code and ZDKBH; this needs a ZDKBH entry in jbxx and a JdbcTemplate.
                    String exist_update_spot_sql = "select f_id from " + mapping.getString("tablename") + " where substring(f_xzqdmsys, 0, 7) = ? and " + column_zdkbh.getString("field") + " = ?";
                    List<Map<String, Object>> existSpots = encryptConfig.getJdbcTemplate().queryForList(exist_update_spot_sql, xzqdm, zdkbh);
                    if (!dbImportResult.isHasTableError() && !dbImportResult.hasMessage(title, value, tableName)) {
                        // No match creates a new sub-spot whose f_id is this BSM, with status 4
                        // and creation fields; one match reuses the stored f_id and marks it not
                        // new; more matches record 数据不唯一 and the check below keeps the row out.
                        if (existSpots.size() == 0) {
                            spotFieldsMap.put("f_id", bsm);
                            // 获取系统所需参数(地块新增)
                            spotFieldsMap.put("f_createtime", f_ts);
                            // f_createtime keeps the millisecond string, f_updatetime its
                            // yyyy-MM-dd HH:mm:ss form as DateUtil.formatDate renders it.
                            spotFieldsMap.put("f_updatetime", DateUtil.formatDate(f_ts, "yyyy-MM-dd HH:mm:ss"));
                            spotFieldsMap.put("f_ismy", 0);
                            spotFieldsMap.put("f_status", 4);
                            spotFieldsMap.put("f_isnew", 1); // 新图斑
                        } else if (existSpots.size() == 1) {
                            spotFieldsMap.put("f_isnew", 0);
                            spotFieldsMap.put("f_id", existSpots.get(0).get("f_id"));
                        } else {
                            dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "数据不唯一");
                        }
                        // 地块父Id
                        spotFieldsMap.put("f_pid", parentId);
                        // Checked again because the uniqueness branch may just have added a
                        // finding for this row.
                        if (!dbImportResult.isHasTableError() && !dbImportResult.hasMessage(title, value, tableName)) {
                            // The sub-spot is stored in the parent's subSpots under its BSM, and
                            // allSpots also maps that BSM to the same parent object, so lookups by
                            // either key reach one DTO.
                            importSpotDto.getSubSpots().put(bsm, spotFieldsMap);
                            allSpots.put(bsm, importSpotDto);
                        }
                    }
                }
            }
            rowNo++;
        }

        if (null != rs) {
            rs.close();
        }
        if (null != stmt) {
            stmt.close();
        }
        // Keys are sub-parcel BSM values and values their DKBSM, for use by validateHsxxTable.
        return zdkSpotDktMap;
    }

    /**
     * 检查DKDCHSXX表
     */
    private static void validateDkHsTable(EncryptConfig encryptConfig,
                                          Connection connection,
                                          JSONObject taskConfig,
                                          List<String> parcelCodes,
                                          Map<String, ImportSpotDto> allSpots,
                                          Map<String, Map<String, Object>> regionCache,
                                          DbImportResult dbImportResult) throws SQLException, ParseException {

        // Uses the same hsxx section of tbConfig as the ZDKDCHSXX check; every DKDCHSXX row is
        // checked against each hsxx config.
        JSONObject tbConfig = taskConfig.getJSONObject("tbConfig");
        JSONArray dkhsxxFields = tbConfig.getJSONArray("hsxx");
        JSONArray kzxxFields = tbConfig.getJSONArray("kzxx");

        // 字典代码缓存
        Map<String, List<Map<String, Object>>> hsCodeMap = new HashMap<>();

        String tableName = "DKDCHSXX";

        int rowNo = 0;
        String dkHsSql = "select * from " + tableName;
        PreparedStatement stmt = connection.prepareStatement(dkHsSql);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            // spot表字段map
            Map<String, Object> spotFieldsMap = new HashMap<>();
            // DKBSM and its value form the row key for findings until a blank DKBSM switches it to
            // the row number.
            String dkbsm = rs.getString("DKBSM");
            // 行号
            String title = "DKBSM";
            String value = dkbsm;
            for (int i = 0; i < dkhsxxFields.size(); i++) {
                JSONObject column = dkhsxxFields.getJSONObject(i);
                String column_field = column.getString("field");
                // DKBSM is handled here rather than by checkFieldValue: a blank value switches the
                // row key, otherwise the value must be one of the DKJBXX BSM values.
                if ("DKBSM".equalsIgnoreCase(column_field)) {
                    if (StringUtils.isBlank(dkbsm)) {
                        // 为空
                        title = "行号";
                        value = String.valueOf(rowNo);
                        dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "DKBSM");
                    } else {
                        if (!parcelCodes.contains(dkbsm)) {
                            dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, dkbsm + "在DKJBXX表中不存在");
                        }
                    }
                } else {
                    // The dictionary cache is local to this pass, while the region cache is the
                    // one the DKJBXX pass filled.
                    String checkMessage = checkFieldValue(encryptConfig, taskConfig, rs, column, spotFieldsMap, hsCodeMap, regionCache);
                    if (StringUtils.isNotBlank(checkMessage)) {
                        dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, checkMessage);
                    }
                }
            }
            rowNo++;
        }

        if (null != rs) {
            rs.close();
        }
        if (null != stmt) {
            stmt.close();
        }
    }

    /**
     * 字段校验
     *
     * @return 校验失败时的提示信息，通过时为null
     */
    private static String checkFieldValue(EncryptConfig encryptConfig,
                                          JSONObject taskConfig,
                                          ResultSet rs,
                                          JSONObject column,
                                          Map<String, Object> spotFieldValueMap,
                                          Map<String, List<Map<String, Object>>> cache,
                                          Map<String, Map<String, Object>> regionCache) throws SQLException {

        // Evaluates one field config against the current row: first the mustType rule (M, C or O),
        // then, for a non-null value, the rule for the config's type. The first failed rule
        // returns its message; null means the value passed. Some types also write derived values
        // into spotFieldValueMap.
        JSONObject mapping = taskConfig.getJSONObject("taskConfig");

        // 获取必要配置键值
        String column_type = column.getString("type");
        // field names the result-set column; targetField, when set, is the key used in
        // spotFieldValueMap instead.
        String column_field = column.getString("field");
        String column_spotField = column.getString("targetField");
        String column_must = column.getString("mustType");
        // depField and depValue, with the optional depField2 and depValue2, make a C field
        // required only when the row's dependency columns hold the given values.
        String column_dependence_field = column.getString("depField");
        String column_dependence_value = column.getString("depValue");
        String column_dependence_field2 = column.getString("depField2");
        String column_dependence_value2 = column.getString("depValue2");
        String column_dico = column.getString("dicno");
        Integer column_level = column.getInteger("level");
        Integer column_length = column.getInteger("length");
        // symbol (LT, GT, LE, GE or EQ) and value drive compareDecimal; values is a
        // comma-separated list of allowed strings.
        String column_symbol = column.getString("symbol");
        String column_compareValue = column.getString("value");
        String column_choice_value = column.getString("values");
        // decimal demands an exact count of fractional digits and is used only when neither
        // maxdecimal nor mindecimal is set.
        Integer column_decimal = column.getInteger("decimal");
        Integer column_maxdecimal = column.getInteger("maxdecimal");
        Integer column_mindecimal = column.getInteger("mindecimal");
        String column_dateFormat = column.getString("format");

        // 变化地类判断的配置
        String column_gdlrlc = column.getString("gdlrlc");

        // 获取结果集键值
        Object obj = rs.getObject(column_field);
        // The task code is needed by the phone permission checks further down.
        String taskCode = encryptConfig.getCode();
        // 当前字段值的字符串形式
        String fieldValue = "";
        // Every config needs mustType, because it is compared without a null check.
        if (column_must.equalsIgnoreCase("M")) {

            if (null == obj) {
                // M rejects a SQL NULL and a blank string with separate messages.
                return column_field + "字段值不能为null";
            }
            // 字段为必填项
            fieldValue = obj.toString();
            if (StringUtils.isBlank(fieldValue)) {
                return column_field + "字段值不能为空";
            }
        } else if (column_must.equalsIgnoreCase("C")) {
            // 字段为有条件必填
            if (null != obj) {
                fieldValue = obj.toString();
            }
            // A depField of gdlrlc makes the requirement depend on the change type computed from
            // this row's TBDL and BHDL columns rather than on a plain column.
            if ("gdlrlc".equalsIgnoreCase(column_dependence_field)) {
                // 变化地类流向流出判断
                try {
                    String tbdl = rs.getString("TBDL");
                    String bhdl = rs.getString("BHDL");
                    // Example: TBDL 0101 with BHDL [{"code":"0301","mj":"2"}] gives type 0,
                    // because 0101 is in farmlandCodes and 0301 in changeLandCodes; with depValue
                    // 01 the field is then required, and with depValue 13 it must be null.
                    Integer changeLandType = calcChangeType(tbdl.toString(), bhdl.toString());
                    if (!"0123".contains(changeLandType.toString())) {
                        return "耕地流入流出类型不符合规范要求";
                    } else {
                        if (column_dependence_value.contains(changeLandType.toString())) {
                            if (null == obj) {
                                return column_field + "字段值不能为null";
                            }
                        } else {
                            if (null != obj) {
                                return column_field + "字段值不符合规范要求,请注意耕地流入流出类型";
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this block, such as a missing TBDL or BHDL column, a null
                    // in either, or a throw from calcChangeType, is reported as this one message.
                    return "审核相关字段值异常";
                }
            } else {
                // depField2 is read only when configured; when its value is null the
                // single-dependency branch below decides instead.
                Object dependenceObj = rs.getObject(column_dependence_field);
                Object dependenceObj2 = null == column_dependence_field2 ? null : rs.getObject(column_dependence_field2);
                if (null != dependenceObj2) {
                    // Both dependencies must match for the field to become required; containsValue
                    // lets a dependency column hold a comma-separated list.
                    if (containsValue(dependenceObj, column_dependence_value) && containsValue(dependenceObj2, column_dependence_value2)) {
                        if (null == obj) {
                            return column_field + "字段值不能为null";
                        }
                        fieldValue = obj.toString();
                        if (StringUtils.isBlank(fieldValue)) {
                            return column_field + "字段值不能为空";
                        }
                    }
                } else {
                    if (containsValue(dependenceObj, column_dependence_value)) {
                        if (null == obj) {
                            return column_field + "字段值不能为null";
                        }
                        fieldValue = obj.toString();
                        if (StringUtils.isBlank(fieldValue)) {
                            return column_field + "字段值不能为空";
                        }
                    }
                }
            }
        } else if (column_must.equalsIgnoreCase("O")) {
            // 可选非必填
            if (null != obj) {
                fieldValue = obj.toString();
            }
        }
        // A null value passes here once the mustType rules are met; a mustType other than M, C or
        // O leaves fieldValue empty even for a non-null value.
        if (null == obj) {
            return null;
        }

        // column_type must be set; a type not listed below passes without further checks.
        switch (column_type) {
            case "STRING":
                // length is an exact character count, not a maximum.
                if (null != column_length) {
                    // 长度
                    if (fieldValue.length() != column_length) {
                        return column_field + "字段值不符合要求";
                    }
                }
                // 乱码
                if (StringUtils.isNotBlank(fieldValue)) {
                    // Two consecutive question marks are taken as a sign of text stored in the
                    // wrong encoding.
                    if (fieldValue.contains("??")) {
                        return column_field + "字段值疑似乱码";
                    }
                }
                // 标准值
                if (StringUtils.isNotBlank(column_choice_value)) {
                    // StringUtils.split drops empty tokens, so A,,B allows only A and B; matching
                    // is exact and case-sensitive.
                    if (!Arrays.asList(StringUtils.split(column_choice_value, ",")).contains(fieldValue)) {
                        return column_field + "字段值不符合要求";
                    }
                }

                // 特殊字段校验
                if ("DKBH".equalsIgnoreCase(column_field)) {
                    // DKBH rejects a value whose first matching spot in the task table has
                    // f_review_stage above 93; the break then skips the region branch.
                    if (null != encryptConfig.getJdbcTemplate()) {
                        // 查询图斑是否已审核
                        String exist_update_spot_sql = "select f_status,f_review_stage from " + mapping.getString("tablename") + " where f_bsm=?";
                        List<Map<String, Object>> existSpots = encryptConfig.getJdbcTemplate().queryForList(exist_update_spot_sql, fieldValue);
                        if (CollectionUtil.isNotEmpty(existSpots)) {
                            Object curStage = existSpots.get(0).get("f_review_stage");
                            if (null != curStage && Integer.parseInt(curStage.toString()) > 93) {
                                return "图斑已审核";
                            }
                        }
                    }
                    break;
                }
                // Region branch for an XZQDM column: needs a JdbcTemplate and a non-null
                // spotFieldValueMap, and shares regionCache with the DKJBXX pass.
                if (!"JYM".equalsIgnoreCase(column_field) && !"FJHXZ".equalsIgnoreCase(column_field)
                        && "XZQDM".equalsIgnoreCase(column_field) && null != encryptConfig.getJdbcTemplate()) {
                    Map<String, Object> spotXzqdmMap = null;
                    // cache优先
                    if (regionCache.containsKey(fieldValue)) {
                        spotXzqdmMap = regionCache.get(fieldValue);
                    } else {
                        String regionVersion = mapping.getString("regionVersion");
                        String xzqTableName = "tb_region_" + regionVersion;
                        String xzqdm_sql = "select f_xzqdm,f_xzqmc from " + xzqTableName + " where f_xzqdm=?";
                        List<Map<String, Object>> xzqdm_spots = encryptConfig.getJdbcTemplate().queryForList(xzqdm_sql, fieldValue);
                        if (CollectionUtil.isEmpty(xzqdm_spots)) {
                            // An unknown code fails the field at once and is not cached, so it is
                            // queried again for the next row.
                            return "获取政区信息失败";
                        } else {
                            regionCache.put(fieldValue, xzqdm_spots.get(0));
                            spotXzqdmMap = xzqdm_spots.get(0);
                        }
                    }
                    // The raw code is stored under targetField, or under the column name when
                    // targetField is absent.
                    spotFieldValueMap.put(null == column_spotField ? column_field : column_spotField, fieldValue);
                    if (spotXzqdmMap != null) {
                        // Same derived region fields as the ZDKJBXX check: the padded code and the
                        // region name.
                        spotFieldValueMap.put("f_xzqdmsys", RegionCodeUtil.padCodeToLevel(spotXzqdmMap.get("f_xzqdm").toString(), 5));
                        spotFieldValueMap.put("f_xzqmc1", spotXzqdmMap.get("f_xzqmc").toString());
                        if (column != null && !"f_xzqdmsys".equals(column.getString("field"))) {
                            spotFieldValueMap.put(column_field, fieldValue);
                        }
                    } else {
                        return "政区代码" + fieldValue + "与任务政区不匹配";
                    }
                }
                break;
            case "INT":
                // INT accepts an optional sign followed by digits only, so 3.0 fails; unlike REAL,
                // leading zeros are allowed.
                if (StringUtils.isNotBlank(fieldValue)) {
                    // 整数
                    if (!isInteger(fieldValue)) {
                        return column_field + "字段值必须为整数类型";
                    }
                    // 逻辑校验
                    if (null != column_symbol && null != column_compareValue) {
                        // The field value is compared against value using symbol; an unknown
                        // symbol passes.
                        if (!compareDecimal(column_symbol, column_compareValue, fieldValue)) {
                            return column_field + "字段值不符合要求";
                        }
                    }
                    // 范围值校验
                    if (StringUtils.isNotBlank(column_choice_value)) {
                        if (!Arrays.asList(StringUtils.split(column_choice_value, ",")).contains(fieldValue)) {
                            return column_field + "字段值不符合要求";
                        }
                    }
                }
                break;
            case "REAL":
            case "NUMBER":
                // isNumeric rejects exponents and bare fractions, so 1e3 and .5 fail.
                if (StringUtils.isNotBlank(fieldValue)) {
                    // 整数or浮点数
                    if (!isNumeric(fieldValue)) {
                        return column_field + "字段值必须为数字类型";
                    }
                    // 前置零不合法
                    if (fieldValue.startsWith("0") && !fieldValue.startsWith("0.") && !"0".equals(fieldValue)) {
                        // Leading zeros: 007 and 01.5 are rejected while 0 and 0.25 pass; a value
                        // starting with a minus sign is not covered by this check.
                        return column_field + "字段值格式错误";
                    }
                    // 精度校验
                    if (null != column_maxdecimal && null != column_mindecimal) {
                        // Example: with maxdecimal 2 and mindecimal 1, 1.234 fails the first
                        // check, 1.5 passes both, and an integer such as 12 passes both because
                        // neither helper measures values without a dot.
                        String result = checkMaxDecimal(column_field, fieldValue, column_maxdecimal);
                        if (StringUtils.isNotBlank(result)) {
                            return result;
                        }
                        result = checkMinDecimal(column_field, fieldValue, column_mindecimal);
                        if (StringUtils.isNotBlank(result)) {
                            return result;
                        }
                    } else if (null != column_maxdecimal) {
                        String result = checkMaxDecimal(column_field, fieldValue, column_maxdecimal);
                        if (StringUtils.isNotBlank(result)) {
                            return result;
                        }
                    } else if (null != column_mindecimal) {
                        String result = checkMinDecimal(column_field, fieldValue, column_mindecimal);
                        if (StringUtils.isNotBlank(result)) {
                            return result;
                        }
                    } else if (null != column_decimal) {
                        String result = checkDecimalPlaces(column_field, fieldValue, column_decimal);
                        if (StringUtils.isNotBlank(result)) {
                            return result;
                        }
                    }

                    // 逻辑校验
                    if (null != column_symbol && null != column_compareValue) {
                        if (!compareDecimal(column_symbol, column_compareValue, fieldValue)) {
                            return column_field + "字段值不符合要求";
                        }
                    }

                    // 经纬度范围校验
                    if ("XZB".equalsIgnoreCase(column_field) || "Longitude".equalsIgnoreCase(column_field)) {
                        // Longitude-like columns must lie within -180 to 180 inclusive, compared
                        // as BigDecimal so no rounding occurs.
                        BigDecimal big_max = new BigDecimal("180");
                        BigDecimal big_min = new BigDecimal("-180");
                        BigDecimal big_value = new BigDecimal(fieldValue);
                        if (!(big_value.compareTo(big_min) >= 0 && big_value.compareTo(big_max) <= 0)) {
                            return column_field + "字段值不符合要求";
                        }
                    }
                    if ("YZB".equalsIgnoreCase(column_field) || "Latitude".equalsIgnoreCase(column_field)) {
                        // Latitude-like columns must lie within -90 to 90 inclusive.
                        BigDecimal big_max = new BigDecimal("90");
                        BigDecimal big_min = new BigDecimal("-90");
                        BigDecimal big_value = new BigDecimal(fieldValue);
                        if (!(big_value.compareTo(big_min) >= 0 && big_value.compareTo(big_max) <= 0)) {
                            return column_field + "字段值不符合要求";
                        }
                    }
                }
                break;
            case "DICO":
                // TBDL is checked against dictionary dicno at the configured level and must be
                // non-blank when a JdbcTemplate exists; other DICO columns use values first and
                // fall back to a count query on dicno.
                if ("TBDL".equalsIgnoreCase(column_field)) {
                    // 现状地类
                    Boolean checkTbdl = checkDicoValue(encryptConfig, cache, column_dico, column_level, fieldValue);
                    if (!checkTbdl) {
                        return column_field + "字段值格式错误";
                    }
                } else {
                    if (StringUtils.isNotBlank(fieldValue)) {
                        // 范围值校验
                        if (StringUtils.isNotBlank(column_choice_value)) {
                            if (!Arrays.asList(StringUtils.split(column_choice_value, ",")).contains(fieldValue)) {
                                return column_field + "字段值不符合要求";
                            }
                        } else if (StringUtils.isNotBlank(column_dico) && null != encryptConfig.getJdbcTemplate()) {
                            // Long.parseLong keeps the concatenated dicno numeric, and a
                            // non-numeric dicno throws NumberFormatException out of the import;
                            // the code is bound as a parameter.
                            String dico_sql = "SELECT count(*) FROM tbdm_enumeratordomain where f_dicno=" + Long.parseLong(column_dico) + " and f_code =?";
                            int c = encryptConfig.getJdbcTemplate().queryForObject(dico_sql, Integer.class, fieldValue);
                            if (c == 0) {
                                return column_field + "字段值不符合要求";
                            }
                        }
                    }
                }
                break;
            case "BLOB":
                // The raw bytes are read again because fieldValue holds only the object's toString
                // form.
                byte[] bytes = rs.getBytes(column_field);
                if (bytes == null || bytes.length == 0) {
                    return column_field + "字段不能为空";
                }
                break;
            case "WKT":
                // Any failure, including a null geometry from transformToWgs84 for a zone above
                // 60, is reported as a format error.
                try {
                    // 转换wkt字段
                    Geometry wgs84Geom = transformToWgs84(WktUtil.parseWkt(fieldValue));
                    // The original WKT text, not the reprojected one, is stored under targetField
                    // or the column name; f_lon and f_lat come from the reprojected centroid.
                    spotFieldValueMap.put(null == column_spotField ? column_field : column_spotField, fieldValue);
                    if (!spotFieldValueMap.containsKey("f_lon")) {
                        spotFieldValueMap.put("f_lon", wgs84Geom.getCentroid().getX());
                    }
                    if (!spotFieldValueMap.containsKey("f_lat")) {
                        spotFieldValueMap.put("f_lat", wgs84Geom.getCentroid().getY());
                    }
                } catch (Exception e) {
                    return column_field + "字段值格式错误";
                }
                break;
            case "PATH":
                // Only absolute http or https URLs are accepted; the row's FJLX column then
                // decides which extension the URL must contain.
                if (!fieldValue.startsWith("https://") && !fieldValue.startsWith("http://")) {
                    return column_field + "字段值格式异常";
                } else {
                    // 文件类型
                    String fjlx = rs.getString("FJLX");
                    if (StringUtils.isBlank(fjlx)) {
                        return "FJLX字段值不能为空";
                    } else {
                        String[] fjlxValues = "0,1,2,3,4,5".split(",");
                        if (!Arrays.asList(fjlxValues).contains(fjlx)) {
                            return "FJLX只能取值0,1,2,3,4,5";
                        } else {
                            // 文件类型0-1-2-3(jpg,jpeg,png,webp)
                            if (Integer.parseInt(fjlx) == 0 || Integer.parseInt(fjlx) == 1 || Integer.parseInt(fjlx) == 2 || Integer.parseInt(fjlx) == 3) {
                                // Extensions are matched as case-sensitive substrings anywhere in
                                // the URL, so a.JPG fails and a.jpg?x=1 passes for FJLX 0 to 3.
                                if (!fieldValue.contains(".jpg") && !fieldValue.contains(".jpeg") && !fieldValue.contains(".png") && !fieldValue.contains(".webp")) {
                                    return column_field + "字段值与FJLX类型不符";
                                }
                            } else if (Integer.parseInt(fjlx) == 4) {
                                // 4-视频
                                if (!fieldValue.contains(".mp4")) {
                                    return column_field + "字段值与FJLX类型不符";
                                }
                            } else if (Integer.parseInt(fjlx) == 5) {
                                // 5-pdf
                                if (!fieldValue.contains(".pdf")) {
                                    return column_field + "字段值与FJLX类型不符";
                                }
                            }
                        }
                    }
                }
                break;
            case "PHONE":
                if (StringUtils.isNotBlank(fieldValue)) {
                    // isPhone needs 11 digits starting with 1 and a second digit from 3, 4, 5, 7,
                    // 8 or 9.
                    if (!isPhone(fieldValue)) {
                        return column_field + "字段值格式错误";
                    } else {
                        String xzqdm = "";
                        // SHRY_ columns are checked against review-area permissions and DCRY
                        // against task area rights; both need a six-character XZQDM in the same
                        // row, and any other phone column passes after the format check.
                        if (column_field.startsWith("SHRY_")) {
                            // 根据手机号校验审核人员权限
                            xzqdm = rs.getString("XZQDM");
                            if (StringUtils.isBlank(xzqdm)) {
                                return "XZQDM字段值不能为空";
                            } else {
                                if (xzqdm.length() != 6) {
                                    return "XZQDM字段值不符合规范";
                                } else {
                                    if (!checkUserAudit(encryptConfig, taskCode, fieldValue, xzqdm)) {
                                        return column_field + "字段值校验失败";
                                    }
                                }
                            }
                        } else if ("DCRY".equalsIgnoreCase(column_field)) {
                            // 根据手机号校验权限
                            xzqdm = rs.getString("XZQDM");
                            if (StringUtils.isBlank(xzqdm)) {
                                return "XZQDM字段值不能为空";
                            } else {
                                if (xzqdm.length() != 6) {
                                    return "XZQDM字段值不符合规范";
                                } else {
                                    if (!checkRightArea(encryptConfig, taskCode, fieldValue, xzqdm)) {
                                        return column_field + "字段值校验失败";
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case "DATE":
                if (StringUtils.isNotBlank(fieldValue)) {
                    // An absent format falls back to the same pattern the ZDKDCHSXX DCSJ check
                    // uses.
                    if (null == column_dateFormat) {
                        column_dateFormat = "yyyy-MM-dd HH:mm:ss";
                    }
                    // The regex from dateFormatRegex must match the whole value before parsing;
                    // SimpleDateFormat is lenient by default, so a matching value with month 13
                    // rolls into the next year instead of failing.
                    if (!Pattern.compile(dateFormatRegex(column_dateFormat)).matcher(fieldValue).matches()) {
                        return column_field + "字段值时间格式错误";
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(column_dateFormat);
                    Date parseDate;
                    try {
                        parseDate = sdf.parse(fieldValue);
                        // Dates later than the current moment are rejected.
                        if (parseDate.after(new Date())) {
                            return column_field + "字段值异常";
                        }
                    } catch (ParseException e) {
                        return column_field + "字段值时间格式错误";
                    }
                }
                break;
            case "TIMESTAMP":
                if (StringUtils.isNotBlank(fieldValue)) {
                    if (null != column_length) {
                        if (fieldValue.length() != column_length) {
                            return column_field + "字段值时间格式错误";
                        }
                    }
                    if (!Pattern.matches("[0-9]+", fieldValue)) {
                        return column_field + "字段值时间格式错误";
                    }
                    try {
                        // parseTimestamp handles only lengths 13 (milliseconds) and 10 (seconds);
                        // any other or absent length yields a null or an exception, which the
                        // catch turns into a format error.
                        LocalDateTime localDateTime = parseTimestamp(fieldValue, column_length);
                        if (localDateTime.isAfter(LocalDateTime.now())) {
                            return column_field + "字段值时间格式错误";
                        }
                    } catch (Exception e) {
                        return column_field + "字段值时间格式错误";
                    }
                }
                break;
            case "REGION":
                if (null != column_length) {
                    if (fieldValue.length() != column_length) {
                        return column_field + "字段值格式错误";
                    }
                }
                break;
            case "JSON":
                try {
                    // JSON expects an array of objects with code and mj; each code must be in the
                    // dictionary and appear once, each mj must be positive with at most two
                    // decimals, and the sum must not exceed the row's TBMJ.
                    JSONArray jsonArray = JSONArray.parseArray(fieldValue);
                    BigDecimal big_value = new BigDecimal(0);
                    List<String> tbdlList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        String landCode = item.getString("code");
                        // 代码值校验
                        Boolean checkResult = checkDicoValue(encryptConfig, cache, column_dico, column_level, landCode);
                        if (!checkResult) {
                            return column_field + "字段值格式错误";
                        } else {
                            // 重复值校验
                            if (tbdlList.contains(landCode)) {
                                return column_field + "字段值格式错误";
                            } else {
                                tbdlList.add(landCode);
                            }
                        }
                        String mj = item.getString("mj");
                        // 精度校验
                        String decResult = checkMaxDecimal(column_field, mj, 2);
                        if (StringUtils.isNotBlank(decResult)) {
                            return decResult;
                        }

                        // 大于0校验
                        Boolean d_result = compareDecimal("GT", "0.00", mj);
                        if (!d_result) {
                            return column_field + "字段值格式错误";
                        }
                        // Example: codes 0101 with mj 1.20 and 0301 with mj 0.80 sum to 2.00, so a
                        // TBMJ of 1.5 fails while 2 or more passes.
                        big_value = big_value.add(new BigDecimal(mj));
                    }
                    // TBMJ >= TBDLMJ
                    Object tbmj = rs.getObject("TBMJ");
                    if ((new BigDecimal(tbmj.toString()).compareTo(big_value) < 0)) {
                        return column_field + "字段值格式错误";
                    }
                } catch (Exception e) {
                    // Any exception in this block, such as a non-object element, a missing mj or a
                    // missing TBMJ column, is reported as a format error.
                    return column_field + "字段值格式错误";
                }

                // gdlrlc lists the change-type digits allowed for this column; type 0 also
                // requires checkChangeLandJson to find nothing.
                if (null != column_gdlrlc) {
                    // 变化地类的耕地流入流出
                    String tbdl = null;
                    try {
                        tbdl = rs.getObject("TBDL").toString();
                        // The change type is computed from the row's TBDL and this column's own
                        // JSON.
                        int type = calcChangeType(tbdl, fieldValue);
                        // 根据变化地类流向判别当前字段是否合规
                        if (!column_gdlrlc.contains(String.valueOf(type))) {
                            return column_field + "字段值不符合规范要求";
                        } else {
                            // 变化地类
                            if (type == 0) {
                                // 流出
                                String errorMsg = checkChangeLandJson(fieldValue);
                                if (StringUtils.isNotBlank(errorMsg)) {
                                    return column_field + "字段值不符合规范要求";
                                }
                            }
                        }
                    } catch (Exception e) {
                        return column_field + "字段值格式错误";
                    }
                }
                break;
            default:
                break;
        }
        // Reaching the end means every applicable rule passed.
        return null;
    }

    /**
     * 检查DKJBXX表，收集BSM用于后续关联
     */
    private static List<String> collectParcelCodes(EncryptConfig encryptConfig,
                                                   Connection connection,
                                                   JSONObject taskConfig,
                                                   Map<String, ImportSpotDto> allSpots,
                                                   Map<String, Map<String, Object>> regionCache,
                                                   DbImportResult dbImportResult) throws SQLException, org.locationtech.jts.io.ParseException, FactoryException, TransformException {

        // 返回数据
        List<String> parcelCodes = new ArrayList<>();

        JSONObject mapping = taskConfig.getJSONObject("taskConfig");
        JSONObject tbConfig = taskConfig.getJSONObject("tbConfig");
        JSONArray jbxxFields = tbConfig.getJSONArray("jbxx");
        JSONArray kzxxFields = tbConfig.getJSONArray("kzxx");
        // 字典代码缓存
        Map<String, List<Map<String, Object>>> cache = new HashMap<>();
        String tableName = "DKJBXX";

        String f_ts = String.valueOf(new Date().getTime());

        int rowNo = 0;
        String dkJbxxSql = "select * from " + tableName;
        PreparedStatement stmt = connection.prepareStatement(dkJbxxSql);
        ResultSet rs = stmt.executeQuery();
        // Every DKJBXX row adds 1 to the total in dbImportResult, whether or not it passes.
        while (rs.next()) {
            // 总量加1
            dbImportResult.addTotal(1L);
            // spot表字段map
            Map<String, Object> spotFieldsMap = new HashMap<>();
            String bsm = rs.getString("BSM");
            // 行号
            String title = "BSM";
            String value = bsm;
            for (int i = 0; i < jbxxFields.size(); i++) {
                JSONObject column = jbxxFields.getJSONObject(i);
                String column_field = column.getString("field");
                if ("BSM".equalsIgnoreCase(column_field)) {
                    if (StringUtils.isBlank(bsm)) {
                        // 为空
                        title = "行号";
                        value = String.valueOf(rowNo);
                        dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "BSM");
                    } else {
                        // Only non-blank BSM values are collected; duplicates are kept.
                        parcelCodes.add(bsm);
                    }
                } else {
                    // DKJBXX rows share one dictionary cache for this pass and the region cache
                    // passed in by validateAllTables.
                    String checkMessage = checkFieldValue(encryptConfig, taskConfig, rs, column, spotFieldsMap, cache, regionCache);
                    if (StringUtils.isNotBlank(checkMessage)) {
                        dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, checkMessage);
                    }
                }
            }
            rowNo++;
        }

        if (null != rs) {
            rs.close();
        }
        if (null != stmt) {
            stmt.close();
        }
        return parcelCodes;
    }

    /**
     * 获取结构配置中特定字段配置
     */
    private static JSONObject findFieldConfig(JSONArray fields, String target) {
        // Returns the first config whose field equals target ignoring case, or null when none
        // does; callers copy values only when it is non-null.
        for (int i = 0; i < fields.size(); i++) {
            JSONObject object = fields.getJSONObject(i);
            if (target.equalsIgnoreCase(object.getString("field"))) {
                return object;
            }
        }
        return null;
    }

    /**
     * 检查DB_INFO表
     */
    private static void checkDbInfo(Connection connection, JSONObject taskConfig) throws SQLException {
        // Needs dbConfig with a version; every DB_INFO row must carry exactly that string, while
        // an empty table passes.
        JSONObject dbConfig = taskConfig.getJSONObject("dbConfig");
        String tableName = "DB_INFO";
        PreparedStatement stmt = connection.prepareStatement("select * from " + tableName);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            String version = rs.getString("version");
            if (StringUtils.isBlank(version)) {
                throw new EncryptException(tableName + "表version不正确");
            } else if (dbConfig.getString("version").equals(version)) {
                continue;
            } else {
                throw new EncryptException(tableName + "表version不正确");
            }
        }
    }

    /**
     * 检查表JMXX
     *
     * @return <zsdm, publickey>
     */
    private static Map<String, String> loadCertificatePublicKeys(Connection connection, DbImportResult dbImportResult) throws Exception {

        // Maps each ZSDM to the publickey in its certificate; a repeated ZSDM keeps the key of its
        // last verified row.
        Map<String, String> publicKeys = new HashMap<>();

        String tableName = "JMXX";

        PreparedStatement stmt = connection.prepareStatement("select * from " + tableName);
        ResultSet rs = stmt.executeQuery();
        int rowNo = 0;
        while (rs.next()) {
            // ZSDM必填
            String zsdm = rs.getString("ZSDM");
            // 行号
            String title = "ZSDM";
            String value = zsdm;
            // A blank ZSDM switches the row key to 行号 and the zero-based row number.
            if (StringUtils.isBlank(zsdm)) {
                title = "行号";
                value = String.valueOf(rowNo);
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "ZSDM");
            }
            String SZZS = rs.getString("SZZS");
            // SZZS必填
            if (StringUtils.isBlank(SZZS)) {
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "SZZS");
            }
            // ZSBFJGGY必填
            String ZSBFJGGY = rs.getString("ZSBFJGGY");
            if (StringUtils.isBlank(ZSBFJGGY)) {
                dbImportResult.addTypedMessage(title, value, ImportErrorType.NULL_VALUE, tableName, "ZSBFJGGY");
            }
            // 数字证书校验
            Boolean verify = PhotoExifUtil.verifyOrgCert(SZZS, ZSBFJGGY);
            // verifyOrgCert is called even when SZZS or ZSBFJGGY was blank; its result alone
            // decides whether the key is taken.
            if (!verify) {
                dbImportResult.addTypedMessage(title, value, ImportErrorType.OTHER_ERROR, tableName, "证书校验不通过");
            } else {
                // A verified SZZS is Base64 text whose UTF-8 decoding is a JSON object carrying a
                // publickey entry.
                byte[] decode = Base64Utils.decodeFromString(SZZS);
                String publickey_sz = new String(decode, StandardCharsets.UTF_8);
                JSONObject jsonObject = JSONObject.parseObject(publickey_sz);
                publicKeys.put(zsdm, jsonObject.getString("publickey"));
            }
            rowNo++;
        }

        // No verified certificate at all adds a table-level message rather than a row finding.
        if (publicKeys.size() == 0) {
            dbImportResult.addMessage(tableName, "不能为空");
        }

        if (null != rs) {
            rs.close();
        }
        if (null != stmt) {
            stmt.close();
        }

        return publicKeys;
    }

    /**
     * 转换坐标系
     */
    private static Geometry transformToWgs84(Geometry sourceGeom) throws TransformException, FactoryException {

        // 获取中心点，来判断投影
        BigDecimal big = BigDecimal.valueOf(sourceGeom.getCentroid().getX());
        // toPlainString avoids exponent notation, so an X of 38500000.0 becomes 38500000 and its
        // first two characters give zone 38.
        String center_x = big.toPlainString();

        String zoneCode = center_x.substring(0, 2);
        if (zoneCode.equals("3.")) {
            System.out.println(center_x);
        }
        // The zone is the integer of those two characters; a value above 60 returns null, so
        // callers get no geometry.
        Integer zone = Integer.parseInt(zoneCode);
        if (zone > 60) {
            return null;
        }
        MathTransform transform = null;
        // A transform is built once per zone from the WKT ProjectionRegistry.getWkt returns and
        // cached; lenient mode lets GeoTools build it even when datum shift parameters are
        // missing.
        if (transformCache.containsKey(zone)) {
            transform = transformCache.get(zone);
        } else {
            String wkt = ProjectionRegistry.getWkt(zone);
            CoordinateReferenceSystem projectedCrs = CRS.parseWKT(wkt);
            transform = CRS.findMathTransform(projectedCrs, DefaultGeographicCRS.WGS84, true);
            transformCache.put(zone, transform);
        }

        Geometry wgs84Geom = null;
        if (transform != null) {
            wgs84Geom = JTS.transform(sourceGeom, transform);
        }
        return wgs84Geom;
    }

    /**
     * 日志文件记录
     */
    private static void appendLog(EncryptConfig encryptConfig, String lines) {

        // On first use tempDir is a directory: a file name made of GTDCY_, the task code and the
        // current milliseconds plus .log is chosen inside it and written back to tempDir, so every
        // later call in the same import appends to that file.
        String taskLogPath = encryptConfig.getTempDir();
        if (!taskLogPath.endsWith(".log")) {
            taskLogPath = taskLogPath + File.separator + "GTDCY_" + encryptConfig.getCode() + "_" + System.currentTimeMillis() + ".log";
            encryptConfig.setTempDir(taskLogPath);
        }
        File file = new File(taskLogPath);
        if (!file.exists()) {
            try {
                // A createNewFile failure is only printed; the FileWriter below then decides
                // whether the write fails.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter fileWriter = null;
        try {
            // 追加写入
            fileWriter = new FileWriter(file, true);
            // Each call appends one entry ending in CRLF.
            fileWriter.write(lines + "\r\n");
        } catch (IOException e) {
            // A write failure stops the import with an EncryptException.
            throw new EncryptException("日志文件写入失败");
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 当前时间字符串
     */
    private static String currentTimeString() {
        // Parts are joined without zero padding, so 9 hours and 7 minutes appear as 9:7; the month
        // is shifted by one because Calendar counts months from zero.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DATE);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);

        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
    }

    /**
     * 修改码转换
     */
    private static Integer mapYesNoCode(String zzbmxgm) {
        // Y, J and T map to 1, 2 and 3; any other value, including null, gives null.
        if ("Y".equals(zzbmxgm)) {
            return 1;
        } else if ("J".equals(zzbmxgm)) {
            return 2;
        } else if ("T".equals(zzbmxgm)) {
            return 3;
        }
        return null;
    }

    /**
     * 调查地类A转换
     */
    private static Integer mapLandCodeA(String bhdl) {
        // 0 to 3 give 1, 4 gives 2, anything else gives null.
        Integer result = null;
        if ("0".equals(bhdl) || "2".equals(bhdl)) {
            result = 1;
        } else if ("1".equals(bhdl) || "3".equals(bhdl)) {
            result = 1;
        } else if ("4".equals(bhdl)) {
            result = 2;
        }
        return result;
    }

    /**
     * 调查地类B转换
     */
    private static Integer mapLandCodeB(String bhdl) {
        // 0, 2 and 4 give 0, 1 and 3 give 1, 5 gives 2, anything else gives null.
        Integer result = null;
        if ("0".equals(bhdl) || "2".equals(bhdl)) {
            result = 0;
        } else if ("1".equals(bhdl) || "3".equals(bhdl)) {
            result = 1;
        } else if ("4".equals(bhdl)) {
            result = 0;
        } else if ("5".equals(bhdl)) {
            result = 2;
        }
        return result;
    }

    /**
     * 变化地类流向判断
     */
    public static Integer calcChangeType(String tbdl, String changeLandJson) throws Exception {
        // Returns 0 or 1 as the inline note says, 2 when neither direction applies, and 3 when the
        // change JSON is empty or an empty array.
        Integer rightType = 2; //0-流出，1-流入
        // Whitespace is stripped from TBDL, and a null TBDL becomes an empty string that matches
        // neither list.
        tbdl = stripWhitespace(tbdl);
        List<String> changeLandCodeList = new ArrayList<>();
        // 变化地类json验证
        if (StringUtils.isNotEmpty(changeLandJson)) {
            JSONArray jsonArray = JSONArray.parseArray(changeLandJson);
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String mj = jsonObject.getString("mj");
                    // Every element needs a non-blank code and mj; the first gap throws
                    // EncryptException before any direction is decided.
                    if (StringUtils.isBlank(jsonObject.getString("code"))) {
                        throw new EncryptException("变化地类格式错误");
                    } else {
                        if (StringUtils.isBlank(mj)) {
                            throw new EncryptException("变化地类格式错误");
                        } else {
                            changeLandCodeList.add(jsonObject.getString("code"));
                        }
                    }
                }
                // 判断流向
                if (changeLandCodes.contains(tbdl)) {
                    // Example: TBDL 0201 with change codes 0101 and 0401 gives 1 because 0101 is
                    // in farmlandCodes; with only 0401 it stays 2.
                    boolean flag = false;
                    for (int j = 0; j < changeLandCodeList.size(); j++) {
                        if (farmlandCodes.contains(changeLandCodeList.get(j))) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        rightType = 1;
                    }
                } else if (farmlandCodes.contains(tbdl)) {
                    // 耕地
                    int h_count = 0;
                    // A TBDL from farmlandCodes gives 0 as soon as any change code is in
                    // changeLandCodes; if every change code is itself in farmlandCodes, as TBDL
                    // 0101 with a single 0102, the method throws instead.
                    for (int j = 0; j < changeLandCodeList.size(); j++) {
                        if (changeLandCodes.contains(changeLandCodeList.get(j))) {
                            rightType = 0;
                            break;
                        } else if (farmlandCodes.contains(changeLandCodeList.get(j))) {
                            h_count++;
                        }
                    }
                    // When the loop breaks on a changeLandCodes entry the count stays below the
                    // list size, so no exception follows.
                    if (h_count == changeLandCodeList.size()) {
                        // 耕地流向耕地
                        throw new Exception("耕地流向耕地异常");
                    }
                }
            } else {
                // 不变化(变化地类为空)
                rightType = 3;
            }
        } else {
            // 不变化(变化地类为空)
            rightType = 3;
        }
        return rightType;
    }

    /**
     * 去除可能存在的制表符、换行符、回车符，空格
     */
    public static String stripWhitespace(String para) {
        String dest = "";
        if (null != para) {
            // The pattern removes every whitespace character, including those inside the value, so
            // 01 01 becomes 0101; null gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(para);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 配置字段值是否包含目标值(dependencField相关)
     */
    public static Boolean containsValue(Object realValue, String targetValue) {
        if (null != realValue) {
            String realDependeceFieldValue = realValue.toString();
            // 多选时依赖字段值比较
            String[] realValueArray = new String[]{realDependeceFieldValue};
            // The value is split on commas only when a comma appears after the first character;
            // elements are compared whole, so 1,3 contains 3 but 13 does not, and null never
            // matches.
            if (realDependeceFieldValue.indexOf(",") > 0) {
                realValueArray = realDependeceFieldValue.split(",");
            }
            if (Arrays.asList(realValueArray).contains(targetValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断一个字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Optional sign, digits, and an optional dot followed by digits; 1. and .5 fail.
        Pattern pattern = Pattern.compile("^(-|\\+)?\\d+(\\.\\d+)?$");
        return pattern.matcher(str).matches();
    }


    /**
     * 验证整数类型
     */
    public static boolean isInteger(String str) {
        if (null == str || "".equals(str)) {
            return false;
        }
        // Optional sign followed by digits only; null and empty fail before the pattern is used.
        String regEx = "^[-\\+]?[\\d]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    /**
     * 数值比较(比较简单字段符号不适合多条件判断)
     */
    private static Boolean compareDecimal(String symbol, String compareValue, String fieldValue) {
        Boolean result = true;
        // Both strings must parse as BigDecimal or NumberFormatException propagates; the symbol
        // states the field value's relation to compareValue, so GT with 0.00 needs a value above
        // zero, EQ uses compareTo so 1.0 equals 1.00, and an unknown symbol passes.
        BigDecimal compareBigValue = new BigDecimal(compareValue);
        BigDecimal big_value = new BigDecimal(fieldValue);
        switch (symbol) {
            case "LT":
                if (big_value.compareTo(compareBigValue) >= 0) {
                    result = false;
                }
                break;
            case "GT":
                if (compareBigValue.compareTo(big_value) >= 0) {
                    result = false;
                }
                break;
            case "LE":
                if (big_value.compareTo(compareBigValue) > 0) {
                    result = false;
                }
                break;
            case "GE":
                if (compareBigValue.compareTo(big_value) > 0) {
                    result = false;
                }
                break;
            case "EQ":
                if (compareBigValue.compareTo(big_value) != 0) {
                    result = false;
                }
                break;
            default:
                result = true;
                break;
        }
        return result;
    }

    /**
     * 小数位数校验
     */
    private static String checkDecimalPlaces(String field, String fieldValue, Integer decimal) {
        // Returns an empty string on success, which callers treat as passing; a blank value or one
        // without a dot fails.
        if (StringUtils.isBlank(fieldValue)) {
            return field + "字段值不符合要求";
        }
        if (fieldValue.indexOf(".") < 0) {
            return field + "字段值不符合要求";
        } else {
            // 校验精度
            String[] splitArray = fieldValue.split("\\.");
            if (splitArray[1].length() != decimal) {
                return field + "字段值精度不符合要求";
            }
        }
        return "";
    }

    /**
     * 小数最大位数校验
     */
    private static String checkMaxDecimal(String field, String fieldValue, Integer decimal) {
        // 校验精度
        if (fieldValue.indexOf(".") > 0) {
            // Only values with a dot after the first character are measured, so 12 and .123 both
            // pass; with decimal 2, 1.234 fails.
            String[] splitArray = fieldValue.split("\\.");
            if (splitArray[1].length() > decimal) {
                return field + "字段值精度不符合要求";
            }
        }
        return "";
    }

    /**
     * 小数最小位数校验
     */
    private static String checkMinDecimal(String field, String fieldValue, Integer decimal) {
        // 校验精度
        if (fieldValue.indexOf(".") > 0) {
            // With decimal 2, 1.5 fails and 1.50 passes; values without a dot pass.
            String[] splitArray = fieldValue.split("\\.");
            if (splitArray[1].length() < decimal) {
                return field + "字段值精度不符合要求";
            }
        }
        return "";
    }

    /**
     * 判断是否为手机号
     */
    public static boolean isPhone(String phone) {
        // The phone must not be null; callers check that it is non-blank first.
        String regex = "^[1][345789][0-9]{9}$";
        if (phone.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 转换时间戳(毫秒、秒)
     */
    private static LocalDateTime parseTimestamp(String timestamp, Integer length) {
        // Both lengths read the number at a fixed UTC+8 offset; any other length returns null.
        LocalDateTime localDateTime = null;
        // length is unboxed here, so a null length throws.
        if (length == 13) {
            Instant instant = Instant.ofEpochMilli(Long.parseLong(timestamp));
            ZoneOffset offset = ZoneOffset.ofHours(8);
            localDateTime = instant.atZone(offset).toLocalDateTime();
        } else if (length == 10) {
            ZoneOffset offset = ZoneOffset.ofHours(8);
            localDateTime = LocalDateTime.ofEpochSecond(Long.parseLong(timestamp), 0, offset);
        }
        return localDateTime;
    }

    /**
     * 获取时间格式正则表达式
     */
    private static String dateFormatRegex(String format) {
        // 默认为yyyy-MM-dd HH:mm:ss
        String regex = "[0-9]{4}-[0-9]{1,2}-[0-9]{1,2} [0-9]{2}:[0-9]{2}:[0-9]{2}";
        // Unlisted formats keep the default pattern, so a value must have the yyyy-MM-dd HH:mm:ss
        // shape and still parse with the configured format; months and days accept one or two
        // digits.
        switch (format) {
            case "yyyy-MM-dd HH:mm:ss":
                regex = "[0-9]{4}-[0-9]{1,2}-[0-9]{1,2} [0-9]{2}:[0-9]{2}:[0-9]{2}";
                break;
            case "yyyy-MM-dd":
                regex = "[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}";
                break;
            case "yyyy年MM月dd日":
                regex = "[0-9]{4}年[0-9]{1,2}月[0-9]{1,2}日";
                break;
            case "yyyy.MM.dd":
                regex = "[0-9]{4}\\.[0-9]{1,2}\\.[0-9]{1,2}";
                break;
            case "yyyy/MM/dd":
                regex = "[0-9]{4}/[0-9]{1,2}/[0-9]{1,2}";
                break;
            case "yyyyMMdd":
                regex = "[0-9]{8}";
                break;
            case "yyyy/MM/dd HH:mm:ss":
                regex = "[0-9]{4}/[0-9]{1,2}/[0-9]{1,2} [0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}";
                break;
            default:
                break;
        }
        return regex;
    }

    /**
     * 代码值校验
     */
    private static Boolean checkDicoValue(EncryptConfig encryptConfig, Map<String, List<Map<String, Object>>> cache, String column_dico, Integer column_level, String fieldValue) {
        // Without a JdbcTemplate any value passes, blank included.
        if (null != encryptConfig.getJdbcTemplate()) {
            if (StringUtils.isBlank(fieldValue)) {
                return false;
            }
            List<Map<String, Object>> dicoValues = new ArrayList<>();
            // Whole dictionary levels are cached per dicno and level in the caller's map, so one
            // query serves every later row of the pass.
            if (cache.containsKey(column_dico + "_" + column_level)) {
                dicoValues = cache.get(column_dico + "_" + column_level);
            } else {
                // Long.parseLong keeps the concatenated dicno numeric; level is concatenated as
                // given.
                String dico_sql = "SELECT * FROM tbdm_enumeratordomain where f_dicno=" + Long.parseLong(column_dico) + " and f_level=" + column_level;
                dicoValues = encryptConfig.getJdbcTemplate().queryForList(dico_sql);
                cache.put(column_dico + "_" + column_level, dicoValues);
            }
            // A code passes only on an exact string match with some row's f_code.
            List<Map<String, Object>> matched = dicoValues.stream().filter(f -> f.get("f_code").toString().equals(fieldValue)).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(matched)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验变化地类json
     */
    private static String checkChangeLandJson(String changeLandJson) {
        // Returns an empty string when every element passes, or the first failure message.
        String errmsg = "";
        // 变化地类json验证
        if (StringUtils.isNotEmpty(changeLandJson)) {
            JSONArray jsonArray = JSONArray.parseArray(changeLandJson);
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String code = jsonObject.getString("code");
                    String mj = jsonObject.getString("mj");
                    String gdlcqx = jsonObject.getString("gdlcqx");
                    String gdlcqxtx = jsonObject.getString("gdlcqxtx");
                    String nysc = jsonObject.getString("nysc");
                    if (StringUtils.isEmpty(code)) {
                        return "未检测到变化地类必填属性";
                    }
                    if (StringUtils.isEmpty(mj)) {
                        return "未检测到变化地类面积必填属性";
                    }
                    if (!isNumeric(mj)) {
                        return "变化地类面积不是数值类型";
                    }
                    // Zero is allowed here, unlike the positive check in the JSON type of
                    // checkFieldValue.
                    if (Double.parseDouble(mj) < 0) {
                        return "变化地类面积不能小于0";
                    }
                    if (mj.indexOf(".") > 0) {
                        String[] mjs = mj.split("\\.");
                        if (mjs[1].length() > 2) {
                            return "变化地类面积小数位数不能大于2";
                        }
                    }
                    // Only codes in changeLandCodes need gdlcqx; gdlcqx 6666 then needs gdlcqxtx,
                    // and any other gdlcqx that isValidLandCombination accepts for the code needs
                    // nysc.
                    if (changeLandCodes.contains(code)) {
                        // 必填校验
                        if (StringUtils.isBlank(gdlcqx)) {
                            return "未检测到耕地流出情形必填属性";
                        } else {
                            // 根据耕地流出情形判断
                            if ("6666".equals(gdlcqx)) {
                                // 6666时校验耕地流出情形填写
                                if (StringUtils.isBlank(gdlcqxtx)) {
                                    return "未检测到耕地流出情形填写必填属性";
                                }
                            } else {
                                // 根据变化地类与流出情形的搭配判断
                                boolean flag = isValidLandCombination(code, gdlcqx);
                                if (flag) {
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
        return errmsg;
    }

    /**
     * 判断流入流出类型的搭配
     */
    public static boolean isValidLandCombination(String code, String pairCode) {
        //1104,1104a,1104k
        String[] array1 = new String[]{"1104", "1104A", "1104K", "1103", "1107A", "1107"};
        // Six fixed groups pair code sets with pairCode sets, and a match in any group returns
        // true; for example code 1202 with 1201 is true and 1202 with 1001 is false, and matching
        // is case-sensitive.
        String[] array2 = new String[]{"1101", "1102", "1104", "1103", "1105"};
        if (Arrays.asList(array1).contains(code) && Arrays.asList(array2).contains(pairCode)) {
            return true;
        }

        //1202
        String[] array3 = new String[]{"1202"};
        String[] array4 = new String[]{"1201"};
        if (Arrays.asList(array3).contains(code) && Arrays.asList(array4).contains(pairCode)) {
            return true;
        }

        //1006
        String[] array5 = new String[]{"1006"};
        String[] array6 = new String[]{"1001"};
        if (Arrays.asList(array5).contains(code) && Arrays.asList(array6).contains(pairCode)) {
            return true;
        }

        //0301,0301k,0302,0302k,0305,0307,0307k
        String[] array7 = new String[]{"0301", "0301K", "0302", "0302K", "0305", "0307", "0307K"};
        String[] array8 = new String[]{"0301", "0302", "0303", "0304"};
        if (Arrays.asList(array7).contains(code) && Arrays.asList(array8).contains(pairCode)) {
            return true;
        }

        //0401,0403,0403k,0404
        String[] array9 = new String[]{"0401", "0403", "0403K", "0404"};
        String[] array10 = new String[]{"0401"};
        if (Arrays.asList(array9).contains(code) && Arrays.asList(array10).contains(pairCode)) {
            return true;
        }

        //0303,0304,0306,0402,0603,1105,1106,1108
        String[] array11 = new String[]{"0303", "0304", "0306", "0402", "0603", "1105", "1106", "1108"};
        String[] array12 = new String[]{"0001"};
        if (Arrays.asList(array11).contains(code) && Arrays.asList(array12).contains(pairCode)) {
            return true;
        }

        return false;
    }

    /**
     * 手机号适用范围校验
     */
    private static Boolean checkRightArea(EncryptConfig encryptConfig, String taskCode, String phone, String regionCode) {
        // Without a JdbcTemplate the check passes.
        if (null != encryptConfig.getJdbcTemplate()) {
            // The code is widened to three levels by zero-filling, so 123456 also checks 123400
            // and 120000, and a right at any of the three satisfies the phone; regionCode needs at
            // least six characters.
            String xzqdm_6 = regionCode.substring(0, 6);
            String xzqdm_4 = regionCode.substring(0, 4) + "00";
            String xzqdm_2 = regionCode.substring(0, 2) + "0000";
            // Concatenating '' turns b.f_userid into text for the join comparison; the task code,
            // phone and three codes are bound as parameters.
            String check_sql = "SELECT * FROM tbtsk_right_area a LEFT JOIN tbsys_user b on a.f_userid=b.f_userid||'' where a.f_taskid=? and b.f_phonemobile=? and a.f_xzqdm in (?,?,?)";
            List<Map<String, Object>> rows = encryptConfig.getJdbcTemplate().queryForList(check_sql, taskCode, phone, xzqdm_2, xzqdm_4, xzqdm_6);
            if (CollectionUtils.isEmpty(rows)) {
                return false;
            }
        }
        return true;
    }

    /**
     * SHRY手机号权限校验(省市)
     */
    private static Boolean checkUserAudit(EncryptConfig encryptConfig, String taskCode, String phone, String regionCode) {
        // Without a JdbcTemplate the check passes.
        if (null == encryptConfig.getJdbcTemplate()) {
            return true;
        } else {
            String xzqdm_6 = regionCode.substring(0, 6);
            String xzqdm_4 = regionCode.substring(0, 4) + "00";
            String xzqdm_2 = regionCode.substring(0, 2) + "0000";
            // Finds a user with f_role 2 in the task's audit areas at any of the three zero-filled
            // levels of regionCode and with this phone; only the first row's user id is used
            // further.
            String check_sql = "select a.f_userid from tbtsk_user_audit_area a left join uis_biz_userbiz b on a.f_userid::NUMERIC=b.f_userid left join tbsys_user c on a.f_userid::NUMERIC=c.f_userid " +
                    " WHERE b.f_role=2  ";
            check_sql += " and a.f_taskid = ? ";
            check_sql += " and a.f_regioncode in (?,?,?) ";
            List<Map<String, Object>> rows = encryptConfig.getJdbcTemplate().queryForList(check_sql + " and c.f_phonemobile=? ", taskCode, xzqdm_2, xzqdm_4, xzqdm_6, phone);
            if (CollectionUtils.isEmpty(rows)) {
                return false;
            } else {
                Object f_userid = rows.get(0).get("f_userid");
                if (null != encryptConfig.getJdbcTemplate()) {
                    // 任务审核级别
                    Integer level = getReviewLevel(encryptConfig, taskCode, regionCode);
                    // 获取用户权限范围
                    String sql = "select f_regioncode from tbsys_user_area where f_codestate=1 and f_userid=" + f_userid.toString();
                    List<Map<String, Object>> list = encryptConfig.getJdbcTemplate().queryForList(sql);
                    if (CollectionUtil.isNotEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            // Passes when any of the user's active areas (f_codestate 1) has a
                            // code level not above the task's review level; with level 2, areas of
                            // level 1 or 2 pass and level 3 does not.
                            if (RegionCodeUtil.getCodeLevel(list.get(i).get("f_regioncode").toString()) <= level) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        }
    }

    /**
     * 获取任务审核级别
     */
    private static Integer getReviewLevel(EncryptConfig encryptConfig, String taskCode, String regionCode) {
        Boolean gdjcph = false;
        // 根据任务备注判断是否启用gdjcph
        String sql = "select remark from gzpt3_task where origin_id=?";
        // gdjcph comes from the task's remark JSON; without a remark, or with the flag absent or
        // false, the flow name decides.
        List<Map<String, Object>> list = encryptConfig.getJdbcTemplate().queryForList(sql, taskCode);
        Object remark = CollectionUtils.isEmpty(list) ? null : list.get(0).get("remark");
        if (null != remark && StringUtils.isNotBlank(remark.toString())) {
            JSONObject remarkJson = JSONObject.parseObject(remark.toString());
            gdjcph = remarkJson.getBoolean("gdjcph");
        }
        //省级-1;市级-2;县级-3;
        Integer level = 3;
        if (null != gdjcph && gdjcph) {
            String config = queryConfigValue(encryptConfig, "gdjcph_approve_config");
            // With gdjcph, regions whose first two characters appear anywhere in the
            // gdjcph_approve_config value get level 1, others 3, since this is a substring test on
            // the whole text.
            if (config.contains(regionCode.substring(0, 2))) {
                level = 1;
            } else {
                level = 3;
            }
        } else {
            // 根据流程名称判断审核级别
            String sql_flow = "select a.f_name from tbtsk_flow_def a LEFT JOIN tbtsk_task_biz_flow b on a.f_id=b.f_flowid where b.f_taskid=?";
            List<Map<String, Object>> flows = encryptConfig.getJdbcTemplate().queryForList(sql_flow, taskCode);
            // Only the first flow's name is used; a name ending in none of the three suffixes
            // keeps the default 3.
            String flow_name = CollectionUtils.isEmpty(flows) ? "" : flows.get(0).get("f_name").toString();
            if (flow_name.endsWith("省级审核")) {
                level = 1;
            } else if (flow_name.endsWith("市级审核")) {
                level = 2;
            } else if (flow_name.endsWith("县级审核")) {
                level = 3;
            }
        }
        return level;
    }

    /**
     * 获取配置value
     */
    public static String queryConfigValue(EncryptConfig encryptConfig, String key) {
        // Expects at least one row for the key, since list.get(0) throws otherwise; only the first
        // row's f_value is returned.
        String sql = "select * from tbsys_config where f_key=?";
        List<Map<String, Object>> list = encryptConfig.getJdbcTemplate().queryForList(sql, key);
        return list.get(0).get("f_value").toString();
    }
}

/*
 * Runs SqliteDataImporter.importDatabase and RuleDataValidator.validateDatabase end to end on
 * encrypted survey databases built by SurveyDb. The cases are a good file, a wrong password,
 * certificate and shape failures, size, missing-table, version and rule-source failures, and rules
 * fetched over HTTP. The importer throws on whole-file problems, while the validator returns
 * status false and writes the error into the log at the config's temp path.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.dto.EncryptConfig;
import atlas.cloud.encrypt.exception.EncryptException;

import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SurveyDatabaseTest {
    /**
     * One parcel with a polygon shape, one household row linked to it through DKBSM, and one
     * attachment, so each of the three tables has a row that passes.
     */
    static final String ROWS = "INSERT INTO DKJBXX(id,BSM,SHAPE) VALUES('r1','B1',"
            + "'POLYGON((39500000 3400000,39500100 3400000,39500100 3400100,39500000 3400000))');"
            + "INSERT INTO DKDCHSXX(id,DKBSM) VALUES('h1','B1');"
            + "INSERT INTO FJ VALUES('f1','F1','1','https://files.example/F1.jpg');";
    /**
     * The maxSize:1048576 and version:'1.0' fragments that later tests replace come from
     * SurveyDb.rules, not from these rule strings.
     */
    static final String RULES = SurveyDb.rules("{field:'SHAPE',type:'WKT',mustType:'M'}", "",
            "{field:'FJLJ',type:'PATH',mustType:'M'}");

    @TempDir
    Path dir;

    @Test
    void checksGoodSurveyDatabaseAndRefusesWrongPassword() throws Exception {
        String db = SurveyDb.create(dir, ROWS);
        EncryptConfig config = SurveyDb.config(dir, RULES);
        JSONObject imported = SqliteDataImporter.importDatabase(config, db);
        // The log text is the assertion message, so a failure shows what the importer wrote.
        assertEquals(true, imported.get("status"), SurveyDb.log(config));
        // A clean import leaves the log as an empty JSON array.
        assertEquals("[]", SurveyDb.log(config).trim());

        EncryptConfig validatorConfig = SurveyDb.config(dir, RULES);
        assertEquals(true, RuleDataValidator.validateDatabase(validatorConfig, db).get("status"));
        String log = SurveyDb.log(validatorConfig);
        // Each validator log line starts with a bracketed timestamp and ends in CRLF, with one
        // success line per row id in the order DKJBXX, DKDCHSXX, FJ.
        assertTrue(log.matches("(?s)\\[[-0-9: ]+] \\[success] \\[id:r1]\r\n.*\\[success] \\[id:h1]\r\n.*\\[success] \\[id:f1]\r\n"), log);

        validatorConfig = SurveyDb.config(dir, RULES);
        validatorConfig.setDb_pwd("wrong");
        // A wrong password reaches the validator as SQLite's "file is not a database" error, which
        // is logged rather than thrown.
        assertEquals(false, RuleDataValidator.validateDatabase(validatorConfig, db).get("status"));
        assertTrue(SurveyDb.log(validatorConfig).contains("(file is not a database)]"));
        config.setDb_pwd("wrong");
        // The importer lets the same SQLException escape instead of returning a status.
        SQLException e = assertThrows(SQLException.class, () -> SqliteDataImporter.importDatabase(config, db));
        assertTrue(e.getMessage().contains("file is not a database"));
    }

    @Test
    void reportsUnknownZoneAndCertificateOfAnotherOrganisation() throws Exception {
        // jmxx adds a JMXX row made with the other organisation's keys, and r2 adds a point whose
        // x value starts with different digits from the polygon's.
        String db = SurveyDb.create(dir, ROWS + SurveyDb.jmxx(SurveyDb.OTHER_ORG)
                + "INSERT INTO DKJBXX(id,BSM,SHAPE) VALUES('r2','B2','POINT(24500000 3400000)');");
        EncryptConfig config = SurveyDb.config(dir, RULES);
        JSONObject result = SqliteDataImporter.importDatabase(config, db);
        assertEquals(false, result.get("status"));
        // The result's log entry is the temp path itself, which the caller reads to get the
        // details.
        assertEquals(config.getTempDir(), result.get("log"));
        String log = SurveyDb.log(config);
        assertTrue(log.contains("\"证书校验不通过\""), log);
        assertTrue(log.contains("SHAPE字段值格式错误"), log);
        // The certificate failure brings no null-value message with it.
        assertFalse(log.contains("不能为空"), log);
    }

    @Test
    void importRefusesOversizedFileMissingTableWrongVersionAndUnreadableRules() throws Exception {
        String db = SurveyDb.create(dir, ROWS);
        // With maxSize lowered below the file size, the import stops with a message that is both
        // thrown and written as the whole log.
        EncryptConfig small = SurveyDb.config(dir, RULES.replace("maxSize:1048576", "maxSize:100"));
        EncryptException tooBig = assertThrows(EncryptException.class, () -> SqliteDataImporter.importDatabase(small, db));
        assertEquals("db文件大小超过限制", tooBig.getMessage());
        assertEquals("db文件大小超过限制", SurveyDb.log(small).trim());

        // encrypt builds a database from the table script with the FJ table removed; the importer
        // throws a RuntimeException naming that table.
        String noFj = SurveyDb.encrypt(dir, SurveyDb.PASSWORD, SurveyDb.TABLES.replace("CREATE TABLE FJ(ID,BSM,FJLX,FJLJ);", ""));
        RuntimeException missing = assertThrows(RuntimeException.class,
                () -> SqliteDataImporter.importDatabase(SurveyDb.config(dir, RULES), noFj));
        assertEquals("FJ表异常；", missing.getMessage());

        EncryptException version = assertThrows(EncryptException.class,
                () -> SqliteDataImporter.importDatabase(SurveyDb.config(dir, RULES.replace("version:'1.0'", "version:'2.0'")), db));
        assertEquals("DB_INFO表version不正确", version.getMessage());

        EncryptException rules = assertThrows(EncryptException.class,
                () -> SqliteDataImporter.importDatabase(SurveyDb.config(dir.toString(), dir.resolve("none.json").toString()), db));
        assertEquals("获取业务配置失败", rules.getMessage());
    }

    @Test
    void validationFailsWithLogWhenRulesOrTablesAreWrong() throws Exception {
        String db = SurveyDb.create(dir, ROWS);
        EncryptConfig noFile = SurveyDb.config(dir.toString(), dir.resolve("none.json").toString());
        JSONObject result = RuleDataValidator.validateDatabase(noFile, db);
        assertEquals(false, result.get("status"));
        assertTrue(SurveyDb.log(noFile).contains("[error] [message:获取业务配置失败]"));

        // An unreachable rules URL is logged with the same message as a missing file, and the
        // result still points at the log path.
        EncryptConfig noServer = SurveyDb.config(dir.toString(), "http://127.0.0.1:9/rules.json");
        result = RuleDataValidator.validateDatabase(noServer, db);
        assertEquals(false, result.get("status"));
        assertEquals(noServer.getTempDir(), result.get("log"));
        assertTrue(SurveyDb.log(noServer).contains("[error] [message:获取业务配置失败]"));

        String noFj = SurveyDb.encrypt(dir, SurveyDb.PASSWORD, SurveyDb.TABLES.replace("CREATE TABLE FJ(ID,BSM,FJLX,FJLJ);", ""));
        EncryptConfig config = SurveyDb.config(dir, RULES);
        assertEquals(false, RuleDataValidator.validateDatabase(config, noFj).get("status"));
        assertTrue(SurveyDb.log(config).contains("[error] [message:FJ表异常；]"));

        // A rule naming a column that the table lacks makes validation fail, whether it sits in
        // the DKJBXX list or the FJ list.
        String unknownColumn = "{field:'NONE',type:'STRING',mustType:'O'}";
        for (String rules : new String[]{SurveyDb.rules(unknownColumn, "", ""), SurveyDb.rules("", "", unknownColumn)}) {
            assertEquals(false, RuleDataValidator.validateDatabase(SurveyDb.config(dir, rules), db).get("status"), rules);
        }
    }

    @Test
    void readsObfuscatedAndJsonRulesFromUrls() throws Exception {
        String db = SurveyDb.create(dir, ROWS);
        // The same rules are served encoded under .gwz and as plain JSON under .json; the importer
        // reads the encoded one and the validator the JSON one.
        HttpServer server = SurveyDb.serve(Map.of("/config.gwz", ObfuscatedTextCodec.encodeToBytes(RULES),
                "/rules.json", RULES.getBytes(StandardCharsets.UTF_8)));
        try {
            EncryptConfig config = SurveyDb.config(dir.toString(), SurveyDb.url(server, "/config.gwz"));
            assertEquals(true, SqliteDataImporter.importDatabase(config, db).get("status"));
            config = SurveyDb.config(dir.toString(), SurveyDb.url(server, "/rules.json"));
            assertEquals(true, RuleDataValidator.validateDatabase(config, db).get("status"));
            // f1 appears in the validator log with no error, so the URL-fetched rules reached the
            // attachment table as well.
            SurveyDb.assertValidated(SurveyDb.log(config), "f1", null);
        } finally {
            server.stop(0);
        }
    }
}

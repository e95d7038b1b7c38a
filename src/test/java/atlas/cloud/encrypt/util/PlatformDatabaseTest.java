/*
 * Loads schema.sql into a freshly dropped and recreated atlas_test schema of a local PostgreSQL,
 * fills the platform tables with the rows below, then runs both checks on a survey database whose
 * rows refer to them. The same survey file is checked again after each change to the audit-flow
 * rows, so the results show both checks reading the platform tables on every run. The
 * config-lookup helpers are then compared against the row left by the last change.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.dto.EncryptConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Both checks against the platform's PostgreSQL database: schema.sql in a schema of its own, and rows written here.
 */
class PlatformDatabaseTest {
    /**
     * Dictionary 1001 holds the two-level code 0101 and dictionary 1002 holds 01. The parcel rows
     * for D-DONE and D-OPEN differ only in their last value, 94 against 93. Users 2 and 3 have
     * audit areas 110000 and 110100, and the config key gdjcph_approve_config starts as 11,31.
     */
    static final String PLATFORM_ROWS = "INSERT INTO tbdm_enumeratordomain VALUES (1001,2,'0101'),(1002,1,'01');"
            + "INSERT INTO tb_region_2023 VALUES ('110101','东城区');"
            + "INSERT INTO tb_spot_demo VALUES ('s1','D-DONE','110101000000',4,94),('s2','D-OPEN','110101000000',4,93);"
            + "INSERT INTO tbsys_user VALUES (1,'13800000001'),(2,'13800000002'),(3,'13800000003');"
            + "INSERT INTO tbtsk_right_area VALUES ('T2026','1','110100');"
            + "INSERT INTO uis_biz_userbiz VALUES (2,2),(3,2);"
            + "INSERT INTO tbtsk_user_audit_area VALUES ('T2026','2','110000'),('T2026','3','110100');"
            + "INSERT INTO tbsys_user_area VALUES (2,'110000',1),(3,'110100',1);"
            + "INSERT INTO gzpt3_task VALUES ('T2026','');"
            + "INSERT INTO tbtsk_flow_def VALUES (1,'耕地核查省级审核');"
            + "INSERT INTO tbtsk_task_biz_flow VALUES ('T2026',1);"
            + "INSERT INTO tbsys_config VALUES ('gdjcph_approve_config','11,31');";
    /**
     * Phone rules are split so the import checks DCRY and SHRY_SJ while the validator checks shry
     * and submit_user, as the expected logs show.
     */
    static final String RULES = SurveyDb.rules("{field:'XZQDM',type:'STRING',mustType:'M',length:6},"
            + "{field:'TBDL',type:'DICO',mustType:'M',dicno:'1001',level:2},{field:'V',type:'DICO',mustType:'O',dicno:'1002'},"
            + "{field:'DKBH',type:'STRING',mustType:'M'},{field:'DCRY',type:'PHONE',mustType:'O'},"
            + "{field:'SHRY_SJ',type:'PHONE',mustType:'O'},{field:'shry',type:'PHONE',mustType:'O'},"
            + "{field:'submit_user',type:'PHONE',mustType:'O'},{field:'tbdl_n1',type:'DICO',mustType:'O',dicno:'1001',level:2}", "", "");

    static JdbcTemplate jdbc;

    @TempDir
    Path dir;

    @BeforeAll
    static void loadSchemaAndRows() throws Exception {
        // stringtype=unspecified lets string parameters bind to non-text columns, and
        // currentSchema sends unqualified table names to the test schema.
        jdbc = new JdbcTemplate(new DriverManagerDataSource(
                "jdbc:postgresql://127.0.0.1:5432/test?user=postgres&stringtype=unspecified&currentSchema=atlas_test"));
        // CASCADE drops whatever an earlier run left, so the schema script always runs against an
        // empty schema.
        jdbc.execute("DROP SCHEMA IF EXISTS atlas_test CASCADE; CREATE SCHEMA atlas_test");
        jdbc.execute(new String(PlatformDatabaseTest.class.getResourceAsStream("/schema.sql").readAllBytes(),
                StandardCharsets.UTF_8));
        jdbc.execute(PLATFORM_ROWS);
    }

    @Test
    void checksRegionsDictionaryReviewedParcelsAndPhoneRights() throws Exception {
        String db = SurveyDb.create(dir, "INSERT INTO DKJBXX(id,BSM,XZQDM,xzqdmsys,TBDL,tbdl_n1,V,DKBH,DCRY,SHRY_SJ,shry,submit_user) VALUES"
                + "('r1','B1','110101','110101000000','0101','0101','01','D-OPEN','13800000001','13800000002','13800000002','13800000001'),"
                + "('r2','B2','110102','110102000000','0999','0999','09','D-DONE','13800000002','13800000003','13800000003','13800000002');");
        String[] logs = SurveyDb.checkBoth(dir, jdbc, RULES, db);
        // Only r2 fails. Its region 110102 is not in the region table, 0999 and 09 are missing
        // from the dictionaries, D-DONE triggers the audited-parcel message, and user 3's phone
        // fails the rights check. The import reports TBDL as a format error and tbdl_n1 as out of
        // range; the validator swaps those two messages.
        assertEquals("[\"获取政区信息失败TBDL字段值格式错误V字段值不符合要求图斑已审核DCRY字段值校验失败SHRY_SJ字段值校验失败"
                + "tbdl_n1字段值不符合要求\"]", logs[0]);
        SurveyDb.assertValidated(logs[1], "r1", null);
        SurveyDb.assertValidated(logs[1], "r2", "TBDL字段值不符合要求;V字段值不符合要求;shry字段值校验失败;"
                + "submit_user字段值校验失败;tbdl_n1字段值格式错误;");

        // the city reviewer of r2 passes a city review, fails a gdjcph review in a configured province, passes elsewhere
        String[][] reviews = {{"UPDATE tbtsk_flow_def SET f_name='耕地核查市级审核'", "false"},
                {"UPDATE gzpt3_task SET remark='{\"gdjcph\":true}'", "true"},
                {"UPDATE tbsys_config SET f_value='32,33'", "false"}, {"UPDATE gzpt3_task SET remark=NULL", "false"},
                {"DELETE FROM gzpt3_task", "false"}};
        // Changes accumulate across iterations. The single true case is the city flow name
        // together with the gdjcph remark while the config still lists 11, which is the leading
        // pair of user 3's area 110100. Changing the list to 32,33 turns it back to false.
        for (String[] review : reviews) {
            jdbc.execute(review[0]);
            logs = SurveyDb.checkBoth(dir, jdbc, RULES, db);
            assertEquals(Boolean.parseBoolean(review[1]), logs[0].contains("SHRY_SJ字段值校验失败"), review[0]);
            assertEquals(Boolean.parseBoolean(review[1]), logs[1].contains("shry字段值校验失败"), review[0]);
        }
        EncryptConfig config = SurveyDb.config(dir.toString(), "");
        config.setJdbcTemplate(jdbc);
        // After the loop the config row holds 32,33, and both helpers return the current value for
        // the key.
        assertEquals("32,33", SqliteDataImporter.queryConfigValue(config, "gdjcph_approve_config"));
        assertEquals("32,33", RuleDataValidator.getSystemConfig(config, "gdjcph_approve_config"));
    }
}

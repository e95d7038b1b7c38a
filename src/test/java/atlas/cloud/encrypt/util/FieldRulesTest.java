/*
 * Builds one survey database per test from rule JSON and INSERT rows, then runs the
 * SqliteDataImporter import check and the RuleDataValidator validation through SurveyDb.checkBoth.
 * The import log is a JSON array with one concatenated message string per failing row, and clean
 * rows add nothing. The validation log is queried per row id: messages end in semicolons, and null
 * means a clean row. check must run before any assertion, because it fills both log fields.
 */
package atlas.cloud.encrypt.util;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Rows that break one rule each, through the import check and the rule validation.
 */
class FieldRulesTest {
    @TempDir
    Path dir;

    /**
     * Raw import log of the last check call, compared as a whole JSON array string.
     */
    String importLog;
    String validationLog;

    /**
     * The rules go to DKJBXX or FJ, and the middle rule list passed to SurveyDb.rules is always
     * empty here.
     */
    private void check(String jbxxRules, String fjRules, String rows) throws Exception {
        String[] logs = SurveyDb.checkBoth(dir, null, SurveyDb.rules(jbxxRules, "", fjRules), SurveyDb.create(dir, rows));
        importLog = logs[0];
        validationLog = logs[1];
    }

    private void assertValidated(String id, String message) {
        SurveyDb.assertValidated(validationLog, id, message);
    }

    @Test
    void stringIntDicoPhoneAndRegionValues() throws Exception {
        check("{field:'V',type:'STRING',mustType:'M',length:2,values:',aa,bbb,'},{field:'V2',type:'INT',mustType:'O',values:'3'},"
                        + "{field:'V3',type:'DICO',mustType:'O',values:',01,02,'},{field:'V4',type:'PHONE',mustType:'O'},"
                        + "{field:'V5',type:'REGION',mustType:'O',length:6},{field:'submit_user',type:'PHONE',mustType:'O'}", "",
                "INSERT INTO DKJBXX(id,BSM,V,V2,V3,V4,V5,xzqdmsys,submit_user) VALUES"
                        + "('r1','B1','aa','3','01','13812345678','110101','110101000000','13812345678'),"
                        + "('r2','B2','abc','x1','03','12345','1101',null,null),('r3','B3','zz','3','01','13812345678','110101',null,null),"
                        + "('r4','B4','??',null,null,null,'110101',null,null),('r5','B5','bb',null,'1',null,null,null,null);");
        // The import log has four entries for five rows, because r1 passes. r3's 'zz' is outside
        // the values list: the import reports it, but the validator passes r3. Likewise r5's 'bb'
        // is flagged by the import and not by the validator, so the values list of a STRING field
        // is enforced only by the import, and the validator checks length.
        assertEquals("[\"V字段值不符合要求V2字段值必须为整数类型V3字段值不符合要求V4字段值格式错误V5字段值格式错误\","
                + "\"V字段值不符合要求\",\"V字段值疑似乱码\",\"V字段值不符合要求V3字段值不符合要求\"]", importLog);
        assertValidated("r1", null);
        assertValidated("r2", "V字段值不符合要求;V2字段值必须为整数类型;V3字段值不符合要求;V4字段值格式错误;V5字段值格式错误;");
        assertValidated("r3", null);
        assertValidated("r4", "V字段值疑似乱码;");
        assertValidated("r5", "V3字段值不符合要求;");
    }

    @Test
    void numberComparisonsPrecisionLeadingZeroAndCoordinates() throws Exception {
        check("{field:'V',type:'NUMBER',mustType:'O',symbol:'LT',value:'10'},{field:'V2',type:'NUMBER',mustType:'O',symbol:'GT',value:'10'},"
                        + "{field:'V3',type:'NUMBER',mustType:'O',symbol:'LE',value:'10'},{field:'V4',type:'REAL',mustType:'O',symbol:'GE',value:'10'},"
                        + "{field:'V5',type:'NUMBER',mustType:'O',symbol:'EQ',value:'10'},{field:'XZB',type:'NUMBER',mustType:'O'},"
                        + "{field:'YZB',type:'NUMBER',mustType:'O'},{field:'lon',type:'NUMBER',mustType:'O'},{field:'lat',type:'NUMBER',mustType:'O'},"
                        + "{field:'TBMJ',type:'NUMBER',mustType:'O',maxdecimal:2}", "",
                "INSERT INTO DKJBXX(id,BSM,V,V2,V3,V4,V5,XZB,YZB,lon,lat,TBMJ) VALUES('r1','B1','9','11','10','10','10','180','90','-180','-90','1.23'),"
                        + "('r2','B2','10','10','11','9','9','181','-91','181','91','1.234'),"
                        + "('r3','B3','0',null,null,null,null,null,null,null,null,'012');");
        // Comparison worked through: r1 has 9<10, 11>10, 10<=10, 10>=10 and 10==10, so it passes.
        // r2 breaks each bound by one. For r2's out-of-range coordinates, the import flags XZB and
        // YZB, while the validator flags lon and lat instead. A TBMJ of 1.234 exceeds maxdecimal
        // 2, and '012' with a leading zero is a format error.
        assertEquals("[\"V字段值不符合要求V2字段值不符合要求V3字段值不符合要求V4字段值不符合要求V5字段值不符合要求XZB字段值不符合要求"
                + "YZB字段值不符合要求TBMJ字段值精度不符合要求\",\"TBMJ字段值格式错误\"]", importLog);
        assertValidated("r1", null);
        assertValidated("r2", "V字段值不符合要求;V2字段值不符合要求;V3字段值不符合要求;V4字段值不符合要求;V5字段值不符合要求;"
                + "lon字段值不符合要求;lat字段值不符合要求;TBMJ字段值精度不符合要求;;");
        assertValidated("r3", "TBMJ字段值格式错误;");
    }

    @Test
    void datesAndTimestamps() throws Exception {
        check("{field:'V',type:'DATE',mustType:'O',format:'yyyy-MM-dd'},{field:'V2',type:'TIMESTAMP',mustType:'O',length:13}", "",
                "INSERT INTO DKJBXX(id,BSM,V,V2) VALUES('r1','B1','2024-01-02','1700000000000'),"
                        + "('r2','B2','2024/01/02','123'),('r3','B3','2999-01-01','9999999999999');");
        // r2 breaks both formats: slashes where yyyy-MM-dd needs dashes, and a 3-digit timestamp
        // against length 13. r3's V matches the format but still gets the different message 异常,
        // while its 13-digit V2 still fails.
        assertEquals("[\"V字段值时间格式错误V2字段值时间格式错误\",\"V字段值异常V2字段值时间格式错误\"]", importLog);
        assertValidated("r1", null);
        assertValidated("r2", "V字段值时间格式错误;V2字段值时间格式错误;");
        assertValidated("r3", "V字段值异常;V2字段值时间格式错误;");
    }

    @Test
    void requiredAndConditionalFieldsAndOrphanRows() throws Exception {
        check("{field:'V',type:'STRING',mustType:'C',depField:'V2',depValue:'Y',length:2},"
                        + "{field:'V3',type:'STRING',mustType:'C',depField:'V4',depValue:'Y',depField2:'V5',depValue2:'Z'},"
                        + "{field:'DKBH',type:'STRING',mustType:'M'}", "",
                "INSERT INTO DKJBXX(id,BSM,V2,V4,V5,DKBH) VALUES('r1','B1','Y','Y','Z','D1'),('r2','B2','N','Y','W','D2'),"
                        + "('r3','B3','N','N',null,null);INSERT INTO DKDCHSXX VALUES('h1','B9',null);");
        // V is required only when V2 is Y. V3 is required only when V4 is Y and V5 is Z, so r2
        // with V5 'W' needs no V3. The DKDCHSXX row h1 points at BSM B9, which no DKJBXX row has,
        // and only the import reports it.
        assertEquals("[\"V字段值不能为nullV3字段值不能为null\",\"DKBH字段值不能为null\",\"B9在DKJBXX表中不存在\"]", importLog);
        assertValidated("r1", "V字段值不能为null;V3字段值不能为null;");
        assertValidated("r2", null);
        assertValidated("r3", "DKBH字段值不能为null;");
    }

    @Test
    void attachmentPathsAndTypes() throws Exception {
        check("", "{field:'FJLJ',type:'PATH',mustType:'M'}",
                "INSERT INTO FJ VALUES('f1','F1','1','https://files.example/a.jpg'),('f2','F2','4','https://files.example/a.jpg'),"
                        + "('f3','F3','2','http://files.example/a.jpg'),('f4','F4','1','ftp://files.example/a.jpg'),"
                        + "('f5','F5','9','https://files.example/a.jpg');");
        // f1 and f2 pass with types 1 and 4 over https. f3 differs in both type and scheme and is
        // reported as a type mismatch. f4's ftp scheme is a format error. f5's type 9 fails only
        // the import's FJLX range check; the validator passes it.
        assertEquals("[\"FJLJ字段值与FJLX类型不符\",\"FJLJ字段值格式异常\",\"FJLX只能取值0,1,2,3,4,5\"]", importLog);
        assertValidated("f1", null);
        assertValidated("f2", null);
        assertValidated("f3", "FJLJ字段值与type类型不符;");
        assertValidated("f4", "FJLJ字段值格式异常;");
        assertValidated("f5", null);
    }

    @Test
    void landChangeJson() throws Exception {
        // %<s repeats the previous argument, so tbdl_n1 always equals TBDL; TBMJ is fixed at 10.
        String row = "('%s','%s','%s','%<s','10','[%s]')";
        check("{field:'BHDL',type:'JSON',mustType:'O',dicno:'1001',level:2,gdlrlc:'013'}", "",
                "INSERT INTO DKJBXX(id,BSM,TBDL,tbdl_n1,TBMJ,BHDL) VALUES"
                        + String.format(row, "r1", "B1", "0101", "{\"code\":\"0201\",\"mj\":\"1\",\"gdlcqx\":\"6666\",\"gdlcqxtx\":\"x\"}") + ","
                        + String.format(row, "r2", "B2", "0201", "{\"code\":\"0101\",\"mj\":\"11\"}") + ","
                        + String.format(row, "r3", "B3", "0201", "{\"code\":\"0101\",\"mj\":\"1\"},{\"code\":\"0101\",\"mj\":\"2\"}") + ","
                        + String.format(row, "r4", "B4", "0201", "{\"code\":\"0101\",\"mj\":\"1.234\"}") + ","
                        + String.format(row, "r5", "B5", "0101", "{\"code\":\"0201\",\"mj\":\"1\",\"gdlcqx\":\"6666\"}") + ","
                        + String.format(row, "r6", "B6", "0101", "{\"code\":\"1104\",\"mj\":\"1\",\"gdlcqx\":\"1101\"}") + ","
                        + String.format(row, "r7", "B7", "0201", "{\"code\":\"0501\",\"mj\":\"1\"}") + ";");
        // r1 carries both gdlcqx and gdlcqxtx and passes. r2's mj of 11 is larger than TBMJ 10. r3
        // lists the same code twice. r4's mj has three decimals. r5 drops gdlcqxtx. r6 and r7 use
        // other code combinations. Each failing row gets one entry.
        assertEquals("[\"BHDL字段值格式错误\",\"BHDL字段值格式错误\",\"BHDL字段值精度不符合要求\",\"BHDL字段值不符合规范要求\","
                + "\"BHDL字段值不符合规范要求\",\"BHDL字段值不符合规范要求\"]", importLog);
        assertValidated("r1", null);
        assertValidated("r2", "BHDL字段值格式错误;");
        assertValidated("r3", "BHDL字段值格式错误;");
        assertValidated("r4", "BHDL字段值精度不符合要求;");
        for (String id : new String[]{"r5", "r6", "r7"}) {
            assertValidated(id, "BHDL字段值不符合规范要求;");
        }
    }
}

/*
 * Runs the land-change and value helpers of SqliteDataImporter and RuleDataValidator on the same
 * inputs side by side, so the two checks are pinned to the same results.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.exception.EncryptException;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LandChangeRulesTest {
    static final String TO_CONSTRUCTION = "[{\"code\":\"0201\",\"mj\":\"1\"}]";
    static final String TO_FARMLAND = "[{\"code\":\"0101\",\"mj\":\"1\"}]";

    @Test
    void changeTypesOfBothChecks() throws Exception {
        // The first pass uses the importer and the second the validator, which takes two extra
        // arguments passed as null.
        for (int i = 0; i < 2; i++) {
            boolean importer = i == 0;
            Change change = (tbdl, json) -> importer ? SqliteDataImporter.calcChangeType(tbdl, json)
                    : RuleDataValidator.calcChangeType(tbdl, json, null, null);
            // Surrounding whitespace on the current code is ignored. The cases map to types as
            // follows: 0101 to 0201 gives 0, 0201 to 0101 gives 1, any change involving 0501 gives
            // 2, and an empty string or an empty array gives 3.
            assertEquals(0, change.type(" 0101\t", TO_CONSTRUCTION));
            assertEquals(1, change.type("0201", TO_FARMLAND));
            assertEquals(2, change.type("0201", "[{\"code\":\"0501\",\"mj\":\"1\"}]"));
            assertEquals(2, change.type("0501", TO_FARMLAND));
            assertEquals(3, change.type("0101", ""));
            assertEquals(3, change.type("0101", "[]"));
            // A change from 0101 to 0101 throws in both checks with the same message.
            assertEquals("耕地流向耕地异常", assertThrows(Exception.class, () -> change.type("0101", TO_FARMLAND)).getMessage());
            // Entries missing either code or mj fail with the same message in both checks, but as
            // EncryptException from the importer and as RuntimeException from the validator.
            Class<? extends Exception> badChange = importer ? EncryptException.class : RuntimeException.class;
            assertEquals("变化地类格式错误", assertThrows(badChange, () -> change.type("0101", "[{\"mj\":\"1\"}]")).getMessage());
            assertEquals("变化地类格式错误", assertThrows(badChange, () -> change.type("0101", "[{\"code\":\"0201\"}]")).getMessage());
        }
    }

    /**
     * Hides the two calcChangeType signatures behind one lambda type whose method may throw any
     * checked exception.
     */
    interface Change {
        Integer type(String tbdl, String json) throws Exception;
    }

    @Test
    void landAndOutflowCodePairs() {
        // Every pair here, including codes with a trailing K, is accepted by both checks. Each
        // class's rejection is then shown with a pair of its own.
        String[][] pairs = {{"1104K", "1105"}, {"1202", "1201"}, {"1006", "1001"}, {"0307K", "0304"}, {"0403K", "0401"}, {"1108", "0001"}};
        for (String[] pair : pairs) {
            assertTrue(SqliteDataImporter.isValidLandCombination(pair[0], pair[1]));
            assertTrue(RuleDataValidator.isValidCodePair(pair[0], pair[1]));
        }
        assertFalse(SqliteDataImporter.isValidLandCombination("1202", "1101"));
        assertFalse(RuleDataValidator.isValidCodePair("0303", "0301"));
    }

    @Test
    void valueHelpersOfBothChecks() {
        // Matching works on whole comma-separated items, so 1 is not found in 12. The validator
        // version also accepts null, which returns false, and a non-string such as 3.
        assertTrue(SqliteDataImporter.containsValue("1,2,3", "2"));
        assertFalse(SqliteDataImporter.containsValue("12", "1"));
        assertFalse(RuleDataValidator.containsValue(null, "1"));
        assertTrue(RuleDataValidator.containsValue(3, "3"));

        // Both number checks take an optional sign and an optional fraction with digits on each
        // side of the dot. They reject a bare leading or trailing dot, exponent form, the empty
        // string and null.
        for (String number : new String[]{"-1.5", "+2", "10"}) {
            assertTrue(SqliteDataImporter.isNumeric(number) && RuleDataValidator.isNumber(number), number);
        }
        for (String notNumber : new String[]{"1.", ".5", "1e3", "", null}) {
            assertFalse(SqliteDataImporter.isNumeric(notNumber) || RuleDataValidator.isNumber(notNumber), notNumber);
        }
        assertTrue(SqliteDataImporter.isInteger("-12") && RuleDataValidator.isInteger("+7"));
        assertFalse(SqliteDataImporter.isInteger("1.0") || RuleDataValidator.isInteger(""));

        assertTrue(SqliteDataImporter.isPhone("13912345678") && RuleDataValidator.isPhoneNumber("19912345678"));
        assertFalse(SqliteDataImporter.isPhone("12912345678") || RuleDataValidator.isPhoneNumber("1391234567"));

        // Every space, tab and line break is removed, including inner ones, and the validator
        // version turns null into an empty string.
        assertEquals("0101", SqliteDataImporter.stripWhitespace(" 01\t0\r\n1 "));
        assertEquals("", RuleDataValidator.removeWhitespace(null));

        // Generated patterns follow the format's separators: the Chinese-character format accepts
        // single-digit month and day, and a dot format rejects dashes. An unrecognised format
        // still yields a pattern that matches a dash date with a colon time.
        assertTrue(Pattern.matches(RuleDataValidator.dateFormatToRegex("yyyy年MM月dd日"), "2024年1月2日"));
        assertTrue(Pattern.matches(RuleDataValidator.dateFormatToRegex("yyyy.MM.dd"), "2024.01.02"));
        assertFalse(Pattern.matches(RuleDataValidator.dateFormatToRegex("yyyy.MM.dd"), "2024-01-02"));
        assertTrue(Pattern.matches(RuleDataValidator.dateFormatToRegex("unknown"), "2024-01-02 03:04:05"));
    }
}

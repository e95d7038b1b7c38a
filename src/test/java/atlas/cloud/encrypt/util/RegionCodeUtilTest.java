/*
 * Pins down RegionCodeUtil's handling of region codes. This covers the level derived from length
 * and trailing zeros, parents, truncation and padding, containment and common parents,
 * municipality detection, suffix stripping, and the SQL prefix condition with quote escaping.
 */
package atlas.cloud.encrypt.util;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RegionCodeUtilTest {

    @Test
    void levelsOfCodes() {
        // Code lengths 2, 4, 6, 9 and 12 are read by their trailing zero groups: 110101001000 is
        // level 4 and 110101001001 is level 5. Both 1 and -1 are level 0, the comma-joined pair
        // gives 1, and a 3-digit code gives -1.
        String[][] levels = {{"1", "0"}, {"-1", "0"}, {"11", "1"}, {"1100", "1"}, {"1101", "2"}, {"110000", "1"},
                {"110100", "2"}, {"110101", "3"}, {"110000000", "1"}, {"110100000", "2"}, {"110101000", "3"},
                {"110101001", "4"}, {"110000000000", "1"}, {"110100000000", "2"}, {"110101000000", "3"},
                {"110101001000", "4"}, {"110101001001", "5"}, {"110101,110000", "1"}, {"123", "-1"}};
        for (String[] level : levels) {
            assertEquals(Integer.valueOf(level[1]), RegionCodeUtil.getCodeLevel(level[0]), level[0]);
        }
    }

    @Test
    void parentTruncatePadAndContainment() {
        assertEquals("110100", RegionCodeUtil.getParentCode("110101"));
        assertEquals("110000", RegionCodeUtil.getParentCode("110100"));
        // A province code's parent is 1, the same code that counts as level 0.
        assertEquals("1", RegionCodeUtil.getParentCode("110000"));
        // Trailing zero groups are dropped, so a 12-digit city code shrinks to 1101, and -1
        // becomes 1.
        assertEquals("1101", RegionCodeUtil.truncateToLevel("110100000000"));
        assertEquals("110101001", RegionCodeUtil.truncateToLevel("110101001000"));
        assertEquals("1", RegionCodeUtil.truncateToLevel("-1"));
        assertEquals("110101", RegionCodeUtil.truncateToLevelValue("110101001001", 3));
        // Level 5 pads to 12 digits and level 4 to 9. A longer code is cut down to the level's
        // length, and level 6 has no form and returns null.
        assertEquals("110101000000", RegionCodeUtil.padCodeToLevel("110101", 5));
        assertEquals("110101000", RegionCodeUtil.padCodeToLevel("110101", 4));
        assertEquals("110101001", RegionCodeUtil.padCodeToLevel("110101001001", 4));
        assertNull(RegionCodeUtil.padCodeToLevel("110101", 6));

        assertTrue(RegionCodeUtil.isParentCode("110000", "110101001001"));
        // 1 is a parent of any code, a child is never the parent of its own parent, and codes in
        // different provinces are unrelated.
        assertTrue(RegionCodeUtil.isParentCode("1", "650000"));
        assertFalse(RegionCodeUtil.isParentCode("110101", "110100"));
        assertFalse(RegionCodeUtil.isParentCode("110100", "120101"));
        assertTrue(RegionCodeUtil.containsParentCode(List.of("120000", "110100"), "110101"));
        assertFalse(RegionCodeUtil.containsParentCode(List.of("120000", "110102"), "110101"));
        // The common parent is the same in either argument order, and null when the provinces
        // differ.
        assertEquals("110100", RegionCodeUtil.getCommonParentCode("110101", "110100"));
        assertEquals("110100", RegionCodeUtil.getCommonParentCode("110100", "110101"));
        assertNull(RegionCodeUtil.getCommonParentCode("110101", "120101"));
    }

    @Test
    void municipalitiesSuffixesAndSqlCondition() {
        for (String city : new String[]{"110000", "120000", "310000", "500000"}) {
            assertTrue(RegionCodeUtil.isDirectCityCode(city));
        }
        assertFalse(RegionCodeUtil.isDirectCityCode("510000"));
        // stripAdminSuffix removes the whole minority autonomous-region suffix and each 省, 市 or 区
        // inside the name. stripMinoritySuffix removes only the ethnic part and keeps 自治区. A name
        // without a suffix is unchanged.
        assertEquals("新疆", RegionCodeUtil.stripAdminSuffix("新疆维吾尔自治区"));
        assertEquals("河北石家庄长安", RegionCodeUtil.stripAdminSuffix("河北省石家庄市长安区"));
        assertEquals("广西自治区", RegionCodeUtil.stripMinoritySuffix("广西壮族自治区"));
        assertEquals("北", RegionCodeUtil.stripAdminSuffix("北"));
        // The substring length is the truncated code's length plus one, so 1101 gives 5;
        // PostgreSQL substring from position 0 then yields 4 characters. A single quote is
        // doubled, and -1 gives an always-true condition.
        assertEquals(" substring(f_xzqdmsys, 0, 5) = '1101'", RegionCodeUtil.buildSqlCondition("110100"));
        assertEquals(" 1=1", RegionCodeUtil.buildSqlCondition("-1"));
        assertEquals(" substring(f_xzqdmsys, 0, 7) = '11''010'", RegionCodeUtil.buildSqlCondition("11'010"));
    }
}

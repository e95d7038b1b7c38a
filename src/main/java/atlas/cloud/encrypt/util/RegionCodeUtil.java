/*
 * Classifies and rewrites hierarchical region codes whose level is read from trailing zeros. The
 * codes come in 2-, 4-, 6-, 9- and 12-digit forms, and "1" or "-1" stands for the whole country at
 * level 0. getCodeLevel is the base that parent lookup, truncation, containment tests and SQL
 * filtering all build on. Containment is decided by truncating both codes to their significant
 * prefix and comparing the prefixes. Two further helpers strip fixed words from region names after
 * their first two characters.
 */
package atlas.cloud.encrypt.util;

import java.util.List;

public class RegionCodeUtil {
    /**
     * 判断码位级别（0级代表国家，即代码1/-1；多个代码以逗号分隔时取最小级别）
     */
    public static Integer getCodeLevel(String code) {
        // An item of any other length, including the empty string, keeps level -1, which then
        // becomes the minimum. For example, "110000" ends with "0000" and is level 1, "110100" is
        // level 2, and "110000,110101" gives 1.
        String[] codes = code.split(",");
        int minLevel = 5;
        for (String item:codes) {
            int level = -1;
            if (item.equals("1") || item.equals("-1")) {
                level = 0;
            } else if (item.length() == 12) {
                if (item.endsWith("0000000000")) {
                    level = 1;
                } else if (item.endsWith("00000000")) {
                    level = 2;
                } else if (item.endsWith("000000")) {
                    level = 3;
                } else if (item.endsWith("000")) {
                    level = 4;
                }else {
                    level = 5;
                }
            } else if (item.length() == 9) {
                if (item.endsWith("0000000")) {
                    level = 1;
                } else if (item.endsWith("00000")) {
                    level = 2;
                } else if (item.endsWith("000")) {
                    level = 3;
                }else {
                    level = 4;
                }
            } else if (item.length() == 6) {
                if (item.endsWith("0000")) {
                    level = 1;
                } else if (item.endsWith("00")) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else if (item.length() == 4) {
                if (item.endsWith("00")) {
                    level = 1;
                } else {
                    level = 2;
                }
            } else if (item.length() == 2) {
                level = 1;
            }
            if (level < minLevel) {
                minLevel = level;
            }
        }
        return minLevel;
    }

    /**
     * 补位：通过调整最后有效位生成父级码
     */
    public static String getParentCode(String code) {
        // Pads one level up, so "110101" (level 3) becomes "110100". A level-1 code gives "1",
        // while level-0 or unrecognised input asks for level -1 or -2 and gets null.
        int level = getCodeLevel(code);
        return padCodeToLevel(code, level -1);
    }

    /**
     * 截位：截取到当前码的实际有效级别（无有效位则不截）
     */
    public static String truncateToLevel(String code) {
        int level = getCodeLevel(code);
        // Level -1 matches no case, so unrecognised codes come back unchanged. "110100" (level 2)
        // becomes "1101".
        switch (level) {
            case 0: code = "1";break;
            case 1: code = code.substring(0, 2); break;
            case 2: code = code.substring(0, 4); break;
            case 3: code = code.substring(0, 6); break;
            case 4: code = code.substring(0, 9); break;
            case 5: code = code.substring(0, 12); break;
        }
        return code;
    }
    /**
     * 截位
     */
    public static String truncateToLevelValue(String code,Integer level) {
        // Levels outside 1 to 5 return the code unchanged, and a code shorter than the target
        // length throws StringIndexOutOfBoundsException.
        switch (level) {
            case 1: code = code.substring(0, 2); break;
            case 2: code = code.substring(0, 4); break;
            case 3: code = code.substring(0, 6); break;
            case 4: code = code.substring(0, 9); break;
            case 5: code = code.substring(0, 12); break;
        }
        return code;
    }
    /**
     * 补位
     */
    public static String padCodeToLevel(String code,Integer level) {
        // Levels 1 and 2 pad back to six digits and level 3 only cuts to six. Levels 4 and 5 cut
        // or zero-fill to exactly 9 or 12 characters.
        if (level.equals(0)) {
            code = "1";
        }else
        if (level.equals(1)) {
            code = code.substring(0, 2)+"0000";
        } else if (level.equals(2)) {
            code = code.substring(0, 4)+"00";
        } else if (level.equals(3)) {
            code = code.substring(0, 6);
        } else if (level.equals(4)) {
            if (code.length() >= 9) {
                code = code.substring(0, 9);
            }else{
                int len = 9 - code.length();
                for (int i = 0; i < len; i++) {
                    code = code + "0";
                }
            }
        } else if (level.equals(5)) {
            if (code.length() >= 12) {
                code = code.substring(0, 12);
            }else{
                int len = 12 - code.length();
                for (int i = 0; i < len; i++) {
                    code= code + "0";
                }
            }
        } else {
            return null;
        }
        return code;
    }

    /**
     * 父级判断：父级必须包含子级（0级代表国家，包含所有子级）
     */
    public static boolean isParentCode(String parent, String child) {
        // A country-level parent contains every child without the child being examined.
        if (getCodeLevel(parent) == 0) {
            return true;
        }
        parent = truncateToLevel(parent);
        child = truncateToLevel(child);
        // For example, parent "110000" truncates to "11" and child "110101" stays "110101", which
        // starts with "11", so the result is true. Equal codes also count as each other's parent.
        return parent.length() <= child.length() && child.startsWith(parent);
    }
    /**
     * 父级判断：列表中任一代码包含子级即返回true（0级代表国家，包含所有子级）
     */
    public static boolean containsParentCode(List<String> parentCodes, String childCode) {
        for (String parent: parentCodes) {
            if (isParentCode(parent,childCode)) return true;
        }
        return false;
    }
    /**
     * 共同父级（支持国家级为共同父级）
     */
    public static String getCommonParentCode(String code1, String code2) {
        // Returns one of the two inputs only when it contains the other. Siblings such as "110101"
        // and "110102" give null rather than their shared parent.
        if (isParentCode(code1,code2)) return code1;
        if (isParentCode(code2,code1)) return code2;
        return null;
    }

    public static boolean isDirectCityCode(String code){
        // Only these exact six-digit level-1 forms match, so "110100" returns false.
        if (code.equals("110000") || code.equals("120000") || code.equals("310000") || code.equals("500000")) {
            return true;
        }
        return false;
    }
    /**
     * 保留前两位，去掉其后的行政区划后缀及民族字样
     */
    public static String stripAdminSuffix(String code) {
        if (code == null || code.length() <= 2) return code;
        String provinceCode = code.substring(0, 2);
        String remainingName = code.substring(2);
        // The words are removed anywhere in the remainder, not only at its end, and "蒙古族" is
        // listed before "蒙古" so the whole word goes first. For example, "新疆维吾尔自治区" keeps "新疆"
        // while the rest empties, giving "新疆".
        String cleanName = remainingName.replaceAll("省|市|自治州|地区|区|县|自治区|维吾尔|藏族|回族|藏族|壮族|满族|蒙古族|蒙古|彝族|哈尼族|拉枯族|特别行政区", "");
        return provinceCode + cleanName;
    }

    /**
     * 保留前两位，去掉其后的民族字样及“特别行政区”
     */
    public static String stripMinoritySuffix(String code) {
        if (code == null || code.length() <= 2) return code;
        String provinceCode = code.substring(0, 2);
        String remainingName = code.substring(2);
        // Administrative words stay, so "新疆维吾尔自治区" becomes "新疆自治区".
        String cleanName = remainingName.replaceAll("维吾尔|藏族|回族|藏族|壮族|满族|蒙古族|蒙古|彝族|哈尼族|拉枯族|特别行政区", "");
        return provinceCode + cleanName;
    }

    public static String buildSqlCondition(String f_xzqdm) {
        // Country level produces an always-true condition, so no rows are filtered.
        if (getCodeLevel(f_xzqdm) == 0) return " 1=1";
        // For example, "110100" truncates to "1101" and yields " substring(f_xzqdmsys, 0, 5) =
        // '1101'", where the length argument is the prefix length plus one.
        f_xzqdm = truncateToLevel(f_xzqdm);
        // 转义单引号，防止拼接进 SQL 时被注入
        return " substring(f_xzqdmsys, 0, " + (f_xzqdm.length() + 1) + ") = '" + f_xzqdm.replace("'", "''") + "'";
    }
}

/*
 * Static helpers for date strings: one finds which pattern from a fixed list parses a whole
 * string, one turns a dash-separated date-time into epoch seconds, and one formats a millisecond
 * count given as decimal text.
 */
package atlas.cloud.encrypt.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd",
            "yyyy/MM/dd", "yyyy.MM.dd", "yyyy年MM月dd日", "yyyyMMdd"};

    /**
     * 识别时间字符串的格式，无法识别返回null
     */
    public static String detectDateFormat(String text) {
        for (String format : FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            // Strict parsing plus the full-length check rejects a string that only begins with a
            // valid date, so a date-time string fails yyyy-MM-dd and matches the pattern with the
            // time.
            if (sdf.parse(text, position) != null && position.getIndex() == text.length()) {
                return format;
            }
        }
        return null;
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转秒级时间戳
     */
    public static long parseEpochSeconds(String text) throws ParseException {
        // Parses in the JVM default time zone, and the integer division drops the milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime() / 1000;
    }

    /**
     * 毫秒时间戳格式化
     */
    public static String formatDate(String epochMillis, String pattern) {
        // Long.parseLong throws NumberFormatException when the text is not a number.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(epochMillis)));
    }
}

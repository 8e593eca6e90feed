/*
 * Converts between integer minute counts and the comma-separated hours,minutes text used for
 * display, with the dash marker standing for zero in both directions. It also offers small
 * arithmetic helpers for rounding and capping minute values and for building packed numeric date
 * and time forms.
 */
package com.fenrelia.hrms.tm.api.util;

import org.apache.commons.lang.StringUtils;

public class TimeUtils {

    public static final String ZERO_MINUTES = "--,--";

    /**
     * Rounds up to the next multiple: with multiple 15, value 47 has floor 45 and excess 2, giving
     * 60, while 45 stays 45. A multiple of 0 throws ArithmeticException.
     */
    public static Integer multipleCeil(int multiple, int value) {
        int multiplier = value / multiple;
        int floor = multiplier * multiple;
        int excess = value - floor;

        if (excess > 0) {
            value = floor + multiple;
        } else {
            value = floor;
        }
        return value;
    }

    public static Integer alignMaximum(int maximum, int value) {

        if (value > maximum) {
            return maximum;
        }
        return value;

    }

    public static int toHours(int minutes) {
        return minutes / 60;
    }

    public static int toMinutes(int minutes) {
        return minutes - toHours(minutes) * 60;
    }

    /**
     * Only String input is parsed; null and other types give null. Plain digits are a total minute
     * count, so "125" gives 125. With a comma, the left part is hours and the right part is
     * minutes, and either part may be empty: "12,25" gives 745 and ",30" gives 30. Minutes above
     * 59 are kept as they are, so "1,90" gives 150.
     */
    public static Integer parseMinutes(Object value) {
        if (value != null) {
            if (value instanceof String) {
                String text = String.valueOf(value);
                // The marker is compared before trimming, so a padded marker fails the character
                // check below and returns null.
                if (ZERO_MINUTES.equals(text)) {
                    return 0;
                }

                text = text.trim();

                if ("".equals(text)) {
                    return null;
                }

                if (!StringUtils.containsOnly(text, "0123456789,")) {
                    return null;
                }

                if (StringUtils.countMatches(text, ",") > 1) {
                    return null;
                }

                int hours = -1;
                int minutes = -1;

                if (!text.contains(",")) {
                    int num = Integer.valueOf(text);
                    hours = toHours(num);
                    minutes = toMinutes(num);

                } else {

                    int idx = text.indexOf(',');

                    String hs = text.substring(0, idx);
                    String ms = text.substring(idx + 1);

                    int hv = 0;
                    int mv = 0;

                    if (!StringUtils.isEmpty(hs)) {
                        hv = Integer.valueOf(hs);
                    }

                    if (!StringUtils.isEmpty(ms)) {
                        mv = Integer.valueOf(ms);
                    }

                    hours = hv;
                    minutes = mv;
                }

                return hours * 60 + minutes;
            }

        }
        return null;
    }

    public static String showMinutes(Integer value) {
        if (value == null) {
            return null;
        }
        if (value.intValue() == 0) {
            return ZERO_MINUTES;
        }
        int minsum = value;
        int hours = toHours(minsum);
        int minutes = toMinutes(minsum);

        return StringUtils.leftPad(Integer.toString(hours), 2, "0") + ","
                + StringUtils.leftPad(Integer.toString(minutes), 2, "0");
    }

    /**
     * Joins a four-digit year with two-digit month and day and parses the result, so year 5, month
     * 3, day 7 gives 50307.
     */
    public static Integer toYYYYMMDD(int year, int month, int day) {
        return new Integer(String.format("%04d%02d%02d", year, month, day));
    }

    /**
     * 125 minutes gives "0205"; hours above 99 widen the result beyond four digits.
     */
    public static String toHHMM(int minutes) {
        return String.format("%02d%02d", toHours(minutes), toMinutes(minutes));
    }

    public static void main(String[] args) {
        System.out.println(parseMinutes("12,25"));
    }

}

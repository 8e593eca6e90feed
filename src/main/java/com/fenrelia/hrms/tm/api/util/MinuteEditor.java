/*
 * Binds an Integer minute count to H,MM text for a JavaBeans property editor. setAsText parses
 * through TimeUtils.parseMinutes, and getAsText formats by the same rules as
 * TimeUtils.showMinutes, so 125 shows as 02,05 and zero shows as the ZERO_MINUTES marker.
 */
package com.fenrelia.hrms.tm.api.util;

import java.beans.PropertyEditorSupport;

import org.apache.commons.lang.StringUtils;

// Minute editor
public class MinuteEditor extends PropertyEditorSupport {

    @Override
    public String getAsText() {
        return convert((Integer) this.getValue());
    }

    @Override
    public void setAsText(String value) throws IllegalArgumentException {
        // A String argument selects the Object overload, so the text is parsed; text with
        // characters other than digits and one comma sets null.
        this.setValue(convert(value));
    }

    public static int toHours(int minutes) {
        return minutes / 60;
    }

    public static int toMinutes(int minutes) {
        return minutes - toHours(minutes) * 60;
    }

    public static Integer convert(Object value) throws IllegalArgumentException {
        return TimeUtils.parseMinutes(value);
    }

    public static String convert(Integer value) {
        if (value == null) {
            return null;
        }
        if (value.intValue() == 0) {
            return TimeUtils.ZERO_MINUTES;
        }
        int minsum = value;
        int hours = toHours(minsum);
        int minutes = toMinutes(minsum);

        return StringUtils.leftPad(Integer.toString(hours), 2, "0") + ","
                + StringUtils.leftPad(Integer.toString(minutes), 2, "0");
    }
}

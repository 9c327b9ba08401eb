/*
 * Turns a timestamp string into the short label of a chat list. parse accepts 10-digit epoch
 * seconds, 11 to 13 digits as milliseconds, or one of three date patterns. QQFormatTime then
 * measures the result against midnight today to choose the label. Text that cannot be parsed is
 * returned unchanged.
 */
package com.synelio.module_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Chat-list style time of "yyyy-MM-dd HH:mm:ss" text (or epoch millis): "HH:mm" today,
     * "昨天 HH:mm" yesterday, the weekday within the week, "MM-dd" this year, else "yyyy-MM-dd".
     */
    public static String QQFormatTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMs = 24L * 60 * 60 * 1000;
        long start = today.getTimeInMillis();
        long t = date.getTime();
        // Future times also satisfy this test, so they show as a time of today.
        if (t >= start) {
            return format("HH:mm", date);
        } else if (t >= start - dayMs) {
            return "昨天 " + format("HH:mm", date);
        } else if (t >= start - 6 * dayMs) {
            String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            // DAY_OF_WEEK runs from 1 for Sunday, hence the minus one.
            return week[then.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format("MM-dd", date);
        }
        return format("yyyy-MM-dd", date);
    }

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        String s = time.trim();
        if (s.matches("\\d{10,13}")) {
            long v = Long.parseLong(s);
            // Ten digits are seconds and are scaled to milliseconds; longer values are used as
            // milliseconds.
            return new Date(s.length() == 10 ? v * 1000 : v);
        }
        // parse(String) can stop before the end of the text, so the longest pattern is tried first
        // to keep the time of day.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

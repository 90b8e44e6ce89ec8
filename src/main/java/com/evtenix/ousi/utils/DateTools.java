/*
 * Date helpers built on SimpleDateFormat with the default locale and time zone: parsing server
 * time strings, reformatting them, relative "ago" text, and today, yesterday and month strings.
 * parse tries a millisecond string first and then each of PATTERNS in turn, and StrToStrDate uses
 * it to reformat into any pattern. Each call creates its own formatter.
 */
package com.evtenix.ousi.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTools {

    /** 服务器时间字符串可能的格式(或毫秒数)，按顺序尝试 */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static Date parse(String str) {
        // 毫秒数
        if (str.matches("\\d{10,}")) {
            return new Date(Long.parseLong(str));
        }
        // PATTERNS runs from longest to shortest because parse(String) need not consume the whole
        // input: "yyyy-MM-dd" tried first would accept "2017-03-01 08:30:00" and drop the time.
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over.
                sdf.setLenient(false);
                return sdf.parse(str);
            } catch (ParseException e) {
                // 试下一个格式
            }
        }
        return null;
    }

    /**
     * "yyyy-MM-dd" 字符串转Date，解析不了返回null
     */
    public static Date ConverToDate(String strDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把服务器的时间字符串转成指定格式，例如 "2017-03-01 08:30:00" -> "08:30"；解析不了时原样返回
     */
    public static String StrToStrDate(String str, String pattern) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Date date = parse(str);
        if (date == null) {
            // A string that cannot be parsed is returned unchanged rather than emptied.
            return str;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 距现在多久：刚刚、x分钟前、x小时前、x天前，超过30天显示日期
     *
     * @param time 毫秒
     */
    public static String getAgoTime(long time) {
        // A time in the future gives a negative difference and so "刚刚". For example, 90 minutes
        // ago gives 5,400,000 ms, past the hour limit, and integer division makes it "1小时前".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        // From 30 days on, the absolute date and time are shown instead.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 时间字符串按格式转毫秒，解析不了返回0
     */
    public static long getDateStringTime(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 例: 03月01日
     */
    public static String getMonthAndDay(Date date) {
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    /**
     * 例: 星期三
     */
    public static String getWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKS
        // starting at 星期日.
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 当前年月 yyyy-MM
     */
    public static String getYearAndMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getYearMonthDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String nowTimeForDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 昨天 yyyy-MM-dd
     */
    public static String yestodayDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.add crosses month and year boundaries, so on the first of a month this gives
        // the last day of the previous month.
        c.add(Calendar.DATE, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}

/*
 * Turns second counts and millisecond timestamps into display strings for durations and
 * countdowns. Every method except secToTime and unitFormat reads the server time from
 * SharePreSystem and subtracts it from the target timestamp. A target earlier than the server time
 * gives a zero result. Day, hour and minute values come from integer division, so partial units
 * are dropped, except where a method adds one to the day count.
 */
package com.evtenix.ousi.utils;

import android.text.TextUtils;

public class TimeUtil {

    /**
     * 秒转时间
     */
    public static String secToTime(int second) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        if (second <= 0) {
            return "0 小时 00 分 0 秒";
        } else {
            minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                timeStr = "0 小时" + unitFormat(minute) + " 分 " + unitFormat(second) + " 秒";
                return timeStr;
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99 小时 59 分 59 秒";
                }
                minute = minute % 60;
                // The remaining seconds are rebuilt by subtracting whole hours and minutes, which
                // equals second % 60.
                second = second - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + " 小时 " + unitFormat(minute) + " 分 " + unitFormat(second) + " 秒";
                return timeStr;
            }
        }
    }

    /**
     * Pads only 0 to 9 to two digits. Negative values and values of 10 or more are returned
     * unchanged, so 100 stays "100".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Splits the remaining milliseconds into days, hours and minutes. For example, 90,060,000 ms
     * gives 1 day, then 3,660,000 ms left gives 1 hour, then 60,000 ms gives 1 minute, so the
     * result is "1天1小时1分钟".
     */
    public static String parseTime(long time) {
        String sTime;
        long serverTime = SharePreSystem.getInstance().getServerTime();
        long restTime = time - serverTime;

        if (restTime < 0) {
            sTime = "0天" + " " + "0小时" + " " + "0分钟";
        } else {
            long day = restTime / (24 * 60 * 60 * 1000);
            long hours = (restTime - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            long min = (restTime - day * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
            sTime = day + "天" + hours + "小时" + min + "分钟";
        }
        return sTime;
    }

    /**
     * Under one full day gives the "不足1天" label. Otherwise whole days plus one are shown, so 36
     * hours left shows "2天".
     */
    public static String getDayTime(long time) {
        String sTime;
        long serverTime = SharePreSystem.getInstance().getServerTime();
        long restTime = time - serverTime;

        if (restTime < 0) {
            sTime = "0天" + " ";
        } else {
            long day = restTime / (24 * 60 * 60 * 1000);
            if (day == 0) {
                sTime = "不足1天";
            } else {
                sTime = (day + 1) + "天";
            }
        }
        return sTime;
    }

    /**
     * An empty or null string returns "0". Text that is not a number makes Long.parseLong throw
     * NumberFormatException. Less than one day left gives "1" here, with no special label.
     */
    public static String getDayTime(String sTime) {

        if (TextUtils.isEmpty(sTime)) {
            return "0";
        }
        long time = Long.parseLong(sTime);
        String sTime2;
        long serverTime = SharePreSystem.getInstance().getServerTime();
        long restTime = time - serverTime;

        if (restTime < 0) {
            sTime2 = "0";
        } else {
            long day = restTime / (24 * 60 * 60 * 1000);
            sTime2 = (day + 1) + "";
        }
        return sTime2;
    }


    /**
     * Returns the day count plus one as three zero-padded digits: 4 days left gives "005", 11
     * gives "012", and 999 or more gives "999".
     */
    public static String getDayTime2(long time) {
        String sTime;
        long serverTime = SharePreSystem.getInstance().getServerTime();
        long restTime = time - serverTime;

        if (restTime < 0) {
            sTime = "000";
        } else {
            long day = restTime / (24 * 60 * 60 * 1000);
            if (day == 0) {
                sTime = "001";
            } else if ((day + 1) < 10) {
                sTime = "00" + (day + 1);
            } else if ((day + 1) >= 10 && (day + 1) < 100) {
                sTime = "0" + (day + 1);
            } else if ((day + 1) >= 100 && (day + 1) < 1000) {
                sTime = (day + 1) + "";
            } else {
                sTime = "999";
            }
        }
        return sTime;
    }

    /**
     * Whole minutes remaining, rounded down and cast to int.
     */
    public static int getMinuteTime(long timeStamp) {
        long time = timeStamp;
        long serverTime = SharePreSystem.getInstance().getServerTime();
        long restTime = time - serverTime;
        if (restTime < 0) {
            return 0;
        } else {
            return (int) (restTime / (1000 * 60));
        }
    }

    /**
     * 倒计时
     */
    public static String getTimeBelong(long time) {
        String sTime;
        long serverTime = SharePreSystem.getInstance().getServerTime();
        long restTime = time - serverTime;
        if (restTime < 0) {
            sTime = "00时00分";
        } else {
            int h = (int) (restTime / (60 * 60 * 1000));
            // The 60L makes the h product long-valued before it is subtracted.
            int m = (int) ((restTime - h * (60L * 60 * 1000)) / (60 * 1000));
            if (h < 10) {
                if (m < 10) {
                    sTime = "0" + h + "时" + "0" + m + "分";
                } else {
                    sTime = "0" + h + "时" + m + "分";
                }
            } else {
                if (m < 10) {
                    sTime = h + "时" + "0" + m + "分";
                } else {
                    sTime = h + "时" + m + "分";
                }
            }
        }
        return sTime;
    }

    /**
     * True only when the target is strictly earlier than the server time. A target equal to the
     * server time returns false.
     */
    public static boolean isTimeDaoqi(long time) {
        boolean isDao = false;
        long serverTime = SharePreSystem.getInstance().getServerTime();
        long restTime = time - serverTime;
        if (restTime < 0) {
            isDao = true;
        } else {
            isDao = false;
        }
        return isDao;
    }
}

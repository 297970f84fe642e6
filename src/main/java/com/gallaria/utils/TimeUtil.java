/*
 * Static helpers convert between date-time strings, epoch milliseconds or seconds, and display
 * labels, using SimpleDateFormat in the JVM's default time zone and locale. The relative-time
 * methods parse the input and the current time with the same pattern and take the difference in
 * whole seconds. They map that difference to a label, or fall back to a month-day string from
 * longsToTimeString. getListTime and getAsOfTime chain getNewTime, which yields epoch seconds,
 * into getStrTime or getNewStrTime, which multiply back by 1000 before formatting. The class has
 * no fields; formatters are built inside the methods, so calls share no state.
 */
package com.gallaria.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <p>简单时间操作类</p>
 */
public class TimeUtil {

    /**
     * 获得当前格式化时间
     */
    public static String getNowTime() {
        // The current time is kept to the second; timeLogic, timeTsLogic and isNew parse this
        // string back with the same pattern, so "now" has no milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    public static String getNowTime(String format) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 时间戳转为标准时间
     *
     * @param time
     * @return
     */
    public static String longsToTimeString(String time) {
        System.out.println("time==" + time);
        String dateString = "";
        try {
            // The input is epoch milliseconds as decimal text; trim lets surrounding spaces
            // through. A null or non-numeric input fails here, the catch swallows it, and "" is
            // returned.
            Long number = Long.parseLong(time.trim());
            Date date = new Date(number);/* 将毫秒数转换成Date对象 */
            // Month and day are not zero-padded, so the fifth day of the third month becomes
            // "3-5".
            dateString = new SimpleDateFormat("M-d").format(date);/* 日期格式化 */
        } catch (Exception e) {
        }
        System.out.println("dateString==" + dateString);
        return dateString;
    }

    /**
     * 时间逻辑处理
     *
     * @param dateTime
     * @return
     */
    public static String timeLogic(String dateTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(dateTime);
            // Both values go through the same second-precision pattern, so s is whole elapsed
            // seconds, positive for past times and zero or negative for the current second or the
            // future.
            Date now = format.parse(getNowTime());
            long oldTime = date.getTime();
            long nowTime = now.getTime();
            long s = (nowTime - oldTime) / 1000;

            StringBuffer sb = new StringBuffer();
            // Each bucket's lower bound is inclusive and its upper bound exclusive. For example, s
            // = 3725 reaches the hour branch and 3725 / 3600 gives "1小时前". Spans of four days or
            // more, and s <= 0, fall through to the month-day form.
            if (s > 0 && s < 60) {
                sb.append(s + "秒前");
                return sb.toString();
            } else if (s >= 60 && s < 60 * 60) {
                sb.append((s / 60) + "分钟前");
                return sb.toString();
            } else if (s >= 60 * 60 && s < 60 * 60 * 24) {
                sb.append((s / 3600) + "小时前");
                return sb.toString();
            } else if (s >= 60 * 60 * 24 && s < 60 * 60 * 24 * 2) {
                sb.append("1天前");
                return sb.toString();
            } else if (s >= 60 * 60 * 24 * 2 && s < 60 * 60 * 24 * 3) {
                sb.append("2天前");
                return sb.toString();
            } else if (s >= 60 * 60 * 24 * 3 && s < 60 * 60 * 24 * 4) {
                sb.append("3天前");
                return sb.toString();
            } else if (s >= 60 * 60 * 24 * 4) {
                return longsToTimeString(oldTime + "");
            } else {
                return longsToTimeString(oldTime + "");
            }
        } catch (Exception e) {
            // Text that does not match the pattern is handed on as if it were milliseconds, so a
            // numeric millisecond string still yields "M-d" and any other text yields "".
            return longsToTimeString(dateTime);
        }
    }

    /**
     * 时间逻辑处理
     *
     * @param dateTime
     * @return
     */
    public static String timeTsLogic(String dateTime) {
        // Slashes become dashes first, so slash-separated dates reach the same pattern and buckets
        // as timeLogic. A null argument throws NullPointerException here, before the try.
        dateTime = dateTime.replace("/", "-");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(dateTime);
            Date now = format.parse(getNowTime());
            long oldTime = date.getTime();
            long nowTime = now.getTime();
            long s = (nowTime - oldTime) / 1000;

            StringBuffer sb = new StringBuffer();
            if (s > 0 && s < 60) {
                sb.append(s + "秒前");
                return sb.toString();
            } else if (s >= 60 && s < 60 * 60) {
                sb.append((s / 60) + "分钟前");
                return sb.toString();
            } else if (s >= 60 * 60 && s < 60 * 60 * 24) {
                sb.append((s / 3600) + "小时前");
                return sb.toString();
            } else if (s >= 60 * 60 * 24 && s < 60 * 60 * 24 * 2) {
                sb.append("1天前");
                return sb.toString();
            } else if (s >= 60 * 60 * 24 * 2 && s < 60 * 60 * 24 * 3) {
                sb.append("2天前");
                return sb.toString();
            } else if (s >= 60 * 60 * 24 * 3 && s < 60 * 60 * 24 * 4) {
                sb.append("3天前");
                return sb.toString();
            } else if (s >= 60 * 60 * 24 * 4) {
                return longsToTimeString(oldTime + "");
            } else {
                return longsToTimeString(oldTime + "");
            }
        } catch (Exception e) {
            return longsToTimeString(dateTime);
        }
    }

    /**
     * 是否是24小时之内的 当天的
     *
     * @param dateTime
     * @return
     */
    public static boolean isNew(String dateTime) {
        boolean isNew = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(dateTime);
            Date now = format.parse(getNowTime());
            long oldTime = date.getTime();
            long nowTime = now.getTime();
            long s = (nowTime - oldTime) / 1000;
            StringBuffer sb = new StringBuffer();
            // Both bounds are inclusive: exactly 86400 seconds (24 hours) still counts as new.
            // Future times and unparseable input give false.
            if (s >= 0 && s <= 60 * 60 * 24) {
                isNew = true;
            } else {
                isNew = false;
            }
        } catch (Exception e) {
            isNew = false;
        }
        return isNew;
    }

    /**
     * 获取当前时间的时间戳
     *
     * @return
     */
    public static String getTime() {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 转化成 yyyy-MM-dd 格式的日期
     *
     * @param time
     * @return
     */
    public static String getTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = null;
        try {
            // On a parse failure timeString stays null; the trim below then throws, the catch
            // swallows it, and "" is returned.
            timeString = String.valueOf(format.parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateString = "";
        try {
            Long number = Long.parseLong(timeString.trim());
            Date date = new Date(number);/* 将毫秒数转换成Date对象 */
            dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);/* 日期格式化 */
        } catch (Exception e) {
        }
        return dateString;
    }

    public static String getThenDate() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // Calendar.add clamps the day to the target month's length, so day 31 plus three months
        // into a 30-day month gives day 30. Only the three-months-ahead value is returned, to the
        // minute.
        calendar.add(Calendar.MONTH, 3);
        Date rightDate = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = formatter.format(rightDate);
        String dateString1 = formatter.format(curDate);
        return dateString;
    }

    public static String getNewTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeString = null;
        try {
            // The millisecond value divided by 1000 gives its whole seconds, e.g.
            // 1700000000123 gives "1700000000". A parse failure returns null.
            timeString = String.valueOf(format.parse(time).getTime() / 1000);
        } catch (ParseException e) {
        }
        return timeString;
    }

    public static String getStrTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The input is epoch seconds. new Long throws NumberFormatException for null or
        // non-numeric text. Multiplying by 1000 gives milliseconds, formatted as a four-digit
        // year, two-digit month and two-digit day joined by 年, 月 and 日.
        long lt = new Long(time);
        return sdf.format(new Date(lt * 1000L));
    }

    public static String getNewStrTime(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Same seconds-to-milliseconds step as getStrTime, with the pattern supplied by the
        // caller.
        long lt = new Long(time);
        return sdf.format(new Date(lt * 1000L));
    }

    public static String old2new(String time, String oldFormat, String newFormat) {
        SimpleDateFormat format = new SimpleDateFormat(oldFormat);
        String timeString = null;
        try {
            // The round trip through whole seconds drops any milliseconds. If the parse fails,
            // timeString stays null and new Long below throws NumberFormatException.
            timeString = String.valueOf(format.parse(time).getTime() / 1000);
        } catch (ParseException e) {
        }
        SimpleDateFormat sdf = new SimpleDateFormat(newFormat);
        long lt = new Long(timeString);
        return sdf.format(new Date(lt * 1000L));
    }

    public static String getListTime(String time) {
        // A null from getNewTime, meaning the input did not parse, surfaces as
        // NumberFormatException inside getStrTime.
        String timeStamp = getNewTime(time);
        return getStrTime(timeStamp);
    }

    public static String getAsOfTime(String time) {
        // Re-emits the input in yyyy-MM-dd HH:mm, padding unpadded fields and dropping any
        // seconds.
        String timeStamp = getNewTime(time);
        return getNewStrTime(timeStamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * 获取过去或者未来 任意天后的日期
     *
     * @param intervals 相差的天数
     * @return 日期
     */
    public static String getOldDate(int intervals) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar is lenient by default, so an out-of-range day rolls over: day 30 plus 5 in a
        // 31-day month gives day 4 of the next month. Negative intervals move back the same way.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + intervals);
        date = null;
        try {
            // Formatting and re-parsing cuts the time to midnight; the result is formatted again,
            // giving the same yyyy-MM-dd text.
            date = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(date);

    }

    /**
     * 获取几天后的日期
     *
     * @param intervals
     * @return
     */
    public static String getOldDate(String dates, int intervals) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dates);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Same rollover as the no-argument form, applied to the parsed dates string; an
            // unparseable input returns "".
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + intervals);
            date = sdf.parse(sdf.format(calendar.getTime()));
            return sdf.format(date);
        } catch (ParseException e) {
            return "";
        }

    }

    /**
     * date1是否大于date2
     *
     * @param date1
     * @param date2
     * @param format
     * @return
     */
    public static boolean isDateOneBigger(String date1, String date2, String format) {
        boolean isBigger = false;
        // The caller's pattern is used for both strings, so the two must share one layout.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(date1);
            dt2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Equal times count as bigger. Both strings must match format, or dt1/dt2 stay null.
        if (dt1.getTime() >= dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * 0  为相等 、 1 为  date1在date2之后  、 -1 为 date1在date2之前
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int compare_date(String date1, String date2) {
        // Comparison is to the minute with the 24-hour "HH" field. A parse failure also returns 0,
        // so 0 alone does not prove equality.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            // Returns 1 when date1 is later and -1 when it is earlier.
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取天数
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static int getDayCount(String startDate, String endDate, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date startD = null, endD = null;
        try {
            startD = df.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endD = df.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar a = new GregorianCalendar();
        GregorianCalendar b = new GregorianCalendar();
        // If either parse failed, its Date is null and setTime throws NullPointerException.
        a.setTime(startD);
        b.setTime(endD);
        long diff = b.getTimeInMillis() - a.getTimeInMillis();
        // Integer division truncates toward zero: 36 hours gives 1, and an end before the start
        // gives a negative count.
        return (int) (double) (diff / 1000 / 60 / 60 / 24);
    }

    /**
     * 时间格式转换
     *
     * @param time
     * @return
     */
    public static String dateToString(Date time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // Formats the given Date with the caller's pattern.
        return formatter.format(time);
    }
}

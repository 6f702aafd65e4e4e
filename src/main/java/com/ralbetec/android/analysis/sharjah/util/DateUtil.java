/*
 * Converts between date strings, Date objects and millisecond timestamps using SimpleDateFormat
 * patterns. It also derives calendar facts from java.util.Calendar in the device's default time
 * zone: month lengths, weekday positions, week, month and year bounds, day, hour and minute
 * differences, and relative-time labels. Callers reach it through the lazily created singleton
 * from getInstance. Most methods build a fresh formatter or Calendar per call, while the two
 * public formatter fields are shared by the week, month and year helpers. The difference methods
 * chain: getMinuteDiff builds on getHourDiff, which builds on getDayDiff, which counts year
 * lengths with isLeapYear, and getRelativeTimeDesc chooses among them.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.annotation.SuppressLint;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Patterns use SimpleDateFormat syntax; dateFormat and dateTimeFormat also seed the
     * thread-local formatters and getDayStartMillis/getDayEndMillis.
     */
    public final static String dateFormat = "yyyy-MM-dd";
    public final static String timeFormat = "HH:mm:ss";
    public final static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public final static String minuteDateTimeFormat = "yyyy-MM-dd HH:mm";
    public final static String usDateFormat = "MM/dd/yyyy";
    public final static String monthDayFormat = "MM/dd";
    public final static String shortTimeFormat = "HH:mm";
    /**
     * getAmPm returns amMarker for hours below 12 and pmMarker from 12 on.
     */
    public final static String amMarker = "AM";
    public final static String pmMarker = "PM";
    public final static String yearMonthFormat = "yyyy-MM";

    /**
     * isoDateFormatter serves the month, week and year helpers, and usDateFormatter serves the
     * one-week, one-year and month-offset helpers; SimpleDateFormat keeps mutable parse state, and
     * unlike the ThreadLocal holders below, these instances are not confined to one thread.
     */
    public SimpleDateFormat isoDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat usDateFormatter = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * SimpleDateFormat is not thread-safe, so each ThreadLocal gives every thread its own
     * instance, created by initialValue on that thread's first get(); parseDefault reads
     * dateFormatHolder.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(dateTimeFormat);
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(dateFormat);
        }
    };

    private static DateUtil instance = null;

    private DateUtil() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check under the class lock
     * stops two threads that both saw null from each constructing one.
     */
    public static DateUtil getInstance() {
        if (instance == null) {
            synchronized (DateUtil.class) {
                if (instance == null) {
                    instance = new DateUtil();
                }
            }
        }
        return instance;
    }

    public void printDemo(String[] args) {

        String demo = getRelativeTimeDesc("2012-3-2 12:2:20", "MM月dd日  HH:mm");
        System.out.println(demo);
    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years, while 1900 is not because it is divisible by
     * 100 but not by 400.
     */
    public boolean isLeapYear(int year) {
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }

    /**
     * 返回某年某月开始的那天的零时零分
     */
    @SuppressLint("SimpleDateFormat")
    public Date getFirstDayOfMonthDate(int year, int month) {
        // The month is zero-padded, so (2024, 3) gives "2024-03-01", parsed as midnight in the
        // default zone; the formatter is lenient, so month 13 rolls to January of the next year,
        // and a parse failure prints the message and returns null.
        String d = year + "-" + (month > 9 ? month : ("0" + month)) + "-01";
        try {
            return isoDateFormatter.parse(d);
        } catch (ParseException pe) {
            System.out.println(pe.getMessage());
        }
        return null;
    }

    /**
     * The month is 1-based and converted to Calendar's 0-based field; the day is set to 1 first so
     * a current day such as 31 cannot push a shorter month forward before getActualMaximum reads
     * it, e.g. (2024, 2) gives 29 and (2023, 2) gives 28.
     */
    public int getMaxDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 返回某年某月的天数(先定位到该月1日再计算)
     */
    public int getDaysInMonth(int year, int month) {
        // Same computation as getMaxDayOfMonth.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getFirstDayOfWeekIndex(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // getFirstDayOfMonthDate must not return null here, since Calendar.setTime dereferences
        // its argument.
        cal.setTime(getFirstDayOfMonthDate(year, month));
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;// 0为星期天
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so w lies between 0 and 6; March
        // 2024 begins on a Friday and gives 5.
        return w < 0 ? 0 : w;
    }

    /**
     * 取得当前日期所在周的星期天(星期天视为一周的最后一天)
     */
    public String getSundayOfWeekFormatted(String format) {
        // formatDayOfWeek treats Sunday as the end of a Monday-first week, so on a Wednesday this
        // returns the date four days ahead.
        return formatDayOfWeek(format, Calendar.SUNDAY);
    }

    /**
     * 取得当前日期所在周的星期一
     */
    public String getMondayOfWeekFormatted(String format) {
        // On a Sunday, formatDayOfWeek returns the Monday six days earlier, which keeps Sunday in
        // the same Monday-to-Sunday week.
        return formatDayOfWeek(format, Calendar.MONDAY);
    }

    /**
     * targetWeekday is a Calendar weekday constant such as Calendar.SUNDAY, not a count of days.
     */
    private String formatDayOfWeek(String format, int targetWeekday) {
        // Returns today when it already matches targetWeekday; otherwise it shifts today by a day
        // offset and formats the result with the caller's pattern, and any exception, such as an
        // invalid pattern, prints a stack trace and yields null.
        try {
            Calendar now = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(format);
            int weekday = now.get(Calendar.DAY_OF_WEEK);
            if (weekday == targetWeekday) {
                return df.format(now.getTime());
            } else {
                int offset = targetWeekday - weekday;

                // 星期天算作下一个星期天
                if (targetWeekday == Calendar.SUNDAY) {
                    // Adding 7 targets the following Sunday: from Wednesday (4) the offset is 8 -
                    // 4 = 4, and from Saturday (7) it is 1.
                    targetWeekday = targetWeekday + 7;
                    offset = targetWeekday - weekday;
                    now.add(Calendar.DAY_OF_MONTH, offset);
                } else {
                    // Other targets use the plain difference within Calendar's Sunday-first week,
                    // e.g. Thursday (5) to Monday (2) is -3; on a Sunday (1) that difference would
                    // be +1, so 7 is subtracted to land six days back.
                    now.add(Calendar.DAY_OF_MONTH, weekday == Calendar.SUNDAY ? offset - 7 : offset);
                }

                return df.format(now.getTime());
            }
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public String convertDateTimeFormat(String sDate, String desFormat) {
        try {
            Calendar now = new GregorianCalendar();
            // Input must match yyyy-MM-dd HH:mm:ss; e.g. "2024-03-05 14:07:00" with "MM/dd" gives
            // "03/05", and any parse or pattern error gives null.
            DateFormat df = new SimpleDateFormat(dateTimeFormat);
            now.setTime(df.parse(sDate));
            DateFormat ddf = new SimpleDateFormat(desFormat);
            return ddf.format(now.getTime());
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public String convertEnglishDate(String sDate, String desFormat) {
        try {
            Calendar now = new GregorianCalendar();
            // Parses text like "Mar 05,2024 02:07:00 PM", with no space after the comma and a
            // 12-hour clock; the English locale lets month names and markers parse on any device
            // locale, so that example with "yyyy-MM-dd HH:mm:ss" becomes "2024-03-05 14:07:00".
            DateFormat df = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
            now.setTime(df.parse(sDate));
            DateFormat ddf = new SimpleDateFormat(desFormat);
            return ddf.format(now.getTime());
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public long getDayStartMillis() {
        try {
            // Today's date plus midnight is parsed back in the default zone; if parseDate returns
            // null, getTime throws NullPointerException and the catch turns it into -1.
            String today = formatNow(dateFormat) + " 00:00:00";
            return parseDate(today, dateTimeFormat).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取当天结束(即次日零点)的时间戳
     */
    public long getDayEndMillis() {
        try {
            // Lenient parsing rolls hour 24 into 00:00:00 of the next day, so on a day without a
            // daylight-saving change the result is 86,400,000 ms after getDayStartMillis.
            String today = formatNow(dateFormat) + " 24:00:00";
            return parseDate(today, dateTimeFormat).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 根据毫秒时间戳和时间格式得到日期时间String
     *
     * @param desFormat yyyy-MM-dd HH:mm:ss
     */
    public String formatMillisLocal(long nowmillis, String desFormat) {
        // The Calendar round-trip keeps the same instant; only the formatter's zone, the device
        // default, decides the wall-clock fields.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(nowmillis);
        DateFormat ddf = new SimpleDateFormat(desFormat);
        ddf.setTimeZone(TimeZone.getDefault());
        return ddf.format(cal.getTime());
    }


    public String formatMillisWithZone(long nowmillis, String desFormat) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(nowmillis);
        DateFormat ddf = new SimpleDateFormat(desFormat);
        ddf.setTimeZone(TimeZone.getDefault());
        return ddf.format(cal.getTime());
    }

    /**
     * 将UTC时间字符串转换为本地时区的时间字符串
     */
    public String convertUtcToLocal(String sDate, String srcFormat, String desFormat) {
        DateFormat df = new SimpleDateFormat(srcFormat);
        // The text is read as UTC and written in the device zone, e.g. "2024-03-05 10:00:00"
        // becomes "2024-03-05 14:00:00" in a UTC+4 zone.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = df.parse(sDate);
        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }
        SimpleDateFormat ddf = new SimpleDateFormat(desFormat);
        ddf.setTimeZone(TimeZone.getDefault());
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long from
        // getTime formats the same as the Date would.
        return ddf.format(date.getTime());
    }

    public Date parseDate(String sDate, String format) {
        // On ParseException a stack trace is printed and null is returned; getAmPm checks for that
        // null, and the catch blocks in getDayStartMillis/getDayEndMillis turn it into -1.
        DateFormat df = new SimpleDateFormat(format);
        try {
            return df.parse(sDate);
        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public Date parseDefault(String sDate) {
        try {
            // Reuses this thread's yyyy-MM-dd formatter and returns null without logging when the
            // text does not parse.
            return dateFormatHolder.get().parse(sDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 取得当前日期所在周的星期天(以星期一为一周的第一天)
     */
    public String getThisWeekSunday() {
        int mondayPlus = getMondayOffset();
        GregorianCalendar currentDate = new GregorianCalendar();
        // The Monday offset plus 6 gives the Sunday that ends a Monday-first week, e.g. on
        // Wednesday -2 + 6 = +4.
        currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
        Date monday = currentDate.getTime();
        return isoDateFormatter.format(monday);
    }

    /**
     * 取得当前日期所在周的星期一
     */
    public String getThisWeekMonday() {
        int mondayPlus = getMondayOffset();
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, mondayPlus);
        Date monday = currentDate.getTime();
        return isoDateFormatter.format(monday);
    }

    public int getMondayOffset() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Days back to this week's Monday: Monday (2) gives 0 and Saturday (7) gives -5, while
        // Sunday gives -6 so that it belongs to the week starting the previous Monday.
        return (day == 1) ? (-6) : (2 - day);// 1为周日
    }

    /**
     * 取得一周前的日期
     */
    public String getDateOneWeekAgo() {
        Calendar calendar = Calendar.getInstance();
        // The lenient Calendar normalises a day below 1 into the previous month, e.g. 2024-03-03
        // becomes day -4 of March, read as 02/25/2024.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 7);
        Date oneWeekAgo = calendar.getTime();
        return usDateFormatter.format(oneWeekAgo);
    }

    /**
     * 取得一周后的日期
     */
    public String getDateOneWeekLater() {
        Calendar calendar = Calendar.getInstance();
        // A day beyond the month's length rolls forward, e.g. 2024-03-28 gives 04/04/2024.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 7);
        Date oneWeekLater = calendar.getTime();
        return usDateFormatter.format(oneWeekLater);
    }

    /**
     * 取得一年后的日期
     */
    public String getNextYearDate() {
        Calendar calendar = Calendar.getInstance();
        // The change is resolved leniently against the unchanged month and day, so 2024-02-29
        // becomes 2025-02-29, which normalises to 03/01/2025.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        Date oneYearLater = calendar.getTime();
        return usDateFormatter.format(oneYearLater);
    }

    /**
     * 取得当前日期offset个月之后的日期
     */
    public String getMonthOffsetDate(int offset) {
        Calendar calendar = Calendar.getInstance();
        // MONTH values outside 0–11 roll the year, and the kept day is normalised, so 2024-01-31
        // with offset 1 becomes Feb 31, read as 03/02/2024; a negative offset moves backwards.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + offset);
        Date offsetDate = calendar.getTime();
        return usDateFormatter.format(offsetDate);
    }

    /**
     * 取得当前月
     */
    public int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so adding 1 gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public String getMonthStart(String month) {
        Calendar cal = Calendar.getInstance();
        try {
            // The argument is a full yyyy-MM-dd date, not a month number, and the lenient parser
            // also accepts unpadded text like "2024-12-1"; e.g. "2024-03-15" gives "2024-03-01".
            cal.setTime(isoDateFormatter.parse(month));
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            return isoDateFormatter.format(cal.getTime());
        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public String getMonthEnd(String month) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(isoDateFormatter.parse(month));
            // The last valid day replaces the parsed one, e.g. "2024-02-10" gives "2024-02-29".
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            return isoDateFormatter.format(cal.getTime());
        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public String getYearStart() {
        Calendar cal = Calendar.getInstance();
        // Builds unpadded text like "2024-1-1", which the lenient parse and reformat turn into
        // "2024-01-01".
        String month = cal.get(Calendar.YEAR) + "-" + "1" + "-1";
        try {
            Date date = isoDateFormatter.parse(month);
            return isoDateFormatter.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public String getYearEnd() {
        Calendar cal = Calendar.getInstance();
        // December 1 of this year passes through getMonthEnd to give "2024-12-31", which is then
        // parsed and reformatted unchanged.
        String month = cal.get(Calendar.YEAR) + "-" + "12" + "-" + "1";
        try {
            Date date = isoDateFormatter.parse(getMonthEnd(month));
            return isoDateFormatter.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }
    }

    /**
     * 取得当前日期，返回MM/dd/yyyy格式化后的值
     */
    public String getCurrentUsDate() {
        return formatCurrentDate(usDateFormat);
    }

    /**
     * 取得当前日期，返回格式化后的值
     */
    public String formatCurrentDate(String format) {
        Date date = new Date();
        // Text fields such as month names follow the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 将毫秒时间戳格式化为yyyy-MM-dd日期
     */
    public String formatDefaultDate(long mms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mms);
        DateFormat formatter = new SimpleDateFormat(dateFormat);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(calendar.getTime());
    }

    public String formatTimestamp(long timestamp, String format) {
        SimpleDateFormat dateFormat = null;
        try {
            // The local dateFormat hides the static pattern constant; format(Object) treats the
            // boxed long as epoch milliseconds, and an invalid pattern is caught and gives null.
            dateFormat = new SimpleDateFormat(format);
            String dateStr = dateFormat.format(timestamp);
            return dateStr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String formatNow(String dateFormat) {
        try {
            GregorianCalendar now = new GregorianCalendar();
            // The parameter hides the static constant of the same name, so getDayStartMillis
            // passing that constant gets a yyyy-MM-dd result.
            DateFormat df = new SimpleDateFormat(dateFormat);
            return df.format(now.getTime());
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public String formatDuration(long durationMills) {
        // Values up to 1000 ms stay in milliseconds, and above that whole seconds are shown, with
        // minutes only from 2 minutes on: 1000 ms stays milliseconds, 90,000 ms gives 90 seconds,
        // and 125,000 ms gives 2 minutes 5 seconds.
        if (durationMills > 1000) {
            long seconds = durationMills / 1000;
            long mins = seconds / 60;

            if (mins > 1) {
                return mins + "分" + seconds % 60 + "秒";
            } else {
                return seconds + "秒";
            }
        }

        return durationMills + "毫秒";
    }

    public String getAmPm(String time, String format) {
        Date date = parseDate(time, format);
        if (date == null) {
            return null;
        }
        // getHours reads 0–23 in the default zone, so with "HH:mm", "12:30" gives PM and "00:15"
        // gives AM.
        int hour = date.getHours();
        if (hour >= 12) {
            return pmMarker;
        }
        return amMarker;
    }

    public boolean isToday(long nowmillis) {
        // 首先判断是否是同一天
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(System.currentTimeMillis()));
        final int syear = ca.get(Calendar.YEAR);
        final int sday = ca.get(Calendar.DAY_OF_YEAR);

        ca.setTime(new Date(nowmillis));
        final int eyear = ca.get(Calendar.YEAR);
        final int eday = ca.get(Calendar.DAY_OF_YEAR);

        if (syear == eyear && sday == eday) {
            return true;
        }
        return false;
    }

    /**
     * 获取两个毫秒时间的天数差([来自] - [去向])
     */
    public int getDayDiff(long fromMills, long toMills) {
        Calendar cal_from = Calendar.getInstance();
        cal_from.setTimeInMillis(fromMills);

        Calendar cal_to = Calendar.getInstance();
        cal_to.setTimeInMillis(toMills);

        // The result is the calendar-date difference from minus to, ignoring time of day, and a
        // positive value means from is later; from 2024-01-02 (day 2) to 2023-12-31 (day 365)
        // gives 2 - 365 + 365 = 2.
        int fromY = cal_from.get(Calendar.YEAR);
        int toY = cal_to.get(Calendar.YEAR);
        int fromD = cal_from.get(Calendar.DAY_OF_YEAR);
        int toD = cal_to.get(Calendar.DAY_OF_YEAR);

        if (fromY - toY > 0) { // 来自的年份较晚
            int days = fromD - toD;
            for (int y = toY; y < fromY; y++) {
                days += isLeapYear(y) ? 366 : 365;
            }
            return days;
        } else if (fromY - toY < 0) { // 来自的年份较早
            int days = fromD - toD;
            // The reverse case: from 2023-12-31 to 2024-01-02 gives 365 - 2 - 365 = -2.
            for (int y = fromY; y < toY; y++) {
                days -= isLeapYear(y) ? 366 : 365;
            }
            return days;
        } else {
            return fromD - toD;
        }
    }

    public int getHourDiff(long fromMills, long toMills) {
        Calendar cal_from = Calendar.getInstance();
        cal_from.setTimeInMillis(fromMills);

        Calendar cal_to = Calendar.getInstance();
        cal_to.setTimeInMillis(toMills);

        int fromH = cal_from.get(Calendar.HOUR_OF_DAY);
        int toH = cal_to.get(Calendar.HOUR_OF_DAY);

        // Adds the hour-of-day difference to 24 per calendar day with minutes ignored, so 11:00
        // against 10:59 counts 1 while 10:59 against 10:00 counts 0.
        return fromH - toH + getDayDiff(fromMills, toMills) * 24;

    }

    public int getMinuteDiff(long fromMills, long toMills) {
        Calendar cal_from = Calendar.getInstance();
        cal_from.setTimeInMillis(fromMills);

        Calendar cal_to = Calendar.getInstance();
        cal_to.setTimeInMillis(toMills);

        int fromMinute = cal_from.get(Calendar.MINUTE);
        int toMinute = cal_to.get(Calendar.MINUTE);

        // Adds the minute-of-hour difference to 60 per hour from getHourDiff, with seconds
        // ignored.
        return fromMinute - toMinute + getHourDiff(fromMills, toMills) * 60;
    }

    public boolean isBeforeOrEqual(String fromDate, String toDate) {
        // Both texts must be yyyy-MM-dd; a day difference of zero or less means fromDate is on or
        // before toDate, so equal dates give true, and a parse failure gives false.
        SimpleDateFormat cdf = new SimpleDateFormat(dateFormat);

        Calendar cal_from = Calendar.getInstance();
        Calendar cal_to = Calendar.getInstance();
        int dayDiff = 0;
        try {
            cal_to.setTime(cdf.parse(toDate));
            cal_from.setTime(cdf.parse(fromDate));
            dayDiff = getDayDiff(cal_from.getTimeInMillis(), cal_to.getTimeInMillis());
        } catch (Exception e) {
            return false;
        }

        return dayDiff <= 0;
    }

    /**
     * <br>
     * 功能简述:获取模糊时间(昨天, 前天, 3天前, 3小时前，3分钟前，刚刚等)，解析失败时返回原字符串
     */
    public String getRelativeTimeDesc(String datestr, String format) {
        // Starts as the input, so when an exception is swallowed below, datestr comes back
        // unchanged.
        String today = datestr;

        SimpleDateFormat cdf = new SimpleDateFormat(format);

        Calendar cal_from = Calendar.getInstance();
        Calendar cal_to = Calendar.getInstance();
        int dayDiff = 0;
        try {

            cal_to.setTime(cdf.parse(datestr));
            cal_from.setTime(new Date());

            // The parsed target is "to" and now is "from", so a positive value means the target is
            // in the past; a pattern without year fields parses into 1970, which gives a large day
            // count.
            dayDiff = getDayDiff(cal_from.getTimeInMillis(), cal_to.getTimeInMillis());
            // A difference of 1 maps to yesterday, 2 to the day before, and more to "N days ago",
            // and negative values mirror this; calendar dates decide, so 23:50 yesterday seen at
            // 00:05 reads as yesterday.
            if (dayDiff > 0) {
                if (dayDiff == 2) { // 前天
                    today = "前天";
                } else if (dayDiff > 2) { // 前3天
                    today = dayDiff + "天前";
                } else {
                    today = "昨天";
                }
            } else if (dayDiff < 0) {
                if (dayDiff == -1) {
                    today = "明天";
                } else if (dayDiff == -2) {
                    today = "后天";
                } else {
                    today = Math.abs(dayDiff) + "天后";
                }
            } else {// 一天内的情况
                // This branch runs only on the same calendar date, so this is the plain
                // hour-of-day difference; equal hours fall through to minutes, and an equal minute
                // gives the just-now label.
                int hourDiff = getHourDiff(cal_from.getTimeInMillis(), cal_to.getTimeInMillis());
                if (hourDiff > 0) {
                    today = hourDiff + "小时前";
                } else if (hourDiff < 0) {
                    today = Math.abs(hourDiff) + "小时后";
                } else {
                    int minuteDiff = getMinuteDiff(cal_from.getTimeInMillis(), cal_to.getTimeInMillis());
                    if (minuteDiff > 0) {
                        today = minuteDiff + "分钟前";
                    } else if (minuteDiff < 0) {
                        today = Math.abs(minuteDiff) + "分钟后";
                    } else {
                        today = "刚刚";
                    }

                }
            }
        } catch (Exception e) {
        }

        return today;
    }

    /**
     * 根据一个日期，返回是星期几的字符串
     */
    public String getWeekdayName(String sdate, String format) {

        Calendar cal = new GregorianCalendar();

        // A parse failure returns an error label instead of a weekday name.
        DateFormat df = new SimpleDateFormat(format);
        try {
            cal.setTime(df.parse(sdate));
        } catch (Exception e) {
            return "错误";
        }

        // 一周的第几天
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;

        // Indexes 0 through 6 map to Sunday through Saturday, the same mapping as
        // getFirstDayOfWeekIndex.
        switch (week) {
            case 0:
                return "星期日";
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            default:
                return "星期日";
        }
    }

    public Date addDateField(Date currentDate, int addUnit, int delta) {
        GregorianCalendar cal = new GregorianCalendar();
        try {
            // addUnit is a Calendar field constant such as Calendar.DATE, and delta may be
            // negative; if setTime throws, cal still holds its creation time, which is returned.
            cal.setTime(currentDate);
            cal.add(addUnit, delta);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    public String addToDate(String dateStr, String dateFormat, int addUnit, int delta) {
        try {
            GregorianCalendar now = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(dateFormat);
            // One pattern both parses and reformats, and add clamps to the month length, so
            // ("2024-01-31", "yyyy-MM-dd", Calendar.MONTH, 1) gives "2024-02-29"; an invalid
            // pattern's IllegalArgumentException is not caught.
            now.setTime(df.parse(dateStr));
            now.add(addUnit, delta);
            return df.format(now.getTime());
        } catch (ParseException pe) {
            pe.printStackTrace();
            return null;
        }

    }

    public String getCurrentMonthStart(String format) {
        try {
            GregorianCalendar now = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(format);
            // Only the day changes, and the current time of day is kept.
            now.set(Calendar.DATE, 1);
            return df.format(now.getTime());
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public String getCurrentMonthEnd(String format) {
        try {
            GregorianCalendar now = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(format);
            now.set(Calendar.DATE, 1);
            // roll changes DATE without carrying into MONTH, so day 1 minus one wraps to the last
            // day of the same month, e.g. 31 in March.
            now.roll(Calendar.DATE, -1);
            return df.format(now.getTime());
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public String formatDate(Date date, String format) {

        DateFormat df = new SimpleDateFormat(format);
        try {
            // A null date makes format throw, and the catch turns that into null.
            return df.format(date);
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }
    }

    public boolean isCurrentMonth(int year, int month) {
        // month is 1-based, matching getCurrentMonth.
        return year == getCurrentYear() && month == getCurrentMonth();
    }

    public String formatAddedDate(Date date, String format, int addUnit, int delta) {
        try {
            GregorianCalendar now = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(format);
            now.setTime(date);
            now.add(addUnit, delta);
            return df.format(now.getTime());
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }

    }

    public String formatOffsetNow(String dateFormat, int addUnit, int delta) {
        try {
            DateFormat df = new SimpleDateFormat(dateFormat);
            GregorianCalendar now = new GregorianCalendar();
            // Shifts the current moment, e.g. (Calendar.HOUR, -3) gives three hours ago.
            now.add(addUnit, delta);
            return df.format(now.getTime());
        } catch (Exception pe) {
            pe.printStackTrace();
            return null;
        }
    }


    public int getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public int getCurrentMinute() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MINUTE);
    }

    /**
     * 获取当天对应的星期索引 以1-7标识，1为星期天
     */
    public int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int getDayOfMonth(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @SuppressLint("SimpleDateFormat")
    public int[] getWeekDates() {
        int[] week = new int[7];
        Calendar cal = Calendar.getInstance();
        // Steps back at most six days to Monday, whatever the locale's first day of the week, so
        // on a Sunday it reaches the previous Monday.
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cal.add(Calendar.DATE, -1);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < 7; i++) {
            // Each day becomes a yyyyMMdd integer, e.g. 20240304 through 20240310, so numeric
            // order matches date order.
            week[i] = Integer.parseInt(format.format(cal.getTime()));
            cal.add(Calendar.DATE, 1);
        }
        return week;

    }

    @SuppressLint("SimpleDateFormat")
    public int getDateAsInt(long timeMills){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // A date of 2024-03-05 in the default zone gives 20240305.
        return Integer.parseInt(format.format(new Date(timeMills)));
    }

    @SuppressLint("SimpleDateFormat")
    public int getTodayAsInt(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return Integer.parseInt(format.format(new Date(System.currentTimeMillis())));
    }

    @SuppressLint("SimpleDateFormat")
    public int getWeekAgoDateInt(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        return Integer.parseInt(format.format(cal.getTime()));
    }
}

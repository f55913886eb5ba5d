package com.valvodor.mobile.scene.util;

import com.valvodor.mobile.scene.util.text.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 获取当前的星期
     */
    public static int getCurrentWeekDay() {
        // Calendar numbering: 1 is Sunday through 7 is Saturday.
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 将时间s, 格式化成需要的字符格式!
     * @param duration 单位: 秒
     */
    public static String formatDuration(int duration) {
        // Input is in seconds. Minutes are not zero-padded below an hour, and seconds are padded to
        // two digits. Example: 125 gives "2:05", 65 gives "1:05" and 3725 gives "1:02:05".
        int hour = duration / 3600;
        int minute = ((duration % 3600) / 60);
        int second = (duration % 60);
        
        String durationStr = null;
        if(second < 10)
            durationStr = StringUtil.joinAll(new Object[]{minute, ":0", second});
        else
            durationStr = StringUtil.joinAll(new Object[]{minute, ":", second});
        
        if(hour >= 1)
            durationStr = StringUtil.joinAll(new Object[]{hour, minute < 10 ? ":0" : ":", durationStr});
        
        return durationStr;
    } // end formatDuration

    /**
     * 格式化yyyy-MM-dd HH:mm
     * @param dateMillis
     * @see #formatDateTime(java.util.Date)
     */
    public static String formatDateTimeToMinute(long dateMillis) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads.
        // format() takes the long boxed as a Long of epoch millis.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dateMillis);
    }
    
    public static String formatDate(Date aDate) {
        return formatDateWithPattern(aDate, "yyyy-MM-dd");
    } // end formatDate
    
    public static String formatDateWithPattern(Date aDate, String aPattern) {
        SimpleDateFormat sdf;
        String strDate = null;
        
        // An invalid pattern falls back to yyyy-MM-dd. A null date makes both attempts fail and
        // returns null.
        try {
            sdf = new SimpleDateFormat(aPattern);
            strDate = sdf.format(aDate);
        } catch (Exception e) {
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                strDate = sdf.format(aDate);
            } catch (Exception e1) {
            }
        }
        
        return strDate;
    } // end formarDate
    
    /**
     * 判断给出的两个日期是否是同一天 
     * @param date1
     * @param date2
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Days are compared in the default time zone by their formatted yyyy-MM-dd text.
        return date1 != null && date2 != null && formatDate(date1).equals(formatDate(date2));
    }
    
    public static String getCurrentDateTime() {
        String strDate = "";
        
        // Returns "" if formatting throws.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strDate = sdf.format(new Date());
        } catch (Exception e) {
        }
        
        return strDate;
    } // end getCurrentDateTime
    
    public static String formatTimeOfDay(long dateMillis) {
        return new SimpleDateFormat("HH:mm").format(dateMillis);
    }
    
    public static String formatDateTime(Date aDate) {
        return formatDateTimeWithPattern(aDate, "yyyy-MM-dd HH:mm:ss");
    }
    
    public static String formatDateTimeWithPattern(Date aDate, String aPattern) {
        SimpleDateFormat sdf;
        String strDate = null;
        
        // An invalid pattern falls back to yyyy-MM-dd HH:mm:ss. A null date returns null.
        try {
            sdf = new SimpleDateFormat(aPattern);
            strDate = sdf.format(aDate);
        } catch (Exception e) {
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                strDate = sdf.format(aDate);
            } catch (Exception e1) {
            }
        }
        
        return strDate;
    } // end formarDate
    
    /**
     * 获取 Date, 然后和当前时间比较
     * @param days 可以是负数, 或者0;
     * @return Date (current day +- days)
     */
    public static Date getDateAfterDays(int days) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, days);
        return now.getTime();
    }
    
    /**
     * 当前时间是一天中的第几分钟, 例如 10:30 为 630
     */
    public static int getTimeOfDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    public static int getCurrentHour() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    } // end getCurrentHour
    
    /**
     * 对聊天时间特别处理：
     *      1>晚于当前的时间，显示未知；
     *      2>当天的时间，显示时间如：今天 10:32；
     *      3>昨天的时间，显示时间如：昨天 10:32；
     *      4>其他的，显示时间如：10月27日
     * @param dataTime
     */
    public static String formatChatTime(Date dataTime) {
        String strTime = "";
        
        // 时间的转换:
        Date curDate = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(curDate);
        now.add(Calendar.DAY_OF_MONTH, -1);
        Date yesDay = getPreviousDay(curDate);
        
        // A time later than now shows 未知.
        if(curDate.before(dataTime)) {
            strTime = "未知";
        } else if(isSameDay(curDate, dataTime)) {
            strTime = new SimpleDateFormat("今天 HH:mm").format(dataTime);
        } else if(isSameDay(yesDay, dataTime)) {
            strTime = new SimpleDateFormat("昨天 HH:mm").format(dataTime);
        } else {
            strTime = new SimpleDateFormat("MM月dd日").format(dataTime);
        }
        
        return strTime;
    } // end formatChatTime
    
    public static String getCurrentTimeOfDay() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    } // end getCurrentTimeOfDay

    /**
     * 时间显示:
     * <br>     s1: 1分钟内的时间, 显示 刚刚;
     * <br>     s2: 3个小时内的时间, 显示 xx分钟前/xx小时前;
     * <br>     s3: 本日内的时间, 显示 今天 xx:xx;
     * <br>     s4: 昨天的时间, 显示 昨天 xx:xx;
     * <br>     s5: 前天的时间, 显示 前天 xx:xx;
     * <br>     s6: 本月内的时间, 显示 本月d号;
     * <br>     s7: 本年内的时间, 显示 今年M月d日;
     * <br>     s8: 其他: 显示 YY年M月d日;
     * <br>     s9: 未知: 显示 未知; 
     * @param timeDate
     */
    public static String formatRelativeTime(Date timeDate) {
        String str = "";
        
        // 时间的转换:
        Date now = new Date();
        long curTimeMillis = now.getTime();
        long date = timeDate.getTime();
        
        Calendar aDate = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        aDate.setTime(timeDate);
        nowDate.setTime(now);
        // 毫秒转成秒
        long intervalTime = (curTimeMillis - date) / 1000;
        
        // A negative interval means the time is in the future.
        if(intervalTime < 0) {  // 显示: 未知
            str = "未知";
        } else if (intervalTime < 60) { //    s1
            str = "刚刚";
        } else if(intervalTime < 3600) {    // s2
            str = intervalTime / 60 + "分钟前";
        } else if(intervalTime < 3600 * 3) {    // s2
            str = intervalTime / 3600 + "小时前";
        } else {    // s3 - s8
            // 月份
            int month = aDate.get(Calendar.MONTH);
            int curMonth = nowDate.get(Calendar.MONTH);
            // 年份
            int year = aDate.get(Calendar.YEAR);
            int curYear = nowDate.get(Calendar.YEAR);
            // 日期
            int day = aDate.get(Calendar.DAY_OF_MONTH);
            int curday = nowDate.get(Calendar.DAY_OF_MONTH);
            
            // This branch is reached only for times 3 hours or more in the past, so an earlier
            // time on the same day still shows 今天.
            if(curYear == year) {   // 同一年
                if(curMonth == month) { // 同一月
                    if(curday == day) { // 同一日, 显示: 今天
                        str = formatDateTimeWithPattern(timeDate, "今天 HH:mm");
                    } else if((curday - 1) == day) {    // 昨天, 显示: 昨天
                        str = formatDateTimeWithPattern(timeDate, "昨天 HH:mm");
                    } else if((curday - 2) == day) {    // 前天, 显示: 前天
                        str = formatDateTimeWithPattern(timeDate, "前天 HH:mm");
                    } else {   // 本月内, 显示: 本月d号
                        str = formatDateTimeWithPattern(timeDate, "本月d号");
                    }
                } else {    // 显示: 今年M月d日
                    str = formatDateTimeWithPattern(timeDate, "今年M月d日");
                }
            } else {    // 非今年, 显示: YY年M月d日
                str = formatDateTimeWithPattern(timeDate, "YY年M月d日");
            }
        }
        
        return str;
    }
    
    public static String getTomorrowDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Adds a fixed 86,400,000 ms, which fits in int before widening, rather than one calendar
        // day.
        return format.format(new Date().getTime() + 24 * 60 * 60 * 1000);
    }
    
    /**
     *   获取某一天的前一天   
     */
    private static Date getPreviousDay(Date date) {
        // Calendar.add rolls over month and year, so for the 1st of a month this gives the last
        // day of the previous month.
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        now.add(Calendar.DAY_OF_MONTH, -1);
        Date previousDate = now.getTime();
        
        return previousDate;
    }
}

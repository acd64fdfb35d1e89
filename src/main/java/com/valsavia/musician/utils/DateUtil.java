/*
 * Converts between millisecond timestamps, Date and Calendar values and text in many fixed
 * patterns, and turns durations into clock-style or unit-suffixed strings. Most helpers build a
 * new SimpleDateFormat on each call, in the default locale and time zone. The ThreadLocal fields
 * near the end instead keep one formatter per thread, read by getTimeStrInDay*, getTimeStrInYMDHM,
 * getDateFormatInHourMin and the parse helpers. On bad input, many parsers return the current
 * time, 0 or null instead of throwing; getY_M_DStr and parseStrInMillis let the failure reach the
 * caller.
 */
package com.valsavia.musician.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * Holds no instance state. The only shared state is the per-thread formatter caches declared
 * further down.
 */
public class DateUtil {

	/**
	 * Holds the same pattern as PATTERN_1.
	 */
	public static final String		FORMAT_2 = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Has no separator between the day and the hour, so the date digits run straight into the
	 * time.
	 */
	public static final String	PATTERN		= "yyyy-MM-ddHH:mm:ss";
	public static final String	PATTERN_1	= "yyyy-MM-dd HH:mm:ss";
	public static final String	PATTERN_2	= "yyyy年MM月dd日 HH:mm";
	public static final String	PATTERN_3	= "yyyy-MM-dd";
	public static final String	PATTERN_4	= "yyyy-MM-dd HH:mm";
	public static final String	PATTERN_5	= "yyyy-MM";



	/**
	 * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
	 * getTime and getTimeString reach this method for their output.
	 */
	public static String dateFormat(Date date, String format){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(date);
	}

	public static String dateToString(Date date) {
		SimpleDateFormat formatDate = new SimpleDateFormat(PATTERN_1);
		return formatDate.format(date);
	}


	/**
	 * 获取两个时间差的天数
	 *
	 * @param start
	 * @param end
	 * @return
	 */
	public static int daysOfTwo(Date start, Date end) {
		// Calendar days in local time, years included: Dec 31 to Jan 1 of the next year gives 1.
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		// The zone and daylight offsets shift UTC millis to local wall-clock millis before
		// dividing by 86,400,000. Both instants are therefore cut at local midnight, and the time
		// of day drops out: 23:59 and 00:01 on the next day still differ by 1.
		long day1 = (cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 86400000L;
		cal.setTime(end);
		long day2 = (cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 86400000L;
		// The result is negative when end falls on an earlier day than start.
		return (int) (day2 - day1);
	}

	/**
	 *
	 * 根据出生日期计算年龄
	 *
	 * @param birthDayStr
	 *            yyyy-MM-dd格式的出生日期
	 * @return
	 */
	public static int getAgeFromBirthTime(String birthDayStr) {
		// Expects at least three dash-separated numeric parts. Fewer parts throw
		// ArrayIndexOutOfBoundsException. Text after the day, such as a time, makes parseInt throw
		// NumberFormatException.
		birthDayStr = birthDayStr.trim();
		String[] dateArr = birthDayStr.split("-");
		java.util.Calendar cal = java.util.Calendar.getInstance();
		int yearBirth = Integer.parseInt(dateArr[0]);
		int monthBirth = Integer.parseInt(dateArr[1]);
		int dayOfMonthBirth = Integer.parseInt(dateArr[2]);

		int yearNow = cal.get(java.util.Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to match the 1-based month parsed from the
		// string.
		int monthNow = cal.get(java.util.Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(java.util.Calendar.DAY_OF_MONTH);

		int ageDiffYear = yearNow - yearBirth;
		int ageDiffMonth = monthNow - monthBirth;
		int ageDiffDay = dayOfMonthNow - dayOfMonthBirth;

		// Stays 0 when the birth year is after the current year, because no branch below assigns
		// it then.
		int age = 0;
		// Once this year's birthday has been reached (today counts), the result is the year
		// difference; before that, it is one less. Born 2000-05-10: on 2024-06-01 this gives 24,
		// and on 2024-03-01 it gives 23. A birth date in the current year gives 0.
		if (ageDiffYear >= 0) {
			if (ageDiffYear == 0) {
				if (ageDiffMonth < 0) {
					age = 0;
				} else if (ageDiffMonth == 0) {
					if (ageDiffDay < 0) {
						age = 0;
					} else if (ageDiffDay >= 0) {
						age = 0;
					}
				} else if (ageDiffMonth > 0) {
					age = 0;
				}
			} else if (ageDiffYear > 0) {
				// The birthday month has not come yet this year, so one full year is still
				// missing.
				if (ageDiffMonth < 0) {
					age = ageDiffYear - 1;
				} else {
					if (ageDiffMonth == 0) {
						if (ageDiffDay >= 0) {
							if (ageDiffDay >= 0) {
								age = ageDiffYear;
							}
						} else {
							age = ageDiffYear - 1;
						}
					} else if (ageDiffMonth > 0) {
						age = ageDiffYear;
					}
				}
			}
		}
		return age;
	}

	/**
	 * 获取当前时间 时间格式为 yyyy-MM-dd HH:mm:ss
	 *
	 */
	public static String getCurrentDateString() {
		// Uses the same pattern as PATTERN_1 and reads the clock at call time.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
	}

	/**
	 *
	 * @param hourStr
	 *            HH:mm格式的时间
	 * @return
	 */
	public static Date getDateByHM(String hourStr) {
		// Only hour and minute are parsed, so the other fields keep SimpleDateFormat's epoch-day
		// defaults in the default zone. Returns null when parsing fails.
		Date d = null;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			d = sdf.parse(hourStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static DateFormat getDateFormatInHourMin() {
		// Returns the calling thread's own cached "HH:mm" formatter. Passing it to another thread
		// gives up the per-thread isolation.
		return DF_IN_HOUR_MIN.get();
	}

	/**
	 * 年-月
	 * @param mDate
	 * @return
	 */
	public static String getDateTag(long mDate){
		Date date =new Date(mDate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
		return simpleDateFormat.format(date) ;
	}

	/**
	 * 时间戳转年月日
	 * @param mDate
	 * @return
	 */
	public static String getDateToString(long mDate) {
		Date date = null;
		// Zero or a negative timestamp means "now", so 0 gives today's date rather than the epoch
		// day.
		if(mDate <= 0){
			date = new Date();
		}else{
			date = new Date(mDate);
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date) ;
	}

	public static String getDotMD(String _date) {
		// Expects the full "yyyy-MM-dd HH:mm:ss" form. If parsing fails, getYMDHMSDate returns the
		// current time, so the result is today's month and day.
		Date date = getYMDHMSDate(_date);
		SimpleDateFormat format = new SimpleDateFormat("MM.dd");
		return format.format(date);
	}

	public static String getDotYMD(long mDate) {
		Date date =new Date(mDate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return simpleDateFormat.format(date) ;
	}

	/**
	 *将毫秒数转化为时分秒
	 * @param totalSeconds
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getInterval(Long totalSeconds){

		// One day in milliseconds. The argument is milliseconds despite its name, and whole days
		// count in the hours. For example, 90,061,000 ms is 1 day plus 3,661,000 ms, which prints
		// "25:01:01".
		Long longs = 24 * 60 * 60 * 1000l;
		
		long day= totalSeconds/(24*3600*1000); 
		// Counts total hours without wrapping at 24, while minute and second come from the
		// remainder within the day.
		long hour=totalSeconds/3600000; 
		long minute=((totalSeconds%longs)%3600000)/60000; 
		long second=(((totalSeconds%longs)%3600000)%60000/1000); 
		System.out.println("两时间差---> "+day+"天"+hour+"小时"+minute+"分"+second+"秒"); 
		String h = "";
		String m = "";
		String s = "";
		if(hour < 10) {
			h = "0" + hour;
		} else {
			h = "" + hour;
		}
		if(minute < 10){
			m = "0" + minute;
		} else {
			m = "" + minute;
		}
		if(second < 10) {
			s = "0" + second;
		} else {
			s = "" + second;
		}
		
		String str = "";

		// Leading zero units are dropped. 65,000 ms gives "01:05", 5,000 ms gives "05", and
		// 3,605,000 ms gives "01:00:05", since hours show only when nonzero.
		if (hour > 0) {
			str = h + ":" + m + ":" + s;
		} else {
			if (minute > 0) {
				str = m + ":" + s;
			} else {
				str = s;
			}
		}
		
		return str;
	}

	/**
	 * 时间戳转化为日期模式
	 * @param time
	 * @return
	 */
	public static String getMDHMTime(long time) {

		Date date =new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return simpleDateFormat.format(date);
	}


	/**
	 * 转化为订单需要的时间
	 * @param seconds 秒数
	 * @return
	 */
	public static String getOrderTimeString(int seconds){
		// Leftover seconds under a minute are dropped. 59 gives "0分", 7,200 gives "2小时", and 3,900
		// gives 65 minutes, which is "1小时5分". Above 99 hours, only the hour count is returned.
		if (seconds <= 0) {
			return "0秒";
		}
		String timeStr = "";
		int times = seconds / 60;
		if (times < 60) {
			int mseconds = times;
			timeStr = mseconds + "分";
		} else {
			int hour = times / 60;
			if (hour > 99) {
				return hour + "小时";
			}
			int minute = times % 60;
			if (minute == 0) {
				timeStr = hour + "小时";
			} else {
				timeStr = hour + "小时" + minute + "分";
			}
		}
		return timeStr;
	}

	/**
	 * yyyy-MM-dd 格式转日期，解析失败时返回当前时间
	 * @param strDate
	 * @return
	 */
	public static Date getStringToDate(String strDate){
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		// Starts as the current time, so that value is returned if parsing throws. parse(String)
		// ignores trailing text, so input that also carries a time parses to that day's midnight.
		// Lenient parsing rolls month 13 over into the next year.
		Date strtodate = new Date();
		try {
			strtodate = simpleDateFormat.parse(strDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strtodate;
	}

	/**
	 * The pattern is applied through dateFormat in the default zone.
	 */
	public static String getTime(long time_stamp, String str1) {
		Date date = new Date(time_stamp);
		return dateFormat(date, str1);
	}

	/**
	 * 时间到当前时间间隔时间以秒为单位
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getTimeInterval(String date){
        //定义时间格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        // Elapsed seconds from the parsed time to now: positive for past times, negative for
        // future ones. Fractions are truncated toward zero before the int cast. A parse failure
        // returns 0, the same value as "just now".
        int min = 0;
        try {
			//当前系统时间
			Date curDate = new Date(System.currentTimeMillis());
			// 比较时间
			Date startDate = formatter.parse(date);
			min = (int) ((curDate.getTime() - startDate.getTime()) / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return min;
	}

	public static String getTimeStrInDay(Date date) {
		// Compact eight-digit form, as in PATTERN_.
		return DF_IN_DAY.get().format(date);
	}
	public static String getTimeStrInDay1(Date date) {
		// Same fields as DF_IN_DAY, with dashes between them.
		return DF_IN_DAY_1.get().format(date);
	}

	public static String getTimeStrInDay3(Date date) {
		// Month and day only, with no year.
		return DF_IN_DAY_DDMM.get().format(date);
	}

	public static String getTimeStrInYMDHM(Date date) {
		// DF_IN_YMDHM uses "yyyy-MM-dd HH:mm".
		return DF_IN_YMDHM.get().format(date);
	}

    /**
     *
     * @param time  发布动态时间
     * @return 	相对当前时间的描述，出错时返回空串
     */
	public static String getTimeString(Long time) {
		try {
			// The branches compare calendar fields of now and of the publish time in the default
			// zone. Same year and same month lead to the day-of-month switch. Another month in the
			// same year uses "M月d日 HH:mm", and another year adds the year.
			Calendar calendar = Calendar.getInstance();
			Calendar calendar_publish = Calendar.getInstance();
			calendar_publish.setTimeInMillis(time);
			String timeString = "";
			if (calendar.get(Calendar.YEAR) == calendar_publish
					.get(Calendar.YEAR)) {
				if (calendar.get(Calendar.MONTH) == calendar_publish
						.get(Calendar.MONTH)) {
					// A plain day-of-month difference within the same month. A later publish day
					// gives a negative value and falls to default. The day before the first of a
					// month is handled by the outer branch, so it shows a month/day form instead
					// of the yesterday label.
					int day = calendar.get(Calendar.DAY_OF_MONTH) - calendar_publish.get(Calendar.DAY_OF_MONTH);
					switch (day) {
						case 0:// 当天
							// Uses absolute values, so a publish time later today is still
							// labelled as minutes or hours ago. For 90 minutes, mins is 90, which
							// is not under 60, so hours is 1 and the text is "1小时前". Under one
							// minute still gives "1分钟前".
							long mins = Math.abs(calendar.getTimeInMillis() - calendar_publish.getTimeInMillis()) / 1000 / 60;
							long hours = Math.abs(calendar.getTimeInMillis()
									- calendar_publish.getTimeInMillis()) / 1000 / 60 / 60;
							if (mins < 60) {
								if (mins > 0) {
									timeString = mins + "分钟前";
								} else {
									timeString = "1分钟前";
								}
							} else {
								timeString = hours + "小时前";
							}
							break;
						case 1:// 昨天
							timeString = "昨天 " + getTime(time, "HH:mm");
							break;
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
							timeString = getTime(time, "M月d日 HH:mm");
							break;
						default:
							timeString = getTime(time, "M月d日 HH:mm");
							break;
					}
				} else {
					timeString = getTime(time, "M月d日 HH:mm");
				}
			} else {
				timeString = getTime(time, "yyyy年M月d日 HH:mm");
			}
			return timeString;
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
		return "";
	}

	public static String getVersion() {
		// Today's date as eight digits in the default zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date());
	}

	public static String getWeek(String _date) {
		// Input that cannot be parsed becomes the current time in getStringToDate, so the result
		// is today's weekday.
		Date date = getStringToDate(_date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers the days of the week from 1 for Sunday to 7 for Saturday.
		switch (day) {
			case 1:
				return "星期日";
			case 2:
				return "星期一";
			case 3:
				return "星期二";
			case 4:
				return "星期三";
			case 5:
				return "星期四";
			case 6:
				return "星期五";
			case 7:
				return "星期六";
			default:
				return "";
		}
	}

	public static String getYM(String _date) {
		Date date = getStringToDate(_date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		// The month is not zero-padded: month 3 gives a "-3" ending, while getYMM gives "-03".
		return year + "-" + month;
	}

	public static Date getYMDHMSDate(String _date) {
		Date date = null;
		String str = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		try {
			date = sdf.parse(_date);
		} catch (ParseException e) {
			e.printStackTrace();
			// A parse failure yields the current time instead of null.
			date = Calendar.getInstance().getTime();
		}
		return date;
	}

	public static String getYMM(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(getStringToDate(date));
	}


	/**
	 * Unlike getStringToDate, lets ParseException reach the caller instead of falling back to now.
	 */
	public static Date getY_M_DStr(String dateStr) throws ParseException {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = formatter.parse(dateStr);
		return date;
	}

	/**
	 * Same pattern as the DF_IN_DAY formatter.
	 */
	public static final String PATTERN_ = "yyyyMMdd";

	/**
	 * 判断是否是同一天
	 *
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isSameDate(Date date1, Date date2)
	{
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);

		// Compares year, then month, then day of month in the default zone, so the time of day is
		// ignored. Each check runs only if the one before matched.
		boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
		boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
		boolean isSameDate = isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);

		return isSameDate;
	}

	/**
	 * Each ThreadLocal below builds its SimpleDateFormat on a thread's first get() and reuses it
	 * on that thread. SimpleDateFormat keeps mutable parsing state, so one instance must not be
	 * used by two threads at once.
	 */
	public static ThreadLocal<DateFormat> DF_IN_DAY_DDMM = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("MM-dd", Locale.getDefault());
		}
	};
	public static ThreadLocal<DateFormat> DF_IN_DAY = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		}
	};
	public static ThreadLocal<DateFormat> DF_IN_DAY_1 = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		}
	};

	/**
	 * Read by both parseStrInSec2 overloads. DF_IN_SEC2 holds the same pattern.
	 */
	public static ThreadLocal<DateFormat> DF_IN_SEC_SIGN = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		}
	};

	public static ThreadLocal<DateFormat> DF_IN_SEC_SIGN3 = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
		}
	};

	public static ThreadLocal<DateFormat> DF_IN_HOUR_MIN = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("HH:mm", Locale.getDefault());
		}
	};
	/**
	 * Holds "yyyy-MM-dd" and is read by parseTimeStrInDay2.
	 */
	public static ThreadLocal<DateFormat> DF_IN_MONTH_DAY = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		}
	};
	public static ThreadLocal<DateFormat> DF_IN_SEC2 = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
		}
	};

	public static ThreadLocal<DateFormat> DF_IN_YMDHM = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.getDefault());
		}
	};
	/**
	 * Seventeen digits down to milliseconds, read by parseStrInMillis.
	 */
	public static ThreadLocal<DateFormat> DF_IN_MILLIS = new ThreadLocal<DateFormat>() {
		@Override
		public DateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
		}
	};
	/**
	 * 毫秒转 分:秒 或 时:分:秒
	 *
	 * @param second 毫秒数
	 * @return
	 */
	public static String secToTime(long second) {
		// Takes milliseconds and truncates them to whole seconds. Under an hour gives "mm:ss",
		// otherwise "HH:mm:ss". For example, 3,725,000 ms is 3,725 s, or 62 minutes, which is hour
		// 1, minute 2, second 5 and prints "01:02:05". Above 99 hours it returns "99:59:59".
		int ms = (int) (second / 1000);
		String timeStr = "";
		if (ms <= 0) {
			return "00:00";
		}
		int times = ms / 60;
		if (times < 60) {
			int mseconds = ms % 60;
			timeStr = unitFormat(times) + ":" + unitFormat(mseconds);
		} else {
			int hour = times / 60;
			if (hour > 99) {
				return "99:59:59";
			}
			int minute = times % 60;
			// Equals ms % 60, found by subtracting whole hours and minutes.
			int second_ = ms - hour * 3600 - minute * 60;
			timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
					+ unitFormat(second_);

		}
		return timeStr;
	}
	/**
	 * 毫秒转 时:分
	 *
	 * @param second 毫秒数
	 * @return
	 */
	public static String secToTime1(long second) {
		// Seconds are dropped, and there is no 99-hour cap. 90,000 ms is 1 minute, which gives
		// "00:01"; an hour or more gives "HH:mm".
		int ms = (int) (second / 1000);
		String timeStr = "";
		if (ms <= 0) {
			return "00:00";
		}
		int times = ms / 60;
		if (times < 60) {
			timeStr = "00:" + unitFormat(times);
		} else {
			int hour = times / 60;

			int minute = times % 60;
			timeStr = unitFormat(hour) + ":" + unitFormat(minute);

		}
		return timeStr;
	}
	/**
	 * 毫秒转 时:分:秒
	 *
	 * @param second 毫秒数
	 * @return
	 */
	public static String secToTime2(long second) {
		// Always gives three fields. 125,000 ms is 125 s, which gives "00:02:05".
		int ms = (int) (second / 1000);
		String timeStr = "";
		if (ms <= 0) {
			return "00:00:00";
		}
		int times = ms / 60;
		if (times < 60) {
			int mseconds = ms % 60;
			timeStr  = "00:" + unitFormat(times) + ":"
					+ unitFormat(mseconds);
		} else {
			int hour = times / 60;
			// More than 99 hours returns "99:59:59". Hours from 24 to 99 are printed as they are.
			if (hour > 99) {
				return "99:59:59";
			}
			int minute = times % 60;
			int second_ = ms - hour * 3600 - minute * 60;
			timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
					+ unitFormat(second_);

		}
		return timeStr;
	}

	public static String secToTimeString(long second) {
		// Under an hour gives padded minutes and seconds with unit suffixes, such as "02分05秒" for
		// 125,000 ms. From an hour up, seconds are dropped, so 3,725,000 ms gives "01小时02分". Above
		// 99 hours, only the unpadded hour count is returned.
		int ms = (int) (second / 1000);
		String timeStr = "";
		if (ms <= 0) {
			return "0秒";
		}
		int times = ms / 60;
		if (times < 60) {
			int mseconds = ms % 60;
			timeStr = unitFormat(times) + "分" + unitFormat(mseconds) + "秒";
		} else {
			int hour = times / 60;
			if (hour > 99) {
				return hour + "小时";
			}
			int minute = times % 60;
			timeStr = unitFormat(hour) + "小时" + unitFormat(minute) + "分";

		}
		return timeStr;
	}

	public static String unitFormat(int i) {
		// Pads only 0 to 9 with a leading zero. Negatives stay as they are, so -3 gives "-3".
		if (i >= 0 && i < 10) {
			return "0" + Integer.toString(i);
		} else {
			return "" + i;
		}
	}

	public static String secToYM(Date date) {
		// Formats the given Date as year and month in the default zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(date);
	}
	/**
	 * 时间戳转化为日期模式
	 * @param time
	 * @return
	 */
	public static String timeStampToGenerlaDate(long time) {

		Date date =new Date(time);
		// Same pattern as PATTERN_1, applied to a millisecond timestamp.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(date);
	}

	/**
	 * 时间戳转化为日期模式
	 * @param time
	 * @return
	 */
	public static String timeStampToY(long time) {

		Date date =new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		return simpleDateFormat.format(date);
	}

	/**
	 * 时间戳转化为日期模式
	 * @param time
	 * @return
	 */
	public static String timeStampToYM(long time) {

		Date date =new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		return simpleDateFormat.format(date);
	}

	/**
	 * 时间戳转化为日期模式
	 * @param time
	 * @return
	 */
	public static String timeStampToYMD(long time) {

		Date date =new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	/**
	 * 时间戳转化为日期模式
	 * @param time
	 * @return
	 */
	public static String timeStampToYMDHHMM(long time) {

		Date date =new Date(time);
		// Same pattern as PATTERN_2.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return simpleDateFormat.format(date);
	}

	/**
	 * 时间戳转化为日期模式
	 * @param time_stamp
	 * @return
	 */
	public static String timeStampToYMDHM(long time_stamp) {

		Date date =new Date(time_stamp);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return simpleDateFormat.format(date);
	}

	/**
	 * 任何格式的时间转时间戳
	 * @param strTime  任何格式的时间
	 * @param str  "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static long timeStringToLong(String strTime, String str) {
		// The constructor sits outside the try, so an invalid pattern throws
		// IllegalArgumentException. Parse failures inside the try return 0, the same value as the
		// epoch instant.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str);
		try {
			Date date = simpleDateFormat.parse(strTime);
			if(date != null) {
				return date.getTime();
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 转换成毫秒数
	 * @param textTime
	 * @return
	 */
	public static long parseTimeStrInDay2(String textTime){
		try {
			// Gives local midnight of the parsed day in millis, or 0 when parsing fails.
			Date date = DF_IN_MONTH_DAY.get().parse(textTime);
			return date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Same pattern as the no-argument overload, but formats the given date instead of now.
	 */
	public static String getCurrentDateString(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(date);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 格式转 Calendar
	 * @param textTime
	 * @return
	 */
	public static Calendar parseStrInSec2(String textTime){
		// The Calendar starts at the current time, so a parse failure returns "now".
		Calendar calendar =  Calendar.getInstance();
		try {
			calendar.setTime(DF_IN_SEC_SIGN.get().parse(textTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}

	/**
	 * yyyy-MM-dd 格式转 Calendar
	 * @param textTime
	 * @return
	 */
	public static Calendar parseStrInSec3(String textTime){
		// Same fallback as the String overload of parseStrInSec2, using the "yyyy-MM-dd"
		// per-thread formatter.
		Calendar calendar =  Calendar.getInstance();
		try {
			calendar.setTime(DF_IN_DAY_1.get().parse(textTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}

	/**
	 * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
	 * @param time
	 * @return
	 */
	public static String parseStrInSec2(long time){
		Calendar calendar =  Calendar.getInstance();
		try {
			calendar.setTimeInMillis(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Formats the millisecond timestamp with this thread's "yyyy-MM-dd HH:mm:ss" formatter.
		// This overload returns text, while the String overload returns a Calendar.
		return DF_IN_SEC_SIGN.get().format(calendar.getTime());
	}

	public static Calendar parseStrInMillis(String textTime){
		Calendar calendar =  Calendar.getInstance();
		try {
			calendar.setTime(DF_IN_MILLIS.get().parse(textTime));
		} catch (ParseException e) {
			// Wraps the checked ParseException in an unchecked exception and keeps it as the
			// cause. Callers get no "now" fallback here.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		return calendar ;
	}


	public static int getAgeFromBirthTime(long birth){
		// The argument is in seconds and is scaled to millis. It is then formatted as a local
		// "yyyy-MM-dd" date, so the age follows the device's calendar day.
		Date date = new Date(birth * 1000);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return getAgeFromBirthTime(simpleDateFormat.format(date));
	}
}

/*
 * Static date helpers built on SimpleDateFormat and Calendar: formatting the current or a past
 * date, parsing strings, reading the year, month and day, comparing and shifting times, and naming
 * the part of the day for an hour. Each call creates its own formatter. The parsing helpers handle
 * failure differently: some return null or a default value, while check24time throws.
 */
package lxw.library.https;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	public static String getStringToday(String p) {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(p);
		String dateString = sdf.format(d);
		return dateString;
	}

	public static String getCurrentDate() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
		String dateString = sdf.format(d);
		return dateString;
	}

	public static String getBeforeDate(int month) {
		Calendar cal = Calendar.getInstance();
		// Moves back by month calendar months from now; a negative argument moves forward.
		cal.add(Calendar.MONTH, -1 * month);
		Date date2 = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
		String dateString = sdf.format(date2);
		return dateString;
	}

	public static Date stringToDate(String strTime, String formatType) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date date = null;
		try {
			date = formatter.parse(strTime);
		} catch (ParseException e) {
			// Unparseable text gives null rather than an exception.
			return null;
		}
		return date;
	}

	public static int getYearOfDate(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// If parsing fails, the calendar keeps the current time, so the current year is returned.
		try {
			c.setTime(sdf.parse(strDate));
		} catch (ParseException e) {
		}
		int year = c.get(Calendar.YEAR);

		return year;
	}

	public static int getMonthOfDate(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(strDate));
		} catch (ParseException e) {
		}
		// Calendar.MONTH is zero-based, so March gives 2.
		int month = c.get(Calendar.MONTH);

		return month;
	}

	public static int getDayOfDate(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(strDate));
		} catch (ParseException e) {
		}
		int day = c.get(Calendar.DAY_OF_MONTH);

		return day;
	}

	public static boolean checkStartBeforeEnd(String stars, String end) {
		// The flag starts as true, so an unparseable argument counts as start before end; equal
		// dates give false.
		boolean flag = true;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate;

		try {
			startDate = df.parse(stars);
			Date endDate = df.parse(end);
			if (startDate.getTime() >= endDate.getTime()) {

				flag = false;
			}
		} catch (ParseException e) {

		}

		return flag;
	}

	public static String dateToString(Date date, String formatType) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		String s = formatter.format(date);
		return s;
	}

	public static String formatTpime(long millis) {
		// Zero millis means no time and gives an empty string.
		if (millis == 0)
			return "";
		return fromatDate(millis, "yyyy年MM月dd日 HH:mm");
	}

	private static String fromatDate(long millis, String fromat) {
		return new SimpleDateFormat(fromat).format(new Date(millis));
	}

	public static long compareMin(Date beforeTime, Date afterTime) {
		long min = 0L;
		if (beforeTime == null || afterTime == null) {
			return 0;
		}

		// When afterTime is earlier, it is taken as the same clock time on the next day: from
		// 23:30 to 00:15, adding 24 hours to minus 23h15m gives 45.
		if (afterTime.getTime() >= beforeTime.getTime()) {
			// Integer division drops partial minutes.
			min = (afterTime.getTime() - beforeTime.getTime()) / (60 * 1000);
		}

		else if (afterTime.getTime() < beforeTime.getTime()) {
			min = (afterTime.getTime() + 24 * 60 * 60 * 1000
					- beforeTime.getTime())
					/ (60 * 1000);
		}
		return Math.abs(min);
	}

	public static Date addMinutes(Date date, int minute) {
		if (date == null)
			return null;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MINUTE, minute);
		return cal.getTime();
	}

	/**
	 * 判断时间是否在24时之后
	 * 原理  将 给定的时间  同系统时间 相差  判断是否大于一天
	 *
	 * @param handleTime 处理时间
	 */
	public static boolean check24time(String handleTime) throws Exception {
		// Text that doesn't parse as yyyy-MM-dd HH:mm:ss throws instead of returning a default.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//处理时间
		Date dateHandle = simpleDateFormat.parse(handleTime);
		//系统时间
		Calendar calendar = Calendar.getInstance();
		Date sysDate = calendar.getTime();
		//计算时间差
		Long elapsedMillis = sysDate.getTime() - dateHandle.getTime();
		// Elapsed hours as a fraction; a handle time in the future gives a negative value, and so
		// false.
		Double decHour = elapsedMillis / (1000 * 60 * 60.0);
		if (decHour >= 24) {
			return true;
		} else {
			return false;
		}
	}

	//测试
	public void isBelong(String starttime, String endtime) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date nowTime = null;
		Date startTime = null;
		Date endTime = null;
		try {
			// Formatting now as HH:mm and parsing it back puts all three values on the same base
			// day, so only the time of day is compared.
			nowTime = sdf.parse(sdf.format(new Date()));
			startTime = sdf.parse(starttime);
			endTime = sdf.parse(endtime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Boolean back = belongCalendar(nowTime, startTime, endTime);
		System.out.println(back);
	}

	/**
	 * 判断时间是否在时间段内
	 *
	 * @param nowTime   nowTime为要判断的时间
	 * @param beginTime beginTime为开始时间
	 * @param endTime   endTime结束时间
	 */
	public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
		Calendar date = Calendar.getInstance();
		date.setTime(nowTime);

		Calendar begin = Calendar.getInstance();
		begin.setTime(beginTime);

		Calendar end = Calendar.getInstance();
		end.setTime(endTime);

		// Both bounds are exclusive: a time equal to beginTime or endTime gives false.
		if (date.after(begin) && date.before(end)) {
			return true;
		} else {
			return false;
		}
	}

	public static long getTitemLong(){
		return System.currentTimeMillis();
	}

	public static String showTimeView(int hour){
		// Hours 22 to 24 and 0 to 6 give evening and early-morning labels, 7 to 12 give morning,
		// and 13 to 21 give afternoon; any hour outside 0 to 24 gives null.
		if(hour>=22&&hour<=24){
			return "晚上";
		}else if(hour>=0&&hour<=6){
			return "凌晨";
		}else if(hour>6&&hour<=12){
			return "上午";
		}else if(hour>12&&hour<22){
			return "下午";
		}
		return null;
	}

}

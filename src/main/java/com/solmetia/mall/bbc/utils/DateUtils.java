/*
 * Static helpers that format Unix seconds or an offset from now, measure the gap between two
 * formatted times, and stamp the current moment. Each call builds its own SimpleDateFormat, so no
 * formatter instance is shared between calls.
 */
package com.solmetia.mall.bbc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public final class DateUtils {

	/**
	 * Formats a Unix time in seconds, as the server sends it, with the given pattern.
	 */
	public static String spToTime(String seconds, String pattern) {
		// Seconds become milliseconds in long arithmetic, so " 60" trims to 60 and formats the
		// moment 60000 ms after the epoch.
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
	}

	/**
	 * The current time plus offset seconds, formatted with the given pattern.
	 */
	public static String getdateforsometime(int offset, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + offset * 1000L));
	}

	/**
	 * Milliseconds from time2 to time1, both formatted with pattern. 0 if either does not parse.
	 */
	public static long timeDiff(String time1, String time2, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			return format.parse(time1).getTime() - format.parse(time2).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}
	}

	/**
	 * 当前日期时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

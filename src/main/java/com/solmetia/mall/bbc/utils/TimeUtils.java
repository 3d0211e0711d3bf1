/*
 * Pass-through static methods that forward each call unchanged to the DateUtils method of the same
 * name, so both classes give identical results.
 */
package com.solmetia.mall.bbc.utils;

/**
 * 时间工具类，与DateUtils相同
 */
public final class TimeUtils {

	public static String spToTime(String seconds, String pattern) {
		return DateUtils.spToTime(seconds, pattern);
	}

	public static String getdateforsometime(int offset, String pattern) {
		return DateUtils.getdateforsometime(offset, pattern);
	}

	public static long timeDiff(String time1, String time2, String pattern) {
		return DateUtils.timeDiff(time1, time2, pattern);
	}
}

/*
 * Parses dates strictly: str2Date builds a fresh non-lenient SimpleDateFormat on every call, and
 * RightDate accepts only a real calendar day.
 */
package cn.com.renvevex.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/** 是否为真实存在的 yyyy-MM-dd 日期 */
	public static boolean RightDate(String date) {
		// parse ignores trailing text and accepts short fields, so this exact-shape check rejects
		// such near-matches first.
		if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return false;
		}
		try {
			str2Date(date, "yyyy-MM-dd");
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	public static Date str2Date(String date, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format.parse(date);
	}
}
